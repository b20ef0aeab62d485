/*
 * Specializes the on-screen keyboard for editing one PDL2 statement. It inserts statement
 * templates chosen from XML shortcut files and steps the user through their «…» placeholders. It
 * also offers context softkeys that swap the selected keyword, pick a parameter value, show help,
 * open a linked page or append an extra parameter. Each inserted shortcut is pushed onto
 * xmlShortcuts, and only the last one drives the parameter, help and add features.
 * setMenuForSelection rebuilds those softkeys from the current selection, and the button and key
 * handlers then edit the text field and reset its selection. On OK the text and a copy of the
 * shortcut list go back to the edited component.
 */
package com.fenretro.pages.keyboard;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPPDL2TextComponent;
import com.fenretro.lib.components.TPPDL2TextField;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.PageSelectionVariable;
import com.fenretro.pages.ide.utilities.xml.SmartEditing;
import com.fenretro.pages.ide.utilities.xml.SmartNode;
import com.fenretro.pages.ide.utilities.xml.XMLShortcut;
import com.fenretro.pages.ide.utilities.xml.XMLShortcutAddableParam;
import com.fenretro.pages.ide.utilities.xml.XMLShortcutParam;
import com.fenretro.tp.MainPanel;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

public class PagePDL2Keyboard extends PageKeyboard {
	/**
	 * Parenthesis strings used both to find a shortcut's parameter list and to count nesting depth
	 * with countOccurrences.
	 */
	private static final String CLOSE_PARAMS_CHAR = ")";
	private static final String OPEN_PARAMS_CHAR = "(";

	/** The name of the bundle */
	private static String NAME_BUNDLE = "PagePDL2Keyboard";

	/**
	 * Action commands for softkeys and popup items; onButtonEvent compares these with the event's
	 * action command to pick a branch.
	 */
	private static String ID_STATEMENT 	= "Statement";
	private static String ID_NEXT 		= "DEFAULT_NEXT";
	private static String ID_VAR 			= "DEFAULT_VAR";
	private static String ID_PARAM 		= "PARAM";
	private static String ID_DICTIONARY 	= "DICTIONARY";
	private static String ID_HELP 		= "Help";
	private static String ID_LINK 		= "link";
	private static String ID_ADD 		= "ADD_PARAM";

	/* Index of items in menu */
	private static int POS_PDL2 = 0;
	/**
	 * Softkey slots in defaultMenuData; setMenuForSelection clears and refills the option, help,
	 * link and add slots on every selection change.
	 */
	private static int POS_VAR = 1;
	private static int POS_OPT = 2;
	private static int POS_HELP = 3;
	private static int POS_NEXT = 4;
	private static int POS_LINK = 5;
	private static int POS_ADD = 5;
	
	
	/**
	 * Every shortcut inserted since the page opened, in insertion order; only lastElement() is
	 * consulted for parameters, and a copy is handed to the component on OK.
	 */
	private Vector<XMLShortcut> xmlShortcuts = new Vector<XMLShortcut>();
	/**
	 * Extra repeatable parameter of the most recently inserted shortcut, or null when that
	 * shortcut has none; it enables the add softkey and appears among the selectable parameters.
	 */
	private XMLShortcutAddableParam addableParam = null;
	/**
	 * Help text of the last placeholder selected that has a help key; shown by the help softkey.
	 */
	private String currentHelp = "";
	/**
	 * XML page path resolved from the selected placeholder's link id through links; null when the
	 * id has no match, in which case the link softkey does nothing.
	 */
	private String currentTPXmlFile = null;
	
	/**
	 * Start of the selection to restore after a dictionary replacement; insertTrajectory
	 * overwrites it so the new selection lands on the inserted trajectory word.
	 */
	private int startSel = 0;


	/**
	 * Keyword groups offered as alternatives when the user selects one of their words; set3 mixes
	 * move kinds with trajectories, so selecting a move keyword also offers the trajectory
	 * choices.
	 */
	private Vector<String> set1 = new Vector<String>( Arrays.asList(new String[] {"ON", "OFF"} ) );
	private Vector<String> set2 = new Vector<String>( Arrays.asList(new String[] {"TRUE", "FALSE"} ) );
	private Vector<String> set3 = new Vector<String>( Arrays.asList(new String[] {"MOVE", "MOVEFLY", "MOVE...ADVANCE", "[DEFAULT]", "LINEAR", "JOINT", "CIRCULAR"} ) );
	private Vector<String> set4 = new Vector<String>( Arrays.asList(new String[] { "[DEFAULT]", "LINEAR", "JOINT", "CIRCULAR"} ) );
		

	/**
	 * Looks up which registered keyword set belongs to the selected text; filled once in the
	 * constructor.
	 */
	private KeywordsHashMap keywordsMap  = new KeywordsHashMap();



	/** The constant used in dictionary file for move. */
	private final static String DICTIONARY_MOVE = "MOVE";
	/** The constant used in dictionary file for move fly. */
	private final static String DICTIONARY_MOVEFLY = "MOVEFLY";
	/** The advance keyword, preceded by a space. */
	private final static String DICTIONARY_ADVANCE =  " ADVANCE";
	/** The constant used in dictionary file for move with advance. */
	private final static String DICTIONARY_MOVE_ADVANCE = "MOVE...ADVANCE";

