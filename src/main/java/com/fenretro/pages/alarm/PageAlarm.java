/*
 * Shows the controller's active alarms in a single-selection table and lets the operator respond
 * to the selected alarm through softkeys. readAlarms pages through the active alarm list over the
 * system connection and loads the table. requestData calls it only when the volatile bRefresh flag
 * is set, either by onShow or by the asynchronous callbacks of the system events registered in
 * onOpen. Each selection change rebuilds the softkeys from the selected alarm's response mask, and
 * a response press opens a sequence execution page that sends the response over the user
 * connection. The events follow the page lifecycle: onOpen registers them, onShow enables them,
 * onHide disables them and onClose closes them.
 */
package com.fenretro.pages.alarm;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItemRespondAlarm;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.service.causeremedy.PageCauseRemedy;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class PageAlarm extends AbstractPage implements TPButtonListener, TPTableListener {

	/**
	 * Name of the system array variable whose entries, indexed by response number, supply the
	 * labels and commands for responses 18 to 20.
	 */
	private static final String SYS_VAR_STRINGS = "PAGEALRMKEYSTRINGS";
	protected static String NAME_BUNDLE = "PageAlarm";

	/**
	 * Softkey slot for cause and remedy; response softkeys use slots 0 to 4 and Exclude uses slot
	 * 6.
	 */
	private static final int POS_CAUSEREMEDY = 5;

	private static final String ID_CAUSEREMEDY = "DEFAULT_CAUSEREMEDY";
	private static final String ID_EXCLUDE = "Exclude";

	// RESPONSES:
	private static final String ID_RESPONSE_1 = "RESPONSE_1";
	private static final String ID_RESPONSE_2 = "RESPONSE_2";
	private static final String ID_RESPONSE_3 = "RESPONSE_3";
	private static final String ID_RESPONSE_4 = "RESPONSE_4";
	private static final String ID_RESPONSE_5 = "RESPONSE_5";
	private static final String ID_RESPONSE_6 = "RESPONSE_6";
	private static final String ID_RESPONSE_7 = "RESPONSE_7";
	private static final String ID_RESPONSE_8 = "RESPONSE_8";
	private static final String ID_RESPONSE_9 = "RESPONSE_9";
	private static final String ID_RESPONSE_10 = "RESPONSE_10";
	private static final String ID_RESPONSE_11 = "RESPONSE_11";
	private static final String ID_RESPONSE_12 = "RESPONSE_12";
	private static final String ID_RESPONSE_13 = "RESPONSE_13";
	private static final String ID_RESPONSE_14 = "RESPONSE_14";
	private static final String ID_RESPONSE_15 = "RESPONSE_15";
	private static final String ID_RESPONSE_16 = "RESPONSE_16";
	private static final String ID_RESPONSE_17 = "RESPONSE_17";

	/**
	 * Response numbers 1 to 20; response n corresponds to bit 1 << (n - 1) of an alarm's response
	 * mask.
	 */
	private static final int BIT_1 = 1;
	private static final int BIT_2 = 2;
	private static final int BIT_3 = 3;
	private static final int BIT_4 = 4;
	private static final int BIT_5 = 5;
	private static final int BIT_6 = 6;
	private static final int BIT_7 = 7;
	private static final int BIT_8 = 8;
	private static final int BIT_9 = 9;
	private static final int BIT_10 = 10;
	private static final int BIT_11 = 11;
	private static final int BIT_12 = 12;
	private static final int BIT_13 = 13;
	private static final int BIT_14 = 14;
	private static final int BIT_15 = 15;
	private static final int BIT_16 = 16;
	private static final int BIT_17 = 17;
	private static final int BIT_18 = 18;
	private static final int BIT_19 = 19;
	private static final int BIT_20 = 20;

	/**
	 * Fallback labels for responses 18, 19 and 20 when their system variable entry is an empty
	 * string.
	 */
	private static final String DFT_ERR_USR1 = "ERR_USR1";
	private static final String DFT_ERR_USR2 = "ERR_USR2";
	private static final String DFT_ERR_USR3 = "ERR_USR3";

	/**
	 * Skip count passed with every response except 17, which takes the count from a number dialog.
	 */
	public static final int DEFAUlT_SKIP_N = -1;

	/**
	 * Base offset for response identifiers: response n is passed to doResponse as 200 + n and
	 * recovered by subtracting this value.
	 */
	private static final int ID_RESPONSE = 200;
	/**
	 * Responses up to this number use bundle-localised commands "RESPONSE_n"; higher ones take
	 * their text from the system variable.
	 */
	private static final int DEFAULT_RESPONSE_NUMBER = 17;
	
	/**
	 * Last selected row, or -1 before any selection; requestData uses it to restore the selection
	 * after a reload.
	 */
	private int currentRow = -1;
	
	public PageAlarm() {
		initComponents();
		alarmTable.addTableListener(this);
	}
	
	public String getTitle() {
		return get("TITLE_ACTIVE");
	}

	private void initComponents() {
		//======== this ========
		scrollPane1 = new JScrollPane();
		alarmTable = new AlarmTable();
		setLayout(new BorderLayout());
		
		//---- alarmTable ----
		alarmTable.setShowVerticalLines(true);
		alarmTable.setShowHorizontalLines(true);
		alarmTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		alarmTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scrollPane1.setViewportView(alarmTable);
		add(scrollPane1, BorderLayout.CENTER);
	}

	public void initComponentsI18n() {
	}
	
	public AlarmTable getAlarmTable() {
		return alarmTable;
	}
	
	/**
	 * Rebuilds the softkeys for the first selected row. The mask is scanned from bit 1 upward and
	 * stops after five buttons, so only the lowest five set bits get a softkey. For example, mask
	 * 5 (binary 101) gives RESPONSE_1 on button 0 and RESPONSE_3 on button 1.
	 */
	public void setSoftKey() {
		defaultMenuData.clear(false);
		defaultMenuData.setBundle(NAME_BUNDLE);
		// set response softkeys
		int nButton = 0;
		int[] nRow = alarmTable.getSelectedRows();
		if (nRow != null && nRow.length > 0) {
			// get the response mask of the selected alarm
			int mask = alarmTable.getAlarmMaskAt(nRow[0]);
			for (int nBit = 1; nBit <= 20 && nButton < 5; nBit++) {
				if ((mask & (1 << (nBit - 1))) != 0) {
					if (nBit <= DEFAULT_RESPONSE_NUMBER) {
						defaultMenuData.setCommand(nButton, "RESPONSE_" + nBit, this);
						nButton++;
					} else {
						// For responses 18 to 20 the system variable text is used both as the
						// label and as the action command, so onButtonEvent must re-read the
						// variable to recognise the press.
						defaultMenuData.setTextNoI18N(nButton, getSysVarCommand(nBit));
						defaultMenuData.setCommand(nButton, getSysVarCommand(nBit), this);
						nButton++;
					}
				}
			}
		}

		// set exclude softkey
		defaultMenuData.setCommand(6, ID_EXCLUDE, this);

		// The cause and remedy softkey is added only when the table has at least one alarm.
		if (alarmTable.getAlarmAt(0) != null) {
			defaultMenuData.setTextNoI18N(POS_CAUSEREMEDY, "");
			defaultMenuData.setCommand(POS_CAUSEREMEDY, ID_CAUSEREMEDY, this);
			defaultMenuData.setIconReleased(POS_CAUSEREMEDY, TPImageIcon.causeRemedySkReleased);
			defaultMenuData.setIconPressed(POS_CAUSEREMEDY, TPImageIcon.causeRemedySkPressed);
			defaultMenuData.setIconDisabled(POS_CAUSEREMEDY, TPImageIcon.causeRemedySkDisabled);	
		}
	}


	/**
	 * Reads entry index of the system string array synchronously. It returns "" when the read
	 * reports a status or the value is not a string, and a default label only when the read
	 * succeeds but yields an empty string for index 18, 19 or 20.
	 */
	private String getSysVarCommand(int index) {
		String ret = "";
		Controller co = MainCEDPHandler.getSystemConnection();
		EDPValue result = co.createVariableEntry(SYS_VAR_STRINGS).createArrayEntry(index).obtainValue(null, new MessageParameters());
		if (result.getStatus() == null && result instanceof EDPstr) {
			ret = result.getStr().ad_value;
			if(ret.isEmpty()){
				switch (index) {
				case BIT_18:
					ret = DFT_ERR_USR1;
					break;
				case BIT_19:
					ret = DFT_ERR_USR2;
					break;
				case BIT_20:
					ret = DFT_ERR_USR3;
					break;

				default:
					break;
				}
			}
		}
		return ret;
	}

	public void onShow() {
		setDefaultMenu();
		enableRefreshEvents();
		// Forces a full reload on the next requestData, even if no event has arrived yet.
		bRefresh = true;
	}
	
	public void onHide() {
		disableRefreshEvents();
	}
	
	public void onClose() {
		closeRefreshEvents();
	}
	
	public void onOpen() {
		// Registers system events 174 and 175; any notification of either one marks the alarm list
		// as stale.
		addRefreshEvent(174);
		addRefreshEvent(175);
	}

	/**
	 * Responses, Exclude and cause and remedy act on event types 3 and 4. Exclude also reacts to
	 * type 1, which simulates the key as pressed, while types 3 and 4 simulate it as not pressed.
	 */
	public void onButtonEvent(TPButtonEvent e) {
		
		String command = e.getActionCommand();

		if (e.getEventType() == 3
				|| e.getEventType() == 4) {

			if (ID_RESPONSE_1.equals(command)) {
				doResponse(BIT_1+ID_RESPONSE, get(ID_RESPONSE_1), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_2.equals(command)) {
				doResponse(BIT_2+ID_RESPONSE, get(ID_RESPONSE_2), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_3.equals(command)) {
				doResponse(BIT_3+ID_RESPONSE, get(ID_RESPONSE_3), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_4.equals(command)) {
				doResponse(BIT_4+ID_RESPONSE, get(ID_RESPONSE_4), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_5.equals(command)) {
				doResponse(BIT_5+ID_RESPONSE, get(ID_RESPONSE_5), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_6.equals(command)) {
				doResponse(BIT_6+ID_RESPONSE, get(ID_RESPONSE_6), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_7.equals(command)) {
				doResponse(BIT_7+ID_RESPONSE, get(ID_RESPONSE_7), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_8.equals(command)) {
				doResponse(BIT_8+ID_RESPONSE, get(ID_RESPONSE_8), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_9.equals(command)) {
				doResponse(BIT_9+ID_RESPONSE, get(ID_RESPONSE_9), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_10.equals(command)) {
				doResponse(BIT_10+ID_RESPONSE, get(ID_RESPONSE_10), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_11.equals(command)) {
				doResponse(BIT_11+ID_RESPONSE, get(ID_RESPONSE_11), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_12.equals(command)) {
				doResponse(BIT_12+ID_RESPONSE, get(ID_RESPONSE_12), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_13.equals(command)) {
				doResponse(BIT_13+ID_RESPONSE, get(ID_RESPONSE_13), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_14.equals(command)) {
				doResponse(BIT_14+ID_RESPONSE, get(ID_RESPONSE_14), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_15.equals(command)) {
				doResponse(BIT_15+ID_RESPONSE, get(ID_RESPONSE_15), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_16.equals(command)) {
				doResponse(BIT_16+ID_RESPONSE, get(ID_RESPONSE_16), DEFAUlT_SKIP_N);
			} else if (ID_RESPONSE_17.equals(command)) {
				
				// Response 17 first asks for a skip count between 1 and 100. The dialog starts
				// from the selected alarm's current ss_skip_n, or 1 if nothing is selected, and
				// the response is sent from the close callback only when the exit code is 104.
				PageInputNumber pin = new PageInputNumber(false);
				int initialValue = 1;
				pin.setMax(100);
				pin.setMin(1);
				pin.setStepLarge(5);
				pin.setStepSmall(1);				
				// current skip count of the selected alarm
				int nRow[] = alarmTable.getSelectedRows();
				if (nRow != null && nRow.length > 0 && alarmTable.getAlarmAt(nRow[0])!= null) {
					initialValue = alarmTable.getAlarmAt(nRow[0]).ss_skip_n;
				}
				pin.setInitialValue(initialValue);
				pin.setMessage(get("SKIP_N"));
				pin.setAutomaticEdit(true);
					
				showDialog(pin, new PageFrameListener() {

					public void onFrameOpen(PageFrame frame) {

					}

					public void onFrameClosed(PageFrame frame) {
						if (pin.getExitCode() == 104) {
							doResponse(BIT_17+ID_RESPONSE, get(ID_RESPONSE_17), pin.getValue().intValue());
						}
					}
				});
				
				
			} else if (getSysVarCommand(BIT_18).equals(command)) {
				doResponse(BIT_18+ID_RESPONSE, command, DEFAUlT_SKIP_N);
			} else if (getSysVarCommand(BIT_19).equals(command)) {
				doResponse(BIT_19+ID_RESPONSE, command, DEFAUlT_SKIP_N);
			} else if (getSysVarCommand(BIT_20).equals(command)) {
				doResponse(BIT_20+ID_RESPONSE, command, DEFAUlT_SKIP_N);
			} 
			else if (ID_EXCLUDE.equals(command)) {
				doExclude(false);
			}
			else if (ID_CAUSEREMEDY.equals(command)) {
				onCauseRemedy();
			}
		} else if (e.getEventType() == 1
				&& ID_EXCLUDE.equals(command)) {
			doExclude(true);
		}
	}
	
	/**
	 * Accepts identifiers 201 to 220 only and acts on the first selected alarm. For example, 217
	 * becomes response number 17 in the SequenceItemRespondAlarm, which a new sequence execution
	 * page runs over the user connection, opened above this page's frame.
	 */
	private void doResponse(int idResponse, String message, int skip_n) {
		if (idResponse > ID_RESPONSE && idResponse <= ID_RESPONSE + 20) {
			int[] nRow = alarmTable.getSelectedRows();
			if (nRow != null && nRow.length > 0) {
				EDPalarm al = alarmTable.getAlarmAt(nRow[0]);
				if (al != null) {
					SequenceItemRespondAlarm si = new SequenceItemRespondAlarm(
							al, idResponse - ID_RESPONSE,
							message);
					si.setSkipN(skip_n);
					SequenceExecutionPage sqe = new SequenceExecutionPage(
							MainCEDPHandler.getUserConnection(), si);
					PageFrame pageFrame = new PageFrame(sqe, null);
					MainPanel.pagePanel.open(pageFrame, getPageFrame());
				}
			}
		}
	}
	
	/**
	 * Simulates terminal key 96 on the system connection, carrying the pressed or not-pressed
	 * state of the Exclude softkey.
	 */
	private void doExclude(boolean pressed) {
		Controller co = MainCEDPHandler.getSystemConnection();
		co.tpKeySim(96, pressed, new MessageParameters());
	}
	
	/**
	 * Leaves only the Exclude softkey; the response and cause and remedy keys appear once
	 * setSoftKey runs after a selection.
	 */
	private void setDefaultMenu() {
		defaultMenuData.clear(false);
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(6, ID_EXCLUDE, this);
	}

	/**
	 * Softkeys are rebuilt before currentRow is updated; setSoftKey reads the table selection
	 * rather than currentRow.
	 */
	public void selectionChanged(TPTable source, int newRow, int newCol) {
		setSoftKey();
		currentRow = newRow;
	}

	public void itemClicked(TPTable source, int row, int col, int type) {
		if (col == 2)
			onCauseRemedy();
	}

	// TO PREVENT TOO MANY REQUESTS TO THE CONTROLLER, WE READ ALL THE ALARMS ONLY WHEN NECESSARY
	public void requestData() {
		// Alarms are re-read only after onShow or a refresh event has set bRefresh. The flag is
		// cleared right before the read, so events arriving during or after it trigger another read.
		if(bRefresh) {
			bRefresh = false;
			readAlarms();

			// Restores the previous selection. If that row no longer exists after the reload, the
			// row before it is selected instead: with currentRow 7 and only rows 0 to 6 left, row
			// 6 is selected. Both branches call selectionChanged so the softkeys match the new
			// selection.
			if(currentRow >= 0 && alarmTable.getAlarmAt(0) != null)
			{
				if (alarmTable.getAlarmAt(currentRow) != null)
				{
					alarmTable.setRowSelectionInterval(currentRow, currentRow);
					selectionChanged(alarmTable, currentRow, 0);
				}
				else
				{
					alarmTable.setRowSelectionInterval(currentRow - 1, currentRow - 1);
					selectionChanged(alarmTable, currentRow - 1, 0);
				}
			}
			else
			{
				alarmTable.setRowSelectionInterval(0, 0);
				selectionChanged(alarmTable, 0, 0);
			}
		}
	}


	/**
	 * Volatile because the event callbacks set it on the connection's thread while requestData
	 * reads and clears it.
	 */
	volatile boolean bRefresh = false;

	static final int NUM_ENTRIES = 20;

	public int getThreadMillis() {
		return 100;
	}

	/**
	 * Opens the active alarm list, then fetches pages of up to 20 entries until getNext returns
	 * something other than an EDPlist. All alarms are collected in a temporary vector and given to
	 * the table in one call. If opening fails, the error is logged and the table keeps its
	 * previous contents.
	 */
	protected void readAlarms() {

		getLogger().fine("Reading alarm list");
		Controller co = MainCEDPHandler.getSystemConnection();
		MessageParameters mp = new MessageParameters();
		List list = co.createActiveAlarmList(4194304, 0);

		// Open the list
		EDPValue val = list.open(mp);
		if (val.getStatus() != null) {
			getLogger().severe("Error obtaining alarmList (" + val.getStatus()+ ")");
			return;
		}
		// Read the values
		Vector<EDPalarm> tempList = new Vector<EDPalarm>();
		for (val = list.getNext(null, NUM_ENTRIES, mp); val instanceof EDPlist; val = list.getNext(null, NUM_ENTRIES, mp)) {
			getLogger().fine("Alarm list page received");
			EDPlist edpList = val.getList();
			for (int nAlarm = 0; nAlarm < edpList.value.length; nAlarm++) {
				tempList.add(edpList.value[nAlarm].getAlarm());
			}
		}
		alarmTable.setAlarms(tempList);
		//Close the list
		list.close(mp);
	}	
	
	//EVENT MANAGEMENT
	private String refreshID = "REFRESH";
	private Vector refreshEventsList = new Vector();

	/**
	 * Creates an asynchronous system event whose callback only sets bRefresh, opens it
	 * synchronously and keeps it for enabling, disabling and closing. Nothing is registered when
	 * there is no system connection.
	 */
	protected void addRefreshEvent(int eventNum) {
		
		Controller co = MainCEDPHandler.getSystemConnection();
		if (co != null) {
			EventParameters ep = new EventParameters();
			ep.m_MessageParameters.m_Asynchronous = true;
			ep.m_MessageParameters.m_CallBack = new CEDPRunnable() {

				public void run(EDPValue val, Object id) {
					bRefresh = true;
				}

				public void error(EDPValue val, Object id) {
				}
			};
			ep.m_MessageParameters.m_Id = refreshID;
			ep.m_Attributes = 8;
			Event ev = co.createSystemEvent(eventNum, ep);
			MessageParameters mp = new MessageParameters();
			mp.m_Asynchronous = false;
			ev.open(mp);
			refreshEventsList.addElement(ev);
		}
	}

	public void enableRefreshEvents() {
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		for (int i = 0; i < refreshEventsList.size(); i++) {
			Event ev = (Event) refreshEventsList.elementAt(i);
			ev.enable(mp);
		}
	}

	public void disableRefreshEvents() {
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		for (int i = 0; i < refreshEventsList.size(); i++) {
			Event ev = (Event) refreshEventsList.elementAt(i);
			ev.disable(mp);
		}
	}

	public void closeRefreshEvents() {
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		for (int i = 0; i < refreshEventsList.size(); i++) {
			Event ev = (Event) refreshEventsList.elementAt(i);
			ev.close(mp);
		}
		// Emptied after closing so that a later onOpen starts with a fresh list instead of adding
		// duplicates.
		refreshEventsList.removeAllElements();
	}
	
	/**
	 * Needs exactly one selected row. Column 2 is parsed as the error number and column 4 is the
	 * message. A parse or cast failure is caught and logged at info level, so the cause and remedy
	 * page is simply not opened.
	 */
	private void onCauseRemedy() {
		if (alarmTable.getSelectedRowCount() == 1) {
			try {
				int errorCode = Integer.parseInt((String) alarmTable
						.getValueAt(alarmTable.getSelectedRow(), 2));
				String message = (String) alarmTable.getValueAt(
						alarmTable.getSelectedRow(), 4);
				PageCauseRemedy pageCauseRemedy = new PageCauseRemedy();
				pageCauseRemedy.setErrorNumber(errorCode, message);
				PageFrame frame = new PageFrame(pageCauseRemedy,
						"Cause&Remedy");
				MainPanel.pagePanel.open(frame, 2);
			} catch (Exception e) {
				getLogger().info("eccezione durante apertura PageCauseRemedy");
			}
		} else {
			showMessage(get("NO_MULTIPLE_SELECTION"),
					3);
		}
	}
	
	
	private JScrollPane scrollPane1;
	private AlarmTable alarmTable;

	
}
