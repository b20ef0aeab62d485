/*
 * Maps key names to SpecialKey entries and sends them through Dpro as three-byte messages: the
 * control byte, followed by the press or release code written twice, each transmit followed at
 * once by flushTxBuffer. Each public method looks a name up in the table built by the constructor
 * and hands the entry to a private sender for press plus release, press alone, or release alone.
 * These senders share one outBuffer. A release code of 0x00 marks a key that sends no release
 * message.
 */
package com.fenretro.pages.tpint.dpro;

import java.util.Hashtable;

/**
 * Class that trasmit a Special Key or a series of Special Keys. 
 * 
 * CALLS TO FUNCTIONS DEFINED IN: methods from "Dpro" class
 * 
 *
 */
public class SpecialKeysMessageBuilder {

//   Declarations
    
    private Hashtable specialKeyCodes;
    /**
     * Every message is the control byte plus one code repeated twice, so all three bytes are
     * always sent.
     */
    private static final int MAX_OUTPUT_MESSAGE_SIZE = 3;
    /**
     * Shared by every send method of this instance; each method writes the bytes it needs before
     * calling transmit.
     */
    private byte[] outBuffer = new byte[MAX_OUTPUT_MESSAGE_SIZE];

    /**
     * Create the hash table for the relations Special Key String -> Special Key
     */
    public SpecialKeysMessageBuilder() {
        // Keys are matched by exact, case-sensitive string, so callers must pass names spelled as
        // in this table.
        specialKeyCodes = new Hashtable();

        // F1 - F8

        specialKeyCodes.put("F1",new SpecialKey((byte)16,(byte)32,       //  20
                                                (byte)0xA0));
        specialKeyCodes.put("F2",new SpecialKey((byte)16,(byte)33,       //  21
                                                (byte)0xA1));
        specialKeyCodes.put("F3",new SpecialKey((byte)16,(byte)34,       //  22
                                                (byte)0xA2));	
        specialKeyCodes.put("F4",new SpecialKey((byte)16,(byte)35,       //  23
                                                (byte)0xA3)); 
				
        specialKeyCodes.put("F5",new SpecialKey((byte)16,(byte)36,       //  24
                                                (byte)0xA4)); 
        specialKeyCodes.put("F6",new SpecialKey((byte)16,(byte)37,       //  25
                                                (byte)0xA5)); 
        specialKeyCodes.put("F7",new SpecialKey((byte)16,(byte)38,       //  26
                                                (byte)0xA6)); 
        specialKeyCodes.put("F8",new SpecialKey((byte)16,(byte)39,       //  27
                                                (byte)0xA7)); 

        // RUN / T1 / T2 / RECORD / MODIFY

        specialKeyCodes.put("RUN",new SpecialKey((byte)16,(byte)0x66,   // f
                                                 (byte)0xE6));
        specialKeyCodes.put("T1",new SpecialKey((byte)16,(byte)0x61,    // a
                                                (byte)0xE1)); // 225
        specialKeyCodes.put("T2",new SpecialKey((byte)16,(byte)0x62,    // b
                                                (byte)0xE2)); // 226
        specialKeyCodes.put("RECORD",new SpecialKey((byte)16,(byte)0x63,// c
                                                    (byte)0xE3)); // 227
        specialKeyCodes.put("MODIFY",new SpecialKey((byte)16,(byte)0x64,// d
                                                    (byte)0xE4)); // 228
			
        // arm enable
        specialKeyCodes.put("ARM",new SpecialKey((byte)16,(byte)0x50,
										 (byte) 0xD0));


        // ENTER / ESCAPE

        specialKeyCodes.put("ENTER",new SpecialKey((byte)16,(byte)0x0D,   // enter 	
                                                   (byte)0x8D)); // 141
        specialKeyCodes.put("ESCAPE",new SpecialKey((byte)16,(byte)0x3B,   // escape
                                                    (byte)0xBB)); // 187
			
        // up / down / left / right
        specialKeyCodes.put("UP",new SpecialKey((byte)16,(byte)0x0B,          // up  
                                                (byte)0x8B)); // 139
        specialKeyCodes.put("DOWN",new SpecialKey((byte)16,(byte)0x0A,        // down   
                                                  (byte) 0x8A));
        specialKeyCodes.put("LEFT",new SpecialKey((byte)16,(byte)0x08,        // left   
                                                  (byte)0x88));
        specialKeyCodes.put("RIGHT",new SpecialKey((byte)16,(byte)0x0C,       // right
                                                   (byte)0x8C));

        // shift-up / -down / -left / -right
        specialKeyCodes.put("SH.UP",new SpecialKey((byte)16,(byte)0x2B,  // sh.up
                                                   (byte) 0xAB)); // 171
        specialKeyCodes.put("SH.DOWN",new SpecialKey((byte)16,(byte)0x2A,// sh.down
                                                     (byte) 0xAA)); // 170
        specialKeyCodes.put("SH.LEFT",new SpecialKey((byte)16,(byte)0x28, // sh.left
                                                     (byte) 0xA8)); // 168
        specialKeyCodes.put("SH.RIGHT",new SpecialKey((byte)16,(byte)0x2C,   // sh.right
                                                      (byte) 0xAC)); // 172

        // char / ^c / sel / scrl      
        specialKeyCodes.put("CHAR",new SpecialKey((byte)16,(byte)0x3D,
                                                  (byte) 0xBD));              // 189
        specialKeyCodes.put("^C",new SpecialKey((byte)16,(byte)0x29,
                                                (byte) 0xA9));

        specialKeyCodes.put("SEL",new SpecialKey((byte)16,(byte)0x7C,
                                                 (byte) 0xBC));
        specialKeyCodes.put("SCRL",new SpecialKey((byte)16,(byte)0x3C,
                                                  (byte) 0xBC));
        specialKeyCodes.put("CUT",new SpecialKey((byte)16,(byte)0x77,
                                                 (byte) 0xB7));
        specialKeyCodes.put("COPY",new SpecialKey((byte)16,(byte)0x78,
                                                  (byte) 0xB8));
        specialKeyCodes.put("OPTION",new SpecialKey((byte)16,(byte)0x79,
                                                    (byte) 0xB9));

        specialKeyCodes.put("S.NXT",new SpecialKey((byte)16,(byte)0x74,
                                                   (byte) 0xB4));
        specialKeyCodes.put("SRCH",new SpecialKey((byte)16,(byte)0x75,
                                                  (byte) 0xB5));
        specialKeyCodes.put("PASTE",new SpecialKey((byte)16,(byte)0x76,
                                                   (byte) 0xB6));

        specialKeyCodes.put("TOP",new SpecialKey((byte)16,(byte)0x7B,
                                                 (byte) 0xFB));
        specialKeyCodes.put("EZ",new SpecialKey((byte)16,(byte)0x2F,
                                                (byte) 0xAF));
        specialKeyCodes.put("MODE",new SpecialKey((byte)16,(byte)0x71,
                                                  (byte) 0xB1));

        // pgup / pgdn

        specialKeyCodes.put("PGUP",new SpecialKey((byte)7,(byte)0x13,    
                                                  (byte) 0x93));   
        specialKeyCodes.put("PGDN",new SpecialKey((byte)7,(byte)0x14,    
                                                  (byte) 0x94));

        // tab / ins/ovr / delete char / refresh

        specialKeyCodes.put("INS/OVR",new SpecialKey((byte)16,(byte)0x01,
                                                     (byte)0x00));   
        specialKeyCodes.put("DEL-CHAR",new SpecialKey((byte)16,(byte)0x07,
                                                      (byte)0x00));   
        specialKeyCodes.put("TAB",new SpecialKey((byte)16,(byte)0x09,
                                                 (byte)0x00));   
        specialKeyCodes.put("REFRESH",new SpecialKey((byte)16,(byte)0x1F,
                                                     (byte)0x00));
        specialKeyCodes.put("UNDEL",new SpecialKey((byte)16,(byte)0x72,	//  r	
                                                   (byte) 0xB2));
        specialKeyCodes.put("ALARM",new SpecialKey((byte)16,(byte)0x7A,
                                                   (byte) 0xFA));
        specialKeyCodes.put("SCRN",new SpecialKey((byte)16,(byte)0x3A,
                                                  (byte) 0xBA));

        specialKeyCodes.put("MARK",new SpecialKey((byte)16,(byte)0x7E,
                                                  (byte) 0xAE));
        specialKeyCodes.put("DEL",new SpecialKey((byte)16,(byte)0x73,
                                                 (byte) 0xB3));
        specialKeyCodes.put("BACK",new SpecialKey((byte)16,(byte)0x65,	//e
                                                  (byte) 0xE5));
        specialKeyCodes.put("POS",new SpecialKey((byte)16,(byte)0x4E,
                                                 (byte) 0xCE)); // 206
        specialKeyCodes.put("JNTP",new SpecialKey((byte)16,(byte)0x4F,
                                                  (byte) 0xCF)); // 207
        specialKeyCodes.put("XTND",new SpecialKey((byte)16,(byte)0x5A,   // Z 90
                                                  (byte) 0xDA)); // 218
        specialKeyCodes.put("JNT",new SpecialKey((byte)16,(byte)0x5B,    // 91
                                                 (byte) 0xDB)); // 219
        specialKeyCodes.put("LIN",new SpecialKey((byte)16,(byte)0x5C,    // 92
                                                 (byte) 0xDC)); // 220
        specialKeyCodes.put("CIRC",new SpecialKey((byte)16,(byte)0x5D,   // 93
                                                  (byte) 0xDD)); // 221
        specialKeyCodes.put("STEP-DISB",new SpecialKey((byte)16,(byte)0x5E,// 94 ^
                                                       (byte) 0xDE)); // 222
        specialKeyCodes.put("FLY",new SpecialKey((byte)16,(byte)0x5F, // 95
                                                 (byte) 0xDF)); // 223
        specialKeyCodes.put("TYP",new SpecialKey((byte)16,(byte)0x40,   // @ 64
                                                 (byte) 0xC0)); // 192
        specialKeyCodes.put("SH-TYP",new SpecialKey((byte)16,(byte)0x4A,// J
                                                    (byte) 0xCA));                            // 202
        specialKeyCodes.put("SH-ARM",new SpecialKey((byte)16,(byte)0x4B,// K
                                                    (byte) 0xCB));                            // 203
        specialKeyCodes.put("A1",new SpecialKey((byte)16,(byte)0x67,     // g
                                                (byte) 0xE7));
        specialKeyCodes.put("A2",new SpecialKey((byte)16,(byte)0x68,     // h
                                                (byte) 0xE8));
        specialKeyCodes.put("EXCL",new SpecialKey((byte)16,(byte)0x60,
                                                  (byte) 0xE0));

        // 0x7F with the high bit set gives 0xFF, which is -1 as a Java byte and still differs from
        // the 0x00 no-release marker.
        specialKeyCodes.put("BS/CLR",new SpecialKey((byte)16,(byte)0x7F,
                                                    (byte) 0xFF));

        specialKeyCodes.put("HELP",new SpecialKey((byte)16,(byte)0x7D,
                                                  (byte) 0xAD));
       
    }


//   Methods
    
