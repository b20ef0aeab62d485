/*
 * Asks a program on the system connection to check one column value and reports the result to the
 * caller's callback on the Swing event thread. The routine name is built from typeName and
 * columnName, with varValue quoted by StringUtilities.toPDL2String and issued as an E command
 * without logging. Only an EDPvoid return leads to reading the error variable. A missing,
 * uninitialised or empty error value, or a status, means valid. Anything else is handed to the
 * error callback.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Command;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPvoid;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.StringUtilities;

/**
* Sequence item che valida un valore eseguendo la routine <typeName>_<columnName>_validate_value
* del programma codProgram e leggendo l'eventuale errore da <typeName>_validate_value_err
*/
public class SequenceItemValidateValue extends SequenceItem {

	private String varValue="";
	private String columnName="";
	private String codProgram="";
	private String typeName="";
	
	public SequenceItemValidateValue(String varValue,String columnName,String codProgram,String typeName) {
		super();
		this.varValue = varValue;
		this.columnName = columnName;
		this.codProgram = codProgram;
		this.typeName = typeName;
		this.canSkipOnError = false;
	}

	public String getDefaultCommandDescr() {
		return "";
	}

	public void sendCommand(Controller controller, MessageParameters params)
	{
		Command cmd = MainCEDPHandler.getSystemConnection().createCommand();
		// For example, typeName T, columnName c and value 5 give T_c_validate_value( then 5 in
		// toPDL2String form, then ).
		String strCommand = typeName+"_"+columnName+"_validate_value("+StringUtilities.toPDL2String(varValue)+")";
		String[] strCmdArray = {"E",strCommand,codProgram};
		// A separate MessageParameters is used, so the caller's params serve only the callbacks
		// below.
		EDPValue ret=cmd.issueCommandNolog(strCmdArray, new MessageParameters());
		// Any other return, including an error status from the command itself, is reported as
		// success.
		if(ret instanceof EDPvoid)
		{
			ProgramEntry pe = MainCEDPHandler.getSystemConnection().createProgramEntry(codProgram);
			// The error variable name leaves out columnName, so all columns of one type read the
			// same variable.
			VariableEntry ve = pe.createVariableEntry(typeName+"_validate_value_err");
			
			EDPValue val_err = ve.obtainValue(null, new MessageParameters());
			// Null is tested first so later checks never run on null; a status read back instead
			// of a value is treated as no error.
			if(val_err==null || val_err.isUninit() || val_err.toString().equals("") || val_err instanceof EDPstatus)
			{
				javax.swing.SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						params.m_CallBack.run(null, params.m_Id);
					}
				});
				return;
			}
			else
			{
				// Copied to a final local so the anonymous Runnable can capture it.
				final EDPValue final_val_err = val_err;
				javax.swing.SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						params.m_CallBack.error(final_val_err, params.m_Id);
					}
				});
				return;
			}
		}
		else
		{
			javax.swing.SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					params.m_CallBack.run(null, params.m_Id);
				}
			});
		}
	}

	public void abortCommand(Controller controller, MessageParameters params)
	{
	}

}
