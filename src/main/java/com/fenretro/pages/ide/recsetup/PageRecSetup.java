/*
 * Lets the user edit a TPRecSetup: move versus movefly, trajectory type and variable type for the
 * main move, plus an optional sync-move panel with its own trajectory and variable choices and two
 * checkboxes. The caller passes the model in with setRecSetup. onOpen copies the model's numeric
 * codes into the radio buttons through setFields and records a text signature of the controls from
 * getRecConfiguration. onShow decides whether the sync panel is visible and applies change-motion
 * mode. The OK command writes the controls back into the same model through getFields, sets the
 * exit code and closes the page. The close button compares the current signature with the recorded
 * one and asks for confirmation before discarding changes.
 */
package com.fenretro.pages.ide.recsetup;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.ide.PageIde;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class PageRecSetup extends AbstractPage implements TPButtonListener {

    /**
     * Slot index passed together with ID_OK to defaultMenuData.setCommand in the constructor.
     */
    private static final int POS_OK = 6;
    /**
     * Action command registered for the OK slot; onButtonEvent matches it without regard to case.
     */
    private static final String ID_OK = "DEFAULT_OK";
    /**
     * Starts at 105 and becomes 104 only when the OK command is handled, so a caller reading
     * getExitCode after closing can tell an OK from any other way out.
     */
    private int exitCode = 105;
    /**
     * Only matters together with changeMotionMode: updateChangeMotion disables the move-type and
     * trajectory radios only when both flags are true.
     */
    private boolean secondLine = false;
    /**
     * Read only by updateChangeMotion, which runs from onShow, so the value must be set before the
     * page is shown to take effect.
     */
    boolean changeMotionMode = false;
    /**
     * Model edited in place; while it is null the page shows unselected controls, OK writes
     * nothing and closing never prompts.
     */
    private TPRecSetup recSetup;
    /**
     * Control signature captured in onOpen; it stays null when no model was set at open, and
     * checkModify then closes without comparing.
     */
    private String initialRecSetup;
    private JPanel pnlMainMove;
    private TPRadioButton radioMove;
    private TPRadioButton radioMoveFly;
    private TPRadioButton radioTrajDefault;
    private TPRadioButton radioTrajJoint;
    private TPRadioButton radioTrajLinear;
    private TPRadioButton radioTrajCircular;
    private TPRadioButton radioVariableJoint;
    private TPRadioButton radioVariablePosition;
    private TPRadioButton radioVariableXtnd;
    private JLabel label1;
    private JLabel label2;
    private JLabel lblVariable;
    private JPanel pnlSyncMove;
    private JLabel label4;
    private JLabel lblSyncVariable;
    private TPRadioButton radioTrajSyncDefault;
    private TPRadioButton radioTrajSyncJoint;
    private TPRadioButton radioTrajSyncLinear;
    private TPRadioButton radioTrajSyncCircular;
    private TPRadioButton radioVariableSyncJoint;
    private TPRadioButton radioVariableSyncPosition;
    private TPRadioButton radioVariableSyncXtnd;
    private TPCheckBox chkSyncEnable;
    private TPCheckBox chkMultiLineMoveEnable;

    /**
     * Creates new form PageRecSetup
     */
    public PageRecSetup() {
        // Components must exist before the menu command is registered, since onButtonEvent reads
        // them as soon as OK fires.
        initComponents();
        defaultMenuData.setBundle("PageIde");
        // Registers this page as the listener for the OK slot, so pressing it reaches
        // onButtonEvent.
        defaultMenuData.setCommand(POS_OK, ID_OK, this);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        pnlMainMove = new JPanel();
        radioMove = new TPRadioButton();
        radioMoveFly = new TPRadioButton();
        radioTrajDefault = new TPRadioButton();
        radioTrajJoint = new TPRadioButton();
        radioTrajLinear = new TPRadioButton();
        radioTrajCircular = new TPRadioButton();
        radioVariableJoint = new TPRadioButton();
        radioVariablePosition = new TPRadioButton();
        radioVariableXtnd = new TPRadioButton();
        label1 = new JLabel();
        label2 = new JLabel();
        lblVariable = new JLabel();
        pnlSyncMove = new JPanel();
        label4 = new JLabel();
        lblSyncVariable = new JLabel();
        radioTrajSyncDefault = new TPRadioButton();
        radioTrajSyncJoint = new TPRadioButton();
        radioTrajSyncLinear = new TPRadioButton();
        radioTrajSyncCircular = new TPRadioButton();
        radioVariableSyncJoint = new TPRadioButton();
        radioVariableSyncPosition = new TPRadioButton();
        radioVariableSyncXtnd = new TPRadioButton();
        chkSyncEnable = new TPCheckBox();
        chkMultiLineMoveEnable = new TPCheckBox();
        pnlMainMove.setBorder(LineBorder.createBlackLineBorder());
        pnlMainMove.setBackground(new Color(230, 235, 242));
        radioMove.setText("MOVE");
        radioMoveFly.setText("MOVEFLY");
        radioTrajDefault.setText("[DEFAULT]");
        radioTrajJoint.setText("JOINT");
        radioTrajLinear.setText("LINEAR");
        radioTrajCircular.setText("CIRCULAR");
        radioVariableJoint.setText("JOINTPOS");
        radioVariablePosition.setText("POSITION");
        radioVariableXtnd.setText("XTNDPOS");
        label1.setHorizontalAlignment(SwingConstants.CENTER);
        label2.setHorizontalAlignment(SwingConstants.CENTER);
        lblVariable.setHorizontalAlignment(SwingConstants.CENTER);
        GroupLayout pnlMainMoveLayout = new GroupLayout(pnlMainMove);
        pnlMainMove.setLayout(pnlMainMoveLayout);
        pnlMainMoveLayout.setHorizontalGroup(
            pnlMainMoveLayout.createParallelGroup()
            .addGroup(pnlMainMoveLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMainMoveLayout.createParallelGroup()
                    .addComponent(radioMove, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                    .addComponent(radioMoveFly, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(label1, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE))
                .addGap(55, 55, 55)
                .addGroup(pnlMainMoveLayout.createParallelGroup()
                    .addComponent(label2, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlMainMoveLayout.createParallelGroup()
                        .addComponent(radioTrajDefault, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(radioTrajJoint, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                        .addComponent(radioTrajLinear, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                        .addComponent(radioTrajCircular, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlMainMoveLayout.createParallelGroup()
                    .addComponent(lblVariable, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                    .addComponent(radioVariableJoint, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                    .addComponent(radioVariablePosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(radioVariableXtnd, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                .addGap(31, 31, 31))
        );
        // Each linkSize call gives one column of the main panel a common width: variable radios
        // with their label, trajectory radios with theirs, and move-type radios with the statement
        // label.
        pnlMainMoveLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lblVariable, radioVariableJoint, radioVariablePosition, radioVariableXtnd});
        pnlMainMoveLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {label2, radioTrajCircular, radioTrajDefault, radioTrajJoint, radioTrajLinear});
        pnlMainMoveLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {label1, radioMove, radioMoveFly});
        pnlMainMoveLayout.setVerticalGroup(
            pnlMainMoveLayout.createParallelGroup()
            .addGroup(pnlMainMoveLayout.createSequentialGroup()
                .addGroup(pnlMainMoveLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label1)
                    .addComponent(label2)
                    .addComponent(lblVariable))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMainMoveLayout.createParallelGroup()
                    .addGroup(pnlMainMoveLayout.createSequentialGroup()
                        .addComponent(radioMove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(radioMoveFly, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlMainMoveLayout.createSequentialGroup()
                        .addComponent(radioTrajDefault, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(radioTrajJoint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(radioTrajLinear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(radioTrajCircular, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlMainMoveLayout.createSequentialGroup()
                        .addComponent(radioVariableJoint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(radioVariablePosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(radioVariableXtnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlSyncMove.setBorder(LineBorder.createBlackLineBorder());
        pnlSyncMove.setBackground(new Color(230, 235, 242));
        label4.setHorizontalAlignment(SwingConstants.CENTER);
        lblSyncVariable.setHorizontalAlignment(SwingConstants.CENTER);
        radioTrajSyncDefault.setText("[DEFAULT]");
        radioTrajSyncJoint.setText("JOINT");
        radioTrajSyncLinear.setText("LINEAR");
        radioTrajSyncCircular.setText("CIRCULAR");
        radioVariableSyncJoint.setText("JOINTPOS");
        radioVariableSyncPosition.setText("POSITION");
        radioVariableSyncXtnd.setText("XTNDPOS");
        chkSyncEnable.setText("SyncMove");
        // Both checkboxes are made non-opaque so the panel's tinted background shows behind them
        // instead of the default checkbox fill.
        chkSyncEnable.setOpaque(false);
        // chkMultiLineMoveEnable gets no fixed text here; its caption comes from the resource
        // bundle in initComponentsI18n.
        chkMultiLineMoveEnable.setOpaque(false);
        GroupLayout pnlSyncMoveLayout = new GroupLayout(pnlSyncMove);
        pnlSyncMove.setLayout(pnlSyncMoveLayout);
        pnlSyncMoveLayout.setHorizontalGroup(
            pnlSyncMoveLayout.createParallelGroup()
            .addGroup(pnlSyncMoveLayout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(pnlSyncMoveLayout.createParallelGroup()
                    .addComponent(chkSyncEnable, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chkMultiLineMoveEnable, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE))
                .addGap(62, 62, 62)
                .addGroup(pnlSyncMoveLayout.createParallelGroup()
                    .addGroup(pnlSyncMoveLayout.createSequentialGroup()
                        .addComponent(radioTrajSyncDefault, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                        .addGap(102, 102, 102)
                        .addComponent(radioVariableSyncJoint, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlSyncMoveLayout.createSequentialGroup()
                        .addGroup(pnlSyncMoveLayout.createParallelGroup()
                            .addComponent(radioTrajSyncJoint, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                            .addComponent(radioTrajSyncLinear, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE))
                        .addGap(102, 102, 102)
                        .addGroup(pnlSyncMoveLayout.createParallelGroup()
                            .addComponent(radioVariableSyncPosition, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                            .addComponent(radioVariableSyncXtnd, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(radioTrajSyncCircular, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlSyncMoveLayout.createSequentialGroup()
                        .addComponent(label4, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                        .addGap(100, 100, 100)
                        .addComponent(lblSyncVariable, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)))
                .addGap(29, 29, 29))
        );
        pnlSyncMoveLayout.setVerticalGroup(
            pnlSyncMoveLayout.createParallelGroup()
            .addGroup(pnlSyncMoveLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(pnlSyncMoveLayout.createParallelGroup()
                    .addComponent(label4)
                    .addComponent(lblSyncVariable))
                .addGroup(pnlSyncMoveLayout.createParallelGroup()
                    .addGroup(pnlSyncMoveLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(chkSyncEnable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(chkMultiLineMoveEnable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlSyncMoveLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlSyncMoveLayout.createParallelGroup()
                            .addComponent(radioTrajSyncDefault, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(radioVariableSyncJoint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(1, 1, 1)
                        .addGroup(pnlSyncMoveLayout.createParallelGroup()
                            .addGroup(pnlSyncMoveLayout.createSequentialGroup()
                                .addComponent(radioTrajSyncJoint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(radioTrajSyncLinear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlSyncMoveLayout.createSequentialGroup()
                                .addComponent(radioVariableSyncPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(radioVariableSyncXtnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(1, 1, 1)
                        .addComponent(radioTrajSyncCircular, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The page stacks the main panel at its preferred height above the sync panel, which takes
        // up any extra vertical space, and both panels stretch horizontally.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup()
                    .addComponent(pnlMainMove, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlSyncMove, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(pnlMainMove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSyncMove, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each ButtonGroup keeps its radios mutually exclusive; no radio starts selected, so a
        // group stays empty until setFields or the user picks one, and getRecConfiguration and
        // getFields then take their fallback branches.
        ButtonGroup grpMoveType = new ButtonGroup();
        grpMoveType.add(radioMove);
        grpMoveType.add(radioMoveFly);
        ButtonGroup grpTrajectory = new ButtonGroup();
        grpTrajectory.add(radioTrajDefault);
        grpTrajectory.add(radioTrajJoint);
        grpTrajectory.add(radioTrajLinear);
        grpTrajectory.add(radioTrajCircular);
        ButtonGroup grpVariableType = new ButtonGroup();
        grpVariableType.add(radioVariableJoint);
        grpVariableType.add(radioVariablePosition);
        grpVariableType.add(radioVariableXtnd);
        ButtonGroup grpSyncTrajectory = new ButtonGroup();
        grpSyncTrajectory.add(radioTrajSyncDefault);
        grpSyncTrajectory.add(radioTrajSyncJoint);
        grpSyncTrajectory.add(radioTrajSyncLinear);
        grpSyncTrajectory.add(radioTrajSyncCircular);
        ButtonGroup grpSyncVariable = new ButtonGroup();
        grpSyncVariable.add(radioVariableSyncJoint);
        grpSyncVariable.add(radioVariableSyncPosition);
        grpSyncVariable.add(radioVariableSyncXtnd);
        // Label captions are applied last, after all components exist, so the same method can also
        // be called again on its own to refresh the captions.
        initComponentsI18n();
    }
    // </editor-fold>

    @Override
    public void initComponentsI18n() {
        // All visible captions that are not hard-coded above are looked up in this bundle by key;
        // the radio texts and the SyncMove checkbox keep their fixed strings.
        ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageRecSetup");
        label1.setText(TPResourceBundle.get(bundle, "STATEMENT"));

        label2.setText(TPResourceBundle.get(bundle, "TRAJECTORY_LABEL"));
        lblVariable.setText(TPResourceBundle.get(bundle, "VARIABLE_LABEL"));
        label4.setText(TPResourceBundle.get(bundle, "SYNCTRAJECTORY_LABEL"));
        lblSyncVariable.setText(TPResourceBundle.get(bundle, "SYNCVARIABLE_LABEL"));
        chkMultiLineMoveEnable.setText(TPResourceBundle.get(bundle, "MULTILINEMOVE_ENABLE"));
    }

    public boolean isSecondLine() {
        return secondLine;
    }

    public void setSecondLine(boolean secondLine) {
        this.secondLine = secondLine;
    }

    /**
     * In change-motion mode the variable columns of both panels and the multi-line checkbox are
     * hidden and the sync checkbox is disabled. Move-type and trajectory radios are disabled only
     * when secondLine is also true: with changeMotionMode true and secondLine false, !true ||
     * !false is true, so they stay enabled. With changeMotionMode false every control is visible
     * and enabled.
     */
    private void updateChangeMotion() {
        lblVariable.setVisible(!changeMotionMode);
        radioVariableJoint.setVisible(!changeMotionMode);
        radioVariablePosition.setVisible(!changeMotionMode);
        radioVariableXtnd.setVisible(!changeMotionMode);

        lblSyncVariable.setVisible(!changeMotionMode);
        radioVariableSyncJoint.setVisible(!changeMotionMode);
        radioVariableSyncPosition.setVisible(!changeMotionMode);
        radioVariableSyncXtnd.setVisible(!changeMotionMode);

        chkSyncEnable.setEnabled(!changeMotionMode);
        chkMultiLineMoveEnable.setVisible(!changeMotionMode);

        radioMove.setEnabled(!changeMotionMode || !secondLine);
        radioMoveFly.setEnabled(!changeMotionMode || !secondLine);

        radioTrajDefault.setEnabled(!changeMotionMode || !secondLine);
        radioTrajJoint.setEnabled(!changeMotionMode || !secondLine);
        radioTrajLinear.setEnabled(!changeMotionMode || !secondLine);
        radioTrajCircular.setEnabled(!changeMotionMode || !secondLine);

        radioTrajSyncDefault.setEnabled(!changeMotionMode || !secondLine);
        radioTrajSyncJoint.setEnabled(!changeMotionMode || !secondLine);
        radioTrajSyncLinear.setEnabled(!changeMotionMode || !secondLine);
        radioTrajSyncCircular.setEnabled(!changeMotionMode || !secondLine);

    }

    /**
     * Only stores the flag; the controls change the next time onShow calls updateChangeMotion.
     */
    public void setChangeMotionMode(boolean changeMotionMode) {
        this.changeMotionMode = changeMotionMode;
    }

    /**
     * Maps the model's codes onto the radio groups and checkboxes; does nothing when no model is
     * set.
     */
    private void setFields() {
        if (recSetup != null) {

            // Exactly one of the two move-type radios ends up selected, driven by the single fly
            // flag.
            radioMove.setSelected(!recSetup.isFly());
            radioMoveFly.setSelected(recSetup.isFly());

            // trajectory codes: 4 joint, 5 linear, 6 circular, 7 default
            switch (recSetup.getTrajectoryType()) {
                case 4:
                    radioTrajJoint.setSelected(true);
                    break;
                case 5:
                    radioTrajLinear.setSelected(true);
                    break;
                case 6:
                    radioTrajCircular.setSelected(true);
                    break;
                case 7:
                    radioTrajDefault.setSelected(true);
                    break;
                default:
                    // An unknown code is logged and the trajectory group keeps whatever it had; on
                    // a fresh page that means no trajectory radio is selected.
                    PageIde.getIdeLogger().severe("Unknown Trajectory Type");
                    break;
            }

            // variable codes: 1 position, 2 jointpos, 3 xtndpos
            switch (recSetup.getVariableType()) {
                case 1:
                    radioVariablePosition.setSelected(true);
                    break;
                case 2:
                    radioVariableJoint.setSelected(true);
                    break;
                case 3:
                    radioVariableXtnd.setSelected(true);
                    break;
                default:
                    // Same handling for an unknown variable code: logged, and the previous
                    // selection, possibly none, remains.
                    PageIde.getIdeLogger().severe("Unknown Variable Type");
                    break;
            }

            // The sync checkbox and radios are loaded even when onShow later hides the sync panel,
            // so their values still go into the signature and back into the model.
            chkSyncEnable.setSelected(recSetup.isSynchMoveEnabled());

            // Sync trajectory uses the same codes as the main trajectory: 4 joint, 5 linear, 6
            // circular, 7 default.
            switch (recSetup.getSynchTrajectoryType()) {
                case 4:
                    radioTrajSyncJoint.setSelected(true);
                    break;
                case 5:
                    radioTrajSyncLinear.setSelected(true);
                    break;
                case 6:
                    radioTrajSyncCircular.setSelected(true);
                    break;
                case 7:
                    radioTrajSyncDefault.setSelected(true);
                    break;
                default:
                    PageIde.getIdeLogger().severe("Unknown Sync Trajectory Type");
                    break;
            }

            // Sync variable uses the same codes as the main variable: 1 position, 2 jointpos, 3
            // xtndpos.
            switch (recSetup.getSynchVariableType()) {
                case 1:
                    radioVariableSyncPosition.setSelected(true);
                    break;
                case 2:
                    radioVariableSyncJoint.setSelected(true);
                    break;
                case 3:
                    radioVariableSyncXtnd.setSelected(true);
                    break;
                default:
                    PageIde.getIdeLogger().severe("Unknown Sync Variable Type");
                    break;
            }
            chkMultiLineMoveEnable.setSelected(recSetup.isMultiLineEnabled());
        }
    }

    /**
     * Builds a signature by joining one token per control group with no separators; only onOpen
     * and checkModify use it, to detect edits. Example: MOVE, LINEAR, POSITION, sync and
     * multi-line off, sync DEFAULT, sync JOINTPOS gives "movelinearpositionSdefaultSjointpos".
     * Token order must stay fixed, or the snapshot taken at open will never match.
     */
    private String getRecConfiguration() {
        StringBuffer ret = new StringBuffer();

        if (radioMoveFly.isSelected()) {
            ret.append("movefly");
        } else {
            ret.append("move");
        }

        if (radioTrajDefault.isSelected()) {
            ret.append("default");
        } else if (radioTrajJoint.isSelected()) {
            ret.append("joint");
        } else if (radioTrajLinear.isSelected()) {
            ret.append("linear");
        } else if (radioTrajCircular.isSelected()) {
            ret.append("circular");
        } else {
            // "none" appears only when no trajectory radio is selected, which can happen after
            // setFields met an unknown code on a fresh page.
            ret.append("none");
        }

        // No variable token is appended when no variable radio is selected, so that state still
        // yields a distinct string.
        if (radioVariableJoint.isSelected()) {
            ret.append("jointpos");
        } else if (radioVariablePosition.isSelected()) {
            ret.append("position");
        } else if (radioVariableXtnd.isSelected()) {
            ret.append("xtended");
        }

        // These two tokens are appended only when their box is checked, so toggling either changes
        // the signature.
        if (chkSyncEnable.isSelected()) {
            ret.append("sync");
        }
        
        if(chkMultiLineMoveEnable.isSelected()){
            ret.append("multiLine");
        }

        // The sync tokens carry an "S" prefix so they differ from the main trajectory and variable
        // tokens.
        if (radioTrajSyncDefault.isSelected()) {
            ret.append("Sdefault");
        } else if (radioTrajSyncJoint.isSelected()) {
            ret.append("Sjoint");
        } else if (radioTrajSyncLinear.isSelected()) {
            ret.append("Slinear");
        } else if (radioTrajSyncCircular.isSelected()) {
            ret.append("Scircular");
        } else {
            ret.append("Snone");
        }

        if (radioVariableSyncJoint.isSelected()) {
            ret.append("Sjointpos");
        } else if (radioVariableSyncPosition.isSelected()) {
            ret.append("Sposition");
        } else if (radioVariableSyncXtnd.isSelected()) {
            ret.append("Sxtended");
        }

        return ret.toString();
    }

    /**
     * Reverse of setFields: writes the current control state into the model using the same numeric
     * codes.
     */
    private void getFields() {
        if (recSetup == null) {
            return;
        }
        if (radioMoveFly.isSelected()) {
            recSetup.setFly(true);
        } else {
            recSetup.setFly(false);
        }
        // Both the default radio and the no-selection fallback store 7, so the trajectory code
        // written is always 4, 5, 6 or 7.
        if (radioTrajDefault.isSelected()) {
            recSetup.setTrajectoryType(7);
        } else if (radioTrajJoint.isSelected()) {
            recSetup.setTrajectoryType(4);
        } else if (radioTrajLinear.isSelected()) {
            recSetup.setTrajectoryType(5);
        } else if (radioTrajCircular.isSelected()) {
            recSetup.setTrajectoryType(6);
        } else {
            recSetup.setTrajectoryType(7);
        }

        // With no variable radio selected the model's variable type is left as it was.
        if (radioVariableJoint.isSelected()) {
            recSetup.setVariableType(2);
        } else if (radioVariablePosition.isSelected()) {
            recSetup.setVariableType(1);
        } else if (radioVariableXtnd.isSelected()) {
            recSetup.setVariableType(3);
        }

        // Both flags are written from the checkboxes even when change-motion mode has hidden or
        // disabled them, or the sync panel is hidden.
        recSetup.setSynchMoveEnabled(chkSyncEnable.isSelected());
        recSetup.setMultiLineEnabled(chkMultiLineMoveEnable.isSelected());

        if (radioTrajSyncDefault.isSelected()) {
            recSetup.setSynchTrajectoryType(7);
        } else if (radioTrajSyncJoint.isSelected()) {
            recSetup.setSynchTrajectoryType(4);
        } else if (radioTrajSyncLinear.isSelected()) {
            recSetup.setSynchTrajectoryType(5);
        } else if (radioTrajSyncCircular.isSelected()) {
            recSetup.setSynchTrajectoryType(6);
        } else {
            // As for the main trajectory, no selection falls back to 7.
            recSetup.setSynchTrajectoryType(7);
        }

        // With no sync variable radio selected the model's sync variable type is left unchanged.
        if (radioVariableSyncJoint.isSelected()) {
            recSetup.setSynchVariableType(2);
        } else if (radioVariableSyncPosition.isSelected()) {
            recSetup.setSynchVariableType(1);
        } else if (radioVariableSyncXtnd.isSelected()) {
            recSetup.setSynchVariableType(3);
        }

    }

    public TPRecSetup getRecSetup() {
        return recSetup;
    }

    /**
     * Must be called before onOpen for the page to load anything. OK changes this same object in
     * place, so the caller sees the edits through its own reference.
     */
    public void setRecSetup(TPRecSetup recSetup) {
        this.recSetup = recSetup;
    }

    @Override
    public void onOpen() {
        // The snapshot is taken after setFields, so it reflects the loaded model and not the empty
        // initial controls.
        if (recSetup != null) {
            setFields();
            initialRecSetup = getRecConfiguration();
        }

    }

    @Override
    public void onShow() {
        // The sync panel is shown only when the system reports more than one arm and isLICENSE(1)
        // returns true. Its controls still feed the signature and getFields while hidden.
        final boolean syncMoveEnabled = MainPanel.getTPSystemState().getNumArms() > 1 && MainPanel.getTPSystemState().isLICENSE(1);
        pnlSyncMove.setVisible(syncMoveEnabled);
        // Reapplies visibility and enablement from the current changeMotionMode and secondLine on
        // every show.
        updateChangeMotion();
    }

    /**
     * Returns false and leaves the decision to checkModify, which calls closeMe itself when the
     * page may close.
     */
    @Override
    public boolean onCloseButton() {
        checkModify();
        return false;
    }

    private void checkModify() {
        // Closes at once when no snapshot exists or the controls still produce the signature taken
        // at open.
        if (initialRecSetup == null || initialRecSetup.equals(getRecConfiguration())) {
            closeMe();
        } else {
            // Otherwise shows the exit-without-save message and waits for the frame to close
            // before deciding.
            PageFrame pageFrame = showMessage(get("DEFAULT_EXIT_WOUT_SAVE"), 2);
            pageFrame.addFrameListener(new PageFrameListener() {
                @Override
                public void onFrameOpen(PageFrame frame) {
                }

                @Override
                public void onFrameClosed(PageFrame frame) {
                    // Assumes the message frame's first page is a PageMessage; the cast fails if
                    // it is anything else.
                    PageMessage pageMessage = (PageMessage) frame.getPageAt(0);
                    // The editor closes only when the message page reports 104; any other exit
                    // code keeps it open with the unsaved edits.
                    if (pageMessage.getExitCode() == 104) {
                        PageRecSetup.this.closeMe();
                    }
                }

            });

        }
    }

    @Override
    public void onButtonEvent(TPButtonEvent e) {
        // Only event types 3 and 4 are acted on; other button events are ignored.
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            String actionCommand = e.getActionCommand();
            if (ID_OK.equalsIgnoreCase(actionCommand)) {
                // getFields runs before the exit code is set and before closing, so when the close
                // is observed the model already holds the edits and getExitCode already returns
                // 104.
                getFields();
                exitCode = 104;
                closeMe();
            }
        }
    }

    /**
     * 105 unless OK was handled, in which case 104.
     */
    public int getExitCode() {
        return exitCode;
    }

    @Override
    public String getTitle() {
        // Fixed title string; it is not taken from the resource bundle.
        return "REC setup";
    }
}
