/*
 * Takes part in the component framework but paints nothing, has no properties, ignores new data,
 * reports an empty version string and is not accessible to the user.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
* vp2color component
*
*/

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2color extends VP2Component {

    @Override
    public void VP2Paint(VP2Graphics g) {
    }
    
    @Override
    public boolean VP2IsUserAccessibleComp(){
        return false;
    }

    @Override
    public void VP2PaintUnadorned(VP2Graphics g) {
    }

    @Override
    public void VP2RegisterProperties() {
    }

    @Override
    public void VP2NewData(boolean first_time) {
    }

    public static String VP2GetVersion() {
        return "";
    }
}
