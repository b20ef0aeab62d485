/*
 * Builds a selection page: a file table in a scroll pane, a clickable path header above it and a
 * help footer below it. The constructor builds the widgets and wires the table and header.
 * `onShow` fetches the system connection into `co` and loads the working folder filtered to
 * "*.xml". Later reloads (view toggles, header clicks) reuse that `co`, so they depend on `onShow`
 * having run first. Favorites, export and startup-page actions queue sequence items through
 * `execCommands` and act on the outcome in frame-close callbacks, writing files over the system
 * connection.
 */
package com.fenretro.pages.common;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.MenuData;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.FileListProvider;
import com.fenretro.lib.components.tables.TPDefaultTableModel;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.files.TPDataFile;
import com.fenretro.lib.files.sorter.AbstractSorter;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.data.PageData;
import com.fenretro.pages.properties.PageProperties;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * Base panel for the selection pages: a file table with a clickable path
 * header and a footer showing the help of the selected file.
 */
public abstract class AbstractPageSelection extends AbstractPage implements TPTableListener, FileListProvider {

	/**
	 * Stays null until `onShow` sets it, and it is passed to every `setInitialFolder` call on this
	 * page.
	 */
	protected Controller co = null;

	/**
	 * Passed to the table on every folder load; the constructor stores the caller's vector itself.
	 */
	protected Vector<FileMergeItem> mergeItems;

	private static final String CONFIRM_EXPORT = "DEFAULT_CONFIRM_EXPORT";
	private static final String EXPORT_COMPLETED = "DEFAULT_EXPORT_COMPLETED";

	// Form Fields
	private JScrollPane scrollPane;
	protected TPFileTable iconTable;
	private JLabel lblFooter;
	private JPanel pnlPath;
	private JLabel lblPath;

	// Form Constants
	private static final int LABEL_PATH_HEIGHT = 25;
	/**
	 * The header click handler assumes the header is this wide: it takes the right-aligned text to
	 * start at this width minus the text width.
	 */
	private static final int LABEL_PATH_WIDTH  = 710;


	/**
	 * Constructor.
	 */
	public AbstractPageSelection(Vector<FileMergeItem> mergeItems) {
		super();
		// Must run before `initMyPage`, which uses `iconTable` and `lblPath` and would hit nulls
		// otherwise.
		initComponents();
		this.mergeItems = mergeItems;
		initMyPage();
		iconTable.setExtraFilesProvider(this);
		iconTable.setUseCustomImages(true);
		iconTable.setGroupModeEnabled(true);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		scrollPane = new JScrollPane();
		iconTable = new TPFileTable();
		lblFooter = new JLabel();
		pnlPath = new JPanel();
		lblPath = new JLabel();

		setLayout(new BorderLayout());

		iconTable.setFillsViewportHeight(true);
		scrollPane.setViewportView(iconTable);

		add(scrollPane, BorderLayout.CENTER);

		lblFooter.setText("text");
		lblFooter.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(lblFooter, BorderLayout.SOUTH);

		pnlPath.setOpaque(false);
		pnlPath.setLayout(new BorderLayout());

		// Bold, and two points larger than the label's default font.
		lblPath.setFont(lblPath.getFont().deriveFont(lblPath.getFont().getStyle() | Font.BOLD, lblPath.getFont().getSize() + 2f));
		// The header click handler finds path segments by measuring from the right edge, so it
		// depends on this alignment.
		lblPath.setHorizontalAlignment(SwingConstants.RIGHT);
		pnlPath.add(lblPath, BorderLayout.CENTER);

		add(pnlPath, BorderLayout.NORTH);
	}


	/**
	 * Registers this page as the table's listener, hides file extensions, hooks header clicks and
	 * fills the header text.
	 */
	public void initMyPage() {
		iconTable.addTableListener(this);
		iconTable.setExtensionVisible(false);
		initPnlPaht();
		setPath();
	}


	@Override
	public void onShow() {
		// The connection is fetched again on every show, and the folder is then reloaded with it.
		co = MainCEDPHandler.getSystemConnection();
		iconTable.setInitialFolder(co, iconTable.getWorkingPath(), "*.xml", 0, mergeItems);
	}


	@Override
	public Vector<AbstractTPFile> provideFileList(String path) {
		// Returns null, so the table gets no extra files from this provider.
		return null;
	}


