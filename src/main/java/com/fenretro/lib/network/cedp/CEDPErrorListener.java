package com.fenretro.lib.network.cedp;

/**
 * Told of each soft error of a connection.
 */
public interface CEDPErrorListener{
    public void exceptionOccurred(CEDPSoftException e);
}
