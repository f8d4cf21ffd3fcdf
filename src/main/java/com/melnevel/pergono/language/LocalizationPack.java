/*
 * Pairs one language with its locale; LocalizationService keys these by display name.
 */
package com.melnevel.pergono.language;

import java.util.Locale;

/**
 * One selectable language and the locale whose bundles it loads.
 */
public class LocalizationPack {

	private final Locale relatedLocale;

	public LocalizationPack(Locale relatedLocale) {
		this.relatedLocale = relatedLocale;
	}

	public Locale getRelatedLocale() {
		return relatedLocale;
	}
}
