/*
 * Shows a data-table browser for a named type and stores the array index of the variable the
 * operator selects. onShowAppl binds the OK/Cancel softkeys and schedules showToolTable, which
 * opens the data frame with this page as both owner and listener. When that frame closes,
 * onFrameClosed saves the selection into currentSel and closes this page, and the caller reads it
 * back through getCurrentSel. OK sets exit code 104 and Cancel sets 105.
 */
package com.fenretro.appl.pages.forcecontrol;

import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.files.TPDataFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.pages.data.DataVariable;
import com.fenretro.pages.data.PageData;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

public class FCTableViewIMCO extends AbstractApplPage implements TPButtonListener, PageFrameListener{
    
    private static final String ID_OK = "DEFAULT_OK";
    private static final String ID_CANCEL = "DEFAULT_CANCEL";
    
    /**
     * Starts with the value given by the caller and changes only when a variable is selected, so
     * closing the table with no selection keeps the earlier value.
     */
    private String currentSel="";
    private String typeTable="";

    public FCTableViewIMCO() {
        initComponents();
    }
    
    public FCTableViewIMCO(String typeTable, String currentSel, String title) {
        // this() runs initComponents before the title and fields are set.
        this();
        setTitle(title);
        this.currentSel=currentSel;
        this.typeTable=typeTable;
    }    

    /**
     * The type's metadata is fetched over the system connection. A frame opens, owned by
     * pageOwner's frame, only when the reply is an EDPmte; otherwise nothing opens and
     * dataFrameListener is never called.
     */
    public static void showDataTable(String typeName, AbstractPage pageOwner, PageFrameListener dataFrameListener){
        Controller co = MainCEDPHandler.getSystemConnection();
        EDPValue val = co.createTypeEntry(typeName).obtainMetaData(null, new MessageParameters());
        if(val instanceof EDPmte) {

            EDPmte mte = val.getMte();
            TPDataFile dataFile = new TPDataFile(mte,null);
            PageFrame frameData = MainPanel.pagePanel.getFrameData(dataFile, false);
            ((PageData)frameData.getPageAt(0)).setOkCancelMode(true);
            frameData.addFrameListener(dataFrameListener);
            MainPanel.pagePanel.open(frameData, pageOwner.getPageFrame());
        }
    }
    
    private void showToolTable(){
        // Because this page is also the listener, closing the table reaches onFrameClosed below.
        showDataTable(typeTable,this,this);
    }

    private void initComponents() {
        setLayout(new BorderLayout());
    }

    @Override
    public void onButtonEvent(TPButtonEvent e) {
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            String ac = e.getActionCommand();
            if (ID_OK.equals(ac)) {
                exitCode=104;
                onOkButton();
            }
            else if (ID_CANCEL.equals(ac)) {
                exitCode=105;
                closeMe();
            }
        }
    }
    
    private void onOkButton() {
    }

    // -----------------------------------------------------------------------
    // ---------- PageFrameListener interface ------------------------========
    // -----------------------------------------------------------------------    
  
    @Override
    public void onFrameOpen(PageFrame frame) {
    }
  
    @Override
    public void onFrameClosed(PageFrame frame) {
        // The code assumes page 0 of the closed frame is a PageData, which is how showDataTable
        // builds it.
        PageData pageData = (PageData)frame.getPageAt(0);
        DataVariable selVar = pageData.getSelectedVar();
        if (selVar!=null) {
            // The selected variable's first PDL array index is stored as text; for example, index
            // 3 gives "3".
            currentSel = String.valueOf(selVar.getPdl2ArrayIndex1());
        }
        // The page closes whether or not a variable was selected.
        closeMe();
    }
    
    public String getCurrentSel(){
        return currentSel;
    }
    
    
    // -----------------------------------------------------------------------
    // ---------- AbstractApplPage interface -------------------------========
    // -----------------------------------------------------------------------

    @Override
    public void createSoftkeysMenu() {
    }

    @Override
    public void onOpenAppl() {
    }

    @Override
    public void onCloseAppl() {
    }

    @Override
    public void onShowAppl() {
        // OK and Cancel are bound to softkey slots 6 and 7 each time the page is shown.
        defaultMenuData.setCommand(6, ID_OK, this);
        defaultMenuData.setCommand(7, ID_CANCEL, this);  
        // Deferred with invokeLater so the table frame opens after the current show handling has
        // returned.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                showToolTable();
            }
        });
    }

    @Override
    public void onHideAppl() {
    }

}
