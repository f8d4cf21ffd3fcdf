/*
 * Handles drag events by placing the stage at the pointer's screen position plus the offset kept
 * in the press listener, so the window follows the pointer without its corner jumping to it.
 */
package com.melnevel.leprechaun.eventhandler.drag;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * Moves the stage with the pointer, keeping the offset that the press listener took at the press.
 */
public class MouseDragListener implements EventHandler<MouseEvent> {

    private final Stage stage;
    private final MouseDragPressListener pressListener;

    public MouseDragListener(Stage stage, MouseDragPressListener pressListener) {
        this.stage = stage;
        this.pressListener = pressListener;
    }

    @Override
    public void handle(MouseEvent mouseEvent) {
        stage.setX(mouseEvent.getScreenX() + pressListener.x);
        stage.setY(mouseEvent.getScreenY() + pressListener.y);
    }
}