	/** The constant used for SYNCMOVEFLY. */
	private final static String SYNCMOVEFLY = "SYNCMOVEFLY";

	/** The constant used for SYNCMOVE. */
	private final static String SYNCMOVE = "SYNCMOVE";

	/** The constant used to put the advance keyword after the comma found on text */
	private final static String COMMA = ",";

	/** The constant used for defining trajectory */
	private final static String DICTIONARY_TRAJ_LINEAR = "LINEAR";

	/** The constant used for defining trajectory */
	private final static String DICTIONARY_TRAJ_JOINT = "JOINT";

	/** The constant used for defining trajectory */
	private final static String DICTIONARY_TRAJ_CIRCULAR = "CIRCULAR";

	/** The constant used for defining trajectory */
	private final static String DICTIONARY_TRAJ_DEFAULT = "[DEFAULT]";

	/**
	 * Fixed sample statements shown under "PDL Default" in the history tree; addHistory skips
	 * values already listed here.
	 */
	private Vector<String> historyPDL = new Vector<String>( Arrays.asList(new String[] { 
		 				"$ARM_DATA[1].UFRAME := POS(0,0,0,0,0,0,'')" ,
						"$ARM_DATA[1].BASE := POS(0,0,0,0,0,0,'')" ,
						"$ARM_DATA[1].TOOL := POS(0,0,0,0,0,0,'')" ,
						"DEACTIVATE" ,
						"MOVE ARM[1] TO {0,0,0,0,0,0}",
						"SIGNAL", "UNLOCK ARM[1]" , 
						"RESUME ARM[1]" , 
						"EXIT CYCLE" , 
						"MOVE ARM[1] TO $CAL_SYS" } ) );


	/**
	 * Maps link ids from shortcut parameters to smart nodes whose XML file a link softkey opens;
	 * searched by getXmlFileName.
	 */
	private Vector<SmartEditing> links = new Vector<SmartEditing>();


	private final String TOKEN_TOOL_FRAME = "ToolFrame";

	/**
	 * Creates the keyboard, registering the keyword sets and the smart editing links.
	 */
	public PagePDL2Keyboard() {
		// Registration order follows the set fields; which set a selected word maps to is decided
		// by keywordsMap.getSet.
		keywordsMap.add(set1);
		keywordsMap.add(set2);
		keywordsMap.add(set3);
		keywordsMap.add(set4);

		try {
			// Building the links may throw; the failure is only logged, so the keyboard still
			// works with fewer links and getXmlFileName returns null for the missing ids.
			links.add( new SmartEditing("ID_DATA_TOOL", new SmartNode(TOKEN_TOOL_FRAME, 1,  "LINKS/tool")));
			links.add( new SmartEditing("ID_DATA_FRAME", new SmartNode(TOKEN_TOOL_FRAME,2,  "LINKS/frame")));
			links.add( new SmartEditing("ID_MOTION", new SmartNode(TOKEN_TOOL_FRAME, 3,  "PAGES/Motion")));					
		}
		catch (Exception e) {
			getLogger().severe(e.getMessage());
		}
	}

	/**
	 * Initializes the softkey picture.
	 */
	@Override
	public void initSoftkey() {
		// The statement softkey keeps its literal id as its label, and the next softkey shows only
		// icons.
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(POS_PDL2, ID_STATEMENT,this);
		defaultMenuData.setTextNoI18N(POS_PDL2, ID_STATEMENT);

		defaultMenuData.setTextNoI18N(POS_NEXT, "");
		defaultMenuData.setIconReleased(POS_NEXT, TPImageIcon.nextReleased);
		defaultMenuData.setIconPressed(POS_NEXT, TPImageIcon.nextPressed);
		defaultMenuData.setIconDisabled(POS_NEXT, TPImageIcon.nextDisabled);
		defaultMenuData.setCommand(POS_NEXT,ID_NEXT,this);

		// The add slot starts empty; setMenuForSelection enables it only when the last shortcut
		// has an addable parameter and its parameter list follows the shortcut name.
		defaultMenuData.clear(POS_ADD);

		super.initSoftkey();
	}

