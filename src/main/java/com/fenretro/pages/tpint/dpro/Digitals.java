package com.fenretro.pages.tpint.dpro;

import java.util.Hashtable;

public class Digitals {	
	
//   Declarations

    static final byte HIGH_NIBBLE_MASK = (byte)0x30;
    /**
     * Every input and output byte starts at 0x30, and the masks below touch only the low nibble,
     * so the 0x30 bits stay set. DRIVE-ON made active on a fresh byte 0 gives 0x31.
     */
    static final int DI_SIZE = 4;
    static final int DO_SIZE = 5;
    
    //This record is used to map the mnemonic value of a digital to its corresponding DINPUT or DOUTPUT bitmask
    //This record is private to the Digitals class
    private static class DigitalMask{
        int byteIndex;
        int bitMask;
        
        public DigitalMask(int byteIndex,int bitMask){
            this.byteIndex = byteIndex;
            this.bitMask = bitMask;
        }
        
        public String toString()
        {
            String retVal = "  DigitalMask: ";
            retVal += "   byteIndex: " + this.byteIndex;
            retVal += "   bitMask: " + this.bitMask;
            return retVal;
        }

        
    }
    
    private static byte[] diBytes = new byte[DI_SIZE];

    private static byte[] doBytes = new byte[DO_SIZE];

    private static Hashtable digitalMasks;

    static {
    	for (int i=0; i<DI_SIZE; i++)
    	    diBytes[i] = HIGH_NIBBLE_MASK;
        digitalMasks = new Hashtable();
        digitalMasks.put("DRIVE-ON",       new DigitalMask(0,0x1));
        digitalMasks.put("DRIVE-OFF",      new DigitalMask(0,0x2));
        digitalMasks.put("START",          new DigitalMask(0,0x4));
        digitalMasks.put("HOLD",           new DigitalMask(0,0x8));
        digitalMasks.put("U1",             new DigitalMask(1,0x1));
        digitalMasks.put("U2",             new DigitalMask(1,0x2));
        digitalMasks.put("U3",             new DigitalMask(1,0x4));
        digitalMasks.put("U4",             new DigitalMask(1,0x8));
        digitalMasks.put("ENABLING-DEVICE",new DigitalMask(2,0x4));

        // Initialize Digital Output State
        for(int i = 0; i < DO_SIZE; i++)
            doBytes[i] = HIGH_NIBBLE_MASK;
    }

//    Methods
    
    //Looks up the specified mnemonic digital and returns the corresponding mask for that mnemonic
    public static DigitalMask retrieveDigitalMask(String dig_name){
        return (DigitalMask)digitalMasks.get(dig_name);
    }
    
    /**
     * Synchronized on the class so that changing a bit and sending it form one step. Every change
     * sends the whole input image, not just the changed bit.
     */
    private static synchronized void inputSet(int byteIndex,int bitMask,boolean on){
        if(on) 
            diBytes[byteIndex] |= bitMask;
        else
            diBytes[byteIndex] &= ~bitMask;
        //Tells the Dpro class to transmit input state to the remotely connected client
        sendInputs();
    }

    //marks the specified mnemonic as "active" or "on" 
    public static void inputActive(String dig_name){
        // dig_name must be a key of digitalMasks. An unknown name returns null here, and reading
        // its fields throws NullPointerException.
        DigitalMask digitalMask = retrieveDigitalMask(dig_name);
        inputSet(digitalMask.byteIndex, digitalMask.bitMask,true);
    }

    //marks the specified mnemonic as "inactive" or "off" 
    public static void inputDeactive(String dig_name){
        DigitalMask digitalMask = retrieveDigitalMask(dig_name);
        inputSet(digitalMask.byteIndex, digitalMask.bitMask,false);
    }

    /**
     * Returns the live array, not a copy. A caller writing through it changes what the next
     * sendInputs transmits.
     */
    public static byte[] getDigInputBytes(){
        return diBytes;
    }


    public static byte[] getDigOutputBytes(){
        return doBytes;
    }

    //transmit the Di inputs to the Dpro class
    public static void sendInputs(){
        // Copies the state, so Dpro receives its own array and not the live diBytes.
        byte[] msg = new byte[DI_SIZE];
        for (int i=0; i<DI_SIZE; i++)
    	    msg[i] = diBytes[i]; 
        Dpro.sendInputs(msg);
    }

    //cache the outputs from the Dpro class
    public static void saveOutputs(byte[] z_Outputs, int z_Length){
        // Copies at most DO_SIZE bytes. A shorter message leaves the remaining bytes unchanged.
        // While z_Length is below DO_SIZE, it must not exceed z_Outputs.length.
        for (int i=0; (i<DO_SIZE) && (i<z_Length); i++)
    	    doBytes[i] = z_Outputs[i];
    }

//   Constructor

    private Digitals() {
       
    }
}
