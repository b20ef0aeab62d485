/*
 * Logs a user in when USB device 1 is plugged and out when it is unplugged, using credentials read
 * from an XML file fetched over the system connection. The login and logout go through the user
 * connection, and the result is shown as a page on MainPanel.pagePanel. currentSmartLoginUser and
 * currentSmartLoginIcon hold the login made by the stick: plugging sets them, unplugging clears
 * them, and getLoginIconForUser reads them. start() is the only place that registers this object
 * with TPUsbHandler. xmlSmartLogin keeps the last parsed file so showMessage can read its user.
 */
package com.fenretro.pages.smartlogin;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPfile;
import com.fenretro.lib.network.cedp.EDPvoid;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPUsbHandler;
import com.fenretro.lib.util.TPUsbListener;
import com.fenretro.lib.util.UserAccesHandler;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.sequenceexecution.SequenceCallback;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemCallback;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class SmartLoginHandler implements TPUsbListener{

	/**
	 * An empty string means no login made by the stick is active. It is always compared ignoring
	 * case.
	 */
	private String currentSmartLoginUser="";
	/**
	 * Null means the stick supplied no icon, so getLoginIconForUser falls back to the default
	 * smart-login icon.
	 */
	private ImageIcon currentSmartLoginIcon=null;
	private XMLSmartLogin xmlSmartLogin=null;
	private Logger log=null;
	
	public SmartLoginHandler()
	{
		log = LogManager.getLogger(getClass().getName());
	}
	
	public void start(){
		TPUsbHandler.addUsbListener(this);
	}
	

	//restituisce l'icona di login per l'utente
	public ImageIcon getLoginIconForUser(String userName)
	{
		// There are three tiers: a null or empty name gets userGhost, and any other name gets
		// defaultUserIcon. A name equal to currentSmartLoginUser, ignoring case, gets the stick
		// icon. For example, with currentSmartLoginUser "Admin", "admin" gets
		// currentSmartLoginIcon if one was loaded, else defaultUserSmartLoginIcon.
		ImageIcon ret=TPImageIcon.userGhost;
		
		if (userName!=null && !userName.isEmpty())
		{
			ret=TPImageIcon.defaultUserIcon;
			// While currentSmartLoginUser is "", no non-empty name can match, so no name gets a
			// smart-login icon.
			if (userName.equalsIgnoreCase(currentSmartLoginUser))
			{//è il currentSmartLoginUser
				if (currentSmartLoginIcon!=null)
				{
					ret=currentSmartLoginIcon;
				}
				else
				{
					ret=TPImageIcon.defaultUserSmartLoginIcon;
				}
			}
		}
		
		
		return ret;
	}
	

	@Override
	public void usbPlugged(int device) {
		
		Controller co=MainCEDPHandler.getSystemConnection();
		if (device==1)
		{//Usb 1:generalmente il dongle SmartLogin
			log.info("USB PLUGGED: "+device);
			
			//Leggere il file SmartLogin
			EDPfile fileEntry=TPCEDPFile.getFileEntry(co, "TX:\\TP5\\LOGIN\\SmartLogin.xml");
			
			// If the file entry is missing, nothing happens: no message, no state change.
			if (fileEntry!=null)
			{
				TPCEDPFile file=new TPCEDPFile(co, fileEntry, "TX:\\TP5\\LOGIN\\SmartLogin.xml");

				xmlSmartLogin=new XMLSmartLogin(file);
				
				// Only a file that is both encrypted and USB-protected leads to a login. If
				// parsing failed, xmlFile is null, isProtected is false, and the user sees the
				// not-authorized page.
				if (xmlSmartLogin.isProtected())
				{
					EDPfile iconFileEntry=TPCEDPFile.getFileEntry(co, "TX:\\TP5\\LOGIN\\SmartLogin.png");
					
					if (iconFileEntry!=null)
					{
						TPCEDPFile iconFile=new TPCEDPFile(co, iconFileEntry, "TX:\\TP5\\LOGIN\\SmartLogin.png");
						// The icon is loaded before the login so showMessage can put it on the
						// success page.
						currentSmartLoginIcon=new ImageIcon(iconFile.getContent());
					}
					
					// When the stick's user is already logged in, no login call is made. The name
					// is still recorded so that unplugging logs that user out.
					if (!xmlSmartLogin.getUser().equalsIgnoreCase(getCurrentUser())){
						EDPValue value = MainCEDPHandler.getUserConnection().login(xmlSmartLogin.getUser(), xmlSmartLogin.getPassword(), new MessageParameters());
						showMessage(value);
					}
					else{
						currentSmartLoginUser=xmlSmartLogin.getUser();
					}
				}
				else
				{
					PageMessage pageMessage=new PageMessage("Usb Stick not authorized",4);
					PageFrame pageFrame=new PageFrame(pageMessage,null);
					MainPanel.pagePanel.open(pageFrame, 2);
				}
			}

		}
		
	}

	@Override
	public void usbUnPlugged(int device) {
		
		if (device==1)
		{//Usb 1:generalmente il dongle SmartLogin
			log.info("USB UNPLUGGED: "+device);

			// Logout runs only if the stick made the login and that user is still current. If
			// someone else logged in since, unplugging changes nothing.
			if (!currentSmartLoginUser.isEmpty() && (currentSmartLoginUser.equalsIgnoreCase(getCurrentUser())))
			{//usb era stata inserita ed era loggato l'utente corrispondente a quello della usb
				// These fields are cleared before the sequence runs, so a failed logout still
				// leaves no active stick login.
				currentSmartLoginUser="";
				currentSmartLoginIcon=null;
				
				SequenceCallback callback = new SequenceCallback()
				{
					@Override
					public Object onCommand() {
						EDPValue val = UserAccesHandler.userLogout(false);
						// An EDPvoid result counts as success and returns null. Any other result
						// hands its status back to the sequence.
						if (val instanceof EDPvoid){
							currentSmartLoginUser="";
							return null;
						}
						else{
							return val.getStatus();
						}
					}
				};
				
				SequenceItemCallback sic=new SequenceItemCallback(callback, "LOGOUT");
				SequenceItem[] siList = new SequenceItem[]{sic};
				
				SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), siList);
				sqe.confirmationMessage = "LOGOUT in corso...";
				// countDown and confirmationMessage are set before the page opens so they apply to
				// this run.
				sqe.countDown = 5000;

				PageFrame pageFrame=new PageFrame(sqe,null);
				MainPanel.pagePanel.open(pageFrame, 2);						
			}
			
			
		}
		
	}

	private void showMessage(EDPValue value){
		String message="";
		int severity=-1;
		AbstractPage pageMessage=null;
		
		// A null status means the login succeeded. Only then is the stick's user recorded and
		// shown with its icon, at severity 1.
		if (value.getStatus()==null){
			message="LOGIN OK";
			currentSmartLoginUser = xmlSmartLogin.getUser();
			severity=1;
			pageMessage=new PageMessageLogin(message,severity);
			((PageMessageLogin)pageMessage).setImage(getLoginIconForUser(currentSmartLoginUser), currentSmartLoginUser);
		}
		else
		{
			message = value.getStatus().toString();
			severity=4;	
			// On failure the status text is shown at severity 4, and the stick user is cleared so
			// unplugging will not try a logout.
			currentSmartLoginUser="";
			pageMessage=new PageMessage(message,severity);
		}
		
		PageFrame pageFrame=new PageFrame(pageMessage,null);
		MainPanel.pagePanel.open(pageFrame, 2);		
	}
	
	//recupera l'utente attualmente loggato
	private String getCurrentUser(){
		String cl="";
		EDPValue curUsr = MainCEDPHandler.getUserConnection().getUser(null, new MessageParameters());
		// The string value is taken only when m_Type is 4. Any other result leaves "", which never
		// equals a non-empty stick user.
		if (curUsr.m_Type==4){
			cl=curUsr.getStr().ad_value;
		}
		return cl;
	}
}
