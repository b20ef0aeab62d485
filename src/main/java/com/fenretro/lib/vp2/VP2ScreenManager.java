package com.fenretro.lib.vp2;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.network.cedp.CEDPTeStore;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPte;
import com.fenretro.lib.network.cedp.EDPvoid;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.Screen;
import com.fenretro.lib.network.cedp.ScreenParameters;
import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Dispatches VP2 screen events and keeps the table of open user screens, keyed by screen ID. Most
 * requests from the controller get exactly one acknowledgement through CEDPScreenManager; status 0
 * means success.
 */
public class VP2ScreenManager implements VP2EventTarget
{

	//	Costanti per la gestione degli schermi utente
	public static final EDPint DEF_ORDINAL = VP2Component.plus_one;
	public static final EDPstr DEF_NAME = new EDPstr("VP2");
	public static final EDPint DEF_ATTR_FUNC = VP2Component.zero;
	public static final EDPint DEF_W = new EDPint(VP2TP4GBasePage.TP4_SCREEN_SIZE.width);
	public static final EDPint DEF_H = new EDPint(VP2TP4GBasePage.TP4_SCREEN_SIZE.height);
	public static final EDPint DEF_X = VP2Component.zero;
	public static final EDPint DEF_Y = VP2Component.zero;

	/**
	 * These are the field names setupData reads from the screen record. Each must match a field in
	 * the controller's type entry, or its default is used.
	 */
	public static  String FIELD_ORDINAL      = "ordinal";
	public static  String FIELD_IMAGE        = "image";
	public static  String FIELD_NAME         = "name";
	public static  String FIELD_ID           = "id";
	public static  String FIELD_ATTR_FUNC    = "attr_func";
	public static  String FIELD_W            = "w";
	public static  String FIELD_H            = "h";
	public static  String FIELD_HOST_X       = "host_x";
	public static  String FIELD_HOST_Y       = "host_y";
	public static  String FIELD_HOST_W       = "host_w";
	public static  String FIELD_HOST_H       = "host_h";
	public static  String FIELD_X            = "x";
	public static  String FIELD_Y            = "y";

	/**
	 * This is the shared instance.
	 */
	public static VP2ScreenManager VP2ScreenManager = new VP2ScreenManager();

	/** Open screen message parameters. */
	protected MessageParameters m_OpenScreenSync;

	/** Close screen message parameters. */
	private MessageParameters m_CloseScreenAsync;
	/** Get screen TE message parameters */
	private MessageParameters m_GetTESync;
	/** Screen data of the user screens, keyed by screen ID */
	private Hashtable m_ScreenHashTable = new Hashtable(32);
	/** True when the last setupData call completed without sending an error acknowledgement */
	private boolean m_SetupDone = false;

	//**********************************************************************************************
	//	CONSTRUCTOR NEW

	public VP2ScreenManager()
	{
		// Create open, close and type entry message parameters.
		m_OpenScreenSync = new MessageParameters();
		m_OpenScreenSync.m_Timeout = -1;
		m_OpenScreenSync.m_SynchronizedTimeout = 0;

		// Only the close request is sent asynchronously, so removing a page does not wait for the
		// controller. The open and type-entry requests leave the asynchronous flag unset.
		m_CloseScreenAsync = new MessageParameters();
		m_CloseScreenAsync.m_Timeout = -1;
		m_CloseScreenAsync.m_SynchronizedTimeout = 0;
		m_CloseScreenAsync.m_Asynchronous = true;

		m_GetTESync = new MessageParameters();
		m_GetTESync.m_Timeout = -1;
		m_GetTESync.m_SynchronizedTimeout = 0;

	}

