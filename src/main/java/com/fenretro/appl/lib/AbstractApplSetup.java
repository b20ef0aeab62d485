/*
 * Hosts application pages behind a breadcrumb-style navigation bar. showPage appends a menu for
 * each page to the bar and shows the page as a card in a CardLayout panel, keyed by a generated
 * name. Clicking a menu removes every menu to its right and shows that menu's page again. The
 * open, show, hide and close events are passed to the active page through its internal methods,
 * then to the abstract Appl hooks for subclasses. Pages created from a class path are cached, so
 * later requests for the same path reuse the instance.
 */
package com.fenretro.appl.lib;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.MenuData;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public abstract class AbstractApplSetup extends AbstractPage implements TPButtonListener {
	
	/** 
	 * Extension of JMenu
	 */
	public class ApplTPMenu extends JMenu implements MouseListener {
		
		private AbstractApplPage page = null;
		
		/** 
		 * Constructor
		 * @param page
		 */
		public ApplTPMenu(AbstractApplPage page) {
			// The menu starts unarmed, unselected and unfocusable, so it is driven only by the
			// mouse listener registered below and not by keyboard focus.
			setArmed(false);
			setFocusable(false);
			setHideActionText(false);
			setRequestFocusEnabled(false);
			setRolloverEnabled(false);
			setSelected(false);
			if(page!=null) {
				this.setIcon(page.getImageIcon());
			}
			this.page = page;
			// The menu listens to itself, so pressing it calls panelNavClick of the enclosing
			// setup with this menu as the event source.
			this.addMouseListener(this);
		}
		
		/**
		 * Gets the page shown by this menu
		 * @return page
		 */
		public AbstractApplPage getPage() {
			return page;
		}

		@Override
		public void mouseClicked(MouseEvent arg0) {}
		@Override
		public void mouseEntered(MouseEvent arg0) {}
		@Override
		public void mouseExited(MouseEvent arg0) {}

		
		/**
		 * Overrides mousePressed method
		 */
		@Override
		public void mousePressed(MouseEvent arg0) {
			panelNavClick(arg0.getSource());
		}

		@Override
		public void mouseReleased(MouseEvent arg0) {}

	}

	public boolean close_execute = false;
	
	private ConnectionDataProg conPDL = new ConnectionDataProg();
	
	protected JPanel panelInfo1=null;
	protected JPanel panelInfo2=null;
	protected JPanel panelInfo3=null;
	
	protected JMenuBar  	menuNav 		= null;
	
	/**
	 * A 5-pixel right edge in the background colour separates adjacent menus in the bar.
	 */
	protected MatteBorder borderNavMenu = new MatteBorder(0, 0, 0, 5, FenretroColors.DEFAULT_BACKGROUND);
	
	protected JPanel panelPages = null;
	
	protected CardLayout cardLayPage = null;
	
	/**
	 * Keyed by the unique name from getUniqueName, so a page keeps one menu object even after that
	 * menu is removed from the bar.
	 */
	private Map<String,ApplTPMenu>  mapNameMenu = new HashMap<String,ApplTPMenu>();
	
	/**
	 * Holds every page ever shown. onClose uses its key set to close them all.
	 */
	private Map<AbstractApplPage,String>  mapPageName = new HashMap<AbstractApplPage,String>();
	
	/**
	 * Caches pages built by showPage(String), keyed by class path.
	 */
	private Map<String,AbstractApplPage> mapClassPage = new HashMap<String,AbstractApplPage>();
	
	private AbstractApplPage pageActive = null;
	
	/**
	 * Creates the Softkeys Menu
	 */
	public abstract void createSoftkeysMenu();
	
	/**
	 * Constructor
	 */
	public AbstractApplSetup() {
		defaultMenuData.setBundlePath("com/fenretro/appl/properties/");
		// The components are built before the subclass hook runs, so the hook can use menuNav and
		// panelPages. Note that the hook runs during construction, before the subclass's own field
		// initializers.
		initComponents();
		createSoftkeysMenu();
	}
	
	/**
	 * Gets the ConnectionDataProg related to this
	 * @return ConnectionDataProg 
	 */
	public final ConnectionDataProg getConPDL() {
		return conPDL;
	}
	
	/**
	 * Gets the String related to the key from this
	 * @return String
	 */
	@Override
	public String get(String key) {
		return TPResourceBundle.get("com/fenretro/appl/properties/"+this.getClass().getSimpleName(), key);
	}
	
	/**
	 * Initializes the component for this setup page
	 */
	private void initComponents() {
		setLayout(new BorderLayout());	
		menuNav = new JMenuBar();
		menuNav.setBackground(Color.GRAY);
		menuNav.setFocusable(false);
		menuNav.setBorder(new EmptyBorder(0,0,0,0));
		menuNav.setPreferredSize(new Dimension(20,55));
		menuNav.setFocusCycleRoot(false);
		
		cardLayPage = new CardLayout();
		panelPages = new JPanel();
		panelPages.setLayout(cardLayPage);
		
		add(menuNav,BorderLayout.PAGE_START);
		add(panelPages,BorderLayout.CENTER);
	 }
	
	private ApplTPMenu oldMenu = null;
	
	/**
	 * Handles a click on a navigation menu: removes the menus after it and shows its page
	 * @param comp
	 */
	public void panelNavClick(Object comp) {
		if(comp instanceof ApplTPMenu) {
			ApplTPMenu menu = (ApplTPMenu) comp;
			boolean remove = false;
			ApplTPMenu menuRem = null;
			List<ApplTPMenu> listMenuRemove = new ArrayList<ApplTPMenu>();  
			// With A, B, C, D in the bar, clicking B sets remove at B, so C and D are collected.
			// Clicking the last menu, or one not in the bar, collects nothing.
			for(int i = 0; i <menuNav.getMenuCount();i++) {
				if(remove) {
					// The cast relies on showPage being the only code that adds menus to the bar.
					menuRem = (ApplTPMenu) menuNav.getMenu(i);
					listMenuRemove.add(menuRem);
				} else {
					remove = menuNav.getMenu(i) == menu;
				}
			}
			// Removal happens in a second loop because removing while indexing would shift the
			// indices of the first loop.
			for(int i =0; i<listMenuRemove.size();i++) {
				menuRem = listMenuRemove.get(i);
				menuNav.remove(menuRem);
				menuRem = null;
			}
			if(menu.getPage()==null) {
				System.err.println("Errore: Oggetto non gestiti");
			} else {
				showPage(menu.getPage());
			}
		} else {
			System.err.println("Errore: Oggetto non gestiti");
		}
		
	}
	
	/**
	 * Starts at -1, so the first page is named "0", the next "1", and so on.
	 */
	private int countName = -1;
	
	/**
	 * Gets a unique name
	 * @param obj
	 * @return res
	 */
	private String getUniqueName(AbstractApplPage obj) {
		String res = null;
		if(obj!=null) {
			res = mapPageName.get(obj);
			if(res==null) {
				res = String.valueOf(++countName);
				mapPageName.put(obj, res);
				// Each page is added to the card panel only once, under its new name.
				panelPages.add(res,obj);
			}
		}
		return res;
	}
	
	/**
	 * Shows the selected page
	 * @param page
	 * @return bool res
	 */
	public boolean showPage(AbstractApplPage page) {
		boolean res = false;
		if(page!=null) {
			String un = getUniqueName(page);
			// A menu removed earlier by panelNavClick is found again here and appended back to the
			// end of the bar.
			ApplTPMenu menu = mapNameMenu.get(un);
			if(menu==null) {
				menu = new ApplTPMenu(page);
				menu.setText(page.getTitle()); 
				menu.setBackground(FenretroColors.APPLColorButton);
				menu.setBorderPainted(true);
				menu.setFont(new java.awt.Font(getName(), 1, 18));
				menu.setForeground(Color.WHITE);
				menu.setBorder(borderNavMenu);
				menu.setIcon(page.getImageIcon());
				mapNameMenu.put(un, menu);
			}
			// Only the current menu is opaque, which highlights it in the bar.
			if(oldMenu!=null) {
				oldMenu.setOpaque(false);
			}
			oldMenu = menu;
			oldMenu.setOpaque(true);
			menuNav.add(menu);
			menuNav.repaint();
			// The previous page is hidden before the new one is opened and shown.
			if(pageActive!=null) pageActive.internalHide();
			pageActive = page;
			pageActive.internalOpen();
			pageActive.internalShow();
			cardLayPage.show(panelPages, un);
			res = true;
		}
		return res;
	}
	
	/**
	 * Shows the page of the given class, creating it on first use
	 * @param classPath
	 * @return bool res
	 */
	public boolean showPage(String classPath) {
		boolean res = false;
		AbstractApplPage page = mapClassPage.get(classPath);
		if(page==null) {
			// If creation yields null, showPage(page) returns false, and the null entry makes the
			// next call try creating the page again.
			page = APPLUtils.createPageFromPathClass(classPath);
			mapClassPage.put(classPath, page);
		}
		res = showPage(page);
		return res;
	}
	
	/**
	 * Gets the active page, or null if this is not visible
	 * @return AbstractApplPage
	 */
	public AbstractApplPage getActivePage() {
		// While this page is hidden, callers get null, and onCloseButton then allows closing.
		if(isVisible()) {
			return pageActive;
		}
		return null;
	}

	/**
	 * Overrides onOpen method
	 */
	@Override
	public final void onOpen() {
		super.onOpen();
		if(getPageFrame()!=null) {
			getPageFrame().showButtonTitle(false);
		}
		if(pageActive!=null)
			pageActive.internalOpen();
		
		onOpenAppl();
	}
	
	/**
	 * Overrides onClose method
	 */
	@Override
	public final void onClose() {
		
		// Closes every page that was shown, not only the active one.
		for(AbstractApplPage page : mapPageName.keySet()) {
			page.internalClose();
		}
		if(pageActive!=null)
			pageActive.internalClose();
		
		onCloseAppl();
		
		// These references are dropped only after onCloseAppl, so the hook can still use them.
		// super.onClose runs last.
		mapNameMenu.clear();
		mapPageName.clear();
		conPDL = null;
		panelInfo1 = null;
		panelInfo2 = null;
		panelInfo3 = null;
		menuNav = null;
		borderNavMenu = null;
		panelPages = null;
		cardLayPage = null;
		
		super.onClose();
	}
	
	/**
	 * Overrides onShow method
	 */
	@Override
	public void onShow() {
		super.onShow();
		if(pageActive!=null)
			pageActive.internalShow();
		onShowAppl();
	}
		
	/**
	 * Overrides onHide method
	 */
	@Override
	public void onHide() {
		// Hiding runs in reverse order of onShow: the child page first, then the hook, then super.
		if(pageActive!=null)
			pageActive.internalHide();
		onHideAppl();
		super.onHide();
	}
	
	abstract public void onOpenAppl();
	
	abstract public void onCloseAppl();

	abstract public void onHideAppl();
	
	abstract public void onShowAppl();
	
	@Override
	public boolean onCloseButton() {
		// The active page decides whether the setup may close. With no visible active page,
		// closing is allowed.
		if(getActivePage()!=null) {
			return getActivePage().onCloseButton();
		} else {
			return true;
		}
	}

	/**
	 * Overrides getMenuData method
	 * @return the active page's MenuData, or the default one
	 */
	@Override
	public MenuData getMenuData() {
	    // The softkeys shown follow the active page, and fall back to this setup's own menu data
	    // when no page has been shown.
	    if (pageActive != null) {
	      return pageActive.getMenuData();
	    }
	    return defaultMenuData;
	}
}
