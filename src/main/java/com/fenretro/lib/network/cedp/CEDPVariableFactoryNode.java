package com.fenretro.lib.network.cedp;

/**
 * A node capable of creating a variable entry, a pointer to a
 * variable, or a list to a number of variables
 * The reason why this interface and the CEDPVariableNode are not
 * amalgamated into a single interface is so that we can create a single
 * static root factory node which will have no variable.
 */
public interface CEDPVariableFactoryNode{
    /**
     * Retrieve a list of variables.
     */
     public List createVariableList(String base_name,int length);
    /**
     * Called from the <pre>List</pre> class to return a VariableEntry
     * for the next variable in the list.
     */
    public VariableEntry createVariableEntry(String name);
    
    /**
     * Called from the <pre>List</pre> class to return a VariableEntry
     * for the next variable in the list.
     */
    public VariableEntry createVariableEntry(EDPstr name);
    
    /**
     * Return a VariableEntry object from a pointer to
     * an EDP value, using the VariableEntry associated with
     * that value.
     */
    public VariableEntry createVariableEntry(Object value);
}
