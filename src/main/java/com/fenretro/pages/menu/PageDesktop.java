/*
 * Drives a file-selection page whose listing and toolbar depend on the working path. An empty path
 * lists VP2 pages, "Data/" lists data entries read over the system connection, and
 * "Display/Device/" lists IO devices while a 500 ms timer keeps reloading them. Paths under
 * "display/saved/" gain USB export and delete actions. provideFileList builds the file vector and
 * also reconfigures slots of the shared defaultMenuData, and selectionChanged then enables or
 * disables those slots for the selected file. Showing the page adds a USB listener and opens two
 * system events whose callbacks in run reload the table; hiding it removes the listener, stops the
 * timer and closes the events.
 */
package com.fenretro.pages.menu;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCustomFile;
import com.fenretro.lib.files.TPDataFile;
import com.fenretro.lib.files.TPInternalFile;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.TypeEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPUsbHandler;
import com.fenretro.lib.util.TPUsbListener;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.common.AbstractPageSelection;
import com.fenretro.pages.io.DeviceGroupItem;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;

/** The page with the desktop view (Pages, Data). */
public class PageDesktop extends AbstractPageSelection implements TPButtonListener, CEDPRunnable {
	private static Logger log = LogManager.getLogger(FrameMenu.class.getName());
	
	private static final String NAME_BUNDLE = "PageDesktop";
	
	private static final String DEFAULT_PROPERTIES = "DEFAULT_PROPERTIES";
	private static final String DEFAULT_COPY = "DEFAULT_COPY";
	private static final String TOGGLE_VIEW = "TOGGLE_VIEW";
	/**
	 * The value "DEFAULT_DELETE" is the action command that provideFileList installs and later
	 * checks for when clearing, and that onButtonEvent matches.
	 */
	private static final String DELETE_DSP = "DEFAULT_DELETE";
	
	
	protected static final String POPUP_ACTION_SET_PREDEFINED = "SET_AS_STARTUP";
	protected static final String POPUP_ACTION_REMOVE_PREDEFINED = "NOT_STARTUP";
	
	private static final String ID_COMPACT = "COMPACT";
	private static final String ID_SIRD = "Sird";
	private static final String ID_SIRE = "Sire";
	
	/**
	 * Indices of toolbar slots in defaultMenuData; slots 1 and 2 are addressed with literal
	 * indices for the device menu and the SIR menu.
	 */
	private static final int POS_ADD_FAV = 0;
	private static final int POS_DELETE_DSP = 3;
	private static final int POS_TOGGLE_VIEW = 4;
	private static final int POS_PROPERTIES = 5;
	private static final int POS_EXPORT_USB = 6;
	
	/**
	 * Stay null if registerProgramEvent skipped registration, which is why closeProgramEvent
	 * checks each before closing.
	 */
	private Event evScreenAdded = null;
	/**
	 * Each Integer serves as the event number and as the message id, and run matches incoming ids
	 * against it with equals.
	 */
	private static final Integer EV_VP2_SCREEN_ADDED = new Integer(198);
	private Event evScreenDeleted = null;
	private static final Integer EV_VP2_SCREEN_DELETED = new Integer(196);
	
	/**
	 * Any plug or unplug reloads the table and runs createExtDeviceMenu on the export menu again,
	 * so the menu follows the attached devices.
	 */
	final TPUsbListener usbListener = new TPUsbListener() {
		public void usbUnPlugged(int device) {
			refreshTable();
			createExtDeviceMenu(menuExportUsb);
		}
		public void usbPlugged(int device) {
			refreshTable();
			createExtDeviceMenu(menuExportUsb);
		}
	};
	
	private TPJPopupMenu menuExportUsb = new TPJPopupMenu(NAME_BUNDLE, new TPButtonListener() {
		public void onButtonEvent(TPButtonEvent e) {
			// Only event types 3 and 4 act; an item whose command is "onDevice" (any case) exports
			// to its text plus the fixed folder, e.g. text "USB1" gives
			// "USB1\TP5\PAGES\DISPLAY\SAVED\MyDISPLAY\".
			if(e.getEventType() == 3 || e.getEventType() == 4) {
				TPJMenuItem item = (TPJMenuItem) e.getSource();
				String actionCommand = item.getActionCommand();
				if(actionCommand.equalsIgnoreCase("onDevice")) 
					exportAllToUSB(item.getText()+"\\TP5\\PAGES\\DISPLAY\\SAVED\\MyDISPLAY\\");
			}
		}
	});
	