	/**
	 * Execute required operations after press/release on item menu
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) {
	
		// Each branch acts only for event types 3 and 4; other types fall through to nothing,
		// except the final else, which hands unknown commands to the base keyboard.
		String ac=e.getActionCommand();
		if (ID_STATEMENT.equals(ac)) {
			if (e.getEventType()==3 || e.getEventType()==4) {
				// Opens the shortcut picker; the result is read only when the frame closes, so the
				// insertion happens asynchronously in the listener.
				final FrameSelectionShortcut shortcutSelection = new FrameSelectionShortcut();					
				shortcutSelection.addFrameListener(new PageFrameListener() {
					@Override
					public void onFrameOpen(PageFrame frame) {}

					@Override
					public void onFrameClosed(PageFrame frame) {
						// A null shortcut means nothing was chosen, and the text stays unchanged.
						AbstractTPFile atf = shortcutSelection.getShortcut();
						if (atf!=null) {
							XMLShortcut xml = new XMLShortcut(atf);									
							processXML(xml);
						}
					}						
				});
				MainPanel.pagePanel.open(shortcutSelection, 2);					
			}
		} else if (ID_NEXT.equals(ac)) {
			if (e.getEventType()==3 || e.getEventType()==4) {
				selectNextTag();
			}
		} else if (ID_HELP.equals(ac)) {
			if (e.getEventType()==3 || e.getEventType()==4) {					
				showMessage(currentHelp, 1);
			}
		} else if (ID_LINK.equals(ac)) {
			if ((e.getEventType()==3 || e.getEventType()==4) && currentTPXmlFile != null) {					
				// Splits the resolved path at the last '/', e.g. "dir/page.xml" gives folder
				// "dir/" and file "page.xml"; with no slash the index is -1, so the folder is
				// empty and the whole string is the file name.
				int index = currentTPXmlFile.lastIndexOf('/');
				String xmlFilePath = currentTPXmlFile.substring(0, index + 1);
				String xmlFileName = currentTPXmlFile.substring(index + 1, currentTPXmlFile.length());
				MainPanel.pagePanel.open( PageFrame.createFrameXML(xmlFilePath, xmlFileName, ""), getPageFrame());
			}
		}
		else if (ID_VAR.equals(ac)) {
			if (e.getEventType()==3 || e.getEventType()==4) {
				// Shows the variable picker only when the program data names a program; the cast
				// assumes the current component is a PDL2 text field.
				TPPDL2TextField tf = (TPPDL2TextField)currentComponent;
				String programName = tf.getProgramData().getViewProgName();
				
				if (programName!=null && programName.length()>0) {
					final PageSelectionVariable psv = new PageSelectionVariable(programName);						
					psv.setViewMode(2);
						
					// The add-new button needs the program data of a PDL2 component, so it is only
					// offered for that type.
					if (currentComponent instanceof TPPDL2TextComponent) psv.setAddNewButton(true, ((TPPDL2TextComponent)currentComponent).getProgramData());
					final PageFrame variableFrame = new PageFrame(psv,"Variables");
					variableFrame.addFrameListener( new PageFrameListener() {
						@Override
						public void onFrameOpen(PageFrame zframe) {}

						@Override
						public void onFrameClosed(PageFrame zframe) {
							// The chosen variable replaces the current selection only for exit
							// code 104 and a non-empty value; any other close leaves the text
							// alone.
							if (psv.getExitCode()==104 && psv.getValue()!=null
							&& psv.getValue().length()>0)	{
								getTextField().replaceSelection(psv.getValue());					
							}
						}
					});				
					MainPanel.pagePanel.open(variableFrame, 2);			
				}				
			}		
		} else if (ID_ADD.equals(ac)) {
			if (e.getEventType() == 3 || e.getEventType() == 4) {
				onAddCommand();					
			}
		} else if(e.getSource() instanceof TPJMenuItem) {
			if (e.getEventType()==3 || e.getEventType()==4) {
				TPJMenuItem item = (TPJMenuItem)e.getSource();
				String actionCommand = item.getActionCommand();
		 
				// Replacing a placeholder with a value and then jumping to the next «…» lets the
				// user fill a template value by value.
				if (actionCommand.equalsIgnoreCase(ID_PARAM)) {
					getTextField().replaceSelection(item.getText());
					selectNextTag();
				} 
				// DICTIONARY PARAMETERS
				else if (actionCommand.equalsIgnoreCase(ID_DICTIONARY)) {				
					
					// Remembered before the text is rewritten, because setText discards the old
					// selection; the final two statements reselect from here.
					startSel = getTextField().getSelectionStart();
					
					String replaceSel = item.getText();
					// MOVE...ADVANCE inserts plain MOVE, downgrades SYNCMOVEFLY to SYNCMOVE,
					// strips any previous " ADVANCE" and then adds ADVANCE again, so the statement
					// never carries two ADVANCE words.
					if (replaceSel.equalsIgnoreCase(DICTIONARY_MOVE_ADVANCE)) {		
						replaceSel = DICTIONARY_MOVE;
						getTextField().replaceSelection(replaceSel);			
						String val = String.valueOf(getTextField().getPassword());
						if (val.contains(SYNCMOVEFLY)) {
							val = val.replace(SYNCMOVEFLY, SYNCMOVE);						
						}
						getTextField().setText(val.replace(DICTIONARY_ADVANCE, ""));   						
						insertAdvanceToken();   						
					}
					else if (replaceSel.equalsIgnoreCase(DICTIONARY_MOVEFLY)) {	
						
						// MOVEFLY upgrades SYNCMOVE to SYNCMOVEFLY; the check for "SYNCMOVE " with
						// a trailing space skips text that already has SYNCMOVEFLY, since that
						// string contains SYNCMOVE but not SYNCMOVE followed by a space.
						getTextField().replaceSelection(replaceSel);	
						String val = String.valueOf(getTextField().getPassword());
						if (val.contains(SYNCMOVE+" ")) {
							val = val.replace(SYNCMOVE, SYNCMOVEFLY);						
						}
						getTextField().setText(val.replace(DICTIONARY_ADVANCE, ""));
						insertAdvanceToken();			
					}
					else if (replaceSel.equalsIgnoreCase(DICTIONARY_MOVE)) {		
						// Plain MOVE undoes the fly and advance variants: SYNCMOVEFLY becomes
						// SYNCMOVE and every " ADVANCE" is removed.
						getTextField().replaceSelection(replaceSel);			
						String val = String.valueOf(getTextField().getPassword());
						if (val.contains(SYNCMOVEFLY)) {
							val = val.replace(SYNCMOVEFLY, SYNCMOVE);						
						}
						getTextField().setText(val.replace(DICTIONARY_ADVANCE, ""));   												
					}
					else if (replaceSel.equalsIgnoreCase(DICTIONARY_TRAJ_LINEAR)) {		
						// Trajectory choices go through insertTrajectory, which also moves
						// startSel onto the inserted word.
						insertTrajectory(DICTIONARY_TRAJ_LINEAR);   												
					}
					else if (replaceSel.equalsIgnoreCase(DICTIONARY_TRAJ_JOINT)) {		
						insertTrajectory(DICTIONARY_TRAJ_JOINT);
					}
					else if (replaceSel.equalsIgnoreCase(DICTIONARY_TRAJ_CIRCULAR)) {		
						insertTrajectory(DICTIONARY_TRAJ_CIRCULAR);
					}
					else if (replaceSel.equalsIgnoreCase(DICTIONARY_TRAJ_DEFAULT)) {	
						// [DEFAULT] removes the first trajectory kind found (with its leading
						// space, every occurrence), and the empty replaceSel with startSel 0
						// leaves an empty selection at the start of the text.
						replaceSel = "";
						startSel = 0;
						String val = String.valueOf(getTextField().getPassword());
						if (val.contains(" "  + DICTIONARY_TRAJ_LINEAR)) {
							getTextField().setText(val.replace(" "  +DICTIONARY_TRAJ_LINEAR, ""));										
						}
						else if (val.contains(" " + DICTIONARY_TRAJ_JOINT)) {
							getTextField().setText(val.replace(" " + DICTIONARY_TRAJ_JOINT, ""));						
						}
						else if (val.contains(" " + DICTIONARY_TRAJ_CIRCULAR)) {
							getTextField().setText(val.replace(" " + DICTIONARY_TRAJ_CIRCULAR, ""));						
						}
					}										
					else {
						getTextField().replaceSelection(replaceSel);
					}
					// Selects the inserted word, e.g. startSel 12 and "LINEAR" select 12..18.
					getTextField().setSelectionStart(startSel);
					getTextField().setSelectionEnd(startSel + replaceSel.length());	
				}
			}
		}
		else {
			super.onButtonEvent(e);
		}	
	}
	

	/**
	 * Appends one more addable parameter to the last shortcut's parameter list, or shows a message
	 * once the limit is reached. The list is located by the first "(" after the shortcut name and
	 * a ")" that balances it.
	 */
	private void onAddCommand() {
		String currentText = String.valueOf(getTextField().getPassword());
		
		// Needs both an addable parameter and at least one inserted shortcut; otherwise the
		// command is ignored.
		if (addableParam != null && xmlShortcuts.size() > 0) {
			XMLShortcut xs = xmlShortcuts.lastElement();
			// Finds the shortcut name in the text; if the user deleted or changed it, nothing is
			// added.
			int builtinIndex = currentText.indexOf(xs.getShortcutWithoutParams());
							
			if (builtinIndex >= 0) {
				// Both searches start at the shortcut name; the closing one may land on a nested
				// ")", which the loop below corrects.
				int startParamIndex = currentText.indexOf(OPEN_PARAMS_CHAR, builtinIndex);
				int endParamIndex = currentText.indexOf(CLOSE_PARAMS_CHAR, builtinIndex);
												
				if (startParamIndex >= 0 && endParamIndex >= 0) {
					
					startParamIndex++; // start just after the open parentheses
					// loop to find valid closing parentheses
					while (endParamIndex != -1) {
						// check valid closing parentheses, consider nested parentheses
						// take string between the (...)
						String content = currentText.substring(startParamIndex, endParamIndex);
						// check for number of open 
						int numOpen = countOccurrences(content, OPEN_PARAMS_CHAR);
						// check for number of closed
						int numClosed = countOccurrences(content, CLOSE_PARAMS_CHAR);
						// check if closing parentheses is found
						if (numOpen != numClosed) {
							// invalid closing parentheses
							// must recalculate endParamIndex starting from next character
							endParamIndex = currentText.indexOf(CLOSE_PARAMS_CHAR, endParamIndex + 1);
							// If no balancing ")" exists, endParamIndex becomes -1, the loop ends
							// and no parameter is added.
							continue;
						}
						// valid ) found, endParamIndex is valid
						// calculate parameters number, taking into account nested parentheses i.e. X(Y(2 or 3, 8))
						String builtinText = currentText.substring(startParamIndex, endParamIndex);
						// check with addableParam if we've reached the maximum number of parameter
						boolean maxNumberReached = isMaxNumberReached(builtinText, xs);								
						if (!maxNumberReached) {
							// Both outcomes return, so the loop runs only while searching for the
							// matching ")".
							addParameter(currentText, endParamIndex);
							return;
						} else {
							showMessage(get("MAX_PARAMETER_NUMBER"), 1);
							return;
						}
					}
				}
			}						
		}		
	}
	
