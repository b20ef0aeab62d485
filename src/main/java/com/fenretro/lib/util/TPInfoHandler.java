/*
 * Reads the panel's device identity through the native hardware API and keeps it as five display
 * strings. The constructor runs initData once; callers may call it again to refresh. If the native
 * read fails or the native library is missing, every field reads "not available" rather than
 * staying empty.
 */
package com.fenretro.lib.util;

import com.fenretro.lib.util.logger.LogManager;
import com.garravan.kemro.jni.NativeHWApi;
import com.garravan.kemro.jni.TypePltDeviceInfo;

import java.util.logging.Logger;

public class TPInfoHandler {

	private String serialNumber = "";
	private String orderNumber = "";
	private String hardwareRevision = "";
	private String functionVariant = "";
	private String name = "";
	/**
	 * Built from getClass(), so a subclass logs under its own name.
	 */
	private Logger log = LogManager.getLogger(getClass().getName());
	
	public TPInfoHandler() {
		initData();
	}
	
	public void initData() {
		// Resetting first means any early failure leaves the placeholder text, never values from
		// an earlier read.
		resetData();
		
		try {
			TypePltDeviceInfo pDeviceInfo = new TypePltDeviceInfo();
			NativeHWApi hwapi = new NativeHWApi();
			// Queries device index 0; a negative return code is treated as failure.
			int result = hwapi.pcbReadDeviceInfo(0, pDeviceInfo);
			if (result >= 0) {
				
				setName (pDeviceInfo.getName());
				// Numeric fields are stored as decimal strings so every getter returns text.
				setFunctionVariant ( Long.toString( pDeviceInfo.getFunctionVariant() ) );
				setHardwareRevision ( Long.toString( pDeviceInfo.getHardwareRevision() ) );
				setOrderNumber ( Long.toString( pDeviceInfo.getOrderNumber() ) );				
				setSerialNumber ( Long.toString( pDeviceInfo.getSerialNumber() ) );
				
			} else {
				resetData();
			}
			
		} catch (UnsatisfiedLinkError ule) { // native library not available
			log.warning("Data not available " + ule.getMessage());
			resetData();
		}

	}
	
	private void resetData() {
		serialNumber = "not available";
		orderNumber = "not available";
		hardwareRevision = "not available";
		functionVariant = "not available";
		name = "not available";

	}
	
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getHardwareRevision() {
		return hardwareRevision;
	}

	public void setHardwareRevision(String hardwareRevision) {
		this.hardwareRevision = hardwareRevision;
	}

	public String getFunctionVariant() {
		return functionVariant;
	}

	public void setFunctionVariant(String functionVariant) {
		this.functionVariant = functionVariant;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
