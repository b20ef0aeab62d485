package com.fenretro.lib.components.tables;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.files.sorter.AbstractSorter;
import com.fenretro.lib.files.sorter.DateSorter;
import com.fenretro.lib.files.sorter.FixedSorter;
import com.fenretro.lib.files.sorter.NameSorter;
import com.fenretro.lib.files.sorter.SizeSorter;
import com.fenretro.lib.files.sorter.TypeSorter;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.util.StringUtilities;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.logger.PerformanceTimer;
import com.fenretro.pages.quick.QuickTableRenderer;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;

/**
 * Table used to display a file list. This component can show an icon list or a
 * text list with details.
 * 
 */
public class TPFileTable extends TPTable implements PopupHeaderListener
{
	private Vector<String> workingPath = new Vector<String>();

	// ===========================================================
	// Viste
	// ===========================================================
	public final static int VIEW_ICONS = 1;
	public final static int VIEW_ROWS = 2;
	public final static int VIEW_QUICK = 3;
	public final static int VIEW_LONG_NAMES = 4;
	public final static int VIEW_DEVICE_COMPACT = 5;
	
	private int viewMode; // numero della vista

	public final static int SORT_BY_NAME = 1; // per nome
	public final static int SORT_BY_DATE = 2; // per data
	public final static int SORT_BY_TYPE = 3; // per tipo
	public final static int SORT_BY_BYTE = 4; // per size
	public final static int SORT_BY_FIXED_ORDER = 5; // ordine fisso

	public final static int ROW_HEIGHT_ICON = 101;

	private int sortType = SORT_BY_NAME;

	/**
	 * One model per view; setViewMode swaps among them and the icon model serves icon, quick and
	 * device compact views.
	 */
	private FileListTableModel fileListTableModel = new FileListTableModel(this);
	private FileIconTableModel fileIconTableModel = new FileIconTableModel(this);
	private FileListLongNamesTableModel fileList2048TableModel = new FileListLongNamesTableModel(this);

	private Controller co;
	private String filter;
	int intFileFilter = 0;
	private Logger myLogger = LogManager.getLogger(getClass().getName());
	private PerformanceTimer perfTimer = new PerformanceTimer(myLogger);
	private IconTableRenderer iconTableRenderer = new IconTableRenderer();
	private QuickTableRenderer quickTableRenderer = new QuickTableRenderer();

	private int typeSelectionViewIcon = ListSelectionModel.SINGLE_SELECTION;

	private FileListProvider extraFilesProvider = null;

	private Vector<FileMergeItem> mergeItems;

	ArrayList<TPFileTableListener> fileTableListeners = new ArrayList<TPFileTableListener>();

	boolean groupModeEnabled = false;

	boolean useCustomImages = false;

	// ===========================================================
	// ===========================================================

	public TPFileTable()
	{
		super();
		setViewMode(VIEW_ICONS);

		addPopupHeaderListener(this);
	}

	public void clickAt(int row, int column, int eventType)
	{
		// Clicks on empty cells are ignored; back and folder entries navigate instead of reaching
		// TPTable.clickAt.
		AbstractTPFile file = getFileAt(row, column);
		if (file != null)
		{
			if (file.isBackDirectory())
			{
				// Drops the last segment; the working path must hold at least one.
				workingPath.remove(workingPath.size() - 1);
				showFiles(getWorkingPath(), false);
				
				// Listeners are told only after the new folder contents are shown.
				for (TPFileTableListener fileListener : fileTableListeners)
				{
					fileListener.folderChanged(this);
				}
			}
			else if (file.isDirectory())
			{
				getLogger().info("directory: " + file.getName());

				workingPath.add(file.getName());
				showFiles(getWorkingPath(), false);

				for (TPFileTableListener fileListener : fileTableListeners)
				{
					fileListener.folderChanged(this);
				}
			}
			else
			{
				super.clickAt(row, column, eventType);
			}
		}
	}

	/**
	 * Restituisce la modalita di vista dei dati (icone, testo, ecc.)
	 * 
	 * @return numero della modalita di vista
	 */
	public int getViewMode()
	{
		return viewMode;
	}

