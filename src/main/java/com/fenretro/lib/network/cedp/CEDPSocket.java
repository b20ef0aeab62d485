/*
 * A TCP socket whose close method prints "CEDPSocket: " to standard output after closing, then
 * dumps the caller's stack trace to standard error, showing where the socket was closed.
 */
package com.fenretro.lib.network.cedp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class CEDPSocket extends Socket{

    public CEDPSocket(InetAddress host, int port) throws IOException{
        super(host, port);
    }
    public void close() throws IOException{
        super.close();
        System.out.print("CEDPSocket: ");
        Thread.dumpStack();
    }
}
