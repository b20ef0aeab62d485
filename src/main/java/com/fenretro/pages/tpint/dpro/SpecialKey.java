/*
 * Holds one key's message data: the leading control byte and the codes sent for press and for
 * release.
 */
package com.fenretro.pages.tpint.dpro;

/**
 * Special Key Class
 * 
 *
 */
public class SpecialKey{
    public byte dproControl;
    public byte pressCode;
    public byte releaseCode;
    
//    Constructor
    
    public SpecialKey(byte dproControl,byte pressCode,byte releaseCode){
        this.dproControl = dproControl;
        this.pressCode = pressCode;
        this.releaseCode = releaseCode;
    }
}
