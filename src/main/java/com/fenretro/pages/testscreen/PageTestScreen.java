/*
 * A touch-test page that draws a red trail of at most 10 dots following the pointer while the
 * mouse button is down. Each requestData call repaints. Each paint drops the oldest dot if the
 * trail is full or the button is up, then adds the current pointer position while the button is
 * down. onMouseEvent toggles mousePressed, which decides whether the trail grows or drains.
 */
package com.fenretro.pages.testscreen;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.FenretroColors;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class PageTestScreen extends AbstractPage {
	/**
	 * Points are in component coordinates, oldest first.
	 */
	Vector<Point> locations=new Vector<Point>();
	/**
	 * Starting true means the trail records from the moment the page opens, before any press.
	 */
	private boolean mousePressed=true;
	
	public PageTestScreen() {
		initComponents();
	}


	@Override
	public void onOpen() {
		this.addMouseListener(this);
		setBackground(FenretroColors.white);			
	}

	@Override
	public boolean onCloseButton() {
			return true;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.clearRect(0, 0, 800, 480);
		
		// With 10 dots and the button down, one is removed and one added, so the trail stays at
		// 10. After release, one dot is removed per repaint until the list is empty.
		if (locations.size() >= 10 || (locations.size() > 0 && !mousePressed)){
			locations.remove(0);
		}
		
		Point p=MouseInfo.getPointerInfo().getLocation();
		// Subtracting the page's screen origin turns the screen position into drawing coordinates.
		p.x = p.x-this.getLocationOnScreen().x;
		p.y = p.y-this.getLocationOnScreen().y;
		
		if (mousePressed)
			locations.add(p);
			
		g.setColor(FenretroColors.red);
		for(Point point : locations){
			// A 10-pixel circle centred on each point.
			g.fillOval(point.x-5, point.y-5, 10, 10);
		}
	}
	
	@Override
	public void requestData() {
		// Each refresh only repaints; paintComponent does all trail updates.
		this.repaint();
	}
	
	@Override
	public int getThreadMillis(){
		// The refresh period in milliseconds.
		return 75;
	}

	@Override
	public void onMouseEvent(MouseEvent e) {
		super.onMouseEvent(e);
		
		if (e.getID()==MouseEvent.MOUSE_PRESSED){
			// PRESSED and RELEASED are the only events that change the flag; moves and clicks
			// leave it as is.
			if (!mousePressed)
				mousePressed = true;
		}
		else if (e.getID()==MouseEvent.MOUSE_RELEASED){
			if (mousePressed)
				mousePressed = false;
		}
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		
		{
			setPreferredSize(new Dimension(800, 480));
			setLayout(null);

			{
				// compute preferred size
				Dimension preferredSize = new Dimension();
				// The size is the furthest right and bottom edge of any child, plus the right and
				// bottom insets.
				for(int i = 0; i < getComponentCount(); i++) {
					Rectangle bounds = getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				setMinimumSize(preferredSize);
				setPreferredSize(preferredSize);
			}
		}
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}


}
