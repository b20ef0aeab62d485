/*
 * Runs one background thread, started when the class loads, that hands posted VP2Event objects to
 * their targets. Posters append to eventQueue under the eventThread monitor; the thread swaps the
 * two vectors and dispatches the swapped-out batch outside the lock, so posting never waits for
 * handlers.
 */
package com.fenretro.lib.vp2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Vector;

public class VP2EventQueue implements Runnable
{

    public static final int VP2_EVENT_QUEUE_PRI = Thread.NORM_PRIORITY;

    /**
     * eventQueue collects new events, backEventQueue holds the batch being dispatched; both are
     * guarded by eventThread's monitor.
     */
    private static Vector eventQueue      = null;
    private static Vector backEventQueue  = null;
    private static Thread eventThread     = null;
    private static VP2EventQueue queue    = null;

    static{
        eventQueue     = new Vector(128);
        backEventQueue = new Vector(128);

        queue          = new VP2EventQueue();
        eventThread    = new Thread(queue);
        eventThread.setPriority(VP2_EVENT_QUEUE_PRI);
        eventThread.setName("VP2Event");
        eventThread.start();
    }

    @SuppressFBWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "False positive")
	@Override
	public void run()
    {

      while (true) {
        try {
          Vector v;
          // After the swap, eventQueue is the emptied old batch and backEventQueue holds
          // everything posted so far.
          synchronized(eventThread) {
            backEventQueue.removeAllElements();
            v = backEventQueue;
            setBackEventQueue(eventQueue);
            eventQueue = v;
          }
        } catch (Throwable eio) {
          continue;
        }

        // Read without the lock; removeFromCurrentServiceQ only clears targets and never removes
        // elements, so indices stay valid.
        for (int i = 0; i < backEventQueue.size(); i++) {
            VP2Event event = null;
            try {
              event = (VP2Event) backEventQueue.elementAt(i);
              VP2EventTarget target = event.VP2GetTarget();

              // A null target marks an event cancelled after the swap.
              if (target != null) {
                target.VP2HandleEvent(event);
              }
            } catch (Throwable t) {
            	System.out.println("Caught throwable servicing event " + event + " <> " + t);
                t.printStackTrace();
            }

        }
        synchronized(eventThread) {
          // Checking under the posters' lock means a post between this check and wait still wakes
          // the thread through notifyAll.
          if (eventQueue.size() == 0) {
            try {
              eventThread.wait();
            } catch (Throwable t) {}
          }
        }

      }
    }

    public static void postEvent(VP2Event event)
    {
        synchronized(eventThread)
        {
            eventQueue.addElement(event);
            eventThread.notifyAll();
        }          
    }

    /**
     * Index 0 puts the event ahead of other waiting events, though not ahead of the batch already
     * being dispatched.
     */
    public static void jamEvent(VP2Event event)
    {
        synchronized(eventThread)
        {
            eventQueue.insertElementAt(event, 0);
            eventThread.notifyAll();
        }
    }

    public static void removeFromEventQ(VP2EventTarget z_Target, int z_EventType) {
      synchronized(eventThread) {
        for (int i = 0; i < eventQueue.size(); i++)
        {
          VP2Event event = (VP2Event)eventQueue.elementAt(i);
          if(event.VP2GetTarget() == z_Target && event.evType == z_EventType)
          {
            eventQueue.removeElementAt(i);
            i--; // the next element has shifted into this index
          }
        }
      }
    }

    public static void removeFromCurrentServiceQ(VP2EventTarget z_Target, int z_EventType) {
      synchronized(eventThread) {
        for (int i = 0; i < backEventQueue.size(); i++)
        {
          VP2Event event = (VP2Event)backEventQueue.elementAt(i);
          if(event.VP2GetTarget() == z_Target && event.evType == z_EventType)
          {
            event.VP2SetTarget(null);
          }
        }
      }
    }

    public static void removeEvent(VP2EventTarget z_Target, int z_EventType) {
      synchronized (eventThread) {
        removeFromEventQ(z_Target, z_EventType);
        removeFromCurrentServiceQ(z_Target, z_EventType);
      } 
    }

	private static void setBackEventQueue(Vector backEventQueue) {
		VP2EventQueue.backEventQueue = backEventQueue;
	}

}
