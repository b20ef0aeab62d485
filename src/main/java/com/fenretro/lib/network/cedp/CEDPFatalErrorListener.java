package com.fenretro.lib.network.cedp;

/**
 * Told of the fatal error that ends a connection.
 */
public interface CEDPFatalErrorListener{
    public void fatalExceptionOccurred(CEDPFatalException e);
}
