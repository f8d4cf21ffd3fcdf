/*
 * Exit menu handler. A click opens a ControlsFX confirmation without a close button, offering a
 * confirm action and a cancel action. Confirming shows a tray notice and ends the JVM with status
 * 0; cancelling only consumes the action event.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import com.github.plushaze.traynotification.notification.TrayNotification;
import com.melnevel.leprechaun.MainApp;
import com.melnevel.leprechaun.application.scene.components.LanguageResource;

import java.util.function.Consumer;

import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.util.Duration;

import org.controlsfx.control.Notifications;
import org.controlsfx.control.action.Action;

public class ExitMenuIconEventHandler implements MenuIconClickEventHandler {

    private Stage stage;
    private Node clickedOnNode;

    public ExitMenuIconEventHandler(Stage stage) {
        this.stage = stage;
    }

    @Override
    public void handle(MouseEvent event) {
        trigger();
    }

    @Override
    public void setNode(Node node) {
        this.clickedOnNode = node;
    }

    public void trigger() {
        Notifications.create();
        // Cancel consumes its event and does nothing else, so the application keeps running.
        Action actionCancel = new Action(LanguageResource.getString("message.quit.cancel"),
                new Consumer<ActionEvent>() {
                    @Override
                    public void accept(ActionEvent t) {
                        t.consume();
                    }
                });

        Action actionConfirm = new Action(LanguageResource.getString("message.quit.approve"), new Consumer<ActionEvent>() {
            @Override
            public void accept(ActionEvent t) {
                TrayNotification tray = new TrayNotification();
                tray.setTitle(MainApp.applicationName);
                tray.setMessage(LanguageResource.getString("message.quit.quitting"));
                // Fully qualified because the imported Notifications name refers to the ControlsFX
                // class.
                tray.setNotification(com.github.plushaze.traynotification.notification.Notifications.INFORMATION);
                tray.showAndDismiss(Duration.millis(3000));
                // Exits right after asking for the 3000 ms notice, with exit status 0.
                System.exit(0);
            }
        });

        // Confirm is listed before cancel; the text is the localized quit question.
        Notifications.create().hideCloseButton().title(MainApp.applicationName).action(
                actionConfirm, actionCancel).text(LanguageResource.getString("message.quit.confirmation")).showConfirm();
    }
}
