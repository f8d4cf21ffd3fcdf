/*
 * Builds the two known characters once and hands out the live map of them by id.
 */
package com.melnevel.pergono.character;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lazily created singleton that holds the characters, keyed by character id.
 */
public class CharacterService {

	static CharacterService instance;

	/**
	 * Insertion order, male then female, is the order callers see when they iterate the map, such
	 * as the tiles of a chooser.
	 */
	Map<String, CharacterPack> packs = new LinkedHashMap<String, CharacterPack>();

	protected CharacterService() {
		CharacterPack male = new CharacterPack("eur.male");
		packs.put(male.getCharacterId(), male);
		CharacterPack female = new CharacterPack("eur.female");
		packs.put(female.getCharacterId(), female);
	}

	public static CharacterService getInstance() {
		if (instance == null) {
			instance = new CharacterService();
		}
		return instance;
	}

	public Map<String, CharacterPack> getPacks() {
		return packs;
	}
}
