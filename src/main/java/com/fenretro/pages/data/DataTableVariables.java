/*
 * Holds the rows of a data table built from a type's global variables, one row per scalar or per
 * array element. The public readVariables fetches the type definition and has the private overload
 * read and expand the server's variable list into a fresh vector. It then carries unsaved edits
 * and copy marks over from the old rows before swapping the new vector in. The private overload
 * also sets the table's saved flag from program metadata. Other accessors forward to the
 * DataVariable at a row, or to row 0 for column details, all under the object's lock.
 */
package com.fenretro.pages.data;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPte;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.TypeEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.util.Vector;
import java.util.logging.Logger;

/**
 *
 * Data Pages: classes for decoding Variables and Data Table
 *
 */

public class DataTableVariables {
	protected final static Logger log = LogManager.getLogger(DataTableVariables.class.getName());

	/**
	 * Rows appear in the order the server returned the items; readVariables replaces the whole
	 * vector rather than editing it.
	 */
	private Vector<DataVariable> variablesTable = new Vector<DataVariable>(100);
	private DataTable dataTable;

	public DataTableVariables(DataTable dataTable) {
		this.dataTable = dataTable;
	}

	public synchronized boolean readVariables() {
		Controller co = MainCEDPHandler.getSystemConnection();
		MessageParameters mp = new MessageParameters();
		EDPte te = co.createTypeEntry(dataTable.getTypeName()).obtainDefinition(mp).getTe();

		Vector<DataVariable> newList = new Vector<DataVariable>(100);
		boolean bRet = readVariables(co, dataTable, newList, te);
		// go through the old list and check to see if we need to copy data from the old to the new list
		for (DataVariable dataVariable : variablesTable) {
			// Rows with user edits or copy marks survive a refresh. A modified row replaces its
			// fresh counterpart entirely and so keeps the edited values, while a copied row only
			// passes its copy marks to the fresh row. Old rows with no match in the new list are
			// dropped.
			if (dataVariable != null && (dataVariable.isRowModified() || dataVariable.isRowCopied())) {
				//The variable has been modify and we need to preserve modificat value; search new list
				int index = searchVariable(newList, dataVariable);
				if (index < 0) continue; // not found well...
				// if modified copy modify otherwise copy the copied rows
				if (dataVariable.isRowModified()) newList.set(index, dataVariable);
				if (dataVariable.isRowCopied()) newList.get(index).copyCopied(dataVariable);
			}
		}
		// If the list could not be opened, the new vector is empty, so the table is cleared and
		// false is returned.
		variablesTable = newList;
		return bRet;
	}

	/**
	 * Linear search that matches both owner program and name, ignoring case; it returns the first
	 * hit or -1.
	 */
	private int searchVariable(Vector<DataVariable> newList, DataVariable dataVariable) {
		int index = -1;
		for (int i = 0; i < newList.size(); i++) {
			DataVariable elNewList = newList.get(i);
			if (elNewList.getOwnerProgram().equalsIgnoreCase(dataVariable.getOwnerProgram()) && elNewList.getName().equalsIgnoreCase(dataVariable.getName())){
				index = i;
				break;
			}
		}
		return index;
	}