	/**
	 * Inserts ", «text»" at insertPosition, rewriting the whole text, then selects the new
	 * placeholder so the user can fill it at once. A null text or a negative position does
	 * nothing.
	 */
	private void addParameter(String currentText, int insertPosition) {
		if (currentText == null || insertPosition < 0)
			return;
		
		String firstPart = currentText.substring(0, insertPosition);
		String lastPart = currentText.substring(insertPosition);
		
		String separator = ", ";
		// Uses the same guillemet markers as shortcut templates, so selectNextTag and
		// setMenuForSelection treat the added parameter like any other placeholder.
		String addedParameter = "\u00ab" + addableParam.getText() + "\u00bb";
		
		getTextField().setText(firstPart + separator + addedParameter + lastPart);
		
		// Example: insert at 10 with separator ", " (2 chars) and "«p»" (3 chars) selects 12..15,
		// skipping the separator.
		int selectionStart = insertPosition + separator.length();
		int selectionEnd = selectionStart + addedParameter.length(); 		
		
		selectText(selectionStart, selectionEnd);
	}
		
	/**
	 * The limit is the shortcut's fixed parameter count plus the addable parameter's maximum
	 * occurrences; a maximum of zero or less means no limit.
	 */
	private boolean isMaxNumberReached(String paramText, XMLShortcut shortcuts) {
		int maxOccurrences = addableParam.getMaxOccurrences();
		// a value not greater than zero means no limit in number of parameters
		if (maxOccurrences > 0) {
			int numParams = getParametersNumber(paramText);				
			// Example: 2 fixed parameters and a maximum of 3 give a limit of 5; with 5 parameters
			// already present, adding is refused.
			return (numParams >= (shortcuts.getParams().size() + maxOccurrences));				
		}
		
		return false;
	}
	
