/*
 * Softkey paints per-state icons, an LED, an on/off marker and a menu marker over a TPButton, and
 * can open a popup menu on press or once the long-press timer fires. press() toggles the normal
 * menu using popupShowing, which paintComponent updates from the pressed state. While a menu is
 * open, release() keeps the key pressed, and closing the menu triggers TPButton.release(false),
 * which sends the cancel. A key with no command, text or icons reports itself disabled.
 */
package com.fenretro.lib.components;

import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** A Softkey is a button configured with a text and an image for each state (released, disabled, pressed)
 */
public class Softkey extends TPButton implements PopupMenuListener{

	/**
	 * Values for setState: STATE_ON and STATE_OFF each paint their own marker at 7,5, and
	 * STATE_DEFAULT paints none.
	 */
	public static final int STATE_DEFAULT=0;
	public static final int STATE_ON=1;
	public static final int STATE_OFF=2;
	
	TPJPopupMenu popupMenu;
	TPJPopupMenu popupMenuLongPressure;
	Icon ledImage = null;
	Icon imagePressedMenu = null;
	private int state=STATE_DEFAULT;
	private boolean hasDot=false;
	
	/**
	 * Set only by the constructor: the text goes to the bottom, the icon to a fixed offset, and
	 * leaving the key with the mouse completes the press instead of cancelling it.
	 */
	private boolean bVertical = false;
			
	Icon iconReleased=null;
	Icon iconPressed=null;
	Icon iconDisabled=null;
	

	public Softkey()
	{
		this(false);
	}
	public Softkey(boolean bAvertical)
	{
		super();
		bVertical = bAvertical;
		
		if (!bVertical)
		{
			setVerticalTextPosition(SwingConstants.CENTER);      
			setVerticalAlignment(SwingConstants.CENTER);            
			setHorizontalTextPosition(SwingConstants.RIGHT); 
			setHorizontalAlignment(SwingConstants.CENTER);
		}
		else
		{
			setHorizontalTextPosition(SwingConstants.CENTER);      
			setHorizontalAlignment(SwingConstants.CENTER);            
			setVerticalTextPosition(SwingConstants.BOTTOM); 
			setVerticalAlignment(SwingConstants.BOTTOM);			
			
			Border innerPadding  = BorderFactory.createEmptyBorder(0,0,5,0);
			setBorder(innerPadding);			
		}
		
		// With this, once the 1 s long-press timer fires, TPButton sends SOFTKEY_REPEATED every
		// 125 ms while the key is held.
		setAutoRepeat(true);
		setAutoRepeatDelay(125);
	}
	
	/**
	 * An enabled key still reports false when isEmpty holds, so TPButton ignores presses on it and
	 * paints it with the disabled images.
	 */
	public boolean isEnabled() {
		boolean bEnabled = super.isEnabled();
		if (bEnabled && isEmpty()) return false;
		else return bEnabled;
	}

	/**
	 * Only the three Softkey icons are checked here, not the TPButton images.
	 */
	private boolean isEmpty() {
		boolean emptyCommand = (getCommand()==null || getCommand().isEmpty());
		boolean emptyText = (getText()==null || getText().isEmpty());
		boolean emptyIcon = (getIconReleased()==null && getIconPressed()==null && getIconDisabled()==null);

		if (emptyCommand && emptyText && emptyIcon) return true;
		else return false;
	}
	
	/**
	 * With a normal menu, a press while popupShowing is true hides the menu and skips
	 * TPButton.press, so no SOFTKEY_PRESSED is sent; otherwise the menu is shown and the press
	 * goes on.
	 */
	public void press() {
		if (isEnabled() && popupMenu!=null) {
			if (popupShowing)
				popupMenu.setVisible(false);
			else {
				popupMenu.showMe(this);
			}
		}
		if (!popupShowing)
			super.press();
	}

