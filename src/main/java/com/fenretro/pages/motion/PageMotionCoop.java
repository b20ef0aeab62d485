/*
 * Page that stacks a cooperation status panel above a built-in command panel and takes its title
 * from the PageMotion bundle. initComponents creates both panels and lays them out, then sets the
 * title. The page defines no requestData of its own and reports a 250 ms refresh interval.
 */
package com.fenretro.pages.motion;

import com.fenretro.core.AbstractPage;
import com.fenretro.pages.motion.panels.CoopBuiltInPanel;
import com.fenretro.pages.motion.panels.CoopStatusPanel;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class PageMotionCoop extends AbstractPage {	
	public PageMotionCoop() {
		initComponents();
	}

	private void initComponents() {
		coopBuiltInPanel1 = new CoopBuiltInPanel();
		coopStatusPanel1 = new CoopStatusPanel();

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Both panels keep their preferred width and are aligned left, with an expanding gap
		// filling the remaining width.
		layout.setHorizontalGroup(
			layout.createParallelGroup()
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
				.addComponent(coopStatusPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
				.addComponent(coopBuiltInPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
			.addGap(0, 0, Short.MAX_VALUE))
		);
		// Vertically the status panel comes first, then a related gap and the built-in panel, with
		// the column aligned to the bottom above a container gap of at least 3.
		layout.setVerticalGroup(
			layout.createParallelGroup()
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(coopStatusPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(coopBuiltInPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(3, Short.MAX_VALUE))
		);

		initComponentsI18n();
	}
	
	@Override
	public void initComponentsI18n() {
		setTitle(get("CoopIdentifier"));		
	}
	
	@Override
	public String get(String key) {
		return get("PageMotion", key);
	}

	@Override
	public int getThreadMillis() {
		return 250;
	}

	private CoopBuiltInPanel coopBuiltInPanel1;
	private CoopStatusPanel coopStatusPanel1;
}
