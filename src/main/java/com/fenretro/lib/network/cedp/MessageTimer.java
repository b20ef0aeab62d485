/*
 * Runs a daemon thread that watches the message manager's awaiting-reply queue and expires
 * messages whose deadline has passed. Expiry takes two scans. The first scan marks a message timed
 * out, completes it with an error status, runs its timeout task and extends its deadline by the
 * linger time. A later scan removes it. schedule wakes the sleeping thread when a nearer deadline
 * arrives; it shares one lock with the thread, so it waits while a scan and its callbacks run.
 */
package com.fenretro.lib.network.cedp;

public class MessageTimer implements Runnable
{
	private Thread m_Thread;
	private int m_Hash;
	// Number of milliseconds after a message times out that it remains in the RxT queue
	private int m_TimeoutLinger;
	private MessageManager m_MessageMan;
	private Object lock = new Object();
	/**
	 * Milliseconds passed to the last wait; zero means the thread waits with no deadline until
	 * notified.
	 */
	private long m_WaitTime;
	/**
	 * Absolute time at which the current wait ends; Long.MAX_VALUE when there is no deadline.
	 */
	private long m_WakeUpTime;
	private volatile boolean m_Run;
	private MessageObjectVector m_RxTQueue;

	private int m_NumTimedOutMessages = 0;
	private int m_NumTimedOutAndRemovedMessages = 0;

	
	@Override
	public int hashCode() {
		return m_Hash;
	}
	
	public void setPriority(int priority) {
		if (m_Thread != null) {
			m_Thread.setPriority(priority);
		}
	}
	
	public MessageTimer(MessageManager mm, CEDPErrorListener el, int pri, int timeout_linger, int hash)
	{
		m_Hash = hash;
		m_TimeoutLinger = timeout_linger;
		
		m_MessageMan = mm;
		
		m_Run = true;
		m_RxTQueue = m_MessageMan.queueRxT();
		m_Thread = new CEDPThread(this,hash);
		m_Thread.setName("Timer" + hash);
		m_Thread.setDaemon(true);
		m_Thread.setPriority(pri);
		m_Thread.start();
	}

	/**
	 * Only wakes the thread; the deadline must already be stored in the message, because the woken
	 * scan reads deadlines from the queue.
	 */
	public void schedule(long timeout_time)
	{
		synchronized (lock)
		{
			// Wake the timer thread if it is idle or the new timeout comes earlier
			if (m_WaitTime == 0 || timeout_time < m_WakeUpTime)
			{
				lock.notify();
			}
		}
	}

	public void run()
	{
		MessageObject[] m_TimedOutMessages = null;
		int timed_out_messages = m_MessageMan.getRxTQueueCapacity();
		// Sized from the queue capacity so that one scan can collect every queued message.
		m_TimedOutMessages = new MessageObject[timed_out_messages];
		int m_NumTimedOut = 0;

		do
		{
			synchronized (lock)
			{
				long wake_time = Long.MAX_VALUE;
				long current_time = System.currentTimeMillis();
				synchronized (m_RxTQueue)
				{
					for (int i=0;i<m_RxTQueue.m_Size;i++)
					{
						// A negative timeout means the message never expires.
						if (m_RxTQueue.array[i].m_Timeout >= 0 &&
							m_RxTQueue.array[i].m_TimeoutTime <= current_time)
						{
							if (m_RxTQueue.array[i].m_TimedOut)
							{
								// Linger period is over: drop the message
								m_RxTQueue.remove(i);
								// The next element now sits at index i; scan it on the next pass
								i--;
								continue;
							}
							else
							{
								m_RxTQueue.array[i].m_TimedOut = true;
								m_TimedOutMessages[m_NumTimedOut++] = m_RxTQueue.array[i];
								// Example: with a deadline of 1000 and a linger of 2000, the
								// message stays queued and is removed by the first scan at or
								// after 3000.
								m_RxTQueue.array[i].m_TimeoutTime += m_TimeoutLinger;
							}
						}
						// The earliest remaining deadline, including extended linger deadlines,
						// decides when the next scan runs.
						if (m_RxTQueue.array[i].m_TimeoutTime < wake_time)
						{
							wake_time = m_RxTQueue.array[i].m_TimeoutTime;
						}
					}
				}
				
				m_NumTimedOutMessages += m_NumTimedOut;
				
				// Completion and callbacks run after the queue lock is released, each under the
				// message's own lock.
				for (int i=0;i<m_NumTimedOut;i++)
				{
					synchronized (m_TimedOutMessages[i])
					{
						m_TimedOutMessages[i].m_Value = new EDPstatus(32975847);
						m_TimedOutMessages[i].m_ReplyReady = true;
						m_TimedOutMessages[i].runTimeoutTask();
						m_TimedOutMessages[i].dispose();
					}
					m_TimedOutMessages[i] = null;
				}
				m_NumTimedOut = 0;

				// Deadlines closer than 500 ms are rounded up to a 500 ms wait; at time 1000, a
				// deadline of 1200 gives a wait of 500 until 1500, while a deadline of 4000 gives
				// a wait of 3000.
				if (wake_time == Long.MAX_VALUE)
				{
					m_WaitTime = 0;
					m_WakeUpTime = Long.MAX_VALUE;
				}
				else if (wake_time - current_time < 500)
				{
					m_WaitTime = 500;
					m_WakeUpTime = 500 + current_time;
				}
				else
				{
					m_WaitTime = wake_time - current_time;
					m_WakeUpTime = wake_time;
				}

				try
				{
					// wait(0) lasts until schedule notifies; waiting also releases the lock so
					// schedule can enter.
					lock.wait(m_WaitTime);
				}
				catch (InterruptedException ie)
				{
					// An interrupt ends the thread only after shutdown; otherwise the loop scans
					// again.
					if (! m_Run)
					{
						return;
					}
				}
			}
		} while (m_Run);		
	}


	/**
	 * Only clears the flag; a thread waiting with no deadline exits after interrupt or schedule
	 * wakes it.
	 */
	public void shutdown()
	{
		m_Run = false;
	}

	
	/**
	 * Does nothing when called from the timer thread itself.
	 */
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

	
	public void cleanup() throws CEDPSoftException
	{
		// Nothing to clean up
	}


	
	public int getTimedOutMessageTotal()
	{
		return m_NumTimedOutMessages;
	}
	
	public int getTimedOutAndRemovedMessageTotal()
	{
		return m_NumTimedOutAndRemovedMessages;
	}

	
}
