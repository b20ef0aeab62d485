/*
 * Shows seven read-only label/value rows for the current TP arm, filled once in the constructor
 * from the system state's mad record and the first entry of the arm's amxd array. The constructor
 * builds the components first and then overwrites each value label's "text" placeholder with the
 * matching field, so the two steps must stay in that order. Nothing in this class updates the
 * values after construction. Both the title and any text lookup go through the shared "PageMotion"
 * section by way of the overridden get(key).
 */
package com.fenretro.pages.motion;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.network.cedp.EDPmad;
import com.fenretro.lib.network.cedp.EDPmxd;
import com.fenretro.tp.MainPanel;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class PageMotionLaser extends AbstractPage {
    public PageMotionLaser() {
        // Must run first: the value labels are created here, and the setText calls below would hit
        // null fields if this call moved after them.
        initComponents();

        // The TP arm is read from the system state, and both records below are picked for that
        // same arm number.
        TPSystemState tps = MainPanel.getTPSystemState();
        EDPmad mad = tps.getMad4Arm(MainPanel.getTPSystemState().getTPArm());
        // Only element 0 of the value array is read, so the array must hold at least one entry or
        // this line throws ArrayIndexOutOfBoundsException.
        EDPmxd mxd = tps.getAmxd4Arm(MainPanel.getTPSystemState().getTPArm()).value[0];

        // Integer fields are shown in plain decimal; for example, a value of 5 shows as "5".
        m_cal_dataval.setText(Integer.toString(mad.m_cal_dataval));
        m_cal_flag.setText(Integer.toString(mad.m_cal_flag));
        m_ecam_enable.setText(Integer.toString(mad.m_ecam_enable));
        // Float fields use Float.toString, so a whole number keeps its fraction: 100f shows as
        // "100.0", and 1.5f shows as "1.5".
        m_l3d_other_master.setText(Float.toString(mad.m_l3d_other_master));
        m_radtar.setText(Float.toString(mxd.m_radtar));
        m_stroke_end_n.setText(Float.toString(mxd.m_stroke_end_n));
        m_stroke_end_p.setText(Float.toString(mxd.m_stroke_end_p));
    }
	
	/* (non-Javadoc)
	 * @see com.fenretro.core.AbstractPage#getTitle()
	 */
    @Override
    public String getTitle() {
    	// The title key "Laser" is resolved through get(key) below, so it comes from the
    	// "PageMotion" section and not from a section of its own.
    	return get("Laser");
    }

    
	/* (non-Javadoc)
	 * @see com.fenretro.core.AbstractPage#get(java.lang.String)
	 */
	@Override
	public String get(String key) {
		// Every single-key lookup on this page is routed to the two-argument lookup with the fixed
		// section "PageMotion", the same section the other motion pages use.
		return get("PageMotion", key);
	}

	/**
	 * Builds seven caption labels and seven bordered value labels and lays them out as rows; the
	 * constructor fills the value labels afterwards.
	 */
	private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        label1 = new JLabel();
        label2 = new JLabel();
        label3 = new JLabel();
        label4 = new JLabel();
        label5 = new JLabel();
        label6 = new JLabel();
        label7 = new JLabel();
        m_cal_dataval = new JLabel();
        m_cal_flag = new JLabel();
        m_ecam_enable = new JLabel();
        m_l3d_other_master = new JLabel();
        m_radtar = new JLabel();
        m_stroke_end_n = new JLabel();
        m_stroke_end_p = new JLabel();

        //======== this ========

        //---- label1 ----
        label1.setText("m_cal_dataval");

        //---- label2 ----
        label2.setText("m_cal_flag");

        //---- label3 ----
        label3.setText("m_ecam_enable");

        //---- label4 ----
        label4.setText("m_l3d_other_master");

        //---- label5 ----
        label5.setText("m_radtar");

        //---- label6 ----
        label6.setText("m_stroke_end_n");

        //---- label7 ----
        label7.setText("m_stroke_end_p");

        //---- m_cal_dataval ----
        m_cal_dataval.setText("text");
        // Each value label gets a black line border, which outlines the value box even while its
        // text is short or empty.
        m_cal_dataval.setBorder(LineBorder.createBlackLineBorder());

        //---- m_cal_flag ----
        m_cal_flag.setText("text");
        m_cal_flag.setBorder(LineBorder.createBlackLineBorder());

        //---- m_ecam_enable ----
        m_ecam_enable.setText("text");
        m_ecam_enable.setBorder(LineBorder.createBlackLineBorder());

        //---- m_l3d_other_master ----
        m_l3d_other_master.setText("text");
        m_l3d_other_master.setBorder(LineBorder.createBlackLineBorder());

        //---- m_radtar ----
        m_radtar.setText("text");
        m_radtar.setBorder(LineBorder.createBlackLineBorder());

        //---- m_stroke_end_n ----
        m_stroke_end_n.setText("text");
        m_stroke_end_n.setBorder(LineBorder.createBlackLineBorder());

        //---- m_stroke_end_p ----
        m_stroke_end_p.setText("text");
        m_stroke_end_p.setBorder(LineBorder.createBlackLineBorder());

        // Horizontally there is a 29px left margin and then a column of captions. Row one places
        // its value 18px after a 156px caption, and every other value is offset 174px (156 + 18),
        // so all seven 194px value boxes line up in one column.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addGap(29, 29, 29)
                    .addGroup(layout.createParallelGroup()
                        .addComponent(label7)
                        .addComponent(label6)
                        .addComponent(label5)
                        .addComponent(label4)
                        .addComponent(label3)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(label1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(m_cal_dataval, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE))
                        .addComponent(label2)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(174, 174, 174)
                            .addGroup(layout.createParallelGroup()
                                .addComponent(m_cal_flag, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_ecam_enable, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_l3d_other_master, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_radtar, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_stroke_end_n, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_stroke_end_p, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap(333, Short.MAX_VALUE))
        );
        // All seven captions are linked to one shared width, which keeps the caption column even
        // however long each caption text is.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {label1, label2, label3, label4, label5, label6, label7});
        // Vertically there is a 34px top margin, then seven rows that each pair a caption with its
        // value, separated by the standard unrelated-component gap, with a bottom gap of at least
        // 133px that takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addGap(34, 34, 34)
                    .addGroup(layout.createParallelGroup()
                        .addComponent(label1)
                        .addComponent(m_cal_dataval))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup()
                        .addComponent(label2)
                        .addComponent(m_cal_flag))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup()
                        .addComponent(label3)
                        .addComponent(m_ecam_enable))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup()
                        .addComponent(label4)
                        .addComponent(m_l3d_other_master))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup()
                        .addComponent(label5)
                        .addComponent(m_radtar))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup()
                        .addComponent(label6)
                        .addComponent(m_stroke_end_n))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup()
                        .addComponent(label7)
                        .addComponent(m_stroke_end_p))
                    .addContainerGap(133, Short.MAX_VALUE))
        );
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JLabel label1;
    private JLabel label2;
    private JLabel label3;
    private JLabel label4;
    private JLabel label5;
    private JLabel label6;
    private JLabel label7;
    /**
     * The value labels carry the same names as the data fields they display, and those names also
     * serve as the caption texts.
     */
    private JLabel m_cal_dataval;
    private JLabel m_cal_flag;
    private JLabel m_ecam_enable;
    private JLabel m_l3d_other_master;
    private JLabel m_radtar;
    private JLabel m_stroke_end_n;
    private JLabel m_stroke_end_p;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
