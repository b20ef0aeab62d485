package com.fenretro.lib.components.tables.progtable;

import com.fenretro.lib.files.sorter.AbstractSorter;
import com.fenretro.lib.files.sorter.NameSorter;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Collections;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

/**
 * Thread che legge la lista dei programmi presenti nella tabella
 * ProgramEntry(255). I programmi vengono inseriti in un vector e al termine
 * viene fatto il notify al tablemodel che effettua la getValueAt prelevando i
 * dati richiesti.
 */
public class ProgListReader extends Thread {

	private List programList = null;

	private Vector<EDPmpe> fullList = null;

	private boolean bTerminate = false;

	private boolean bEnabled = false;

	ProgTableModel model;

	public static final int PROGRAMS_PER_PAGE = 5;

	public static final int MAX_PAGES = 51;

	public static final int MAX_PROGRAM_ENTRIES = 255;

	int numProgs; // indica il numero di programmi in memoria

	// Indica se è attivo il filtro dei programmi protected
	boolean filterNotProtected = false;
	// Indica se è attivo il filtro Holdable
	boolean filterHoldable = false;
	// Indica il livello di filtraggio dei programmi
	int progFilterLevel = 7;
	// Indica se è attivo il filtro sui programmi attivi
	boolean filterActive = false;
	// Indica se è attivo il filtro sui programmi non salvati
	boolean filterNotSaved = false;
	
	private Logger log = null;

	private AbstractSorter sorter  = new NameSorter(0);
	

	/**
	 * The thread starts idle and reads only after setEnabled(true).
	 */
	public ProgListReader(ProgTableModel model) {
		super();
		setName("ProgListReader");
		this.model = model;
		numProgs = 0;
		log = LogManager.getLogger(this.getClass().getName());
	}

	@Override
	public void run() {
		log.info("ProgListReader.listReader started");
		int saveNumProgs = 0;
		while (!bTerminate) {
			if (bEnabled) {
				final Vector<EDPmpe> tempList = new Vector<>(MAX_PROGRAM_ENTRIES);

				requestItems(tempList);
				Collections.sort(tempList, sorter);
				
				// The list is filled and sorted apart and then swapped in whole, so getProg never
				// walks a half-built list.
				fullList = tempList;
				try {

					// A change in the number of programs can switch the model between one
					// placeholder column and the full column set, so a HEADER_ROW event is sent to
					// rebuild the structure; otherwise only the existing rows are repainted.
					if (numProgs != saveNumProgs) {
						// invokeAndWait holds this thread until the event thread has handled the
						// notification, so the next fetch never overlaps it; failures are logged
						// and the loop goes on.
						SwingUtilities.invokeAndWait(new Runnable() {
							@Override
							public void run() {
								// notifica alla TPTable che i dati sono cambiati
								model.fireTableChanged(new TableModelEvent(model, TableModelEvent.HEADER_ROW));
							}
						});
						saveNumProgs = numProgs;

					} else {
						SwingUtilities.invokeAndWait(new Runnable() {
							@Override
							public void run() {
								// notifica alla TPTable che i dati sono cambiati
								model.fireTableRowsUpdated(0, model.getRowCount() - 1);
							}
						});
					}

				} catch (Exception e) {
					log.severe("Exception updating table: " + e);
				}
			}
			// The loop wakes every 100 ms even while disabled, so setEnabled and terminateThread
			// take effect within about one pause plus any fetch in progress.
			Sleep.millisecondi(100L);
		}
		log.info("ProgListReader terminated");
	}

