/*
 * Action event carrying one of six softkey event types with the button command; toString looks the
 * type up in messages, where index 0 reads UNKNOWN.
 */
package com.fenretro.lib.components;

import java.awt.event.ActionEvent;

public class TPButtonEvent extends ActionEvent {

	public static final int SOFTKEY_PRESSED=1;
	public static final int SOFTKEY_LONG_PRESSED=2;
	public static final int SOFTKEY_RELEASED=3;
	public static final int SOFTKEY_LONG_RELEASED=4;
	public static final int SOFTKEY_REPEATED=5;
	public static final int SOFTKEY_CANCELED=6;
	
	private final String[] messages = {
		    "UNKNOWN",
			"SOFTKEY_PRESSED", 
			"SOFTKEY_LONG_PRESSED", 
			"SOFTKEY_RELEASED", 
			"SOFTKEY_LONG_RELEASED", 
			"SOFTKEY_REPEATED",
			"SOFTKEY_CANCELED"};

	/**
	 * Expected to be one of the SOFTKEY_ constants, which match the messages indexes.
	 */
	private int eventType; 
	
	public TPButtonEvent(Object source, int id, String command, int eventType) {
		
		super(source, id, command);
		
		this.eventType = eventType;
		
	}

	public int getEventType() {
		return eventType;
	}
	
	public String toString()
	{   
		return "["+messages[eventType]+", "+source+"]";
	}
}
