/*
 * Bundles the settings that steer one message: the turnaround and synchronized-wait timeouts, the
 * completion, support and timeout callbacks, an id, and the asynchronous and always-decode-new
 * flags. Callers may set the public fields directly or go through the constructors and accessors.
 * The default constructor supplies standard values, and the other constructors either start from
 * those defaults or set every field. The class holds no logic, so the values mean something only
 * to the code that reads them.
 */
package com.fenretro.lib.network.cedp;

// MessageParameters holds message parameters that allow for simple control of messages

public class MessageParameters
{

	// special timeout values
	public static final int TIMEOUT_NO_WAIT = 0;
	/**
	 * The two pairs of special values use opposite signs: 0 means no wait for m_Timeout but wait
	 * forever for m_SynchronizedTimeout, and -1 means the reverse, so check which field a constant
	 * is meant for.
	 */
	public static final int TIMEOUT_WAIT_FOREVER = -1;

	public static final int SYNC_NO_WAIT = -1;
	public static final int SYNC_WAIT_FOREVER = 0;

	/**
	 * This is the only field with an initializer. The default and boolean-based constructors leave
	 * it at 1024, while the copy and full constructors overwrite it.
	 */
	public int m_StreamBufferSize = 1024;
	
	//  Method to invoke when the Message completes
	public CEDPRunnable m_CallBack;
	
	//  Method to invoke in the Support Task Object
	public CEDPRunnable m_SupportTask;

	//  Method to invoke when the Message times out
	public CEDPRunnable m_TimeoutTask;

	//  Message id for the Message
	public Object m_Id;
	
	// Message always decodes a new value
	public boolean m_AlwaysDecodeNew;

	// Synchronous or asynchronous operation
	public boolean m_Asynchronous;

	// maximum message turnaround time in milliseconds
	// timeout values may also be TIMEOUT_NO_WAIT or TIMEOUT_WAIT_FOREVER
	public long m_Timeout;
	
	// maximum synchronized waiting time
	// timeout values may also be SYNC_NO_WAIT or SYNC_WAIT_FOREVER, but these are
	// likely not desired
	public int m_SynchronizedTimeout;
	
	// MessageParameters uses default values for all message parameters
	public MessageParameters()
	{
		// The defaults are synchronous, 2500 ms turnaround, 20000 synchronized wait, no id, no
		// callbacks and always-decode-new off.
		m_Asynchronous = false;
		m_Timeout = 2500;
		m_SynchronizedTimeout = 20000;
		m_Id = null;
		m_CallBack = null;
		m_SupportTask = null;
		m_TimeoutTask = null;
		m_AlwaysDecodeNew = false;
	}
	
	// MessageParameters copy constructor
	public MessageParameters(MessageParameters mp)
	{
		// This is a shallow copy: the id and the CEDPRunnable references are shared with mp, not
		// cloned. A null mp throws NullPointerException on this first access.
		m_Timeout = mp.m_Timeout;
		m_Id = mp.m_Id;
		m_CallBack = mp.m_CallBack;
		m_SupportTask = mp.m_SupportTask;
		m_TimeoutTask = mp.m_TimeoutTask;
		m_Asynchronous = mp.m_Asynchronous;
		m_SynchronizedTimeout = mp.m_SynchronizedTimeout;
		m_StreamBufferSize = mp.m_StreamBufferSize;
		m_AlwaysDecodeNew = mp.m_AlwaysDecodeNew;
	}

	// MessageParameters constructor with all parameters
	public MessageParameters(long timeout, Object id, CEDPRunnable call_back, CEDPRunnable support_task, 
			CEDPRunnable timeout_task, boolean asynchronous, int synchronized_timeout, int stream_buffer_size, boolean always_decode_new)
	{
		// Values are stored as given with no range check, so negative or zero sizes and timeouts
		// pass through unchanged.
		m_Timeout = timeout;
		m_Id = id;
		m_CallBack = call_back;
		m_SupportTask = support_task;
		m_TimeoutTask = timeout_task;
		m_Asynchronous = asynchronous;
		m_SynchronizedTimeout = synchronized_timeout;
		m_StreamBufferSize = stream_buffer_size;
		m_AlwaysDecodeNew = always_decode_new;
	}

	// MessageParameters constructor with all parameters in an alternate order
	public MessageParameters(boolean asynchronous, boolean always_decode_new, long timeout, int synchronized_timeout, Object id, CEDPRunnable call_back, CEDPRunnable support_task, 
			CEDPRunnable timeout_task, int stream_buffer_size)
	{
		// This sets the same nine fields as the previous constructor; only the argument order
		// differs.
		m_Timeout = timeout;
		m_Id = id;
		m_CallBack = call_back;
		m_SupportTask = support_task;
		m_TimeoutTask = timeout_task;
		m_Asynchronous = asynchronous;
		m_SynchronizedTimeout = synchronized_timeout;
		m_StreamBufferSize = stream_buffer_size;
		m_AlwaysDecodeNew = always_decode_new;
	}

	// MessageParameters constructor without call back and support task
	public MessageParameters(boolean asynchronous)
	{
		// The default constructor runs first, so every field not set here keeps its default value.
		this();
		setAsynchronous(asynchronous);
	}

	// MessageParameters constructor without support task
	public MessageParameters(boolean asynchronous, CEDPRunnable call_back, Object id)
	{
		this();
		setAsynchronous(asynchronous);
		setId(id);
		// The callback is assigned directly because no setter exists for it.
		m_CallBack = call_back;
	}

	// setAsynchronous
	public void setAsynchronous(boolean a)
	{
		m_Asynchronous = a;
	}
	
	// setTimeout
	// timeout values may also be TIMEOUT_NO_WAIT or TIMEOUT_WAIT_FOREVER
	public void setTimeout(long to)
	{
		// Any long is accepted; values other than the two special constants are taken as
		// milliseconds.
		m_Timeout = to;
	}
	
	
	// setSynchronizedTimeout
	// timeout values may also be SYNC_NO_WAIT or SYNC_WAIT_FOREVER, but these are
	// likely not desired
	public void setSynchronizedTimeout(int st)
	{
		m_SynchronizedTimeout = st;
	}
	
	// setId
	public void setId(Object id)
	{
		m_Id = id;
	}
	
	// setAlwaysDecodeNew
	public void setAlwaysDecodeNew(boolean b)
	{
		m_AlwaysDecodeNew = b;
	}

	// getAsynchronous
	public boolean getAsynchronous()
	{
		return m_Asynchronous;
	}

	// getTimeout
	public long getTimeout()
	{
		return m_Timeout;
	}

	// getSynchronizedTimeout
	public int getSynchronizedTimeout()
	{
		return m_SynchronizedTimeout;
	}
	
	// getId
	public Object getId()
	{
		return m_Id;
	}

	// getAlwaysDecodeNew
	public boolean getAlwaysDecodeNew()
	{
		return m_AlwaysDecodeNew;
	}

}
