/*
 * Checked exception carrying a numeric code and, optionally, the component it concerns.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

public class VP2Exception extends Exception {
	public int code;
	public VP2Component source;
	
	public VP2Exception(VP2Component source, int code){
		this.code = code;
		this.source = source;
	}
	
	public VP2Exception(int code){
		this.source = null;
		this.code = code;
	}
}
