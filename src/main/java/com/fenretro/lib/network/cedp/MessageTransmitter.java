/*
 * Runs a daemon thread that takes messages from the message manager's transmit queue, numbers them
 * and writes each one with a 12-byte header to the output stream. Before the write, each message
 * has its timeout armed on its timer and is moved to the awaiting-reply queue. Soft errors go to
 * the error listener and the loop keeps going. I/O errors and other unexpected exceptions go to
 * the fatal listener and end the thread.
 */
package com.fenretro.lib.network.cedp;

import java.io.IOException;
import java.io.OutputStream;

public class MessageTransmitter implements Runnable
{
	private Thread m_Thread;
	private MessageManager m_MessageMan;
	private volatile boolean m_Run;
	private OutputStream m_OutputStream;
	private CEDPErrorListener m_ErrorListener;
	private CEDPFatalErrorListener m_FatalErrorListener;

	private EDPStream m_HeaderStream;
	private EDPmodel2header m_MessageHeader;
	private long m_BytesTransmitted;
	private int m_Hash;
	
	/**
	 * ID of the most recent message written in full; zero until the first write.
	 */
	private int m_WrittenMessageID = 0;
	
	private CEDPMessageIDFactory m_MessageIDFactory;
	
	public int getWrittenMessageID()
	{
		return m_WrittenMessageID;
	}
	
	public int hashCode() {
		return m_Hash;
	}
	
	public void setPriority(int priority) {
		if (m_Thread != null) {
			m_Thread.setPriority(priority);
		}
	}
	
	public int getPriority() {
		if (m_Thread != null) {
			return m_Thread.getPriority();
		}
		
		// Returns -1 when no thread exists.
		return -1;
	}
	
	
	public MessageTransmitter(MessageManager mm, OutputStream os, CEDPErrorListener el, CEDPFatalErrorListener fel, CEDPMessageIDFactory mid, int pri, int hash)
	{
		m_MessageIDFactory = mid;
		
		m_Hash = hash;
		
		m_MessageMan = mm;
		m_OutputStream = os;
		m_ErrorListener = el;
		m_FatalErrorListener = fel;

		m_HeaderStream = EDPStream.EDPStreamFactory();
		m_MessageHeader = EDPmodel2header.EDPmodel2headerFactory();
		
		// Becomes true only when run starts on the new thread.
		m_Run = false;
		m_BytesTransmitted = 0;
		
		try {
			// Any IOException from this first flush is ignored.
			os.flush();
		} catch (IOException ioe) {
			;
		}

		m_Thread = new CEDPThread(this,hash);
		m_Thread.setDaemon(true);
		m_Thread.setName("Transmitter" + hash);
		m_Thread.setPriority(pri);
		
		m_Thread.start();
	}

