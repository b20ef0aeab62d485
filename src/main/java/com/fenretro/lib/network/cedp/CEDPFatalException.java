package com.fenretro.lib.network.cedp;

/**
 * An error that ends the connection. Same constructors as CEDPException: none, an int code, or
 * an EDPstatus.
 */
public class CEDPFatalException extends CEDPException{

        public CEDPFatalException() { }

        public CEDPFatalException(int code) {
            super(code);
        }

        public CEDPFatalException(EDPstatus status){
            super(status);
        }

}
