/*
 * Shows the programs held in controller memory in a sortable, filterable table and turns softkey
 * menu choices into commands on the selected rows. setSoftkey builds five popup menus whose item
 * ids reach onButtonEvent, which calls one handler per id. Most handlers collect the selected
 * names from model column 1 and pass them to commandOnFiles or execCommands, which run a confirmed
 * sequence and re-hold the selection when it ends with status 2. Loading from files is a chain of
 * dialogs driven by nLoadMode: a menu handler sets the mode and opens PageLoadFile with this page
 * as listener, and onFrameClosed reads the mode to pick the next dialog or command. The model
 * follows the page lifecycle: onShow opens it, onHide closes it and onClose disposes it.
 */
package com.fenretro.pages.prog;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJMenu;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.PopupHeaderListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.components.tables.progtable.ProgTable;
import com.fenretro.lib.components.tables.progtable.ProgTableModel;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.files.sorter.ArmSorter;
import com.fenretro.lib.files.sorter.AttributeSorter;
import com.fenretro.lib.files.sorter.DateSorter;
import com.fenretro.lib.files.sorter.MemorySorter;
import com.fenretro.lib.files.sorter.NameSorter;
import com.fenretro.lib.files.sorter.OwnerSorter;
import com.fenretro.lib.files.sorter.PathSorter;
import com.fenretro.lib.files.sorter.SizeSorter;
import com.fenretro.lib.files.sorter.StepSorter;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPPath;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.pages.commondialog.PageLoadFile;
import com.fenretro.pages.commondialog.PageLoadProgram;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.display.PageDisplay;
import com.fenretro.pages.ide.utilities.ProgramCreationManager;
import com.fenretro.pages.ide.utilities.ProgramCreationManagerCallback;
import com.fenretro.pages.properties.PageProperties;
import com.fenretro.pages.texteditor.PageTextEditor;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

/**
 * The page is its own listener for softkey buttons, load-file dialog frames, table clicks and
 * header clicks. Each callback below is therefore reached through a registration in the
 * constructor, in setSoftkey or in showLoadPage.
 */
public class PageProg extends AbstractPage implements TPButtonListener, PageFrameListener, TPTableListener, PopupHeaderListener {

	private static final String NAME_BUNDLE = "PageProg";
	
	/**
	 * Rebuilt on every setSoftkey call. showMenu must exist before the filter and level handlers
	 * run, because they set check marks on it.
	 */
	private TPJPopupMenu memoryMenu;
	private TPJPopupMenu editMenu;
	private TPJPopupMenu programMenu;
	private TPJPopupMenu showMenu;
	private TPJPopupMenu detailsMenu;
	
	/**
	 * The SK_ ids and DEFAULT_EDIT name softkey slots. Those ids are not among the commands
	 * compared in onButtonEvent, so pressing them alone starts no action there.
	 */
	private static final String ID_MEMORY			= "SK_Memory";
	private static final String ID_ACT_MEMORY_NEW = "MemoryNew";
	private static final String ID_ACT_MEMORY_LOAD = "MemoryLoad";
	
	private static final String ID_MEMORY_LOADOPT = "MemoryLoadOpt";
	private static final String ID_ACT_MEMORY_LOADOPT_AS = "MemoryLoadAs";
	private static final String ID_ACT_MEMORY_LOADOPT_VAR = "MemoryLoadVar";
	
	private static final String ID_ACT_MEMORY_LOADOPT_VARAS = "MemoryLoadVarAs";
	private static final String ID_ACT_MEMORY_SAVE = "MemorySave";
	private static final String ID_ACT_MEMORY_SAVEVAR = "MemorySaveVar";
	
	
	private static final String ID_ACT_MEMORY_SAVECODE = "MemorySaveCode";
	
	private static final String ID_ACT_MEMORY_SAVEAS = "MemorySaveAs";
	
	private static final String ID_MEMORY_ERASE	= "MemoryErase";
	private static final String ID_ACT_MEMORY_ERASE_ALL = "MemoryEraseAll";
	private static final String ID_ACT_MEMORY_ERASE_PROGRAM = "MemoryEraseProgram";	
	private static final String ID_ACT_MEMORY_ERASE_VARIABLE = "MemoryEraseVariable";	

	private static final String ID_EDIT				= "DEFAULT_EDIT";
	private static final String ID_ACT_EDIT_SELALL = "SelectAll"; 
	private static final String ID_ACT_EDIT_DESEL = "Deselect"; 
	private static final String ID_ACT_EDIT_INVERT_SEL = "InvertSel"; 
	
	private static final String ID_PROGRAM			= "SK_Program";
	private static final String ID_ACT_PROGRAM_OPEN = "ProgOpen";
	private static final String ID_ACT_PROGRAM_ACTIVATE = "ProgActivate";
	private static final String ID_ACT_PROGRAM_DEACTIVATE = "ProgDeactivate";
	private static final String ID_ACT_PROGRAM_RESET = "ProgReset";
	private static final String ID_ACT_PROGRAM_PAUSE = "ProgPause";
	private static final String ID_ACT_PROGRAM_UNPAUSE = "ProgUnpause";
	
	private static final String ID_PROGRAM_STEP = "ProgStep";
	private static final String ID_ACT_PROGRAM_STEP_STATEMENT = "ProgStepStatement";
	private static final String ID_ACT_PROGRAM_STEP_DISABLED = "ProgStepDisabled";
	private static final String ID_ACT_PROGRAM_STEP_ROUTINE = "ProgStepRoutine";
	private static final String ID_ACT_PROGRAM_STEP_MOVE = "ProgStepMove";
	private static final String ID_ACT_PROGRAM_STEP_MOVEFLY = "ProgStepFly";
	private static final String ID_ACT_PROGRAM_STEP_CYCLE = "ProgStepCycle";
					
	private static final String ID_SHOW				= "SK_Show";
	/**
	 * The Filters key, the four filter action ids and the Level key are also passed to get() in
	 * refreshFooter to build the footer text.
	 */
	private static final String ID_SHOW_FILTERS		= "Filters";
	
	private static final String ID_ACT_SHOW_FILTERS_NOTPROT = "FilterNotProt";
	private static final String ID_ACT_SHOW_FILTERS_HOLDABLE = "FilterHoldable";
	private static final String ID_ACT_SHOW_FILTERS_ACTIVE = "FilterActive";
	private static final String ID_ACT_SHOW_FILTERS_NOT_SAVED = "FilterNotSaved";

	/**
	 * onMenuShowLevel builds ID_SHOW_LEVEL + i to reach "Level1" to "Level7". The level item ids
	 * must keep this prefix-plus-digit form or their check marks stop being updated.
	 */
	private static final String ID_SHOW_LEVEL		= "Level";
	private static final String ID_ACT_SHOW_LEVEL_1 = "Level1";
	private static final String ID_ACT_SHOW_LEVEL_2 = "Level2";
	private static final String ID_ACT_SHOW_LEVEL_3 = "Level3";
	private static final String ID_ACT_SHOW_LEVEL_4 = "Level4";
	private static final String ID_ACT_SHOW_LEVEL_5 = "Level5";
	private static final String ID_ACT_SHOW_LEVEL_6 = "Level6";
	private static final String ID_ACT_SHOW_LEVEL_7 = "Level7";