	public void run()
	{
		m_Run = true;
		// When rmTx returns null, loop returns at once and is called again.
		while (m_Run)
		{
			try
			{
				loop();
			}
			catch (IOException ioe)
			{
				CEDPFatalException ioe_cedp = new CEDPFatalException(32975784);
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
			catch (NullPointerException npe)
			{
				CEDPFatalException npe_cedp = new CEDPFatalException(32975787);
				npe_cedp.m_OriginalException = npe;
				runFatalErrorListener(npe_cedp);
				return;
			}
			catch (ArrayIndexOutOfBoundsException aioobe)
			{
				CEDPFatalException aioobe_cedp = new CEDPFatalException(32975788);
				aioobe_cedp.m_OriginalException = aioobe;
				runFatalErrorListener(aioobe_cedp);
				return;
			}
			catch (Exception e)
			{
				CEDPFatalException e_cedp = new CEDPFatalException(32975786);
				e_cedp.m_OriginalException = e;
				runFatalErrorListener(e_cedp);
				return;
			}
		}
	}
	
	private void loop() throws IOException, CEDPSoftException, CEDPFatalException
	{
		MessageObject mo;
		
		// Nothing queued for transmission
		if ((mo = m_MessageMan.rmTx()) == null)
		{
			return;
		}

		// Each message gets a fresh ID from the factory just before sending, and the same ID goes
		// into the header.
		mo.m_MessageId = m_MessageIDFactory.messageNumberFactory();
		m_MessageHeader.si_mt_id = mo.m_MessageId;
		m_MessageHeader.si_stx = 123456789;
		m_MessageHeader.si_length = mo.m_TxStream.get_length();

		// reset lets the one header stream be reused for every message; the copy below takes its
		// first 12 bytes.
		m_HeaderStream.reset();
		m_HeaderStream.edp_encode_int(m_MessageHeader.si_stx);
		m_HeaderStream.edp_encode_int(m_MessageHeader.si_length);
		m_HeaderStream.edp_encode_int(m_MessageHeader.si_mt_id);

		// Copy the message fields into locals
		int bytes_trans = mo.m_TxStream.in;
		byte[] mo_m_TxStream_buffer = mo.m_TxStream.buffer;
		int mo_m_TxStream_in = mo.m_TxStream.in;
		int m_MessageHeader_si_mt_id = m_MessageHeader.si_mt_id;
		
		try
		{
			// The timeout is armed and the message added to the reply queue before any bytes are
			// written, so it is already waiting there when it goes out.
			if (mo.m_Timeout >= 0)
			{
				// Arm the timeout before the message waits for its reply
				mo.m_TimeoutTime = mo.m_Timeout + System.currentTimeMillis();
				mo.m_Timer.schedule(mo.m_TimeoutTime);
			}
			// If no errors, then in the queue
			m_MessageMan.addRxT(mo);
		} catch (CEDPSoftException ce) {
			// When the add fails, the message is never written; its error callbacks get the
			// exception's status instead.
			mo.m_Value = ce.getStatus();
			mo.runCallBackError();
			mo.runSupportTaskError();
			return;
		}
		
		// Put the 12 header bytes in front of the data and write everything in one call
		System.arraycopy(m_HeaderStream.buffer,0,mo_m_TxStream_buffer,0,12);
		// The copy fills offsets 0 to 11 of the message buffer, so the data must start at offset
		// 12 and in counts only the data, which is why 12 is added; with in = 40 the call writes
		// 52 bytes.
		m_OutputStream.write(mo_m_TxStream_buffer,0,mo_m_TxStream_in+12);
		
		m_WrittenMessageID = m_MessageHeader_si_mt_id;

		// The running total leaves out the 12 header bytes.
		m_BytesTransmitted += bytes_trans;
		
		mo_m_TxStream_buffer = null;
	}
	
	private void runErrorListener(CEDPSoftException e)
	{
		// Once shutdown has cleared the flag, errors are dropped instead of reported.
		if (m_Run)
		{
			if (m_ErrorListener != null)
			{
				m_ErrorListener.exceptionOccurred(e);
			}
		}
	}

	private void runFatalErrorListener(CEDPFatalException e)
	{
		if (m_Run)
		{
			if (m_FatalErrorListener != null)
			{
				m_FatalErrorListener.fatalExceptionOccurred(e);
			}
		}
	}
	
	public void shutdown()
	{
		m_Run = false;
	}
	
	public void interrupt()
	{
		if (Thread.currentThread() != m_Thread)
		{
			if (m_Thread != null)
			{
				m_Thread.interrupt();
			}
		}
	}
	
	/**
	 * Drains the transmit queue under its lock and calls cleanup on every unsent message.
	 */
	public void cleanup() throws CEDPSoftException
	{
		MessageObjectVector tx = m_MessageMan.queueTx();
		MessageObject o;
		synchronized (tx)
		{
			while (tx.m_Size > 0)
			{
				o = tx.remove(0);
				o.cleanup();
			}
		}
	}
	
	public long getBytesTransmitted()
	{
		return m_BytesTransmitted;
	}
	
	/**
	 * Any exception, including an interrupt, ends the sleep early and is ignored.
	 */
	public void sleep(int millis)
	{
		try { Thread.sleep(millis); } catch (Exception e) {}
	}
}
