/*
 * Lists the frames held in the PageFrame cache, followed by every VP2 page including setup pages,
 * as the active-pages tab, and adds a close button at menu slot 6. Selection changes enable that
 * button only when the first selected entry maps to a cached frame whose first page is not a VP2
 * page. Pressing it closes that frame and then each first child in turn. The table is refreshed
 * after the close has been reported. Clicks are passed on to FrameMenu.menuItemClicked.
 */
package com.fenretro.pages.menu;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCustomFile;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.vp2.VP2TP4GBasePage;
import com.fenretro.pages.common.AbstractPageSelection;

import java.util.Vector;

import javax.swing.SwingUtilities;

public class PageActive extends AbstractPageSelection implements TPButtonListener {
	
	private static final int POS_CLOSE_ACTIVE = 6;
	private static final String CLOSE_ACTIVE = "DEFAULT_CANCEL";
	
	public PageActive(Vector<FileMergeItem> mergeItems) {
		super(mergeItems);
	}

	@Override
	public void onOpen(){
		// The close button is configured every time the page opens, using icons only and this page
		// as the command listener, and is then applied with setMenuData.
		defaultMenuData.setTextNoI18N(POS_CLOSE_ACTIVE, "");
        defaultMenuData.setIconReleased(POS_CLOSE_ACTIVE   , TPImageIcon.closeActiveSkReleased);
        defaultMenuData.setIconPressed(POS_CLOSE_ACTIVE , TPImageIcon.closeActiveSkPressed);
        defaultMenuData.setIconDisabled(POS_CLOSE_ACTIVE    , TPImageIcon.closeActiveSkDisabled);
		defaultMenuData.setCommand(POS_CLOSE_ACTIVE, CLOSE_ACTIVE, this);
	    setMenuData(defaultMenuData);
	}
	
	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {
		super.selectionChanged(source, newRow, newCol);
		boolean bEnable = true;
		// With nothing selected the button stays enabled, and pressing it then does nothing.
		if (iconTable.getSelectedFiles().size() > 0) {
			PageFrame f = getActivePageFrame(iconTable.getSelectedFiles().elementAt(0));
			if (f == null || f.getPageAt(0) instanceof VP2TP4GBasePage){
				bEnable = false;
			}
		}
		defaultMenuData.setEnabled(POS_CLOSE_ACTIVE, bEnable);
	}
	
	@Override
	public void itemClicked(TPTable source, int row, int col, int type) {
		FrameMenu.menuItemClicked(this, source, row, col, type);
	}
	
	@Override
	public Vector<AbstractTPFile> provideFileList(String path) {
		Vector<AbstractTPFile> ret = new Vector<AbstractTPFile>();

		// Entries exist only at the root path; any non-empty path gives an empty list.
		if (path.isEmpty()) {
			loadActivePages(ret);
		}
		return ret;
	}

	/**
	 * Matches by name and returns the first cached frame whose file name equals the selected
	 * entry's name, or null when none matches.
	 */
	private static PageFrame getActivePageFrame(AbstractTPFile selectedFile) {
		Vector<PageFrame> frames = PageFrame.getCacheFrames();
		for (PageFrame frame : frames) {
			if (selectedFile.getName().equals(frame.getFileName())) {
				return frame;
			}
		}
		return null;		
	}

	private static void loadActivePages(Vector<AbstractTPFile> ret) {
		Vector<PageFrame> frames = PageFrame.getCacheFrames();
		for (PageFrame frame : frames) {
			ret.add(new TPCustomFile(frame,frame.getFileName(), frame.getIcon()));
		}
		Vector<AbstractTPFile>vp2Files = new Vector<AbstractTPFile>();
		// Passing true includes setup VP2 pages, so every VP2 page is shown as active.
		FrameMenu.loadVP2Pages(vp2Files, true);
		ret.addAll(vp2Files);
	}
	
	private void onCloseActivePage() {
		if (iconTable.getSelectedFiles().size() > 0) {
			PageFrame f = getActivePageFrame(iconTable.getSelectedFiles().elementAt(0));
			if (f != null) {
				// The listener is attached before closing so the refresh follows the close.
				// invokeLater defers refreshTable until after the current event has been handled.
				f.addFrameListener(new PageFrameListener() {

					@Override
					public void onFrameOpen(PageFrame frame) {
					}

					@Override
					public void onFrameClosed(PageFrame frame) {
						SwingUtilities.invokeLater(new Runnable() {
							
							@Override
							public void run() {
								refreshTable();
							}
						});
					}
				});
				// close the frame and then its whole chain of child frames
				f.handleEsc();
				// Each step follows child 0, so only the first child of each frame in the chain is
				// closed.
				while (f.hasChildren()) {
					f = f.getChild(0);
					f.handleEsc();
				}
			}
		}
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		String ac = e.getActionCommand();
		// Only event types 3 and 4 trigger the close; other button events are ignored.
		if ((e.getEventType() == 3 || e.getEventType() == 4)) {
			if (CLOSE_ACTIVE.equals(ac)){
				onCloseActivePage();
			}		 
			
		}
	}
	
}
