package com.fenretro.lib.network.connections;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.CEDPErrorListener;
import com.fenretro.lib.network.cedp.CEDPFatalErrorListener;
import com.fenretro.lib.network.cedp.CEDPFatalException;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.ControllerParameters;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.PlatformInformation;
import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPVersions;
import com.fenretro.lib.util.Updater;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.vp2.CEDPScreenManager;
import com.fenretro.lib.vp2.VP2TP4GBasePage;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.pageconnection.PageConnection;
import com.fenretro.pages.setup.datetime.PageSetupDateTime;
import com.fenretro.pages.setup.updatesoftware.PageUpdateSoftware;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

import java.io.File;
import java.net.InetAddress;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * 
 * Estende un thread per gestire i connect/disconnect al controller.
 * 
 * Gestisce l'apertura della connessione verso il controller tramite i metodi connect/disconnect.
 * Tutta la gestione della versione di CEDP, apertura di tutti gli eventi registrati, ecc.  
 *  
 */
public class MainCEDPHandler extends Thread {
	
	/**
	 * Compared as text, case-insensitively, by checkBSPMismatch(), not as a number.
	 */
	private static final String MINIMUM_BSP_VERSION = "KebianT70Fenretro_2.01";
	
	/** Timeout 10 minuti per la connessione */
	public final static int LONG_TIMEOUT = 1000 * 60 * 10;
	/** Timeout 1.5 minuti per la connessione */
	public final static int SHORT_TIMEOUT = 1000 * 90;

	/** Timeout di connessione al controller */
	public static int CONNECTION_TIMEOUT = LONG_TIMEOUT;

	/** Identificativo della sessione di sistema */
	public static final int CEDP_SESSION_SYSTEM = 1;
	/** Identificativo della sessione dell'utente */ 
	public static final int CEDP_SESSION_USER = 2;

	private String	serverAddress;
	
	/** Connessione SYSTEM con il controller */
	private static Controller systemCEDP = null;	
	/** Connessione USER con il controller */
	private static Controller userCEDP = null;

	// Classes di gestione eventi registrati su server
	private ChangeLanguageHandler changeLanguageHandler = new ChangeLanguageHandler();
	private EventsHandler eventHandler = new EventsHandler();

	/** Flag di uscita dal thread */
	boolean bExit = false;

	/**
	 * These flags are written from other threads (callers of connect/shutdown, the CEDP error
	 * listeners) and polled by run() every 250 ms, hence volatile.
	 */
	private volatile boolean connectionEnabled = false;
	private volatile boolean disconnectionReq  = false;
	/**
	 * Chooses which connection entry is logged on the controller; cleared only after the first
	 * successful connection on a real TP.
	 */
	private volatile boolean firstConnection   = true;
	
	/** Flag (ON or OFF) = true really connected to RoboSim / false really connected to Real C5G */
	public static boolean isRoboSim = Main.showVirtualTP5();
    
	/** true only if controller is reachable. Updated every time (re)connection is done */
	private static boolean controllerReachable;
	
	// FRAME per le animazioni
	PageConnection pageConnection = null;
	PageFrame connectionFrame = null;
	
	// file contenente il template di pagina CEDP da caricare all'avvio del TP
	private static byte[] startupPageFileContent = null;

	// logger
	private static Logger log = LogManager.getLogger(MainCEDPHandler.class.getName());
	
	/**
	 * Costruttore
	 * 
	 * @param serverAddress indirizzo IP a cui connettersi
	 */
	public MainCEDPHandler(String serverAddress) {
		this.serverAddress = serverAddress;

		// The progress frame is built once and reused for every attempt. Close is disabled so the
		// user cannot dismiss it while a connection is in progress.
		pageConnection = new PageConnection();
		connectionFrame = new PageFrame(pageConnection, "");
		connectionFrame.setEnableClose(false);
		setName("MainCEDPHandler");
	}

	/**
	 * Richiesta di connessione.
	 */
	public void connect() {
		connectionEnabled = true;
	}
	
	/** Disabilita la connessione e disconnette. */
	public void shutdown() {
		connectionEnabled = false;
		disconnect();
	}

	/** Richiede la disconnessione senza uscire dal thread. */
	public void disconnect() {
		disconnectionReq = true;
	}

	/**
	 * 
	 * @param firstConnection true se la prossima connessione e' la prima
	 */
	public void setFirstConnection(boolean firstConnection) {
		this.firstConnection = firstConnection;
	}