	/**
	 * Imposta la modalita di vista dei file.
	 * 
	 * @param viewMode
	 *            intero da 1 alla costante usata per indicare la modalita
	 *            desiderata.
	 */
	public void setViewMode(int viewMode)
	{
		this.viewMode = viewMode;
		switch (viewMode)
		{
		case VIEW_ICONS:
			setModel(fileIconTableModel);
			// A zero preferred size hides the header; null below restores the default height.
			getTableHeader().setPreferredSize(new Dimension(0, 0));
			setRowHeight(ROW_HEIGHT_ICON);

			setColumnSelectionAllowed(true);
			setRowSelectionAllowed(true);
			// typeSelectionViewIcon is read only here, so a later setTypeSelectionViewIcon takes
			// effect on the next setViewMode call.
			setSelectionMode(typeSelectionViewIcon);

			setDefaultRenderer(AbstractTPFile.class, iconTableRenderer);

			break;

		case VIEW_ROWS:

			setModel(fileListTableModel);
			getTableHeader().setPreferredSize(null);

			// Group separators are painted from the icon model only, so group mode is switched off
			// in every view that does not show it.
			setGroupModeEnabled(false);
			setRowHeight(40);

			setColumnSelectionAllowed(false);
			setRowSelectionAllowed(true);
			setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			setDefaultRenderer(AbstractTPFile.class, new TPFileRenderer(0, true));
			setDefaultRenderer(String.class, new TPTableDefaultRenderer());

			break;
		case VIEW_QUICK:

			setModel(fileIconTableModel);
			getTableHeader().setPreferredSize(new Dimension(0, 0));

			setGroupModeEnabled(false);
			setRowHeight(116);

			setColumnSelectionAllowed(true);
			setRowSelectionAllowed(true);
			setSelectionMode(typeSelectionViewIcon);

			setDefaultRenderer(AbstractTPFile.class, quickTableRenderer);

			break;
		case VIEW_LONG_NAMES:

			setModel(fileList2048TableModel);
			getTableHeader().setPreferredSize(null);

			setGroupModeEnabled(false);
			setRowHeight(64);

			setColumnSelectionAllowed(false);
			setRowSelectionAllowed(true);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			setDefaultRenderer(AbstractTPFile.class, new TPFileRenderer(1, false));
			setDefaultRenderer(String.class, new TPTableDefaultRenderer());

			break;
		case VIEW_DEVICE_COMPACT:

			setModel(fileIconTableModel);
			getTableHeader().setPreferredSize(new Dimension(0, 0));

			setGroupModeEnabled(false);
			setRowHeight(ROW_HEIGHT_ICON);

			setColumnSelectionAllowed(true);
			setRowSelectionAllowed(true);
			setSelectionMode(typeSelectionViewIcon);

			setDefaultRenderer(AbstractTPFile.class, iconTableRenderer);

			break;

		// Unknown modes store viewMode but keep the previous model and renderers.
		default:
			break;
		}
	}

	/**
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		FontMetrics fm = g.getFontMetrics(g.getFont());

		// Draws group separators over the rendered cells.
		if (groupModeEnabled)
		{
			for (int nGroup = 0; nGroup < fileIconTableModel.getGroupsCount(); nGroup++)
			{
				// 101 is the icon row height (ROW_HEIGHT_ICON), so the separator sits 10 px below
				// the top of the group's first row, e.g. group row 2 gives y = 212.
				int yGroup = (ROW_HEIGHT_ICON * fileIconTableModel.getGroupRow(nGroup)) + 10;

				String groupName = fileIconTableModel.getGroupName(nGroup);

				g.setColor(FenretroColors.MENU_BLUE);

				g.drawLine(10, yGroup, this.getWidth() - 10, yGroup);

				g.setColor(this.getBackground());

				int stringWidth = fm.stringWidth(groupName);
				// Paints background over the line behind the name, from x 45 to 5 px past the text
				// that starts at 50, so the name looks set into a gap in the line.
				g.fillRect(45, yGroup - 5, stringWidth + 10, 10);

				g.setColor(FenretroColors.MENU_BLUE);

				g.drawString(groupName, 50, yGroup + 5);
			}
		}
	}

	/**
	 * Restituisce un vector contenente AbstractTPFile delle righe selezionate
	 * 
	 * @return Vector<AbstractTPFile> con le righe selezionate
	 */
	public Vector<AbstractTPFile> getSelectedFiles()
	{
		// Visits every pairing of selected rows and columns; empty cells (null) are skipped.
		Vector selectedFiles = new Vector();
		int[] rowIndex = getSelectedRows(); // recupera la riga selezionata
		int[] colIndex = getSelectedColumns(); // recupera la colonna
												// selezionata
		for (int i = 0; i < rowIndex.length; i++)
		{

			for (int j = 0; j < colIndex.length; j++)
			{
				// recupera l'oggetto della riga selezionata
				Object obj = ((AbstractTPFileTableModel) getModel()).getFileAt(rowIndex[i], colIndex[j]);
				if (obj != null)
					selectedFiles.add(obj);
			}
		}
		return selectedFiles;
	}

