package com.fenretro.lib.vp2;

import java.awt.Point;
import java.awt.Shape;

/**
 * A keypad key with scan and zone codes and a hit shape. A multi key cycles through parallel
 * arrays of key codes, chars and printable flags, selected by keyIndex.
 */
public class VP2Key {
	private int					scanCode;
	private int					zoneCode;

	private int					keyCode;
	private char				keyChar;
	private boolean				isPrintable;

	// Multi key qualities.
	private int[]				keyCodes;
	private char[]				keyChars;
	private boolean[]				isPrintables;

	private Shape				keyShape;

	private int					keyIndex;
	private boolean				pressed = false;

	private long				timeLastPressed = 0;
	public final static int 	REPEAT_TIME = 550;
	private boolean				multiKey = false;

	public VP2Key(int scan_code,int zone_code,int key_code,char keyChar,boolean isPrintable,Shape key_shape) {
		this.scanCode = scan_code;
		this.zoneCode = zone_code;
		this.keyCode = key_code;
		this.keyShape = key_shape;
		this.keyChar  = keyChar;
		this.isPrintable = isPrintable;
    }

	/**
	 * keyChars and isPrintables must be at least as long as key_codes, which must not be empty,
	 * because they are read at the same index.
	 */
	public VP2Key(int scan_code,int zone_code,int[] key_codes,char[] keyChars,boolean[] isPrintables,Shape key_shape) {
		multiKey = true;
		keyIndex = 0;
		this.zoneCode  = zone_code;
		this.scanCode  = scan_code;
		this.keyCodes  = key_codes;
		this.keyShape  = key_shape;
		this.keyChars  = keyChars;
		this.isPrintables = isPrintables;
	}

	/**
	 * Returns the Key's VP2 scan code.
	 *
	 * @return the Key's VP2 scan code.
	 */
	public int getScanCode() {
		return scanCode;
	}

	/**
	 * Returns the Key's VP2 zone code.
	 *
	 * @return the Key's VP2 zone code.
	 */
	public int getZoneCode() {
		return zoneCode;
	}

	/**
	 * For a multi key pressed again within REPEAT_TIME, advances to the next
	 * key code; otherwise resets to the first one.
	 *
	 * @return true if the key index was advanced
	 */
	public boolean keyPressed() {
		boolean stat  		= false;
		long	time 		= System.currentTimeMillis();
		long	delta = time - timeLastPressed;

		// timeLastPressed starts at 0, so the first press never counts as a repeat. Keys that are
		// not multi keys always stay at index 0.
		if(multiKey && (delta < REPEAT_TIME)) {
			if (++keyIndex >= keyCodes.length) {
				keyIndex = 0;
			}
			stat = true;
		}
		else {
			keyIndex = 0;
		}

		timeLastPressed = time;

		return stat;
	}

	/**
	 * Returns the current Java Key Code of this Key.
	 *
	 * @return the current Java Key Code of this Key
	 */
	public int getKeyCodePressed() {
		if(keyCodes == null)
			return keyCode;

		return keyCodes[keyIndex];
	}

	/**
	 * Returns the current Java Key Code of this Key.
	 *
	 * @return the current Java Key Code of this Key
	 */
	public int getKeyCodeReleased() {
		if(keyCodes == null)
			return keyCode;

		return keyCodes[keyIndex];
	}

	/**
	 * Returns a single-code copy for a matching code, even from a multi key, or null when no code
	 * matches.
	 */
	public VP2Key createKey(int keycode) {
		if(multiKey) {

			for(int i=0;i<keyCodes.length;i++) {
				if(keyCodes[i] == keycode)
					return new VP2Key(scanCode,zoneCode,keyCodes[i],keyChars[i],isPrintables[i],keyShape);
			}

			return null;

		}
		else {
			if(keyCode == keycode) {
				return new VP2Key(scanCode,zoneCode,keyCode,keyChar,isPrintable,keyShape);
			}
			else {
				return null;
			}
		}
	}

	public char getKeyChar() {
		if(multiKey) {
			return keyChars[keyIndex];
		}
		else {
			return keyChar;
		}
	}

	public boolean isPrintableKey() {
		if(multiKey) {
			return isPrintables[keyIndex];
		}
		else {
			return isPrintable;
		}
	}

	public boolean contains(Point p) {
		if(keyShape != null) {
			if(keyShape.contains(p))
				return true;
		}
		return false;
	}

	public boolean isPressedKey() {
		return pressed;
	}
}
