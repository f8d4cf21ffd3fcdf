/*
 * Builds the language list once and maps a display name to its locale.
 */
package com.melnevel.pergono.language;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Lazily created singleton that holds the languages, keyed by the name the choosers show. English
 * texts are the base bundle.
 */
public class LocalizationService {

	static LocalizationService instance;

	/**
	 * Keeps English before Türkçe for anything that iterates the map.
	 */
	Map<String, LocalizationPack> packs = new LinkedHashMap<String, LocalizationPack>();

	protected LocalizationService() {
		packs.put("English", new LocalizationPack(Locale.ENGLISH));
		packs.put("Türkçe", new LocalizationPack(new Locale("tr")));
	}

	public static LocalizationService getInstance() {
		if (instance == null) {
			instance = new LocalizationService();
		}
		return instance;
	}

	public Map<String, LocalizationPack> getPacks() {
		return packs;
	}

	public Locale getLocale(String name) {
		// A name that is not a key makes get return null, and this line then throws a
		// NullPointerException.
		return packs.get(name).getRelatedLocale();
	}
}
