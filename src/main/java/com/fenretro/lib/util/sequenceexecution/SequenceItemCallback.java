package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;

import javax.swing.SwingUtilities;

/**
 * Sequence utility for internal applications code.<br>
 * <b>Note</b>: the result of the callback is reported to the sequence on the event dispatch thread.
 */
public class SequenceItemCallback extends SequenceItem
{
    private SequenceCallback callback = null;
    private String description = "";

    /**
     * Creates a new SequenceItem that will run the specified callback.
     *
     * @param callback The instance of the SequenceCallback to be used.
     */
    public SequenceItemCallback(SequenceCallback callback, String description)
    {
        super();
        this.callback = callback;
        this.description = description;
    }

    /**
     * Returns the description given in the constructor.
     */
    @Override
    public String getDefaultCommandDescr()
    {
        return this.description;
    }

    @Override
    public void sendCommand(Controller co, final MessageParameters mp)
    {
        if (callback != null)
        {
            // onCommand runs on the calling thread. Only the report to the sequence moves to the
            // event dispatch thread.
            final Object result = this.callback.onCommand();

            // A null result means success and is reported through run with the sequence's id.
            if (result == null)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mp.m_CallBack.run(null, mp.m_Id);
                    }
                });
            }
            else
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // An EDPstatus is passed on unchanged. Any other object becomes an
                        // EDPstatus with code 0 and its toString text; for example, "Timeout"
                        // gives EDPstatus(0, "Timeout").
                        if (result instanceof EDPstatus)
                        {
                            mp.m_CallBack.error((EDPstatus) result, null);
                        }
                        else
                        {
                            mp.m_CallBack.error(new EDPstatus(0, result.toString()), null);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
    }
}
