/*
 * Posts a logged action to the controller as one sequence step. It uses the action code and
 * parameter strings stored by setActionLog in the base class, and wraps each parameter string as
 * an EDP string value before the post.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;

public class SequenceItemActionLog extends SequenceItem
{
    /*
     * (non-Javadoc)
     *
     * @see com.fenretro.lib.util.sequenceexecution.SequenceItem#abortCommand(com.fenretro.lib.network.cedp.Controller,
     * com.fenretro.lib.network.cedp.MessageParameters)
     */
    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
        // Log-> nothing to do
    }

    @Override
    public String getDefaultCommandDescr()
    {
        return null;    // no description for logging action
    }

    @Override
    public void sendCommand(Controller co, MessageParameters mp)
    {
        EDPValue[] logVal = null;

        // With no parameters set, a null value array is posted with the code; three parameter
        // strings give a three-element array in the same order.
        if (logParameters != null)
        {
            logVal = new EDPValue[logParameters.length];
            for (int i = 0; i < logParameters.length; i++)
            {
                logVal[i] = new EDPstr(logParameters[i]);
            }
        }
        co.act_post(logUalCode, logVal, mp);
    }
}
