/*
 * Hosts a VP2AWTPane inside a page and turns AWT key, mouse, window and softkey input into VP2
 * events posted on VP2EventQueue for that pane. It keeps a model of VP2 menus as trees of MenuNode
 * objects. Each tree is rooted at a PopupMenuNode under a menu bar. Nodes with a real hash are
 * kept in a Hashtable, and array-element nodes with hash -1 are kept in a Vector, found by array
 * parent hash and index. Popups at ordinals 0 to 7 of the shown menu bar are copied into the
 * softkey buttons of defaultMenuData. A message bar through messagePage, and a shared static
 * Controller used to create Luns and program or variable entries and to post errors, complete the
 * services the pane calls back into.
 */
package com.fenretro.lib.vp2;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.OBSOLETE.TPTipWindow;
import com.fenretro.lib.components.Softkey;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJMenu;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.lib.vp2.components.VP2Container;
import com.fenretro.lib.vp2.components.vp2array;
import com.fenretro.lib.vp2.components.vp2menu;
import com.fenretro.lib.vp2.components.vp2menubar;
import com.fenretro.lib.vp2.components.vp2msgbar;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * The page is handed to its own pane as services and as CEDPRunnable, and it listens to its own
 * keys, so most VP2 traffic passes back and forth through this object.
 */
public class VP2TP4GBasePage extends AbstractPage implements VP2AWTPaneServices, CEDPRunnable, KeyListener, TPButtonListener {

	/**
	 * Shared by every page and set with VP2SetController. Each VP2Create method and
	 * VP2SendControllerError checks it for null, posts a fatal error event and returns null when
	 * it is unset.
	 */
	private static Controller m_Controller = null;
	private static final int VP2_SCREEN_X = 0;
	private static final int VP2_SCREEN_Y = 0;
	private static final int VP2_SCREEN_WIDTH = 550;
	private static final int VP2_SCREEN_HEIGHT = 420;
	public static final Rectangle TP4_SCREEN_SIZE = new Rectangle(VP2_SCREEN_X, VP2_SCREEN_Y, VP2_SCREEN_WIDTH, VP2_SCREEN_HEIGHT);
	/**
	 * 40 pixels shorter than TP4_SCREEN_SIZE (420 - 40 = 380), the same 40 that
	 * VP2GetBottomMenuHeight reports while a menu bar or message bar is shown.
	 */
	public static final Rectangle TP4_SCREEN_SIZE_NO_MENU = new Rectangle(VP2_SCREEN_X, VP2_SCREEN_Y, VP2_SCREEN_WIDTH, VP2_SCREEN_HEIGHT - 40);
	public static final String[] VP2_COMPONENT_CLASSES = {// class names of the VP2 components
			"vp2innertabpane", "vp2rect", "vp2label", "vp2roundrect", "VP2Popup", "vp2line", "vp2screen", "vp2arc", "vp2menu", "vp2scrollpane", "vp2button", "vp2menubar", "vp2spindial", "vp2oval", "vp2tabbutton",
			"vp2textbox", "vp2checkbox", "vp2pane", "vp2tabpane", "vp2checkgroup", "vp2polygon", "vp2tabsheet", "vp2combobox", "vp2polyline", "vp2flaggroup", "vp2polyshape", "vp2image", "vp2progress"};

	private VP2AWTPane pane = null;
	/**
	 * ID of the menu bar whose popups are on the softkeys, or -1 when none is shown.
	 * VP2ResetBottomMenu(boolean) puts it back to -1, so the next VP2ShowBottomMenu call always
	 * redraws.
	 */
	private int currentMenuID = -1;

	private vp2menubar currentMenuBar = null;
	private String m_Title = "";

	public Container m_MessageBarContainer = null;

	public VP2PageMessage messagePage = new VP2PageMessage();
	private boolean m_ShowingMessageBar = false;

	/**
	 * Set by onShow and cleared by onHide. It gates VP2RequestFocus, while VP2GetGraphics uses the
	 * inherited isVisible() instead.
	 */
	private boolean isVisible;

	private Rectangle m_Bounds;

	public TPTipWindow m_TipWindow = new TPTipWindow();

	/**
	 * Created in addNotify and released by VP2RemoveFrameBuffers, so it is null before the page is
	 * added to a displayed hierarchy.
	 */
	VP2FrameBuffers m_frame_buffers;

	public VP2ScreenData getScreenData() {
		return screenData;
	}

	public void setScreenData(VP2ScreenData screenData) {
		this.screenData = screenData;
	}

	public VP2AWTPane VP2GetAWTPane() {
		return pane;
	}

	public static void VP2SetController(Controller z_Controller) {
		m_Controller = z_Controller;
	}

	VP2ScreenData screenData = null;

	MessageParameters m_OpenScreenSync = new MessageParameters();

	@Override
	public void onOpen() {
		VP2EventQueue.postEvent(new VP2OnOpenEvent(pane));
	}

	/**
	 * The two-argument Rectangle constructor puts this at the origin, 730 by 422. addNotify uses
	 * its size for the frame buffers, not the page bounds.
	 */
	public static final Rectangle TP5_BOUNDS = new Rectangle(730, 422);

	private boolean isSetup;

