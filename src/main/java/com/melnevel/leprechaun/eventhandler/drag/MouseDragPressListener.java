/*
 * Mouse-press handler that records where the pointer sits relative to the node's window, as
 * screen-coordinate offsets.
 */
package com.melnevel.leprechaun.eventhandler.drag;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

public class MouseDragPressListener implements EventHandler<MouseEvent> {
    // records relative x and y co-ordinates.
    private final Node node;
    /**
     * Offsets kept from the last press; the constructor values are overwritten on the first press.
     */
    Double y;
    Double x;

    public MouseDragPressListener(Node node, Double x, Double y) {
        this.node = node;
        this.x = x;
        this.y = y;
    }

    @Override
    public void handle(MouseEvent mouseEvent) {

        // Window position minus pointer position, e.g. window x 100 and pointer 130 give x = -30.
        x = node.getScene().getWindow().getX() - mouseEvent.getScreenX();
        y = node.getScene().getWindow().getY() - mouseEvent.getScreenY();

    }

}
