/*
 * Builds a two-page selection frame: one page lists keyword files merged from IDE/KEYWORDS/ and
 * UD:/SYS/TP5/IDE/KEYWORDS/, the other lists the favorites directory. Clicking a file on either
 * page stores it in the static shortcut field and closes the page, and getShortcut then returns
 * it. Soft key 0 adds the first selected file to favorites on the first page and removes it on the
 * second. Because the pages and the result are static, building a new frame resets the result and
 * replaces the pages that languageChanged retitles.
 */
package com.fenretro.pages.keyboard;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.LanguageListener;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCustomFile;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.common.AbstractPageSelection;

import java.util.Vector;

/**
 * Frame selection with 2 pages: shortcuts and favorites.
 */
public class FrameSelectionShortcut extends PageFrame implements LanguageListener {

	/**
	 * Static, so the choice outlives the page that set it; each new frame clears it back to null.
	 */
	private static AbstractTPFile shortcut = null;
	
	private static AbstractPageSelection pmShortcut = null;
	private static AbstractPageSelection pmFavorites = null; 
		
	public FrameSelectionShortcut(){
		// The page vector is built while the superclass arguments are evaluated, so the static
		// fields are reset before the frame itself exists.
		super(createFrameSelectionShortcut(), "Menu", null);
		TPResourceBundle.addLanguageListener(this);
	}
	
