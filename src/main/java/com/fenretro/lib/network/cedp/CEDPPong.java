/*
 * Answers UDP pings and records, for each registered address, when the last one arrived and how
 * many have come. CEDPPongFactory makes the single instance, and its constructor starts one daemon
 * thread that loops in run: it receives a datagram, echoes the shared 4-byte buffer to the sender,
 * and stamps the sender's slot through updateLastPingTime. Callers register addresses with
 * addServer, poll isAlive and numPingPongs, and release them with removeServer. All of these share
 * four parallel arrays indexed by slot and keyed by InetAddress.hashCode(). If receive fails,
 * every stored time is zeroed, so isAlive reports false from then on.
 */
package com.fenretro.lib.network.cedp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * A class to perform the PingPong protocol over a UDP socket.
 */
public class CEDPPong implements Runnable {

    /**
     * Number of slots in each of the four parallel arrays, so at most this many distinct addresses
     * can be registered at once.
     */
    public static final int CEDP_PING_PONG_MAX   = 32;
    public static final int PING_PONG_PRIORITY   = 9;

    /**
     * Slot key: the hashCode of the registered address, with 0 marking a free slot.
     */
    private int   [] m_ServersToPongHash;
    /**
     * Number of addServer calls that hold the slot; removeServer frees the slot only when this
     * reaches 0.
     */
    private int   [] m_ServersToPongMultiplicity;
    /**
     * Time in milliseconds of the last ping from the slot's address; it is set at registration and
     * zeroed when the receive loop fails.
     */
    private long  [] m_TimeOfLastPong;
    private long  [] m_NumberOfPingPongs;
    /**
     * Static lock that guards creation of the single instance and getLocalPort.
     */
    private static Object m_Lock = new Object();

    private static Thread m_RunningThread = null; 
    private static CEDPPong m_PongObject  = null;

    private DatagramSocket m_UDPSocket;

    private byte []           m_PingPacketBuffer ;
    private DatagramPacket    m_UDPPingPacket ;
    private DatagramPacket    m_UDPPongPacket ;
    

    private CEDPPong() throws SocketException {

        m_ServersToPongHash         = new int [CEDP_PING_PONG_MAX];
        m_ServersToPongMultiplicity = new int [CEDP_PING_PONG_MAX];
        m_TimeOfLastPong            = new long[CEDP_PING_PONG_MAX];
        m_NumberOfPingPongs         = new long[CEDP_PING_PONG_MAX];
        // Both packets wrap this one buffer, so each reply sends back the bytes that the last
        // receive wrote into it.
        m_PingPacketBuffer = new byte[4];
        m_UDPPingPacket = new DatagramPacket(m_PingPacketBuffer,m_PingPacketBuffer.length);
        m_UDPPongPacket = new DatagramPacket(m_PingPacketBuffer,m_PingPacketBuffer.length);

        for(int i=0;i<m_ServersToPongMultiplicity.length;i++)m_ServersToPongMultiplicity[i] = 0;

        m_UDPSocket   = new DatagramSocket();

        // Only the first constructed instance starts the thread, and the factory builds only one
        // instance.
        synchronized(CEDPPong.class){ // For static variables
            if(m_RunningThread==null){
                // If PingPong thread doesn't exist, start one.
                m_RunningThread = new Thread(this);
                m_RunningThread.setName("PingPong");
                m_RunningThread.setPriority(PING_PONG_PRIORITY);
                // A daemon thread, so it never keeps the JVM running by itself.
                m_RunningThread.setDaemon(true);
                m_RunningThread.start();
            }else{
                System.err.println("com.fenretro.cedp.CEDPPong(Error): m_RunningThread non null when it should be");
            }
        }
    }


    /**
     * Returns the one shared instance and creates it on the first call. If the DatagramSocket
     * cannot be opened, the exception is swallowed and null is returned, and the next call tries
     * again.
     */
    static CEDPPong CEDPPongFactory(){
        synchronized(m_Lock){
                if(m_PongObject==null){
                    try{
                        m_PongObject = new CEDPPong();
                    }catch(SocketException se){
                    }
                }
        }
        return m_PongObject;
    }
    public int getLocalPort(){
        synchronized(m_Lock){
            return m_UDPSocket.getLocalPort();
        }
    }

