/*
 * Wraps one EDPiodev record as a file-like entry on the I/O page. The getters read the record's
 * fields live, getGroupName turns the network code into a group label, and getIcon and getHelp
 * derive display state from the slave mask bit, type, status and not-active flag. equals and
 * compareTo identify and order items by group label plus device name. The constructor fills a
 * popup menu with enable and disable items, refreshConnectDisconnectMenu decides which of them is
 * active, and onButtonEvent turns a chosen item into a DV_CNTRL system call that execCommands runs
 * on the user connection.
 */
package com.fenretro.pages.io;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.cedp.EDPiodev;
import com.fenretro.lib.network.cedp.EDPiosts;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DeviceGroupItem extends AbstractTPFile implements Comparable, TPButtonListener {

	/**
	 * Short bundle name handed to the popup menu; get() looks keys up by the full properties path
	 * instead.
	 */
	public static final String I18N_BOUNDLE = "PageIO"; 

	public static final int POS_DEVICE = 1;
	public static final int POS_SIR = 2;

	public static final String ID_DEVICE = "DEVICE";
	public static final String ID_SIR = "SIR";
	
	/**
	 * Action commands of the two menu items; onButtonEvent and refreshConnectDisconnectMenu match
	 * on these exact strings.
	 */
	private static final String ID_ENABLE = "ENABLE";
	private static final String ID_DISABLE = "DISABLE";

	/**
	 * Every getter dereferences this record, so it must be non-null before any getter, equals,
	 * compareTo or toString runs; setIODev replaces it, and later reads then see the new record.
	 */
	private EDPiodev iodev = null;
	/**
	 * Status records appended by addIOSts; getIOSts returns this same Vector, so changes made by
	 * callers show up here.
	 */
	private Vector ioStsVect = new Vector();
	
	/**
	 * This item is passed as the menu's listener, which is how picks on it reach onButtonEvent.
	 */
	private TPJPopupMenu menuDevice = new TPJPopupMenu(I18N_BOUNDLE, this);

	public DeviceGroupItem(EDPiodev iodev) {
		super();
		this.iodev = iodev;
		
		// Items are added once, in this order; their enabled state is set later by
		// refreshConnectDisconnectMenu.
		menuDevice.addItem(ID_ENABLE);
		menuDevice.addItem(ID_DISABLE);
	}
	
	public void addIOSts(EDPiosts sts) {
		ioStsVect.add(sts);
	}
	
	public Vector getIOSts() {
		return ioStsVect;
	}

	// // //       METHODS THAT COME FROM IODEV      // // //
	
	public String getGroupName() {
		// Codes 8 and 19 both map to Powerlink, and 15 and 20 both map to Powerlink2. Codes 6, 16
		// and any unlisted code fall to UNDEFINED, a label that still takes part in the equals and
		// compareTo keys.
		String grp = "";
		
		switch(getNetwork()) {
			case 1:
				grp = "Virtual";
			break;
			case 2:
				grp = "Profibus";
			break;
			case 3:
				grp = "Profibus2";
			break;
			case 4:
				grp = "DeviceNET";
			break;
			case 5:
				grp = "DeviceNET2";
			break;
			case 7:
				grp = "X20";
			break;
			case 8:
			case 19:
				grp = "Powerlink";
			break;
			case 9:
				grp = "Profinet";
			break;
			case 10:
				grp = "Profinet2";
			break;
			case 11:
				grp = "EtherNet/IP";
			break;
			case 12:
				grp = "EtherNet/IP2";
			break;
			case 13:
				grp = "CANopen";
			break;
			case 14:
				grp = "CANopen2";
				break;
			case 15:
			case 20:
				grp = "Powerlink2";
				break;
			case 17:
				grp = "EtherCAT";
				break;
			case 18:
				grp = "EtherCAT2";
				break;
			default:
				grp = "UNDEFINED";
		}	
		
		return grp;
	}
	
	/**
	 * Gates both menu items in refreshConnectDisconnectMenu; the name check ignores case.
	 */
	public boolean isConnectableOrDisconnectable() {
		// the virtual PLC device is excluded here, it can still qualify through its mask
		if (getType() == 1 && !"APPL_PLC_VIRT".equalsIgnoreCase(getName())) {
			return true;
		}
		if ((iodev.sm_Mask & 8) != 0) { // devices flagged in the mask can be enabled or disabled
			return true;
		}
		return false;
	}
	
	public boolean isSlave() {
		// Bit value 2 of sm_Mask marks a slave. getIcon tests this before type, so a slave never
		// gets the physical or virtual icons.
		return (iodev.sm_Mask & 2) != 0;
	}
	
	public Icon getIcon(int size) {
		ImageIcon icon = null;
		int notActive = getNotActive();
		int type = getType();
		int status = getStatus();
        
        if (isSlave()) { //SLAVE
			// For a slave, any nonzero notActive gives the disconnected icon; when active, only
			// status 0 or 1 selects an icon, otherwise null is returned.
			if (notActive == 0) {
				if(status == 0){
					icon = DeviceIconsDefinitions.ICON_SLAVE_CONN_OFFLINE;
				} else if(status == 1){
					icon = DeviceIconsDefinitions.ICON_SLAVE_CONN_ONLINE;
				}
			} else {
				icon = DeviceIconsDefinitions.ICON_SLAVE_DISCONN;
			}
        	
        } else { //NON SLAVE
        	// Type 0 picks the PHYS icons and type 1 the VIRT icons. Any other type, a notActive
        	// other than 0 or 1, or a status outside 0 and 1 leaves the icon null; for example,
        	// type 0, notActive 0, status 2 returns null.
        	if (notActive == 0) {
        		if (type == 0) {
        			if (status == 0) {
        				icon = DeviceIconsDefinitions.ICON_PHYS_CONN_OFFLINE;
        			} else if (status == 1) {
        				icon = DeviceIconsDefinitions.ICON_PHYS_CONN_ONLINE;
        			}
        		} else if (getType() == 1) {
        			if (status == 0) {
        				icon = DeviceIconsDefinitions.ICON_VIRT_CONN_OFFLINE;
        			} else if (status == 1) {
        				icon = DeviceIconsDefinitions.ICON_VIRT_CONN_ONLINE;
        			}
        		}
        	} else if (getNotActive() == 1) {
        		if (type == 0) {
        			icon = DeviceIconsDefinitions.ICON_PHYS_DISCONN;
        		} else if (getType() == 1) {
        			icon = DeviceIconsDefinitions.ICON_VIRT_DISCONN;
        		}
        	}
        }

		return icon;
	}

	
	// // //      SETTER AND GETTER       // // // 
	
	public void setIODev(EDPiodev iodev) {
		this.iodev = iodev;
	}

	public EDPiodev getIODev() {
		return iodev;
	}

	public String getName() {
		return iodev.sx_Name.ad_value;
	}

	public int getStatus() {
		return iodev.sl_Status;
	}

	public int getType() {
		return iodev.sl_Physical;
	}

	public int getNetwork() {
		return iodev.sl_Network;
	}

	public int getAddress() {
		return iodev.sl_Address;
	}

	public int getNumByteInput() {
		return iodev.sl_ISize;
	}

	public int getNumByteOutput() {
		return iodev.sl_OSize;
	}

	public int getApplID() {
		return iodev.sl_Appl;
	}

	public int getNotActive() {
		return iodev.sl_NotActive;
	}

	public int getErrorCode() {
		return iodev.sl_Err;
	}

	public int getIdx() {
		return iodev.sl_Index;
	}

	public String toString() {
		String ret = "";
		ret += "Group: " + getGroupName();
		ret += "\nIcon: " + getIcon(0);
		ret += "\nName: " + getName();
		ret += "\nStatus: " + getStatus();
		ret += "\nType: " + getType();
		ret += "\nNetwork: " + getNetwork();
		ret += "\nAddress: " + getAddress();
		ret += "\nNumByteInput: " + getNumByteInput();
		ret += "\nNumByteOutput: " + getNumByteOutput();
		ret += "\nApplID: " + getApplID();
		ret += "\nNotActive: " + getNotActive();
		ret += "\nErrorCode: " + getErrorCode();
		ret += "\nIp Address: " + getIPAddress();
		return ret;
	}

	public String getIPAddress() {
		// The int at index 2 of sx_Data is unpacked low byte first, and & 0xFF keeps each byte in
		// 0 to 255 even for negative ints. For example, 0x0100A8C0 yields C0, A8, 00, 01 and
		// prints as 192.168.0.1.
		int ipAddress = iodev.sx_Data.value[2].value;
		int[] ip = {0,0,0,0,};
		for(int i=0; i<4; i++) {
			ip[i] = (ipAddress >> (i*8)) & 0xFF;
		}
		return Integer.toString(ip[0]) + "." + Integer.toString(ip[1]) + "."
			+ Integer.toString(ip[2]) + "." + Integer.toString(ip[3]);
	}

	// // //       EQUALS AND COMPARES HASHCODE       // // //
	
	public boolean equals(Object obj) {
		boolean ret = false;
		// Items are equal when both name and group label match ignoring case. A null name or group
		// label on the other item makes them unequal.
		if (obj instanceof DeviceGroupItem) {
			DeviceGroupItem d = (DeviceGroupItem) obj;
			String name = d.getName();
			String group = d.getGroupName();
			if (name != null 
				&& name.equalsIgnoreCase(getName())	
				&& group != null	
				&& group.equalsIgnoreCase(getGroupName()))	
				ret = true;
		}
		return ret;			
	}
	
	public int hashCode() {
		assert false : "hashCode not designed";
		return 15537; // any arbitrary constant will do
	}
	
	public int compareTo(Object o) {
		// Items that are equal ignoring case return 0 first. Otherwise the keys "group name" are
		// compared case-sensitively, so "Profibus A" sorts before "Profibus B". A null o throws
		// here, and a non-DeviceGroupItem fails the cast below.
		if (o.equals(this))
			return 0;
		DeviceGroupItem dgi = (DeviceGroupItem)o;
		String otherKey = dgi.getGroupName() + " " +dgi.getName();
		String thisKey = getGroupName() + " "  + getName();		
		return (thisKey.compareTo(otherKey));
	}
	
	
	// // //    EMPTY IMPLEMENTATIONS JUST TO COMPLETE ABSTRACTTPFILE       // // //

	public boolean isDirectory() {
		// Fixed answers for AbstractTPFile: the item is never a directory and has no content,
		// timestamp, length or path.
		return false;
	}

	public byte[] getContent() {
		return null;
	}

	public long lastModified() {
		return 0;
	}

	public long length() {
		return 0;
	}

	public String getPath() {
		return null;
	}
	
	public String getHelp() {
		String msg = get("NAME")+": ---    "+get("TYPE")+": --- " +get("STATUS")+": ---";
		
		int type = getType();
		// The type label is looked up as TYPE_ plus the number, e.g. TYPE_1. Only type 0 gets a
		// status part, where notActive 1 takes precedence over status; a status other than 0 or 1
		// leaves the text ending at the status label.
		msg = get("NAME")+": "+getName()+"    "+get("TYPE")+": "+get("TYPE_"+type)+"    ";
		
		if (type == 0) {
        	msg += get("STATUS")+": ";
    		if (getNotActive() == 1) {
    			msg += get("NOT_ACTIVE_1");
    		} else if (getStatus() == 1) {
    			msg += get("STATUS_1");
    		} else if (getStatus() == 0) {
    			msg += get("STATUS_0");
    		}
    	}
		
		return msg;
	}
	
	public final String get(String key) {
		// Resolves the PageIO keys used by getHelp.
		return TPResourceBundle.get("com/fenretro/properties/PageIO", key);
	}

	public void onButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String ac = e.getActionCommand();
			if (ID_ENABLE.equals(ac)) {
				// The device name is quoted into the call text, and the last argument is 1 to
				// enable or 0 to disable; no confirmation message is passed.
				execCommands(new SequenceItemSysCall("E","DV_CNTRL(16, '" + getName() + "', 1)"), null);
			} else if (ID_DISABLE.equals(ac)) {
				execCommands(new SequenceItemSysCall("E","DV_CNTRL(16, '" + getName() + "', 0)"), null);
			}
		}
	}
	
	public final PageFrame execCommands(SequenceItemSysCall sequenceItemSysCall, String confirmationMessage) {
        // Builds a SequenceExecutionPage on the user connection, wraps it in a PageFrame and opens
        // that frame on the main page panel, then returns it to the caller.
        SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), sequenceItemSysCall);
        sqe.confirmationMessage = confirmationMessage;
        PageFrame pageFrame = new PageFrame(sqe, null);
        MainPanel.pagePanel.open(pageFrame, 2);
        return pageFrame;
	}
	
	public void refreshConnectDisconnectMenu() {
		// Both items are disabled when the device fails isConnectableOrDisconnectable. Otherwise
		// exactly one is enabled: ENABLE when notActive is 1 and DISABLE for any other value, so
		// the menu offers only the opposite of the current state.
		if(!isConnectableOrDisconnectable()) {
			menuDevice.setEnabled(ID_ENABLE, false);
			menuDevice.setEnabled(ID_DISABLE, false);
		} else {
			if (getNotActive() == 1) {
				menuDevice.setEnabled(ID_ENABLE, true);
				menuDevice.setEnabled(ID_DISABLE, false);
			} else {
				menuDevice.setEnabled(ID_ENABLE, false);
				menuDevice.setEnabled(ID_DISABLE, true);
			}
		}
	}
	
	public TPJPopupMenu getMenuDevice() {
		return menuDevice;
	}
}
