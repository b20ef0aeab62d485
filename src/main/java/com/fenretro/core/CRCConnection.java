package com.fenretro.core;

import com.fenretro.lib.network.cedp.CEDPErrorListener;
import com.fenretro.lib.network.cedp.CEDPFatalErrorListener;
import com.fenretro.lib.network.cedp.CEDPFatalException;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.ControllerParameters;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.util.PlatformInformation;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

public class CRCConnection {
	
	private Controller userController = null;
	private Controller systemController = null;
	
	private String address = null;
	private Logger myLogger = null;

	
	public CRCConnection(String address){
	
	myLogger = LogManager.getLogger ( getClass().getName() );
		
		this.address = address;
	}
	
	public void connect(){
		
		try {	
			
			SystemControllerErrorListener systemListener = new SystemControllerErrorListener();
			systemController = connect(address, systemListener, systemListener);
			systemLogin(systemController);
		
			UserControllerErrorListener userListener = new UserControllerErrorListener();
			userController = connect(address, userListener, userListener);
			userLogin(userController);
			
	    }catch (Exception e) {
	    	myLogger.severe(e.toString());

		}
    }
	
	
	boolean systemLogin(Controller systemCEDP) throws Exception
	{
		//
		// Try login as MAX
		//
		EDPstatus ret = systemCEDP.loginMax( new MessageParameters() ).getStatus();

		//
		// Fall back to the date based login
		//
		if ((ret != null) && !PlatformInformation.isTP())
		{
			myLogger.warning ( "MainCEDPHandler : MAX LOGIN FAILED ! USING SERVICE LOGIN" );
			ret = systemCEDP.login( "service", getDynamicLogin(), new MessageParameters() ).getStatus();
		}

		if (ret != null)
			throw new Exception("System connection authentication failed.");
		else
			return true;
	}

	boolean userLogin(Controller userCEDP) throws Exception
	{
		//
		// Login as TP
		//
		EDPstatus ret = userCEDP.loginTP( new MessageParameters() ).getStatus();
		if (ret != null)
			return false;
			
		return true;
	}
	
    public class UserControllerErrorListener implements CEDPErrorListener, CEDPFatalErrorListener
    {
    	public void exceptionOccurred(CEDPSoftException exception)
    	{
    		myLogger.severe ( "exceptionOccurred: " + exception );
    	}
    
    	public void fatalExceptionOccurred(CEDPFatalException exception)
    	{
    		myLogger.severe ( "fatalExceptionOccurred: " + exception );
    		
    		if (exception.m_OriginalException != null)
    		{
    			exception.m_OriginalException.printStackTrace();
        		myLogger.severe ( "USR: " + exception + ">" + exception.m_OriginalException );
    		}
    		else
    		{
    			exception.printStackTrace();
        		myLogger.severe ( "USR: " + exception );
    		}

    		disconnect();
    	}
    }
	
	
	public class SystemControllerErrorListener implements CEDPErrorListener, CEDPFatalErrorListener
	{
		public void exceptionOccurred(CEDPSoftException exception)
		{
			myLogger.severe ( "exceptionOccurred: " + exception );
		}

		public void fatalExceptionOccurred(CEDPFatalException exception)
		{
			myLogger.severe ( "fatalExceptionOccurred: " + exception );
			
			if (exception.m_OriginalException != null)
			{
				myLogger.severe ( "SYS: " + exception + ">" + exception.m_OriginalException );
				exception.m_OriginalException.printStackTrace();
			}
			else
			{
				myLogger.severe ( "SYS: " + exception );
				exception.printStackTrace();
			}

			disconnect();
		}
	}
	
	
	private static Controller connect(String address, CEDPErrorListener errorListener, CEDPFatalErrorListener fatalErrorListener) throws Exception
	{
		Controller connection = null;
		ControllerParameters cp = new ControllerParameters();
		cp.m_AutoReconnect = false;
		cp.m_ConnectTries = 0xff;
		cp.m_RxQueueSize = 271;
		cp.m_TxQueueSize = 271;
		cp.m_SxQueueSize = 271;
		cp.m_RxTQueueSize = 271;
		cp.m_QueueTimeOut = 1;
		cp.m_RobotIPAddr = address;
		cp.m_ErrorListener = errorListener;
		cp.m_FatalErrorListener = fatalErrorListener;
		cp.m_RxPriority = 7;
		cp.m_TxPriority = 6;
		cp.m_SxPriority = 8;
		cp.m_PingPongWatchdog = false;
		cp.m_ServerTimeout = 5000;

        connection = new Controller(cp);

		//
		// Exchange the CEDP version with the controller
		//
		connection.exchangeCEDPVersion(null, new MessageParameters());
	   
		return connection;
	}

	void disconnect() {
	}
	
	public Controller getSystemController() {
		return systemController;
	}
	public Controller getUserController() {
		return userController;
	}
	
	public static String getDynamicLogin()
	{
		Calendar cal = new GregorianCalendar();
		String s_year = "";
		String s_day = "";
		String s_month = "";

		int i_year = (cal.get(Calendar.YEAR)-2000);
		int i_month = cal.get(Calendar.MONTH)+1;
		int i_day = cal.get(Calendar.DATE);
		if (i_day < 10)
			s_day = "0";
		if (i_month < 10)
			s_month = "0";
		if (i_year < 10)
			s_year = "0";

		return (s_year+i_year + "-" + s_month+i_month + "-" + s_day+i_day);
	}
}