	/***
	 * Gestisce connect/disconnect verso il controller.
	 */
	@Override
	public void run() {
		// The disconnection block runs before the connection block, so a failed attempt is torn
		// down on the very next pass before any retry.
		while(!bExit) {
			// --------------------------------------------------------------------------------
			// gestione disconnessione (puo':
			// - essere un errore di comunicazione
			// - richiesta di disconnessione)
			// --------------------------------------------------------------------------------
			if (disconnectionReq) {
				try {
					doDisconnection();					
					// Cleared only when the teardown completes; if doDisconnection() throws, it is
					// attempted again on every pass.
					disconnectionReq = false;
				} catch (Exception e) {
					log.severe("Exception disconnecting from controller: " + e);
					e.printStackTrace();
				}
			}

			// --------------------------------------------------------------------------------
			// gestione connect (solo se abilitata con connect())
			// --------------------------------------------------------------------------------
			if (connectionEnabled && !isTPConnected()) {
				try {
					doConnection();					
				} catch (Exception e) {
					log.severe("Exception connecting to controller:" + e);
					e.printStackTrace();
					// Whatever doConnection() had already opened is closed on the next pass of the
					// loop.
					disconnectionReq = true;
				}
			}
		
			Sleep.millisecondi(250);
		} 
	}

	/** timer */
	static long startConnectionTime = 0;
	
