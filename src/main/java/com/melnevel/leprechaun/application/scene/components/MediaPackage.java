/*
 * Holds one exercise entry: an id, its place in the playback sequence, the character video and
 * three keys for audio, title and content. The keys are kept raw and are resolved through
 * LanguageResource only when getAudioClip, getTitle or getContent is called. MediaResolver builds
 * these entries and sets their media. MediaPlayerContainerPane reads the title and media when it
 * loads an entry.
 */
package com.melnevel.leprechaun.application.scene.components;

import javafx.scene.media.AudioClip;
import javafx.scene.media.Media;

public class MediaPackage {

	/**
	 * Sequence position that MediaResolver searches by when stepping forward or back, so each
	 * entry needs a distinct value.
	 */
	int order;

	String videoId;

	/**
	 * A lookup key, not a path; getAudioClip turns it into a classpath resource.
	 */
	String audioFileIdentifier;

	String titleIdentifier;

	String contentIdentifier;

	/**
	 * Not set by the constructor; it stays null until setCharacterMedia is called.
	 */
	Media characterMedia;

	public MediaPackage(String videoId, int order, String audioFileIdentifier, String titleIdentifier, String contentIdentifier) {
		super();
		this.videoId = videoId;
		this.order = order;
		this.titleIdentifier = titleIdentifier;
		this.audioFileIdentifier = audioFileIdentifier;
		this.contentIdentifier = contentIdentifier;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public Media getCharacterMedia() {
		return characterMedia;
	}

	public void setCharacterMedia(Media characterMedia) {
		this.characterMedia = characterMedia;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getAudioFileIdentifier() {
		return audioFileIdentifier;
	}

	public void setAudioFileIdentifier(String audioFileIdentifier) {
		this.audioFileIdentifier = audioFileIdentifier;
	}

	public String getTitleIdentifier() {
		return titleIdentifier;
	}

	public void setTitleIdentifier(String titleIdentifier) {
		this.titleIdentifier = titleIdentifier;
	}

	public String getContentIdentifier() {
		return contentIdentifier;
	}

	public void setContentIdentifier(String contentIdentifier) {
		this.contentIdentifier = contentIdentifier;
	}

	public AudioClip getAudioClip() {
		// Two lookups: the key gives a resource path, then the class loader gives its URL. If no
		// resource exists at that path, getResource returns null and this line throws
		// NullPointerException. A new clip is built on every call.
		return new AudioClip(getClass().getClassLoader().getResource(LanguageResource.getString(audioFileIdentifier)).toExternalForm());
	}

	public String getTitle() {
		// Looked up on each call, not cached at construction.
		return LanguageResource.getString(titleIdentifier);
	}

	public String getContent() {
		return LanguageResource.getString(contentIdentifier);
	}
}
