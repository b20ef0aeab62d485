/*
 * Runs a UDP client on its own thread that reports held-down keys to a remote controller. startKvc
 * resolves the host and starts run, which opens the socket, sends a reset and then loops. Each
 * received packet goes to handlePacket, which answers state requests and parameter writes and
 * records owner messages. Every receive error or 550 ms timeout sends a new reset. pressKey and
 * releaseKey edit an 88-bit key bitmap and push it at once through sendActualState, so they rely
 * on the socket that run creates. stopKvc ends the loop, which then closes the socket.
 */
package com.fenretro.lib.kvc;

import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.logging.Logger;

public class KvcHandler extends Thread {

	private static final int UDP_REMOTE_PORT = 52922; //Porta UDP remota per connettersi
	private static final int SOCKET_TIMEOUT = 550; // Timeout per socket in ms
	private static final int MAX_PACKET_SIZE = 512; //massima dimensione pacchetti UDP
	private static final short NUM_KEYS = 88;
	private static final short NUM_LEDS = 64;
    private static final short VERSION_NUMBER = 2;  // KVC Protocol V2
    private static final byte  KVC_ID_RESET = 1;
    private static final byte  KVC_ID_REQUEST_STATE = 2;
    private static final byte  KVC_ID_ACTUAL_STATE = 3;
    private static final byte  KVC_ID_PARAMETER_RD = 4;
    private static final byte  KVC_ID_PARAMETER_WR = 6;
    private static final byte  KVC_ID_PARAMETER_WR_ACK = 7;
    private static final byte  KVC_ID_OWNER_MESSAGE = 101;  //(0x65)
    private static final short ID_DEVICE = 0x5555; //KVC_ID
    public static final int ID_PRESENCE_FREE = 0;  //Any free
    public static final int ID_PRESENCE_VIRTUAL_TP5 = 1;  //Virtual TP5
    public static final int ID_PRESENCE_TP5  = 2;  //TP5
    public static final int ID_PRESENCE_APP  = 3;  //Application
    
    /**
     * Sequence number stamped into byte 1 of each state packet. A successful reset sets it back to
     * 0, and because it is a byte it wraps from 127 to -128.
     */
    private byte telegramCounter = 0;
    private volatile boolean running = false;
    private DatagramSocket kvcSocket = null;
    private Logger log = LogManager.getLogger(getClass().getName());
    private byte[] keysStatus = new byte[11]; // 88 bit una bit x ogni tasto
    private InetAddress inetAddress = null;
    private int infoRejected = 0;
    private String ipAddress;
    
    public void startKvc(String hostname)
    {
    	log.severe("Start kvc thread on " + hostname);
    	try {
			// If the host cannot be resolved, running stays false and no thread starts. A second
			// call on the same object throws IllegalThreadStateException from start, which is
			// caught and logged, so a stopped handler cannot be restarted.
			this.inetAddress = InetAddress.getByName(hostname);
	        this.running = true;
	        this.start();
    	} catch (Exception e) {
			log.severe("exception starting kvc " + e.getMessage());
		}
    }
    
    public void stopKvc()
    {
		log.info("stop kvc thread");
    	// The loop sees this only after the current receive returns or times out, so the thread
    	// may keep going for about 550 ms more before closing the socket.
    	this.running = false;
    }
    
    public static int bytesToUnsignedInt(byte b) {
        // The zero shift adds nothing. The mask maps the signed byte to 0-255, so (byte)0xC0,
        // which is -64, becomes 192.
        return 0x00 << 24 | b & 0xff;
    }
    
    private  static byte LSB( short data ) // 0x1234 -> 0x34
    {	
	    return( (byte) (data & 0xff) );
    }
    private  static byte MSB( short data ) // 0x1234 -> 0x12
    {
	    return( (byte) ((data >> 8) & 0xff) );
    }
    
    @Override
    public void run() {
    
    	log.severe("KVC Thread started");
    	
		try {
			kvcSocket = new DatagramSocket();
			kvcSocket.setReuseAddress(true);
			kvcSocket.setSoTimeout(SOCKET_TIMEOUT);
		} catch (SocketException e1) {
			log.severe("SocketException " + e1.getMessage());
			return;
		}

        byte[] receiveData = new byte[MAX_PACKET_SIZE];
        
        // DatagramPacket to receive
        DatagramPacket receivePacket = new DatagramPacket(
                receiveData, receiveData.length);
        
        // The first reset goes out before any receive. With no reply within 550 ms the catch below
        // sends another, so resets repeat until the controller answers.
        this.sendReset();
        
        while (running)
        {

        	try {
				 kvcSocket.receive(receivePacket);
				 handlePacket(receivePacket);
			} catch (IOException e) {
				log.severe("IOException timeout " +  e.getMessage());
				// timeout - dopo 550ms rinvio reset
				this.sendReset();
			}

        }
        
        kvcSocket.close();
        kvcSocket = null;
        log.info("KVC Thread terminated");
    }
    