	/**
	 * Imposta la cartella visualizzata all'inizio, passa anche il filtro file e
	 * se si deve o meno mostrare anche le cartelle quando siamo in modalita'
	 * file
	 * 
	 * @param co Controller da utilizzare per recuperare le informazioni sui file
	 * @param startFolder nome della cartella da visualizzare 
	 * @param fileFilter filtro con sintassi tipo "*.src"
	 * @param showDirectory flag indicante se da visualizzare anche le sottocartelle
	 */
	public void setInitialFolder(Controller co, String startFolder, String fileFilter, int showDirectory, Vector<FileMergeItem> mergeItems)
	{
		startFolder = TPCEDPFile.convertPath(startFolder);
		
		// Strips the first merge root that prefixes the start folder, so the path is relative to
		// that root; both sides go through convertPath to compare in the same form. mergeItems
		// must not be null.
		for (FileMergeItem fileMergeItem : mergeItems)
		{
			String root = TPCEDPFile.convertPath(fileMergeItem.getRoot());
			if((startFolder != null) && startFolder.startsWith(root))
			{
				startFolder = startFolder.substring(root.length());
				break;
			}
		}

		this.co = co;
		this.filter = fileFilter;
		this.intFileFilter = showDirectory;
		this.mergeItems = mergeItems;

		// A null start folder stores the settings but leaves the shown list unchanged.
		if (startFolder != null)
		{
			setWorkingPath(startFolder);
			showFiles(getWorkingPath(), false);
		}
	}
	
	/**
	 * Posizionarsi nella root
	 */
	public void gotoRoot()	
	{
		// Reuses the controller, filter and merge items from the last setInitialFolder call, which
		// must have happened first.
		setInitialFolder(co, "", filter, intFileFilter, mergeItems);
	}

	/**
	 * Mostra a video i file programma o i file dati della cartella path.
	 * 
	 * @param path Cartella di cui mostrare il contenuto
	 * @param keepSelection Indica se bisogna mantenere la riga selezionata
	 */
	public void showFiles(String path, boolean keepSelection)
	{
		perfTimer.logStart("showFile started");

		AbstractTPFileTableModel model = (AbstractTPFileTableModel) getModel();

		int riga = 0;
		int colonna = 0;

		if (keepSelection)
		{
			// The anchor is -1 when nothing is selected, hence the clamp to 0 below.
			riga = this.getSelectionModel().getAnchorSelectionIndex();
			colonna = this.getColumnModel().getSelectionModel().getAnchorSelectionIndex();

			if (riga < 0)
				riga = 0;
			if (colonna < 0)
				colonna = 0;
		}

		model.showFiles(co, path, filter, intFileFilter, extraFilesProvider, mergeItems, useCustomImages);

		if (model.getColumnCount() > 0 && model.getRowCount() > 0)
		{

			if (riga < model.getRowCount() && getFileAt(riga, colonna) != null)
			{
			}
			else
			{
				// The old row is out of range or empty after reload, so the last row is selected
				// instead.
				riga = model.getRowCount() - 1;
			}

			this.setRowSelectionInterval(riga, riga);

			if (colonna < model.getColumnCount() && getFileAt(riga, colonna) != null)
			{
			}
			else
			{
				// Column of the last filled cell in the last row, e.g. 7 files in 3 columns gives
				// (7 - 1) % 3 = 0.
				colonna = (model.getFilesCount() - 1) % model.getColumnCount();
			}

			this.setColumnSelectionInterval(colonna, colonna);

			// Listeners get the final clamped selection.
			for (TPTableListener tpTableListener : tableListeners)
			{
				tpTableListener.selectionChanged(this, riga, colonna);
			}

		}

		perfTimer.logGlobalTimer("showFile terminated");

	}