	private TPJPopupMenu		menuSir = new TPJPopupMenu("PageIO", this);
	private TPJPopupMenu		menuDeviceView = new TPJPopupMenu(NAME_BUNDLE, this);
	/**
	 * Static, so refreshStartupMenu always works on the menu assigned by the most recent onOpen.
	 */
	private static TPJPopupMenu setAsDefault = null;
	
	public PageDesktop(Vector<FileMergeItem> mergeItems) {
		super(mergeItems);
	}
	
	/** @see com.fenretro.pages.common.AbstractPageSelection#onShow() */
	public void onShow() {
		super.onShow();
		TPUsbHandler.addUsbListener(usbListener);
		registerProgramEvent();
	}
	
	/** @see com.fenretro.pages.common.AbstractPageSelection#onHide() */
	public void onHide() {
		super.onHide();
		TPUsbHandler.removeUsbListener(usbListener);
		// Without this the device-view timer would keep reloading the table while the page is
		// hidden.
		if(refreshTimer.isRunning()) refreshTimer.stop();
		closeProgramEvent();
	}
	
	public void onActivate() {
		super.onActivate();
		// The export menu is rebuilt on every activation so its device entries match the current
		// USB state.
		createExtDeviceMenu(menuExportUsb);
	}
	
	/** @see com.fenretro.pages.common.AbstractPageSelection#onOpen() */
	public void onOpen() {
		super.onOpen();
		
		// Rebuilt on each onOpen; just before it shows, it reads the first selected file and lets
		// refreshStartupMenu enable only the applicable startup action.
		PageDesktop.setAsDefault = new TPJPopupMenu(NAME_BUNDLE, this) {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				super.popupMenuWillBecomeVisible(e);
				
				Vector<AbstractTPFile> selectedFiles = iconTable.getSelectedFiles();
				AbstractTPFile file = selectedFiles.elementAt(0);
				refreshStartupMenu(file);
			}
		};
		PageDesktop.setAsDefault.addItem(POPUP_ACTION_SET_PREDEFINED);
		PageDesktop.setAsDefault.addItem(POPUP_ACTION_REMOVE_PREDEFINED);
		
		// The favorites slot shows icons only, runs DEFAULT_COPY when pressed and carries the
		// startup popup as its menu.
		defaultMenuData.setTextNoI18N(POS_ADD_FAV, "");
		defaultMenuData.setIconReleased(POS_ADD_FAV, TPImageIcon.SKFavAdd_Up);
		defaultMenuData.setIconPressed(POS_ADD_FAV, TPImageIcon.SKFavAdd_Down);
		defaultMenuData.setIconDisabled(POS_ADD_FAV, TPImageIcon.SKFavAdd_Dis);
		defaultMenuData.setCommand(POS_ADD_FAV, PageDesktop.DEFAULT_COPY, this);
		defaultMenuData.setMenu(POS_ADD_FAV, PageDesktop.setAsDefault, true);
		
		
		defaultMenuData.setTextNoI18N(POS_TOGGLE_VIEW, "");
		defaultMenuData.setIconReleased(POS_TOGGLE_VIEW, TPImageIcon.SKToggleView);
		defaultMenuData.setIconPressed(POS_TOGGLE_VIEW, TPImageIcon.SKToggleView_Down);
		defaultMenuData.setCommand(POS_TOGGLE_VIEW, TOGGLE_VIEW, this);
	
		defaultMenuData.setCommand(POS_PROPERTIES, DEFAULT_PROPERTIES, this);
		
		// The action commands of these items are matched in onButtonEvent to send the SIRE or SIRD
		// system call.
		menuSir.addItem(ID_SIRE);	
		menuSir.addItem(ID_SIRD);
		
		menuDeviceView.addItem(ID_COMPACT);
	
