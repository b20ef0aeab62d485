/*
 * Builds a TPButton with a fixed look: white background, black text, a 5-pixel empty border and
 * the keyboard font. A listener passed at construction is registered, and the icon can be read
 * back as an ImageIcon. Pressing swaps foreground and background when the button shows text.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.TPFont;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ApplTPButton extends TPButton {
	
	public ApplTPButton() {
		// Delegates with empty text, no icon and no listener, so no listener is registered.
		this("", null, null);
	}
	
	public ApplTPButton(String title, Icon icon, TPButtonListener b) {
        setText(title);
        setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        setIcon(icon);
        setBackground(FenretroColors.WHITE);
        setForeground(FenretroColors.BLACK);
        setOpaque(true);
        setFont(TPFont.keyboard);
        setEnabled(true);
        setVisible(true);
        if (b != null)
        	this.addListener(b);
	}

	public ImageIcon getImageIcon() {
		return APPLUtils.iconToImageIcon(getIcon());
	}
    
    // Con testo, lo stato premuto inverte i colori di sfondo e primo piano
    @Override
    public void setPressed(boolean bParam){
        bPressed = bParam;
        // The colours are swapped on each call whatever bParam is, so a press followed by a
        // release restores the original pair; a button without text keeps only the flag.
        if (!this.getText().isEmpty()) {
        	Color     collora = this.getForeground(); 
        	Color     colbkg = this.getBackground(); 
            setBackground(collora);
            setForeground(colbkg);
            this.repaint();
        } 
    }
	
	
}
