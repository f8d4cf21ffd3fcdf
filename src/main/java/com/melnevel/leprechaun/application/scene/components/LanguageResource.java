/*
 * Holds the language bundle and lets callers reload it. Lookups of missing keys return the key
 * wrapped in exclamation marks.
 */
package com.melnevel.leprechaun.application.scene.components;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * Static Class for language resources.
 * 
 *
 */
public class LanguageResource {

	private static final String LANGUAGE_BUNDLE_NAME = "exercises.properties.language";

	public static ResourceBundle LANGUAGE_BUNDLE = ResourceBundle.getBundle(LANGUAGE_BUNDLE_NAME);

	public static void initResourceBundle() {

		// Clear the cache and reload the bundle.
		ResourceBundle.clearCache();
		// Because the cache was cleared, this looks the bundle up again for the current default
		// locale instead of returning the cached one.
		LANGUAGE_BUNDLE = ResourceBundle.getBundle(LANGUAGE_BUNDLE_NAME);
	}

	private LanguageResource() {

	}

	public static String getString(String key) {
		try {
			return LANGUAGE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
