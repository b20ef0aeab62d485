package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.APPLUtils;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Label con immagine ridimensionabile e ruotabile.<p/>
 *
 */
public class ApplTPLabel extends JLabel {
	private ImageIcon imageIcon;
	private int			angle = 0;
	private	int			posRotX = 0;
	private	int			posRotY = 0;
	private	boolean		stretch = true;
	private	boolean		proportional = true;

    @Override
    public void setIcon(Icon icon) {
    	imageIcon = APPLUtils.iconToImageIcon(icon);
    	// imageIcon has static type ImageIcon, so this calls the overload below instead of
    	// recursing.
    	setIcon(imageIcon);
    }

    public void setIcon(ImageIcon icon) {
    	imageIcon = icon;
    	super.setIcon(icon);
    }

    public ApplTPLabel(String title) {
		super(title);
	}

    public ApplTPLabel(ImageIcon icon) {
    	setIcon(icon);
	}

    /**
     * With an image set, only the image is drawn and the label's own painting, text included, is
     * skipped.
     */
    @Override
    public void paintComponent(Graphics g) {
    	double			scalex, scaley;
    	
        if (imageIcon != null) {
        	Graphics2D      graphics2D;

        	graphics2D =(Graphics2D)g; //cast to Graphics2D
            scalex = 1;
            scaley = 1;
            if (stretch) {
            	// Stretch fits the label: a 50x50 image in a 200x100 label scales 4 by 2, or 2 by
            	// 2 when proportional, drawing 100x100.
            	scalex = (double)this.getWidth() / (double)imageIcon.getIconWidth();
            	scaley = (double)this.getHeight() / (double)imageIcon.getIconHeight();
            	if (proportional) {
            		scalex = Math.min(scalex, scaley);
            		scaley = scalex;
            	}
            }
            
            AffineTransform tx = new AffineTransform();
            // Scale is concatenated before rotate, so the rotation applies first, about posRotX,
            // posRotY in unscaled image pixels, and the result is then scaled.
            tx.scale(scalex, scaley);
          
            if (angle != 0)
            	tx.rotate(Math.toRadians(angle), posRotX, posRotY);
			graphics2D.drawImage(imageIcon.getImage(), tx, this);
        } else {
        	super.paintComponent(g);
        }
    }
	
	/**
	 * Angolo di rotazione
	 * @return
	 */
	public int getRotationAngle() {
		return angle;
	}

	/**
	 * Imposta l'angolo per ruotare il disegno
	 * @param x Posizione in pixel X dell'immagine sul quale applicare la rotazione di angolo specificato
	 * @param y Come sopra ma in Y
	 * @param angle Angolo in gradi dove ruotare l'immagine
	 */
	public void setRotationAngle(int x, int y, int angle) {
		this.angle = angle;
		posRotX = x;
		posRotY = y;
		this.repaint();
	}

	/**
	 * Ritorna true se lo zoom è proporzionale se viene fatto lo stretch
	 * @return
	 */
	public boolean isProportional() {
		return proportional;
	}

	/**
	 * Setta lo zoom in proporzione se viene fatto lo stretch
	 * @param proportional
	 */
	public void setProportional(boolean proportional) {
		// Takes effect at the next repaint; unlike setRotationAngle, none is requested here.
		this.proportional = proportional;
	}

	/**
	 * Ritorna true se l'immagine viene ridimensionata con la pagina
	 * @return
	 */
	public boolean isStretch() {
		return stretch;
	}

	/**
	 * Imposta se l'immagine deve ridimensionarsi con la pagina
	 * @param stretch
	 */
	public void setStretch(boolean stretch) {
		// Like setProportional, this applies only at the next repaint.
		this.stretch = stretch;
	}

	
	
	
}
