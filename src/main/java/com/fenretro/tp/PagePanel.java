/*
 * Manages the owner window's layered pane as a stack of page frames for each side, and drives two
 * shared bottom soft-key bars from whichever frame is active. show() places the deepest child of a
 * frame on a layer chosen by its side and hides the previous topmost frame of that side.
 * activateNextFrame() then picks a frame in the order fullscreen, popup, parent, left, desktop,
 * and shows or activates it depending on its status. Activation sets activeFrame, refreshes the
 * bar's MenuData, and dims the screen behind popups. The class also looks up or creates frames for
 * fixed XML pages, data files, keyboards and VP2 screens, and flashes the dim overlay on a timer.
 */
package com.fenretro.tp;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.MenuData;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.DarkPanel;
import com.fenretro.lib.components.KeyLockPanel;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPNumericComponent;
import com.fenretro.lib.components.TPPDL2TextComponent;
import com.fenretro.lib.components.TPSelectionComponent;
import com.fenretro.lib.components.TPTextComponent;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.files.TPDataFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.vp2.VP2ScreenData;
import com.fenretro.lib.vp2.VP2ScreenManager;
import com.fenretro.lib.vp2.VP2TP4GBasePage;
import com.fenretro.pages.armsettings.PageArmSettings;
import com.fenretro.pages.data.PageData;
import com.fenretro.pages.ide.PageIde;
import com.fenretro.pages.keyboard.AbstractKeyboard;
import com.fenretro.pages.keyboard.PageKeyboard;
import com.fenretro.pages.keyboard.PageNumericKeyboard;
import com.fenretro.pages.keyboard.PagePDL2Keyboard;
import com.fenretro.pages.keyboard.PageSelectionKeyboard;
import com.fenretro.pages.menu.FrameMenu;
import com.fenretro.pages.menu.XmlMenu;
import com.fenretro.pages.quick.PageQuick;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * PagePanel: gestisce i frames di ogni pagina aperta, nascondendoli e richiamandoli quando serve.
 * 
 * Contiene la lista delle pagine aperte il pagine visibili
 * 
 * 
 */
public class PagePanel extends JPanel implements ActionListener {
	
	
	
	
	/**
	 * Used as indices into the per-side frame lists, and the CEDP loops run from side 0 to 3, so
	 * the four values must stay contiguous from 0.
	 */
	public static final int	SIDE_LEFT=0, SIDE_RIGHT=1, SIDE_POPUP=2, SIDE_FULLSCREEN=3;  //Do NOT change unless you know what you are doing
	
	/**
	 * split() moves current_split up for LEFT and down for any other value, wrapping within
	 * ScreenDimensions.RIGHTPAGE_W.
	 */
	static public final int SPLIT_DIRECTION_LEFT=0, SPLIT_DIRECTION_RIGHT=1;
	
	/**
	 * Swing's built-in layers stop at DRAG_LAYER (400), so layer 1000 puts the key lock panel
	 * above every frame, fullscreen ones included.
	 */
	public static Integer KEYLOCK_LAYER=new Integer(1000);
	
	int current_split=0;
	
	/**
	 * Both bars are static, so every PagePanel shares them. Left and right frames use bottomMenu;
	 * popup frames use popupBottomMenu.
	 */
	static BottomMenu bottomMenu = new BottomMenu(); 
	static BottomMenu popupBottomMenu = new BottomMenu();
	/**
	 * Holds only the top-level frames for each side; child frames are attached to their parent
	 * through addChildFrame instead.
	 */
	PageFramesList frames = new PageFramesList();
	/**
	 * Set only by activateFrame and cleared by deactivateFrame; bottomMenuEvent and the flash
	 * timer read it to pick a bar.
	 */
	PageFrame activeFrame=null;
	
	public JButton dummyComponent = new JButton("DUMMY") {  //Kind of placeholder for a global UiDef
		public String toString() {
			return "[DUMMY component]";
		}
	};
	
	private Logger myLogger = null;

	JLayeredPane   layeredPane;
	DarkPanel      darkPanel      = new DarkPanel();
	private KeyLockPanel key_lock_panel= new KeyLockPanel();
	
	/**
	 * Grows left and right frames to the full 426 px height once the 40 px bottom bar is hidden;
	 * menuShown shrinks them back to 386 px.
	 */
	private void menuHidden() {
		
		for (PageFrame pageFrame : frames.getFrames(SIDE_LEFT)) {
			pageFrame.setSize(736, 426);
		}
		for (PageFrame pageFrame : frames.getFrames(SIDE_RIGHT)) {
			pageFrame.setSize(736, 426);
		}
	}
	
