/*
 * Lists the controller's configured backup savesets in a single-selection table and lets the user
 * edit or clear the selected one. Editing opens a PageSaveSetConfiguration frame. When that frame
 * closes with changes to save, the saveset is written through a sequence-execution frame, and when
 * that frame closes the table is reloaded. Both child frames report back to onFrameClosed, which
 * tells them apart by comparing the frame's first page with the stored page references. On close,
 * pending changes bring up a reminder, after which savePDL writes the backup, restore and device
 * settings to a PDL file and the page closes itself.
 */
package com.fenretro.pages.setup.backup;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.PDLGenerator;
import com.fenretro.lib.util.StringUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.setup.backup.saveset.Saveset;
import com.fenretro.pages.setup.backup.saveset.SavesetBackup;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

public class PageSetupBackup extends AbstractPage implements TPButtonListener, PageFrameListener, TPTableListener {

	/**
	 * Filled from the system connection on each show and after every save sequence; the edit and
	 * clear paths read rows back from it by table index.
	 */
	private BackupRestoreTableModel brtm = null;

	/**
	 * Last configuration page opened by editBackupSet; onFrameClosed recognises it by reference
	 * comparison with the closed frame's first page.
	 */
	private PageSaveSetConfiguration pageSaveSetConfig = null;
	/**
	 * Last sequence-execution page opened by showSaveBackupSavesetPage, recognised by reference in
	 * the same way in onFrameClosed.
	 */
	private SequenceExecutionPage backupSEP = null;

	private static final String ID_EDIT 	= "EDIT";
	private static final String ID_CLEAR 	= "CLEAR";
	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	/**
	 * Set once a save sequence ends with status 2 or 3 and never cleared in this class, so from
	 * then on every close shows the reminder and rewrites the PDL file.
	 */
	boolean changesDone = false;
	