	private static final String ID_DETAILS			= "SK_Details";
	private static final String ID_ACT_DETAILS_VARIABLES= "Variables";
	private static final String ID_ACT_DETAILS_CALLCHAIN= "Callchain";
	private static final String ID_ACT_DETAILS_PROPERTIES= "Properties";
	
	/**
	 * States of the load-dialog chain stored in nLoadMode. LOADMODE_AS is followed by
	 * LOADMODE_AS_ASK_VAR for a second dialog. If a PageLoadFile closes while the mode is still
	 * LOADMODE_NORMAL, onFrameClosed takes its default branch and shows LoadModeError.
	 */
	private static final int LOADMODE_NORMAL 	= 0;
	private static final int LOADMODE_AS		= 1;
	private static final int LOADMODE_AS_ASK_VAR = 11;
	private static final int LOADMODE_VAR		= 2;
	private static final int LOADMODE_VAR_AS	= 3;
	
	/**
	 * Keeps its value after a chain ends. Each load-option handler sets it again before opening
	 * its dialog, and onFrameClosed reads it for every PageLoadFile that closes.
	 */
	private int							nLoadMode = LOADMODE_NORMAL;			
	/**
	 * Holds the single-name selection taken when Save As opened its name dialog. The MS/A command
	 * then targets the program selected at that moment, even if the table selection changes while
	 * the dialog is open.
	 */
	private Vector					memorySaveAsProgram = null;
	/**
	 * Code files chosen in the first step of Load As. They are kept until the VAR file is chosen
	 * in the second step, and cleared when Load As or Load VAR As starts.
	 */
	private Vector	selectedCODFile = new Vector();
	/**
	 * Files chosen in the Load VAR As dialog, read later by the name dialog's callback. Only
	 * element 0 is used.
	 */
	private Vector	selectedVARFile = new Vector();


	/**
	 * When true, programs are not opened in the IDE: onMenuProgOpen shows PROGRAM_NOT_OPENABLE and
	 * the creation callback skips showIde. In the code here it changes only through setCcrcMode.
	 */
	private boolean					ccrcMode;
    
	
	private JLabel pageHeader;
	private JLabel pageFooter;
	private JScrollPane scrollPane1;
	private ProgTable progList;
	/**
	 * Sort direction flag, 0 or 1, shared by every sortable column. Each header click installs the
	 * clicked column's sorter with the opposite of the current value and stores that value.
	 * Starting from 0, clicking Name gives 1; clicking Size next gives Size the value 0, not 1.
	 */
	private int sorter;
	
	
	/**
	 * Creates new form PageProg
	 */
	public PageProg()
	{
		// initComponents must run first, because it creates progList, which the listeners are
		// attached to.
		initComponents();
		progList.addTableListener(this);
		progList.addPopupHeaderListener(this);
	}
	
	
	/**
	 *  This method is called from within the constructor to
	 *  initialize the form.
	 */
	private void initComponents()
	{
		pageHeader = new JLabel();
		pageFooter = new JLabel();
		scrollPane1 = new JScrollPane();
		progList = new ProgTable();

		setLayout(new BorderLayout());

		pageHeader.setPreferredSize(new Dimension(95, 30));
		// Enlarges the header font by 3 points over the label's default; the footer below gets 2
		// points.
		pageHeader.setFont(pageHeader.getFont().deriveFont(pageHeader.getFont().getSize() + 3f));
		add(pageHeader, BorderLayout.NORTH);

		pageFooter.setBorder(new BevelBorder(BevelBorder.LOWERED));
		pageFooter.setPreferredSize(new Dimension(4, 26));
		pageFooter.setFont(pageFooter.getFont().deriveFont(pageFooter.getFont().getSize() + 2f));
		add(pageFooter, BorderLayout.SOUTH);

		progList.setBackground(Color.white);
		progList.setShowHorizontalLines(true);
		progList.setBorder(LineBorder.createBlackLineBorder());
		progList.setShowVerticalLines(true);
		progList.setFillsViewportHeight(false);
		// AUTO_RESIZE_OFF keeps column widths as set, so a wide table scrolls horizontally inside
		// scrollPane1 instead of squeezing its columns.
		progList.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		//Table needs to be in a scrollpane in order for the column header to be seen
		scrollPane1.setViewportView(progList);
	
		add(scrollPane1, BorderLayout.CENTER);

		// Runs last, once pageHeader, pageFooter and progList exist, because it writes text into
		// the labels and reads the model's filters for the footer.
		initComponentsI18n();
	}

@Override
public void initComponentsI18n()
{
	// Loads the bundle by its fully qualified name, unlike the short NAME_BUNDLE given to the
	// menus. Calling this again refreshes the header, the footer and the table structure, so
	// column headers can be rebuilt.
	ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageProg");
	pageHeader.setText(TPResourceBundle.get(bundle, "pageHeader"));
	refreshFooter();
	((ProgTableModel) progList.getModel()).fireTableStructureChanged();
}

	@Override
	public void onOpen()
	{
		// setSoftkey must come first, since the next calls set checks on showMenu.
		// onMenuShowFilterNotProt toggles its flag, so the not-protected filter ends up on only if
		// the model starts with it off. Level 7 checks all seven level items.
		setSoftkey();
		onMenuShowCompact();
		onMenuShowFilterNotProt();
		onMenuShowLevel(7);
	}


	@Override
	public void onClose()
	{
		((ProgTableModel) progList.getModel()).dispose();
		progList.removePopupHeaderListener(this);
	}

	@Override
	public void onShow() 
	{
		((ProgTableModel) progList.getModel()).open();
	}
	
	@Override
	public void onHide() 
	{
		((ProgTableModel) progList.getModel()).close();
	}
	
	
	
	/**
	 * Builds the footer from the model's current flags. Each active filter adds a space and its
	 * label, in the order holdable, not protected, active, not saved, which differs from the menu
	 * order. The level is always appended. With only the active filter on at level 7, the text is
	 * the Filters label, ": ", then " " + active label + " " + Level label + "=7".
	 */
	private void refreshFooter()
	{
		String currentFilter = "";
		ProgTableModel dm =  (ProgTableModel) progList.getModel();
		if (dm.getFilterHoldable())
			currentFilter += " " + get(ID_ACT_SHOW_FILTERS_HOLDABLE);

		if (dm.getFilterNotProtected())
			currentFilter += " " + get(ID_ACT_SHOW_FILTERS_NOTPROT);

		if (dm.getFilterActive())
			currentFilter += " " + get(ID_ACT_SHOW_FILTERS_ACTIVE);
		
		if (dm.getFilterNotSaved())
			currentFilter += " " + get(ID_ACT_SHOW_FILTERS_NOT_SAVED);
		
		currentFilter += " " + get(ID_SHOW_LEVEL) + "=" + dm.getFilterLevel();
		
		pageFooter.setText(get(ID_SHOW_FILTERS) + ": " + currentFilter);
	}

	public void onMenuShowCompact()
	{
		progList.showCompact();
	}

	
	public void onMenuShowExpanded()
	{
		progList.showExpanded();
	}

	
	