	private void menuShown() {
		
		for (PageFrame pageFrame : frames.getFrames(SIDE_LEFT)) {
			pageFrame.setSize(736, 386);
		}
		for (PageFrame pageFrame : frames.getFrames(SIDE_RIGHT)) {
			pageFrame.setSize(736, 386);
		}
	}
	
	public PagePanel(JFrame ownerFrame) {
		//sizes:
		//
		//Title bar: 0px     (@ the MainPage level OFC)
		//Frame:   736x426px height + status bar (bottomMenu height)!
		
		myLogger = LogManager.getLogger(this.getClass().getName());
		//		
		layeredPane=ownerFrame.getLayeredPane();
		// With a null layout, every child of the layered pane keeps exactly the bounds that this
		// class sets.
		layeredPane.setLayout(null);
		
		layeredPane.setVisible(true);
		layeredPane.setOpaque(true);

		//
		//Dark panel for Modal Dialog effect
		//
		darkPanel.setBounds(0, 0, 800, 480);
		// MODAL_LAYER (200) sits above the default-layer frames but below POPUP_LAYER (300), so
		// the dimming covers left and right pages while popup frames and the popup bar stay
		// bright.
		layeredPane.add(darkPanel,JLayeredPane.MODAL_LAYER);
		
		//
		//Black transparent panel for "no input from user"
		//
		key_lock_panel.setBounds(0, 0, 800, 480);
		layeredPane.add(key_lock_panel, KEYLOCK_LAYER);
		//
		
		/* Dummy placeholder */
		dummyComponent.setBounds(0,0,0,0);
		layeredPane.add(dummyComponent);
		
		// The dim overlay starts hidden; it is shown only when a popup frame is activated or
		// flashes.
		light();
		
		setLayout(null);
		
		// Showing or hiding the bar resizes every open left and right frame, so the bar's
		// visibility alone sets their height.
		bottomMenu.addComponentListener(new ComponentListener() {
			public void componentShown(ComponentEvent e) {
				/*
				 * Il menu è stato nuovamente agganciato al layout. Ridimensiona tutte le pagine visibili
				 * per lasciare spazio al menu.
				 * 
				 */
				menuShown();
			}
			public void componentResized(ComponentEvent e) {
				//
			}
			public void componentMoved(ComponentEvent e) {
				//
			}
			public void componentHidden(ComponentEvent e) {
				//
				//Set other pages bigger
				//
				menuHidden();
			}
		});
		
		// The bar spans y 385 to 425 inside this panel, just under the 386 px that left and right
		// frames use while it is shown.
		bottomMenu.setBounds(0, 385, 736, 40);
		add(bottomMenu);
				
		//
		//Popup Menu
		//
		popupBottomMenu.setVisible(false);
		// x 32 matches the popup frame's x in show(), and y 428 is the popup frame's bottom edge
		// (12 + 416), so the bar sits directly under the popup.
		popupBottomMenu.setBounds (32, 428, 736,40);
		popupBottomMenu.setBackground(FenretroColors.BAR_DEFAULT_BKG);
		
		layeredPane.add(popupBottomMenu, JLayeredPane.POPUP_LAYER);
		
		
	}
	