		// Installed only after every slot is configured, so the toolbar starts in its final state.
		setMenuData(defaultMenuData);
	}
	/**
	 * Started only when provideFileList lists the device folder and stopped for any other path and
	 * in onHide, so only the device view reloads every 500 ms.
	 */
	Timer refreshTimer = new Timer(500, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			refreshTable();
		}
	});
	
	/** @see com.fenretro.pages.common.AbstractPageSelection#selectionChanged(com.fenretro.lib.components.tables.TPTable, int, int) */
	public void selectionChanged(TPTable source, int newRow, int newCol) {
		super.selectionChanged(source, newRow, newCol);
		if(source instanceof TPFileTable) {
			TPFileTable fileTable = (TPFileTable) source;
			AbstractTPFile selectedFile = fileTable.getFileAt(newRow, newCol);
			if(selectedFile != null) {
				// Properties needs a real file, and delete needs a display file; copying to
				// favorites also excludes custom files and devices.
				defaultMenuData.setEnabled(POS_PROPERTIES, !selectedFile.isDirectory() && ! selectedFile.isBackDirectory());
				defaultMenuData.setEnabled(POS_DELETE_DSP, selectedFile.isDisplayFile());
				// directories, custom files and devices can not be copied
				boolean enabled = !selectedFile.isDirectory() && ! selectedFile.isBackDirectory() && !(selectedFile instanceof TPCustomFile) && !(selectedFile instanceof DeviceGroupItem);
				defaultMenuData.setEnabled(POS_ADD_FAV, enabled);
				
				// For a device, slot 1 becomes a "DEVICE" button with that device's own menu and
				// the device as command target; for any other file slot 1 is cleared, but only if
				// it holds a command.
				if(selectedFile instanceof DeviceGroupItem) {
					DeviceGroupItem item = (DeviceGroupItem) selectedFile;
					defaultMenuData.setMenu(1, item.getMenuDevice(), false);
					defaultMenuData.setTextNoI18N(1, get("PageIO", "DEVICE"));
					defaultMenuData.setCommand(1, "", item);
	
					// update the disconnect/reconnnect menu
					item.refreshConnectDisconnectMenu();
				} else {
					if(defaultMenuData.getCommand(1) != null)
						defaultMenuData.clear(1);
				}
			}
		}
	}
	
	/** @see com.fenretro.pages.common.AbstractPageSelection#itemClicked(com.fenretro.lib.components.tables.TPTable, int, int, int)  */
	public void itemClicked(TPTable source, int row, int col, int type) {
		FrameMenu.menuItemClicked(this, source, row, col, type);
	}
	
	/** @see com.fenretro.pages.common.AbstractPageSelection#provideFileList(String) */
	public Vector<AbstractTPFile> provideFileList(String path) {
		Vector<AbstractTPFile> ret = new Vector<AbstractTPFile>();
		
		// The empty and "Data/" checks are case-sensitive while the device check ignores case, so
		// "display/device/" opens the device view but "data/" matches none of the three branches.
		if(path.isEmpty()) {
			FrameMenu.loadVP2Pages(ret, false);
		} else if("Data/".compareTo(path) == 0) {
			loadDataPages(ret);
		} else if("Display/Device/".compareToIgnoreCase(path) == 0) {
			FrameMenu.loadIODevices(ret);
			if(!refreshTimer.isRunning()) refreshTimer.start();
			// Slot 2 is filled only while it has no command, so listing the device folder again
			// leaves it unchanged; it is enabled only when the system state reports SIR enabled.
			if(defaultMenuData.getCommand(2) == null || defaultMenuData.getCommand(2).equals("")) {
				defaultMenuData.setMenu(2, menuSir, false);
				defaultMenuData.setTextNoI18N(2, get("PageIO", "SIR"));
				defaultMenuData.setCommand(2, "", null);
				defaultMenuData.setEnabled(2, MainPanel.getTPSystemState().isSIREnabled());
				defaultMenuData.setMenu(POS_TOGGLE_VIEW, menuDeviceView, true);
			}
		}
			
		// Checked independently of the branches above and in lower case, so "Display/Saved/x/"
		// qualifies; otherwise the export menu and delete command are cleared only when the slots
		// still hold this page's own entries.
		if(path.toLowerCase().startsWith("display/saved/")) {
			defaultMenuData.setMenu(POS_EXPORT_USB, menuExportUsb, false);
			defaultMenuData.setIconReleased(POS_EXPORT_USB, TPImageIcon.SKFavExp_Up);
			defaultMenuData.setIconPressed(POS_EXPORT_USB, TPImageIcon.SKFavExp_Down);
			defaultMenuData.setIconDisabled(POS_EXPORT_USB, TPImageIcon.SKFavExp_Dis);
			defaultMenuData.setCommand(POS_DELETE_DSP, DELETE_DSP, this);
		} else {
			if(defaultMenuData.getMenu(POS_EXPORT_USB) != null && defaultMenuData.getMenu(POS_EXPORT_USB).equals(menuExportUsb))
				defaultMenuData.clear(POS_EXPORT_USB);
			if(defaultMenuData.getCommand(POS_DELETE_DSP) != null && defaultMenuData.getCommand(POS_DELETE_DSP).equals(DELETE_DSP))
				defaultMenuData.clear(POS_DELETE_DSP);
		}
	
		// Leaving the device folder undoes its setup: timer off, slot 2 cleared, and if the table
		// is in view mode 5 it returns to mode 1 with grouping and reloads the working path
		// filtered by "*.xml".
		if("Display/Device/".compareToIgnoreCase(path) != 0) {
			if(refreshTimer.isRunning()) refreshTimer.stop();
			if(defaultMenuData.getCommand(2) != null)
				defaultMenuData.clear(2);
			if(iconTable.getViewMode() == 5) {
				// Reset the previous view
				iconTable.setViewMode(1);
				iconTable.setGroupModeEnabled(true);
				// Reset the table
				iconTable.setInitialFolder(co, iconTable.getWorkingPath(), "*.xml", 0, mergeItems);
			}
			if(defaultMenuData.getMenu(POS_TOGGLE_VIEW) != null) {
				defaultMenuData.setMenu(POS_TOGGLE_VIEW, null, false);
			}
		}
		// For paths that match no branch, e.g. "Display/Saved/", the vector is empty and only the
		// menu state has changed.
		return ret;
	}
	
	/** Define if the popup menu of 'set predefined / not predefined' should be enabled/disabled.
	 * @param selectedFile the file to check
	 */
	private static void refreshStartupMenu(AbstractTPFile selectedFile) {
		// Both actions stay disabled unless the file is a non-directory TPInternalFile; then byte
		// equality with the startup page content enables exactly one of them, remove when equal
		// and set otherwise.
		boolean enabledSet = false;
		boolean enableRemove = false;
		
		if(!selectedFile.isDirectory() && selectedFile instanceof TPInternalFile) {
			byte[] content = selectedFile.getContent();
			if(Arrays.equals(content, MainCEDPHandler.getStartupPageFileContent())) {
				enableRemove = true;
			} else {
				enabledSet = true;
			}
		}

		setAsDefault.getItem(PageDesktop.POPUP_ACTION_SET_PREDEFINED).setEnabled(enabledSet);
		setAsDefault.getItem(PageDesktop.POPUP_ACTION_REMOVE_PREDEFINED).setEnabled(enableRemove);
	}
	
	public void onButtonEvent(TPButtonEvent e) {
		String ac = e.getActionCommand();
		// Commands in this first group run for event types 3 and 4; the startup, toggle-view and
		// copy-to-favorites commands below run only for type 3.
		if(e.getEventType() == 3 || e.getEventType() == 4) {
			if(ID_SIRD.equals(ac)) {
				execCommands(new SequenceItemSysCall("SIRD"), null);
			} else if(ID_SIRE.equals(ac)) {
				execCommands(new SequenceItemSysCall("SIRE"), null);
			} else if(ID_COMPACT.equals(ac)) {
				toggleViewDeviceMode();
			} else if(PageDesktop.DEFAULT_PROPERTIES.equals(ac)) {
				showProperties(getTable());
			} else if(PageDesktop.DELETE_DSP.equals(ac)) {
				onDeleteDsp();
			}
			if(e.getEventType() == 3) {
				
				if(PageDesktop.POPUP_ACTION_SET_PREDEFINED.equals(ac)) {
					Vector<AbstractTPFile> selectedFiles = iconTable.getSelectedFiles();
					AbstractTPFile file = selectedFiles.elementAt(0);
					setAsStartupPage(file);
				} else if(PageDesktop.POPUP_ACTION_REMOVE_PREDEFINED.equals(ac)) {
					removeStartupPage();
				} else if(PageDesktop.TOGGLE_VIEW.equals(ac)) {
					toggleViewMode();
				} else if(PageDesktop.DEFAULT_COPY.equals(ac)) {
					Vector<AbstractTPFile> selectedFiles = iconTable.getSelectedFiles();
					// Only the first selected file is copied, into "UD:/SYS/TP5/FAVORITES/PAGES/".
					addFavorites(selectedFiles.elementAt(0), "UD:/SYS/TP5/FAVORITES/PAGES/");
				}
			}
		}
	}
	
	/**
	 * Acts only on the first selected file and only if it is a display file.
	 */
	private void onDeleteDsp() {
		Vector<AbstractTPFile> selectedFiles = iconTable.getSelectedFiles();
		AbstractTPFile file = selectedFiles.elementAt(0);
		if(file.isDisplayFile()) 
			deleteFile(file);
	
	}
	
	private void deleteFile(AbstractTPFile file) {
		// The file command runs on the full path under the localized delete label, and the table
		// reloads when its frame closes, so the list reflects the result.
		execCommands(new SequenceItemFileCommand("FD/PN", file.getFullPathName(), null), get("ID_DELETE_FILE"), new PageFrameListener() {
			public void onFrameOpen(PageFrame frame) {
				// not needed
			}
	
			public void onFrameClosed(PageFrame frame) {
				refreshTable();
			}
		});	
	}
	
	
	/** Load all data pages.
	 * @param ret the vector of files to append
	 */
	private static void loadDataPages(Vector<AbstractTPFile> ret) {
		// Reads the type list page by page until getNext returns something other than an EDPlist;
		// each name yields a type entry whose metadata becomes a TPDataFile.
		MessageParameters mp = new MessageParameters();
		Controller controller = MainCEDPHandler.getSystemConnection();
		List list = MainCEDPHandler.getSystemConnection().createTypeList("*", 289);
		list.open(mp);
		try {
			EDPValue val = list.getNext(null, 10, mp);
			while(val instanceof EDPlist) { 
				EDPlist edpList = val.getList();
				for(int i = 0; i < edpList.value.length; i++) {
					TypeEntry type = controller.createTypeEntry(edpList.value[i].toString());
					EDPValue valData = type.obtainMetaData(null, mp);
					EDPmte mte = valData.getMte();
					ret.add(new TPDataFile(mte, TPImageIcon.data));
				}
				val = list.getNext(null, 10, mp);
			}
		} catch (Exception e) {
			log.severe(e.getMessage());
		}
		list.close(mp);
	}
	
	/** Register the events raised when a VP2 screen is added or deleted.*/
	private void registerProgramEvent() {
		MessageParameters mp = new MessageParameters();
		MessageParameters mpEvent = new MessageParameters();
		// Event messages are asynchronous and name this page, a CEDPRunnable, as their support
		// task; the blocking open calls use the separate mp.
		mpEvent.m_Asynchronous = true;
		mpEvent.m_SupportTask = this;
	
		if(co != null ) {
			EventParameters ep = new EventParameters();
			ep.m_MessageParameters = mpEvent;
			ep.m_Attributes = 8;
			
			mpEvent.m_Id = EV_VP2_SCREEN_ADDED;
			evScreenAdded = co.createSystemEvent(EV_VP2_SCREEN_ADDED, ep);
			evScreenAdded.open(mp);
			
			mpEvent.m_Id = EV_VP2_SCREEN_DELETED;
			evScreenDeleted = co.createSystemEvent(EV_VP2_SCREEN_DELETED, ep);
			evScreenDeleted.open(mp);
		}
	}
	
	private void closeProgramEvent() {
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		
		if(evScreenAdded != null) evScreenAdded.close(mp);
		if(evScreenDeleted != null) evScreenDeleted.close(mp);
	}
	
	/** On a VP2 screen added or deleted it refreshes the table. */
	public void run(EDPValue val, Object id) {
		// Ids that are not one of the two event Integers are ignored; both events log the same
		// message and reload the table.
		if(id != null && id instanceof Integer) {
			if(EV_VP2_SCREEN_ADDED.equals(id) || EV_VP2_SCREEN_DELETED.equals(id)) {
				getLogger().info("VP2 screen added event");
				// Reload the files
				refreshTable();
			}
		}
	}
	
	public void error(EDPValue val, Object id) {
		// Reports the id and value of any failed event message.
		log.severe("PageDesktop, evScreenAdded: CEDP error ID=" + id + " VAL=" + val.toString());
	}
}
