/*
 * Shows a program in an editor table and drives editing, execution control and REC operations
 * through one ProgramData instance. onOpen builds the soft-key menus and the ProgramData and
 * registers this page as its listener. onShow opens, reopens or refreshes the program. Each
 * esdChanged callback from ProgramData refreshes the status bar and table, re-applies item
 * enabling in checkKando, and picks a soft-key mode that swaps the installed MenuData. Soft-key
 * and popup selections arrive in onButtonEvent, which dispatches on the action-command string to
 * handlers that call ProgramData and show any returned status. Dialog flows open PageFrames and
 * continue in onFrameClosed callbacks, while save, bypass and clone run as sequences of system
 * calls in a SequenceExecutionPage.
 */
package com.fenretro.pages.ide;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.MenuData;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJMenu;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPdline;
import com.fenretro.lib.network.cedp.EDPesd;
import com.fenretro.lib.network.cedp.EDPesdialog;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.Grammar;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.RecSetupData;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageInputPDL2;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.commondialog.PageSelectionProgram;
import com.fenretro.pages.commondialog.PageSelectionValue;
import com.fenretro.pages.commondialog.PageSelectionVariable;
import com.fenretro.pages.display.PageDisplay;
import com.fenretro.pages.ide.activationprogram.PageActivationProgram;
import com.fenretro.pages.ide.nodal.PageEditNodalRecSetup;
import com.fenretro.pages.ide.nodal.PageListRecSetup;
import com.fenretro.pages.ide.recsetup.PageRecSetup;
import com.fenretro.pages.ide.recsetup.TPRecSetup;
import com.fenretro.pages.ide.utilities.StatusBar;
import com.fenretro.pages.ide.utilities.xml.XMLShortcut;
import com.fenretro.pages.login.PageLogin;
import com.fenretro.pages.prog.PageCallChain;
import com.fenretro.pages.service.execute.PageExecute;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

/**
 * Acts as the ProgramData listener (esdChanged, onPrompt, onProgramOpened/Closed), as the soft-key
 * and popup button listener, and as the listener of the editor table for clicks.
 */
public class PageIde extends AbstractPage implements ProgramDataListener, TPButtonListener, TPTableListener
{

	/*
	 ----------------------------------------------------------------------------------------
	 Constants
	 ----------------------------------------------------------------------------------------
	 */
	public static final int PROG_POS = 0;
	/**
	 * Slot indexes inside standardMenuData; setCommand, setMenu and setEnabled all address soft
	 * keys by these numbers.
	 */
	public static final int EDIT_POS = 1;
	public static final int LINE_POS = 2;
	public static final int INSERT_POS = 3;
	public static final int REC_POS = 4;
	public static final int MOD_POS = 5;
	public static final int DETAILS_POS = 6;
	/**
	 * Slot indexes inside markMenuData, so CUT_POS and COPY_POS can share values with standard
	 * slots without clashing.
	 */
	public static final int CUT_POS = 0;
	public static final int COPY_POS = 1;
	public static final int DESELECT_POS = 7;

	// Softkey modes
	public static final int SOFTKEYS_STANDARD = 1;
	public static final int SOFTKEYS_SELECT = 2;
	public static final int SOFTKEYS_NONE = 3;
	public static final int SOFTKEYS_ACTIVATION = 4;
	public static final int SOFTKEYS_LOGIN = 5;
	/**
	 * Starts at SOFTKEYS_NONE, so the setSoftkeyMode(SOFTKEYS_NONE) call in onOpen installs
	 * nothing; the first menu swap happens on the first esdChanged that picks another mode.
	 */
	public int softKeyMode = SOFTKEYS_NONE;

	// I18N boundle
	public static final String I18N_BOUNDLE = "PageIDE";

	// Main menu
	private static final String ID_SAVE = "DEFAULT_SAVE";
	/**
	 * Used both as an item of the Program popup and as the only command of activationMenuData;
	 * both routes reach onMenuActivateProgram, and get(ID_OPEN_PROG) also reads it as a bundle
	 * key.
	 */
	private static final String ID_OPEN_PROG = "DEFAULT_OPEN";
	private static final String ID_LOGIN = "DEFAULT_LOGIN";
	private static final String ID_PROG = "SK_PROGRAM";

	// Program menu
	private static final String ID_PROG_NEW = "NEW_PROGRAM";
	private static final String ID_PROG_LOADACTIVATE = "LOAD_ACTIVATE";

	/**
	 * The ID_* strings below are matched against the action command in onButtonEvent, so changing
	 * one means changing the matching branch as well.
	 */
	private static final String ID_PROG_SAVE = "Save";
	private static final String ID_PROG_SAVEALL = "SaveAll";
	private static final String ID_PROG_SAVEAS = "SaveAs";
	private static final String ID_PROG_CLONE = "CLONE";
	private static final String ID_PROG_RESET = "Reset";
	private static final String ID_PROG_ABORT = "Abort";
	private static final String ID_PROG_DEACTIVATE = "Deactivate";
	private static final String ID_PROG_VARIABLE_DELUNUSED = "DelUnused";
	private static final String ID_PROG_IMPORT = "Import";
	private static final String ID_PROG_IMPORT_ROUTINE = "Routine";
	private static final String ID_PROG_IMPORT_TYPE = "Type";
	private static final String ID_PROG_IMPORT_VARIABLE = "Variable";
	private static final String ID_PROG_IMPORT_PROGRAM = "Program";

	private static final String ID_PROG_STEP = "Step";
	private static final String ID_PROG_STEP_STATEMENT = "Statement";
	private static final String ID_PROG_STEP_DISABLE = "Disable";
	private static final String ID_PROG_STEP_ROUTINE = "STEP_ROUTINE";
	private static final String ID_PROG_STEP_MOVE = "Move";
	private static final String ID_PROG_STEP_FLY = "Fly";
	private static final String ID_PROG_STEP_CYCLE = "Cycle";

	private static final String ID_PROG_IMMEDIATEEXEC = "Immediate";

	// Edit menu
	private static final String ID_EDIT = "DEFAULT_EDIT";
	private static final String ID_EDIT_ACTIVATE_SELECT = "Select";
	private static final String ID_EDIT_ACTIVATE_PASTE = "DEFAULT_PASTE";
	private static final String ID_EDIT_DELETE = "Delete";
	private static final String ID_EDIT_UNDELETE = "Undelete";
	private static final String ID_EDIT_GOTO = "Goto";
	private static final String ID_EDIT_GOTO_BEGIN = "Begin";
	private static final String ID_EDIT_GOTO_END = "End";
	private static final String ID_EDIT_GOTO_LINE = "Line";

	// Line menu
	private static final String ID_LINE = "SK_LINE";
	private static final String ID_LINE_SETPROGRAMCOUNTER = "SetProgramCounter";
	private static final String ID_LINE_BREAKPOINT = "BreakInsertRemove";
	private static final String ID_LINE_BYPASS = "Bypass";
	private static final String ID_LINE_COMMENTUNCOMMENT = "CommentUncomment";

	// Insert menu
	private static final String ID_INSERT = "Insert";

	// Rec menu
	private static final String ID_REC = "Rec";
	private static final String ID_REC_RECSETUP = "RECSetup";

	// Mod menu
	private static final String ID_MOD = "Mod";

	// Details menu
	private static final String ID_DETAILS = "DEFAULT_DETAILS";
	private static final String ID_DETAILS_VIEWVARIABLES_LINE = "VIEWVARIABLES_LINE";
	private static final String ID_DETAILS_VIEWVARIABLES_PROG = "VIEWVARIABLES_PROG";
	private static final String ID_DETAILS_CALLCHAIN = "Callchain";

	// Mark mode menu
	private static final String ID_CUT = "DEFAULT_CUT";
	private static final String ID_COPY = "DEFAULT_COPY";
	private static final String ID_DESELECT = "Deselect";

	// Rec1...Rec7 menu
	private static final String ID_REC1 = "REC1";
	/**
	 * setRecSetupsMenu and rec rebuild these ids as "REC" + number, so they must stay "REC1" to
	 * "REC7" for the lookups to find the items.
	 */
	private static final String ID_REC2 = "REC2";
	private static final String ID_REC3 = "REC3";
	private static final String ID_REC4 = "REC4";
	private static final String ID_REC5 = "REC5";
	private static final String ID_REC6 = "REC6";
	private static final String ID_REC7 = "REC7";
	private static final String ID_LEARN_CURRENT_LINE = "LEARN";

	/**
	 * System-call names handed to SequenceItemSysCall: SAVE_COD saves the code and SAVE_VAR the
	 * variables, in onMenuProgSave and onMenuProgSaveAll.
	 */
	public static final String SAVE_COD = "MS/CD";
	public static final String SAVE_VAR = "MS/D";

	/*
	 ----------------------------------------------------------------------------------------
	 Private members
	 ----------------------------------------------------------------------------------------
	 */
	private ProgramData programData = null;
	/**
	 * Set through setProgName before the page is shown, read in onShow and cleared in onHide, so a
	 * later show without a new name only refreshes.
	 */
	private String progName = null;

	/**
	 * One MenuData per soft-key mode; setSoftkeyMode installs exactly one of them (or the
	 * inherited defaultMenuData).
	 */
	private MenuData standardMenuData = new MenuData();
	private MenuData markMenuData = new MenuData();
	private MenuData activationMenuData = new MenuData();
	private MenuData loginMenuData = new MenuData();

	private TPJPopupMenu menuProgram = null;
	private TPJPopupMenu menuEdit = null;
	private TPJPopupMenu menuLine = null;
	private TPJPopupMenu menuRec = null;
	private TPJPopupMenu menuDetails = null;
	/**
	 * Rebuilt by addToHistoryMenu and attached to the Insert soft key only once it holds at least
	 * one entry.
	 */
	private TPJPopupMenu menuHistory = null;

	public PageIde()
	{
		initComponents();

		// The table resolves its own texts from the same PageIDE bundle that I18N_BOUNDLE names
		// for the menus.
		editorTable.setBundleName("com/fenretro/properties/PageIDE");

	}

	/**
	 * Update I18N messages.
	 */
	public void initComponentsI18n()
	{
		// The superclass reload resets item texts, so the ellipsis on the Open item is appended
		// again afterwards.
		super.initComponentsI18n();

		// Edit dinamic items
		JMenuItem item = menuProgram.getItem(ID_OPEN_PROG);
		if (item != null)
		{
			item.setText(get(ID_OPEN_PROG) + "...");
		}

	}

