/*
 * Edits a saveset's name and its rule list. The constructor copies the rules, in controller
 * format, into a one-column table padded with blank rows, and onOpen wires the menu commands and
 * the table listener. Edit opens a rule editor in its own frame, and onFrameClosed writes the
 * edited rule back into the selected row. Delete blanks a row after confirmation. OK rebuilds a
 * Saveset from the name field and the rows joined with ';'. If it differs from the stored one, it
 * replaces it and sets changesMustBeSaved, which the opener can read with getSaveset after the
 * page closes.
 */
package com.fenretro.pages.setup.backup;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.setup.backup.saveset.Saveset;
import com.fenretro.pages.setup.backup.saveset.SavesetBackup;
import com.fenretro.pages.setup.backup.saveset.SavesetRestore;
import com.fenretro.pages.setup.backup.saveset.SavesetRule;
import com.fenretro.pages.setup.backup.saveset.SavesetRuleBackup;
import com.fenretro.pages.setup.backup.saveset.SavesetRuleRestore;
import com.fenretro.tp.MainPanel;

import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Page where the name and the rules of a saveset are edited
 */
public class PageSaveSetConfiguration extends AbstractPage 
                       implements TPButtonListener, PageFrameListener, TPTableListener {

	private JLabel lblName;
	private TPTextField tfName;
	private JLabel lblDefinition;
	private JScrollPane scrollPane1;
	private TPTable table;

	private static final String ID_EDIT_RULE = "EDIT";
	private static final String ID_DELETE_RULE = "DELETE";

	private static final String ID_CANCEL = "DEFAULT_CLOSE";
	private static final String ID_OK = "DEFAULT_OK";

	/**
	 * Marks an empty table row; getRuleString trims it and treats it as no rule.
	 */
	private static final String RULE_VOID_VALUE = " ";
	
	private static final int RULES_COLUMN_INDEX = 0;
	/**
	 * Blank rows kept after the stored rules, e.g. 5 rules give max(6, 5 + 2) = 7 rows while 2
	 * rules still give 6.
	 */
	private static final int RULE_FREE_ENTRY_MINIMUM_NUMBER = 2;
	
	/**
	 * Used only when the saveset itself reports type 0; createSaveset maps 1 to backup and 2 to
	 * restore.
	 */
	private int savesetDefaultType;
	private Saveset saveset;

	/**
	 * Lets onFrameClosed tell the editor frame opened by editRule apart from other frames that
	 * report to this page.
	 */
	private SavesetRuleConfigurationPage ruleCgfPage = null;
	
	/**
	 * Set only in onOK, when the rebuilt saveset differs from the stored one.
	 */
	private boolean changesMustBeSaved = false;
	
	public PageSaveSetConfiguration(Saveset theSaveset, int theSavesetDefaultType) {
		// Builds the components first, so tfName and table exist before they are filled below.
		this();
		int numberOfShowedRuleEntry = 6;
		savesetDefaultType = theSavesetDefaultType;
		if (theSaveset != null) {
			saveset = theSaveset;
		}	
		else {
			// createSaveset returns null for a type other than 1 or 2, and the getName call below
			// needs a non-null saveset.
			saveset = createSaveset(null, null);
		}
		// Show the saveset name
		if(saveset.getName() != null) {
			tfName.setText(saveset.getName());
		}
		else {
			tfName.setText("");
		}
		// Show the rules plus some free entries
		if (saveset.getRuleList() != null) {
			numberOfShowedRuleEntry = Math.max(numberOfShowedRuleEntry, saveset.getRuleList().getRuleNumber() + RULE_FREE_ENTRY_MINIMUM_NUMBER); 
		}
		TableModel tm = table.getModel();
		if (tm instanceof DefaultTableModel) {
			DefaultTableModel dtm = (DefaultTableModel) tm;
			// Growing the row count adds null cells, so every row is given a value in the loops
			// below.
			dtm.setRowCount(numberOfShowedRuleEntry);
			dtm.setColumnCount(1);
			if (saveset.getRuleList() != null) {
				for (int i = 0; i < numberOfShowedRuleEntry; i++) {
					if (saveset.getRuleList().getRule(i) != null) {
						dtm.setValueAt(saveset.getRuleList().getRule(i).getRuleInControllerFormat(), i, RULES_COLUMN_INDEX);
					}	
					else {
						// A null rule at this index becomes a blank row.
						dtm.setValueAt(RULE_VOID_VALUE, i, RULES_COLUMN_INDEX);
					}
				}
			}	
			else {
				for (int i = 0; i < numberOfShowedRuleEntry; i++) {
					dtm.setValueAt(RULE_VOID_VALUE, i, RULES_COLUMN_INDEX);
				}
			}
			// Tells the table to repaint all rows after the bulk fill.
			dtm.fireTableDataChanged();
		}
	}
	
	public PageSaveSetConfiguration() {
		initComponents();
	}

	private void initComponents() {
		lblName = new JLabel();
		tfName = new TPTextField();
		JSeparator sep = new JSeparator();
		lblDefinition = new JLabel();
		scrollPane1 = new JScrollPane();
		table = new TPTable();

		lblDefinition.setHorizontalAlignment(SwingConstants.CENTER);

		table.setShowVerticalLines(true);
		table.setShowHorizontalLines(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(32);
		scrollPane1.setViewportView(table);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup()
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup()
										.addComponent(lblName, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
										.addComponent(tfName, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
										.addComponent(lblDefinition, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
										.addComponent(sep, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
										.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE))
								.addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup()
						.addGroup(layout.createSequentialGroup()
								.addGap(35, 35, 35)
								.addComponent(lblName, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(tfName, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(lblDefinition, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(sep, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
								.addContainerGap())
		);

		// Runs last because it sets text on labels created above.
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() 
	{
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageSetupBackupRestore");

		lblName.setText(TPResourceBundle.get(bundle, "SAVESET_NAME"));
		tfName.setField(TPResourceBundle.get(bundle, "SAVESET_NAME"));

		lblDefinition.setText(TPResourceBundle.get(bundle, "SAVESET_DEFINITION"));
	}

	@Override
	public void onEnterEdit(TPComponent comp) {}

	@Override
	public void onExitEdit(TPComponent comp) {}

	@Override
	public void onCancelEdit(TPComponent comp) {}

	@Override
	public void onOpen() {
		defaultMenuData.setBundle("PageSetupBackupRestore");
		
		// Menu slots 0, 1, 6 and 7 map to the edit, delete, OK and cancel commands, all handled by
		// onButtonEvent.
		defaultMenuData.setCommand(0, ID_EDIT_RULE , this);	
		defaultMenuData.setCommand(1, ID_DELETE_RULE , this);
		defaultMenuData.setCommand(6, ID_OK , this);
		defaultMenuData.setCommand(7, ID_CANCEL , this);
		
		// Clicks reach itemClicked only after this registration, so editing by click needs onOpen
		// to have run.
		table.addTableListener(this);
		table.getTableHeader().setFocusable(false);

		// For rendering
		table.setDefaultRenderer(Object.class, new TPTableDefaultRenderer());
	}

	@Override
	public void onShow() {}

	@Override
	public void onHide() {}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 run a command; all other button events are ignored.
		if(e.getEventType() == 3 || e.getEventType() == 4)
		{
			String ac = e.getActionCommand();
			if(ID_EDIT_RULE.equals(ac)) {
				editRule();
			}
			else if(ID_DELETE_RULE.equals(ac)) {
				deleteRule();
			}
			else if(ID_OK.equals(ac)) {
				onOK();
			}
			else if(ID_CANCEL.equals(ac)) {
				Saveset newSaveset = createSavesetFromPageFields();
				// Asks for confirmation only when the page contents differ from the stored
				// saveset. The page closes once that message closes with exit code 104.
				if (newSaveset != null && !newSaveset.equals(saveset)) {
					showMessage(get("CLOSE_WITHOUT_SAVING"), 2, new PageFrameListener() {
						
						@Override
						public void onFrameOpen(PageFrame frame) {		
						}
						
						@Override
						public void onFrameClosed(PageFrame frame) {
							AbstractPage page = frame.getPageAt(0);
							if(((PageMessage)page).getExitCode() == 104) {
								closeMe();
							}
						}
					});
				}
				else {
					closeMe();
				}
			}      
		}
	}
	
	/**
	 * A blank name closes the page without a warning only when neither the rules nor the name text
	 * differ from the stored saveset. For example, clearing the name of saveset "A" makes
	 * differentInvalidNameString true, so the warning is shown and focus returns to the name
	 * field.
	 */
	private void onOK() {
		if (isValidNameString()) {	
			Saveset newSaveset = createSavesetFromPageFields();
			if (newSaveset != null && !newSaveset.equals(saveset)) {
				saveset = newSaveset;
				changesMustBeSaved = true;
			}
			// Closes even when nothing changed, leaving changesMustBeSaved as it was.
			closeMe();
		}
		else {
			boolean differentInvalidNameString = (saveset != null && saveset.getName() != null && !saveset.getName().equals(tfName.getText()));
			Saveset newSaveset = createSavesetFromPageFields();
			if (newSaveset != null && (differentInvalidNameString || !newSaveset.equals(saveset))) {
				showMessage(get("SAVESET_NAME_INVALID"), 3, new PageFrameListener() 
				{
					public void onFrameOpen(PageFrame frame) {}
					
					public void onFrameClosed(PageFrame frame) {
						tfName.requestFocus();
					}
				});
			}
			else {
				closeMe();
			}
		}
	}
	
	/**
	 * A name is valid when it is not empty after trimming.
	 */
	private boolean isValidNameString() {
		return getNameString() != null;
	}
	
	private void editRule() {
		int selectedRow = getCurrentRuleIndex();
		if (selectedRow >= 0) {	
			String savesetRuleString = "";
			// A blank row opens the editor with an empty rule string, which is how new rules are
			// added.
			if (isValidRuleString(selectedRow)) {
				savesetRuleString = getRuleString(selectedRow);
			}
			ruleCgfPage = new SavesetRuleConfigurationPage(createSavesetRule(savesetRuleString), getSavesetDefaultType());	
			PageFrame frame = new PageFrame(ruleCgfPage,	get("RULE"));		
			// This page receives the close event, and onFrameClosed then copies the result back.
			frame.addFrameListener(this);
			MainPanel.pagePanel.open(frame, 2);
		}
	}
	
	private void deleteRule() {
		int selectedRow = getCurrentRuleIndex();
		if (selectedRow >= 0) {	
			// Blank rows are ignored, so there is nothing to confirm.
			if (isValidRuleString(selectedRow)) {
				String s = table.getValueAt(selectedRow, RULES_COLUMN_INDEX).toString();
				showMessage(get("DELETE_RULE_REQUEST") + ":" +"\n"+ s + "\n"+ get("PROCEED"), 2, new PageFrameListener() 
				{
					public void onFrameOpen(PageFrame frame) {}
	
					public void onFrameClosed(PageFrame frame) {
						AbstractPage page = frame.getPageAt(0);
						if(((PageMessage)page).getExitCode() == 104) {
							// Deletion waits for the confirmation dialog to close with the same
							// exit code that cancel checks for.
							deleteCurrentRule();
						}
					}
				});
			}
		}	
	}
	
	private void deleteCurrentRule() {
		// Reads the selection again when the dialog closes rather than reusing the row captured in
		// deleteRule.
		int[] selectedRows = table.getSelectedRows();
		if(selectedRows != null && selectedRows.length > 0) {
			int selectedRow = selectedRows[0];
			DefaultTableModel dtm = (DefaultTableModel)table.getModel();
			// The row is blanked rather than removed, so later rules keep their positions and row
			// count. Deleting the middle of "A", "B", "C" later yields "A;;C".
			dtm.setValueAt(RULE_VOID_VALUE, selectedRow, RULES_COLUMN_INDEX);
			dtm.fireTableCellUpdated(selectedRow, RULES_COLUMN_INDEX);
		} 
		
	}

	private int getCurrentRuleIndex() {
		int selectedRuleIndex = -1;
		if (table != null) {
			// The table uses single selection, so the first selected row is the only one; -1 means
			// none.
			int[] selectedRows = table.getSelectedRows();
			if(selectedRows != null && selectedRows.length > 0) {
				selectedRuleIndex = selectedRows[0];
			} 
		}
		return selectedRuleIndex;
	}
	
	private boolean isValidRuleString(int rowIndex) {
		return getRuleString(rowIndex) != null;
	}

	protected Saveset createSaveset(String name, String rule) {
		Saveset res;
		
		// Any type other than 1 or 2 gives null, which the callers of createSavesetFromPageFields
		// check for.
		switch (getSavesetType()) {
		case 1:
			res = new SavesetBackup(name, rule);
			break;
		case 2:
			res = new SavesetRestore(name, rule);
			break;
		default:
			res = null;
		}
		return res;
		
	}
	
	protected SavesetRule createSavesetRule(String savesetRuleString) {
		SavesetRule res;
		
		switch (getSavesetType()) {
		case 1:
			res = new SavesetRuleBackup(savesetRuleString);
			break;
		case 2:
			res = new SavesetRuleRestore(savesetRuleString);
			break;
		default:
			res = null;
		}
		return res;
	}
	
	public int getSavesetType() {
		int res;
		
		res = Saveset.getSavesetType(saveset);
		// A type of 0 from the saveset falls back to the type given to the constructor.
		if(res == 0) {
			res = getSavesetDefaultType();
		}
		return res;
	}
	
	public int getSavesetDefaultType() {
		return savesetDefaultType; 
	}
	
	public boolean changesMustBeSaved() {
		return changesMustBeSaved;
	}

	public Saveset getSaveset() {
		return saveset;
	}

	/**
	 * Blank rows still add a separator, so the rows "A", " ", "B", " ", " ", " " build "A;;B;;;;".
	 * The trailing separators are then stripped to give "A;;B". Interior empty slots are kept, and
	 * all-blank rows give "".
	 */
	private Saveset createSavesetFromPageFields() {
		StringBuffer ruleListString = new StringBuffer();
		String newName = getNameString();
		for (int i = 0; i < table.getRowCount(); i++) {
			String ruleString = getRuleString(i);
			if (ruleString != null) {
				ruleListString.append(ruleString);
			}
			ruleListString.append(';');
		}
		// Strip the trailing rule separators
		while(ruleListString != null && ruleListString.toString().endsWith(";")) {
			ruleListString = new StringBuffer(ruleListString.toString().substring(0, ruleListString.length() - 1));
		}	
		return createSaveset(newName, ruleListString.toString());
	}

	private String getNameString() {
		String newName = tfName.getText();
		// Only a blank name becomes null; any other text is returned untrimmed, so " X " stays as
		// typed.
		if (newName == null || "".equals(newName.trim())) {
			newName = null;
		}
		return newName;
	}

	private String getRuleString(int rowIndex) {
		String ruleString = null;
		Object ruleObject = table.getValueAt(rowIndex, RULES_COLUMN_INDEX);
		if (ruleObject != null) {
			ruleString = ruleObject.toString();
			// Whitespace-only cells, including RULE_VOID_VALUE, count as no rule.
			if (ruleString == null || "".equals(ruleString.trim())) {
				ruleString = null;
			}
		}
		return ruleString;
	}
	
	public String get(String key)
	{
		// Looks the key up in the PageSetupBackupRestore bundle through the inherited two-argument
		// get.
		return get("PageSetupBackupRestore", key);
	}

	public void onFrameOpen(PageFrame frame) {}

	public void onFrameClosed(PageFrame frame)  {
		AbstractPage page = frame.getPageAt(0);
		// Only the editor opened by the latest editRule call is handled; other frames closing are
		// ignored.
		if(page instanceof SavesetRuleConfigurationPage && page == ruleCgfPage) {
			if (ruleCgfPage.changesMustBeSaved()) {
				// Writes into the row selected when the editor closes, which is the row it was
				// opened for while the selection stays unchanged.
				int selectedRow = getCurrentRuleIndex();
				if (selectedRow >= 0 && ruleCgfPage.getRule() != null) {
					String rule = ruleCgfPage.getRule().getRuleInControllerFormat();
					DefaultTableModel dtm = (DefaultTableModel)table.getModel();
					dtm.setValueAt(rule, selectedRow, RULES_COLUMN_INDEX);
					dtm.fireTableCellUpdated(selectedRow, RULES_COLUMN_INDEX);
					// Fires both a cell update and a structure change after the write.
					dtm.fireTableStructureChanged();
				}
			}
		}
	}

	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {}

	@Override
	public void itemClicked(TPTable source, int row, int col, int type)
	{
		// Clicking on a rule of the list opens it for editing
		if(type == 1)
		{
			// Edits the currently selected row rather than the clicked row argument; other click
			// types are ignored.
			editRule();
		}		
	}

	@Override
	public String getTitle() {
		// A fixed title that does not go through the resource bundle.
		return "Saveset";
	}
}
