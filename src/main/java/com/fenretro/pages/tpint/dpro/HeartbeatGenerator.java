/*
 * Runs a background thread that ticks every HEARTBEAT_INTERVAL milliseconds and counts down four
 * software timers held in m_Timer, reloading each from m_TimerInit when it reaches zero and then
 * acting on it: blinking the attached TpWindow, restarting Dpro after a poll timeout, resending
 * the digital inputs, or resending the version while Dpro is waiting for a connection. restart()
 * must be called to attach the window and launch the thread. resetTimer() reloads a single timer
 * so that its action is postponed by a full period.
 */
package com.fenretro.pages.tpint.dpro;

import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.tpint.ui.TpWindow;

import java.util.logging.Logger;

/**
 * Heartbeat generator class
 * 
 * CLASSES REFERRED TO:
 * 		TpWindow
 * 		Sleep
 * 		Dpro
 * 		Digitals
 * 
 *
 */
public class HeartbeatGenerator extends Thread {

    //Declaration
    //constants which designate each type of timer
    static public final int BLINK_TIMER = 0;
    /**
     * Indices into m_Timer and m_TimerInit; MAX_TIMER is the array length, so a new timer needs an
     * index below it and MAX_TIMER raised to match.
     */
    static public final int POLL_TIMER = 1;
    static public final int DI_TIMER = 2;
    static public final int CONNPOLL_TIMER = 3;
    static public final int MAX_TIMER = 4;

    //constants which designate the timer interval for each type of timer
    static public final int HEARTBEAT_INTERVAL = 450;
    /**
     * Reload values in milliseconds. Each tick subtracts 450, so POLLTIMEOUT fires after 16 ticks
     * and DITIME after 6, while BLINKTIME and CONNPOLLTIME fire on every tick. They are stored as
     * short, so values above 32767 would wrap.
     */
    static public final int BLINKTIME = 450;
    static public final int POLLTIMEOUT = 7200;
    static public final int DITIME = 2700;
    static public final int CONNPOLLTIME = 450;

    //Associates the heartbeat generator with window that the heartbeat generator runs in.
    private TpWindow m_TpWindow = null;

    /**
     * Reload values and live countdowns; run() skips any countdown of zero or less, so the timers
     * stay idle until resetTimers() loads them.
     */
    private short [] m_TimerInit;
    private short [] m_Timer;

    private Logger log = null;

//   Constructor
    
    /**
     * Default constractor of the class 
     */
    public HeartbeatGenerator() {
        log = LogManager.getLogger(getClass().getName());
        setName("HBG");

        m_TimerInit = new short[MAX_TIMER];

        m_TimerInit[BLINK_TIMER] = (short)BLINKTIME;
        m_TimerInit[POLL_TIMER] = (short)POLLTIMEOUT;
        m_TimerInit[DI_TIMER] = (short)DITIME;
		m_TimerInit[CONNPOLL_TIMER] = (short)CONNPOLLTIME;

        m_Timer = new short[MAX_TIMER];
        for (int i=0; i<MAX_TIMER; i++) {
            m_Timer[i]=0;
        }
    }

//   Methods
    
    private void resetTimers() {
        for (int i=0; i<MAX_TIMER; i++) {
            m_Timer[i]=m_TimerInit[i];
        }
    }

    /**
     * Sets heartbeat timers and starts the heartbeat generator
     * 
     * @param z_TpWindow		the TpWindow to which the heartbeat signal is associated
     * 
     */
    public void restart(TpWindow z_TpWindow) {
        m_TpWindow = z_TpWindow;
        resetTimers();
        // A Thread may be started only once, so later restarts just swap the window and reload the
        // timers on the thread already running.
        if (!isAlive()) {
			start();
		}

    }

    /**
     * Reset heartbeat timers
     * 
     * @param z_Timer	heartbeat timer to be renewed
     * 
     */
    public void resetTimer(int z_Timer) {
    	// An index of MAX_TIMER or more is ignored.
    	if (z_Timer<MAX_TIMER) {
    	    m_Timer[z_Timer] = m_TimerInit[z_Timer];
    	}
    }

    public void run() {
        resetTimers();
        // NORM_PRIORITY is 5, so the thread runs at priority 9.
        setPriority(NORM_PRIORITY + 4);
        Dpro.transmitVersion();
        long stopTime = System.currentTimeMillis();
        while (true) {
            // An interrupt during the sleep skips the rest of that tick; stopTime is then not
            // updated, so the next wait is measured from the previous tick.
            try {
                try {
                    // Sleep only for what remains of the interval since the last tick, so time
                    // spent handling timers counts toward the 450 ms period; a tick that ran long
                    // gets no sleep.
                    long diff = System.currentTimeMillis() - stopTime;
                    if (diff < HEARTBEAT_INTERVAL) {
                        sleep(HEARTBEAT_INTERVAL - diff);
                    }
                } catch(IllegalArgumentException iae) {
                    log.severe("HeartbeatGenerator-IllegalArgumentException: "+iae.getMessage());
                }
                stopTime = System.currentTimeMillis();
                for (int i=0; i<MAX_TIMER; i++) {
                    if (m_Timer[i]>0) {
				        // Example: DI_TIMER starts at 2700 and drops to 2250, 1800, 1350, 900, 450
				        // and then 0 on the sixth tick, where it is reloaded and its case runs.
				        m_Timer[i]-=HEARTBEAT_INTERVAL;
                        if (m_Timer[i]<=0) {
                            m_Timer[i]=m_TimerInit[i]; 
							switch(i) {
                                case BLINK_TIMER:
                                    if ( m_TpWindow!=null) {
                                        m_TpWindow.blink();
                                    } 
                                    break;
                                case POLL_TIMER:
                                    // Dpro is restarted on a poll timeout only when it is keeping
                                    // the link alive and is not already waiting.
                                    if (!Dpro.isWaiting() && Dpro.isKeepingAlive()) {
                                        Dpro.restart();
                                    }
                                    break;
                                case DI_TIMER:
                                    if (Dpro.isKeepingAlive()) {
                                        Digitals.sendInputs();
                                    }
									Sleep.millisecondi(10);
                                    break;
                                case CONNPOLL_TIMER:
									// While Dpro is waiting, the version is resent on every tick.
									if (Dpro.isWaiting()) {
										Dpro.transmitVersion();
										Sleep.millisecondi(10);
									}
                                    break;
                            }
                        }
                    }
                }
            } catch(InterruptedException ie) {
                // interruption is ignored, the heartbeat keeps running
            }
        }
    }

}
