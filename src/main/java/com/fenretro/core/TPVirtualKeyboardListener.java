/*
 * Receives the component concerned when its editing is entered, exited or cancelled.
 */
package com.fenretro.core;

import com.fenretro.lib.components.TPComponent;

public interface TPVirtualKeyboardListener {
 
	public void keyboardEnterEdit(TPComponent editComponent);
	public void keyboardExitEdit(TPComponent editComponent);
	public void keyboardCancelEdit(TPComponent editComponent);
    
}
