package com.fenretro.pages.setup.login;

import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 *
 * SETUP Auto Logout of TP
 */
public class PageSetupAutoLogout extends AbstractSetupPage {

    /** Min value for spinner is one minute */
    private static int MIN_VALUE = 1;
    /** Max value for spinner is one day */
    private static int MAX_VALUE = 24 * 60;
    /** Step small value */
    private static int STEP_SMALL = 1;
    /** Step large value */
    private static int STEP_LARGE = 15;
    /** Usefull for comparison to check if apply button must be enabled, init to invalid value */
    private int timeAutoLogout = -1;

    /** Create the page */
    public PageSetupAutoLogout() {
        // Builds the widgets only; limits and the stored value are loaded in onShow, so they are
        // refreshed each time the page is shown.
        initComponents();
    }

    /** Method called by superclass to init this page */
    @Override
    public void onShow() {
        // Re-reads the controller value on every show, so a change made elsewhere becomes the new
        // baseline for checkModified.
        initMyPage();
    }

    /** Method called by the TPComponents to check if values have been modified and to enable/disable apply button
     * @param comp source of events */
    @Override
    public void onExitEdit(TPComponent comp) {
        // exit_edit for spinner
        if (comp == spinValue) checkModified();
    }

    /** Used to enalbe/disable spinner according to checkbox choice
     * @param e event */
    private void cbAutoLogoutActionPerformed(ActionEvent e) {
        // The spinner is editable only while auto logout is enabled.
        if (cbAutoLogout.isSelected()) {
            // Enable spinner
            spinValue.setEnabled(true);
        } else {
            // Disable spinner
            spinValue.setEnabled(false);
        }

        // Now check if something has changed..
        if (timeAutoLogout == 0 && cbAutoLogout.isSelected()) {
            // When user activated the auto lock we assume a minimal value of 1 minute
            spinValue.setValue(1);
        } else if (!cbAutoLogout.isSelected()) {
            // When user deactivates the auto lock the value for time is equal 0
            spinValue.setValue(0);
        } else {
            // restore the original value to detect a difference
            spinValue.setValue(timeAutoLogout);
        }
        // The branches above choose the spinner value so that only a real change enables apply.
        // Enabling with a stored 0 gives 1, which differs from 0. Disabling gives 0, which differs
        // from any stored time above 0. Re-enabling with a stored time restores it, which clears
        // the flag.
        checkModified();
    }

    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        cbAutoLogout = new TPCheckBox();
        spinValue = new TPSpinner();
        lblMin = new JLabel();
        lblIinformation = new JLabel();

