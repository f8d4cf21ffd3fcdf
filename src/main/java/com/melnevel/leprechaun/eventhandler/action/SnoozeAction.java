/*
 * Snooze action: it shows a tray notice with the snooze length, clears the window and stops both
 * players, minimises the stage, and starts a daemon SnoozeWithWaitTask. That task later rebuilds
 * the media scene after the configured minutes plus 3 s.
 */
package com.melnevel.leprechaun.eventhandler.action;

import com.github.plushaze.traynotification.notification.Notifications;
import com.github.plushaze.traynotification.notification.TrayNotification;
import com.melnevel.leprechaun.MainApp;
import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.application.scene.components.LanguageResource;
import com.melnevel.leprechaun.application.scene.components.MediaPlayerContainerPane;
import com.melnevel.leprechaun.application.state.SnoozeWithWaitTask;

import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.util.Duration;

public class SnoozeAction {
    public void snooze(boolean interrupted, Pane rootPane, Stage stage,
                       MediaPlayerContainerPane mediaPlayerContainer) {

        TrayNotification tray = new TrayNotification();
        tray.setTitle(MainApp.applicationName);
        // The localized message is a format string whose placeholder receives the snooze length in
        // minutes.
        tray.setMessage(String.format(LanguageResource.getString("message.snooze.start"),
                UserConfiguration.getInstance().getSnoozeTimeInMins()));
        tray.setNotification(Notifications.INFORMATION);
        // Shows the notice for 3000 ms, then hides it.
        tray.showAndDismiss(Duration.millis(3000));

        //Stop audio and video.
        ((Pane) stage.getScene().getRoot()).getChildren().clear();
        mediaPlayerContainer.getAudioPlayer().stop();
        mediaPlayerContainer.getMediaPlayer().stop();
        stage.setIconified(true);

        // Runs the wait off the FX thread and is not joined, so snooze() returns at once. Being a
        // daemon, the thread does not keep the JVM alive on exit.
        Thread thread = new Thread(new SnoozeWithWaitTask(stage));
        thread.setDaemon(true);
        thread.start();

    }
}
