package com.fenretro.lib.files;

/**
 * Classe per memorizzare dati riguardanti il merging di file
 * 
 */
public class FileMergeItem {
	private String prefix;
	private String root;
	private boolean isInZip=false;
	
	public FileMergeItem(String prefix, String root, boolean isInZip) {
		this.prefix = prefix;
		this.root = root;
		this.isInZip = isInZip;
	}
		
	/**
	 * @return Returns the prefix.
	 */
	public String getPrefix() {
		return prefix;
	}
	/**
	 * @return Returns the root.
	 */
	public String getRoot() {
		return root;
	}
	/**
	 * @return Returns the isInZip.
	 */
	public boolean isInZip() {
		return isInZip;
	}
	
	/**
	 * Intended for logging. Null fields print as "null".
	 */
	public String toString() {
		return "Prefix: "+prefix+"   Root: "+root+"   inZip: "+isInZip; 
	}
}
