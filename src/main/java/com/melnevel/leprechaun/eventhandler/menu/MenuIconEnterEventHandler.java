/*
 * Mouse-enter effect for a menu icon: it adds a white glow and grows the icon to 1.8× over 0.3 s.
 * MenuIconExitEventHandler undoes both.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import javafx.animation.ScaleTransition;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.effect.DropShadow;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.util.Duration;

public class MenuIconEnterEventHandler implements EventHandler<MouseEvent> {

    /**
     * One shadow per handler, radius 10, reused on every enter.
     */
    private final DropShadow shadow = new DropShadow(10, Color.WHITE);
    protected final Node fontAwesomeIconView;

    public MenuIconEnterEventHandler(Node fontAwesomeIconView) {
        this.fontAwesomeIconView = fontAwesomeIconView;
    }

    @Override
    public void handle(MouseEvent event) {
        fontAwesomeIconView.setEffect(shadow);

        // Always starts from scale 1.0, so entering mid-shrink snaps the icon back to normal size
        // first.
        ScaleTransition transition = new ScaleTransition(Duration.seconds(0.3), fontAwesomeIconView);
        transition.setFromX(1.0f);
        transition.setFromY(1.0f);
        transition.setToX(1.8f);
        transition.setToY(1.8f);
        transition.play();
    }
}
