/*
 * Handles a click on the snooze menu icon by running a SnoozeAction on the stage, root pane and
 * media player container given to the constructor.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import com.melnevel.leprechaun.application.scene.components.MediaPlayerContainerPane;
import com.melnevel.leprechaun.eventhandler.action.SnoozeAction;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class SnoozeMenuIconEventHandler implements MenuIconClickEventHandler {
  private Stage stage;
  private Node clickedNode;
  private Pane rootPane;
  private MediaPlayerContainerPane mediaPlayerContainer;

  public SnoozeMenuIconEventHandler(Stage stage, Pane rootPane, MediaPlayerContainerPane mediaPlayerContainer) {
    this.mediaPlayerContainer = mediaPlayerContainer;
    this.stage = stage;
    this.rootPane = rootPane;
  }

  @Override
  public void handle(MouseEvent event) {
    // No action object is kept between clicks; each click builds a new SnoozeAction.
    new SnoozeAction().snooze(true, rootPane, stage, mediaPlayerContainer);
  }

  @Override
  public void setNode(Node node) {
    clickedNode = node;
  }
}
