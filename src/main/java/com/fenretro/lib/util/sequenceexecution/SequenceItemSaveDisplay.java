/*
 * Saves the variables listed under a display tree node to an XML file on the controller as one
 * sequence step. The file is opened synchronously so the open can be checked before writing. The
 * header, each direct child that is an AbstractVar (written by the variable itself) and the
 * closing tag are written, and the file is closed before success is reported on the event dispatch
 * thread. If the open fails, the open result is reported as the error.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;

import java.util.Vector;

import javax.swing.SwingUtilities;

public class SequenceItemSaveDisplay extends SequenceItem
{
    private TPTreeNode rootVars = null;
    private String fileName = "";
    /**
     * Default folder, replaced only by a non-null, non-empty path given to the constructor. The
     * file name is appended directly, so a custom path needs its own trailing separator.
     */
    private String pathName = "UD:/SYS/TP5/PAGES/DISPLAY/SAVED/";

    public SequenceItemSaveDisplay(TPTreeNode _rootVars, String _fileName, String _pathName)
    {
        this.rootVars = _rootVars;
        this.fileName = _fileName;
        if (_pathName != null && !_pathName.isEmpty())
        {
            this.pathName = _pathName;
        }
    }

    /* (non-Javadoc)
     * @see com.fenretro.lib.util.sequenceexecution.SequenceItem#getDefaultCommandDescr()
     */
    @Override
    public String getDefaultCommandDescr()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenretro.lib.util.sequenceexecution.SequenceItem#abortCommand(com.fenretro.lib.network.cedp.Controller,
     * com.fenretro.lib.network.cedp.MessageParameters)
     */
    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
        // Nothing to do in this case.
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenretro.lib.util.sequenceexecution.SequenceItem#sendCommand(com.fenretro.lib.network.cedp.Controller,
     * com.fenretro.lib.network.cedp.MessageParameters)
     */
    @Override
    public void sendCommand(final Controller co, final MessageParameters mpA)
    {
        final String newLine = "\r\n";
        // With a null controller the method returns without reporting any result to the sequence.
        if (co != null)
        {
            final MessageParameters mpLun = new MessageParameters();
            mpLun.m_Asynchronous = false; // synchronous open! We need
            // to have a guarantee that
            // we can open the file.
            mpLun.m_Timeout = -1;
            mpLun.m_SynchronizedTimeout = 0;
            mpLun.m_Id = "LUN_OPEN";

            Lun lun = co.createLun(pathName + fileName, "w", Integer.MIN_VALUE, false);
            final EDPValue val = lun.open(mpLun);

            // Success needs both no status in the open result and an open handle; if either check
            // fails, the open result is sent to the error callback.
            if (val.getStatus() == null && lun.isOpen())
            {
                // The writes and the close use new default parameters, not the sequence's mpA;
                // success is reported to the sequence only after close returns.
                final MessageParameters mp = new MessageParameters();
                lun.write("<?xml version=\"1.0\"?>" + newLine, mp);
                lun.write("<displayvar>" + newLine, mp);

                Vector<TPTreeNode> children = rootVars.getChildren();

                for (TPTreeNode node : children)
                {
                    // Children that are not AbstractVar are skipped, and only direct children of
                    // the root are visited.
                    if (node instanceof AbstractVar)
                    {
                        AbstractVar av = (AbstractVar) node;
                        av.write(lun);
                    }
                }
                lun.write("</displayvar>" + newLine, mp);
                lun.close(mp);
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mpA.m_CallBack.run(null, mpA.m_Id);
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
                        mpA.m_CallBack.error(val, mpA.m_Id);
                    }
                });
            }
        }
    }
}
