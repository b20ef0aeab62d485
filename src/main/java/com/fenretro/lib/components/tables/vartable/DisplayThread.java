/*
 * Background polling loop that, while enabled, refreshes one program's variables from the
 * controller about every 100 ms and then asks the VarTable to redraw. On the first pass after
 * setProgramName or refreshList it rebuilds the children of rootData from the controller's
 * variable listing. Each pass then reads every child's value, working from a copy of the list
 * taken under a lock on rootData. The flags are volatile so other threads can enable, disable,
 * reset or stop the loop, and terminateThread ends run after the current pass.
 */
package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Vector;
import java.util.logging.Logger;

/**
 * This class is the thread that download values from the controller, obviously in a separate thread
 * 
 */
public class DisplayThread extends Thread {
	String progName=null;

	private volatile boolean bTerminate = false;
	private volatile boolean bEnabled = false;
	private volatile boolean varListObtained = false;
	
	TPTreeNode rootData=null;
	VarTable table = null;
	
	private int[] filters;
	
	private Logger log = LogManager.getLogger(DisplayThread.class.getName());
	
	/**
	 * constructor
	 * 
	 * @param rootData table Model
	 * @param table 
	 */
	public DisplayThread(TPTreeNode rootData,  VarTable table) {
		super();
		this.rootData=rootData;
		this.table = table;
		progName=null;
		setName("DisplayVarThread");
	}
	
	public void run() {			
		while (bTerminate == false)
	   	{					
			if (bEnabled) {
				obtainVariablesData();
			}
			Sleep.millisecondi(100);
	   	}
	}
	
	/**	
	 * Obtain and display variables data
	 */
	private void obtainVariablesData() {
		boolean structureChanged = false;
		
		Controller co = MainCEDPHandler.getSystemConnection();
		
		// The list is rebuilt only once per reset. If listing fails, obtainVariablesList returns
		// false and the next pass tries again.
		if (progName!=null && varListObtained == false) {	
			varListObtained = obtainVariablesList(co, progName, filters,rootData);
			log.info("fine ottenimento della lista variabili");
			structureChanged = true;
		}
		
		if (rootData!=null) {	
			Vector<TPTreeNode> copy = null;

			// lock on the variable list
			synchronized (rootData) {
				// Cloning under the lock lets the slow network reads below run without holding
				// rootData, so a concurrent rebuild cannot change the list being walked.
				copy = (Vector)rootData.getChildren().clone();	
			}

			log.fine("inizio ciclo 'obtainValue'");

			for(int row=0; row<copy.size(); row++) {
				((AbstractVar)copy.elementAt(row)).obtainValue(co);
			}

			log.fine("fine ciclo 'obtainValue'");
		}	
		table.refreshData(structureChanged);		
	}

	public void terminateThread() {
		bTerminate = true;
	}
	
	public void setEnabled(boolean bEnabled) {
		this.bEnabled = bEnabled;
	}
	
	public void refreshList() {
		varListObtained = false;
	}
	
	/**
	 * Lists each filter's variables in turn, reading entries 20 at a time until getNext returns a
	 * status, and wraps each one as a ProgramVar. Only after all filters succeed are the new nodes
	 * swapped into rootData, in one locked step. If opening any listing fails it returns false and
	 * rootData is left as it was. filters must be non-null; it comes from setProgramName.
	 */
	private static boolean obtainVariablesList(Controller co, String progName,	int[] filters, TPTreeNode rootData) {
		MessageParameters mp = new MessageParameters();
		final Vector<AbstractVar> varList = new Vector<AbstractVar>();
		ProgramEntry pe = co.createProgramEntry(progName);
		
		int i=0;
		while (i< filters.length)
		{
			List variableList = pe.createVariableList("*", filters[i]);
			EDPValue val = variableList.open(mp);

		 	if (val.getStatus() != null)  
			{			 
				return false; 
			}

		 	while (true)
			{	
		 		val = variableList.getNext(null, 20, mp);
		 		if (val.getStatus() != null) break;

		 		EDPlist list = val.getList();
			 	for (int nVar=0; nVar<list.value.length; nVar++)
				{	
		 			VariableEntry ve = pe.createVariableEntry(list.value[nVar]);
					ProgramVar var = new ProgramVar(progName,ve.getName());
					varList.add(var);					
			 	}
		 	}

		 	variableList.close(mp);
		 	
			i++;
		}

		synchronized (rootData) {
			rootData.removeAllChildren();
			for(AbstractVar var : varList) {
				rootData.add(var);
			}
		}
		
		return true;
	}
	
	
	public void setProgramName(String progName, int[] filters) {
		this.filters = filters;
		this.progName=progName;	
	}
	
}
