/*
 * Sends key press and release events as UDP datagrams to one address and port, and resolves points
 * or codes to keys through a selectable key map. The constructor opens a socket and builds a
 * packet that sends the first 8 bytes of a shared 10-byte buffer. sendKey encodes six fields and
 * two trailer bytes into that buffer and sends the packet. keyPressed and keyReleased differ only
 * in the type byte, 1 or 0. VP2SetKeyMapType chooses the map that getKey uses.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPStream;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

public class VP2KeyServer implements VP2Constants {
	
	final static public int BROADCAST_PORT = 32032;
	final static public int CLIENT_SERVER_PORT = 32032;
	final static public String BROADCAST_ADDRESS = "localhost";
	
	final static public int KEY_PRESSED_MASK = 0x0001;
	final static public int KEY_REPEATED_MASK = 0x0002;

	final static public int SHIFT_MOD_MASK = 0x01;
	
    /**
     * The SIM pair holds the same two values as the TP pair in swapped order; sendKey writes only
     * the TP pair.
     */
    final static public byte TP_BYTE_6 = (byte) 0xAC;
    final static public byte TP_BYTE_7 = (byte) 0xCA;
	final static public byte SIM_BYTE_6 = (byte) 0xCA;
	final static public byte SIM_BYTE_7 = (byte) 0xAC;
    
	private DatagramSocket sock;
	/**
	 * The packet and sendStream share this array, so whatever sendKey encodes is what the next
	 * send transmits.
	 */
	private byte[] buffer = new byte[10];
	private EDPStream sendStream = new EDPStream(0);
	private DatagramPacket packet;
	private Vector keyListners = new Vector(1);
	
	private VP2KeyMap integerKeyMap = new VP2IntegerKeyMap();
	private VP2KeyMap freeKeyMap	= new VP2FreeKeyMap();
	private VP2KeyMap floatKeyMap   = new VP2FloatKeyMap();
	private VP2KeyMap alphaKeyMap   = new VP2AlphaKeyMap();
	private VP2KeyMap defaultKeyMap = new VP2FreeKeyMap();

	private VP2KeyMap currentKeyMap         = defaultKeyMap;
    
    public VP2KeyServer(String address, int port) {
		try {
			sock = new DatagramSocket();
			// If this throws, the exception is only printed and sock and packet stay null; later
			// sends then fail inside sendKey's try blocks, which discard the error.
			packet = new DatagramPacket(buffer, 8, InetAddress.getByName(address), port);
		} catch (Exception e) {
			e.printStackTrace();
		}
		currentKeyMap = defaultKeyMap;
    }
    
    /**
     * The stream is reset and pointed back at the shared buffer, so each call encodes from the
     * start. The fields go in order: type, scan code, zone code, three data values, then the two
     * TP bytes. Every exception is discarded, so the caller never learns whether the send worked.
     */
    public void sendKey(byte type, byte scanCode, byte zoneCode, byte data1, byte data2, byte data3) {
		try {
		   sendStream.reset();
		   sendStream.setBuffer(buffer);
		   
		   sendStream.edp_encode_byte(type);
		   sendStream.edp_encode_byte(scanCode);
		   sendStream.edp_encode_byte(zoneCode);
		   sendStream.edp_encode_byte(data1);
		   sendStream.edp_encode_byte(data2);
		   sendStream.edp_encode_byte(data3);
		   sendStream.edp_encode_byte(TP_BYTE_6);
		   sendStream.edp_encode_byte(TP_BYTE_7);
        try {
		   sock.send(packet);
        } catch (Exception x) {};
		} catch (Exception f) {};
    }
    
    public synchronized void addKeyListener(VP2KeyListener k){
    	keyListners.addElement(k);
    }
    
    public synchronized void removeKeyListener(VP2KeyListener k){
    	keyListners.removeElement(k);
    }

	public VP2Key getKey(Point p){
		return currentKeyMap.getKey(p);
	}
	
	public VP2Key getKey(int z_key_code){
		return currentKeyMap.getKey(z_key_code);
	}
	
    /**
     * The int scan and zone codes are cast to byte, which keeps only the low 8 bits; for example
     * 0x1C2 becomes 0xC2.
     */
    public void keyPressed(VP2Key k){
       byte type=1;
       byte scanCode = (byte)k.getScanCode();
       byte zoneCode = (byte)k.getZoneCode();
       byte data1=0;
       byte data2=0;
       byte data3=0;
       sendKey(type, scanCode, zoneCode, data1, data2, data3);
    }
    
    public void keyTyped(KeyEvent ke){
     
    }
    
    public void keyReleased(VP2Key k){
       byte type=0;
       byte scanCode = (byte)k.getScanCode();
       byte zoneCode = (byte)k.getZoneCode();
       byte data1=0;
       byte data2=0;
       byte data3=0;
       sendKey(type, scanCode, zoneCode, data1, data2, data3);
    }

	/**
	 * 1 selects the free map, 2 the integer map, 3 the float map and 6 the alpha map. Any other
	 * value, such as 4 or 5, selects the default map, which is a separate VP2FreeKeyMap instance.
	 */
	public void VP2SetKeyMapType(int keymap){
		switch (keymap){
			case 1: 
				currentKeyMap = freeKeyMap;
				break;

			case 2: 
				currentKeyMap = integerKeyMap;
				break;

			case 3: 
				currentKeyMap = floatKeyMap;
				break;
	
			case 6: 
				currentKeyMap = alphaKeyMap;
				break;
			
			default:
				currentKeyMap = defaultKeyMap;
		
		} // End switch
	}
}
