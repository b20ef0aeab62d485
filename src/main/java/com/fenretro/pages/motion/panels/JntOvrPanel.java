/*
 * Shows and edits ten per-joint override percentages for the arm currently selected in the shared
 * teach-pendant state, one spinner per joint, each limited to 0..100. requestData reads that arm's
 * mixed axis data and joint mask and passes each spinner to setSpinner, which enables and fills
 * the spinners whose mask bit is set and disables and blanks the rest. When an edit ends,
 * onExitEdit turns the edited spinner's name into an index of the JNT_OVR array on the same arm
 * and sends the new integer through execCommands over the user connection. Reads use a zero-based
 * joint position, while writes use the one-based spinner name set in initComponents, so the two
 * must stay one apart.
 */
package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPamxd;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPmxd;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.tp.MainPanel;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * A page panel whose rows pair a caption label, a value spinner and a unit label for each of
 * joints 1 to 10.
 */
public class JntOvrPanel extends AbstractPagePanel {
    // Variables declaration
    private JLabel lblOvrJnt1;
    /**
     * Spinner for joint 1: its name "1" selects JNT_OVR[1] on write, and it is filled from axis
     * data index 0 and mask bit 0 on read.
     */
    private TPSpinner spinOvrJnt1;
    /**
     * Unit labels and caption labels for the remaining rows; every unit label reads "[%]".
     */
    private JLabel lblUmJnt1, lblOvrJnt2, lblOvrJnt3, lblOvrJnt4, lblOvrJnt5, lblOvrJnt6, lblOvrJnt7, lblOvrJnt8, lblOvrJnt9, lblOvrJnt10;
    /**
     * Spinners for joints 2 to 10, each named with its one-based joint number so onExitEdit can
     * parse it into an array index.
     */
    private TPSpinner spinOvrJnt2, spinOvrJnt3, spinOvrJnt4, spinOvrJnt5, spinOvrJnt6, spinOvrJnt7, spinOvrJnt8, spinOvrJnt9, spinOvrJnt10;
    private JLabel lblUmJnt2, lblUmJnt3, lblUmJnt4, lblUmJnt5, lblUmJnt6, lblUmJnt7, lblUmJnt8, lblUmJnt9, lblUmJnt10;

    /** Creates new form JntOvrPanel */
    public JntOvrPanel() {
        // Must run before the range setup below, because the spinner fields stay null until
        // initComponents creates them.
        initComponents();
        // A lower bound of 0 on every spinner, together with the upper bound of 100 set next,
        // keeps each entry inside a percentage range.
        spinOvrJnt1.setMin(0);
        spinOvrJnt2.setMin(0);
        spinOvrJnt3.setMin(0);
        spinOvrJnt4.setMin(0);
        spinOvrJnt5.setMin(0);
        spinOvrJnt6.setMin(0);
        spinOvrJnt7.setMin(0);
        spinOvrJnt8.setMin(0);
        spinOvrJnt9.setMin(0);
        spinOvrJnt10.setMin(0);
        // An upper bound of 100 on every spinner; any value the user enters is held to 0..100
        // before onExitEdit sends it.
        spinOvrJnt1.setMax(100);
        spinOvrJnt2.setMax(100);
        spinOvrJnt3.setMax(100);
        spinOvrJnt4.setMax(100);
        spinOvrJnt5.setMax(100);
        spinOvrJnt6.setMax(100);
        spinOvrJnt7.setMax(100);
        spinOvrJnt8.setMax(100);
        spinOvrJnt9.setMax(100);
        spinOvrJnt10.setMax(100);
        // Small steps of 1 on every spinner let the user move a value one percent at a time.
        spinOvrJnt1.setStepSmall(1);
        spinOvrJnt2.setStepSmall(1);
        spinOvrJnt3.setStepSmall(1);
        spinOvrJnt4.setStepSmall(1);
        spinOvrJnt5.setStepSmall(1);
        spinOvrJnt6.setStepSmall(1);
        spinOvrJnt7.setStepSmall(1);
        spinOvrJnt8.setStepSmall(1);
        spinOvrJnt9.setStepSmall(1);
        spinOvrJnt10.setStepSmall(1);
        // Large steps of 10 on every spinner give coarser moves; a value of 95 with a large step
        // up still stays at the maximum of 100.
        spinOvrJnt1.setStepLarge(10);
        spinOvrJnt2.setStepLarge(10);
        spinOvrJnt3.setStepLarge(10);
        spinOvrJnt4.setStepLarge(10);
        spinOvrJnt5.setStepLarge(10);
        spinOvrJnt6.setStepLarge(10);
        spinOvrJnt7.setStepLarge(10);
        spinOvrJnt8.setStepLarge(10);
        spinOvrJnt9.setStepLarge(10);
        spinOvrJnt10.setStepLarge(10);
    }


