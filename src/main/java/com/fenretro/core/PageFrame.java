/*
 * Builds a panel that shows either one page directly or several pages in a JTabbedPane, with a
 * title button on top that also acts as the close control. Static loaders read a frame definition
 * from an XML file in MainPanel.zip. Each listed page class is created by reflection, or a VP2
 * load sequence frame is built instead. Frames loaded from XML are kept in a static cache keyed by
 * id, so loading the same file again returns the same open instance until it closes. The internal
 * lifecycle methods move the frame through the STATUS_ states and forward each step to the pages.
 * Parent and child links form a tree used for title chaining, searching and dumps.
 */
package com.fenretro.core;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.DarkPanel;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemWaitVP2SetupPage;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2ScreenData;
import com.fenretro.lib.vp2.VP2ScreenManager;
import com.fenretro.lib.vp2.VP2SetupScreenEvent;
import com.fenretro.lib.vp2.VP2TP4GBasePage;
import com.fenretro.pages.display.PageDisplay;
import com.fenretro.pages.menu.XmlMenu;
import com.fenretro.tp.MainPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.Transient;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.NodeList;

@SuppressWarnings("serial")
public class PageFrame extends JPanel {
	/**
	 * Limit for the title's pixel width as measured by FontMetrics; autoResizeTitleFont shrinks
	 * the font until the text fits.
	 */
	private static final int MAX_TITLE_SIZE = 155;
	/**
	 * Indexed by the STATUS_ constants, so its order must match their values 0 to 4 for toString
	 * to print the right name.
	 */
	private static final String[] status2String = new String[] { "VOID", "OPEN", "VISIBLE", "ACTIVE", "CLOSED" };
	public static final int STATUS_VOID = 0;
	public static final int STATUS_OPEN = 1;
	public static final int STATUS_VISIBLE = 2;
	public static final int STATUS_ACTIVE = 3;
	public static final int STATUS_CLOSED = 4;
	/**
	 * Current lifecycle state, one of the STATUS_ values; this class changes it only through
	 * setStatus.
	 */
	int status = STATUS_VOID;
    ArrayList<PageFrameListener> frameListeners = new ArrayList<PageFrameListener>();	
	/**
	 * With exactly one page, the page is added straight to the frame; otherwise a JTabbedPane
	 * holds all of them.
	 */
	Vector<AbstractPage> pageList;
	public JTabbedPane tabbedPane;
	TPButton buttonTitle;
	/**
	 * Page that receives show, hide and focus calls: the first page at start, then whichever tab
	 * is selected.
	 */
	AbstractPage activePage = null;
    static Logger myLogger = LogManager.getLogger(PageFrame.class.getName());
    boolean enableClose = true;
    /**
     * When this is 2, paintComponent draws a title bar image, the frame turns non-opaque and
     * layoutComponents pushes content down 34 pixels.
     */
    int side;
    Vector<PageFrame> childFrames = new Vector<PageFrame>(); 
    String fullPathName = "";
    DarkPanel frameDarkPanel = new DarkPanel();
    JLayeredPane frameLayered = new JLayeredPane();
    Icon icon = null;
    String fileName="";
    private String id = "";
    private String frameTitle;
    
    /**
     * Keyed by frame id; loadFrame returns an entry from here instead of building a new frame, and
     * internalClose removes it.
     */
    private static HashMap<String, PageFrame> cache = new HashMap<String, PageFrame>();
    
    /**
     * Delegates to loadFrame, which returns the cached frame if one already exists for this file's
     * id.
     */
    public static PageFrame createFrameXML(AbstractTPFile xmlFile, String fileName, Icon icon) {
    	return loadFrame(xmlFile, icon);    	
    }
    
    /**
     * The optional icon comes from a sibling file named name.xml.png; if that file is absent the
     * icon stays null.
     */
    public static PageFrame createFrameXML(String dir, String name, String description) {
        AbstractTPFile file = MainPanel.zip.getFile(dir, name + ".xml");
        AbstractTPFile fileImage = MainPanel.zip.getFile(dir, name + ".xml.png");
        Icon icon = null;
        if(fileImage != null) {
			icon = new ImageIcon(fileImage.getContent());
        }
        return loadFrame(file, icon);
    }    
    
	public PageFrame(AbstractPage page, String title, PageFrameListener listener) {
    	this(new Vector<AbstractPage>(Arrays.asList(page)), title, listener);
	}
    
