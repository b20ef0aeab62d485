/*
 * Declares a single callback, languageChanged, that implementers provide.
 */
package com.fenretro.core;

public interface LanguageListener {
	public void languageChanged();
}
