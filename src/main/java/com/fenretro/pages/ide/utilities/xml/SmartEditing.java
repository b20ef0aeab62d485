/*
 * Holds a parameter id string together with the SmartNode it refers to; both are set at
 * construction and can be replaced through the setters.
 */
package com.fenretro.pages.ide.utilities.xml;

public class SmartEditing
{
	private String idParam = "";
	private SmartNode smartNode = null;	
	
	public SmartNode getSmartNode()
	{
		return smartNode;
	}
	
	public void setSmartNode(SmartNode pSmartNode)
	{
		smartNode = pSmartNode;
	}
	
	public SmartEditing(String pIdParam, SmartNode pSmartNode)
	{
		this.idParam = pIdParam;
		this.smartNode = pSmartNode;
	}
	
	public String getIdParam()
	{
		return idParam;
	}
	public void setIdParam(String id)
	{
		idParam = id;
	}
}