	public PageFrame(AbstractPage page, String title) {
    	this(page, title, null);
	}

	/**
	 * setupFrame must run before internalOpen, because setStatus uses buttonTitle and
	 * frameDarkPanel. The listener is added before internalOpen so that it receives onFrameOpen.
	 */
	public PageFrame(Vector<AbstractPage> pageList, String title, PageFrameListener listener) {
    	setPreferredSize(new Dimension(730, 380));
    	setBackground(FenretroColors.BACKGROUND_GREEN);
		setLayout(null);
		this.pageList = pageList;  
		setupFrame(title);
		if(listener != null) {
	    	addFrameListener(listener);
		}
    	internalOpen();
	}
	
	/**
	 * Returns null when no frame is cached under that id.
	 */
	public static PageFrame searchFrame(String id) {
		return cache.get(id);
	}
	
	@SuppressWarnings("rawtypes")
	private static PageFrame loadFrame(AbstractTPFile file, Icon icon) {
        try {
            TPXMLFile  xmlFile = new TPXMLFile(file);
            
            String fullPathName = file.getFullPathName();
            
            PageFrame frame = searchFrame(XmlMenu.getID(xmlFile));

            if(frame != null){
                return frame;
            }
            
            Vector<XmlMenu> pageDefinition = XmlMenu.xmlMenuFactory(xmlFile, fullPathName);
            if (pageDefinition == null) {
                return null;
            }
            String title = XmlMenu.getTitle(file);
            int side = XmlMenu.getSide(file);
            AbstractPage page;
            Vector<AbstractPage> pageList = new Vector<AbstractPage>();
            for (XmlMenu tagPage : pageDefinition) {
                if(tagPage.isVp2Page()){
                    // The VP2 frame gets an id made of program name plus wait program name but is
                    // not put in the cache.
                    frame = createVP2Page(tagPage.getVp2ProgName(),tagPage.getVp2WaitProgName(),tagPage.getParamsPage());
                    frame.setId(tagPage.getVp2ProgName()+tagPage.getVp2WaitProgName());
                    return frame;
                }else if("DISPLAY_ID".equals(tagPage.getTagClass())) {
                	// Reuses the shared display frame and reloads its first page from this file
                	// rather than creating a new frame.
                	frame = MainPanel.pagePanel.getFrameDisplay();					
					PageDisplay display = (PageDisplay) frame.getPageAt(0);
					display.loadXML(file,true);	
                	return frame;
                }else {
                    String opt = tagPage.getCROptionCode();
                    // A null or empty option code means no restriction. Otherwise the page appears
                    // only when that option is licensed. For example, two entries where one option
                    // is unlicensed give a single-page frame with no tabs.
                    if( opt == null || opt.length() == 0 || MainPanel.getTPSystemState().isCRLICENSE(opt)) {
                        page = createJavaPage(tagPage.getTitlePage(), tagPage.getTagClass(), tagPage.getParamsPage(), xmlFile);
                        pageList.add(page);
                    }
                }
            }
            if (pageList.size() > 0) {
            	 frame = new PageFrame(pageList, title, (PageFrameListener)null);
            	 frame.setFullPathName(fullPathName);
            	 frame.setSide(side);
            	 frame.setIcon(icon);
            	 // setFileName reduces the path to the part after its last backslash.
            	 frame.setFileName(fullPathName);
            	 frame.setId(XmlMenu.getID(xmlFile));
            	 // Cached under the XML id, so later loads of this file return this instance until
            	 // internalClose removes it.
            	 addToCache(frame, XmlMenu.getID(xmlFile));
            	 return frame;
            } else {
            	return null;
            }
        } catch (Exception e) {
        	myLogger.severe("Exception while creating Frame: ");
        	e.printStackTrace();
        	return null;
        }
	}

	@SuppressWarnings("unused")
	private Logger getLogger() {
		return myLogger;
	}

	public String getFullPathName() {
		return fullPathName;
	}

	public void setFullPathName(String fullPathName) {
		this.fullPathName = fullPathName;
	}
	
