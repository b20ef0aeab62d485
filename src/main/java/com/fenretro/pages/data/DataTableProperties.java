/*
 * Loads a data table's property variables from the server and answers lookups on them.
 * readProperties seeds one default, then reads every variable whose name starts with the table's
 * type name from the program entry of the table's COD file, fetching each value into a shared
 * hashtable. getPropertyValue builds a key from type, field, optional sub-field and property name.
 * Because putProperty and getProperty lower-case every key, all lookups ignore case.
 */
package com.fenretro.pages.data;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Data Pages: classes for decoding Variables and Data Table
 */

public class DataTableProperties {
	private Logger log = null;

    /**
     * Maps lower-cased variable names to their values; getPropertyValue locks on this table while
     * it reads.
     */
    Hashtable propertiesTable = new Hashtable(100);
    DataTable dataTable;

    public DataTableProperties(DataTable dataTable) {
        this.dataTable = dataTable;
        log = LogManager.getLogger(getClass().getName());
    }

    /**
     * Read properties for this data table
     *
     */

    public boolean readProperties() {

        EDPlist list;
        EDPValue val;
        int nVar;
        String varName;

        // Initialize some properties...

        putProperty(dataTable.getTypeName() + "_$__GBSW_GST_TE_get_visible", new EDPboo(false));

        // ...then start reading real ones

        MessageParameters mp = new MessageParameters();
        // The visible flag seeded above defaults to false. It is overwritten only if the server
        // returns a variable with the same name, ignoring case.
        ProgramEntry pe = MainCEDPHandler.getSystemConnection().createProgramEntry(dataTable.getFileCOD());
        // The pattern is the type name, an underscore and a wildcard, so only variables prefixed
        // with this table's type are read.
        List variablesList = pe.createVariableList(dataTable.getTypeName() + "_*", 0);

        val = variablesList.open(mp);

        // A non-null status means the list could not be opened, so only the seeded default is
        // stored and false is returned.
        if (val.getStatus() != null) {
            log.severe("Error obtaining variable list (" + val.getStatus() + ")");
            return false;
        }

        while (true) {
            // The loop reads until getNext returns a status. Each successful reply holds variable
            // names, and each value is then fetched with its own request.
            val = variablesList.getNext(null, 20, mp);
            if (val.getStatus() != null) break; // End of list

            list = val.getList();
            for (nVar = 0; nVar < list.value.length; nVar++) {
                varName = list.value[nVar].toString();
                val = pe.createVariableEntry(varName).obtainValue(null, mp);
                putProperty(varName, val);
            }
        }

        variablesList.close(mp);
        return true;
    }

    public EDPValue getPropertyValue(String fieldName, String subFieldName, String propertyName) {
        return getPropertyValue(fieldName, subFieldName, propertyName, true);
    }

    /**
     * Example with type T, field $F, sub-field S and property P: F loses its dollar sign and
     * T_F_S_P is tried first. If that is absent, T_F_P is looked up when recovery is true, and
     * null is returned otherwise. A null field gives the key T_P. When recovery is false and there
     * is no sub-field, null comes back without any lookup.
     */
    public EDPValue getPropertyValue(String fieldName, String subFieldName, String propertyName, boolean recovery) {
        String typeName = dataTable.getTypeName();

        EDPValue ret;
        String key;

        synchronized (propertiesTable) {
            if (fieldName != null) {
                // Every dollar sign is removed except in the reserved field name, which keeps its
                // prefix so it matches the key seeded in readProperties.
                if (fieldName.startsWith("$") && !fieldName.equalsIgnoreCase("$__GBSW_GST_TE"))
                    fieldName = fieldName.replace("$", "");
                if (subFieldName != null) {
                    key = typeName + "_" + fieldName + "_" + subFieldName + "_" + propertyName;
                    ret = getProperty(key);
                    if (ret != null)
                        return ret;
                }
                if (!recovery)
                    return null;
                key = typeName + "_" + fieldName + "_" + propertyName;
            } else
                key = typeName + "_" + propertyName;
            return getProperty(key);
        }
    }

    public String toString() {
        StringBuffer ret = new StringBuffer();
        Enumeration e = propertiesTable.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            EDPValue val = getProperty(key.toString());
            ret.append(key).append("->").append(val).append("\n");
        }
        return ret.toString();
    }

    private void putProperty(String varName, EDPValue val) {
        propertiesTable.put(varName.toLowerCase(), val);
    }

    public EDPValue getProperty(String key) {
        return (EDPValue) propertiesTable.get(key.toLowerCase());
    }
}
