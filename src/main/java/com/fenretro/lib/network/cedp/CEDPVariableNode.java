package com.fenretro.lib.network.cedp;

/**
 * This interface provides all the methods for creating an EDPVariable.
 * If you want to create a table of related EDPVariables,
 * implement this interface.
 * To create a tree of related EDPVariables create instances of this class that
 * do not maintain actual EDPVariables
 * Alternatively to create a closed list of EDPVariable that we manipulate
 * do nothing
 */
public interface CEDPVariableNode{

    /**
     * Return a singular EDPValue based on the EDPValue
     * info passed in and the EDP parameters passed in.
     */
    EDPValue obtainValue(EDPValue data,MessageParameters params);

    /**
     * Return a singular EDPValue based on the EDPValue
     * info passed in and the EDP parameters passed in.
     */
    EDPValue setValue(EDPValue data,MessageParameters params);


    /**
     * Create the monitor object for the monitor message.
     */
    public Monitor createMonitor(MonitorParameters params);

    /**
     * Takes the same data and parameters as obtainValue and setValue, and also returns an
     * EDPValue.
     */
    public EDPValue obtainMetaData(EDPValue data,MessageParameters params);

    /**
     * Returns the name of this object - used for scoping
     * and ONLY by CEDPVariableRecordNodes to store their field names.
     * This is where things can become unstuck because as these can all be
     * their own CEDPVariableNodes, then field names can be potentially
     * confused with local defined names.
     */
    public String getName();

}