	public VP2TP4GBasePage(Rectangle z_Bounds) {
		m_Bounds = z_Bounds;
		this.m_OpenScreenSync.m_Timeout = -1L;
		this.m_OpenScreenSync.m_SynchronizedTimeout = 0;

		// The pane is created once here and is only replaced with null by VP2Reset. Every method
		// that checks pane for null is guarding against that reset.
		this.pane = new VP2AWTPane(this, this, this.m_Bounds);

		// The page receives its own key events, and keyPressed and keyReleased forward them to the
		// pane.
		addKeyListener(this);

		this.setSize(m_Bounds.width, m_Bounds.height);

		// set the layout for this overall container so we can get absolute positioning
		setLayout(null);
	}

	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
	}

	@Override
	public void setSize(Dimension d) {
		super.setSize(d);
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onShow() {
		// The flag is set before anything is posted, so VP2RequestFocus works for events handled
		// right after showing. Nothing is posted once the pane has been reset.
		isVisible = true;
		VP2AWTPane p = pane;
		if (p != null) {
			// Requesting focus here lets this page's key listener receive the keys that keyPressed
			// forwards to the pane.
			requestFocus();
			VP2EventQueue.postEvent(new VP2PaintEvent(p, (VP2Component[]) null, 1));
			VP2EventQueue.postEvent(new VP2OnShowEvent(p));
		}
	}

	/**
	 * @see java.awt.Container#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (pane == null) {
			return;
		}
		// The pane's frame buffer is drawn over whatever the inherited paint produced. The shared
		// page panel is then asked to repaint.
		pane.AWTDrawFrameBuffer(g);

		MainPanel.pagePanel.repaint();
	}

	/**
	 * @see java.awt.Container#update(java.awt.Graphics)
	 */
	@Override
	public void update(Graphics g) {
		paint(g);
	}

	@Override
	public void processKeyEvent(KeyEvent anEvent) {
		// When explicit navigation handles the key, the event is consumed and the inherited
		// processing is skipped, so the key listener methods never see it.
		if (pane != null && handleExplicitNavigation(pane.VP2GetCurrentComponent(), anEvent)) {
			return;
		}
		super.processKeyEvent(anEvent);
	}

	@Override
	public synchronized void onHide() {
		isVisible = false;
		if (pane != null) {
			VP2EventQueue.postEvent(new VP2OnHideEvent(pane));
		}
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// The softkey number sent is always 0. Only the menu ID stored in the button data
		// identifies the pressed item.
		int nSoftkey = 0;// hardcoded
		int nID = ((Integer) ((Softkey) e.getSource()).getData()).intValue();
		int eventType = e.getEventType();
		// A button blanked through setMenuButton carries ID -1, so presses on empty or hidden
		// slots produce no event.
		if (nID != -1) {
			// Fire VP2 Event to the AWTPane for dispatch to the VP2 component
			VP2EventQueue.postEvent(new VP2MenuButtonEvent(pane, nSoftkey, nID, eventType));
		}
	}

	@Override
	public int VP2GetBottomMenuHeight() {
		// A message bar occupies the same 40 pixel strip as the softkey bar, so either one being
		// shown gives the full height.
		if (currentMenuID == -1 && !m_ShowingMessageBar) {
			return 0;
		} else {
			return 40;
		}
	}

	public void onHelp(boolean isShifted) {

		if (pane != null) {
			pane.VP2OnHelp(isShifted);
		}
	}

	/**
	 * @see java.awt.Component#hasFocus()
	 */
	@Override
	public boolean hasFocus() {

		if (pane != null) {
			return pane.hasFocus();
		} else {
			return false;
		}
	}

	/**
	 * Editing is never refused here.
	 */
	public boolean onEnterEdit(Component comp) {

		return true;
	}

	public boolean handleExplicitNavigation(Component focusedComponent, KeyEvent anEvent) {
		// Only key presses are handled, and only when the focused component is a VP2Component.
		// Releases and other components always fall through and return false.
		if ((anEvent.getID() == KeyEvent.KEY_PRESSED) && (focusedComponent instanceof VP2Component)) {
			VP2Component comp = (VP2Component) focusedComponent;
			if ((comp).VP2ShouldNavExplicit(anEvent)) {
				VP2EventQueue.postEvent(new VP2ExplicitNavEvent(pane, anEvent.getKeyCode(), comp));
				anEvent.consume();
				return true;
			}
		}
		return false;
	}

	public VP2Component getChooserComponent() {

		if (pane != null) {
			// While a message bar is active, no chooser component is offered.
			return (pane.VP2GetCurrentMsgBar() == null) ? pane.VP2GetChooserComponent() : null;
		} else {
			return null;
		}
	}

	public VP2Component getFocusComponent() {
		if (pane != null) {
			// An active message bar takes the focus role ahead of the pane's own focus component.
			return (pane.VP2GetCurrentMsgBar() == null) ? pane.VP2GetFocusComponent() : pane.VP2GetCurrentMsgBar();
		} else {
			return null;
		}
	}

	@Override
	public Lun VP2CreateLun(String name) {
		// Callers must handle null, which is returned after a fatal error event has already been
		// posted for the pane.
		Controller cedp_session = VP2GetController();
		if (cedp_session == null) {
			VP2EventQueue.postEvent(new VP2FatalErrorEvent(pane, new EDPstatus(32975767)));
			return null;
		}

		return cedp_session.createLun(name, "wav", 0, true);
	}

	@Override
	public ProgramEntry VP2CreateProgramEntry(EDPint z_PID) {
		Controller cedp_session = VP2GetController();
		if (cedp_session == null) {
			VP2EventQueue.postEvent(new VP2FatalErrorEvent(pane, new EDPstatus(32975767)));
			return null;
		}

		return cedp_session.createProgramEntry(z_PID);
	}

	@Override
	public VariableEntry VP2CreateVariableEntry(EDPint pid, EDPint var_hash) {
		Controller cedp_session = VP2GetController();
		if (cedp_session == null) {
			VP2EventQueue.postEvent(new VP2FatalErrorEvent(pane, new EDPstatus(32975767)));
			return null;
		}

		// A program entry is built for the pid first, and the variable entry comes from it, so no
		// ProgramEntry has to be held between calls.
		ProgramEntry pe = cedp_session.createProgramEntry(pid);
		return pe.createVariableEntry(var_hash);
	}

	@Override
	public EDPValue VP2SendControllerError(EDPstatus stat, MessageParameters mp) {
		Controller cedp_session = VP2GetController();
		if (cedp_session == null) {
			VP2EventQueue.postEvent(new VP2FatalErrorEvent(pane, new EDPstatus(32975767)));
			return null;
		}
		// The error code and severity come from the status. The third argument is the fixed value
		// 8192.
		return cedp_session.error_post(stat.getErrorCode(), stat.getSeverity(), 8192, mp);
	}

	@Override
	public void VP2SetContextMenu(boolean b) {
		// Writes the same flag that VP2IsBottomMenuVisible reads back.
		this.defaultMenuData.setMenuVisible(b);
	}

	@Override
	public void VP2SetMenuButton(int softkey, String label, ImageIcon icon, int button_id, int mode, TPJPopupMenu menu) {
	}

	/**
	 * Maps an EDPint hash to a MenuNode or PopupMenuNode. Lookups build fresh EDPint keys, so they
	 * only find entries if EDPint compares by value.
	 */
	private Hashtable menuHashTable = new Hashtable(32);

	/**
	 * Holds array-element nodes, whose hash is -1. They are told apart by array parent hash and
	 * array index rather than by key.
	 */
	private Vector menuVectorTable = new Vector();

	@Override
	public void VP2CreatePopupMenu(vp2menu menu, int bm_id) {

		// A hash already present is rejected with an error, except -1. Several array elements may
		// all carry -1, so two elements of one array are both accepted.
		if (menuHashTable.containsKey(menu.VP2GetHashCode()) && (!(menu.VP2GetHashCode().value == VP2Component.minus_one.value))) {
			VP2EventQueue.postEvent(new VP2ErrorEvent(this.pane, new EDPstatus(32975477), menu));
			return;
		}
		PopupMenuNode popup = new PopupMenuNode(menu.VP2GetHashCode(), menu.VP2GetID(), menu.VP2GetText(), menu.VP2GetOrdinal(), menu.VP2GetIcon(), bm_id, menu);
		// Hash -1 popups go only into the vector and are never put in the hashtable, unlike plain
		// menus with hash -1 in VP2AddMenu.
		if (menu.VP2GetHashCode().value == -1) {
			popup.setArrayParentHash(menu.VP2GetArrayParentHash());
			popup.setArrayIndex(menu.getArrayIndex());
			menuVectorTable.addElement(popup);
		} else {
			menuHashTable.put(menu.VP2GetHashCode(), popup);
		}
	}

	@Override
	public void VP2AddMenu(vp2menu menu, EDPint parent_hash) {

		// A copy is made so the stored key is not the menu's own EDPint object.
		EDPint key = new EDPint(menu.VP2GetHashCode());
		if ((key.value != VP2Component.minus_one.value) && menuHashTable.containsKey(key)) {

			VP2EventQueue.postEvent(new VP2ErrorEvent(this.pane, new EDPstatus(32975477), menu));
			return;
		}

		EDPint parent_key = parent_hash;
		// The parent must already be registered under its hash, so a popup or parent menu has to
		// be created before its children.
		if (!menuHashTable.containsKey(parent_key)) {

			VP2EventQueue.postEvent(new VP2ErrorEvent(this.pane, new EDPstatus(32975730), menu));
			return;
		}

		// The constructor attaches the node to the parent's Swing menu through parent.VP2Add, so
		// the node is visible in the tree before it is stored below.
		MenuNode menunode = new MenuNode(menu.VP2GetID(), menu.VP2GetHashCode(), menu.VP2GetText(), menu.VP2GetOrdinal(), (MenuNode) menuHashTable.get(parent_key), menu.VP2GetIcon(), menu);
		TPJMenu tpm = menunode.getMenu();
		TPJMenuItem tpmi = menunode.getMenuItem();
		// Both the submenu form and the item form get the state, because which one is shown
		// depends on whether the node later gains children.
		if (tpm != null) {
			tpm.setVisible(menu.VP2GetVisibleInt());
			tpm.setEnabled(menu.VP2GetEnabledInt());
		}
		if (tpmi != null) {
			tpmi.setVisible(menu.VP2GetVisibleInt());
			tpmi.setEnabled(menu.VP2GetEnabledInt());
		}

		if (menu.VP2GetIcon() != null) {
			if (tpm != null)
				tpm.setIcon(menu.VP2GetIcon());
			if (tpmi != null)
				tpmi.setIcon(menu.VP2GetIcon());

		}
		// Hash -1 nodes are also listed in the vector with their array parent and index. They are
		// still stored in the hashtable below, where each later -1 node replaces the previous one
		// under key -1.
		if (key.value == -1) {
			menuVectorTable.addElement(menunode);
			menunode.setArrayParentHash(menu.VP2GetArrayParentHash());
			menunode.setArrayIndex(menu.getArrayIndex());
		}
		menuHashTable.put(key, menunode);
	}

	private void VP2RemovePopupMenuNode(PopupMenuNode node) {

		// Popups are tree roots, so there is no parent to detach from, unlike VP2RemoveMenuNode.
		VP2DeleteMenuTree(node);
		int bm_id = node.getBm_id();
		if (bm_id == this.currentMenuID) {
			int ordinal = node.getOrdinal();
			// Only ordinals 0 to 7 are blanked here, and only when the popup belongs to the bar
			// currently shown.
			if (ordinal >= 0 && ordinal < 8)
				VP2ResetBottomMenu(ordinal);
		}
	}

	private void VP2RemoveMenuNode(MenuNode node) {
		// The subtree leaves both tables first. The node's Swing menu and item are then taken out
		// of the parent, which becomes a terminator again if this was its last child.
		VP2DeleteMenuTree(node);
		MenuNode parent = node.getParent();
		parent.removeNode(node);
	}

	private void VP2DeleteMenuTree(MenuNode node) {
		// MenuNode.hashCode returns the VP2 hash value, so this rebuilds the key used at
		// insertion. MenuNode does not override equals, so the Vector removal matches the same
		// object.
		EDPint key = new EDPint(node.hashCode());
		if (menuHashTable.containsKey(key)) {
			menuHashTable.remove(key);
		}
		if (menuVectorTable.contains(node)) {
			menuVectorTable.remove(node);
		}
		Vector v = node.getChildren();
		for (int i = 0; i < v.size(); i++) {
			MenuNode sub_node = (MenuNode) v.elementAt(i);
			VP2DeleteMenuTree(sub_node);
		}
	}

	@Override
	public void VP2RemoveMenu(vp2menu menu) {
		// A menu with no entry is ignored silently and no error is posted.
		EDPint key = new EDPint(menu.hashCode());
		if (menuHashTable.containsKey(key)) {
			MenuNode node = (MenuNode) menuHashTable.get(key);
			if (node instanceof PopupMenuNode) {
				VP2RemovePopupMenuNode((PopupMenuNode) node);
			} else {
				VP2RemoveMenuNode(node);
			}
		}
	}

	@Override
	public void VP2RemoveArrayMenu(EDPint arrayHash) {

		// Matches are collected first because each removal takes nodes out of menuVectorTable.
		// Removing during the scan would shift the indices and skip elements.
		Vector removalList = new Vector();
		for (int i = 0; i < menuVectorTable.size(); i++) {
			MenuNode menu = (MenuNode) menuVectorTable.elementAt(i);
			if (menu.getArrayParentHash().value == arrayHash.value) {
				removalList.addElement(menu);
			}
		}

		for (int i = 0; i < removalList.size(); i++) {
			MenuNode menu = (MenuNode) removalList.elementAt(i);
			if (menu instanceof PopupMenuNode) {
				VP2RemovePopupMenuNode((PopupMenuNode) menu);
			} else {
				VP2RemoveMenuNode(menu);
			}
		}
	}

	@Override
	public void VP2RemoveMenuBar(vp2menubar menubar) {

		Vector v = menubar.VP2GetChildren();
		for (int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			if (o instanceof vp2menu)
				VP2RemoveMenu((vp2menu) o);
		}
		// Only a bar that is currently shown clears the softkeys, hides the bottom menu and
		// forgets currentMenuBar.
		if (menubar.VP2GetID() == currentMenuID) {
			VP2ResetBottomMenu(false);
			currentMenuBar = null;
		}
	}

	@Override
	public void VP2UpdateMenu(vp2menu menu) {

		EDPint key = new EDPint(menu.hashCode());

		// Every vector entry with the same array parent hash and array index is updated, so more
		// than one node can be refreshed by one call.
		if (key.value == -1) { // if the menu's hash is -1 components of the menu can be either in menuVectorTable or in menuHashTable
			Vector left_to_search = menuVectorTable;
			for (int i = 0; i < left_to_search.size(); i++) {
				MenuNode anotherMenu = (MenuNode) left_to_search.elementAt(i);
				if (anotherMenu.arrayParentHash.value == menu.VP2GetArrayParentHash().value && anotherMenu.getArrayIndex() == menu.getArrayIndex()) {
					if (anotherMenu instanceof PopupMenuNode) {
						VP2UpdatePopupMenuNode((PopupMenuNode) anotherMenu, menu);
					} else {
						VP2UpdateMenuNode(anotherMenu, menu);
					}
				}
			}
		} else {
			// An unknown hash is ignored without an error.
			if (menuHashTable.containsKey(key)) {
				MenuNode anotherMenu = (MenuNode) menuHashTable.get(key);
				if (anotherMenu instanceof PopupMenuNode) {
					VP2UpdatePopupMenuNode((PopupMenuNode) anotherMenu, menu);
				} else {
					VP2UpdateMenuNode(anotherMenu, menu);
				}
			}
		}
	}

	/**
	 * Item and submenu forms both receive enabled state, text and visibility, since either may be
	 * the one currently shown in the parent.
	 */
	private void VP2UpdateMenuNode(MenuNode node, vp2menu vp2_menu) {
		TPJMenuItem menu_item = node.getMenuItem();
		TPJMenu menu = node.getMenu();
		menu_item.setEnabled(vp2_menu.VP2GetEnabled());
		menu.setEnabled(vp2_menu.VP2GetEnabled());

		node.setText(vp2_menu.VP2GetText());

		menu.setVisible(vp2_menu.VP2GetVisibleInt());
		menu_item.setVisible(vp2_menu.VP2GetVisibleInt());

		// The new ordinal is stored before the position is computed, so getInsertPosition sees the
		// node among its siblings with the new value.
		if (node.getOrdinal() != vp2_menu.VP2GetOrdinal()) {
			node.setOrdinal(vp2_menu.VP2GetOrdinal());
			MenuNode parent = node.getParent();

			// Ordinal -1 means no fixed place, so the item is appended at the end of the parent's
			// menu.
			if (node.getOrdinal() == -1) {
				parent.remove(node.getMenuItem());
				if (parent instanceof PopupMenuNode)
					((PopupMenuNode) parent).getPopupMenu().add(node.getMenuItem());
				else
					parent.getMenu().add(node.getMenuItem());
			} else {
				// A level 0 parent is treated as a PopupMenuNode, whose items live in its popup
				// menu rather than in a TPJMenu.
				if (parent.getVMenu().VP2GetLevel() == 0) {
					((PopupMenuNode) parent).getPopupMenu().remove(node.getMenuItem());
					((PopupMenuNode) parent).getPopupMenu().insert(node.getMenuItem(), parent.getInsertPosition(node.getOrdinal()));
				} else {
					parent.getMenu().remove(node.getMenuItem());
					parent.getMenu().insert(node.getMenuItem(), parent.getInsertPosition(node.getOrdinal()));
				}
			}
		}
	}

	/**
	 * The softkey handling below runs only when the menu's hierarchy parent is a vp2menubar.
	 * Otherwise only the stored text and icon change.
	 */
	private synchronized void VP2UpdatePopupMenuNode(PopupMenuNode node, vp2menu vp2_menu) {

		TPJPopupMenu popup_menu = node.getPopupMenu();

		node.setText(vp2_menu.VP2GetText());
		node.setIcon(vp2_menu.VP2GetIcon());

		VP2Container parent = vp2_menu.VP2GetMenuHierarchyParent();

		if (parent instanceof vp2menubar) {
			vp2menubar vp2_mb = (vp2menubar) parent;

			// A move onto a slot already used by another popup is refused with an error. When the
			// ordinal is unchanged, the used check does not block the update.
			if (vp2_mb.VP2IsMenuSlotUsed(vp2_menu.VP2GetOrdinal())) {
				if (vp2_menu.VP2GetOrdinal() != node.getOrdinal()) {
					VP2EventQueue.postEvent(new VP2ErrorEvent(pane, new EDPstatus(32975383), vp2_menu));
					return;
				}
			}

			if (vp2_menu.VP2GetOrdinal() != node.getOrdinal()) {
				// Slots 0 to 7 are softkeys. The old slot is marked free, and blanked and
				// re-enabled if this bar is shown, before the new ordinal is stored.
				if (node.getOrdinal() >= 0 && node.getOrdinal() < 8) {
					if (vp2_mb.VP2GetID() == this.currentMenuID) {
						setMenuButton(node.getOrdinal(), "", null, -1);
						defaultMenuData.setEnabled(node.getOrdinal(), true);
					}
					vp2_mb.VP2SetMenuSlotUsed(node.getOrdinal(), false);

				}
				node.setOrdinal(vp2_menu.VP2GetOrdinal());
			}

			// A hidden popup still claims its slot and is shown blank. For example, moving a popup
			// from 2 to 5 on the shown bar blanks slot 2, frees it and re-enables it. Slot 5 then
			// gets the button, is marked used and is enabled according to the menu.
			if (vp2_mb.VP2GetID() == this.currentMenuID) {
				int ordinal = node.getOrdinal();
				if (ordinal >= 0 && ordinal < 8) {
					if (vp2_menu.VP2GetVisible()) {
						if (node.isTerminator()) {
							setMenuButton(ordinal, node.getText(), node.getIcon(), node.id());
						} else {
							// The function attribute bit 2 of the VP2 menu is passed on as the
							// long-press flag for the popup button.
							boolean isLongPressure = node.Vmenu.VP2IsFuncAttributeSet(2);
							setMenuButton(ordinal, node.getText(), node.getIcon(), node.id(), popup_menu, isLongPressure);
						}
					} else {
						setMenuButton(ordinal, "", null, -1);
					}
					vp2_mb.VP2SetMenuSlotUsed(ordinal, true);
					defaultMenuData.setEnabled(ordinal, vp2_menu.VP2GetEnabled());
				}
			}

		}
	}

	@Override
	public void VP2ResetBottomMenu(boolean visible) {
		// currentMenuBar is kept, so VP2ResetCurrentMenuBar can still redraw the last bar after
		// this reset.
		defaultMenuData.clear(true);
		this.defaultMenuData.setMenuVisible(visible);
		currentMenuID = -1;
	}

	private void VP2ResetBottomMenu(int i) {
		// Blanking with ID -1 makes onButtonEvent ignore the slot.
		setMenuButton(i, "", null, -1);
	}

	@Override
	public void VP2ShowBottomMenu(vp2menubar menubar) {
		int menu_id = menubar.VP2GetID();

		// Redisplaying the bar already shown is skipped. VP2ResetCurrentMenuBar calls the private
		// overload to force a redraw.
		if (currentMenuID == menu_id) {
			return;
		}

		VP2ShowBottomMenu(menubar, menu_id);
	}

	private void VP2ShowBottomMenu(vp2menubar menubar, int menu_id) {
		Vector children = menubar.VP2GetChildren();
		// All softkeys are cleared and the bottom menu made visible first, so hidden popups and
		// unused ordinals end up blank.
		VP2ResetBottomMenu(true);
		// One key object is reused for every child by changing its value. It is only used for
		// lookups and is never stored.
		EDPint key = new EDPint();
		Vector nodesVector = new Vector();
		for (int i = 0; i < children.size(); i++) {
			Object child = children.elementAt(i);
			key.value = child.hashCode();
			nodesVector.removeAllElements();
			// A child with no hashtable entry is treated as an array: its element popups are
			// collected from the vector by array parent hash. With no elements found, an error is
			// posted and the child is skipped.
			if (!menuHashTable.containsKey(key)) {
				for (int j = 0; j < menuVectorTable.size(); j++) {
					MenuNode menunode = (MenuNode) menuVectorTable.get(j);
					if (menunode.getArrayParentHash().value == key.value)
						nodesVector.addElement(menunode);
				}
				if (nodesVector.size() == 0) {
					VP2EventQueue.postEvent(new VP2ErrorEvent(pane, new EDPstatus(32975476), menubar));
					continue;
				}
			} else {
				nodesVector.addElement(menuHashTable.get(key));
			}
			for (int k = 0; k < nodesVector.size(); k++) {
				PopupMenuNode popup = (PopupMenuNode) nodesVector.elementAt(k);
				if (popup.Vmenu.VP2GetVisible()) {
					int ordinal = popup.getOrdinal();
					// Only ordinals 0 to 7 map to softkeys. A visible popup outside that range
					// posts an error and is left off the bar.
					if (ordinal < 8 && ordinal >= 0) {
						if (popup.isTerminator()) {
							setMenuButton(ordinal, popup.getText(), popup.getIcon(), popup.id());
						} else {
							boolean isLongPressure = popup.Vmenu.VP2IsFuncAttributeSet(2);
							setMenuButton(ordinal, popup.getText(), popup.getIcon(), popup.id(), popup.getPopupMenu(), isLongPressure);
						}
						defaultMenuData.setEnabled(ordinal, popup.Vmenu.VP2GetEnabled());
					} else {
						VP2EventQueue.postEvent(new VP2ErrorEvent(pane, new EDPstatus(32975475), menubar));
					}
				}
			}
		}

		// The bar is recorded only after all children are placed, so onButtonEvent and
		// VP2UpdatePopupMenuNode compare against the bar now on screen.
		currentMenuID = menu_id;
		currentMenuBar = menubar;

	}

	@Override
	public boolean VP2AddMessageBar(vp2msgbar msgbar) {
		// Re-adding the current bar, or adding one when none is current, is accepted. A different
		// bar while one is current is refused with an error.
		if (pane.VP2GetCurrentMsgBar() != msgbar) {
			if (pane.VP2GetCurrentMsgBar() != null) {
				VP2EventQueue.postEvent(new VP2ErrorEvent(pane, new EDPstatus(32975504), msgbar));
				return false;
			}
		}

		messagePage.VP2SetMessageBar(msgbar, this);
		return true;
	}

	@Override
	public void VP2RemoveMessageBar(vp2msgbar msgbar) {

		// Only the bar messagePage currently holds can be removed, and other calls are ignored.
		if (msgbar.hashCode() != messagePage.VP2GetMessageHash()) {
			return;
		}

		msgbar.VP2UpdateShow(false);
		messagePage.VP2Reset();
	}

	@Override
	public synchronized void VP2ShowMessageBar() {
		// Nothing is shown and the flag stays false when messagePage holds no bar, which it marks
		// with hash -1.
		if (messagePage.VP2GetMessageHash() != -1) {
			m_ShowingMessageBar = true;
			messagePage.VP2ShowMessageBar(this);
		}
	}

	@Override
	public void VP2HideMessageBar() {
		m_ShowingMessageBar = false;
		messagePage.VP2HideMessageBar(this);
	}

	@Override
	public void error(EDPValue val, Object id) {
		// Any controller failure is reported with the same status, whatever value and id arrive.
		VP2EventQueue.postEvent(new VP2ErrorEvent(pane, new EDPstatus(32975715), null));
	}

	@Override
	public void run(EDPValue val, Object id) {
	}

	@Override
	public synchronized void VP2Reset() {
		// After this call menuHashTable, messagePage, pane and m_TipWindow are null. Menu, message
		// bar and help methods that use them without a null check throw NullPointerException if
		// called again.
		menuHashTable.clear();
		menuVectorTable.removeAllElements();
		menuHashTable = null;

		VP2ResetBottomMenu(false);
		this.defaultMenuData.clear(true);
		messagePage.VP2Reset();
		messagePage = null;

		removeKeyListener(this);

		// The pane's buffers are cleared before the pane itself is reset and released.
		pane.VP2ClearFrameBuffer();
		pane.VP2ClearPopupFrameBuffer();
		pane.VP2Reset();
		pane = null;

		m_TipWindow = null;

		removeAll();
	}

	@Override
	public void VP2RequestFocus(VP2Component comp) {
		// No real AWT focus request is made. A focusOwner property change is handed to the main
		// panel's focus manager, and only while the page is shown.
		if (VP2IsVisible()) {
			PropertyChangeEvent evt = new PropertyChangeEvent(this, "focusOwner", null, comp);
			MainPanel.focusManager.propertyChange(evt);
		}
	}

	public static Controller VP2GetController() {
		return m_Controller;
	}

	@Override
	public Graphics VP2GetGraphics() {
		// Callers get null while the component is not visible and must skip drawing.
		return isVisible() ? getGraphics() : null;
	}

	@Override
	public String getTitle() {
		return m_Title;
	}

	@Override
	public Dimension getPreferredSize() {
		return getSize();
	}

	@Override
	public void setTitle(String z_Title) {
		m_Title = z_Title;
	}

	@Override
	public boolean VP2IsVisible() {
		return isVisible;
	}

	@Override
	public Rectangle getVisibleRect() {
		// Always the full page area at the origin, so no part is ever reported as clipped.
		return new Rectangle(0, 0, m_Bounds.width, m_Bounds.height);
	}

	/**
	 * Each node carries both a TPJMenuItem, used while it has no children, and a TPJMenu, used
	 * once it has children. Choosing the item posts a VP2MenuEvent with the node's ID.
	 */
	class MenuNode implements ActionListener {
		protected vp2menu Vmenu;

		private EDPint arrayParentHash = null;// parent in terms of lexical structure
		private int arrayIndex = -1;

		@Override
		public void actionPerformed(ActionEvent e) {
			VP2EventQueue.postEvent(new VP2MenuEvent(pane, this.id));
		}

		protected MenuNode() {
		}

		/**
		 * The parent must not be null, because the node registers itself with parent.VP2Add. Vmenu
		 * is assigned after that call.
		 */
		public MenuNode(int id, EDPint hash, String text, int ordinal, MenuNode parent, ImageIcon icon, vp2menu Vmenu) {
			this.id = id;
			this.hash = hash;
			this.parent = parent;
			this.menuItem = new TPJMenuItem(text);
			this.menuItem.addActionListener(this);
			this.menu = new TPJMenu(text, null, false);

			this.terminator = true;
			this.ordinal = ordinal;

			parent.VP2Add(this);
			this.Vmenu = Vmenu;
		}

		public vp2menu getVMenu() {
			return this.Vmenu;
		}

		public EDPint getArrayParentHash() {
			return this.arrayParentHash;
		}

		public void setArrayParentHash(EDPint hash) {
			// Stores a copy, so later changes to the caller's EDPint do not affect matching.
			this.arrayParentHash = new EDPint(hash);
		}

		public void removeAll() {
			if (this.menu != null) {
				this.menu.removeAll();
			}
		}

		@Override
		public int hashCode() {
			// The VP2 hash value doubles as the Java hash and as the table key used by
			// VP2DeleteMenuTree.
			return this.hash.value;
		}

		public int id() {
			return this.id;
		}

		/**
		 * Adding a child turns this leaf into a submenu: its item is removed from the parent and
		 * its TPJMenu is added there instead. The child inherits this node's bar ID.
		 */
		public void VP2Add(MenuNode menu_node) {
			menu_node.setParent(this);
			this.setTerminator(false);

			parent.remove(this.menuItem);
			parent.addMenu(this);

			children.addElement(menu_node);
			menu_node.setBm_id(bm_id);
			addItem(menu_node);
		}

		public TPJMenu getMenu() {
			return menu;
		}

		public void setMenu(TPJMenu menu) {
			this.menu = menu;
		}

		public void setText(String text) {
			menu.setText(text);
			menuItem.setText(text);
		}

		public TPJMenuItem getMenuItem() {
			return menuItem;
		}

		public void setMenuItem(TPJMenuItem menuItem) {
			this.menuItem = menuItem;
		}

		public MenuNode getParent() {
			return parent;
		}

		public void setParent(MenuNode parent) {
			this.parent = parent;
		}

		public boolean isTerminator() {
			return terminator;
		}

		public void setTerminator(boolean terminator) {
			this.terminator = terminator;
		}

		public void remove(Component comp) {
			this.menu.remove(comp);
		}

		public void addMenu(MenuNode node) {
			int node_ordinal = node.getOrdinal();
			menu.getPopupMenu();
			if (node_ordinal == -1) {
				menu.add(node.getMenu());
			} else {
				// The ordinal is used directly as the Swing index here, while PopupMenuNode
				// converts it with getInsertPosition.
				menu.insert(node.getMenu(), node_ordinal);
			}
		}

		public void addItem(MenuNode node) {
			int node_ordinal = node.getOrdinal();
			TPJMenuItem item = node.getMenuItem();
			if (node_ordinal == -1)
				menu.add(item);
			else
				menu.insert(item, node_ordinal);

			item.setDoubleBuffered(false);
		}

		public int getOrdinal() {
			return ordinal;
		}

		public int getID() {
			return this.id;
		}

		public int getHash() {
			return this.id;
		}

		public void setOrdinal(int ordinal) {
			this.ordinal = ordinal;
		}

		/**
		 * Returns the index of the first sibling whose ordinal is -1 or larger than ord. For
		 * sibling ordinals 0, 2, 5 and -1, ord 3 gives 2, ord 6 stops at the -1 sibling and gives
		 * 3, and ord -1 gives the child count 4.
		 */
		public int getInsertPosition(int ord) {
			if (ord == -1) {
				return this.children.size();
			}

			for (int i = 0; i < children.size(); i++) {
				Object o = children.elementAt(i);
				if (o instanceof MenuNode) {
					MenuNode menunode = (MenuNode) o;
					int ord_sibling = menunode.getOrdinal();
					if (ord_sibling == -1) {
						return i;
					}

					if (ord_sibling > ord) {
						return i;
					}
				}
			}
			return children.size();
		}

		public void removeNode(MenuNode node) {
			this.menu.remove(node.menu);
			// Both forms are removed because the child may be shown as either one. An empty node
			// becomes a terminator again.
			this.menu.remove(node.menuItem);
			children.remove(node);
			if (children.size() == 0)
				this.setTerminator(true);
			menu.validate();
		}

		public Vector getChildren() {
			return children;
		}

		public void setChildren(Vector children) {
			this.children = children;
		}

		public int getBm_id() {
			return bm_id;
		}

		public void setBm_id(int bm_id) {
			this.bm_id = bm_id;
		}

		public int getArrayIndex() {
			return arrayIndex;
		}

		public void setArrayIndex(int arrayIndex) {
			this.arrayIndex = arrayIndex;
		}

		protected Vector children = new Vector(12);

		private TPJMenuItem menuItem;

		private TPJMenu menu;

		protected MenuNode parent;

		protected boolean terminator;

		protected EDPint hash;

		protected int id;

		protected int ordinal;

		/**
		 * ID of the menu bar owning the tree. It is set on popup roots and copied to descendants
		 * by VP2Add, then compared with currentMenuID.
		 */
		protected int bm_id;

	}

	/**
	 * Tree root for a menu-bar entry. It uses the no-argument super constructor, so the inherited
	 * menu and menu item stay null and the node keeps its own popup menu, text and icon instead.
	 */
	class PopupMenuNode extends MenuNode {

		public PopupMenuNode(EDPint hash, int id, String text, int ordinal, ImageIcon icon, int bm_id, vp2menu Vmenu) {
			super();
			this.id = id;
			this.hash = hash;
			this.bm_id = bm_id;
			this.icon_popupMenuNode = icon;
			popupMenu = new TPJPopupMenu();
			popupMenu.setDoubleBuffered(false);
			// The popup starts one sixth of the page width wide with integer division. A 550 wide
			// page gives 91 pixels by 10.
			popupMenu.setSize(VP2TP4GBasePage.this.getWidth() / 6, 10);

			this.text = text;
			this.ordinal = ordinal;
			this.terminator = true;
			this.Vmenu = Vmenu;
		}

		@Override
		public void setTerminator(boolean b) {
			this.terminator = b;
		}

		@Override
		public void removeAll() {
			if (this.popupMenu != null) {
				this.popupMenu.removeAll();
			}
		}

		public TPJPopupMenu getPopupMenu() {
			return popupMenu;
		}

		@Override
		public void remove(Component comp) {
			this.popupMenu.remove(comp);
		}

		@Override
		public void addMenu(MenuNode node) {
			int node_ordinal = node.getOrdinal();
			if (node_ordinal == -1) {
				this.popupMenu.add(node.getMenu());
			} else {
				this.popupMenu.insert(node.getMenu(), getInsertPosition(node_ordinal));
			}
		}

		@Override
		public void addItem(MenuNode node) {
			int node_ordinal = node.getOrdinal();
			TPJMenuItem item = node.getMenuItem();
			if (node_ordinal == -1) {
				this.popupMenu.add(item);
			} else {
				this.popupMenu.insert(item, getInsertPosition(node_ordinal));
			}
		}

		/**
		 * The root has no parent of its own to rearrange, so children are simply placed into the
		 * popup menu at their ordinal position.
		 */
		@Override
		public void VP2Add(MenuNode node) {
			node.setParent(this);
			this.setTerminator(false);
			this.children.addElement(node);
			node.setBm_id(bm_id);
			addItem(node);
		}

		public String getText() {
			return text;
		}

		@Override
		public void setText(String text) {
			// Only the stored text changes. A softkey shows it after the next setMenuButton call.
			this.text = text;
		}

		public ImageIcon getIcon() {
			return this.icon_popupMenuNode;
		}

		public void setIcon(ImageIcon icon) {
			this.icon_popupMenuNode = icon;
		}

		@Override
		public void removeNode(MenuNode node) {
			this.popupMenu.remove(node.menu);
			this.popupMenu.remove(node.menuItem);
			children.remove(node);
			if (children.size() == 0)
				this.setTerminator(true);
		}

		private TPJPopupMenu popupMenu;

		private String text;

		private ImageIcon icon_popupMenuNode;
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Closing and iconifying hide the page, deiconifying shows it, and opening runs onOpen and
	 * then onShow.
	 */
	public void windowClosing(WindowEvent e) {
		onHide();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
		onShow();
	}

	public void windowIconified(WindowEvent e) {
		onHide();
	}

	public void windowOpened(WindowEvent e) {
		onOpen();
		onShow();
	}

	@Override
	public void VP2ShowHelp(String z_HelpMsg, VP2Component z_Component) {
	}

	@Override
	public void VP2HideHelp() {
		// Help display does nothing here. Hiding only closes the tip window, which is null after
		// VP2Reset.
		m_TipWindow.close();
	}

	public void VP2ResetCurrentMenuBar() {
		if (currentMenuBar != null) {
			// Passing the stored ID directly bypasses the same-bar check in the public
			// VP2ShowBottomMenu, so the current bar is redrawn from the menu tables.
			VP2ShowBottomMenu(currentMenuBar, currentMenuID);
		} else {
			VP2ResetBottomMenu(false);
		}
	}

	@Override
	public void onMouseEvent(MouseEvent e) {
		if (pane != null) {
			// Mouse IDs other than press, release, move and drag are dropped. Each kept one is
			// posted with its own fixed VP2 event code.
			switch (e.getID()) {
				case MouseEvent.MOUSE_PRESSED:
					VP2EventQueue.postEvent(new VP2MouseEvent(pane, 7, e));
					break;
				case MouseEvent.MOUSE_RELEASED:
					VP2EventQueue.postEvent(new VP2MouseEvent(pane, 8, e));
					break;
				case MouseEvent.MOUSE_MOVED:
					VP2EventQueue.postEvent(new VP2MouseEvent(pane, 20, e));
					break;
				case MouseEvent.MOUSE_DRAGGED:
					VP2EventQueue.postEvent(new VP2MouseEvent(pane, 21, e));
					break;
				default:
					break;
			}
		}
	}

	// dispatches pressed and released key events to the matching listener method
	public void keyEvent(KeyEvent ke) {
		switch (ke.getID()) {
			case KeyEvent.KEY_PRESSED:
				keyPressed(ke);
				break;
			case KeyEvent.KEY_RELEASED:
				keyReleased(ke);
				break;
			default:
				break;
		}
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		switch (ke.getKeyCode()) {
			// A key code of 0 is forwarded only when it carries a printable character. An
			// undefined character or one below space, such as a tab character (9 < 32), returns
			// without consuming.
			case 0:// The empty Alt and Control keys
				char keyChar = ke.getKeyChar();
				if (keyChar == KeyEvent.CHAR_UNDEFINED || keyChar < KeyEvent.VK_SPACE) {
					return;
				}
				break;
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_SHIFT:
			case KeyEvent.VK_CONTROL:
			case KeyEvent.VK_ALT:
			case KeyEvent.VK_CAPS_LOCK:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_END:

			case KeyEvent.VK_F1:// ignore F-keys
			case KeyEvent.VK_F2:
			case KeyEvent.VK_F3:
			case KeyEvent.VK_F4:
			case KeyEvent.VK_F5:
			case KeyEvent.VK_F6:
			case KeyEvent.VK_F7:
			case KeyEvent.VK_F8:
			case KeyEvent.VK_F9:
			case KeyEvent.VK_F10:
			case KeyEvent.VK_F11:
			case KeyEvent.VK_F12:

			case KeyEvent.VK_NUM_LOCK:
			case KeyEvent.VK_SCROLL_LOCK:
			case KeyEvent.VK_PRINTSCREEN:
			case KeyEvent.VK_INSERT:
			case KeyEvent.VK_META:
			case KeyEvent.VK_PAUSE:
			case 65406:// Modified Alt
				// Filtered keys return without being consumed, so other listeners can still act on
				// them.
				return;
		}

		if (pane != null) {
			VP2EventQueue.postEvent(new VP2KeyEvent(pane, 9, ke));
			// Consuming the event stops other listeners and the default processing from handling a
			// key the pane already has.
			ke.consume(); // to stop further processing
		}
	}

	@Override
	public void keyReleased(KeyEvent ke) {
		switch (ke.getKeyCode()) {
			// Unlike keyPressed, key code 0 is always dropped on release, whatever its character.
			case 0:// The empty Alt and Control keys
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_SHIFT:
			case KeyEvent.VK_CONTROL:
			case KeyEvent.VK_ALT:
			case KeyEvent.VK_CAPS_LOCK:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_END:

			case KeyEvent.VK_F1:// ignore F-keys
			case KeyEvent.VK_F2:
			case KeyEvent.VK_F3:
			case KeyEvent.VK_F4:
			case KeyEvent.VK_F5:
			case KeyEvent.VK_F6:
			case KeyEvent.VK_F7:
			case KeyEvent.VK_F8:
			case KeyEvent.VK_F9:
			case KeyEvent.VK_F10:
			case KeyEvent.VK_F11:
			case KeyEvent.VK_F12:

			case KeyEvent.VK_NUM_LOCK:
			case KeyEvent.VK_SCROLL_LOCK:
			case KeyEvent.VK_PRINTSCREEN:
			case KeyEvent.VK_INSERT:
			case KeyEvent.VK_META:
			case KeyEvent.VK_PAUSE:
			case 65406:// Modified Alt
				return;
		}
		if (pane != null) {
			VP2EventQueue.postEvent(new VP2KeyEvent(pane, 10, ke));
			ke.consume(); // to stop further processing
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * @see java.awt.Component#setBounds(int, int, int, int)
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
	}

	/**
	 * @see java.awt.Component#setBounds(java.awt.Rectangle)
	 */
	@Override
	public void setBounds(Rectangle r) {
		super.setBounds(r);
	}

	/**
	 * @see java.awt.Component#setBackground(java.awt.Color)
	 */
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
	}

	public VP2FrameBuffers VP2GetFrameBuffers() {
		return m_frame_buffers;
	}

	public void VP2RemoveFrameBuffers() {
		// A second call does nothing, because the field is null after the first.
		if (m_frame_buffers != null) {
			m_frame_buffers.VP2RemoveImages();
			m_frame_buffers = null;
		}
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Two buffers are created at TP5_BOUNDS size each time the page is attached, replacing any
		// earlier field value.
		m_frame_buffers = new VP2FrameBuffers(2, VP2TP4GBasePage.TP5_BOUNDS.getSize(), this);
	}

	@Override
	public boolean VP2IsBottomMenuVisible() {
		// Reads the flag set by VP2SetContextMenu and VP2ResetBottomMenu.
		return defaultMenuData.isMenuVisible();
	}

	/**
	 * Every stored element of the array is refreshed from its own vp2menu, so the vp2array only
	 * supplies the hash to match.
	 */
	public void VP2UpdateArrayMenus(vp2array array) {
		EDPint arrayHash = array.VP2GetHashCode();
		Vector left_to_search = menuVectorTable;
		for (int i = 0; i < left_to_search.size(); i++) {
			MenuNode menu = (MenuNode) left_to_search.elementAt(i);
			if (menu.arrayParentHash.value == arrayHash.value) {
				if (menu instanceof PopupMenuNode) {
					VP2UpdatePopupMenuNode((PopupMenuNode) menu, menu.getVMenu());
				} else {
					VP2UpdateMenuNode(menu, menu.getVMenu());
				}
			}
		}
	}

	/**
	 * One icon serves the released, pressed and disabled states, and the text is set without
	 * translation. The ID stored as button data is what onButtonEvent reads back, and this page is
	 * passed with the command as its TPButtonListener.
	 */
	void setMenuButton(int nButton, String text, ImageIcon icon, int nID) {
		this.defaultMenuData.setIconReleased(nButton, icon);
		this.defaultMenuData.setIconPressed(nButton, icon);
		this.defaultMenuData.setIconDisabled(nButton, icon);
		this.defaultMenuData.setTextNoI18N(nButton, text);
		this.defaultMenuData.setData(nButton, nID);
		this.defaultMenuData.setCommand(nButton, "", this);

	}

	void setMenuButton(int nButton, String text, ImageIcon icon, int nID, TPJPopupMenu popup_menu, boolean isLongPressed) {
		this.defaultMenuData.setIconReleased(nButton, icon);
		this.defaultMenuData.setIconPressed(nButton, icon);
		this.defaultMenuData.setIconDisabled(nButton, icon);
		this.defaultMenuData.setTextNoI18N(nButton, text);
		this.defaultMenuData.setData(nButton, nID);
		// The popup menu and long-press flag are attached here, which is what separates
		// non-terminator popups from plain buttons.
		this.defaultMenuData.setMenu(nButton, popup_menu, isLongPressed);
		this.defaultMenuData.setCommand(nButton, "", this);
	}

	public static Vector<Component> enumVP2Components(Container container) {
		if (container instanceof VP2TP4GBasePage) {
			// Uses the page's pane directly, so the page must not have been reset. Containers of
			// any other type give null.
			return ((VP2TP4GBasePage) container).pane.VP2GetComponents();
		}
		return null;

	}

	public VP2Component getCurrentComponent() {

		if (pane != null) {
			// The active message bar takes precedence over the pane's current component.
			return (pane.VP2GetCurrentMsgBar() == null) ? pane.VP2GetCurrentComponent() : pane.VP2GetCurrentMsgBar();
		} else {
			return null;
		}
	}

	public void setSetup(boolean b) {
		// Only stored and reported here. Nothing in the page itself reads it.
		isSetup = b;
	}

	public boolean isSetup() {
		return isSetup;
	}
}
