package com.fenretro.lib.util;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * <b><i>TPUsbHandler</i></b> CEDP listener
 * - Listens to the USB insert/remove system events through CEDP
 * - Notifies the registered listeners when a device is plugged or unplugged
 *
 */
public class TPUsbHandler implements CEDPRunnable {

	private static final int EV_TX_INSERT	= 177;
	private static final int EV_TX_REMOVED	= 178;
	private static final int EV_XD_INSERT	= 155;
	private static final int EV_XD_REMOVED	= 156;
	
	public static final int ID_DEVICE_TX	= 1;
	public static final int ID_DEVICE_XD	= 2;
	
	/**
	 * Shared by every handler instance. Vector is synchronized, so adding from one thread while
	 * another notifies does not corrupt the list.
	 */
	static Vector<TPUsbListener> usbListeners = new Vector<TPUsbListener>();
	
	private Event evXDIns;
	private Event evXDRem;
	private Event evTXIns;
	private Event evTXRem;
	
	/**
	 * The object Logger
	 */
	public Logger log = null;
	
	
	public TPUsbHandler(){
		log		= LogManager.getLogger(this.getClass().getName());
	}
	
	/**
	 * Create a listener to the USB system events and start receiving the events
	 */
	public void startUpdate(Controller c) {
		// One EventParameters object is reused for all four events, and only m_Id changes between
		// them. run() switches on these same constants, so each m_Id must match the event code it
		// is created with.
		EventParameters ep = new EventParameters();
		ep.m_Attributes = 8;
		ep.m_MessageParameters.m_Asynchronous = true;
		// Events are delivered asynchronously to run() and error() on this object.
		ep.m_MessageParameters.m_CallBack = this;
		ep.m_MessageParameters.m_Id = new Integer(EV_XD_INSERT);
		evXDIns = c.createSystemEvent(EV_XD_INSERT, ep);
		evXDIns.open(new MessageParameters());
		
		ep.m_MessageParameters.m_Id = new Integer(EV_XD_REMOVED);
		evXDRem = c.createSystemEvent(EV_XD_REMOVED, ep);
		evXDRem.open(new MessageParameters());
		
		ep.m_MessageParameters.m_Id = new Integer(EV_TX_INSERT);
		evTXIns = c.createSystemEvent(EV_TX_INSERT, ep);
		evTXIns.open(new MessageParameters());
		
		ep.m_MessageParameters.m_Id = new Integer(EV_TX_REMOVED);
		evTXRem = c.createSystemEvent(EV_TX_REMOVED, ep);
		evTXRem.open(new MessageParameters());
	}
	
	/**
	 * Closes any opened event
	 */
	public void stopUpdate() {
		// Each check allows stopUpdate() before startUpdate(), or after startUpdate() stopped part
		// way. The fields are not cleared after closing, so a second call closes the same events
		// again.
		if (evXDIns != null)
			evXDIns.close(new MessageParameters());
		
		if (evXDRem != null)
			evXDRem.close(new MessageParameters());
		
		if (evTXIns != null)
			evTXIns.close(new MessageParameters());
		
		if (evTXRem != null)
			evTXRem.close(new MessageParameters());
	}
	
	
	/**
	 * Add a new listener for USB device modifiers.
	 * @param listener - TPUsbListener
	 */
	public static void addUsbListener(TPUsbListener listener){
		// A listener already registered, compared by equals(), is not added twice.
		if(!usbListeners.contains(listener))
			usbListeners.add(listener);
	};
	
	/**
	 * Remove a listener for USB device modifiers.
	 * @param listener - TPUsbListener
	 */
	public static void removeUsbListener(TPUsbListener listener){
		usbListeners.remove(listener);
	};
	
	/**
	 * Notify all the plugged listeners
	 * @param device
	 */
	private static void notifyPluggedListeners(int device){
		// Iterating a copy lets a listener add or remove itself inside its callback without a
		// ConcurrentModificationException.
		@SuppressWarnings("unchecked")
		Vector<TPUsbListener> tempListener = (Vector<TPUsbListener>) usbListeners.clone();
		
		for (TPUsbListener listener : tempListener) 
			listener.usbPlugged(device);
	};
	
	/**
	 * Notify all the unplugged listeners
	 * @param device
	 */
	private static void notifyUnpluggedListeners(int device){
		@SuppressWarnings("unchecked")
		Vector<TPUsbListener> tempListener = (Vector<TPUsbListener>) usbListeners.clone();
		
		for (TPUsbListener listener : tempListener) 
			listener.usbUnPlugged(device);
	};
	
	/*
	 * (non-Javadoc)
	 * @see com.fenretro.lib.network.cedp.CEDPRunnable#run(com.fenretro.lib.network.cedp.EDPValue, java.lang.Object)
	 */
	@Override
	public void run(EDPValue val, Object id) {
		// Ids that are not Integer, and codes outside the four events, are ignored.
		if (id instanceof Integer) {
			int typeId = ((Integer) id).intValue();
			switch (typeId) {
				case EV_XD_INSERT:
					// Due to this method being called on the CEDP thread, we must call the invokeLater method
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Runs on the Swing event thread, so listeners may update Swing
							// components directly.
							log.info("EV_XD_INSERT");
							notifyPluggedListeners(ID_DEVICE_XD);
						}
					});
					break;
				case EV_XD_REMOVED:
					// Due to this method being called on the CEDP thread, we must call the invokeLater method
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							log.info("EV_XD_REMOVED");
							notifyUnpluggedListeners(ID_DEVICE_XD);
						}
					});
					break;
				case EV_TX_INSERT:
					// Due to this method being called on the CEDP thread, we must call the invokeLater method
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							log.info("EV_TX_INSERT");
							notifyPluggedListeners(ID_DEVICE_TX);
						}
					});
					break;
				case EV_TX_REMOVED:
					// Due to this method being called on the CEDP thread, we must call the invokeLater method
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							log.info("EV_TX_REMOVED");
							notifyUnpluggedListeners(ID_DEVICE_TX);
						}
					});
					break;
			default:
				break;
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.fenretro.lib.network.cedp.CEDPRunnable#error(com.fenretro.lib.network.cedp.EDPValue, java.lang.Object)
	 */
	@Override
	public void error(EDPValue val, Object id) {
		log.severe("CEDP error ID=" + id + " VAL=" + val.toString());
	}
}
