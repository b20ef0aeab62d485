package com.fenretro.lib.util;

/**
 * <b><i>TPUsbListener</i></b>
 */
public interface TPUsbListener {
    	
	/**
	 * This method is invoked when a usb device is plugged in a usb port.
	 * @param device - the ID of plugged device 
	 */
	public void usbPlugged(int device);
	
	/**
	 * This method is invoked when a usb device is unplugged from a usb port.
	 * @param device - the ID of unplugged device
	 */
	public void usbUnPlugged(int device);
}
