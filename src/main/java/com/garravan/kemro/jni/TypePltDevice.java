package com.garravan.kemro.jni;

/**
 * Integer codes for the device kinds, from 0 to 2.
 */
public class TypePltDevice {

	public static final int TypePltDeviceBase = 0;	/**< base device */
	public static final int TypePltDeviceDcDc = 1;	/**< dc/dc device */
	public static final int TypePltDeviceBridge = 2;/**< bridge device */

}
