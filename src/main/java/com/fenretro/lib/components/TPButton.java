/*
 * Turns a JLabel into a button driven by its own mouse listener, sending TPButtonEvents to
 * registered listeners for press, long press, repeat, release and cancel. press() starts a
 * one-shot 1 s timer whose first tick, in actionPerformed, marks a long press; with auto-repeat
 * on, the same timer then repeats and each tick sends a repeat event. release() stops the timer
 * and picks the release, long release or cancel event. The choice depends on whether the pointer
 * was released over the key and whether a long press happened. paintComponent picks the released,
 * pressed or disabled image and places it by imageAlignement before the label draws its text.
 */
package com.fenretro.lib.components;

import com.fenretro.core.MenuData;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.Timer;

public class TPButton extends JLabel implements MouseListener, ActionListener, TPComponent {

	/**
	 * Codes run in rows, 7-9 top, 4-6 center and 1-3 bottom, each going left, center, right;
	 * getImageX and getImageY place unknown codes at 0.
	 */
	public static final int ALIGNEMENT_TOP_LEFT=7;
	public static final int ALIGNEMENT_TOP_CENTER=8;
	public static final int ALIGNEMENT_TOP_RIGHT=9;	
	public static final int ALIGNEMENT_CENTER_LEFT=4;
	public static final int ALIGNEMENT_CENTER_CENTER=5;
	public static final int ALIGNEMENT_CENTER_RIGHT=6;	
	public static final int ALIGNEMENT_BOTTOM_LEFT=1;
	public static final int ALIGNEMENT_BOTTOM_CENTER=2;
	public static final int ALIGNEMENT_BOTTOM_RIGHT=3;	

	int imageAlignement = ALIGNEMENT_TOP_LEFT;

	Vector<TPButtonListener> listeners = new Vector<TPButtonListener>();
	
	
	Timer tmLongPressureDelay = new Timer(1000, this);
	
	protected boolean bPressed = false; 
	boolean isAutoRepeat = false;
	int autoRepeatDelay=20;
	
	boolean bOn=false;
	
	public TPButton() {
		super();
		addMouseListener(this);
	}
	
	/*****************************************************************
	* MouseListener
	*****************************************************************/
	@Override
	public void mouseClicked(MouseEvent e) {
	}
	@Override
	public void mouseEntered(MouseEvent e) {
	}
	@Override
	public void mouseExited(MouseEvent e) {	
		// Leaving the component cancels a press in progress.
		release(false);
	}
	@Override
	public void mousePressed(MouseEvent e) {
		if (isEnabled() && isFocusable())
			requestFocus();
		press();
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		
		Point p1 = getLocationOnScreen();
		Rectangle rect = new Rectangle(p1.x, p1.y, getWidth(), getHeight());
		
		Point p = e.getLocationOnScreen();
		
		// Bounds are compared in screen coordinates; a release outside the key sends a cancel
		// instead of a release.
		boolean bCompleted = rect.contains(p);
		
		release(bCompleted);
	}

	String command;
	Object data;
	public void setCommand(String command)
	{
		this.command=command;
	}
	public String getCommand()
	{
		return command;
	}
	
	public void setData(Object data)
	{
		this.data=data;
	}
	public Object getData()
	{
		return data;
	}

	public void press()
	{
		if (!isEnabled()) return; 
		
		// Cleared so that release() reports a short press unless the timer fires first.
		bWasLongPressure = false;
		
		setPressed(true);
		
		// The timer is reset to a one-shot 1000 ms delay on each press, because actionPerformed
		// may have left it repeating at autoRepeatDelay.
		tmLongPressureDelay.setRepeats(false);
		tmLongPressureDelay.setInitialDelay(1000);
		tmLongPressureDelay.setDelay(1000);
		tmLongPressureDelay.start();

		// Sent after setPressed and the timer start, so listeners already see isPressed true.
		TPButtonEvent e = new TPButtonEvent(this, ActionEvent.ACTION_PERFORMED, command, TPButtonEvent.SOFTKEY_PRESSED);
		notifyListeners(e);
	}
	
