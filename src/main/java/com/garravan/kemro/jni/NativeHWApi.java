/*
 * Loads the HWJNI native library once, when the class is initialised, and declares the native
 * entry points; only pcbReadDeviceInfo is public, returning a status int for a caller-supplied
 * TypePltDeviceInfo.
 */
package com.garravan.kemro.jni;

import com.fenretro.lib.util.logger.LogManager;

import java.util.Vector;
import java.util.logging.Logger;

/**
 * NativeHWApi
 */
public class NativeHWApi {

    private static Logger log = LogManager.getLogger(NativeHWApi.class.getName());    
    
  	static {
  		try {
  			System.loadLibrary("HWJNI");
  			
  		} catch (java.lang.UnsatisfiedLinkError ule) {
  			// A failed load is only logged, so the class still initialises and the link error
  			// surfaces later, when a native method is called.
  			log.severe("Error to load libHWJN.so " + ule.getMessage());
  		}
  	}

   	
    public native int pcbReadDeviceInfo(int localCabinetNr, TypePltDeviceInfo pDeviceInfo); 

 	private native int pcbReadCardInfo(int localCabinetNr, TypePltCardInfo pCardInfo);

	private native int pcbReadRunTime(int localCabinetNr, TypePltRunTimeInfo pRuntimeInfo);

    private native int pcbReadBrandlabelInfo(int localCabinetNr, TypePltBrandlabelInfo pBrandlabelInfo);

 	private native int pcbGetAddressSwitch(Vector pVector);

	private native int pcbGetVersions(Vector pVersions);

}
