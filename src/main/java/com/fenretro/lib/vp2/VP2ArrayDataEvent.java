package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPlist;

/**
  * VP2ArrayDataEvent manages message from CEDP controller for multiple component data array set.
  * 
  * @see VP2AWTPane
  * @see VP2ErrorEvent
  * @see VP2DataEvent
  * @see VP2EventCapable
  */   
public class VP2ArrayDataEvent extends VP2DataEvent {

    /**
      * VP2ArrayDataEvent construct and ordinary VP2DataEvent with a new type id
      */
    public VP2ArrayDataEvent(VP2AWTPane target, EDPlist comp_data) {
        super(target, comp_data);
        // Replaces the type id set by the super constructor, so it must follow super(); data
        // handling is unchanged.
        evType = 29;
    }

}
