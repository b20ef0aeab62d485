/*
 * Loads the notification list into the inherited alarm table: readAlarms opens the list over the
 * system connection, calls getNext repeatedly until a reply is not an EDPlist, collects each
 * entry's alarm, then replaces the table's contents and closes the list.
 */
package com.fenretro.pages.alarm;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;

import java.util.Vector;

public class PageNotifications extends PageAlarm {

	public PageNotifications() {
	}

	@Override
	public String getTitle() {
		return get("TITLE_NOTIFICATION");
	}

	public void setSoftKey() {
	}
	
	protected void readAlarms() {
		getLogger().fine("Reading notification list");
		Controller co=MainCEDPHandler.getSystemConnection();
		MessageParameters mp=new MessageParameters();
		List list=co.createNotificationList();
		EDPValue val=list.open(mp);
		// A non-null status is treated as an error: the method logs it and returns without
		// updating the table or closing the list.
		if(val.getStatus()!=null) {
			// ERROR
			getLogger().severe("Error obtaining notification list ("+val.getStatus()+")");
			return;
		}
		Vector<EDPalarm> tempList=new Vector<>();
		val=list.getNext(null, 20, mp);
		while(val instanceof EDPlist) {
			getLogger().fine("Notification list page received");
			EDPlist edpList=val.getList();
			for (int nAlarm = 0; nAlarm < edpList.value.length; nAlarm++) {
				tempList.add(edpList.value[nAlarm].getAlarm());
			}
			val=list.getNext(null, 20, mp);
		}
		getAlarmTable().setAlarms(tempList);
		list.close(mp);
	}

	public void onOpen() {
		// Asks the inherited refresh mechanism to handle code 181 when the page opens.
		addRefreshEvent(181);
	}

	public String get(String key) {
		return get(NAME_BUNDLE,key);
	}
}
