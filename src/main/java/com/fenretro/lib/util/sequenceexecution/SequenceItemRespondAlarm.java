/*
 * Sends a response to a controller alarm as one sequence step. At send time it creates an alarm
 * handler on the controller with new default parameters. It then passes the stored alarm, the
 * response code and the skip count, together with the sequence's message parameters.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Alarm;
import com.fenretro.lib.network.cedp.AlarmParameters;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.MessageParameters;

public class SequenceItemRespondAlarm extends SequenceItem
{
    private EDPalarm edpAlarm = null;
    private int nResponse;
    private String message;
    /**
     * Stays -1 unless setSkipN is called before the item is sent, because sendCommand reads it
     * only at send time.
     */
    private int skip_n = -1;

    public SequenceItemRespondAlarm(EDPalarm _edpAlarm, int _nResponse, String _message)
    {
        this.edpAlarm = _edpAlarm;
        this.nResponse = _nResponse;
        this.message = _message;
    }

    @Override
    public String getDefaultCommandDescr()
    {
        return this.message;
    }

    @Override
    public void sendCommand(Controller co, MessageParameters mp)
    {
        AlarmParameters ap = new AlarmParameters();
        Alarm alarm = co.createAlarm(ap);
        alarm.respond(edpAlarm, nResponse, skip_n, mp);
    }

    @Override
    public void abortCommand(Controller co, MessageParameters mp)
    {
        // nothing to do
    }

    public void setSkipN(int n)
    {
        skip_n = n;
    }

}