	/**
	 * Fills softkey slots 0, 1, 2, 5 and 6 with the five command ids and their popup menus; slots
	 * 3 and 4 are not set here. Every call builds new popup menus that replace the earlier ones.
	 */
	public void setSoftkey() 
	{
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_MEMORY, this);
		defaultMenuData.setCommand(1, ID_EDIT, this);
		defaultMenuData.setCommand(2, ID_PROGRAM, this);
		defaultMenuData.setCommand(5, ID_SHOW, this);
		defaultMenuData.setCommand(6, ID_DETAILS, this);
		
		
		//setup memory menu
		memoryMenu = new TPJPopupMenu(NAME_BUNDLE,this);
		
		memoryMenu.addItem(ID_ACT_MEMORY_NEW);
		memoryMenu.addItem(ID_ACT_MEMORY_LOAD);
		
		// Items in submenus such as this one carry their own action ids. onButtonEvent matches
		// those ids directly, so for example MemoryLoadAs is dispatched without regard to its
		// submenu.
		TPJMenu memoryLoadOpt = memoryMenu.addMenu(ID_MEMORY_LOADOPT);
		memoryLoadOpt.addItem(ID_ACT_MEMORY_LOADOPT_AS);
		memoryLoadOpt.addItem(ID_ACT_MEMORY_LOADOPT_VAR);
		memoryLoadOpt.addItem(ID_ACT_MEMORY_LOADOPT_VARAS);
		
		memoryMenu.addItem(ID_ACT_MEMORY_SAVE);
		
		memoryMenu.addItem(ID_ACT_MEMORY_SAVEVAR);
		memoryMenu.addItem(ID_ACT_MEMORY_SAVECODE);
		memoryMenu.addItem(ID_ACT_MEMORY_SAVEAS);
		
		TPJMenu memoryErase = memoryMenu.addMenu(ID_MEMORY_ERASE);
		memoryErase.addItem(ID_ACT_MEMORY_ERASE_ALL);
		memoryErase.addItem(ID_ACT_MEMORY_ERASE_PROGRAM);
		memoryErase.addItem(ID_ACT_MEMORY_ERASE_VARIABLE);
		
		defaultMenuData.setMenu(0, memoryMenu, false);
		
		//setup edit menu
		editMenu= new TPJPopupMenu(NAME_BUNDLE,this);
		
		editMenu.addItem(ID_ACT_EDIT_SELALL);
		editMenu.addItem(ID_ACT_EDIT_DESEL);
		editMenu.addItem(ID_ACT_EDIT_INVERT_SEL);
		
		defaultMenuData.setMenu(1, editMenu, false);
		
		
		//setup program menu
		programMenu = new TPJPopupMenu(NAME_BUNDLE,this);
		
		programMenu.addItem(ID_ACT_PROGRAM_OPEN);
		programMenu.addItem(ID_ACT_PROGRAM_ACTIVATE);
		programMenu.addItem(ID_ACT_PROGRAM_DEACTIVATE);
		programMenu.addItem(ID_ACT_PROGRAM_RESET);
		programMenu.addItem(ID_ACT_PROGRAM_PAUSE);
		programMenu.addItem(ID_ACT_PROGRAM_UNPAUSE);
		
		TPJMenu programStep = programMenu.addMenu(ID_PROGRAM_STEP); 
		
		programStep.addItem(ID_ACT_PROGRAM_STEP_STATEMENT);
		programStep.addItem(ID_ACT_PROGRAM_STEP_DISABLED);
		programStep.addItem(ID_ACT_PROGRAM_STEP_ROUTINE);
		programStep.addItem(ID_ACT_PROGRAM_STEP_MOVE);
		programStep.addItem(ID_ACT_PROGRAM_STEP_MOVEFLY);
		programStep.addItem(ID_ACT_PROGRAM_STEP_CYCLE);
		
		defaultMenuData.setMenu(2, programMenu, false);

		
		//setup show menu 
		showMenu = new TPJPopupMenu(NAME_BUNDLE,this);
		
		TPJMenu showFilters = showMenu.addMenu(ID_SHOW_FILTERS);
		
		showFilters.addItem(ID_ACT_SHOW_FILTERS_NOTPROT);
		showFilters.addItem(ID_ACT_SHOW_FILTERS_HOLDABLE);
		showFilters.addItem(ID_ACT_SHOW_FILTERS_ACTIVE);
		showFilters.addItem(ID_ACT_SHOW_FILTERS_NOT_SAVED);
		
		
		TPJMenu showLevel = showMenu.addMenu(ID_SHOW_LEVEL);
	
		showLevel.addItem(ID_ACT_SHOW_LEVEL_1);
		showLevel.addItem(ID_ACT_SHOW_LEVEL_2);
		showLevel.addItem(ID_ACT_SHOW_LEVEL_3);
		showLevel.addItem(ID_ACT_SHOW_LEVEL_4);
		showLevel.addItem(ID_ACT_SHOW_LEVEL_5);
		showLevel.addItem(ID_ACT_SHOW_LEVEL_6);
		showLevel.addItem(ID_ACT_SHOW_LEVEL_7);
		
		defaultMenuData.setMenu(5, showMenu, false);
	
		//setup details menu
		detailsMenu = new TPJPopupMenu(NAME_BUNDLE,this);
		detailsMenu.addItem(ID_ACT_DETAILS_VARIABLES);
		detailsMenu.addItem(ID_ACT_DETAILS_CALLCHAIN);
		detailsMenu.addItem(ID_ACT_DETAILS_PROPERTIES);
		