	/**
	 * @category getter
	 */
	public PageFrame getActiveFrame() {
		return activeFrame;
	}

	
	/**
	 * Apre o memorizza un frame per l'attivazione.
	 * se il frame è già aperto, lo riattiva e basta
	 * 
	 */
	private void show(PageFrame frame, int side, PageFrame parentFrame) {
		
		PageFrame oldFrame;
		
		myLogger.info ("Show for "+frame);
		// A frame marked zombie by close() is finally closed the next time it is shown, and
		// nothing else runs.
		if (frame.isZombie()) {
			myLogger.info ("Frame is zombie, closing and exiting "+frame);
			close(frame);
			return;
		}
		
		// Captured before the lists change, so this is the frame that was topmost on this side
		// before this call; it is hidden once the new frame is shown.
		oldFrame = frames.getTopmost(side);
		// Three cases: a new top-level frame is added to its side's list; a new child joins its
		// parent and takes the parent's side; a frame that is already known is only moved to the
		// top of its side.
		if (parentFrame==null && !frames.contains(frame)) {			
			//This is at the top OR is a new frame.
			
			myLogger.fine("Adding new frame "+frame);
			//Add this frame as a new frame
			frames.addFrame(frame,side);
			frame.setParentFrame(null);
			frame.setSide(side);
			
		} else 
		if (parentFrame!=null && !parentFrame.containsChild(frame)) {
			//Parent is active and frame is child: open
			myLogger.fine("Adding new child frame "+frame);
			parentFrame.addChildFrame(frame);
			frame.setParentFrame(parentFrame);
			frame.setSide(parentFrame.getSide()); /* Set to parent's side */
		} else {			
			myLogger.fine ("Frame already open "+frame);
			frames.moveToTop(frame);
		} 
		
		/* Get the very last child */
		PageFrame childFrame=frame.getChild(0);
		while (childFrame!=null) {
			frame = childFrame;
			childFrame=childFrame.getChild(0);
			myLogger.fine ("Found child frame "+frame);
		}
		
		// getIndexOf returns -1 when the frame is not in the pane, so each frame gets bounds and a
		// layer only once per stay in the pane. hide() removes it, so a later show places it
		// again.
		if(layeredPane.getIndexOf(frame)<0) {
			Point p=this.getLocation();
			Dimension dim=frame.getPreferredSize();
			
			// Left and right frames are bottom-aligned at y 386 relative to this panel; for
			// example, a preferred height of 300 gives y = p.y + 86. Popups go at (32,12) with a
			// fixed height of 416, and fullscreen frames cover 800x480 on DRAG_LAYER.
			Integer layer=JLayeredPane.DEFAULT_LAYER;
			switch(frame.getSide()) {
				case SIDE_LEFT:
					layer=JLayeredPane.DEFAULT_LAYER;
					frame.setBounds(p.x, p.y+386 - dim.height, dim.width, dim.height);
					break;
			
				case SIDE_RIGHT:
					layer=JLayeredPane.DEFAULT_LAYER;
					frame.setBounds(p.x, p.y+386 - dim.height, dim.width, dim.height);
					break;
			
				case SIDE_POPUP:
					layer=JLayeredPane.POPUP_LAYER;
					frame.setBounds(32, 12, dim.width, 416);
					break;
				
				case SIDE_FULLSCREEN:
					layer=JLayeredPane.DRAG_LAYER;
					frame.setBounds(0,0,800,480);
					break;
			}
			
			layeredPane.add(frame, layer);
		}
		layeredPane.moveToFront(frame);
		layeredPane.repaint();
		myLogger.fine ("Calling internalShow for "+frame);
		// The new frame is shown before the old one is hidden. hide() only takes the old frame out
		// of the pane; it stays in its side's list.
		frame.internalShow();
		
		if (oldFrame!=null && oldFrame!=frame) {
			hide(oldFrame);
		}
		
		activateNextFrame(frame);
	}

	/**
	 * Activates the next frame
	 * 
	 * @param frame
	 */
	public void activateNextFrame(PageFrame frame) {
		PageFrame nextFrame;
		
		myLogger.fine("Activating nextFrame from "+frame);
		nextFrame = findNextFrame(frame);
		PageFrame next=nextFrame.getChild(0);
		while(next!=null) {
			nextFrame=next;
			next=next.getChild(0);
		}
		if (nextFrame.getStatus()==4 || nextFrame.getStatus()==1) {
			myLogger.fine("Activating nextFrame. Show for "+nextFrame);
			show(nextFrame, nextFrame.getSide(),nextFrame.getParentFrame());
		}
		if (nextFrame.getStatus()==2) {
			myLogger.fine("Activating nextFrame "+nextFrame);
			activateFrame(nextFrame);
		}
	}
	
	/**
	 * parentFrame must be non-null, because its side is read before show(). The child always opens
	 * on its parent's side.
	 */
	public void open(PageFrame frame, PageFrame parentFrame) {
		
		PageFrame theFrame=parentFrame;
		
		show(frame,theFrame.getSide(),theFrame);
	}
	
	/**
	 * internalOpen runs only for status 0 or 4, so reopening a frame in any other status goes
	 * straight to show().
	 */
	public void open(PageFrame frame, int side) {
		
		if (frame.getStatus()==0 || frame.getStatus()==4) {
			frame.internalOpen();
		}
		show(frame,side,null);
	}
	
