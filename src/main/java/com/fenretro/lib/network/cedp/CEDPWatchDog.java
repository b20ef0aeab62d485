package com.fenretro.lib.network.cedp;

import java.net.InetAddress;

/**
 * This class is linked with and started when an EDPStream is started.
 * It forms a monitoring process on the PING PONG messages, so that if a
 * specifc host is not found to be alive, the registered listener is
 * notified with an exception that can be used to shut down other services.
 */
public class CEDPWatchDog implements Runnable{
    private int    m_PongInterval;
    private CEDPFatalErrorListener  m_ConnectionDiedListener;
    private CEDPPong m_Pong;
    private boolean m_Run;
    private CEDPFatalException m_HostDiedException;
    private InetAddress m_ServerAddress;
    private Thread m_Thread;
    private int m_Hash;

    /**
     * Shares the single CEDPPong. The fatal exception is created once and reused for every report.
     */
    public CEDPWatchDog(){
        m_Pong = CEDPPong.CEDPPongFactory();
        m_HostDiedException = new CEDPFatalException(0x1F72A36);
    }

    /**
     * 0 until init sets the hash.
     */
    public int hashCode(){
      return m_Hash;
    }

    /**
     * Registers the server with the pong table before starting the thread, and undoes that if the
     * thread cannot start. interval is in ms and serves both as the liveness window and the sleep
     * between checks.
     */
    public void init(CEDPFatalErrorListener server_died_listener,InetAddress server_address,int interval,int hash){
        m_Hash = hash;
        m_ConnectionDiedListener = server_died_listener;
        m_ServerAddress = server_address;
        m_PongInterval = interval;
        m_Pong.addServer(server_address);
        try{
            m_Run = true;
            // The thread reports the same hash as this watchdog.
            m_Thread = new CEDPThread(this,m_Hash);
            m_Thread.setName("Watchdog");
            m_Thread.setPriority(3);
            m_Thread.setDaemon(true);
            m_Thread.start();
        }catch(Exception e){
            m_Pong.removeServer(server_address);
        }
    }

    /**
     * Every exit path removes the server once, balancing the addServer in init. The listener is
     * told only when a liveness check fails.
     */
    public void run(){
        while(m_Run){
            boolean isalive = m_Pong.isAlive(m_ServerAddress,m_PongInterval);
            if(!isalive){
               m_Pong.removeServer(m_ServerAddress);
               m_ConnectionDiedListener.fatalExceptionOccurred(m_HostDiedException);
               return;
            }
            try{
                Thread.sleep(m_PongInterval);
            }catch(InterruptedException ie){
                m_Pong.removeServer(m_ServerAddress);
                return;
            }
        }
        m_Pong.removeServer(m_ServerAddress);
    }

    public void shutdown(){
        // run sees this only at its next loop check, up to one interval later.
        m_Run = false;
    }

    public void interrupt(){
      // Does nothing when called on the watchdog thread itself, e.g. from inside the listener
      // callback.
      if(Thread.currentThread()==m_Thread)return;

      if(m_Thread!=null)m_Thread.interrupt();
    }
}
