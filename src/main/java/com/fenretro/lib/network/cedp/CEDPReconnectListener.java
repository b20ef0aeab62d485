/*
 * A listener with one method, reconnectionOccurred, which takes no arguments.
 */
package com.fenretro.lib.network.cedp;

public interface CEDPReconnectListener{
    public void reconnectionOccurred();
}
