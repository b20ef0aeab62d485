/*
 * Shows three mutually exclusive radio buttons (Prog, Local, Remote) around a large selector
 * image, and keeps them in step with the controller state. requestData reads the shared
 * TPSystemState from MainPanel and copies it into the buttons and the selector image. Clicking a
 * button leads to onChangeState, which sends the matching state command over the user connection
 * and shows any status that comes back. initComponents must run before any other method, because
 * every method uses the fields it creates.
 */
package com.fenretro.pages.sim;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;

/**
 * Shows the controller state selector (Prog, Local, Remote) and lets the user switch state.
 */
public class PageSim extends AbstractPage implements TPButtonListener {

    /**
     * The three buttons share one ButtonGroup, and onChangeState reads their selection when it
     * runs, not the event, to choose the command to send.
     */
    private TPRadioButton cbProg;
    private TPRadioButton cbLocal;
    private TPRadioButton cbRemote;
    /**
     * Only a picture of the state here: no listener is attached to it, and requestData gives it
     * the same icon for the released and pressed looks.
     */
    private TPButton selector;

    public PageSim() {
        initComponents();
    }

    @Override
    public int getThreadMillis() {
        // Fixed 500 millisecond value handed to the page framework.
        return 500;
    }

    /**
     * Button events are ignored on this page; state changes arrive only through the radio buttons'
     * action listeners.
     */
    @Override
    public void onButtonEvent(TPButtonEvent e) {
    }

    @Override
    public void requestData() {
        // All three are re-enabled first because the unknown-state branch disables them; without
        // this they would stay disabled after a known state returns.
        cbLocal.setEnabled(true); cbRemote.setEnabled(true); cbProg.setEnabled(true);
        TPSystemState ss = MainPanel.getTPSystemState();
        // The checks run in order programming, local, remote, so if several report true, the first
        // one decides the selection and the image.
        if (ss.isStateProgr()) {
            cbProg.setSelected(true);
            // Released and pressed get the same image, so pressing the selector never changes what
            // it shows.
            selector.setImageReleased(TPImageIcon.select_prog);
            selector.setImagePressed(TPImageIcon.select_prog);
        } else if (ss.isStateLocal()) {
            cbLocal.setSelected(true);
            selector.setImageReleased(TPImageIcon.select_local);
            selector.setImagePressed(TPImageIcon.select_local);
        } else if (ss.isStateRemote()) {
            cbRemote.setSelected(true);
            selector.setImageReleased(TPImageIcon.select_remote);
            selector.setImagePressed(TPImageIcon.select_remote);
        } else {
            // No known state available
            cbLocal.setSelected(false); cbRemote.setSelected(false); cbProg.setSelected(false);
            // Disabling checkboxes since the state is unknown
            cbLocal.setEnabled(false); cbRemote.setEnabled(false); cbProg.setEnabled(false);
        }
    }

    /**
     * The work is queued with invokeLater, so it runs after the current click has been handled and
     * the ButtonGroup has updated the selection it reads.
     */
    private void onChangeState(ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                Controller c = MainCEDPHandler.getUserConnection();
                MessageParameters mp = new MessageParameters();
                // The request is marked as not asynchronous, and the value the call returns is
                // treated below as its reply.
                mp.m_Asynchronous = false;
                EDPValue ret = null;
                // Mapping from button to command: Local sends sstmAuto, Prog sends sstmT1, Remote
                // sends sstmRemote. If none is selected, no command is sent.
                if (cbLocal.isSelected()) {
                    ret = c.sstmAuto(mp);
                } else if (cbProg.isSelected()) {
                    ret = c.sstmT1(mp);
                } else if (cbRemote.isSelected()) {
                    ret = c.sstmRemote(mp);
                }
                // A message appears only when there was a reply and it carries a status; a null
                // reply or a null status shows nothing.
                if (ret != null && ret.getStatus() != null) {
                    showMessage(ret.getStatus().toString(), 4);
                }
            }
        });
    }

    private void initComponents() {
        cbProg = new TPRadioButton();
        cbLocal = new TPRadioButton();
        cbRemote = new TPRadioButton();
        selector = new TPButton();

        // A null layout means each component sits exactly where its setBounds call places it.
        setLayout(null);

        cbProg.setText("Prog");
        cbProg.setFocusable(false);
        cbProg.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onChangeState(e);
            }
        });

        add(cbProg);
        // Each radio button is 188 pixels wide, with its height taken from its own preferred size.
        cbProg.setBounds(115, 120, 188, cbProg.getPreferredSize().height);

        cbLocal.setText("Local");
        cbLocal.setFocusable(false);
        cbLocal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onChangeState(e);
            }
        });

        add(cbLocal);
        cbLocal.setBounds(325, 32, 188, cbLocal.getPreferredSize().height);

        cbRemote.setText("Remote");
        cbRemote.setFocusable(false);
        cbRemote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onChangeState(e);
            }
        });

        add(cbRemote);
        cbRemote.setBounds(490, 120, 188, cbRemote.getPreferredSize().height);

        selector.setFocusable(false);
        add(selector);
        // The 260 by 260 selector sits between the buttons: Prog on its left, Remote on its right
        // and Local above it.
        selector.setBounds(215, 75, 260, 260);

        // The preferred size is the furthest right and bottom edge of any child, plus the right
        // and bottom insets. For example, cbRemote ends at 490+188=678 and the selector at
        // 75+260=335, so the size is 678 by 335 unless a button is more than 215 pixels tall.
        Dimension preferredSize = new Dimension();
        for (int i = 0; i < getComponentCount(); i++) {
            Rectangle bounds = getComponent(i).getBounds();
            preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
            preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
        }
        Insets insets = getInsets();
        preferredSize.width += insets.right;
        preferredSize.height += insets.bottom;
        setMinimumSize(preferredSize);
        setPreferredSize(preferredSize);

        // The group makes selection exclusive: selecting one button clears the others.
        ButtonGroup stateGroup = new ButtonGroup();
        stateGroup.add(cbProg);
        stateGroup.add(cbLocal);
        stateGroup.add(cbRemote);
    }

}
