/*
 * A CEDPException built with no argument, with a numeric code, or with an EDPstatus, each passed
 * to the superclass.
 */
package com.fenretro.lib.network.cedp;

public class CEDPSoftException extends CEDPException{

        public CEDPSoftException() { }

        public CEDPSoftException(int code) {
            super(code);
        }
        
        public CEDPSoftException(EDPstatus status){
            super(status);
        }

}
