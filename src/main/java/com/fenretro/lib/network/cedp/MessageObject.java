package com.fenretro.lib.network.cedp;

/**
 * 
 * <P>
 * <I>MessageObject</I> object class which does all the handling of Messages.
 * </P>
 */

public class MessageObject {
    public MessageTimer m_Timer;
    public Exception m_TransmitExceptionTrace;
    public boolean m_Asychronous;
    public boolean m_ReplyReady;
    /** Unique message Id */
    public int m_MessageId;
    /** Manages sending and receiving of messages for each connection */
    MessageManager m_MessageManager;
    /** CallBack to be executed for Messages */
    public CEDPRunnable m_CallBack;
    /** A separate task to be executed for a Message. */
    public CEDPRunnable m_SupportTask;
    /** A Time out task to be executed for a Message. */
    public CEDPRunnable m_TimeoutTask;
    /** Fixed timeout for task of this message object */
    public long m_TimeoutTime;
    /** The timeout between message resend packets */
    public long m_Timeout;
    /** TransmitStream */
    public EDPStream m_TxStream;
    /** Receive Stream */
    public EDPStream m_RxStream;
    /** Parent of the CEDPBase in the mailbox tree */
    public CEDPBase m_Originator;
    /** Return value of this message */
    public EDPValue m_Value;
    /** Holds the identifying data to the Originator. */
    public Object m_Id;

    /** The timeout for the synchronized blocked thread */
    public int m_SynchronizedTimeout;
    /** Decode each reply into a new value object */
    public boolean m_AlwaysDecodeNew;
    /** The session id of the socket the message was sent on */
    public int m_SessionID;

    /**
     * Chooses which status waitRx returns when no reply arrived.
     */
    boolean m_TimedOut = false;

    /**
     * Compares two MessageObjects
     * 
     * @return True if the passed in MessageObject has the same MessageId as
     *         this.
     */
    public boolean equals(Object mo) {
	// Equality is by message id alone.
	if (!(mo instanceof MessageObject)) {
	    return false;
	}
	return (((MessageObject) mo).m_MessageId == m_MessageId);
    }

    /** {@inheritDoc} */
    public int hashCode() {
	// A constant hash stays consistent with id-based equality, but every instance falls in the
	// same hash bucket.
	return 0;
    }

    /**
     * A creator for an uninitialized MessageObject
     * 
     */
    final static MessageObject MessageObjectFactory() {
	return new MessageObject();
    }

    /**
     * A creator for a MessageObject with a specified stream buffer size and
     * initialized
     * 
     */
    final static MessageObject MessageObjectFactory(
	    MessageParameters params, CEDPBase origin, EDPValue val) {
	int tx_stream_size;

	/* Without a value only the base buffer size is needed */
	if (val == null) {
	    tx_stream_size = 1024;
	} else {
	    tx_stream_size = params.m_StreamBufferSize + 1024;
	}

	MessageObject mo = new MessageObject();
	mo.m_TxStream = EDPStream.EDPStreamFactory(tx_stream_size);
	mo.m_TxStream.in = 12;
	return messageObjectInit(mo, params, origin, val);
    }

    public final static MessageObject messageObjectInit(
	    MessageObject mo, MessageParameters params, CEDPBase origin,
	    EDPValue val) {

	mo.m_Originator = origin;
	mo.m_ReplyReady = false;
	mo.m_Timeout = params.m_Timeout;
	mo.m_Id = params.m_Id;
	mo.m_CallBack = params.m_CallBack;
	mo.m_SupportTask = params.m_SupportTask;
	mo.m_TimeoutTask = params.m_TimeoutTask;
	mo.m_Asychronous = params.m_Asynchronous;
	mo.m_SynchronizedTimeout = params.m_SynchronizedTimeout;
	mo.m_AlwaysDecodeNew = params.m_AlwaysDecodeNew;

	if (val == null) {
	    mo.m_Value = null;
	}
	else if (params.m_AlwaysDecodeNew
		&& (val.m_Type != 256)
		&& (val.m_Type != 260)) {
	    /*
	     * If we always want to decode a new object then set the m_Value to
	     * null so the reply is decoded into its own storage
	     */
	    mo.m_Value = null;
	} else {
	    mo.m_Value = val;
	}
	return mo;
    }

    /**
     * Sets the flag m_Asychronous.
     * <P>
     * 
     * @param asych
     *            sets m_Asychronous to this Boolean
     */
    public void setAsychronous(boolean asych) {
	m_Asychronous = asych;
    }

    /**
     * Returns true if m_Asychronous is true.
     * <P>
     * 
     */
    public boolean getAsychronous() {
	return m_Asychronous;
    }

    /**
     * Notify receiver
     */
    public synchronized void notifyRx() {
	m_ReplyReady = true;
	notifyAll();
    }

