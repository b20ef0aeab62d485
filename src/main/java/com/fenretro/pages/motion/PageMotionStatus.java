/*
 * Status page that shows an ArmStatusPanel and a JointStatusPanel next to each other at the top of
 * the page. Text lookups resolve in the "PageMotion" section, the page reports a fixed 250 ms
 * thread interval, and a text reload refreshes both the arm panel and the page title.
 */
package com.fenretro.pages.motion;

import com.fenretro.core.AbstractPage;
import com.fenretro.pages.motion.panels.ArmStatusPanel;
import com.fenretro.pages.motion.panels.JointStatusPanel;

import javax.swing.GroupLayout;

public class PageMotionStatus extends AbstractPage {

	/* (non-Javadoc)
	 * @see com.fenretro.core.AbstractPage#get(java.lang.String)
	 */
	@Override
	public String get(String key) {
		// Single-key lookups use the fixed "PageMotion" section, so the key "Status" below comes
		// from that section.
		return get("PageMotion", key);
	}

	public PageMotionStatus() {
		initComponents();
		// The title is set after the panels exist; initComponentsI18n repeats this step so the
		// title follows a language change.
		setTitle(get("Status"));
	}
	
	@Override
	public int getThreadMillis() {
		return 250;
	}

	private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        armStatusPanel = new ArmStatusPanel();
        jointStatusPanel = new JointStatusPanel();

        //======== this ========

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The arm panel prefers a width of 258px and both panels may grow; a 37px gap separates
        // them, and a fixed 163px gap closes the row on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addComponent(armStatusPanel, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                    .addGap(37, 37, 37)
                    .addComponent(jointStatusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(163, 163, 163))
        );
        // Both panels sit top-aligned at their preferred heights, and a gap below them, starting
        // at 0, takes up any remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup()
                        .addComponent(armStatusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jointStatusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 0, Short.MAX_VALUE))
        );
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private ArmStatusPanel armStatusPanel;
	private JointStatusPanel jointStatusPanel;
	// JFormDesigner - End of variables declaration  //GEN-END:variables

    @Override
    public void initComponentsI18n() {
        super.initComponentsI18n();
        // The reload is passed on to the arm panel before the title is set again.
        armStatusPanel.initComponentsI18n();
        setTitle(get("Status"));
    }
}
