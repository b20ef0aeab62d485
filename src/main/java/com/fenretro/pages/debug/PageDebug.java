/*
 * A page that holds a single Reload button, which calls MainCEDPHandler.doUpdate(false) when
 * pressed. The constructor runs initComponents to create the button and place it at a fixed
 * offset.
 */
package com.fenretro.pages.debug;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.network.connections.MainCEDPHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;

public class PageDebug extends AbstractPage {
	private JButton button1;

	public PageDebug() {
		initComponents();
	}

	private void reloadActionPerformed(ActionEvent e) {
		MainCEDPHandler.doUpdate(false);
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		button1 = new JButton();

		button1.setText("Reload");
		button1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				reloadActionPerformed(e);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The container gaps of 537 and 239 px can grow to fill any leftover space. This keeps the
		// button pinned 67 px from the left and 70 px from the top as the page resizes.
		layout.setHorizontalGroup(layout.createParallelGroup().addGroup(
				layout.createSequentialGroup()
						.addGap(67, 67, 67)
						.addComponent(button1, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(537, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup().addGroup(
				layout.createSequentialGroup().addGap(70, 70, 70)
						.addComponent(button1, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(239, Short.MAX_VALUE)));
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}
}
