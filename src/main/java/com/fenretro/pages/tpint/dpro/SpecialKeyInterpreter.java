/*
 * Adapts TpMenuListener callbacks to a SpecialKeysMessageBuilder. Each callback passes the key
 * name unchanged to the builder method for press and release, press only, or release only, so
 * unknown names are handled there.
 */
package com.fenretro.pages.tpint.dpro;

import com.fenretro.pages.tpint.main.TpMenuListener;

/**
 * SpecialKeyInterpreter implements TpMenuListener methods to forward calls 
 * to the SpecialKeysMessageBuilder instance.
 * 
 *
 */
public class SpecialKeyInterpreter implements TpMenuListener {

    //	Declarations
    SpecialKeysMessageBuilder specialKeysMessageBuilder;

    //	Constructor
    
    public SpecialKeyInterpreter(SpecialKeysMessageBuilder specialKeysMessageBuilder) {
        // The builder is supplied by the caller; no null check is made here.
        this.specialKeysMessageBuilder = specialKeysMessageBuilder;
    }

    public void specialKeyPressedAndReleased(String special_key_str) {
        specialKeysMessageBuilder.issueSpecialKeyCommand(special_key_str);
    }

    public void specialKeyPressed(String special_key_str) {
        specialKeysMessageBuilder.issueSpecialKeyPressed(special_key_str);
    }

    public void specialKeyReleased(String special_key_str) {
        specialKeysMessageBuilder.issueSpecialKeyReleased(special_key_str);
    }    
}
