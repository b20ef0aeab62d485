package com.garravan.kemro.jni;

/**
 * Klasse zur Interpretation von Rückgabewerten
 * 
 */
public class HWApiState {
	/** Funktion war erfolgreich */
	public final static int OK = 0;
	/** Funktion war nicht erfolgreich */
	public final static int NOTOK = -1;
	/** einer oder mehrere übergebene Parameter sind fehlerhaft */
	public final static int PARAMERROR = -2;
	/** Funktion operation wurde nicht unterstützt  */
	public final static int NOTSUPPORTED = -3;
}
