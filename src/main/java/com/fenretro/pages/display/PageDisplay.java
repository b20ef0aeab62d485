/*
 * Swing page that shows a table of program, system and I/O port variables, fills it from display
 * files or device groups, and sends value changes, forces, unforces and pulses to the controller.
 * Softkeys and popup menu items reach onButtonEvent, which dispatches on the plain command string
 * or, for Assign, Force and Unforce items, on the menu item's own action command. Each write is
 * built as an array of SequenceItem objects (system calls, variable assignments or messages) and
 * handed to execCommands, so a selection of several rows becomes one sequence. The changeRequested
 * flag and the remembered file name and path tie loading, Save, Save As and close confirmation
 * together. Which items are enabled is recomputed from the selection in setMenu and again in
 * popupMenuWillBecomeVisible just before each popup shows.
 */
package com.fenretro.pages.display;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJMenu;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.PopupHeaderListener;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.components.tables.tptree.TPTreeModel;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.components.tables.vartable.IOVar;
import com.fenretro.lib.components.tables.vartable.IOVarAnalog;
import com.fenretro.lib.components.tables.vartable.IOVarDigital;
import com.fenretro.lib.components.tables.vartable.ProgramVar;
import com.fenretro.lib.components.tables.vartable.SystemVar;
import com.fenretro.lib.components.tables.vartable.VarFieldNode;
import com.fenretro.lib.components.tables.vartable.VarTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.files.sorter.AbstractSorter;
import com.fenretro.lib.files.sorter.CommentSorter;
import com.fenretro.lib.files.sorter.OwnerSorter;
import com.fenretro.lib.files.sorter.VarNameSorter;
import com.fenretro.lib.network.cedp.AnaloguePortEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPiosts;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPvec;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemAbstractVar;
import com.fenretro.lib.util.sequenceexecution.SequenceItemMessage;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSaveDisplay;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSetProgramModified;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.common.AbstractPageSelection;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.pages.commondialog.PageInputVector;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.ide.PageInsertNewVar;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.io.DeviceGroupItem;
import com.fenretro.pages.menu.FrameMenu;
import com.fenretro.pages.prog.PagePosShift;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.w3c.dom.NodeList;

/**
 * This class allows the user to create and observe a list of system/IO ports/program
 * variables and modify the value (if the data type is simple)
 * Allows also to manage the format in witch the values are displayed
 */