	@Override
	public void itemClicked(TPTable source, int row, int col, int type) {
	}


	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {
		TPFileTable ft;
		if (source instanceof TPFileTable) {
			ft = (TPFileTable) source;
			// Restores the default menu first, so a file without its own menu data doesn't keep
			// the menu of the previously selected file.
			if (getMenuData() != defaultMenuData) {
				setMenuData(defaultMenuData);
			}
			AbstractTPFile selectedFile = ft.getFileAt(newRow, newCol);
			if (selectedFile != null) {
				setFooter(selectedFile.getHelp());
				setPath();
				if (selectedFile.getMenuData() != null) {
					MenuData md = selectedFile.getMenuData();
					setMenuData(md);
				}
			} else {
				((TPDefaultTableModel)ft.getModel()).fireTableStructureChanged();
			}
		}
	}


	/**
	 * Switches between mode 4 (group mode off) and mode 1 (group mode on), then reloads the same
	 * working folder so the new mode takes effect.
	 */
	public void toggleViewMode() {
		if(iconTable.getViewMode() == 4) {
			iconTable.setViewMode(1);
			iconTable.setGroupModeEnabled(true);
			iconTable.setInitialFolder(co, iconTable.getWorkingPath(), "*.xml", 0, mergeItems);

		} else {
			iconTable.setViewMode(4);
			iconTable.setGroupModeEnabled(false);
			iconTable.setInitialFolder(co, iconTable.getWorkingPath(), "*.xml", 0, mergeItems);
		}
	}


	public void toggleViewDeviceMode() {
		// Switches between mode 5 and mode 1; entering mode 5 leaves group mode as it was, and
		// only mode 1 turns it back on.
		if(iconTable.getViewMode() == 5) {
			iconTable.setViewMode(1);
			iconTable.setGroupModeEnabled(true);
			iconTable.setInitialFolder(co, iconTable.getWorkingPath(), "*.xml", 0, mergeItems);

		} else {
			iconTable.setViewMode(5);
			iconTable.setInitialFolder(co, iconTable.getWorkingPath(), "*.xml", 0, mergeItems);
		}

	}


	/**
	 * @param fileTable table whose first selected file is shown in the properties page.
	 */
	public void showProperties(TPFileTable fileTable) {
		// Only the first selected file is used; an empty selection is logged and nothing opens.
		Vector selectedFile = fileTable.getSelectedFiles();
		if (selectedFile.size() < 1) {
			getLogger().warning("PageSetup.showProperties: no files selected!");
			return;
		}
		// Open a page for the selected file
		AbstractTPFile selFile = (AbstractTPFile) selectedFile.elementAt(0);
		if (selFile != null) {
			PageProperties propPage = new PageProperties(selFile);
			PageFrame pageFrame = new PageFrame(propPage, null);
			MainPanel.pagePanel.open(pageFrame, getPageFrame());
		}
	}


