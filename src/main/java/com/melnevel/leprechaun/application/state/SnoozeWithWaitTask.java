/*
 * Snooze task that first waits the user's configured snooze time, then runs the usual SnoozeTask
 * reopen step.
 */
package com.melnevel.leprechaun.application.state;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;

import javafx.stage.Stage;

public class SnoozeWithWaitTask extends SnoozeTask {

    public SnoozeWithWaitTask(Stage stage) {
        super(stage);
    }

    @Override
    protected Void call() throws Exception {
        // Converts minutes to milliseconds, e.g. 5 min × 60 × 1000 = 300000 ms, before the
        // inherited 3000 ms pause.
        Thread.sleep(UserConfiguration.getInstance().getSnoozeTimeInMins() * 60 * 1000);
        return super.call();
    }
}
