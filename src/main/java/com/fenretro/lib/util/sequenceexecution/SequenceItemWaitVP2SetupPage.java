/*
 * Waits, as one step of a command sequence, until page data for a named program becomes available.
 * sendCommand keeps the callback and starts a repeating 100 ms Swing timer. On every tick the
 * timer strips the directory and extension from progName and asks PagePanel for that page's data.
 * The first non-null answer stops the timer, is kept for getSetupData and is reported through the
 * callback's run. abortCommand instead stops the timer and reports an error through the same
 * callback.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.vp2.VP2ScreenData;
import com.fenretro.tp.PagePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * This class wait for a particular page to setup. The page can be the standard
 * setup page or another special page.
 */
public class SequenceItemWaitVP2SetupPage extends SequenceItem implements
        ActionListener {

    private CEDPRunnable cedpCallBack;
    private VP2ScreenData setupData = null;
    /**
     * javax.swing.Timer repeats by default and fires on the event dispatch thread, so polling goes
     * on until data is found or the step is aborted.
     */
    private Timer tmPolling = new Timer(100, this);
    private String progName = "";

    public SequenceItemWaitVP2SetupPage(String progName) {
        this.progName = progName;
    }

    @Override
    public String getDefaultCommandDescr() {
        return "Waiting " + progName;
    }

    @Override
    public void sendCommand(Controller co, MessageParameters mp) {
        cedpCallBack = mp.m_CallBack;
        tmPolling.start();
    }

    @Override
    public void abortCommand(Controller co, MessageParameters mp) {
        tmPolling.stop();

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                cedpCallBack.error(new EDPstatus(0, "Aborted by the user"), null);
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        VP2ScreenData data = null;
        log.info("SequenceItemWaitVP2SetupPage: Verifica screen.");
        // cerco i dati per la pagina...

        int i1 = progName.lastIndexOf('\\');
        int i2 = progName.lastIndexOf('/');
        int i3 = progName.lastIndexOf('.');
        String nameNoSlash = "";

        // The later of the two separators marks where the name starts, and the dot only counts if
        // it comes after that separator: "C:\p\setup.x" gives "setup", "a.b/c" gives "c", and
        // "name.x" with no separator gives "name".
        if (i1 > i2) {
            if (i3 > i1) {
                nameNoSlash = progName.substring(i1 + 1, i3);
            } else {
                nameNoSlash = progName.substring(i1 + 1);
            }
        } else {
            if (i3 > i2) {
                nameNoSlash = progName.substring(i2 + 1, i3);
            } else {
                nameNoSlash = progName.substring(i2 + 1);
            }
        }

        data = PagePanel.getDataForVP2Page(nameNoSlash);

        if (data != null) {
            log.info("SequenceItemWaitVP2SetupPage: screen found");
            tmPolling.stop();
            setupData = data;
            // The callback is deferred with invokeLater rather than called inside the timer event;
            // setupData is already set by then.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    cedpCallBack.run(null, null);
                }
            });
        }
    }

    public VP2ScreenData getSetupData() {
        return setupData;
    }
}