	/**
	 * Counts top-level parameters by splitting on commas and counting a token each time the
	 * running "(" and ")" counts are equal. Commas inside nested parentheses therefore do not
	 * start new parameters.
	 */
	private int getParametersNumber(String paramsText) {
		int tokens = 0;
		int numOpen = 0;
		int numClosed = 0;
		// Example: "1, X(2,3), 4" splits into "1", " X(2", "3)", " 4"; the running counts balance
		// after the 1st, 3rd and 4th pieces, giving 3. An empty string splits into one empty piece
		// and counts as 1.
		String[] params = paramsText.split(COMMA);
		
		if (params != null && params.length > 0) {
			for (String param : params) {
				numOpen += countOccurrences(param, OPEN_PARAMS_CHAR);
				numClosed += countOccurrences(param,CLOSE_PARAMS_CHAR);
				if (numOpen == numClosed) {
					tokens++;
				}
			}
		}
		return tokens;
	}
	
	/**
	 * Counts how many times toSearch occurs by how much the string shrinks when every occurrence
	 * is removed; e.g. "a(b(c" with "(" gives 5 - 3 = 2. This counts characters, so it equals the
	 * occurrence count only for one-character patterns such as the parentheses used here.
	 */
	private int countOccurrences(String string, String toSearch) {
		return string.length() - string.replace(toSearch, "").length();
	}
	
	/**
	 * Negative bounds, such as a -1 from a failed search, leave the current selection unchanged.
	 */
	private void selectText(int selectionStart, int selectionEnd) {
		if (selectionStart >= 0 && selectionEnd >= 0) {
			getTextField().setSelectionStart(selectionStart);
			getTextField().setSelectionEnd(selectionEnd);
		}
	}

