/*
 * A component that draws nothing and returns false from every focus, choice, navigation and
 * user-access query. Its one action is registering a "component" property, whose handle is kept in
 * the inherited component_int_handle field. _VP2Paint returns true without drawing, and VP2NewData
 * ignores incoming data.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value="NM_CLASS_NAMING_CONVENTION", justification="lower case name required as instatantiated by reflection")
public class vp2variant extends VP2Component
{
	public vp2variant()
	{
	}
	public boolean VP2IsFocusable()
	{
		return false;
	}
	public boolean VP2IsChoosable()
	{
		return false;
	}
	public boolean VP2GetFocusable()
	{
		return false;
	}
	public boolean _VP2Paint(VP2Graphics g)
	{
		return true;
	}
	public void VP2Paint(VP2Graphics g)
	{
	}
	public boolean VP2IsUserAccessibleComp()
	{
		return false;
	}
	public void VP2PaintUnadorned(VP2Graphics g)
	{
	}
	public void VP2RegisterProperties()
	{
		this.component_int_handle = this.VP2RegisterProperty("component");
	}
	public void VP2NewData(boolean first_time)
	{
	}
	public boolean VP2IsNavigable(){
		return false;
	}
	public boolean VP2GetNavigable(){
		return false;
	}
}