	private synchronized boolean readVariables(Controller co, DataTable dTable, Vector vTable, EDPte edpte) {

		int nVar;
		MessageParameters mp = new MessageParameters();

		TypeEntry typeEntry = co.createTypeEntry(dTable.getTypeName());
		List variablesList = typeEntry.createVariableList("*", 0, 32);

		EDPValue val = variablesList.open(mp);
		if (val.getStatus() != null) {
			log.warning("Error obtaining variable list (" + val.getStatus() + ")");
			return false;
		}
		Vector<String> programs = new Vector<>();
		for (val = variablesList.getNext(null, 20, mp);
			 val.getStatus() == null; // End of list
			 val = variablesList.getNext(null, 20, mp)) {
			EDPlist list = val.getList();
			for (nVar = 0; nVar < list.value.length; nVar++) {
				EDPlist globalItem = (EDPlist) list.value[nVar];

				// item layout: 0 = value, 1 = name, 2 = owner program, 3 = attributes
				EDPValue varName = globalItem.value[1];
				String ownerProgram = globalItem.value[2].toString();
				int attr = globalItem.value[3].getInt().value;

				// Keep the variable when in nodal move, when it belongs to the table's
				// VAR file, or when all variables are requested.

				if (MainPanel.getTPSystemState().isNodalMove() ||
						ownerProgram.equalsIgnoreCase(dTable.getFileVAR()) ||
						dTable.getAllVariables()) {

					// Each owner program is collected once, in first-seen order, for the
					// saved-state check made after the list is closed.
					if (!programs.contains(ownerProgram)) programs.add(ownerProgram);

					if (globalItem.value[0].getRawarec() != null) {

						// A positive second size marks a 2D array, and indices are 1-based.
						// Example: sizes 2 and 3 give six rows indexed (1,1) to (2,3). A 1D array
						// of 4 gives indices 1 to 4 with -1 as the second index, and a scalar gets
						// -1 for both.
						if (globalItem.value[0].getRawarec().asize2 > 0) {
							// Array 2D
							for (int i = 0; i < globalItem.value[0].getRawarec().asize1; i++)
								for (int j = 0; j < globalItem.value[0].getRawarec().asize2; j++) {
									DataVariable v = new
											DataVariable(varName.toString(),
											ownerProgram,
											attr,
											edpte,
											i + 1,
											j + 1);

									v.setValue(globalItem.value[0].getRawarec().
											getElement(i + 1, j + 1).getRawrec());
									// A row whose owner and name already exist is logged and
									// skipped, so the first occurrence wins.
									if (searchVariable(vTable,v) == -1)
										vTable.add(v);
									else
										log.info("DataTableVariables - Variable duplicate: "+v);	
								}
						} else {
							// Array 1D
							for (int i = 0; i < globalItem.value[0].getRawarec().asize1; i++) {
								DataVariable v = new DataVariable(varName.toString(),
										ownerProgram,
										attr,
										edpte,
										i + 1,
										-1);

								v.setValue(globalItem.value[0].getRawarec().value[i].getRawrec());
								if (searchVariable(vTable,v) == -1)
									vTable.add(v);
								else
									log.info("DataTableVariables - Variable duplicate: "+v);
							}
						}
					} else if (globalItem.value[0].getRawrec() != null) {
						// Single value
						DataVariable v = new DataVariable(varName.toString(),
								ownerProgram,
								attr,
								edpte,
								-1,
								-1);

						v.setValue(globalItem.value[0].getRawrec());
						if (searchVariable(vTable,v) == -1)
							vTable.add(v);
						else
							log.info("DataTableVariables - Variable duplicate: "+v);
					} else
						log.warning("DataTableVariables - Error decoding reference data: " + varName);
				}
			}
		}

		variablesList.close(mp);
		// The saved flag starts true and turns false at the first owner program whose metadata
		// reports modified variables. Replies that are not EDPmpe are ignored.
		boolean bSaved = true;

		for ( String ownerProgram : programs) {
			val = co.createProgramEntry(ownerProgram).obtainMetaData(null, new MessageParameters());

			if (!(val instanceof EDPmpe)) continue;
			EDPmpe mpe = val.getMpe();
			if (mpe.m_isVarModified) {
				bSaved = false;
				break;
			}
		}
		dTable.setTableSaved(bSaved);
		// True is returned once the list has opened, whatever the metadata replies were.
		return true;
	}

	public synchronized int getFieldsCount() {
		if (variablesTable.size() == 0) return 0;
		// The column count comes from the first row, so all rows are taken to share one field
		// layout; an empty table gives zero.
		return variablesTable.get(0).getNumFields();
	}

