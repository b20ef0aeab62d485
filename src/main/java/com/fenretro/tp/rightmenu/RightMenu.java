/*
 * Shows a column of six softkeys on the right of the main window and fills their text, icons, LED
 * color and enabled state from whichever page in rmPages is current. doConnection stores the
 * controller and starts or re-enables the communication thread; as that thread's listener,
 * startUpdate rebuilds the page list and registers each page, update repaints the keys from the
 * current page, and stopUpdate unregisters the pages again. Key events are turned into a softkey
 * index and passed to the current page. Show-event replies arriving in run, the test timer and
 * more() change currentPage through setPage.
 */
package com.fenretro.tp.rightmenu;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.Softkey;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPCEDPThread;
import com.fenretro.lib.util.TPCEDPThreadListener;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.Main;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.Timer;

/** 
 * E' la classe che gestisce il menu' di destra della finestra principale del TP.
 */
public class RightMenu extends JPanel implements TPCEDPThreadListener, TPButtonListener, CEDPRunnable, ActionListener
{
	public static final int NUM_SOFTKEYS_RIGHTMENU = 6;
	
	/**
	 * 64 wide by 480 high: the six 64x80 keys placed by createSoftkeys fill it exactly (6 * 80 =
	 * 480).
	 */
	private Dimension preferredSize = new Dimension(64, 480);
	/**
	 * The position of a key in this vector is the index passed to every page getter and to
	 * pressed, longPressed and released.
	 */
	private Vector<Softkey> softkeys = new Vector<Softkey>();
	/**
	 * Rebuilt by loadConfiguration: index 0 is always SysPageRightMenu, index 1 is
	 * U1U4H1H2RightMenu, and any pages read from files follow.
	 */
	private Vector<AbstractPageRightMenu> rmPages = new Vector<AbstractPageRightMenu>();
	/**
	 * Index into rmPages; changed only by setPage and by the range check at the end of
	 * loadConfiguration.
	 */
	private int currentPage = 0;
	public Logger log = null;

	private TPCEDPThread thread = new TPCEDPThread(this, 250);
	/**
	 * Set by doConnection; while it is null, startUpdate loads no pages.
	 */
	private Controller co = null;
	/**
	 * Fires actionPerformed every 1000 ms, but it is started only when TEST_MENU_LOOP is true.
	 */
	private Timer timer = new Timer(1000, this);
	
	/**
	 * When true, startUpdate starts the timer and each tick calls more(), so the pages cycle once
	 * per second.
	 */
	private static boolean TEST_MENU_LOOP = false;		// for TEST only !!!
	
	public RightMenu()
	{
		super();
		log = LogManager.getLogger(this.getClass().getName());
		setPreferredSize(preferredSize);
		// No layout manager, so the setBounds calls in createSoftkeys fix where each key sits.
		setLayout(null);
		setBackground(FenretroColors.DEFAULT_BACKGROUND);
		createSoftkeys();
	}

	public void createSoftkeys()
	{
		for (int i = 0; i < NUM_SOFTKEYS_RIGHTMENU; i++)
		{
			Softkey sk = new Softkey(true);
			sk.setFont(TPFont.rightMenuFont);
			sk.setImageReleased(TPImageIcon.softkeyRightReleased);
			sk.setImagePressed(TPImageIcon.softkeyRightPressed);
			sk.setImageDisabled(TPImageIcon.softkeyRightDisable);
			// Keys are stacked top to bottom: key 2, for example, occupies y = 160 to 240.
			sk.setBounds(0, i*80, 64, 80);
			// Registering this panel routes every key event to onButtonEvent, which maps it back
			// to an index.
			sk.addListener(this);
			add(sk);
			softkeys.add(sk);
		}
	}
	/**
	 * Rende premuta la softkey del menu' di destra con l'indice passato (le softkey vanno da 0 a get size-1)
	 */
	public void pressSoftkey(int index)
	{
		// Indexes at or beyond the key count are ignored; for example, 6 returns without effect.
		if(index >= softkeys.size())
			return;
		Softkey sk = softkeys.elementAt(index);
		// Only an unpressed key is pressed, so repeated calls do not press it twice.
		if(!sk.isPressed())
			sk.press();
	}

