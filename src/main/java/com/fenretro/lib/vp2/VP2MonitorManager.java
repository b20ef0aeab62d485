package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.vp2datalink;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * Manages smart monitors in the VP2
 *    -> Creates the reset timers
 *    -> Maintains a list of existing monitors
 *    -> Updates and resets the monitored components when needed.
 *    -> Closes the existing monitors.
 **/
public class VP2MonitorManager {


    //--- Members ---------------------------------------------------------

    public static final int TIMER_DELAY     = 100;
    /**
     * Both delays are in milliseconds: a one-off reset 100 ms after the last VP2ResetTimer call,
     * and a repeating reset every 1000 ms.
     */
    public static final int TIMOUT_DELAY    = 1000;

    private Timer monitorIdleTimer;
    private Timer timeoutTimer;                
    private ArrayList monitors;
    private reset scheduledReset;
    private VP2EventTarget target;

    /**
     * The type argument is ignored, so both kinds post the same event. The target is read when the
     * task runs, not when it is created.
     */
    private class reset extends TimerTask {

        public static final int RESET_FIXED_DELAY = 0;
        public static final int RESET_ONE_OFF = 1;

        public reset(int type) {
        };

        public void run() {
            // This posts the VP2ResetDatalinks event
            VP2EventQueue.postEvent(
                    new VP2ResetDatalinksEvent( target) );
        }
    }
    
    /**
     * Create the manager and its idle timer.
     **/
    public VP2MonitorManager(VP2EventTarget target) {
        this.target = target;
        // Allocate the timer
        monitorIdleTimer   = new Timer();
    }
    
    /**
     * Add a datalink to the manager, unless it is already managed.
     **/
    public void VP2AddDatalink(vp2datalink link) {
        // The list is created on the first add, so the other methods must handle null.
        if (monitors == null) monitors = new ArrayList();
        if (!monitors.contains(link)) {
            monitors.add(link);
        }
    }
    
    /**
     * Removes a datalink from management.
     **/
    public void VP2RemoveDatalink(vp2datalink link) {
        if (monitors != null &&
            monitors.contains(link)) monitors.remove(link);
    }
    
    /**
     * Calls VP2UpdateMonitoredComp and VP2ResetMonitor on each managed datalink. 
     * Note that there is no garantee to the order of
     * presentation of the datalinks.
     **/
    public void VP2ResetAllDatalinks() {
        if (monitors == null) return;

        // ArrayList iterators are fail-fast. A datalink that adds or removes through this manager
        // during the loop makes next() throw ConcurrentModificationException.
        Iterator iter = monitors.iterator();               
        while (iter.hasNext()) {
            vp2datalink link = (vp2datalink) iter.next();
            link.VP2UpdateMonitoredComp();
            link.VP2ResetMonitor();
        }
    }

    public void VP2ShutdownAllDatalinks() {
        if (monitors == null) return;
        
        Iterator iter = monitors.iterator();
        while (iter.hasNext()) {
            vp2datalink link = (vp2datalink) iter.next();
            link.VP2CloseMonitor();
        }
        // Cleared only after every datalink has been closed.
        monitors.clear();
    }
        
    /**
     * Call after each time datalinks are updated. Starts the fixed rate
     * timer if needed and (re)schedules a one off timer; both post a
     * VP2ResetDatalinksEvent when they elapse.
     **/
    public void VP2ResetTimer() {
        //create a new timer if needed
        if( timeoutTimer == null ) {
               // Started on the first call. Later calls leave it running.
               timeoutTimer = new Timer();
               timeoutTimer.scheduleAtFixedRate(
                    new reset( reset.RESET_FIXED_DELAY ), TIMOUT_DELAY, TIMOUT_DELAY);
        }
        if (monitorIdleTimer == null) monitorIdleTimer = new Timer();
        // A cancelled TimerTask cannot be scheduled again, so a new one is made each time. Calls
        // less than 100 ms apart keep pushing the one-off reset back, while the 1000 ms task still
        // fires.
        if (scheduledReset != null) scheduledReset.cancel();
        scheduledReset = new reset( reset.RESET_ONE_OFF );
        monitorIdleTimer.schedule(scheduledReset, TIMER_DELAY);
    }
    
    /**
     * Set the target used to post events to the queue.
     **/
    public void VP2SetEventTarget(VP2EventTarget z_target) {
        // Tasks that are already scheduled post to the new target when they run.
        this.target = z_target;
    }
}