	@SuppressWarnings("serial")
	public void setupFrame(String title) {
		if (title != null && !title.equals("")) {
			frameTitle = title;
		} else if (pageList.size() == 1) {
			frameTitle = pageList.get(0).getTitle();
		}
    	
		// The overlay and the layered pane cover the full 736x386 area returned by
		// getPreferredSize, so the dark panel dims the whole frame when it is not active.
		frameDarkPanel.setBounds(0, 0, 736, 386); 
		frameDarkPanel.setVisible(false);
        frameLayered.add(frameDarkPanel, JLayeredPane.DRAG_LAYER);
        frameLayered.setBounds(0,0, 736, 386);
        add(frameLayered);
        
		buttonTitle = new TPButton();
		buttonTitle.setImageDisabled(TPImageIcon.cancelDisabled);
		buttonTitle.setImagePressed(TPImageIcon.cancelPressed);
		buttonTitle.setImageReleased(TPImageIcon.cancelReleased);
		buttonTitle.setFocusable(false);
		buttonTitle.setImageAlignement(6);
		buttonTitle.setHorizontalAlignment(SwingConstants.RIGHT);
		buttonTitle.setVerticalAlignment(SwingConstants.CENTER);
		buttonTitle.setFont(TPFont.title);
		buttonTitle.setBorder(new EmptyBorder(0,0,0,20));
		if (frameTitle != null && !frameTitle.equals("")) {
			// Shrinks the font before setting the text so the title stays within MAX_TITLE_SIZE.
			autoResizeTitleFont(frameTitle);
			buttonTitle.setText(frameTitle);
		} else {
			buttonTitle.setText(null);
		}
		buttonTitle.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				// Event types 3 and 4 both request a close; internalCloseButton still checks
				// enableClose and asks every page.
				if (e.getEventType() == 3 ||
					e.getEventType() == 4) {
					internalCloseButton();
				}
			}
		});
		add(buttonTitle);
		if (pageList.size() == 1) {
			AbstractPage page = pageList.get(0);
			page.setPageFrame(this);
			add(page);
			activePage = page;
		} else {
			tabbedPane = new JTabbedPane();
			tabbedPane.setFont(TPFont.title);
			add(tabbedPane);
			for (AbstractPage page : pageList) {
				page.setPageFrame(this);
				tabbedPane.addTab(page.getTitle(), page);
			}
			// A tab change runs deactivate (VISIBLE), hide (OPEN), switch page, then show
			// (VISIBLE). After that, pagePanel decides whether to activate this frame and
			// refreshes the menu for the new page.
			tabbedPane.addChangeListener(new ChangeListener() {
			    public void stateChanged(ChangeEvent e) {
			    	JTabbedPane tab = (JTabbedPane)e.getSource();
			    	AbstractPage page = (AbstractPage)tab.getSelectedComponent();
			        int selectedIndex = tab.getSelectedIndex();
			        getLogger().info("Cambio pagina: " + tab.getTitleAt(selectedIndex));
			        internalDeactivate();
			        internalHide();
			        activePage = page;
			        internalShow();
			        MainPanel.pagePanel.activateNextFrame(PageFrame.this);
			        MainPanel.pagePanel.setMenuData(PageFrame.this, activePage, null, tabbedPane);
			    }      
			});
			// The first tab starts as the active page, matching the tab pane's default selection.
			activePage = pageList.get(0);
		}
	}
	
	public void repaintButtonTitle() {
		buttonTitle.repaint();
	}
	
	/**
	 * Closing goes through MainPanel.pagePanel rather than calling internalClose directly.
	 */
	public void closeMe() {
		MainPanel.pagePanel.close(this);
	}

	public boolean isEnableClose() {
		return enableClose;
	}

	/**
	 * Hides the close button as well as making internalCloseButton return early.
	 */
	public void setEnableClose(boolean enableClose) {
		this.enableClose = enableClose;
		buttonTitle.setVisible(enableClose);
	}
	
	/**
	 * Sets OPEN, opens every page, then notifies listeners in the order they were added.
	 */
	public final void internalOpen() {
		setStatus(STATUS_OPEN);
		for (AbstractPage page : pageList) {
			page.internalOpen();
		}
	    for (PageFrameListener listener : frameListeners) {
			listener.onFrameOpen(this);
		}
	}
	
	/**
	 * Pages close first, then listeners are told, then the frame detaches from its parent and the
	 * cache; the status ends at CLOSED.
	 */
	public final void internalClose() {
		for (AbstractPage page : pageList) {
			page.internalClose();
		}
	    for (PageFrameListener listener : frameListeners) {
			listener.onFrameClosed(this);
		}
	    if(parentFrame != null){
	        parentFrame.removeChildFrame(this);
	    }
	    removeFromCache(getId());
	    setStatus(STATUS_CLOSED);
	}
	
	public final void internalShow() {
		// With side 2 the frame is non-opaque, so super.paintComponent does not paint over the
		// title bar that paintComponent drew.
		setOpaque(getSide() != 2);
		// Only the active page is shown; pages in other tabs are left alone.
		activePage.internalShow();
		setStatus(STATUS_VISIBLE);
	}
	
	public final void internalHide() {
		setStatus(STATUS_OPEN);
		if (activePage != null) {
			activePage.internalHide();
		}
	}

	/**
	 * Every page gets activate and deactivate calls, not only the one on display.
	 */
	public final void internalActivate() {
		setStatus(STATUS_ACTIVE);
		for (AbstractPage page : pageList) {
			page.internalActivate();
		}
	}

	public final void internalDeactivate() {
		for (AbstractPage page : pageList) {
			page.internalDeactivate();
		}
		setStatus(STATUS_VISIBLE);
	}

	/**
	 * Every page is asked even after one refuses; the frame closes only if none refuse.
	 */
	public final void internalCloseButton() {
	  if(!isEnableClose()) return;
		boolean bClose = true;
		for (AbstractPage page : pageList) {
			if (!page.internalCloseButton()) {
				myLogger.info("close button refused from " + page);
				bClose = false;
			}
		}
		if (bClose) {
			closeMe();
		}
	}
	
	public boolean isFocusTraversable() {
		return false;
	}
	
	/**
	 * With a null layout, both setBounds overloads must lay out the children themselves.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		layoutComponents();
	}
	
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		layoutComponents();
	}
	
	/**
	 * Content gets a 3-pixel margin at the sides and 2 pixels at top and bottom. For example,
	 * 736x386 with side 2 gives (3, 36, 730, 348). The title button sits at x = width minus 185,
	 * which is 551 here, and is 180 wide.
	 */
	private void layoutComponents() {
		Dimension size = getSize();
		int OFFSET = 0;
		if(getSide() == 2)OFFSET = 34;
		if (pageList.size() == 1) {
			AbstractPage page = pageList.get(0);
			page.setBounds(3, 2+OFFSET, size.width - 6, size.height - 4 -OFFSET);
			validate();
		} else {
			tabbedPane.setBounds(3, 2+OFFSET, size.width - 6, size.height - 4 -OFFSET);
			validate();
		}
		buttonTitle.setBounds(size.width - 135 -45 -5, 6, 180, 26);
	}

	public void handleEsc() {
		internalCloseButton();
	}

	/**
	 * The first toggle moves focus to the tab strip; later toggles cycle through the tabs and wrap
	 * around. With 3 tabs, index 2 becomes 3 % 3 = 0.
	 */
	public void handleWindowToggle() {
		if (tabbedPane != null) {
			Component c = MainPanel.focusManager.getFocusOwner();
			if (c != tabbedPane) {
				tabbedPane.requestFocus();
			} else {
				int curIndex = tabbedPane.getSelectedIndex();
				curIndex++;
				curIndex %= tabbedPane.getComponentCount();
				tabbedPane.setSelectedIndex(curIndex);
			}
		}
	}
	
	/**
	 * Walks up the parent chain and returns the nearest enclosing PageFrame, or null if there is
	 * none.
	 */
	public static PageFrame getFrameOf(Component comp) {
		while (comp != null) {
			if (comp instanceof PageFrame) {
				return (PageFrame) comp;
			}
			comp = comp.getParent();
		}
		return null;
	}

	/**
	 * VP2 pages use their own enumeration; for other pages the tab strip, when present, is added
	 * last.
	 */
	public Vector<Component> enumComponents() {
		if (activePage instanceof VP2TP4GBasePage) {
			return VP2TP4GBasePage.enumVP2Components(activePage);
		}
		Vector <Component> ret = AbstractPage.enumComponents(activePage);
		if (tabbedPane != null) {
			ret.add(tabbedPane);
		}
		return ret;
	}
	
	public void addFrameListener(PageFrameListener listener) {
		frameListeners.add(listener);
	}
	
	public void removeFrameListener(PageFrameListener listener) {
		frameListeners.remove(listener);
	}

	/**
	 * An index at or beyond the size logs a warning and returns null; a negative index makes
	 * Vector.get throw.
	 */
	public AbstractPage getPageAt(int index) {
		if (pageList.size() > index) {
			return pageList.get(index);
		}
		getLogger().warning("Index out of bounds: " + index);
		return null;
	}

	PageFrame parentFrame = null;
	
	public PageFrame getParentFrame() {
		return parentFrame;
	}

	/**
	 * When both the parent's title and this frame's title are non-empty, the parent's title
	 * becomes a prefix, for example "Main" and "Setup" give "Main ► Setup".
	 */
	public void setParentFrame(PageFrame parentFrame) {
		this.parentFrame = parentFrame;
		if (parentFrame != null) {
			if (parentFrame.getTitle() != null && !parentFrame.getTitle().equals("") && frameTitle != null && !frameTitle.equals("")) {
				concatenateTitle(parentFrame);
			}
		} else {
			getLogger().info("setting parentFrame null");
		}
	}
	
	/**
	 * Changes frameTitle itself, so children attached to this frame later inherit the whole chain.
	 */
	private void concatenateTitle(PageFrame parent) {
		frameTitle = parent.getTitle() + " \u25BA " + frameTitle;
		String nextTitle = frameTitle;
		autoResizeTitleFont(nextTitle);
		buttonTitle.setText(nextTitle);
		repaintButtonTitle();
	}
	
	/**
	 * Resize the title font in order to fit it into the graphical component
	 * @param nextTitle which title should be printed
	 */
	private void autoResizeTitleFont(String nextTitle) {
		FontMetrics fm = buttonTitle.getFontMetrics(TPFont.title);
		// Each pass derives a font one point smaller than the current one from TPFont.title, so
		// this only ever shrinks the font.
		while (fm.stringWidth(nextTitle) > MAX_TITLE_SIZE) {
			buttonTitle.setFont(TPFont.title.deriveFont(buttonTitle.getFont().getSize() - 1.0f));
			fm = buttonTitle.getFontMetrics(buttonTitle.getFont());
		}
	}
	
	/**
	 * Adding the frame to itself is logged and ignored; duplicates are not checked.
	 */
	public void addChildFrame(PageFrame childFrame) {
	    if(childFrame == this){
	        getLogger().severe("Adding a frame to itself "+ childFrame);
	    }else{
	        childFrames.add(childFrame);
	    }
	}
	
	public void removeChildFrame(PageFrame childFrame) {
	    childFrames.remove(childFrame);
	}
	
	public boolean hasChildren(){
	    return childFrames.size() > 0;
	}
	
	public PageFrame getChild(int index) {
	    if(childFrames.size() <= index){
	        return null;
	    }
		return childFrames.elementAt(index);
	}

	public boolean containsChild(PageFrame childFrame) {
		return childFrames.contains(childFrame);
	}

	/**
	 * Depth-first search over all descendants; a cycle in the child links would recurse without
	 * end.
	 */
	public boolean containsChildRecursive(PageFrame frame) {
		for (PageFrame child : childFrames) {
			if (child == frame) {
				return true;
			}else if(child.containsChildRecursive(frame)){
			    return true;
			}
		}
		return false;
	}
	
	public int getSide() {
		return side;
	}
	
	public void setSide(int side) {
		this.side = side;
	}
	
	@Transient
	public Dimension getPreferredSize() {
		
		Dimension preferredSize = new Dimension(736, 386);
		
		return preferredSize;
	}
	
	/**
	 * Repeating the same status only logs a warning and applies it again. The frame and its title
	 * button are enabled only when ACTIVE, and the overlay is hidden only then. On activation,
	 * focus stays highlighted on the tab strip if it owns focus; otherwise the active page presets
	 * it.
	 */
	public void setStatus(int status) {
		if (this.status == status) {
			getLogger().warning("Setting the same status for " + this);
		}
		this.status = status;
		super.setEnabled(status == STATUS_ACTIVE);
		buttonTitle.setEnabled(status == STATUS_ACTIVE);
		frameDarkPanel.setVisible(status != STATUS_ACTIVE);
		if(status == STATUS_ACTIVE) {
			Component c = MainPanel.focusManager.getFocusOwner();
			if (tabbedPane != null && c == tabbedPane) {
				MainPanel.focusManager.highLiner.setFocused(tabbedPane);
			} else {
				activePage.presetFocus();
			}
		}
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Pages are listed comma separated, followed by side, status name, zombie flag and id; the
	 * status must lie in 0 to 4 to index status2String.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer("PageFrame[");
		if (pageList.size() > 0) {
			for (int i = 0; i < pageList.size() - 1; i++) {
				ret.append(pageList.elementAt(i).toString()).append(",");
			}
			ret.append(pageList.elementAt(pageList.size() - 1));
		} else {
			ret.append("No pages");
		}
		ret.append(" Side = ").append(getSide());
		ret.append(" Status = ").append(status2String[getStatus()]);
		ret.append(" Zombie = ").append(isZombie());
		ret.append(" ID = ").append(getId());
		ret.append("]");
		return ret.toString();
	}

	/**
	 * Only stored here and reported by toString.
	 */
	boolean bZombie = false;
	
	public void setZombie(boolean b) {
		bZombie = b;
	}

	public boolean isZombie() {
		return bZombie;
	}
	
	/**
	 * Children are labelled by position under the prefix, for example root "0" gives "0.0" and
	 * "0.1", and a child of "0.1" gives "0.1.0".
	 */
	public String dumpRecursive(String prefix) {
	    String ret = prefix + ": " + toString();
	    int childNum = 0;
	    for(PageFrame child : childFrames){
	        ret += "\n";
	        ret += child.dumpRecursive(prefix + "." + childNum++);
	    }
	    return ret;
	}

	public AbstractPage getActivePage() {
		return activePage;
	}

	/**
	 * For side 2, the area below the title image's height is filled with the bar colour, and the
	 * title image is drawn at the top right.
	 */
	protected void paintComponent(Graphics g) { 
		if( getSide() == 2 ){
			int w = getWidth();
			int h = getHeight();

			int titleW = TPImageIcon.frameTitle.getIconWidth();
			int titleH = TPImageIcon.frameTitle.getIconHeight();

			g.setColor(FenretroColors.BAR_DEFAULT_BKG);
			g.fillRect(0,titleH,w,h);

			TPImageIcon.frameTitle.paintIcon(this, g, w - titleW, 0);
		}
		super.paintComponent(g);
	}

	MenuData menuData = null;

	/**
	 * The previous MenuData is told about the swap; when there was none, no one is notified.
	 */
	protected void setMenuData(MenuData newMenuData) {
		MenuData oldMenuData = menuData;
		menuData = newMenuData;
		if (oldMenuData != null) {
			oldMenuData.change(oldMenuData, newMenuData);
		}
	}

	public MenuData getMenuData() {
		return menuData;
	}

	public void onCEDPConnection() {
		for (AbstractPage page : pageList) {
			page.onCEDPConnection();
		}
	}

	public void onCEDPDisconnection() {
		for (AbstractPage page : pageList) {
			page.onCEDPDisconnection();
		}
	}

	public boolean isTabbedPane(Component newFocused) {
		return (newFocused != null && newFocused == tabbedPane);
	}
	
	/**
	 * Position among the tab pane's components, or -1 when there are no tabs or the page is not
	 * found; setTitle and setIcon do nothing for -1.
	 */
	private int getIndexTab(AbstractPage page) {
		if (tabbedPane != null) {
			Component[] tabs = tabbedPane.getComponents();
			for (int i = 0; i < tabs.length; i++) {
				if (tabs[i] == page) {
					return i;
				}
			}
		}
		return -1;
	}
	
	public void setTitle(AbstractPage page, String title) {
		int index = getIndexTab(page);
		if (index != -1) {
			tabbedPane.setTitleAt(index, title);
		}
	}

	public void setIcon(AbstractPage page, ImageIcon icon) {
		int index = getIndexTab(page);
		if (index != -1) {
			tabbedPane.setIconAt(index, icon);
		}
	}

	/**
	 * className must name an AbstractPage subclass with a public no-argument constructor. Failures
	 * are logged and give null. A null title keeps the page's own title.
	 */
	private static AbstractPage createJavaPage(String title, String className, NodeList params, TPXMLFile xmlFile) {
		AbstractPage page;
		try {
			page = (AbstractPage) Class.forName(className).newInstance();
			if (page != null) {
				page.setParams(params);
				page.setXmlFile(xmlFile);
				if (title != null) {
					page.setTitle(title);
				}
			}
			return page;
		} catch (Exception e) {
			myLogger.severe("Exception instanciating page class:");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds three steps: load the program into memory, start it, then wait for the setup page of
	 * waitProgName, which defaults to progName. The listed error codes are ignored by their steps.
	 * The wait step may not be skipped on error.
	 */
	private static PageFrame createVP2Page(String progName, String waitProgName, NodeList params) {
		if (waitProgName == null) {
			waitProgName = progName;
		}
		SequenceItem siMemoryLoad = new SequenceItemSysCall("ML/C", progName);
		siMemoryLoad.setIgnoreErrorCodes(new int[] { 32987174, 32987141 });
		String arguments = null;
		if (params != null) {
			// Only the first parameter node's text is used; when it is non-empty the program
			// starts with PG/A and these arguments.
			arguments = params.item(0).getTextContent();
		}
		SequenceItem siProgramGo;
		
		if (arguments != null && !arguments.equals("")) {
			siProgramGo = new SequenceItemSysCall("PG/A", progName, arguments);
		} else {
			siProgramGo = new SequenceItemSysCall("PG", progName);
		}
		siProgramGo.setIgnoreErrorCodes(new int[] { 32987191 });
		final SequenceItemWaitVP2SetupPage siWaitScreen = new SequenceItemWaitVP2SetupPage(waitProgName); 
		siWaitScreen.canSkipOnError = false;
		SequenceItem[] siList = new SequenceItem[] {siMemoryLoad, siProgramGo, siWaitScreen};
		final SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), siList); 
		sqe.showFinalMessage = 1;
		
		
		PageFrame frame = new PageFrame(sqe, "VP2 Load"); 
		frame.setSide(2);
		frame.addFrameListener(new PageFrameListener() {

			public void onFrameOpen(PageFrame pageFrame) {
			}

			// On close, if the sequence status is 2, the setup data captured by the wait step is
			// posted as a VP2 setup screen event, deferred to the Swing event thread.
			public void onFrameClosed(PageFrame pageFrame) {
				if (sqe.getStatus() == 2) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							VP2ScreenData data = siWaitScreen.getSetupData();
							VP2EventQueue.postEvent(new VP2SetupScreenEvent(VP2ScreenManager.VP2ScreenManager, data));
						}
					});
				}
			}
			
		});
		return frame;
	}

	/**
	 * Entries come out in HashMap order, which is not insertion order.
	 */
	public static String dumpCache() {
		StringBuffer ret = new StringBuffer();
		ret.append("--- Dump of PageFrame cache ---\n");
		int index = 0;
		for (@SuppressWarnings("rawtypes") Iterator i = cache.values().iterator(); i.hasNext(); ) {
			ret.append(index++).append(": "); 
			ret.append(i.next()).append("\n");
		}
		ret.append("---       End of dump       ---\n");
		return ret.toString();
	}
	
	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * The path is converted first, then cut after the last backslash: "A\B\menu.xml" gives
	 * "menu.xml". With no backslash, lastIndexOf is -1 and the whole string is kept.
	 */
	public void setFileName(String fullPathName) {
		fullPathName = TPCEDPFile.convertPath(fullPathName);
		int index = fullPathName.lastIndexOf('\\');
		fileName = fullPathName.substring(index+1, fullPathName.length());
	}

	/**
	 * Returns a copy, so later cache changes do not affect it.
	 */
	public static Vector<PageFrame> getCacheFrames(){
		return new Vector<PageFrame>(cache.values());
	}
	
	/**
	 * An existing entry under the same id is replaced.
	 */
	public static void addToCache(PageFrame frame,String id) {
		cache.put(id,frame);
	}
 
	/**
	 * True only if a frame was mapped to that id.
	 */
	public static boolean removeFromCache(String id) {
		return cache.remove(id)!=null;
	}

    public String getId() {
        return id;
    }
    
    public void setId(String id){
        this.id = id;
    }
    
    public void showButtonTitle(boolean show) {
    	buttonTitle.setVisible(show);
    }
    
    public void setIconButtonTitle(ImageIcon imagePressed, ImageIcon imageReleased, ImageIcon imageDisabled) {
    	buttonTitle.setImagePressed(imagePressed);
    	buttonTitle.setImageReleased(imageReleased);
    	buttonTitle.setImageDisabled(imageDisabled);
    	repaintButtonTitle();
    }
    
    public String getTitle() {
    	return frameTitle;
    }
}
