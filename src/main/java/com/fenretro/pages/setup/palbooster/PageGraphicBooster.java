/*
 * Hosts a supplied chart panel on a page that prefers 700 by 380 pixels. The chart is given a 700
 * by 300 preferred size and bounds of 700 by 350 at (20, 20) before it is added.
 */
package com.fenretro.pages.setup.palbooster;

import com.fenretro.core.AbstractPage;

import java.awt.Dimension;

import javax.swing.GroupLayout;

import org.jfree.chart.ChartPanel;

public class PageGraphicBooster extends AbstractPage{
	
	public PageGraphicBooster(ChartPanel chartPanel){
		initComponents();
		chartPanel.setPreferredSize(new Dimension(700, 300));
		chartPanel.setBounds(20, 20, 700, 350);
		add(chartPanel);
	}

	private void initComponents() {
		GroupLayout groupLayout = new GroupLayout(this);
		setLayout(groupLayout);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup()
				.addGap(0, 700, Short.MAX_VALUE)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup()
				.addGap(0, 380, Short.MAX_VALUE)
		);
	}

}
