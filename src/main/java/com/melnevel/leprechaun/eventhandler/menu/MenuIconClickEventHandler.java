/*
 * Mouse-click handler for menu icons that can also be told which node was clicked.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

public interface MenuIconClickEventHandler extends EventHandler<MouseEvent> {

    void setNode(Node node);
}
