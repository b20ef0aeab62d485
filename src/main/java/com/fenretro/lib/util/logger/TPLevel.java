package com.fenretro.lib.util.logger;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.logging.Level;

public class TPLevel extends Level {
	
	/**
	 * 200 is below FINEST (300), so TIME records pass LogFilter only when its level is lowered to
	 * 200 or less.
	 */
	public static TPLevel TIME = new TPLevel("TIME", 200);
    
    /**
     * SEVERE is 1000, so STDOUT is 1001 and STDERR is 1002. Both are above WARNING and therefore
     * always pass LogFilter.
     */
    public static Level STDOUT = new TPLevel("STDOUT",Level.SEVERE.intValue() + 1);
    public static Level STDERR = new TPLevel("STDERR",Level.SEVERE.intValue() + 2);
    
    /**
     * handles deserialization of the new levels (STDOUT, STDERR and TIME)
     */
    protected Object readResolve() throws ObjectStreamException {
       
    	  // If the deserialized object has the same numeric value
       // as a pre-defined constant, replace deserialized object
       // with the constant.
       
        if (this.intValue() == STDOUT.intValue()) {
          return STDOUT;
       } else if (this.intValue()== STDERR.intValue()){
          return STDERR;
       }
       
       else if (this.intValue()== TIME.intValue()){
           return TIME;
        }
       else {
    	   // Any TPLevel with a value other than the three constants fails deserialization.
    	   throw new InvalidObjectException("Unknown instance :" + this);
       }
       
   
    }
    
	public TPLevel(String name, int value) {
		super(name, value);
		
	}
	
}
