/*
 * Builds the three-tab menu frame (desktop, active pages, favourites) and provides shared static
 * helpers that its tab pages call. createMenuFrame runs inside the constructor's super call, so
 * the static page fields are set before the language listener is registered. gotoRoot and
 * languageChanged rely on those fields. menuItemClicked turns a clicked table entry into an opened
 * frame on MainPanel.pagePanel. loadVP2Pages and loadIODevices append entries to lists that the
 * pages then display.
 */
package com.fenretro.pages.menu;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.LanguageListener;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCustomFile;
import com.fenretro.lib.files.TPDataFile;
import com.fenretro.lib.files.sorter.FixedSorter;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.vp2.VP2TP4GBasePage;
import com.fenretro.pages.common.AbstractPageSelection;
import com.fenretro.pages.display.PageDisplay;
import com.fenretro.pages.io.DeviceGroupItem;
import com.fenretro.tp.MainPanel;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.Icon;

@SuppressWarnings("serial")
public class FrameMenu extends PageFrame implements LanguageListener {
	
	private static final String NAME_BUNDLE = "FrameMenu";

	protected static final String ID_COMPACT	= "COMPACT";
	
	protected static final String POPUP_ACTION_SET_PREDEFINED 	= "SET_AS_STARTUP";
	protected static final String POPUP_ACTION_REMOVE_PREDEFINED 	= "NOT_STARTUP";

	/**
	 * Static fields shared across instances: each call of createMenuFrame replaces them, so
	 * gotoRoot and languageChanged act on the most recently built pages.
	 */
	static AbstractPageSelection pmActive, pmDesktop, pmFavorites;

	public FrameMenu() {
		super(createMenuFrame(),"Menu",null);
		// Registering here makes languageChanged retitle the three tabs when the language changes.
		TPResourceBundle.addLanguageListener(this);
	}
		
	public static Vector<AbstractPage> createMenuFrame() {
		Vector<FileMergeItem> pageItems = new Vector<FileMergeItem>();
		pageItems.add(new FileMergeItem("","PAGES/", true));
		
		// Further page directories on several drive prefixes are merged into the same desktop
		// listing; unlike the first entry, they pass false as the flag.
		pageItems.add(new FileMergeItem("","UD:/SYS/TP5/PAGES/", false));
		pageItems.add(new FileMergeItem("","LD:/TP/TP5_CNFG/PAGES/", false));
		
		pageItems.add(new FileMergeItem("","TX:/TP5/PAGES/", false));
		pageItems.add(new FileMergeItem("","XD:/TP5/PAGES/", false));
		pageItems.add(new FileMergeItem("","XD2:/TP5/PAGES/", false));
		pageItems.add(new FileMergeItem("","XD3:/TP5/PAGES/", false));
		pageItems.add(new FileMergeItem("","XD4:/TP5/PAGES/", false));
		pageItems.add(new FileMergeItem("","XD5:/TP5/PAGES/", false));
		
		pmDesktop = new PageDesktop(pageItems);
		pmDesktop.setTitle(get("DESKTOP"));
		Vector<String> v =  new Vector<String>(Arrays.asList("home.xml", "motion.xml", "alarm.xml", "prog.xml", "ide.xml", "display", "files.xml", "data", "setup", "service","tips.xml","LUN_TP.xml"));
		// Desktop entries are ordered by a FixedSorter built from this name list, so changing the
		// names or their order changes the desktop ordering.
		pmDesktop.setSorter(new FixedSorter(0, v));
		
		Vector<FileMergeItem> activeItems = new Vector<FileMergeItem>();
		activeItems.add(new FileMergeItem("","ACTIVE/", true));
		pmActive = new PageActive(activeItems);
		pmActive.setTitle(get("ACTIVE"));

		Vector<FileMergeItem> favoritesItem = new Vector<FileMergeItem>();
		favoritesItem.add(new FileMergeItem("","UD:/SYS/TP5/FAVORITES/PAGES/", false));
		favoritesItem.add(new FileMergeItem("","TX:/TP5/FAVORITES/PAGES/", false));
		favoritesItem.add(new FileMergeItem("","XD:/TP5/FAVORITES/PAGES/", false));
		favoritesItem.add(new FileMergeItem("","XD2:/TP5/FAVORITES/PAGES/", false));
		favoritesItem.add(new FileMergeItem("","XD3:/TP5/FAVORITES/PAGES/", false));
		favoritesItem.add(new FileMergeItem("","XD4:/TP5/FAVORITES/PAGES/", false));
		favoritesItem.add(new FileMergeItem("","XD5:/TP5/FAVORITES/PAGES/", false));
		pmFavorites = new PageFavorites(favoritesItem);
		pmFavorites.setTitle(get("FAVORITES"));
		
		// Insertion order is the tab order; gotoRoot selects index 0 and expects the desktop
		// there, so the desktop must stay first.
		Vector<AbstractPage> pages = new Vector<AbstractPage>();
		pages.add(pmDesktop);
		pages.add(pmActive);
		pages.add(pmFavorites);
		
		return pages;
	}