		defaultMenuData.setMenu(6, detailsMenu, false);
	
	
	}
	

	@Override
	public void onButtonEvent(TPButtonEvent e)
	{
		String command="";
		command = e.getActionCommand();

		getLogger().fine("softkey pressed: " + command);
		// Only event types 3 and 4 trigger an action; any other type is just logged. The command
		// is compared with each action id in turn, and an id matching none does nothing.
		if (e.getEventType() == 3 ||
			e.getEventType() == 4)
		{
			if (ID_ACT_MEMORY_NEW.equals(command))
			{
				onMenuMemoryCreate();
			}
			else if (ID_ACT_MEMORY_LOAD.equals(command))
			{
				onMenuMemoryload();
			}
			else if (ID_ACT_MEMORY_LOADOPT_AS.equals(command))
			{
				onMenuMemoryLoadoptAs();
			}
			else if (ID_ACT_MEMORY_LOADOPT_VAR.equals(command))
			{
				onMenuMemoryLoadoptVar();
			}
			else if (ID_ACT_MEMORY_LOADOPT_VARAS.equals(command))
			{
				onMenuMemoryLoadoptVarAs();
			}
			else if (ID_ACT_MEMORY_SAVE.equals(command))
			{
				onMenuMemorySave();
			}
			else if (ID_ACT_MEMORY_SAVEVAR.equals(command))
			{
				onMenuMemorySaveVar();
			}
			else if (ID_ACT_MEMORY_SAVECODE.equals(command))
			{
				onMenuMemorySaveCode();
			}
			else if (ID_ACT_MEMORY_SAVEAS.equals(command))
			{
				onMenuMemorySaveAs();
			}
			else if (ID_ACT_MEMORY_ERASE_ALL.equals(command))
			{
				onMenuMemoryEraseAll();
			}
			else if (ID_ACT_MEMORY_ERASE_PROGRAM.equals(command))
			{
				onMenuMemoryEraseProgram();
			}
			else if (ID_ACT_MEMORY_ERASE_VARIABLE.equals(command))
			{
				onMenuMemoryEraseVariable();
			}
			else if (ID_ACT_EDIT_SELALL.equals(command))
			{
				onMenuEditSelectAll();
			}
			else if (ID_ACT_EDIT_DESEL.equals(command))
			{
				onMenuEditDeselect();
			}
			else if (ID_ACT_EDIT_INVERT_SEL.equals(command))
			{
				onMenuEditInvertSelection();
			}
			else if (ID_ACT_PROGRAM_OPEN.equals(command))
			{
				onMenuProgOpen();
			}
			else if (ID_ACT_PROGRAM_ACTIVATE.equals(command))
			{
				onMenuProgActivate();
			}
			else if (ID_ACT_PROGRAM_DEACTIVATE.equals(command))
			{
				onMenuProgDeactivate();
			}
			else if (ID_ACT_PROGRAM_RESET.equals(command))
			{
				onMenuProgReset();
			}
			else if (ID_ACT_PROGRAM_PAUSE.equals(command))
			{
				onMenuProgPause();
			}
			else if (ID_ACT_PROGRAM_UNPAUSE.equals(command))
			{
				onMenuProgUnpause();
			}
			else if (ID_ACT_PROGRAM_STEP_STATEMENT.equals(command))
			{
				onMenuProgStepStatement();
			}
			else if (ID_ACT_PROGRAM_STEP_DISABLED.equals(command))
			{
				onMenuProgStepDisabled();
			}
			else if (ID_ACT_PROGRAM_STEP_ROUTINE.equals(command))
			{
				onMenuProgStepRoutine();
			}
			else if (ID_ACT_PROGRAM_STEP_MOVE.equals(command))
			{
				onMenuProgStepMove();
			}
			else if (ID_ACT_PROGRAM_STEP_MOVEFLY.equals(command))
			{
				onMenuProgStepMovefly();
			}
			else if (ID_ACT_PROGRAM_STEP_CYCLE.equals(command))
			{
				onMenuProgStepCycle();
			}
			
			else if (ID_ACT_SHOW_FILTERS_NOTPROT.equals(command))
			{
				onMenuShowFilterNotProt();
			}
			else if (ID_ACT_SHOW_FILTERS_HOLDABLE.equals(command))
			{
				onMenuShowFilterHoldable();
			}
			else if (ID_ACT_SHOW_FILTERS_ACTIVE.equals(command))
			{
				onMenuShowFilterActive();
			}
			else if (ID_ACT_SHOW_FILTERS_NOT_SAVED.equals(command))
			{
				onMenuShowFilterNotSaved();
			}
			else if (ID_ACT_SHOW_LEVEL_1.equals(command))
			{
				onMenuShowLevel(1);
			}
			else if (ID_ACT_SHOW_LEVEL_2.equals(command))
			{
				onMenuShowLevel(2);
			}
			else if (ID_ACT_SHOW_LEVEL_3.equals(command))
			{
				onMenuShowLevel(3);
			}
			else if (ID_ACT_SHOW_LEVEL_4.equals(command))
			{
				onMenuShowLevel(4);
			}
			else if (ID_ACT_SHOW_LEVEL_5.equals(command))
			{
				onMenuShowLevel(5);
			}
			else if (ID_ACT_SHOW_LEVEL_6.equals(command))
			{
				onMenuShowLevel(6);
			}
			else if (ID_ACT_SHOW_LEVEL_7.equals(command))
			{
				onMenuShowLevel(7);
			}
			else if (ID_ACT_DETAILS_VARIABLES.equals(command))
			{
				onMenuDetailVariables();
			}
			else if (ID_ACT_DETAILS_CALLCHAIN.equals(command))
			{
				onMenuDetailCallChain();
			}
			else if (ID_ACT_DETAILS_PROPERTIES.equals(command))
			{
				onMenuDetailProperties();
			}
		
		}
	}

	/**
	 * Opens the one selected row's file in the text editor. The path is read from model column 11,
	 * whereas the program name used elsewhere is in column 1. It is reached from the message that
	 * onMenuProgOpen shows, when that message closes with exit code 104.
	 */
	private void onMenuOpenTextEditor()
	{
		switch (progList.getSelectedRowCount())
		{
			case 0:
				showMessage( 
						get("NoSelection"), 
							3, 
							null);
				break;
				
			case 1:
				// Uses the user connection, while the load dialogs further down use the system
				// connection.
				Controller co = MainCEDPHandler.getUserConnection();
				String progName = (String) progList.getModel().getValueAt(progList.getSelectedRow(), 11);
				if (progName != null && !progName.isEmpty())
				{
					try{
						TPCEDPFile file = new TPCEDPFile(co, TPCEDPFile.getFileEntry(co, progName), progName); 
						PageTextEditor pte = new PageTextEditor(file);
						pte.setRememberLoad(true);
						PageFrame pf = new PageFrame(pte, pte.getTitle());
						MainPanel.pagePanel.open(pf, getPageFrame());
					}catch(Exception e)
					{
						// Any exception while building the file or editor is logged at severe
						// level only; the user sees no message.
						getLogger().severe("eccezione durante apertura file in textEditor");
					}
				}
				else
				{
					// An empty or null path in column 11 shows PATH_NOT_FOUND instead of opening
					// the editor.
					showMessage(get("PATH_NOT_FOUND"), 3);
				}
				break;
				
			default:
				showMessage( 
						get("MultipleSelectionNotPermitted"), 
							3, 
							null);
				break;
		}
	}
	
	/***
	 * context sensitive
	 */
	public void onMenuProgOpen()
	{
		// Opens the IDE for exactly one selected program. Several checks each end the case with
		// their own message: CCRC mode, program missing from the model, attribute bit 0x20 clear,
		// and arm mismatch.
		Vector v = getSelectedPrograms();
		
		switch (v.size()) {
		case 0:
			showMessage( 
				get("NoSelection"), 
					3, 
					null);
		break;
		case 1:
			// programs cannot be opened in CCRC mode
			if (isCcrcMode())
			{
				showMessage( 
						get("PROGRAM_NOT_OPENABLE"), 
							3, 
							null);
				
				break;
			}
			
			String progName = v.elementAt(0).toString();
			EDPmpe pd = ((ProgTableModel)progList.getModel()).getProg(progName);
			
			if( pd != null )
			{
				// With bit 0x20 clear, the message is shown with type 2 and a listener. If that
				// message closes with exit code 104, the row's file opens in the text editor
				// instead of the IDE.
				if( ( pd.m_attributes & 0x20 ) == 0 )
				{
					showMessage( 
							get("NO_IDE_OPEN_TXT"), 
								2, 
								new PageFrameListener()
						{

							@Override
							public void onFrameOpen(PageFrame frame){}

							@Override
							public void onFrameClosed(PageFrame frame)
							{
								PageMessage pm = (PageMessage) frame.getPageAt(0);
								if (pm.getExitCode() == 104)
									onMenuOpenTextEditor();

							}
						});
					
					break;
				}
				
				int nArm = pd.m_armNumber;
				
				// When bit 0x400 is set, the program's own arm is replaced by the default arm
				// before the comparison. For example, m_armNumber 2 with the bit set and default
				// arm 1 makes nArm 1, so the IDE opens only if the TP arm is 1.
				if((pd.m_attributes & 0x400) != 0)
				{
					nArm = MainPanel.getTPSystemState().getDftArm();
				}
				
				if(nArm != MainPanel.getTPSystemState().getTPArm())
				{
					
					showMessage( 
							get("WrongARM"), 
								3, 
								null);
					
					break;
				}
				
				// A null ipcbInfo opens the IDE on the program's name; otherwise showIde is called
				// with null.
				if( pd.m_ipcbInfo == null )
				{
					MainPanel.pagePanel.showIde( progName );
				}
				else
				{
					MainPanel.pagePanel.showIde( null );
				}
			}
			else{
				showMessage( 
						get("NoSelection"), 
							3, 
							null);
			}
		
			break;
		default:
			showMessage( 
					get("MultipleSelectionNotPermitted"), 
						3, 
						null);
			break;
		}
	
	}	/* On menu PRocOpen*/
	
	
	/**
	 * Returns the column-1 values of the selected rows in selection order, cast to String. An
	 * empty selection gives an empty Vector, which callers turn into the NoSelection message.
	 */
	private Vector getSelectedPrograms() {
		Vector v = new Vector();
		int[] selRow = progList.getSelectedRows();
		if (selRow.length == 0)
		{
			selRow = progList.getSelectedRows();
		} 
		// copy found elements
		for (int i = 0; i < selRow.length; i++) 
		{
			String progName = (String) progList.getModel().getValueAt(selRow[i], 1);
			v.addElement(progName);
		}
		return v;
	}

	
	public void onMenuMemoryCreate()
	{
		// The callback opens the IDE on the newly created name unless CCRC mode is on, and passes
		// a failure status to showMessage. Cancelling does nothing.
		ProgramCreationManager.progOpeningFactory(this, NAME_BUNDLE, new ProgramCreationManagerCallback()
		{
			@Override
			public void onCreationOk(String progName)
			{
				if(!isCcrcMode())
				{
					MainPanel.pagePanel.showIde(progName);
				}
			}

			@Override
			public void onCreationFailed(EDPstatus err)
			{
				showMessage(null, err);
			}

			@Override
			public void onCreationCanceled(){}
		});
			
		// Called as soon as progOpeningFactory returns.
		progList.tryHoldSelection();
	}

	
	public void onMenuMemorySave()
	{
		Vector sel = getSelectedPrograms();
		if (sel.size() > 0) {
			// Two sys-call items per program, MS then MS/C, each marked to skip automatically on
			// error. A selection [A, B] gives A:MS, A:MS/C, B:MS, B:MS/C in that order, hence the
			// size of sel.size() * 2.
			SequenceItem[] si = new SequenceItem[sel.size() * 2];
			for (int i = 0; i < sel.size(); i++) {
				String strProg = (String) sel.elementAt(i);
				SequenceItemSysCall sc = new SequenceItemSysCall("MS", strProg);
				sc.skipAutomaticallyOnError = true;
				si[i * 2] = sc;
				sc = new SequenceItemSysCall("MS/C", strProg);
				sc.skipAutomaticallyOnError = true;
				si[i * 2 + 1] = sc;
			}
			execCommands(
					si,
					get("AskSave"),
					new PageFrameListener() {
						public void onFrameOpen(PageFrame frame) { }

						public void onFrameClosed(PageFrame frame) {
							SequenceExecutionPage page = (SequenceExecutionPage) frame.getPageAt(0);
							// The selection is re-held only when the sequence page reports status
							// 2.
							if (page.getStatus() == 2)
								progList.tryHoldSelection();
						}
					});
		} else {
			showMessage(get("NoSelection"), 3);
		}

	}

	public void onMenuMemorySaveVar()
	{
		Vector sel = getSelectedPrograms();
		// Sends only the first of the two commands that onMenuMemorySave pairs, with its own
		// AskSaveVar confirmation.
		commandOnFiles("MS", sel, null, get("AskSaveVar"));
	}

	
	public void onMenuMemorySaveCode()
	{
		Vector sel = getSelectedPrograms();
		// Sends only the second of those two commands, MS/C, confirmed by AskSaveCode.
		commandOnFiles("MS/C", sel, null, get("AskSaveCode"));
	}

	
	public void onMenuMemorySaveAs()
	{
		// Needs exactly one selected program. The typed name becomes the option of an MS/A command
		// on the stored selection, and only when the input dialog closes with exit code 104.
		int nSelected = getSelectedPrograms().size();
		
		switch (nSelected)
		{
			case 0:
				showMessage(get("NoSelection"), 3);
				break;
			case 1:
				memorySaveAsProgram = getSelectedPrograms();
				final PageInputString is =  new PageInputString();
				is.setAutomaticEdit(true);
				is.setMessage(get("MemorySaveAsFileName"));
				showDialog(is, new PageFrameListener()
				{
					public void onFrameOpen(PageFrame frame)	{ }
					public void onFrameClosed(PageFrame frame) 
					{ 
						PageInputString ist = (PageInputString) frame.getPageAt(0);
						if (ist.getExitCode() == 104 )
						{
							String as = ist.getValue();
							getLogger().fine("selected program: "+(String) memorySaveAsProgram.elementAt(0)+", save as: "+ as);
							commandOnFiles("MS/A", memorySaveAsProgram, as, null);
						}
					}
				});
				break;
			default:
				showMessage(get("MultipleSelectionNotPermitted"), 3);
				break;
		}
	}					

	
	public void onMenuMemoryEraseAll()
	{
		Vector sel = getSelectedPrograms();
		// The erase commands pass no confirmation message to commandOnFiles, unlike the save
		// commands above.
		commandOnFiles("MEA", sel, null, null);
	}

	
	public void onMenuMemoryEraseProgram()
	{
		Vector sel = getSelectedPrograms();
		commandOnFiles("MEP", sel, null, null);
	}

	
	public void onMenuMemoryEraseVariable()
	{
		Vector sel = getSelectedPrograms();
		// MEV is the only erase command given an option string, "*".
		commandOnFiles("MEV", sel, "*", null);
	}

	
	private void onMenuEditSelectAll()
	{
		progList.selectAll();
	}

	
	private void onMenuEditDeselect() 
	{
		// an empty table has no row interval to remove
		if (progList.getRowCount() > 0)
			progList.removeRowSelectionInterval(0, progList.getRowCount() -1);
	}

	
	private void onMenuEditInvertSelection()
	{
		// Remembers the selected rows, selects all, then removes each remembered row, leaving the
		// complement. With 5 rows and rows 1 and 3 selected, the result is rows 0, 2 and 4.
		int[] selectedIndexs = progList.getSelectedRows();
		
		progList.selectAll();
		
		for (int i = 0 ; i < progList.getRowCount(); i++)
		{
			for (int curSelectedIndex : selectedIndexs) 
			{
				if ( curSelectedIndex == i)
				{
					progList.removeRowSelectionInterval(i, i);
					break;
				}
			}
		}
	}

	
	public void onMenuProgActivate()
	{
		Vector sel = getSelectedPrograms();
		commandOnFiles("PA", sel, null, null);
	}

	
	public void onMenuProgDeactivate()
	{
		Vector sel = getSelectedPrograms();
		commandOnFiles("PD", sel, null, null);
	}

	
	private void onMenuProgReset()
	{
		Vector sel = getSelectedPrograms();
		// Runs PD then PA for each program, so [A, B] gives A:PD, A:PA, B:PD, B:PA. No close
		// listener is passed: tryHoldSelection runs as soon as execCommands returns, not after the
		// sequence ends.
		SequenceItem[] si = new SequenceItem[sel.size() * 2];
		if (sel.size() > 0) {
			for (int i = 0; i < sel.size(); i++) {
				String strProg = (String) sel.elementAt(i);
				SequenceItemSysCall sc = new SequenceItemSysCall("PD", strProg);
				si[i * 2] = sc;
				sc = new SequenceItemSysCall("PA", strProg);
				si[i * 2 + 1] = sc;
			}

			execCommands(si, get("AskReset"));
			progList.tryHoldSelection();
		} else {
			showMessage(get("NoSelection"), 3);
		}
	}

	
	public void onMenuProgPause()
	{
		Vector sel = getSelectedPrograms();
		// Pause and unpause, like the step modes below, each map to one command sent to every
		// selected program through commandOnFiles, without a confirmation message.
		commandOnFiles("PSP", sel, null, null);
	}

	
	public void onMenuProgUnpause()
	{
		Vector sel = getSelectedPrograms();
		commandOnFiles("PSU", sel, null, null);
	}

	
	/**
	 * Each of the six step handlers differs only in its four-letter command: PTSS, PTSD, PTSM,
	 * PTSF, PTSC or PTSR.
	 */
	public void onMenuProgStepStatement()
	{
		Vector sel = getSelectedPrograms();
		commandOnFiles("PTSS", sel, null, null);
	}

	
	public void onMenuProgStepDisabled()
	{
		Vector sel = getSelectedPrograms();
		commandOnFiles("PTSD", sel, null, null);
	}

	
	public void onMenuProgStepMove()
	{
		Vector sel = getSelectedPrograms();
		commandOnFiles("PTSM", sel, null, null);
	}

	
	public void onMenuProgStepMovefly()
	{
		Vector sel = getSelectedPrograms();
		commandOnFiles("PTSF", sel, null, null);
	}

	
	public void onMenuProgStepCycle()
	{
		Vector sel = getSelectedPrograms();
		commandOnFiles("PTSC", sel, null, null);
	}

	
	public void onMenuProgStepRoutine()
	{
		Vector sel = getSelectedPrograms();
		commandOnFiles("PTSR", sel, null, null);
	}

	
	public void onMenuMemoryLoadoptAs()
	{
		// First step of the Load As chain. It clears earlier code-file choices, sets LOADMODE_AS
		// and opens a single-selection dialog for *.COD; onFrameClosed continues with the VAR
		// dialog.
		selectedCODFile.removeAllElements();
		nLoadMode = LOADMODE_AS;
		showLoadPage("*.COD", 0, false);
	}

	
	public void onMenuMemoryLoadoptVar()
	{
		// Allows several VAR files. selectedCODFile is left as is, because ML/V works on the
		// dialog's own selection.
		nLoadMode = LOADMODE_VAR;
		showLoadPage("*.VAR", 0, true);
	}

	
	public void onMenuMemoryLoadoptVarAs()
	{
		// Single selection. onFrameClosed stores the chosen VAR file and then asks for a variable
		// name.
		selectedCODFile.removeAllElements();
		nLoadMode = LOADMODE_VAR_AS;
		showLoadPage("*.VAR", 0, false);
	}

	
	public void onMenuDetailVariables()
	{
		Vector v = getSelectedPrograms();
		
		// The three detail handlers share this pattern: no selection or several selected programs
		// only show a message, and exactly one opens a child page framed under this page.
		switch (v.size()) {
		case 0:
			showMessage( 
				get("NoSelection"), 
					3);
		break;
		case 1:
			String progName = v.elementAt(0).toString();
			
			PageDisplay pd = new PageDisplay();
			pd.setPosShiftButton(true);
			pd.addProgramVariables(progName);
			
			PageFrame pageFrame = new PageFrame(pd, get("Variables"));
			MainPanel.pagePanel.open(pageFrame, getPageFrame());
		
			break;
		default:
			showMessage( 
					get("MultipleSelectionNotPermitted"), 
						3);
			break;
		}
	
	}
	
	
	public void onMenuDetailCallChain()
	{
		Vector v = getSelectedPrograms();
		
		switch (v.size()) {
		case 0:
			showMessage( 
				get("NoSelection"), 
					3);
		break;
		case 1:
			String progName = v.elementAt(0).toString();
			PageCallChain callChain = new PageCallChain(progName);
			callChain.setTopText(progName);
			
			PageFrame pageFrame = new PageFrame(callChain, get("Callchain"));
			MainPanel.pagePanel.open(pageFrame, getPageFrame());
			
			break;
		default:
			showMessage( 
					get("MultipleSelectionNotPermitted"), 
						3);
			break;
		}
	
	}
	
	
	public void onMenuDetailProperties()
	{
		Vector v = getSelectedPrograms();
		
		switch (v.size()) {
		case 0:
			showMessage( 
				get("NoSelection"), 
					3);
		break;
		case 1:
			String param = v.elementAt(0).toString();
			// Looks up the program entry in the table model by its column-1 name and hands it to
			// the properties page.
			EDPmpe mpe = ((ProgTableModel) progList.getModel()).getProg(param);
			
			PageProperties propPage = new PageProperties(mpe);
			
			PageFrame pageFrame = new PageFrame(propPage, get("Properties"));
			MainPanel.pagePanel.open(pageFrame, getPageFrame());
			
			break;
		default:
			showMessage( 
					get("MultipleSelectionNotPermitted"), 
						3);
			break;
		}
	
	}
	
	
	
	public void onMenuShowFilterNotProt()
	{
		ProgTableModel dm =  (ProgTableModel) progList.getModel();  
		if (dm != null)
		{
			// Each filter handler toggles its flag in the model, then sets the menu check from the
			// value the model reports afterwards. If the model is null, the footer is left alone
			// but the selection is still re-held.
			dm.setFilterNotProtected(!dm.getFilterNotProtected());
			showMenu.setCheck(ID_ACT_SHOW_FILTERS_NOTPROT, dm.getFilterNotProtected());
			refreshFooter();
		}
		progList.tryHoldSelection();
	}
	
	
	public void onMenuShowFilterHoldable()
	{
		ProgTableModel dm =  (ProgTableModel) progList.getModel();  
		if (dm != null)
		{
			dm.setFilterHoldable(!dm.getFilterHoldable());
			showMenu.setCheck(ID_ACT_SHOW_FILTERS_HOLDABLE, dm.getFilterHoldable());
			refreshFooter();
		}	
		progList.tryHoldSelection();
	}
	
	
	public void onMenuShowFilterActive()
	{
		ProgTableModel dm =  (ProgTableModel) progList.getModel();  
		if (dm != null)
		{
			dm.setFilterActive(!dm.getFilterActive());
			showMenu.setCheck(ID_ACT_SHOW_FILTERS_ACTIVE, dm.getFilterActive());
			refreshFooter();
		}
		progList.tryHoldSelection();
	}
	
	
	/**
	 * toggle show not saved filter or force display state if different from toggle
	 * 
	 * @param forceShow
	 */
	public void showFilterNotSaved(boolean forceShow)
	{
		ProgTableModel dm =  (ProgTableModel) progList.getModel();  
		if (dm != null) {
			// With forceShow true the filter is always turned on; with false it toggles. A filter
			// already on stays on with forceShow true and turns off with false.
			boolean show = !dm.getFilterNotSaved();
			if (forceShow)
				show = forceShow;
			
			dm.setFilterNotSaved(show);
			showMenu.setCheck(ID_ACT_SHOW_FILTERS_NOT_SAVED, dm.getFilterNotSaved());
			
			refreshFooter();
		}
		progList.tryHoldSelection();
	}
	
	
	public void onMenuShowFilterNotSaved()
	{
		showFilterNotSaved(false);
	}
	
	
	/**
	 * 
	 * @param level
	 */
	public void onMenuShowLevel(int level)
	{
		ProgTableModel dm =  (ProgTableModel) progList.getModel();
		if (dm != null)
		{
			dm.setFilterLevel(level);
			// Checks are set from the level the model reports after setting, and items 1 to that
			// level are checked. Level 3 checks Level1 to Level3 and clears Level4 to Level7.
			int currLevel = dm.getFilterLevel();
			for (int i = 1; i <= 7; i++)
				showMenu.setCheck(ID_SHOW_LEVEL + i, i <= currLevel);
			
			refreshFooter();
		}
		progList.tryHoldSelection();
	}

	
	/**
	 * 
	 * @param strCmd
	 * @param fileList
	 * @param strOpt
	 * @param confirmationMessage
	 */
	private boolean commandOnFiles(String strCmd, Vector fileList, String strOpt, String confirmationMessage) 
	{
    	// Returns true once the items are handed to execCommands, not when they succeed. A null or
    	// empty list shows NoSelection and returns false. The confirmation message may be null and
    	// is passed on as is; strOpt goes to every item created.
    	if (fileList != null && fileList.size() > 0) 
    	{
    		final SequenceItemFileCommand[] commands =
    	    	SequenceItemFileCommand.createSequenceItemArray(strCmd, fileList, strOpt); 
    		
    		execCommands(
    				commands, 
    				confirmationMessage,
    				new PageFrameListener() 
	    			{
	    				public void onFrameOpen(PageFrame frame) { }  
	    				public void onFrameClosed(PageFrame frame) 
	    				{ 
	    					SequenceExecutionPage page = (SequenceExecutionPage) frame.getPageAt(0);
	    					// Re-holds the selection only when the sequence page closes with
	    					// status 2.
	    					if (page.getStatus() == 2) 
	    					{
	    						progList.tryHoldSelection();
    	    				}
	    				}
	    			} );
    		 return true;
    	} 
    	else 
    	{
    		showMessage(get("NoSelection"), 3);
    		return false;
    	}
	}

	private void onMenuMemoryload()
	{
		// Multi-selection loading through PageLoadProgram. This path does not use nLoadMode or
		// this page's onFrameClosed; its own listener handles the close.
		final PageLoadProgram plp = new PageLoadProgram(TPPath.getDefaultUserPath(), MainCEDPHandler.getSystemConnection());
		plp.setProgTableMultipleSelection(true);
		showDialog(plp, plp.getTitle(), new PageFrameListener()
		{
			public void onFrameOpen(PageFrame frame) { }

			public void onFrameClosed(PageFrame frame)
			{
				// Runs only with at least one selected file and exit code 104. The operations the
				// dialog built are copied from the Vector into an array in order and run with no
				// confirmation message.
				if (plp.getSelectedFiles().size() > 0 && plp.getExitCode() == 104)
				{
					Vector<SequenceItem> operations = plp.getOperations();
					if (!operations.isEmpty())
					{
						SequenceItem[] siOperations = new SequenceItem[operations.size()];
						for (int i = 0; i < siOperations.length; i++)
						{
							siOperations[i] = operations.get(i);
						}
						execCommands(siOperations, null);
					}
				}
			}
		});
	}

	/**
	 * Every dialog opened here reports to this page's onFrameClosed, which switches on nLoadMode,
	 * so the caller must set the mode before calling. The titles are fixed strings chosen by mode.
	 */
	public void showLoadPage(String filter, int programFilter, boolean bMultiSel)
	{
		Controller co = MainCEDPHandler.getSystemConnection();
		PageLoadFile plf = new PageLoadFile(TPPath.getDefaultUserPath(), co);
		plf.setFileTableMultipleSelection(bMultiSel);
		plf.setFilter(filter);
		plf.setProgramFilter(programFilter);
		String title = "Load Program";
		switch (nLoadMode) {
			case LOADMODE_AS_ASK_VAR:
			case LOADMODE_AS:
				title = "Load AS";
				break;
			case LOADMODE_VAR:
				title = "Load VAR";
				break;
			case LOADMODE_VAR_AS:
				title = "Load VAR AS";
				break;
			default:
				title = "Load";
				break;
		}
		showDialog(plf, title, this);
	}

	
	@Override
	public void onFrameOpen(PageFrame frame){}

	@Override
	public void onFrameClosed(PageFrame frame)
	{
		// Only PageLoadFile frames are handled here; any other page closing through this listener
		// is ignored.
		AbstractPage page = frame.getPageAt(0);
		if (page instanceof PageLoadFile)
		{
			PageLoadFile pageLoad = (PageLoadFile) page;
			// An empty selection or exit code 105 ends the chain with no command, leaving
			// nLoadMode at its current value.
			if (pageLoad.getSelectedFiles().size() > 0 && pageLoad.getExitCode() != 105)
			{
				switch (nLoadMode)
				{
					case LOADMODE_AS:
					{
						// Keeps the code files and switches to LOADMODE_AS_ASK_VAR before
						// reopening the dialog for *.VAR, so the next close takes the branch
						// below.
						selectedCODFile = pageLoad.getSelectedFiles();
						nLoadMode = LOADMODE_AS_ASK_VAR;
						showLoadPage("*.VAR", 0, false);
						break;
					}
	
					case LOADMODE_AS_ASK_VAR:
					{
						if ((selectedCODFile != null)
								&& (pageLoad.getSelectedFiles() != null)
								&& (pageLoad.getSelectedFiles().size() > 0)
								&& (pageLoad.getSelectedFiles().elementAt(0) != null))
						{
							// Runs ML/A over every stored code file, with the first chosen VAR
							// file's full path as the option. Code files [X.COD] with VAR Y.VAR
							// give one ML/A item for X carrying Y's path.
							commandOnFiles("ML/A", selectedCODFile, pageLoad.getSelectedFiles().elementAt(0).getFullPathName(), null);
						}
						break;
					}
	
					case LOADMODE_VAR:
					{
						// Runs ML/V on each selected VAR file, with no option.
						commandOnFiles("ML/V", pageLoad.getSelectedFiles(), null, null);
						break;
					}
					
					case LOADMODE_VAR_AS:
					{
						selectedVARFile = pageLoad.getSelectedFiles();
						PageInputString is =  new PageInputString();
						is.setMessage(get("insertVarName"));
						// The name field starts as "prog_".
						is.setInitialValue("prog_");
						showDialog(is, new PageFrameListener()
						{
							public void onFrameOpen(PageFrame frame) { }
							public void onFrameClosed(PageFrame frame) 
							{ 
								PageInputString ist = (PageInputString) frame.getPageAt(0);
								if ((ist.getExitCode() == 104) && (selectedVARFile != null))
								{
									Vector cmd = new Vector();
									cmd.add(0,ist.getValue());
									// The typed name is the single list element and the first VAR
									// file's full path is the option, so ML/AV runs once per
									// confirmed dialog.
									commandOnFiles("ML/AV", cmd, ((TPCEDPFile)(selectedVARFile.elementAt(0))).getFullPathName(), null);
								}
							}
						});
						break;
					}
	
					default:
						String strMsg = get("LoadModeError");
						showMessage(strMsg, 4);
						break;
				}
			}
		}
	}
	
	
	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {}
	
	@Override
	public void itemClicked(TPTable source, int row, int col, int type) 
	{
		// Click type 1 on any row opens the selected program, just like the Open menu item.
		if(type == 1)
		{
			onMenuProgOpen();
		}
		
	}

	@Override
	public int onHeaderTableClicked(int index) {
	
		int sortType =-1;
		// Maps a header index to a sorter and returns the new direction flag. Any other index,
		// such as 0, 4, 5, 7 or 8, leaves the sort unchanged and returns -1.
		switch(index)
		{
			case 1:
				onViewSortByName();
				sortType = sorter;	
				break;
			case 2:
				onViewSortByAttribute();
				sortType = sorter;	
				break;
			case 3:
				onViewSortByMemory();
				sortType = sorter;	
				break;
			case 6:
				onViewSortByOwner();
				sortType = sorter;	
				break;
			case 9:
				onViewSortByArm();
				sortType = sorter;	
				break;
			case 10:
				onViewSortByStep();
				sortType = sorter;	
				break;
			case 11:
				onViewSortByCodPath();
				sortType = sorter;	
				break;
			case 12:
				onViewSortByCodDate();
				sortType = sorter;	
				break;
			case 13:
				onViewSortBySize();
				sortType = sorter;	
				break;
			case 14:
				onViewSortByVarPath();
				sortType = sorter;	
				break;
			case 15:
				onViewSortByVarDate();
				sortType = sorter;	
				break;
		
		}
		
		
		return sortType;
	}
		
		
	private void onViewSortByName()
	{
		// Every sort method follows the same toggle: with sorter at 0 it installs a sorter built
		// with 1, otherwise one built with 0, and stores the value it used.
		if( sorter == 0 )
		{
			progList.setSorter( new NameSorter( 1 ) );
			sorter = 1;
		}
		else
		{
			progList.setSorter( new NameSorter( 0 ) );
			sorter = 0;
		}
	}

	private void onViewSortByAttribute()
	{
		if( sorter == 0 )
		{
			progList.setSorter( new AttributeSorter( 1 ) );
			sorter = 1;
		}
		else
		{
			progList.setSorter( new AttributeSorter( 0 ) );
			sorter = 0;
		}
	}

	
	private void onViewSortByMemory()
	{
		if( sorter == 0 )
		{
			progList.setSorter( new MemorySorter( 1 ) );
			sorter = 1;
		}
		else
		{
			progList.setSorter( new MemorySorter( 0 ) );
			sorter = 0;
		}
	}

	
	private void onViewSortByOwner()
	{
		if( sorter == 0 )
		{
			progList.setSorter( new OwnerSorter( 1 ) );
			sorter = 1;
		}
		else
		{
			progList.setSorter( new OwnerSorter( 0 ) );
			sorter = 0;
		}
	}

	
	private void onViewSortByArm()
	{
		if( sorter == 0 )
		{
			progList.setSorter( new ArmSorter( 1 ) );
			sorter = 1;
		}
		else
		{
			progList.setSorter( new ArmSorter( 0 ) );
			sorter = 0;
		}
	}

	
	private void onViewSortByStep()
	{
		if( sorter == 0 )
		{
			progList.setSorter( new StepSorter( 1 ) );
			sorter = 1;
		}
		else
		{
			progList.setSorter( new StepSorter( 0 ) );
			sorter = 0;
		}
	}
	
	
	
	private void onViewSortByCodPath()
	{
		if( sorter == 0 )
		{
			PathSorter dateSorter = new PathSorter(1);
			// The code-path sorter and onViewSortByVarPath differ only in the argument to
			// setPathTypeSorter, 0 here and 1 there. The two date sorters split the same way
			// through setProgTypeSorter.
			dateSorter.setPathTypeSorter(0);
			progList.setSorter(dateSorter);
			sorter = 1;
		}
		else
		{			
			PathSorter pathSorter = new PathSorter(0);
			pathSorter.setPathTypeSorter(0);
			progList.setSorter(pathSorter);
			sorter = 0;
		}
	}

	
	private void onViewSortByCodDate()
	{
		if( sorter == 0 )
		{
			DateSorter dateSorter = new DateSorter(1);
			dateSorter.setProgTypeSorter(0);
			progList.setSorter(dateSorter);
			sorter = 1;
		}
		else
		{
			DateSorter dateSorter = new DateSorter(0);
			dateSorter.setProgTypeSorter(0);
			progList.setSorter(dateSorter);
			sorter = 0;
		}
	}

	
	private void onViewSortBySize()
	{
		if( sorter == 0 )
		{
			progList.setSorter( new SizeSorter( 1 ) );
			sorter = 1;
		}
		else
		{
			progList.setSorter( new SizeSorter( 0 ) );
			sorter = 0;
		}
	}

	private void onViewSortByVarPath()
	{
		if( sorter == 0 )
		{
			PathSorter dateSorter = new PathSorter(1);
			dateSorter.setPathTypeSorter(1);
			progList.setSorter(dateSorter);
			sorter = 1;
		}
		else
		{			
			PathSorter pathSorter = new PathSorter(0);
			pathSorter.setPathTypeSorter(1);
			progList.setSorter(pathSorter);
			sorter = 0;
		}
	}
	
	
	private void onViewSortByVarDate()
	{
		if( sorter == 0 )
		{
			DateSorter dateSorter = new DateSorter(1);
			dateSorter.setProgTypeSorter(1);
			progList.setSorter(dateSorter);
			sorter = 1;
		}
		else
		{
			DateSorter dateSorter = new DateSorter(0);
			dateSorter.setProgTypeSorter(1);
			progList.setSorter(dateSorter);
			sorter = 0;
		}
	}
	
	/**
	 * @return the ccrcMode
	 */
	public boolean isCcrcMode()
	{
		return ccrcMode;
	}

	/**
	 * @param ccrcMode the ccrcMode to set
	 */
	public void setCcrcMode(boolean ccrcMode)
	{
		this.ccrcMode = ccrcMode;
	}

}
