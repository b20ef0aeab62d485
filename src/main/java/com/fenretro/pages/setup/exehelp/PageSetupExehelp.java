/*
 * Edits the $EXE_HELP string array as a table backed by ExehelpTableModel. onOpen reads the array
 * over the system connection and loads it into the model. A click of type 1 opens an input page
 * for the selected element; an accepted, changed value is stored in the model and its row is
 * flagged. Saving either writes each element through the user connection or produces one
 * assignment line per element for a file named after the system. A completed save then clears the
 * row flags.
 */
package com.fenretro.pages.setup.exehelp;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.commondialog.PageInputPDL2;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * <br> List editing page for $EXE_HELP variable
 */
@SuppressWarnings("serial") 
public class PageSetupExehelp extends AbstractSetupPage implements TPTableListener {
	
	/**
	 * Created as a field so it already exists when initTable binds it to the table in the
	 * constructor.
	 */
	private ExehelpTableModel tableModel = new ExehelpTableModel();

	public PageSetupExehelp() {
		initComponents();
		// Must follow initComponents, which creates dataTable.
		initTable();
		defaultMenuData.setBundle("PageSetupExehelp");
	}

	@Override
	public void onOpen() {
		Controller systemController = MainCEDPHandler.getSystemConnection();
		// Without a system connection the model keeps its ten null entries.
		if (systemController != null) {
			MessageParameters messageParams = new MessageParameters();
			EDPValue value = systemController.createVariableEntry("$EXE_HELP").obtainValue(null, messageParams);
			// The strings are loaded only when the result carries type code 34; any other result
			// leaves the model as it was.
			if(value.m_Type == 34){
				EDPstr[] strings =  value.getAstr().value;
				// The new array is as long as the array the unit returned, and each entry takes
				// that element's ad_value.
				String[] exehelpVec = new String[strings.length];
				for (int i = 0; i < strings.length; i++) {
					exehelpVec[i] = strings[i].ad_value;
				}
				tableModel.setExeHelpValue(exehelpVec);
			}
		}
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		scrollPane1 = new JScrollPane();
		dataTable = new TPTable();
		
		//======== dataTable ========
		dataTable.setRowHeight(32);
		dataTable.setShowHorizontalLines(true);
		dataTable.setShowVerticalLines(true);
		dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(dataTable);
		
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addComponent(scrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 730, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addGap(0, 34, Short.MAX_VALUE)
					.addComponent(scrollPane1, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE))
		);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	private void initTable() {
		dataTable.setModel(tableModel);
		dataTable.getColumnModel().getColumn(0).setCellRenderer(TPTableDefaultRenderer.centerAlignedRenderer);
		dataTable.getColumnModel().getColumn(1).setCellRenderer(TPTableDefaultRenderer.leftAlignedRenderer);
		dataTable.addTableListener(this);
		dataTable.resizeColumnsWidth(720);
		// Row 0 is selected from the start, so onEdit always has a selected row to read.
		dataTable.setRowSelectionInterval(0, 0);
	}

	public void onEdit() {
		final PageInputPDL2 pageInput = new PageInputPDL2();
		pageInput.setAutomaticEdit(true);
		// The prompt uses the 1-based element index: selected row 0 shows "$EXE_HELP[1]".
		pageInput.setMessage("$EXE_HELP[" + (dataTable.getSelectedRow() + 1) + "]");
		final String initialValue = (String) dataTable.getValueAt(dataTable.getSelectedRow(), 1);
		pageInput.setInitialValue(initialValue);

		PageFrame pageFrame = new PageFrame(pageInput, null);
		pageFrame.addFrameListener(new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {
			}
			@Override
			public void onFrameClosed(PageFrame frame) {
				// Only exit code 104 applies the input, and only when the value is non-null and
				// differs from the starting text. The selected row is read again at close time.
				if (pageInput.getExitCode() == 104) {
					if ((pageInput.getValue() != null)	&& !pageInput.getValue().equals(initialValue)) {
						String newVal = pageInput.getValue();
						tableModel.editValue(newVal, dataTable. getSelectedRow());
						tableModel.setModified(dataTable.getSelectedRow(), true);
						// Recomputed from all row flags rather than set to true, so the page state
						// follows the model.
						isModified = tableModel.isModified();
					}
				}
			}
		});
		MainPanel.pagePanel.open(pageFrame, 2);
	}
	
	@Override
	protected Vector<SequenceItem> getSaveOperations() {
		Controller userController = MainCEDPHandler.getUserConnection();
		Vector<SequenceItem> operations = new Vector<SequenceItem>();
		String[] exehelpVal = tableModel.getExehelpValue();
		// One write per element, with index i+1 because elements are numbered from 1: i = 0 writes
		// $EXE_HELP[1].
		for(int i = 0; i < exehelpVal.length; i++){
			VariableEntry entry = userController.createVariableEntry("$EXE_HELP").createArrayEntry(i+1);
			EDPValue value = new EDPstr(exehelpVal[i]);
			SequenceItemSysVar sequenceItem = new SequenceItemSysVar(entry, value);
			operations.add(sequenceItem);
		}
		return operations;
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JScrollPane scrollPane1;
	private TPTable dataTable;
	// JFormDesigner - End of variables declaration  //GEN-END:variables

	@Override
	protected String getPDLFileName() {
		// The name joins the short system id and "_EXEHELP".
		return (MainPanel.getTPSystemState().getSysIdShort() + "_" + "EXEHELP");
	}

	@Override
	protected Vector<String> getAssignment() {
		Vector<String> ret = new Vector<String>();
		String[] val = tableModel.getExehelpValue();
		for (int i=0; i<val.length;i++){
			// Each element becomes one line with its value in single quotes, e.g. element 2
			// holding abc gives $EXE_HELP[2] := 'abc'.
			ret.add("$EXE_HELP["+ (i+1) +"] := '"+val[i]+"'");
		}
		return ret;
	}
	
	@Override
	public void saveOperationPerformed() {
		super.saveOperationPerformed();
		// Flags are cleared after the superclass save, so the italic rows return to the normal
		// font.
		tableModel.resetModify();
	}
	
	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {}

	@Override
	public void itemClicked(TPTable source, int row, int col, int type) {
		// Only click type 1 opens the editor; any other type is ignored.
		if (type == 1) {
			onEdit();
		}
	}
}
