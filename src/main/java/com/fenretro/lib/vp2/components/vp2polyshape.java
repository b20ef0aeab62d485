/*
 * Abstract component base whose registration step registers one empty-named property.
 */
package com.fenretro.lib.vp2.components;

abstract class vp2polyshape extends VP2Component {
	protected vp2polyshape() {}
		                
	public void VP2RegisterProperties()
	{
    VP2RegisterProperty("");
        
	}

}
