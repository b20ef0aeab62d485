/*
 * Supplies message numbers, with separate methods for unsolicited and ordinary messages.
 */
package com.fenretro.lib.network.cedp;

public interface CEDPMessageIDFactory {

	public int unsolicitedMessageNumberFactory();

	public int messageNumberFactory();

}