	private void doConnection() throws Exception {		
		// Kept from the first failed attempt across retries and reset to 0 only after a complete
		// connection. Timeout and elapsed time therefore cover the whole series of attempts.
		if (startConnectionTime<=0)
			startConnectionTime=System.currentTimeMillis();
		MainPanel.pagePanel.open(connectionFrame, 3);

		// Reported as unreachable for the whole time the ping loop runs.
		controllerReachable = false;
		// stabilisce se controller e' raggiungibile
		controllerReachable = waitControlReachable(serverAddress);
		
		// connette SYS
		System.out.print("CEDP System connection...");
		CEDPFatalErrorListener sysErrorListener = new ConnectionErrorListenerSYS();
		// The system connection gets a 2500 socket timeout and the user connection 0.
		systemCEDP = cedpConnect(serverAddress, (CEDPErrorListener) sysErrorListener, sysErrorListener, 2500);			
		System.out.println(" DONE!");
		// connessione annullata da richiesta di disconnessione
		if (disconnectionReq) return;

		// connette USR
		System.out.print("CEDP User connection...");
		// Each early return leaves the already opened connections in systemCEDP/userCEDP.
		// disconnectionReq is set, so run() closes them on its next pass.
		CEDPFatalErrorListener usrErrorListener = new ConnectionErrorListenerUSR();
		userCEDP = cedpConnect(serverAddress, (CEDPErrorListener) usrErrorListener, usrErrorListener, 0);		
		System.out.println(" DONE!");
		// connessione annullata da richiesta di disconnessione
		if (disconnectionReq) return;
		
		// Both connections must answer a $SYS_STATE read before the version check and login.
		checkConnections(systemCEDP);
		checkConnections(userCEDP);
		// connessione annullata da richiesta di disconnessione
		if (disconnectionReq) return;

		// verifica versione controller C4G o C5G
		System.out.print("Checking controller C4G/C5G...");
		if (systemCEDP.m_ServerVersion < 5) {
			System.out.println("ERROR! C4G found.");
			log.warning("Error CEDP version: connection done with server version SYS=" + systemCEDP.m_ServerVersion + "    USR=" + userCEDP.m_ServerVersion);
			// Disabling the connection stops run() from retrying. The exception then makes run()
			// request disconnection of both sessions; connect() must be called again.
			connectionEnabled = false;
			throw new Exception("TP5 cannot connect to C4G");	
		}
		System.out.println(" DONE!");
		
		// attende connessione di entrambi i controller
		System.out.println("Waiting connections...");
		while (!isTPConnected()) {
			if (disconnectionReq) return;
			Sleep.millisecondi(250);
		}
		System.out.println("Connections DONE!");

		// --------------------------------------------------------------------------------
		// LOGIN utenti (SYS e USR)
		// --------------------------------------------------------------------------------
		System.out.print("System login...");
		// A failed system login throws and aborts the connection. userLogin() only returns false,
		// and the procedure continues.
		systemLogin();
		System.out.println(" DONE!");
		
		System.out.print("User default login...");
		userLogin();		
		System.out.println("DONE!");
		
		// --------------------------------------------------------------------------------
		// se non e' forzato il controller reale e il TP e' virtuale,
		// controlla che la connessione avvenuta sia verso il simulatore,
		// altrimenti interrompe la procedura di connessione
		// --------------------------------------------------------------------------------
		if (!Main.isForceRealController() && Main.showVirtualTP5()) {
			// Elements 21..24 of $GLOOP_ALONG_1D are read through the system session. A non-zero
			// value triggers the address and chvr.dat check below.
			EDPValue val1 = systemCEDP.createVariableEntry("$GLOOP_ALONG_1D").createArrayEntry(21).obtainValue(null, new MessageParameters());
			EDPValue val2 = systemCEDP.createVariableEntry("$GLOOP_ALONG_1D").createArrayEntry(22).obtainValue(null, new MessageParameters());
			EDPValue val3 = systemCEDP.createVariableEntry("$GLOOP_ALONG_1D").createArrayEntry(23).obtainValue(null, new MessageParameters());
			EDPValue val4 = systemCEDP.createVariableEntry("$GLOOP_ALONG_1D").createArrayEntry(24).obtainValue(null, new MessageParameters());
			if (val1.getInt().value != 0 || val2.getInt().value != 0 || val3.getInt().value != 0 || val4.getInt().value != 0) {			
				// se l'indirizzo non e' quello del simulatore o manca il file, e' connesso al controller reale
				if (!serverAddress.equals("192.168.56.2") || !TPCEDPFile.exists("TD:/chvr.dat")) {
					// This return leaves both sessions open and skips all of the following setup:
					// events, VP2, pages, closing connectionFrame and resetting the timer.
					// isTPConnected() is now true, so run() does not try again.
					isRoboSim = false;	
					return;
				}
			}
		}

		System.out.println("Writing TP info...");

		// --------------------------------------------------------------------------------
		// Setta TP version (with also other info) on controller
		// --------------------------------------------------------------------------------
		setTPVersionOnCrc();
		System.out.println(" DONE!");

		// Registration needs systemCEDP already set and logged in. doDisconnection() closes the
		// same handlers before the sessions are dropped.
		System.out.print("Registering events...");

		// --------------------------------------------------------------------------------
		// registra eventi del CEDP (dei quali e' responsabile il MainCEDPHandler)
		// --------------------------------------------------------------------------------
		changeLanguageHandler.registerLanguageEvents();
		MainPanel.restartHandler.registerRestartEvents();
		eventHandler.registerEvents();
		MainPanel.getTPUsbHandler().startUpdate(getSystemConnection());
		MainPanel.getBacklightHandler().startUpdate();
		
		System.out.println(" DONE!");

		// --------------------------------------------------------------------------------
		// legge le impostazioni del TP
		// --------------------------------------------------------------------------------
		System.out.print("Reading TP Settings...");
		MainPanel.getTPSettings().init(getSystemConnection());
		System.out.println(" DONE!");

		// Failures of these three start-ups are only logged; they do not abort the connection.
		try {
			MainPanel.getTPSystemState().startUpdate();
		} catch (Exception e) {
			log.severe("Eccezione nell'avvio delle richieste del TPSystemState");
		}
		
		try {
			MainPanel.getRightMenu().doConnection(getSystemConnection());
		} catch (Exception e) {
			log.severe("Eccezione nell'avvio delle richieste del RightMenu");
		}

		try {
			MainPanel.getTopBar().startUpdate(getSystemConnection());
		} catch (Exception e) {
			log.severe("Eccezione nell'avvio delle richieste della TopBar");
		}

		// TX is enabled on the controller only when a \TX device file exists locally.
		File deviceTX = new File("\\TX");
		if (deviceTX.exists()) {
			getSystemConnection().setTXEnabled(true, new MessageParameters());
		}

		log.severe("TODO: virtual numpad ");
		System.out.print("Loading virtual numpad XML...");
		System.out.println(" DONE!");

		// --------------------------------------------------------------------------------
		// connette VP2 al controller
		// --------------------------------------------------------------------------------
		System.out.print("Starting VP2 engine...");
		// VP2 and the screen manager are attached only after login and event registration.
		VP2TP4GBasePage.VP2SetController(getSystemConnection());
			
		// --------------------------------------------------------------------------------
		// connette la classe screen manager per multischermo
		// --------------------------------------------------------------------------------
		CEDPScreenManager.startScreenManager(this);
		System.out.println(" DONE!");

		System.out.print("Pages notification...");
		
		// --------------------------------------------------------------------------------
		// permette il riaggiornamento completo di tutte le PAGES in caso di connect/disconnect dal controller
		// --------------------------------------------------------------------------------
		MainPanel.pagePanel.onCEDPConnection();
		System.out.println(" DONE!");

		// --------------------------------------------------------------------------------
		// su TP reale, registra sul controller l'avvenuta connessione o riconnessione
		// --------------------------------------------------------------------------------
		if (PlatformInformation.isTP()) {
			// getConnectionTimer() is read here, before startConnectionTime is reset further down.
			// A start 42,700 ms earlier is logged as "(42s)".
			if (firstConnection) {
				CEDPUtilities.logError(systemCEDP,
									   33029260,
									   2,
									   4096,
									   null);
				firstConnection=false;
			}
			else
				CEDPUtilities.logError(systemCEDP,
								   33029280,
								   2,
								   4096, new String[]{"("+getConnectionTimer()+"s)"});
		}

		// Runs on a real TP only. It may open the update page or a mismatch warning on top of the
		// pages opened below.
		versionCheck();
		
		// riporta il menu destro alla prima pagina
		MainPanel.getRightMenu().setPage(0);

		System.out.println(" DONE!");
		
		// The progress frame is closed before the desktop and the startup page are shown.
		MainPanel.pagePanel.close(connectionFrame);

		// --------------------------------------------------------------------------------
		// ci riporto al desktop del TP dopo l'avvenuta connessione al controller
		// --------------------------------------------------------------------------------
		MainPanel.pagePanel.showDesktop();
		
		// --------------------------------------------------------------------------------
		// se esiste il file di configurazione con la pagina da aprire all'avvio, la apre
		// --------------------------------------------------------------------------------
		if (TPCEDPFile.exists("UD:/SYS/TP5/STARTUP/startup.xml")) {
			// Replaced only when the file exists. Otherwise the content from an earlier connection
			// stays available through getStartupPageFileContent().
			startupPageFileContent = TPCEDPFile.getContent(systemCEDP, "UD:/SYS/TP5/STARTUP/startup.xml");
			MainPanel.pagePanel.showStartupPage();
		}
		
		// --------------------------------------------------------------------------------
		// se il bit 2 di I_CNFG e' attivo la data del controller e' stata resettata:
		// mando un messaggio all'utente per dire di verificare la data e modificarla in caso sia sbagliata
		// --------------------------------------------------------------------------------
		EDPValue var = getSystemConnection().createVariableEntry("I_CNFG").obtainValue(null, new MessageParameters());
		// The date warning is shown only if I_CNFG was read without an error status and bit 2 is
		// set.
		if (var.getStatus() == null && TPSystemState.testBit(var.getInt(), 2)) {
			final PageMessage msg = new PageMessage(TPResourceBundle.get("com/fenretro/properties/"+ this.getClass().getSimpleName(), "DEFAULT_RESET_DATETIME"), 2);
			PageFrame msgFrame = new PageFrame(msg, null, new PageFrameListener() {
				@Override
				public void onFrameOpen(PageFrame frame) {
				}
				@Override
				public void onFrameClosed(PageFrame frame) {
					// se l'utente ha confermato, apre la pagina per il settaggio della data (PageSetupDateTime)
					if (msg.getExitCode() == 104) {
						PageFrame frameDateTime = MainPanel.pagePanel.getFrameDateTime();
						PageSetupDateTime psdt = (PageSetupDateTime)frameDateTime.getPageAt(0);
						// fa partire la pagina con la richiesta attiva di cambio data
						psdt.setChangeOfCurrentDateRequested(true);
						MainPanel.pagePanel.open(frameDateTime, 2);
					}
				}
			});
			MainPanel.pagePanel.open(msgFrame, 2);
		}

		//resetta il timer del timeout
		startConnectionTime=0;
		// Only the first connection gets the 10 minute window (600,000 ms). Every later
		// reconnection is measured against 90,000 ms.
		CONNECTION_TIMEOUT=SHORT_TIMEOUT;
		
		// --------------------------------------------------------------------------------
		// smartlogin
		// --------------------------------------------------------------------------------
		MainPanel.getSmartLoginHandler().start();

	}