	/**
	 * Gestore eventi da tastiera sulla tabella di editing. Variano in base a:
	 * <ul>
	 * <li>default: controlli sul keypad dello scrolling delle pagine
	 * <li>shift on: move down & mark continue
	 * </ul>
	 * 
	 * @param e
	 */
	private void editorTableKeyPressed(KeyEvent e)
	{
		// Keys are ignored until onOpen has created programData.
		if (programData != null)
		{
			boolean bShifted = (e.getModifiers() & KeyEvent.SHIFT_MASK) != 0;
			switch (e.getKeyCode())
			{
			case KeyEvent.VK_DOWN:
			// 225 and 261's 224 are KeyEvent.VK_KP_DOWN and VK_KP_UP, so the keypad arrows act
			// like the main arrows.
			case 225:
				programData.moveCursorDown();
				break;

			case KeyEvent.VK_UP:
			case 224:
				programData.moveCursorUp();
				break;

			case KeyEvent.VK_PAGE_UP:
				// Paging ends any running selection before moving, so Page Up and Page Down never
				// extend a marked block.
				if (programData.isMarking())
				{
					programData.mark(false);
				}
				programData.moveCursorPageUp();
				break;

			case KeyEvent.VK_PAGE_DOWN:
				if (programData.isMarking())
				{
					programData.mark(false);
				}
				programData.moveCursorPageDown();
				break;

			case 227: // Key right
			case KeyEvent.VK_RIGHT:
				// Left and right scroll the table sideways by 20 pixels instead of moving the
				// program cursor.
				incrementScrollbar(20);
				break;

			case 226: // Key left
			case KeyEvent.VK_LEFT:
				incrementScrollbar(-20);
				break;

			case KeyEvent.VK_ENTER:
				// Shift+Enter starts marking if needed and then moves down, so repeated presses
				// grow the selection one line at a time; plain Enter does nothing here.
				if (bShifted)
				{
					if (!programData.isMarking())
					{
						programData.mark(true);
					}
					programData.moveCursorDown();
				}
				break;

			case KeyEvent.VK_BACK_SPACE:
				// Backspace runs the same delete as the Edit menu, including its status message.
				onMenuEditDelete();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Modifica lo scrollbar orizontale di editorTable di un offset dato.
	 * 
	 * @param increment
	 */
	private void incrementScrollbar(int increment)
	{
		JScrollBar scrollBar = scrollPane1.getHorizontalScrollBar();
		// JScrollBar.setValue keeps the value inside the scroll bar's range, so scrolling past
		// either edge just stops there.
		scrollBar.setValue(scrollBar.getValue() + increment);
	}

	/**
	 * Opens the PDL line editor, optionally prefilled with text; addNew is passed unchanged to
	 * processXML when the editor closes.
	 */
	private void editLine(final boolean addNew, final String text)
	{
		final PageInputPDL2 pip = new PageInputPDL2(programData);
		if (text != null)
		{
			pip.setInitialValue(text);
		}
		pip.setMessage(get(ID_INSERT));
		pip.setAutomaticEdit(true);
		PageFrame frm = new PageFrame(pip, "PDL");

		frm.addFrameListener(new PageFrameListener()
		{
			public void onFrameOpen(PageFrame zframe)
			{
			}

			public void onFrameClosed(PageFrame zframe)
			{
				// Acts only when the editor closes with exit code 104 and a value; the shortcuts
				// used are added to the history before the line is processed.
				if (pip.getExitCode() == 104 && pip.getValue() != null)
				{
					final Vector<XMLShortcut> xmlShortcuts = pip.getXMLShortcuts();
					addToHistoryMenu(xmlShortcuts);
					EDPValue ret = programData.processXML(xmlShortcuts, pip.getValue(), addNew);
					// A returned value of type 272 carries a status, which is shown to the user.
					if (ret.m_Type == 272)
					{
						showMessage(ret.getStatus());
					}
				}
			}
		}

		);

		MainPanel.pagePanel.open(frm, 2);
	}

	/**
	 * Shortcut history, newest first and without duplicates (contains uses equals); it is never
	 * trimmed, but only the first 10 entries reach the menu.
	 */
	private Vector<XMLShortcut> historyItems = new Vector<XMLShortcut>();
	private StatusBar statusBar;
	private JLabel bottomLine;
	private JScrollPane scrollPane1;
	private EditorTable editorTable;

	private void addToHistoryMenu(Vector<XMLShortcut> xmlShortcuts)
	{
		// The menu is cleared and rebuilt from historyItems on every call, so it always mirrors
		// the current list.
		menuHistory.removeAll();
		for (int i = 0; xmlShortcuts != null && i < xmlShortcuts.size(); i++)
		{
			// Only new shortcuts are inserted at the front. With history [A, B] and new shortcuts
			// [C, A], C goes to index 0 giving [C, A, B], and A keeps its place.
			if (!historyItems.contains(xmlShortcuts.elementAt(i)))
			{
				historyItems.add(0, xmlShortcuts.elementAt(i));
			}
		}

		// at most 10 history entries
		for (int i = 0; i < historyItems.size() && i < 10; i++)
		{
			final XMLShortcut xs = historyItems.elementAt(i);
			TPJMenuItem item = menuHistory.addItem(xs.getShortcutWithoutParams(), false);
			// Each entry reopens the PDL editor preset with that shortcut; on exit code 104 the
			// line is processed with addNew true, and this path does not update the history.
			item.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent e)
				{
					final PageInputPDL2 pip = new PageInputPDL2(programData);
					pip.setXMLShortcut(xs);
					pip.setAutomaticEdit(true);
					PageFrame frm = new PageFrame(pip, "PDL");

					frm.addFrameListener(new PageFrameListener()
					{
						public void onFrameOpen(PageFrame zframe)
						{
						}

						public void onFrameClosed(PageFrame zframe)
						{
							if (pip.getExitCode() == 104 && pip.getValue() != null)
							{
								final Vector<XMLShortcut> xmls = pip.getXMLShortcuts();
								EDPValue ret = programData.processXML(xmls, pip.getValue(), true);
								if (ret.m_Type == 272)
								{
									showMessage(ret.getStatus());
								}
							}
						}
					}

					);

					MainPanel.pagePanel.open(frm, 2);
				}
			});

		}

		// The history menu is attached to the Insert soft key only after the first shortcut is
		// recorded.
		if (menuHistory.getSubElements().length > 0)
		{
			standardMenuData.setMenu(INSERT_POS, menuHistory, true);
		}
	}

	private void editorTableMouseClicked(MouseEvent e)
	{
		// The clicked table row is turned into a program line number, and the cursor jumps to that
		// line.
		programData.gotoLine(programData.getLineNumber(editorTable.rowAtPoint(e.getPoint())));
	}