	/**
	 * Restituisce la cartella di lavoro.
	 * 
	 * @return Stringa della cartella
	 */
	public String getWorkingPath()
	{
		StringBuffer ret = new StringBuffer("");
		for (String folder : workingPath)
		{
			ret.append(folder);
			// Avoids a double slash when a segment already ends with "/".
			if (!folder.endsWith("/"))
			{
				ret.append("/");
			}
		}
		getLogger().info("working path: " + ret.toString());
		return ret.toString();
	}

	/**
	 * Scompone la stringa path in un vettore per poterla utilizzare come
	 * cartella di lavoro
	 * 
	 * @param path Stringa con la path da scomporre
	 */
	public void setWorkingPath(String path)
	{
		workingPath.clear();
		// Splits on backslash and skips empty tokens, so "" empties the path (root);
		// getWorkingPath rejoins with "/", e.g. "A\B" becomes "A/B/".
		StringTokenizer st = new StringTokenizer(path, "\\");
		while (st.hasMoreElements())
		{
			workingPath.add(st.nextToken());
		}
	}

	/**
	 * Restituisce il file posizionato alla cella row colomn
	 * 
	 * @param row la riga in cui si trova il file
	 * @param col la colonna in cui si trova il file
	 * @return AbstractTPFile del file nella posizione row colomn
	 */
	public AbstractTPFile getFileAt(int row, int col)
	{
		return ((AbstractTPFileTableModel) getModel()).getFileAt(row, col);
	}

	/**
	 * Esegue una showFiles della directory corrente
	 */
	public void refresh()
	{
		showFiles(getWorkingPath(), true);
	}

	/**
	 * @see com.fenretro.lib.components.tables.TPTable#selectNext(int, int)
	 */
	public void selectNext(int row, int column)
	{

		switch (viewMode)
		{
		// Icon view moves along the row and wraps to column 0 of the next row; at the last cell
		// nothing changes.
		case VIEW_ICONS:
			if (column < getColumnCount() - 1)
			{
				this.changeSelection(row, column + 1, true, false);
			}
			else if (row < getRowCount() - 1)
			{
				this.changeSelection(row + 1, 0, true, false);
			}
			break;
		case VIEW_ROWS:
		case VIEW_QUICK:
			super.selectNext(row, column);
			break;

		}

	}

	/**
	 * Imposta il sorter assegnato alla tabella
	 * 
	 * @param sorter sorter che indica come devono essere ordinati i file
	 */
	public void setSorter(AbstractSorter sorter)
	{
		((AbstractTPFileTableModel) getModel()).setSorter(sorter);
		// Only the model in use gets the sorter; an unrecognised sorter class leaves sortType as
		// it was.
		if (sorter instanceof NameSorter)
		{
			sortType = SORT_BY_NAME;
		}
		else if (sorter instanceof DateSorter)
		{
			sortType = SORT_BY_DATE;
		}
		else if (sorter instanceof TypeSorter)
		{
			sortType = SORT_BY_TYPE;
		}
		else if (sorter instanceof SizeSorter)
		{
			sortType = SORT_BY_BYTE;
		}
		else if (sorter instanceof FixedSorter)
		{
			sortType = SORT_BY_FIXED_ORDER;
		}
	}

	/**
	 * Restituisce il tipo di sort attivo
	 * 
	 * @return bit di tipo intero
	 */
	public int getSortType()
	{
		return sortType;
	}

	public void setCuttedFiles(Vector<AbstractTPFile> selectedFiles)
	{
	}

	/**
	 * Indica se mostrare le estensioni o meno
	 * 
	 * @param extensionVisible boolean per indicare se mostrare o meno le
	 *            estensioni dei file
	 */
	public void setExtensionVisible(boolean extensionVisible)
	{
		iconTableRenderer.setExtensionVisible(extensionVisible);
	}

	/**
	 * Seleziona tutti i file compatibili con il filtro
	 * 
	 * @param fileFilter filtro con sintassi tipo .bak
	 */
	public void select(String fileFilter)
	{

		AbstractTPFileTableModel mod = (AbstractTPFileTableModel) this.getModel();
		int numrows = mod.getRowCount();
		if (numrows > 0)
		{
			// Clears the current selection before adding the matching rows.
			this.removeRowSelectionInterval(0, numrows - 1);
		}
		// The glob becomes a regular expression that must match the whole file name.
		String regex = StringUtilities.convertGlobToRegEx(fileFilter);

		for (int i = 0; i < numrows; i++)
		{
			AbstractTPFile atf = mod.getFileAt(i);
			if (atf.getName().matches(regex))
			{
				this.addRowSelectionInterval(i, i);
			}
		}
	}

