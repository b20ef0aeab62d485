package com.fenretro.lib.components.tables.progtable;

import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.files.sorter.AbstractSorter;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

/**
 * This is the table that contains the programs
 */
public class ProgTable extends TPTable {

	/**
	 * Width of each column, needed to set the table
	 */
	private static int[] defaultSizes = { 32,// 1: Exec. Status led

			120,// 2: Name

			80,// 3: Holdable

			130,// 4: Status

			100,// 5: Exec. Status

			60, // 6: Nr Line

			100,// 7: Owner ID

			80,

			80,

			100, // 10: Arm Reference

			100, // 11: Step Mode

			200,// 12: Code

			200, // 13: Code Modify Date

			80, // 14: Code Size

			200, // 15: Variables

			200, // 16: Variables Modify Date

	};

	ProgTableModel progTableModel = new ProgTableModel();

	/** Constructor */
	public ProgTable() {

		setDefaultRenderer(Object.class, new TPTableDefaultRenderer());

		this.setModel(progTableModel);

		this.setRowSelectionAllowed(true);
		this.setColumnSelectionAllowed(false);
		this.setFillsViewportHeight(true);

	}

	public void showCompact() {

		setColsSize();
		setRowHeight(40);
		progTableModel.fireTableChanged(new TableModelEvent(progTableModel, TableModelEvent.HEADER_ROW));
	}

	public void showExpanded() {
		setRowHeight(40);
		progTableModel.fireTableChanged(new TableModelEvent(progTableModel, TableModelEvent.HEADER_ROW));
	}

	/**
	 * Set all the width of the Renderers
	 */
	public void setColsSize() {

		// This counts the table's column model; one column means the model is showing its
		// placeholder or flat view.
		if (super.getColumnCount() == 1) {
			getColumnModel().getColumn(0).setPreferredWidth(728);
		} else if (super.getColumnCount() > 1) {

			// led renderer for the status column
			getColumnModel().getColumn(0).setCellRenderer(new LedRenderer());

			TableColumn column = null;

			// Widths are set by index, so with more than one column the column model must hold at
			// least 16 columns.
			for (int i = 0; i < defaultSizes.length; i++) {

				column = this.getColumnModel().getColumn(i);
				column.setPreferredWidth(defaultSizes[i]);
			}
		}

	}

	@Override
	public void tableChanged(TableModelEvent e) {

		setColsSize();
		super.tableChanged(e);

	}

	public void setSorter(AbstractSorter sorter) {

		((ProgTableModel) getModel()).setSorter(sorter);
	}

	/**
	 * per evitare che in caso di multiple modality, una volta riordinata la tabella,
	 * la selezione disappaia
	 */
	public void tryHoldSelection() {
		//recupero l'elenco dei programmi selezionati
		Vector<String> selProgName =new Vector<>();
		int[] selectedRows = getSelectedRows(); //elenco indici delle righe selezionate
		for(int row : selectedRows) {
			String progName = progTableModel.getProgName(row);
			if(progName!=null)
				selProgName.add( progName);
		}
		
		// super.clearSelection bypasses the override below, which would otherwise queue a
		// reselection of row 0.
		super.clearSelection();
		
		//And now select by name
		if(!selProgName.isEmpty()) {
			for (int i=0; i<this.getRowCount();i++) {

				// Rows are matched by exact name, so the selection follows the programs after a
				// reorder.
				if(selProgName.contains(progTableModel.getProgName(i)))
					this.addRowSelectionInterval(i, i);
				
			}
		}
		
		if(this.getSelectedRowCount()>1)
			this.setMultipleSelectionModality(true);
	}

	@Override
	public void clearSelection() {
		super.clearSelection();
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				// Deferred so it runs after the current change; since the model always reports at
				// least one row, row 0 is selected even when it only shows the no-entry text.
				if (ProgTable.this.getSelectedRowCount() == 0 && ProgTable.this.getRowCount() > 0) {
					ProgTable.this.setRowSelectionInterval(0, 0);
					ProgTable.this.getSelectionModel().setLeadSelectionIndex(0);
				}
			}
		});
	}
}
