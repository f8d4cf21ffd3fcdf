/*
 * Keeps one resource bundle per character pack, keyed by character id, and reads strings from the
 * bundle of a given character or of the preferred character. initResourceBundles must run before
 * any lookup.
 */
package com.melnevel.leprechaun.application.scene.components;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.pergono.character.CharacterPack;
import com.melnevel.pergono.character.CharacterService;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.LoggerFactory;

/**
 * 
 * Static Class for character resources.
 * 
 *
 */
public class CharacterResource {

	static Map<String, ResourceBundle> propertiesFiles = new HashMap<String, ResourceBundle>();

	private static final String VIDEO_BUNDLE_NAME = "exercises.properties.characters";

	public static void initResourceBundles() {

		LoggerFactory.getLogger(CharacterResource.class).info("initializing resource bundles");
		
		Map<String, CharacterPack> characterPacks = CharacterService.getInstance().getPacks();
		for (CharacterPack characterPack : characterPacks.values()) {
			LoggerFactory.getLogger(CharacterResource.class).info("initializing resource bundle for {}",
					characterPack.getCharacterId());
			// Dots in the id become underscores in the bundle name; for example, id "a.b" loads
			// "exercises.properties.characters_a_b". Rerunning replaces existing entries.
			propertiesFiles.put(characterPack.getCharacterId(), ResourceBundle
					.getBundle(VIDEO_BUNDLE_NAME + "_" + characterPack.getCharacterId().replace(".", "_")));
		}
	}

	private CharacterResource() {

	}

	public static String getString(String character, String key) {
		try {
			// An unknown character, or a lookup before initialisation, gives a null bundle and a
			// NullPointerException, which the catch below does not handle.
			return propertiesFiles.get(character).getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
	
	public static String getString(String key) {
		String character = UserConfiguration.getInstance().getPreferredCharacter();
		return getString(character, key);
	}

}
