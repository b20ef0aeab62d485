/*
 * Holds a token, an integer index and an XML file name as one value; index defaults to -1 and the
 * strings to empty until the constructor, which sets all three, or the setters change them.
 */
package com.fenretro.pages.ide.utilities.xml;

public class SmartNode
{
	private String token = "";
	private int index = -1;
	private String xmlFileName = "";
	
	public SmartNode(String ptoken, int pindex, String pxmlFileName)
	{
		this.token = ptoken;
		this.index = pindex;
		this.xmlFileName = pxmlFileName;
	}
	
	public String getToken()
	{
		return token;
	}
	public void setToken(String ptoken
	        )
	{
		token = ptoken;
	}
	public String getXmlFileName()
	{
		return xmlFileName;
	}
	public void setXmlFileName(String pxmlFileName)
	{
		xmlFileName = pxmlFileName;
	}
	public int getIndex()
	{
		return index;
	}
	public void setIndex(int pindex)
	{
		index = pindex;
	}
}
