/*
 * Dialog page for browsing a device's file tree, picking program files and turning that choice
 * into a list of system-call steps. The constructor makes sure the root ends in '/' and builds the
 * view and device softkey menus. onOpen then takes the device from that root and points the file
 * table at it. Between onShow and onHide this page listens to the table, so selection and folder
 * changes refresh the header, softkey 6 and the user connection's working directory. Picking a
 * device from the menu re-roots the table on the system connection, and getOperations reads the
 * selection and the three check boxes to build "ML" load commands, each optionally followed by a
 * "PG" command.
 */
package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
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
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;

import java.awt.Dimension;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class PageLoadProgram extends AbstractTPDialog implements TPButtonListener, TPTableListener, TPFileTableListener {

	/**
	 * Bundle name shared by the softkey data and both popup menus; the ID constants below are
	 * handed to those menus, and the two view-mode IDs double as the action commands matched in
	 * onButtonEvent.
	 */
	private static final String NAME_BUNDLE = "PageLoadProgram";
	private static final String ID_VIEW = "DEFAULT_VIEW";
	private static final String ID_VIEW_MODE = "MODE";
	private static final String ID_ACT_VIEW_MODE_BIG_ICONS = "MODE_BIG_ICONS";
	private static final String ID_ACT_VIEW_MODE_DETAILS = "MODE_DETAILS";
	private static final String ID_DEVICE = "DEFAULT_CHANGE_DEVICE";
	private static final String ID_DISK = "DEFAULT_DISK";

	private TPJPopupMenu menuView = null;
	private TPJPopupMenu menuDevice = null;
	/**
	 * Handed to setInitialFolder in onOpen and onDevice, so setFilter only affects listings made
	 * after it is called.
	 */
	public String filter = "*.COD";
	public int programFilter = 0;

	/**
	 * Starts as the controller given to the constructor and is replaced by the system connection
	 * once a device is picked from the menu.
	 */
	Controller co;
	/**
	 * Always ends with '/' once the constructor has run.
	 */
	private String strRoot = null;
	/**
	 * Device prefix for the header text and the working-directory path; set by onOpen and
	 * onDevice, so it must be set before updateHeader or folderChanged run.
	 */
	private String strDevice;

	public PageLoadProgram(String strRoot, Controller co) {
		initComponents();
		initSoftkeys();
		// A null root throws here; "UD:/PROG" becomes "UD:/PROG/", while "UD:/PROG/" is kept as it
		// is.
		if (strRoot.endsWith("/"))
			this.strRoot = strRoot;
		else
			this.strRoot = strRoot + "/";
		this.co = co;
		// Starts in mode 2, the mode setViewDetailsIcons selects; onOpen later syncs the menu
		// check marks to it.
		progTable.setViewMode(2);
		checkActivate.setSelected(true);
		// The table header and scroll bar are left out of focus traversal, so keyboard focus stays
		// on the table.
		progTable.getTableHeader().setFocusable(false);
		scrollPane1.getVerticalScrollBar().setFocusable(false);
	}

	private void initSoftkeys() {
		defaultMenuData.setBundle(NAME_BUNDLE);
		// Softkey 5 opens the view menu with its two mode items, and softkey 0 opens the device
		// menu.
		defaultMenuData.setCommand(5, ID_VIEW, this);
		menuView = new TPJPopupMenu(NAME_BUNDLE, this);
		TPJMenu viewMode = menuView.addMenu(ID_VIEW_MODE);
		viewMode.addItem(ID_ACT_VIEW_MODE_BIG_ICONS);
		viewMode.addItem(ID_ACT_VIEW_MODE_DETAILS);
		defaultMenuData.setMenu(5, menuView, false);
		defaultMenuData.setCommand(0, ID_DISK, this);
		menuDevice = new TPJPopupMenu(NAME_BUNDLE, this);
		TPJMenu deviceList = menuDevice.addMenu(ID_DEVICE);
		// The device list is read only here, once per page instance, from the user connection.
		createDeviceMenu(deviceList);
		defaultMenuData.setMenu(0, menuDevice, false);
	}

	public void onButtonEvent(TPButtonEvent e) {
		// The superclass handles the event first; this page acts only on event types 3 and 4.
		super.onButtonEvent(e);
		if (e.getEventType() == 3
				|| e.getEventType() == 4) {
			String ac = e.getActionCommand();
			getLogger().fine("Softkey pressed: " + ac);

			if (ac.equals(ID_ACT_VIEW_MODE_BIG_ICONS)) {
				setViewBigIcons();
			} else if (ac.equals(ID_ACT_VIEW_MODE_DETAILS)) {
				setViewDetailsIcons();
			} else if (e.getSource() instanceof TPJMenuItem) {
				TPJMenuItem item = (TPJMenuItem) e.getSource();
				String actionCommand = item.getActionCommand();
				if (actionCommand.equalsIgnoreCase("onDevice")) {
					getLogger().fine("onDevice");
					onDevice(item.getText() + "/", "");
				}
			}
		}
	}

	public void onOpen() {
		Vector<FileMergeItem> loadFileItems = new Vector<FileMergeItem>();

		// Falls back to "UD:/" when no device name can be extracted from the root.
		strDevice = TPCEDPFile.extractDeviceName(strRoot);
		if (strDevice == null)
			strDevice = "UD:/";
		// A single merge item for the device is passed along with the root, the current filter and
		// 0 to set up the first listing.
		loadFileItems.add(new FileMergeItem("", strDevice, false));
		progTable.setInitialFolder(co, strRoot, filter, 0,
				loadFileItems);

		// Syncs the view-menu check marks with the mode set in the constructor.
		setCheckView();
	}

	public void onShow() {
		updateHeader();
		enableSoftKey();
		// Listeners are added here and removed in onHide, so table events reach this page only
		// while it is shown.
		progTable.addFileTableListener(this);
		progTable.addTableListener(this);
	}

	public void onHide() {
		progTable.removeFileTableListener(this);
		progTable.removeTableListener(this);
	}

	public void setProgTableMultipleSelection(boolean bEnable) {
		// setForIDE also sets the selection mode, so whichever of the two is called last decides
		// it.
		if (bEnable)
			progTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		else
			progTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getFilter() {
		return filter;
	}

	public void setProgramFilter(int programFilter) {
		this.programFilter = programFilter;
	}

	public Vector<AbstractTPFile> getSelectedFiles() {
		return progTable.getSelectedFiles();
	}

	public String getSelectedPath() {
		// Returns only the converted working path, without the device prefix that updateHeader
		// adds.
		return TPCEDPFile.convertPath(progTable.getWorkingPath());
	}

	public void updateHeader() {
		pageHeader.setText(TPCEDPFile.convertPath(strDevice + progTable.getWorkingPath()));
	}

	public void selectionChanged(TPTable source, int newRow, int newCol) {
		enableSoftKey();
	}

	private void enableSoftKey() {
		// Softkey 6 stays enabled unless some selected entry is a directory or the back-directory
		// entry. An empty selection leaves it enabled.
		boolean enableOK = true;
		Vector<AbstractTPFile> selFiles = progTable.getSelectedFiles();
		for(AbstractTPFile f : selFiles) {
			if (f.isDirectory() || f.isBackDirectory()) {
				enableOK = false;
				break;
			}
		}
		defaultMenuData.setEnabled(6, enableOK);
	}

	public void folderChanged(TPFileTable source) {
		// Scrolls back to the top, then sets the user connection's working directory to device
		// plus working path before refreshing the header.
		scrollPane1.getVerticalScrollBar().setValue(0);
		String path = TPCEDPFile.convertPath(strDevice + progTable.getWorkingPath());
		MainCEDPHandler.getUserConnection().setCWD(new EDPstr(path), new MessageParameters());
		updateHeader();
	}

	public void setViewBigIcons() {
		progTable.setViewMode(1);
		// Each view setter changes the mode, redraws the table, then updates the check marks.
		progTable.refresh();
		setCheckView();
	}

	public void setViewDetailsIcons() {
		progTable.setViewMode(2);
		progTable.refresh();
		setCheckView();
	}

	private void setCheckView() {
		// The check marks follow the table's actual mode, so a mode other than 1 or 2 leaves both
		// unchecked.
		menuView.setCheck(ID_ACT_VIEW_MODE_BIG_ICONS,
				(progTable.getViewMode() == 1));
		menuView.setCheck(ID_ACT_VIEW_MODE_DETAILS,
				(progTable.getViewMode() == 2));
	}

	public boolean isActivateChecked() {
		return checkActivate.isSelected();
	}

	public boolean isSolveConvChecked() {
		return checkConv.isSelected();
	}

	public boolean isDependenceChecked() {
		return checkDependence.isSelected();
	}

	public void setActivateChecked(boolean checked) {
		checkActivate.setSelected(checked);
	}

	public void setSolveConvChecked(boolean checked) {
		checkConv.setSelected(checked);
	}

	public void setDependenceChecked(boolean checked) {
		checkDependence.setSelected(checked);
	}

	public Vector<SequenceItem> getOperations() {
		Vector<SequenceItem> ret = new Vector<SequenceItem>();

		// The flag suffix is built once and shared by every file. Conversion alone gives "ML/C",
		// dependence alone "ML/D", both "ML/CD", neither plain "ML".
		StringBuffer memoryLoadCommand = new StringBuffer("ML");

		if (isSolveConvChecked() || isDependenceChecked()) {
			memoryLoadCommand.append("/");
			if (isSolveConvChecked())
				memoryLoadCommand.append("C");
			if (isDependenceChecked())
				memoryLoadCommand.append("D");
		}

		// An empty selection returns an empty vector.
		if (progTable.getSelectedRowCount() > 0) {
			int[] rowIndex = progTable.getSelectedRows();
			for (int i = 0; i < rowIndex.length; i++) {
				// Every selected row is read at the one selected column; each file gets its load
				// step first, then its activation step when one is added.
				SequenceItemSysCall sisc = new SequenceItemSysCall(memoryLoadCommand + " "
						+ progTable.getFileAt(rowIndex[i], progTable.getSelectedColumn()).getFullPathName());
				ret.add(sisc);

				// Activation is skipped in IDE mode whatever the check box says.
				if (isActivateChecked() && !isForIDE()){//Page Load teach IDE do not activate program
					sisc = new SequenceItemSysCall("PG "
							+ progTable.getFileAt(rowIndex[i], progTable.getSelectedColumn()).getFullPathName());
					ret.add(sisc);
				}
			}
		}

		return ret;
	}

	/**
	 * False by default; setForIDE is the only place it changes.
	 */
	private boolean isForIDE = false;


	public boolean isForIDE() {
		return isForIDE;
	}

	public void setForIDE(boolean isForIDE) {
		this.isForIDE = isForIDE;
		// In IDE mode the activate box is disabled and selection is limited to one row; otherwise
		// a single contiguous range is allowed.
		checkActivate.setEnabled(!isForIDE);
		if (isForIDE) {
			progTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		} else {
			progTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		}
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
    	scrollPane1 = new JScrollPane();
    	progTable = new TPFileTable();
    	checkActivate = new TPCheckBox();
    	checkConv = new TPCheckBox();
    	checkDependence = new TPCheckBox();
    	pageHeader = new JLabel();
    	lblLoad = new JLabel();

    	//======== scrollPane1 ========
    	{
    		scrollPane1.setViewportView(progTable);
    	}

    	//---- checkActivate ----
    	checkActivate.setFocusable(false);

    	//---- checkConv ----
    	checkConv.setFocusable(false);

    	//---- checkDependence ----
    	checkDependence.setFocusable(false);

    	//---- pageHeader ----
    	pageHeader.setText("text");
    	// The header starts with placeholder text that updateHeader replaces in onShow.
    	pageHeader.setMaximumSize(new Dimension(100, 24));
    	pageHeader.setMinimumSize(new Dimension(100, 24));
    	pageHeader.setPreferredSize(new Dimension(95, 30));
    	// Header font is 4 units larger than the label's default.
    	pageHeader.setFont(pageHeader.getFont().deriveFont(pageHeader.getFont().getSize() + 4f));

    	GroupLayout layout = new GroupLayout(this);
    	setLayout(layout);
    	// Header and table are stacked at 730 wide, with the label and the three check boxes in
    	// one row beneath them.
    	layout.setHorizontalGroup(
    		layout.createParallelGroup()
    			.addComponent(pageHeader, GroupLayout.PREFERRED_SIZE, 730, GroupLayout.PREFERRED_SIZE)
    			.addComponent(scrollPane1, GroupLayout.PREFERRED_SIZE, 730, GroupLayout.PREFERRED_SIZE)
    			.addGroup(layout.createSequentialGroup()
    				.addContainerGap()
    				.addComponent(lblLoad, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
    				.addGap(6, 6, 6)
    				.addComponent(checkActivate, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
    				.addGap(2, 2, 2)
    				.addComponent(checkConv, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
    				.addGap(2, 2, 2)
    				.addComponent(checkDependence, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
    	);
    	layout.setVerticalGroup(
    		layout.createParallelGroup()
    			.addGroup(layout.createSequentialGroup()
    				.addComponent(pageHeader, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    				.addGap(7, 7, 7)
    				.addComponent(scrollPane1, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)
    				.addGap(2, 2, 2)
    				.addGroup(layout.createParallelGroup()
    					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    						.addComponent(checkActivate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    						.addComponent(lblLoad, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
    					.addComponent(checkConv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    					.addComponent(checkDependence, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    	);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents



		initComponentsI18n();
	}

	public void initComponentsI18n(){
		// Sets the texts of the label and the three check boxes from the PageLoadProgram bundle;
		// the header text is set by updateHeader.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageLoadProgram");

		checkActivate.setText(TPResourceBundle.get(bundle, "ACTIVATE"));
		checkConv.setText(TPResourceBundle.get(bundle, "RESOLVE_CONV"));
		checkDependence.setText(TPResourceBundle.get(bundle, "DEPENDENCE"));
		lblLoad.setText(TPResourceBundle.get(bundle, "LOAD_AND"));

	}

	/**
	 * Crea il menù per la lista dei dispositivi disponibili
	 *
	 * @param menu menu da riempire con i dispositivi
	 */
	private TPJMenu createDeviceMenu(TPJMenu menu) {
		// The second argument, 16, is passed through as is.
		Vector devices = CEDPUtilities.getDevicesList(MainCEDPHandler.getUserConnection(), 16);
		if (devices != null) {
			// Old items are removed only when a list came back; each non-null name becomes an item
			// tagged for onButtonEvent.
			menu.removeAll();
			for (int i = 0; i < devices.size(); i++) {
				String device = (String) devices.elementAt(i);
				if (device != null) {
					TPJMenuItem item = menu.addItem(device, false);
					item.setActionCommand("onDevice");
				}
			}
		}

		// When nothing was added (null list, empty list or only null names), a disabled
		// placeholder with the not-logged-in text is shown instead.
		if (menu.getItemCount() == 0) {
			// add an object waiting the real object
			TPJMenuItem item = menu.addItem(get("DEFAULT_USER_NOT_LOGGED_IN"), false);
			item.setEnabled(false);
			menu.add(item);
		}
		return menu;
	}

	private void onDevice(String device, String path) {
		// Later listings use the system connection, while folderChanged still sets the working
		// directory on the user connection.
		co = MainCEDPHandler.getSystemConnection();
		Vector<FileMergeItem> deviceFileItems = new Vector<FileMergeItem>();
		deviceFileItems.add(new FileMergeItem("", device, false));
		progTable.setInitialFolder(co, path, filter, 0,deviceFileItems);
		// The new device is stored before updateHeader so the header shows it.
		strDevice = device;
		updateHeader();
	}

	public String getTitle(){
		return get("LOAD_PROGRAM");
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JScrollPane scrollPane1;
	private TPFileTable progTable;
	/**
	 * These three boxes drive the "PG" step and the C and D flags in getOperations.
	 */
	private TPCheckBox checkActivate;
	private TPCheckBox checkConv;
	private TPCheckBox checkDependence;
	private JLabel pageHeader;
	private JLabel lblLoad;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
