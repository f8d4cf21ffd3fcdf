/*
 * Looks up strings in the application bundle, which is loaded once when the class initialises.
 */
package com.melnevel.leprechaun.application.scene.components;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static Class for application resources.
 * 
 *
 */
public class ApplicationResource {

	private static final String APPLICATION_BUNDLE_NAME = "config.application";

	public static ResourceBundle APPLICATION_BUNDLE = ResourceBundle.getBundle(APPLICATION_BUNDLE_NAME);

	private ApplicationResource() {

	}

	public static String getString(String key) {
		try {
			return APPLICATION_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks; for example, "title" gives
			// "!title!".
			return '!' + key + '!';
		}
	}
}
