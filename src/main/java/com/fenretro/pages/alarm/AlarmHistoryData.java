/*
 * Loads the alarm history from a list created by a Controller into a Vector and reports to an
 * AlarmHistoryListener. open() creates the list for a filter and reads it, and refresh() clears
 * and rereads the same list; both call alarmListReceived() when reading ends. The list is opened
 * with this object as its asynchronous callback, so run() later announces new alarms without
 * reading them. open() must be called before refresh() or close(), which use the list directly.
 */
package com.fenretro.pages.alarm;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Vector;
import java.util.logging.Logger;

public class AlarmHistoryData implements CEDPRunnable{
	
	/**
	 * Filled by readAlarms() and emptied by resetList() before each reread; getAlarms() hands out
	 * this same reference.
	 */
	private Vector<EDPalarm> alarms = new Vector<EDPalarm>();
	private List alarmsCEDPList=null;
	private static final String ID_ALARM_RECEIVED="NEW_ALARM_RECEIVED";
	private Logger log=null;
	private int numTotalMessages=0;
	private AlarmHistoryListener listener=null;

	public AlarmHistoryData(AlarmHistoryListener listener) {
		log = LogManager.getLogger(getClass().getName());
		this.listener=listener;
	}
	
	private void readAlarms(boolean notify){
		if (alarmsCEDPList!=null){
			EDPValue val;
			MessageParameters mp = new MessageParameters();
			alarmsCEDPList.reset(new MessageParameters());
			// reads the history in blocks of 40 entries, up to 10000 alarms
			while (alarms.size()<10000){
				val=alarmsCEDPList.getNext(null, 40, mp);
				if (val.getStatus()==null){
					if (val.getList().value.length>0){
						EDPlist alarm_list=val.getList();
						for (int i=0; i<alarm_list.value.length; i++){
							// 315: alarm value type
							if (alarm_list.value[i].m_Type == 315){
		    					EDPalarm al = alarm_list.value[i].getAlarm();
		    					// Overwritten for each alarm, so it keeps the value of the last
		    					// alarm read.
		    					numTotalMessages=al.st_total_msgs;
		    					alarms.add(al);
		    				}
						}
					} else {
						break;
					}
				} else {
					break;
				}
			}
			// Reached after every loop exit, including an error status, so each notifying read
			// gives the listener exactly one callback.
			if (notify) listener.alarmListReceived();
		}
		
	}
	
	private void openList(Controller co, int filter){
		if (alarmsCEDPList==null){
			EDPValue val;
			MessageParameters mp = new MessageParameters();
			MessageParameters mpNotify = new MessageParameters();
			mpNotify.m_CallBack=this;
			mpNotify.m_Id=ID_ALARM_RECEIVED;
			mpNotify.m_Asynchronous=true;
			alarmsCEDPList=co.createAllHistoryList(filter);
			val=alarmsCEDPList.open(mp, mpNotify);
			if (val.getStatus()!=null) log.severe("Errore apertura lista");
		}
	}
	
	public void open(Controller co, int filter){
		if (alarmsCEDPList!=null) {
			resetList();
			alarmsCEDPList.close(new MessageParameters());
			// Must be nulled because openList() only creates a list when none exists; otherwise
			// the new filter would be ignored.
			alarmsCEDPList=null;				
		}
		openList(co, filter);
		readAlarms(true);
	}
	
	private void resetList(){
		alarms.removeAllElements();
		alarmsCEDPList.reset(new MessageParameters());
	}
	
	public void close(){
		alarmsCEDPList.close(new MessageParameters());
		
	}
	
	public int getNumAlarms(){
		return alarms.size();
	}
	
	public synchronized Vector<EDPalarm> getAlarms(){
		return alarms;
	}

	@Override
	public void run(EDPValue val, Object id) {
		// Only signals that new alarms exist; it does not reread them, and refresh() does that.
		if (ID_ALARM_RECEIVED.equals(id)){
			log.info("New alarms available");
			listener.newAlarmsReceived();
		}
		
	}

	@Override
	public void error(EDPValue val, Object id) {
		log.severe("[ERROR] id: "+id + " val: "+val);
		
	}

	public int getNumTotalMessages() {
		return numTotalMessages;
	}
	
	public int getFistMessagePositionInHistory(){
		if (alarms.size()>0){
			return alarms.elementAt(0).ss_msg_idx;
		} else {
			return 0;
		}
	}
	
	public void refresh(){
		resetList();
		readAlarms(true);
	}


}
