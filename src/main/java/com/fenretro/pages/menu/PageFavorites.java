/*
 * Lists favorite pages with two toolbar slots: slot 0 removes the first selected favorite and slot
 * 6 holds a menu exporting all favorites to an attached device. onOpen builds the export menu and
 * configures both slots, selectionChanged enables removal only for a selected non-directory, and a
 * USB listener active between onShow and onHide reloads the table and export menu on plug changes.
 */
package com.fenretro.pages.menu;

import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPUsbHandler;
import com.fenretro.lib.util.TPUsbListener;
import com.fenretro.pages.common.AbstractPageSelection;

import java.util.Vector;

public class PageFavorites extends AbstractPageSelection implements TPButtonListener {
	private static final int POS_EXPORT_USB = 6;
	private static final int POS_REMOVE_FAVS = 0;
	private static final String REMOVE_FAVS = "DEFAULT_CANCEL";
	
	/**
	 * Created in onOpen, so the USB listener and onActivate expect onOpen to have run first;
	 * before that it is null.
	 */
	private TPJPopupMenu menuExportUsb;
	
	/**
	 * Any plug or unplug reloads the table and runs createExtDeviceMenu on the export menu again.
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
		
	public PageFavorites(Vector<FileMergeItem> mergeItems) {
		super(mergeItems);
	}
	
	public void onShow() {
		super.onShow();
		TPUsbHandler.addUsbListener(usbListener);
	}
	
	/** @see com.fenretro.pages.common.AbstractPageSelection#onHide() */
	public void onHide() {
		super.onHide();
		TPUsbHandler.removeUsbListener(usbListener);
	}
	
	public void onActivate() {
		super.onActivate();
		createExtDeviceMenu(menuExportUsb);
	}
	
	public void onOpen() {
		super.onOpen();
		setIconTab(TPImageIcon.favorites);
		
		// Only event types 3 and 4 act; an "onDevice" item exports to its text plus the fixed
		// folder, e.g. "USB1" gives "USB1\TP5\FAVORITES\PAGES\MyFAVORITES\".
		menuExportUsb = new TPJPopupMenu("FrameMenu", new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				if(e.getEventType() == 3 || e.getEventType() == 4) {
					TPJMenuItem item = (TPJMenuItem) e.getSource();
					String actionCommand = item.getActionCommand();
					if(actionCommand.equalsIgnoreCase("onDevice")) 
						exportAllToUSB(item.getText()+"\\TP5\\FAVORITES\\PAGES\\MyFAVORITES\\");
				}
			}
		});
		defaultMenuData.setMenu(POS_EXPORT_USB, menuExportUsb, false);
		
		// The remove slot shows icons only and sends REMOVE_FAVS, whose value "DEFAULT_CANCEL"
		// onButtonEvent matches.
		defaultMenuData.setCommand(POS_REMOVE_FAVS, PageFavorites.REMOVE_FAVS, this);
		defaultMenuData.setTextNoI18N(POS_REMOVE_FAVS, "");
		defaultMenuData.setIconReleased(POS_REMOVE_FAVS, TPImageIcon.SKFavRem_Up);
		defaultMenuData.setIconPressed(POS_REMOVE_FAVS, TPImageIcon.SKFavRem_Down);
		defaultMenuData.setIconDisabled(POS_REMOVE_FAVS, TPImageIcon.SKFavRem_Dis);
		
		
		defaultMenuData.setTextNoI18N(POS_EXPORT_USB, "");
		defaultMenuData.setIconReleased(POS_EXPORT_USB, TPImageIcon.SKFavExp_Up);
		defaultMenuData.setIconPressed(POS_EXPORT_USB, TPImageIcon.SKFavExp_Down);
		defaultMenuData.setIconDisabled(POS_EXPORT_USB, TPImageIcon.SKFavExp_Dis);
		// Installed only after both slots are configured, so the toolbar starts in its final
		// state.
		setMenuData(defaultMenuData);
	}

	/** @see com.fenretro.pages.common.AbstractPageSelection#selectionChanged(com.fenretro.lib.components.tables.TPTable, int, int) */
	public void selectionChanged(TPTable source, int newRow, int newCol) {
		super.selectionChanged(source, newRow, newCol);
		if(source instanceof TPFileTable) {
			TPFileTable fileTable = (TPFileTable) source;
			// Needs at least one selection whose first element is not a directory; with nothing
			// selected removal is disabled.
			boolean enabled = fileTable.getSelectedFiles().size() > 0 && !fileTable.getSelectedFiles().elementAt(0).isDirectory();
			defaultMenuData.setEnabled(POS_REMOVE_FAVS, enabled);
		}
	}
	
	/** @see com.fenretro.pages.common.AbstractPageSelection#itemClicked(com.fenretro.lib.components.tables.TPTable, int, int, int)  */
	public void itemClicked(TPTable source, int row, int col, int type) {
		FrameMenu.menuItemClicked(this, source, row, col, type);
	}
	
	public void onButtonEvent(TPButtonEvent e) {
		String ac = e.getActionCommand();
		if((e.getEventType() == 3 || e.getEventType() == 4) ) {
			if(PageFavorites.REMOVE_FAVS.equals(ac)) {
				onRemoveFavorites();
			}
		}
	}
	
	private void onRemoveFavorites() {
		Vector<AbstractTPFile> selectedFiles = iconTable.getSelectedFiles();
		// A null or empty selection does nothing, and with several files selected only the first
		// is removed.
		if(selectedFiles != null && selectedFiles.size() > 0) {
			removeFavorites(selectedFiles.elementAt(0));
		}
	}
}
