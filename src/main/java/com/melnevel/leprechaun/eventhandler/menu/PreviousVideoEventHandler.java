/*
 * Menu handler that loads the MediaResolver's previous media package into the player container; it
 * ignores the clicked node.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import com.melnevel.leprechaun.application.scene.components.MediaPlayerContainerPane;
import com.melnevel.leprechaun.application.scene.components.MediaResolver;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

public class PreviousVideoEventHandler implements MenuIconClickEventHandler {

    private MediaPlayerContainerPane mediaPlayerContainer;

    public PreviousVideoEventHandler(MediaPlayerContainerPane mediaPlayerContainer) {
        this.mediaPlayerContainer = mediaPlayerContainer;
    }

    @Override
    public void handle(MouseEvent event) {

        // Whatever getPrevious returns goes straight to initMediaPackage, with no null check here.
        mediaPlayerContainer.initMediaPackage(MediaResolver.getInstance().getPrevious());
    }

    @Override
    public void setNode(Node node) {

    }
}