	/** 
	 * si assicura che le versioni siano OK tra controller e TP
	 * 
	 * @throws Exception
	 */
	private void versionCheck() throws Exception {
		// --------------------------------------------------------------------------------
		// SE NECESSARIO VIENE AVVIATO L'AGGIORNAMENTO
		// --------------------------------------------------------------------------------
		System.out.print("Checking versions...");
		// A needed update takes precedence: the mismatch warnings are not shown in that case.
		if (PlatformInformation.isTP()) {
			Updater updater = PageUpdateSoftware.getUpdater();
			if (updater.updateNeeded()) {
				doUpdate(true);
			} else {
				// controlla il version mismatch TP - controller principale
				String message = "";
				if (checkCEDPMismatch()) {
					message = TPResourceBundle.get("com/fenretro/properties/default", "DEFAULT_CEDP_MISMATCH");
				}
				
				// controlla il version mismatch BSP - sistema operativo
				if (checkBSPMismatch()) {
					// Both mismatches are reported in one page, one per line.
					if (message.length() > 0) message += "\n";
					message += TPResourceBundle.get("com/fenretro/properties/default", "DEFAULT_BSP_MISMATCH");
				}
				
				// se ha riscontrato mismatch di versioni fa aprire una pagina d'avvertimento
				if (message.length() > 0) {				
					final PageMessage pm = new PageMessage(message, 4);
					PageFrame pf = new PageFrame(pm, null);
					MainPanel.pagePanel.open(pf, 2);
				}
			}
		}
	}
	