	@Override
	public void release(boolean doAction) {
		super.release(doAction);
		// If a menu is still open, the key is marked pressed again. It stays drawn down, and the
		// popup listener's later TPButton.release(false) finds it pressed and sends
		// SOFTKEY_CANCELED.
		if (popupMenu!=null && popupMenu.isVisible())
			setPressed(true);
		else if (popupMenuLongPressure!=null && popupMenuLongPressure.isVisible())
			setPressed(true);
	}

	/**
	 * Written only by paintComponent: true when the key is painted pressed with either menu set,
	 * false when it is painted released.
	 */
	private boolean popupShowing=false;
	
    public void paintComponent(Graphics g)
    {
    	super.paintComponent(g);

    	
    	Icon icon = iconReleased;
    	if (isEnabled()) {
    		if (isPressed()) {
    			icon = iconPressed;
    			if (popupMenu!=null || popupMenuLongPressure!=null)
    				popupShowing=true;
    		}
    		else {
    			icon = iconReleased;
    			popupShowing=false;
    		}
       	}
    	else
    		icon = iconDisabled;
    
    	if (icon!=null)
    	{
    		// Vertical keys use a fixed 20,26; the others center the icon, so a 40x30 icon in a
    		// 100x60 key is drawn at 30,15.
    		if (bVertical)
    			icon.paintIcon(this, g, 20, 26);
    		else
    			icon.paintIcon(this, g, (getWidth()-icon.getIconWidth())/2, (getHeight()-icon.getIconHeight())/2);
    	}
   	
    	if (ledImage!=null)
    		ledImage.paintIcon(this, g, 10, 10);
    	
		Icon stateIcon = null;;
		if (state==STATE_OFF)
			stateIcon=TPImageIcon.SoftkeyOff;
		else if (state==STATE_ON)
			stateIcon=TPImageIcon.SoftkeyOn;
		if (stateIcon!=null)
			stateIcon.paintIcon(this, g, 7, 5);

		// At most one menu marker is painted, chosen in the order normal menu, long-press menu,
		// dot. The on variant is used while the key is on or pressed.
		Icon menuIcon = null;
		if (popupMenu!=null) {
			if (isOn() || isPressed()) 
				menuIcon = TPImageIcon.menuOn;
			else
				if (!isEnabled()) 
					menuIcon = TPImageIcon.menuDisabled;
				else
					menuIcon = TPImageIcon.menuOff;
		}
		else if (popupMenuLongPressure!=null) {
			if (isOn() || isPressed())
				menuIcon = TPImageIcon.menuClockOn;
			else
				if (!isEnabled())
					menuIcon = TPImageIcon.menuClockDisabled;
				else
					menuIcon = TPImageIcon.menuClockOff;
		}
		else if (hasDot) {
			if (isOn() || isPressed()) 
				menuIcon = TPImageIcon.menuDotOn;
			else
				if (!isEnabled()) 
					menuIcon = TPImageIcon.menuDotDisabled;
				else
					menuIcon = TPImageIcon.menuDotOff;
		}
		
		if (menuIcon!=null) 
			menuIcon.paintIcon(this, g, getWidth()-25,6);
    }

	public TPJPopupMenu getMenu() {
		return popupMenu;
	}
	/**
	 * Only one menu is held at a time. The listener is removed from both old menus, the new menu
	 * fills one slot and the other slot is cleared; passing null removes any menu.
	 */
	public void setMenu(TPJPopupMenu menu, boolean longPressure) {
		if (popupMenu!=null)
			popupMenu.removePopupMenuListener(this);
		if (popupMenuLongPressure!=null)
			popupMenuLongPressure.removePopupMenuListener(this);
		
		if (!longPressure) {
			popupMenu = menu;
			popupMenuLongPressure = null;
		}
		else {
			popupMenu = null;
			popupMenuLongPressure = menu;		
		}
		if (menu!=null)
			menu.addPopupMenuListener(this);		
		
		repaint();
	}

