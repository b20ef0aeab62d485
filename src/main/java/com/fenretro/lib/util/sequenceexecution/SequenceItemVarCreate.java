/*
 * Asks the controller to create a variable named varName in program codProgram, with datatype
 * m_datatype and type typeName, by running a builtin with an eight-argument list. The meaning of
 * each argument is fixed by its position in args. The builtin's reply and completion go through
 * the caller's params, and this step adds no callback of its own and cannot be aborted.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPvoid;
import com.fenretro.lib.network.cedp.MessageParameters;

public class SequenceItemVarCreate extends SequenceItem {

	private String varName="";
	private String codProgram="";
	private String typeName="";
	private int m_datatype;
	
	public SequenceItemVarCreate(String varName,String codProgram,String typeName,int datatype) {
		super();
		this.varName = varName;
		this.codProgram = codProgram;
		this.typeName = typeName;
		this.m_datatype = datatype;
	}


	public String getDefaultCommandDescr() {
		return "VarCreate: "+varName;
	}

	public void sendCommand(Controller controller, MessageParameters params) {
		EDPstr recName= new EDPstr(varName);
		EDPfunc func = new EDPfunc();
		
		// The function record declares a void return value.
		func.return_value	=	new EDPvoid();
		// Sized for exactly eight arguments, indexes 0 to 7; another argument would need a larger
		// size here.
		EDPlist args	=	new EDPlist(8);
		
		// Positions 0, 1, 2 and 7 carry the constructor values, while 3 to 6 are the same
		// constants on every call.
		args.value[0]	=	new EDPstr(codProgram);
		args.value[1]	=	recName;
		args.value[2] =	new EDPint(m_datatype);
		args.value[3] =	new EDPint(8);
		args.value[4] =	new EDPint(-1);
		args.value[5] =	new EDPint(-1);
		args.value[6] =	new EDPint(0);
		args.value[7] =	new EDPstr(typeName);
		
		func.args = args;
		
		// 151: builtin di creazione variabile
		controller.createBuiltin(151).exec(func, params);

	}

	public void abortCommand(Controller controller, MessageParameters params)
	{
	}

	
	
}