	/**
	 * Chiude gli eventi e le connessioni verso il controller.
	 */
	private void doDisconnection() throws Exception {
		// Pollers and event handlers are stopped while the sessions still exist, so their close
		// requests can still reach the controller.
		MainPanel.getRightMenu().doDisconnection();
		MainPanel.getTopBar().stopUpdate();
		MainPanel.getTPSystemState().stopUpdate();
		MainPanel.restartHandler.closeRestartEvents();
		eventHandler.closeEvents();
		changeLanguageHandler.closeLangaugeEvents();
		MainPanel.getTPUsbHandler().stopUpdate();
		MainPanel.getBacklightHandler().stopUpdate();
		
		// --------------------------------------------------------------------------------
		// Remove all VP2 screens -> called on disconnection
		// --------------------------------------------------------------------------------
		CEDPScreenManager.removeAllScreens();
		
		// --------------------------------------------------------------------------------
		// Empty pagesVP2 list to rebuild on next connection
		// --------------------------------------------------------------------------------
		PagePanel.clearVP2Pages();
		
		// --------------------------------------------------------------------------------
		// permette il riaggiornamento completo di tutte le PAGES in caso di connect/disconnect dal controller
		// --------------------------------------------------------------------------------
		MainPanel.pagePanel.onCEDPDisconnection();

		if (systemCEDP != null) {
			// Listeners are detached first, so errors raised while the sessions close no longer
			// call disconnect().
			systemCEDP.setErrorListener(null);
			systemCEDP.setFatalErrorListener(null);
			System.out.println("systemCEDP.disconnect");
			systemCEDP.disconnect();
			// Setting the fields to null makes isTPConnected() false, so run() reconnects if the
			// connection is still enabled.
			systemCEDP = null;
		}
		if (userCEDP != null) {
			userCEDP.setErrorListener(null);
			userCEDP.setFatalErrorListener(null);
			userCEDP.disconnect();
			userCEDP = null;
		}
	}

	/**
	 * Ritorna la connessione SYSTEM al controller
	 */
	public static Controller getSystemConnection() {
		// Null before the first connection and after each disconnection; callers must check.
		return systemCEDP;
	}

	/**
	 * Ritorna la connessione USER al controller
	 */
	public static Controller getUserConnection() {
		return userCEDP;
	}

	/**
	 * Attende che sia rispondente un eventuale PING all'indirizzo IP del controller.
	 */
	public boolean waitControlReachable(String address)
	{
		// Blocks until numberPings consecutive replies arrive; any miss resets the count to 0. The
		// loop does not look at disconnectionReq. On a TP it takes at least 5 × 500 ms, and each
		// miss can add up to 3.5 s.
		int pings = 0;
		boolean controlReachable = false;

		System.out.print("Pinging " + address + "...");

		// su PC basta 1 PING, su TP si richiedono 5 echo positivi consecutivi ogni 500ms
		int numberPings=5;
		if (!PlatformInformation.isTP()) numberPings = 1;

		while(pings < numberPings) {
			try {
				controlReachable = InetAddress.getByName(address).isReachable(3500);
			} catch (Throwable t) {}

			if (controlReachable) {System.out.print("+"); pings++;}
			else {System.out.print("."); pings = 0;}

			Sleep.millisecondi(500);
		}
		System.out.println(" OK!");

		// The loop ends only after a successful ping, so this is true whenever the method returns.
		return controlReachable;
	}

