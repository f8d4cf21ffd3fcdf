/*
 * Mouse-exit effect for a menu icon that removes any effect and shrinks the icon from 1.8× back to
 * 1.0× over 0.3 s.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import javafx.animation.ScaleTransition;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.util.Duration;

public class MenuIconExitEventHandler implements EventHandler<MouseEvent> {

    protected final Node fontAwesomeIconView;

    public MenuIconExitEventHandler(Node fontAwesomeIconView) {
        this.fontAwesomeIconView = fontAwesomeIconView;
    }

    @Override
    public void handle(MouseEvent event) {
        // Null clears the glow set by the enter handler.
        fontAwesomeIconView.setEffect(null);

        // Always starts at 1.8 because the enter animation ends at that scale.
        ScaleTransition transition = new ScaleTransition(Duration.seconds(0.3), fontAwesomeIconView);
        transition.setFromX(1.8f);
        transition.setFromY(1.8f);
        transition.setToX(1.0f);
        transition.setToY(1.0f);
        transition.play();

    }
}
