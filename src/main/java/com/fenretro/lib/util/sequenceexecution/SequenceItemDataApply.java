/*
 * Runs a data variable's apply on the controller as one sequence step, passing the sequence's
 * message parameters so that completion is reported through them. The description joins the
 * variable name and the given message, so name X with message "saved" gives "X: saved".
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.pages.data.DataVariable;

public class SequenceItemDataApply extends SequenceItem
{
    private DataVariable dataVariable = null;
    private String message = "";

    public SequenceItemDataApply(DataVariable _dataVariable, String _message)
    {
        this.dataVariable = _dataVariable;
        this.message = _message;
    }

    @Override
    public String getDefaultCommandDescr()
    {
        return dataVariable.getName() + ": " + message;
    }

    @Override
    public void sendCommand(Controller co, MessageParameters mp)
    {
        dataVariable.apply(co, mp);
    }

    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
    }
}
