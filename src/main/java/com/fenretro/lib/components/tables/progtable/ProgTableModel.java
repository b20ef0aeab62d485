package com.fenretro.lib.components.tables.progtable;

import com.fenretro.lib.components.tables.TPDefaultTableModel;
import com.fenretro.lib.files.sorter.AbstractSorter;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.tp.MainPanel;

import java.awt.Font;
import java.util.Date;

/**
 * Model associato alla TPTable ProgTable
 * 
 */

public class ProgTableModel extends TPDefaultTableModel {

	private ProgListReader listReader;

	// Nome del file risorse dal quale vengono letti i testi delle colonne
	// della tabella
	private static final String NAME_BUNDLE = "PageProg";

	// Valori attribuiti nel caso particolare di un programma non attivo
	public static final String NOT_ACTIVE = "Not active";

	/// Valori attribuiti nel caso particolare di un programma sospeso.
	public static final String SUSPENDED = "Suspended";

	/// Valori attribuiti nel caso particolare di un programma ha l'holding attivo.
	public static final String HELD = "Held";

	/// Valori attribuiti nel caso particolare di un programma e' in chiusura
	public static final String DEACTIVATING = "Deactivating";

	/// Valori attribuiti nel caso particolare di un programma e' in running
	public static final String RUNNING = "Running";

	private boolean flatMode = false;
	private int numberColumn = 16;

	/**
	 * Constructor
	 */
	public ProgTableModel() {

		// The reader thread starts here at lowest priority but stays idle until open() or
		// enable(true).
		listReader = new ProgListReader(this);
		listReader.setPriority(Thread.MIN_PRIORITY);
		listReader.start();

	}

	/**
	 * Enable the listReader cycle to read all the variables of the Program Table
	 */
	public void open() {

		listReader.setEnabled(true);
	}

	/**
	 * Disable the listReader cycle
	 */
	public void close() {
		if (listReader != null)
			listReader.setEnabled(false);
	}

	/**
	 * Enable the listReader cycle
	 **/
	public void enable(boolean bEnabled) {

		listReader.setEnabled(bEnabled);
	}

	/** Dispose the class */
	public void dispose() {
		if (listReader != null) {
			// The thread stops at its next loop check; after this the model has no reader.
			listReader.terminateThread();
			listReader = null;
		}
	}

