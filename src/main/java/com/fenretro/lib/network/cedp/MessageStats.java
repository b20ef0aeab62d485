/*
 * Publishes queue and byte statistics from a Controller to one TCP client at a time, and also
 * contains a command-line client that prints them. On the server side, a low-priority daemon
 * thread listens on 4000 plus the given port and sends an encoded snapshot every m_Sleep
 * milliseconds until a write fails. The client, started from main, decodes the same fields in the
 * same order, so the lists in the two loop methods must change together. The instance fields serve
 * as the snapshot buffer on both sides.
 */
package com.fenretro.lib.network.cedp;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

// MessageStats publishes message queue statistics over a TCP server socket
public class MessageStats
  implements Runnable
{

  private Controller m_Controller = null;

  /**
   * Only the Controller constructor replaces this value; the client path never reads it.
   */
  private int m_Sleep = 1013;

  EDPstr m_Name;
  
  /**
   * These are baselines for the per-interval byte rates. reset() zeroes them and nothing else
   * updates them, so the rates are measured from the last reset.
   */
  long TxBLast = 0;
  
  long RxBLast = 0;

  long TxBCur = 0;
  
  long RxBCur = 0;

  long m_CurrentTime = 0;
  
  int m_ReceivedMessageID = 0;
  int m_WrittenMessageID = 0;
  
  int RxQueueCapacity;
  int RxTQueueCapacity;
  int TxQueueCapacity;
  int SxQueueCapacity;

  /**
   * These are the indexes into m_StatsValues, and STAT_NUM is its length.
   */
  private static final int STAT_RX = 0;
  private static final int STAT_RXT = 1;
  private static final int STAT_TX = 2;
  private static final int STAT_SX = 3;
  private static final int STAT_TXB = 4;
  private static final int STAT_RXB = 5;
  private static final int STAT_NUM = 6;

  private int[] m_StatsValues = new int[STAT_NUM];

  private int m_Port;

  private Thread m_Thread;

  // run flag
  private boolean m_Run = true;

  //TCP server socket
  private ServerSocket m_ServerSocket = null;

  // MessageStats costructor
  
  public MessageStats()
  {
    
  }

  /**
   * The thread starts at once, but the server socket is opened in run, so a bind failure shows
   * only as the thread ending.
   */
  public MessageStats(Controller con, int sleep, int port)
  {
    m_Port = port;
    
    m_Controller = con;
    m_Sleep = sleep;
    m_Thread = new Thread(this);
    m_Thread.setName("MessageStats");
    m_Thread.setPriority(1);
    m_Thread.setDaemon(true);
    m_Thread.start();
  }

  // reset
  public void reset()
  {
    for (int i = 0; i < STAT_NUM; i++)
      m_StatsValues[i] = 0;
    TxBLast = 0;
    RxBLast = 0;
  }

  static int rxLoop = 0;
  static int txLoop = 0;
  
  // getStats
  public void getStats()
  {
	m_Name = m_Controller.getEDPName();
	
	RxQueueCapacity = m_Controller.getRxQueueCapacity();
	RxTQueueCapacity = m_Controller.getRxTQueueCapacity();
	TxQueueCapacity = m_Controller.getTxQueueCapacity();
	SxQueueCapacity = m_Controller.getSxQueueCapacity();

    TxBCur = m_Controller.getBytesTransmitted();
    RxBCur = m_Controller.getBytesReceived();

    m_StatsValues[STAT_RX] = m_Controller.getRxQueueSize();
    m_StatsValues[STAT_TX] = m_Controller.getTxQueueSize();
    m_StatsValues[STAT_SX] = m_Controller.getSxQueueSize();
    m_StatsValues[STAT_RXT] = m_Controller.getRxTQueueSize();
    // The cast applies before the division, so the difference is first cut to int. For example,
    // TxBCur 6000 and TxBLast 0 give 6000 / 30 = 200.
    m_StatsValues[STAT_TXB] = (int) (TxBCur - TxBLast) / 30;
    m_StatsValues[STAT_RXB] = (int) (RxBCur - RxBLast) / 30;
    
    m_ReceivedMessageID = m_Controller.getReceivedMessageID();
    m_WrittenMessageID = m_Controller.getTransmittedMessageID();
  }

  // run method of MessageStats object
  public void run()
  {
	  Socket sock = null;
	
	  try
	  {
	      // With port 5 this listens on 4005. The 8000 ms timeout makes accept throw when no
	      // client connects, which leads to the sleep-and-retry path below.
	      m_ServerSocket = new ServerSocket(4000 + m_Port);
	      m_ServerSocket.setSoTimeout(8000);
	  }
	  catch (Exception e1)
	  {
	      try
	      {
	          m_ServerSocket.close();
	      }
	      catch (Exception e2)
	      {
	      }
	
	      return;
	  }
	
	  // loop
	  while (m_Run)
	  {
	      try
	      {
	          sock = m_ServerSocket.accept();
	      }
	      catch (Exception e7)
	      {
	        try
	        {
		        // After a failed or timed-out accept, the thread waits another 8 s and then checks
		        // m_Run again.
		        Thread.sleep(8000);
	        }
	        catch (Exception e9)
	        {
	        }
	          continue;
	      }
	
	      // loop
	      while (m_Run)
	      {
	          try
	          {
	        	  // A client is served until a send fails. The socket is then closed and the outer
	        	  // loop goes back to accept, so only one client is served at a time.
	        	  loop(sock);
	          }
	          catch (Exception e3)
	          {        
	            try
	            {
	              sock.close();
	            }
	            catch (java.lang.Exception e4)
	            {
	            }
	            break;
	          }
	      }
	  }

	  try
	  {
	      // This is reached only after shutdown() clears m_Run.
	      m_ServerSocket.close();
	  }
	  catch (Exception e6)
	  {
	  }

  }

  
  private void loop(Socket sock)
    throws Exception
  {
    EDPStream stream = new EDPStream();
    getStats();
        
    // The order of these fields is the wire format, and loop(String, int) decodes them in exactly
    // this order.
    stream.edp_encode_str(m_Name);      
    stream.edp_encode_int64(System.currentTimeMillis());
    // The byte totals are cut to int for encoding, so values above Integer.MAX_VALUE wrap.
    stream.edp_encode_int((int) TxBCur);
    stream.edp_encode_int((int) RxBCur);
    stream.edp_encode_int(m_StatsValues[STAT_RX]);
    stream.edp_encode_int(m_StatsValues[STAT_TX]);
    stream.edp_encode_int(m_StatsValues[STAT_SX]);
    stream.edp_encode_int(m_StatsValues[STAT_RXT]);
    stream.edp_encode_int(m_StatsValues[STAT_TXB]);
    stream.edp_encode_int(m_StatsValues[STAT_RXB]);
    stream.edp_encode_int(m_ReceivedMessageID);
    stream.edp_encode_int(m_WrittenMessageID);
    stream.edp_encode_int(RxQueueCapacity);
    stream.edp_encode_int(RxTQueueCapacity);
    stream.edp_encode_int(TxQueueCapacity);
    stream.edp_encode_int(SxQueueCapacity);
        
      // stream.in is used as the count of encoded bytes; an IOException here ends this client.
      sock.getOutputStream().write(stream.buffer, 0, stream.in); 

      stream.out = 0;
      stream.in = 0;
        
      try
      {
        // This sleep sets the sending interval, and an interrupt only shortens one wait.
        Thread.sleep(m_Sleep);
      }
      catch (java.lang.InterruptedException ie)
      {
      }
  }
      
  /**
   * Client side: a new connection is made per call, and each read is decoded as exactly one whole
   * snapshot.
   */
  private void loop(String addr, int port)
  throws Exception
  {
    EDPStream stream = new EDPStream();
        // Connect to the server
        Socket sock = new Socket(addr, port);
        while (true)
        {
                int num_read = sock.getInputStream().read(stream.buffer);
                // End of stream (-1) or an empty read closes the socket and throws, so doLoop
                // reconnects.
                if (num_read <= 0)
                {
                        sock.close();
                        throw new Exception();
                }

        // Setting the bounds to the bytes just read starts decoding at the front of the buffer.
        stream.in = num_read;
        stream.out = 0;
        m_Name = stream.edp_decode_str(null);      
        m_CurrentTime = stream.edp_decode_int64();
        TxBCur = stream.edp_decode_int();
        RxBCur = stream.edp_decode_int();
        m_StatsValues[STAT_RX] = stream.edp_decode_int();
        m_StatsValues[STAT_TX] = stream.edp_decode_int();
        m_StatsValues[STAT_SX] = stream.edp_decode_int();
        m_StatsValues[STAT_RXT] = stream.edp_decode_int();
        m_StatsValues[STAT_TXB] = stream.edp_decode_int();
        m_StatsValues[STAT_RXB] = stream.edp_decode_int();
        m_ReceivedMessageID = stream.edp_decode_int();
        m_WrittenMessageID = stream.edp_decode_int();
        
        RxQueueCapacity = stream.edp_decode_int();
        RxTQueueCapacity = stream.edp_decode_int();
        TxQueueCapacity = stream.edp_decode_int();
        SxQueueCapacity = stream.edp_decode_int();
        
        // MoQ is the Rx queue, TxQ the Tx queue and RxQ the RxT queue, each followed by its
        // capacity in brackets.
        System.out.println(m_Name + " " +  new Date(m_CurrentTime) + " MoQ: " + m_StatsValues[0] + "[" + RxQueueCapacity + "]"
        		+ " TxQ: " + m_StatsValues[2]  + "[" + TxQueueCapacity + "]"
        		+ " RxQ: " + m_StatsValues[1]  + "[" + RxTQueueCapacity + "]"
                + " R: " + m_ReceivedMessageID
                + " T: " + m_WrittenMessageID);

        }
  }
  
  public void doLoop(String addr, int port) 
  {
	  // Every failure is swallowed and the client reconnects 2 s later, without end.
	  while (true)
	  {
		  try
		  {
			  loop(addr, port);
		  }
		  catch (Exception e)
		  {
			  
		  }
		  try
		  {
			  Thread.sleep(2000);
		  }
		  catch (InterruptedException ie)
		  {
			  
		  }
	  }
  }
  
  public static void main(String argv[])
  {
        // Parse Command-line parameters bomb out if too few
        if (argv.length != 2)
        {
                System.out.println("usage: com.fenretro.cedp.MessageStats <stats server IP> <port>");
                System.exit(0);
        }
        // The no-argument constructor starts no thread and sets no Controller, so only the client
        // path may be used.
        MessageStats m = new MessageStats();
        // A non-numeric port throws NumberFormatException from parseInt before any connection is
        // made.
        m.doLoop(argv[0], Integer.parseInt(argv[1]));
  }


  public void shutdown()
  {
    // m_Run is checked between accepts and between snapshots, so a pending accept or sleep
    // finishes first.
    m_Run = false;
  }

  public void interrupt()
  {
    if (Thread.currentThread() != m_Thread && m_Thread != null)
      m_Thread.interrupt();
  }
  
}
