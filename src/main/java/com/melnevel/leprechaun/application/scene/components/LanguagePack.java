/*
 * Plain holder pairing a Language with its text, header and audio clip. Every field stays null
 * until its setter is called.
 */
package com.melnevel.leprechaun.application.scene.components;

import javafx.scene.media.AudioClip;

/**
 * Represents a language configuration.
 * 
 *
 */
public class LanguagePack {

	Language language;
	
	String text;
	
	String header;
	
	AudioClip audio;

	public AudioClip getAudio() {
		return audio;
	}

	public String getHeader() {
		return header;
	}
	
	public Language getLanguage() {
		return language;
	}

	public String getText() {
		return text;
	}

	public void setAudio(AudioClip audio) {
		this.audio = audio;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public void setText(String text) {
		this.text = text;
	}
}
