package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Command;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;

/**
 * The SequenceItemPosShift provides an easy interface to sequentialize pos shift implying a
 * controller variable. The variable can be a position or the pos field of an extended position.
 */
public class SequenceItemPosShift extends SequenceItem
{
    String[] strCmdArray = new String[3];
    protected Command cmd;
    private String variableName;


    public SequenceItemPosShift(String progName, VariableEntry entry, EDPValue value, double X, double Y, double Z, boolean bTool)
    {
        strCmdArray[0] = "E"; // edit command

        EDPpos robotPosition;
        // Type 6 is read as a plain position. Type 8 is read as an extended position, whose POS
        // field is the part shifted.
        if (value.m_Type == 6)
        {
            robotPosition = value.getPos();
            variableName = entry.toString();
        }
        else if (value.m_Type == 8)
        {
            robotPosition = value.getXtn().sx_pos_val;
            variableName = entry.toString() + ".POS";
        }
        else
        {
            // Any other type is logged and falls back to a new EDPpos, used only for its config
            // string.
            robotPosition = new EDPpos();
            variableName = entry.toString();
            log.severe("SequenceItemPosShift, constructor: value " + value + " is not a position (EDPpos or EDPxtn object)");
        }

        String cnfg = EDPpos.cnfg2str(robotPosition.config);
        // Only X, Y and Z are offset: the orientation terms are zero and the current config is
        // kept. For example, X=10, Y=0, Z=-5 gives "POS(10.0,0.0,-5.0,0,0,0,'<cnfg>')".
        String pos = "POS(" + X + "," + Y + "," + Z + ",0,0,0,'" + cnfg + "')";

        // With bTool the offset is composed after the variable, otherwise before it. For P1 this
        // gives "P1:=P1:POS(...)" versus "P1:=POS(...):P1".
        if (bTool)
        {
            strCmdArray[1] = variableName + ":=" + variableName + ":" + pos;
        }
        else
        {
            strCmdArray[1] = variableName + ":=" + pos + ":" + variableName;
        }

        strCmdArray[2] = progName;
    }


    /**
     * Set the default command description.
     *
     * @return the shift description for the variable.
     */
    @Override
    public String getDefaultCommandDescr()
    {
        return "SHIFT: " + variableName;
    }

    /**
     * Implements the sendCommand abstract method of SequenceItem abstract class.
     *
     * @param co
     * @param mp
     */
    @Override
    public void sendCommand(Controller co, MessageParameters mp)
    {
        String debugMsg = "Invio POS SHIFT: " + strCmdArray[0] + " " + strCmdArray[1] + " " + strCmdArray[2];
        log.info(debugMsg);

        // A new command is made on each send and kept so that abortCommand can stop it.
        cmd = co.createCommand();
        cmd.issueCommand(strCmdArray, mp);
    }

    /**
     * Implements the abortCommand abstract method of SequenceItem abstract class.
     */
    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
        String debugMsg = "Abort comando: " + strCmdArray[0] + " " + strCmdArray[1];
        log.info(debugMsg);

        // Before the first send there is no command to abort. Abort failures are logged, not
        // thrown.
        if (cmd != null)
        {
            try
            {
                cmd.abortCommand(mp);
            }
            catch (Exception e)
            {
                log.severe("SequenceItemPosShift: impossibile interrompere il comando. Exception:" + e.getMessage());
            }
        }
    }
}
