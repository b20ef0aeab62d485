/*
 * Renames an identifier through the edit server as one sequence step, adding the "call_" prefix to
 * both the old and the new name. The constructor installs IGNORE_CODES as the base-class ignore
 * list, so an EDP status that carries one of those codes lets the sequence continue instead of
 * stopping.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EditServer;
import com.fenretro.lib.network.cedp.MessageParameters;

public class SequenceItemEditServerSaveAs extends SequenceItem
{
    public static final int[] IGNORE_CODES = new int[]{
            0x1F74816
    };
    private String m_OldName;
    private String m_NewName;
    private EditServer m_EditServer;
    private String[] m_CommandArray = new String[2];
    public final static String CALL = "call_";

    public SequenceItemEditServerSaveAs(EditServer _editServer, String _oldName, String _newName)
    {
        // ---- Set the default error codes to be ignored
        setIgnoreErrorCodes(IGNORE_CODES);
        // -------
        m_OldName = CALL + _oldName;
        // For old name A and new name B, the rename sent is call_A to call_B, and the description
        // reads "rename call_A call_B".
        m_NewName = CALL + _newName;
        m_EditServer = _editServer;
        m_CommandArray[0] = m_OldName;
        m_CommandArray[1] = m_NewName;
    }

    @Override
    public String getDefaultCommandDescr()
    {
        return "rename " + m_OldName + " " + m_NewName;
    }

    @Override
    public void sendCommand(Controller co, MessageParameters mp)
    {
        m_EditServer.renameIdentifier(m_CommandArray[0], m_CommandArray[1], mp);
    }

    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
    }
}