	public void setLedColor(int color)
	{
		switch (color)
		{
		case 0: ledImage=TPImageIcon.led_Black; break;
		case 1: ledImage=TPImageIcon.led_Red; break;
		case 2: ledImage=TPImageIcon.led_Blue; break;
		case 3: ledImage=TPImageIcon.led_Magenta; break;
		case 4: ledImage=TPImageIcon.led_Green; break;
		case 5: ledImage=TPImageIcon.led_Yellow; break;
		case 6: ledImage=TPImageIcon.led_Cyan; break;
		case 7: ledImage=TPImageIcon.led_White; break;
		case 18: ledImage=TPImageIcon.led_Magenta; break;
		case 19: ledImage=TPImageIcon.led_Yellow; break;
		case 20: ledImage=TPImageIcon.led_Black; break;
		case 21: ledImage=TPImageIcon.led_Black; break;
		// Codes not listed above fall back to led_Black.
		default: ledImage=TPImageIcon.led_Black; break;
		}
		
		repaint();
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		super.actionPerformed(ev);
		
		// Each tick of the shared timer, auto-repeat ticks included, shows the long-press menu
		// when one is set.
		if (ev.getSource()==tmLongPressureDelay && popupMenuLongPressure!=null) {
			popupMenuLongPressure.showMe(this);
		}
	}

	public Icon getImagePressedMenu() {
		return imagePressedMenu;
	}

	public void setImagePressedMenu(Icon imagePressedMenu) {
		this.imagePressedMenu = imagePressedMenu;
		repaint();
	}
	@Override
	public Icon getImagePressed() {
		// While either menu is visible, imagePressedMenu, if set, replaces the pressed image.
		if (imagePressedMenu!=null && ((popupMenu!=null && popupMenu.isVisible()) || (popupMenuLongPressure!=null && popupMenuLongPressure.isVisible())) )
			return imagePressedMenu;
		else 
			return imagePressed;
	}
	@Override
	public boolean isFocusable() {
		// Keeps TPButton.mousePressed from requesting focus.
		return false;
	}
	
	public void setState(int state)
	{
		this.state=state;
		repaint();
	}
	public boolean isHasDot() {
		return hasDot;
	}
	public void setHasDot(boolean isOpenWindows) {
		this.hasDot = isOpenWindows;
		repaint();
	}

	public Icon getIconReleased() {
		return iconReleased;
	}

	public void setIconReleased(Icon iconReleased) {
		this.iconReleased = iconReleased;
		repaint();
	}

	public Icon getIconPressed() {
		return iconPressed;
	}

	public void setIconPressed(Icon iconPressed) {
		this.iconPressed = iconPressed;
		repaint();

	}

	public Icon getIconDisabled() {
		return iconDisabled;
	}

	public void setIconDisabled(Icon iconDisabled) {
		this.iconDisabled = iconDisabled;
		repaint();
	}
	
	String textNoI18N=null;
	public String getTextNoI18N() {
		return textNoI18N;
	}
	public void setTextNoI18N(String textNoI18N) {
		this.textNoI18N = textNoI18N;
	}
	public void refreshLanguage(String nameBundle)
	{
		// Fixed text from setTextNoI18N wins. Otherwise the command is looked up in the named
		// bundle, and with neither the text becomes empty.
		String text="";
		if (textNoI18N!=null)
			text=textNoI18N;
		else if (command!=null && !command.isEmpty())
			text=TPResourceBundle.get(nameBundle, command);
		setText(text);
	}

	/*****************************************************************
	* PopupMenu Listener
	*****************************************************************/
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// Calls TPButton.release directly, skipping the re-press in release(), so the key is
		// released and SOFTKEY_CANCELED is sent if it was pressed.
		super.release(false);
	}
	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
		super.release(false);
	}
	/*****************************************************************
	* MouseListener
	*****************************************************************/
	@Override
	public void mouseExited(MouseEvent e) {
		// Vertical keys send a normal release when the mouse leaves; the others cancel.
		if (bVertical) release(true);
		else
			super.mouseExited(e);
	}


}
