package com.fenretro.core;

import java.util.HashMap;

public class CRCOptions {
	
	private static HashMap<String, Integer> crOptionMap = new HashMap<String, Integer>();
	
	static{
		crOptionMap.put("CR171926200",2);
		crOptionMap.put("CR171926206",8);
	}

	int licenseMask = 0;
	
	public void setLicense(int licenseInfo){
		licenseMask = licenseInfo;
	}
	
	public boolean isCROptionEnabled(String opt){
		if(crOptionMap.get(opt) != null){
			int optMask = crOptionMap.get(opt).intValue();
			return (licenseMask & optMask) != 0;
		}
		return false;
	}
	
	public boolean isOptionEnabled(int optMask){
		return (licenseMask & optMask) != 0;
	}
}
