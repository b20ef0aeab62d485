/*
 * Shows the laser arm's Cartesian position (X, Y, Z in mm and A, E, R in degrees) as six read-only
 * fields in a fixed 320x100 panel. The constructor styles the labels and places them by absolute
 * coordinates. refresh() reads the arm's current Cartesian position from the system state and
 * writes each formatted value into its field.
 */
package com.fenretro.pages.motion.smartlaser;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class CartesianPosPanel extends AbstractPagePanel {

	/**
	 * Static, so every instance shares one border: a title set by refresh() on any instance shows
	 * on all of them.
	 */
	private static final TitledBorder titleBorder = BorderFactory.createTitledBorder("");
	private static final LineBorder lineBorder = new LineBorder(FenretroColors.black,1);
	/**
	 * Returned by getPreferredSize(), which PageSmartLaser uses to size this panel when it places
	 * it.
	 */
	private Dimension panelDimension = new Dimension(320,100);
	
	private static final int ROW_HEIGHT = 20;
	private static final int SPACING = 5;
	
	/**
	 * The three arrays are parallel: index i holds the name, unit and value label of one axis,
	 * with 0-2 (X, Y, Z) in the left column and 3-5 (A, E, R) in the right.
	 */
	private JLabel[] names = {new JLabel("X"),new JLabel("Y"),new JLabel("Z"),new JLabel("A"),new JLabel("E"),new JLabel("R")};
	private JLabel[] unitLabels = {new JLabel("[mm]"),new JLabel("[mm]"),new JLabel("[mm]"),new JLabel("[°]"),new JLabel("[°]"),new JLabel("[°]")};
	private JLabel[] labels = {new JLabel(),new JLabel(),new JLabel(),new JLabel(),new JLabel(),new JLabel()};
	
	public CartesianPosPanel() {
		// With no layout manager, each child shows only once add(comp, x, y, w, h) has given it
		// explicit bounds.
		setLayout(null);
		setBorder(titleBorder);
		setSize(panelDimension);
		setBackground(FenretroColors.BACKGROUND_GREEN);
		
		for (int i = 0; i < 6; i++) {
			names[i].setForeground(Color.black);
			unitLabels[i].setForeground(Color.black);
			labels[i].setForeground(Color.black);

			names[i].setFont(TPFont.normal);
			unitLabels[i].setFont(TPFont.normal);
			labels[i].setFont(TPFont.coordFont);
			labels[i].setHorizontalAlignment(JLabel.RIGHT);
			labels[i].setBorder(lineBorder);
			
		}
		
		
		titleBorder.setTitle("ARM #");
		int columnX = 10;
		int rowY = 20;
		int nameWidth = 15;
		int labelWidth = 90;
		int unitWidth = 35;
		int JLabelHeight = 20;
		
		// Each pass lays out one row holding axis i on the left and axis i+3 on the right. Traced:
		// name at x=10, value at 30, unit at 125, then the right column's name at 170, value at
		// 190 and unit at 285, so it ends at 320. Rows sit at y=20, 45 and 70.
		for (int i = 0; i < 3; i++) {
			//first column
			add(names[i],columnX,rowY,nameWidth,JLabelHeight);
			columnX += nameWidth + SPACING;
			add(labels[i],columnX,rowY,labelWidth,JLabelHeight);
			columnX += SPACING + labelWidth;
			add(unitLabels[i],columnX,rowY,unitWidth,JLabelHeight);

			//second column
			columnX += 10 + unitWidth;
			add(names[i+3],columnX,rowY,nameWidth,JLabelHeight);
			columnX += nameWidth + SPACING;
			add(labels[i+3],columnX,rowY,labelWidth,JLabelHeight);
			columnX += SPACING + labelWidth;
			add(unitLabels[i+3],columnX,rowY,unitWidth,JLabelHeight);
			
			//new row
			rowY += 25;
			columnX = 10;
		}
	}
	
	
	public void refresh(){
		try{
			int laserArm = TPSystemState.LASER_ARM;
			// Reads the position of TPSystemState.LASER_ARM each time, so the fields follow
			// whatever arm that value selects.
			EDPpos pos = MainPanel.getTPSystemState().getMad4Arm(laserArm).m_cartPosition;
		
			titleBorder.setTitle("ARM " + laserArm);
			// A null position leaves every field with its previous text, and a NaN coordinate
			// shows "--" instead of a number.
			if (pos!=null) {
				labels[0].setText((!Float.isNaN(pos.sf_x)?TPFormatter.getFormattedPositionData(pos.sf_x):"--"));
				labels[1].setText((!Float.isNaN(pos.sf_y)?TPFormatter.getFormattedPositionData(pos.sf_y):"--"));
				labels[2].setText((!Float.isNaN(pos.sf_z)?TPFormatter.getFormattedPositionData(pos.sf_z):"--"));
				labels[3].setText((!Float.isNaN(pos.sf_a)?TPFormatter.getFormattedPositionData(pos.sf_a):"--"));
				labels[4].setText((!Float.isNaN(pos.sf_e)?TPFormatter.getFormattedPositionData(pos.sf_e):"--"));
				labels[5].setText((!Float.isNaN(pos.sf_r)?TPFormatter.getFormattedPositionData(pos.sf_r):"--"));
			}
		}catch(Exception e){
			// Any exception from the state lookup or the formatting is only logged, and the fields
			// keep their last text.
			getLogger().severe("[CartesianPosPanel.refresh] Exception: " + e.getMessage());
		}
	}
	
	/**
	 * Sets the bounds before adding the component, because this panel has no layout manager to
	 * position it.
	 */
	public void add(Component comp, int x, int y, int w, int h){
		comp.setBounds(x, y, w, h);
		add(comp);
	}
	
	@Override
	public Dimension getPreferredSize() {
		return panelDimension;
	}
}