	int nRepeat = 0;
	public void release(boolean doAction) {
        TPButtonEvent e = null;
		// Nothing is sent for a disabled or unpressed button, so a second release after the first
		// sends nothing.
		if (isEnabled() && isPressed())
   	    {
			tmLongPressureDelay.stop();
			
  	    	setPressed(false);

  	    	if (doAction)
 	    	{
  	    		if (!bWasLongPressure) 
  	    			e = new TPButtonEvent(this, ActionEvent.ACTION_PERFORMED, command, TPButtonEvent.SOFTKEY_RELEASED);
  	    		else
  	    			e = new TPButtonEvent(this, ActionEvent.ACTION_PERFORMED, command, TPButtonEvent.SOFTKEY_LONG_RELEASED);
 	    	}
  	    	else
  	    	{
  	    		// doAction false means the press was abandoned, whether or not it had become a
  	    		// long press.
  	    		e = new TPButtonEvent(this, ActionEvent.ACTION_PERFORMED, command, TPButtonEvent.SOFTKEY_CANCELED);
  	    	}
   	    }
  		
  		if(e != null)
  			notifyListeners(e); 
	}
	
	
	Icon imageReleased, imagePressed, imageDisabled;

    public void paintComponent(Graphics g)
    {
    	Icon paintImage = getImageReleased();
    	
   	// A disabled button falls back to the released image when no disabled image is set. The
   	// pressed image goes through getImagePressed, which Softkey overrides.
   	if (!isEnabled())
		{
			if (imageDisabled!=null)
		    	paintImage=getImageDisabled();
		    else paintImage=getImageReleased();
		}
		else if (isPressed())
		{
			paintImage=getImagePressed();
		}
    	
		if (paintImage!=null)
		{
			int x = getImageX(paintImage);
			int y = getImageY(paintImage);
			
			paintImage.paintIcon(this, g, x, y);
		}
		
		// Drawn after the image, so the label's own icon and text appear on top of it.
		super.paintComponent(g);
    }

	/**
	 * For a 20-pixel-high icon in a 50-pixel-high button, center gives 15, bottom 30 and top 0.
	 */
	private int getImageY(Icon paintImage) {

		int yCenter = (getHeight()-paintImage.getIconHeight())/2;
		int yBottom = getHeight()-paintImage.getIconHeight();
		
		switch (imageAlignement) {
		case ALIGNEMENT_BOTTOM_LEFT:
		case ALIGNEMENT_BOTTOM_CENTER:
		case ALIGNEMENT_BOTTOM_RIGHT:
			return yBottom;
		case ALIGNEMENT_CENTER_LEFT:
		case ALIGNEMENT_CENTER_CENTER:
		case ALIGNEMENT_CENTER_RIGHT:
			return yCenter;
		case ALIGNEMENT_TOP_LEFT:
		case ALIGNEMENT_TOP_CENTER:
		case ALIGNEMENT_TOP_RIGHT:
			return 0;
		}
		return 0;
	}

	private int getImageX(Icon paintImage) {

		int xCenter = (getWidth()-paintImage.getIconWidth())/2;		
		int xRight = getWidth()-paintImage.getIconWidth();
		
		switch (imageAlignement) {
		case ALIGNEMENT_TOP_LEFT:
		case ALIGNEMENT_CENTER_LEFT:
		case ALIGNEMENT_BOTTOM_LEFT:
			return 0;
		case ALIGNEMENT_TOP_CENTER:
		case ALIGNEMENT_CENTER_CENTER:
		case ALIGNEMENT_BOTTOM_CENTER:
			return xCenter;
		case ALIGNEMENT_TOP_RIGHT:
		case ALIGNEMENT_CENTER_RIGHT:
		case ALIGNEMENT_BOTTOM_RIGHT:
			return xRight;
		}
		
		return 0;
	}