	/**
	 * Adds the <b>selectedFile</b> to Favorites.
	 *
	 * @param selectedFile file to be added to favorites.
	 * @param pathFavorites path to the favorites folder.
	 */
	public void addFavorites(final AbstractTPFile selectedFile, final String pathFavorites) {
		// The call runs on the favorites path after `convertPath`; the file writes happen only
		// after the sequence frame closes.
		SequenceItem sisc = new SequenceItemSysCall("FUDM", TPCEDPFile.convertPath(pathFavorites));

		execCommands(sisc, null, new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frame) {
			}

			@Override
			public void onFrameClosed(PageFrame frame) {

				SequenceExecutionPage sep = (SequenceExecutionPage) frame.getPageAt(0);
				// Nothing is written unless the sequence page reports status 2.
				if (sep.getStatus() == 2) {

					// `pathFavorites` is joined directly to the name, so it must already end with
					// a separator.
					String pathFile = pathFavorites + selectedFile.getName();
					byte[] contentFile = null;
					ImageIcon image = null;

					// A data file isn't copied; instead an XML page definition for `PageData` is
					// written with its name, description, te and program name, and ".xml" is
					// appended to the target name, e.g. name "X" gives pathFavorites + "X.xml".
					if (selectedFile instanceof TPDataFile) {
						TPDataFile dataFile = (TPDataFile) selectedFile;

						StringBuffer buffer = new StringBuffer();
						buffer.append("<?xml version=\"1.0\"?>" + "\n");
						buffer.append("<pagedefinition>" + "\n");
						buffer.append("<title>Data</title>" + "\n");
						buffer.append("<side>left</side>" + "\n");
						buffer.append("<page>" + "\n");
						buffer.append("\t<class>" + PageData.class.getName() + "</class>" + "\n");
						buffer.append("\t\t<params>" + "\n");
						buffer.append("\t\t\t<title>" 		  + dataFile.getName() 					 + "</title>"		   + "\n");

						String description = dataFile.getDescription();
						// An empty description is written as "--".
						if (description.isEmpty()) {
							description = "--";
						}

						buffer.append("\t\t\t<description>" + description 							 + "</description>"    + "\n");
						buffer.append("\t\t\t<te>"		  	  + dataFile.getMte().m_ac_name			 + "</te>"			   + "\n");
						buffer.append("\t\t\t<pname>"	 	  + dataFile.getProgramName()          + "</pname>"		   + "\n");
						buffer.append("\t\t</params>" + "\n");
						buffer.append("</page>" + "\n");
						buffer.append("</pagedefinition>");

						pathFile    = pathFile + ".xml";
						// `getBytes()` encodes with the platform default charset.
						contentFile = String.valueOf(buffer).getBytes();
						image       = TPImageIcon.data;

					} else {
						contentFile = selectedFile.getContent();
						// Other files are copied as-is, together with their icon at index 1.
						image = (ImageIcon)selectedFile.getIcon(1);
					}

					boolean isOk = false;
					TPCEDPFile file = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), pathFile);
					if (file != null) {
						isOk = file.setContent(MainCEDPHandler.getSystemConnection(), contentFile);
						// The icon goes next to the file as pathFile + ".png". `isOk` is then
						// overwritten by the icon write, so once the file is created the message
						// follows the icon result.
						TPCEDPFile fileIcon = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), pathFile + ".png");
						byte[] contentIcon = TPImageIcon.getImageBytes(image);
						if (fileIcon != null) {
							isOk = fileIcon.setContent(MainCEDPHandler.getSystemConnection(), contentIcon);
						} else {
							isOk = false;
						}
					}

					if (isOk) {
						showMessage(selectedFile.getNameNoExtension() + " " +
								get("FrameMenu", "ADDED_TO") + " " +
								get("FrameMenu", "FAVORITES"), 1);
					}
				}
			}
		});
	}


	/**
	 * Removes the <b>selectedFile</b> from Favorites.
	 *
	 * @param selectedFile file to be removed from Favorites.
	 */
	public void removeFavorites(final AbstractTPFile selectedFile) {
		// Deletes both the file and its ".png" icon after the user confirms. The table is
		// refreshed when the frame closes, whatever the outcome.
		SequenceItemFileCommand sifcFile =
			new SequenceItemFileCommand("FD/PN",
					selectedFile.getFullPathName(), null);
		SequenceItemFileCommand sifcIcon =
			new SequenceItemFileCommand("FD/PN",
					selectedFile.getFullPathName() + ".png", null);
		SequenceItem[] siList = new SequenceItem[] {sifcFile, sifcIcon};
		PageFrame pf = execCommands(siList, get("FrameMenu", "REMOVE") + " " + selectedFile.getNameNoExtension() + "?");
		pf.addFrameListener(new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frame) {
			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				refreshTable();
			}
		});
	}


	public void refreshTable() {
		iconTable.refresh();
	}


	public TPFileTable getTable() {
		return iconTable;
	}


	public void setFooter(String string) {
		lblFooter.setText(string);
	}


	public void setPath() {
		// Header text is the title, then " ► " and the working path, with a trailing "/" removed
		// and every "/" turned into " ► ". For example, title "Data" and path "A/B/" give "Data ►
		// A ► B"; an empty path gives just the title.
		String path = getTitle();
		if(!iconTable.getWorkingPath().isEmpty()) {
			path = path + " \u25ba " + iconTable.getWorkingPath();
		}

		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		lblPath.setText(path.replaceAll("/", " \u25ba "));
	}


	public void setSorter(AbstractSorter sorter) {
		getTable().setSorter(sorter);
	}


	public void gotoRoot() {
		iconTable.gotoRoot();
		scrollPane.getVerticalScrollBar().setValue(0);
		iconTable.requestFocus();
	}


	/**
	 * Lets the user click a segment of the path header to jump to that folder.
	 */
	private void initPnlPaht() {
		pnlPath.addMouseListener(new MouseAdapter()                       {
			@Override
			public void mouseReleased(MouseEvent e) {
				super.mouseReleased(e);

				FontMetrics fm = lblPath.getFontMetrics(lblPath.getFont());
				// Since the label is right-aligned, its text starts at `LABEL_PATH_WIDTH` minus
				// this width.
				int valuePathWidth = fm.stringWidth((lblPath.getText()));

				// Only clicks inside the top 25 pixels and to the right of the text start are
				// handled.
				if ((e.getY() <= LABEL_PATH_HEIGHT) &&
					(e.getY() >= 0) &&
					(e.getX() > (LABEL_PATH_WIDTH - valuePathWidth))) {
					// Tokens keep their surrounding spaces, so the measured widths include them.
					StringTokenizer st = new StringTokenizer(lblPath.getText(), "\u25ba");

					int startToken = LABEL_PATH_WIDTH - valuePathWidth;
					StringBuffer fullPath = new StringBuffer();
					String currentToken = "";
					boolean titleFound = false;

					while (st.hasMoreElements()) {
						currentToken = st.nextToken();
						// The first token matching the title is skipped. Every other token is
						// appended trimmed with a backslash, up to and including the clicked one.
						// Clicking "A" in "Data ► A ► B" loads "A\", and clicking the title loads
						// "".
						if(currentToken.trim().equals(getTitle()) && !titleFound){
							titleFound = true;
						}else
							fullPath.append(currentToken.trim() + "\\");

						int tokenWidth = fm.stringWidth(currentToken);
						if ((e.getX() <= (startToken + tokenWidth)) &&
							(e.getX() > startToken)) {
							break;
						}
						// Moves the start past this token and the arrow that follows it.
						startToken += tokenWidth + fm.stringWidth("\u25ba");
					}

					// Reloads with `co`, so this depends on `onShow` having set it.
					iconTable.setInitialFolder(co, fullPath.toString(), "*.xml", 0, mergeItems);
				}
			}
		});
	}


	public void setExtensionNoTransparent(String extensionNoTransparent) {
		iconTable.setExtensionNoTransparent(extensionNoTransparent);
	}


	public void exportAllToUSB(String path) {

		Vector<TPCEDPFile> preferedFiles    = new Vector<TPCEDPFile>();
		Vector<SequenceItem> si             = new Vector<SequenceItem>();

		// Collects every non-directory `TPCEDPFile` currently in the table's cells.
		for (int row = 0; row < iconTable.getRowCount(); row++) {
			for (int col = 0; col < iconTable.getColumnCount(); col++) {
				AbstractTPFile file = iconTable.getFileAt(row, col);

				if ((file != null) &&
					(file instanceof TPCEDPFile) &&
					!file.isDirectory()) {
					preferedFiles.add((TPCEDPFile) file);
				}
			}
		}

		// The converted path must yield at least one token, otherwise `nextToken` throws. The
		// first token is kept as the root; each deeper prefix gets its own "FUDM" call. For
		// example, "A\B\C" queues "A\B" and then "A\B\C", and the target becomes "A\B\C\".
		StringTokenizer st = new StringTokenizer(TPCEDPFile.convertPath(path), "\\");
		StringBuffer sbPath = new StringBuffer(st.nextToken());

		while (st.hasMoreTokens()) {
			sbPath.append("\\");
			sbPath.append(st.nextToken());
			si.add(new SequenceItemSysCall("FUDM", sbPath.toString()));
		}
		sbPath.append("\\");

		for (TPCEDPFile f : preferedFiles) {
			if (f != null) {
				// The ".png" icon is copied only when it exists.
				TPCEDPFile image = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), f.getFullPathName() + ".png");

				// Each file is queued with "FC/O" to the target folder, after all the folder
				// calls.
				si.add(new SequenceItemFileCommand("FC/O", f, sbPath.toString()));
				if(image != null && TPCEDPFile.exists(image.getFullPathName()))
					si.add(new SequenceItemFileCommand("FC/O", image, sbPath.toString()));
			}
		}

		SequenceItem[] seq = new SequenceItem[si.size()];
		for (int i = 0; i < si.size(); i++) {
			if (si.get(i) != null) {
				seq[i] = si.get(i);
			}
		}

		// The user is asked to confirm with the `CONFIRM_EXPORT` text, and the completion message
		// appears only on status 2.
		PageFrame pf = execCommands(seq, get(CONFIRM_EXPORT));
		pf.addFrameListener(new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frame) {
			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				SequenceExecutionPage page = (SequenceExecutionPage) frame.getPageAt(0);
				if (page.getStatus() == 2) {
					showMessage(get(EXPORT_COMPLETED), 1);
				}
			}

		});
	}


	/**
	 * Fills the menu with the available external devices
	 * (TX:, XD:, XD2: ... XD5:), or with a disabled item when none is found.
	 */
	protected TPJPopupMenu createExtDeviceMenu(TPJPopupMenu menuDev) {
		// Queries the device list with the argument 16. The menu is cleared only when a list comes
		// back, so a null result leaves the old items in place.
		Vector devices = CEDPUtilities.getDevicesList(MainCEDPHandler.getSystemConnection(), 16);
		boolean addedItem = false;

		if (devices != null) {

			menuDev.removeAll();

			for (int i = 0; i < devices.size(); ++i) {

				String device = (String) devices.elementAt(i);

				// Only these six device names become menu items, each with the "onDevice" action
				// command.
				if ((device != null) && (
						device.equals("TX:") ||
						device.equals("XD:") ||
						device.equals("XD2:") ||
						device.equals("XD3:") ||
						device.equals("XD4:") ||
						device.equals("XD5:")
						)
					) {

					TPJMenuItem item = menuDev.addItem(device, false);
					item.setActionCommand("onDevice");
					addedItem = true;
				}
			}
		}

		// When no matching device was added, a single disabled item with the `DEFAULT_NO_DEVICE`
		// text is shown.
		if (!addedItem) {
			TPJMenuItem item = menuDev.addItem(get("DEFAULT_NO_DEVICE"), false);
			item.setEnabled(false);
			menuDev.add(item);
		}

		return menuDev;
	}


	public void removeStartupPage() {
		// Deletes the fixed startup file; the cached startup content is cleared only on status 2.
		SequenceItem sisc = new SequenceItemSysCall("FD/N", "UD:/SYS/TP5/STARTUP/startup.xml");

		execCommands(sisc, null, new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frame) {}


			@Override
			public void onFrameClosed(PageFrame frame) {

				SequenceExecutionPage sep = (SequenceExecutionPage) frame.getPageAt(0);
				if (sep.getStatus() == 2) {
					MainCEDPHandler.setStartupPageFileContent(null);
				}
			}
		});
	}


	public void setAsStartupPage(final AbstractTPFile selectedFile) {
		// Runs a "FUDM" call on the startup folder first; `startup.xml` is written only after that
		// sequence reports status 2.
		SequenceItem sisc = new SequenceItemSysCall("FUDM", "UD:/SYS/TP5/STARTUP/");

		execCommands(sisc, null, new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frame) {}


			@Override
			public void onFrameClosed(PageFrame frame) {

				SequenceExecutionPage sep = (SequenceExecutionPage) frame.getPageAt(0);
				if (sep.getStatus() == 2) {
					byte[] contentFile = null;

					// Builds the same data-file page definition as `addFavorites`, but the target
					// is always the fixed `startup.xml`.
					if (selectedFile instanceof TPDataFile) {
						TPDataFile dataFile = (TPDataFile) selectedFile;

						StringBuffer buffer = new StringBuffer();
						buffer.append("<?xml version=\"1.0\"?>" + "\n");
						buffer.append("<pagedefinition>" + "\n");
						buffer.append("<title>Data</title>" + "\n");
						buffer.append("<side>left</side>" + "\n");
						buffer.append("<page>" + "\n");
						buffer.append("\t<class>" + PageData.class.getName() + "</class>" + "\n");
						buffer.append("\t\t<params>" + "\n");
						buffer.append("\t\t\t<title>" 		  + dataFile.getName() 					 + "</title>"		   + "\n");

						String description = dataFile.getDescription();
						if (description.isEmpty()) {
							description = "--";
						}

						buffer.append("\t\t\t<description>" + description 							 + "</description>"    + "\n");
						buffer.append("\t\t\t<te>"		  	  + dataFile.getMte().m_ac_name			 + "</te>"			   + "\n");
						buffer.append("\t\t\t<pname>"	 	  + dataFile.getProgramName()          + "</pname>"		   + "\n");
						buffer.append("\t\t</params>" + "\n");
						buffer.append("</page>" + "\n");
						buffer.append("</pagedefinition>");

						contentFile  = String.valueOf(buffer).getBytes();

					} else {
						contentFile = selectedFile.getContent();
					}

					boolean isOk = false;
					TPCEDPFile file = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), "UD:/SYS/TP5/STARTUP/startup.xml");

					if (file != null) {
						isOk = file.setContent(MainCEDPHandler.getSystemConnection(), contentFile);

						// The cached startup content is updated whenever the file is created, even
						// if `setContent` returned false; the message appears only when it
						// returned true.
						MainCEDPHandler.setStartupPageFileContent(contentFile);
					}


					if (isOk) {
						showMessage(selectedFile.getNameNoExtension() + " " +
								get("FrameMenu", "SET_AS_STARTUP_PAGE"), 1);
					}
				}
			}
		});
	}
}