	public synchronized int getRowCount() {
		return variablesTable.size();
	}

	public synchronized String toString() {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < variablesTable.size(); i++)
			ret.append(variablesTable.get(i)).append("\n");
		return ret.toString();
	}

	public synchronized int getAlignment(int rowIndex, int fieldIndex) {
		return variablesTable.get(rowIndex).getAlignment(fieldIndex);
	}

	public synchronized Object getFieldAt(int rowIndex, int fieldIndex) {
		return variablesTable.get(rowIndex).getField(fieldIndex);
	}


	/**
	 * Column details read row 0, so they need at least one row; on an empty table Vector.get
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public synchronized String getFieldName(int fieldIndex) {
		return variablesTable.get(0).getFieldName(fieldIndex);
	}

	public synchronized String getSubFieldName(int fieldIndex) {
		return variablesTable.get(0).getSubFieldName(fieldIndex);
	}

	public synchronized String getVariableName(int rowIndex) {
		return variablesTable.get(rowIndex).getName();
	}

	public synchronized boolean isConst(int rowIndex) {
		return variablesTable.get(rowIndex).isConst();
	}

	public synchronized boolean isRowModified(int rowIndex) {
		return variablesTable.get(rowIndex).isRowModified();
	}

	public synchronized boolean isRowCopied(int rowIndex) {
		return variablesTable.get(rowIndex).isRowCopied();
	}

	public synchronized boolean isCellCopied(int rowIndex, int fieldIndex) {
		return variablesTable.get(rowIndex).isCellCopied(fieldIndex);
	}

	public synchronized boolean isFieldModified(int rowIndex, int fieldIndex) {
		return variablesTable.get(rowIndex).isFieldModified(fieldIndex);
	}

	public synchronized int getFieldType(int fieldIndex) {
		return variablesTable.get(0).getFieldType(fieldIndex);
	}

	public synchronized void setFieldValue(int rowIndex, int fieldIndex, Object value) {
		variablesTable.get(rowIndex).setFieldValue(fieldIndex, value);
	}

	public synchronized DataVariable getVariableAt(int rowIndex) {
		return variablesTable.get(rowIndex);
	}

	public synchronized void clearModify(int rowIndex) {
		variablesTable.get(rowIndex).clearModified();
	}
	
	
	public synchronized Vector<String> getPrograms() {
		Vector<String> programs = new Vector<String>();
		String nameProgram=new String("");
		// Only neighbouring rows are compared, so a program is listed once per run of consecutive
		// rows. Example: owners A, A, B, A give A, B, A.
		for (DataVariable variable : variablesTable) 
			if (nameProgram.equalsIgnoreCase(variable.getOwnerProgram()) == false) 
			{
				programs.add(variable.getOwnerProgram());
				nameProgram = variable.getOwnerProgram();
			
			}
		return programs;
	}
	

	public synchronized Vector<String> getModifiedProgramsVar() {
		// Owners of modified rows are each listed once, in first-seen order. The contains check
		// compares exactly, so owners that differ only in case are listed separately.
		Vector<String> ret = new Vector<String>();
		for (int i = 0; i < getRowCount(); i++) {
			if (isRowModified(i)) {
				DataVariable var = variablesTable.get(i);
				String owner = var.getOwnerProgram();
				if (!ret.contains(owner)) {
					ret.add(owner);
				}
			}
		}
		return ret;
	}

	// getModifiedVariables returns a Vector with the variable that was 
	// modified in the data table
	public synchronized Vector<DataVariable> getModifiedVariables() {
		// The vector holds the live row objects, so changes made through it change the table.
		Vector<DataVariable> ret = new Vector<DataVariable>();
		for (int i = 0; i < getRowCount(); i++) {
			if (isRowModified(i)) {
				DataVariable var = variablesTable.get(i);
				ret.add(var);
			}
		}
		return ret;
	}
}