	//**********************************************************************************************
	/**
	 *	Handles CEDP application events, in particular VP2 specific ShowPage, SetupPage,
	 * VP2 and System events
	 *	@param z_Ev The event.
	 */
	@Override
	@SuppressFBWarnings(value = "BC_UNCONFIRMED_CAST", justification = "Checking all casts with inefficient is redundant and inefficient. Removing casts would take much re-engineering")
	public void VP2HandleEvent(VP2Event z_Ev)
	{
		// Each event class's constructor sets these type codes, and each cast assumes the code
		// matches the class. Type 18 removes every user page and sends no acknowledgements.
		switch(z_Ev.evType)
				{
		case 34:
			VP2HandleScreenSetup((VP2SetupScreenEvent)z_Ev);
			break;

		case 33:
			VP2HandleShowPageEvent((VP2ShowPageEvent)z_Ev);
			break;

		case 32:
			VP2HandleSysScreenEvent((VP2SysScreenEvent)z_Ev);
			break;

		case 31:
			VP2HandleUserScreenEvent((VP2UserScreenEvent)z_Ev);
			break;

		case 18:
			VP2HandleScreenRemoveAll();
			break;

		}
	}

	//**********************************************************************************************
	/**
	 *	Requests the application to show a VP2 page in foreground.
	 *	@param z_Ev The event.
	 */
	protected void VP2HandleShowPageEvent(VP2ShowPageEvent z_Ev)
	{
		VP2ScreenData data = z_Ev.VP2GetData();
		String id = data.getPageName();
		// An existing frame with the same page name is reused. A new frame is created only when
		// none is found, and the page name then serves as both title and ID.
		PageFrame pageFrame = PageFrame.searchFrame(id);
		if (pageFrame == null)
		{
			pageFrame = new PageFrame(data.m_BasePage, data.getPageName());
			pageFrame.setId(id);
		}
		MainPanel.pagePanel.open(pageFrame, 0);
	}

