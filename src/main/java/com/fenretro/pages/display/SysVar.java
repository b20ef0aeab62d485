/*
 * A tree node for one system variable. It carries an arm-relative flag and the EDPmsve record that
 * PageSelectionSysVar checks for null and for m_sd_undoc before placing the node in its tree.
 */
package com.fenretro.pages.display;

import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.network.cedp.EDPmsve;

public class SysVar extends TPTreeNode
{
    private boolean isArmRelative;
    private EDPmsve msve = null;
    
    public SysVar(String name, boolean isArmRelative, EDPmsve msve)
    {
        // Stores into the name field inherited from TPTreeNode, which getName and toString read
        // back.
        this.name = name;
        this.isArmRelative = isArmRelative;
        this.msve = msve;
    }
    
    public EDPmsve getMsve()
    {
        return this.msve;
    }
    
    public void setMsve(EDPmsve msve)
    {
        this.msve = msve;
    }
    

    public String getName()
    {
        return this.name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public boolean isArmRelative()
    {
        return this.isArmRelative;
    }
    
    public void setArmRelative(boolean isArmRelative)
    {
        this.isArmRelative = isArmRelative;
    }
    
    /**
     * Returns the bare name; PageSelectionSysVar's free-edit lookup reads the same name through
     * getName.
     */
    public String toString()
    {
        return this.name;
    }
}
