/*
 * Constructor receives a Rectangle and keeps no state from it.
 */
package com.fenretro.lib.vp2;

import java.awt.Rectangle;

public class VP2DirtyRegion
{
   public VP2DirtyRegion(Rectangle z_dirtyRegion)
   {
   }

}
