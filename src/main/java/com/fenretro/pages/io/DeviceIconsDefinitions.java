/*
 * Holds the nine icons getIcon in DeviceGroupItem chooses from, each loaded once at class
 * initialisation through TPPath.getResource from com/fenretro/images/. They form three families
 * (physical, virtual and slave), each with connected-online, connected-offline and disconnected
 * variants, and are protected so that only this package and subclasses reach them.
 */
package com.fenretro.pages.io;

import com.fenretro.lib.util.TPPath;

import javax.swing.ImageIcon;

public class DeviceIconsDefinitions{

	/**
	 * The resource file names are passed exactly as written, so each constant's name and its image
	 * file must be kept in step by hand.
	 */
	protected static final ImageIcon ICON_PHYS_CONN_ONLINE = new ImageIcon(TPPath.getResource("com/fenretro/images/", "PhysConnectedOnLine.png"));
	protected static final ImageIcon ICON_PHYS_CONN_OFFLINE = new ImageIcon(TPPath.getResource("com/fenretro/images/", "PhysConnectedOffLine.png"));
	protected static final ImageIcon ICON_PHYS_DISCONN = new ImageIcon(TPPath.getResource("com/fenretro/images/", "PhysDisconnected.png"));
	protected static final ImageIcon ICON_VIRT_CONN_ONLINE = new ImageIcon(TPPath.getResource("com/fenretro/images/", "VirtualConnctedOnLine.png"));
	protected static final ImageIcon ICON_VIRT_CONN_OFFLINE = new ImageIcon(TPPath.getResource("com/fenretro/images/", "VirtualConnctedOffLine.png"));
	protected static final ImageIcon ICON_VIRT_DISCONN = new ImageIcon(TPPath.getResource("com/fenretro/images/", "VirtualDisconnected.png"));
	protected static final ImageIcon ICON_SLAVE_DISCONN = new ImageIcon(TPPath.getResource("com/fenretro/images/", "SlaveDisconnected.png"));
	protected static final ImageIcon ICON_SLAVE_CONN_ONLINE = new ImageIcon(TPPath.getResource("com/fenretro/images/", "SlaveConnectedOnLine.png"));
	protected static final ImageIcon ICON_SLAVE_CONN_OFFLINE = new ImageIcon(TPPath.getResource("com/fenretro/images/", "SlaveConnectedOffLine.png"));
	
}
