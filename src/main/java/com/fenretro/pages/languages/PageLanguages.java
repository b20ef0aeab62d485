/*
 * Lists the files found under "LANGUAGES/" and, when one is clicked, runs the command stored in
 * that file as a one-step system-call sequence. XmlLanguages parses the clicked file and
 * execCommands opens the command frame. A frame listener then closes this page if that frame
 * closes with status 2.
 */
package com.fenretro.pages.languages;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.common.AbstractPageSelection;

import java.util.Vector;

public class PageLanguages extends AbstractPageSelection {        

    /**
     * Constructor
     */
    public PageLanguages() {
        super(getLanguageItems());           
    }
    
    /**
     * Builds the single source item passed to AbstractPageSelection. It is a static method because
     * the constructor calls it inside the super call, before the instance exists.
     */
    private static Vector<FileMergeItem> getLanguageItems() {
        Vector<FileMergeItem> languageItems = new Vector<>();
        languageItems.add(new FileMergeItem("", "LANGUAGES/", true));
        return languageItems;
    }
    
    @Override
    public void itemClicked(TPTable source, int row, int col, int type) {
        // Clicks from other tables are ignored. The click type is not checked, so any click on a
        // file runs its command.
        if (source instanceof TPFileTable) {
            AbstractTPFile file = ((TPFileTable)source).getFileAt(row, col);
            XmlLanguages xmlLanguages = new XmlLanguages(file);
            
            PageFrame commandsFrame = execCommands(
                new SequenceItem[]{new SequenceItemSysCall(xmlLanguages.getCommand())}, null);
            commandsFrame.addFrameListener(new PageFrameListener() {
                @Override
                public void onFrameOpen(PageFrame frame) {
                }

                @Override
                public void onFrameClosed(PageFrame frame) {
                    SequenceExecutionPage sep = (SequenceExecutionPage) frame.getPageAt(0);
                    // close the page once the command sequence has completed
                    if (sep.getStatus() == 2) {
                        PageLanguages.this.closeMe();
                    }
                }
            });     
        }
    }
}
