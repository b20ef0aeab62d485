/*
 * Registers itself with the current AWT KeyboardFocusManager so it sees key events before normal
 * dispatch, and turns them into panel actions: focus moves, table selection, softkey presses, the
 * F9 to F12 commands and the handling of several special key codes. Each event first passes the
 * popup-menu filter, then the VP2 page's navigation and editing hooks, then one switch on the key
 * code. The boolean returned tells AWT whether dispatch stops there. Shift, split (F10) and the
 * last bottom softkey key are kept across events in fields, and a 30 ms timer sets the enabling
 * device status back to 0 after its key is released.
 */
package com.fenretro.core;

import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.network.cedp.ArrayEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.OSCommands;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.vp2.VP2TP4GBasePage;
import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.pages.debug.ScreenCapture;
import com.fenretro.pages.menu.FrameMenu;
import com.fenretro.pages.tpint.ui.TpWindow;
import com.fenretro.tp.MainPanel;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

public class KeyboardManager  implements KeyEventDispatcher, ActionListener{

	/**
	 * Used by Shift+F10 to capture the screen region from 0,0 with size 800 by 480.
	 */
	public ScreenCapture screen = new ScreenCapture();
	
	/**
	 * While non-null, dispatchKeyEvent lets menu keys and the softkey's own key through to the
	 * popup, and hides the popup on a press of any other key.
	 */
	public TPJPopupMenu popupMenuVisible;
	
	// keyboard linked to a softkey 
	public int lastKey = -1;
	
	private Logger myLogger = null;
	/**
	 * Set on a Shift press and cleared on its release; the Enter, arrow, F10 and 65489 handling
	 * read it.
	 */
	private boolean shiftPressed = false;
	/**
	 * True while F10 is held, and also while F9 without Alt is held because of the fall-through;
	 * F11 and F12 then write the log status instead of their normal action.
	 */
	private boolean splitPressed = false;
	/**
	 * Repeating Swing timer whose listener is this object. A release of an enabling-device key
	 * starts it and a new press stops it, so a press that comes within 30 ms of a release keeps
	 * status 0 from ever being set.
	 */
	private Timer tmDeadMan = new Timer(30, this);

	/**
	 * Creating the object is enough to start receiving key events.
	 */
	public KeyboardManager(){
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.addKeyEventDispatcher(this);
        myLogger = LogManager.getLogger(this.getClass().getName());
		myLogger.fine("KeyboardManager instanciated");
        tmDeadMan.setInitialDelay(30);
	}

