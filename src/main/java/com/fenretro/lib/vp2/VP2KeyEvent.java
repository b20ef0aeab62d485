package com.fenretro.lib.vp2;

import java.awt.event.KeyEvent;

/**
 * VP2KeyEvent is used to wrap a Java KeyEvent in a
 * VP2Event.
 *
 */
public class VP2KeyEvent extends VP2Event {

	private boolean			isPrintable;
	private KeyEvent	keyEvent;

	/**
	 * type becomes the event's evType.
	 */
	public VP2KeyEvent(VP2AWTPane target,int type,KeyEvent event) {
		super(target);

		this.evType   = type;
		this.keyEvent = event;

		// Printable means the wrapped event has a defined key char. It is fixed when the event is
		// created.
		isPrintable   = (event.getKeyChar() != KeyEvent.CHAR_UNDEFINED);
	}

	/**
	 * Returns a KeyEvent that was wrapped into this VP2KeyEvent.
	 * 
	 * @return a KeyEvent that was wrapped into this VP2KeyEvent
	 */
	public KeyEvent VP2GetKeyEvent() {
		return keyEvent;
	}

	/**
	 * Returns true if the KeyEvent wrapped into this VP2KeyEvent
	 * is a printable Key. A printable Key is one that has a
	 * defined key character.
	 * 
	 * @return true if the KeyEvent wrapped into this VP2KeyEvent is a printable Key
	 */
	public boolean isPrintable() {
		return isPrintable;
	}
}