	/**
	 * Only entries from a TPFileTable are handled. Custom files open their own frame on side 0.
	 * Data files open only when getFrameData returns a frame. Device groups act only when type is
	 * 1. Any other file is built as an XML frame and opened if that succeeds.
	 */
	protected static void menuItemClicked(AbstractPageSelection page, TPTable source, int row, int col, int type) {
		if (source instanceof TPFileTable) {
			AbstractTPFile file = ((TPFileTable)source).getFileAt(row, col);
			if (file instanceof TPCustomFile) {
				MainPanel.pagePanel.open(((TPCustomFile) file).getFrame(),0);
			} else if (file instanceof TPDataFile) {
				PageFrame data = MainPanel.pagePanel.getFrameData((TPDataFile)file, true);
				if (data != null) {
					MainPanel.pagePanel.open(data,data.getSide());					
				}
			} else if (file instanceof DeviceGroupItem) {
				if (type == 1) {
					DeviceGroupItem dgi = (DeviceGroupItem) file;
					// The name check ignores case, so "plc_safelogic" also opens the frame built
					// from the bundled SAFELOGIC/PLC_SAFELOGIC.dsp.xml.
					if("PLC_SAFELOGIC".equalsIgnoreCase(dgi.getName())){
						AbstractTPFile intf = MainPanel.zip.getFile("SAFELOGIC/", "PLC_SAFELOGIC.dsp.xml");
						PageFrame frame = PageFrame.createFrameXML(intf,"",file.getIcon(1));
						MainPanel.pagePanel.open(frame, frame.getSide());
					} else {
						// Other devices reuse the single display frame, whose first page must be a
						// PageDisplay; the device is loaded into it before the frame is opened.
						PageFrame frame = MainPanel.pagePanel.getFrameDisplay();
						PageDisplay pageDisplay = (PageDisplay) frame.getPageAt(0);
						pageDisplay.loadDevice(dgi,true);
						MainPanel.pagePanel.open(frame,frame.getSide());
					}
				}	
			} else {
				PageFrame frame = PageFrame.createFrameXML(file,"",file.getIcon(1));
				if (frame != null) {
					MainPanel.pagePanel.open(frame,frame.getSide());
				}
			}
		}
	}
	
	public void gotoRoot() {
		// The tab is switched first, then the desktop page is returned to its root.
		tabbedPane.setSelectedIndex(0);
		pmDesktop.gotoRoot();
	}
	
	/**
	 * Appends to ret without clearing it, one TPCustomFile per VP2 frame; the first page of every
	 * frame must be a VP2TP4GBasePage. Setup pages are skipped unless showSetupPages is true.
	 */
	public static void loadVP2Pages(Vector<AbstractTPFile> ret, boolean showSetupPages) {
		for (PageFrame frame:MainPanel.pagePanel.getVP2Pages()) {
			VP2TP4GBasePage page = (VP2TP4GBasePage) frame.getPageAt(0);
			if (page.isSetup() && !showSetupPages) {
				continue;
			}
			String name = page.getScreenData().name;
			Icon icon = page.getScreenData().icon;
			// Example: a screen named "cl_ui" with no icon is listed as "Appl" with
			// TPImageIcon.iconAppl and help text "VP2 - Appl"; a screen that has an icon keeps it.
			if ("CL_UI".equalsIgnoreCase(name)) {
				name = "Appl";
				if (icon == null) {
					icon = TPImageIcon.iconAppl;
				}
			}
			TPCustomFile vp2CustomFile = new TPCustomFile(page.getPageFrame(),name,icon); 
			vp2CustomFile.setHelp("VP2 - " + name); 
			ret.add(vp2CustomFile);
		}
	}
	
	
	/**
	 * Reads $NUM_IO_DEV over the system connection and adds nothing when there is no connection or
	 * the value's type code is not 1. Every element already in data must be a DeviceGroupItem.
	 */
	public static void loadIODevices(Vector<AbstractTPFile> data) {
		Controller co = MainCEDPHandler.getSystemConnection();
		MessageParameters mp = new MessageParameters();
		if (co != null) {
			EDPValue val = co.createVariableEntry("$NUM_IO_DEV").obtainValue(null, mp);
			if (val.m_Type == 1) {
				EDPint numIODev = val.getInt();	
				// The label lets the refresh branch skip straight to the next device index.
				l1:for (int i=0;i<numIODev.value;i++){
					// The array is indexed from 1: with three devices, $IO_DEV[1], [2] and [3] are
					// read. Only entries with type code 15 are used.
					EDPValue v  =co.createVariableEntry("$IO_DEV").createArrayEntry(i+1).obtainValue(null, mp);
					if (val.getStatus() == null) {
						if (v.m_Type == 15) {
							DeviceGroupItem newItem = new DeviceGroupItem(v.getIodev());
							// a device already in the list is only refreshed, never added again
							if (data.contains(newItem)) {
								for (int k=0;k < data.size();k++) {
									DeviceGroupItem d = (DeviceGroupItem) data.elementAt(k);
									// The stored device data is replaced only when it differs from
									// the new data; the first matching entry is updated.
									if (d.equals(newItem) && !CEDPUtilities.equals(d.getIODev(),v.getIodev())) {
										d.setIODev(v.getIodev());
										break;
									}
								}
								continue l1;
							}
														
							// devices with mask bit 0x20 set are not listed
							boolean managedDevice = (v.getIodev().sm_Mask & 0x20) == 0;
							// A new device is listed only if its name is not "GIGO" (in any case),
							// it is managed, and it has a positive input or output size.
							if (!"GIGO".equalsIgnoreCase(v.getIodev().sx_Name.ad_value) 
								&& managedDevice 
								&& (v.getIodev().sl_ISize > 0 || v.getIodev().sl_OSize > 0)) {
								DeviceGroupItem item = new DeviceGroupItem(v.getIodev());
								data.add(item);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Looks up the key in the FrameMenu properties bundle for the current language.
	 */
	public static final String get(String key) {
		return TPResourceBundle.get("com/fenretro/properties/FrameMenu", key);
	}
	
	@Override
	public void languageChanged() {
		pmDesktop.setTitle(get("DESKTOP"));
		pmActive.setTitle(get("ACTIVE"));
		pmFavorites.setTitle(get("FAVORITES"));
	}
	
}
