package com.melnevel.leprechaun.application.scene.components;

/**
 * Represents a language.
 * 
 *
 */
public enum Language {
	/**
	 * Declaration order fixes ordinal() and the order of values().
	 */
	Turkish, English, French;
}
