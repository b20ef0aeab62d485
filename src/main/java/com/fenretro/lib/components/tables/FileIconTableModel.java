package com.fenretro.lib.components.tables;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCustomFile;
import com.fenretro.lib.network.cedp.Controller;

import java.util.Vector;

/**
 * Gestisce la vista dei file a icone disponendo le voci in una griglia con
 * #{@value FileIconTableModel#NUM_COLUMNS} colonne. Quando la modalità a gruppi
 * è attiva, prima di ogni gruppo vengono aggiunti elementi nulli
 * (#{@link FileIconTableModel#nullFile}) in modo che ogni gruppo inizi a capo
 * riga.
 */
public class FileIconTableModel extends AbstractTPFileTableModel {

	/**
	 * Numero di elementi da mostrare su ogni riga
	 */
	static final int NUM_COLUMNS = 5;
	/**
	 * file fittizio da usare per riempire le righe quando si utilizza la
	 * visualizzazione a gruppi
	 */
	TPCustomFile nullFile = new TPCustomFile(null, null, null);

	/**
	 * Vector di interi che indica le righe con i titoli dei gruppi. La gestione dei
	 * gruppi avviene solo quando la modalità è attiva.
	 */
	Vector<Integer> groupRows = new Vector<Integer>();

	/**
	 * Vector di stringhe che indica i gruppi associati alle righe indicate in
	 * groupRows. La gestione dei gruppi avviene solo quando la modalità è attiva.
	 */
	Vector<String> groupNames= new Vector<String>();

	public FileIconTableModel(TPFileTable table) {
		super(table);
	}

	/**
	 * Numero di righe necessarie a mostrare tutti i file su NUM_COLUMNS colonne.
	 */
	public int getRowCount() {
		// Ceiling division that counts padding placeholders too: 11 entries on 5 columns give 3
		// rows.
		return (getFilesCount() + NUM_COLUMNS - 1) / NUM_COLUMNS;
	}

	@Override
	public int getColumnCount() {
		return NUM_COLUMNS;
	}

	@Override
	public AbstractTPFile getFileAt(int index) {
		AbstractTPFile file = super.getFileAt(index);
		// Padding placeholders are reported as null, so those cells render empty.
		if (file == nullFile)
			return null;
		else
			return file;
	}

	/**
	 * La lista dei file è ordinata come serve per la griglia (da sinistra a
	 * destra, dall'alto in basso), quindi ogni riga corrisponde a un tratto della
	 * lista con un numero di elementi pari a quello delle colonne.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Row-major position: row 2, column 3 is index 13.
		int index = rowIndex * NUM_COLUMNS + columnIndex;
		if (index < getFilesCount() && index >= 0)
			return getFileAt(index);
		else
			return null;
	}

	public int getGroupsCount() {
		return groupRows.size();
	}

	public int getGroupRow(int nGroup) {
		return groupRows.elementAt(nGroup);
	}

	public String getGroupName(int nGroup) {
		return groupNames.elementAt(nGroup);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return AbstractTPFile.class;
	}

	@Override
	public AbstractTPFile getFileAt(int row, int column) {
		return (AbstractTPFile) getValueAt(row, column);
	}

	/**
	 * Calcola la lista dei file nella directory di partenza (path) usando
	 * getFilesList() e, se la modalità a gruppi è attiva, aggiunge elementi
	 * fittizi per allineare i gruppi a inizio riga. La lista viene poi letta riga
	 * per riga tramite il metodo getValueAt(int, int).
	 */
	public void showFiles(Controller co, String path, String filter, int intFileFilter,
			FileListProvider extraFilesProvider, Vector<FileMergeItem> mergeItems, boolean useCustomImages) {
		
		// The list and group data are built in local vectors and assigned together just before the
		// event.
		Vector<AbstractTPFile> tempList = getFilesList(co, path, filter, intFileFilter, extraFilesProvider, mergeItems, useCustomImages);
		Vector<Integer> tempGroupRows = new Vector<Integer>();
		Vector<String> tempGroupNames = new Vector<String>();

		if (table.isGroupModeEnabled()) {
			/*
			 * Se la gestione dei gruppi è attiva inserisco nullFile prima di ogni
			 * nuovo gruppo per farlo iniziare a capo riga.
			 */
			String groupName = null;
			for (int nFile = 0; nFile < tempList.size(); nFile++) {
				AbstractTPFile file = tempList.elementAt(nFile);
				if (groupName == null || !groupName.equals(file.getGroupName())) {
					int nullElements = 0;
					// Padding that fills the current row. With nFile 7 and 5 columns, 3
					// placeholders are inserted and the file moves to index 10.
					if (nFile % NUM_COLUMNS != 0)
						nullElements = NUM_COLUMNS - nFile % NUM_COLUMNS;
					for (int padding = 0; padding < nullElements; padding++)
						tempList.insertElementAt(nullFile, nFile);
					// Skips the inserted placeholders, so nFile points at the same file again.
					nFile += nullElements;
					groupName = file.getGroupName();

					// Row where the group starts: index 10 gives row 2.
					tempGroupRows.add(nFile / NUM_COLUMNS);
					tempGroupNames.add(groupName);
				}
			}

		}
		fileList = tempList;

		groupNames = tempGroupNames;
		groupRows = tempGroupRows;

		// Scateno l'evento di cambio dati.
		perfTimer.logPartialTimer("Before firing table changed event");
		fireTableDataChanged();
		perfTimer.logGlobalTimer("showFiles terminated");

	}

}
