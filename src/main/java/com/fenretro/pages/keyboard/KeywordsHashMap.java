package com.fenretro.pages.keyboard;

import java.util.HashMap;
import java.util.Vector;

/**
 * Keyword hashmap: every keyword, upper-cased, maps to the set it belongs to
 *
 */
public class KeywordsHashMap {
	
	public HashMap<String, Vector<String>> hashMap = new HashMap<String, Vector<String>>();
	
	public void add(Vector<String> set){
		for (String st : set){
			// Every member maps to the same Vector instance. A word found in several sets maps to
			// the set added last. Lookups ignore case.
			hashMap.put(st.toUpperCase(), set);
		}
	}
	
	public Vector<String> getSet(String element){
		return hashMap.get(element.toUpperCase());
	}
}