	/**
	 * Executes the command bound to one of the function keys F9..F12.
	 * @param command command number as text
	 * @return an error message for an unknown command, otherwise null
	 */
	private String execCommand(String command){

		String ret = null;
		// With no active frame no command runs and null is returned.
		PageFrame currentFrame = MainPanel.pagePanel.getActiveFrame();
		if (currentFrame != null){
			if (command.compareToIgnoreCase("9") == 0){
				if (currentFrame instanceof FrameMenu){
					FrameMenu frameMenu = (FrameMenu)currentFrame;
					frameMenu.gotoRoot();
				} else {
					// Frames on side 2 flash the page panel instead of opening the menu.
					if (currentFrame.getSide() == 2){
						MainPanel.pagePanel.flash();
					} else {
						myLogger.info("Show Menu");
						MainPanel.pagePanel.showMenu();
					}
				}
			}
			else if (command.compareToIgnoreCase("10") == 0){
				myLogger.info("Split screen");
				// F10 captures the screen only while Shift is held; otherwise it only logs.
				if (isShiftPressed()){
					screen.doScreenOnTP(0, 0, 800, 480);
				}
			}
			else if (command.compareToIgnoreCase("11") == 0){
				myLogger.info("Window toggle");
				// Split is true while F10 is down, so holding F10 and pressing F11 writes false to
				// the status variable; F11 alone toggles the frame's window.
				if (isSplitPressed()){
					logStatus(false);
				} else {
					currentFrame.handleWindowToggle();
				}
			}
			else if (command.compareToIgnoreCase("12") == 0){
				// In the same way, F10 held with F12 writes true; F12 alone opens the quick menu.
				if (isSplitPressed()){
					logStatus(true);
				} else {
					myLogger.info("Quick menu");
					MainPanel.pagePanel.showQuick();
				}
			}
			else {
				myLogger.warning("Unknown command " + command);
				ret = "Unknown command '" + command + "'";
			}
		}

		return ret;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.KeyEventDispatcher#dispatchKeyEvent(java.awt.event.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {

		// A false return lets the KeyboardFocusManager carry on with its usual dispatch; true
		// stops it there.
		myLogger.fine("dispatchKeyEvent " + e);
		
		if (e == null)
			return false;

		// while a popup menu is showing, menu keys and the key of its softkey are skipped
		if (popupMenuVisible != null){
			// An ESC press while the popup shows marks the next ESC release to be skipped. If the
			// popup is gone by the time of the release, closing it with ESC does not also trigger
			// the ESC focus move in the switch.
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE && e.getID() == KeyEvent.KEY_PRESSED) {
				skipEsc = true;
			}
			// Enter, ESC and the navigation keys are returned unhandled so the popup's own
			// handling receives them.
			if (isMenuKey(e) == true){
				myLogger.fine("Event skipped because popup menu is visible");
				return false;
			}

			// Events of the F key that opened the popup are returned unhandled too. They therefore
			// neither reach bottomMenuEvent nor reset lastKey while the popup shows.
			if (e.getKeyCode() == lastKey){
				myLogger.fine("Event skipped because popup menu is visible");
				return false;
			}

			// Any press of another key hides the popup and then carries on through the handling
			// below.
			if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() != lastKey){
				// when an event on a different key arrives hide the visible ActionPopupMenu
				popupMenuVisible.setVisible(false);
			}

		}

		// left/right with shift held get the shift modifier
		if ((e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT) && isShiftPressed()) {
			// The modifiers are replaced, not added to, so Shift is the only one left.
			e.setModifiers(KeyEvent.SHIFT_DOWN_MASK);
		}
		
		boolean keyConsumed = false;

		PageFrame currentFrame = MainPanel.pagePanel.getActiveFrame();

		// Without an active frame the event is marked consumed, yet false is returned, so dispatch
		// still continues.
		if (currentFrame == null){
			myLogger.severe("KeyEvent with currentFrame null");
			e.consume();
			return false;
		}

		AbstractPage currentPage = currentFrame.getActivePage();

		boolean vp2Editing = false;
		Component comp;
		// On VP2 pages the component comes from the page rather than the Swing focus owner, and a
		// non-null focus component means a field is being edited.
		if (currentFrame.getActivePage() instanceof VP2TP4GBasePage){
			VP2TP4GBasePage vp2Page = (VP2TP4GBasePage)currentFrame.getActivePage();
			comp = vp2Page.getCurrentComponent();
			if (vp2Page.getFocusComponent() != null){
				vp2Editing = true;
			}
		} else {		
			comp = MainPanel.focusManager.getFocusOwner();
		}

		if (comp == null){
			// fall back to a dummy component when nothing owns the focus
			comp = MainPanel.pagePanel.dummyComponent;
		}

		// table does not need focus gained (it is a container)
		boolean isTable = comp instanceof JTable || comp instanceof TpWindow;
		// Plain password fields (those that are not TPComponent) keep their arrow keys and typing,
		// because the left/right and default branches exclude them.
		boolean isVirtualKeyboardEditor = comp instanceof JPasswordField && !(comp instanceof TPComponent);
		boolean isTabbedPane = comp instanceof JTabbedPane;

		if (currentPage instanceof VP2TP4GBasePage){

			// Override keys skip both VP2 hooks and go straight to the switch.
			if (isFenretroOverrideKey(e.getKeyCode()) == false){
				VP2TP4GBasePage vp2Page = (VP2TP4GBasePage)currentPage;
				if (isNavigationKey(e.getKeyCode())){
					// Dispatch stops only when the page reports the navigation as handled;
					// otherwise the key reaches the switch's own focus moves.
					if (vp2Page.handleExplicitNavigation(comp, e)){
						e.consume();
						return true;
					}
				}

				if (vp2Editing == true){
					// the key event is passed to the page only when a component is under editing (backspace for instance)
					((VP2TP4GBasePage)currentPage).keyEvent(e);
					e.consume();
					return true;
				}
			}
		}

		// Each case decides keyConsumed; a case that leaves it false lets the focused component
		// handle the key as usual.
		switch (e.getKeyCode()) {
		case KeyEvent.VK_SHIFT:
			if (e.getID() == KeyEvent.KEY_PRESSED && shiftPressed == false){
				myLogger.fine("SET shiftPressed ");
				shiftPressed = true;
			} else
				if (e.getID() == KeyEvent.KEY_RELEASED && shiftPressed == true){
					myLogger.fine("RESET shiftPressed ");
					shiftPressed = false;
				}
			break;

		// PAUSE shows an informational message on the top bar's message bar, with text read from
		// this class's bundle.
		case KeyEvent.VK_PAUSE: {
			if (e.getID() == KeyEvent.KEY_PRESSED)
				MainPanel.getTopBar().getMessageBar().showInformational(get("DEFAULT_USB_RECOGNITION"));
		}
			break;

		case KeyEvent.VK_TAB: {
			// TAB is consumed and reported as handled, so it is not passed on to normal dispatch.
			e.consume();
			keyConsumed = true;
		}
			break;

		case KeyEvent.VK_ENTER: {
			// Enter acts on release and tests the component types in this order, so the first
			// matching type decides the action.
			if (e.getID() == KeyEvent.KEY_RELEASED){
				if (comp instanceof TPComboButton){
					((TPComboButton)comp).click();
					keyConsumed = true;
				} else if (comp instanceof TPComponent){
					// start editing with the virtual keyboard
					MainPanel.pagePanel.showKeyboard(comp);
					keyConsumed = true;
				} else if (comp instanceof AbstractButton){
					((AbstractButton)comp).doClick();
					keyConsumed = true;
				} else if (isTable && comp instanceof TPTable){
					TPTable table = (TPTable)comp;
					int leadSelectionIndex = table.getSelectionModel().getLeadSelectionIndex();
					// Shift+Enter in multiple modality toggles the lead row (toggle true, extend
					// false). Outside that modality, a table whose model allows multiple intervals
					// enters it. In both cases keyConsumed stays false, so the table also receives
					// Enter.
					if (isShiftPressed()){
						if (table.isMultipleSelectionModality()){
							table.changeSelection(leadSelectionIndex, 0, true, false);
						} else if (table.getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){
							table.setMultipleSelectionModality(true);
						}
					} else if (table.isMultipleSelectionModality()){
						// leave multiple selection keeping only the lead row
						table.getSelectionModel().setSelectionInterval(leadSelectionIndex, leadSelectionIndex);
						table.setMultipleSelectionModality(false);
						keyConsumed = true;
					}
				}
			}
			// Runs for press and release alike: Enter on a VP2 component that is not a TPComponent
			// is forwarded to the page.
			if (!(comp instanceof TPComponent) && comp instanceof VP2Component && currentPage instanceof VP2TP4GBasePage){
				((VP2TP4GBasePage)currentPage).keyEvent(e);
				keyConsumed = true;
			}
		}
			break;

		case KeyEvent.VK_ESCAPE:
		{
			if (comp instanceof VP2Component && currentPage instanceof VP2TP4GBasePage){
				// forward ESC to the VP2 page
				((VP2TP4GBasePage)currentPage).keyEvent(e);
				keyConsumed = true;
				break;
			}
			
			// On a TpWindow, ESC is neither consumed nor moves focus.
			if (comp instanceof TpWindow){
				break;
			}
			
			if (e.getID() == KeyEvent.KEY_RELEASED){
				
				// Example: ESC is pressed while a popup shows, so skipEsc becomes true; the ESC
				// release then skips this focus move once and resets the flag. A later release
				// moves focus again.
				if (skipEsc == false){
					// ESC passes direction code 7, while up, down, left and right pass 3, 4, 5 and
					// 6 below.
					FocusManager.moveFocus(currentFrame, comp, 7);
				}
				skipEsc = false;
				
			}
			keyConsumed = true;
		}
		break;

		case KeyEvent.VK_UP:
		case KeyEvent.VK_KP_UP: {
			// In multiple-selection modality the arrow gets a Ctrl modifier that replaces any
			// others and is left unconsumed, so the table handles it as Ctrl+Up.
			if (isTable && comp instanceof TPTable && ((TPTable)comp).isMultipleSelectionModality()){
				e.setModifiers(KeyEvent.CTRL_DOWN_MASK);
				break;
			} else if (isTable && shiftPressed){
				// shift + up pages up through the table
				comp.dispatchEvent(new KeyEvent(comp, e.getID(), System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_UP, KeyEvent.CHAR_UNDEFINED));
				keyConsumed = true;
			} else if (e.getID() == KeyEvent.KEY_PRESSED && isTable == false){
				FocusManager.moveFocus(currentFrame, comp, 3);
				keyConsumed = true;
			}
		}
		break;
		
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_KP_LEFT: {
			if (isTable && comp instanceof TPTable && ((TPTable)comp).isMultipleSelectionModality()){
				e.setModifiers(KeyEvent.CTRL_DOWN_MASK);
				break;
			} else if (e.getID() == KeyEvent.KEY_PRESSED && isTable == false && isVirtualKeyboardEditor == false){
				if (isTabbedPane){
					// Left wraps around: from tab 0 the index becomes getComponentCount() - 1, for
					// example 2 with three components.
					int sel = ((JTabbedPane)comp).getSelectedIndex() - 1;
					if (sel < 0){
						// move to last element
						sel = ((JTabbedPane)comp).getComponentCount() -1;
					}
					((JTabbedPane)comp).setSelectedIndex(sel);
				} else {
					FocusManager.moveFocus(currentFrame, comp, 5);
				}
				keyConsumed = true;
			}
		}
		break;

		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_KP_DOWN: {
			if (isTable && comp instanceof TPTable && ((TPTable)comp).isMultipleSelectionModality()){
				e.setModifiers(KeyEvent.CTRL_DOWN_MASK);
				break;
			} else if (isTable && shiftPressed){
				// shift + down pages down through the table
				comp.dispatchEvent(new KeyEvent(comp, e.getID(), System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED));
				keyConsumed = true;
			} else if (e.getID() == KeyEvent.KEY_PRESSED && isTable == false){
				FocusManager.moveFocus(currentFrame, comp, 4);
				keyConsumed = true;
			}
		}
		break;
		
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_KP_RIGHT: {
			if (isTable && comp instanceof TPTable && ((TPTable)comp).isMultipleSelectionModality()){
				e.setModifiers(KeyEvent.CTRL_DOWN_MASK);
				break;
			} else if (e.getID() == KeyEvent.KEY_PRESSED && isTable == false && isVirtualKeyboardEditor == false){
				if (isTabbedPane){
					int sel = ((JTabbedPane)comp).getSelectedIndex() + 1;
					// Right wraps from the last index back to 0.
					if (sel >= ((JTabbedPane)comp).getComponentCount()){
						// move to first element
						sel = 0;
					}
					((JTabbedPane)comp).setSelectedIndex(sel);
				} else {
					FocusManager.moveFocus(currentFrame, comp, 6);
				}
				keyConsumed = true;
			}
		}
		break;
		
		case KeyEvent.VK_F1:
		case KeyEvent.VK_F2:
		case KeyEvent.VK_F3:
		case KeyEvent.VK_F4:
		case KeyEvent.VK_F5:
		case KeyEvent.VK_F6:
		case KeyEvent.VK_F7:
		case KeyEvent.VK_F8: {

			// Alt+F1 to F8 press and release the right-menu softkey at index key - VK_F1 (F3 gives
			// 2). Without Alt the event goes to the bottom menu, and lastKey holds the pressed key
			// until any other event id resets it to -1.
			if ((e.getModifiers() & KeyEvent.ALT_MASK) != 0){
				int softKeyIndex = e.getKeyCode() - KeyEvent.VK_F1;
				if ((e.getID() == KeyEvent.KEY_PRESSED)){
					MainPanel.getRightMenu().pressSoftkey(softKeyIndex);
				} else if ((e.getID() == KeyEvent.KEY_RELEASED)){
					MainPanel.getRightMenu().releaseSoftkey(softKeyIndex);
				}
			} else {
				if ((e.getID() == KeyEvent.KEY_PRESSED)){
					lastKey = e.getKeyCode();
				} else {
					lastKey = -1;
				}
				MainPanel.pagePanel.bottomMenuEvent(e);
			}

			keyConsumed = true;
		}
		break;
		
		case KeyEvent.VK_F9: {
			// An Alt+F9 press calls the right menu's more() and stops here; every other F9 event
			// falls through.
			if ((e.getModifiers() & KeyEvent.ALT_MASK) != 0 && (e.getID() == KeyEvent.KEY_PRESSED)){
				MainPanel.getRightMenu().more();
				break;
			}
		}

		// !!!! VK_F9 falls through to VK_F10, VK_F10 falls through to VK_F11/VK_F12 !!!
		case KeyEvent.VK_F10:
			if ((e.getID() == KeyEvent.KEY_PRESSED))
				splitPressed = true;
			else if ((e.getID() == KeyEvent.KEY_RELEASED))
				splitPressed = false;
		case KeyEvent.VK_F11:
		case KeyEvent.VK_F12: {
			if ((e.getID() == KeyEvent.KEY_PRESSED)){		
				// VK_F1 to VK_F12 are consecutive codes, so F9 gives 1 + 8 = 9 and F12 gives 12,
				// which are the command numbers execCommand expects.
				int commandIndex = 1 + e.getKeyCode() - KeyEvent.VK_F1;
				execCommand("" + commandIndex);
			}
			// Reached by every event of these keys except an Alt+F9 press, and releases are
			// consumed as well.
			keyConsumed = true;
		}
		break;

		case 65481: { //unplugUSB
			// Key code 65481 on release disables transmission on the system connection; 65488
			// below enables it again.
			if (e.getID() == KeyEvent.KEY_RELEASED){
				myLogger.info("USB UNPLUGGED: " + e);
				MessageParameters msg = new MessageParameters();
				MainCEDPHandler.getSystemConnection().setTXEnabled(false, msg);
			}
		}
		break;

		case 65482:{
			// A 65482 press calls the right menu's more(), the same as Alt+F9.
			if (e.getID() == KeyEvent.KEY_PRESSED)
				MainPanel.getRightMenu().more();
		}
		break;
		
		case 65483:{ // enabling device, status 1
			
			// A press sets enabling device status 1 and cancels any pending reset; a release
			// starts the 30 ms timer that sets status 0 unless another press comes first.
			if (e.getID() == KeyEvent.KEY_PRESSED){
				MainPanel.getTPSystemState().setEnablingDeviceStatus(1);
				tmDeadMan.stop();
			} else if (e.getID() == KeyEvent.KEY_RELEASED){
				tmDeadMan.start();
			} 
		}
		break;
		
		case 65485:{ // enabling device, status 2
			
			// Same as above but with status 2. Both keys share the one timer, so pressing either
			// one within 30 ms of releasing the other stops the reset.
			if (e.getID() == KeyEvent.KEY_PRESSED){
				MainPanel.getTPSystemState().setEnablingDeviceStatus(2);
				tmDeadMan.stop();
			} else if (e.getID() == KeyEvent.KEY_RELEASED){
				tmDeadMan.start();
			} 
		}
		break;
		
		case 65488: { //plugUSB
			if (e.getID() == KeyEvent.KEY_RELEASED){
				myLogger.info("USB PLUGGED: " + e);
				MessageParameters msg = new MessageParameters();
				MainCEDPHandler.getSystemConnection().setTXEnabled(true, msg);
			}
		}
		break;
		
		case 65489:{
			// Acts on release only; without Shift it calls changeArm on the system state.
			if (e.getID() == KeyEvent.KEY_RELEASED){
				if (isShiftPressed()){
					// simulate press and release of TP key 75
					MainCEDPHandler.getSystemConnection().tpKeySim(75, true, new MessageParameters());
					MainCEDPHandler.getSystemConnection().tpKeySim(75, false, new MessageParameters());
				} else{
					MainPanel.getTPSystemState().changeArm();
				}
			}
		}
		break;
		
		default:{
			// Every other key is swallowed unless the component is a plain password field or a
			// table, which keep their typing.
			if (isVirtualKeyboardEditor == false && isTable == false){
				keyConsumed = true;
			}
		}
		break;
		}
		
		return keyConsumed;
	}

	/**
	 * Check if key code is a key used to navigate throuhg the MainPanel
	 * @param e
	 * @return
	 */
	private boolean isMenuKey(KeyEvent e) {

		// Enter, ESC and the six navigation keys count; the keypad arrow codes do not.
		if (isNavigationKey(e.getKeyCode())){
			return true;
		}

		switch (e.getKeyCode()) {
		case KeyEvent.VK_ENTER:
			return true;
		case KeyEvent.VK_ESCAPE:
			return true;
		}

		return false;
	}

	private boolean isNavigationKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.VK_LEFT:
			return true;
		case KeyEvent.VK_RIGHT:
			return true;
		case KeyEvent.VK_UP:
			return true;
		case KeyEvent.VK_DOWN:
			return true;
		case KeyEvent.VK_PAGE_DOWN:
			return true;
		case KeyEvent.VK_PAGE_UP:
			return true;
		}

		return false;
	}

	/**
	 * Keys that must not be handed to the VP2 page navigation and editing handling.
	 * @param keyCode
	 * @return
	 */
	private boolean isFenretroOverrideKey(int keyCode) {

		// These codes bypass the VP2 page hooks and so keep their meaning on VP2 pages. NUMPAD0,
		// 65480 and 65487 have no case in the switch and reach its default branch.
		switch (keyCode) {
		case KeyEvent.VK_NUMPAD0:
		case KeyEvent.VK_F9:
		case KeyEvent.VK_F10:
		case KeyEvent.VK_F11:
		case KeyEvent.VK_F12:
		case 65480:
		case 65481: //unplugUSB
		case 65482:
		case 65483:
		case 65485:
		case 65487:
		case 65488: //plugUSB
		case 65489:
			return true;
		}

		return false;
	}
	
	public boolean isShiftPressed() {
		return shiftPressed;
	}

	public boolean isSplitPressed() {
		return splitPressed;
	}
	
	/**
	 * Shared between the popup filter and the ESC case in dispatchKeyEvent.
	 */
	boolean skipEsc = false;

	@Override
	public void actionPerformed(ActionEvent e) {
		// Fires only after a release has started the timer and no press has stopped it within 30
		// ms.
		if (e.getSource() == tmDeadMan)
		{
			MainPanel.getTPSystemState().setEnablingDeviceStatus(0);
			tmDeadMan.stop(); // must be stopped manually
		}
	}

	/**
	 * @param key
	 * @return the localized text for the key
	 */
	public String get(String key) {
		// getClass() returns the runtime class, so a subclass would read a bundle named after
		// itself.
		String dir = this.getClass().getSimpleName();
		// The bundle path is built from the simple class name:
		// "com/fenretro/properties/KeyboardManager".
		return TPResourceBundle.get("com/fenretro/properties/"+dir, key);
	}
	
	/**
	 * Writes the flag to element 55 of the system variable $EXT_DATA_I when a system connection
	 * exists, and logs at severe if the write returns a status. The extra-info log is written
	 * whether or not there is a connection.
	 */
	public void logStatus(boolean b) {
		
		Controller co = MainCEDPHandler.getSystemConnection();
		ArrayEntry ae = null;
		MessageParameters mp = new MessageParameters();
		EDPboo bValue = new EDPboo(b);
		
		myLogger.severe("Key combination: " + ( (b)?"ACTIVATED":"DEACTIVATED" ));
		
		if (co != null){
			ae = co.createVariableEntry("$EXT_DATA_I").createArrayEntry(55);
			EDPValue v = ae.setValue(bValue, mp);
			if (v.getStatus() != null)
				myLogger.severe("Error writing sysvar: " + v.getStatus());
		}
		
		// The file name carries the current time in milliseconds, so each call writes a new file.
		OSCommands.logExtraInfo4Keba("/var/log/TP/log/Info_"+Long.toString(System.currentTimeMillis())+".log");
	}
}