	private static Vector<AbstractPage> createFrameSelectionShortcut(){
		
		shortcut = null;
		
		/**
		 * PAGE 1 SELEZIONE SHORTCUT
		 */
		pmShortcut = new AbstractPageSelection(getShortcutItems()){
			
			public void itemClicked(TPTable source, int row, int col, int type){
				if (source instanceof TPFileTable){
					// The file is stored before closeMe, so it is already set when the page goes
					// away.
					FrameSelectionShortcut.setShortcut(((TPFileTable)source).getFileAt(row, col));
					closeMe();
				}
			}

			public void onOpen(){
				super.onOpen();
				
				defaultMenuData.setCommand(0, "DEFAULT_COPY", new TPButtonListener() {
						public void onButtonEvent(TPButtonEvent e){
							if (e.getEventType() == 3 || e.getEventType() == 4){
								// Only the first selected file is added, together with the same
								// directory the favorites page lists.
								Vector<AbstractTPFile> selectedFiles = iconTable.getSelectedFiles();
								if (selectedFiles != null && selectedFiles.size() > 0){
									addFavorites(selectedFiles.elementAt(0), "UD:/SYS/TP5/FAVORITES/IDE/");
								}
							}
						}
					}
				);

				// Soft key 0 shows only icons, with its text cleared.
				defaultMenuData.setTextNoI18N(0, "");
				defaultMenuData.setIconReleased(0, TPImageIcon.SKFavAdd_Up);
				defaultMenuData.setIconPressed(0, TPImageIcon.SKFavAdd_Down);
				defaultMenuData.setIconDisabled(0, TPImageIcon.SKFavAdd_Dis);
								
				defaultMenuData.setTextNoI18N(4, "");
				defaultMenuData.setIconReleased(4, TPImageIcon.SKToggleView);
				defaultMenuData.setIconPressed(4, TPImageIcon.SKToggleView_Down);
				// Soft key 4 switches the table's view mode and keeps its icon-only look.
				defaultMenuData.setCommand(4, "", new TPButtonListener() {
					
					public void onButtonEvent(TPButtonEvent e) {
						if (e.getEventType() == 3 || e.getEventType() == 4){
							toggleViewMode();
						}
					}
				});
				
				setMenuData(defaultMenuData);
			}
			
			public void selectionChanged(TPTable source, int newRow, int newCol){
				super.selectionChanged(source, newRow, newCol);
				if (source instanceof TPFileTable){
					TPFileTable fileTable = (TPFileTable) source;
					AbstractTPFile selectedFile = fileTable.getFileAt(newRow, newCol);
										
					// Adding to favorites is allowed only for plain files: not a directory, not
					// the back entry and not a TPCustomFile.
					boolean enabled = !selectedFile.isDirectory() && !selectedFile.isBackDirectory() && !(selectedFile instanceof TPCustomFile);					
					
					defaultMenuData.setEnabled(0, enabled);
				}
			}
		};

		
		/**
		 * PAGE 2 SELEZIONE FAVORITES
		 */
		pmFavorites = new AbstractPageSelection(getFavoritesItems()){
			
			public void itemClicked(TPTable source, int row, int col, int type){
				if (source instanceof TPFileTable){
					FrameSelectionShortcut.setShortcut(((TPFileTable)source).getFileAt(row, col));
					closeMe();
				}
			}
			
			public void onOpen(){
				super.onOpen();
				
				// The static field refers to this same page, so its tab shows the favorites icon.
				FrameSelectionShortcut.pmFavorites.setIconTab(TPImageIcon.favorites);
							
				defaultMenuData.setCommand(0, "DEFAULT_CANCEL", new TPButtonListener() {
					public void onButtonEvent(TPButtonEvent e) {
						if (e.getEventType() == 3 || e.getEventType() == 4){
							Vector<AbstractTPFile> selectedFiles = iconTable.getSelectedFiles();
							if (selectedFiles != null && selectedFiles.size() > 0){
								// Removal also acts on the first selected file only.
								removeFavorites(selectedFiles.elementAt(0));
							}
						}
					}
				});				
				
				defaultMenuData.setTextNoI18N(0, "");
				defaultMenuData.setIconReleased(0, TPImageIcon.SKFavRem_Up);
				defaultMenuData.setIconPressed(0, TPImageIcon.SKFavRem_Down);
			
				defaultMenuData.setIconDisabled(0, TPImageIcon.SKFavRem_Dis);
				
				setMenuData(defaultMenuData);
			}
		};
		
		// Titles come from the default bundle and are reset on each language change.
		pmShortcut.setTitle(get("DEFAULT_SHORTCUTS"));			
		pmFavorites.setTitle(get("DEFAULT_FAVORITES"));
		
		Vector<AbstractPage> pages = new Vector<AbstractPage>();
		pages.add(pmShortcut);
		pages.add(pmFavorites);
				
		return pages;
	}
	
	
	/* viene presa la directory standard IDE/KEYWORDS/
	 *  e ne viene fatto il merge con UD:/SYS/TP5/IDE/KEYWORDS/.
	 */
	private static Vector<FileMergeItem> getShortcutItems(){
		Vector<FileMergeItem> shortcutItems = new Vector<FileMergeItem>();
		shortcutItems.add(new FileMergeItem("", "IDE/KEYWORDS/", true));
		shortcutItems.add(new FileMergeItem("", "UD:/SYS/TP5/IDE/KEYWORDS/", false));
		return shortcutItems;
	}
	
	private static Vector<FileMergeItem> getFavoritesItems(){
		Vector<FileMergeItem> shortcutItems = new Vector<FileMergeItem>();
		// This is the directory the add key on the shortcut page passes to addFavorites, so
		// additions appear here.
		shortcutItems.add(new FileMergeItem("", "UD:/SYS/TP5/FAVORITES/IDE/", false));
		return shortcutItems;
	}
	
	/**
	 * An instance method that reads the shared static field, so every frame returns the latest
	 * choice.
	 */
	public AbstractTPFile getShortcut(){
		return shortcut;
	}
		
	public static void setShortcut(AbstractTPFile shortcut) {
		FrameSelectionShortcut.shortcut = shortcut;
	}
	
	public static final String get(String key){
		return TPResourceBundle.get("com/fenretro/properties/default", key);
	}
	
	/**
	 * Retitles the pages held in the static fields, that is, those of the most recently built
	 * frame.
	 */
	public void languageChanged(){	
		pmShortcut.setTitle(get("DEFAULT_SHORTCUTS"));
		pmFavorites.setTitle(get("DEFAULT_FAVORITES"));
	}
}
