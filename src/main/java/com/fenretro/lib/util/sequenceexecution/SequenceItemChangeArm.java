/*
 * Selects the stored arm number as one sequence step. At send time it creates an arm entry for
 * that number on the controller and calls its setAsTP with the sequence's message parameters. The
 * description shown is the one passed in, and abort does nothing.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.MessageParameters;

public class SequenceItemChangeArm extends SequenceItem
{
    int nArm;
    String strDescription;

    public SequenceItemChangeArm(int _nArm, String _strDescription)
    {
        nArm = _nArm;
        strDescription = _strDescription;
    }

    @Override
    public String getDefaultCommandDescr()
    {
        return strDescription;
    }

    @Override
    public void sendCommand(Controller co, MessageParameters mp)
    {
        co.createArmEntry(nArm).setAsTP(mp);
    }

    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
        // Nothing to do here.
    }
}