	/**
	 * Swaps the trajectory word in a move statement, or inserts one before " TO" when none is
	 * present. It also sets startSel to where the new word starts. Existing words are checked in
	 * the order LINEAR, JOINT, CIRCULAR, and String.replace changes every occurrence of the word
	 * found.
	 */
	private void insertTrajectory(String newTrajectory) {
		String textContent = String.valueOf(getTextField().getPassword());
		
		// check if a trajectory already exists and switch it
		if (textContent.contains(DICTIONARY_TRAJ_LINEAR)) {
			startSel = textContent.indexOf(DICTIONARY_TRAJ_LINEAR);
			getTextField().setText(textContent.replace(DICTIONARY_TRAJ_LINEAR, newTrajectory));
		} else if (textContent.contains(DICTIONARY_TRAJ_JOINT)) {
			startSel = textContent.indexOf(DICTIONARY_TRAJ_JOINT);
			getTextField().setText(textContent.replace(DICTIONARY_TRAJ_JOINT, newTrajectory)); 
		} else if (textContent.contains(DICTIONARY_TRAJ_CIRCULAR)) {
			startSel = textContent.indexOf(DICTIONARY_TRAJ_CIRCULAR);
			getTextField().setText(textContent.replace(DICTIONARY_TRAJ_CIRCULAR, newTrajectory)); 
		} else {
			// add trajectory after TO (there should be TO)
			int toIndex = textContent.indexOf(" TO");
			// Example: "MOVE ARM[1] TO P1" with LINEAR: " TO" is at 11, the text becomes "MOVE
			// ARM[1] LINEAR TO P1" and startSel 12 points at "LINEAR". Without " TO" the text and
			// startSel stay as they were.
			if (toIndex >= 0) {
				startSel = toIndex + 1;
				getTextField().setText(textContent.substring(0, toIndex) + " " + newTrajectory + textContent.substring(toIndex));
			}
		}
	}

	/**
	 * Processes an XML shortcut.
	 * @param xml the shortcut to process
	 */
	private void processXML(XMLShortcut xml) {
		// Records the shortcut and then inserts its template, replacing the whole line when the
		// shortcut asks for it or only the current selection otherwise.
		if (xml != null) {
			xmlShortcuts.add(xml);
			String str = xml.getShortcut();
			if (xml.isInsertLine()) {
				getTextField().setText(str);
			} else {
				getTextField().replaceSelection(str);
			}					
			// addableParam always follows the newest shortcut, so a shortcut without one turns off
			// the add feature left by an earlier one.
			if (xml.hasAddableParam()) {
				addableParam = xml.getAddableParam();
			} else {
				addableParam = null;
			}
				
			// Selects the first «…» placeholder of the resulting text so the user can start
			// filling it.
			String sel = new String(getTextField().getPassword()); 
			getTextField().select(sel.indexOf("\u00ab"), sel.indexOf("\u00bb")+1);	
		}

	}

	/**
	 * Selects the next placeholder starting from the last selection, or from the beginning
	 */
	private void selectNextTag() {
		// Selects the first placeholder that starts at or after the current selection end. When
		// none is found there, it selects the first one in the text, so repeated presses wrap
		// around. Example: in "F(«a», «b»)" with «a» selected, «b» is selected next.
		String str = String.valueOf(getTextField().getPassword());
		int startFrom=0;
		if (str.indexOf("\u00ab",getTextField().getSelectionEnd())>=0)
			startFrom = str.indexOf("\u00ab",getTextField().getSelectionEnd());			
		getTextField().select(str.indexOf("\u00ab",startFrom), str.indexOf("\u00bb",startFrom)+1);
	}
	
