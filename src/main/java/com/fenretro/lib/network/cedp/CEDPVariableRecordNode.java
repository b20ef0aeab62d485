/*
 * A variable node for records: obtainTe returns a value for the given message parameters, and
 * createFieldEntry builds a FieldEntry from an EDPstr, String or int name and may throw
 * CEDPSoftException.
 */
package com.fenretro.lib.network.cedp;

public interface CEDPVariableRecordNode extends CEDPVariableNode{

    public EDPValue obtainTe(MessageParameters params);
    public FieldEntry createFieldEntry(EDPstr field_name) throws CEDPSoftException;
    public FieldEntry createFieldEntry(String field_name) throws CEDPSoftException;
    public FieldEntry createFieldEntry(int field_name) throws CEDPSoftException;
}
