/*
 * Creates a file on the controller as one sequence step by opening it in mode "w" and closing it
 * as soon as the open succeeds. The item is its own callback for the asynchronous open. run closes
 * the file using the sequence's parameters kept in mp_Page, so the sequence learns of success only
 * through that close. error forwards an open failure to the sequence's callback on the event
 * dispatch thread.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;

import javax.swing.SwingUtilities;

public class SequenceItemFileCreate extends SequenceItem implements CEDPRunnable
{
    private String fileName;
    Lun lun = null;
    MessageParameters mp_Page;

    public SequenceItemFileCreate(String _fileName)
    {
        this.fileName = TPCEDPFile.convertPath(_fileName);
    }

    @Override
    public String getDefaultCommandDescr()
    {
        return null; // Nothing to show on the log
    }

    @Override
    public void sendCommand(Controller co, MessageParameters mp)
    {
        // Stored before the open is issued, because run and error read it when the open completes.
        this.mp_Page = mp;
        MessageParameters mpOpen = new MessageParameters();
        mpOpen.m_Asynchronous = true;
        mpOpen.m_CallBack = this;
        mpOpen.m_Timeout = -1;
        lun = co.createLun(fileName, "w", Integer.MIN_VALUE, false);
        lun.open(mpOpen);
    }

    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
    }

    @Override
    public void run(EDPValue val, Object id)
    {
        if (lun != null && lun.isOpen())
        {
            lun.close(mp_Page);
        }
    }

    @Override
    public void error(final EDPValue _val, final Object _id)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                mp_Page.m_CallBack.error(_val, _id);
            }
        });
    }
}