	/**
	 * Hides the given frame
	 * 
	 * @param frame
	 */
	public void hide(PageFrame frame) {
		
		myLogger.info("Hiding frame "+frame);
		// The two checks run in sequence, so a frame that internalDeactivate leaves in status 2 is
		// also hidden. It is taken off the pane in every case.
		if (frame.getStatus()==3) {
			deactivateFrame(frame);
		}
		if (frame.getStatus()==2) {
			frame.internalHide();
		}
		
		layeredPane.remove(frame);
	}
	
	public void close(PageFrame frame) {
		
		myLogger.info("Closing frame "+frame);
		// A second close on a status-4 frame only logs a warning.
		if (frame.getStatus()==4) {
			myLogger.warning("Closing frame already closed: "+frame);
			return;
		}
		
		// A frame with children is not closed. It is marked zombie and left in place, and show()
		// or activateFrame() closes it when it is next reached.
		if (frame.hasChildren()) {
			myLogger.info("Closing frame with active children. Setting to zombie "+frame);
			frame.setZombie(true);
			activateNextFrame(frame);
			return;
		}
		
		hide(frame);
		
		if (frame.getStatus()==1) {			
			frame.internalClose();
		}
		
		// Only after hiding and internalClose is the frame dropped from its side's list and from
		// the pane.
		frames.removeFrame(frame);
		layeredPane.remove(frame);
		
		// The closed frame is passed in so that findNextFrame can fall back to its parent.
		activateNextFrame(frame);
		layeredPane.repaint();
	}
	
	/**
	 * Find the next frame to be activated
	 * @param frame
	 * @return
	 */
	private PageFrame findNextFrame(PageFrame frame) {
		
		PageFrame nextFrame;
		
		myLogger.fine("Finding nextFrame from "+frame);
		
		//get the topmost full screen frame
		nextFrame = frames.getTopmost(SIDE_FULLSCREEN);
		myLogger.fine("Topmost full screen frame is "+nextFrame);
				
		if (nextFrame == null) {
			nextFrame = frames.getTopmost(SIDE_POPUP);
			myLogger.fine("Next popup frame is "+nextFrame);
		}
		
		if (nextFrame==null) {
			if (frame!=null && frame.getParentFrame()!=null) {
				nextFrame=frame.getParentFrame();
				myLogger.fine("Using parent frame: "+nextFrame);
			} else {
				nextFrame = frames.getTopmost(SIDE_LEFT);
				myLogger.fine("Using topmost LEFT frame: "+nextFrame);
			} 
		}
		
		if (nextFrame==null) {
			// When nothing else qualifies, the desktop selection frame is used, and its close is
			// disabled.
			nextFrame = selectionFrame;
			selectionFrame.setEnableClose(false);
			myLogger.fine("No suitable frame, using desktop");
		}
		
		// Descends to the deepest first child, so the result is never a frame that has a child at
		// index 0.
		while (nextFrame.getChild(0)!=null) {
			nextFrame = nextFrame.getChild(0);
		}
		myLogger.fine("Next frame is: "+nextFrame);
		return nextFrame;
	}
	
	private void activateFrame(PageFrame frame) {
		
		myLogger.info ("Activating frame "+frame);
		// The old frame is deactivated before the zombie check, so even a zombie target leaves no
		// frame active before close() runs.
		deactivateFrame(activeFrame);
		
		if (frame.isZombie()) {
			myLogger.info ("Frame is zombie, closing and exiting "+frame);
			close(frame);
			return;
		}
		
		// Any non-popup frame removes the dimming and the popup bar; a popup frame dims the pages
		// behind it and shows the popup bar.
		if (frame.getSide()!=SIDE_POPUP) {	
			light();
			popupBottomMenu.setMainVisibility(false);			
		} else {
			dark();
			popupBottomMenu.setMainVisibility(true);
		}
		
		setMenuData(frame, frame.getActivePage(), null, null);
		
		// activeFrame is assigned only after the menu update; setMenuData is given the frame
		// explicitly, so it does not depend on this field.
		activeFrame = frame;
		frame.internalActivate();
	}
	
	/**
	 * Deactivates frame. Doesn't change any layer status.
	 * 
	 * @param frame
	 */
	private void deactivateFrame(PageFrame frame) {
		
		myLogger.info ("Deactivating frame "+frame);
		// Null is allowed and does nothing. setMenuData runs while activeFrame is still set, so it
		// refills the bar from activeFrame's active page before the field is cleared.
		if (frame!=null) {
			setMenuData(null, null, null, null);
			activeFrame=null;
			frame.internalDeactivate();
		}
	}
	
