/*
 * Presents up to six right-menu buttons per page, backed by arrays and events of a PDL2 program on
 * the controller. createPages reads groups from an XML file and builds one page per six items.
 * startUpdate or update binds variable ranges for the page's slice, update then pulls names, icon
 * names, colors and enabled flags, and the getters read those cached arrays. Button presses raise
 * events through one action set per slot, which stopUpdate closes. Only the page-0 object of a
 * group opens the show event.
 */
package com.fenretro.tp.rightmenu;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Action;
import com.fenretro.lib.network.cedp.ActionSet;
import com.fenretro.lib.network.cedp.ArrayRange;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaboo;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;

import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 *   This class manage a standard C3G PDL2
 *	with standard C3G variable
 *
 */
public class PagePDL2RightMenu implements AbstractPageRightMenu {
	
	//general PDL2 variable
	private String iconsPath="";
	private String progName="";
	private int numItems=0;
	private String arName="";
	private String arIconName="";
	private String arStatus="";	
	private String arEnabled="";
	/**
	 * These event numbers already include the page offset of 6 per page; evShow does not.
	 */
	private int evPressed=0;
	private int evLongPressed=0;
	private int evReleased=0;
	private int evShow=0;
	private int pageIndex=0;

	//cedp variable
	private ArrayRange cedp_arName=null;
	private ArrayRange cedp_arIconName=null;
	private ArrayRange cedp_arStatus=null;
	private ArrayRange cedp_arEnabled=null;
	private ProgramEntry pe=null;
	//property variable
	private EDPastr arNameValues;
	//property variable
	private EDPastr arIconNameValues;
	//property variable
	private EDPaint arColorsValues;
	//property variable
	private EDPaboo arEnabledValues;
			
	//action sets
	private ActionSet actionSets[]=new ActionSet[6];
	
	//events
	private Event showEvent = null;	
	
	private HashMap <String,ImageIcon> images = new HashMap <String,ImageIcon>();
	/**
	 * Shared by registerShowEvent and the press handlers, which set its id and support task before
	 * each call.
	 */
	private MessageParameters mpAsync = new MessageParameters();
	
	private static Logger log = LogManager.getLogger(PagePDL2RightMenu.class.getName());

	/**
	 * 
	 * @param e the group element
	 * @param index of a var index (for page>1 vars)
	 */
	private PagePDL2RightMenu(Element e,int index, AbstractTPFile file){
		
		this.iconsPath=file.getPath();
		mpAsync.m_Asynchronous=true;
		mpAsync.m_CallBack= null;
		
		//getting parameters
		this.pageIndex=index;
		
		progName= TPXMLFile.getTextValue(e, "progName");
		// A missing progName is reported, but the page is still built; startUpdate then skips
		// binding variables for it.
		if(progName==null){
			CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(), 33004006, 2, 4096, new String[] {"progName",file.getName()});
		}