	private void initComponents()
	{
		statusBar = new StatusBar(this);
		bottomLine = new JLabel();
		scrollPane1 = new JScrollPane();
		editorTable = new EditorTable();

		setLayout(new BorderLayout());
		// Layout is status bar on top, REC-setup bottom line at the bottom, and editor table in
		// the centre.
		add(statusBar, BorderLayout.NORTH);

		bottomLine.setFont(new Font("Monospaced", 0, 16));
		// A single space rather than empty text keeps the Swing label at its normal height;
		// refreshBottomLine uses the same blank.
		bottomLine.setText(" ");
		add(bottomLine, BorderLayout.SOUTH);

		// No vertical scroll bar is shown; vertical movement goes through the ProgramData cursor
		// calls in the key handler.
		scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		// With auto-resize off, columns keep their width and can exceed the viewport, which is
		// what the horizontal scrolling in incrementScrollbar needs.
		editorTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		editorTable.setIntercellSpacing(new Dimension(0, 0));
		editorTable.setFillsViewportHeight(true);
		editorTable.setRowHeight(21);
		editorTable.setFont(new Font("Dialog", 0, 14));
		editorTable.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				editorTableKeyPressed(e);
			}
		});
		editorTable.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				editorTableMouseClicked(e);
			}
		});
		scrollPane1.setViewportView(editorTable);

		add(scrollPane1, BorderLayout.CENTER);
	}


	/**
	 * Set by canLogout so it asks the frame to handle Esc only once while waiting; cleared on show
	 * and when an ES dialog closes.
	 */
	private boolean handleEscHandled = false;

	/**
	 * get IDE logger
	 * 
	 */
	public static Logger getIdeLogger()
	{
		return LogManager.getLogger(PageIde.class.getName());
	}

	/**
	 * Retrieves the update page's thread millisecond interval It is recomended to re-implement this method in order to
	 * customize the minimum interval for object updates
	 * 
	 * @return int update thread interval
	 */
	public int getThreadMillis()
	{
		// The page thread calls requestData every 500 ms.
		return 500;
	}

	/**
	 * Request CEDP data from a page handled thread
	 */
	public void requestData()
	{
		// Two separate try blocks, so an error in the bottom line does not stop the status bar
		// refresh.
		try
		{
			refreshBottomLine();
		}
		catch (Exception e)
		{
			getIdeLogger().severe("Error updating bottom line: " + e.getMessage());
		}

		try
		{
			statusBar.refresh();
		}
		catch (Exception e)
		{
			getIdeLogger().severe("Error refreshing IDE StatusBar: " + e.getMessage());
		}

	}

	public void setProgName(String progName)
	{
		this.progName = progName;
	}

	public void onOpen()
	{
		// Menus must exist before ProgramData can report changes, because esdChanged and
		// checkKando address menu items directly.
		createMenus();
		setSoftkeyMode(SOFTKEYS_NONE);
		programData = new ProgramData();
		programData.addProgramListener(this);
		getPageFrame().showButtonTitle(false);
	}

	public void onShow()
	{
		// A new show starts with the Esc guard cleared so canLogout can trigger Esc again.
		handleEscHandled = false;

		// The table listener is registered here and removed in onHide, so itemClicked fires only
		// while the page is visible.
		editorTable.addTableListener(this);

		// The program is opened when not attached and reopened when a different name was set, for
		// example progName "B" while "A" is the main program; otherwise it is refreshed.
		if (!programData.isAttached())
		{
			programData.open(progName, MainPanel.getTPSystemState().getTPArm());
		}
		else
		{
			// Aggiornato il program name...
			if (progName != null && !progName.equals(programData.getMainProgName()))
			{
				programData.open(progName, MainPanel.getTPSystemState().getTPArm());
			}
			else
			{
				programData.refresh();
			}
		}

	}

	public void onHide()
	{
		editorTable.removeTableListener(this);
		progName = null;
	}

	public void onClose()
	{
		programData.removeProgramListener(this);
	}

	public void esdChanged(EDPesd esd)
	{
		// Status bar and table are refreshed before the menu state, so checkKando and the mode
		// choice see the same ProgramData state.
		statusBar.esdChanged(programData);
		editorTable.updateProgramData(programData);

		// definisco il menu attivo ed i pulsanti attivi/invisibili
		checkKando();

		if (programData.isInError())
		{
			if (programData.getErrorData() instanceof EDPstatus)
			{
				EDPstatus status = (EDPstatus) programData.getErrorData();
				// These two error codes switch to the login soft keys and return at once, skipping
				// the marking and activation checks below.
				if (status.getErrorCode() == 32975404
						|| status.getErrorCode() == 32987300)
				{
					setSoftkeyMode(SOFTKEYS_LOGIN);
					return;
				}
			}

			if (programData.isMarking())
			{
				setSoftkeyMode(SOFTKEYS_SELECT);
			}
			else
			{
				// An error given as the string "noProgramMessage" offers only the Open command
				// through the activation menu.
				if (programData.getErrorData() instanceof String && programData.getErrorData().equals("noProgramMessage"))
				{
					setSoftkeyMode(SOFTKEYS_ACTIVATION);
				}
				else
				{
					setSoftkeyMode(SOFTKEYS_NONE);
				}
			}
		}
		else
		{
			// Without an error, marking chooses the mark menu (cut, copy, deselect) and otherwise
			// the full standard menu.
			if (programData.isMarking())
			{
				setSoftkeyMode(SOFTKEYS_SELECT);
			}
			else
			{
				setSoftkeyMode(SOFTKEYS_STANDARD);
			}
		}
	}

	/**
	 * Aggiorna bottomline
	 */
	private void refreshBottomLine()
	{
		// The program counts as active only when the ES is open and the view program name is not
		// empty.
		boolean isProgActive = programData.isESOpened() && !"".equals(programData.getViewProgName());
		// The REC-setup preview is shown only outside nodal move and in the state checked by
		// isStateProgrOrT1P; otherwise the line is blanked.
		if (!MainPanel.getTPSystemState().isNodalMove() && MainPanel.getTPSystemState().isStateProgrOrT1P() && isProgActive)
		{
			TPRecSetup recSetup = new TPRecSetup(MainPanel.getTPSystemState().getRECSetup());
			bottomLine.setText("REC setup = " + recSetup.getMovePreview());
		}
		else
		{
			bottomLine.setText(" ");
		}
	}

	/**
	 * Builds every menu once per open: the standard soft keys with their popups, plus the
	 * one-command activation and login sets and the mark-mode set.
	 */
	private void createMenus()
	{
		// Crea menu standard
		standardMenuData.setBundle(I18N_BOUNDLE);
		standardMenuData.setCommand(PROG_POS, ID_PROG, this);
		menuProgram = new TPJPopupMenu(I18N_BOUNDLE, this);
		menuProgram.addItem(ID_OPEN_PROG, false);
		menuProgram.getItem(ID_OPEN_PROG).setText(get(ID_OPEN_PROG) + "...");
		TPJMenu progSave = menuProgram.addMenu(ID_SAVE);
		progSave.addItem(ID_PROG_SAVE);
		progSave.addItem(ID_PROG_SAVEALL);
		progSave.addItem(ID_PROG_CLONE);
		menuProgram.addItem(ID_PROG_RESET);
		menuProgram.addItem(ID_PROG_ABORT);
		menuProgram.addItem(ID_PROG_DEACTIVATE);
		menuProgram.addItem(ID_PROG_VARIABLE_DELUNUSED);
		TPJMenu progImport = menuProgram.addMenu(ID_PROG_IMPORT);
		progImport.addItem(ID_PROG_IMPORT_ROUTINE);
		progImport.addItem(ID_PROG_IMPORT_TYPE);
		progImport.addItem(ID_PROG_IMPORT_VARIABLE);
		progImport.addItem(ID_PROG_IMPORT_PROGRAM);
		TPJMenu menuProgStep = menuProgram.addMenu(ID_PROG_STEP);
		menuProgStep.addItem(ID_PROG_STEP_STATEMENT);
		menuProgStep.addItem(ID_PROG_STEP_DISABLE);
		menuProgStep.addItem(ID_PROG_STEP_ROUTINE);
		menuProgStep.addItem(ID_PROG_STEP_MOVE);
		menuProgStep.addItem(ID_PROG_STEP_FLY);
		menuProgStep.addItem(ID_PROG_STEP_CYCLE);
		menuProgram.addItem(ID_PROG_IMMEDIATEEXEC);
		standardMenuData.setMenu(PROG_POS, menuProgram, false);

		standardMenuData.setCommand(EDIT_POS, ID_EDIT, this);
		menuEdit = new TPJPopupMenu(I18N_BOUNDLE, this);
		menuEdit.addItem(ID_EDIT_ACTIVATE_SELECT);
		menuEdit.addItem(ID_EDIT_ACTIVATE_PASTE);
		menuEdit.addItem(ID_EDIT_DELETE);
		menuEdit.addItem(ID_EDIT_UNDELETE);
		TPJMenu selectionGoto = menuEdit.addMenu(ID_EDIT_GOTO);
		selectionGoto.addItem(ID_EDIT_GOTO_BEGIN);
		selectionGoto.addItem(ID_EDIT_GOTO_END);
		selectionGoto.addItem(ID_EDIT_GOTO_LINE);
		standardMenuData.setMenu(EDIT_POS, menuEdit, false);

		standardMenuData.setCommand(LINE_POS, ID_LINE, this);
		menuLine = new TPJPopupMenu(I18N_BOUNDLE, this);
		menuLine.addItem(ID_LINE_SETPROGRAMCOUNTER);
		menuLine.addItem(ID_LINE_BREAKPOINT);
		menuLine.addItem(ID_LINE_BYPASS);
		menuLine.addItem(ID_LINE_COMMENTUNCOMMENT);
		standardMenuData.setMenu(LINE_POS, menuLine, false);

		standardMenuData.setCommand(INSERT_POS, ID_INSERT, this);

		menuHistory = new TPJPopupMenu(I18N_BOUNDLE, this);

		menuRec = new TPJPopupMenu(I18N_BOUNDLE, this);
		boolean isLongPressed = true;
		// Outside nodal move the Rec popup holds only RECSetup; in nodal move it holds seven empty
		// REC slots, filled later by setRecSetupsMenu, then LEARN and RECSetup.
		if (!MainPanel.getTPSystemState().isNodalMove())
		{
			menuRec.addItem(ID_REC_RECSETUP);
		}
		else
		{
			// Crea menu Rec1 .. Rec7
			menuRec.addItem(ID_REC1, false).setText("");
			menuRec.addItem(ID_REC2, false).setText("");
			menuRec.addItem(ID_REC3, false).setText("");
			menuRec.addItem(ID_REC4, false).setText("");
			menuRec.addItem(ID_REC5, false).setText("");
			menuRec.addItem(ID_REC6, false).setText("");
			menuRec.addItem(ID_REC7, false).setText("");
			menuRec.addItem(ID_LEARN_CURRENT_LINE);
			menuRec.addItem(ID_REC_RECSETUP);
			isLongPressed = true;
		}
		standardMenuData.setMenu(REC_POS, menuRec, isLongPressed);
		standardMenuData.setCommand(REC_POS, ID_REC, this);

		standardMenuData.setCommand(MOD_POS, ID_MOD, this);

		menuDetails = new TPJPopupMenu(I18N_BOUNDLE, this);
		menuDetails.addItem(ID_DETAILS_VIEWVARIABLES_LINE);
		menuDetails.addItem(ID_DETAILS_VIEWVARIABLES_PROG);
		menuDetails.addItem(ID_DETAILS_CALLCHAIN);
		standardMenuData.setMenu(DETAILS_POS, menuDetails, false);
		standardMenuData.setCommand(DETAILS_POS, ID_DETAILS, this);

		// Crea menu in activation mode
		activationMenuData.setBundle(I18N_BOUNDLE);
		// Activation and login modes each expose a single command on the first soft key.
		activationMenuData.setCommand(PROG_POS, ID_OPEN_PROG, this);

		// Crea menu in login mode
		loginMenuData.setBundle(I18N_BOUNDLE);
		loginMenuData.setCommand(PROG_POS, ID_LOGIN, this);

		// Crea menu mark mode
		markMenuData.setBundle(I18N_BOUNDLE);
		// Mark mode uses its own slots: cut and copy at 0 and 1, deselect at 7.
		markMenuData.setCommand(CUT_POS, ID_CUT, this);
		markMenuData.setCommand(COPY_POS, ID_COPY, this);
		markMenuData.setCommand(DESELECT_POS, ID_DESELECT, this);
	}


	/**
	 * Only in nodal move: writes each stored REC setup as text into item REC1 and onward, greys
	 * out empty or undecodable slots, and checks the current slot.
	 */
	private void setRecSetupsMenu()
	{
		if (MainPanel.getTPSystemState().isNodalMove() && programData != null)
		{
			RecSetupData[] recSetups = programData.getRecSetups();
			Grammar grammar = programData.getGrammar();
			for (int i = 0; i < recSetups.length; i++)
			{
				String idMenuItem = "REC" + (i + 1);
				TPJMenuItem mi = (TPJMenuItem) menuRec.getItem(idMenuItem);
				try
				{
					String strRecSetup = null;
					// A slot gets text only when the setup, its tokens and the grammar all exist;
					// otherwise strRecSetup stays null and the item shows EMPTY and is disabled.
					if (recSetups[i] != null && grammar != null && recSetups[i].getTokens() != null)
					{
						strRecSetup = grammar.convertTokens2Line(recSetups[i].getTokens(), false, true, null);
					}

					if (strRecSetup == null)
					{
						mi.setText(get("EMPTY"));
						mi.setEnabled(false);
					}
					else
					{
						mi.setText(strRecSetup);
						mi.setEnabled(true);
					}
					// Every slot is unchecked here; only the current index is checked again after
					// the loop.
					menuRec.setCheck(idMenuItem, false);
				}
				catch (Exception e) // esd decode error
				{
					mi.setText(get("ERROR"));
					mi.setEnabled(false);
					menuRec.setCheck(idMenuItem, false);
				}
			}

			// mettiamo il prefisso learnt
			String idMenuItem7 = ID_REC7;
			// REC7 is the slot that onMenuLearnCurrentLine fills, so its text gets the LEARNT
			// prefix.
			JMenuItem mi = menuRec.getItem(idMenuItem7);
			String strMi = mi.getText();
			mi.setText(get("LEARNT") + ": " + strMi);

			// The index is 1-based; 0 or less means no slot is current and nothing is checked.
			int csi = programData.getCurrentRecSetupIndex();
			if (csi > 0)
			{
				menuRec.setCheck("REC" + csi, true);
			}
		}
	}

	public void onButtonEvent(TPButtonEvent e)
	{
		// Only event types 3 and 4 are handled; Insert and Rec further act only on type 3.
		if (e.getEventType() == 3 || e.getEventType() == 4)
		{
			String ac = e.getActionCommand();

			getIdeLogger().fine("Softkey pressed: " + ac);

			if (ID_PROG.equals(ac))
			{
				// Pressing the Program soft key refreshes the step-mode check marks from
				// ProgramData.
				setStepMenu();
			}
			else if (ID_PROG_NEW.equals(ac))
			{
				System.out.println("TODO: implementare PROGRAM NEW");
			}
			else if (ID_PROG_LOADACTIVATE.equals(ac))
			{
				System.out.println("TODO: implementare PROGRAM GO!");
			}
			else if (ID_PROG_SAVE.equals(ac))
			{
				onMenuProgSave();
			}
			else if (ID_PROG_SAVEALL.equals(ac))
			{
				onMenuProgSaveAll();
			}
			else if (ID_PROG_SAVEAS.equals(ac))
			{
				onMenuProgSaveAs();
			}
			else if (ID_PROG_CLONE.equals(ac))
			{
				onMenuProgClone();
			}
			else if (ID_PROG_RESET.equals(ac))
			{
				onMenuProgReset();
			}
			else if (ID_PROG_ABORT.equals(ac))
			{
				onMenuProgAbort();
			}
			else if (ID_PROG_DEACTIVATE.equals(ac))
			{
				onMenuProgDeactivate();
			}
			else if (ID_PROG_VARIABLE_DELUNUSED.equals(ac))
			{
				onMenuProgVariableDeleteUnsused();
			}
			else if (ID_PROG_IMPORT_ROUTINE.equals(ac))
			{
				onMenuProgImportRoutine();
			}
			else if (ID_PROG_IMPORT_TYPE.equals(ac))
			{
				onMenuProgImportType();
			}
			else if (ID_PROG_IMPORT_VARIABLE.equals(ac))
			{
				onMenuProgImportVariable();
			}
			else if (ID_PROG_IMPORT_PROGRAM.equals(ac))
			{
				onMenuProgImportProgram();
			}
			else if (ID_PROG_STEP_STATEMENT.equals(ac))
			{
				onMenuProgExecStepStatement();
			}
			else if (ID_PROG_STEP_DISABLE.equals(ac))
			{
				onMenuProgExecStepDisable();
			}
			else if (ID_PROG_STEP_ROUTINE.equals(ac))
			{
				onMenuProgStepRoutine();
			}
			else if (ID_PROG_STEP_MOVE.equals(ac))
			{
				onMenuProgStepMove();
			}
			else if (ID_PROG_STEP_FLY.equals(ac))
			{
				onMenuProgStepFly();
			}
			else if (ID_PROG_STEP_CYCLE.equals(ac))
			{
				onMenuProgStepCycle();
			}
			else if (ID_PROG_IMMEDIATEEXEC.equals(ac))
			{
				onMenuProgImmediate();
			}
			else if (ID_EDIT_ACTIVATE_SELECT.equals(ac))
			{
				onMenuEditActivateSelect();
			}
			else if (ID_EDIT_ACTIVATE_PASTE.equals(ac))
			{
				onMenuEditActivatePaste();
			}
			else if (ID_EDIT_DELETE.equals(ac))
			{
				onMenuEditDelete();
			}
			else if (ID_EDIT_UNDELETE.equals(ac))
			{
				onMenuEditUndelete();
			}

			else if (ID_EDIT_GOTO_BEGIN.equals(ac))
			{
				onMenuEditGotoBegin();
			}
			else if (ID_EDIT_GOTO_END.equals(ac))
			{
				onMenuEditGotoEnd();
			}
			else if (ID_EDIT_GOTO_LINE.equals(ac))
			{
				onMenuEditGotoLine();
			}
			else if (ID_LINE_SETPROGRAMCOUNTER.equals(ac))
			{
				onMenuLineSetProgramCounter();
			}
			else if (ID_LINE_BREAKPOINT.equals(ac))
			{
				onMenuLineBreakpoint();
			}
			else if (ID_LINE_BYPASS.equals(ac))
			{
				onMenuLineBypass();
			}
			else if (ID_LINE_COMMENTUNCOMMENT.equals(ac))
			{
				onMenuLineCommentUncomment();
			}
			else if (ID_INSERT.equals(ac) && e.getEventType() == 3)
			{
				onMenuInsertNewLine();
			}
			else if (ID_REC.equals(ac))
			{
				if (e.getEventType() == 3)
				{
					// Outside nodal move Rec records directly; in nodal move it repeats the
					// currently checked slot, and does nothing if no slot is current.
					if (!MainPanel.getTPSystemState().isNodalMove())
					{
						onMenuRec();
					}
					else if (programData.getCurrentRecSetupIndex() > 0)
					{
						// In nodal mode the Rec key repeats the currently checked REC setup, if any.
						rec(programData.getCurrentRecSetupIndex(), true);
					}
				}
			}
			else if (ID_REC_RECSETUP.equals(ac))
			{
				// RECSetup opens the slot list in nodal move and the single-setup editor
				// otherwise.
				if (MainPanel.getTPSystemState().isNodalMove())
				{
					onMenuRecSetupNodalNove();
				}
				else
				{
					onMenuRecSetup();
				}
			}
			else if (ID_MOD.equals(ac))
			{
				onMenuMod();
			}
			else if (ID_DETAILS_VIEWVARIABLES_LINE.equals(ac))
			{
				onMenuDetailsVariableShowInLine();
			}
			else if (ID_DETAILS_VIEWVARIABLES_PROG.equals(ac))
			{
				onMenuDetailsVariableShowInProg();
			}
			else if (ID_DETAILS_CALLCHAIN.equals(ac))
			{
				onMenuDetailCallChain();
			}
			else if (ID_CUT.equals(ac))
			{
				onMenuCut();
			}
			else if (ID_COPY.equals(ac))
			{
				onMenuCopy();
			}
			else if (ID_DESELECT.equals(ac))
			{
				onMenuDeselect();
			}
			else if (ID_OPEN_PROG.equals(ac))
			{
				onMenuActivateProgram();
			}
			else if (ID_LOGIN.equals(ac))
			{
				onMenuLogin();
			}
			else if (ID_REC1.equals(ac))
			{
				// The REC1 to REC7 items record with that 1-based slot number.
				rec(1, true);
			}
			else if (ID_REC2.equals(ac))
			{
				rec(2, true);
			}
			else if (ID_REC3.equals(ac))
			{
				rec(3, true);
			}
			else if (ID_REC4.equals(ac))
			{
				rec(4, true);
			}
			else if (ID_REC5.equals(ac))
			{
				rec(5, true);
			}
			else if (ID_REC6.equals(ac))
			{
				rec(6, true);
			}
			else if (ID_REC7.equals(ac))
			{
				rec(7, true);
			}
			else if (ID_LEARN_CURRENT_LINE.equals(ac))
			{
				onMenuLearnCurrentLine();
			}
		}
	}

	/**
	 * Stores the current line as REC setup slot 6 (0-based), which is REC7 (1-based), records with
	 * it without the REC flag, then redraws the slot menu and saves the settings.
	 */
	public void onMenuLearnCurrentLine()
	{
		if (programData != null)
		{
			programData.setRecSetupAt(6);
			rec(7, false);
			setRecSetupsMenu();
			programData.saveRecSetupsSettings();
		}
	}

	/**
	 * After a successful login the program is opened only if ProgramData is not already attached.
	 */
	private void onMenuLogin()
	{
		final PageLogin pageLogin = new PageLogin();
		PageFrame frame = new PageFrame(pageLogin, "Login");
		frame.addFrameListener(new PageFrameListener()
		{

			public void onFrameOpen(PageFrame f)
			{

			}

			public void onFrameClosed(PageFrame f)
			{
				if (pageLogin.bLoginDone)
				{
					if (!programData.isAttached())
					{
						programData.open(progName, MainPanel.getTPSystemState().getTPArm());
					}
				}
			}
		});

		MainPanel.pagePanel.open(frame, 2);
	}

	/**
	 * Lets the user pick a program; a null or empty name means cancel, and any other name reopens
	 * the IDE through showIde.
	 */
	private void onMenuActivateProgram()
	{
		final PageActivationProgram pap = new PageActivationProgram();
		PageFrame pageFrame = new PageFrame(pap, "Select Program", new PageFrameListener()
		{
			public void onFrameOpen(PageFrame frame)
			{
				// Nothing to do here
			}

			public void onFrameClosed(PageFrame frame)
			{
				String newProgName = pap.getProgName();
				if (newProgName == null || newProgName.isEmpty())
				{
					// nothing to do in case of cancellation
				}
				else
				{
					MainPanel.pagePanel.showIde(newProgName);
				}
			}
		});

		MainPanel.pagePanel.open(pageFrame, 2);
	}

	/**
	 * Modifica di una variabile.
	 */
	private void onMenuMod()
	{
		final Vector<AbstractVar> modVars = new Vector<AbstractVar>();
		// getModVariables fills modVars and returns null on success; a non-null status is shown
		// and no dialog opens.
		final EDPstatus status = programData.getModVariables(modVars);
		if (status == null)
		{
			final PageSelectionVariable psv = new PageSelectionVariable(modVars);
			psv.setFooter(programData.getCurrentLineData());
			PageFrame pageFrame = new PageFrame(psv, get("LineVarChooserTitle"));
			pageFrame.addFrameListener(new PageFrameListener()
			{
				@Override
				public void onFrameOpen(PageFrame frame)
				{
					// Nothing to do here
				}

				@Override
				public void onFrameClosed(PageFrame frame)
				{
					EDPValue res = null;
					if (psv.getExitCode() == 104)
					{
						int[] index = psv.getSelectedVariablesIndex();
						// The selected row becomes a 1-based index, falling back to 1 with no
						// selection; selected row 2 gives varIndex 3.
						final int varIndex = (index != null && index.length > 0) ? index[0] + 1 : 1;
						res = programData.checkMod(varIndex);
						// Error code 32983612 asks the user to confirm; exit code 104 from that
						// message applies the change and anything else aborts it.
						if (res.getStatus() != null && res.getStatus().getErrorCode() == 32983612)
						{
							showMessage(res.getStatus().toString(), 2, new PageFrameListener()
							{

								@Override
								public void onFrameClosed(PageFrame frm)
								{
									PageMessage pm = (PageMessage) frm.getPageAt(0);
									if (pm.getExitCode() == 104)
									{
										EDPValue v = programData.applyMod(varIndex);
										if (v.getStatus() != null)
										{
											showMessage(v.getStatus());
										}
									}
									else
									{
										programData.abortMod();
									}
								}

								@Override
								public void onFrameOpen(PageFrame frm)
								{

								}
							});
						}
						else
						{
							// With no status the change is applied at once; any other status is
							// shown and the change is aborted.
							if (res.getStatus() == null)
							{
								EDPValue v = programData.applyMod(varIndex);
								if (v.getStatus() != null)
								{
									showMessage(v.getStatus());
								}
							}
							else
							{
								showMessage(res.getStatus());
								programData.abortMod();
							}
						}
					}
					else
					{
						// A cancelled selection also aborts the pending modification.
						res = programData.abortMod();
					}
				}
			});
			MainPanel.pagePanel.open(pageFrame, 2);
		}
		else
		{
			showMessage(status);
		}
	}

	private void onMenuRec()
	{
		// Outside nodal move, a plain record runs only when canRec allows it; otherwise the
		// unableToRec text is shown.
		if (programData.canRec())
		{
			EDPValue v = programData.rec();
			if (v.getStatus() != null)
			{
				showMessage(v.getStatus().toString(), 3);
			}
		}
		else
		{
			showMessage(get("unableToRec"), 3);
		}
	}

	private void onMenuEditGotoLine()
	{
		final PageInputNumber pii = new PageInputNumber(false);
		pii.setAutomaticEdit(true);
		pii.setMessage("Linea: ");
		pii.setInitialValue("0");
		// The input is limited to the program's first and last line numbers, and the cursor moves
		// only on exit code 104.
		pii.setMin(programData.getBeginLineNumber());
		pii.setMax(programData.getLastLineNumber());

		showDialog(pii, new PageFrameListener()
		{
			public void onFrameOpen(PageFrame frame)
			{
			}

			public void onFrameClosed(PageFrame frame)
			{
				if (pii.getExitCode() == 104)
				{
					(programData).gotoLine(pii.getValue().intValue());
				}
			}
		});
	}

	private void onMenuEditGotoEnd()
	{
		if (programData != null)
		{
			programData.gotoEnd();
		}
	}

	private void onMenuEditGotoBegin()
	{
		if (programData != null)
		{
			programData.gotoBegin();
		}
	}

	private void onMenuEditDelete()
	{
		if (programData != null)
		{
			// Unlike the other edit handlers, a null result from deleteLine is tolerated here.
			EDPValue v = programData.deleteLine();
			if (v != null && v.getStatus() != null)
			{
				showMessage(v.getStatus().toString(), 3);
			}
		}
	}

	private void onMenuEditUndelete()
	{
		if (programData != null)
		{
			EDPValue v = programData.undeleteLine();
			if (v.getStatus() != null)
			{
				showMessage(v.getStatus().toString(), 3);
			}
		}
	}

	private void onMenuEditActivatePaste()
	{
		if (programData != null)
		{
			EDPValue v = programData.paste();
			if (v.getStatus() != null)
			{
				showMessage(v.getStatus().toString(), 3);
			}
		}
	}

	private void onMenuDeselect()
	{
		if (programData != null)
		{
			EDPValue v = programData.mark(false);
			if (v.getStatus() != null)
			{
				showMessage(v.getStatus().toString(), 3);
			}
		}
	}

	private void onMenuCut()
	{
		if (programData != null)
		{
			EDPValue v = programData.cut();
			if (v.getStatus() != null)
			{
				showMessage(v.getStatus().toString(), 3);
			}
		}
	}

	private void onMenuCopy()
	{
		if (programData != null)
		{
			EDPValue v = programData.copy();
			if (v.getStatus() != null)
			{
				showMessage(v.getStatus().toString(), 3);
			}
		}
	}

	public void onMenuEditActivateSelect()
	{
		if (programData != null)
		{
			// Select toggles marking: it starts a selection when none is running and ends it
			// otherwise.
			EDPValue v = programData.mark(!programData.isMarking());
			if (v.getStatus() != null)
			{
				showMessage(v.getStatus().toString(), 3);
			}
		}
	}

	private void onMenuProgSaveAs()
	{
	}

	private void onMenuRecSetup()
	{
		final PageRecSetup prs = new PageRecSetup();
		// Edits a copy of the system REC setup with motion-mode changes turned off; on exit code
		// 104 the result is written back asynchronously through writeRecSetup.
		final TPRecSetup recSetup = new TPRecSetup(MainPanel.getTPSystemState().getRECSetup());
		prs.setRecSetup(recSetup);

		prs.setChangeMotionMode(false);

		PageFrame pf = new PageFrame(prs, null);
		pf.addFrameListener(new PageFrameListener()
		{

			public void onFrameOpen(PageFrame frame)
			{
			}

			public void onFrameClosed(PageFrame frame)
			{
				if (prs.getExitCode() == 104)
				{
					writeRecSetup(new String(prs.getRecSetup().getRecSetup()), null);
				}
			}

		});

		MainPanel.pagePanel.open(pf, 2);
	}

	private void onMenuRecSetupNodalNove()
	{
		// When the slot list closes, for any exit code, the Rec menu is redrawn and the slot
		// settings are saved.
		PageListRecSetup plrs = new PageListRecSetup(programData);
		PageFrame pflrs = new PageFrame(plrs, "", new PageFrameListener()
		{
			@Override
			public void onFrameOpen(PageFrame frame)
			{
			}

			@Override
			public void onFrameClosed(PageFrame frame)
			{
				setRecSetupsMenu();
				programData.saveRecSetupsSettings();
			}
		});

		MainPanel.pagePanel.open(pflrs, 2);
	}

	private void onMenuInsertNewLine()
	{
		editLine(true, null);
	}

	private void onMenuLineCommentUncomment()
	{
		// Lines of 135 characters or more are refused with LINE_TOO_LONG; a 134-character line is
		// toggled.
		String myline = programData.getCurrentLineData();
		int maxline = 135;
		if (myline.length() < maxline)
		{
			EDPValue v = programData.commentUncomment();
			if (v.getStatus() != null)
			{
				showMessage(v.getStatus().toString(), 3);
			}
		}
		else
		{
			showMessage(get("LINE_TOO_LONG"), 3);
		}
	}

	private void onMenuLineSetProgramCounter()
	{
		EDPValue v = programData.setProgramCounter();
		if (v.getStatus() != null)
		{
			showMessage(v.getStatus().toString(), 3);
		}
	}

	private void onMenuProgAbort()
	{
		EDPValue v = programData.abort();
		if (v.getStatus() != null)
		{
			showMessage(v.getStatus().toString(), 3);
		}
	}

	private void onMenuLineBreakpoint()
	{
		EDPValue v = programData.toggleBreak();
		if (v.getStatus() != null)
		{
			showMessage(v.getStatus().toString(), 3);
		}
	}

	private void onMenuLineBypass()
	{
		// Bypass runs the PSB system call on the viewed program inside a SequenceExecutionPage,
		// with showFinalMessage set to 1.
		SequenceItem si = new SequenceItemSysCall("PSB", programData.getViewProgName());
		SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), si);
		sqe.showFinalMessage = 1;
		PageFrame pf = new PageFrame(sqe, null);
		MainPanel.pagePanel.open(pf, 2);
	}

	private void onMenuProgExecStepStatement()
	{
		// Step values are 1 statement, 0 disabled, 2 routine, 8 move, 16 fly and 4 cycle;
		// setStepMenu reads the same values back to set the check marks.
		programData.setStep(1);
	}

	private void onMenuProgExecStepDisable()
	{
		programData.setStep(0);
	}

	private void onMenuProgStepRoutine()
	{
		programData.setStep(2);
	}

	private void onMenuProgStepMove()
	{
		programData.setStep(8);
	}

	private void onMenuProgStepFly()
	{
		programData.setStep(16);
	}

	private void onMenuProgStepCycle()
	{
		programData.setStep(4);
	}

	private void onMenuProgDeactivate()
	{
		programData.deactivate();
	}

	private void onMenuProgReset()
	{
		programData.reset();
	}

	private void onMenuProgImmediate()
	{
		PageExecute pex = new PageExecute();
		// The immediate-execution page is tied to the executing program that ProgramData reports.
		pex.setOwnerProgram(this.programData.getExecProg());
		PageFrame frame = new PageFrame(pex, "Execute");
		MainPanel.pagePanel.open(frame, 2);
	}

	private void onMenuProgImportProgram()
	{
		PageSelectionProgram pageSelProg = new PageSelectionProgram();
		pageSelProg.setMessage(get("progListTopLabel"));
		PageFrame frame = new PageFrame(pageSelProg, get("programSelectPageName"));
		frame.addFrameListener(new PageFrameListener()
		{

			public void onFrameOpen(PageFrame frm)
			{

			}

			public void onFrameClosed(PageFrame frm)
			{
				AbstractPage page = frm.getPageAt(0);
				if (page instanceof PageSelectionProgram)
				{
					PageSelectionProgram pageSelectProgram = (PageSelectionProgram) page;
					if (pageSelectProgram.getExitCode() == 104)
					{
						// The selected program is imported only on exit code 104 from the
						// selection page.
						programData.importProgram(pageSelectProgram.getValue());
					}
				}
			}

		});
		MainPanel.pagePanel.open(frame, 2);
	}

	/**
	 * Two dialogs in a row: pick a program, then pick one of its variables; the import runs only
	 * if both close with code 104 and the variable name is not empty.
	 */
	private void onMenuProgImportVariable()
	{
		final PageSelectionProgram pageSelProg = new PageSelectionProgram();
		pageSelProg.setMessage(get("progListTopLabel"));
		PageFrame frame = new PageFrame(pageSelProg, get("programSelectPageName"));
		frame.addFrameListener(new PageFrameListener()
		{

			public void onFrameOpen(PageFrame frm)
			{

			}

			public void onFrameClosed(PageFrame frm)
			{
				AbstractPage page = frm.getPageAt(0);
				if (page instanceof PageSelectionProgram)
				{
					PageSelectionProgram pageSelectProgram = (PageSelectionProgram) page;
					if (pageSelectProgram.getExitCode() == 104)
					{
						final PageSelectionVariable psv = new PageSelectionVariable(pageSelectProgram.getValue());
						PageFrame fis = new PageFrame(psv, get("variables"));
						fis.addFrameListener(new PageFrameListener()
						{

							public void onFrameOpen(PageFrame zframe)
							{
							}

							public void onFrameClosed(PageFrame zframe)
							{
								if (psv.getExitCode() == 104 && psv.getValue() != null && psv.getValue().length() > 0)
								{
									programData.importVariable(pageSelectProgram.getValue(), psv.getValue());
								}
							}
						});

						MainPanel.pagePanel.open(fis, 2);
					}
				}
			}
		});
		MainPanel.pagePanel.open(frame, 2);
	}

	private void onMenuProgImportType()
	{
		// Offers every type matching "*" on the user connection and imports the chosen one on exit
		// code 104.
		PageSelectionValue psv = new PageSelectionValue(CEDPUtilities.getTypeList(MainCEDPHandler.getUserConnection(), "*"));
		psv.setMessage(get("SELECT_TYPE_MESSAGE"));
		psv.setAutomaticEdit(true);

		PageFrame frame = new PageFrame(psv, get("SELECT_TYPE_TITLE"));
		frame.addFrameListener(new PageFrameListener()
		{

			public void onFrameOpen(PageFrame frm)
			{
			}

			public void onFrameClosed(PageFrame frm)
			{
				AbstractPage ap = frm.getPageAt(0);
				if (ap instanceof PageSelectionValue)
				{
					PageSelectionValue page = (PageSelectionValue) ap;
					if (page.getExitCode() == 104)
					{
						programData.importType(page.getSelectedValue());

					}
				}
			}
		});
		MainPanel.pagePanel.open(frame, 2);
	}

	/**
	 * Pick a source program, then enter a routine name or pattern prefilled with "*"; an empty
	 * entry imports nothing.
	 */
	private void onMenuProgImportRoutine()
	{
		PageSelectionProgram pageSelProg = new PageSelectionProgram();
		pageSelProg.setMessage(get("progListTopLabel"));
		PageFrame frame = new PageFrame(pageSelProg, get("programSelectPageName"));
		frame.addFrameListener(new PageFrameListener()
		{

			public void onFrameOpen(PageFrame frm)
			{

			}

			public void onFrameClosed(PageFrame frm)
			{
				AbstractPage page = frm.getPageAt(0);
				if (page instanceof PageSelectionProgram)
				{
					final PageSelectionProgram pageSelectProgram = (PageSelectionProgram) page;
					if (pageSelectProgram.getExitCode() == 104)
					{
						final PageInputString pis = new PageInputString();
						pis.setMessage(get("insertStringDescription"));
						pis.setInitialValue("*"); // imposta un valore
						pis.setAutomaticEdit(true);
						PageFrame fis = new PageFrame(pis, "");
						fis.addFrameListener(new PageFrameListener()
						{

							public void onFrameOpen(PageFrame zframe)
							{
							}

							public void onFrameClosed(PageFrame zframe)
							{
								PageInputString pageInput = (PageInputString) zframe.getPageAt(0);
								if (pageInput.getExitCode() == 104 && pageInput.getValue() != null && pageInput.getValue().length() > 0)
								{
									programData.importRout(pageSelectProgram.getValue(), pageInput.getValue());
								}
							}
						});

						MainPanel.pagePanel.open(fis, 2);
					}
				}
			}
		});
		MainPanel.pagePanel.open(frame, 2);
	}

	private void onMenuProgVariableDeleteUnsused()
	{
		// Unused variables are deleted only after the confirmation closes with exit code 104.
		showMessage(get("deletionConfirm"), 2, new PageFrameListener()
		{
			public void onFrameOpen(PageFrame frame)
			{
			}

			public void onFrameClosed(PageFrame frame)
			{
				AbstractPage ap = frame.getPageAt(0);
				if (ap instanceof PageMessage)
				{
					PageMessage pm = (PageMessage) ap;
					if (pm.getExitCode() == 104 && programData != null)
					{
						programData.deleteUnsusedVariable();
					}
				}
			}
		});
	}

	private void onMenuDetailCallChain()
	{
		String mainProgName = programData.getMainProgName();
		if (mainProgName != null)
		{
			PageCallChain callChain = new PageCallChain(mainProgName);
			callChain.setTopText(mainProgName);
			PageFrame pageFrame = new PageFrame(callChain, get("Callchain"));
			// The call chain opens with the IDE's own frame as argument, unlike most dialogs here,
			// which pass 2.
			MainPanel.pagePanel.open(pageFrame, getPageFrame());
		}
		else
		{
			getLogger().severe("programData.getMainProgName() == null");
		}
	}

	private void onMenuDetailsVariableShowInLine()
	{
		PageDisplay pd = new PageDisplay();
		// Shows the variables of the current line, with a button that lets PageDisplay add new
		// ones through programData.
		pd.addVariables(programData.getCurrentLineVariables(), false);
		pd.setPosShiftButton(true);
		pd.setAddNewButton(true, programData);
		PageFrame pageFrame = new PageFrame(pd, get("LineVarChooserTitle"));
		MainPanel.pagePanel.open(pageFrame, 2);
	}

	private void onMenuDetailsVariableShowInProg()
	{
		if (programData.getViewProgName() != null)
		{
			PageDisplay pd = new PageDisplay();
			pd.addProgramVariables(programData.getViewProgName());
			pd.setPosShiftButton(true);
			pd.setAddNewButton(true, programData);
			PageFrame pageFrame = new PageFrame(pd, get("Variables"));
			MainPanel.pagePanel.open(pageFrame, getPageFrame());
		}
		else
		{
			getLogger().severe("programData.getViewProgName() == null");
		}
	}

	/**
	 * Saves every loaded program: code saves for each entry of one list, then variable saves for
	 * each entry of the other, run as one sequence.
	 */
	private void onMenuProgSaveAll()
	{
		EDPValue varProgs[] = readList(MainCEDPHandler.getUserConnection().createProgramList("*", 262144, 8));
		EDPValue codProgs[] = readList(MainCEDPHandler.getUserConnection().createProgramList("*", 131072, 8));

		// readList returns null for an empty list, so null counts as zero. With 3 code and 2
		// variable entries, si has 5 items and the variable saves sit at indexes 3 and 4.
		int codLength = codProgs != null ? codProgs.length : 0;
		int varLength = varProgs != null ? varProgs.length : 0;
		SequenceItem[] si = new SequenceItem[codLength + varLength];

		for (int i = 0; codProgs != null && i < codLength; i++)
		{
			String prgName;

			// List entries may be metadata records, whose program name is used; other entries are
			// used through toString.
			if (codProgs[i] instanceof EDPmpe)
			{
				prgName = ((EDPmpe) codProgs[i]).m_prog_name.toString();
			}
			else
			{
				prgName = codProgs[i].toString();
			}

			si[i] = new SequenceItemSysCall(SAVE_COD, prgName);
			// Error 32987291 is ignored only for code saves; variable saves keep every error.
			si[i].setIgnoreErrorCodes(new int[]
			{ 32987291 });
		}

		for (int i = 0; varProgs != null && i < varLength; i++)
		{
			String varName;

			if (varProgs[i] instanceof EDPmpe)
			{
				varName = ((EDPmpe) varProgs[i]).m_prog_name.toString();
			}
			else
			{
				varName = varProgs[i].toString();
			}

			si[codLength + i] = new SequenceItemSysCall(SAVE_VAR, varName);
		}

		// With nothing to save, a message replaces the sequence page.
		if (si.length > 0)
		{
			SequenceExecutionPage sep = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), si);
			PageFrame pageFrame = new PageFrame(sep, null);
			MainPanel.pagePanel.open(pageFrame, 2);
		}
		else
		{
			showMessage(get("noProgramsToSave"), 1);
		}
	}

	/**
	 * salva un programma e la sua tabella delle variabili
	 */
	private void onMenuProgSave()
	{
		// Saves the viewed program in two steps: code first, ignoring error 32987291, then
		// variables, ignoring error 32987170.
		SequenceItem item1 = new SequenceItemSysCall(SAVE_COD, programData.getViewProgName());
		item1.setIgnoreErrorCodes(new int[]
		{ 32987291 });

		SequenceItem item2 = new SequenceItemSysCall(SAVE_VAR, programData.getViewProgName());
		item2.setIgnoreErrorCodes(new int[]
		{ 32987170 });

		SequenceItem[] si = new SequenceItem[] { item1, item2 };
		SequenceExecutionPage sep = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), si);
		PageFrame pageFrame = new PageFrame(sep, null);

		MainPanel.pagePanel.open(pageFrame, 2);
	}

	/**
	 * Reads a whole CEDP list into an array, or returns null when the list is null or yields no
	 * entries.
	 */
	private EDPValue[] readList(List list)
	{

		MessageParameters mp = new MessageParameters();

		Vector<EDPValue> tmpVect = new Vector<EDPValue>();

		if (list != null)
		{
			EDPValue val = list.open(mp);

			// If open returns a status, the list is not read and the result is null.
			if (val.getStatus() == null)
			{
				while (true)
				{// get all
					// Entries come in pages of 20. The loop ends only when getNext returns a
					// status, which is logged before the list is closed; 45 entries arrive as 20,
					// 20 and 5 before that status.
					val = list.getNext(null, 20, mp);

					if (val.getStatus() != null)
					{
						getLogger().severe(val.getStatus().toString());
						list.close(mp);
						break;
					}

					EDPValue[] elts = val.getList().value;

					if (elts != null && elts.length > 0)
					{
						tmpVect.addAll(Arrays.asList(elts));
					}
				}
			}

			return tmpVect.size() > 0 ? tmpVect.toArray(new EDPValue[tmpVect.size()]) : null;
		}
		else
		{
			return null;
		}
	}

	public String get(String key)
	{
		// Looks up keys in the PageIDE bundle.
		return get(I18N_BOUNDLE, key);
	}

	/**
	 * Handles program prompts: types 1 and 2 become an informational message, while types 3 and 4
	 * need an answer; other types are ignored.
	 */
	public void onPrompt(final EDPesdialog esdialog)
	{
		switch (esdialog.m_DialogType)
		{
		case 1:
		case 2:
			String msg = "<HTML><B>" + esdialog.m_DialogMDF + ": </B>" + esdialog.m_Text.ad_value + "</HTML>";
			MainPanel.getTopBar().getMessageBar().showInformational(msg);
			break;

		case 3:
		case 4:
			// A save prompt with auto-save on is answered without a dialog: all programs are
			// saved, then response 3 is sent.
			if (checkSave(esdialog) && MainPanel.getTPSystemState().isAutoSave())
			{
				onMenuProgSaveAll();
				programData.dialogResponse(esdialog, 3);
				break;
			}

			final PageESDialog pageEsDialog = new PageESDialog();
			PageFrame frameEsDialog = new PageFrame(pageEsDialog, null);
			// The dialog cannot be closed from its frame, so the user must answer it; it is also
			// registered in programData, where hasPrompt and canLogout look for it.
			frameEsDialog.setEnableClose(false);
			pageEsDialog.setEsdDialog(esdialog);
			programData.setEsdialog(esdialog);

			frameEsDialog.addFrameListener(new PageFrameListener()
			{

				public void onFrameOpen(PageFrame frame)
				{
				}

				public void onFrameClosed(PageFrame frame)
				{
					handleEscHandled = false;

					// The pending dialog is cleared before answering, so hasPrompt turns false as
					// soon as the user responds.
					programData.setEsdialog(null);
					switch (esdialog.m_DialogType)
					{
					case 3:
						int response = pageEsDialog.getResponse();
						// Response 3 to a save prompt saves every program before the response is
						// sent; responses of 0 or below are logged and not sent.
						if (response == 3)
						{
							if (checkSave(esdialog))
							{
								onMenuProgSaveAll();
							}
						}
						if (response > 0)
						{
							programData.dialogResponse(esdialog, response);
						}
						else
						{
							getIdeLogger().severe("Invalid response");
						}
						break;

					case 4:
						// Type 4 dialogs are answered by acknowledging the error.
						programData.ackError();
						break;

					default:
						getIdeLogger().severe("Unknown dialog type");
						break;
					}
				}

			});
			MainPanel.pagePanel.open(frameEsDialog, 2);
			break;

		default:
			break;
		}
	}

	/**
	 * verifica se il messaggio di dialogo e' relativo al salvataggio di un programma
	 * 
	 * @param dialog
	 * @return
	 */
	public boolean checkSave(EDPesdialog dialog)
	{
		// True only for dialogs with m_DialogMDF 18981; onPrompt treats these as save prompts.
		return dialog.m_DialogMDF == 18981;

	}

	/**
	 * Override this event handler if you want to prevent default close page behaviour: this method must close page
	 * programData.
	 */
	public boolean onCloseButton()
	{
		// With permission bit 32 the program is closed asynchronously, the page closes itself from
		// the callback, and false is returned; otherwise the result depends on the error and
		// attachment state.
		if (programData.checkKando(32L))
		{

			programData.close(new Runnable()
			{
				public void run()
				{
					closeMe();
				}
			}, -1, false);
			return false;
		}
		else
		{
			return programData.isInError() || !programData.isESOpened() || !programData.isAttached() || !programData.isEsdValid();
		}
	}

	public void onCEDPDisconnection()
	{
		if (programData != null)
		{
			// On a lost connection the program is closed with the last argument true, and the page
			// closes itself when that finishes.
			programData.close(new Runnable()
			{
				public void run()
				{
					closeMe();
				}
			}, -1, true);
		}
	}

	public void onProgramClosed()
	{
		// Redraws the table after the program is closed.
		editorTable.updateProgramData(programData);
	}

	public void onProgramOpened()
	{
		// Each opened program has its own REC setups, so the slot menu is rebuilt.
		setRecSetupsMenu();
	}

	private void writeRecSetup(String strRecSetup, final CEDPRunnable callBack)
	{
		// Writes $REC_SETUP on the system connection without waiting; callBack may be null, as
		// onMenuRecSetup passes.
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		mp.m_CallBack = callBack;
		EDPstr val = new EDPstr(strRecSetup);
		MainCEDPHandler.getSystemConnection().createVariableEntry("$REC_SETUP").setValue(val, mp);
	}

	public void setSoftkeyMode(final int mode)
	{
		// Asking for the current mode does nothing, so menus are not reinstalled on every
		// esdChanged.
		if (softKeyMode != mode)
		{
			softKeyMode = mode;
			switch (softKeyMode)
			{
			case SOFTKEYS_STANDARD:
				setMenuData(standardMenuData);
				break;

			case SOFTKEYS_SELECT:
				setMenuData(markMenuData);
				break;

			case SOFTKEYS_NONE:
				// SOFTKEYS_NONE installs the defaultMenuData inherited from AbstractPage.
				setMenuData(defaultMenuData);
				break;

			case SOFTKEYS_ACTIVATION:
				setMenuData(activationMenuData);
				break;

			case SOFTKEYS_LOGIN:
				setMenuData(loginMenuData);
				break;

			default:
				break;
			}

			if (programData != null)
			{
				// Newly installed menus get their enabled state from the current permissions right
				// away.
				checkKando();
			}
		}
	}

	public void setStepMenu()
	{
		// All step items are unchecked first, then at most one is checked. Values 1, 32 and 34 all
		// check Statement; a value not listed leaves every item unchecked.
		int stepMode = programData.getStepMode();
		menuProgram.setCheck(ID_PROG_STEP_STATEMENT, false);
		menuProgram.setCheck(ID_PROG_STEP_DISABLE, false);
		menuProgram.setCheck(ID_PROG_STEP_ROUTINE, false);
		menuProgram.setCheck(ID_PROG_STEP_MOVE, false);
		menuProgram.setCheck(ID_PROG_STEP_FLY, false);
		menuProgram.setCheck(ID_PROG_STEP_CYCLE, false);

		if (stepMode == 4)
		{
			menuProgram.setCheck(ID_PROG_STEP_CYCLE, true);
		}
		else if (stepMode == 8)
		{
			menuProgram.setCheck(ID_PROG_STEP_MOVE, true);
		}
		else if (stepMode == 16)
		{
			menuProgram.setCheck(ID_PROG_STEP_FLY, true);
		}
		else if (stepMode == 2)
		{
			menuProgram.setCheck(ID_PROG_STEP_ROUTINE, true);
		}
		else if (stepMode == 1)
		{
			menuProgram.setCheck(ID_PROG_STEP_STATEMENT, true);
		}
		else if (stepMode == 32)
		{
			menuProgram.setCheck(ID_PROG_STEP_STATEMENT, true);
		}
		else if (stepMode == 34)
		{
			menuProgram.setCheck(ID_PROG_STEP_STATEMENT, true);
		}
		else if (stepMode == 0)
		{
			menuProgram.setCheck(ID_PROG_STEP_DISABLE, true);
		}
	}

	/**
	 * Enables each menu item from a permission bit tested by ProgramData.checkKando; items that
	 * change program text share bit 64, and cursor and marking items share bit 128.
	 */
	public void checkKando()
	{
		menuProgram.setEnabled(ID_PROG_VARIABLE_DELUNUSED, programData.checkKando(64L));
		menuProgram.setEnabled(ID_PROG_IMPORT, programData.checkKando(64L));

		menuProgram.setEnabled(ID_PROG_RESET, programData.checkKando(786432L));
		menuProgram.setEnabled(ID_PROG_DEACTIVATE, programData.checkKando(524288L));
		menuProgram.setEnabled(ID_PROG_STEP, programData.checkKando(65536L));
		menuProgram.setEnabled(ID_PROG_ABORT, programData.checkKando(16L));

		menuLine.setEnabled(ID_LINE_BREAKPOINT, programData.checkKando(4L));

		menuLine.setEnabled(ID_LINE_BYPASS, programData.checkKando(8L));
		menuLine.setEnabled(ID_LINE_SETPROGRAMCOUNTER, programData.checkKando(32768L));
		menuLine.setEnabled(ID_LINE_COMMENTUNCOMMENT, programData.checkKando(64L));

		menuEdit.setEnabled(ID_EDIT_ACTIVATE_SELECT, programData.checkKando(128L));
		menuEdit.setEnabled(ID_EDIT_ACTIVATE_PASTE, programData.checkKando(64L));
		menuEdit.setEnabled(ID_EDIT_UNDELETE, programData.checkKando(64L));
		menuEdit.setEnabled(ID_EDIT_DELETE, programData.checkKando(64L));

		menuEdit.setEnabled(ID_EDIT_GOTO_BEGIN, programData.checkKando(128L));
		menuEdit.setEnabled(ID_EDIT_GOTO_END, programData.checkKando(128L));
		menuEdit.setEnabled(ID_EDIT_GOTO_LINE, programData.checkKando(128L));

		standardMenuData.setEnabled(INSERT_POS, programData.checkKando(64L));
		standardMenuData.setEnabled(REC_POS, programData.checkKando(512L));
		standardMenuData.setEnabled(MOD_POS, programData.checkKando(256L));

		// Cut and copy are enabled whenever ProgramData reports no error; they do not use
		// permission bits.
		markMenuData.setEnabled(CUT_POS, !programData.isInError());
		markMenuData.setEnabled(COPY_POS, !programData.isInError());
	}

	public boolean isAttached()
	{
		// Reports false until onOpen has created programData.
		if (programData != null)
		{
			return programData.isAttached();
		}
		else
		{
			return false;
		}
	}

	public void selectionChanged(TPTable source, int newRow, int newCol)
	{

	}

	/**
	 * Click type 1 edits the cursor line, but only when attached, the program is visible and the
	 * state check passes.
	 */
	public void itemClicked(TPTable source, int row, int col, int type)
	{
		if (type == 1 && isAttached() && programData.isProgVisible() && MainPanel.getTPSystemState().isStateProgrOrT1P())
		{
			EDPdline line = programData.getCursorDline();
			// A line with tokens opens the token editor; a line without tokens falls back to plain
			// text editing.
			if (line.m_num_tokens > 0)
			{
				final PageEditNodalRecSetup page = new PageEditNodalRecSetup(null,
						programData.getGrammar().convertLine2Tokens(line, false), programData, line, true);
				PageFrame pf = new PageFrame(page, "", new PageFrameListener()
				{

					public void onFrameOpen(PageFrame frame)
					{

					}

					public void onFrameClosed(PageFrame frame)
					{
						String newLine;
						switch (page.getExitCode())
						{
						// Exit code 3 passes the rebuilt line to the PDL editor for further
						// changes; exit code 104 replaces the cursor line directly.
						case 3:
							newLine = programData.getGrammar().convertTokens2Line(page.getTokens(), false, false, null);
							editLine(false, newLine);
							break;
						case 104:
							newLine = programData.getGrammar().convertTokens2Line(page.getTokens(), false, false, null);
							programData.replaceCursorLine(newLine);
							break;
						default:
							break;
						}
					}
				});
				MainPanel.pagePanel.open(pf, 2);
			}

			// modifica testo line
			else
			{
				String myline = programData.getCurrentLineData();
				int maxline = 135;
				// The same 135-character limit as comment/uncomment applies, and the text is
				// trimmed before editing.
				if (myline.length() < maxline)
				{
					editLine(false, myline.trim());
				}
				else
				{
					showMessage(get("LINE_TOO_LONG"), 3);
				}

			}
		}
	}

	public void attach(int arm)
	{
		if (programData != null)
		{
			// Opens on the given arm with a null name.
			programData.open(null, arm);
		}
	}

	public void detach(Runnable callback, int nextArm)
	{
		if (programData != null)
		{
			// Closes the program; callback runs when the close finishes and nextArm goes to
			// ProgramData.close.
			programData.close(callback, nextArm, false);
		}
	}

	/**
	 * Records with a REC setup slot in nodal move only, doing nothing otherwise. nRec is 1-based,
	 * and bDoREC is passed to nodalRec.
	 */
	private void rec(final int nRec, final boolean bDoREC)
	{
		if (programData != null)
		{
			if (MainPanel.getTPSystemState().isNodalMove())
			{
				int currentRecSetupIndex = programData.getCurrentRecSetupIndex();
				if (currentRecSetupIndex > 0)
				{
					// The check mark moves to the requested slot before the record check, so it
					// changes even if the record later fails.
					menuRec.setCheck("REC" + currentRecSetupIndex, false);
				}
				int nRecF = nRec;
				menuRec.setCheck("REC" + nRecF, true);

				EDPValue v = programData.checkRec();
				// Error code 32983612 asks for confirmation and records only on exit code 104; any
				// other status is shown and nothing is recorded.
				if (v.getStatus() != null && v.getStatus().getErrorCode() == 32983612)
				{
					showMessage(v.getStatus().toString(), 2, new PageFrameListener()
					{

						@Override
						public void onFrameClosed(PageFrame frm)
						{
							PageMessage pm = (PageMessage) frm.getPageAt(0);
							if (pm.getExitCode() == 104)
							{
								EDPValue v = programData.nodalRec(nRec, bDoREC);
								if (v != null && v.getStatus() != null)
								{
									showMessage(v.getStatus().toString(), 3);
								}
							}
						}

						@Override
						public void onFrameOpen(PageFrame frm)
						{

						}
					});
				}
				else
				{
					if (v.getStatus() != null)
					{
						showMessage(v.getStatus().toString(), 3);
					}
					else
					{
						v = programData.nodalRec(nRec, bDoREC);
						if (v != null && v.getStatus() != null)
						{
							showMessage(v.getStatus().toString(), 3);
						}
					}
				}
			}
		}
	}
	
	/**
	 * While the ES is open this polls every 100 ms: a pending dialog blocks logout (false),
	 * otherwise Esc is sent once and the check repeats until the ES closes, which returns true.
	 */
	public boolean canLogout(boolean isAutoLogout)
	{
		if (editorTable != null && programData != null && programData.isESOpened())
		{
				if (programData.getEsdialog() != null)
				{
					return false;
				}
				// gestione chiusura con prompt Yes/No
				else if (!handleEscHandled)
				{
					handleEscHandled = true;
					// Only the first pass sends Esc; handleEscHandled stops repeats.
					getPageFrame().handleEsc();
				}

				Sleep.millisecondi(100L);

				return canLogout(isAutoLogout);
		}
		else
		{
			return true;
		}
	}

	public boolean hasPrompt()
	{
		// True while an ES dialog is registered in programData.
		return programData.getEsdialog() != null;
	}

	/**
	 * Cloning asks whether to save first; on exit code 104 it starts the save sequence and then
	 * asks for the clone name.
	 */
	private void onMenuProgClone()
	{
		showMessage(get("ASK_SAVE_PROGR"), 2, new PageFrameListener()
		{
			public void onFrameOpen(PageFrame frame)
			{
			}

			public void onFrameClosed(PageFrame frame)
			{
				if (((PageMessage) frame.getPageAt(0)).getExitCode() == 104)
				{
					onMenuProgSave();
					final PageInputString pis = new PageInputString();
					pis.setAutomaticEdit(true);
					pis.setMessage(get("insertStringDescription"));
					String viewProgName = programData.getViewProgName();
					// A name ending in _copy plus one or two digits is incremented, others get
					// _copy1. "WELD" gives "WELD_copy1" and "WELD_copy9" gives "WELD_copy10".
					if (viewProgName.matches(".*_copy[0-9][0-9]?"))
					{
						// recupero numero copia
						int idx = viewProgName.lastIndexOf("_copy");

						if (idx >= 0)
						{
							int numCopy = Integer.parseInt(viewProgName.substring(idx + "_copy".length()));
							viewProgName = viewProgName.replace("_copy" + numCopy, "_copy" + (numCopy + 1));
						}
						else
						{
							viewProgName += "_copy1";
						}
					}
					else
					{
						viewProgName += "_copy1";
					}

					pis.setInitialValue(viewProgName); // imposta un
																// valore
					showDialog(pis, new PageFrameListener()
					{
						public void onFrameOpen(PageFrame f)
						{
						}

						public void onFrameClosed(PageFrame f)
						{
							if (pis.getExitCode() == 104)
							{
								// The clone is made only when the name dialog closes with exit
								// code 104.
								cloneProgram(pis.getValue());
							}
						}
					});
				}
			}
		});
	}

	private void cloneProgram(String destinationFileName)
	{

		String sourceFullPathName = null;

		Controller co = MainCEDPHandler.getSystemConnection();
		ProgramEntry pe = co.createProgramEntry(programData.getViewProgName());

		// The source file path is read from program metadata; only a result of type 297 carries
		// it, in the first element of m_prop_file.
		EDPValue mpe_stat = pe.obtainMetaData(null, new MessageParameters());

		if (mpe_stat.m_Type == 297)
		{
			EDPmpe mpeProg = mpe_stat.getMpe();
			sourceFullPathName = mpeProg.m_prop_file.getArrayElement(0).getStr().ad_value;
		}

		if (sourceFullPathName != null && !sourceFullPathName.isEmpty())
		{
			String progNameWithExtension = programData.getViewProgName() + ".cod";
			// The directory comes from removing "<name>.cod" from the full path, so
			// "UD:\dir\WELD.cod" gives "UD:\dir\".
			String path = sourceFullPathName.replace(progNameWithExtension, "");

			doClone(path, progNameWithExtension, path, destinationFileName, true);
		}
		else
		{
			// Without a known path the clone stops with a message and a log entry.
			showMessage(get("UNKNOWN_COD_PATH"), 3);
			getLogger().severe("percorso .cod sconosciuto");
		}
	}

	/**
	 * Clona i files generati dalla compilazione di un programma (se presenti anche i .vars)
	 * 
	 * @param sourcePath
	 *          percorso dei files sorgente (senza nome)
	 * @param sourceProgName
	 *          nome dei files sorgente (senza percorso)
	 * @param destinationPath
	 *          percorso dei files di destinazione (senza nome)
	 * @param destinationProgName
	 *          nome dei files destinazione (senza percorso)
	 * @param editProg
	 *          true se va aperto l'ide con il programma clonato
	 */
	private void doClone(String sourcePath, String sourceProgName, String destinationPath, String destinationProgName, boolean editProg)
	{
		Vector<SequenceItem> si = new Vector<SequenceItem>();
		// Both names get ".cod" if it is missing, so callers may pass names with or without the
		// extension.
		if (!destinationProgName.endsWith(".cod"))
		{
			destinationProgName += ".cod";
		}

		if (!sourceProgName.endsWith(".cod"))
		{
			sourceProgName += ".cod";
		}

		destinationPath = TPCEDPFile.convertPath(destinationPath);

		// Each deeper level of the target path gets a FUDM call. "UD:\a\b" adds "UD:\a" and then
		// "UD:\a\b", while the first token starts the path and gets no call.
		StringTokenizer st = new StringTokenizer(destinationPath, "\\");

		StringBuffer sbPath = new StringBuffer(st.nextToken());
		while (st.hasMoreTokens())
		{
			sbPath.append("\\");
			sbPath.append(st.nextToken());

			si.add(new SequenceItemSysCall("FUDM", sbPath.toString()));
		}

		sbPath.append("\\" + destinationProgName);
		// The full clone name is the rebuilt path plus the .cod name, for example
		// "UD:\a\b\WELD_copy1.cod".
		final String clonefullName = sbPath.toString();

		final String progNameNoExtension = destinationProgName.replace(".cod", "");

		// FC/O copies the .cod file after the folder calls, since si keeps the order in which
		// items were added.
		si.add(new SequenceItemSysCall("FC/O", sourcePath + sourceProgName, clonefullName));

		String sourceVarName = sourceProgName.replace(".cod", ".var");
		// The .var file is copied only when the source has one.
		if (TPCEDPFile.exists(sourcePath + sourceVarName))
		{
			String destinationVarName = destinationProgName.replace(".cod", ".var");
			si.add(new SequenceItemSysCall("FC/O", sourcePath + sourceVarName, destinationPath + destinationVarName));
		}

		// modifiche su file eseguite
		String confirmationMessage = null;
		// If the target .cod already exists, execCommands gets a confirmation text to show before
		// running.
		if (TPCEDPFile.exists(clonefullName))
		{
			confirmationMessage = get("DEFAULT_EXISTING_QUESTION");
		}

		SequenceItem[] siOperations = new SequenceItem[si.size()];
		for (int i = 0; i < siOperations.length; i++)
		{
			siOperations[i] = si.get(i);
		}
		final boolean finalEditProg = editProg;
		execCommands(siOperations, confirmationMessage, new PageFrameListener()
		{
			public void onFrameOpen(PageFrame frame)
			{
			}

			public void onFrameClosed(PageFrame frame)
			{
				SequenceExecutionPage page = (SequenceExecutionPage) frame.getPageAt(0);
				// Status 2 from the copy sequence, with editProg set, leads to running ML on the
				// clone (after the OPEN_IDE text) and, on status 2 again, opening the IDE on its
				// name without ".cod".
				if (page.getStatus() == 2 && finalEditProg)
				{
					execCommands(new SequenceItemSysCall("ML", clonefullName), get("OPEN_IDE"), new PageFrameListener()
					{
						public void onFrameOpen(PageFrame f)
						{
						}

						public void onFrameClosed(PageFrame f)
						{
							SequenceExecutionPage p = (SequenceExecutionPage) f.getPageAt(0);
							if (p.getStatus() == 2)
							{
								MainPanel.pagePanel.showIde(progNameNoExtension);
							}
						}
					});
				}

			}
		});
	}
}
