/*
 * Table model that fetches the call chain of one named program from the system connection and
 * exposes each entry's fields as columns. The status column is decoded to a bit name and the type
 * column to a type name. Each refreshData call replaces callChain and status. While callChain is
 * null, the model is a single cell showing the status text or "Wait...".
 */
package com.fenretro.pages.prog;

import com.fenretro.lib.components.tables.TPDefaultTableModel;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPcallchain;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;

public class CallChainTableModel extends TPDefaultTableModel {
    /**
     * These column indices match the positions in FIELD_NAMES and COLUMN_KEYS.
     */
    public static final int ROUT_COL = 0;
    public static final int LINE_COL = 1;
    public static final int STAT_COL = 2;
    public static final int OWN_COL = 3;
    public static final int TYPE_COL = 4;

    /**
     * Indexed directly by the sl_ftype value, so it expects values 0..7; types 6 and 7 both read
     * "Callback".
     */
    public static final String[] PROG_TYPES =  {"", "Main", "ISR", "Private", "Exported", "CALL", "Callback", "Callback" };

    public static final String[] PROG_STATUS = {
    		   "Paused",		//bit 0
    		   "Held",			//bit 1
    		   "Deactiv",		//bit 2
    		   "EditData",		//bit 3
    		   "Write",			//bit 4
    		   "Read",			//bit 5
    		   "Wait For",		//bit 6
    		   "Move",			//bit 7
    		   "Built-in",		//bit 8
    		   "Delay",			//bit 9
    		   "Wait",			//bit 10
    		   "Pulse",			//bit 11
    		   "Internal",		//bit 12
    		   "End Motin",		//bit 13
    		   "Immediate",		//bit 14
    		   "Suspended",		//bit 15
    };

    /**
     * The entry field read for each column index.
     */
    public static final String[] FIELD_NAMES = {"sx_rout", "sl_line", "sl_ps", "sx_owner", "sl_ftype"};

    private static final String NAME_BUNDLE = "PageCallChain"; 

    public static final String[] COLUMN_KEYS = { "callChainRoutine", "callChainLine",
                      "callChainStatus", "callChainOwner", "callChainType"};

    EDPcallchain callChain;
    EDPstatus status = null;

    String progName;


    public CallChainTableModel(String progName) {
        super();

        this.progName = progName;

        refreshData();

    }
    
    public void refreshData() {
        ProgramEntry pe = MainCEDPHandler.getSystemConnection().createProgramEntry(progName);
        EDPValue result = pe.createIPCB().obtainCallChain(null, 10, new MessageParameters());
        callChain = result.getCallchain();
        status = result.getStatus();

        // Listeners are notified only after both callChain and status are replaced.
        fireTableRowsUpdated(-1, getRowCount());
    }


    @Override
    public int getRowCount() {
        // With no call chain, there is a single row for the message cell.
        int ret = 0;
        if(callChain != null)
        	ret = callChain.value.length;
        else
        	ret = 1;
        return ret;
    }

    @Override
    public int getColumnCount() {
        int ret = 0;
        // Column count comes from the first entry's field count; a null or empty chain gives 1.
        if(callChain != null && callChain.value.length > 0)
        	ret =  callChain.value[0].value.length;
        else
        	ret = 1;
        return ret;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if(rowIndex < 0 || columnIndex < 0) { return null; }

        if(callChain == null) {
        	// With no call chain, every cell shows the status text, or "Wait..." when no status
        	// exists yet.
        	if(status != null)
        		return status.toString();
        	else
        		return "Wait...";
        }
        
        EDPValue val = callChain.value[rowIndex].getField(FIELD_NAMES[columnIndex]);
                
        Object ret  = val;

        switch(columnIndex) {
        	case STAT_COL:
        		// report the lowest status bit that is set
        		int nStatus = val.getInt().value;
        		// The lowest set bit wins. For example, 0x60 (bits 5 and 6) shows "Read", and 0 or
        		// a negative value shows "-".
        		if(nStatus <= 0)
        			return "-";
        		for (int nBit = 0; nBit < PROG_STATUS.length; nBit++) {
					if ((nStatus & (1 << nBit)) != 0)
						return PROG_STATUS[nBit];
				}
        		// Reached only when the set bits all lie above bit 15, for example 0x10000, which
        		// shows "Paused".
        		return PROG_STATUS[0];
        		
            case TYPE_COL:
                ret = PROG_TYPES[val.getInt().value];
                break;
        }
        return ret;
    }

    public String[] getColumnHeaderKeys() {return COLUMN_KEYS; }

    @Override
    public String getColumnName(int columnIndex) {
        // Header text is looked up by the column's key in the PageCallChain resource bundle.
        return get(COLUMN_KEYS[columnIndex]);

    }

    public String get(String key) { return TPResourceBundle.get("com/fenretro/properties/PageCallChain", key); }

}
