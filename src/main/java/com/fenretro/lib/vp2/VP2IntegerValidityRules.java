/*
 * Integer validity rules for byte text, where VP2IsValid sets the value that VP2GetBadChar then
 * returns, so VP2IsValid must be called first.
 */
package com.fenretro.lib.vp2;

public class VP2IntegerValidityRules extends VP2ValidityRules {
	private int badChar;
	
	public VP2IntegerValidityRules() {
	}
	
	public VP2IntegerValidityRules(int modifier) {
	}

	public VP2IntegerValidityRules(int min,int max) {
	}
	
	public VP2IntegerValidityRules(int modifier,int min,int max) {
	}

	public boolean VP2IsValid(byte[] txt) {
		badChar = 15;
		return false;
	}
	
	public int VP2GetBadChar() {
		return badChar;
	}

}