    //method-entry function... this serves as interface to the other methods in this class
    public void issueSpecialKeyCommand(String special_key_str) {
        // An unknown name yields null, which issueKeyPressKeyRelease ignores silently, unlike the
        // press-only and release-only entry points, which also print to stderr.
        SpecialKey specialKey = (SpecialKey)specialKeyCodes.get(special_key_str);
        issueKeyPressKeyRelease(specialKey);
    }

	
    /**
     * Sends the press and then the release back to back with no delay, so a single call yields a
     * complete key stroke.
     */
    private void issueKeyPressKeyRelease(SpecialKey specialKey) {
        
        if (specialKey == null)
            return;
	
        // issue key press
        outBuffer[0] = specialKey.dproControl;
        outBuffer[1] = specialKey.pressCode;
        outBuffer[2] = specialKey.pressCode;
        // Each transmit is followed immediately by flushTxBuffer, so every three-byte message is
        // flushed on its own rather than batched with the next.
        Dpro.transmit(outBuffer,MAX_OUTPUT_MESSAGE_SIZE);
        Dpro.flushTxBuffer();	
		
        // issue key release event, only for keys that have a release code
        if ( specialKey.releaseCode != (byte)0x00) {
            // Byte 0 still holds the control byte written for the press, so only the two code
            // bytes are rewritten for the release.
            outBuffer[1] = specialKey.releaseCode;
            outBuffer[2] = specialKey.releaseCode;
            Dpro.transmit(outBuffer,MAX_OUTPUT_MESSAGE_SIZE);
            Dpro.flushTxBuffer();
        }

    }