	public void split(int direction){
		// Example with three widths: LEFT from index 2 goes to 3 and wraps to 0; the other
		// direction from 0 wraps to 2.
		if (direction==SPLIT_DIRECTION_LEFT){
			current_split++;
			if(current_split>=ScreenDimensions.RIGHTPAGE_W.length){
				current_split=0;
			}
		}else{
			current_split--;
			if(current_split<0){
				current_split=ScreenDimensions.RIGHTPAGE_W.length-1;
			}
		}
		
	}
	
	public void dark() {
		darkPanel.setVisible(true);
	}
	
	public void light() {
		darkPanel.setVisible(false);	 	
	}
	
	/**
	 * Shows the key lock panel, to disable user input, 
	 * when a robot motion is running
	 */
	public void showKeyLockPanel() {		
		key_lock_panel.setVisible(true);
	}
	
	/**
	 * Hides the key lock panel
	 */
	public void hideKeyLockPanel() {
		key_lock_panel.setVisible(false);
	}
	
	public void onCEDPConnection() {
		
		ArrayList<PageFrame> pageList;
		
		// Sides 0 to 3 cover SIDE_LEFT through SIDE_FULLSCREEN, so every top-level frame in the
		// lists is notified.
		for (int side=0;side<4;side++) {
			
			pageList=frames.getFrames(side);
		
			for (PageFrame frame : pageList) {	
				frame.onCEDPConnection();
			}
		}
	}
	
	public void onCEDPDisconnection() {
	
		ArrayList<PageFrame> pageList;
		
		for (int side=0;side<4;side++) {
			
			pageList=frames.getFrames(side);
		
			for (PageFrame frame : pageList) {	
				frame.onCEDPDisconnection();
			}
		}

	}
	
	/**
	 * Built once for each panel and reused each time they are opened. The four keyboard pages are
	 * likewise single instances shared by every showKeyboard call.
	 */
	private PageFrame selectionFrame      = new FrameMenu();
	private PageFrame quickPageFrame       = new PageFrame(new PageQuick(), "");
	private PageFrame armSettingsFrame       = new PageFrame(new PageArmSettings(), "Arm Settings");
	
	private PageKeyboard pageKeyboard = new PageKeyboard();
	private PagePDL2Keyboard pagePDL2Keyboard = new PagePDL2Keyboard();
	private PageNumericKeyboard pageNumericKeyboard = new PageNumericKeyboard();
	private PageSelectionKeyboard pageSelectionKeyboard = new PageSelectionKeyboard();
	
	public PageFrame getFrameDisplay() {
		PageFrame frameDisplay = null;
		// If the XML parses, its ID is used to look up an existing frame; on a parse failure,
		// which is only logged, or a failed lookup, a new frame is built from the same XML path.
		// getFrameIde and getFrameDateTime follow the same pattern.
		AbstractTPFile file=MainPanel.zip.getFile("PAGES/Display/","New Display.xml");
		TPXMLFile xmlFile=null;
		try {
			xmlFile=new TPXMLFile(file);
		} catch(Exception exc) {
			exc.printStackTrace();
			myLogger.severe("Error parsing: " +file.getName());
		}
		if (xmlFile!=null) {
			frameDisplay = PageFrame.searchFrame(XmlMenu.getID(xmlFile));
		}
		if (frameDisplay==null) {
			frameDisplay = PageFrame.createFrameXML("PAGES/Display/","New Display","Display");
		}
		return frameDisplay;
	}
	
	public PageFrame getFrameIde() {
		PageFrame frameIde = null;
		AbstractTPFile file=MainPanel.zip.getFile("PAGES/","IDE.xml");
		TPXMLFile xmlFile=null;
		try {
			xmlFile=new TPXMLFile(file);
		} catch(Exception exc) {
			exc.printStackTrace();
			myLogger.severe("Error parsing: " +file.getName());
		}
		if (xmlFile!=null) {
			frameIde = PageFrame.searchFrame(XmlMenu.getID(xmlFile));
		}
		if (frameIde==null) {
			frameIde = PageFrame.createFrameXML("PAGES/","IDE","IDE");
		}
		return frameIde;
	}
	
	public void showIde(String progName) {
		PageFrame frameIde = getFrameIde();
		PageIde ideControlPage = (PageIde)frameIde.getPageAt(0);
		// The program name is set before the check, so a page with a pending prompt is updated but
		// not opened.
		ideControlPage.setProgName(progName);
		if (!ideControlPage.hasPrompt()) {
			open(frameIde, SIDE_LEFT);
		}
	}
	
