/*
 * Constructor takes a component and an int type, storing neither.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

public class VP2DirtyComponent
{
    public VP2DirtyComponent(VP2Component z_component, int z_simpleDirtyType)
    {
    }
}