	/**
	* Updates the context softkeys for the selected text.
	*/
	@Override		
	protected void setMenuForSelection(String selectedText) {
		// Clears the context slots first so softkeys from a previous selection do not stay active.
		defaultMenuData.clear(POS_OPT);
		defaultMenuData.clear(POS_HELP);
		defaultMenuData.clear(POS_LINK);
		defaultMenuData.clear(POS_ADD);
		
		// check if addable parameter is present for last XML
		if (addableParam != null) {
			// check if parameter selected are followed by parentheses 
			// (if parameter is not the last one must be followed by other parameters which in turn are in parentheses or the closing parentheses is needed)
			String currentText = String.valueOf(getTextField().getPassword());
			// The add command is offered whenever an addable parameter exists and the parameter
			// list opens right after the shortcut name, whatever is currently selected.
			if (xmlShortcuts.size() > 0) {
				XMLShortcut xs = xmlShortcuts.lastElement();
				int builtinIndex = currentText.indexOf(xs.getShortcutWithoutParams());
				
				if (builtinIndex >= 0) {
					int startIndex = currentText.indexOf(OPEN_PARAMS_CHAR, builtinIndex);
					int endIndex = currentText.indexOf(CLOSE_PARAMS_CHAR, builtinIndex);

					if (startIndex >= 0 && endIndex >= 0) {
						// Position just past the shortcut name; a gap of 0 ("ABS(") or 1 ("ABS (")
						// enables the add softkey.
						int str = (builtinIndex + xs.getShortcutWithoutParams().length());
						
						if (startIndex - str <= 1) {
							// found first  "(" and there is at most one character between builtin and "("
							defaultMenuData.setCommand(POS_ADD, ID_ADD, this);															
						}
					}					
				}					
			}					
		}
		
		// Without a selection only the add softkey can be set.
		if (selectedText == null) return;
		
		// A selection starting with « is treated as a placeholder and matched against the last
		// shortcut's parameters; any other text is looked up as a keyword.
		if (selectedText.startsWith("\u00ab")) {
			 if (xmlShortcuts.size()>0) {
				 // get last xml
				 XMLShortcut xs = xmlShortcuts.lastElement();
				 
				 // Works on a clone so adding the addable parameter to the list does not change
				 // the shortcut's own parameter vector.
				 Vector<XMLShortcutParam> xsps = (Vector<XMLShortcutParam>)xs.getParams().clone();
				 if (addableParam != null && !xsps.contains(addableParam)) {
					 xsps.add(addableParam);
				 }
								
			 
				 for (XMLShortcutParam xsp:xsps) {
					 if (selectedText.length()>0) {
					 	String param = "\u00ab"+xsp.getText()+"\u00bb";
					 	// Help, link and option menus are matched by the exact "«text»" form of
					 	// each parameter.
					 	if (selectedText.equals(param) && !xsp.getHelp().isEmpty()) {							 
							currentHelp = TPResourceBundle.get("com/fenretro/properties/Help", xsp.getHelp());
							defaultMenuData.setTextNoI18N(POS_HELP, "");
							defaultMenuData.setIconReleased(POS_HELP, TPImageIcon.helpReleased);
							defaultMenuData.setIconPressed(POS_HELP, TPImageIcon.helpPressed);
							defaultMenuData.setIconDisabled(POS_HELP, TPImageIcon.helpDisabled);
							defaultMenuData.setCommand(POS_HELP, ID_HELP, this);															
					 	}

					 	if (selectedText.equals(param) && !xsp.getLink().isEmpty()) {							 							
							currentTPXmlFile = getXmlFileName(xsp.getLink());							
							defaultMenuData.setTextNoI18N(POS_LINK, ID_LINK);
							defaultMenuData.setCommand(POS_LINK, ID_LINK, this);
					 	}

						// The loop stops at the first matching parameter with context values, so
						// only one option menu is built; help and link are set for parameters
						// checked earlier.
						if (selectedText.equals(param) && xsp.getContextValues().size()>0) {
							TPJPopupMenu menu = new TPJPopupMenu();
							Vector optValues = xsp.getContextValues();
							for (int i=0; i<optValues.size(); i++) {
								TPJMenuItem jmi = menu.addItem((String)optValues.elementAt(i),false);
								jmi.setActionCommand(ID_PARAM);
								jmi.addListener(this);
							}
							defaultMenuData.setTextNoI18N(POS_OPT,param);
							defaultMenuData.setMenu(POS_OPT,menu,false);
							break;
						}
					}
				}
		}
		} else {
			// A word belonging to a registered set yields a popup of that set's words, each tagged
			// ID_DICTIONARY so onButtonEvent applies the move and trajectory rules.
			Vector<String> set = keywordsMap.getSet(selectedText);
			if (set != null) {
				TPJPopupMenu menu = new TPJPopupMenu();
				for (String string : set) {
					TPJMenuItem jmi = menu.addItem(string,false);
					jmi.setActionCommand(ID_DICTIONARY);
					jmi.addListener(this);
				}
				defaultMenuData.setTextNoI18N(POS_OPT,get("CHANGE"));

				defaultMenuData.setMenu(POS_OPT,menu,false);
			}
		}
		
	}

	/**
	 * Called when the page is closing after a success (OK) or cancel
	*/
	@Override
	public void onClose() {
		// Resets the shortcut state so a later edit does not reuse parameters from this one.
		xmlShortcuts.removeAllElements();
		addableParam = null;
	}

	/**
	 * Called when the page is opening
	*/
	@Override
	public void onOpen() {
		// The same reset on open guards against state left when the page was not closed through
		// onClose.
		xmlShortcuts.removeAllElements();
		addableParam = null;
	}

	/**
	 * Called when the page is becoming the selected tab. 
	 * Called when the page is becoming the selected page or soft key.
	*/
	@Override
	public void onShow() {		
		// The variable softkey is enabled only for a PDL2 text field whose program data names a
		// program, matching the check in the ID_VAR handler.
		if(currentComponent!=null && currentComponent instanceof TPPDL2TextField) {
			TPPDL2TextField ptf = (TPPDL2TextField)currentComponent;
			if(ptf.getProgramData()!=null) {
				String prgName = ptf.getProgramData().getViewProgName();
				if (prgName!=null && prgName.length()>0) {
					defaultMenuData.setCommand(POS_VAR, ID_VAR, this);
				} else  {
					defaultMenuData.clear(POS_VAR);
				}
			} else  {
				defaultMenuData.clear(POS_VAR);
			}
		}
		
		String token = String.valueOf(getTextField().getPassword());
		// check for token 
		if(!token.isEmpty() && token.startsWith(TOKEN_TOOL_FRAME) ) {
		}
	}

	/**
	 * Called when the page is hiding.
	 */
	@Override
	public void onHide()
	{
		super.onHide();
	}
	
