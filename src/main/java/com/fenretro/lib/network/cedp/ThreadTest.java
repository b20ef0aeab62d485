/*
 * Shows that a lock held in a synchronized method blocks a second thread even when that thread has
 * higher priority. init starts t1 at priority 5, waits five seconds, then starts t2 at priority
 * 10, and both threads call syncMethod on the same instance.
 */
package com.fenretro.lib.network.cedp;

public class ThreadTest
{


	public static class MyThread implements Runnable
	{
		ThreadTest tt;
		
		public MyThread(ThreadTest t)
		{
			tt = t;
		}
		
		public void run()
		{
			System.out.println("About to take semaphore");
			tt.syncMethod();
		}
	}
	
	Thread t1;
	Thread t2;
	
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("SWL_SLEEP_WITH_LOCK_HELD")
	public synchronized void syncMethod()
	{
		// sleeps while holding the lock until interrupted, so other callers block
		for(;;)
		{
			try
			{
				Thread.sleep(1000);
				System.out.println("Thread "+Thread.currentThread().getName()+"["+Thread.currentThread().getPriority()+"]");
				
			}
			catch(InterruptedException e)
			{
				// Returning on interrupt is how the loop ends and the lock is released.
				return;
			}
		}
	}
	
	public void init()
	{
		t1 = new Thread(new MyThread(this));
		t1.setName("t1");
		t1.setPriority(5);
		t2 = new Thread(new MyThread(this));
		t2.setName("t2");
		t2.setPriority(10);
		
		System.out.println("Starting thread 1 (pri 5)");
		t1.start();
		try
		{
			Thread.sleep(5000);		// just to see the results
		}
		catch(Exception e)		{}
		System.out.println("Starting thread 2 (pri 10)");
		t2.start();
		
		try
		{
			Thread.sleep(5000000);		// just to see the results
		}
		catch(Exception e)		{}
	}
	
}
