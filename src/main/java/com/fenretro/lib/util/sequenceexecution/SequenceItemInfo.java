/*
 * Builds a small XML document holding the USB serial and the MAC address from the system state,
 * encrypts it with a public-key routine and writes it to TX:/Info.xml as one sequence step. The
 * file write and the success report are queued on the event dispatch thread in that order. If the
 * file or the encrypted content is null, an error status with code 0 is queued instead. With a
 * null controller nothing is queued, so no result is reported.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.OSCommands;
import com.fenretro.lib.util.TPCript;
import com.fenretro.tp.MainPanel;

import javax.swing.SwingUtilities;

/**
 * Sequence item that writes an encrypted system info file (USB serial and MAC address) to
 * TX:/Info.xml on the controller.
 */
public class SequenceItemInfo extends SequenceItem
{
    @Override
    public String getDefaultCommandDescr()
    {
        return "Create file info";
    }

    @Override
    public void sendCommand(Controller co, final MessageParameters mpA)
    {
        if (co != null)
        {
            StringBuffer outBuffer = new StringBuffer();
            outBuffer.append("<?xml version=\"1.0\"?>" + "\n");
            outBuffer.append("<systeminfo>" + "\n");
            outBuffer.append("\t<usbserial>" + OSCommands.getUsbSerial() + "</usbserial>" + "\n");
            outBuffer.append(
                    "\t<macgei0>" + MainPanel.getTPSystemState().getMacGei0() + "</macgei0>" + "\n");
            outBuffer.append("</systeminfo>");
            // The whole text, from the XML declaration to the closing tag, is encrypted as bytes
            // in the platform default charset; a null result takes the failure branch below.
            final byte[] content = TPCript.encryptAsymPublic(String.valueOf(outBuffer).getBytes());
            final TPCEDPFile file = TPCEDPFile.createFile(co, "TX:/Info.xml");
            if (file != null && content != null)
            {
                SwingUtilities.invokeLater(new Runnable()             // run in EDT
                {
                    @Override
                    public void run()
                    {
                        // The content is written through the system connection, not through the
                        // controller passed to sendCommand.
                        file.setContent(MainCEDPHandler.getSystemConnection(), content);
                    }
                });
                SwingUtilities.invokeLater(new Runnable()             // run in EDT
                {
                    @Override
                    public void run()
                    {
                        // Queued after the write task, so on the dispatch thread it runs only
                        // after setContent has returned.
                        mpA.m_CallBack.run(null, mpA.m_Id);
                    }
                });
            }
            else
            {
                SwingUtilities.invokeLater(new Runnable()             // run in EDT
                {
                    @Override
                    public void run()
                    {
                        mpA.m_CallBack.error(new EDPstatus(0, "Create file info failed"), null);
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