	public boolean isIdeAttached() {
		PageFrame frameIde = getFrameIde();
		if (frameIde!=null) {
			PageIde ideControlPage = (PageIde)frameIde.getPageAt(0);
			return ideControlPage.isAttached();
		}
		return false;
	}
	
	public void attachIde(int arm) {
		PageFrame frameIde = getFrameIde();
		if (frameIde!=null) {
			PageIde ideControlPage = (PageIde)frameIde.getPageAt(0);
			// Each IDE helper fetches the frame afresh and forwards to the PageIde at page index
			// 0, which must be a PageIde or the cast fails.
			ideControlPage.attach(arm);
		}
	}
	
	public void detachIde(Runnable callback, int nextArm) {
		PageFrame frameIde = getFrameIde();
		if (frameIde!=null) {
			PageIde ideControlPage = (PageIde)frameIde.getPageAt(0);
			ideControlPage.detach(callback, nextArm);
		}
	}
	
	public PageFrame getFrameDateTime() {
		PageFrame frameDateTime = null;
		AbstractTPFile file=MainPanel.zip.getFile("PAGES/SETUP/SYSTEM/","DateTime.xml");
		TPXMLFile xmlFile=null;
		try {
			xmlFile=new TPXMLFile(file);
		} catch(Exception exc) {
			exc.printStackTrace();
			myLogger.severe("Error parsing: " +file.getName());
		}
		if (xmlFile!=null) {
			frameDateTime = PageFrame.searchFrame(XmlMenu.getID(xmlFile));
		}
		if (frameDateTime==null) {
			frameDateTime = PageFrame.createFrameXML("PAGES/SETUP/SYSTEM/","DateTime","DateTime");
		}
		return frameDateTime;
	}
	
	/**
	 * Show desktop page (selection frame)
	 */
	public void showDesktop() {
		
		// Close is disabled before opening, so the desktop always shows without the close option.
		selectionFrame.setEnableClose(false);
		open(selectionFrame, PagePanel.SIDE_LEFT);
	}
	
	/**
	 * Show a keyboard on popup layer
	 * 
	 */
	public void showKeyboard(Component comp) {
		
		AbstractPage page=AbstractPage.getPageOf(comp);
		AbstractKeyboard kbdPage=null;
			
		
		// The PDL2 check comes first, so a component matching both text types gets the PDL2
		// keyboard.
		if (comp instanceof TPPDL2TextComponent) {
			kbdPage=pagePDL2Keyboard;
		} else
		if (comp instanceof TPTextComponent) {
			kbdPage=pageKeyboard;
		} else
		if (comp instanceof TPSelectionComponent) {
			kbdPage=pageSelectionKeyboard;
		} else
		if (comp instanceof TPNumericComponent) {
			kbdPage=pageNumericKeyboard;
		}
		
		// A component of an unmatched type opens nothing. Otherwise a new popup frame wraps the
		// shared keyboard page, which is first bound to the component and its page.
		if (kbdPage!=null) {
			kbdPage.setComponent(page, (TPComponent) comp);
			PageFrame frame= new PageFrame(kbdPage, "");
			open(frame, PagePanel.SIDE_POPUP);
		}
	}
	
	/**
	 * Show quick page on popup layer
	 */
	public void showQuick() {
				
		// The same quick frame instance is reopened each time, so show() only moves it to the top
		// once it is known.
		open(quickPageFrame, PagePanel.SIDE_POPUP);
	}
	
	public void showMenu ()
	{
		open(selectionFrame, PagePanel.SIDE_LEFT);
	}
	
	public void showArmSettings (){
		open(armSettingsFrame, PagePanel.SIDE_POPUP);
	}
	
	public String dumpFrames() {
		return frames.dumpFrames();
	}

