/*
 * Override page that places an ArmOvrPanel and a JntOvrPanel side by side. Its title is taken from
 * the "PageMotion" section under the key "Override", both at construction and again when the text
 * is reloaded. The page reports a fixed 250 ms thread interval.
 */
package com.fenretro.pages.motion;

import com.fenretro.core.AbstractPage;
import com.fenretro.pages.motion.panels.ArmOvrPanel;
import com.fenretro.pages.motion.panels.JntOvrPanel;

import javax.swing.GroupLayout;

public class PageMotionOverride extends AbstractPage {

	public PageMotionOverride() {
		initComponents();
		// The title is fetched only after initComponents; initComponentsI18n fetches it again so
		// that it follows a change of language.
		setTitle(get("Override"));
	}

	@Override
	public int getThreadMillis() {
		// A fixed 250, the same value PageMotionStatus returns.
		return 250;
	}

	private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        armOvrPanel1 = new ArmOvrPanel();
        jntOvrPanel1 = new JntOvrPanel();

        //======== this ========

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Both panels keep their preferred widths with a fixed 10px gap between them; the trailing
        // gap, at least 115px, absorbs any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(armOvrPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(10, 10, 10)
                    .addComponent(jntOvrPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(115, Short.MAX_VALUE))
        );
        // The joint panel stretches to the full height, with a preferred height of 355px. The arm
        // panel stays at its preferred height at the top, and a gap of 0 to 25px below it can
        // grow.
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addComponent(armOvrPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 25, Short.MAX_VALUE))
                .addComponent(jntOvrPanel1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
        );
        // JFormDesigner - End of component initialization  //GEN-END:initComponents	 	 
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private ArmOvrPanel armOvrPanel1;
    private JntOvrPanel jntOvrPanel1;
	// JFormDesigner - End of variables declaration  //GEN-END:variables

    @Override
    public void initComponentsI18n() {
        // The superclass reload runs first, and the localized title is then set again from the
        // "PageMotion" section.
        super.initComponentsI18n();
        setTitle(get("Override"));
    }

    /* (non-Javadoc)
     * @see com.fenretro.core.AbstractPage#get(java.lang.String)
     */
    @Override
    public String get(String key) {
        return get("PageMotion", key);
    }
}
