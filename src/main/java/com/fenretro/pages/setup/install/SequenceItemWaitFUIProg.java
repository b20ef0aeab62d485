/*
 * Waits for a controller program to finish by polling its result variable with a Swing timer, then
 * reports success or failure to the sequence's callback. sendCommand only saves the controller and
 * callback and starts the timer. Each tick in actionPerformed reads the result and decides whether
 * to keep polling. Both exit paths stop the timer before posting the callback to the event thread,
 * so no later tick can report a second time.
 */
package com.fenretro.pages.setup.install;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class SequenceItemWaitFUIProg 
extends SequenceItem 
implements ActionListener
{
	/**
	 * Result codes read from the result variable: 0 means success, -1 aborted, -2 failed with text
	 * in the message variable, and -3 still running. Any other integer matches no case, so polling
	 * simply continues.
	 */
	private static final int INSTALL_OK = 0;
	private static final int INSTALL_ABORT = -1;
	private static final int INSTALL_FAIL = -2;
	private static final int INSTALL_IN_PROGRESS = -3;

	Controller co;
	CEDPRunnable callback;

	String progName;
	String varMessageName;
	String varResultName;
	String applName;

	/**
	 * Fires every 500 ms, and sendCommand sets a 1000 ms delay before the first tick.
	 */
	Timer tmRefresh = new Timer(500,this);

	/**
	 * Constructor
	 */
	public SequenceItemWaitFUIProg(String applName, String progName, String varMessageName, String varResultName){

		this.applName = applName;
		this.progName = progName;
		this.varMessageName = varMessageName;
		this.varResultName = varResultName;

		canRetryOnError = false;
	}

	/**
	 * Abort the program run
	 */
	public void abortCommand(Controller co, MessageParameters mp) {
		//...stop the refresh timer
		tmRefresh.stop();

		//...terminate the execution
		terminateWithError("Aborted by the user");			
	}

	public String getDefaultCommandDescr() {
		return applName;
	}


	public void sendCommand(Controller c, MessageParameters mp) {
		co = c;
		callback = mp.m_CallBack;

		//...start the refresh timer
		tmRefresh.setInitialDelay(1000);
		tmRefresh.start();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == tmRefresh){

			// A fresh program entry is built on every tick, and each read passes a new
			// MessageParameters and uses the returned value at once.
			ProgramEntry pe = co.createProgramEntry(progName);

			//...get the result variable
			EDPValue valResult = pe.createVariableEntry(varResultName).
			obtainValue(null,new MessageParameters());

			//...if the result is available, check the result value
			if (valResult.getInt()!=null){

				EDPint res = valResult.getInt();
				switch (res.value) {
				//...case installation failed
				case INSTALL_FAIL:
					//...get the error message
					EDPValue valMsg = pe.createVariableEntry(varMessageName).obtainValue(null,new MessageParameters());
					// Example: a result of -2 with no string in the message variable ends the wait
					// with this default text.
					String errorMessage = "Installation Failed";
					if (valMsg.getStr()!=null) errorMessage = valMsg.getStr().ad_value;
					terminateWithError(errorMessage);
					break;

					//...case installation aborted
				case INSTALL_ABORT:
					terminateWithError("Installation Aborted");
					break;

					//...case installation ok
				case INSTALL_OK:
					terminateOk();
					break;
				case INSTALL_IN_PROGRESS:
					break;
				
				}
			} else if (valResult.getStatus()!= null){		
				// An absent integer with a status present means the read itself failed, so the
				// status text is logged and ends the wait as an error. If neither is present, the
				// tick does nothing and the next tick tries again.
				log.severe(valResult.getStatus().m_StatusMessage.ad_value);		
				String errorMessage = valResult.getStatus().m_StatusMessage.ad_value;
				terminateWithError(errorMessage);
			}
		}
	}

	private void terminateOk(){
		tmRefresh.stop();
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				callback.run(null,null);
			}
		});	
	}

	/**
	 * Also used by abortCommand, so a user abort reaches the callback through its error path as an
	 * EDPstatus with code 0.
	 */
	private void terminateWithError(final String errorMessage){
		tmRefresh.stop();
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){		
				callback.error(new EDPstatus(0,errorMessage),null);
			}
		})	;
	}



}