	/**
	 * Apre una connessione CEDP verso il controller.
	 */
	public Controller cedpConnect(String 				   address,
								   CEDPErrorListener 	   errorListener,
								   CEDPFatalErrorListener  fatalErrorListener,
								   int					   soTimeout) throws Exception {
		Controller connection = null;
		ControllerParameters cp = new ControllerParameters();
		// Automatic reconnection is off, so every reconnection goes through run() and
		// doConnection().
		cp.m_AutoReconnect 			=  false;
		cp.m_ConnectTries			=    255;
		cp.m_RxQueueSize 			=    271;
		cp.m_TxQueueSize 			=    271;
		cp.m_SxQueueSize 			=    271;
		cp.m_RxTQueueSize 			=    271;
		cp.m_QueueTimeOut 			=      1;
		cp.m_RobotIPAddr  			= address;
		cp.m_ErrorListener 			= errorListener;
		cp.m_FatalErrorListener 	= fatalErrorListener;
		cp.m_RxPriority 			=      7;
		cp.m_TxPriority 			=      6;
		cp.m_SxPriority				=      8;
		cp.m_PingPongWatchdog		=  false;
		cp.m_ServerTimeout 			= 5000;
		cp.m_soTimeout				= soTimeout;
		
        connection = new Controller(cp);

        // The CEDP version exchange happens before the connection is returned. doConnection() then
        // reads m_ServerVersion for the C4G/C5G check.
        connection.exchangeCEDPVersion(null, new MessageParameters());
		return connection;
	}

	/**
	 * Verifica che la connessione risponda leggendo $SYS_STATE.
	 */
	private void checkConnections(Controller connection) throws Exception {
		EDPValue val = connection.createVariableEntry("$SYS_STATE").obtainValue(null, new MessageParameters());
		if (val.getStatus() != null) {
			// This one error code is tolerated. Any other error status aborts the connection.
			if (((EDPstatus)val).getErrorCode() != 0x01F72A2C)
				throw new Exception("MainCEDPHandler.Connection dropped" + val.getStatus());
		}
	}
	
	boolean systemLogin() throws Exception {
		EDPstatus status = systemCEDP.loginMax(new MessageParameters()).getStatus();

		// The fallback login is tried only off the TP, and only after loginMax failed.
		if(status != null && !PlatformInformation.isTP() ) {
			log.severe("MainCEDPHandler : MAX LOGIN FAILED ! USING FALLBACK LOGIN");
			status = systemCEDP.login("fenretro", DynamicLogin.fenretro(), new MessageParameters()).getStatus();
		}
		if (status != null)
			throw new Exception("System connection authentication failed");
		return true;
	}
	
	boolean userLogin() throws Exception {
		EDPstatus status = userCEDP.loginTP(new MessageParameters()).getStatus();
		if (status != null)
			return false;
		return true;
	}
		
	/**
	 * Error listener USER
	 */
	public class ConnectionErrorListenerUSR implements CEDPErrorListener, CEDPFatalErrorListener {
		@Override
		public void exceptionOccurred(CEDPSoftException exception) {
			log.severe("exceptionOccurred: " + exception);
		}	
		@Override
		public void fatalExceptionOccurred(CEDPFatalException exception) {
			log.severe("fatalExceptionOccurred: " + exception);
			// Only requests disconnection; the actual teardown runs later on the handler thread.
			disconnect();
		}
	}
	
	/** 
	 * Error listener SYSTEM 
	 */
	public class ConnectionErrorListenerSYS implements CEDPErrorListener, CEDPFatalErrorListener {
		@Override
		public void exceptionOccurred(CEDPSoftException exception) {
			log.severe("exceptionOccurred: " + exception);
		}	
		@Override
		public void fatalExceptionOccurred(CEDPFatalException exception) {
			log.severe("fatalExceptionOccurred: " + exception);
			// Same as the USER listener: a fatal error on either session tears down both.
			disconnect();
		}
	}
	