    //method-entry function... this serves as interface to the other methods in this class
    public void issueSpecialKeyPressed(String special_key_str) {
        // A missing name is reported on stderr, and issueKeyPress then receives null and sends
        // nothing.
        SpecialKey specialKey = (SpecialKey)specialKeyCodes.get(special_key_str);
        if (specialKey == null)
        	System.err.println("key code not found for: "+special_key_str);
        issueKeyPress(specialKey);
    }
	
    private void issueKeyPress(SpecialKey specialKey) {
        
        if (specialKey != null) {
	 	// All three bytes are written here, so the message does not depend on what an earlier call
	 	// left in outBuffer.
	 	outBuffer[0] = specialKey.dproControl;
		outBuffer[1] = specialKey.pressCode;
		outBuffer[2] = specialKey.pressCode;
		Dpro.transmit(outBuffer,MAX_OUTPUT_MESSAGE_SIZE);
        	Dpro.flushTxBuffer();
	}	
    }

 
    //method-entry function... this serves as interface to the other methods in this class
    public void issueSpecialKeyReleased(String special_key_str) {
        // As with presses, a missing name is reported on stderr and the null entry then sends
        // nothing.
        SpecialKey specialKey = (SpecialKey)specialKeyCodes.get(special_key_str);
        if (specialKey == null)
        	System.err.println("key code not found for: "+special_key_str);

        issueKeyRelease(specialKey);
    }

	
    private void issueKeyRelease(SpecialKey specialKey) {

        // A key with release code 0x00 sends nothing here, so a press made through
        // issueSpecialKeyPressed for such a key has no matching release message.
        if (specialKey != null) {
            if ( specialKey.releaseCode != (byte)0x00) {
                // Byte 0 is set again because an earlier call may have left another key's control
                // byte, for example 7 from PGUP.
                outBuffer[0] = specialKey.dproControl;
                outBuffer[1] = specialKey.releaseCode;
                outBuffer[2] = specialKey.releaseCode;
                Dpro.transmit(outBuffer,MAX_OUTPUT_MESSAGE_SIZE);
                Dpro.flushTxBuffer();
            }
        }
    }

}