	//**********************************************************************************************
	/**
	 *	Handles SysEvt sent from CP to select/deselect a page.
	 *	@param z_Ev The event.
	 */
	protected void VP2HandleSysScreenEvent(VP2SysScreenEvent z_Ev)
	{
		VP2ScreenData data = z_Ev.getData();

		// System pages are never changed here; each command is only acknowledged with a fixed
		// status.
		switch(data.commandID.value)
				{
		case 100:
			/* Turn ON a page */
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975480, 0);
			break;
		case 101:
			/* Turn OFF a page */
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975482, 0);
			break;
		// Commands 102 and 103 fall through and share one status.
		case 102:
			/* Close a page */
		case 103:
			/* Close all page */
			// system page unavailable.
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975479, 0);
			break;
		case 104:
			/* Select a page */
			// system page is never selected.
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975509, 0);
			break;
		case 105:
			/* Deselect a page */
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975510, 0);
			break;
		default:
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975703, 0);
			break;
				}
	}

	//**********************************************************************************************
	/**
	 *	Handles UserEvt sent from CP to perform a user specific action.
	 *	@param z_Ev The event.
	 */
	protected void VP2HandleUserScreenEvent(VP2UserScreenEvent z_Ev)
	{
		VP2ScreenData data = z_Ev.getData();
		// setupData runs first, because it fills in the ordinal, geometry and name that the
		// handlers below check. On failure it sends its own error acknowledgement.
		setupData(data, null);
		if ( ! m_SetupDone )
			return;
		switch(data.commandID.value)
				{
		// Commands 100 and 106 both add a page, and 102 and 103 both remove one, through
		// fall-through.
		case 100:
			/* Create a page request */
		case 106:
			/* Create a header page request */
			VP2HandleScreenAdd(data);
			break;
		case 101:
			/* Make a page available */
			VP2HandleScreenAvail(data);
			break;
		case 102:
			/* Remove a page */
		case 103:
			/* Remove a header page */
			VP2HandleScreenRemove(data);
			break;
		case 104:
			/* Display a nonheader page */
			VP2HandleUserScreenSet(data);
			break;
		case 105:
			/* query from host (not supported) */
			VP2HandleScreenGet(data);
			break;
		case 108:
			/* make a page unavailable */
			VP2HandleScreenUnavail(data);
			break;
		default:
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975704, 0);
			break;
				}
	}

	//**********************************************************************************************
	/**
	 *	Handles UserEvt sent from CP to add a user page.
	 *	@param data The screen information.
	 */
	protected void VP2HandleScreenAdd(VP2ScreenData data)
	{
		// check data.
		if ( data.ordinal.value < 0 )
		{
			// A negative ordinal is rejected. Ordinal 0 passes here and also passes
			// VP2HandleScreenAvail.
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975505, 0);
			return;
		}

		// A duplicate ID leaves the registered page untouched. Lookups depend on the equals and
		// hashCode of the screenID object.
		if ( m_ScreenHashTable.containsKey(data.screenID) )
		{
			// screen already present, error.
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975502, 0);
			return;
		}

		//	Aggiunta pagina nel PagePanel
		PagePanel.addVP2Page(data, false);

		// add info in the hashtable.
		m_ScreenHashTable.put(data.screenID, data);

		CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 0, 0);
	}

	/**
	 *	Handles a page configuration request from controller.
	 *	@param z_Ev The event.
	 */
	protected void VP2HandleScreenSetup(VP2SetupScreenEvent z_Ev)
	{
		// retrieve the screen data.
		VP2ScreenData data = z_Ev.getData();

		//	Aggiunta pagina nel PagePanel e settaggio come Current Page
		MainPanel.pagePanel.showVP2Page(data);
	}

	//**********************************************************************************************
	/**
	 *	Creates VP2 user page's base contained.  Called by PagePanel.
	 *	@param c The controller.
	 *	@param data The screen information.
	 */
	public VP2TP4GBasePage createVP2Page(Controller c, VP2ScreenData data)
	{
		// The base page is always 730 by 420; the record's w and h do not size it here. The
		// controller is stored statically, and setupData reads it later, so every request fails
		// while it is null.
		VP2TP4GBasePage base_page = new VP2TP4GBasePage(new Rectangle(730, 420));
		VP2TP4GBasePage.VP2SetController(c);

		VP2AWTPane pane = base_page.VP2GetAWTPane();

		// create a screen for the data.
		CEDPScreenReceiver rec = new CEDPScreenReceiver(pane);
		ScreenParameters sp = new ScreenParameters();
		sp.m_MessageParameters = rec.mpRecRecvAsync;
		sp.m_ScreenHash = new EDPint(data.screenID);

		Screen screen = c.createScreen(sp);

		// Screen data is attached before open, so the page holds it even when open fails.
		base_page.setScreenData(data);

		// if connected, open.
		EDPValue ret = screen.open(m_OpenScreenSync);

		// Only an EDPvoid reply counts as a successful open. Only then is the screen registered,
		// so a failed screen is unknown to the remove handlers. The reset page is still returned.
		if ( ret instanceof EDPvoid )
		{
			// update screen data and add it to ours.
			data.m_BasePage = base_page;
			data.screen = screen;
			setupData(data, pane);
			m_ScreenHashTable.put(data.screenID, data);
		}
		else
		{
			base_page.VP2Reset();
		}

		return base_page;
	}

	/**
	 *	Removes a page from PagePanel and calls closeMe() to make available
	 * the allocated resources.
	 *	@param screen_data The screen information.
	 */
	private void VP2RemovePage(VP2ScreenData screen_data)
	{
		//	Rimozione pagina dal PagePanel
		PagePanel.removeVP2Page(screen_data);

		//	Rilascia risosrse allocate per la VP2Image.
		screen_data.m_BasePage.closeMe();
	}

	/**
	 *	Handles UserEvt sent from CP to remove a user page.
	 *	@param data The screen information.
	 */
	protected void VP2HandleScreenRemove(VP2ScreenData data)
	{
		// try to find this screen.
		if ( ! m_ScreenHashTable.containsKey(data.screenID) )
		{
			// For an unknown ID, nothing is closed or removed.
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975506, 0);
			return;
		}

		// Steps run in this order: close the controller screen, drop the page and its image,
		// unregister, then reset the base page. The acknowledgement is sent only after all of
		// them.
		VP2ScreenData screen_data = (VP2ScreenData)m_ScreenHashTable.get(data.screenID);

		// close the screen.
		screen_data.screen.close(m_CloseScreenAsync);

		// remove page
		VP2RemovePage(screen_data);

		// remove from map.
		m_ScreenHashTable.remove(screen_data.screenID);

		//	Rilascia risorse allocate
		screen_data.m_BasePage.VP2Reset();

		CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 0, 0);
	}

	/**
	 *	Remove all user screen.
	 */
	protected void VP2HandleScreenRemoveAll()
	{
		//	Look for screens.
		Enumeration e = m_ScreenHashTable.elements();
		// Every registered screen goes through the same steps as a single remove, but no
		// acknowledgement is sent.
		VP2ScreenData data;
		while ( e.hasMoreElements() )
		{
			// exctract the data.
			data = (VP2ScreenData)e.nextElement();

			// get the screen data.
			VP2ScreenData screen_data = (VP2ScreenData)m_ScreenHashTable.get(data.screenID);

			// close the screen.
			screen_data.screen.close(m_CloseScreenAsync);

			// remove page.
			VP2RemovePage(screen_data);

			// remove from map.
			m_ScreenHashTable.remove(screen_data.screenID);

			//	Rilascia risorse allocate
			screen_data.m_BasePage.VP2Reset();
		}
	}

	/**
	 *	Add a system page available.
	 */
	protected void VP2HandleScreenAvail(VP2ScreenData data)
	{
		// Only pages with ordinal 0 or below, which setupData marks as setup pages, can be made
		// available.
		if ( data.ordinal.value > 0 )
		{
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975507, 0);
			return;
		}
		//	Aggiunge nel PageContainerPanel del PagePanel la pagina specificata in data
		int stat = PagePanel.addVP2Page(data, true);

		// The status returned by PagePanel is forwarded unchanged as the acknowledgement.
		CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, stat, 0);
	}

	/**
	 *	Remove a system page available.
	 */
	protected void VP2HandleScreenUnavail(VP2ScreenData data)
	{
		// The same ordinal rule as VP2HandleScreenAvail applies.
		if ( data.ordinal.value > 0 )
		{
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975508, 0);
			return;
		}

		//	Rimuove pagina dal PagePanel.
		int stat = PagePanel.removeVP2Page(data);

		CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, stat, 0);
	}

	/**
	 *	Show the user page.
	 */
	protected void VP2HandleUserScreenSet(VP2ScreenData key)
	{
		// check if the hashtable contains the screen ID.
		if ( m_ScreenHashTable.containsKey(key.screenID) )
		{
			// ok, get the screen data.
			VP2ScreenData screen_data = (VP2ScreenData)m_ScreenHashTable.get(key.screenID);

			// send a message to the screen.
			screen_data.AWTPostShowPage();
			// Acknowledgement 0 follows the show request with no further check.
			CEDPScreenManager.CEDPScreenManager.sendAck(key.replyID.value, key.screenID.value, key.commandID.value, 0, 0);
		}
		else
		{
			// not present.
			CEDPScreenManager.CEDPScreenManager.sendAck(key.replyID.value, key.screenID.value, key.commandID.value, 32975509, 0);
		}
	}

	/**
	 *	Get a Screen.
	 */
	protected void VP2HandleScreenGet(VP2ScreenData data)
	{
		// Host queries always receive this error status and never return screen data.
		CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975510, 0);
	}

	/**
	 * Setup flags of the Screen data object.
	 */
	protected void setupData(VP2ScreenData data, VP2AWTPane pane)
	{
		/** Get the controller */
		m_SetupDone = false;
		Controller c = VP2TP4GBasePage.VP2GetController();
		// Without a controller no type entry can be fetched, so the data stays unparsed.
		if ( c == null )
		{
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975701, 0);

			return;
		}

		// find the type.
		CEDPTeStore tes = null;
		// Type entries are cached by record hash. On a miss the controller is asked synchronously
		// and the reply is cached, so later screens of the same type skip that request.
		if ( (tes = VP2TypeRegistry.getTeFromStore(data.screenRawRecord.m_HashValue)) == null )
		{
			// ask controller for screen;
			EDPValue val = c.createTypeEntry(data.screenRawRecord.m_HashValue).obtainDefinition(m_GetTESync);
			// Only a reply of type 258 is accepted before the cast to EDPte.
			if ( val.m_Type != 258 )
			{
				// error.
				CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975706, 0);
				return;
			}
			tes = (EDPte)val;
			VP2TypeRegistry.addType(val);
		}

		try
		{
			// create the record for the data.
			data.screenRecord = new EDPrec(data.screenRawRecord, tes);

			// Each field falls back to its DEF_ value. For example, a record with no w gets the
			// TP4 screen width.
			EDPint width = (EDPint)data.screenRecord.getField(FIELD_W);
			if ( (width == null) || (width.isUninit()) )
				// use default.
				width = DEF_W;
			data.m_Width = width.value;

			EDPint height = (EDPint)data.screenRecord.getField(FIELD_H);
			if ( (height == null) || (height.isUninit()) )
				// use default.
				height = DEF_H;
			data.m_Height = height.value;

			EDPint x = (EDPint)data.screenRecord.getField(FIELD_X);
			if ( (x == null) || (x.isUninit()) )
				// use default.
				x = DEF_X;
			data.m_x = x.value;

			EDPint y = (EDPint)data.screenRecord.getField(FIELD_Y);
			if ( (y == null) || (y.isUninit()) )
				// use default.
				y = DEF_Y;
			data.m_y = y.value;

			EDPint attr_func = (EDPint)data.screenRecord.getField(FIELD_ATTR_FUNC);
			if ( (attr_func == null) || (attr_func.isUninit()) )
				// use default.
				attr_func = DEF_ATTR_FUNC;

			// Bit 0x20 turns the title on: attr_func 0x21 gives true, 0x01 gives false, and the
			// default 0 gives no title.
			data.setDisplayTitle((attr_func.value & 0x20) == 32);

			EDPstr name = (EDPstr)data.screenRecord.getField(FIELD_NAME);
			if ( (name == null) || (name.isUninit()) )
				// use default.
				name = DEF_NAME;
			data.name = name.ad_value;

			// Host fields have no defaults. When absent, whatever values data already holds are
			// kept.
			EDPint x_host = (EDPint)data.screenRecord.getField(FIELD_HOST_X);
			if ( (x_host != null) && (!x_host.isUninit()) )
				data.m_host_x = x_host.value;

			EDPint y_host = (EDPint)data.screenRecord.getField(FIELD_HOST_Y);
			if ( (y_host != null) && (!y_host.isUninit()) )
				data.m_host_y = y_host.value;

			EDPint w_host = (EDPint)data.screenRecord.getField(FIELD_HOST_W);
			if ( (w_host != null) && (!w_host.isUninit()) )
				data.m_host_w = w_host.value;

			EDPint h_host = (EDPint)data.screenRecord.getField(FIELD_HOST_H);
			if ( (h_host != null) && (!h_host.isUninit()) )
				data.m_host_h = h_host.value;

			// The ordinal decides the page kind. Ordinal 0 or below is a setup page and loads no
			// icon. A positive ordinal tries to load one.
			EDPint ordinal = (EDPint)data.screenRecord.getField(FIELD_ORDINAL);
			if ( (ordinal == null) || (ordinal.isUninit()) )
				// use default.
				ordinal = DEF_ORDINAL;
			data.ordinal = ordinal;

			data.m_IsSetup = (data.ordinal.value <= 0);
			if ( ! data.m_IsSetup )
			{
				// find icon.
				EDPstr iconName = (EDPstr)data.screenRecord.getField(FIELD_IMAGE);
				if ( (iconName != null) && (!iconName.isUninit()) )
				{
					// load icon.
					data.iconName = iconName.ad_value;
					// Any Throwable from loading the image is swallowed, and the page then has no
					// icon.
					Image im = null;
					try
					{
						im = (new VP2Image(data.iconName, null)).m_Image;
					}
					catch ( Throwable t )
					{
					}
					if ( im == null ) // update the icon name.
					{
						EDPint id = (EDPint)data.screenRecord.getField(FIELD_ID);
						// The alarm is raised only when a pane is given, as from createVP2Page,
						// and the record has an id. Calls with a null pane stay silent.
						if ( (pane!= null) && ((id != null) && (!id.isUninit())) )
						{
							// Generate alarm.
							VP2EventQueue.postEvent(new VP2ErrorEvent(pane, new EDPstatus(32975503), null));
						}
					}
					else
					{
						// create the icon.
						data.icon = new ImageIcon(im);
					}
				}
			}
			m_SetupDone = true;
		}
		catch ( Throwable t )
		{
			// Any failure while building the record sends this error. Fields set before the
			// failure keep their new values.
			CEDPScreenManager.CEDPScreenManager.sendAck(data.replyID.value, data.screenID.value, data.commandID.value, 32975706, 0);
		}

		return;
	}

}
