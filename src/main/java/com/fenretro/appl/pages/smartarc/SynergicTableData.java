/*
 * Holds eight string values, each with a getter and setter and no other logic. Every field starts
 * as an empty string, so a getter returns non-null unless its setter stored null.
 */
package com.fenretro.appl.pages.smartarc;

public class SynergicTableData {
	
	
	/**
	 * Initialised as new empty strings instead of null, so callers can use the getters before any
	 * setter runs.
	 */
	private String strSynergicID = new String();
	private String strPropV = new String();
	private String strWmV = new String();
	private String strMatV = new String();
	private String strGasV = new String();
	private String strDmV = new String();
	private String strCeV = new String();
	private String strRepleaceV = new String();
	
	
	public String getStrSynergicID() {
		return strSynergicID;
	}
	/**
	 * Each setter stores the reference as given, with no check; null and empty values are
	 * accepted.
	 */
	public void setStrSynergicID(String strSynergicID) {
		this.strSynergicID = strSynergicID;
	}
	public String getStrPropV() {
		return strPropV;
	}
	public void setStrPropV(String strPropV) {
		this.strPropV = strPropV;
	}
	public String getStrWmV() {
		return strWmV;
	}
	public void setStrWmV(String strWmV) {
		this.strWmV = strWmV;
	}
	public String getStrMatV() {
		return strMatV;
	}
	public void setStrMatV(String strMatV) {
		this.strMatV = strMatV;
	}
	public String getStrGasV() {
		return strGasV;
	}
	public void setStrGasV(String strGasV) {
		this.strGasV = strGasV;
	}
	public String getStrDmV() {
		return strDmV;
	}
	public void setStrDmV(String strDmV) {
		this.strDmV = strDmV;
	}
	public String getStrCeV() {
		return strCeV;
	}
	public void setStrCeV(String strCeV) {
		this.strCeV = strCeV;
	}
	public String getStrRepleaceV() {
		return strRepleaceV;
	}
	public void setStrRepleaceV(String strRepleaceV) {
		this.strRepleaceV = strRepleaceV;
	}
	
	
	
}
