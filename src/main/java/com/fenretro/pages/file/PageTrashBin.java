/*
 * Shows the folder given to the constructor as a trash bin in a file table, with softkeys to empty
 * it, erase selected entries or restore them. Each action builds file commands, runs them through
 * execCommands and registers this page as listener of the execution frame. When that frame closes,
 * onFrameClosed sees a sequence page and refreshes the table, whatever the outcome. The path is
 * fixed at construction and is read both by onOpen, to load the table, and by onEmptyTrashBin.
 */
package com.fenretro.pages.file;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPDefaultTableModel;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Gestisce il cestino
 *
 *
 */

public class PageTrashBin extends AbstractPage implements TPButtonListener, PageFrameListener {
	/**
	 * Used as a prefix: onEmptyTrashBin appends "*" directly, so the path must end with a
	 * separator for the wildcard to cover the folder's contents.
	 */
	private String path = "";
	private static final String NAME_BUNDLE = "PageTrashBin";
	private static final String ID_EMPTY = "EMPTY";
	private static final String ID_ERASE = "ERASE";
	private static final String ID_RESTORE = "RESTORE";
	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	private JLabel label1;
	private JScrollPane scrollPane1;
	private TPFileTable tpFileTable;

	/**
	 * Inizializza i componenti della pagina
	 */
	public PageTrashBin(String path) {
		// Softkeys are bound before the path is set; none of them reads the path at this point.
		initComponents();
		setSoftkey();
		this.path = path;
		// Applied after initComponents, since the table does not exist before it.
		tpFileTable.setViewMode(2);
	}

	/**
	 * Crea i componenti della pagina
	 */
	private void initComponents() {
		label1 = new JLabel();
		scrollPane1 = new JScrollPane();
		tpFileTable = new TPFileTable();

		// ======== this ========
		setLayout(new BorderLayout());

		// ---- label1 ----
		label1.setPreferredSize(new Dimension(0, 30));
		// The label only reserves a 30-pixel strip at the top; the scroll pane takes all remaining
		// space.
		add(label1, BorderLayout.NORTH);

		// ======== scrollPane1 ========
		scrollPane1.setViewportView(tpFileTable);
		add(scrollPane1, BorderLayout.CENTER);

	}

	/**
	 * Inizializza le etichette della tabella
	 */
	public void initComponentsI18n() {
		((TPDefaultTableModel) tpFileTable.getModel()).fireTableStructureChanged();
	}

	/**
	 * imposta i comandi sul softkey della pagina
	 */
	public void setSoftkey() {

		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_EMPTY, this);
		defaultMenuData.setCommand(1, ID_ERASE, this);
		defaultMenuData.setCommand(2, ID_RESTORE, this);
		defaultMenuData.setCommand(7, ID_CLOSE, this);
	}

	/**
	 * Metodo invocato all'apertura della pagina
	 */
	public void onOpen() {

		// The table lists one merge item built from the trash path, through the system connection,
		// with the filter "*.*" and 256 passed as given.
		Controller co = MainCEDPHandler.getSystemConnection();
		Vector<FileMergeItem> trashItems = new Vector<FileMergeItem>();
		trashItems.add(new FileMergeItem("", this.path, false));
		tpFileTable.setInitialFolder(co, "", "*.*", 256, trashItems);

	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		String command = "";

		// Only event types 3 and 4 trigger an action.
		if ((e.getEventType() == 3) || (e.getEventType() == 4)) {
			command = e.getActionCommand();
			if (ID_EMPTY.equals(command)) {
				{
					getLogger().fine("ID_EMPTY");
					onEmptyTrashBin();

				}
			} else if (ID_ERASE.equals(command)) {
				getLogger().fine("ID_ERASE");
				onEraseSelectedFiles();

			} else if (ID_RESTORE.equals(command)) {
				onRestoreFiles();
				getLogger().fine("ID_RESTORE");

			} else if (ID_CLOSE.equals(command)) {
				getLogger().fine("ID_CLOSE");
				closeMe();
			}
		}
	}

	/**
	 * Svuota il cestino
	 */
	public void onEmptyTrashBin() {

		// One command with a wildcard on the trash path and a null option replaces per-file
		// commands, so no selection is needed.
		SequenceItemFileCommand si = new SequenceItemFileCommand("FD/CN", this.path + "*", null);
		
		// Registering this page means the table is refreshed when the execution frame closes.
		PageFrame pf = execCommands(si, null);
		pf.addFrameListener(this);

	}

	/**
	 * Elimina definitivamente i file selezionati dal cestino
	 */
	public void onEraseSelectedFiles() {
		// Back-directory entries are skipped but still take a slot, so the array can hold null
		// entries at their positions.
		Vector<AbstractTPFile> files = tpFileTable.getSelectedFiles();
		SequenceItem[] si = new SequenceItem[files.size()];
		for (int i = 0; i < files.size(); i++) {
			if (!files.elementAt(i).isBackDirectory()) {
				TPCEDPFile file = (TPCEDPFile) files.elementAt(i);
				// Cast to TPCEDPFile because the full path name comes from that type.
				si[i] = new SequenceItemFileCommand("FD/CN", file.getFullPathName(), null);
			}
		}
		PageFrame pf = execCommands(si, null);
		pf.addFrameListener(this);

	}

	/**
	 * Recupera i file nei percorsi originali
	 */
	public void onRestoreFiles() {

		// Same structure as erasing: one command per selected entry, with a null slot for each
		// back-directory entry.
		Vector<AbstractTPFile> files = tpFileTable.getSelectedFiles();
		SequenceItem[] si = new SequenceItem[files.size()];
		for (int i = 0; i < files.size(); i++) {
			if (!files.elementAt(i).isBackDirectory()) {
				TPCEDPFile file = (TPCEDPFile) files.elementAt(i);
				// Each restore command names the trashed file by its full path and passes no
				// option.
				si[i] = new SequenceItemFileCommand("FD/U", file.getFullPathName(), null);
			}
		}
		PageFrame pf = execCommands(si, null);
		pf.addFrameListener(this);

	}

	/**
	 * Metodo invocato alla chiusura della pagina
	 * 
	 * @param frame
	 *            Il frame in cui è posizionata la pagina
	 */
	public void onFrameClosed(PageFrame frame) {
		// Frame 0 is checked because this listener is attached to execution frames; only a
		// sequence execution page triggers a refresh.
		AbstractPage page = frame.getPageAt(0);
		
		if(page instanceof SequenceExecutionPage){
			// Refreshes even when the commands failed, so the table always shows the folder's
			// current state.
			tpFileTable.refresh();
		}
	}

	/**
	 * Metodo invocato all'apertura della pagina
	 * 
	 * @param frame
	 *            Il frame in cui è posizionata la pagina
	 */
	public void onFrameOpen(PageFrame frame) {

	}
}