    /**
     * Wait for the reply to this Message.
     * <P>
     * 
     */
    public synchronized EDPValue waitRx() {

	// There is a single wait, not a loop. An interruption, or a notify without a reply, falls
	// through to a status result. A timeout of 0 waits until notified, and a negative timeout
	// returns without waiting.
	if (!m_ReplyReady) {
	    try {
		// check if we have a timeout of less than 0 in which case we
		// do not wait
		if (m_SynchronizedTimeout >= 0) {
		    wait(m_SynchronizedTimeout);
		}
	    } catch (InterruptedException ie) {/* Do nothing */
	    }
	}
	if (!m_ReplyReady) {
	    if (m_TimedOut) {

		return new EDPstatus(32975847);
	    } else {
		return new EDPstatus(32975852);
	    }
	} else {
	    // check if we must always decode a new value type and if the
	    // return value type is not void
	    if (m_AlwaysDecodeNew && m_Value.m_Type != 256) {
		// get the current return variable
		EDPValue val = m_Value;
		// set the return value to be a new factory instance of that
		// type
		m_Value = m_Value.EDPValueFactory();
		// return the old value that we stored
		return val;
	    } else {
		// otherwise just return the current m_Value
		return m_Value;
	    }
	}
    }

    /**
     * Run call back.
     * <P>
     * This runs the call back task if the message is asynchronous, otherwise
     * does nothing.
     */
    public void runCallBack() {

	// Callbacks run only for asynchronous messages. Exceptions are printed, not propagated, so the
	// calling thread keeps running.
	if (m_Asychronous && m_CallBack != null) {
	    try {
		m_CallBack.run(m_Value, m_Id);
	    } catch (Exception e) {
		System.err.println("[MessageObject.runCallBack] CEDP exception in "
			+ m_CallBack.getClass().getName());
		e.printStackTrace();
	    }
	}
    }

    /**
     * Run call back error.
     * <P>
     * This runs the error handler of the call back task if the message is
     * asynchronous, otherwise does nothing.
     */
    public void runCallBackError() {

	if (m_Asychronous && m_CallBack != null) {
	    try {
		m_CallBack.error(m_Value, m_Id);
	    } catch (Exception e) {
		System.err.println("[MessageObject.runCallBackError] CEDP exception in "
			+ m_CallBack.getClass().getName());
		e.printStackTrace();
	    }
	}
    }

    /**
     * Run support thread.
     * <P>
     * This runs the support thread if the message is asynchronous, otherwise
     * does nothing.
     */
    public void runSupportTask() {
	// Runs after the callback when both are set, with the same value and id.
	if (m_Asychronous && m_SupportTask != null) {
	    try {
		m_SupportTask.run(m_Value, m_Id);
	    } catch (Exception e) {
		System.err.println("[MessageObject.runSupportTask] CEDP exception in "
			+ m_SupportTask.getClass().getName());
		e.printStackTrace();
	    }
	}
    }

    /**
     * Run support task error.
     * <P>
     * This runs the error handler of the support task if the message is
     * asynchronous, otherwise does nothing.
     */
    public void runSupportTaskError() {
	if (m_Asychronous && m_SupportTask != null) {
	    try {
		m_SupportTask.error(m_Value, m_Id);
	    } catch (Exception e) {
		System.err.println("[MessageObject.runSupportTaskError] CEDP exception in "
			+ m_SupportTask.getClass().getName());
		e.printStackTrace();
	    }
	}
    }

    public void runTimeoutTask() {
	if (m_TimeoutTask != null) {
	    try {
		m_TimeoutTask.run(m_Value, m_Id);
	    } catch (Exception e) {
	    }
	}
    }

    public void runTimeoutTaskError() {
	if (m_TimeoutTask != null) {
	    try {
		m_TimeoutTask.error(m_Value, m_Id);
	    } catch (Exception e) {
	    }
	}
    }

    /**
     * Cleanup Messages.
     * <P>
     * 
     */
    public synchronized void cleanup() throws CEDPSoftException {

	/* Set the status as cleared up */
	m_Value = new EDPstatus(32975844);
	/* Run the callBack function */
	runCallBack();
	/* Run the support task */
	runSupportTask();
	/* Notify the waiting thread that we are done */
	notifyAll();
    }

    /**
     * Destroy Messages.
     * <P>
     * cleans up the storage for this Message Object.
     */
    public void destory() {
	/* Clear the transmit exception trace */
	m_TransmitExceptionTrace = null;
	/* Manages sending and receiving of messages */
	m_MessageManager = null;
	/* Call back routine. */
	m_CallBack = null;
	// After this call the message can no longer be encoded, decoded or called back.
	m_SupportTask = null;
	m_TimeoutTask = null;
	m_TxStream = null;
	m_RxStream = null;
	m_Originator = null;
	/* Return value of this message */
	m_Value = null;
	/* Task id */
	m_Id = null;
    }

    /**
     * toString
     * 
     */
    public String toString() {
	return "" + m_MessageId;
    }

    public void sleep(int i) {
	try {
	    Thread.sleep(i);
	} catch (Exception e) {/* Do nothing */
	}
    }

    public void dispose() {
	// Asynchronous messages are destroyed only when their id is at most 0x4001. Synchronous
	// messages instead mark the reply ready and wake the waiting thread.
	if (m_Asychronous) {
	    if (m_MessageId <= 0x4001) {
		destory();
	    }
	} else {
	    notifyRx();
	}
    }

    /**
     * @return Returns the m_TransmitExceptionTrace.
     */
    public Exception getM_TransmitExceptionTrace() {
        return m_TransmitExceptionTrace;
    }
}
