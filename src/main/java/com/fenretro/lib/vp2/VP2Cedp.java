package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPint;

/**
  * VP2Cedp manages the VP2 layer over the existing CEDP layer.
  * 
  * @see VP2AWTPane
  * @see VP2CedpIDRegistry
  * @see VP2CedpTypeRegistry
  */    
public class VP2Cedp {

	/**
	 * The constructor keeps none of its arguments, so an instance holds no state.
	 */
	public VP2Cedp(Controller cont, VP2AWTPane pane, EDPint screen_hash, VP2BootListener bootListener, VP2ScreenShutdownListener shutListener, VP2TypeRegistry reg) {
	}

}
