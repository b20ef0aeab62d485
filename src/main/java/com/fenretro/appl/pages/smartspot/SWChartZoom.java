/*
 * Shows a given JFreeChart panel on a page with no layout manager, fixed at 700 by 350 pixels, 20
 * pixels from the top left.
 */
package com.fenretro.appl.pages.smartspot;

import com.fenretro.core.AbstractPage;

import java.awt.Dimension;

import org.jfree.chart.ChartPanel;

public class SWChartZoom extends AbstractPage {

    public SWChartZoom(ChartPanel panel) {
        setLayout(null);
        panel.setPreferredSize(new Dimension(700, 300));
        panel.setBounds(20, 20, 700, 350);
        add(panel);
    }

}
