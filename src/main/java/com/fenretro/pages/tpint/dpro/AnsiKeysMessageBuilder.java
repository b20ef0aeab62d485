package com.fenretro.pages.tpint.dpro;

//Constructs the key press command for an ANSI key
//CLASSES REFERRED TO: "Dpro"
/**
 * Class that trasmit ANSI Keys
 * 
 *
 */
public class AnsiKeysMessageBuilder {

//   Declaration
    private byte[] outBuffer = new byte[3];

//   Methods
	
    /**
     * Method that sends an ANSI key to the {@link Dpro} class
     * @param  ansiCode the ANSI code of the key to be sent
     * @return		    true if the key is correctly sent, else false
     */
    public boolean issueKey(int ansiCode) {
		// Codes outside 32..255 send nothing and return false. Codes 128..255 become negative
		// bytes but keep their bit pattern, so 200 goes out as 0xC8.
		if ( 32<=ansiCode && ansiCode<=255) {
    	    // issue key press
	        outBuffer[0] = (byte)12;
	        outBuffer[1] = (byte)ansiCode;
	        outBuffer[2] = (byte)ansiCode;
	        Dpro.transmit(outBuffer,3);
	        Dpro.flushTxBuffer();
	        return true;
		}
		return false;
	}	

}
