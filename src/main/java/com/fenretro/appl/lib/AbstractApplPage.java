package com.fenretro.appl.lib;

import com.fenretro.appl.lib.components.ApplTPButtonXML;
import com.fenretro.appl.lib.components.ApplTPTabSheet;
import com.fenretro.appl.lib.components.ApplTPTabSheetPage;
import com.fenretro.core.AbstractPage;
import com.fenretro.core.MenuData;
import com.fenretro.lib.util.TPCEDPThread;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;

/**
 * Base class of application pages
 */
public abstract class AbstractApplPage extends AbstractPage {
	
	/** ID-Action of onCloseButtons ok button */
	public static final int ID_EXIT_OK		= 104;
	/** ID-Action of onCloseButtons cancel button */
	public static final int ID_EXIT_CANCEL	= 105;
	
	/**
	 * Stays ID_EXIT_OK unless onCloseButton runs, which is the only place that sets
	 * ID_EXIT_CANCEL.
	 */
	protected int exitCode = ID_EXIT_OK;

	abstract public void createSoftkeysMenu();
	
	/**
	 * Constructor 
	 */
	public AbstractApplPage() {
		// The bundle path is set before createSoftkeysMenu runs, so the menu is built with this
		// path already in place.
		defaultMenuData.setBundlePath("com/fenretro/appl/properties/");
		
		// This overridable call runs from the base constructor, before the subclass's own field
		// initializers, so the subclass fields still hold their default values here.
		createSoftkeysMenu();
	}
	
	@Override
	public String get(String nameBundle, String key) {
		return TPResourceBundle.get("com/fenretro/appl/properties/"+nameBundle, key);
	}
	
	/** 
	 * Gets the String related to the key from this
	 * @param key
	 * @return String
	 */
	@Override
	public String get(String key) {
		// The bundle is named after the runtime subclass; a subclass named X reads
		// "com/fenretro/appl/properties/X".
		return get(this.getClass().getSimpleName(), key);
	}
	
	private ConnectionDataProg conPDL = null;
	
	/**
	 * Gets the ConnectionDataProg of this page, creating it on first use
	 * @return ConnectionDataProg
	 */
	public ConnectionDataProg getConPDL() {
		if(conPDL==null)
			conPDL = new ConnectionDataProg();
		return conPDL;
	}

	@Override
	public final void onOpen() {
		super.onOpen();
		// The page's menu data is registered with the frame before the subclass hook runs.
		MainPanel.pagePanel.setMenuData(MainPanel.pagePanel.getActiveFrame(), this, null,null);
		onOpenAppl();
	}
	 
	protected ApplTPTabSheet ts = null;
	
	public ApplTPTabSheet getTabSheet() {
		return ts;
	}
	
	@Override
	public final void onClose() {
		super.onClose();
		// Tab pages are closed before onCloseAppl, so the subclass hook runs after its tabs are
		// already closed.
		if(ts!=null)	ts.CloseAll();
		
		onCloseAppl();
	}
	
	@Override
	public boolean onCloseButton() {
		boolean res = super.onCloseButton();
		exitCode = ID_EXIT_CANCEL;
		return res;
	}
	
	@Override
	public final void onShow() {
		super.onShow();
		onShowAppl();
	}
	
	@Override
	public final void onHide() {
		super.onHide();
		if(ts!=null) {
			// Only the currently active tab page is hidden.
			AbstractApplPage pageActive = ts.getPageActive();
			if(pageActive!=null) {
				pageActive.internalHide();
			}
		}
		onHideAppl();
	}
	
	abstract public void onOpenAppl();
	
	abstract public void onCloseAppl();
	
	abstract public void onShowAppl();

	abstract public void onHideAppl();
	
	/**
	 * Adds a page to the tab sheet, creating the tab sheet if needed
	 * @param button
	 */
	public void addPage(ApplTPButtonXML button) {
		// The first call builds the tab sheet and switches this page to BorderLayout with the
		// sheet in the center. Later calls reuse the sheet.
		if(ts==null) {
			ts = new ApplTPTabSheet();
			this.setLayout(new BorderLayout());
			this.add(ts,BorderLayout.CENTER);
		}
		ts.addPage(button);
	}
	
	/**
	 * Adds a page to the tab sheet, creating the tab sheet if needed
	 * @param page
	 */
	public void addPage(ApplTPTabSheetPage page) {
		// A null page is reported and not added. The ApplTPButtonXML overload has no such check.
		if(page!=null) {
			if(ts==null) {
					ts = new ApplTPTabSheet();
					this.setLayout(new BorderLayout());
					this.add(ts,BorderLayout.CENTER);
			}
			ts.addPage(page);
		} else {
			APPLUtils.printConsoleMessage("Error page null in AbstractApplPage->addpage(null)");
		}
	}
	
	private ImageIcon icon;
	/**
	 * @return icon
	 */
	public ImageIcon getImageIcon() {
		return icon;
	}
	
	/**
	 * @param icon
	 */
	public void setImageIcon(ImageIcon icon) {
		setIconTab(icon);
	}
	
	
	@Override
	public void setIconTab(ImageIcon icon) {
		this.icon = icon;
		// The icon is stored even when no frame is attached. The frame is updated only when one
		// exists.
		if(this.getPageFrame()!=null) {
			this.getPageFrame().setIcon(this, icon);
		}
	}
	
	private int millisT = 0;
	/**
	 * Starts the reading thread with the given scan time, if not already running
	 * @param millis
	 */
	public final void startThread(int millis) {
		// Does nothing while the thread is enabled, so use setScanTimeThread to change the rate of
		// a running thread. The thread is created once and reused. A value of 0 or less leaves it
		// created but disabled.
		if(!isThreadOn()) {
			millisT = millis;
			if(reader==null) {
				reader = new TPCEDPThread(this,millisT);
				reader.setName(this.getClass().getName()+"Thread");
				reader.start();
			}
			reader.setScanTime(millisT);
			reader.setEnabled(millisT>0);
		}
	}
	
	/**
	 * Stops the reading thread
	 */
	public final void stopThread() {
		// The thread is only disabled, not ended, so a later startThread reuses the same instance.
		if(isThreadOn()) {
			if(reader!=null) {
				reader.setScanTime(0);
				reader.setEnabled(false);
			}
		}
	}
	
	/**
	 * @param millis
	 */
	public final void setScanTimeThread(int millis) {
		this.millisT = millis;
		if(reader!=null) {
			reader.setScanTime(millisT);
		}
	}
	
	/**
	 * @return res
	 */
	public boolean isThreadOn() {
		boolean res = false;
		if(reader!=null) {
			res = reader.isEnabled();
		}
		return res;
	}
	
	@Override
	public int getThreadMillis() {
		return millisT;
	}
	
	@Override
	public void requestData() {
		System.out.println("Error on AbstractApplPage::requestData() ");
	}
	
	/**
	 * Gets the MenuData to which this refers
	 * @return MenuData
	 */
	  @Override
	  public MenuData getMenuData() {
		  // An active tab page's menu data takes precedence over this page's own menu data.
		  if (ts != null) {
			  AbstractApplPage pageActive = ts.getPageActive();
			  if (pageActive != null) {
				  return pageActive.getMenuData();
			  }
		  }
		  return defaultMenuData;
	  }

	/**
	 * Gets the exit code of this page
	 * @return	exitCode
	 */
	public int getExitCode() {
		return exitCode;
	}
}
