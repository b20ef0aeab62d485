/*
 * Sets the controller variable $CRC_PA to a fixed integer as one sequence step. The variable entry
 * is created on the controller passed to the constructor, not on the one passed to sendCommand.
 * The write goes through that entry with the sequence's message parameters.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;

public class SequenceItemCRCPA extends SequenceItem
{
    VariableEntry var = null;
    EDPValue newValue = null;

    /**
     * Sequence item that sets the $CRC_PA variable to the given value.
     */
    public SequenceItemCRCPA(Controller co, int _PA)
    {
        this.var = co.createVariableEntry("$CRC_PA");
        this.newValue = new EDPint(_PA);
    }

    @Override
    public String getDefaultCommandDescr()
    {
        return "PA";
    }

    @Override
    public void sendCommand(Controller co, MessageParameters mp)
    {
        var.setValue(newValue, mp);
    }

    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
        // Nothing to do here.
    }
}
