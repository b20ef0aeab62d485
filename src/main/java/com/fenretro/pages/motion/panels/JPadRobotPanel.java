/*
 * Draws a fixed 300x300 top view with a robot image at the centre. A second image sits on a circle
 * of RADIUS pixels around it at the stored angle, joined to the centre by a dashed line.
 * requestData takes the angle from the arm's m_JPADRot, setAngle turns it into the image position,
 * and paintComponent draws it.
 */
package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.network.cedp.EDPmad;
import com.fenretro.lib.util.TPPath;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class JPadRobotPanel extends AbstractPagePanel{
	
	public static final boolean __debugMsg  = false;
    public static final int RADIUS = 100;
	/**
	 * Each dash and each gap covers 6% of the distance from the centre to the image.
	 */
	public static final double HYPHEN_PERC = 0.06; // percents of dash lines
	/**
	 * Length in pixels of the tick marks beside the four edge labels.
	 */
	public static final int NINETY_DASH = 10;
	
	private Image robot = (new ImageIcon(TPPath.getResource("com/fenretro/images/",
			"nj60top.png"))).getImage();
	
	private Image tp = (new ImageIcon(TPPath.getResource("com/fenretro/images/",
			"tpjpad.png"))).getImage();
	
	/**
	 * Centre of the second image; setAngle computes it from xc/yc, which stay -1 until the first
	 * paint.
	 */
	private int tpx = -1;
	private int tpy = -1;
	private int tpWidth = tp.getWidth(null);
	private int tpHeight = tp.getHeight(null);
	
	private int xc = -1;
	private int yc = -1;
	
	
    public double alpha;
    private Dimension pnlDim = new Dimension(300,300);
	
	/**
	 * Starts at -1 so that the equality check does not skip the constructor's setAngle(0).
	 */
	private int angle = -1;
	
	public JPadRobotPanel() {
		setSize(pnlDim);
		setMinimumSize(pnlDim);
		setMaximumSize(pnlDim);
		setPreferredSize(pnlDim);
		setBackground(FenretroColors.BACKGROUND_GREEN);
		setBorder(BorderFactory.createEtchedBorder());

		setAngle(0);// default angle
	}

	/**
	 * Converts degrees to radians and puts sin on x and cos on y, so 0 lies straight below the
	 * centre and 90 to its right. Before the first paint the centre is -1, so setAngle(0) gives
	 * tpx -1 and tpy 99. paintComponent then shifts these by 151 to 150,250 on a 300-pixel panel.
	 * Repeating the current angle does nothing and avoids a repaint.
	 */
	private void setAngle(int angle) {
		if (this.angle != angle){
			this.angle = angle;
			// calculate tp position
			alpha =   ((double) angle/180D) * Math.PI;
			tpx = (int) (RADIUS * Math.sin(alpha) + xc);
			tpy = (int) (RADIUS * Math.cos(alpha) + yc);
			
			repaint();
		}
	}
	
	

	@Override
	public void paintComponent(Graphics g) 
	{
		super.paintComponent(g);	
		
		// set xc yc (center of the robot)
		if (xc <= 0 || yc <= 0 ){
			xc = getSize().width/2;
			yc = getSize().height/2;
			
			tpx += xc+1; // +1 compensates the initial center of -1
			tpy += yc+1;
		}
			
		// draw dash line
		boolean draw = true;
		// Steps along the centre-to-image line in 6% slices, drawing every other slice, starting
		// with the slice at the centre.
		for (double dash = 0d; dash < 1d; dash+=HYPHEN_PERC) {
			if (draw){
				g.drawLine(xc + (int)((tpx - xc)*dash), yc + (int)((tpy - yc)*dash), 
						   xc + (int)((tpx - xc)*(dash + HYPHEN_PERC)), yc + (int)((tpy - yc)*(dash + HYPHEN_PERC)));
			}
			draw = !draw;
		}
		
		// draw labels 0° 90° 180° -90°
		// 0° at the bottom
		g.drawLine(xc, getSize().height-4, xc, getSize().height-4-NINETY_DASH);
		g.drawString("0\u00B0", xc+4, getSize().height-4);
		
		// 180° at the top
		g.drawLine(xc, 4, xc, 14);
		g.drawString("180\u00B0",xc+4, 15);
		
		// 90° at the right
		g.drawLine(getSize().width-4,yc, getSize().width-4-NINETY_DASH, yc);
		g.drawString("90\u00B0", getSize().width-22, yc-2);
		
		// -90° at the left
		g.drawLine(4,yc, 4+NINETY_DASH, yc);
		g.drawString("-90\u00B0", 4, yc-2);
		
		// draw robot at position
		g.drawImage(robot, xc-robot.getWidth(null)/2, yc-72, null);
		
		// draw tp at position
		g.drawImage(tp, tpx-tpWidth/2, tpy-tpHeight/2, null);
	}
	
    @Override
    public void requestData(){
        EDPmad mad = MainPanel.getTPSystemState().getMad4Arm(MainPanel.getTPSystemState().getTPArm());
        if(mad != null){
        	// The cast drops the fraction, e.g. 45.7 becomes 45.
        	setAngle((int)mad.m_JPADRot);
        }
    }	

}
