/*
 * Builds MediaPlayers from a MediaPackage: one from its character media, one from its audio clip.
 */
package com.melnevel.leprechaun.eventhandler.action;

import com.melnevel.leprechaun.application.scene.components.MediaPackage;

import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;

public class ShowVideoAction {

    public MediaPlayer initVideo(MediaPackage mediaPackage) {
        return new MediaPlayer(mediaPackage.getCharacterMedia());
    }

    public MediaPlayer initAudio(MediaPackage mediaPackage) {
        // A new Media is built from the clip's source string because MediaPlayer takes a Media,
        // not an AudioClip.
        return new MediaPlayer(new Media(mediaPackage.getAudioClip().getSource()));
    }
}