	/**
	 * Rende rilasciata la softkey del menu' di destra con l'indice passato (le softkey vanno da 0 a get size-1)
	 */
	public void releaseSoftkey(int index)
	{
		if(index >= softkeys.size())
			return;
		Softkey sk = softkeys.elementAt(index);
		// Only a pressed key is released, mirroring pressSoftkey.
		if(sk.isPressed())
			sk.release(true);
	}
	/** 
	 * Avvia il thread di comunicazione
	 */
	public void doConnection(Controller crcConn)
	{
		// The controller is stored before the thread is started or enabled because startUpdate
		// uses it to load and register pages.
		co = crcConn;

		// A Java Thread can be started only once, so a later call after stop() just re-enables the
		// running thread.
		if(!thread.isAlive())
			thread.start();

		thread.setEnabled(true);
	}

	/** 
	 * Interrompe il thread di comunicazione
	 */
	public void stop()
	{
		// The thread is disabled rather than ended, so doConnection can enable it again.
		thread.setEnabled(false);
	}

	/* (non-Javadoc)
	 * @see com.fenretro.lib.util.TPCEDPThreadListener#startUpdate()
	 */
	@Override
	public void startUpdate()
	{
		// Without a controller no pages are loaded or registered, but the test timer is still
		// started below.
		if(co != null)
		{
			try
			{
				// carico configurazione & pagine
				loadConfiguration();

				// Each page is started and then registered with this panel as the callback, so its
				// show-event replies arrive in run.
				for (AbstractPageRightMenu prm : rmPages)
				{
					if( prm != null )
					{
						prm.startUpdate(co);
						prm.registerShowEvent(this, co);
					}
				}
			}
			catch (Exception e)
			{
				// Any exception ends the loop, so pages after a failing one are neither started
				// nor registered.
				log.severe(e.getMessage());
			}
		}
		// for TEST only
		if (TEST_MENU_LOOP == true)
			timer.start();
	}

	/* (non-Javadoc)
	 * @see com.fenretro.lib.util.TPCEDPThreadListener#stopUpdate()
	 */
	@Override
	public void stopUpdate()
	{
		for (AbstractPageRightMenu prm : rmPages)
		{
			if( prm != null )
			{
				prm.stopUpdate(co);
				prm.unregisterShowEvent(this, co);
			}
		}
		// for TEST only
		if (TEST_MENU_LOOP == true)
			timer.stop();
	}

	/* (non-Javadoc)
	 * @see com.fenretro.lib.util.TPCEDPThreadListener#update()
	 */
	@Override
	public void update()
	{
		try
		{
			if(rmPages.size()>0)
			{
				AbstractPageRightMenu prm = rmPages.elementAt(currentPage);
				// The page is refreshed through the system connection from MainCEDPHandler, not
				// through co.
				prm.update(MainCEDPHandler.getSystemConnection());
				int i=0;
				// Key i always shows entry i of the current page, so a page must answer indexes 0
				// to 5.
				for (Softkey s : softkeys)
				{
					try
					{
						s.setText(prm.getText(i));
						s.setIconReleased(prm.getIcon(i));
						s.setIconPressed(prm.getIcon(i));
						s.setIconDisabled(prm.getIcon(i));
						s.setLedColor(prm.getColor(i));
						// On a remote TP5 every key is disabled whatever the page says.
						if (Main.isRemoteTP5() == true)
							s.setEnabled(false);
						else
							s.setEnabled(prm.getEnabled(i));
					}
					catch (Exception e2)
					{
						log.severe("Eccezione nell'aggionare le softkey del menu' di destra ma continuo");
					}
					// i is advanced after the try, so a key that throws does not shift the indexes
					// of the keys after it.
					i++;
				}
			}
		}
		catch (Exception e)
		{
			log.severe("Eccezione nell'aggionare le softkey del menu' di destra ma non continuo");
		}
	}