        //---- cbAutoLogout ----
        cbAutoLogout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cbAutoLogoutActionPerformed(e);
            }
        });

        //---- lblIinformation ----
        lblIinformation.setFont(lblIinformation.getFont().deriveFont(lblIinformation.getFont().getSize() + 3f));
        lblIinformation.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup()
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(70, 70, 70)
                                        .addComponent(cbAutoLogout, GroupLayout.PREFERRED_SIZE, 407, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(74, 74, 74)
                                        .addComponent(spinValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(lblMin, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblIinformation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                        .addGap(60, 60, 60)
                        .addComponent(cbAutoLogout, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(44, 44, 44)
                        .addGroup(layout.createParallelGroup()
                                .addComponent(lblMin, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addComponent(spinValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(48, 48, 48)
                        .addComponent(lblIinformation, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addGap(130, 130, 130))
        );

        // Called last, so every component exists before its text is set.
        initComponentsI18n();
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    @Override
    public void initComponentsI18n() {
        ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageSetupAutoLogout");
		cbAutoLogout.setText(TPResourceBundle.get(bundle, "ENABLE_LOGOUT"));
		// The spinner field uses the same "MIN" text as the label next to it.
		spinValue.setField(TPResourceBundle.get(bundle, "MIN"));
		lblMin.setText(TPResourceBundle.get(bundle, "MIN"));
		lblIinformation.setText(TPResourceBundle.get(bundle, "INFORMATIONS"));
		setTitle(this.get("TITLE"));
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private TPCheckBox cbAutoLogout;
    private TPSpinner spinValue;
    private JLabel lblMin;
    private JLabel lblIinformation;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

    private void initMyPage() {
        // set the spinner limits and steps
        spinValue.setMin(MIN_VALUE);
        spinValue.setMax(MAX_VALUE);
        spinValue.setStepSmall(STEP_SMALL);
        spinValue.setStepLarge(STEP_LARGE);
        // get time for auto logout from controller
        timeAutoLogout = getTimeAutoLogout();
        // Any value up to 0 counts as disabled. getTimeAutoLogout returns 0 when the read gives no
        // integer.
        if (timeAutoLogout <= 0) {
            // no auto lock time set
            cbAutoLogout.setSelected(false);
            spinValue.setEnabled(false);
        } else {
            // auto lock time set
            cbAutoLogout.setSelected(true);
            spinValue.setEnabled(true);
        }
        // Sets the baseline the spinner is compared against; it is 0 when disabled.
        spinValue.setValue(timeAutoLogout);
    }

    private int getTimeAutoLogout() {
        // $TUNE[22] holds the auto logout time
        int ret = 0;
        Controller co = MainCEDPHandler.getSystemConnection();
        // Reads through the system connection, while saving goes through the user connection.
        EDPValue value = co.createVariableEntry("$TUNE").createArrayEntry(22).obtainValue(null, new MessageParameters());
        // Only a type 1 result is converted; any other result leaves ret at 0, so the page shows
        // auto logout disabled.
        if (value.m_Type == 1) {
            // result is in milliseconds, but we need minutes
            ret = fromMillisToMinutes(value.getInt().value);
        }
        return ret;
    }

    protected int fromMinutesToMillis(int minutes) {
        // For example, 15 minutes gives 900000 ms. MAX_VALUE of 1440 gives 86400000, which fits in
        // an int.
        return minutes * 60 * 1000;
    }

    protected int fromMillisToMinutes(int millis) {
        // Integer division truncates, so 90000 ms reads back as 1 minute.
        return millis / 60 / 1000;
    }

    /** Compare current auto logout time with the new one and set {@link #isModified} accordingly */
    private void checkModified() {
        // The baseline is the value read in initMyPage, not the last saved value.
        if (timeAutoLogout != spinValue.getValue().intValue()) {
            isModified = true;
        } else {
            isModified = false;
        }
    }

    @Override
    protected String getPDLFileName() {
        // The file name is the short system id plus "_AUTOLOGOUT".
        return MainPanel.getTPSystemState().getSysIdShort()+ "_AUTOLOGOUT";
    }

    @Override
    protected Vector<String> getAssignment() {
        Vector<String> assign = new Vector<String>();
        // Does not look at the checkbox. Clearing it has already set the spinner to 0, so 0 is
        // written in that case. For example, 15 gives "$TUNE[22] :=900000".
        int value = fromMinutesToMillis(spinValue.getValue().intValue());
        assign.add("$TUNE[22] :=" + value);
        return assign;
    }

    @Override
    protected Vector<SequenceItem> getSaveOperations() {
        Vector<SequenceItem> operations = new Vector<SequenceItem>();
        Controller co = MainCEDPHandler.getUserConnection();
        VariableEntry ve = co.createVariableEntry("$TUNE").createArrayEntry(22);
        EDPValue val = null;
        // When unchecked, 0 is written whatever the spinner holds.
        if (cbAutoLogout.isSelected()) {
            val = new EDPint(fromMinutesToMillis(spinValue.getValue().intValue()));
        } else {
            val = new EDPint(0);
        }
        SequenceItemSysVar sisv = new SequenceItemSysVar(ve, val);
        operations.add(sisv);
        return operations;
    }
}
