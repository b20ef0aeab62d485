package com.fenretro.pages.keyboard;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.TPVirtualKeyboardListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.tp.MainPanel;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLayeredPane;

/**
 * keyboard pages extend this class, which registers itself as listener for the standard
 * buttons OK and CANCEL; there is also a set of methods for the tooltip
 */
public abstract class AbstractKeyboard extends AbstractPage implements KeyListener, TPButtonListener {
	
	// // // // // // VARIABLES // // // // // // 	
    public static final String ID_OK = "DEFAULT_OK";		// SK OK default command
	public static final String ID_CANCEL = "DEFAULT_CANCEL"; // SK CANCEL default command
	protected TPVirtualKeyboardListener listener = null;
	/**
	 * The clipboard is static, so every keyboard instance shares one clipboard.
	 */
	public static String clipboard = null;
	
    // the tooltip, lauched by showTip on mouse over buttons
    private TPButton toolTip = new TPButton();
	private int toolTipWidth = 0;
    private int toolTipHeight = 0;
    private JLayeredPane layered = null;
    
    
    // // // // // // ABSTRACT METHODS // // // // // //
    
	public abstract void setComponent(TPVirtualKeyboardListener listener, TPComponent component);
	protected abstract void okButtonOnButtonEvent();
	

	// // // // // // CONSTRUCTOR // // // // // // 
    
    public AbstractKeyboard() {
    	// get the layered pane for tooltip
    	layered = MainPanel.container.getRootPane().getLayeredPane();
    	// The layered pane must already be set here, because createTip adds the tooltip to it.
    	initSoftkey();
    	createTip();
    }
	
    // initialized custom soft keys labels
	public void initSoftkey() {
	    // Soft keys 6 and 7 carry OK and CANCEL, with this page as their listener.
	    defaultMenuData.setCommand(6, ID_OK, this); 
		defaultMenuData.setCommand(7, ID_CANCEL, this);
	}
	
	
	
	// // // // // // KEYBOARD LISTENER METHODS // // // // // 
	
	// functions for keyboard: when special engkey is pressed down, when released and when typed	
	public void keyTyped(KeyEvent e) {}
	public void keyPressed(KeyEvent e) {}
	/**
	 * keyPressed does nothing, so holding Enter confirms only once, when the key is released.
	 */
	public void keyReleased(KeyEvent e) {
		// trap enter
		if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_RELEASED)
			okButtonOnButtonEvent();	
	}

	
	
	// // // // // // TOOLTIP METHODS //// // // // // 
	
    // creates the tooltip, with an abitrary position and size, it will be positioned when
	// required by showTip
    private void createTip() {
        toolTip.setFont(TPFont.customCntrlId);
        toolTip.setHorizontalAlignment(0);
        toolTip.setVerticalAlignment(1);
        toolTip.setForeground(FenretroColors.black);
        toolTip.setFocusable(false);
        toolTip.setImageReleased(TPImageIcon.toolTip);
        toolTip.setVisible(false);
        toolTipWidth = TPImageIcon.toolTip.getIconWidth();
        toolTipHeight = TPImageIcon.toolTip.getIconHeight();
        // Layer 600 is above every standard JLayeredPane layer up to DRAG_LAYER (400), so the tip
        // draws over the keyboard.
        layered.add(toolTip, new Integer(600));
    }
    
    // shows the tooltip over the passed button (above it, horizontally centered)
    public void showTip(TPButton key){
        // Keys whose text is a single space get no tooltip, and any tip already shown stays as it
        // is.
        if (!key.getText().equals(" ")){
            Point keyPos = key.getLocationOnScreen();
            Point layeredPos = layered.getLocationOnScreen();
            // This centres the tip over the key. With a 60-pixel tip over a 40-pixel key, x starts
            // 10 pixels left of the key; y places the tip 2 pixels above it.
            int x = keyPos.x - layeredPos.x - ((toolTipWidth - key.getWidth())/2);
            int y = keyPos.y - layeredPos.y - toolTipHeight - 2;
            toolTip.setBounds(x, y, toolTipWidth, toolTipHeight);
            toolTip.setText(key.getText());
            toolTip.setVisible(true);
        }
    }

    public void hideTip(){
        toolTip.setVisible(false);
    }
	
}
