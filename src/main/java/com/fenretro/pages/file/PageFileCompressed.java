package com.fenretro.pages.file;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPFileRenderer;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;
import com.fenretro.pages.commondialog.PageLoadFile;
import com.fenretro.tp.MainPanel;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * Visualizza tutti i file contenuti in uno zip.
 * Questa pagina può essere visualizzata soltanto passando preventivamente, attraverso il metodo <code>{@link com.fenretro.pages.file.PageFileCompressed#setZipFile(TPCEDPFile zipFile)}</code>, il riferimento al file ZIP da cui estrarre il contenuto.
 *
 */
public class PageFileCompressed extends AbstractPage implements TPButtonListener {
	
	/**
	 * Action command of the extract softkey; its popup carries the two extract actions.
	 */
	private static final String ID_EXTRACT = "EXTRACT";
	
	private static final String ID_ACT_EXTRACT_ALL = "EXTRACT_ALL";
	
	private static final String ID_ACT_EXTRACT_SELECTED = "EXTRACT_SELECTED";
	
	private static final String ID_ACT_ADDFILES = "ADD_FILES";
	
	private static final String ID_DELETE = "DELETE";
	
	private static final String ID_ACT_DELETE_SELECTED = "DELETE_SELECTED";
	
	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	
	/**
	 * Must be set through setZipFile before the page is shown; onShow reads it at once.
	 */
	TPCEDPFile zipFile = null;
	
	DefaultTableModel dtm = null;
	
	Vector<String> columnIdentifiers = new Vector<String>();

	/**
	 * Costruttore.
	 */
	public PageFileCompressed() {
		initComponents();
		// Kept so reloadTable can swap rows and headers without rebuilding the table.
		dtm = (DefaultTableModel)table.getModel();
		// One renderer for every column; the table shows only strings.
		table.setDefaultRenderer(Object.class, new TPFileRenderer(0,true));
	}
	
	/**
	 * Inizializza i componenti della pagina
	 */
	private void initComponents() {
				
		scrollPane = new JScrollPane();
		table = new TPTable();

		table.setShowVerticalLines(true);
		table.setShowHorizontalLines(true);
        table.setRowHeight(25);

		scrollPane.setViewportView(table);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addGap(30, 30, 30)
					.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
					.addContainerGap())
		);
	}
	
	/**
	 * Imposta lo ZIP di cui si devono leggere i file
	 * @param zipFile riferimento al file ZIP da cui estrarre il contenuto.
	 */
	public void setZipFile(TPCEDPFile zipFile){
		this.zipFile = zipFile;
	}
	
	/**
	 * Eseguito all'atto dell'apertura della pagina.
	 */
	public void onShow() {
		// The same bundle serves the softkey labels and both popup menus.
		String bundle = "PageFileCompressed";
		defaultMenuData.setBundle(bundle);
		defaultMenuData.setCommand(0, ID_EXTRACT, this);
		defaultMenuData.setCommand(1, ID_DELETE, this);
		defaultMenuData.setCommand(2, ID_ACT_ADDFILES, this);
		defaultMenuData.setCommand(7, ID_CLOSE, this);
		
		// Extract and delete open popups on softkeys 0 and 1 instead of acting directly.
		TPJPopupMenu menuExtract = new TPJPopupMenu(bundle, this);
		menuExtract.addItem(ID_ACT_EXTRACT_ALL);
		menuExtract.addItem(ID_ACT_EXTRACT_SELECTED);
		defaultMenuData.setMenu(0,menuExtract,false);
		
		TPJPopupMenu menuDelete = new TPJPopupMenu(bundle, this);
		menuDelete.addItem(ID_ACT_DELETE_SELECTED);
		defaultMenuData.setMenu(1,menuDelete,false);
		
		// Cleared first so reopening the page does not add a second set of headers.
		columnIdentifiers.removeAllElements();
		columnIdentifiers.add(get("NAME"));
		columnIdentifiers.add(get("SIZE"));
		columnIdentifiers.add(get("DATE"));

		reloadTable();
	}
	/**
	 * Permette di ricaricare i dati della tabella.
	 */
	private void reloadTable() {
		Vector<Vector> zebList=null;
	    try {
			ZipInputStream zipStream = new ZipInputStream(new ByteArrayInputStream(zipFile.getContent()));
			ZipEntry entry = null;
			Vector<Vector> tempList = new Vector<Vector>();
			while ((entry = zipStream.getNextEntry()) != null) {
				// Each row holds three strings: name, size and date, in header order.
				String date=TPFormatter.getFormattedDate(new Date(entry.getTime()), false);
				// ZipEntry reports -1 for a size it does not know from the entry header, and that
				// value is shown as is.
				tempList.add(new Vector(Arrays.asList(new String[]{entry.getName(),Long.toString(entry.getSize()),date})));
				zipStream.closeEntry();
			}
			zipStream.close();
			// Sorting happens only after the whole stream has been read.
			zebList = sortList(tempList);
			
		} catch (Exception e) {
			getLogger().severe(e.getMessage());
		}
		
		dtm.setDataVector(zebList, columnIdentifiers);
		
	}
	
	/**
	 * Permette di ordinare il contenuto di una lista in modo alfabetico
	 * @param tempList il raferimento all'oggetto che contiene la lista con dati disordinati
	 * @return il riferimento all'oggetto che contiene la lista con dati ordinati.
	 */
	private Vector sortList(Vector tempList) {
		
		Object[] ret = tempList.toArray();
		
		Arrays.sort(ret, new Comparator() {
			public int compare(Object o1, Object o2) {
				if (o1 instanceof Vector && o2 instanceof Vector) {
					Vector v1 = (Vector) o1;
					Vector v2 = (Vector) o2;
					String name1 = v1.elementAt(0).toString();
					String name2 = v2.elementAt(0).toString();
					return name1.compareToIgnoreCase(name2);
				} else
					return 0;
			}
		});
		return new Vector(Arrays.<Object>asList(ret));
	}
	
	/**
	 * Permette di gestire gli eventi dei pulsanti e degli elementi del menu della pagina
	 */
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 are handled; all others are ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			
			String ac = e.getActionCommand();

			if (ID_CLOSE.equals(ac)) {
				closeMe();
			}else if(ID_ACT_EXTRACT_ALL.equals(ac)){
				// One command with "*" as its option covers the whole archive.
				SequenceItemFileCommand sifc= new SequenceItemFileCommand("FUCE", zipFile.getFullPathName(), "*");
				execCommands(sifc, null);
			}else if(ID_ACT_EXTRACT_SELECTED.equals(ac)){
				extractSelectedFiles();
			}else if(ID_ACT_DELETE_SELECTED.equals(ac)){
				deleteSelectedFiles();
			}else if(ID_ACT_ADDFILES.equals(ac)){
				addFiles();
			}
		}
	
	}
	/**
	 * Permette di lanciare la finestra di selezione dei files per poterli inserire nello zip
	 */
	private void addFiles() {
		
		Controller co=MainCEDPHandler.getSystemConnection();
        final PageLoadFile plf = new PageLoadFile("UD:/", co);
        final PageFrame pageFrame = new PageFrame(plf, "Load File");
        pageFrame.addFrameListener(new PageFrameListener() {
            public void onFrameClosed(PageFrame frame) {
                // Nothing is added when no file is selected or the chooser closed with exit code
                // 105.
                if (plf.getSelectedFiles().size() > 0 && plf.getExitCode() != 105) {
                    Vector<AbstractTPFile> listFile = plf.getSelectedFiles();
                    // The target is the ZIP path joined with its name without the extension.
                    compressFiles(zipFile.getPath() + zipFile.getNameNoExtension(), listFile);
                }
            }

            public void onFrameOpen(PageFrame frame) {

            }
        });
        MainPanel.pagePanel.open(pageFrame,this.getPageFrame());
	}
	
	/**
	 * Utilizzato dal metodo <code>addFiles()</code> per aggiungere i files selezionati allo zip
	 * @param zipFileName il nome del file ZIP
	 * @param listFile il vettore contenente i files da aggiungere al file ZIP
	 */
	private void compressFiles(String zipFileName, Vector<AbstractTPFile> listFile){
		
		SequenceItem[] arr = new SequenceItem[listFile.size()];
		for (int i = 0; i < listFile.size(); i++) {
			if(listFile.elementAt(i).isDirectory()){
				// A trailing backslash is appended to directory names.
				arr[i]=new SequenceItemFileCommand("FUCM", zipFileName, listFile.elementAt(i).getPath()+listFile.elementAt(i).getName() + "\\");
			}
			else if(!listFile.elementAt(i).isBackDirectory()){
				arr[i]=new SequenceItemFileCommand("FUCM", zipFileName, listFile.elementAt(i).getPath()+listFile.elementAt(i).getName());
			}
		}

		PageFrame execFrame = execCommands(arr, null);
        execFrame.addFrameListener(new PageFrameListener() {
             public void onFrameOpen(PageFrame frame) {

             }

             // The table is reloaded only when the sequence ends with status 2.
             public void onFrameClosed(PageFrame exFrame) {
                SequenceExecutionPage sep = (SequenceExecutionPage)exFrame.getPageAt(0);
                if (sep.getStatus()==2) {
                     reloadTable();
                }
             }
        });
		
	}
	
	/**
	 * Permette di scompattare tutti i files selezionati dalla tabella.
	 */
	private void extractSelectedFiles(){
		if(table != null && zipFile != null){
			// With no row selected, an empty command array is passed on.
			int files [] = table.getSelectedRows();
			SequenceItem[] si = new SequenceItem[files.length];
			for (int i = 0; i < files.length; i++) {				
				// Row indices from the table are used to read the first column of the model.
				String fileToExtract = (String) table.getModel().getValueAt(files[i], 0);
				si[i]=new SequenceItemFileCommand("FUCE", zipFile.getFullPathName(), fileToExtract );
			}
			execCommands(si, null);
			
		}
	}
	
	/**
	 * Permette di cancellare tutti i files selezionati dalla tabella.
	 */
	private void deleteSelectedFiles(){
		
		try {
			if(table != null && zipFile != null){
				int [] coords = table.getSelectedRows();
				String cmds = "FUCD";
				String[] opts = new String[coords.length];
				for(int i = 0;i<coords.length;i++){
					// Each entry name is prefixed with a backslash.
					opts[i] = "\\"+ table.getValueAt(coords[i],0).toString();			
				}
				SequenceItem[] si = SequenceItemFileCommand.createSequenceItemArray(cmds, zipFile.getFullPathName(), opts);
				// Deletion runs only after the confirmation text is shown by the execution page.
				PageFrame pf = execCommands(si,get("CONFERMA_CANCELLAZIONE_FILE"));
				pf.addFrameListener(new PageFrameListener() {
					
					public void onFrameOpen(PageFrame fr) {
						
					}
					
					// The table is reloaded whenever the frame closes, whatever the outcome.
					public void onFrameClosed(PageFrame fr) {
						reloadTable();						
					}
				});	
			}
		} catch (Exception e) {
			getLogger().severe(e.getMessage());
		}
		
	}
	
	/** Scroll Pane della tabella */
	private JScrollPane scrollPane;
	
	/** La tabella dei files */
	private TPTable table;
}
