/*
 * Routes key messages to one SpecialKeyInterpreter held in a static field, so every instance and
 * static caller shares it. Constructing a DProManager replaces that interpreter, and each send
 * method first creates one over a new SpecialKeysMessageBuilder if none is set yet.
 */
package com.fenretro.pages.tpint;

import com.fenretro.pages.tpint.dpro.SpecialKeyInterpreter;
import com.fenretro.pages.tpint.dpro.SpecialKeysMessageBuilder;

/** 
* 
* Sends special key messages through a shared SpecialKeyInterpreter, 
* creating a default one when none has been set. 
* 
 */
public class DProManager {
	
	private static SpecialKeyInterpreter specialKeyInterpreter = null;

	/**
	 * Replaces the shared interpreter for all callers. Passing null is allowed, and the next send
	 * then creates a default one.
	 */
	public DProManager(SpecialKeyInterpreter z_specialKeyInterpreter){
		Setter(z_specialKeyInterpreter);
	}
	
	private static void Setter(SpecialKeyInterpreter z_specialKeyInterpreter) {
		specialKeyInterpreter = z_specialKeyInterpreter;
	}

	public static void sendKeyMessage(String key){
		if (specialKeyInterpreter == null){
			specialKeyInterpreter = new SpecialKeyInterpreter(new SpecialKeysMessageBuilder());
		}
		specialKeyInterpreter.specialKeyPressedAndReleased(key);
	}

	public static void sendKeyPressedMessage(String key){
		if (specialKeyInterpreter == null){
			specialKeyInterpreter = new SpecialKeyInterpreter(new SpecialKeysMessageBuilder());
		}
		specialKeyInterpreter.specialKeyPressed(key);
	}

	public static void sendKeyReleasedMessage(String key){
		if (specialKeyInterpreter == null){
			specialKeyInterpreter = new SpecialKeyInterpreter(new SpecialKeysMessageBuilder());
		}
		specialKeyInterpreter.specialKeyReleased(key);
	}

}
