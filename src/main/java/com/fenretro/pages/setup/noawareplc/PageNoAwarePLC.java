/*
 * Provides a setup page for viewing and changing the $NOAWAREPLC_ERROR entries through
 * NoAwarePLCTableModel. onOpen reads the whole array over the system connection and loads it into
 * the model. Single-row edits made through a numeric input dialog, and deletes that set the
 * selected rows to 0, change only the model and update isModified. Saving emits one write per
 * element over the user connection, and saveOperationPerformed then clears the row flags. If
 * building the model throws, tm stays null and initTable leaves the table unbound.
 */
package com.fenretro.pages.setup.noawareplc;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PageNoAwarePLC extends AbstractSetupPage implements TPTableListener, TPButtonListener{
	
	/**
	 * The delete command is registered in slot 0 of the default menu, and onButtonEvent matches it
	 * by ID_DELETE.
	 */
	private static final int POS_DELETE = 0;
	private static final String ID_DELETE = "DEFAULT_DELETE";
	private NoAwarePLCTableModel tm = null;
	private JScrollPane scrollPane1;
	private TPTable dataTable;

	public PageNoAwarePLC() {
		try{
			tm = new NoAwarePLCTableModel();
		}catch (Exception e) {
			// The failure is only logged, so the page is still built with tm left null.
			getLogger().severe("PageNoAwarePLC() creating table model -> " + e.getMessage());
		}
		initComponents();
		initTable();
		defaultMenuData.setCommand(POS_DELETE, ID_DELETE, this);
	}

	@Override
	public void onOpen() {
		Controller co = MainCEDPHandler.getSystemConnection();
		if(co != null){

			MessageParameters mp = new MessageParameters();
			EDPValue value = co.createVariableEntry("$NOAWAREPLC_ERROR").obtainValue(null, mp);
			// With type code 31, the EDPint elements are unwrapped into plain ints; for example,
			// [5, 0, 12] shows messages for 5 and 12 and a blank for 0.
			if(value.m_Type == 31 && tm != null){
				EDPint[]val = value.getAint().value;
				int[]noAwarePLCVec = new int[val.length];
				for(int i = 0; i < val.length; i++){
					noAwarePLCVec[i] = val[i].value;
				}
				tm.setNoAwarePLCValue(noAwarePLCVec);
			}else if(value.m_Type == 272){
				getLogger().severe(value.getStatus().m_StatusMessage.ad_value);
				showMessage(get("ERROR_OPENING"), 3, new PageFrameListener() {
					
					@Override
					public void onFrameOpen(PageFrame frame) {
						
					}
					
					@Override
					public void onFrameClosed(PageFrame frame) {
						closeMe();
					}
				});
			}
		}
	}

	private void initComponents() {
		scrollPane1 = new JScrollPane();
		dataTable = new TPTable();

		//---- dataTable ----
		dataTable.setRowHeight(35);
		dataTable.setShowHorizontalLines(true);
		dataTable.setShowVerticalLines(true);
		dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		dataTable.setFillsViewportHeight(true);
		scrollPane1.setViewportView(dataTable);

		GroupLayout thisLayout = new GroupLayout(this);
		this.setLayout(thisLayout);
		thisLayout.setHorizontalGroup(
			thisLayout.createParallelGroup()
				.addGroup(thisLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
					.addContainerGap())
		);
		// Vertically, the scroll pane has a fixed height of 338 below a 33-pixel gap, while
		// horizontally it stretches between the container gaps.
		thisLayout.setVerticalGroup(
			thisLayout.createParallelGroup()
				.addGroup(thisLayout.createSequentialGroup()
					.addGap(33, 33, 33)
					.addComponent(scrollPane1, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}
	
	private void initTable(){
		if(tm != null){
			dataTable.setModel(tm);
			dataTable.getColumnModel().getColumn(0).setCellRenderer(TPTableDefaultRenderer.centerAlignedRenderer);
			dataTable.getColumnModel().getColumn(1).setCellRenderer(TPTableDefaultRenderer.centerAlignedRenderer);
			dataTable.getColumnModel().getColumn(2).setCellRenderer(TPTableDefaultRenderer.leftAlignedRenderer);
			dataTable.addTableListener(this);
			dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			dataTable.resizeColumnsWidth(700);
			// The first row is preselected so that an edit can start without clicking a row first.
			dataTable.setRowSelectionInterval(0, 0);
		}
	}
	
	private void onEdit(){
		
		final PageInputNumber pin = new PageInputNumber(false);
		pin.setAutomaticEdit(true);
		// The prompt uses the 1-based element, so selected row 2 shows "$NOAWAREPLC_ERROR[3]".
		pin.setMessage("$NOAWAREPLC_ERROR["+(dataTable.getSelectedRow()+1)+"]");
		pin.setMin(0);
		pin.setMax(65535);
		pin.setStepLarge(100);

		// The starting value is parsed back from the string in column 1, and it is kept to detect
		// whether the user actually changed it.
		final int initialValue = Integer.parseInt((String)dataTable.getValueAt(dataTable.getSelectedRow(), 1));
		pin.setInitialValue(initialValue);

		final PageFrame pageFrame = new PageFrame(pin, null);

		pageFrame.addFrameListener(new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frame) {
				
			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				// Only exit code 104 with a changed value updates the model; the selected row is
				// read again when the dialog closes.
				if(pin.getExitCode() == 104){
					if(pin.getValue().intValue() != initialValue){
						int newVal = pin.getValue().intValue();
						tm.editValue(newVal, dataTable.getSelectedRow());
						tm.setModified(dataTable.getSelectedRow(), true);
						isModified = tm.isModified();
					}
				}
			}
		});

		MainPanel.pagePanel.open(pageFrame, 2);
	}

	@Override
	protected String getPDLFileName() {
		// The name is built from the short system id plus a fixed suffix.
		return MainPanel.getTPSystemState().getSysIdShort()+"_NO_AWARE_PLC";
	}

	@Override
	protected Vector<String> getAssignment() {
		Vector<String> ret = new Vector<String>();

		int []val = tm.getNoAwarePLCValue();

		for(int i=0; i<val.length; i++){
			// One assignment line is written per element with a 1-based index, for example
			// "$NOAWAREPLC_ERROR[1] := 5".
			ret.add("$NOAWAREPLC_ERROR["+(i+1)+"] := "+val[i]);
		}	

		return ret;
	}
	
	@Override
	protected Vector<SequenceItem> getSaveOperations() {
		// Writes go through the user connection, whereas loading used the system connection. Every
		// element is queued, including unchanged ones, at index i + 1.
		Controller coWrite = MainCEDPHandler.getUserConnection();
		Vector<SequenceItem> operations = new Vector<SequenceItem>();
		int []noAwarePLCValue = tm.getNoAwarePLCValue();
		for(int i=0; i<noAwarePLCValue.length; i++){
			VariableEntry var = coWrite.createVariableEntry("$NOAWAREPLC_ERROR").createArrayEntry(i+1);
			EDPValue val;
			val = new EDPint(noAwarePLCValue[i]);
			SequenceItemSysVar si = new SequenceItemSysVar(var, val);
			operations.add(si);
		}
		return operations;
	}

	@Override
	public void itemClicked(TPTable source, int row, int col, int type) {
		// A click of type 1 opens the editor only when exactly one row is selected; otherwise the
		// user is warned.
		if(type == 1){
			if (source.getSelectedRowCount() == 1){
				onEdit();
			} else{
				showMessage(get("SELECT_ONE_ONLY"), 1);
			}

		}
	}

	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {
		
	}
	
	@Override
	public void saveOperationPerformed(){
		super.saveOperationPerformed();
		// Clearing the row flags after the base save removes the italic marking.
		tm.resetModify();
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		String command = e.getActionCommand();
		// Only event types 3 and 4 carrying the delete command trigger deletion.
		if(e.getEventType() == 3 || e.getEventType() == 4) {
			if(PageNoAwarePLC.ID_DELETE.equals(command)){
				onDelete();
			}
		}
	}
	
	private void onDelete(){
		// Each selected row is cleared by writing 0 to it.
		for(int row : dataTable.getSelectedRows()){
			deleteCurrentLine(row);
		}
	}
	
	private void deleteCurrentLine(int row){
		tm.editValue(0, row);
		tm.setModified(row, true);
		// Every row is repainted, not just the cleared one, and this happens once for each deleted
		// row.
		tm.fireTableRowsUpdated(0, tm.getRowCount() - 1);
		isModified = tm.isModified();
	}


}
