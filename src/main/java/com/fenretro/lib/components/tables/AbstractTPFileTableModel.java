/*
 * Builds and holds the file list behind a Swing file table. showFiles calls getFilesList, which
 * gathers entries from each merge source (a zip archive or a TPCEDPFile listing through the
 * controller) and then from an optional extra provider. It then drops later directories whose
 * names repeat an earlier one ignoring case, sorts with the current sorter and can attach custom
 * icons. The result replaces fileList before a data-changed event is fired, and subclasses map
 * rows and columns onto fileList. The sorter and the directory-only flag are read only while a
 * list is being built.
 */
package com.fenretro.lib.components.tables;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPBackDirectory;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.files.sorter.AbstractSorter;
import com.fenretro.lib.files.sorter.NameSorter;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.logger.PerformanceTimer;
import com.fenretro.tp.MainPanel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public abstract class AbstractTPFileTableModel extends TPDefaultTableModel {
	protected Vector<AbstractTPFile> fileList = new Vector<AbstractTPFile>();
	private Logger myLogger = LogManager.getLogger(getClass().getName());
	protected PerformanceTimer perfTimer = new PerformanceTimer(myLogger);
	/**
	 * Comparator used by getFilesList; replacing it through setSorter does not fire an event or
	 * re-sort the current list.
	 */
	private AbstractSorter sorter = new NameSorter(0);
	protected TPFileTable table = null;
	/**
	 * Passed to every merge-source listing call as its directory-only flag.
	 */
	protected boolean showDirectoryOnly = false;

	public abstract AbstractTPFile getFileAt(int row, int column);

	public AbstractTPFileTableModel(TPFileTable table) {
		this.table = table;
	}

	/**
	 * An index past the end gives null instead of an exception; a negative index still reaches
	 * elementAt and throws.
	 */
	public AbstractTPFile getFileAt(int index) {
		if (index >= fileList.size())
			return null;

		return fileList.elementAt(index);
	}

	public final int getFilesCount() {
		return fileList.size();
	}

	public void showFiles(Controller co, String path, String filter, int intFileFilter,
			FileListProvider extraFilesProvider, Vector<FileMergeItem> mergeItems, boolean useCustomImages) {
		// The whole list is swapped before the event fires, so listeners only ever read the new
		// rows.
		fileList = getFilesList(co, path, filter, intFileFilter, extraFilesProvider, mergeItems, useCustomImages);
		perfTimer.logPartialTimer("Before firing table changed event");
		fireTableDataChanged();
		perfTimer.logGlobalTimer("showFiles terminated");
	}

	/**
	 * Looks for a sibling file named after f plus the extension; for example, "pump" with ".png"
	 * gives "pump.png" in the same path. Remote files are read through the controller and others
	 * through the shared zip. A missing or empty sibling yields null.
	 */
	private ImageIcon loadIcon(Controller co, AbstractTPFile f, String extension) {
		ImageIcon imageIcon = null;
		AbstractTPFile iconFile = null;

		if (f instanceof TPCEDPFile) {
			iconFile = new TPCEDPFile(co, null, f.getPath(), f.getName() + extension);
		} else
			iconFile = MainPanel.zip.getFile(f.getPath(), f.getName() + extension);

		if (iconFile != null) {
			byte[] cnt = iconFile.getContent();
			if (cnt != null && cnt.length > 0)
				imageIcon = new ImageIcon(cnt);
		}
		return imageIcon;
	}

	/**
	 * Restituisce la lista dei file contenuti nel percorso path, unendo i file
	 * delle sorgenti indicate in mergeItems e quelli forniti da
	 * extraFilesProvider. Se path non è vuoto viene aggiunto un "..".
	 */
	public Vector<AbstractTPFile> getFilesList(Controller co, String path, String filter, int intFileFilter,
			FileListProvider extraFilesProvider, Vector<FileMergeItem> mergeItems, boolean loadCustomIcons) {

		Vector<AbstractTPFile> filesList = new Vector<AbstractTPFile>();

		// A non-empty path is below the root, so a back-directory entry is added; the sort below
		// decides its final position.
		if (!path.isEmpty())
			filesList.add(new TPBackDirectory());

		if (mergeItems != null)
			for (FileMergeItem item : mergeItems) {
				perfTimer.logPartialTimer("Adding files in: " + item);

				// A source applies when its prefix is empty or starts the path. The prefix is cut
				// off and the rest is appended to the source root: with prefix "ext/" and path
				// "ext/a", root + "a" is listed.
				if (item.getPrefix().isEmpty() || path.startsWith(item.getPrefix())) {
					String pathClean = path;
					if (item.getPrefix() != null && !item.getPrefix().isEmpty()) {
						pathClean = path.substring(item.getPrefix().length());
					}
					// Zip sources are always filtered to ".xml" and ignore filter and
					// intFileFilter.
					if (item.isInZip())
						filesList.addAll(MainPanel.zip.listFiles(item.getRoot() + pathClean, ".xml", showDirectoryOnly));
					else
						filesList.addAll(
								TPCEDPFile.listFiles(co, item.getRoot() + pathClean, filter, intFileFilter, showDirectoryOnly));
				}
				perfTimer.logPartialTimer("Files added");
			}

		// Aggiungo i file extra.
		perfTimer.logPartialTimer("Before adding extrafiles");
		if (extraFilesProvider != null) {
			Vector extraFiles = extraFilesProvider.provideFileList(path);
			if (extraFiles != null)
				filesList.addAll(extraFiles);
		}

		// Cerco le directory duplicate (senza distinguere maiuscole e minuscole)
		perfTimer.logPartialTimer("Before merge");
		HashSet<String> directories = new HashSet<String>();
		Vector<AbstractTPFile> duplicated = new Vector<AbstractTPFile>();
		for (AbstractTPFile file : filesList) {
			if (file.isDirectory()) {
				// The first directory with a given upper-cased name is kept. Earlier sources
				// therefore win over later ones and over extra files, while repeated plain files
				// all stay.
				if (!directories.contains(file.getName().toUpperCase()))
					directories.add(file.getName().toUpperCase());
				else
					duplicated.add(file);
			}
		}

		// rimuovo i doppioni
		filesList.removeAll(duplicated);

		// Sorting happens after merging and de-duplication, so the back entry is ordered along
		// with the rest.
		Collections.sort(filesList, sorter);

		if (loadCustomIcons) {
			perfTimer.logPartialTimer("Before reading icons");
			for (AbstractTPFile f : filesList) {
				// A ".png" sibling is preferred, and ".GIF" is tried only when none is found.
				// Files with neither keep whatever icon they already had.
				ImageIcon imageIcon = loadIcon(co, f, ".png");
				if (imageIcon == null)
					imageIcon = loadIcon(co, f, ".GIF");

				if (imageIcon != null)
					f.setIcon(imageIcon);
			}
		}

		return filesList;
	}

	public void setSorter(AbstractSorter sorter) {
		this.sorter = sorter;
	}

	public void setShowDirectoryOnly(boolean showDirectoryOnly) {
		this.showDirectoryOnly = showDirectoryOnly;
	}

}
