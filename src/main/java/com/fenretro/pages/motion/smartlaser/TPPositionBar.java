package com.fenretro.pages.motion.smartlaser;

import com.fenretro.lib.util.TPImageIcon;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Draws the arm image with a power marker and a pointer marker positioned between min and max. A
 * marker whose value is out of range blinks at a fixed edge position.
 */
@SuppressWarnings("serial")
public class TPPositionBar extends JComponent implements ActionListener {
	
	private static int Y_FOCAL     =  12;
	private static int X_MIN_OFFSCREEN = 5;            // disegna la rotellina off screen a sx
	private static int X_MAX_OFFSCREEN = 300;          // disegna la rotellina off screen a dx
	private static int X_RANGE     = 270;              // larghezza della barra in pixel di schermo
	private static int X_OFFSET    =  17;              // offset all'interno dell'immagine per collimare offset e range col focale corretto
	
	boolean bPowerActive 	= false;
	boolean bPowerVisible 	= false;
	double  powerValue   	= 0;
	
	boolean bPointerActive 	= false;
	boolean bPointerVisible = false;
	double  pointerValue    = 0;
	
	double min;
	double max;
	

	// Timer for blinking
	protected Timer blinkTimer = new Timer(500, this);
	/**
	 * Drawing for out-of-range markers happens only while this is true, so they flash on and off
	 * at the timer rate.
	 */
	boolean blink = true;

    
    //=========================================================================================================
    
	
    public void onShow() {
        blinkTimer.start();
	}
    
    
    public void onHide() {
        // Stops the ticks while hidden. Without this the timer keeps firing and toggling after the
        // page is gone.
        blinkTimer.stop();
	}
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == blinkTimer) {
			// Blink state is not toggled while hidden, so the component does not request repaints
			// it cannot show.
			if (isVisible()) {
				blink = !blink; 
				repaint();
			}
        }
        
    }
    
    
    //=========================================================================================================
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        // The arm image is drawn first so that both markers are painted on top of it.
        g.drawImage(TPImageIcon.imgLaserArm.getImage(), 0, 0, null);
        
        Image img = null;
        int x=0;
        int y=0;
        
        if(bPowerVisible){
        	if(bPowerActive) {
        		img = TPImageIcon.imgPowerActive.getImage();
        	} else {
        		img = TPImageIcon.imgPowerInactive.getImage();
        	}
        	// Out-of-range values are not scaled. They are pinned to X_MIN_OFFSCREEN or
        	// X_MAX_OFFSCREEN.
        	if(powerValue<min || powerValue>max){
        		if(powerValue<min){
        			x = X_MIN_OFFSCREEN;
        		}
        		else {
        			x = X_MAX_OFFSCREEN;
        		}
        		
        		y = Y_FOCAL;
        		//Se il focale microntol deve lampeggiare allora disegno l'immagine una volta si una nno, se deve essere fisso la disegno sempre
        		if(blink){
        			g.drawImage(img, x, y, null);
        		}
        	}
        	else
        	{
        		// Linear map of [min, max] onto X_OFFSET..X_OFFSET+X_RANGE. For example, min 0,
        		// max 100 and value 50 give 17 + 50*270/100 = 152.
        		x = (int) (X_OFFSET + (powerValue-min) * (double)X_RANGE / (max-min)); 
        		y = Y_FOCAL;
        		
        		g.drawImage(img, x, y, null);
        	}
        }

        if(bPointerVisible){
        	if(bPointerActive) {
        		img = TPImageIcon.imgPointerActive.getImage();
        	} else {
        		img = TPImageIcon.imgPointerInactive.getImage();
        	}
        	if(pointerValue<min || pointerValue>max){
        		if(pointerValue<min){
        			x = X_MIN_OFFSCREEN;
        		}
        		else {
        			x = X_MAX_OFFSCREEN;
        		}
        		
        		y = Y_FOCAL;
        		//Se il focale microntol deve lampeggiare allora disegno l'immagine una volta si una nno, se deve essere fisso la disegno sempre
        		if(blink){
        			g.drawImage(img, x, y, null);
        		}        	
        	}
        	else
        	{
        		x = (int) (X_OFFSET + (pointerValue-min) * (double)X_RANGE / (max-min)); 
        		y = Y_FOCAL;
        		
        		g.drawImage(img, x, y, null);
        	}
        }
    }
    
    //=========================================================================================================
    
    public void setMin(double val) {
        // Both min and max start at 0, so the range must be set before values can map inside it.
        this.min = val;
        repaint();
    }
    
    public void setMax(double val) {
        this.max = val;
        repaint();
    }
    
    public void setPowerActive(boolean b) {
        this.bPowerActive = b;
        repaint();
    }
    
    public void setPointerActive(boolean b) {
        this.bPointerActive = b;
        repaint();
    }

    public void setPowerVisible(boolean b) {
        this.bPowerVisible = b;
        repaint();
    }
    
    public void setPointerVisible(boolean b) {
        this.bPointerVisible = b;
        repaint();
    }
    
    /**
     * Repaints only when the value changes, so polling the same value repeatedly costs nothing.
     */
    public void setPowerValue(double val) {
    	//If value is different then I repaint
    	if(powerValue != val){
    		this.powerValue = val;
    		repaint();
    	}
    }
    
    public void setPointerValue(double val) {
    	//If value is different then I repaint
    	if(pointerValue != val){
    		this.pointerValue = val;
    		repaint();
    	}
    }
  
    
    @Override
    public boolean isFocusable() {
    	return false;
    }

}