		numItems = TPXMLFile.getIntValue(e, "numItems");
		arName = TPXMLFile.getTextValue(e, "arName");
		arIconName = TPXMLFile.getTextValue(e, "arIconName");		
		arStatus = TPXMLFile.getTextValue(e,"arStatus");		
		arEnabled = TPXMLFile.getTextValue(e,"arEnabled");		
		// Each page handles six consecutive events: with an evPressed of 100, page 2 starts at
		// 112.
		evPressed = TPXMLFile.getIntValue(e, "evPressed") + 6 * index;		
		evLongPressed = TPXMLFile.getIntValue(e, "evLongPressed")+ 6 * index;
		evReleased= TPXMLFile.getIntValue(e, "evReleased") + 6 * index;				
		evShow= TPXMLFile.getIntValue(e, "evShow");		
	}

	/**
	 * creates one page for every 6 items of each group in the file
	 */
	public static Vector<AbstractPageRightMenu> createPages(AbstractTPFile file){
			Vector<AbstractPageRightMenu> prm = new Vector<AbstractPageRightMenu>();
			try {
				TPXMLFile xp = new TPXMLFile(file);
				Node n = null;				
				NodeList nl = TPXMLFile.getNodeList(xp.getRootElement(), "group");
				if (nl != null) {
					for (int i = 0; i < nl.getLength(); i++) {
						n = nl.item(i);
						if(n instanceof Element){
							//n is a group
							Element e = (Element)n;
							int numItems = TPXMLFile.getIntValue(e, "numItems");
							//calc pages
							int numPages = (int) Math.ceil((float)numItems/6f);
							for(int j=0;j<numPages;j++){
								prm.add(new PagePDL2RightMenu(e,j,file));
							}
						}
					}
				}
			} catch (Exception spe) {
				// Any failure while parsing is reported and logged, and the pages built so far are
				// still returned.
				CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(), 33004005, 2, 4096, new String[] {file.getFullPathName(),spe.getMessage()}  );

				log.severe(spe.getMessage() + " on file: " + file.getFullPathName());
			}
			return prm;
	}

	@Override
	public void startUpdate(Controller systemController){
		if(progName!=null){
			initVariable(systemController);
		}		
	}

	private int beginIndex = 0;
	private int endIndex = 0;
	private void initVariable(Controller systemController) {
		// Item numbers start at 1: page 0 covers items 1 to 6, and page 2 starts at 13. On the
		// page equal to numItems/6, endIndex becomes the remainder, so 14 items give endIndex 2 on
		// page 2; every other page gets 6. getText compares slot indexes against endIndex, so it
		// acts as the page's item count.
		beginIndex = 1 + 6 * pageIndex;
		if(pageIndex==numItems/6)
			endIndex=numItems%6;
		else
			endIndex=6;
		pe = systemController.createProgramEntry(progName);
		cedp_arName = pe.createVariableEntry(arName).createArrayRange(beginIndex, endIndex);
		cedp_arIconName = pe.createVariableEntry(arIconName).createArrayRange(beginIndex, endIndex);
		cedp_arStatus = pe.createVariableEntry(arStatus).createArrayRange(beginIndex, endIndex);
		cedp_arEnabled = pe.createVariableEntry(arEnabled).createArrayRange(beginIndex, endIndex);
	}

	
	@Override
	public void update(Controller systemController){
		
		MessageParameters mp = new MessageParameters();
		EDPValue v = null;
		// Rebinding when the controller changes lets the same page object follow a new connection.
		if(pe==null || pe.getController()!=systemController)
			initVariable(systemController);
		// Each of the six slots gets its own action set. A slot whose set failed to open stays
		// null and is retried on the next update.
		for(int nIndex=0; nIndex<6; nIndex++){
			//check for the actionset to be updated for new connection
			if(actionSets[nIndex]==null || actionSets[nIndex].getController()!=systemController)
				actionSets[nIndex] = createActionSet(systemController, nIndex);
		}
		
		if(cedp_arName==null || cedp_arName.getController()!=systemController){	
			cedp_arName= pe.createVariableEntry(arName).createArrayRange(beginIndex,endIndex);			
		}
		if (cedp_arName != null) {
			// Reads use a fresh MessageParameters without m_Asynchronous set, unlike mpAsync. The
			// returned value is checked by its m_Type: 34 keeps it as a string array, and any
			// other type clears the cache so the getters fall back.
			v = cedp_arName.obtainValue(null, mp);
			if (v.m_Type == 34) {
				arNameValues = v.getAstr();
			} else
				arNameValues = null;
		}	

		if(cedp_arIconName==null || cedp_arIconName.getController()!=systemController){	
			cedp_arIconName= pe.createVariableEntry(arIconName).createArrayRange(beginIndex,endIndex);			
		}
		if (cedp_arIconName != null) {
			v = cedp_arIconName.obtainValue(null, mp);
			if (v.m_Type == 34) {
				arIconNameValues = v.getAstr();
			} else
				arIconNameValues = null;
		}	

		if(cedp_arStatus==null || cedp_arStatus.getController()!=systemController){	
			cedp_arStatus= pe.createVariableEntry(arStatus).createArrayRange(beginIndex,endIndex);			
		}
		if (cedp_arStatus != null) {
			v = cedp_arStatus.obtainValue(null, mp);
			// Colors are kept only when the value has type 31; enabled flags below are kept only
			// with type 33.
			if (v.m_Type == 31) {
				arColorsValues = v.getAint();
			} else
				arColorsValues = null;
		}

		if(cedp_arEnabled==null || cedp_arEnabled.getController()!=systemController){	
			cedp_arEnabled= pe.createVariableEntry(arEnabled).createArrayRange(beginIndex,endIndex);			
		}
		if (cedp_arEnabled != null) {
			v = cedp_arEnabled.obtainValue(null, mp);
			if (v.m_Type == 33) {
				arEnabledValues = v.getAboo();
			} else
				arEnabledValues = null;
		}
	}

	private ActionSet createActionSet(Controller co,int nIndex){
		MessageParameters mp= new MessageParameters();
		// Slot nIndex maps to events evPressed+nIndex, evLongPressed+nIndex and evReleased+nIndex.
		// For example, slot 3 on page 2 with a base of 100 gives 112 + 3 = 115.
		int raise=evPressed+nIndex;
		int raiseLong=evLongPressed+nIndex;
		int lower=evReleased+nIndex;
		Action actRaise=pe.createActionEvent(raise);
		Action actRaiseLong=pe.createActionEvent(raiseLong);
		Action actLower=pe.createActionEvent(lower);
		ActionSet actionSet=co.createActionSet(actRaise,actRaiseLong,actLower);
		EDPValue v=actionSet.open(mp);
		// A null status from open is taken as success. Otherwise the error is logged and the slot
		// gets no action set.
		if(v.getStatus()==null){
			return actionSet;
		}
		else {
			log.severe("Error opening actionSet for index="+nIndex+" raise="+raise);
			return null;
		}
	}

	@Override
	public void stopUpdate(Controller systemController) {
		// close all opened action-set
		for(int nIndex=0; nIndex<6; nIndex++){
			//check for the actionset to be closed
			if(actionSets[nIndex]!=null) {
				actionSets[nIndex].close(new MessageParameters());
				actionSets[nIndex]=null;
			}
		}
		//destroys system variables
		pe = null; 
		// Clearing pe and these handles makes the next update rebind everything through
		// initVariable.
		cedp_arName = null;
		cedp_arIconName = null;
		cedp_arStatus = null;
		cedp_arEnabled = null;
	}

	
	@Override
	public void registerShowEvent(CEDPRunnable callback, Controller co) {
		//register only to the first page of each window
		if(pageIndex==0){	
			// Any show event opened earlier is closed first, so only one stays open per page.
			if ((showEvent != null) && showEvent.isOpen()) {
				showEvent.close(new MessageParameters());
			}
			EventParameters ep= new EventParameters();
			ep.m_MessageParameters=mpAsync;
			ep.m_Attributes=8;
			// The callback rides on the shared mpAsync as its support task and stays there until a
			// press handler clears it.
			mpAsync.m_Id="registerShowEvent";
			mpAsync.m_SupportTask=callback;
			showEvent=co.createUserEvent(evShow,ep);
			showEvent.open(mpAsync);
		}
	}

	public int getShowEvent(){
		return evShow;
	}
	
	@Override
	public void unregisterShowEvent(CEDPRunnable callback, Controller co) {
		
	}
	
	@Override
	public String getText(int index){
		try{
			return arNameValues.value[index].ad_value;
		}
		catch(Exception e){
			// Any failure, such as values not yet read or an out-of-range slot, is caught here.
			// Slots at or past endIndex show an empty label and earlier ones show "Error"; with
			// endIndex 2, slot 4 gives "".
			if(index>=endIndex)
				return "";
			else 
				return "Error";
		}
	}
	
	@Override
	public Icon getIcon(int index){
		try{
			// Icons are cached by full path, so each file is fetched from the system connection
			// only once. Any failure, including missing names, returns null.
			String img=iconsPath+arIconNameValues.value[index].ad_value+".gif";
			ImageIcon i = images.get(img);
			if (images.get(img) == null) {
				byte [] arb = TPCEDPFile.getContent(MainCEDPHandler.getSystemConnection(),img);
				i = new ImageIcon(arb);
				images.put(img, i);
			}
			return i; 
		}
		catch(Exception e){
			return null;
		}		
	}
		
	@Override
	public int getColor(int index){
		try{
			return arColorsValues.value[index].value;
		}
		catch(Exception e){
			// -1 marks a missing color; getEnabled likewise reports false when the flags are
			// unavailable.
			return -1;			
		}
	}
	
	@Override
	public boolean getEnabled(int index){
		try{
			return arEnabledValues.value[index].getBool();
		}
		catch(Exception e){
			return false;			
		}	
	}

	@Override
	public void pressed(int index, CEDPRunnable callback) {
		// index must be 0 to 5, the size of actionSets. The id and callback sit on mpAsync only
		// for the raise call and are cleared after it.
		if(actionSets[index]!=null){
			mpAsync.m_Id="PRESSED_"+index;
			mpAsync.m_SupportTask=callback;
			actionSets[index].raise(mpAsync);
			mpAsync.m_Id=null;
			mpAsync.m_SupportTask=null;
		}
		else
			log.warning("Pressed key with invalid actionSet index="+index);
	}

	@Override
	public void longPressed(int index, CEDPRunnable callback) {
		if(actionSets[index]!=null){
			mpAsync.m_Id="LONGPRESSED_"+index;
			mpAsync.m_SupportTask=callback;
			actionSets[index].raiseLong(mpAsync);
			mpAsync.m_Id=null;
			mpAsync.m_SupportTask=null;
		}
		else
			log.warning("longPressed key with invalid actionSet index="+index);
	}

	@Override
	public void released(int index, CEDPRunnable callback) {
		if(actionSets[index]!=null){
			mpAsync.m_Id="RELEASED_"+index;
			mpAsync.m_SupportTask= callback;
			actionSets[index].lower(mpAsync);
			mpAsync.m_Id=null;
			mpAsync.m_SupportTask=null;
		}
		else
			log.warning("Released key with invalid actionSet index="+index);
	}
}
