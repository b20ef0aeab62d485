/*
 * Page that places a frames panel, an arm position panel and a joint position panel side by side
 * and takes its title from the PageMotion bundle. The constructor builds the layout, which ends by
 * localizing texts, and only then installs the default menu. It reports a 250 ms refresh interval
 * and overrides onShow with an empty body.
 */
package com.fenretro.pages.motion;

import com.fenretro.core.AbstractPage;
import com.fenretro.pages.motion.panels.ArmPosPanel;
import com.fenretro.pages.motion.panels.FramesPanel;
import com.fenretro.pages.motion.panels.JointPosPanel;

import java.awt.Color;

import javax.swing.GroupLayout;

public class PageMotionGeneral extends AbstractPage {	
	public PageMotionGeneral(){
		initComponents();
		
		setMenuData(defaultMenuData);
	}
	
	@Override
	public void onShow() {
	}
	
	@Override
	public int getThreadMillis() {
		return 250;
	}
	
	@Override
	public void initComponentsI18n() {
		super.initComponentsI18n();

		setTitle(get("Basic"));

		// After the inherited texts and the title, only framesPanel is localized again here; the
		// two position panels are not.
		framesPanel.initComponentsI18n();
	}
	
	private void initComponents() {
		framesPanel = new FramesPanel();
		armPosPanel = new ArmPosPanel();
		jointPosPanel = new JointPosPanel();
		
		armPosPanel.setBorder(null);
		armPosPanel.setBackground(new Color(230, 235, 242));
		
		jointPosPanel.setBorder(null);

		GroupLayout layout = new GroupLayout(this);
		// Hidden children still take up their space, so the row keeps its widths when a panel is
		// made invisible.
		layout.setHonorsVisibility(false);

		this.setLayout(layout);

		// Left to right: frames panel, a 26 px gap, arm panel, a 51 px gap, then the joint panel
		// fixed at 183 px, followed by a 98 px gap that can grow.
		layout.setHorizontalGroup(layout.createParallelGroup()
			.addGroup(layout.createSequentialGroup()
				.addComponent(framesPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
				.addGap(26, 26, 26) // gap tra framesPanel e armPosPanel 
				.addComponent(armPosPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
				.addGap(51, 51, 51) // gap tra armPosPanel e jointPosPanel
				.addComponent(jointPosPanel, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(98, Short.MAX_VALUE))
		);
		
		// All three panels are top-aligned at their preferred height, with any spare height left
		// below them.
		layout.setVerticalGroup(layout.createParallelGroup()
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
				.addComponent(framesPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
				.addComponent(armPosPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
				.addComponent(jointPosPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
			.addGap(0, 0, Short.MAX_VALUE))
		);

		initComponentsI18n();
	}
	
	@Override
	public String get(String key) {
		return get("PageMotion", key);	
	}

	private FramesPanel framesPanel;
	private ArmPosPanel armPosPanel;
	private JointPosPanel jointPosPanel;
}