	/** handle timer + long pressure */
	boolean bWasLongPressure = false;
	/**
	 * Each timer tick runs this. The first tick sends SOFTKEY_LONG_PRESSED and, with auto-repeat,
	 * switches the timer to repeat every autoRepeatDelay with the count reset; without auto-repeat
	 * the timer stays one-shot. Later ticks send SOFTKEY_REPEATED, and after more than 20 of them
	 * the delay drops to a quarter, e.g. 125 ms becomes 31 ms.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		
		if (isEnabled())
		{
			if (!bWasLongPressure)
			{
				bWasLongPressure = true;

				TPButtonEvent e = new TPButtonEvent(this, ActionEvent.ACTION_PERFORMED, command, TPButtonEvent.SOFTKEY_LONG_PRESSED);
				notifyListeners(e);

				if (isAutoRepeat)
				{
					tmLongPressureDelay.setRepeats(true);
					tmLongPressureDelay.setInitialDelay(autoRepeatDelay);
					tmLongPressureDelay.setDelay(autoRepeatDelay);
					tmLongPressureDelay.restart();
					nRepeat=0;
				}
			}
			else
			{
				nRepeat++;
				if (nRepeat>20) 
				{
					tmLongPressureDelay.setDelay(autoRepeatDelay/4);
				}
				
				TPButtonEvent e = new TPButtonEvent(this, ActionEvent.ACTION_PERFORMED, command, TPButtonEvent.SOFTKEY_REPEATED);
				notifyListeners(e);
			}
		}
		
	}

	public void setEnabled(boolean en)
	{
		super.setEnabled(en);
		
		repaint();
	}
	public boolean isEnabled()
	{
		return super.isEnabled();
		
	}
	
	public void setPressed(boolean bParam)
	{
		// The label text turns white while pressed and black when released.
		bPressed = bParam;
		
		if (bPressed) setForeground(FenretroColors.white);
		else setForeground(FenretroColors.black);
		
		repaint();
	}
	public boolean isPressed()
	{
		return bPressed;
	}
	
	public void setOn(boolean bParam)
	{
		bOn = bParam;
		repaint();
	}
	public boolean isOn()
	{
		return bOn;
	}
	
	public Icon getImageReleased() {
		return imageReleased;
	}
	public void setImageReleased(Icon imageReleased) {
		this.imageReleased = imageReleased;
		repaint();
	}
	public Icon getImagePressed() {
		return imagePressed;
	}
	public void setImagePressed(Icon imagePressed) {
		this.imagePressed = imagePressed;
		repaint();
	}
	public Icon getImageDisabled() {
		return imageDisabled;
	}
	public void setImageDisabled(Icon imageDisabled) {
		this.imageDisabled = imageDisabled;
		repaint();
	}
	
	public void addListener(TPButtonListener listener)
	{
		// Every access locks the Vector, so notifyListeners holds the lock for its whole loop and
		// calls listeners in registration order on the caller's thread.
		synchronized(listeners)
		{
			listeners.add(listener);
		}
	}
	
	public void removeListener(TPButtonListener listener)
	{
		synchronized(listeners)
		{
			listeners.remove(listener);
		}
	}
	
	public void removeAllListeners()
	{
		synchronized(listeners)
		{
			listeners.removeAllElements();
		}
	}
	
	void notifyListeners(TPButtonEvent e)
	{
		synchronized(listeners)
		{
			for(TPButtonListener l : listeners)
			{
				l.onButtonEvent(e);
			}
		}
	}


	/* TPComponent */
	@Override public String getField() { return null; }
	@Override public void setField(String field) { }
	@Override public boolean getRequestFocus() { return false; } // return if it can grab focus or not
	@Override public void setRequestFocus(boolean flag) { } // enable/disable focus grabbing 
	private MenuData menuData=null;
	@Override public MenuData getMenuData() { return menuData; }
	/**
	 * The previous MenuData, if any, is passed both the old and new values through change; the
	 * first assignment notifies nothing.
	 */
	@Override public void setMenuData(MenuData newMenuData) {
		MenuData oldMenuData = menuData;
		menuData = newMenuData;
		if (oldMenuData!=null)
			oldMenuData.change(oldMenuData, newMenuData);
	}
	/* END - TPComponent */

	public boolean isAutoRepeat() {
		return isAutoRepeat;
	}
	public void setAutoRepeat(boolean isAutoRepeat) {
		this.isAutoRepeat = isAutoRepeat;
	}
	
	public int getAutoRepeatDelay() {
		return autoRepeatDelay;
	}
	/**
	 * Used as both the first repeat delay and the repeat interval; the field starts at 20 and
	 * Softkey sets 125.
	 */
	public void setAutoRepeatDelay(int autoRepeatDelay) {
		this.autoRepeatDelay = autoRepeatDelay;
	}
	public int getImageAlignement() {
		return imageAlignement;
	}
	public void setImageAlignement(int imageAlignement) {
		this.imageAlignement = imageAlignement;
	}
}
