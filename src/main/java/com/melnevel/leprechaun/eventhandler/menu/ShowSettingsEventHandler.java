/*
 * Menu handler that hides the stage, stops audio and video playback, calls
 * MediaResolver.getPrevious, and shows a new SettingsScene in the same stage.
 */
package com.melnevel.leprechaun.eventhandler.menu;

import com.melnevel.leprechaun.application.scene.components.MediaPlayerContainerPane;
import com.melnevel.leprechaun.application.scene.components.MediaResolver;
import com.melnevel.leprechaun.application.scene.components.SettingsScene;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

public class ShowSettingsEventHandler implements MenuIconClickEventHandler {

    private Stage stage;
    private MediaPlayerContainerPane mediaPlayerContainer;
    private Node clickedOnNode;


    public ShowSettingsEventHandler(Stage stage,
                                    MediaPlayerContainerPane mediaPlayerContainer) {
        this.stage = stage;
        this.mediaPlayerContainer = mediaPlayerContainer;
    }

    @Override
    public void handle(MouseEvent event) {
        // Hidden before the scene swap and shown again afterwards.
        stage.hide();
        mediaPlayerContainer.getAudioPlayer().stop();
        mediaPlayerContainer.getMediaPlayer().stop();
        // Called only for its effect on the shared resolver; the returned package is discarded.
        MediaResolver.getInstance().getPrevious();
        // A fresh settings scene is built on each click, with false as its second argument.
        stage.setScene(new SettingsScene(stage, false));
        stage.show();

    }

    @Override
    public void setNode(Node node) {
        this.clickedOnNode = node;
    }
}