	/**
	 * Sets menuData based on contained components
	 * The order is:
	 * 1) component
	 * 2) component's Panel
	 * 3) component's parent page
	 * 4) frame's active page
	 * 5) calling page's frame
	 *  
	 * @param frame enclosing frame (if null the active frame is used)
	 * @param page enclosing page (if null the frame's active page is used)
	 * @param panel enclosing tabbed panel (is null no panel is considered)
	 * @param comp component to be scanned (is null no component is considered)
	 */
	public void setMenuData(PageFrame frame, AbstractPage page, AbstractPagePanel panel, Component comp) {
		
		// With no frame given, the active frame and its active page replace both the frame and
		// page arguments. Search order: component, panel, page, then frame.
		MenuData menuData=null;
		
		//If current frame is null, set active frame
		if (frame==null && activeFrame!=null) {
			frame=activeFrame;
			page=activeFrame.getActivePage();
		}
		
		if (comp instanceof TPComponent) {
			menuData=((TPComponent)comp).getMenuData();
		}
		if (menuData==null && panel!=null) {
			menuData=panel.getMenuData();	
		}
		if (menuData==null && page!=null) {
			menuData=page.getMenuData();
		}
		// This step does not check menuData, so when a frame is given without a page and comp is
		// its tabbed pane, the active page's data overrides any component or panel data.
		if (page==null && frame!=null && frame.isTabbedPane(comp)) {
			menuData=frame.getActivePage().getMenuData();
		}
		if (menuData==null && frame!=null) {
			menuData=frame.getMenuData();
		}
		
		// Fullscreen frames, or a null frame, leave both bars untouched.
		if (frame!=null) {
			switch(frame.getSide()) {
			case SIDE_LEFT:
			case SIDE_RIGHT:
				bottomMenu.setFrame(frame);
				bottomMenu.setMenuData(menuData);
				break;
			case SIDE_POPUP:
				popupBottomMenu.setFrame(frame);
				popupBottomMenu.setMenuData(menuData);	
			}
		}
	}
	