	private void requestItems(Vector<EDPmpe> retList) {

		log.fine("ProgListReader.run: avvio richiesta lista");

		Controller controller = MainCEDPHandler.getSystemConnection();

		// With no connection the list stays empty for this cycle.
		if (controller == null) {
			return;
		}

		MessageParameters messageParameters = new MessageParameters();

		messageParameters.m_Asynchronous = false;

		programList = controller.createProgramList("*", 0);
		programList.open(messageParameters);

		retList.clear();

		// At most 51 pages of 5 entries, 255 programs, matching MAX_PROGRAM_ENTRIES; the loop ends
		// early on a null or non-list reply.
		for (int nPage = 0; nPage < MAX_PAGES; nPage++) {
			log.fine("ProgListReader.run: richiesta gruppo ProgramEntry");
			EDPValue reply = programList.getNext(null, PROGRAMS_PER_PAGE, messageParameters);
			if (reply == null) {
				log.fine("ProgListReader.run: fine elementi da elemento" + retList.size());
				break;
			}

			// 259: risposta di tipo lista
			if (reply.m_Type != 259) {
				log.fine("ProgListReader.run: fine elementi da elemento" + retList.size());
				break;
			}
			EDPlist list = reply.getList();
			log.fine("ProgListReader.run: ricevuti " + list.value.length + " elementi");
			// Entries beyond PROGRAMS_PER_PAGE in one reply are ignored.
			for (int nIndex = 0; nIndex < PROGRAMS_PER_PAGE && nIndex < list.value.length; nIndex++) {
				EDPmpe mpe = list.value[nIndex].getMpe();

				final int codLevel = mpe.m_prop_uvl.value[0].value;

				final int varLevel = mpe.m_prop_uvl.value[1].value;

				// A program passes when either level is below the filter level: with the default
				// 7, code level 7 and variables level 3 passes, 7 and 7 does not.
				boolean levelOk = codLevel < progFilterLevel || varLevel < progFilterLevel;

				// Prende in considerazione solo i programmi holdable
				boolean holdableOk = true;
				if (filterHoldable) {
					// Kept when bit 0x10 or 0x4 is set, the same bits ProgTableModel shows as
					// Hold.
					if ((mpe.m_attributes & 0x14) == 0) {
						holdableOk = false;
					}
				}

				// Prende in considerazione solo i programmi non protetti
				boolean notProtectedOk = true;
				if (filterNotProtected) {
					if ((mpe.m_attributes & 0x100) == 0) {
						notProtectedOk = false;
					}
				}

				// Prende in considerazione solo i programmi attivi
				boolean activeOk = true;
				if (filterActive) {
					// Active means m_ipcbInfo is present, the same test the model uses for status
					// and fonts.
					if (mpe.m_ipcbInfo == null) {
						activeOk = false;
					}
				}

				// Prende in considerazione solo i programmi non salvati
				boolean notSavedOk = true;
				if (filterNotSaved) {
					if (!(mpe.m_isCodModified || mpe.m_isVarModified)) {
						notSavedOk = false;
					}
				}

				if ((levelOk & holdableOk & notProtectedOk & activeOk & notSavedOk)) {
					retList.add(mpe);
				}

			}
		}

		// numProgs is set before fullList is replaced, so for a moment it can differ from the list
		// size; the bounds check in getProg returns null then.
		numProgs = retList.size();

		programList.close(messageParameters);

		log.fine("ProgListReader.run: fine richiesta lista");
	}

	/**
	 * Imposta il filtro Holdable
	 * 
	 * @param filter
	 */
	public void setFilterHoldable(boolean filter) {
		filterHoldable = filter;
	}

	/**
	 * Legge lo stato del filtro Holdable
	 * 
	 * @return true se è attivo il filtro Holdable
	 */
	public boolean getFilterHoldable() {
		return filterHoldable;
	}

	/**
	 * Imposta se si devono prendere in considerazione i programmi attivi
	 * 
	 * @param filter
	 */
	public void setFilterActive(boolean filter) {
		filterActive = filter;
	}

	/**
	 * Legge se si deve tener conto solo dei programmi attivi
	 */
	public boolean getFilterActive() {
		return filterActive;
	}

	/**
	 * Imposta se si devono prendere in considerazione i programmi modificati e non
	 * salvati
	 * 
	 * @param filter
	 */
	public void setFilterNotSaved(boolean filter) {
		filterNotSaved = filter;
	}

	/**
	 * Legge se si deve tener conto solo dei programmi modificati e non salvati
	 */
	public boolean getFilterNotSaved() {
		return filterNotSaved;
	}

	/**
	 * Imposta il filtro Not Protected
	 * 
	 * @param filter
	 */
	public void setFilterNotProtected(boolean filter) {
		filterNotProtected = filter;
	}

	/**
	 * Legge lo stato del filtro Not Protected
	 * 
	 * @return true se è attivo il filtro Not Protected
	 */
	public boolean getFilterNotProtected() {
		return filterNotProtected;
	}

	/**
	 * Imposta il livello di sicurezza del filtro
	 * 
	 * @param filterLevel
	 *            livello
	 */
	public void setFilterLevel(int filterLevel) {
		progFilterLevel = filterLevel;
	}

	/**
	 * Legge il livello di sicurezza del filtro
	 * 
	 * @return livello settato
	 */
	public int getFilterLevel() {
		return progFilterLevel;
	}

	/**
	 * Comanda la terminazione del thread
	 */
	public void terminateThread() {
		bTerminate = true;
	}

	/**
	 * Comanda l'abilitazione del ciclo di lettura del thread
	 * 
	 * @param bEnabled
	 *            true per effettuare la lettura
	 */
	public void setEnabled(boolean bEnabled) {
		this.bEnabled = bEnabled;
	}

	public EDPmpe getProg(int row) {

		// A row out of range, or no list yet, gives null rather than an exception.
		if (fullList != null && (row < fullList.size()) && row >= 0)
			return fullList.get(row);

		return null;
	}

	/**
	 * Permette ottenere la reference a un programma a partire dal suo nome
	 * 
	 * @param progName
	 */

	public EDPmpe getProg(String progName) {

		if (fullList != null) {

			for (int i = 0; i < fullList.size(); i++) {
				// The name match ignores case and returns the first hit; a null name matches
				// nothing.
				if (fullList.get(i) != null && fullList.get(i).m_prog_name.ad_value.equalsIgnoreCase(progName)) {
					return fullList.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Imposta il comparatore
	 * @param sorter
	 */
	public void setSorter(AbstractSorter sorter) {
		// The new order applies from the next read cycle on.
		this.sorter = sorter;
	}


}
