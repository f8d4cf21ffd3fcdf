/*
 * Declares how a video entry supplies its id and name, an audio clip for a language and video
 * media for a character.
 */
package com.melnevel.leprechaun.application.scene.components;

import javafx.scene.media.AudioClip;
import javafx.scene.media.Media;

public interface MediaPack {

	public String getVideoId();

	public String getVideoName();

	public AudioClip getAudio(Language language);

	public Media getVideo(VideoCharacter videoCharacter);

}
