package com.fenretro.lib.vp2;

/**
 * Receives wrapped key press and release events for VP2 components.
 */
public interface VP2KeyListener {
    
    /**
     * Used to catch key press events for sensitive VP2 Components.
     * 
     * @param ke the KeyEvent just fired
     */
    public void VP2KeyPressed(VP2KeyEvent ke);
    
    /**
     * Used to catch key released events for sensitive VP2 Components.
     * 
     * @param ke the KeyEvent just fired
     */
    public void VP2KeyReleased(VP2KeyEvent ke);
    
}
