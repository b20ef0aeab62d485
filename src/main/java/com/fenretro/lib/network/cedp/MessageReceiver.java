/*
 * Runs a daemon thread that reads framed replies from an input stream, matches each one to the
 * message that was sent, and hands it to that message's originator for decoding. Each frame is a
 * 12-byte header, which must carry a fixed start marker, followed by a body of the length the
 * header gives. The reply id chooses which of two MessageManager queues is searched. Soft errors
 * go to the error listener and reading continues, while I/O and all other exceptions notify the
 * fatal listener and end the thread. Byte and reply counters are exposed through the getters.
 */
package com.fenretro.lib.network.cedp;

import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.util.Date;

// MessageReceiver is the receive thread.  It reads replies from the input stream and matches them to the queued messages.

public class MessageReceiver 
	implements Runnable
{
 
  // true while running
  private volatile boolean m_Run;
  
  // MessageManager reference
  private MessageManager m_MessageMan;

  // Message Receiver thread
  private Thread m_Thread;
  
  // Reference to the InputStream
  private java.io.InputStream m_InputStream;

  // Exception listeners
  private CEDPErrorListener m_ErrorListener;
  private CEDPFatalErrorListener m_FatalErrorListener;
  
  /**
   * The value -1 means no session has been seen yet. The first decoded reply fixes it, and any
   * later reply with a different session raises a soft error.
   */
  private int m_SessionID = -1;
  
  // Reply header
  private EDPmodel2header m_MessageHeader;
  // Reply Message
  private MessageObject m_MessageReply;
  /**
   * This stream is reused for every header and is reset at the start of each pass.
   */
  private EDPStream m_HeaderStream;

  /**
   * Only body lengths are added here; the 12-byte headers are not counted.
   */
  private long m_BytesReceived;
  
  /**
   * When true, replies with no matching sent message are counted and dropped without raising a
   * soft exception.
   */
  private boolean m_IgnoreUnsol;

  private int m_IgnoredUnsolMessageTotal = 0;
  private int m_SoftExceptionUnsolMessageTotal = 0;
  private int m_ReceivedTimedOutMessageTotal = 0;

  /**
   * Updated only for ids at or below 16385, the range that is looked up with rmRxT.
   */
  private int m_ReceivedMessageID;
  
  private int m_Hash;

  public int hashCode()
  {
	  return m_Hash;
  }

  // setPriority
  public void setPriority(int i)
  {
    if (m_Thread != null)
      m_Thread.setPriority(i);
  }

  // getPriority
  public int getPriority()
  {
    if (m_Thread != null)
      return m_Thread.getPriority();
    return -1;
  }

  /**
   * All fields are set before the thread starts, because run reads them at once. The caller then
   * pauses 200 ms before returning.
   */
  public void init(MessageManager mm, java.io.InputStream is, CEDPErrorListener el, CEDPFatalErrorListener fel, int pri, boolean ignore_unsol, int hash)
  {
	m_Hash = hash;
    m_MessageMan = mm;
    m_InputStream = is;
    m_ErrorListener = el;
    m_FatalErrorListener = fel;
    m_IgnoreUnsol = ignore_unsol;

    m_MessageReply = new MessageObject();
    m_MessageHeader = new EDPmodel2header();
    m_HeaderStream = new EDPStream(12);

    m_Run = false;

    m_BytesReceived = 0;

    try
    {
      // An IOException from reset, for example on a stream without mark support, is ignored and
      // reading starts at the current position.
      is.reset();
    }
    catch (java.io.IOException ioe)
    {
    }

    m_Thread = new CEDPThread(this, hash);
    m_Thread.setName("Receiver" + hash);
    m_Thread.setDaemon(true);
    m_Thread.setPriority(pri);
    m_Thread.start();
    
    sleep(200);
  }


  // run method of MessageReceiver
  public void run()
  {
    // Only soft exceptions keep the loop going; every other catch returns and ends the thread.
    // Listeners fire only while m_Run is true, so errors after shutdown() go unreported.
    m_Run = true;
    while (m_Run)
    {
      try
      {
    	  loop();
      }
      catch (java.io.IOException ioe)
      {
        // The cause is kept in m_OriginalException so the fatal listener can inspect the
        // underlying I/O error.
        CEDPFatalException ioe_cedp = new CEDPFatalException(32975783);
        ioe_cedp.m_OriginalException = ioe;
        runFatalErrorListener(ioe_cedp);
        return; 
      }
      catch (CEDPFatalException fe)
      {
        runFatalErrorListener(fe);
        return;
      }
      catch (CEDPSoftException ce)
      {
        runErrorListener(ce);
      }
      catch (java.lang.NullPointerException npe)
      {
    	CEDPFatalException npe_cedp = new CEDPFatalException(32975857);
        npe_cedp.m_OriginalException = npe;
    	runFatalErrorListener(npe_cedp);
        return; 
      }
      catch (java.lang.ArrayIndexOutOfBoundsException aioobe)
      {
        CEDPFatalException aioobe_cedp = new CEDPFatalException(32975371);
        aioobe_cedp.m_OriginalException = aioobe;
    	runFatalErrorListener(aioobe_cedp);
        return; 
      }
      catch (java.lang.Exception e)
      {
        CEDPFatalException e_cedp = new CEDPFatalException(32975853);
        e_cedp.m_OriginalException = e;
    	runFatalErrorListener(e_cedp);
        return; 
      }
    }

  }


  private void loop()
    throws java.io.IOException, CEDPSoftException, CEDPFatalException
  {
	MessageObject transmitted_message = null;

    m_HeaderStream.reset();

    // Any count other than 12 is fatal, since the position of the next frame in the stream can no
    // longer be known.
    if (m_HeaderStream.read12_4(m_InputStream) != 12)
    {
      throw new CEDPFatalException(32975849);
    }

    m_MessageHeader.edp_decode(m_HeaderStream);

    // check the start-of-message marker
    if (m_MessageHeader.si_stx != 123456789)
    {
      throw new CEDPFatalException(32975850);
    }

    // A new body stream is made for each reply because the previous one may have been handed to a
    // matched message below.
    m_MessageReply.m_RxStream = EDPStream.EDPStreamFactory(m_MessageHeader.si_length);

    // read the message body
    if (m_MessageReply.m_RxStream.read(m_InputStream, m_MessageHeader.si_length) != m_MessageHeader.si_length)
    {
      // A short body is only a soft error, so run starts the next pass with another header read.
      throw new CEDPSoftException(32975848);
    }

    // Ids up to 16385 update m_ReceivedMessageID and are looked up with rmRxT, while larger ids
    // use rmRx. For example, 16385 goes to rmRxT and 16386 to rmRx.
    if (m_MessageHeader.si_mt_id <= 16385)
    {
      m_ReceivedMessageID = m_MessageHeader.si_mt_id;
    }
    
    // Bytes are counted before matching, so unmatched and timed-out replies still add to the
    // total.
    m_BytesReceived += m_MessageHeader.si_length;
    
    // identify the message
    m_MessageReply.m_MessageId = m_MessageHeader.si_mt_id;

    // Retrieve the corresponding transmitted message from its queue
    if (m_MessageReply.m_MessageId > 16385)
    	transmitted_message = m_MessageMan.rmRx(m_MessageReply);
    else
    	transmitted_message = m_MessageMan.rmRxT(m_MessageReply);
    
    // If the corresponding transmitted message was not found, ...
    if (transmitted_message == null)
    {
        // If an unsolicited messages should be ignored, ...
    	if (m_IgnoreUnsol)
    	{
    		// The reply is dropped with no error and no dispose.
    		m_IgnoredUnsolMessageTotal++;
    		return;
    	}
    	
        // Unmatched replies are counted and then reported through the soft path in run.
        m_SoftExceptionUnsolMessageTotal++;
    	
        // resume wait
        throw new CEDPSoftException(32975855);
    }
    
    // If the corresponding transmitted message has timed out, ...
    if (transmitted_message.m_TimedOut)
    {
        // resume wait
    	m_ReceivedTimedOutMessageTotal++;
    	// A reply that arrives after its message has timed out is counted and reported as a soft
    	// error; no callback runs.
    	throw new CEDPSoftException(32975797);
    }

    // Now that the corresponding transmitted message was found, ...
    try
    {
	    // Tell the transmitted message that it has received its reply
	    transmitted_message.m_RxStream = m_MessageReply.m_RxStream;
	    // The manager reference is set before decode and the callbacks, which run on this thread.
	    transmitted_message.m_MessageManager = m_MessageMan;
	    
	    if (transmitted_message.m_Originator != null)
	    {
	      transmitted_message.m_Originator.decode(transmitted_message);
	      // The session is checked after decode. A mismatch lands in the catch below, so this
	      // message gets its error callbacks instead.
	      if (m_SessionID == -1)
	      {
	          m_SessionID = transmitted_message.m_SessionID;
	      }
	      else if (m_SessionID != transmitted_message.m_SessionID)
	      {
	          throw new CEDPSoftException(32975798);		    	  
	      }

	      // If this is an asynchronous message, ...
	      if (transmitted_message.m_Asychronous)
	      {
			  // The callback runs on the receiver thread, so a slow callback delays reading the
			  // next reply.
			  transmitted_message.runCallBack();
			 
			  if (transmitted_message.m_SupportTask != null)
			  {
				  // The support task runs later from the Sx queue on another thread, so the fields
				  // it needs are copied into a separate object. The original message is disposed
				  // at the end of this pass.
				  MessageObject mos = MessageObject.MessageObjectFactory();
				  mos.m_Value = transmitted_message.m_Value;
				  mos.m_Id = transmitted_message.m_Id;
				  
				  mos.m_Asychronous = transmitted_message.m_Asychronous;
	
				  mos.m_CallBack = transmitted_message.m_CallBack;
				  mos.m_SupportTask = transmitted_message.m_SupportTask;
				  mos.m_TimeoutTask = transmitted_message.m_TimeoutTask;
				  mos.m_Timeout = transmitted_message.m_Timeout;
				  mos.m_MessageId = transmitted_message.m_MessageId;
	
				  m_MessageMan.addSx(mos);
			  }
	      }
	      
	      if (transmitted_message.m_AlwaysDecodeNew)
	      {
	    	  // When the flag is set, the message gets a new value from the factory, and the old
	    	  // value object stays with the Sx copy made above.
	    	  transmitted_message.m_Value = transmitted_message.m_Value.EDPValueFactory();
	      }
	    }
	    else
	    {
	    	// no originator to decode the reply: log the event
	    	Date crcDate = new Date( MainPanel.getTPSystemState().getTime() );
			String formattedDate = TPFormatter.getFormattedDate( crcDate, true );
			LogManager.getLogger(getClass().getName()).severe("m_Originator is null at " + formattedDate);
	    }
    }
    catch (CEDPSoftException ce)
    {
    	// The soft error's status becomes the message value, and then both the callback and the
    	// support-task error hooks run.
    	transmitted_message.m_Value = ce.getStatus();
    	transmitted_message.runCallBackError();
    	transmitted_message.runSupportTaskError();
    }
    
    // Dispose is reached after success, after the no-originator case and after a soft error in
    // decoding, but not after the returns and throws above.
    transmitted_message.dispose();
  }

	public long getBytesReceived()
	{
		return m_BytesReceived;
	}

	public int getReceivedTimedOutMessageTotal()
	{
		return m_ReceivedTimedOutMessageTotal;
	}

	public int getReceivedMessageID()
	{
		return m_ReceivedMessageID;
	}

	public int getIgnoredUnsolMessageTotal()
	{
		return m_IgnoredUnsolMessageTotal;
	}
	
	public int getSoftExceptionUnsolMessageTotal()
	{
		return m_SoftExceptionUnsolMessageTotal;
	}

  // runErrorListener
  private void runErrorListener(CEDPSoftException e)
  {
    if (m_Run && m_ErrorListener != null)
      m_ErrorListener.exceptionOccurred(e);
  }

  // runFatalErrorListener
  private void runFatalErrorListener(CEDPFatalException e)
  {
    if (m_Run && m_FatalErrorListener != null)
      m_FatalErrorListener.fatalExceptionOccurred(e);
  }
  
  public void shutdown()
  {
    // This only clears the flag. A thread blocked in the header read keeps waiting until data
    // arrives or the read fails.
    m_Run = false;
  }

  public void interrupt()
  {
    // This avoids interrupting the calling thread when shutdown is driven from the receiver
    // itself.
    if (Thread.currentThread() != m_Thread && m_Thread != null)
      m_Thread.interrupt();
  }

  public void cleanup()
    throws CEDPSoftException
  {
    // remove and clean up the messages left on the Rx queue
    MessageObjectVector rx = m_MessageMan.queueRx();
    // The queue's monitor is held for the whole drain, so other code synchronizing on rx waits
    // until the drain ends.
    synchronized (rx)
    {
	    // m_Size is read again on each pass because remove(0) shrinks it.
	    while (rx.m_Size > 0)
	    {
	        MessageObject o = rx.remove(0);
	        o.cleanup();
	    }
    }
  }

    // sleep
  public void sleep(int i)
  {
    try
    {
      // An interrupt ends the sleep early and is swallowed, and the thread's interrupt flag is not
      // restored.
      java.lang.Thread.sleep(i);
    }
    catch (java.lang.InterruptedException ie)
    {
    }
  }

}