	/* (non-Javadoc)
	 * @see com.fenretro.lib.components.TPButtonListener#onButtonEvent(com.fenretro.lib.components.TPButtonEvent)
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e)
	{
		// The index is found by identity; if the source is not one of the keys, the loop ends with
		// index equal to the key count (6).
		int index = 0;
		for (Softkey s : softkeys)
		{
			if(s == e.getSource())
				break;
			index++;
		}

		if (rmPages.size() > 0)
		{
		    AbstractPageRightMenu prm = rmPages.elementAt(currentPage);
		    // The page is refreshed before the event is dispatched, so it acts on current data.
		    prm.update(MainCEDPHandler.getSystemConnection());
    		switch (e.getEventType())
    		{
    			// Type 1 goes to pressed and type 2 to longPressed, types 3 and 4 both go to
    			// released, and any other type is ignored.
    			case 1:
    				prm.pressed(index, this);
    				break;
    			case 2:
    				prm.longPressed(index, this);
    				break;
    	    	case 3:
    	    	case 4:
    				prm.released(index, this);
    	    		break;
    	    	default:
    	    		break;
    		}
		}
	}

	/* (non-Javadoc)
	 * @see com.fenretro.lib.network.cedp.CEDPRunnable#run(com.fenretro.lib.network.cedp.EDPValue, java.lang.Object)
	 */
	@Override
	public void run(EDPValue val, Object id)
	{
		// Only replies tagged "registerShowEvent" whose value has m_Type 259 are handled;
		// everything else is just logged.
		if ("registerShowEvent".equals(id) && val != null && val.m_Type == 259)
		{
			// id dell'evento
			EDPValue v = val.getList().value[0];
			if (v.m_Type == 1)
			{
				int evNumber = v.getInt().value;
				// cerco la pagina che dovra' essere visualizzata
				for(AbstractPageRightMenu p: rmPages)
				{
					// The first file-based page whose show event matches becomes current; if none
					// matches, the page stays unchanged.
					if( p instanceof PagePDL2RightMenu &&
						((PagePDL2RightMenu)p).getShowEvent() == evNumber )
					{
						setPage( rmPages.indexOf(p) );
						return;
					}
				}
			}
		}
		else
		{
			log.info("[RUN] id: " + id + ", val: " + val);
		}
	}
	/* (non-Javadoc)
	 * @see com.fenretro.lib.network.cedp.CEDPRunnable#error(com.fenretro.lib.network.cedp.EDPValue, java.lang.Object)
	 */
	@Override
	public void error(EDPValue val, Object id)
	{
		// Errors go to standard output, not to log.
		System.out.println("[ERROR] id: " + id + ", val: " + val);
	}

	public void loadConfiguration()
	{
		try
		{
			// The list is cleared before rebuilding, so the two fixed pages always sit at indexes
			// 0 and 1.
			rmPages.clear();
			SysPageRightMenu rm2 = new SysPageRightMenu();
			rmPages.add(rm2);
			U1U4H1H2RightMenu rm1 = new U1U4H1H2RightMenu();
			rmPages.add(rm1);

			// XML files in this directory on the controller are listed; each non-directory file
			// can yield several pages, appended in listing order.
			Vector<AbstractTPFile> files = TPCEDPFile.listFiles(co, "UD:\\SYS\\TP5\\RIGHTMENU\\", "*.xml");
			for(AbstractTPFile file: files)
			{
				if(!file.isDirectory())
				{
					Vector<AbstractPageRightMenu> pages = PagePDL2RightMenu.createPages(file);
					rmPages.addAll(pages);
				}
			}
		}
		catch (Exception e)
		{
			// Pages added before the failure stay; for example, if listFiles throws, only the two
			// fixed pages remain.
			log.severe("loadConfiguration failed: " + e.getMessage());
		}
		// The reloaded list may be shorter than the one the current page was chosen from.
		if (currentPage >= rmPages.size())
			currentPage = 0;
	}

	public void setPage(int numPage)
	{
	// Any pressed key is released before the switch, so no key stays pressed while a different
	// page is shown.
	for (Softkey s : softkeys)
		{
			if(s.isPressed())
				s.release(true);
		}
		currentPage = numPage;
	}

	public void more()
	{
		int maxPages = rmPages.size();
		if (maxPages > 0)
		{
			// Advances cyclically: with 3 pages, page 2 goes back to 0; with no pages, nothing
			// changes.
			setPage((currentPage + 1) % maxPages);
		}
	}

	public void doDisconnection()
	{
		// Only the thread is disabled; co keeps its value until the next doConnection.
		stop();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// for TEST only 
		if (TEST_MENU_LOOP == true)
			more();
	}
}
