/*
 * Holds the id of one character, the key CharacterService files it under.
 */
package com.melnevel.pergono.character;

/**
 * One exercise character. Its id names its bundle, with dots as underscores.
 */
public class CharacterPack {

	private final String characterId;

	public CharacterPack(String characterId) {
		this.characterId = characterId;
	}

	public String getCharacterId() {
		return characterId;
	}
}
