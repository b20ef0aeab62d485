/*
 * Callback that TPButton calls for each TPButtonEvent it sends.
 */
package com.fenretro.lib.components;

import java.util.EventListener;

public interface TPButtonListener extends EventListener{

	public void onButtonEvent(TPButtonEvent e);

}
