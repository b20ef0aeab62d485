/*
 * Declares one method that returns a long hash value.
 */
package com.fenretro.lib.OBSOLETE;

/** ***** OBSOLETA ******* */
public interface SecondaryHash
	{	
	  public long secondaryHash();	  
	}