	public void addFileTableListener(TPFileTableListener listener)
	{
		fileTableListeners.add(listener);
	}

	public void removeFileTableListener(TPFileTableListener listener)
	{
		fileTableListeners.remove(listener);
	}

	/**
	 * @return the groupModeEnabled
	 */
	public boolean isGroupModeEnabled()
	{
		return groupModeEnabled;
	}

	/**
	 * @param groupModeEnabled the groupModeEnabled to set
	 */
	public void setGroupModeEnabled(boolean groupModeEnabled)
	{
		this.groupModeEnabled = groupModeEnabled;
	}

	/**
	 * @param extraFilesProvider the extraFilesProvider to set
	 */
	public void setExtraFilesProvider(FileListProvider extraFilesProvider)
	{
		this.extraFilesProvider = extraFilesProvider;
	}

	/**
	 * @return the typeSelectionViewIcon
	 */
	public int getTypeSelectionViewIcon()
	{
		return typeSelectionViewIcon;
	}

	/**
	 * @param typeSelectionViewIcon
	 */
	public void setTypeSelectionViewIcon(int typeSelectionViewIcon)
	{
		this.typeSelectionViewIcon = typeSelectionViewIcon;
	}

	public void setShowDirectoryOnly(boolean showDirectoryOnly)
	{
		// The long names model is not updated here.
		fileListTableModel.setShowDirectoryOnly(showDirectoryOnly);
		fileIconTableModel.setShowDirectoryOnly(showDirectoryOnly);
	}

	public void setUseCustomImages(boolean useCustomImages)
	{
		this.useCustomImages = useCustomImages;
	}

	public void setExtensionNoTransparent(String extensionNoTransparent)
	{
		iconTableRenderer.setExtensionNoTransparent(extensionNoTransparent);
	}
	
	// Header popup menu
	
	public void onViewSortByName()
	{
		// The single sorter flag is shared by every sort kind, so each header command flips the
		// direction even when switching from one key to another.
		if (sorter == 0)
		{
			setSorter(new NameSorter(1));
			sorter = 1;
		}
		else
		{
			setSorter(new NameSorter(0));
			sorter = 0;
		}
		
		setIconHeaderSorted(0, sorter);
		refresh();
	}
	
	public void onViewSortBySize()
	{
		if (sorter == 0)
		{
			setSorter(new SizeSorter(1));
			sorter = 1;
		}
		else
		{
			setSorter(new SizeSorter(0));
			sorter = 0;
		}
		
		setIconHeaderSorted(1, sorter);
		refresh();
	}
	
	public void onViewSortByDate()
	{
		if (sorter == 0)
		{
			setSorter(new DateSorter(1));
			sorter = 1;
		}
		else
		{
			setSorter(new DateSorter(0));
			sorter = 0;
		}
		
		setIconHeaderSorted(2, sorter);
		refresh();
	}
	
	public void onViewSortByType()
	{
		if (sorter == 0)
		{
			setSorter(new TypeSorter(1));
			sorter = 1;
		}
		else
		{
			setSorter(new TypeSorter(0));
			sorter = 0;
		}
		
		// Type sort has no header column, so the header sort mark is cleared.
		setIconHeaderSorted(-1, -1);
		refresh();
	}
	
	/**
	 * Current sort direction, 0 or 1, toggled by the header commands; separate from sortType,
	 * which records the key.
	 */
	private int sorter = 0;

	/**
	 * @see com.fenretro.lib.components.tables.PopupHeaderListener#onHeaderTableClicked(int)
	 */
	@Override
	public int onHeaderTableClicked(int commandId)
	{
		
		switch (commandId)
		{
		case 0:
			onViewSortByName();
			break;
			
		case 1:
			onViewSortBySize();
			break;
			
		case 2:
			onViewSortByDate();
			break;

		default:
			break;
		}
		
		// Returns the direction now in force; unknown command ids leave it unchanged.
		return sorter;
	}
}
