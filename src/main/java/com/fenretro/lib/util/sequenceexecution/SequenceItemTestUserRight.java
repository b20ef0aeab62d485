/*
 * Passes when the rights of the user connection share at least one bit with userRight, and fails
 * otherwise. The rights come from CEDPUtilities.getUserRights on the user connection held by
 * MainCEDPHandler, not from the controller passed to sendCommand. Both outcomes reach the caller's
 * callback through the Swing event thread, and the failure path first fetches the error text from
 * the system connection there.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;

/*
 * Consente di testare un determinato diritto di un utente.
 * Restituisce esito positivo o negativo a seconda che l'utente loggato
 * abbia il diritto in questione
 */
public class SequenceItemTestUserRight extends SequenceItem {
	private long userRight;
	
	public SequenceItemTestUserRight(long userRight){
		super();
		this.userRight=userRight;
	}
	
	@Override
	public String getDefaultCommandDescr() {
		return "";
	}

	@Override
	public void sendCommand(Controller controller, final MessageParameters params) {
		// Test user right
		Controller userConnection = MainCEDPHandler.getUserConnection();
		// For example, rights 0b1010 with userRight 0b0010 give 0b0010 and pass, while userRight
		// 0b0100 gives 0 and fails; a userRight of 0 always fails.
		if (0L!=(CEDPUtilities.getUserRights(userConnection) & this.userRight)){
			javax.swing.SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					params.m_CallBack.run(null, params.m_Id);
				}
			});	
		}else{
			javax.swing.SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					//	Devo scaricare da controller di sistema la descrizione errore
					Controller cos = MainCEDPHandler.getSystemConnection();
					// A reply that is not a string leaves the status with only the code.
					EDPValue ve =  cos.getErrorText(32975404, new MessageParameters());
					EDPstatus err = null;
					if(ve.m_Type== 4){
						err =new EDPstatus(32975404, ve.getStr().ad_value);
					}else 
						err = new EDPstatus(32975404);
					params.m_CallBack.error(err, params.m_Id);
				}
			});
		}
	}

	@Override
	public void abortCommand(Controller controller, MessageParameters params) {
	}

}
