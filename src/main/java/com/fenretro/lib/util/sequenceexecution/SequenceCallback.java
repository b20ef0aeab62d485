/*
 * Single-method callback contract: onCommand returns an Object result.
 */
package com.fenretro.lib.util.sequenceexecution;

public interface SequenceCallback {
	public Object onCommand();
}