    // invia un pacchetto di reset al controller
    private boolean sendReset() {
    	try
        {
    		// 32-byte reset packet, every 16-bit value low byte first: byte 0 is the reset ID,
    		// bytes 2-3 the version, bytes 10-11 the key count (0x58, 0x00 for 88), bytes 12-13
    		// the LED count and bytes 30-31 the device ID. All other bytes stay 0.
    		byte[] sendData = new byte[32];
    		
	    	sendData[0] = KVC_ID_RESET;
	    	sendData[2] = LSB(VERSION_NUMBER); 
	    	sendData[3] = MSB(VERSION_NUMBER); 
	    	sendData[10] = LSB(NUM_KEYS); 
	    	sendData[11] = MSB(NUM_KEYS); 
	    	sendData[12] = LSB(NUM_LEDS); 
	    	sendData[13] = MSB(NUM_LEDS); 

	    	sendData[30] = LSB(ID_DEVICE); 
	    	sendData[31] = MSB(ID_DEVICE); 
	    	
	   		DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, inetAddress, UDP_REMOTE_PORT);
	   		log.info("SendReset: " + dumpPacket(sendPacket));		
	    	kvcSocket.send(sendPacket);
	    	telegramCounter = 0;
	    	return true;
        } catch (Exception e) {
			log.severe(e.getMessage());
		}
        return false;
    }
    
    /**
     * Premi un tasto
     * @param keyNumber numero del tasto
     */
    public void pressKey(int keyNumber)
    {
    	// Example: key 13 gives byte 1, bit 5, so byte 1 gains 0x20. Valid keys are 0 to 87. A key
    	// of 88 or more throws ArrayIndexOutOfBoundsException before any packet is sent.
    	int byteIndex = keyNumber / 8;
    	int bitIndex = keyNumber % 8;
    	keysStatus[byteIndex] |= (byte)(1 << bitIndex);
    	sendActualState();
    }
    
    /**
     * Rilascia un tasto
     * @param keyNumber numero del tasto
     */
    public void releaseKey(int keyNumber)
    {
    	int byteIndex = keyNumber / 8;
    	int bitIndex = keyNumber % 8;
    	// The mask is widened to int before the complement, and the compound assignment narrows
    	// the result back to a byte, so only the chosen bit clears. For bit 7, the mask is -128
    	// and its complement is 127.
    	keysStatus[byteIndex] &= ~(byte)(1 << bitIndex);
    	sendActualState();
    }
    
    /**
     * stampa su standard output lo stato dei tasti 
     */
    public void dumpKeys()
    {
    	for (int i = 0; i < keysStatus.length; i++)
    	 System.out.print(keysStatus[i] + " ");
    	System.out.println();
    }
    
    /**
     * Restituisce il contenuto del pacchetto come stringa
     * @param dataPacket pacchetto da descrivere
     * @return i byte del pacchetto e la sua lunghezza
     */
    public String dumpPacket(DatagramPacket dataPacket)
    {
    	StringBuffer buffer = new StringBuffer();
    	byte[] bytes = dataPacket.getData();
    	for (int i = 0; i < bytes.length; i++)
    	{
    		buffer.append(bytes[i] + " ");
    	}
    	buffer.append("lenght: " + bytes.length);
    	buffer.append("\n");
    	return buffer.toString();
    }
     
    public boolean sendActualState() {
    	try
        {
    		// 18-byte state packet: byte 0 is the state ID, byte 1 the counter, bytes 2-3 zero,
    		// bytes 4-14 the key bitmap, byte 15 zero and bytes 16-17 the device ID, low byte
    		// first.
    		byte[] sendData = new byte[keysStatus.length+7];
    		
	    	sendData[0] = KVC_ID_ACTUAL_STATE;
	    	sendData[1] = telegramCounter++; 
	    	sendData[2] = 0x00; 
	    	sendData[3] = 0x00; 
	    	//keysCopy
	    	for(int i=0; i < keysStatus.length; i++) {
	    		sendData[i+4] = keysStatus[i];
	    	}
	    	sendData[keysStatus.length+3 + 2] = (byte)LSB(ID_DEVICE); 
	    	sendData[keysStatus.length+3 + 3] = (byte)MSB(ID_DEVICE); 
	    	
	   		DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, inetAddress, UDP_REMOTE_PORT);
	   		log.info("SendActualState: " + dumpPacket(sendPacket));		
	    	kvcSocket.send(sendPacket);
	    	return true;
        } catch (Exception e) {
			e.printStackTrace();
        	log.severe(e.getMessage());
		}
        return false;
    }

    // handle and auto respond depending on the incoming message received
    private boolean handlePacket( DatagramPacket receivePacket)
    {
    	// Byte 0 holds the ID that selects the reply. data is the whole reused 512-byte receive
    	// buffer, so only the first receivePacket.getLength() bytes belong to this packet.
    	byte[] data = receivePacket.getData();
    	switch( data[0])
    	{
    		case KVC_ID_PARAMETER_RD:
    		{
    			byte parNum = data[1]; // Parameter Number
    			log.info (" par rd" +  System.currentTimeMillis());
    			return sendParameterRDAck(parNum);
    			}
    		case KVC_ID_REQUEST_STATE:
    			log.info ("request" +  System.currentTimeMillis());
    			return sendActualState();
    		case KVC_ID_PARAMETER_WR:
	    		{
		    		byte parNum = data[1]; // Parameter Number
		            byte parLen = data[3]; // Parameter Length
		            // A length byte of 0x80 or above reads as negative and is refused, as is a
		            // length that runs past the received bytes. For example, parLen 4 needs at
		            // least 8 received bytes.
		            if (parLen < 0 || 4 + parLen > receivePacket.getLength()) {
		            	log.severe("Lunghezza parametro non valida: " + parLen);
		            	return false;
		            }
		            byte[] parValue = new byte[parLen];
		            System.arraycopy(data, 4, parValue, 0, parLen); 
		    		log.info ("par wr" +  System.currentTimeMillis());
	    			return sendParameterWRAck(parNum, parValue);
	    		}
    		case KVC_ID_OWNER_MESSAGE:
    		{
    			byte data2 = data[2];
    			byte data3 = data[3];
    			// Bytes 2 and 3 are added as signed bytes. Any positive sum counts as a refusal:
    			// it is logged, and MainPanel.mainCedpHandler is disconnected when it is set.
    			infoRejected = data2+data3;
    			if(infoRejected > 0) {
	    			log.severe("Connessione rifiutata: " + infoRejected );
	    			if (MainPanel.mainCedpHandler != null) MainPanel.mainCedpHandler.disconnect();
    			}
    			byte data4 = data[4];
    			byte data5 = data[5];
    			byte data6 = data[6];
    			byte data7 = data[7];
    			// Bytes 4 to 7 are read in reverse, so byte 7 becomes the first dotted part and
    			// byte 4 the last, each shown as 0-255.
    			ipAddress = bytesToUnsignedInt(data7) + "." +bytesToUnsignedInt(data6) + "." +bytesToUnsignedInt(data5) + "." +bytesToUnsignedInt(data4);
    			log.severe("Controllo impegnato dall'IP: " + ipAddress );
    			return true;
    		}
    		default:
    			log.severe("Error ID ricevuto: " + data[0] );
    	}
    	return false;
    }

    public String getIpAddress()
    {
    	return ipAddress;
    }
    
    public int getKvcStatusRejected()
    {
    	return infoRejected;
    }
    
    private boolean sendParameterRDAck(byte parNum) {
    	log.severe("sendParameterRDAck ERROR! Non gestito");
    	return false;
    }
    
    private boolean sendParameterWRAck(byte parNum, byte[] parValue) {
    	try
        {
    		// Echoes the parameter number and value back with status 1 in byte 2. The length fits
    		// in byte 3 because handlePacket only passes values of 0 to 127 bytes.
    		byte[] sendData = new byte[parValue.length+4];
	    	sendData[0] = KVC_ID_PARAMETER_WR_ACK;
	    	sendData[1] = parNum; // num parametro
	    	sendData[2] = 0x01; // status 1=Ok
	    	sendData[3] = (byte)parValue.length; 
			for(int i=0; i < parValue.length; i++) {
				sendData[i+4] = parValue[i];
			}
	   		DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, inetAddress, UDP_REMOTE_PORT);
	   		log.info("SendParameterWRAck: " + dumpPacket(sendPacket));		
	    	kvcSocket.send(sendPacket);
	    	return true;
        } catch (Exception e) {
        	log.severe(e.getMessage());
		}
        return false;
    }
}
