/*
 * Implements a file-manager page: a TPFileTable in a scroll pane with a label above it showing the
 * current folder, driven by five softkey popup menus (Disk, Edit, File, View, Details).
 * onButtonEvent turns each menu action into a handler; most handlers read the table selection,
 * optionally ask for input in a dialog, then hand SequenceItem commands to execCommands and
 * refresh the table when the execution frame closes. Several fields are shared across handlers:
 * strCurrentDevice is prefixed to the table's working path to form every full folder path,
 * copiedFiles and cutAction carry the clipboard from Cut/Copy to Paste, and
 * historyDevice/historyPath remember the previous location for the device menu. onOpen seeds the
 * table, onShow registers listeners and rebuilds all menus, popupMenuWillBecomeVisible enables
 * items against the current selection, and USB unplug or logout move the view back to UD:/.
 */
package com.fenretro.pages.file;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJMenu;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPFileTableListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPPath;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPUsbHandler;
import com.fenretro.lib.util.TPUsbListener;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCreate;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageInputFileName;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.commondialog.PageSelectionValue;
import com.fenretro.pages.properties.PageProperties;
import com.fenretro.pages.setup.backup.CRCBackupConfig;
import com.fenretro.pages.texteditor.PageTextEditor;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PageFile extends AbstractPage implements TPTableListener, TPFileTableListener, TPButtonListener, PopupMenuListener, TPUsbListener {
	
	/**
	 * Resource bundle name given to defaultMenuData and to every popup menu built in setSofkeys.
	 */
	private final static String NAME_BUNDLE = "PageFile";
	
	/**
	 * The ID_ constants serve both as menu identifiers and as the action commands compared in
	 * onButtonEvent; those without ACT_ in the name identify softkeys or submenus rather than
	 * actions.
	 */
	private final static String ID_DISK                 = "DEFAULT_DISK";
	private final static String ID_DISK_NEW 			= "DEFAULT_NEW";
	private final static String ID_ACT_DISK_NEW_FILE    = "NEW_FILE";
	private final static String ID_ACT_DISK_NEW_FOLDER  = "NEW_FOLDER";
	private final static String ID_ACT_DISK_NEW_ZIP     = "NEW_ZIP";
	private final static String ID_ACT_DISK_BACKUP      = "BACKUP";
	private final static String ID_DISK_BACKUP_SAVESET  = "BACKUP_SAVESET";
	private final static String ID_ACT_DISK_RESTORE     = "RESTORE";
	private final static String ID_DISK_RESTORE_SAVESET = "RESTORE_SAVESET";
	private final static String ID_DISK_DEVICE_CHANGE   = "DEFAULT_CHANGE_DEVICE";
	private final static String ID_ACT_DISK_DEVICE_PROPS = "DEVICE_PROPERTIES";
	private final static String ID_ACT_DISK_TRASH_BIN = "TRASH_BIN";
	private final static String ID_ACT_DISK_SEARCH_FILE = "SEARCH_FILE";
	
	private final static String ID_EDIT                 = "DEFAULT_EDIT";
	private final static String ID_ACT_EDIT_CANCEL      = "DEFAULT_CANCEL";
	private final static String ID_ACT_EDIT_SELALL      = "SELECT_ALL";
	private final static String ID_ACT_EDIT_DESEL       = "DESELECT";
	private final static String ID_ACT_EDIT_INVERT_SEL  = "INVERT_SEL";
	private final static String ID_ACT_EDIT_SEL_CRITERIA= "SECTION_CRITERIA";
	private final static String ID_ACT_EDIT_CUT         = "CUT";
	private final static String ID_ACT_EDIT_COPY        = "COPY";
	private final static String ID_ACT_EDIT_PASTE       = "PASTE";

	private final static String ID_FILE                 = "DEFAULT_FILE";
	private final static String ID_ACT_FILE_OPEN        = "OPEN";
	private final static String ID_FILE_SEND_TO         = "FILE_SEND_TO";
	private final static String ID_ACT_FILE_RENAME      = "RENAME";
	private final static String ID_ACT_FILE_DELETE      = "DELETE";
	private final static String ID_ACT_FILE_DELETE_PERM = "DELETE_PERM";
	private final static String ID_ACT_FILE_TRANSLATE   = "TRANSLATE";
	private final static String ID_ACT_FILE_COMPRESS    = "COMPRESS";
	private final static String ID_ACT_FILE_EXTRACT     = "FILE_EXTRACT";
	private final static String ID_ACT_FILE_PG          = "FILE_PG";
	private final static String ID_ACT_FILE_INSTALL = "INSTALL";

	private final static String ID_VIEW                 = "VIEW";
	private final static String ID_ACT_VIEW_REFRESH     = "REFRESH";
	private final static String ID_VIEW_MODE 			= "MODE";
	private final static String ID_ACT_VIEW_MODE_SMALL_ICONS = "MODE_SMALL_ICONS";
	private final static String ID_ACT_VIEW_MODE_BIG_ICONS	 = "MODE_BIG_ICONS";
	private final static String ID_ACT_VIEW_MODE_DETAILS = "MODE_DETAILS";
	private final static String ID_VIEW_SORT_BY		    = "SORT_BY";
	private final static String ID_ACT_VIEW_SORT_BY_NAME    = "SORT_BY_NAME";
	private final static String ID_ACT_VIEW_SORT_BY_DATE    = "SORT_BY_DATE";
	private final static String ID_ACT_VIEW_SORT_BY_TYPE    = "SORT_BY_TYPE";
	private final static String ID_ACT_VIEW_SORT_BY_SIZE    = "SORT_BY_SIZE";

	private final static String ID_DETAILS              = "DEFAULT_DETAILS";
	private final static String ID_DETAILS_ATTRIBUTES   = "ATTRIBUTES";
	private final static String ID_ACT_DETAILS_ATTRIBUTES_HIDDEN   = "ATTR_HIDDEN";
	private final static String ID_ACT_DETAILS_ATTRIBUTES_READONLY = "ATTR_READONY";
	private final static String ID_ACT_DETAILS_ATTRIBUTES_SYSTEM   = "ATTR_SYSTEM";
	private final static String ID_ACT_DETAILS_PROPERTIES = "PROPERTIES";

	/**
	 * Device prefix placed in front of tpFileTable.getWorkingPath() to build full folder paths; it
	 * starts as "UD:/" and is reassigned only in onDevice.
	 */
	private String strCurrentDevice = "UD:/";
	
    /**
     * Clipboard filled by onEditCut and onEditCopy; null means there is nothing to paste, which is
     * the only test the Edit menu uses to enable Paste. Paste sets it back to null when its
     * execution frame closes.
     */
    private Vector<AbstractTPFile> copiedFiles = null;
    /**
     * This flag belongs to each PageFile instance, like copiedFiles.
     */
    private boolean cutAction = false;
	/** Creates new form PageFile */
	public PageFile() {
		// tpFileTable is created inside initComponents, so this call must come before any use of
		// the table, including the setViewMode call below.
		initComponents();
		// Mode 2 is the value setCheckView ties to the Details item, so that item starts out
		// checked.
		tpFileTable.setViewMode(2);
	}
    
	
	/**
	 * folderChanged scrolls this pane back to the top whenever the folder changes.
	 */
	private JScrollPane scrollPane;
	private TPFileTable tpFileTable;
	private JLabel workingDirectory;
	
    /**
     * Builds the layout: the table fills the centre inside the scroll pane, and the label at the
     * top shows the current folder in a font 4 points larger than the default.
     */
    private void initComponents()
	{
		scrollPane = new JScrollPane();
		tpFileTable = new TPFileTable();
		workingDirectory = new JLabel();

		setLayout(new BorderLayout());

		// The selection is limited to one contiguous block of rows.
		tpFileTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		tpFileTable.setIntercellSpacing(new Dimension(0, 0));
		scrollPane.setViewportView(tpFileTable);

		add(scrollPane, BorderLayout.CENTER);

		// Placeholder text; onOpen replaces it with the real folder path.
		workingDirectory.setText("--");
		workingDirectory.setPreferredSize(new Dimension(10, 30));
		workingDirectory.setFont(workingDirectory.getFont().deriveFont(workingDirectory.getFont().getSize() + 4.0F));

		add(workingDirectory, BorderLayout.NORTH);

		
	}
	
	/**
	 * Loads the table with a single merge item for the current device, starting at the default
	 * user path with the "*" filter, then shows the resulting device plus working path, passed
	 * through TPCEDPFile.convertPath, in the label.
	 */
	@Override
	public void onOpen() {
		Vector<FileMergeItem> initFileItems = new Vector<FileMergeItem>();
		initFileItems.add(new FileMergeItem("", strCurrentDevice, false)); // UD
		tpFileTable.setInitialFolder(MainCEDPHandler.getSystemConnection(), TPPath.getDefaultUserPath(), "*", 0, initFileItems);
		
		workingDirectory.setText(TPCEDPFile.convertPath(strCurrentDevice + tpFileTable.getWorkingPath()));
	}
	
	/**
	 * setSofkeys builds new popup menu objects on each call, so every time the page is shown its
	 * menus and the Send To, backup, restore and device lists are rebuilt.
	 */
	@Override
	public void onShow() {
		tpFileTable.addTableListener(this);
		tpFileTable.addFileTableListener(this);
		setSofkeys();
		// Registering here lets usbUnPlugged move the view off a device that has been removed.
		TPUsbHandler.addUsbListener(this);
	}

	/**
	 * Unregisters the table listener and the USB listener that onShow added.
	 */
	@Override
	public void onHide() {
		tpFileTable.removeTableListener(this);
		TPUsbHandler.removeUsbListener(this);
	}
	
	/**
	 * Menu fields are replaced on each setSofkeys call; popupMenuWillBecomeVisible tells the menus
	 * apart by comparing the event source to these references.
	 */
	private TPJMenu menuSendTo = null;
	private TPJPopupMenu menuDisk = null;
	private TPJPopupMenu menuEdit = null;
	private TPJPopupMenu menuFile = null;
	private TPJPopupMenu menuView = null;
	private TPJPopupMenu menuDetails = null;
	/**
	 * Kept so the device submenu can be rebuilt each time the Disk menu opens.
	 */
	private TPJMenu deviceChange = null;

	/**
	 * Location before the last onDevice call, stored already converted; createDeviceMenu shows it
	 * as the last device item, and choosing that item switches back to it.
	 */
	private String historyDevice = TPCEDPFile.convertPath("UD:/");
	private String historyPath = TPCEDPFile.convertPath("usr\\");
	/**
	 * Menu called on softkey
	 */
	private void setSofkeys() {
		// Binds the five top-level commands to softkey slots 0, 1, 2, 5 and 6; the popup menus
		// built below are attached to the same slots.
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_DISK, this);
		defaultMenuData.setCommand(1, ID_EDIT, this);
		defaultMenuData.setCommand(2, ID_FILE, this);
		defaultMenuData.setCommand(5, ID_VIEW, this);
		defaultMenuData.setCommand(6, ID_DETAILS, this);

		//
		// Disk Menu
		//
		menuDisk = new TPJPopupMenu(NAME_BUNDLE, this);
		TPJMenu diskNew = menuDisk.addMenu(ID_DISK_NEW);
		diskNew.addItem(ID_ACT_DISK_NEW_FILE);
		diskNew.addItem(ID_ACT_DISK_NEW_FOLDER);
		diskNew.addItem(ID_ACT_DISK_NEW_ZIP);

		menuDisk.addItem(ID_ACT_DISK_BACKUP);
		// Each configured backup becomes an item with action command "onBackup", and its text
		// later arrives as the save-set name in onBackup.
		TPJMenu backupSaveSet = menuDisk.addMenu(ID_DISK_BACKUP_SAVESET);
		backupSaveSet = createBackupMenu(backupSaveSet);

		menuDisk.addItem(ID_ACT_DISK_RESTORE);
		TPJMenu restoreSaveSet = menuDisk.addMenu(ID_DISK_RESTORE_SAVESET);
		restoreSaveSet = createRestoreMenu(restoreSaveSet);
		
		// Filled here and refilled on every Disk menu popup, so devices attached later still
		// appear.
		deviceChange = menuDisk.addMenu(ID_DISK_DEVICE_CHANGE);
		deviceChange = createDeviceMenu(deviceChange);
		
		menuDisk.addItem(ID_ACT_DISK_DEVICE_PROPS);
		menuDisk.addItem(ID_ACT_DISK_TRASH_BIN);
		menuDisk.addItem(ID_ACT_DISK_SEARCH_FILE);

		// The page listens for each menu becoming visible so it can enable or rebuild items
		// against the current selection.
		menuDisk.addPopupMenuListener(this);
		defaultMenuData.setMenu(0, menuDisk, false);

		//
		// Edit Menu
		//
		menuEdit = new TPJPopupMenu(NAME_BUNDLE, this);
		menuEdit.addItem(ID_ACT_EDIT_SELALL);
		menuEdit.addItem(ID_ACT_EDIT_DESEL);
		menuEdit.addItem(ID_ACT_EDIT_INVERT_SEL);
		menuEdit.addItem(ID_ACT_EDIT_SEL_CRITERIA);
		menuEdit.addItem(ID_ACT_EDIT_CUT);
		menuEdit.addItem(ID_ACT_EDIT_COPY);
		menuEdit.addItem(ID_ACT_EDIT_PASTE);

		menuEdit.addPopupMenuListener(this);
		defaultMenuData.setMenu(1, menuEdit, false);
		
		//
		// File Menu
		//
		menuFile = new TPJPopupMenu(NAME_BUNDLE, this);
		menuFile.addItem(ID_ACT_FILE_OPEN);
		// Left empty here; createSendToMenu fills it each time the File menu is about to show.
		menuSendTo = menuFile.addMenu(ID_FILE_SEND_TO);
		menuFile.addItem(ID_ACT_FILE_RENAME);
		menuFile.addItem(ID_ACT_FILE_DELETE);
		menuFile.addItem(ID_ACT_FILE_DELETE_PERM);
		menuFile.addItem(ID_ACT_FILE_TRANSLATE);
		menuFile.addItem(ID_ACT_FILE_COMPRESS);

		menuFile.addItem(ID_ACT_FILE_EXTRACT);
		menuFile.addItem(ID_ACT_FILE_PG);
		menuFile.addItem(ID_ACT_FILE_INSTALL);
		menuFile.addPopupMenuListener(this);
		defaultMenuData.setMenu(2, menuFile, false);

		//
		// View Menu
		//
		menuView = new TPJPopupMenu(NAME_BUNDLE, this);
		menuView.addItem(ID_ACT_VIEW_REFRESH);
		// modalità visualizzazione
		TPJMenu viewMode = menuView.addMenu(ID_VIEW_MODE);
		viewMode.addItem(ID_ACT_VIEW_MODE_BIG_ICONS);
		viewMode.addItem(ID_ACT_VIEW_MODE_DETAILS);
		
		TPJMenu viewsortby = menuView.addMenu(ID_VIEW_SORT_BY);
		viewsortby.addItem(ID_ACT_VIEW_SORT_BY_NAME);
		viewsortby.addItem(ID_ACT_VIEW_SORT_BY_DATE);
		viewsortby.addItem(ID_ACT_VIEW_SORT_BY_TYPE);
		viewsortby.addItem(ID_ACT_VIEW_SORT_BY_SIZE);
		
		menuView.addPopupMenuListener(this);
		defaultMenuData.setMenu(5, menuView, false);
		// Sets the initial check marks from the table's current view mode and sort type; sort
		// checks are refreshed again every time the View menu opens.
		setCheckView();
		setCheckSort();
		
		//
		// Details menu
		//
		menuDetails = new TPJPopupMenu(NAME_BUNDLE, this);
		// The attribute items are enabled and checked by setCheckAttributes when the Details
		// softkey itself is pressed.
		TPJMenu detailsAttr = menuDetails.addMenu(ID_DETAILS_ATTRIBUTES);
		detailsAttr.addItem(ID_ACT_DETAILS_ATTRIBUTES_HIDDEN);
		detailsAttr.addItem(ID_ACT_DETAILS_ATTRIBUTES_READONLY);
		detailsAttr.addItem(ID_ACT_DETAILS_ATTRIBUTES_SYSTEM);
		menuDetails.addItem(ID_ACT_DETAILS_PROPERTIES);
		menuDetails.addPopupMenuListener(this);
		defaultMenuData.setMenu(6, menuDetails, false);
	}

	/**
	 * Only event types 3 and 4 are acted on; any other type is ignored. Fixed action IDs are
	 * matched first with case-sensitive equals. Anything unmatched falls to the last branch, where
	 * the item's own action command (compared ignoring case) selects the handler and the item text
	 * carries the argument, such as a save-set name or a device.
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String ac = e.getActionCommand();
			getLogger().fine("Softkey pressed: " + ac);

			if (ac.equals(ID_ACT_DISK_NEW_FILE)) {
				onDiskNewFile();
			} else if (ac.equals(ID_ACT_DISK_NEW_FOLDER)) {
				onDiskNewFolder();
			} else if (ac.equals(ID_ACT_DISK_NEW_ZIP)) {
				onDiskNewZip();
			} else if (ac.equals(ID_ACT_DISK_BACKUP)) {
				onDiskBackupAdvanced();
			} else if (ac.equals(ID_ACT_DISK_RESTORE)) {
				onDiskRestoreAdvanced();
			} else if (ac.equals(ID_ACT_DISK_DEVICE_PROPS)) {
				onDiskProperties();
				
			} else if(ac.equals(ID_ACT_DISK_TRASH_BIN)){
				onDiskTrashBin();
				
			} else if(ac.equals(ID_ACT_DISK_SEARCH_FILE)){
				onMenuSearchFile();
			} else if (ac.equals(ID_ACT_EDIT_SELALL)) {
				onEditSelectAll();
			} else if (ac.equals(ID_ACT_EDIT_DESEL)) {
				onEditDeselect();
			} else if (ac.equals(ID_ACT_EDIT_INVERT_SEL)) {
				onEditInvertSelection();
			} else if (ac.equals(ID_ACT_EDIT_SEL_CRITERIA)) {
				onEditSelectCriteria();
			} else if (ac.equals(ID_ACT_EDIT_CUT)) {
				onEditCut();
			} else if (ac.equals(ID_ACT_EDIT_COPY)) {
				onEditCopy();
			} else if (ac.equals(ID_ACT_EDIT_PASTE)) {
				onEditPaste();
			} else if (ac.equals(ID_ACT_EDIT_CANCEL)) {
				onEditCancel();
			} else if (ac.equals(ID_ACT_FILE_OPEN)) {
				onFileOpen();
			} else if (ac.equals(ID_ACT_FILE_RENAME)) {
				onFileRename();
			} else if (ac.equals(ID_ACT_FILE_DELETE)) {
				onFileDelete();
			} else if (ac.equals(ID_ACT_FILE_DELETE_PERM)) {
				onFileDeletePermanent();
			} else if (ac.equals(ID_ACT_FILE_TRANSLATE)) {
				onFileTranslate();
			} else if (ac.equals(ID_ACT_FILE_COMPRESS)) {
				onFileCompress();
			} else if (ac.equals(ID_ACT_FILE_EXTRACT)) {
				onFileExtract();
			} else if (ac.equals(ID_ACT_FILE_PG)) {
				onFilePG();
			} else if (ac.equals(ID_ACT_FILE_INSTALL)) {
				onFileInstall();
			} else if (ac.equals(ID_ACT_DETAILS_ATTRIBUTES_HIDDEN)) {
				onDetailsAttribHidden();
			} else if (ac.equals(ID_ACT_DETAILS_ATTRIBUTES_READONLY)) {
				onDetailsAttribReadOnly();
			} else if (ac.equals(ID_ACT_DETAILS_ATTRIBUTES_SYSTEM)) {
				onDetailsAttribSystem();
			} else if (ac.equals(ID_ACT_DETAILS_PROPERTIES)) {
				onDetailsProperties();
			} else if (ac.equals(ID_ACT_VIEW_MODE_SMALL_ICONS)) {
				onViewSmallIcons();
			} else if (ac.equals(ID_ACT_VIEW_MODE_BIG_ICONS)) {
				onViewBigIcons();
			} else if (ac.equals(ID_ACT_VIEW_MODE_DETAILS)) {
				onViewDetailsIcons();
			} else if (ac.equals(ID_ACT_VIEW_REFRESH)) {
				onViewRefresh();
			} else if (ac.equals(ID_ACT_VIEW_SORT_BY_NAME)) {
				// Sort actions go straight to the table; their check marks are updated the next
				// time the View menu opens, through setCheckSort.
				tpFileTable.onViewSortByName();
			} else if (ac.equals(ID_ACT_VIEW_SORT_BY_DATE)) {
				tpFileTable.onViewSortByDate();
			} else if (ac.equals(ID_ACT_VIEW_SORT_BY_TYPE)) {
				tpFileTable.onViewSortByType();
			} else if (ac.equals(ID_ACT_VIEW_SORT_BY_SIZE)) {
				tpFileTable.onViewSortBySize();
			} else if(ac.equals(ID_DETAILS)){
				//set properties
				setCheckAttributes(tpFileTable.getSelectedFiles());
			} else {
				// Items built at run time by createSendToMenu, createBackupMenu, createRestoreMenu
				// and createDeviceMenu land here; their text is not one of the fixed IDs.
				if (e.getSource() instanceof TPJMenuItem) {
					TPJMenuItem item = (TPJMenuItem) e.getSource();
					String actionCommand = item.getActionCommand();

					if (actionCommand.equalsIgnoreCase("onSendTo")) {
						getLogger().fine("onSendTo");
						onSendTo(item.getText());
					} else if (actionCommand.equalsIgnoreCase("onBackup")) {
						getLogger().fine("onBackup");
						onBackup(item.getText());
					} else if (actionCommand.equalsIgnoreCase("onRestore")) {
						getLogger().fine("onRestore");
						onRestore(item.getText());
					} else if (actionCommand.equalsIgnoreCase("onDevice")) {
						getLogger().fine("onDevice");
						// A backslash is appended so the device item text becomes a root path, and
						// the empty second argument starts at that root. The history item already
						// holds a converted device and a separate path.
						onDevice(item.getText() + "\\", "");
					} else if (actionCommand.equalsIgnoreCase("onHistoryDevice")) {
						getLogger().fine("onHistoryDevice");
						onDevice(historyDevice, historyPath);
					}
				}
			}
		}
	}

	/**
	 * Accepts only a single selection and sends "FUI" with the file's path plus its name without
	 * the extension. Any other selection count shows a message.
	 */
	private void onFileInstall() {
		if (tpFileTable.getSelectedFiles().size() == 1) {
			AbstractTPFile file = tpFileTable.getSelectedFiles().elementAt(0);
			SequenceItemFileCommand sifc = new SequenceItemFileCommand("FUI", file.getPath() + file.getNameNoExtension(), null);
			execCommands(sifc, null);
		} else {
			showMessage(get("OP_MULTIPLE_SELECTION_NOT_ALLOWED"), 4);
		}	
	}

	private void onEditCancel() {
	}

	/**
	 * Stores the selection and marks those rows as cut in the table; cutAction makes the next
	 * paste queue a delete after each copy.
	 */
	private void onEditCut() {
		copiedFiles = tpFileTable.getSelectedFiles();
		tpFileTable.setCuttedFiles(copiedFiles);
		cutAction = true;
	}

	/**
	 * Clears any cut marking so rows cut earlier show normally again.
	 */
	private void onEditCopy() {
		copiedFiles = tpFileTable.getSelectedFiles();	
		tpFileTable.setCuttedFiles(null);
		cutAction = false;
	}

	/**
	 * Handles three cases, chosen by comparing the current folder with the first copied file's
	 * folder. A cut into the same folder is refused with a message. A single copy into the same
	 * folder asks for a new name. Every other case copies each file into the current folder under
	 * its own name. Because the files come from one table folder, the first file's path stands for
	 * all of them.
	 */
	private void onEditPaste() {
		if (copiedFiles != null && copiedFiles.size() > 0) {
			String currentFolder = strCurrentDevice + tpFileTable.getWorkingPath();
			boolean pathEq = AbstractTPFile.comparePaths(currentFolder, ((TPCEDPFile) copiedFiles.elementAt(0)).getPath());
			if(cutAction && pathEq){
				showMessage(get("DEST_EQU_SOURCE"), 1);
				
			}else if (copiedFiles.size() == 1 && !cutAction && pathEq) {
				PageInputString page = new PageInputString();
				page.setMessage(get("OP_FILE_NAME"));
				page.setAutomaticEdit(true);
				showDialog(page, new PageFrameListener() {
					@Override
					public void onFrameOpen(PageFrame frame) {}

					@Override
					public void onFrameClosed(PageFrame frame) {
						PageInputString pageInput = (PageInputString) frame.getPageAt(0);
						if (pageInput.getExitCode() == 104) {
							if (pageInput.getValue() != null && pageInput.getValue().length() > 0) {
								SequenceItemFileCommand sifc = new SequenceItemFileCommand("FC", copiedFiles.elementAt(0),
										copiedFiles.elementAt(0).getPath() + pageInput.getValue());
								// execute copy
								PageFrame pf = execCommands(sifc, null);
								pf.addFrameListener(new PageFrameListener() {
									@Override
									public void onFrameOpen(PageFrame f) {}

									@Override
									public void onFrameClosed(PageFrame f) {
										copiedFiles = null;
										tpFileTable.refresh();
									}
								});
							} else {
								showMessage(get("OP_FILE_NEW_FILE_FILENAME_INVALID"), 4);
							}
						}
					}
				});
			} else {
				// destination path is different of source path
				int numElements = cutAction ? copiedFiles.size() * 2 : copiedFiles.size();
				int numFiles = copiedFiles.size();
				int seqIndex = 0;
				// Holds one "FC/O" item per file, plus one "FD" item per file when cutting. For
				// example, cutting 3 files gives 6 items ordered FC/O f1, FD f1, FC/O f2, FD f2,
				// FC/O f3, FD f3, while copying them gives 3 items.
				SequenceItemFileCommand[] sifc = new SequenceItemFileCommand[numElements];
				String destinationPath = null;

				for (int i = 0; i < numFiles; i++) {
					TPCEDPFile f = (TPCEDPFile) copiedFiles.elementAt(i);
					// the name of destination file is the same of the source file
					destinationPath = currentFolder;
					if (destinationPath.charAt(destinationPath.length() - 1) != '/') {
						destinationPath = destinationPath + AbstractTPFile.separator;
					}
					destinationPath = destinationPath + f.getName();
					destinationPath = destinationPath.replace('/', '\\');
					sifc[seqIndex] = new SequenceItemFileCommand("FC/O", f, destinationPath);
					seqIndex++;
					// The delete is queued right after its own copy, so each source is removed
					// only after the command that copies it.
					if (cutAction) {
						sifc[seqIndex] = new SequenceItemFileCommand("FD", f, null);
						seqIndex++;
					}
				}
				// execute copy
				PageFrame pf = execCommands(sifc, null);
				// The clipboard is emptied only when the whole sequence frame closes, for a plain
				// copy as well as a cut.
				pf.addFrameListener(new PageFrameListener() {
					@Override
					public void onFrameOpen(PageFrame f) {}

					@Override
					public void onFrameClosed(PageFrame f) {
						copiedFiles = null;
						tpFileTable.refresh();
					}
				});
			}
			// Runs at the end of every paste attempt, before any dialog or execution finishes.
			// After a same-folder cut is refused, copiedFiles is still set while cutAction is
			// false, so a second paste treats those files as a copy.
			cutAction = false;
			tpFileTable.setCuttedFiles(null);
		}
	}

	private void onEditSelectAll() {
		tpFileTable.selectAll();
	}

	private void onEditDeselect() {
		// Clears the selection across the whole row range, from 0 to the last row.
		tpFileTable.removeRowSelectionInterval(0, tpFileTable.getRowCount() - 1);
	}

	/**
	 * Records the selected rows, selects everything, then removes each row that was selected
	 * before; the nested loop costs rows times selected rows. For example, with five rows and rows
	 * 3 and 4 selected, rows 0 to 2 end up selected.
	 */
	private void onEditInvertSelection() {
		int[] selectedIndexs = tpFileTable.getSelectedRows();
		tpFileTable.selectAll();
		for (int i = 0; i < tpFileTable.getRowCount(); i++) {
			for (int y = 0; y < selectedIndexs.length; y++) {
				if (selectedIndexs[y] == i) {
					tpFileTable.removeRowSelectionInterval(i, i);
					break;
				}
			}
		}
	}

	/**
	 * The typed text is passed to tpFileTable.select. If any row ends up selected, the first
	 * selected row is scrolled into view. Null or empty input does nothing.
	 */
	private void onEditSelectCriteria() {
		PageInputString page = new PageInputString();
		page.setMessage(get("SELECT_CRITERIA"));
		page.setAutomaticEdit(true);
		showDialog(page, new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {}

			@Override
			public void onFrameClosed(PageFrame frame) {
				PageInputString pageInput = (PageInputString) frame.getPageAt(0);
				if (pageInput.getExitCode() == 104) {
					if (pageInput.getValue() != null && pageInput.getValue().length() > 0) {
						tpFileTable.select(pageInput.getValue());
						if (tpFileTable.getSelectedRows() != null && tpFileTable.getSelectedRows().length > 0) {
							// scroll to selected row
							int selRow = tpFileTable.getSelectedRows()[0];
							tpFileTable.scrollRectToVisible(new Rectangle(tpFileTable.getCellRect(selRow, 0, true)));
						}
					}
				}
			}
		});
	}

	/**
	 * Esegue una copia invocato dal menu "SendTo"
	 */
	private void onSendTo(String destinationPath) {
		// Builds one "FC/O" item per selected file, all with the same destination: the text of the
		// Send To item, which createSendToMenu takes from the device list.
		SequenceItem[] si = new SequenceItem[tpFileTable.getSelectedFiles().size()];
		for (int i = 0; i < si.length; i++) {
			si[i] = new SequenceItemFileCommand("FC/O", tpFileTable.getSelectedFiles().elementAt(i), destinationPath);
		}
		PageFrame pf = execCommands(si, null);
		pf.addFrameListener(new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {}

			@Override
			public void onFrameClosed(PageFrame frame) {
				tpFileTable.refresh();
			}
		});
	}

	/**
	 * Opens the zip-creation page in its own frame, set to the current folder, and refreshes the
	 * table when that frame closes.
	 */
	private void onDiskNewZip() {
		PageMakeCompressedFile pmcf = new PageMakeCompressedFile();
		pmcf.setWorkingDirectory(strCurrentDevice + tpFileTable.getWorkingPath());
		PageFrame pageFrame = new PageFrame(pmcf, "Zip");
		pageFrame.addFrameListener(new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {}

			@Override
			public void onFrameClosed(PageFrame frame) {
				tpFileTable.refresh();
			}
		});
		MainPanel.pagePanel.open(pageFrame, 2);
	}

	/**
	 * Asks for a folder name and issues "FUDM" on device plus working path plus name. For example,
	 * if the working path is "usr\" and the name is "data", the call receives "UD:/usr\data". An
	 * empty or null name shows a message.
	 */
	private void onDiskNewFolder() {
		PageInputString page = new PageInputString();
		page.setMessage(get("OP_NEW_FOLDER"));
		page.setAutomaticEdit(true);
		showDialog(page, new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {}

			@Override
			public void onFrameClosed(PageFrame frame) {
				PageInputString pageInput = (PageInputString) frame.getPageAt(0);
				if (pageInput.getExitCode() == 104) {
					if (pageInput.getValue() != null && pageInput.getValue().length() > 0) {
						String folderName = strCurrentDevice + tpFileTable.getWorkingPath() + pageInput.getValue();
						SequenceItem si = new SequenceItemSysCall("FUDM", folderName);
						PageFrame pf = execCommands(si, null);
						pf.addFrameListener(new PageFrameListener() {
							@Override
							public void onFrameOpen(PageFrame f) {}

							@Override
							public void onFrameClosed(PageFrame f) {
								tpFileTable.refresh();
							}
						});
					} else {
						showMessage(get("OP_FILE_NEW_FOLDER_FOLDERNAME_INVALID"), 4);
					}
				}
			}
		});
	}

	private void onFileDelete() {
		deleteFiles(false);
	}
	
	/**
	 * Same flow as delete, but plain files get the "FD/PN" command instead of "FD/N".
	 */
	private void onFileDeletePermanent(){
		deleteFiles(true);
	}

	/**
	 * Does nothing unless exactly one file is selected. The extension is compared with ".ZIP"
	 * ignoring case, so getExtension includes the dot, and zip files are checked before the
	 * openable test. Both viewers open under this page's frame and refresh the table when they
	 * close.
	 */
	private void onFileOpen() {
		if (tpFileTable.getSelectedFiles().size() == 1) {
			TPCEDPFile selFile = (TPCEDPFile) tpFileTable.getSelectedFiles().elementAt(0);
			// Zip files open in the compressed-file browser. Other files open in the text editor
			// when they are openable or are Fenretro binaries, and anything else gets a message.
			if (selFile.getExtension().equalsIgnoreCase(".ZIP")){
				//openFileExplorer PageFileCompressed
				PageFileCompressed pfc = new PageFileCompressed();
				pfc.setZipFile(selFile);
				PageFrame pf = new PageFrame(pfc, "ZIP");
				pf.addFrameListener(new PageFrameListener() {

					@Override
					public void onFrameOpen(PageFrame frame) {
					}

					@Override
					public void onFrameClosed(PageFrame frame) {
						tpFileTable.refresh();
					}
				});
				MainPanel.pagePanel.open(pf, getPageFrame());
				
			} else if(isFileOpenable(selFile)){
				PageTextEditor pte = new PageTextEditor(selFile);
				PageFrame pf = new PageFrame(pte, pte.getTitle());
				pf.addFrameListener(new PageFrameListener() {

					@Override
					public void onFrameOpen(PageFrame frame) {
					}

					@Override
					public void onFrameClosed(PageFrame frame) {
						tpFileTable.refresh();
					}
				});
				MainPanel.pagePanel.open(pf, getPageFrame());
			}else{
				showMessage(get("OPERATION_NOT_ALLOWED"), 1);
			}
		}
	}

	/**
	 * True for files that report themselves openable, and also for TPCEDPFile instances flagged as
	 * Fenretro binaries. The File menu enables Open only on isOpeneable, while a double-click
	 * reaches this broader test through onFileOpen.
	 */
	private boolean isFileOpenable(AbstractTPFile aFile) {
		if(aFile.isOpeneable() || (aFile instanceof TPCEDPFile && ((TPCEDPFile) aFile).isFenretroBinary())){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Single selection only. The dialog starts with the current name, and on exit code 104 "FR"
	 * renames the full path name to the file's path plus the typed value.
	 */
	private void onFileRename() {
		if (tpFileTable.getSelectedFiles().size() == 1) {
			PageInputString page = new PageInputString();
			// Declared final so the dialog listener can read it after the selection has changed.
			final AbstractTPFile file = tpFileTable.getSelectedFiles().elementAt(0);
			page.setMessage(get("OP_RENAME"));
			page.setAutomaticEdit(true);
			page.setInitialValue(file.getName());
			showDialog(page, new PageFrameListener() {
				@Override
				public void onFrameOpen(PageFrame frame) {}

				@Override
				public void onFrameClosed(PageFrame frame) {
					PageInputString pageInput = (PageInputString) frame.getPageAt(0);
					if (pageInput.getExitCode() == 104) {
						SequenceItemFileCommand sifc = new SequenceItemFileCommand("FR", file.getFullPathName(), file.getPath()
								+ pageInput.getValue());
						PageFrame pf = execCommands(sifc, null);
						pf.addFrameListener(new PageFrameListener() {
							@Override
							public void onFrameOpen(PageFrame fr) {}

							@Override
							public void onFrameClosed(PageFrame fr) {
								tpFileTable.refresh();
							}
						});
					}
				}
			});
		} else {
			showMessage(get("OP_MULTIPLE_SELECTION_NOT_ALLOWED"), 4);
		}
	}

	/**
	 * Opens the properties page only for exactly one selected file; any other count does nothing.
	 */
	private void onDetailsProperties() {
		if (tpFileTable.getSelectedFiles().size() == 1) {
			AbstractTPFile f = tpFileTable.getSelectedFiles().elementAt(0);
			PageProperties propPage = new PageProperties(f);
			PageFrame pageFrame = new PageFrame(propPage, get("PROPERTIES"));
			MainPanel.pagePanel.open(pageFrame, getPageFrame());
		}
	}
	
	/**
	 * The name dialog starts with the working path, the current device and ".txt". The table
	 * refreshes only when the creation sequence ends with status 2.
	 */
	private void onDiskNewFile() {
		PageInputFileName page = new PageInputFileName();
		page.setInitialValues("", tpFileTable.getWorkingPath(), strCurrentDevice, ".txt");
		showDialog(page, "New File", new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {}

			@Override
			public void onFrameClosed(PageFrame frame) {
				PageInputFileName pifn = (PageInputFileName) frame.getPageAt(0);
				if (pifn.getExitCode() == 104) {
					String fileName = pifn.getFullPathName();
					SequenceItemFileCreate sifc = new SequenceItemFileCreate(fileName);
					final PageFrame execFrame = execCommands(sifc, null);
					execFrame.addFrameListener(new PageFrameListener() {
						@Override
						public void onFrameOpen(PageFrame exFrame) {
						}

						@Override
						public void onFrameClosed(PageFrame exFrame) {
							SequenceExecutionPage sep = (SequenceExecutionPage) exFrame.getPageAt(0);
							if (sep.getStatus() == 2) {
								tpFileTable.refresh();
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * The selection is taken when the menu action runs and held in listFile, so it is what
	 * compressFiles receives once the name dialog closes. On exit code 104 it passes both the bare
	 * name, used to reject an empty entry, and the device plus path plus name as the archive path.
	 */
	private void onFileCompress() {
		final Vector<AbstractTPFile> listFile = tpFileTable.getSelectedFiles();
		final PageInputFileName pifn = new PageInputFileName();
		pifn.setInitialValues("", tpFileTable.getWorkingPath(), strCurrentDevice, ".zip");
		pifn.setFieldsEnabled(true, true, true, false);
		PageFrame pageFrame = new PageFrame(pifn, "ZIP Name");
		pageFrame.addFrameListener(new PageFrameListener() {
			public void onFrameOpen(PageFrame frame) {
			}

			public void onFrameClosed(PageFrame frame) {
				if (pifn.getExitCode() == 104){
					PageFile.this.compressFiles(pifn.getFileName(), pifn
							.getPathNameWithDevice()
							+ pifn.getFileName(), listFile);
				}
			}
		});
		MainPanel.pagePanel.open(pageFrame, this.getPageFrame());
	}
	
	/**
	 * Adds one "FUCM" item per selected entry to the same archive. A directory entry gets a
	 * trailing backslash, back-directory entries are skipped, and the table refreshes only when
	 * execution ends with status 2.
	 */
	private void compressFiles(String fileName, String zipFileName,
			Vector<AbstractTPFile> listFile){
		
		if (!fileName.equals("")) {
			SequenceItem[] arr = new SequenceItem[listFile.size()];
			for (int i = 0; i < listFile.size(); i++) {
				if (listFile.elementAt(i).isDirectory()) {
					arr[i] = new SequenceItemFileCommand("FUCM", zipFileName, listFile.elementAt(i).getPath()
							+ listFile.elementAt(i).getName() + "\\");
				}else if(listFile.elementAt(i).isBackDirectory()) {
					continue;
				}
				else {
					arr[i] = new SequenceItemFileCommand("FUCM", zipFileName, listFile.elementAt(i).getPath()
							+ listFile.elementAt(i).getName());
				}
			}
			final PageFrame execFrame = execCommands(arr, null);
			execFrame.addFrameListener(new PageFrameListener() {
				public void onFrameOpen(PageFrame exFrame) {
				}

				public void onFrameClosed(PageFrame exFrame) {
					SequenceExecutionPage sep = (SequenceExecutionPage) exFrame.getPageAt(0);
					if (sep.getStatus() == 2) {
						tpFileTable.refresh();
					}
				}
			});
		} else {
			showMessage(get("OP_FILE_NEW_FILE_FILENAME_INVALID"), 4);
		}
	}
	
	/**
	 * Only one file can be extracted at a time. "FUCE" is sent with no destination, and the table
	 * refreshes when execution ends.
	 */
	private void onFileExtract(){
		if (tpFileTable.getSelectedFiles().size() == 1) {
			SequenceItemFileCommand sifc = new SequenceItemFileCommand("FUCE", tpFileTable.getSelectedFiles().elementAt(0), null);
			// execute
			PageFrame pf = execCommands(sifc, null);
			pf.addFrameListener(new PageFrameListener() {
				@Override
				public void onFrameOpen(PageFrame frame) {}

				@Override
				public void onFrameClosed(PageFrame frame) {
					tpFileTable.refresh();
				}
			});
		} else {
			showMessage(get("OP_MULTIPLE_SELECTION_NOT_ALLOWED"), 4);
		}
	}

	/**
	 * Builds one "PG" per selected file so that commandOnFiles pairs command i with file i. The
	 * File menu enables this only when every selected file is a program binary.
	 */
	private void onFilePG(){
		if (tpFileTable.getSelectedFiles() != null && tpFileTable.getSelectedFiles().size() > 0) {
			String[] cmd = new String[tpFileTable.getSelectedFiles().size()];
			for (int i = 0; i < cmd.length; i++) {
				cmd[i] = "PG";
			}
			commandOnFiles(cmd, tpFileTable.getSelectedFiles(), null);
		}
	}

	private void onDetailsAttribSystem() {
		setAttributes(ID_ACT_DETAILS_ATTRIBUTES_SYSTEM);
	}

	private void onDetailsAttribHidden() {
		setAttributes(ID_ACT_DETAILS_ATTRIBUTES_HIDDEN);
	}

	private void onDetailsAttribReadOnly() {
		setAttributes(ID_ACT_DETAILS_ATTRIBUTES_READONLY);
	}
	
	/**
	 * Commands are built when the menu action runs, before confirmation: directories get "FUDD/N"
	 * and other files get "FD/N", or "FD/PN" when permanent. The confirmation text key also
	 * depends on the permanent flag. Nothing runs unless the message page closes with exit code
	 * 104.
	 */
	private void deleteFiles(boolean permanent) {
		String message = "";
		final Vector ev = tpFileTable.getSelectedFiles();

		if (ev != null && ev.size() > 0) {
			if(!permanent){
				message = "CONFERMA_CANCELLAZIONE_FILE_L1";
			}else{
				message = "CONFERMA_CANCELLAZIONE_FILE_L1_P";
			}
			
			final Vector cmds = new Vector();
			for (int i = 0; i < ev.size(); i++) {
				if(ev.elementAt(i)!=null){
					if (((AbstractTPFile)ev.elementAt(i)).isDirectory())
						cmds.add("FUDD/N");
					else
						cmds.add(permanent? "FD/PN" : "FD/N");
				}
			}
			showMessage(get(message), 2,
					new PageFrameListener() {
				@Override
				public void onFrameOpen(PageFrame frame) {}

				@Override
				public void onFrameClosed(PageFrame frame) {
					AbstractPage ap = frame.getPageAt(0);
					if (ap instanceof PageMessage) {
						PageMessage pm = (PageMessage) ap;
						if (pm.getExitCode() == 104) {
							// Command i is paired with selected entry i, so the order of cmds
							// follows the order of the selection.
							SequenceItem[] si = new SequenceItem[cmds.size()];
							for (int i = 0; i < si.length; i++) {
								si[i] = new SequenceItemFileCommand((String) cmds.elementAt(i), ev.elementAt(i),
										null);
							}
							PageFrame pf = execCommands(si, null);
							pf.addFrameListener(new PageFrameListener() {
								@Override
								public void onFrameOpen(PageFrame f) {}

								@Override
								public void onFrameClosed(PageFrame f) {
									tpFileTable.refresh();
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * Rebuilds Send To from the backup/restore device list on the user connection. Each non-empty
	 * device name becomes an item with action command "onSendTo". The value at index 11 of $DFT_DV
	 * is read so it can be appended when no item already contains it.
	 */
	private void createSendToMenu() {
		Controller co = MainCEDPHandler.getUserConnection();
		String userDev = "";
		boolean defDft11Found = false;

		menuSendTo.removeAll();
		// get the current DFT index 11
		EDPValue val = co.createVariableEntry("$DFT_DV").createArrayEntry(11).obtainValue(null, new MessageParameters());
		// A value that is not a string leaves userDev empty, and then no extra item is added.
		if (val instanceof EDPstr) {
			userDev = val.toString();
		}

		Vector devs = CRCBackupConfig.getBackupRestoreDevicesList(co);
		if (devs != null) {
			for (int i = 0; i < devs.size(); i++) {
				String strElement = (String) devs.elementAt(i);
				if (strElement != null && strElement.length() > 0) {
					TPJMenuItem item = menuSendTo.addItem(strElement, false);
					item.setActionCommand("onSendTo");

					// check if the default deviceis one of the menu item
					if (userDev.length() > 0 && strElement.indexOf(userDev) >= 0) {
						defDft11Found = true;
					}
				}
			}
		}

		// append the default device if it is not one of the menu items
		if (userDev.length() > 0 && !defDft11Found && menuSendTo.getItemCount() > 0) {
			TPJMenuItem item = menuSendTo.addItem(userDev, false);
			item.setActionCommand("onSendTo");
		}
	}

	/**
	 * Each non-null configuration adds its description as an item with "onBackup"; the same menu
	 * object is returned.
	 */
	private TPJMenu createBackupMenu(TPJMenu menu) {
		Vector ev = CRCBackupConfig.getConfiguredBackupList(MainCEDPHandler.getSystemConnection(), false);
		if (ev != null) {
			for (int i = 0; i < ev.size(); i++) {
				CRCBackupConfig tpb = (CRCBackupConfig) ev.elementAt(i);
				if (tpb != null) {
					TPJMenuItem item = menu.addItem(tpb.getDescription(), false);
					item.setActionCommand("onBackup");
				}
			}
		}
		return menu;
	}

	/**
	 * Mirrors createBackupMenu for restore configurations, using action command "onRestore".
	 */
	private TPJMenu createRestoreMenu(TPJMenu menu) {
		Vector ev = CRCBackupConfig.getConfiguredRestoreList(MainCEDPHandler.getSystemConnection(), false);
		if (ev != null) {
			for (int i = 0; i < ev.size(); i++) {
				CRCBackupConfig tpb = (CRCBackupConfig) ev.elementAt(i);
				if (tpb != null) {
					TPJMenuItem item = menu.addItem(tpb.getDescription(), false);
					item.setActionCommand("onRestore");
				}
			}
		}
		return menu;
	}

	/**
	 * Uses the user connection's device list. A null list keeps the existing items, while a
	 * non-null list replaces them. An empty result adds one disabled item whose text comes from
	 * the DEFAULT_USER_NOT_LOGGED_IN key. Otherwise the history location is appended as the last
	 * item with "onHistoryDevice", so it always reflects the most recent onDevice call.
	 */
	private TPJMenu createDeviceMenu(TPJMenu menu) {
		Vector devices = CEDPUtilities.getDevicesList(MainCEDPHandler.getUserConnection(), 16);
		if (devices != null) {
			menu.removeAll();
			for (int i = 0; i < devices.size(); i++) {
				String device = (String) devices.elementAt(i);
				if (device != null) {
					TPJMenuItem item = menu.addItem(device, false);
					item.setActionCommand("onDevice");
				}
			}
		}
		// if menu is empty, add a disabled item
		if (menu.getItemCount() == 0) {
			TPJMenuItem item = menu.addItem(get("DEFAULT_USER_NOT_LOGGED_IN"), false);
			item.setEnabled(false);
			menu.add(item);
		} else {
			TPJMenuItem item = menu.addItem(historyDevice + historyPath, false);
			item.setActionCommand("onHistoryDevice");
		}
		return menu;
	}
	
	private void onViewSmallIcons() {
	}

	/**
	 * Switches the table to mode 1, refreshes, and moves the check mark to the big-icons item.
	 */
	private void onViewBigIcons() {
		tpFileTable.setViewMode(1);
		tpFileTable.refresh();
		setCheckView();
	}

	/**
	 * Switches the table to mode 2, refreshes, and moves the check mark to the details item.
	 */
	private void onViewDetailsIcons() {
		tpFileTable.setViewMode(2);
		tpFileTable.refresh();
		setCheckView();
	}
	
	/**
	 * Check file attribute if a single file is selected
	 * @param files 
	 */
	private void setCheckAttributes(Vector<AbstractTPFile> files) {
		// Any other selection disables the attributes submenu entirely. Check marks are only
		// updated for a single TPCEDPFile.
		if(files != null && files.size() == 1 && files.elementAt(0) instanceof TPCEDPFile){
			TPCEDPFile file = (TPCEDPFile) files.elementAt(0);
			menuDetails.setEnabled(ID_DETAILS_ATTRIBUTES, true);
			menuDetails.setCheck(ID_ACT_DETAILS_ATTRIBUTES_HIDDEN, file.isHidden());
			menuDetails.setCheck(ID_ACT_DETAILS_ATTRIBUTES_SYSTEM, file.isSystem());
			menuDetails.setCheck(ID_ACT_DETAILS_ATTRIBUTES_READONLY, file.isReadOnly());
		}else{
			menuDetails.setEnabled(ID_DETAILS_ATTRIBUTES, false);
		}
	}
	
	private void setCheckView() {
		// Mode 1 checks big icons and mode 2 checks details; any other mode leaves both unchecked.
		menuView.setCheck(ID_ACT_VIEW_MODE_BIG_ICONS, tpFileTable.getViewMode() == 1);
		menuView.setCheck(ID_ACT_VIEW_MODE_DETAILS, tpFileTable.getViewMode() == 2);
	}

	private void onViewRefresh() {
		tpFileTable.refresh();
	}
	
	
	private void setCheckSort(){
		// Sort types 1 to 4 check name, date, type and size in that order; a value outside that
		// range leaves all four unchecked.
		menuView.setCheck(ID_ACT_VIEW_SORT_BY_NAME, tpFileTable.getSortType() == 1);
		menuView.setCheck(ID_ACT_VIEW_SORT_BY_DATE, tpFileTable.getSortType() == 2);
		menuView.setCheck(ID_ACT_VIEW_SORT_BY_TYPE, tpFileTable.getSortType() == 3);
		menuView.setCheck(ID_ACT_VIEW_SORT_BY_SIZE, tpFileTable.getSortType() == 4);
		
	}

	/**
	 * Toggles one attribute on a single selected TPCEDPFile: when the flag is already set, the
	 * "/R" form of the command is used, otherwise the plain form. For example, a read-only file
	 * with the read-only action gives "FUAR/R". Only one branch matches, so one command is sent.
	 */
	private void setAttributes(String action) {
		if (tpFileTable.getSelectedFiles() != null && tpFileTable.getSelectedFiles().size() == 1
				&& tpFileTable.getSelectedFiles().elementAt(0) instanceof TPCEDPFile) {
			TPCEDPFile file = (TPCEDPFile) tpFileTable.getSelectedFiles().elementAt(0);
			Vector<String> evCommands = new Vector<String>();
			if (action.equalsIgnoreCase(ID_ACT_DETAILS_ATTRIBUTES_READONLY)) {
				if (file.isReadOnly()) {
					evCommands.add("FUAR/R");
				} else {
					evCommands.add("FUAR");
				}
			}
			if (action.equalsIgnoreCase(ID_ACT_DETAILS_ATTRIBUTES_HIDDEN)) {
				if (file.isHidden()) {
					evCommands.add("FUAH/R");
				} else {
					evCommands.add("FUAH");
				}
			}
			if (action.equalsIgnoreCase(ID_ACT_DETAILS_ATTRIBUTES_SYSTEM)) {
				if (file.isSystem()) {
					evCommands.add("FUAS/R");
				} else {
					evCommands.add("FUAS");
				}
			}
			// The Vector overload runs every listed command against this one file.
			commandOnFiles(evCommands, tpFileTable.getSelectedFiles().elementAt(0), null);
		}
	}

	/**
	 * Sends one "FT" per selected file. The table is refreshed here at once, before the sequence
	 * finishes, and again when its frame closes.
	 */
	private void onFileTranslate() {
		if (tpFileTable.getSelectedFiles() != null && tpFileTable.getSelectedFiles().size() > 0) {
			String[] cmd = new String[tpFileTable.getSelectedFiles().size()];
			for (int i = 0; i < cmd.length; i++) {
				cmd[i] = "FT";
			}
			commandOnFiles(cmd, tpFileTable.getSelectedFiles(), null);
		}
		tpFileTable.refresh();
	}
	
	/**
	 * saveSetName is the backup menu item's text. Devices come from the system connection, the
	 * user picks one in a selection dialog, and doBackup runs only on exit code 104.
	 */
	private void onBackup(final String saveSetName) {
		// 1 - retrieve the backup devices
		Vector devs = CRCBackupConfig.getBackupRestoreDevicesList(MainCEDPHandler.getSystemConnection());
		// 2 - ask which one to use
		PageSelectionValue pageSelectionValue = new PageSelectionValue(devs);
		pageSelectionValue.setAutomaticEdit(true);
		pageSelectionValue.setMessage(get("BACKUP_DESTINATION"));
		
		showDialog(pageSelectionValue, new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {
			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				AbstractPage ap = frame.getPageAt(0);
				if (ap instanceof PageSelectionValue) {
					PageSelectionValue page = (PageSelectionValue) ap;
					if (page.getExitCode() == 104) {
						doBackup(page.getSelectedValue(), saveSetName);
					}
				}
			}
		});
	}
	
	/**
	 * Passes the ASK_BACKUP text to execCommands, where most other calls in this class pass null.
	 */
	private void doBackup(String dest, String saveSetName) {
		SequenceItem si = new SequenceItemSysCall("FUB/ST", saveSetName, dest);
		execCommands(si, get("ASK_BACKUP"));
	}
	
	/**
	 * Mirrors onBackup, but the chosen device is the restore source passed to doRestore.
	 */
	private void onRestore(final String saveSetName) {
		// 1 - retrieve the backup devices
		Vector devs = CRCBackupConfig.getBackupRestoreDevicesList(MainCEDPHandler.getSystemConnection());
		// 2 - ask which one to use
		PageSelectionValue pageSelectionValue = new PageSelectionValue(devs);
		pageSelectionValue.setAutomaticEdit(true);
		pageSelectionValue.setMessage(get("RESTORE_SOURCE"));
				
		showDialog(pageSelectionValue, new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {
			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				AbstractPage ap = frame.getPageAt(0);
				if (ap instanceof PageSelectionValue) {
					PageSelectionValue page = (PageSelectionValue) ap;
					if (page.getExitCode() == 104) {
						doRestore(page.getSelectedValue(), saveSetName);
					}
				}
			}
		});
	}
	
	/**
	 * Issues "FUR/SF" with the save set and source, passing the ASK_RESTORE text to execCommands.
	 */
	private void doRestore(String source, String saveSetName) {
		SequenceItem si = new SequenceItemSysCall("FUR/SF", saveSetName, source);
		execCommands(si, get("ASK_RESTORE"));
	}
	
	/**
	 * Moves the table to a path on another device.
	 */
	private void onDevice(String device, String path) {
		Controller co = MainCEDPHandler.getSystemConnection();
		// The current location is saved as history first, while strCurrentDevice and the working
		// path still describe the old folder; doing this later would store the new location
		// instead.
		setHistoryDevicePath(TPCEDPFile.convertPath(strCurrentDevice), TPCEDPFile.convertPath(tpFileTable.getWorkingPath()));
		Vector<FileMergeItem> deviceFileItems = new Vector<FileMergeItem>();
		deviceFileItems.add(new FileMergeItem("", device, false)); // DFT
		tpFileTable.setInitialFolder(co, path, "*", 0, deviceFileItems);
		// The label update on the next line relies on this assignment already being made.
		strCurrentDevice = device;
		workingDirectory.setText(TPCEDPFile.convertPath(strCurrentDevice + tpFileTable.getWorkingPath()));
	}
	

	private void setHistoryDevicePath(String device, String path) {
		historyDevice = device;
		historyPath = path;
	}
	
	/**
	 * Pairs strCmd[i] with fileList.elementAt(i), so fileList must hold at least as many entries
	 * as there are commands. All items run in one sequence frame, and the table refreshes when it
	 * closes.
	 */
	private void commandOnFiles(String[] strCmd, Vector<AbstractTPFile> fileList, String strOpt) {
		SequenceItem[] si = new SequenceItem[strCmd.length];
		for (int i = 0; i < si.length; i++) {
			si[i] = new SequenceItemFileCommand(strCmd[i], fileList.elementAt(i), strOpt);
		}
		PageFrame pf = execCommands(si, null);
		pf.addFrameListener(new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {}

			@Override
			public void onFrameClosed(PageFrame frame) {
				tpFileTable.refresh();
			}
		});
	}

	/**
	 * Runs each command in the list against the same file, then refreshes when the frame closes.
	 */
	private void commandOnFiles(Vector<String> strCmd, AbstractTPFile file, String strOpt) {
		SequenceItem[] si = new SequenceItem[strCmd.size()];
		for (int i = 0; i < si.length; i++) {
			si[i] = new SequenceItemFileCommand(strCmd.elementAt(i), file, strOpt);
		}
		PageFrame pf = execCommands(si, null);
		pf.addFrameListener(new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {}

			@Override
			public void onFrameClosed(PageFrame frame) {
				tpFileTable.refresh();
			}
		});
	}
	
    /**
     * 
     * @param files
     * @return true if at least one of the files is translatable
     */
    private boolean atLeastOneIsTranslatable(Vector<AbstractTPFile> files){
    	// Null or empty input gives false; entries that are not TPCEDPFile are skipped, and the
    	// loop stops at the first translatable file.
    	boolean retValue = false;
    	if(files!=null){
    		for(int i=0; i<files.size();i++){
    			if(files.elementAt(i) instanceof TPCEDPFile){
    				TPCEDPFile f = (TPCEDPFile) files.elementAt(i);
    				if(f.isTranslatable()){
    					retValue = true;
    					break;
    				}
    			}
    		}
    	}
    	return retValue;
    }
	
	/**
	 * Refreshes each menu just before it shows. Opening the Disk menu rebuilds the device list.
	 * The File menu enables its items from the selection, then rebuilds Send To. The Edit menu
	 * ties cut and copy to a selection without a back folder, and paste to a non-empty clipboard.
	 * The Details menu enables properties for one non-directory. The View menu re-syncs the sort
	 * checks.
	 */
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		if (e.getSource() == menuDisk) {
			createDeviceMenu(deviceChange);
		} else if (e.getSource() == menuFile) {
			// Open and Extract need exactly one file; a double-click reaches onFileOpen directly
			// and uses its zip and isFileOpenable checks instead of this one.
			menuFile.setEnabled(ID_ACT_FILE_OPEN, tpFileTable.getSelectedFiles().size() == 1 && tpFileTable.getSelectedFiles().elementAt(0).isOpeneable());
			menuFile.setEnabled(ID_ACT_FILE_EXTRACT, tpFileTable.getSelectedFiles().size() == 1 && tpFileTable.getSelectedFiles().elementAt(0).isCompressed());
			menuFile.setEnabled(ID_ACT_FILE_DELETE, tpFileTable.getSelectedFiles().size() > 0 && !containsBackFolder(tpFileTable.getSelectedFiles()));
			menuFile.setEnabled(ID_ACT_FILE_DELETE_PERM, tpFileTable.getSelectedFiles().size() > 0 && !containsBackFolder(tpFileTable.getSelectedFiles()));
			// Rename needs exactly one selected entry that is not a directory.
			menuFile.setEnabled(ID_ACT_FILE_RENAME, tpFileTable.getSelectedFiles().size() == 1 && !tpFileTable.getSelectedFiles().elementAt(0).isDirectory());
			menuFile.setEnabled(ID_ACT_FILE_TRANSLATE, atLeastOneIsTranslatable(tpFileTable.getSelectedFiles()));
			// The size test is needed because containsOnlyFileCOD returns true for an empty
			// selection.
			menuFile.setEnabled(ID_ACT_FILE_PG, tpFileTable.getSelectedFiles().size() > 0 && containsOnlyFileCOD(tpFileTable.getSelectedFiles()));
			menuFile.setEnabled(ID_ACT_FILE_COMPRESS, tpFileTable.getSelectedFiles().size() > 0 && !containsBackFolder(tpFileTable.getSelectedFiles()));
			menuFile.setEnabled(ID_FILE_SEND_TO, tpFileTable.getSelectedFiles().size() > 0 && !containsBackFolder(tpFileTable.getSelectedFiles()));
			// Install uses the same rule as Extract: one compressed file.
			menuFile.setEnabled(ID_ACT_FILE_INSTALL, tpFileTable.getSelectedFiles().size() == 1 && tpFileTable.getSelectedFiles().elementAt(0).isCompressed());
			
			createSendToMenu();
		} else if (e.getSource() == menuEdit) {
			menuEdit.setEnabled(ID_ACT_EDIT_COPY, tpFileTable.getSelectedFiles().size()>0 && !containsBackFolder(tpFileTable.getSelectedFiles()));
			menuEdit.setEnabled(ID_ACT_EDIT_CUT, tpFileTable.getSelectedFiles().size()>0 && !containsBackFolder(tpFileTable.getSelectedFiles()));
			menuEdit.setEnabled(ID_ACT_EDIT_PASTE, this.copiedFiles!=null);
		} else if (e.getSource() == menuDetails) {
			menuDetails.setEnabled(ID_ACT_DETAILS_PROPERTIES, tpFileTable.getSelectedFiles().size() == 1 && !tpFileTable.getSelectedFiles().elementAt(0).isDirectory());
		} else if (e.getSource() == menuView) {
			setCheckSort();
		}
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}

	/**
	 * True as soon as any AbstractTPFile entry is the back directory; an empty vector gives false.
	 */
	private boolean containsBackFolder(Vector selectedFiles) {
		for(int i = 0; i < selectedFiles.size(); i++){
			if((selectedFiles.elementAt(i) instanceof AbstractTPFile) && ((AbstractTPFile) selectedFiles.elementAt(i)).isBackDirectory())
				return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param selectedFiles
	 * @return true if all of the files are COD files
	 */
	private boolean containsOnlyFileCOD(Vector selectedFiles){
		// An empty vector gives true, so callers must check the size themselves.
		for(int i=0; i<selectedFiles.size();i++){
			if(! (selectedFiles.elementAt(i) instanceof TPCEDPFile)) return false;
			if(! ((TPCEDPFile)selectedFiles.elementAt(i)).isProgramBin()) return false;
		}
		return true;
	}

	/**
	 * 
	 * Check if the current device still exists
	 * move to the default UD:/ otherwise
	 *
	 */
	private void handleDeviceRemoved() {
    	// set the UD: folder as default
    	SwingUtilities.invokeLater(new Runnable() {
			// Runs later on the Swing event thread. The device name is the part of
			// strCurrentDevice before the index of the first backslash in its converted form; for
			// instance, if "UD:/" converts to "UD:\", the name is "UD:". A case-insensitive match
			// in the device list keeps the view where it is; a null list or no match switches to
			// "UD:/" at its root.
			public void run() {	
		    	Vector devs = CEDPUtilities.getDevicesList(MainCEDPHandler.getSystemConnection(), 16);
		    	if (devs != null) {
		    		for (int i = 0; i < devs.size(); i++) {
		    			String device = strCurrentDevice.substring(0, TPCEDPFile.convertPath(strCurrentDevice).indexOf('\\'));
		    			if (devs.elementAt(i) != null && ((String) devs.elementAt(i)).equalsIgnoreCase(device)) { 
		    				// device is still present
		    				return;
		    			}
		    		}
		    	}
		    	// remove has been done -> set the USR as default
		    	onDevice("UD:/", "");
		    	getLogger().info("PageFM.handleDeviceRemoved: current device removed; swithing to root");
			}
    	});
	}
	
	/**
	 * 
	 * open the device properties page
	 */
	public void onDiskProperties() {
		// Opens the unit properties page for the current device, with a title taken from the
		// PageUnitProperties bundle.
		PageUnitProperties page = new PageUnitProperties(strCurrentDevice);
		PageFrame frame = new PageFrame(page, TPResourceBundle.get("com/fenretro/properties/PageUnitProperties", "TITLE"));
		MainPanel.pagePanel.open(frame, getPageFrame());
	}
	
	/**
	 * 
	 * open the trash bin page
	 */
    public  void onDiskTrashBin(){
        // Opens the trash bin page for the current folder and refreshes the table when that page
        // closes, since its actions can change the listing.
        PageTrashBin page = new PageTrashBin(this.strCurrentDevice + this.tpFileTable.getWorkingPath());
        PageFrame pFrame = new PageFrame(page, TPResourceBundle.get("com/fenretro/properties/PageTrashBin", "RECYCLE-BIN"));
        pFrame.addFrameListener(new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {
			}
			@Override
			public void onFrameClosed(PageFrame frame) {
				tpFileTable.refresh();
			}
        	
        });
        MainPanel.pagePanel.open(pFrame, getPageFrame());
    }
    
	/**
	 * 
	 * open the backup page
	 */
	public void onDiskBackupAdvanced(){
		// Opens the same backup/restore page used for restore, passing 1 here and 2 in
		// onDiskRestoreAdvanced.
		PageBackupRestore page = new PageBackupRestore(1);
		PageFrame frame = new PageFrame(page, get("BACKUP_ADV"));
		MainPanel.pagePanel.open(frame, getPageFrame());
	}
	
	/**
	 * 
	 * open the restore page
	 */
	public void onDiskRestoreAdvanced(){
		// Same page as onDiskBackupAdvanced, constructed with 2.
		PageBackupRestore page = new PageBackupRestore(2);
		PageFrame frame = new PageFrame(page, get("RESTORE_ADV"));
		MainPanel.pagePanel.open(frame, getPageFrame());
	}
	
	//====================================================================================
	// TPTableListener
	//====================================================================================

	public void selectionChanged(TPTable source, int newRow, int newCol) {}

	/**
	 * Only click type 1 opens the file, through the same checks as the Open action; other click
	 * types are ignored.
	 */
	public void itemClicked(TPTable source, int row, int col, int type) {
		if (type == 1) {
			onFileOpen();
		}
	}
	
	/**
	 * Builds the full path the same way as the other handlers, shows it in converted form, and
	 * scrolls the listing back to the top.
	 */
	public void folderChanged(TPFileTable source){
		String newFolder = strCurrentDevice + tpFileTable.getWorkingPath();
		workingDirectory.setText(TPCEDPFile.convertPath(newFolder));
		scrollPane.getVerticalScrollBar().setValue(0);
		// change working folder to CEDP user channel for temporary file visibility
		MainCEDPHandler.getUserConnection().setCWD(new EDPstr(TPCEDPFile.convertPath(newFolder)), new MessageParameters());
	}
	
	//====================================================================================
	// TPUsbListener
	//====================================================================================
	public void usbPlugged(int device) {
	}

	/**
	 * Every unplug triggers the check whatever device number is reported, because
	 * handleDeviceRemoved re-reads the device list.
	 */
	public void usbUnPlugged(int device) {
		handleDeviceRemoved();
	}

	/**
	 * Returns to the root of "UD:/"; like any onDevice call, this also records the previous
	 * location as history.
	 */
	public void onLogout(boolean isAutoLogout) {
		onDevice("UD:/", "");
	}
	
	//====================================================================================
	// Find on File System
	//====================================================================================
	
	private void searchFile(String path, String fileName){
		// No match shows a message, and a single match is shown directly. Several matches are
		// listed by full path, and the chosen index is used to read the result vector; this works
		// because both vectors are filled in the same order.
		final Vector<AbstractTPFile> searchFile = TPCEDPFile.searchFile(path, fileName, true);
		if(!searchFile.isEmpty()){
			if(searchFile.size() > 1){
			Vector<String> nameFileList = new Vector<String>();
			for(AbstractTPFile f : searchFile){
				nameFileList.add(f.getFullPathName());
			}
			final PageSelectionValue psv = new PageSelectionValue(nameFileList);
			psv.setMessage(get("DEFAULT_SELECT_FILE"));
			psv.setAutomaticEdit(true);
			showDialog(psv, "Select file", new PageFrameListener() {
				
				@Override
				public void onFrameOpen(PageFrame frame) {
					
				}
				
				@Override
				public void onFrameClosed(PageFrame frame) {
					if(psv.getExitCode()== 104){						
						AbstractTPFile file = searchFile.get(psv.getSelectedIndex());
						showFile(file);
					}
				}
			});
			}else{
				showFile(searchFile.get(0));
			}
		}else{
			showMessage(get("NO_FILE_FOUND"), 3);
		}
	}
	
	/**
	 * Reloads the table at the file's folder, but always on strCurrentDevice, then selects the row
	 * by name and scrolls it into view. onDevice is not called here, so the history location is
	 * left unchanged.
	 */
	private void showFile(AbstractTPFile file) {
		Vector<FileMergeItem> initFileItems = new Vector<FileMergeItem>();
		initFileItems.add(new FileMergeItem("", strCurrentDevice, false)); // UD
		tpFileTable.setInitialFolder(MainCEDPHandler.getSystemConnection(), file.getPath(), "*", 0, initFileItems);
		workingDirectory.setText(TPCEDPFile.convertPath(strCurrentDevice + tpFileTable.getWorkingPath()));
		tpFileTable.select(file.getName());
		int fileIndex = tpFileTable.getSelectedRow();
		tpFileTable.scrollRectToVisible(tpFileTable.getCellRect(fileIndex, 0, true));
	}

	/**
	 * The device passed to the dialog is the converted current device cut at its first backslash,
	 * and the first field is disabled. On exit code 104, the search runs with the dialog's device
	 * plus path and the file name with its extension.
	 */
	private void onMenuSearchFile() {
		final PageInputFileName pifn = new PageInputFileName();
		String device = TPCEDPFile.convertPath(strCurrentDevice);
		device = device.substring(0, device.indexOf("\\"));
		pifn.setInitialValues("", tpFileTable.getWorkingPath(), device, "");
		pifn.setFieldsEnabled(false, true, true, true);
		showDialog(pifn, new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {}

			@Override
			public void onFrameClosed(PageFrame frame) {
				//se ok
				if (pifn.getExitCode() == 104) {
					String path = pifn.getPathNameWithDevice();
					String fileName = pifn.getFileNameWithExtension();
					searchFile(path, fileName);
				}
			}
		});
	}
}
