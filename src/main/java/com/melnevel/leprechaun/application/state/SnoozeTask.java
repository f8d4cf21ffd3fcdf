package com.melnevel.leprechaun.application.state;

import com.melnevel.leprechaun.application.scene.MediaPlayerScene;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.stage.Stage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Brings the stage back with a new MediaPlayerScene. call() waits three seconds, then queues the
 * work on the FX thread and returns.
 */
public class SnoozeTask extends Task<Void> {

    private Stage stage;

    public SnoozeTask(Stage stage) {
        this.stage = stage;
    }

    @Override protected Void call() throws Exception {
        Logger log = LoggerFactory.getLogger(this.getClass());
        log.info("Snooze is triggered");
        // The 3000 ms pause runs on this task's thread, so the window stays responsive.
        Thread.sleep(3000);
        Platform.runLater(() -> {
            log.info("Snooze is running.");

                // A new scene is built each time and replaces the stage's current one.
                MediaPlayerScene mediaPlayerScene = new MediaPlayerScene(stage);
                stage.setScene(mediaPlayerScene);
                mediaPlayerScene.activate();
                stage.show();
                // Undoes the setIconified(true) done by the snooze and complete-exercise handlers.
                stage.setIconified(false);

        });


        return null;
    }
}