	/**
	 * Handles F keys and update Toolbar.
	 * 
	 * @param e KeyEvent from either PageFrame or BottomMenu.
	 */	
	public void bottomMenuEvent(KeyEvent e) {
		
		PageFrame frame = getActiveFrame();
		// Soft-key index from F1: F1 gives 0 and F4 gives 3. Keys below F1 give negative values
		// that are passed on unchanged.
		int nSoftkey = e.getKeyCode() - KeyEvent.VK_F1;
		BottomMenu menu=null;
		
		if (frame!=null) {
			switch(frame.getSide()) {
			case SIDE_LEFT:
			case SIDE_RIGHT:
				menu=bottomMenu;
				break;
			case SIDE_POPUP:
				menu=popupBottomMenu;
				break;
			}
		}
		
		if (menu!=null) {
			// Only press and release events reach the bar; KEY_TYPED and similar events are
			// ignored, as are all events while a fullscreen frame or no frame is active.
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				menu.setPressed(nSoftkey);
			} else if (e.getID() == KeyEvent.KEY_RELEASED) {
				menu.setReleased(nSoftkey);
			}
		}
	}
	
	
	//VP pages specific functions.
	
	// FIXME: Add not static list
	static Vector<PageFrame> vp2Pages= new Vector<PageFrame>();
	/**
	 * The vector is static and returned live, so callers share and can change the same list as the
	 * static methods.
	 */
	public Vector<PageFrame> getVP2Pages(){return vp2Pages;}
	/**
	 * Always returns 0 and does not check for an existing frame with the same screen. Setup pages
	 * cannot be closed, and the frame ID is the page name.
	 */
	static public int addVP2Page(VP2ScreenData data ,boolean isSetup){
		 VP2TP4GBasePage vp2Page= VP2ScreenManager.VP2ScreenManager.createVP2Page(MainCEDPHandler.getSystemConnection(),data);
		 vp2Page.setSetup(isSetup);
		 PageFrame vp2PageFrame = new PageFrame (vp2Page,vp2Page.getTitle());
		 vp2PageFrame.setEnableClose(!isSetup);
		 vp2PageFrame.setFileName(data.getProgramName());
		 String id = data.getPageName();
		 vp2PageFrame.setId(id);
		 vp2Pages.add(vp2PageFrame);
		return 0;
	}
	
	public void showVP2Page(VP2ScreenData data){
		PageFrame pf;
		
		// Linear scan by screenID.value; only the first match opens, always on the left side and
		// through MainPanel.pagePanel rather than this instance. No match does nothing.
		for(int i=0;i<vp2Pages.size();i++){
			pf = vp2Pages.get(i);
			VP2TP4GBasePage temp = (VP2TP4GBasePage)(pf).getPageAt(0);
			if((temp).getScreenData().screenID.value == data.screenID.value) {
				MainPanel.pagePanel.open(pf, PagePanel.SIDE_LEFT);
				break;
			}
		}
	}
	
	public static PageFrame getVp2PageFrame(VP2ScreenData screenData){
		PageFrame pf;
		for(int i=0;i<vp2Pages.size();i++){
			pf = vp2Pages.get(i);
			VP2TP4GBasePage temp = (VP2TP4GBasePage)(pf).getPageAt(0);
			if((temp).getScreenData().screenID.value == screenData.screenID.value) {
				return pf;
			}
		}
		return null;
	}
	
	public static VP2ScreenData getDataForVP2Page(String programName){
		PageFrame pf;
		// Matches program names ignoring case; programName must be non-null, since the call is
		// made on it.
		for(int i=0;i<vp2Pages.size();i++){
			pf = vp2Pages.get(i);
			VP2TP4GBasePage temp = (VP2TP4GBasePage)(pf).getPageAt(0);
			if(programName.equalsIgnoreCase(temp.getScreenData().getProgramName())) {
				return temp.getScreenData();
			}
		}
		return null;
	}
	
	static public int removeVP2Page(VP2ScreenData data){
		PageFrame pf;
		// Removes only the first frame with a matching screenID and returns 0; when nothing
		// matches, the nonzero constant below is returned.
		for(int i=0;i<vp2Pages.size();i++){
			pf = vp2Pages.get(i);
			VP2TP4GBasePage temp = (VP2TP4GBasePage)(pf).getPageAt(0);
			if(temp.getScreenData().screenID.value == data.screenID.value) {
				vp2Pages.remove(pf);
				return 0;
			}
		}
		return 32975725;
	}
	
	public static void clearVP2Pages(){
		vp2Pages.removeAllElements();
	}
	
	public String dumpHistory() {
		
		return pageKeyboard.dumpHistory();
	}
	
	public String dumpHistoryPDL() {
		
		return pagePDL2Keyboard.dumpHistory();
	}
	
	
	public PageFrame getFrameData(TPDataFile dataFile, boolean useCache) {
		
		//
		//Create a new frame (and a Page Data) unless a cached one is found.
		//
		PageFrame frameData=null;
		
		// Without the cache, every call builds a new PageData and frame; with it, a miss is stored
		// under the data file's ID so the next call finds it.
		if (useCache) {
			frameData = PageFrame.searchFrame(dataFile.getID());
		}
		if (frameData==null) {
			PageData pageData = new PageData(dataFile.getName(), dataFile.getDescription(), dataFile.getMte(), dataFile.getProgramName());
			frameData = new PageFrame (pageData, "Data");
			frameData.setFileName(dataFile.getName());
			frameData.setFullPathName(dataFile.getName());
			frameData.setIcon(dataFile.getIcon(1));
			String id = dataFile.getID();
			frameData.setId(id);
			if (useCache) {
				PageFrame.addToCache(frameData, dataFile.getID());
			}
		}
		return frameData;
	}
	
	/* Timer to show the keys flashing */
	private Timer flashTimer = new Timer(200, this);
	private int timerCounter=0;
	
	public void flash() {
		// Resetting the counter lets a new flash restart a running one from the beginning, always
		// starting from the light state.
		timerCounter = 0;
		flashTimer.start();
		light();
	}
	
	/**
	 * Make the keys flashing for error
	 * 
	 */
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == flashTimer) {
			// Counter values 0, 2 and 4 dim the screen, but only while a popup frame is active;
			// values 1 and 3 clear it. The sixth tick (about 1.2 s) stops the timer, leaving the
			// screen dimmed under a popup.
			if (timerCounter < 5) {
				if (timerCounter % 2 == 0) {
					if (getActiveFrame()!=null &&getActiveFrame().getSide()==PagePanel.SIDE_POPUP) {
						dark();
					} 
				} else {
					light();
				}
				timerCounter++;
			} else {
				flashTimer.stop();
			}
		}
	}
	
	public void showStartupPage(){

		// Deferred with invokeLater so that the startup XML is fetched over the system connection
		// and opened on the Swing event thread; the frame opens on its own side, and a null result
		// opens nothing.
		Runnable run = new Runnable(){
			public void run(){
				Controller co=MainCEDPHandler.getSystemConnection();
				PageFrame frame = PageFrame.createFrameXML(TPCEDPFile.createFile(co, "UD:/SYS/TP5/STARTUP/startup.xml"), "",null);
				if(frame != null){
					MainPanel.pagePanel.open(frame, frame.getSide());

				}
			}
		};
		SwingUtilities.invokeLater(run);
	}
	
	
	
}
