/*
 * Keeps one editor session on a robot program and exposes its display state to the IDE page.
 * attach creates an EditServer on the user connection, optionally loads the grammar and record
 * setups from the system connection, activates the program and starts a 100 ms Swing timer. The
 * edit server then pushes display descriptors (esd) through run(), and every change is broadcast
 * to the registered ProgramDataListener objects. The timer polls the program's execution info and
 * asks the server to follow the program counter while the program runs. detach undoes all of this.
 * open and close run attach and detach on fresh threads so the caller is not blocked.
 */
package com.fenretro.pages.ide;

import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.components.tables.vartable.ProgramVar;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPdline;
import com.fenretro.lib.network.cedp.EDPesd;
import com.fenretro.lib.network.cedp.EDPesdialog;
import com.fenretro.lib.network.cedp.EDPgdata;
import com.fenretro.lib.network.cedp.EDPipcbinfo;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPvoid;
import com.fenretro.lib.network.cedp.EditServer;
import com.fenretro.lib.network.cedp.EditServerParameters;
import com.fenretro.lib.network.cedp.Grammar;
import com.fenretro.lib.network.cedp.IPCBInfo;
import com.fenretro.lib.network.cedp.LineToken;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.RecSetupData;
import com.fenretro.lib.network.cedp.TypeEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.pages.ide.handlers.StartHoldHandler;
import com.fenretro.pages.ide.utilities.xml.XMLImportType;
import com.fenretro.pages.ide.utilities.xml.XMLShortcut;
import com.fenretro.pages.ide.utilities.xml.XMLShortcutImport;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class ProgramData implements CEDPRunnable, ActionListener{
	
	/**
	 * Used both as the number of visible rows and as the total rows requested from the edit server
	 * in the constructor.
	 */
	public  static final int NUM_ROWS = 14;
	/**
	 * These ids are stored in the message parameters and come back as the id argument of run and
	 * error, which is how replies are routed.
	 */
	private static final String ID_HANDLE_ESD = "ID_HANDLE_ESD"; 
	private static final String ID_PROMPT      = "ID_PROMPT"; 
	private static final String ID_GOTOPC      = "ID_GOTOPC"; 
	
	/**
	 * Bits combined by getPCMode, getMCMode and getCursorStatus into one status word per row. The
	 * PC bits sit in 0x1–0x8, the MC bits in 0x10–0x200 and CURSOR_ROW at 0x400, so the groups
	 * never overlap. NOT_EXEC_MASK covers all four PC bits.
	 */
	public static final int   PC_TERM           = 0x1;
	public static final int   PC_EXEC           = 0x2;
	public static final int   PC_NOT_START      = 0x4;
	public static final int   PC_OUT_OF_CONTEXT = 0x8;
	public static final int   PC_MASK           = 0x7;
	public static final int   MC_TERMINATED     = 0x10;
	public static final int   MC_MOVING         = 0x20;
	public static final int   MC_OUT_OF_POINT   = 0x80;
	public static final int   MC_CANCELLED      = 0x100;
	public static final int   MC_OUT_OF_CONTEXT = 0x200;
	/**
	 * 0x1B0 is the OR of MC_TERMINATED, MC_MOVING, MC_OUT_OF_POINT and MC_CANCELLED, so it does
	 * not include MC_OUT_OF_CONTEXT.
	 */
	public static final int   MC_MASK           = 0x1B0;
	public static final int   CURSOR_ROW        = 0x400;
	public static final int   NOT_EXEC_MASK      = 0xF;


	public static final int   ID_MOVE_CURSOR    = 26; //TODO to review: really do we need it?

	/**
	 * Values returned by isModified. isModified returns -1 when the metadata could not be read.
	 */
	public static final int NOT_SAVED_COD_VAR = 0;
	public static final int NOT_SAVED_COD = 1;
	public static final int NOT_SAVED_VAR = 2;
	public static final int SAVED = 3;
	
	
	private Grammar grammar    = null;
	/**
	 * Fires actionPerformed every 100 ms once attach has succeeded. detach stops it.
	 */
	private Timer ipcbTimer    = new Timer(100, this);
	private EDPesd esd;
	private EDPipcbinfo ipcbInfo = null;


	private StartHoldHandler startHoldHandler = null;
	private EditServer es = null; 
	private EditServerParameters esp = null;
	private MessageParameters promptMp = null;
	/**
	 * Shared parameters for synchronous requests. The constructor sets no asynchronous flag on it,
	 * so most editor commands in this class block until the reply arrives.
	 */
	private final MessageParameters mpSync   = new MessageParameters();
	private MessageParameters gotopcMP = new MessageParameters();
	private Vector <ProgramDataListener> programListener = new java.util.Vector<ProgramDataListener>();
	private boolean isInError = false;
	private Object errorData = "";
	private String programName = "";
	/**
	 * Record setup selected by nodalRec. It is 1-based and maps to recSetups[index-1]. It starts
	 * at -1, meaning none selected.
	 */
	private int currentRecSetupIndex = -1;
	/**
	 * Seven slots, one per settings string index 0–6, filled from settings in attachGrammar and
	 * written back by saveRecSetupsSettings.
	 */
	private RecSetupData recSetups[] = new RecSetupData[7];
	private EDPesdialog dialog = null;
	
	public ProgramData(){
		// Prompt replies and esd updates are delivered asynchronously to this object's run method
		// through m_SupportTask. gotoPC replies use m_CallBack instead.
		this.startHoldHandler = new StartHoldHandler();
		this.promptMp = new MessageParameters();
		this.promptMp.m_Asynchronous = true;
		this.promptMp.m_AlwaysDecodeNew = true;
		this.promptMp.m_Id = ID_PROMPT;
		this.promptMp.m_CallBack = null;
		this.promptMp.m_SupportTask = this;
		
		MessageParameters mpAs = new MessageParameters();
		mpAs.m_Asynchronous = true;
		mpAs.m_Id = ID_HANDLE_ESD;
		mpAs.m_CallBack = null;
		mpAs.m_SupportTask = this;
		this.esp = new EditServerParameters();
		this.esp.m_EsdMp = mpAs;
		this.esp.m_PromptMp = this.promptMp; 
		this.esp.m_VisibleRows = NUM_ROWS;
		this.esp.m_TotalRows = NUM_ROWS;
		
		this.gotopcMP.m_Asynchronous = true;
		this.gotopcMP.m_CallBack = this;
		this.gotopcMP.m_Id = ID_GOTOPC;
		
	}
	
	public void open(String progName, final int arm){
		this.programName = progName;
		Thread t = new Thread(){
			public void run(){
				// attach uses programName, which open has just set. Listeners hear onProgramOpened
				// even when attach recorded an error.
				attach(programName, arm);
				notifyListenerProgramOpened();
			}
		};
		t.start();
	}

	public void close(final Runnable callback, final int nextArm, final boolean force){
		Thread t = new Thread(){
			public void run(){
				// The listeners and the callback are reached only when detach returns true. The
				// callback is posted to the Swing event thread.
				if(detach(nextArm, force)){
					notifyListenerProgramClosed();
					if(callback != null){
						SwingUtilities.invokeLater(callback);
					}
				}
				
			}
		};
		t.start();
		
	}
		
	private EDPValue attachGrammar(){
		// Does nothing when a grammar is already held, and asks for grammar data only when the
		// system state reports nodal move. It returns the failure status, or null otherwise.
		EDPValue ret = null;
		if(this.grammar != null){
			return ret;
		}
		if(MainPanel.getTPSystemState().isNodalMove()){
			EDPValue val = MainCEDPHandler.getSystemConnection().getGramData(null, 3, mpSync);
			if(val.getStatus() != null){
				PageIde.getIdeLogger().severe("[PageIDE.attachGrammar] Error receiving grammar data "+ val.getStatus());
				this.grammar = null;
				ret = val.getStatus();
			} else{
				this.grammar = new Grammar((EDPgdata)val);
				// Load Setup :
				for(int i=0; i<this.recSetups.length; i++){
					// Each settings string i becomes record setup slot i.
					this.recSetups[i] = this.grammar.serialised2RecSetup(MainPanel.getTPSettings().getStr(i));
				}
				// This runs before currentRecSetupIndex is reloaded below, so it uses the index
				// kept from an earlier attach. On the first attach the index is still -1 and
				// nothing is written. With a stored index of 2, slot 1 is converted to a line and
				// sent asynchronously to $REC_SETUP.
				if(this.currentRecSetupIndex > 0){
					RecSetupData rs = this.recSetups[this.currentRecSetupIndex-1];
					if(rs!=null){
						String strRecSetup = this.grammar.convertTokens2Line(rs.getTokens(), true, false, null);
						writeRecSetup(strRecSetup, null);
					}
				}
			}
			// The index is reloaded from settings even when receiving the grammar failed.
			this.currentRecSetupIndex = MainPanel.getTPSettings().getInt(0);
		}
		return ret;
	}
	
	private void detachGrammar(){
		Controller co = MainCEDPHandler.getSystemConnection();
		if(co != null){
			co.detachGramData(this.mpSync);
		}
		this.grammar = null;
	}
		

	public Grammar getGrammar(){
		return this.grammar;
	}
	
	public String getMainProgName(){
		
		if(this.esd != null){
			return this.esd.getMainProgramName().ad_value;
		}
		return null;
	}
	
	/**
	 * Picks one of three routes. If the descriptor shows a different non-empty main program, that
	 * program is deactivated first. If there is no descriptor yet but an edit server exists, the
	 * server is opened and the arm attached. Otherwise nothing is done before activation. It then
	 * activates progName when that is not null. It returns the first failing status, or null on
	 * success.
	 */
	private EDPValue openProgr(String progName, int arm){
		this.programName = progName;
		MessageParameters messp = new MessageParameters();
		messp.m_SynchronizedTimeout = 0;
		messp.m_Timeout = -1;
		EDPValue val;
		if(this.esd != null && this.esd.getMainProgramName().ad_value != null && !this.esd.getMainProgramName().ad_value.isEmpty() &&
				   !this.esd.getMainProgramName().ad_value.equals(progName)){ 
				val = this.es.deactivate(messp);
				if(val.getStatus() != null){
					PageIde.getIdeLogger().severe("es.deactivate " + progName + ", " + val.getStatus().toString());
					return val.getStatus();
				}
		} else
		if(this.esd == null && this.es != null){
			val = this.es.open(messp);
			if(val.getStatus() != null){
				PageIde.getIdeLogger().severe("es.open " + progName + ", " + val.getStatus().toString());
				// Clearing es on a failed open makes the next attach create a new edit server.
				this.es = null;
				return val.getStatus();
			}
			val = this.es.attachArm(arm, messp);
			if(val.getStatus() != null){
				PageIde.getIdeLogger().severe("es.attachArm " + progName + ", " + val.getStatus().toString());
				return val.getStatus();
			}
		}
		
		if (progName != null) {
			val = this.es.activate(progName, messp);
			if (val.getStatus() != null) {
	                PageIde.getIdeLogger().severe("[EditorTableModel.open] es.activate "+ progName +", " + val.getStatus().toString());
	                return val.getStatus();
			}
		}
		
		return null;		
	}
	
	public void addProgramListener(ProgramDataListener pl){
		programListener.add(pl);
		
	}
	
	public void removeProgramListener(ProgramDataListener pl){
		programListener.remove(pl);
	}
	
	public boolean isEsdValid(){
		return esd!=null && esd.sx_dspl_pname!=null && esd.sx_dspl_pname.ad_value.length() > 0;
	}
	
	@Override
	public void run(EDPValue val, Object id) {
		// Identity comparison works because the id passed back is the same constant object stored
		// in the message parameters.
		if (id == ID_HANDLE_ESD) {
			EDPesd newEsd = val.getEsd();
			// A descriptor with arm number 0 or less is ignored. The validity check below then
			// runs against whatever descriptor was kept before.
			if(newEsd.sl_armno > 0){
				this.esd = newEsd;
			}
			if(!isEsdValid()){
				setError("noProgramMessage");
			}else{
				clearError();
				notifyListeners();	
			}
			
		}else if(id == ID_GOTOPC){
			
			clearError();
			
		} else if( id == ID_PROMPT) {
			// Only values of type 335 are forwarded to listeners as a prompt dialog.
			if(val.m_Type == 335)
				notifyListenersPrompt(val.getEsdialog());
		}
	}
	
    public EDPesdialog getEsdialog() {
		return dialog;
	}

	public void setEsdialog(EDPesdialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void error(EDPValue val, Object id) {
		if(ID_GOTOPC.equals(id)){
			if(val != null && val.getStatus() != null){
				
				// A status whose facility user code is 18991 is not turned into an error for
				// gotoPC replies.
				if(val.getStatus().getFacilityUserCode() != 18991){
					setError(val.getStatus());
				}
			
			}
			   
		}else if(ID_HANDLE_ESD.equals(id)){
			if(val != null && val.getStatus() != null){
				setError(val.getStatus());
			}
			   
		}
	}
	
	private boolean isRunning(){
		if(this.ipcbInfo != null){
			// The program counts as running when the low four bits of entry 9 of the execution
			// info are all zero, the same test used in getPCMode.
			if((this.ipcbInfo.value[9].getInt().value & 0xF) == 0){
				return true;
			}
		}
		return false;
	}
	
	public void notifyListeners(){
		for(int i= 0; i<programListener.size(); i++)
			programListener.elementAt(i).esdChanged(esd);
	}
	
	private void notifyListenersPrompt(EDPesdialog esdialog){
		for(int i= 0; i<programListener.size(); i++) {
			programListener.elementAt(i).onPrompt(esdialog); 
		} 
	}
	
	protected void notifyListenerProgramClosed(){
		for(int i= 0; i<programListener.size(); i++) {
			programListener.elementAt(i).onProgramClosed(); 
		} 
	}
	
	protected void notifyListenerProgramOpened(){
		for(int i= 0; i<programListener.size(); i++) {
			programListener.elementAt(i).onProgramOpened(); 
		}
	}


	/**
	 * Converts a visible row (0 is the top of the window) to a program line number. It adds the
	 * descriptor's top row, so row 3 with top row 10 reads descriptor row 13. It returns -1 when
	 * there is no descriptor, the row is outside the range, the row has no line, or the line
	 * number is 0.
	 */
	public int getLineNumber(int row){
		if(esd != null){
			int firstRow = esd.getTopRow();
			int displRow = row + firstRow;
			if(displRow >= 0 && displRow <= esd.getRows().length){
				EDPdline line = esd.getRow(displRow);
				if(line.m_px_line == 0){
					return -1;
				}else{
					int lineNum = line.getProgramLineNumber();
					if(lineNum == 0){
						lineNum = -1;
					}
					return lineNum;					
				}
			}
		}
		return -1;
	}
	
	public long getBeginLineNumber(){
		if(esd != null){
			return esd.sl_begin_line_num;
		}
		return 0;
	}
	
	public long getLastLineNumber(){
		if(esd != null){
			// Begin line plus line count, so begin 1 with 20 lines gives 21.
			return esd.sl_num_lines+getBeginLineNumber();
		}
		return 0;
	}
	
	/**
	 * Builds the text shown for a visible row, with the same row offset as getLineNumber. The help
	 * string is appended only when bit 0 of m_sl_pdl2flags is set, and then only up to its first
	 * NUL. With help "ab\0cd" the row gets "ab" appended. With the flag clear, l stays 0 and
	 * nothing is appended.
	 */
	public String getLineData(int row){
		String ret = "";
		if(esd != null){
			int firstRow = esd.getTopRow();
			int displRow = row + firstRow;
			if(displRow >= 0 && displRow <= esd.getRows().length){
				EDPdline line = esd.getRow(displRow);
				String help = line.m_px_help_str.ad_value;
				int l = 0;
				// Help text is appended up to its first NUL character
				if((line.m_sl_pdl2flags & 1) == 1){
					int max = help.length();
					while(l < max){
						if(help.charAt(l) == 0x00){
							break;
						}
						l++;						
					}
				}
				ret = line.m_px_line_str.ad_value + line.m_px_help_str.ad_value.substring(0, l);
			}
		}
		return ret;
	}
	
	public boolean isProgVisible(){
		// Hidden while in error or while the main program name is empty.
		return esd != null && !"".equals(esd.getMainProgramName().ad_value) && !isInError;
	}
	
	private String pcProgramName = "";
	private IPCBInfo progInfo = null;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// On each tick, the execution-info handle is rebuilt when the main program name changes
		// (case-insensitive) or when the system connection object differs from the one it was made
		// on. The info is then read synchronously. A successful reply of type 328 replaces
		// ipcbInfo. If that shows the program running and an edit server is open, gotoPC is sent
		// asynchronously, and its reply clears the error through run.
		if(e.getSource() == ipcbTimer){
			if(esd != null && esd.getMainProgramName() != null && !esd.getMainProgramName().ad_value.isEmpty() ) {
				String currPCProgramName = esd.getMainProgramName().ad_value;
				Controller co = MainCEDPHandler.getSystemConnection();
				if(co != null && 
					(!pcProgramName.equalsIgnoreCase(currPCProgramName) 
						|| (progInfo != null && progInfo.getController() != co))){
					progInfo = co.createProgramEntry(currPCProgramName).createIPCB().createInfo(0, 0);
					pcProgramName = currPCProgramName;
				}
				if(progInfo != null){
					EDPValue val = progInfo.obtainValue(null, mpSync);
					if(val.getStatus() == null && val.m_Type == 328){				
						this.ipcbInfo = val.getIpcbinfo();
						if(isRunning()){
							if(this.es != null){
								this.es.gotoPC(this.gotopcMP);
							}
						}
					}else{
						PageIde.getIdeLogger().info("Invalid progInfo: " + val.getStatus());
					}
				}else{
					PageIde.getIdeLogger().info("Invalid progInfo e\' null ");
					
				}
				
			}
		}
	}
	
	public boolean isESOpened(){
		return this.es != null;
	}
	
	public boolean isOutOfContext(){
		if(esd != null){
			// A negative move pid means there is no motion, so the program counts as out of
			// context only when motion belongs to a program other than the displayed one.
			return esd.sl_move_pid >= 0 && esd.sl_move_pid != esd.sl_dspl_pid;
		}
		return false;
	}
	
	public String getMoveProgramName(){
		if(esd != null){
			return esd.sx_move_pname.ad_value;
		} else{
			return "";
		}
	}
	
	public int getMotionLineNumber(){
		if(esd != null){
			return esd.getMotionLineNumber();
		}
		return -1;
	}

	/**
	 * Maps the descriptor's motion status to one MC flag and adds MC_OUT_OF_CONTEXT when motion
	 * belongs to another program. For example, status 7 with out-of-context motion gives
	 * 0x20|0x200 = 0x220. Statuses not listed give 0, plus the context bit if it applies.
	 */
	public int getMCMode(){
		int ret = 0;
		if(esd != null){
			boolean mcOutOfContext = this.isOutOfContext();
			switch(esd.getMotionStatus()){
			case 5:
			case 10:
				ret = MC_OUT_OF_POINT;
			break;
			case 6:
			case 7:
			case 9:
				ret = MC_MOVING;
			break;
			case 8:
			case 11:
				ret = MC_TERMINATED;
			break;
			case 13:
				ret = MC_CANCELLED;
			break;
			default:
				ret = 0;
				
			}
			
			if(mcOutOfContext){
				ret |= MC_OUT_OF_CONTEXT;
			}
		}
		return ret;
	}

	/**
	 * Starts from PC_TERM and replaces it with PC_EXEC when the execution info shows the program
	 * running, then adds context bits. For example, running with the PC in another program gives
	 * 0x2|0x8 = 0xA. MC bits are added here only when motion is out of context. The esd fields are
	 * read whenever ipcbInfo is set.
	 */
	public int getPCMode(){
		int ret = PC_TERM;
		if(ipcbInfo != null){
			boolean mcOutOfContext = esd.sl_move_pid >= 0 && esd.sl_move_pid != esd.sl_dspl_pid;
			boolean pcOutOfContext = esd.sl_exec_pid >= 0 && esd.sl_cntxt_pid != esd.sl_dspl_pid;
			if((ipcbInfo.value[9].getInt().value & 0xF) == 0){
				ret = PC_EXEC;
			}
			if(pcOutOfContext){
				ret |= PC_OUT_OF_CONTEXT;
			}
			
			if(mcOutOfContext){
				ret |= getMCMode();
			}
		}
		return ret;
	}
	
	/**
	 * Builds the marker word for one visible row. It adds the PC bits when the row holds the
	 * execution line, the MC bits when it holds the motion line (unless that motion is out of
	 * context), and CURSOR_ROW when the row is the cursor row. Rows with no line number (-1) never
	 * match the execution line.
	 */
	public Integer getCursorStatus(int row){
		int cursorStatus = 0;
		if(this.esd != null){
			int linenum = getLineNumber(row);
			if(linenum >= 0 && linenum == esd.getExecLineNumber()){
				cursorStatus |= this.getPCMode();
			}
			if(linenum == esd.getMotionLineNumber()){
				int mcMode = getMCMode();
				if((mcMode & MC_OUT_OF_CONTEXT) == 0){
					cursorStatus |= mcMode;
				}
			}
			if(row == this.getCursorRow()){
				cursorStatus |= CURSOR_ROW;
			}
		}
		return cursorStatus;
	}
	
	public int getCursorRow() {
		if (esd != null && esd.getCursorRow() > 0) {
			 // Converts the descriptor's absolute cursor row to a window-relative row. A cursor
			 // row of 0 or less gives -1.
			 return esd.getCursorRow() - esd.getTopRow();
		}
		return -1;
	}

	public void deleteUnsusedVariable(){
		if (es != null) {
			es.removeUnusedVariables(this.mpSync);
		}
	}
	

	
	public void moveCursorUp() {
		// Every navigation command needs bit 128 of the kando mask, and a failed reply is stored
		// as the error with the whole value.
		if (es != null && checkKando(128L)) {
			EDPValue v = es.cursorUp(mpSync);
			if(v.getStatus() != null){
				setError(v);
			}
		}
	}

	public void moveCursorDown() {
		if (es != null && checkKando(128L)) {
			EDPValue v = es.cursorDown(mpSync);
			if(v.getStatus() != null){
				setError(v);
			}
		}
	}

	public void moveCursorPageUp() {
		if (es != null  && checkKando(128L)) {
			EDPValue v = es.pageUp(mpSync);
			if(v.getStatus() != null){
				setError(v);
			}
		}
	}

	public void moveCursorPageDown() {
		if (es != null  && checkKando(128L)) {
			EDPValue v = es.pageDown(mpSync);
			if(v.getStatus() != null){
				setError(v);
			}
		}
	}
	
	public Vector<AbstractVar> getCurrentLineVariables(){
		Vector<AbstractVar> progVars = new Vector<AbstractVar>();
		// Uses the program line number under the cursor. Entries are collected only when the reply
		// has type 337. esd and es must not be null here.
		int curRow = esd.getRow(esd.getCursorRow()).getProgramLineNumber();
		EDPValue ret = es.getVariables(null, curRow, 0, mpSync);
		if(ret.m_Type == 337){
			EDPlist list = ret.getModlist().m_Modvar;
			for(int i = 0; list!= null && i < list.value.length; i++){
				String owner = list.value[i].getModvar().m_ProgramName.ad_value;
				String name = list.value[i].getModvar().m_VariableName.ad_value;
				progVars.add(new ProgramVar(owner, name));
			}
		}
		return progVars;
	}
	
	public String getExecProg() {
		String ret = "";
		if(esd != null && esd.sx_exec_pname != null && !"".equals(esd.sx_exec_pname.ad_value)){
			ret = esd.sx_exec_pname.ad_value;
		}
		return ret;
	}
	
	public String getCurrentLineData(){
		int row = getCursorRow();
		return getLineData(row);
	}
	
	public void importRout(String progName, String identifier){
		this.es.importRoutine(progName, identifier, mpSync);
	}

	public void importType(String typeName) {
		TypeEntry te = MainCEDPHandler.getSystemConnection().createTypeEntry(typeName);
		EDPValue val = te.obtainMetaData(null, mpSync);
		if(val instanceof EDPmte){
			EDPmte mte = val.getMte();
			// When bit 0 of the type attributes is set, the program named in m_ac_import_iv is
			// imported instead of the type itself.
			if((mte.m_te_attr & 1) == 1){
				EDPastr progList = new EDPastr(1);
				progList.value[0] = mte.m_ac_import_iv;
				this.es.importProgram(progList, mpSync);
			} else{
				this.es.importType(typeName, mpSync);
			}
		}
	}

	public void importVariable(String progName, String variableName) {
		this.es.importVariable(progName, variableName, mpSync);
	}
	
	public void reset(){
		Thread t = new Thread(){
			@Override
			public void run() {
				MessageParameters mp = new MessageParameters();
				mp.m_Timeout = -1;
				// The exec program name is captured before deactivation so the same program can be
				// activated again. Activation is skipped if deactivate fails.
				String progToActivate = esd.sx_exec_pname.ad_value;
				EDPValue val = es.deactivate(mp);
				if(val.getStatus() == null){
					val = es.activate(progToActivate, mp);
				}
			}
		};
		t.start();
	}
	
	public void deactivate(){
		Thread t = new Thread(){
			@Override
			public void run() {
				MessageParameters mp = new MessageParameters();
				mp.m_Timeout = -1;
				EDPValue val = es.deactivate(mp);
				if(val.getStatus() != null){
					PageIde.getIdeLogger().severe("Dectivate failed: " + val.getStatus().toString());
				}
			}
		};
		t.start();
	}

	public EDPValue importProgram(String progName){
		EDPastr progList = new EDPastr(1);
		progList.value[0] = new EDPstr(progName);
		return this.es.importProgram(progList, mpSync);
	}

	/**
	 * Imports in list order and stops at the first failing status. An empty list returns an
	 * EDPvoid.
	 */
	private EDPValue importPrograms(Vector<String> listOfImports) {
		for(String program : listOfImports){
			EDPValue val = importProgram(program);
			if(val.getStatus() != null){
				return val.getStatus();
			}
		}
		return new EDPvoid();
	}
	
	
	public EDPValue replaceCursorLine(String newLine) {
		if (es != null) {
			return es.replaceLine(newLine, 2, mpSync);
		}
		return new EDPvoid();
	}

	
	public EDPValue commentUncomment(){
		if(this.esd != null){
			// Works on the trimmed cursor line, so leading spaces are dropped in both directions.
			// "--MOVE" becomes "MOVE". "~ERROR~MOVE" becomes "--MOVE" because the error marker is
			// removed before commenting. It returns null when there is no descriptor.
			String line = this.esd.getCursorDline().m_px_line_str.ad_value.trim();
			if(line.indexOf("--") == 0){
				line = line.substring(2);
			} else{
				if(line.trim().indexOf("~ERROR~") == 0){
					line = line.substring("~ERROR~".length());
					
				}
				line = "--" + line;
			}
			return this.replaceCursorLine(line);
		}
		return null;
	}
	
	
	public Object getErrorData() {
		return this.errorData;
	}

	/**
	 * Both setError and clearError notify listeners through esdChanged, so views redraw on every
	 * error transition.
	 */
	private void setError(Object errorData){
		this.errorData = errorData;
		this.isInError = true;
		this.notifyListeners();
	}
	
	private void clearError(){
		this.errorData = null;
		this.isInError = false; 
		this.notifyListeners();
	}
	


	public boolean isInError() {
		return this.isInError;
		
	}
	
	
	public void dialogResponse(EDPesdialog esDialog, int response){
		if(this.es != null){
		 this.es.dialogResponse(esDialog, response, mpSync);
		} else{
		  PageIde.getIdeLogger().severe("Error in dialog response (es is null!)");
		}
	}
	
	public void ackError(){
		this.es.resetAlarm(mpSync);
	}

	public EditServer getEs() {
		return es;
	}
	
	public String getViewProgName(){
		String ret = null;
		if(this.esd != null){
			ret = esd.sx_dspl_pname.ad_value;
		}
		return ret;
	}
	

	/**
	 * Reads the displayed program's metadata from the system connection. Only a reply of type 297
	 * yields a state. Code and variable changes both pending gives NOT_SAVED_COD_VAR.
	 */
	public int isModified(){
		int ret = -1;
		Controller co = MainCEDPHandler.getSystemConnection();
		if(co != null){
			ProgramEntry pe = co.createProgramEntry(this.getViewProgName());
			EDPValue mpe_stat = pe.obtainMetaData(null, mpSync);
			if(mpe_stat.m_Type == 297){
				EDPmpe mpe = mpe_stat.getMpe();
				if(mpe.m_isCodModified && mpe.m_isVarModified){
					ret = NOT_SAVED_COD_VAR;
				} else if(mpe.m_isCodModified){
					ret = NOT_SAVED_COD;
				} else if(mpe.m_isVarModified){
					ret = NOT_SAVED_VAR;
				} else{
					ret = SAVED;
				}				
			}
		} 
		return ret;
	}
	
	public void setStep(int step){
		EDPValue val = this.es.setStep(step, mpSync);
	    if(val.getStatus() != null){
			PageIde.getIdeLogger().severe("Error setting STEP " + val.getStatus());
		}
	}

	public EDPValue setProgramCounter() {
		// Sets the PC to the program line under the cursor. It requires a descriptor and an open
		// edit server.
		int curRow = esd.getRow(esd.getCursorRow()).getProgramLineNumber();
		return es.setPC(curRow, mpSync);
	}
	
	public EDPValue abort(){
		return es.abort(mpSync);
	}
	
	public EDPValue toggleBreak(){
		return es.toggleBreak(mpSync);
	}

	public EDPValue insertLine(String value) {
		return es.insertLine(value, 0, mpSync);
	}
	
	public EDPValue insertLineInDeclarationSection(String string) {
		return es.declare(string, mpSync);
	}


	public boolean isMarking() {
		if(this.esd != null){
			return esd.sl_mark_top_row >= 0;
		}
		return false;
	}

	public EDPValue mark(boolean activate){
		if(this.es != null){
			return es.mark(activate, mpSync);
		}
		return null;
	}
	
	public boolean isMarked(int row){
		if(this.esd != null){
			int line = row + esd.getTopRow();
			// Both mark bounds are inclusive and absolute. For example, row 2 with top row 5 is
			// marked when 7 lies between sl_mark_top_row and sl_mark_bot_row.
			if (line >= esd.sl_mark_top_row && line <= esd.sl_mark_bot_row){
				return true;
			}
		}
		return false;
	}

	public EDPValue copy() {
		if(this.es != null){
			return es.copy(mpSync);
		}
		return null;
	}

	public EDPValue cut() {
		if(this.es != null){
			return es.cut(0, mpSync);
		}
		return null;
	}

	public EDPValue paste() {
		if(this.es != null){
			return es.paste(1, mpSync);
		}
		return null;
	}

	public int getStepMode() {
		int stepMode = 0;
		if(this.esd != null){
			stepMode = this.esd.getStepMode();
		} 
		
		return stepMode;
	}

	public boolean isEditable() {
		// Needs a descriptor, no error, a descriptor that is not read-only, an open server and
		// kando bit 64.
		if(this.esd == null || isInError() || this.esd.readOnly()){
			return false;
		}
		return this.es != null && checkKando(64L);
	}
	
	public EDPValue undeleteLine(){
		if(this.es != null){
			return es.undeleteLine(0, mpSync);
		}
		return null;
	}

	public EDPValue deleteLine() {
		if(this.es != null && checkKando(64L)){ 
			return es.deleteLine(1, mpSync);
		}
		return null;
	}
	
	public void gotoEnd(){
		if(this.es != null && checkKando(128L)){ 
			es.gotoEnd(mpSync);
		}
	}
	
	public void gotoBegin(){
		if(this.es != null && checkKando(128L)){ 
			es.gotoBegin(mpSync);
		}
	}
	

	public void gotoLine(int line){
		if(this.es != null && checkKando(128L)){ 
			es.gotoLine(line, mpSync);
		}
	}
	
	public boolean canRec(){
		if(checkKando(512L)){ 
			return true;
		}
		return false;
	}

	public EDPValue rec(){
		if(this.es != null){
			return es.rec(-1, mpSync);
		}
		return null;
	}

	public EDPValue checkRec(){
		if(this.es != null){
			return es.checkRec(-1, mpSync);
		}
		return null;
	}

	/**
	 * An index of 1 or more checks that modification. An index of 0 or less aborts the pending
	 * modification instead. applyMod follows the same rule.
	 */
	public EDPValue checkMod(int index){
		if(this.es != null){
			EDPValue ret = null;
			if(index > 0){
				ret = es.checkMod(index, mpSync);
			} else{
				ret = es.abortMod(mpSync);
			}
			return ret;
		}
		return null;
	}

	public EDPValue applyMod(int index){
		if(this.es != null){
			EDPValue ret = null;
			if(index > 0){
				ret = es.applyMod(index, mpSync);
			} else{
				ret = es.abortMod(mpSync);
			}
			return ret;
		}
		return null;
	}

	public EDPValue abortMod(){
		if(this.es != null){
			return es.abortMod(mpSync);
		}
		return null;
	}

	public EDPstatus getModVariables(Vector<AbstractVar> progVars) {
		int curRow = esd.getRow(esd.getCursorRow()).getProgramLineNumber();
		EDPValue ret = es.mod(null, curRow, mpSync);
		if(ret.m_Type == 337){
			EDPlist list = ret.getModlist().m_Modvar;
			for(int i = 0; list!= null && i < list.value.length; i++){
				String owner = list.value[i].getModvar().m_ProgramName.ad_value;
				String name = list.value[i].getModvar().m_VariableName.ad_value;
				progVars.add(new ProgramVar(owner, name));
			}
		}
		return ret.getStatus();
	}
	
	/**
	 * Returns false when there is no descriptor, so kando-gated commands do nothing before the
	 * first esd arrives.
	 */
	public boolean checkKando(long mask){
		if(this.esd != null){
			return (this.esd.sll_kando & mask) != 0;
		}
		return false;
	}
	
	public boolean isAttached(){
		Controller co = MainCEDPHandler.getUserConnection();
		// True only when the edit server belongs to the current user connection object and a
		// descriptor has been received.
		return this.es != null && this.es.getController() == co && this.esd != null;
	}
	
	/**
	 * Asynchronous write of $REC_SETUP on the system connection. The callback may be null, and
	 * then nothing observes the result.
	 */
	private void writeRecSetup(String strRecSetup, CEDPRunnable callBack) {
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true; 
		mp.m_CallBack     = callBack; 
		EDPstr val = new EDPstr(strRecSetup);
		MainCEDPHandler.getSystemConnection().createVariableEntry("$REC_SETUP").setValue(val, mp); 

		//TODO controllare il risultato
	}

	/**
	 * Runs each shortcut's imports first. An import with no types brings in the whole program.
	 * Otherwise routines, types and variables are imported one by one, and any other type name is
	 * skipped. If any shortcut asks for line insertion, the current line gets a trailing comma and
	 * newline is inserted after it. Otherwise addNew chooses between inserting and replacing the
	 * cursor line. For example, "A(1" becomes "A(1," and then newline is inserted.
	 */
	public EDPValue processXML(Vector<XMLShortcut> xss, String newline, boolean addNew){
		boolean bAppend = false;
		if(xss != null){
			for (XMLShortcut xmlShortcut : xss) {
				Vector<XMLShortcutImport> imports = xmlShortcut.getImports();
				for (XMLShortcutImport xmlShortcutImport : imports) {
					Vector<XMLImportType> importTypes = xmlShortcutImport.getImportTypes();
					if(importTypes.size() == 0){
						this.importProgram(xmlShortcutImport.getProgName());
					} else{
						for (XMLImportType importType : importTypes) {
							if("routines".equalsIgnoreCase(importType.getTypeName())){
									this.importRout(xmlShortcutImport.getProgName(), importType.getName());									
								} else if("types".equalsIgnoreCase(importType.getTypeName())){
									this.importType(importType.getName());
								} else if("variables".equalsIgnoreCase(importType.getTypeName())){
									this.importVariable(xmlShortcutImport.getProgName(), importType.getName());										
								}
						}
					}
				}
				if(xmlShortcut.isInsertLine()){
					bAppend = true;
				}
			}
		}
		if(bAppend){
			this.replaceCursorLine(getCurrentLineData().trim() + ",");
		}
		EDPValue ret = null;
		if(addNew || bAppend){
			ret = this.insertLine(newline);			
		} else{
			ret = this.replaceCursorLine(newline);
		}
		return ret;
	}

	public String getStepAsString() {
		String ret = "--";
		if(this.esd != null){
			switch(this.esd.sl_step_mode){
				case 0:
					ret = "dsbl";
				break;
				case 1:
					ret = "stmt";
				break;
				case 2: 
					ret = "rout";
				break;
				case 4: 
					ret = "cycle";
				break;
				case 8: 
					ret = "move";
				break;
				case 16: 
					ret = "fly";
				break;
				case 32: 
					ret = "extn";
				break;
				// Step mode 34 is shown as "stmt", like 1. Any value not listed keeps "--".
				case 34: 
					ret = "stmt";
				break;
				case 64: 
					ret = "ezmve";
				break;
			}
		}
		return ret;
	}

	
	public void attach(String progName, int arm){ 
		Controller co = MainCEDPHandler.getUserConnection();
		// A new edit server is created when none exists or when the user connection object has
		// changed since the last one was made.
		if(this.es == null || this.es.getController() != co){
			this.es = co.createEditServer(this.esp);
		}
		clearError();
		attachGrammar();
		this.startHoldHandler.open(this);
		EDPValue val = openProgr(progName, arm);
		// Only a returned value of type 272 is recorded as the error. Any other outcome, including
		// null, starts the poll timer.
		if(val != null && val.m_Type == 272){
			setError(val.getStatus());
		} else{
			this.ipcbTimer.start();
		}
	}

	/**
	 * detach from current program 
	 * @param forseClosing: if true, detach program regardless of its coherency/consistency
	 * @return true if detach has been done successfully.
	 */
	public boolean detach(int nextArm, boolean forseClosing){
		if(this.es != null){
			MessageParameters mp = new MessageParameters();
			mp.m_Timeout = -1;
			mp.m_SynchronizedTimeout = 0;
			EDPValue val = this.es.detachArm(mp, nextArm);
			// Unless forced, a failing arm detach with a descriptor present stops here and returns
			// false, leaving the session, timer and grammar unchanged. Close errors afterwards are
			// only logged.
			if(!forseClosing && esd != null && val.getStatus() != null){ //TODO notify exception
				PageIde.getIdeLogger().warning("Detach annullato: " + val.getStatus().toString()); 
				
				return false;
			}
			val = this.es.close(this.mpSync);
			if(val.getStatus() != null){
				PageIde.getIdeLogger().warning("Edit Server Close error: " + val.getStatus().toString());
			}
		}
		detachGrammar();
		this.startHoldHandler.close();
		ipcbTimer.stop();
		// Resetting these fields makes the next attach open a fresh server and makes the timer
		// rebuild its execution-info handle.
		this.es = null;
		this.esd = null;
		this.progInfo = null;
		this.pcProgramName = "";
		return true;
	}
	
	public boolean detachInquiry(int newArm){
		EDPValue val = this.es.detachInquiry(this.mpSync, newArm);
		if(val.getInt() != null){
			// A non-zero integer reply means true. A reply without an integer gives false.
			return val.getInt().value != 0;
		}
		return false;
	}
	

	public void refresh() {
		Controller co = MainCEDPHandler.getUserConnection();
		if(this.es != null && this.es.getController() == co){
			// Requests a kando refresh only for a server on the current user connection. The
			// updated mask is expected to arrive in the next esd.
			EDPValue v = this.es.kando(this.mpSync);
			if(v.getStatus() != null){
				setError(v);
			}
		}
	}

	public RecSetupData[] getRecSetups(){
		return this.recSetups;
	}
	
	/**
	 * index is used directly as the slot here, while nodalRec subtracts one. The slot is filled
	 * only when the cursor row is of type 316, has at least one token and a grammar is loaded.
	 */
	public void setRecSetupAt(int index) {
		EDPValue v = getCurrentDLine();
		if(v != null && (v.m_Type == 316) && this.grammar != null){
			EDPdline dline = v.getDline();
			if(dline.m_num_tokens > 0){ 
				RecSetupData newRS = new RecSetupData(this.getGrammar().m_gdata);
				newRS.setRecIndex(index);
				Vector<LineToken> lts = this.grammar.convertLine2Tokens(dline, true);
				newRS.setLineTokens(lts);
				this.recSetups[index] = newRS;
			}
		}
	}
	
	public int getCurrentRecSetupIndex() {
		return this.currentRecSetupIndex;
	}

	public void saveRecSetupsSettings(){
		MainPanel.getTPSettings().beginTransaction();
		// Empty slots are saved as empty strings so that each settings index 0–6 is rewritten
		// inside a single transaction.
		for(int i=0; i<this.recSetups.length; i++){
			if(this.recSetups[i] != null){
				MainPanel.getTPSettings().setStr(i, this.recSetups[i].serialise());
			} else{
				MainPanel.getTPSettings().setStr(i, "");
			}
		}
		MainPanel.getTPSettings().commit();
	}
	
	/**
	 * nRec is 1-based and must be 1–7 to fit the seven slots. For example, nRec 3 uses
	 * recSetups[2], and 3 is stored as settings int 0. When that slot is set, the programs
	 * referenced by its tokens are imported, $REC_SETUP is written synchronously, and the record
	 * is then executed if bDoREC is true. Any failing status is returned at once.
	 */
	public EDPValue nodalRec(int nRec, boolean bDoREC){
		MainPanel.getTPSettings().setInt(0, nRec);
		this.currentRecSetupIndex = nRec;
		RecSetupData rs = this.recSetups[nRec-1]; //TODO da verificare che nRec sia nel range!
		if(rs!=null){
			Vector<String> listOfImports = new Vector<String>();
			String strRecSetup = this.grammar.convertTokens2Line(rs.getTokens(), true, false, listOfImports);
			EDPValue val = importPrograms(listOfImports);
			if(val.getStatus() != null){
				return val.getStatus();
			}
			val = writeRecSetup(strRecSetup);
			if(val.getStatus() != null){
				return val.getStatus();
			}
			if(bDoREC){
				return rec();
			}
		}
		return null;
	}
	
	private EDPValue writeRecSetup(String strRecSetup){
		EDPstr val = new EDPstr(strRecSetup);
		return MainCEDPHandler.getSystemConnection().createVariableEntry("$REC_SETUP").setValue(val, mpSync);
	}
	
	/**
	 * Lists tool-table and frame-table tokens whose variable differs, ignoring case, from the
	 * current tool or frame of the displayed arm. The tool entries are separated by a <BR> tag.
	 */
	private String checkReferences(Vector tokens){
		StringBuffer message = new StringBuffer();
		TPSystemState ss = MainPanel.getTPSystemState();
		for (int i =0; i < tokens.size(); i++){
			LineToken lt = (LineToken)tokens.elementAt(i);
			if(lt.getRule() != null && lt.sx_value != null){
				String parType = lt.getRule().getTypeName(this.grammar);
				String varName = Grammar.extractVariable(lt.sx_value.toString());
				int curArm = this.esd.getArmNumber();
				
				if ("ttye_tool_table".equals(parType) && !varName.equalsIgnoreCase(ss.getToolName(curArm))){
					message.append("TOOL '").append(varName).append("'<BR>");
				}
				if ("tuye_frame_table".equals(parType) && !varName.equalsIgnoreCase(ss.getFrameName(curArm))){
					message.append("FRAME '").append(varName).append("'");
				}
			}
		}		
		return message.toString();
	}
	
	public EDPValue getCurrentDLine(){
		// Returns the descriptor row at the absolute cursor row. A descriptor must exist.
		return this.esd.getRow(this.esd.getCursorRow());
	}

	public EDPdline getCursorDline() {
		return this.esd.getCursorDline();
	}
}
