/*
 * Shows a message as one sequence step by reporting it to the sequence's callback as an error
 * status with code 0, queued on the event dispatch thread, so the text travels through the
 * sequence's error path. The description is null, and the item has nothing to abort.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;

import javax.swing.SwingUtilities;

public class SequenceItemMessage extends SequenceItem
{
    private String message;

    public SequenceItemMessage(String _message)
    {
        this.message = _message;
        canRetryOnError = false; // cannot retry a message, doesn't make
        // sense....
    }

    @Override
    public String getDefaultCommandDescr()
    {
        return null; // Nothing to show on the log
    }

    @Override
    public void sendCommand(Controller co, final MessageParameters mp)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                mp.m_CallBack.error(new EDPstatus(0, message), null);
            }
        });
    }

    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
        // nothing to do
    }
}