	/**
	 * Setta versione del TP sul controller
	 */
	public void setTPVersionOnCrc() {
		Controller co = getSystemConnection();
		VariableEntry tpInfo = co.createVariableEntry("TP_INFO");
		
		MessageParameters mp = new MessageParameters();
		// All six writes below are asynchronous and share this MessageParameters.
		mp.m_Asynchronous = true;
		mp.m_CallBack = null;
		
		EDPstr tpVer = new EDPstr(TPVersions.getTPVersionAndBuildNumber());
		System.out.println("TP SW: " + tpVer);
		EDPstr tpGuid = new EDPstr(TPVersions.getTPGuid());
		System.out.println("TP GUID: " + tpGuid);
		EDPstr tpBSPVer = new EDPstr(TPVersions.getBspVersionAndBuild());
		System.out.println("TP BSP: " + tpBSPVer);
		EDPstr tpHwVer = new EDPstr(MainPanel.getTPInfoHandler().getHardwareRevision());
		EDPstr tpSNum = new EDPstr(MainPanel.getTPInfoHandler().getSerialNumber());
		EDPstr tpOrderNum = new EDPstr(MainPanel.getTPInfoHandler().getOrderNumber());
		
		// Indexes 1, 2, 3, 7, 8 and 10 of TP_INFO hold software, BSP, hardware, serial number,
		// GUID and order number.
		tpInfo.createArrayEntry(1).setValue(tpVer, mp);
		tpInfo.createArrayEntry(2).setValue(tpBSPVer, mp);
		tpInfo.createArrayEntry(3).setValue(tpHwVer, mp);
		tpInfo.createArrayEntry(7).setValue(tpSNum, mp);
		tpInfo.createArrayEntry(8).setValue(tpGuid, mp);
		tpInfo.createArrayEntry(10).setValue(tpOrderNum, mp);		
		mp.m_Id = null;
	}
	
	/**
	 * Confronta la versione CEDP del server con quella del client.
	 */
	private boolean checkCEDPMismatch() throws Exception {
		EDPValue serverID = systemCEDP.version(null, new MessageParameters());
		log.severe("Server:" + serverID.getInt().value + "<->" + "Client:" + 1530710532);
		// The server id must equal this fixed client value exactly; any other value counts as a
		// mismatch.
		return serverID.getInt().value != 1530710532;
	}

	private boolean checkBSPMismatch() {
		String osVer = TPVersions.getOsVersion().trim();
		
		// la versione osVer deve essere maggiore o uguale a MINIMUM_BSP_VERSION
		if (osVer.compareToIgnoreCase(MINIMUM_BSP_VERSION) >= 0) return false;
		
		return true;
	}

	public static boolean isTPConnected() {
		return (userCEDP != null && systemCEDP != null);
	}

	public static boolean isTimeoutExpired() {
		long now = System.currentTimeMillis();
		long diff = now - startConnectionTime;
		// False while no attempt is running (start is 0). For example, a first connection started
		// at T expires after T+600,000 ms.
		return (startConnectionTime!=0&&diff>CONNECTION_TIMEOUT);
	}

	/**
	 * Ritorna il tempo impiegato nella connessione da parte del controller;
	 * 
	 * @return tempo impiegato nella connessione del controller, in secondi
	 */
	public static long getConnectionTimer() {
		long now = System.currentTimeMillis();
		long diff = now - startConnectionTime;
		// Whole seconds, truncated: 1,999 ms gives 1.
		return (startConnectionTime!=0) ? (diff/1000) :0;
	}

	public static boolean isControllerReachable() {
		return controllerReachable;
	}
	
	/**
	 * Apre la pagina di aggiornamento software.
	 * 
	 * @param withCountDown true per avviare l'aggiornamento con conto alla rovescia
	 */
	public static void doUpdate(final boolean withCountDown) {
		// The update page is built and opened on the Swing event thread, not on the caller's
		// thread.
		SwingUtilities.invokeLater(new Runnable() { 
			@Override
			public void run() { 
				PageUpdateSoftware pus = new PageUpdateSoftware();
				pus.setWithCountDown(withCountDown);
			
				PageFrame pf = new PageFrame(pus, null);
				MainPanel.pagePanel.open(pf, 2);
			}
		});
	}

	public static byte[] getStartupPageFileContent() {
		return startupPageFileContent;
	}

	public static void setStartupPageFileContent(byte[] content) {
		startupPageFileContent = content;
	}
	
}
