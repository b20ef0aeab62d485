/*
 * Wraps one variable assignment as a sequence step. sendCommand writes the stored new value
 * through the variable's entry on the given controller, passing the sequence's message parameters
 * so the result reaches the sequence's callback. abortCommand does nothing, so the step cannot be
 * interrupted once it has been sent.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;

public class SequenceItemAbstractVar extends SequenceItem
{
    private AbstractVar var = null;
    private EDPValue newValue = null;
    private String strDescription = null;

    public SequenceItemAbstractVar(AbstractVar _var, EDPValue _newValue)
    {
        this.var = _var;
        this.newValue = _newValue;
    }

    @Override
    public String getDefaultCommandDescr()
    {
        if (strDescription != null)
        {
            return strDescription;
        }
        else
        {
            // Built from the variable name, ":=" and the value's text, so a variable A set to a
            // value that prints as 5 reads "A:=5".
            return var.getName() + ":=" + newValue;
        }
    }

    @Override
    public void sendCommand(Controller co, MessageParameters mp)
    {
        var.getVariableEntry().setValue(newValue, co, mp);
    }

    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
        // Nothing to do here.
    }

    public AbstractVar getAbstractVar()
    {
        return var;
    }

    @Override
    public String toString()
    {
        return var.getName() + " " + newValue;
    }

}