    public void run(){
        while(true){
            try{
                // Blocks until a datagram arrives; its source address and port become the
                // destination of the reply.
                m_UDPSocket.receive(m_UDPPingPacket);
                // Reply to the sender with the same buffer.
                InetAddress server_address = m_UDPPingPacket.getAddress();
                int server_port            = m_UDPPingPacket.getPort();
                m_UDPPongPacket.setAddress(server_address);
                m_UDPPongPacket.setPort(server_port);
                m_UDPSocket.send(m_UDPPongPacket);
                // A sender that was never registered still gets a reply, but no slot changes.
                updateLastPingTime(server_address);
            }catch(IOException ioe){
                // If there's an IOException, an unrecoverable thrown by
                // receive.
                setAllPingTimesToIndicateDead();
                return;
            }
            // Limit the rate at which pongs are sent.
            try{Thread.sleep(100);}catch(InterruptedException ie){
                // Do Nothing.
            }
        }
    }

    private void updateLastPingTime(InetAddress address){
        // Every slot whose stored hash equals this one is stamped and counted.
        int hash = address.hashCode();
        for(int i=0;i<m_ServersToPongHash.length;i++){
            long current_time = System.currentTimeMillis();
            if(m_ServersToPongHash[i]==hash){
                m_TimeOfLastPong[i] = current_time;    
                ++(m_NumberOfPingPongs[i]);
            }    
        }
    }

    public synchronized boolean addServer(InetAddress server_address) {
        // free_slot keeps the last empty slot seen, and a match anywhere returns at once. Example:
        // slots 0 and 3 are free and the address is new, so it goes into slot 3.
        int free_slot = -1;
        int server_hash = server_address.hashCode();
        for(int i=0;i<m_ServersToPongHash.length;i++){
            if(m_ServersToPongHash[i]==0){
                free_slot = i;
            }
            // If there's already an address here, we increment the
            // multiplicity and return
            if(m_ServersToPongHash[i]==server_hash){
                ++(m_ServersToPongMultiplicity[i]);
                return true;
            }
        }
        if(free_slot!=-1){
            m_ServersToPongHash[free_slot]         = server_hash;
            m_ServersToPongMultiplicity[free_slot] = 1;
            m_NumberOfPingPongs[free_slot]         = 0;
            // Stamping the time at registration gives the server a full interval before isAlive
            // can report it dead.
            m_TimeOfLastPong[free_slot]            = System.currentTimeMillis();
            return true;
        }

        return false;
    }

    public synchronized void removeServer(InetAddress server_address){
        int server_hash = server_address.hashCode();
        for(int i=0;i<m_ServersToPongHash.length;i++){
            if(m_ServersToPongHash[i]==server_hash){
                // Example: an address added twice has multiplicity 2. The first remove leaves 1
                // and keeps the slot; the second clears it.
                --(m_ServersToPongMultiplicity[i]);
                if(m_ServersToPongMultiplicity[i]==0){
                    m_ServersToPongHash[i]         =0;
                    m_TimeOfLastPong[i]            =0;
                    m_ServersToPongMultiplicity[i] =0;
                    m_NumberOfPingPongs[i]         =0;
                }
                // An address that was never registered is ignored.
                return;
            }
        }
    }

    private void setAllPingTimesToIndicateDead(){
        for(int i=0;i<m_TimeOfLastPong.length;i++){
            m_TimeOfLastPong[i] = 0; 
        }
    }

    /**
     * True only when the address is registered and its last ping is less than interval ms old.
     * Example: last ping at 10000 and interval 500 give true at 10400 (diff 400) and false at
     * 10600 (diff 600). After the times are zeroed, diff is the whole clock value, so the result
     * is false.
     */
    public synchronized boolean isAlive(InetAddress address,int interval){
        int hash = address.hashCode();

        for(int i=0;i<m_ServersToPongHash.length;i++){
            if(m_ServersToPongHash[i]==hash){
                long current_time = System.currentTimeMillis();
                    
        long diff = current_time - m_TimeOfLastPong[i];
        if(diff<interval)return true;
        return false;
            }
        }
        return false;
    }
    
    
    public synchronized long numPingPongs(InetAddress server_address){
        // Stays -1 when no slot matches, which tells callers the address is not registered.
        long ret_val = -1;
        int hash = server_address.hashCode();
        for(int i=0;i<m_ServersToPongHash.length;i++){
            if(m_ServersToPongHash[i]==hash){
                ret_val = m_NumberOfPingPongs[i]; 
            }    
        }
        return ret_val;
    }

    /**
     * Test entry: resolves argv[0], starts the pong thread, and waits about 8.7 s (100 × 87 ms)
     * before registering the address. It then sleeps forever so the process stays up, because the
     * pong thread is a daemon.
     */
    public static void main(String [] argv) throws UnknownHostException{
        InetAddress server_address = InetAddress.getByName(argv[0]);
        CEDPPong pong = CEDPPongFactory();
        for(int i=0;i<100;i++){
            try{Thread.sleep(87);}catch(Exception e){}
        }
        pong.addServer(server_address);
        while(true){
            try{
                Thread.sleep(87);
            }catch(InterruptedException e){}
        }
    }
}
