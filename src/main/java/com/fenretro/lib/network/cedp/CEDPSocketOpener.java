/*
 * Opens a TCP connection on a separate daemon thread so the caller waits no longer than a timeout.
 * connect starts SocketOpenerThread and waits on this object; the thread stores its socket, or
 * null, and then notifies. The timedOut flag, read under the same monitor, makes a connection that
 * completes after the caller gave up get closed. A static counter caps opener threads across all
 * instances.
 */
package com.fenretro.lib.network.cedp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class CEDPSocketOpener {
    
    public static final int MAX_SOCKET_OPENER_THREADS_TP=4;
    public static final int MAX_SOCKET_OPENER_THREADS_PC=20;
    
    private InetAddress host;
    private int port;
    private Socket socket = null;
    private boolean timedOut = false;

    public CEDPSocketOpener(InetAddress host, int port) {
        // Rejects any port with bits set above the low 16, such as 70000 (0x11170) or any negative
        // value.
        if ((port & 0xFFFF0000) != 0) {
            throw new IllegalArgumentException("port out of range: " + port);
        }
        this.host = host;
        this.port = port;
    }

    private static int num_threads = 0;
    private static Object num_thread_lock = new Object();
    public synchronized Socket connect(int timeout,int max_num_threads) throws IOException{
        synchronized(num_thread_lock){
            // A new thread is admitted while the count is at most max, so up to max+1 can run.
            // Otherwise connect waits up to 10 × timeout ms for a finishing thread's notify.
            if(num_threads>max_num_threads){
                try{num_thread_lock.wait(10L*timeout);}catch(Exception e){}
                if(num_threads>max_num_threads)throw new IOException("Could not create new socket opener thread");
            }
            Thread t = new Thread(new SocketOpenerThread(), "SocketOpener");
            t.setDaemon(true);
            t.start();
            ++num_threads;
        }
        try{
            // wait releases this monitor so the opener thread can enter its synchronized block; a
            // timeout of 0 waits without limit.
            wait(timeout);
        }catch(InterruptedException e){
            if(socket==null){
               timedOut = true;
            }else{
                close(socket);
            }
            throw new IOException("socket timed out");
        }
        if(socket!=null){
            return socket;
        }else{
            // Also reached when the connect attempt failed and null was stored.
            timedOut = true;
            throw new IOException("SocketOpener timed out");
        }
    }  
    private class SocketOpenerThread implements Runnable {
        public void run() {
            try {
                Socket sock = null;
                try {
                    sock = new Socket(host, port);
                } catch (IOException ignored) { }
                synchronized (CEDPSocketOpener.this) {
                    if (timedOut && sock != null) {
                        close(sock);
                    } else {
                        socket = sock;
                        CEDPSocketOpener.this.notify();
                    }
                }
            }catch(Throwable t){ }
            synchronized(num_thread_lock){
                // This runs on every path because all Throwables are caught above, so the count
                // never stays raised.
                --num_threads;
                num_thread_lock.notify();
            }
        }
    }

    public static final void close(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.getOutputStream().close();
            socket.getInputStream().close();
            socket.close();
        } catch (Exception e) { /* Do Nothing*/ }
    }
}
