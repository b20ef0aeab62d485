/*
 * Runs a daemon thread that repeatedly takes messages from MessageManager's Sx queue and runs each
 * one's support task away from the receiver thread. Fatal exceptions notify the fatal listener and
 * end the thread, while soft exceptions are reported and the loop continues. Each message is
 * destroyed once its task has run.
 */
package com.fenretro.lib.network.cedp;

// MessageSupportTask runs the support tasks of the messages taken from the Sx queue

public class MessageSupportTask
  implements Runnable
{
  // thread
  private Thread m_Thread;
  
  private MessageManager m_MessageManager;

  // exception listeners
  private CEDPErrorListener m_ErrorListener;
  private CEDPFatalErrorListener m_FatalErrorListener;

  // run flag
  private boolean m_Run;

  private int m_Hash;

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

  public int hashCode()
  {
	  return m_Hash;
  }

  // MessageSupportTask costructor
  
  public MessageSupportTask(MessageManager mm, CEDPErrorListener el, CEDPFatalErrorListener fel, int pri, int hash)
  {
	  m_Hash = hash;
	  m_MessageManager = mm;
	  m_ErrorListener = el;
	  m_FatalErrorListener = fel;
	  // The flag stays false until run starts, and listeners fire only while it is true.
	  m_Run = false;
	
	  m_Thread = new CEDPThread(this, hash);
	  m_Thread.setName("Support Task: " + hash);
	  m_Thread.setDaemon(true);
	  m_Thread.setPriority(pri);
	  m_Thread.start();
  }

  // run methode of MessageSupportTask object
  public void run()
  {
    // Only a fatal exception or shutdown() ends this loop.
    m_Run = true;
    while (m_Run)
    {
      try
      {
    	  loop();
      }
      catch (CEDPFatalException e)
      {
        runFatalErrorListener(e);
        break;
      }
      catch (CEDPSoftException e)
      {
        runErrorListener(e);
      }
    }


  }

  // loop
  private void loop()
    throws CEDPSoftException, CEDPFatalException
  {
	  // A null result skips the pass, and run then calls loop again at once.
	  MessageObject o = m_MessageManager.rmSx();
	  if (o != null)
	  {
		  o.runSupportTask();
		  // The message is destroyed only after its support task has run. If the task throws, this
		  // line is skipped.
		  o.destory();
	  }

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
    m_Run = false;
  }

  public void interrupt()
  {
    if (Thread.currentThread() != m_Thread && m_Thread != null)
      m_Thread.interrupt();
  }

  /**
   * There is nothing to release; the Sx queue is not drained here.
   */
  public void cleanup()
  {
  }

  // sleep
  public void sleep(int i)
  {
    try
    {
      java.lang.Thread.sleep(i);
    }
    catch (java.lang.InterruptedException ie)
    {
    }
  }
}