	/**
	 * Get Value from a Property
	 */
	@Override
	public Object getValueAt(int row, int column) {

		long stepMode;
		int size = listReader.numProgs;
		String progName;

		// With no programs the single placeholder cell shows the localized noEntry text.
		if (size == 0) {
			return get("noEntry");
		}

		final EDPmpe prog = listReader.getProg(row);

		// The row may lie past the current list while the reader swaps it; an empty cell is shown
		// then.
		if (prog == null)
			return "";

		// Flat mode shows the program name in every column.
		if (flatMode) {

			return prog.m_prog_name.ad_value;

		}

		switch (column) {

		// Column 0 feeds LedRenderer the same strings as column 4; DEACTIVATING has no led colour
		// of its own.
		case 0: // Execution Status
		case 4:
			// Program Execution Status
			if (prog.m_ipcbInfo == null)
				return NOT_ACTIVE;

			// Bits are checked in order, so suspended wins over held and held over deactivating: a
			// value of 3 gives SUSPENDED, 6 gives HELD.
			int execStatus = prog.m_ipcbInfo.value[9].getInt().value;
			if ((execStatus & 1) != 0)
				return SUSPENDED;
			if ((execStatus & 2) != 0)
				return HELD;
			if ((execStatus & 4) != 0)
				return DEACTIVATING;

			return RUNNING;

		case 1: // Name
			return prog.m_prog_name.ad_value;

		case 2: // Holdable

			// Bit 0x10 or 0x4 reads as Hold before 0x8 is checked, so 0x18 still shows Hold; the
			// reader's holdable filter uses the same 0x14 mask.
			if ((prog.m_attributes & 0x10) != 0) {

				return "Hold";
			}

			if ((prog.m_attributes & 4) != 0) {

				return "Hold";
			}

			if ((prog.m_attributes & 8) != 0) {

				return "NoHold";
			}

			return "-";

		case 3: // Saved Status
			// Program Stored IN Non-Volatile Memory

			String stored = "Saved";

			if (prog.m_isCodModified && prog.m_isVarModified)
				stored = "Not Saved (C,D)";
			else if (prog.m_isCodModified)
				stored = "Not Saved (C)";
			else if (prog.m_isVarModified)
				stored = "Not Saved (D)";
			return stored;

		case 5: // Line number

			if (prog.m_ipcbInfo != null) {
				int numLine = prog.m_ipcbInfo.value[3].getInt().value;

				return numLine;
			}

			return "-";

		case 6: // Owner Id
			if (prog.m_ipcbInfo != null) {
				return prog.m_ipcbInfo.value[4].getStr().toString();
			}
			return "";

		case 7:

			if (prog.m_ipcbInfo != null) {

				return "" + prog.m_ipcbInfo.value[12].getInt().value;
			}

			return "-";

		case 8:

			if (prog.m_ipcbInfo != null) {
				return "" + prog.m_ipcbInfo.value[13].getInt().value;
			}

			return "-";

		case 9: // Arm Reference
			// Checks run in order: no code, then neither hold bit, then 0x4000, then 0x400, which
			// shows the system default arm.
			if (prog.m_sl_code_size == 0)
				return "-";
			else if ((prog.m_attributes & 0x14) == 0) {
				return "Detach";
			} else if ((prog.m_attributes & 0x4000) != 0)
				return "Detach " + prog.m_armDetach;
			else if ((prog.m_attributes & 0x400) != 0)
				return "Attach " + MainPanel.getTPSystemState().getDftArm() + " (D)";
			else
				return "Attach " + prog.m_armNumber;

		case 10: // Recorded Step Mode

			stepMode = 0;

			if (prog.m_ipcbInfo != null) {

				stepMode = prog.m_ipcbInfo.value[11].getInt().value;
			}

			// Return the string

			switch ((int) stepMode) {
			case 0:
				return "Disabled";
			case 2:
				return "Routine";
			case 4:
				return "Cycle";
			case 8:
				return "Move";
			case 16:
				return "Fly";
			case 64:
				return "EZ Move";
			case 1:
			case 32:
			case 34:
				return "Statement";

			default:
				return "Disabled";

			}

		case 11: // Code file
			return ((EDPstr) prog.m_prop_file.getArrayElement(0)).ad_value;

		case 12: // Code modify date
			progName = ((EDPstr) prog.m_prop_file.getArrayElement(0)).ad_value;
			// Stored times are in seconds; the 1000L multiplier keeps the product in long, since
			// 1,700,000,000 s times 1000 would overflow an int.
			if (progName.length() > 0)
				return TPFormatter.getFormattedDate(new Date(prog.m_sm_code_time * 1000L), false);

		case 13: // Code size

			return prog.m_sl_code_size;

		case 14: // Variables file
			return ((EDPstr) prog.m_prop_file.getArrayElement(1)).ad_value;

		case 15: // Variables modify date
			progName = ((EDPstr) prog.m_prop_file.getArrayElement(1)).ad_value;
			if (progName.length() > 0)
				return TPFormatter.getFormattedDate(new Date(prog.m_sm_var_time * 1000L), false);

		default:
			return "";

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {

		// Check if the number of programs is allocated

		if (listReader != null) {
			// The full column set is returned only when programs exist; numberColumn is 1 in flat
			// mode.
			if (listReader.numProgs > 0) {
				return numberColumn;
			}
		}
		// No Program, so return only one column

		return 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {

		if (listReader != null) {
			// One placeholder row when empty, so the noEntry text has a cell.
			if (listReader.numProgs > 0) {
				return listReader.numProgs;
			}
		}

		// No Program, so return only one row
		return 1;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Ritorna la reference a un programma a partire dal suo nome
	 * 
	 * @param progName
	 */
	public EDPmpe getProg(String progName) {
		return listReader.getProg(progName);
	}

	@Override
	public String getColumnName(int column) {

		String header;

		// The led column 0 has no header; the others read the bundle key "Col" plus the index, so
		// column 3 reads Col3.
		if (listReader.numProgs == 0)
			header = "";
		else if (column == 0)
			header = "";
		else
			header = get("Col" + column);

		return header;
	}

	/**
	 * Imposta il filtro Holdable
	 * 
	 * @param filter
	 */
	public void setFilterHoldable(boolean filter) {
		this.listReader.setFilterHoldable(filter);
	}

	/**
	 * Legge lo stato del filtro Holdable
	 * 
	 * @return true se è attivo il filtro Holdable
	 */
	public boolean getFilterHoldable() {

		return this.listReader.getFilterHoldable();
	}

	/**
	 * Imposta il filtro Not Protected
	 * 
	 * @param filter
	 */
	public void setFilterNotProtected(boolean filter) {
		this.listReader.setFilterNotProtected(filter);
	}

	/**
	 * Legge lo stato del filtro Not Protected
	 */
	public boolean getFilterNotProtected() {
		return this.listReader.getFilterNotProtected();
	}

	/**
	 * Imposta il filtro Active
	 * 
	 * @param filter
	 */
	public void setFilterActive(boolean filter) {
		this.listReader.setFilterActive(filter);
	}

	/**
	 * Legge lo stato del filtro Active
	 */
	public boolean getFilterActive() {
		return this.listReader.getFilterActive();
	}

	/**
	 * Imposta il filtro Not Saved
	 * 
	 * @param filter
	 */
	public void setFilterNotSaved(boolean filter) {
		this.listReader.setFilterNotSaved(filter);
	}

	/**
	 * Legge lo stato del filtro Not Saved
	 */
	public boolean getFilterNotSaved() {
		return this.listReader.getFilterNotSaved();
	}

	/**
	 * Setta il livello di sicurezza del filtro
	 * 
	 * @param filterLevel
	 */
	public void setFilterLevel(int filterLevel) {

		if (this.listReader != null)
			this.listReader.setFilterLevel(filterLevel);
	}

	/**
	 * Legge il livello di sicurezza settato per il filtro delle programma
	 * 
	 * @return livello di sicurezza o 0
	 */
	public int getFilterLevel() {

		int filterLevel = 0;

		if (this.listReader != null)
			filterLevel = this.listReader.getFilterLevel();

		return filterLevel;
	}

	/**
	 * Returns the string associated with the property in the language
	 * 
	 * @param propName
	 *            property string
	 * @return string
	 */
	public String get(String propName) {

		return TPResourceBundle.get("com/fenretro/properties/" + ProgTableModel.NAME_BUNDLE, propName);
	}

	public int getNumberColumn() {
		return numberColumn;
	}

	@Override
	public Font getFontAt(int rowIndex, int columnIndex) {

		EDPmpe prog = listReader.getProg(rowIndex);
		boolean isModified = false;
		boolean isRunning = false;

		Font font = TPFont.normal;

		// evidenzio il font per i programmi in esecuzione
		if (prog != null) {
			if (prog.m_isCodModified || prog.m_isVarModified)
				isModified = true;

			if (prog.m_ipcbInfo != null)
				isRunning = true;
		}

		if (isRunning && isModified) {
			font = font.deriveFont(Font.BOLD | Font.ITALIC);
		} else if (isRunning) {
			font = font.deriveFont(Font.BOLD);
		} else if (isModified) {
			font = font.deriveFont(Font.ITALIC);
		}

		// ritono il font aggiornato
		return font;
	}

	public boolean isFlatMode() {
		return flatMode;
	}

	public void setFlatMode(boolean flatMode) {
		this.flatMode = flatMode;
		this.numberColumn = flatMode ? 1 : 16;
	}

	@Override
	public void setSorter(AbstractSorter sorter) {

		this.listReader.setSorter(sorter);
		
	}

	public String getProgName(int i ) {
		EDPmpe prog = listReader.getProg(i);
		// Null for rows outside the current list, which ProgTable relies on when saving the
		// selection.
		return (prog!=null)?prog.m_prog_name.ad_value : null;
	}


}