    /**
     * Creates every label and spinner, gives each its text, name and field, and then lays them out
     * with a GroupLayout. The constructor relies on it having filled every field first.
     */
    private void initComponents() {

        lblOvrJnt1 = new JLabel();
        spinOvrJnt1 = new TPSpinner();
        lblUmJnt1 = new JLabel();
        lblOvrJnt2 = new JLabel();
        lblOvrJnt3 = new JLabel();
        lblOvrJnt4 = new JLabel();
        lblOvrJnt5 = new JLabel();
        lblOvrJnt6 = new JLabel();
        lblOvrJnt7 = new JLabel();
        lblOvrJnt8 = new JLabel();
        lblOvrJnt9 = new JLabel();
        lblOvrJnt10 = new JLabel();
        spinOvrJnt2 = new TPSpinner();
        spinOvrJnt3 = new TPSpinner();
        spinOvrJnt4 = new TPSpinner();
        spinOvrJnt5 = new TPSpinner();
        spinOvrJnt6 = new TPSpinner();
        spinOvrJnt7 = new TPSpinner();
        spinOvrJnt8 = new TPSpinner();
        spinOvrJnt9 = new TPSpinner();
        spinOvrJnt10 = new TPSpinner();
        lblUmJnt2 = new JLabel();
        lblUmJnt3 = new JLabel();
        lblUmJnt4 = new JLabel();
        lblUmJnt5 = new JLabel();
        lblUmJnt6 = new JLabel();
        lblUmJnt7 = new JLabel();
        lblUmJnt8 = new JLabel();
        lblUmJnt9 = new JLabel();
        lblUmJnt10 = new JLabel();

        // Sets the panel background and the titled border drawn around all ten rows.
        setBackground(new Color(230, 235, 242));
        setBorder(new TitledBorder("ARM_DATA"));
        lblOvrJnt1.setText("JNT_OVR[1]");

        // The name must stay a plain decimal string, because onExitEdit passes it to
        // Integer.parseInt to build the array index; any other text there would throw when the
        // edit is sent.
        spinOvrJnt1.setName("1");

        // The field text matches the caption label of the same row.
        spinOvrJnt1.setField("JNT_OVR[1]");

        lblUmJnt1.setText("[%]");

        lblOvrJnt2.setText("JNT_OVR[2]");

        lblOvrJnt3.setText("JNT_OVR[3]");

        lblOvrJnt4.setText("JNT_OVR[4]");

        lblOvrJnt5.setText("JNT_OVR[5]");

        lblOvrJnt6.setText("JNT_OVR[6]");

        lblOvrJnt7.setText("JNT_OVR[7]");

        lblOvrJnt8.setText("JNT_OVR[8]");

        lblOvrJnt9.setText("JNT_OVR[9]");

        lblOvrJnt10.setText("JNT_OVR[10]");

        // Names 2 to 10 follow the same rule as spinner 1: each name is the one-based joint number
        // that onExitEdit writes to.
        spinOvrJnt2.setName("2");

        spinOvrJnt2.setField("JNT_OVR[2]");

        spinOvrJnt3.setName("3");

        spinOvrJnt3.setField("JNT_OVR[3]");

        spinOvrJnt4.setName("4");

        spinOvrJnt4.setField("JNT_OVR[4]");

        spinOvrJnt5.setName("5");

        spinOvrJnt5.setField("JNT_OVR[5]");

        spinOvrJnt6.setName("6");

        spinOvrJnt6.setField("JNT_OVR[6]");

        spinOvrJnt7.setName("7");

        spinOvrJnt7.setField("JNT_OVR[7]");

        spinOvrJnt8.setName("8");

        spinOvrJnt8.setField("JNT_OVR[8]");

        spinOvrJnt9.setName("9");

        spinOvrJnt9.setField("JNT_OVR[9]");

        spinOvrJnt10.setName("10");

        spinOvrJnt10.setField("JNT_OVR[10]");

        lblUmJnt2.setText("[%]");

        lblUmJnt3.setText("[%]");

        lblUmJnt4.setText("[%]");

        lblUmJnt5.setText("[%]");

        lblUmJnt6.setText("[%]");

        lblUmJnt7.setText("[%]");

        lblUmJnt8.setText("[%]");

        lblUmJnt9.setText("[%]");

        lblUmJnt10.setText("[%]");

        // The layout is attached to this panel, so every component added to its groups becomes a
        // child of the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, rows 1 and 5 to 10 share one label column and one spinner column, while
        // rows 2 to 4 each get their own label, 10-pixel gap and spinner. All of these groups sit
        // in one parallel group, followed by a column of unit labels after a related-size gap.
        // Label 1 is pinned to 86 pixels, and every spinner prefers 143 pixels and may grow
        // without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                      .addGroup(layout.createParallelGroup()
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                            .addComponent(lblOvrJnt5, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                                                            .addComponent(lblOvrJnt6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(lblOvrJnt7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(lblOvrJnt8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(lblOvrJnt9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(lblOvrJnt10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(lblOvrJnt1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
                                              .addGap(10, 10, 10)
                                              .addGroup(layout.createParallelGroup()
                                                            .addComponent(spinOvrJnt5, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                                                            .addComponent(spinOvrJnt6, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                                                            .addComponent(spinOvrJnt7, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                                                            .addComponent(spinOvrJnt8, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                                                            .addComponent(spinOvrJnt9, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                                                            .addComponent(spinOvrJnt10, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                                                            .addComponent(spinOvrJnt1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                          .addComponent(lblOvrJnt2, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                                          .addGap(10, 10, 10)
                                          .addComponent(spinOvrJnt2, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                          .addComponent(lblOvrJnt3, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                                          .addGap(10, 10, 10)
                                          .addComponent(spinOvrJnt3, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                          .addComponent(lblOvrJnt4, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                                          .addGap(10, 10, 10)
                                          .addComponent(spinOvrJnt4, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)))
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblUmJnt1)
                                .addComponent(lblUmJnt2)
                                .addComponent(lblUmJnt3)
                                .addComponent(lblUmJnt4)
                                .addComponent(lblUmJnt5)
                                .addComponent(lblUmJnt6)
                                .addComponent(lblUmJnt7)
                                .addComponent(lblUmJnt8)
                                .addComponent(lblUmJnt9)
                                .addComponent(lblUmJnt10))));

        // Gives all ten unit labels the same width, so the "[%]" column stays aligned even if one
        // label's text changes.
        layout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {lblUmJnt1, lblUmJnt10, lblUmJnt2, lblUmJnt3, lblUmJnt4, lblUmJnt5, lblUmJnt6, lblUmJnt7, lblUmJnt8, lblUmJnt9});

        // Vertically, the ten rows are stacked in joint order with 2-pixel gaps, each row aligning
        // its label, spinner and unit label on the trailing edge. Spinner 1 has a fixed 27-pixel
        // height. A closing gap that prefers 19 pixels and can grow takes up any extra height,
        // which keeps the rows packed at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblOvrJnt1, GroupLayout.Alignment.TRAILING)
                                .addComponent(spinOvrJnt1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUmJnt1, GroupLayout.Alignment.TRAILING))
                      .addGap(2, 2, 2)
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblOvrJnt2, GroupLayout.Alignment.TRAILING)
                                .addComponent(spinOvrJnt2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUmJnt2, GroupLayout.Alignment.TRAILING))
                      .addGap(2, 2, 2)
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblOvrJnt3, GroupLayout.Alignment.TRAILING)
                                .addComponent(spinOvrJnt3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUmJnt3, GroupLayout.Alignment.TRAILING))
                      .addGap(2, 2, 2)
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblOvrJnt4, GroupLayout.Alignment.TRAILING)
                                .addComponent(spinOvrJnt4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUmJnt4, GroupLayout.Alignment.TRAILING))
                      .addGap(2, 2, 2)
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblOvrJnt5, GroupLayout.Alignment.TRAILING)
                                .addComponent(spinOvrJnt5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUmJnt5, GroupLayout.Alignment.TRAILING))
                      .addGap(2, 2, 2)
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblOvrJnt6, GroupLayout.Alignment.TRAILING)
                                .addComponent(spinOvrJnt6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUmJnt6, GroupLayout.Alignment.TRAILING))
                      .addGap(2, 2, 2)
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblOvrJnt7, GroupLayout.Alignment.TRAILING)
                                .addComponent(spinOvrJnt7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUmJnt7, GroupLayout.Alignment.TRAILING))
                      .addGap(2, 2, 2)
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblOvrJnt8, GroupLayout.Alignment.TRAILING)
                                .addComponent(spinOvrJnt8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUmJnt8, GroupLayout.Alignment.TRAILING))
                      .addGap(2, 2, 2)
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblOvrJnt9, GroupLayout.Alignment.TRAILING)
                                .addComponent(spinOvrJnt9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUmJnt9, GroupLayout.Alignment.TRAILING))
                      .addGap(2, 2, 2)
                      .addGroup(layout.createParallelGroup()
                                .addComponent(lblOvrJnt10, GroupLayout.Alignment.TRAILING)
                                .addComponent(spinOvrJnt10, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUmJnt10, GroupLayout.Alignment.TRAILING))
                      .addGap(0, 19, Short.MAX_VALUE)));

        // Links the heights of all thirty components, so GroupLayout gives them one shared height,
        // the largest of their preferred heights, and every row ends up the same height.
        layout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {lblOvrJnt1, lblOvrJnt10, lblOvrJnt2, lblOvrJnt3, lblOvrJnt4, lblOvrJnt5, lblOvrJnt6, lblOvrJnt7, lblOvrJnt8, lblOvrJnt9, lblUmJnt1, lblUmJnt10, lblUmJnt2, lblUmJnt3, lblUmJnt4, lblUmJnt5, lblUmJnt6, lblUmJnt7, lblUmJnt8, lblUmJnt9, spinOvrJnt1, spinOvrJnt10, spinOvrJnt2, spinOvrJnt3, spinOvrJnt4, spinOvrJnt5, spinOvrJnt6, spinOvrJnt7, spinOvrJnt8, spinOvrJnt9});

    }


    /**
     * Refreshes every spinner from the shared state for whichever arm the pendant currently
     * targets, so a change of arm is picked up on the next call.
     */
    @Override
    public void requestData() {
        // The system state is taken from MainPanel on each call rather than stored, so each
        // refresh reads the current arm.
        TPSystemState tpState = MainPanel.getTPSystemState();

        // The axis data and joint mask both come from the same arm, which keeps each mask bit
        // paired with the matching joint entry.
        EDPamxd axisMxdData = tpState.getAmxd4Arm(tpState.getTPArm());
        int jntmask = tpState.getJntMask(tpState.getTPArm());
        // The last argument is the zero-based joint position: spinner 1 uses index 0 and bit 0, up
        // to spinner 10 at index 9 and bit 9.
        this.setSpinner(spinOvrJnt1, jntmask, axisMxdData, 0);
        this.setSpinner(spinOvrJnt2, jntmask, axisMxdData, 1);
        this.setSpinner(spinOvrJnt3, jntmask, axisMxdData, 2);
        this.setSpinner(spinOvrJnt4, jntmask, axisMxdData, 3);
        this.setSpinner(spinOvrJnt5, jntmask, axisMxdData, 4);
        this.setSpinner(spinOvrJnt6, jntmask, axisMxdData, 5);
        this.setSpinner(spinOvrJnt7, jntmask, axisMxdData, 6);
        this.setSpinner(spinOvrJnt8, jntmask, axisMxdData, 7);
        this.setSpinner(spinOvrJnt9, jntmask, axisMxdData, 8);
        this.setSpinner(spinOvrJnt10, jntmask, axisMxdData, 9);
    }

    /**
     * Shows one joint's override, or disables the spinner when that joint is absent from the mask.
     */
    private void setSpinner(final TPSpinner spinner, int jntmask, final EDPamxd axisMxdData, int jntIndex) {
        // The entry is read before the mask test, so axisMxdData.value must have at least jntIndex
        // + 1 elements, even for joints that end up disabled.
        EDPmxd jointMxd = axisMxdData.value[jntIndex];
        // Tests bit jntIndex of the mask. With jntmask 63 (binary 111111), indices 0 to 5 pass and
        // index 6 gives 63 & 64 = 0, so spinners 7 to 10 are disabled.
        if( (jntmask & (1<<jntIndex) )>0 ) {
            spinner.setEnabled(true);
            // Enables the spinner and shows the joint's current override value from the axis data.
            spinner.setValue( jointMxd.m_jointOvr );
        }else{
            // A joint outside the mask is disabled so it cannot be edited, and its value is
            // cleared next.
            spinner.setEnabled(false);
            try {
                // Clears the displayed value. Any exception this throws is swallowed, and the
                // spinner stays disabled either way.
                spinner.setValue(null);
            }catch(Exception ex) {}
        }
    }


    /**
     * Sends a finished spinner edit to the controller as a write of one JNT_OVR element on the
     * current pendant arm; nothing is sent for other component types.
     */
    @Override
    public void onExitEdit(TPComponent comp) {
        // Only spinners carry a value and a numeric name, so every other component type is
        // ignored.
        if( comp instanceof TPSpinner ) {
            TPSpinner spin = (TPSpinner)comp;
            // When there is no user connection, the edit is dropped: nothing is sent, and the
            // spinner keeps its local value until the next requestData.
            Controller controller = MainCEDPHandler.getUserConnection();
            if( controller!=null ) {
                // Builds the path from the arm the pendant targets at the moment of the edit down
                // to the JNT_OVR variable.
                VariableEntry variableEntry = controller.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("JNT_OVR");
                // Selects the element named by the spinner. For spinOvrJnt3, the name "3" gives
                // JNT_OVR[3], the same joint that requestData reads at index 2.
                variableEntry = variableEntry.createArrayEntry(Integer.parseInt(spin.getName()));
                // Wraps the spinner's value as an integer; after the 0..100 bounds set in the
                // constructor, for example 55 is sent as 55.
                EDPint jntOvr = new EDPint(spin.getValue().intValue());
                // The write runs only when an array entry was returned. It is sent as a
                // single-item sequence that sets the system variable to the new value.
                if( variableEntry!=null )
                    this.execCommands( new SequenceItem[] {new SequenceItemSysVar(variableEntry, jntOvr)}, null );
            }


        }
    }

}