public class PageDisplay extends AbstractPage implements TPButtonListener,
        TPTableListener, PopupHeaderListener, PopupMenuListener {
    
    // Softkey positions
    private static final int POS_WINDOW = 0;
    /**
     * Positions index the softkey bar through defaultMenuData; changeMenuData loops over indices 0
     * to 7 and skips only POS_COMPACT, so the compact toggle stays usable while every other
     * softkey is disabled in compact view.
     */
    private static final int POS_EDIT = 1;
    private static final int POS_ADD = 2;
    private static final int POS_ASSIGN = 3;
    private static final int POS_FORCE = 4;
    private static final int POS_VIEW = 5;
    private static final int POS_COMPACT = 6;
    
    // Menu items: private constants declaration                                                                                                                
    private static final String ID_WINDOW = "WINDOW";
    /**
     * The ID_ strings are passed to addItem on menus built with the PageDisplay bundle, and
     * onButtonEvent compares the incoming action command against them to pick a handler.
     */
    private static final String ID_SAVE_AS = "SAVE_AS";
    private static final String ID_SAVE = "SAVE";
    private static final String ID_SAVE_VALUES = "SAVE_VALUES";
    private static final String ID_EDIT = "DEFAULT_EDIT";
    private static final String ID_EDIT_SELALL = "SELECT_ALL";
    private static final String ID_EDIT_DESEL = "DESELECT";
    private static final String ID_EDIT_INVERT_SEL = "INVERT_SEL";
    private static final String ID_EDIT_SEL_CRITERIA = "SELECTION_CRITERIA";
    private static final String ID_NEW_VAR = "NEW";
    private static final String ID_OPEN = "DEFAULT_OPEN";
    private static final String ID_ADD = "ADD";
    private static final String ID_DELETE = "DELETE";
    private static final String ID_DELETE_ALL = "DELETE_ALL";
    private static final String ID_ASSIGN = "ASSIGN";
    private static final String ID_ON = "DEFAULT_ON";
    private static final String ID_OFF = "DEFAULT_OFF";
    private static final String ID_MOD_VALUE = "MODIFY_VALUE";
    private static final String ID_MOD_CURRENT_POS = "ASSIGN_CURRENT_POS";
    private static final String ID_BIT_INVERT = "INVERT";
    private static final String ID_PULSE = "PULSE";
    private static final String ID_FORCE = "FORCE";
    private static final String ID_FORCE_CURRENT = "FORCE_CURRENT";
    private static final String ID_FORCE_VALUE = "FORCE_VALUE";
    private static final String ID_PULSE_VALUE = "PULSE_VALUE";
    private static final String ID_UNFORCE = "UNFORCE";
    private static final String ID_UNFORCE_CURRENT = "UNFORCE_CURRENT";
    private static final String ID_UNFORCE_ALL = "UNFORCE_ALL";
    private static final String ID_VIEW = "DEFAULT_VIEW";
    private static final String ID_PROGRESS_BAR = "PROGRESS_BAR";
    private static final String ID_FORMAT = "FORMAT";
    /**
     * The four format items share their strings between item creation and dispatch; onButtonEvent
     * maps them to bases 2, 8, 10 and 16 through onMenuBin, onMenuOct, onMenuDec and onMenuHex.
     */
    private static final String STR_BIN = "BIN";
    private static final String STR_OCT = "OCT";
    private static final String STR_DEC = "DEC";
    private static final String STR_HEX = "HEX";
    /**
     * Assign and Force both contain items created from ID_ON and ID_OFF, so each item gets a
     * distinct ID_ACT_ action command; events that match none of the plain IDs fall through to the
     * branch that reads this command from the TPJMenuItem source.
     */
    private static final String ID_ACT_UNFORCE_CURRENT="ID_ACT_UNFORCE_CURRENT";
    private static final String ID_ACT_UNFORCE_ALL="ID_ACT_UNFORCE_ALL";
    private static final String ID_ACT_FORCE_ON="ID_ACT_FORCE_ON";
    private static final String ID_ACT_FORCE_OFF="ID_ACT_FORCE_OFF";
    private static final String ID_ACT_FORCE_CURRENT="ID_ACT_FORCE_CURRENT";
    private static final String ID_ACT_FORCE_VALUE="ID_ACT_FORCE_VALUE";
    private static final String ID_ACT_ASSIGN_ON="ID_ACT_ASSIGN_ON";
    private static final String ID_ACT_ASSIGN_OFF="ID_ACT_ASSIGN_OFF";
    private static final String ID_ACT_ASSIGN_VALUE="ID_ACT_ASSIGN_VALUE";
    private static final String ID_ACT_BIT_INVERT="ID_ACT_BIT_FLIP";
    private static final String ID_ACT_PULSE="ID_ACT_PULSE";
    private static final String ID_ACT_ASSIGN_CURRENT_POS="ID_ACT_ASSIGN_CURRENT_POS";
    private static final String ID_COMPACT="COMPACT";
    private static final String ID_POS_SHIFT="SK_Pos_Shift";
    /**
     * Target for onMenuAddNew, set together with addNewButton by setAddNewButton; while it is null
     * the New Var dialog changes nothing.
     */
    private ProgramData programData = null;
    /**
     * Read only when the Edit popup opens, to enable or disable the New item.
     */
    private boolean addNewButton = false;
    /**
     * One of three conditions, with a non-empty selection and all rows positional, for enabling
     * Pos Shift in the Edit popup.
     */
    private boolean posShiftButton = false;

    public static final int MAX_VARIABLES = 12;
    
    // resource bundle of the page
    private static final String NAME_BUNDLE = "PageDisplay";
    
   
    // GUI components                                    
    private TPJPopupMenu menuWindow;
    /**
     * Besides being attached to softkeys, these popups are compared with the event source in
     * popupMenuWillBecomeVisible to decide which items to update; menuView is also read by
     * setCheckFormat and by the listener from setCheckProgressBar.
     */
    private TPJPopupMenu menuEdit;
    private TPJPopupMenu menuAssign;
    private TPJPopupMenu menuForce;
    private TPJPopupMenu menuView;
    /**
     * Unforce submenu nested inside the Force popup; its two items carry the unforce-current and
     * unforce-all action commands.
     */
    private TPJMenu menuIOForceUnforce;
    
    // Other class variables                        
    private String alreadyFileName = "";
    /**
     * Name and path of the display last opened in new-file mode or last saved with status 2;
     * onSave reuses them and falls back to Save As when either is empty, and loadXML clears both
     * when a loaded variable needs user input.
     */
    private String alreadyFilePath = "";
    /**
     * True while the list holds changes not written to a file; set by addVariable, onDelete and a
     * save ending with status 4, cleared by a completed loadXML and a save ending with status 2.
     * onMenuClose asks for confirmation only while it is true.
     */
    private boolean changeRequested = false;
    
    /**
     * Start directory given to the file table each time openItem builds its chooser;
     * setWorkingPath can replace it before the chooser opens.
     */
    private String workingPath = "sys/TP5/PAGES/DISPLAY/";
    
    /**
     * Toggle shared by all three sort handlers: when it is 0 the next header click builds a sorter
     * with argument 1 and sets it to 1, otherwise the reverse. Because it is shared, clicking a
     * different column continues from the previous column's state.
     */
    private int sorter=0;
    
    public static final int SORT_BY_NAME=1;
    public static final int SORT_BY_OWNER=2;
    public static final int SORT_BY_COMMENT=3;
    
    /**
     * Records the class of the sorter last installed; only setSorter changes it and getSortType
     * exposes it.
     */
    private int sortType=SORT_BY_NAME;
    
    private  JLabel label;
    private  JScrollPane scrollPane;
    private  VarTable varTable;
    
    /**
     * Constructor.
     */
    public PageDisplay() {
        // initComponents must run first, since every statement below configures the varTable it
        // creates.
        initComponents();
        
        // Text the table shows while it has no rows; itemClicked treats a click on that empty view
        // as a request to add variables.
        varTable.setEmptyListMessage(get("NO_VARIABLES"));
        // Table events arrive in itemClicked and selectionChanged; the header listener routes
        // column header clicks to onHeaderTableClicked for sorting.
        varTable.addTableListener(this);
        varTable.addPopupHeaderListener(this);
        
        // Only a cell can be selected at  time. 
        varTable.setColumnSelectionAllowed(false);
        
        // The value of the table menu has to be set again whenever the rows selections change.
        varTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            // Assign and Force availability depends on the selected rows, so setMenu reruns on
            // every selection event, including the intermediate ones fired while a selection is
            // still adjusting.
            public void valueChanged(ListSelectionEvent event) {
                setMenu();
            }
        });
        
        // Softkeys are built after the table exists because setCheckProgressBar, called at the end
        // of initSoftkey, installs a listener that reads varTable.
        initSoftkey();
    }
    
    /**
     * Check if all the vars are IO Vars (Digital or Analog)
     * @param vars
     * @return false if any var is not IO, or any var is IO and analog
     */
    private boolean allIODigitalVars(Vector<AbstractVar> vars)
    {
        // An empty vector returns true, since no element fails the test; callers that need a
        // selection check its size separately.
        for(AbstractVar av : vars)
        {
            if (!(av instanceof IOVar))
            {
                return false;
            }
            else
            {
                // IO ports whose port type AnaloguePortEntry.isAnalogue reports as analogue are
                // rejected; any other IOVar counts as digital here.
                if (AnaloguePortEntry.isAnalogue(((IOVar) av).getPortTye()))
                    return false;
            }
                
        }
        
        return true;
    }

    /**
     * Check if all the vars are bit or dout port
     * @param vars
     * @return false if a var is not bit or dout port
     */
    private boolean allBitOrDoutIOPorts(Vector<AbstractVar> vars) {
        // Accepts only IOVar rows whose port type code is 7 or 2, the two codes that make the
        // Pulse item available; any other row, or any other code, gives false, and an empty vector
        // gives true.
        for(AbstractVar av : vars)
        {
            if (!(av instanceof IOVar))
            {
                return false;
            }
            else
            {
                if ( ((IOVar) av).getPortTye() != 7 &&
                     ((IOVar) av).getPortTye() != 2 )
                    return false;
            }
                
        }
        
        return true;
    }

    /**
     * Check if all the vars are IOVars
     * @param vars
     * @return false if any var is not IOVar
     */
    private boolean allIOVars(Vector<AbstractVar> vars)
    {
        // Any element that is not an IOVar makes the result false; an empty vector returns true.
        // setMenu uses it to enable Force, and the View popup combines it with a non-empty check
        // for the progress bar item.
        for(AbstractVar av : vars)
        {
            if (!(av instanceof IOVar))
            {
                return false;
            }
        }
        
        return true;
    }

    
    /**
     * Check if all the vars are Boolean
     * @param vars
     * @return false if any var is not a Boolean program or system variable
     */
    private boolean allBoolean(Vector<AbstractVar> vars) {
        for(AbstractVar av : vars)
        {
            // Only program and system variables with a loaded value of type 3 pass, the type that
            // setNumberValue turns into an EDPboo and limits to 0..1. The null check comes first,
            // so m_Type is never read on a missing value.
            if (   av.getEdpValue() == null ||
                  !((av instanceof ProgramVar && av.getEdpValue().m_Type == 3) ||
                    (av instanceof SystemVar && av.getEdpValue().m_Type == 3)))
            {
                return false;
            }
        }
        
        return true;
    }

    /**
     * Check if all the vars are Positional
     * @param vars
     * @return false if any var is not Positional
     */
    private boolean allPositional(Vector<AbstractVar> vars)
    {
        // Both branches run the same test, so the result is true only when every element is a
        // ProgramVar or SystemVar whose value type is 6, 7 or 8; an empty vector returns true,
        // which is why callers also require at least one row.
        for(AbstractVar av : vars)
        {
            if (   (av instanceof ProgramVar && isPositionalVar(av)) ||
                   (av instanceof SystemVar  && isPositionalVar(av)))
            {
                //ok
            }
            else
            {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Verify if var is POS  or JNT or XPOS
     */
    private boolean isPositionalVar(AbstractVar av) {
        // Types 6, 7 and 8 are the ones onAssignCurrentPosition fills from getPos4Arm,
        // getJntPos4Arm and the controller's extended position respectively; a missing value is
        // never positional.
        if (    av.getEdpValue() != null && 
                ( av.getEdpValue().m_Type == 6 ||
                        av.getEdpValue().m_Type == 7 ||
                        av.getEdpValue().m_Type == 8     ))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    
    /**
     * Initialization of the Page objects
     */
    private void initComponents()                                                         
    {
        // The table sits in a scroll pane in the centre of a BorderLayout with the label above it.
        label = new  JLabel();
        scrollPane = new  JScrollPane();
        varTable = new  VarTable();
    
        setLayout(new  BorderLayout());
    
        // The label carries no text; its preferred height of 30 only reserves a band above the
        // table.
        label.setPreferredSize(new  Dimension(20, 30));
        add(label,  BorderLayout.NORTH);
    
        // With auto-resize off, columns keep their own widths and the scroll pane scrolls
        // horizontally instead of squeezing them into the viewport.
        varTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF);
        varTable.setMaximumSize(new  Dimension( Integer.MAX_VALUE, 15));
        scrollPane.setViewportView(varTable);
    
        add(scrollPane,  BorderLayout.CENTER);
    }                        

    /**
     * Initialization of the menus
     */
    private void initSoftkey()
    {
        // Names the resource bundle that supplies the texts for the softkey commands registered by
        // the calls below.
        defaultMenuData.setBundle(NAME_BUNDLE);

        // Each position is bound to a command string with this page as listener, so a press
        // reaches onButtonEvent carrying that string.
        defaultMenuData.setCommand(POS_WINDOW, ID_WINDOW, this);
        defaultMenuData.setCommand(POS_EDIT, ID_EDIT, this);
        defaultMenuData.setCommand(POS_ADD, ID_ADD, this);
        defaultMenuData.setCommand(POS_ASSIGN, ID_ASSIGN, this);
        defaultMenuData.setCommand(POS_FORCE, ID_FORCE, this);
        defaultMenuData.setCommand(POS_VIEW, ID_VIEW, this);
        defaultMenuData.setCommand(POS_COMPACT, ID_COMPACT, this);
  
        /* icona sk compact */
        defaultMenuData.setTextNoI18N(POS_COMPACT, ""); 
        // The compact softkey shows only an icon: its text is cleared without translation and
        // separate released and pressed icons are set.
        defaultMenuData.setIconReleased(POS_COMPACT,TPImageIcon.SKToggleCompactReleased); 
        defaultMenuData.setIconPressed(POS_COMPACT,TPImageIcon.SKToggleCompactPressed); 
         
        // ----------------------------
        //  Menu 1. WINDOW            -
        // ----------------------------
        menuWindow = new  TPJPopupMenu(NAME_BUNDLE, this);
        // Open is the only item added with false as second argument, and its text is then replaced
        // by the translated label followed by an ellipsis.
        menuWindow.addItem(ID_OPEN,false);
        menuWindow.getItem(ID_OPEN).setText(get(ID_OPEN) + "...");
        menuWindow.addItem(ID_SAVE);
        menuWindow.addItem(ID_SAVE_AS);
        menuWindow.addItem(ID_SAVE_VALUES);
        
        defaultMenuData.setMenu(POS_WINDOW, menuWindow, false);

        // ----------------------------
        //  Menu 2. EDIT              -
        // ----------------------------
        menuEdit = new  TPJPopupMenu(NAME_BUNDLE, this);
        menuEdit.addItem(ID_EDIT_SELALL);
        menuEdit.addItem(ID_EDIT_DESEL);
        menuEdit.addItem(ID_EDIT_INVERT_SEL);
        menuEdit.addItem(ID_DELETE);
        menuEdit.addItem(ID_DELETE_ALL);
        menuEdit.addItem(ID_POS_SHIFT);
        menuEdit.addItem(ID_NEW_VAR);
        // Registering the page as popup listener lets popupMenuWillBecomeVisible enable Pos Shift
        // and New just before the Edit popup shows.
        menuEdit.addPopupMenuListener(this);
                
        defaultMenuData.setMenu(POS_EDIT, menuEdit, false);

        // ----------------------------
        //  Menu 3. ASSIGN            -
        // ----------------------------
        menuAssign = new  TPJPopupMenu(NAME_BUNDLE, this);
        // Assign items carry ID_ACT_ commands so they stay distinguishable from the Force items
        // built from the same ON and OFF ids.
        menuAssign.addItem(ID_ON).setActionCommand(ID_ACT_ASSIGN_ON);
        menuAssign.addItem(ID_OFF).setActionCommand(ID_ACT_ASSIGN_OFF);
        menuAssign.addItem(ID_MOD_VALUE).setActionCommand(ID_ACT_ASSIGN_VALUE);
        menuAssign.addItem(ID_MOD_CURRENT_POS).setActionCommand(ID_ACT_ASSIGN_CURRENT_POS);
        menuAssign.addItem(ID_BIT_INVERT).setActionCommand(ID_ACT_BIT_INVERT);
        menuAssign.addItem(ID_PULSE).setActionCommand(ID_ACT_PULSE);
        // Before this popup shows, its Modify Value, Pulse, On, Off, Invert and Current Position
        // items are enabled from the current selection.
        menuAssign.addPopupMenuListener(this);
        
        defaultMenuData.setMenu(POS_ASSIGN, menuAssign, false);

        // ----------------------------
        //  Menu 4. FORCE             -
        // ----------------------------
        menuForce = new  TPJPopupMenu(NAME_BUNDLE, this);
        // Force items use force-specific action commands; onForceOn, onForceOff, onForceCurrent
        // and onForceValue handle them.
        menuForce.addItem(ID_ON).setActionCommand(ID_ACT_FORCE_ON);
        menuForce.addItem(ID_OFF).setActionCommand(ID_ACT_FORCE_OFF);
        menuForce.addItem(ID_FORCE_CURRENT).setActionCommand(ID_ACT_FORCE_CURRENT);

        menuForce.addItem(ID_FORCE_VALUE).setActionCommand(ID_ACT_FORCE_VALUE);
        
        // unforce submenu
        menuIOForceUnforce=new  TPJMenu(ID_UNFORCE,this);
        // Both unforce items act on the selected IO rows: current builds one per-port command, all
        // builds one input-wide or output-wide command per row.
        menuIOForceUnforce.addItem(ID_UNFORCE_CURRENT).setActionCommand(ID_ACT_UNFORCE_CURRENT);
        menuIOForceUnforce.addItem(ID_UNFORCE_ALL).setActionCommand(ID_ACT_UNFORCE_ALL);
        menuForce.add(menuIOForceUnforce);
        // The Force popup listener only toggles Force Value, which requires exactly one selected
        // row.
        menuForce.addPopupMenuListener(this);
        
        defaultMenuData.setMenu(POS_FORCE, menuForce, false);

        // ----------------------------
        //  Menu 5. VIEW              -
        // ----------------------------
        menuView = new  TPJPopupMenu(NAME_BUNDLE, this);
        // The progress bar item is enabled only for a non-empty all-IOVar selection and checked
        // only when each selected port already shows a bar.
        menuView.addItem(ID_PROGRESS_BAR);
        
        // format submenu
        TPJMenu formatMenu = menuView.addMenu(ID_FORMAT);
        // Format items are checked by setCheckFormat from the bases of the selected rows, so a
        // mixed selection checks several items at once.
        formatMenu.addItem(STR_BIN);
        formatMenu.addItem(STR_OCT);
        formatMenu.addItem(STR_DEC);
        formatMenu.addItem(STR_HEX);
        
        // menuView ends up with two popup listeners: this page, which enables the progress bar
        // item, and the one from setCheckProgressBar, which sets its check mark.
        menuView.addPopupMenuListener(this);
        
        defaultMenuData.setMenu(POS_VIEW, menuView, false);
        // Must run after menuView exists, since the listener it installs reads the table and
        // writes menuView.
        setCheckProgressBar();
    }

    
    /**
     * Method to set the appropriate menu of a table.
     */
    private void setMenu() {
        // Called on selection changes, on show, after the button flags change and when leaving
        // compact view. View mode 3 is the compact mode onCompact switches to; in it Assign and
        // Force stay disabled whatever is selected.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(false);
                                
        // Example: two $DOUT rows selected in view mode 1 enable both Assign and Force; adding a
        // program variable to the selection keeps Assign enabled but disables Force.
        if ( varTable.getViewMode() != 3 && vars.size() != 0)
        {            
            defaultMenuData.setEnabled(POS_ASSIGN, true);
            // force can only be used on I/O variables
            if ( allIOVars(vars) )
            {
                defaultMenuData.setEnabled(POS_FORCE, true);
            }
            else
            {
                defaultMenuData.setEnabled(POS_FORCE, false);
            }
        }
        else
        {
            // compact view or no variable selected: assign and force disabled
            defaultMenuData.setEnabled(POS_ASSIGN, false);
            defaultMenuData.setEnabled(POS_FORCE, false);
        }
    }

    
    /**
     * Load a new item from file system. 
     * This method shows a dialog to chooses file to load.
     * @param newFile, if true, close all varibales already added
     */
    public void openItem(boolean newFile) {
        // create a PageMessage with list of files in given path
        Vector<FileMergeItem> pageItems=new  Vector<FileMergeItem>();
        
        // The chooser offers two root entries, one for UD:/ and one for the PAGES folder, which
        // differ in their boolean flag.
        pageItems.add(new FileMergeItem("","UD:/",false));
        pageItems.add(new FileMergeItem("sys/TP5/PAGES/","PAGES/",true));
        // The anonymous selection page captures newFile, so one chooser serves both Open (clear
        // first) and Add (append); device groups and display files are loaded into this page,
        // anything else shows NO_DISPLAY_FILE.
        AbstractPageSelection pm = new  AbstractPageSelection(pageItems) {
            // requestData only refreshes the file table, and getThreadMillis returns 250 for the
            // selection page's thread timing.
            public void requestData(){
                // request data via file system explorer
                refreshTable();
            }

            public int getThreadMillis(){
                return 250;
            }

            @Override
            public void itemClicked(TPTable source, int row, int col, int type) {
                if (source instanceof TPFileTable)
                {
                    AbstractTPFile file = ((TPFileTable)source).getFileAt(row, col);
                    if (file instanceof DeviceGroupItem)
                    {
                        // Only a click of type 1 on a device group loads it; other click types on
                        // a group are ignored and the chooser stays open.
                        if (type == 1)
                        {
                            // a device group was selected: import all devices of the group                        
                            PageDisplay.this.loadDevice((DeviceGroupItem)file, newFile);
                            closeMe();
                        }
                    }
                    else if (file.isDisplayFile())
                    {
                        // Display files go through loadXML with the captured newFile; closeMe then
                        // closes the chooser, even if loading reported an error.
                        PageDisplay.this.loadXML(file, newFile);
                        closeMe();
                    }
                    else
                    {
                        showMessage(PageDisplay.this.get("NO_DISPLAY_FILE"), 1);
                    }
                }
            }
            
            // Supplies entries only for the DEVICE folder, compared case-insensitively, by letting
            // FrameMenu.loadIODevices fill the vector; for any other path this method returns an
            // empty list.
            public Vector<AbstractTPFile> provideFileList(String path){
                Vector<AbstractTPFile> ret = new  Vector<AbstractTPFile>();
                
                if ("SYS/TP5/PAGES/DISPLAY/DEVICE/".compareToIgnoreCase(path)==0)
                {
                    // gestione caso speciale (IO Devices)
                    FrameMenu.loadIODevices(ret);
                }
                
                return ret;
            }
        };
        
        // Marks .dsp.xml as the display extension for the chooser and starts its file table in
        // this page's working path.
        pm.setTitle("Display");
        pm.setExtensionNoTransparent(".dsp.xml");
        pm.getTable().setWorkingPath(getWorkingPath());
        PageFrame pf = new  PageFrame(pm, pm.getTitle());
        // The chooser opens in its own frame with mode 2, the same argument used for the input
        // dialogs opened from this page.
        MainPanel.pagePanel.open(pf, 2);
    }

    /**
     * When the page is closed the control is given to the varTable that now knows to be not used
     */
    public void onClose() {
        // Stops the table and detaches the header listener, so header clicks no longer reach this
        // page once it is closed.
        varTable.stop();
        varTable.removePopupHeaderListener(this);
    }

    /**
     * This method passes control to the varTable that should know it's used again
     */
    public void onShow() {
        // Re-enables the table and recomputes the softkeys, since the selection or view may have
        // changed while the page was hidden.
        varTable.enable(true);
        setMenu();        
    }

    /**
     * When hiding the page the table is disabled
     */
    public void onHide() {
        // Disables the table while the page is not visible; onShow reverses this.
        varTable.enable(false);
    }

    /**
     * Enabling the page acts only on the table, not on the page's other components.
     */
    public void setEnabled(boolean enabled) {
        varTable.setEnabled(enabled);
    }
    
    
    /**
     * Only event types 3 and 4 are handled; other button events are ignored. Plain commands are
     * compared with the ID_ strings first, and anything unmatched is treated as a menu item whose
     * own action command selects an Assign, Force or Unforce action.
     */
    public void onButtonEvent(TPButtonEvent e) {
        
        String command = ""; 
    
        command = e.getActionCommand();
    
       
      if (e.getEventType() == 3 ||
          e.getEventType() == 4) {
          // Button event -> open requested window
          
          getLogger().fine(command);
          
          if (ID_SAVE_AS.equals(command))
          {
              onSaveAs();
          }
          else if (ID_SAVE.equals(command))
          {
              onSave();
          }
          else if (ID_SAVE_VALUES.equals(command))
          {
              onSaveValues();
          }
          else if (ID_EDIT_SELALL.equals(command))
          {
              onMenuEditSelectAll();
          }
          else if (ID_EDIT_DESEL.equals(command))
          {
              onMenuEditDeselect();
          }
          else if (ID_EDIT_INVERT_SEL.equals(command))
          {
              onMenuEditInvertSelection();
          }
          else if (ID_EDIT_SEL_CRITERIA.equals(command))
          {
              // no action
          }
          else if (ID_ADD.equals(command))
          {
              onAdd();
          }
          else if (ID_OPEN.equals(command))
          {
              onOpenNew();
          }
          else  if (ID_DELETE.equals(command))
          {
              onDelete();
          }
          else if (ID_DELETE_ALL.equals(command))
          {
              onDeleteAll();
          }
          
          else if (ID_PROGRESS_BAR.equals(command))
          {
              onProgressBar();
          }
          else if (ID_VIEW.equals(command))
          {
              // Pressing the View softkey refreshes the format check marks from the selection
              // before its popup shows.
              setCheckFormat();
          }
          else if (STR_BIN.equals(command))
          {
              onMenuBin();
          }
          else if (STR_OCT.equals(command))
          {
              onMenuOct();
          }
          else if (STR_DEC.equals(command))
          {
              onMenuDec();
          }
          else if (STR_HEX.equals(command))
          {
              onMenuHex();
          }
          else if (ID_COMPACT.equals(command))
          {
              onCompact();
          }
          else if (ID_POS_SHIFT.equals(command))
          {
              onMenuPosShift();
          }
          else if (ID_NEW_VAR.equals(command))
          {
              onMenuAddNew();
          }
          
          else // Command coming from menu items menu
          {
              // Only TPJMenuItem sources are examined here, so an unmatched command from any other
              // source does nothing.
              if (e.getSource() instanceof TPJMenuItem)
              {
                  TPJMenuItem item=(TPJMenuItem)e.getSource();
                  String actionCommand = item.getActionCommand();
                  
                  if (actionCommand.equals(ID_ACT_ASSIGN_ON))
                  {
                      onAssignOn();
                  }
                  else if (actionCommand.equals(ID_ACT_ASSIGN_OFF))
                  {
                      onAssignOff();
                  }
                  else if (actionCommand.equals(ID_ACT_ASSIGN_VALUE))
                  {
                      onAssignValue();
                  }
                  else if (actionCommand.equals(ID_ACT_ASSIGN_CURRENT_POS))
                  {
                      onAssignCurrentPosition();
                  }
                  else if (actionCommand.equals(ID_ACT_FORCE_ON))
                  {
                      onForceOn();
                  }
                  else if (actionCommand.equals(ID_ACT_FORCE_OFF))
                  {
                      onForceOff();
                  }
                  else if (actionCommand.equals(ID_ACT_FORCE_CURRENT))
                  {
                      onForceCurrent();
                  }
                  else if (actionCommand.equals(ID_ACT_FORCE_VALUE))
                  {
                      onForceValue();
                  }
                  else if (actionCommand.equals(ID_ACT_UNFORCE_ALL))
                  {
                      onUnforceAll();
                  }
                  else if (actionCommand.equals(ID_ACT_UNFORCE_CURRENT))
                  {
                      onUnforceCurrent();
                  }                
                  else if (actionCommand.equals(ID_ACT_PULSE))
                  {
                      onPulse();
                  }
                  else if (actionCommand.equals(ID_ACT_BIT_INVERT))
                  {
                      onInvert();
                  }                                
              }                   
          }          
      } 
    }
    /**
     * Invert the current values of the selected digital ports
     */
    
    private void onInvert() {
        // Builds one E command per selected row of the form NAME[index] := NOT NAME[index]; for
        // example $DOUT with index 5 gives $DOUT[5] := NOT $DOUT[5].
        Vector<AbstractVar> vars = varTable.getSelectedVariables(true);

        // check if only digital ports were selected
        if (allIODigitalVars(vars))
        {
            // One command for each variable is required
            SequenceItem[] sisc = new  SequenceItem[getNumIoRows(vars)];

            int idx = 0;
            for(AbstractVar o : vars)
            {
                IOVar iov = (IOVar) o;
                // CS: E system-variable := not system-variable
                String systemVariableName = iov.getPortName() + "[" + Integer.toString(iov.getIndex1()) + "]";
                sisc[idx] = new  SequenceItemSysCall("E", systemVariableName + " := NOT " + systemVariableName);
                idx++;
            }

            // Execute the command
            execCommands(sisc, null);
        }
        else
            showMessage(get("SELECT_DIGITAL_PORTS"), 3);
    }
    
    
    /**
     * Pulse the selected $DOUT or $BIT port
     */
    private void onPulse() {

        // get selected vars
        final Vector<AbstractVar> vars = varTable.getSelectedVariables(true);
        // check if a single $DOUT or $BIT was selected
        if (vars.size() == 1 && allBitOrDoutIOPorts(vars))
        {
            // Request the time to hold the port on or off : PULSE portname FOR time
            final PageInputNumber pin = new  PageInputNumber(false);
            // Pulse needs exactly one row with port type code 7 or 2. The constructor argument
            // false matches what setNumberValue passes for non-real types, so the pulse time is
            // entered as a whole number.
            pin.setAutomaticEdit(true);
            pin.setMessage(get("PULSE_VALUE"));
            
            // Open the related jpage
            PageFrame pf = new  PageFrame(pin, null);
            // The command is built only when the dialog closes with exit code 104; closing it any
            // other way sends nothing.
            pf.addFrameListener(new  PageFrameListener(){
                public void onFrameOpen(PageFrame frame) {}
                public void onFrameClosed(PageFrame frame) {
                    // If the input page has been exited successfully
                    if (pin.getExitCode() == 104)
                    {
                        // Buid sequence of array of commands
                        SequenceItem[] sisc = new  SequenceItem[getNumIoRows(vars)];
                        
                        // Get the pulse time
                        int pulseTime = pin.getValue().intValue();
                        
                        // pulseTime is the entered number's intValue and goes after FOR; for
                        // example $DOUT index 3 with entry 500 yields the E command PULSE $DOUT[3]
                        // FOR 500.
                        int idx = 0;
                        // for each selected row
                        for(AbstractVar o : vars)
                        {
                            IOVar iov = (IOVar) o;
                            String[] command = null;
                            String systemVariableName = iov.getPortName();
                            String systemVariableIndex = Integer.toString(iov.getIndex1());

                            // check port type
                           if ("$DOUT".equals(systemVariableName))// CS: E pulse $DOUT[index] for time
                            {
                                command = new  String[] {"E","PULSE $DOUT[" + systemVariableIndex + "] FOR " + pulseTime};
                            }
                            else if ("$BIT".equals(systemVariableName))
                            {
                                command = new  String[] {"E","PULSE $BIT[" + systemVariableIndex + "] FOR " + pulseTime};
                            }                            
                                // Unsupported port: show a message instead
                                if (command != null)
                                {
                                    // A port name other than $DOUT or $BIT leaves command null, so
                                    // the slot gets a COMMAND_NOT_PRESENT message naming PULSE,
                                    // the port and its index instead of a system call.
                                    sisc[idx] = new  SequenceItemSysCall(command);
                                }
                                else
                                {
                                    sisc[idx] = new  SequenceItemMessage(
                                            String.format(get("COMMAND_NOT_PRESENT"),
                                                    "PULSE",
                                                    systemVariableName, Integer.valueOf(iov.getIndex1())));
                                }
                            idx++;
                        }
                        // execute the command
                        execCommands(sisc, null);
                    }
                } 
            });
            MainPanel.pagePanel.open(pf, 2);
        }
        else if (!allBitOrDoutIOPorts(vars))
            showMessage(get("SELECT_BIT_DOUT"), 3);
        else
            showMessage(get("SELECT_ONE_ITEM_ONLY"), 3);
    }

    /**
     * Save the values marked as modified in the page
     */
    private void onSaveValues() {
        // Scans the direct children of the variable list. A modified program variable whose entry
        // parent is a ProgramEntry adds that program's name once, and any modified system variable
        // makes the CSA call necessary.
        Vector<TPTreeNode> children = varTable.getVarList().getChildren();
        Vector<String> programsModified = new  Vector<String>();
        boolean csNeeded = false;

        // get all programs modified
        for(TPTreeNode node : children)
        {
            if (node instanceof ProgramVar)
            {
                ProgramVar pv = (ProgramVar)node;
                if (pv.isModified() && pv.getVariableEntry().getParent() instanceof ProgramEntry)
                {
                    ProgramEntry pe = (ProgramEntry)pv.getVariableEntry().getParent();
                    if (!programsModified.contains(pe.getName()))
                    {
                        programsModified.add(pe.getName());
                    }
                }
            }
            else if (node instanceof SystemVar)
            {
                SystemVar sv = (SystemVar)node;

                // If a variable has been modified a Cold Start Advanced is necessary: CSA
                if (sv.isModified())
                {
                    csNeeded = true;
                }
            }            
        }
        
        // add save commands for programs modified
        SequenceItem[] si = new SequenceItem [programsModified.size() * 2 + (csNeeded ? 1 : 0)];
        
        // Each program needs two items, so k advances by 2 while i advances by 1: a
        // SequenceItemSetProgramModified with 16384, then an MS call with the program name.
        // Example: programs A and B plus a modified system variable give length 2*2+1 = 5, with
        // CSA in slot 4.
        int i=0;
        int k=0;
        for ( ; i<programsModified.size(); i++, k+=2)
        {
            // set "program modified" attribute
            si[k] = new  SequenceItemSetProgramModified(programsModified.elementAt(i), 16384);

            si[k+1] = new  SequenceItemSysCall("MS",programsModified.elementAt(i));
        }
        
        // set Cold start advanced if it's necessary
        String confirmationMessage = get("SAVE_NEW_VALUES");
        // CSA always occupies the final slot, after every program's pair, and the confirmation
        // text switches to the CSA variant.
        if (csNeeded)
        {
            si[si.length - 1] = new  SequenceItemSysCall("CSA");
            confirmationMessage = get("SAVE_NEW_VALUES_CSA");
        }
        
        // execute sequence
        PageFrame pf = execCommands(si, confirmationMessage);

        // ok --> set all variable as "not modified"
        pf.addFrameListener(new  PageFrameListener(){
            public void onFrameOpen(PageFrame frame) {}
            public void onFrameClosed(PageFrame frame) {
                // The sequence page is the frame's first page; only status 2 clears the modified
                // flag, and then on every direct program and system variable child of the list.
                SequenceExecutionPage page = (SequenceExecutionPage)frame.getPageAt(0);
                if (page.getStatus() == 2)
                {
                    // The command have been executed correctly. 
                    // Modified system variables are set as not modified
                    for(TPTreeNode node : children)
                    {
                        if (node instanceof SystemVar || node instanceof ProgramVar)
                        {
                            AbstractVar av = (AbstractVar) node;
                            av.setModified(false);
                        }
                    }           
                }
                
            }
        } );
    }      

    /**
     * Save the display associated to the page.
     * Save if the saving process had been set.
     * Activate the "save as" window otherwise.
     */
    private void onSave() 
    {
        // Both the name and the path must be non-empty, otherwise Save behaves as Save As. A name
        // ending in .xml but not .dsp.xml is rewritten, for example panel.xml to panel.dsp.xml,
        // and stored back so later saves use it.
        if (!alreadyFileName.isEmpty() && !alreadyFilePath.isEmpty())
        {
            if (!alreadyFileName.endsWith(".dsp.xml") && alreadyFileName.endsWith(".xml"))
                alreadyFileName = alreadyFileName.replace(".xml", ".dsp.xml");
            // No overwrite confirmation is requested here, unlike Save As, because the target is
            // the file already associated with the page.
            saveXML(alreadyFileName, alreadyFilePath,false);
        }
        else
        {
            // Save as
            onSaveAs();
        }
    }
    
    /**
     * Lets other code see whether the page holds changes that have not been saved.
     */
    public boolean isChangeRequested() {
        return changeRequested;
    }
    
    public void setChangeRequested(boolean changeRequested) {
        this.changeRequested = changeRequested;
    }
    
    /**
     * Unforce the selected IO ports
     */
    private void onUnforceCurrent()
    {
        // Each IOVar row becomes a system call chosen by port name. Digital and integer ports pass
        // the status C; $AOUT omits the status, and $FMI and $FMO pass the port's current value
        // instead.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(true);

        // One command for each variable is required
        SequenceItem[] sisc = new  SequenceItem[getNumIoRows(vars)];

        int idx = 0;
        for(AbstractVar o : vars)
        {
            // Rows that are not IOVar are skipped without advancing idx, so the built entries stay
            // packed at the front of the array.
            if (o instanceof IOVar)
            {
                IOVar iov = (IOVar) o;
                String[] command = null;
                String systemVariableName = iov.getPortName();
                String systemVariableIndex = Integer.toString(iov.getIndex1());

                // Example: $DIN with index 4 produces the call SIUD with arguments 4 and C.
                if ("$DIN".equals(systemVariableName))
                {
                    // CS: SIUD index,status
                    command = new  String[] {"SIUD",systemVariableIndex,"C"};
                }
                else if ("$IN".equals(systemVariableName))
                {
                    // CS: SIUI index,status
                    command = new  String[] {"SIUI",systemVariableIndex,"C"};
                }
                else if ("$AIN".equals(systemVariableName))
                {
                    // CS: SIUA index,status
                    command = new  String[] {"SIUA",systemVariableIndex,"C"};
                }
                else if ("$DOUT".equals(systemVariableName))
                {
                    // CS: SOUD index,status
                    command = new  String[] {"SOUD",systemVariableIndex,"C"};
                }
                else if ("$OUT".equals(systemVariableName))
                {
                    // CS: SOUO index,status
                    command = new  String[] {"SOUO",systemVariableIndex,"C"};
                }  
                else if ("$AOUT".equals(systemVariableName))
                {
                    // CS: SOUA index
                    command = new  String[] {"SOUA",systemVariableIndex};
                }
                else if ("$FMI".equals(systemVariableName))
                {
                    // CS: SIUF index,portvalue
                    command = new  String[] {"SIUF",systemVariableIndex, Integer.toString(iov.getPortValue())};
                }
                else if ("$FMO".equals(systemVariableName))
                {
                    // CS: SOUF index,portvalue
                    command = new  String[] {"SOUF",systemVariableIndex, Integer.toString(iov.getPortValue())};
                }
                
                // Unsupported port: show a message instead
                if (command != null)
                {
                    // Unknown port names produce a COMMAND_NOT_PRESENT message formatted with
                    // UNFORCE CURRENT, the port name and its index, so the sequence reports the
                    // port instead of sending an unknown command.
                    sisc[idx] = new  SequenceItemSysCall(command);
                }
                else
                {
                    sisc[idx] = new  SequenceItemMessage(
                            String.format(get("COMMAND_NOT_PRESENT"),
                                    "UNFORCE CURRENT",
                                    systemVariableName, Integer.valueOf(iov.getIndex1())));
                }
                idx++;
            }
        }

        // Execute the command
        execCommands(sisc, null);
    }
    

    /**
     * Unforce all the input or output ports of the selected IO port types
     */
    private void onUnforceAll() {
        
        // One entry per selected IO row, but the commands carry no index: any input-type name
        // yields SIUT and any output-type name SOUT, so selecting three inputs queues SIUT three
        // times.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(true);
        
        // One command for each variable is required
        SequenceItem[] sisc = new  SequenceItem[getNumIoRows(vars)]; 

        int idx = 0;
        for(AbstractVar o : vars)
        {
            if (o instanceof IOVar)
            {
                IOVar iov = (IOVar) o;
                String[] command = null;
                String systemVariableName = iov.getPortName();
   
                // Input names here include $GI, $HDIN and $SDI, which have no command in
                // onUnforceCurrent; the output list likewise includes $GO and $SDO.
                if ("$AIN".equals(systemVariableName) ||
                    "$DIN".equals(systemVariableName) ||
                    "$IN".equals(systemVariableName)  ||
                    "$GI".equals(systemVariableName)  ||
                    "$HDIN".equals(systemVariableName)||
                    "$SDI".equals(systemVariableName) ||
                    "$FMI".equals(systemVariableName) )
                {
                    // CS: SIUT
                    command = new  String[] {"SIUT"};
                }
                else if ("$AOUT".equals(systemVariableName) ||
                       "$DOUT".equals(systemVariableName) ||
                       "$OUT".equals(systemVariableName) ||
                       "$GO".equals(systemVariableName)  ||
                       "$SDO".equals(systemVariableName) ||
                       "$FMO".equals(systemVariableName) )
                {
                    // CS: SOUT
                    command = new  String[] {"SOUT"};
                }
                
                // Unsupported port: show a message instead
                if (command != null)
                {
                    sisc[idx] = new  SequenceItemSysCall(command);
                }
                else
                {
                    sisc[idx] = new  SequenceItemMessage(
                            String.format(get("COMMAND_NOT_PRESENT"),
                                    "UNFORCE TOTAL",
                                    systemVariableName, Integer.valueOf(iov.getIndex1())));
                }
            }
            else if (o instanceof VarFieldNode)
            {
                // Port fields cannot be unforced
                if (((VarFieldNode)o).getParent() instanceof IOVar)
                {
                    IOVar iov = (IOVar)((VarFieldNode)o).getParent();
                    sisc[idx] = new  SequenceItemMessage(
                            String.format(get("COMMAND_NOT_PRESENT"),
                                    "UNFORCE TOTAL",
                                    iov.getPortName(),
                                    Integer.valueOf(iov.getIndex1())));
                }
            }
            idx++;
        }
        
        // Execute the command
        execCommands(sisc, null);
    }

    /**
     * Force an IOVar with a value
     */
    private void onForceValue() {
        // Requires exactly one selected row. An IOVar opens a number dialog, limited to 0..1 for
        // digital ports; a field of an IO port gets a COMMAND_NOT_PRESENT message at once; any
        // other single row does nothing.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(false);
        if (vars.size() == 1)
        {
            final AbstractVar abv = vars.elementAt(0);
            if (abv instanceof IOVar)
            {
                PageInputNumber pin = new  PageInputNumber(false);
                pin.setAutomaticEdit(true);
                pin.setMessage(get("FORCE_VALUE"));
                if (abv instanceof IOVarDigital)
                {
                    pin.setMin(0);
                    pin.setMax(1);
                }
                PageFrame pf = new  PageFrame(pin, null);
                pf.addFrameListener(new  PageFrameListener(){
                    public void onFrameOpen(PageFrame frame) {}
                    public void onFrameClosed(PageFrame frame) {
                        if (pin.getExitCode() == 104)
                        {
                            SequenceItem sisc = null;
                            IOVar iov = (IOVar) vars.elementAt(0);
                            
                            // force command: index and value
                            String[] command = null;
                            String systemVariableName = iov.getPortName();
                            String systemVariableIndex = Integer.toString(iov.getIndex1());
                            // value starts as the entry's intValue; for $AIN and $AOUT it is
                            // replaced by deScaleValue of that integer cast to int, so the number
                            // sent for analogue ports is the de-scaled one rather than the typed
                            // one.
                            String value = Integer.toString(pin.getValue().intValue());
                            
                            // Example: $DIN index 2 with entry 1 builds SIFD 2 1, and $FMO index 2
                            // with entry 7 builds SOFF 2 7.
                            if ("$AIN".equals(systemVariableName))
                            {
                                IOVarAnalog iova = (IOVarAnalog)iov; 
                                value = Integer.toString((int)iova.deScaleValue(pin.getValue().intValue()));
                                command = new  String[] {"SIFA",systemVariableIndex,value};
                            }
                            else if ("$AOUT".equals(systemVariableName))
                            {
                                IOVarAnalog iova = (IOVarAnalog)iov; 
                                value = Integer.toString((int)iova.deScaleValue(pin.getValue().intValue()));
                                command = new  String[] {"SOFA",systemVariableIndex,value};
                            }
                            else if ("$FMI".equals(systemVariableName))
                            {
                                command = new  String[] {"SIFF",systemVariableIndex,value};
                            }
                            else if ("$FMO".equals(systemVariableName))
                            {
                                command = new  String[] {"SOFF",systemVariableIndex,value};
                            }
                            else if ("$DIN".equals(systemVariableName))
                            {
                                command = new  String[] {"SIFD",systemVariableIndex,value};
                            }
                            else if ("$DOUT".equals(systemVariableName))
                            {
                                command = new  String[] {"SOFD",systemVariableIndex,value};
                            }
                            else if ("$IN".equals(systemVariableName))
                            {
                                command = new  String[] {"SIFI",systemVariableIndex,value};
                            }
                            else if ("$OUT".equals(systemVariableName))
                            {
                                command = new  String[] {"SOFO",systemVariableIndex,value};
                            }

                            // Unsupported port: show a message instead
                            if (command != null)
                            {
                                sisc = new  SequenceItemSysCall(command);
                            }
                            else
                            {
                                sisc = new  SequenceItemMessage(
                                        String.format(get("COMMAND_NOT_PRESENT"),
                                                "FORCE VALUE",
                                                systemVariableName, Integer.valueOf(iov.getIndex1())));
                            }
                            // Execute the command
                            execCommands(sisc, null);
                        }
                    } 
                });
                MainPanel.pagePanel.open(pf, 2);
            }
            else if (abv instanceof VarFieldNode)
            {
                if (((VarFieldNode)abv).getParent() instanceof IOVar)
                {
                    IOVar iov = (IOVar)((VarFieldNode)abv).getParent();
                    execCommands(new  SequenceItemMessage(
                            String.format(get("COMMAND_NOT_PRESENT"),
                                    "FORCE VALUE",
                                    iov.getPortName(),
                                    Integer.valueOf(iov.getIndex1()))), null);
                }            
            } 
        }
        else showMessage(get("SELECT_ONE_ITEM_ONLY"), 3);
    }
    

    /**
     * Force the selected IO ports with current value
     */
    private void onForceCurrent() {

        // Digital and integer ports are forced with status C, while analogue and $FMI/$FMO ports
        // are forced with the port value currently read from the row; for example $AIN index 1
        // reading 300 gives SIFA 1 300.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(false);
        
        // One command for each variable is required
        SequenceItem[] sisc = new  SequenceItem[getNumIoRows(vars)]; 

        int idx = 0;
        for(AbstractVar o : vars)
        {
            if (o instanceof IOVar)
            {
                IOVar iov = (IOVar) o;
                
                String[] command = null;
                String systemVariableName = iov.getPortName();
                String systemVariableIndex = Integer.toString(iov.getIndex1());
                
                if ("$DIN".equals(systemVariableName))
                {
                    // CS: SIFD index,status
                    command = new  String[] {"SIFD",systemVariableIndex,"C"};
                }
                else if ("$IN".equals(systemVariableName))
                {
                    // CS: SIFI index,status
                    command = new  String[] {"SIFI",systemVariableIndex,"C"};
                }
                else if ("$AIN".equals(systemVariableName))
                {
                    // CS: SIFA index,value
                    command = new  String[] {"SIFA",systemVariableIndex, Integer.toString(iov.getPortValue())};
                }
                else if ("$DOUT".equals(systemVariableName))
                {
                    // CS: SOFD index,status
                    command = new  String[] {"SOFD",systemVariableIndex,"C"};
                }
                else if ("$OUT".equals(systemVariableName))
                {
                    // CS: SOFO index,status
                    command = new  String[] {"SOFO",systemVariableIndex,"C"};
                }  
               else if ("$AOUT".equals(systemVariableName))
                {
                    // CS: SOFA index,value
                    command = new  String[] {"SOFA",systemVariableIndex, Integer.toString(iov.getPortValue())};
                }
                else if ("$FMI".equals(systemVariableName))
                {
                    // CS: SIFF index,value
                    command = new  String[] {"SIFF",systemVariableIndex, Integer.toString(iov.getPortValue())};
                }
                else if ("$FMO".equals(systemVariableName))
                {
                    // CS: SOFF index,value
                    command = new  String[] {"SOFF",systemVariableIndex, Integer.toString(iov.getPortValue())};
                }
                
                // Unsupported port: show a message instead
                if (command != null)
                {
                    sisc[idx] = new  SequenceItemSysCall(command);
                }
                else
                {
                    sisc[idx] = new  SequenceItemMessage(
                            String.format(get("COMMAND_NOT_PRESENT"),
                                    "FORCE CURRENT",
                                    systemVariableName, Integer.valueOf(iov.getIndex1())));
                }
            }
            else
            {
                // Any other row is treated as a field of an IO port; if the cast fails, the
                // exception message is queued in its place, so one unexpected row does not stop
                // the rest of the batch from being built.
                try
                {
                    IOVar iov = (IOVar)((VarFieldNode)o).getParent();
                    sisc[idx] = new  SequenceItemMessage(
                            String.format(get("COMMAND_NOT_PRESENT"),
                                    "FORCE CURRENT",
                                    iov.getPortName(),
                                    Integer.valueOf(iov.getIndex1())));
                }catch (Exception e)
                {
                    sisc[idx] = new  SequenceItemMessage("FORCE CURRENT: " + e.getMessage());
                }
            }
            idx++;
        }
        
        // Execute the command
        execCommands(sisc, null);
    }
    

    /**
     * Force the selected IO ports to the Off value
     */
    private void onForceOff() {
        // Same layout as onForceCurrent with a fixed status: F for $DIN, $IN, $DOUT and $OUT, and
        // OFF for $FMO, $FMI, $AIN and $AOUT.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(false);
        
        // One command for each variable is required
        SequenceItem[] sisc = new  SequenceItem[getNumIoRows(vars)]; 
        
        int idx = 0;
        for(AbstractVar o : vars) 
        {
            if (o instanceof IOVar)
            {
                IOVar iov = (IOVar) o;
                
                String[] command = null;
                String systemVariableName = iov.getPortName();
                // The index stays an int here because it is used both formatted in the command and
                // boxed in the message.
                int systemVariableIndex = iov.getIndex1();
    
                if ("$DIN".equals(systemVariableName))
                {
                    // CS: SIFD index,status
                    command = new  String[] {"SIFD",Integer.toString(systemVariableIndex),"F"};
                }
                else if ("$IN".equals(systemVariableName))
                {
                    // CS: SIFI index,status
                    command = new  String[] {"SIFI",Integer.toString(systemVariableIndex),"F"};
                }
                else if ("$DOUT".equals(systemVariableName))
                {
                    // CS: SOFD index,status
                    command = new  String[] {"SOFD",Integer.toString(systemVariableIndex),"F"};
                }
                else if ("$OUT".equals(systemVariableName))
                {
                    // CS: SOFO index,status
                    command = new  String[] {"SOFO",Integer.toString(systemVariableIndex),"F"};
                }
                else if ("$FMO".equals(systemVariableName))
                {
                    // CS: SOFF index,status
                    command = new  String[] {"SOFF",Integer.toString(systemVariableIndex),"OFF"};
                }
                else if ("$FMI".equals(systemVariableName))
                {
                    // CS: SIFF index,status
                    command = new  String[] {"SIFF",Integer.toString(systemVariableIndex),"OFF"};
                }
                else if ("$AIN".equals(systemVariableName))
                {
                    // CS: SIFA index,status
                    command = new  String[] {"SIFA",Integer.toString(systemVariableIndex),"OFF"};
                }
                else if ("$AOUT".equals(systemVariableName))
                {
                    // CS: SOFA index,status
                    command = new  String[] {"SOFA",Integer.toString(systemVariableIndex),"OFF"};
                }
               // Unsupported port: show a message instead
                if (command != null)
                {
                    sisc[idx] = new  SequenceItemSysCall(command);
                            
                }
                else
                {
                    sisc[idx] = new  SequenceItemMessage(
                            String.format(get("COMMAND_NOT_PRESENT"),
                                    "FORCE OFF",
                                    systemVariableName, Integer.valueOf(systemVariableIndex)));
                }
            }
            else
            {
                try
                {
                    IOVar iov = (IOVar)((VarFieldNode)o).getParent();
                    sisc[idx] = new  SequenceItemMessage(
                            String.format(get("COMMAND_NOT_PRESENT"),
                                    "FORCE OFF",
                                    iov.getPortName(),
                                    Integer.valueOf(iov.getIndex1())));
                }catch (Exception e)
                {
                    sisc[idx] = new  SequenceItemMessage("FORCE OFF: " + e.getMessage());
                }
            }
            idx++;
        }

        // Execute the command
        execCommands(sisc, null);
    }
    

    /**
     * Force the selected IO ports to the On value
     */
    private void onForceOn() {
        // Mirror of onForceOff: T for $DIN, $IN, $DOUT and $OUT, and ON for $FMO, $FMI, $AIN and
        // $AOUT.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(false);

        // One command for each variable is required
        SequenceItem[] sisc = new  SequenceItem[getNumIoRows(vars)]; 
        
        int idx = 0;
        for(AbstractVar o : vars) 
        {
            if (o instanceof IOVar)
            {
                IOVar iov = (IOVar) o;
                
                String[] command = null;
                String systemVariableName = iov.getPortName();
                int systemVariableIndex = iov.getIndex1();
    
                if ("$DIN".equals(systemVariableName))
                {
                    command = new  String[] {"SIFD",Integer.toString(systemVariableIndex),"T"};
                }
                else if ("$IN".equals(systemVariableName))
                {
                    command = new  String[] {"SIFI",Integer.toString(systemVariableIndex),"T"};
                }
                else if ("$DOUT".equals(systemVariableName))
                {
                    // CS: SOFD index,status
                    command = new  String[] {"SOFD",Integer.toString(systemVariableIndex),"T"};
                }
                else if ("$OUT".equals(systemVariableName))
                {
                    // CS: SOFO index,status
                    command = new  String[] {"SOFO",Integer.toString(systemVariableIndex),"T"};
                }
                else if ("$FMO".equals(systemVariableName))
                {
                    // CS: SOFF index,status
                    command = new  String[] {"SOFF",Integer.toString(systemVariableIndex),"ON"};
                }
                else if ("$FMI".equals(systemVariableName))
                {
                    // CS: SIFF index,status
                    command = new  String[] {"SIFF",Integer.toString(systemVariableIndex),"ON"};
                }
                else if ("$AIN".equals(systemVariableName))
                {
                    // CS: SIFA index,status
                    command = new  String[] {"SIFA",Integer.toString(systemVariableIndex),"ON"};
                }
                else if ("$AOUT".equals(systemVariableName))
                {
                    // CS: SOFA index,status
                    command = new  String[] {"SOFA",Integer.toString(systemVariableIndex),"ON"};
                }
                // Unsupported port: show a message instead
                if (command != null)
                {
                    sisc[idx] = new  SequenceItemSysCall(command);
                            
                }
                else
                {
                    sisc[idx] = new  SequenceItemMessage(
                            String.format(get("COMMAND_NOT_PRESENT"),
                                    "FORCE ON",
                                    systemVariableName, Integer.valueOf(systemVariableIndex)));
                }
            }
            else
            {
                try
                {
                    IOVar iov = (IOVar)((VarFieldNode)o).getParent();
                    sisc[idx] = new  SequenceItemMessage(
                            String.format(get("COMMAND_NOT_PRESENT"),
                                    "FORCE ON",
                                    iov.getPortName(),
                                    Integer.valueOf(iov.getIndex1())));
                }catch (Exception e)
                {
                    sisc[idx] = new  SequenceItemMessage("FORCE ON: " + e.getMessage());
                }
            }
            idx++;
        }
        
        // Execute the command
        execCommands(sisc, null);
    }
    

    /**
     * Use the current position data as new value for the selected variables
     */
    private void onAssignCurrentPosition() {
        // Two slots are reserved per row because a program variable needs an assignment plus a
        // program-modified flag, while a system variable needs only the assignment.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(false);
        SequenceItem[] sisc = new  SequenceItem[vars.size() * 2];    
        
        int idx = 0;
        for (AbstractVar abv : vars)
        {
            if (abv instanceof ProgramVar || abv instanceof SystemVar) 
            {
                // Types 6 and 7 read getPos4Arm and getJntPos4Arm from the shared system state for
                // the arm returned by getTPArm; type 8 requests the extended position of that arm
                // from the controller over the system connection.
                int type = abv.getEdpValue().m_Type;
                TPSystemState tps = MainPanel.getTPSystemState();
                EDPValue vn = null;
                if (type == 6)
                {
                    vn = tps.getPos4Arm(tps.getTPArm());
                }
                else if (type == 7)
                {
                    vn = tps.getJntPos4Arm(tps.getTPArm());
                }
                else if (type == 8)
                {
                    // Get current extended position from the controller
                    Controller co = MainCEDPHandler.getSystemConnection();
                    vn = co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).obtainCurrentExtendedPositionValue(null, new  MessageParameters());
                    // A non-null status is shown to the user, and the check below then skips this
                    // row.
                    if (vn.getStatus() != null)
                    {
                        showMessage(vn.getStatus().toString(), 4);
                    }
                }
                else showMessage(32985099);
                
                // ok
                if (vn != null && vn.getStatus() == null)
                {
                    // Only rows with a value and no status get an assignment; for a ProgramVar the
                    // owner program is then marked with 16384, the same value onSaveValues uses.
                    sisc[idx] = new  SequenceItemAbstractVar(abv, vn);
                    idx++;
                    
                    if (abv instanceof ProgramVar)
                    {
                        // if it's a program variables -> set program modified
                        sisc[idx] = new  SequenceItemSetProgramModified(abv.getOwner(), 16384);
                        // if an exception raise here -> ignore exception -> it's just a set flag
                        sisc[idx].skipAutomaticallyOnError = true;
                        idx++;
                    }
                }
            }            
        }
        execCommands(sisc, null);
    }
    

    /**
     * Assign the value from keyborder to the selected variables
     */
    private void onAssignValue() {
        // With one row selected the handling depends on its kind: IOVar rows get a number dialog
        // sent as an E assignment, fields of IO ports get COMMAND_NOT_PRESENT, and program or
        // system variables dispatch on value type 4 string, 1 integer, 2 real, 3 boolean and 5
        // vector.
        final Vector<AbstractVar> vars = varTable.getSelectedVariables(false);
        
        if (vars.size() == 1)
        {
            final AbstractVar abv = vars.elementAt(0);
            if (abv instanceof IOVar)
            {
                PageInputNumber pin = new  PageInputNumber(false);
                pin.setAutomaticEdit(true);
                pin.setMessage(get("MODIFY_VALUE"));
                if (abv instanceof IOVarDigital)
                {
                    pin.setMin(0);
                    pin.setMax(1);
                }
                PageFrame pf = new  PageFrame(pin, null);
                pf.addFrameListener(new  PageFrameListener(){
                    public void onFrameOpen(PageFrame frame) {}
                    public void onFrameClosed(PageFrame frame) {
                        if (pin.getExitCode() == 104)
                        {
                            SequenceItemSysCall sisc = null;
                            IOVar iov = (IOVar) vars.elementAt(0);
                            
                            // E port-name := value
                            String value = "";
                            // Analogue names are compared case-insensitively here and their entry
                            // is de-scaled; the E command text is getPortNameAndIndex followed by
                            // := and the value.
                            if ("$AIN".equalsIgnoreCase(iov.getPortName()) || 
                                "$AOUT".equalsIgnoreCase(iov.getPortName()))
                            {
                                IOVarAnalog iova = (IOVarAnalog)iov; 
                                value = Integer.toString((int)iova.deScaleValue(pin.getValue().intValue()));
                            }
                            else
                            {
                                value = Integer.toString(pin.getValue().intValue());
                            }
                            
                            sisc = new  SequenceItemSysCall("E",
                                                            iov.getPortNameAndIndex() + ":=" + value);
                            // Execute the command
                            execCommands(sisc, null);
                        }
                    } 
                });
                MainPanel.pagePanel.open(pf, 2);
            }
            else if (abv instanceof VarFieldNode && ((VarFieldNode) abv).getParent() instanceof IOVar)
            {
                IOVar iov = (IOVar)((VarFieldNode)abv).getParent();
                execCommands(new  SequenceItemMessage(
                        String.format(get("COMMAND_NOT_PRESENT"),
                                "SET VALUE",
                                iov.getPortName(),
                                Integer.valueOf(iov.getIndex1()))), null);
            }
            else if (abv instanceof SystemVar || abv instanceof ProgramVar)
            {
                int varType = abv.getEdpValue().m_Type;
                if (varType == 4)
                {
                    setStringValue(abv, abv.getEdpValue());
                }
                else if (varType == 1)
                {
                    setIntValue(abv, abv.getEdpValue());
                }
                else if (varType == 2)
                {
                    setReaValue(abv, abv.getEdpValue());
                }
                else if (varType == 3)
                {
                    setBoolValue(abv, abv.getEdpValue());
                }
                else if (varType == 6)
                {
                    showMessage(32985099);
                }
                else if (varType == 5)
                {
                    setVecValue(abv, abv.getEdpValue());
                }
            }
        }
        else showMessage(get("SELECT_ONE_ITEM_ONLY"), 3);
    }

    /**
     * Set value of the Vector av
     * @param av
     * @param edpvalue
     */
    private void setVecValue(final AbstractVar av, EDPValue edpvalue) {
        // A vector whose current value carries a status opens no dialog. Otherwise the dialog
        // starts from x, y and z, and the three returned floats become a new EDPvec written
        // through a SequenceItemAbstractVar.
        EDPvec vec = edpvalue.getVec();
        
        if (vec.getStatus() == null)
        {
            final PageInputVector piv = new  PageInputVector();
            piv.setInitialValues(av.getName(), vec.x, vec.y, vec.z);
            
            showDialog(piv, new  PageFrameListener(){
                public void onFrameOpen(PageFrame frame) {}
                public void onFrameClosed(PageFrame frame) {
                    if (piv.getExitCode() == 104)
                    {
                        // convert vector in float[]
                        float[] value = piv.getValue();
                        
                        // create EDPvec
                        EDPvec newValue = new  EDPvec();
                        newValue.x = value[0];
                        newValue.y = value[1];
                        newValue.z = value[2];
                        
                        SequenceItemAbstractVar sisv = new  SequenceItemAbstractVar(av, newValue);
                        execCommands(sisv, null);
                    }
                }
            });
        }
    }
    /**
     * Prefills the dialog with the current string and writes the entered text as an EDPstr when
     * the dialog closes with exit code 104; an empty entry is written too.
     */
    private void setStringValue(final AbstractVar av, EDPValue edpvalue) {
        
        final PageInputString pis = new  PageInputString();
        pis.setMessage(av.name);
        pis.setAutomaticEdit(true);
        pis.setInitialValue(edpvalue.getStr().ad_value);
        showDialog(pis, new  PageFrameListener(){
            public void onFrameOpen(PageFrame frame) {}
            public void onFrameClosed(PageFrame frame) {
                if (pis.getExitCode() == 104)
                {
                    SequenceItemAbstractVar sisv = new  SequenceItemAbstractVar(av, new  EDPstr(pis.getValue()));
                    execCommands(sisv, null);
                }
            }
        });
    }
    
    /**
     * Integer, real and boolean values share setNumberValue, which branches on the value's own
     * type.
     */
    private void setIntValue(AbstractVar av, EDPValue edpvalue) {
        setNumberValue(av, edpvalue);
    }
    
    private void setReaValue(AbstractVar av, EDPValue edpvalue) {
        setNumberValue(av, edpvalue);
    }
    
    private void setBoolValue(AbstractVar av, EDPValue edpvalue) {
        setNumberValue(av, edpvalue);
    }
    
    /**
     * The dialog accepts decimals only for type 2 and limits type 3 to 0..1; an uninitialised
     * value leaves the field empty instead of prefilling its text.
     */
    private void setNumberValue(final AbstractVar av, EDPValue edpvalue) {
        final int dataType = edpvalue.m_Type;
        final PageInputNumber pin = new  PageInputNumber(dataType == 2); 
        pin.setMessage(av.name);
        if (dataType == 3)
        {
            pin.setMax(1);
            pin.setMin(0);
        }
        pin.setAutomaticEdit(true);
        if (!edpvalue.isUninit())
        {
            pin.setInitialValue(edpvalue.toString());
        }
        showDialog(pin, new  PageFrameListener(){
            public void onFrameOpen(PageFrame frame) {}
            public void onFrameClosed(PageFrame frame) {
                if (pin.getExitCode() == 104)
                {
                    EDPValue newValue = null;
                    // Example: type 3 with entry 1 builds EDPboo(true) and entry 0 builds false;
                    // type 2 keeps the floatValue and type 1 uses intValue. Any other type leaves
                    // newValue null.
                    switch(dataType)
                    {
                        case 1:
                            newValue = new  EDPint(pin.getValue().intValue());
                            break;
                        case 2:
                            newValue = new  EDPrea(pin.getValue().floatValue());
                            break;
                        case 3:
                            newValue = new  EDPboo(pin.getValue().intValue() != 0);
                            break;
                        default:
                            break;
                    }
                    
                    SequenceItemAbstractVar sisv = new  SequenceItemAbstractVar(av, newValue);
                    execCommands(sisv, null);
                }
            }
        });
    }
    
    /***
     * Set the selected vars to False
     */ 
    
    private void onAssignOff() {
        // One slot per selected row: IO ports get E NAME:=OFF, a field of a port gets BIT_CLEAR on
        // the parent port with the field name as bit, and boolean program or system variables are
        // written false. Other rows show a message and add no entry.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(false);
        
        int idx = 0;
        SequenceItem[] sisc = new  SequenceItem[vars.size()]; 

        for (int i=0; i<vars.size(); i++)
        {
            AbstractVar abv = vars.elementAt(i);
            if (abv instanceof IOVar)
            {
                IOVar iov = (IOVar) abv;
                sisc[idx] = new  SequenceItemSysCall("E",
                                                     iov.getPortNameAndIndex() + ":=OFF");
                idx++;
            }
            else if (abv instanceof VarFieldNode && ((VarFieldNode)abv).getParent() instanceof IOVar)
            {
                IOVar parent = ((IOVar)((VarFieldNode)abv).getParent());
                VarFieldNode fn = (VarFieldNode)abv;
                
                // clear the bit of the port
                sisc[idx] = new  SequenceItemSysCall("E",
                        "BIT_CLEAR(" + parent.getPortNameAndIndex() + ", " + fn.getName() + ")");
                idx++;
            }
            else if (    (abv instanceof ProgramVar || abv instanceof SystemVar) &&
                          abv.getEdpValue().m_Type == 3)
            {
                sisc[idx] = new  SequenceItemAbstractVar(abv, new  EDPboo(false));
                idx++;
            }
            else
            {
                showMessage(32985099);
            }
        }
        // Nothing is executed when the selection is empty.
        if (sisc.length > 0) execCommands(sisc, null);        
    }
    /***
     * Set selected variable's value to True 
     */
        
    private void onAssignOn() {
        // Mirror of onAssignOff: ports get :=ON, fields use BIT_SET on the parent port, and
        // boolean variables are written true.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(false);
        
        int idx = 0;
        SequenceItem[] sisc = new  SequenceItem[vars.size()];  
        
        for (int i=0; i<vars.size(); i++)
        {
            AbstractVar abv = vars.elementAt(i);
            if (abv instanceof IOVar)
            {
                IOVar iov = (IOVar) abv;
                sisc[idx] = new  SequenceItemSysCall("E",
                                                     iov.getPortNameAndIndex() + ":=ON");
                idx++;
            }
            else if (abv instanceof VarFieldNode && ((VarFieldNode)abv).getParent() instanceof IOVar)
            {
                IOVar parent = ((IOVar)((VarFieldNode)abv).getParent());
                VarFieldNode fn = (VarFieldNode)abv;
                
                // set the bit of the port
                sisc[idx] = new  SequenceItemSysCall("E",
                        "BIT_SET(" + parent.getPortNameAndIndex() + ", " + fn.getName() + ")");
                idx++;
            }
            else if (    (abv instanceof ProgramVar || abv instanceof SystemVar) &&
                          abv.getEdpValue().m_Type == 3)
            {
                sisc[idx] = new  SequenceItemAbstractVar(abv, new  EDPboo(true));
                idx++;
            }
            else
            {
                showMessage(32985099);
            }
        }
        if (sisc.length > 0) execCommands(sisc, null);
    }
    
    
    /**
     * Close the page.
     * @see AbstractPage#onCloseButton()
     */
    public boolean onCloseButton() 
    {
        // Returning false keeps the framework from closing the page; onMenuClose closes it itself,
        // after confirmation when changes are pending.
        onMenuClose();
        return false;    // don't close automatic (overrided)
    }

    /**
     * Close the page. Shows a dialog if it's necessary.
     */
    private void onMenuClose() {
        getLogger().fine("DEFAULT_CLOSE");

        // if some changes are requested --> exit confirmation required
        if (changeRequested)
        {
            // With unsaved changes only exit code 104 from the PageMessage closes the page, and
            // the close is deferred with invokeLater until the current frame-closed callback has
            // returned.
            showMessage(get("EXIT_WITHOUT_SAVE"), 2, new  PageFrameListener(){
                public void onFrameOpen(PageFrame frame) {}
                public void onFrameClosed(PageFrame frame) {
                    AbstractPage page = frame.getPageAt(0);
                    if (page instanceof PageMessage)
                    {
                        if ( ((PageMessage)page).getExitCode() == 104)
                        {
                            SwingUtilities.invokeLater(new  Runnable(){public void run() {
                                closeMe();                                
                            }});
                        }
                    }
                }
            });
        }
        else
        {
            closeMe();
        }
    }
    
    /**
     * Add new items to the list
     * @see VarTable
     * @see AbstractVar
     */
    private void onAdd() {
            // Opens the chooser in append mode, so loaded variables join the current list.
            openItem(false);
    }
    
    /**
     * Delete the current sheet and open a new item to load
     */
    private void onOpenNew() {
        // Opens the chooser in new-file mode: the loaders clear the table first, and loadXML
        // remembers the file for later saves.
        openItem(true);
    }

    /**
     * Delete one or more selected vars in the list.
     * @see VarTable
     * @see AbstractVar
     */
    private void onDelete() {
        // Each successful removal marks the list as changed; each failed one shows
        // UNABLE_OPERATION, so the message can appear once per failing row.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(false);
        if(vars != null){
            for(int i = vars.size()-1; i>= 0; --i){ // inverse priority is required
                if (varTable.removeVar(vars.get(i))){
                    changeRequested = true;
                } else {
                    showMessage(get("UNABLE_OPERATION"), 3);
                }
            }
        }
    }

    /**
     * Delete all vars in the table.
     * @see VarTable
     * @see AbstractVar
     */
    private void onDeleteAll() {
        // Clears the whole table; loadDevice and loadXML call it when opening in new-file mode.
        varTable.removeAll();
    }
    
    /**
     * Save with another name
     */
    private void onSaveAs() 
    {
        // Asks for a name and normalises its extension: report and report.xml both become
        // report.dsp.xml, while report.dsp.xml is kept. Save As always writes into the SAVED
        // folder and asks before overwriting an existing file.
        final PageInputString pis = new  PageInputString();
        pis.setAutomaticEdit(true);
        pis.setMessage(get("SAVE_AS"));
        showDialog(pis, new  PageFrameListener(){
            public void onFrameOpen(PageFrame frame) {}
            public void onFrameClosed(PageFrame frame) {
                if (pis.getExitCode() == 104)
                {
                    // check if filename is o.k.
                    String text = pis.getValue();
                                
                    if (text.length() > 0)
                    {
                        if (!text.endsWith(".dsp.xml"))
                        {
                            if (text.endsWith(".xml"))
                                text = text.replace(".xml","");
                            text += ".dsp.xml";
                        }
                                        
                        saveXML(text, "UD:/SYS/TP5/PAGES/DISPLAY/SAVED/",true);
        
                    }
                    else showMessage(get("ERR_FILENAME_MISSING"), 4);
                }
            }
        });
    }

        /**
         * Flips the progress bar of each selected IO row on its own, so a mixed selection is
         * inverted row by row rather than set to one state.
         */
        public void onProgressBar() {
            setViewProgressBar();
        }
    
    /**
     * Each base handler applies one fixed base to the selected rows; setCheckFormat later reads
     * these bases back.
     */
    public void onMenuBin() {
        setCurrentBase(2);
    }

    public void onMenuOct() {
        setCurrentBase(8);
    }

    public void onMenuDec() {
        setCurrentBase(10);
    }

    public void onMenuHex() {
        setCurrentBase(16);
    }

     /**
     * Select all the elements
     */
    private void onMenuEditSelectAll() {
        // Selecting every row also triggers setMenu through the selection listener.
        varTable.selectAll();
    }

    /**
     * Deselect all the lines
     */
    private void onMenuEditDeselect() {
        // deselect all
        varTable.removeRowSelectionInterval(0, varTable.getRowCount()-1);
    }

    // -------------------------------------------------
    // SELECTION CRITERIA
    // -------------------------------------------------
    private void onMenuEditInvertSelection() {        
        // Remembers the selected rows, selects everything, then deselects each remembered row; for
        // example rows 1 and 3 of 5 selected become rows 0, 2 and 4.
        int[] selectedIndexs = varTable.getSelectedRows();

        varTable.selectAll();
        for(int i=0; i < varTable.getRowCount(); i++){
            for(int selectedIndex : selectedIndexs){
                if(selectedIndex == i){
                    varTable.removeRowSelectionInterval(i, i);
                    break;
                }
            }
        }
    }    
    
    // --------------------------------
    // -          VIEW                -
    // --------------------------------
    /*
     * Set the base
     */
    private void setCurrentBase(int base) {
       // The base is stored per variable, so rows of one table can show different formats.
       Vector<AbstractVar> sel = varTable.getSelectedVariables(true);
        
       for (int i=0; i < sel.size(); i++){
           sel.elementAt(i).setCurrentBase(base);
       }
    }
    
    private void setViewProgressBar() {
        Vector<AbstractVar> sel = varTable.getSelectedVariables(true);
        
        for (int i=0; i < sel.size(); i++){
            if (sel.elementAt(i) instanceof IOVar) {
                IOVar ioVar = (IOVar)sel.elementAt(i);
                boolean flag = ioVar.isProgressBarRequired();
                ioVar.setProgressBarRequired(!flag);
            }
        }
    }

    /*
     * Verify if the format was required 
     */
    public void setCheckFormat() {
        // Collects which of the bases 2, 8, 10 and 16 occur in the selection and checks one item
        // per base found; other base values check nothing, and an empty selection clears all four.
        Vector<AbstractVar> sel = varTable.getSelectedVariables(true);
        boolean bBin = false;
        boolean bOct = false;
        boolean bDec = false;
        boolean bHex = false;        
        for (int i=0; i < sel.size(); i++){
            
            switch (sel.elementAt(i).getCurrentBase()){
            case 2:
                bBin = true;
                break;
            case 8:
                bOct = true;
                break;
            case 10:
                bDec = true;
                break;
            case 16:
                bHex = true;
                break;
            }
        }
        
        // check the formats used by the selected values
        menuView.setCheck(STR_BIN, bBin);
        menuView.setCheck(STR_OCT, bOct);
        menuView.setCheck(STR_DEC, bDec);
        menuView.setCheck(STR_HEX, bHex);
    }

    /**
     * Set the Progress Bar voice
     */
    public void setCheckProgressBar() {
        // The item is checked only when the selection is non-empty and every selected row is an
        // IOVar with its bar on; the first row failing either test stops the scan. Example: two IO
        // rows, only one with a bar, leave it unchecked.
        menuView.addPopupMenuListener(new  PopupMenuListener(){
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                Vector<AbstractVar> sel = varTable.getSelectedVariables(true);
                boolean bProgressBar = true;
                if (sel.size() > 0 ) 
                {
                    for (int i = 0; i < sel.size(); i++) 
                    {
                        // Progress Bar available only for IOVar
                        if (!(sel.elementAt(i) instanceof IOVar)) 
                        {
                            bProgressBar = false;
                            break;
                        }
                        else
                        {
                            IOVar iovar = (IOVar) sel.elementAt(i);
                            if (!iovar.isProgressBarRequired()) 
                            {
                                bProgressBar = false;
                                break;
                            }
                        }
                    }
                }
                else bProgressBar = false;
                menuView.setCheck(ID_PROGRESS_BAR, bProgressBar);
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
            public void popupMenuCanceled(PopupMenuEvent e) {}
        });
    }
    
    /**
     * Add a var to the Table
     * @param av
     */
    public void addVariable(AbstractVar av)
    {
        // Marks the list as changed before adding; loadXML resets the flag after its passes, so
        // variables read from the file itself do not count as unsaved.
        changeRequested = true;
        varTable.addVar(av);
    }
    
    /**
     * Load new variables in the current page
     * @param vars
     * @param modifyView
     */
    public void addVariables(Vector<AbstractVar> vars, boolean modifyView)
    {
        // The flag is overwritten rather than only set, so passing false also clears an earlier
        // pending change; the program and system variable dialogs pass false, the IO port dialog
        // passes true.
        changeRequested = modifyView;
        varTable.addVariables(vars);
    }
    
    /**
     * Import all variables, stored in a program with a given name, in the current view.
     * @param programName, program name
     */
    public void addProgramVariables(String programName)
    {
        // Delegates to the table with the program name and a one-element int array holding 0.
        varTable.setProgramName(programName, new int []{0});
    }
    
    /**
     * Import all inputs and outputs from a group
     * @param dgi, device group
     * @param newFile, if true, remove all the variables already added
     */
    public void loadDevice(DeviceGroupItem dgi, boolean newFile)
    {
        // Opens a list on IO_STS.IS_DEV for the group's index and reads it with getNext(null, 10,
        // mp) until a read carries a status or has a type other than 259. Each element of type 16
        // gives a port code and index from which IOVar.classFactory builds the row.
        Controller co = MainCEDPHandler.getSystemConnection();
        MessageParameters mp = new  MessageParameters();

        // get all devices
        if (co != null)
        {
            // Without a system connection the call does nothing, not even clearing the table.
            List list = co.createSystemFieldValue("IO_STS.IS_DEV", dgi.getIdx());
            EDPValue val = list.open(mp);
            if (val.getStatus() == null)
            {
                // delete all
                if (newFile)
                {
                    // The table is cleared only after the list opened without a status, so a
                    // failed open keeps the current variables.
                    onDeleteAll();
                }
                
                // create the IO variables
                try
                {
                    val = list.getNext(null, 10, mp);
                    while(val.getStatus() == null && val.m_Type == 259)
                    {
                        EDPlist elist = val.getList();
                        for(int i=0; i< elist.value.length; i++)
                        {
                            if (elist.value[i].m_Type == 16)
                            {
                                EDPiosts iosts = elist.value[i].getIosts();

                                int portType = iosts.sl_PortCode;
                                int portIndex = iosts.sl_PortIndex;
                                IOVar iovar = IOVar.classFactory(portType, portIndex);
                                
                                // Ports go straight to the table rather than through addVariable,
                                // so a device load leaves changeRequested unchanged.
                                varTable.addVar(iovar);
                            }
                        }
                        val = list.getNext(null, 10, mp);
                    }
                }
                catch (Exception e)
                {
                    getLogger().severe("[DeviceView.openFrameIO] Exception: " + e.getMessage());
                }
                // The list is closed after a normal end or after the exception handled above, but
                // not when the open itself returned a status.
                list.close(mp);
            }
            else
            {
                getLogger().severe("DeviceView: error obtaining IO List (" + val.getStatus() + ")");
            }
        }
    }
    
    /**
     * Load a new XML file
     * @param file
     * @param newFile
     */
    public void loadXML(AbstractTPFile file, boolean newFile)
    {
        // Reads the file in three passes over var, sysvar and io elements, in that order; without
        // a system connection the file is not read at all.
        Controller co = MainCEDPHandler.getSystemConnection();
        
        if (co != null)
        {
            try
            {
                // In new-file mode the table is cleared and the file is remembered before parsing,
                // so a later Save writes back to the same file.
                if (newFile)
                {
                    // delete all variable
                    onDeleteAll();
                    // remember the file for the next save
                    alreadyFileName=file.getName();
                    
                    alreadyFilePath=file.getPath();
                }
                
                TPXMLFile parser = new  TPXMLFile(file);
                AbstractVar newVar = null;
                NodeList abVar = null;

                // Load PDL2 variables
                abVar = TPXMLFile.getNodeList(parser.getRootElement(), "var");
                for(int i=0; abVar != null && i < abVar.getLength(); i++)
                {
                    // A var element that cannot be parsed aborts the whole load with ERR_XML;
                    // variables added before it stay in the table and the later passes are
                    // skipped.
                    newVar = ProgramVar.createFromXml(abVar.item(i));
                    if (newVar == null)
                    {
                        showMessage(get("ERR_XML"), 4);
                        return;
                    }
                    
                    // A variable that needs input opens PageAddPDL2Var and ends this pass; the
                    // remembered file is dropped in new-file mode so a later Save asks for a name.
                    // Rows from the dialog are added when it closes with exit code 1.
                    if (!newVar.isInputRequired())
                    {
                        // Program variables go straight to the table while system variables and
                        // ports go through addVariable; changeRequested is reset at the end of the
                        // method either way.
                        varTable.addVar(newVar);
                    }
                    else
                    {
                        // input required: ask the user
                        if (newFile)
                        {
                            alreadyFileName="";
                            alreadyFilePath="";
                        }
                      
                        PageAddPDL2Var padv = new  PageAddPDL2Var((ProgramVar)newVar);
                        PageFrame pf = new  PageFrame(padv, padv.getTitle());
                        pf.addFrameListener(new  PageFrameListener(){
                            public void onFrameOpen(PageFrame frame) {}
                            public void onFrameClosed(PageFrame frame) {
                                if (padv.getExitCode() == 1)
                                {
                                    addVariables(padv.getVars(), false);
                                }
                            } 
                        });
                        MainPanel.pagePanel.open(pf, 2);
                        break;
                    }
                }
                
                // load System Variables
                abVar = TPXMLFile.getNodeList(parser.getRootElement(), "sysvar");
                for(int i=0; abVar != null && i < abVar.getLength(); i++)
                {
                    // A break ends only its own pass, so the later passes still run and one file
                    // can open up to three input dialogs, one per element group.
                    newVar = SystemVar.createFromXml(abVar.item(i));
                    if (newVar == null)
                    {
                        showMessage(get("ERR_XML"), 4);
                        return;
                    }
                    
                    if (!newVar.isInputRequired())
                    {
                        addVariable(newVar);
                    }
                    else
                    {
                        if (newFile)
                        {
                            alreadyFileName="";
                            alreadyFilePath="";
                            
                        }
                        final PageAddSystemVar pasv = new  PageAddSystemVar((SystemVar)newVar);
                        PageFrame pf = new  PageFrame(pasv, pasv.getTitle());
                        pf.addFrameListener(new  PageFrameListener(){
                            public void onFrameOpen(PageFrame frame) {}
                            public void onFrameClosed(PageFrame frame) {
                                if (pasv.getExitCode() == 1)
                                {
                                    addVariables(pasv.getVars(), false);
                                }
                            }
                        });
                        MainPanel.pagePanel.open(pf, 2);
                        break;
                    }
                }
                
                // load IO ports
                abVar = TPXMLFile.getNodeList(parser.getRootElement(), "io");
                for(int i=0; abVar != null && i < abVar.getLength(); i++)
                {
                    // Unparseable io elements are skipped silently, unlike var and sysvar
                    // elements, which abort the load.
                    newVar = IOVar.createFromXml(abVar.item(i));
                    if (newVar != null)
                    {
                        if (!newVar.isInputRequired())
                        {
                            addVariable(newVar);
                        }
                        else
                        {
                            if (newFile)
                            {
                                alreadyFileName="";
                                alreadyFilePath="";
                            }
                            final PageAddIOPort paip = new  PageAddIOPort((IOVar)newVar);
                            PageFrame pf = new  PageFrame(paip, paip.getTitle());
                            pf.addFrameListener(new  PageFrameListener(){
                                public void onFrameOpen(PageFrame frame) {}
                                public void onFrameClosed(PageFrame frame) {
                                    if (paip.getExitCode() == 1)
                                    {
                                        // Ports added through this dialog pass true, so they count
                                        // as unsaved changes.
                                        addVariables(paip.getVars(), true);
                                    }
                                } 
                            });
                            MainPanel.pagePanel.open(pf, 2);
                            break;
                        }
                    }
                }
                
                // Reached only when no pass aborted; everything just loaded is treated as matching
                // the file.
                changeRequested = false;
            }
            catch(Exception e)
            {
                // Any exception from parsing or loading is logged and reported with ERR_XML,
                // keeping whatever was added before it.
                getLogger().severe("[PageDisplay.loadXML] Exception: " + e.getMessage());
                showMessage(get("ERR_XML"), 4);
            }
        }
    }
    
    /**
     * Save the current table into an xml file
     * @param fileName
     * @param path 
     * @param confirmationRequest
     */
    private void saveXML(final String fileName, final String path,boolean confirmationRequest)
    {
        // Runs a two-step sequence on the user connection: FUDM with the target path first, then
        // SequenceItemSaveDisplay with the variable list, file name and path.
        TPTreeNode varList = varTable.getVarList();
        
        SequenceItemSaveDisplay sisdv = new  SequenceItemSaveDisplay(varList, fileName, path);
        // create the destination directory
        SequenceItemSysCall sisc = new  SequenceItemSysCall(
                "FUDM",
                path);
        SequenceItem[] siList = new  SequenceItem[] {sisc,sisdv};
        SequenceExecutionPage sqe = new  SequenceExecutionPage(
                MainCEDPHandler.getUserConnection(),
                siList);
        
        // ask before overwriting an existing file
        if (TPCEDPFile.exists(path + fileName) && confirmationRequest)
        {
            // Overwrite confirmation is set only when the file exists and the caller asked for it;
            // Save As asks, Save does not.
            sqe.confirmationMessage= get("EXISTING_QUESTION"); 
        }
        // execute
        PageFrame pageFrame = new  PageFrame(sqe, null); 
        pageFrame.addFrameListener(new  PageFrameListener(){
            public void onFrameOpen(PageFrame frame) {}
            public void onFrameClosed(PageFrame frame) {
                // Status 2 adopts the new name and path and clears changeRequested; status 4
                // leaves changes pending; any other status changes nothing.
                if (sqe.getStatus() == 4)
                {
                    changeRequested = true;
                }
                else if(sqe.getStatus() == 2)
                {
                    changeRequested = false;
                    alreadyFileName = fileName;
                    alreadyFilePath = path;
                }
            }
        });
        
        // The sequence frame opens relative to this page's own frame instead of with mode 2 like
        // the dialogs.
        MainPanel.pagePanel.open(pageFrame, getPageFrame());
    }
    
    /**
     * Return the number of ios variables in the vector
     * @return
     */
    private int getNumIoRows(Vector<AbstractVar> vars)
    {
        // Counts IO ports and fields whose parent is an IO port; the IO actions size their command
        // arrays with it, and a null vector counts 0.
        int numElements = 0;
        if (vars != null)
        {
            for(AbstractVar o : vars)
            {
                if (o instanceof IOVar || 
                    (o instanceof VarFieldNode && ((VarFieldNode)o).getParent() instanceof IOVar))
                {
                    numElements++;
                }
            }
        }
        
        return numElements;
    }
    
    /*
     *  (non-Javadoc)
     * @see com.fenretro.lib.components.tables.TPTableListener#selectionChanged(com.fenretro.lib.components.tables.TPTable, int, int)
     */
    public void selectionChanged(TPTable source, int newRow, int newCol) {}

    /*
     *  (non-Javadoc)
     * @see com.fenretro.lib.components.tables.TPTableListener#itemClicked(com.fenretro.lib.components.tables.TPTable, int, int, int)
     */
    public void itemClicked(TPTable source, int row, int col, int type) {
        // Clicking the empty-table message starts Add, so an empty page leads straight to the file
        // chooser.
        if (source instanceof VarTable && ((VarTable)source).isEmptyView()) {
            onAdd();
        }
    }
    
    /**
     * Compact the table changing the width and the height of the columns.
     */
    private void onCompact() {       
        // Toggles between view modes 1 and 3. Compact mode is allowed only when every top-level
        // entry is an IOVar; entries are collapsed while scanning, so a refusal partway leaves the
        // earlier ones collapsed.
        if(varTable.getViewMode() == 1)
        {
            /* check all elements is IOVar */
            TPTreeNode varList = varTable.getVarList();
            
            Iterator<TPTreeNode> it = varList.iterator();
            while(it.hasNext())
            {
                TPTreeNode var = it.next();
                if(!(var instanceof IOVar)){
                    showMessage(get("PORTS_ONLY"), 1);
                    return;
                }
                else{
                    if(var.isExpanded()){
                        var.setExpanded(false);                
                    }           
                }
            }
            
            // Entering compact mode disables every softkey except the compact toggle and shrinks
            // the font by 2; leaving it re-enables them, grows the font by 2 and reruns setMenu
            // through changeMenuData.
            changeMenuData(3);
            varTable.setFont(-2.0F);
            
            varTable.setViewMode(3);
    
        }
        else if(varTable.getViewMode() == 3)
        {
            changeMenuData(1);
            varTable.setViewMode(1);                        
            varTable.setFont(2.0F);
        }
        // The table is refreshed even when the view mode was neither 1 nor 3 or the switch was
        // refused.
        varTable.refreshData(true);
    }
    
    /**
     * Enable or disable all the buttons except for POS_COMPACT 
     */
    public void changeMenuData(int viewMode){
        // Visits indices 0 to 7: mode 1 enables all but POS_COMPACT and then lets setMenu disable
        // Assign and Force as the selection requires, mode 3 disables all but POS_COMPACT, and any
        // other mode changes nothing.
        if(viewMode == 1){
            for(int i = 0; i < 8; ++i){
                switch(i){
                    case POS_COMPACT:
                        break;
                    default:
                        defaultMenuData.setEnabled(i, true);
                }
            }
            setMenu();
        }
        else if(viewMode == 3){
            for(int i = 0; i < 8; ++i){
                switch(i){
                    case POS_COMPACT:
                        break;
                    default:
                        defaultMenuData.setEnabled(i, false);
                }
            }
        }
    }
    
    /**
     * Open PagePosShift to perform PosShift
     */
    private void onMenuPosShift() {
        // Passes the current selection to PagePosShift; the Edit popup enables this item only for
        // positional program variables that report canPosShift.
        PagePosShift pagePosShift = new PagePosShift(varTable.getSelectedVariables(true));
        PageFrame pageFrame = new PageFrame(pagePosShift, "PosShift");
        MainPanel.pagePanel.open(pageFrame, getPageFrame());
    }
    
    /**
     * Open PageInsertNewVar to add a new variable to  PROGRAM DECLARATION section
     */
    private void onMenuAddNew() {
        
       // Index 1 of the returned statement names a type to import unless it is --, and index 0 is
       // the declaration line. Nothing changes when programData is null or the exit code is not
       // 104; otherwise the table list is refreshed afterwards.
       final PageInsertNewVar pinv = new PageInsertNewVar();
       PageFrame pf = new PageFrame(pinv, null);
       pf.addFrameListener(new PageFrameListener(){
            public void onFrameOpen(PageFrame frame) {}
            public void onFrameClosed(PageFrame frame) {
                
                if (pinv.getExitCode() == 104 && programData != null) {
                        
                    // if a type is given, import it
                    String[] param = pinv.getStatement();
                    if (!param[1].equalsIgnoreCase("--"))
                         programData.importType(param[1]);
                        
                    // insert the declaration line
                    programData.insertLineInDeclarationSection(param[0]);
                    // set the new data in the table content
                    varTable.refreshList();
                }           
            }   
       });
       MainPanel.pagePanel.open(pf, 2);
    }
        
    
    /**
     * Set addNewButton active.
     * @param addNewButton, activate (true) or deactivate(false) the button
     * @param programData, is the ProgramData object to be modified by inserting the new line
     */
    public void setAddNewButton(boolean addNewButton, ProgramData programData) {
        // The flag and the ProgramData target are stored together because onMenuAddNew needs both;
        // the flag takes effect the next time the Edit popup opens.
        this.addNewButton = addNewButton;
        this.programData = programData;
        setMenu();
    }
    
    /**
     * Set posShiftButton active
     * @param posShiftButton, activate(true) or deactivate(false) the button
     */
    public void setPosShiftButton(boolean posShiftButton) {
        // Stored for the next opening of the Edit popup, where it gates the Pos Shift item.
        this.posShiftButton = posShiftButton;
        setMenu();
    }
    

    /**
     * Directory the file chooser starts in when openItem is called.
     */
    public String getWorkingPath() {
		return workingPath;
	}
    
    public void setWorkingPath(String workingPath) {
		this.workingPath = workingPath;
	}
    
    /**
     * Builds a VarNameSorter with 1 when the shared toggle is 0 and with 0 otherwise, flips the
     * toggle and repaints the table; the owner and comment handlers follow the same pattern.
     */
    private void onSortByName() {
        if(sorter==0){
            setSorter(new VarNameSorter(1));
            sorter=1;
        }else{
            setSorter(new VarNameSorter(0));
            sorter=0;
        }
        varTable.repaint();
    }
    
    private void onSortByOwner() {
        if(sorter==0){
            setSorter(new OwnerSorter(1));
            sorter=1;
        }else{
            setSorter(new OwnerSorter(0));
            sorter=0;
        }
        varTable.repaint();
    }
    
    private void onSortByComment() {
        if(sorter==0){
            setSorter(new CommentSorter(1));
            sorter=1;
        }else{
            setSorter(new CommentSorter(0));
            sorter=0;
        }
        varTable.repaint();
    }

    //HEADER CALLBACKS
    public int onHeaderTableClicked(int index) {
        // Column 0 sorts by owner, 1 by name and 3 by comment; the returned value is the toggle
        // after the click, or -1 for any other column, which leaves the sort unchanged.
        int sorterType = -1; 
        switch(index)
        {
        case 0: // owner column
            onSortByOwner();
            sorterType = sorter;
            break;
        case 1: // name column
            onSortByName();
            sorterType = sorter;
            break;
        case 3: // comment column
            onSortByComment();
            sorterType = sorter;
            break;
        default:
            break;
        }
        return sorterType;
    }
    
    /**
     * Set a Sorter to sort the elements
     * @param sorter
     */
    public void setSorter(AbstractSorter sorter) {
		((TPTreeModel)varTable.getModel()).setSorter(sorter);
		
		// The sorter is installed on the table's tree model first; sortType then records its
		// class, and a sorter of any other class leaves sortType as it was.
		if(sorter instanceof VarNameSorter)
		{
			sortType = SORT_BY_NAME;
		}
		else if(sorter instanceof OwnerSorter)
		{
			sortType = SORT_BY_OWNER;
		}
		else if(sorter instanceof CommentSorter)
		{
			sortType = SORT_BY_COMMENT;
		}
	}
    
    /**
     * @return the sortType
     */
    public int getSortType() {
        // One of SORT_BY_NAME, SORT_BY_OWNER or SORT_BY_COMMENT, starting at SORT_BY_NAME.
        return sortType;
    }

    /*
     *  (non-Javadoc)
     * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {                
        
        // Runs just before any of the four popups registered with this page opens; the selection
        // is read once, and the event source picks which items to update.
        Vector<AbstractVar> vars = varTable.getSelectedVariables(false);
        
        if(e.getSource().equals(menuAssign)){
            
            // -------------------------------------------------
            // ASSIGN - MODIFY VALUE BUTTON
            // -------------------------------------------------
            boolean enable = false;
            // Modify Value needs exactly one row: a program or system variable of type 1, 2, 3, 4
            // or 5, an IO port, or a field of an IO port.
            if (vars.size() == 1)
            {
                AbstractVar abv = vars.elementAt(0);
                if (abv instanceof SystemVar || abv instanceof ProgramVar)
                {
                    int varType = abv.getEdpValue().m_Type;
                    if (varType == 4 ||
                        varType == 1 ||
                        varType == 2 ||
                        varType == 3 ||
                        varType == 5)
                    {
                        enable = true;
                    }
                }
                else if ((abv instanceof VarFieldNode && ((VarFieldNode)abv).getParent() instanceof IOVar) ||
                          abv instanceof IOVar)
                {
                    // ioport field
                    enable = true;
                }
            }
            // Variable allowed only for simple data type like Int, Real, ...
            menuAssign.setEnabled(ID_MOD_VALUE, enable);
            
            // -------------------------------------------------
            // ASSIGN - PULSE
            // -------------------------------------------------
            if (vars.size() == 1 && allBitOrDoutIOPorts(vars))
            {
                menuAssign.setEnabled(ID_PULSE, true);
            }
            else
                menuAssign.setEnabled(ID_PULSE, false);
            
            // -------------------------------------------------
            // ASSIGN - ON/OFF
            // -------------------------------------------------
            boolean allIODigitalVars = allIODigitalVars(vars);
            // On and Off need either all digital IO ports or all boolean variables, so a mix of
            // the two disables them; Invert needs all digital IO ports. With nothing selected both
            // helpers return true, but setMenu has already disabled the Assign softkey then.
            boolean allBoolean = allBoolean(vars);
            if (allIODigitalVars || allBoolean)
                enable = true;
            else
                enable = false;
            
            menuAssign.setEnabled(ID_OFF,  enable);
            menuAssign.setEnabled(ID_ON,   enable);
        
            // -------------------------------------------------
            // - INVERT
            // -------------------------------------------------
            menuAssign.setEnabled(ID_BIT_INVERT,   allIODigitalVars);
        
            
            // -------------------------------------------------
            // ASSIGN - CURRENT POSITION
            // -------------------------------------------------
            if (vars.size() > 0 && allPositional(vars))
            {
                // Current Position needs at least one row, and every selected row must be a
                // positional program or system variable.
                menuAssign.setEnabled(ID_MOD_CURRENT_POS, true);
            }
            else
                menuAssign.setEnabled(ID_MOD_CURRENT_POS, false);
        }else if(e.getSource().equals(menuEdit)){        
            
            // -------------------------------------------------
            //  POS SHIFT
            // -------------------------------------------------
            boolean enablePosShift = vars.size() > 0 && allPositional(vars) && posShiftButton;
            // Each selected row must also be a ProgramVar whose canPosShift is true; the first row
            // failing this disables the item.
            if (enablePosShift)
            {
                for(AbstractVar var : vars)
                {
                    if (!(var instanceof ProgramVar) || !((ProgramVar)var).canPosShift())
                    {
                        enablePosShift = false;
                        break;
                    }
                }
            }
            menuEdit.setEnabled(ID_POS_SHIFT,  enablePosShift);
            
            
            //-----------------------------------------------
            // NEW VAR BUTTON
            //-----------------------------------------------
            menuEdit.setEnabled(ID_NEW_VAR,  addNewButton);
        }else if(e.getSource().equals(menuView)){        
            // The progress bar item is disabled for an empty selection or when any selected row is
            // not an IOVar.
            if(vars.size() == 0 || !allIOVars(vars))
                menuView.setEnabled(ID_PROGRESS_BAR, false);
            else
                menuView.setEnabled(ID_PROGRESS_BAR, true);
        }else if(e.getSource().equals(menuForce)){
            // Force Value accepts exactly one row; other Force items stay as they are.
            if(vars.size() == 1){
                menuForce.setEnabled(ID_FORCE_VALUE, true);
            }
            else
                menuForce.setEnabled(ID_FORCE_VALUE, false);                    
        }
    }

    /*
     *  (non-Javadoc)
     * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent)
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

    /*
     *  (non-Javadoc)
     * @see javax.swing.event.PopupMenuListener#popupMenuCanceled(javax.swing.event.PopupMenuEvent)
     */
    public void popupMenuCanceled(PopupMenuEvent e) {}

}