	@Override
	protected void okButtonOnButtonEvent() {
		// set text on the component
		String value = String.valueOf(getTextField().getPassword());
		// Writes the edited text back before closing the keyboard.
		currentComponent.setText( value );

		
		// Hands over a shallow clone of the shortcut vector, so the removeAllElements in onClose
		// does not empty the component's copy.
		if (currentComponent instanceof TPPDL2TextComponent) {
			((TPPDL2TextComponent)currentComponent).setXMLShortcuts((Vector<XMLShortcut>)xmlShortcuts.clone());
		}
		
		
		// Stored in history before closing; addHistory skips fixed samples and $EXE_HELP strings.
		addHistory(value);
		closeMe();
		currentComponent.requestFocus();
		
		if(listener != null) {
			
			getLogger().info("onExitEdit for  "+listener + " on " + currentComponent);
			listener.keyboardExitEdit(currentComponent);
			
		}
	}
	
	
	@Override
	public void keyReleased(KeyEvent e) {
		// Key code 10 with event id 402 is a released Enter key; while any « remains, Enter moves
		// to the next placeholder instead of reaching the base keyboard.
		if (e.getKeyCode()==10 && e.getID()==402
	    && String.valueOf(getTextField().getPassword()).contains("\u00ab")) {

			selectNextTag();
			return;
		}
		
		super.keyReleased(e);
	}
	
	
	/**
	* Returns the node for the history data tree.
	* 
	* @return TPTreeNode The root of the history data tree.
	*/
	@Override
	public TPTreeNode getHistory() {
		// Builds two extra branches under the base history: the fixed PDL samples and the
		// controller's $EXE_HELP strings, both expanded.
		TPTreeNode pdlNode = new TPTreeNode("PDL Default","",null);
		for(String value:historyPDL) {
			pdlNode.add(new TPTreeNode(value,"",null));	
		}

		TPTreeNode exeHelpNode = new TPTreeNode("$EXE_HELP","",null);
		Vector<String> valuesExeHelp = getExeHelp();
		
		// When the controller returns no strings, the shared emptyNode placeholder is shown;
		// otherwise it is removed before the values are added.
		if(valuesExeHelp.size() == 0) {
			exeHelpNode.add(emptyNode);
		} else {
			exeHelpNode.remove(emptyNode);
			for(String value:valuesExeHelp ) {
				exeHelpNode.add(new TPTreeNode(value,"",null));
			}
		}
		
		pdlNode.setExpanded(true);
		exeHelpNode.setExpanded(true);
		
		TPTreeNode data = super.getHistory();		
		data.add(pdlNode);
		data.add(exeHelpNode);
		
		return  data;
	}
	
	/**
	* This method can be override to add an additional controls and data before adding the history.
	*  
	* @param value The history value to add 
	*/
	@Override
	public void addHistory(String value) {
		// Values already shown as fixed samples or $EXE_HELP entries are not added again, so the
		// history tree does not list them twice.
		if(historyPDL.contains(value)) return;
		if(getExeHelp().contains(value)) return;
	
		super.addHistory(value);
	}	
	
	

	/**
	 * Reads the $EXE_HELP string array from the system controller connection and returns its
	 * non-empty entries in index order. It is called by both getHistory and addHistory, so each
	 * call makes a fresh controller read.
	 */
	private Vector<String> getExeHelp() {
		Controller co = MainCEDPHandler.getSystemConnection();
		Vector<String> ret = new Vector<String>();
		
		MessageParameters mp = new MessageParameters();
		
		// A value with no string array yields an empty result.
		EDPValue v = co.createVariableEntry("$EXE_HELP").obtainValue(null, mp);

		if (v.getAstr()!=null)	{
			
			EDPastr astr = v.getAstr();
			
			// Only the first asize1 elements are read; empty strings are skipped.
			for(int i=0;i<astr.asize1;i++) {
				if (!astr.value[i].ad_value.isEmpty())
					ret.add(astr.value[i].ad_value);
				
			}			
		}		
		
		return ret;
	}
	
	/**
	 * Places ADVANCE before SYNCMOVEFLY or SYNCMOVE if the text contains one, otherwise before the
	 * last comma when the trimmed text ends with one, and otherwise appends " ADVANCE". Example:
	 * "MOVE ARM[1] TO P1, SYNCMOVE ARM[2] TO P2" becomes "MOVE ARM[1] TO P1, ADVANCE SYNCMOVE
	 * ARM[2] TO P2".
	 */
	private void insertAdvanceToken() {	
		String text = String.valueOf(getTextField().getPassword());
		
		int idx = -1;
		
		// SYNCMOVEFLY is tested first, because the SYNCMOVE test would also match it and give the
		// same index.
		if (text.contains(SYNCMOVEFLY)) {
			idx = text.indexOf(SYNCMOVEFLY);
		} else if (text.contains(SYNCMOVE)) {
			idx = text.indexOf(SYNCMOVE);
		} else if (text.trim().endsWith(COMMA)) {
			idx = text.lastIndexOf(COMMA);
		}
		
		if (idx >= 0) {
			text = text.substring(0, idx) + DICTIONARY_ADVANCE.trim() + " " + text.substring(idx);
			getTextField().setText(text);
		} else {
			getTextField().setText(text + DICTIONARY_ADVANCE);
		}
		
	}
	
	/**
	 * Returns the XML file name of the first link whose id equals the given id, ignoring case, or
	 * null when none matches.
	 */
	private String getXmlFileName(String id) {
		for (SmartEditing link : links) {
			if (link.getIdParam().equalsIgnoreCase(id)) {
				return link.getSmartNode().getXmlFileName();
			}
		}
		
		return null;
	}
}
