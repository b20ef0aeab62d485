package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.lib.vp2.components.VP2Container;

import java.awt.Color;
import java.awt.Rectangle;

/**
  * VP2ClearEvent is the event created when a component need to be cleaned. 
  * 
  * @see VP2Event
  * @see VP2Component
  * @see VP2AWTPane
  * @see VP2FocusListener
  * @see VP2FocusEvent
  * @see VP2EventCapable
  */    
public class VP2ClearEvent extends VP2Event {

    private VP2Component comp;
    private Rectangle area;
    private Color clearColor;

    /**
     * construct a new VP2ClearEvent object for the specified VP2Component.
     * @param target the VP2AWTPane
     */
    public VP2ClearEvent(VP2AWTPane target, VP2Component comp, Rectangle area) {
        super(target);
        this.evType = 11;
        this.comp = comp;
        // Copied, so later changes to the caller's rectangle do not affect the event.
        this.area = new Rectangle(area);
        // comp must not be null. The clear uses the parent's background; a component without a
        // parent uses its own.
        VP2Container cont = comp.VP2GetParent();
        if(cont == null)
        	clearColor = comp.VP2GetBackground();
        else
        	clearColor = cont.VP2GetBackground();
    }

    

    /**
     * VP2GetComponent access the component info
     * @return the component
     */
    public VP2Component VP2GetComponent() {
        return comp;
    }
    
    public Rectangle VP2GetArea() {
        // Returns the stored copy, not a new one.
        return area;
    }
    
    public Color VP2GetClearColor() {
    	return this.clearColor;
    }
    


}
