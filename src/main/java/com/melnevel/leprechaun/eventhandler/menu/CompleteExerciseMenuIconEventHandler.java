/*
 * Menu handler for finishing an exercise. A click calls trigger(), which shows a localized tray
 * notice, stops the container's audio and video players, minimises the stage and resets the shared
 * MediaResolver. The stage and container come in through the constructor; setNode only stores the
 * clicked node.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import com.github.plushaze.traynotification.notification.Notifications;
import com.github.plushaze.traynotification.notification.TrayNotification;
import com.melnevel.leprechaun.MainApp;
import com.melnevel.leprechaun.application.scene.components.LanguageResource;
import com.melnevel.leprechaun.application.scene.components.MediaPlayerContainerPane;
import com.melnevel.leprechaun.application.scene.components.MediaResolver;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.util.Duration;

public class CompleteExerciseMenuIconEventHandler implements MenuIconClickEventHandler {

    private Stage stage;
    private Node clickedNode;
    private Pane rootPane;
    private MediaPlayerContainerPane mediaPlayerContainer;

    public CompleteExerciseMenuIconEventHandler(Stage stage,
                                                MediaPlayerContainerPane mediaPlayerContainer) {
        this.stage = stage;
        this.mediaPlayerContainer = mediaPlayerContainer;
    }

    @Override
    public void handle(MouseEvent event) {
        // Delegates to trigger() so the same steps can also run without a mouse event.
        this.trigger();    }

    public void trigger(){
        TrayNotification tray = new TrayNotification();
        tray.setTitle(MainApp.applicationName);
        tray.setMessage(LanguageResource.getString("message.exercise.complete"));
        tray.setNotification(Notifications.INFORMATION);
        // Notice stays 3000 ms and is shown before playback stops.
        tray.showAndDismiss(Duration.millis(3000));
        mediaPlayerContainer.getAudioPlayer().stop();
        mediaPlayerContainer.getMediaPlayer().stop();
        // The window is minimised, not closed, so the same stage can be shown again later.
        stage.setIconified(true);
        // Resets the shared resolver only after both players have stopped.
        MediaResolver.getInstance().reset();
    }

    @Override
    public void setNode(Node node) {
        this.clickedNode = node;
    }
}