	public PageSetupBackup() {
		// Must run first because it creates the table that the model, listener and renderer are
		// attached to below.
		initComponents();
		brtm = new BackupRestoreTableModel();
		table.setModel(brtm);
		table.getTableHeader().setFont(table.getFont());
		table.getTableHeader().setFocusable(false);
		table.addTableListener(this);
		table.setDefaultRenderer(Object.class, new TPTableDefaultRenderer());
		
		// Pins the first two columns at 30 and 150 pixels by capping their maximum width; any
		// further columns share the remaining width.
		TableColumn tc = table.getColumnModel().getColumn(0);
		tc.setWidth(30);
		tc.setMaxWidth(30);
		tc.setPreferredWidth(30);
		
		tc = table.getColumnModel().getColumn(1);
		tc.setWidth(150);
		tc.setMaxWidth(150);
		tc.setPreferredWidth(150);
		
		
		setTitle(get("Backup"));
	}

	
	@Override
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageSetupBackupRestore");
		panel1.setBorder(new TitledBorder(null, TPResourceBundle.get(bundle, "SAVESET"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 18), Color.black));
	}

	// this function is always called before the first show of this page
	@Override
	public void onOpen(){
		// Binds the edit, clear and close commands to menu slots 0, 1 and 7; onButtonEvent
		// dispatches the first two by action command.
		defaultMenuData.setBundle("PageSetupBackupRestore");
		defaultMenuData.setCommand(0, ID_EDIT, this);
		defaultMenuData.setCommand(1, ID_CLEAR, this);
		defaultMenuData.setCommand(7, ID_CLOSE, this);
	}

	// this function is called every time we show this page
	@Override
	public void onShow(){
		// Reloads on every show so the table reflects controller values changed while the page was
		// hidden.
		updateTableData();
	}	

	@Override
	public boolean onCloseButton() {
		// Returning false keeps the page open while the reminder is shown; the reminder's close
		// listener then saves the PDL file and closes the page itself.
		if (changesDone) {
			showMessage(get("CS_REMINDER"), 1, new PageFrameListener() {
				@Override
				public void onFrameOpen(PageFrame frame) {}
				
				@Override
				public void onFrameClosed(PageFrame frame) {
					savePDL();
					closeMe();
				}
			});
			return false;
		}
		else
			return true;
	}

	@Override
	public void onButtonEvent(TPButtonEvent e){
		// Only event types 3 and 4 are acted on, and ID_CLOSE is not dispatched here.
		if(e.getEventType() == 3
				|| e.getEventType() == 4){

			String ac = e.getActionCommand();

			if(ID_EDIT.equals(ac))
				editBackupSet();
			else if(ID_CLEAR.equals(ac))
				clearBackupSet();
		}
	}

	@Override
	public String get(String key) {
		return super.get("PageSetupBackupRestore",key); 	
	}

	// table section
	private void updateTableData(){
		// The returned list replaces the whole model, and the change event makes the table
		// repaint.
		brtm.setDataVector(CRCBackupConfig.getConfiguredBackupList(MainCEDPHandler.getSystemConnection(), true));
		brtm.fireTableDataChanged();
	}


	// show the page to save the backup set
	private void showSaveBackupSavesetPage(Saveset theNewSaveset){

		// A null or non-backup saveset only produces a log entry and opens no frame.
		if (theNewSaveset != null){

			if (theNewSaveset instanceof SavesetBackup){	
				// The target row comes from the selection at this moment, not from the row that
				// was edited; with no selection (-1), nothing is saved.
				int selectedRow = getCurrentBackupSavesetIndex();

				if (selectedRow >= 0) {
					// The index is one-based: table row 0 becomes 1, matching the one-based
					// subscripts savePDL writes. Registering this page as listener lets
					// onFrameClosed refresh the table when the sequence ends.
					PageFrame pf = execCommands(new SequenceItem[]{((SavesetBackup)theNewSaveset).getSaveSequenceItem(selectedRow + 1)}, null);
					pf.addFrameListener(this);
					backupSEP=(SequenceExecutionPage) pf.getPageAt(0);
				}
			}
			else {
				getLogger().severe("BackupRestore.showSaveBackupSavesetPage(): theNewSaveset is not a SavesetBackup");
			}
		}
		else {
			getLogger().severe("BackupRestore.showSaveBackupSavesetPage(): theNewSaveset is null");
		}
	}

	// provides the index of the current backup set selected by the user in the "Backup" table, and displayed on the "Backup/Restore >> Backup" page
	private int getCurrentBackupSavesetIndex(){

		// Returns -1 when there is no table or no selection; because the table allows only single
		// selection, the first selected row is the only one.
		int selectedSavesetIndex = -1;
		if (table != null){

			int[] selectedRows = table.getSelectedRows();

			if (selectedRows != null)
				if (selectedRows.length > 0)
					selectedSavesetIndex = selectedRows[0];
		}

		return selectedSavesetIndex;
	}

	private void clearBackupSet(){
		// A row whose description and rule list are both blank has nothing to clear, so no
		// confirmation is shown.
		if (isValidCurrentBackupSavesetNameString() || isValidCurrentBackupSavesetRuleListString()) { // at least one of the $BACKUP_SET[] record fields shall not be empty
			// The confirmation shows the row in controller format; a blank part is passed as null.
			String savesetString = new SavesetBackup(getCurrentBackupSavesetNameString(),
					getCurrentBackupSavesetRuleListString()).getSavesetInControllerFormat();

			showMessage(get("CLEAR_BACKUP_SAVESET_REQUEST") + ":\n" + savesetString + "\n" + get("PROCEED"), 2, new PageFrameListener(){

				@Override
				public void onFrameOpen(PageFrame frame) {}

				@Override
				public void onFrameClosed(PageFrame frame) {
					AbstractPage page = frame.getPageAt(0);
					// Only exit code 104 proceeds. The row is then overwritten with an empty
					// SavesetBackup through the normal save path, so the table refresh and
					// changesDone follow just as for an edit.
					if(((PageMessage)page).getExitCode() == 104) {
						showSaveBackupSavesetPage(new SavesetBackup(""));
					}
				}
			});
		}
	}

	private void editBackupSet(){
		// Does nothing without a selection; otherwise the row's CRCBackupConfig is wrapped in a
		// SavesetBackup and opened as a child frame with this page as listener.
		int selRow = table.getSelectedRow();
		if (selRow >= 0){
			pageSaveSetConfig = new PageSaveSetConfiguration(new SavesetBackup(brtm.getElementAt(selRow)), 1);
			PageFrame pageFrame = new PageFrame(pageSaveSetConfig, null);
			pageFrame.addFrameListener(this);
			MainPanel.pagePanel.open(pageFrame, getPageFrame());
		}
	}

	private boolean isValidCurrentBackupSavesetNameString(){
		// True only when the selected row has a non-blank description.
		return (getCurrentBackupSavesetNameString() != null);
	}

	private boolean isValidCurrentBackupSavesetRuleListString(){
		// True only when the selected row has a non-blank rule list.
		return (getCurrentBackupSavesetRuleListString() != null);
	}

	private String getCurrentBackupSavesetNameString(){
		// Yields null for no selection, a null row, or a description that is empty after trimming
		// (for example "   "); otherwise it yields the untrimmed description.
		String newName = null;
		int r = getCurrentBackupSavesetIndex();
		if (r >= 0){

			CRCBackupConfig b = brtm.getElementAt(r);
			if (b != null){

				String n = b.getDescription();

				if ((n != null) && (!"".equals(n.trim())))
					newName = n;
			}
		}
		return newName;
	}

	private String getCurrentBackupSavesetRuleListString(){
		// Follows the same rules as the name lookup, applied to getWhatBackup.
		String newRuleList = null;
		int r = getCurrentBackupSavesetIndex();
		if (r >= 0){

			CRCBackupConfig b = brtm.getElementAt(r);
			if (b != null){

				String l = b.getWhatBackup();

				if ((l != null) && (!"".equals(l.trim())))
					newRuleList = l;
			}
		}

		return newRuleList;
	}
	
	// writes $BACKUP_SET, $RESTORE_SET and $DFT_DV[3] as PDL assignments to the configuration file
	private void savePDL() {
        // The file name is the short system id plus "_BAK", and privileged access is enabled
        // before anything is written.
        PDLGenerator pg = new PDLGenerator("UD:/SYS/CNFG/PDL/", MainPanel.getTPSystemState().getSysIdShort() + "_BAK");
        pg.setPrivilegedAccess(true);
        Controller co = MainCEDPHandler.getSystemConnection();  
        // Without a system connection, no assignments are gathered and no file is written.
        if (co != null){
                String s;
                EDPstr strs[];
                EDPValue v = co.createVariableEntry("$BACKUP_SET").obtainValue(null, new MessageParameters());
                // Each element becomes one assignment with a one-based subscript, so a two-element
                // array yields $BACKUP_SET[1] and $BACKUP_SET[2]. The variable is skipped if it
                // has no value or a different type.
                if (v != null && v.m_Type == 34){
                        strs = v.getAstr().value;
                        for (int i=0; i<strs.length; i++){                              
                                s = StringUtilities.toPDL2String(strs[i].ad_value);
                                pg.addAssegnazione("$BACKUP_SET[" + (i+1) + "] := " + s);
                        }
                }
                // Follows the same rules as $BACKUP_SET.
                v = co.createVariableEntry("$RESTORE_SET").obtainValue(null, new MessageParameters());
                if (v != null && v.m_Type == 34){
                        strs = v.getAstr().value;
                        for (int i=0; i<strs.length; i++){                              
                                s = StringUtilities.toPDL2String(strs[i].ad_value);
                                pg.addAssegnazione("$RESTORE_SET[" + (i+1) + "] := " + s);
                        }
                }
                // Only element 3 of $DFT_DV is read, and it is written only when its value has
                // type 4.
                v = co.createVariableEntry("$DFT_DV").createArrayEntry(3).obtainValue(null, new MessageParameters());
                if (v.m_Type == 4){
                	s = StringUtilities.toPDL2String(v.getStr().ad_value);
                	pg.addAssegnazione("$DFT_DV[3] := " + s);
                }
                // All collected assignments go into one file, in the order they were added.
                pg.writeFile();
        }

}
	
	// handle events from PageSaveSetConfiguration and SequenceExecutionPage pages
	@Override
	public void onFrameOpen(PageFrame frame) {}
	
	@Override
	public void onFrameClosed(PageFrame frame) {
		// The frame's first page identifies which child closed; pages other than the two stored
		// ones are ignored.
		AbstractPage page = frame.getPageAt(0);

		// pageSaveSetConfig (showSaveBackupSavesetPage)
		if (page == pageSaveSetConfig){
			// Without changes to save, closing the configuration page leaves the controller
			// untouched.
			if (pageSaveSetConfig.changesMustBeSaved()){
				Saveset bs = pageSaveSetConfig.getSaveset();

				showSaveBackupSavesetPage(bs);
			}
		}

		// backupSEP (showSaveBackupSavesetPage)
		else if (page == backupSEP){

			// Status 2 or 3 marks changes for the close reminder, while the table is reloaded
			// whatever the status.
			if (backupSEP.getStatus() == 2 || backupSEP.getStatus() == 3) {
				changesDone = true;
			}
			updateTableData();
		}	
	}

	// Management of the TPTable events
	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {
	
	}


	@Override
	public void itemClicked(TPTable source, int row, int col, int type) {
		// Click type 1 opens the currently selected row, just as the edit command does.
		if (type == 1) {
			editBackupSet();
		}
		
	}

	private void initComponents() {
		panel1 = new JPanel();
		scrollPane1 = new JScrollPane();
		table = new TPTable();

		panel1.setOpaque(false);

		// Rows are 31 pixels high with a font 2 points above the default, and single selection
		// keeps getCurrentBackupSavesetIndex to one row.
		table.setRowHeight(31);
		table.setRowMargin(2);
		table.setFont(table.getFont().deriveFont(table.getFont().getSize() + 2f));
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(table);

		// The scroll pane starts at 664 by 304 and grows with panel1, which fills this page inside
		// the container gaps.
		GroupLayout panel1Layout = new GroupLayout(panel1);
		panel1.setLayout(panel1Layout);
		panel1Layout.setHorizontalGroup(
			panel1Layout.createParallelGroup()
				.addGroup(panel1Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 664, Short.MAX_VALUE)
					.addContainerGap())
		);
		panel1Layout.setVerticalGroup(
			panel1Layout.createParallelGroup()
				.addGroup(panel1Layout.createSequentialGroup()
					.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
					.addContainerGap())
		);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(panel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(panel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addContainerGap())
		);
		
		// Called last, once panel1 exists, because it sets panel1's titled border.
		initComponentsI18n();
	}

	private JPanel panel1;
	private JScrollPane scrollPane1;
	private TPTable table;
}
