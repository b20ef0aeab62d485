/*
 * Succeeds only when the user logged in on the given controller has at least one bit of
 * requiredProfile in its privileges. It reads the current user name from the controller, looks
 * that user up in a user list on the system connection, checks name and privilege word, and closes
 * the list. The outcome reaches the caller's callback on the Swing event thread. On failure, the
 * error text for a fixed code is fetched from the system connection inside that event-thread task
 * before the error callback runs.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPuserdb;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;

public class SequenceItemTestLoginProfile extends SequenceItem 
{
	int requiredProfile;
	
	public SequenceItemTestLoginProfile( int requiredProfile )
	{
		this.requiredProfile = requiredProfile;
	}
	
	@Override
	public void abortCommand(Controller controller, MessageParameters params) {}

	@Override
	public String getDefaultCommandDescr() {
		return "";
	}


	@Override
	public void sendCommand(Controller controller, final MessageParameters params)
	{
		Controller systemConnection = MainCEDPHandler.getSystemConnection();
		
		// Starts true and is cleared only on a match, so every other path, including an empty
		// list, ends in the error callback.
		boolean		bErrors = true;
		String		currentUser = "";
		EDPValue	curusr = controller.getUser( null, new MessageParameters() );
		
		// 4: valore di tipo stringa
		if( curusr.m_Type == 4 )
		{
			// If the value is not a string the name stays empty and the lookup below uses an empty
			// name.
			currentUser = curusr.getStr().ad_value;
		}
		
		List userList = systemConnection.createUserList(currentUser);
		userList.open(new MessageParameters());
		
		// Only the first entry is read, and the name check below rejects it unless it is the
		// current user; element 2 of the entry holds the privilege word and element 3 the user
		// name.
		EDPValue nextUser = userList.getNext(null, 1, new MessageParameters());
		
		if (nextUser!=null && nextUser.getList()!=null){
			EDPuserdb udb = (EDPuserdb) nextUser.getList().value[0];
			int priv = udb.value[2].getInt().value;
			String userName = udb.value[3].toString();
			// One common bit is enough: priv 0x06 with requiredProfile 0x04 gives 0x04 and passes,
			// while requiredProfile 0x01 gives 0 and fails; names are compared ignoring case.
			if (currentUser.compareToIgnoreCase(userName)==0 && (priv & this.requiredProfile)!=0){
				javax.swing.SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						params.m_CallBack.run(null, params.m_Id);
					}
				});
				bErrors = false;
			}
		}
	
		// The list is closed on both outcomes, before the error callback is queued.
		userList.close(new MessageParameters());
		if(bErrors){
			javax.swing.SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					//	Devo scaricare da controller di sistema la descrizione errore
					Controller cosys = MainCEDPHandler.getSystemConnection();
					EDPValue ve =  cosys.getErrorText(32975404, new MessageParameters());
					EDPstatus err = null;
					// When the error text is not a string the status carries only the code.
					if(ve.m_Type== 4){
						err =new EDPstatus(32975404, ve.getStr().ad_value);
					}else 
						err = new EDPstatus(32975404);
					params.m_CallBack.error(err, params.m_Id);
				}
			});
		}
	}
}
