package com.fenretro.pages.ide;

import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.util.TPFont;
import com.fenretro.pages.ide.renderers.CursorRenderer;
import com.fenretro.pages.ide.renderers.PDL2LineRenderer;
import com.fenretro.pages.ide.renderers.ProgramLineRenderer;

import javax.swing.JTable;

@SuppressWarnings("serial")
/**
 * To view the contents of the program, a table is used, where each row represents a single
 * PDL2 program instruction that ca be multiple lines
 * 
 *
 */
public class EditorTable  extends TPTable {

	private EditorTableModel	editorTableModel = null;
	
	public EditorTable() {

		editorTableModel = new EditorTableModel();
		
		// build the table
		setModel(editorTableModel);
		setFont(TPFont.IdeSmall);

		// The column widths are 45, 60 and 2100 pixels. With AUTO_RESIZE_OFF the wide data column
		// keeps its width instead of being shrunk to fit.
		getColumnModel().getColumn(0).setPreferredWidth(45);
		getColumnModel().getColumn(1).setPreferredWidth(60);
		getColumnModel().getColumn(2).setPreferredWidth(2100);

		getColumnModel().getColumn(0).setCellRenderer(new ProgramLineRenderer());
		getColumnModel().getColumn(1).setCellRenderer(new CursorRenderer());
		getColumnModel().getColumn(2).setCellRenderer(new PDL2LineRenderer());

		setTableHeader(null);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}
	
	@Override
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		// do nothing, just disable the row selection
	}
	
	/**
	 * The name that will be used by the table to retrieve the resources from the
	 * language files. Typically it is the calling screen name
	 * 
	 * @param bundleName the bundle name to set
	 */
	public void setBundleName(String bundleName) {
		editorTableModel.setBundleName(bundleName);
	}
	
	/**
	 * Shows the contained instruction and highlights the cursor row. If there is an
	 * error, it is displayed instead.
	 * 
	 * @param programData the program contents (and the current cursor line and status)
	 */
	public void updateProgramData(ProgramData programData) {
		editorTableModel.updateProgramData(programData);
	}
	
	
	@Override
	public int getSelectedRow() {
		return editorTableModel.getCursorRow();
	}
	
	@Override
	public int getSelectedColumn() {
		return clickedColumn;
	}
	
	@Override
	public int getSelectedRowCount() {
		// With no cursor this returns -1 rather than 0, so callers must test for a negative value.
		return getSelectedRow()>=0 ? 1 : -1;
	}
	
}
