/*
 * Turns a piano page into note commands for the controller program Robot_Musicista. Mouse presses
 * on the key image are written to its variable notaDaTP as the key index plus 5. The AUTOPLAY
 * softkey writes 255, PLAY uploads the recorded notes to ai_recorded_notes and then writes 256,
 * and STOP writes -1. REC clears a 20-slot buffer that later key presses fill. requestData either
 * shows recording progress, or reads notaCorrente to mark the sounding key and reads notaDaTP to
 * decide which softkeys are enabled. bRecMode, listaNote and totNote are shared by the key
 * handler, the button handler and requestData.
 */
package com.fenretro.pages.piano;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PagePiano extends AbstractPage implements PianoKeyListener, TPButtonListener {

    /**
     * Softkey slot indices passed to defaultMenuData in setCommand, setTextNoI18N and setEnabled.
     */
    private static final int POS_AUTOPLAY = 0;
    private static final int POS_REC = 1;
    private static final int POS_PLAY = 2;
    private static final int POS_STOP = 3;

    /**
     * Set by REC and cleared by PLAY or STOP. While it is true, requestData does not read the
     * controller.
     */
    private boolean bRecMode = false;
    /**
     * Holds up to 20 note commands (key index plus 5). REC sets every slot to -1.
     */
    private int[] listaNote = new int[20];
    /**
     * Count of recorded notes, which is also the next write index into listaNote.
     */
    private int totNote = 0;

    private JLabel labelRecording;
    private com.fenretro.pages.piano.PianoKey tPButton1;


    public PagePiano() {
        initComponents();

        // The same image is used for all three states, so a press does not change the picture. The
        // star drawn from setCurrentPressed marks the key instead.
        tPButton1.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/Piano.png")));
        tPButton1.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/Piano.png")));
        tPButton1.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/Piano.png")));

        tPButton1.setFocusable(false);

		// Add softkeys
        defaultMenuData.setCommand(POS_AUTOPLAY, "AUTOPLAY", this);
        defaultMenuData.setTextNoI18N(POS_AUTOPLAY, "AUTOPLAY");
        defaultMenuData.setCommand(POS_REC, "REC", this);
        defaultMenuData.setTextNoI18N(POS_REC, "REC");
        defaultMenuData.setCommand(POS_PLAY, "PLAY", this);
        defaultMenuData.setTextNoI18N(POS_PLAY, "PLAY");
        // PLAY and STOP start disabled; only requestData enables them.
        defaultMenuData.setEnabled(POS_PLAY, false);
        defaultMenuData.setCommand(POS_STOP, "STOP", this);
        defaultMenuData.setTextNoI18N(POS_STOP, "STOP");
        defaultMenuData.setEnabled(POS_STOP, false);

        // Without this, mouse presses on the keyboard never reach keyPressed or keyReleased.
        tPButton1.setKeyListener(this);
	}

    private void initComponents() {
        labelRecording = new JLabel();
        tPButton1 = new PianoKey();

        //======== this ========
        setLayout(null);

        //---- labelRecording ----
        labelRecording.setText("Recording... [1/20]");
        labelRecording.setBackground(new Color(255, 204, 0));
        labelRecording.setOpaque(true);
        labelRecording.setHorizontalAlignment(SwingConstants.CENTER);
        add(labelRecording);
        // Bounds are absolute because the layout is null.
        labelRecording.setBounds(480, 5, 230, 29);

        //---- tPButton1 ----
        tPButton1.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/Piano.png")));
        add(tPButton1);
        tPButton1.setBounds(20, 20, 680, 355);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Preferred size is the furthest child corner plus the right and bottom insets. The
            // label ends at x 480+230=710 and the keyboard at 20+680=700, so the width is 710. The
            // height is max(5+29, 20+355)=375.
            for(int i = 0; i < getComponentCount(); i++) {
                Rectangle bounds = getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            setMinimumSize(preferredSize);
            setPreferredSize(preferredSize);
        }
    }

    @Override
    public void keyPressed(int nKey) {
        // Shows the star at once instead of waiting for requestData to read notaCorrente.
        tPButton1.setCurrentPressed(nKey);

        // Offset 5 maps key 0 to command 5, matching the 5..16 range that requestData maps back to
        // keys.
        setCommand(nKey + 5);

        // Past 20 notes, a press is still sent to the controller but is no longer recorded.
        if(bRecMode && totNote < listaNote.length) {
            listaNote[totNote++] = nKey + 5;
        }

    }

    @Override
    public void keyReleased(int nKey) {
        // Clears the marker whatever key index the release reports.
        tPButton1.setCurrentPressed(-1);
    }

    @Override
    public  void requestData() {
        super.requestData();
        // While recording, only PLAY and STOP are usable, and the label counts notes, for example
        // "Recording...[3/20]".
        if(bRecMode) {
            defaultMenuData.setEnabled(POS_AUTOPLAY, false);
            defaultMenuData.setEnabled(POS_REC, false);
            defaultMenuData.setEnabled(POS_PLAY, true);
            defaultMenuData.setEnabled(POS_STOP, true);
            labelRecording.setVisible(true);
            labelRecording.setText("Recording...[" + totNote + "/20]");
        } else {
            labelRecording.setVisible(false);

            Controller co = MainCEDPHandler.getSystemConnection();

            int notaCorrente = -1;

            EDPValue valC = co.createProgramEntry("Robot_Musicista").createVariableEntry("notaCorrente").obtainValue(null, new MessageParameters());
            // If the value carries no int, notaCorrente stays -1 and the marker is cleared.
            if(valC.getInt() != null) {
                notaCorrente = valC.getInt().value;
            }

            // Only commands 5..16 map back to key indices 0..11; anything else clears the marker.
            if(notaCorrente >= 5 && notaCorrente <= 16) {
                tPButton1.setCurrentPressed(notaCorrente - 5);
            } else {
                tPButton1.setCurrentPressed(-1);
            }

            EDPValue val = co.createProgramEntry("Robot_Musicista").createVariableEntry("notaDaTP").obtainValue(null, new MessageParameters());

            int notaDaTP = -1;
            // If notaDaTP carries no int, the softkey states are left as they were.
            if(val.getInt() != null) {
                notaDaTP = val.getInt().value;

                switch(notaDaTP) {
                    // Both 255 (autoplay) and 256 (playback) leave STOP as the only enabled
                    // softkey. Any other value, such as a note or -1, falls to the default case.
                    case 255:
                        defaultMenuData.setEnabled(POS_AUTOPLAY, false);
                        defaultMenuData.setEnabled(POS_REC, false);
                        defaultMenuData.setEnabled(POS_PLAY, false);
                        defaultMenuData.setEnabled(POS_STOP, true);
                        break;

                    case 256:
                        defaultMenuData.setEnabled(POS_AUTOPLAY, false);
                        defaultMenuData.setEnabled(POS_REC, false);
                        defaultMenuData.setEnabled(POS_PLAY, false);
                        defaultMenuData.setEnabled(POS_STOP, true);
                        break;

                    default:
                        defaultMenuData.setEnabled(POS_AUTOPLAY, true);
                        defaultMenuData.setEnabled(POS_REC, true);
                        defaultMenuData.setEnabled(POS_PLAY, false);
                        defaultMenuData.setEnabled(POS_STOP, false);
                        break;

                }

            }

        }
    }

    @Override
    public int getThreadMillis() {
        return 100;
    }

    @Override
    public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {
        // Only event type 3 acts; every other event type is ignored for all four commands.
        if(e.getActionCommand().equals("AUTOPLAY") && e.getEventType() == 3) {
            setCommand(255);
        } else if(e.getActionCommand().equals("PLAY") && e.getEventType() == 3) {
            // The recorded notes are written before command 256, so the array is in place before
            // the play command reaches notaDaTP.
            setListaNote();
            setCommand(256);
            // Leaving record mode makes the next requestData read the controller again.
            bRecMode = false;
        } else if(e.getActionCommand().equals("STOP") && e.getEventType() == 3) {
            // Writing -1 puts requestData into its default case, which re-enables AUTOPLAY and
            // REC.
            setCommand(-1);
            bRecMode = false;
        } else if(e.getActionCommand().equals("REC") && e.getEventType() == 3) {
            bRecMode = true;
            totNote = 0;
            // Slots that are never recorded stay -1, and setListaNote uploads them as -1.
            for(int i = 0; i < listaNote.length; i++) {
                listaNote[i] = -1;
            }

        }
    }

    /**
     * Writes all 20 slots, one write each, into a 1-based controller array: listaNote[0] goes to
     * ai_recorded_notes[1].
     */
    private void setListaNote() {
        Controller co = MainCEDPHandler.getSystemConnection();

        for(int i = 0; i < listaNote.length; i++) {
            EDPint val = new EDPint(listaNote[i]);
            co.createProgramEntry("Robot_Musicista").createVariableEntry("ai_recorded_notes").createArrayEntry(i + 1).setValue(val, new MessageParameters());
        }
    }

    /**
     * Every command (note, 255, 256, -1) goes through the single variable notaDaTP, overwriting
     * the previous one.
     */
    private void setCommand(int nCommand) {
        System.out.println(">>>> Setting command: " + nCommand);
        Controller co = MainCEDPHandler.getSystemConnection();
        EDPint val = new EDPint(nCommand);
        co.createProgramEntry("Robot_Musicista").createVariableEntry("notaDaTP").setValue(val, new MessageParameters());
    }

}
