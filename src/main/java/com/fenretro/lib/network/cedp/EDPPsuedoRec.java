/*
 * Record that holds a single value at one index.
 */
package com.fenretro.lib.network.cedp;

public class EDPPsuedoRec extends EDPrec
{

    public int offSet = -1;

    public EDPValue singleValue = null;

    public EDPPsuedoRec()
    {
        super();
    }

    public EDPValue getValue(int z_index)
    {
        // Any index other than offSet gives null; offSet starts at -1.
        return ((z_index == offSet) ? singleValue : null);
    }
}
