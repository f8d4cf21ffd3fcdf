/*
 * Runnable that reopens the stage by running a SnoozeTask on a daemon thread and waiting for it.
 */
package com.melnevel.leprechaun.eventhandler.action;

import com.melnevel.leprechaun.application.state.SnoozeTask;

import javafx.stage.Stage;

public class ShowApplication implements Runnable {
    private Stage stage;

    public ShowApplication(Stage stage) {
        this.stage = stage;
    }

    @Override
    public void run() {

        Thread thread = new Thread(new SnoozeTask(stage));
        thread.setDaemon(true);
        thread.start();
        try {
            // Waits about 3 s for SnoozeTask.call to queue its FX work; an interrupt is rethrown
            // unchecked.
            thread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

    }
}
