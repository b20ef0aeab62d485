/*
 * Displays one line of status text in a Swing panel, choosing between a temporary informational
 * message, the latest alarm or log message, or a "No messages" placeholder. startUpdate subscribes
 * to alarm and log message events with this object as callback, and run handles both those events
 * and the replies to alarm fetches, rebuilding alarmText and calling refreshMessage.
 * refreshMessage picks the text by priority and hands it to setMessage, which colours the label
 * and decides whether it scrolls. Three Swing timers drive the rest: one scrolls text too wide for
 * the bar, one drops an informational message after eight seconds, and one polls for the alarm
 * while the system reports a fatal error. sstmAlarm is created in startUpdate, which is also where
 * the polling timer starts and the events open.
 */
package com.fenretro.tp;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPlogmessage;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.LogMessage;
import com.fenretro.lib.network.cedp.LogMessageParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.SSTMAlarm;
import com.fenretro.lib.network.cedp.protocol.epde_datatype;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.logger.LogManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;

/**
 * The message bar showing alarms and informational messages.
 */
public class MessageBar extends JPanel implements ActionListener, CEDPRunnable {
	private static final int INTERNAL_LEFT_PADDING = 4;
	private static final int INTERNAL_RIGHT_PADDING = 4;
	private static final int INTERNAL_TOP_PADDING = 1;
	private static final int INTERNAL_BOTTOM_PADDING = 1;
	/**
	 * Padding sits outside the line border, since the first argument of a compound border is the
	 * outer one.
	 */
	private static final Border EUI_BORDER = BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(INTERNAL_TOP_PADDING, INTERNAL_LEFT_PADDING, INTERNAL_BOTTOM_PADDING, INTERNAL_RIGHT_PADDING),
			BorderFactory.createLineBorder(FenretroColors.SEQUENCE_EXECUTION_PAGE_MESSAGE_BORDER_COLOR));
	
	private JLabel message = new JLabel();
	/**
	 * Ticks every 90 ms while setMessage finds the text wider than the visible label; each tick
	 * moves the view SCROLL_STEP along the horizontal scroll bar.
	 */
	private Timer tmScroll = new Timer(90, this);
	/**
	 * Fires 8000 ms after showInformational restarts it; the handler stops it and drops the
	 * informational text so the alarm shows again.
	 */
	private Timer tmInformational = new Timer(8000, this);
	/**
	 * Ticks every 90 ms, but a fetch is sent only while the system state reports a fatal error and
	 * no earlier fetch is outstanding.
	 */
	private Timer tmFatal = new Timer(90, this);
	/**
	 * Set while an alarm fetch sent by tmFatal awaits its reply.
	 */
	private volatile boolean bFatalFetchPending = false;
	private JScrollPane scroller;
	/**
	 * Current scroll bar value; reset to 0 whenever the displayed text changes, and wrapped in
	 * actionPerformed.
	 */
	private int scrollPos=0;
	private static final int SCROLL_STEP = 3;
	
	private SSTMAlarm sstmAlarm;
	
	/**
	 * Informational text takes priority over alarmText in refreshMessage; an empty string means
	 * there is none.
	 */
	String informationalText = ""; // initially no informational is shown
	int informationalType;
	long informationalFlags;
	
	/**
	 * Last alarm or log message, formatted as facility code/severity: text; emptied only by an
	 * alarm reply of type 257.
	 */
	String alarmText = "";
	int alarmType = 0;
	long alarmFlags = 0;
	
	/**
	 * ep holds mpA, so whatever m_Id mpA carries when createSystemEvent is called is part of the
	 * event parameters.
	 */
	EventParameters ep = new EventParameters();
	MessageParameters mpA = new MessageParameters();
	MessageParameters mpS = new MessageParameters();
	/**
	 * Event ids, compared by int value in run to tell which event fired.
	 */
	Integer EV_SSTM_MSG = new Integer(163);
	Integer EV_SSTM_CLEARED = new Integer(165);
	Integer EV_AALARM_DEL = new Integer(175);
	
	/**
	 * Ids attached to requests so that run and error can tell the replies apart.
	 */
	Integer hashAlarmText = new Integer(1001);
	Integer hashInformationalText = new Integer(1003);
	Integer hashInformationalOpen = new Integer(1004);

	/**
	 * Used for the requests issued inside run, keeping them apart from mpA, whose m_Id startUpdate
	 * and the tmFatal tick rewrite.
	 */
	MessageParameters mpARun = null;
	
	private Logger log = null;
	
	public MessageBar() {
		super(new BorderLayout());
		log = LogManager.getLogger(this.getClass().getName());
				
		// Alarm bar
		message = new JLabel();
		message.setHorizontalAlignment(SwingConstants.LEFT);
		message.setVerticalAlignment(SwingConstants.CENTER);
		setBackground(FenretroColors.BACKGROUND_GREEN);
		setBorder(EUI_BORDER);
		message.setOpaque(true);
		message.setFont(TPFont.statusBar);
		scroller = new JScrollPane(message);
		scroller.setBorder(BorderFactory.createEmptyBorder());
		scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		add(scroller, BorderLayout.CENTER);
		// end Alarm bar
		
		// Parameters for requests issued from the callback
		mpARun = new MessageParameters();
		mpARun.m_Asynchronous = true;
		mpARun.m_CallBack = null;
		mpARun.m_SupportTask = this;
	}
	
	/**
	 * A null controller leaves the bar unsubscribed and the polling timer stopped.
	 */
	public void startUpdate(Controller pco) {
		if (pco == null) 
			return;
		
		mpS.m_Asynchronous = false;
		mpA.m_Asynchronous = true;
		mpA.m_CallBack = this;
		ep.m_MessageParameters = mpA;
		ep.m_Attributes = 8;
				
		// Alarm bar
		sstmAlarm = pco.createSSTMAlarm();
		
		// -- Alarm events:
		
		// EV_SSTM_MSG
		mpA.m_Id = EV_SSTM_MSG;
		Event ev = MainCEDPHandler.getSystemConnection().createSystemEvent(EV_SSTM_MSG, ep);
		// Cleared before open so only creation carries the id; the same sequence repeats for each
		// of the three events.
		mpA.m_Id = null;
		ev.open(mpA);
		
		// EV_SSTM_CLEARED
		mpA.m_Id = EV_SSTM_CLEARED;
		ev = MainCEDPHandler.getSystemConnection().createSystemEvent(EV_SSTM_CLEARED, ep);
		mpA.m_Id = null;
		ev.open(mpA);
		
		// EV_AALARM_DEL
		mpA.m_Id = EV_AALARM_DEL;
		ev = MainCEDPHandler.getSystemConnection().createSystemEvent(EV_AALARM_DEL, ep);
		mpA.m_Id = null;
		ev.open(mpA);
		
		// -- Informational (log message) events:
		
		LogMessageParameters lmp = new LogMessageParameters();
		lmp.m_MessageParameters.m_Asynchronous = true;
		lmp.m_MessageParameters.m_CallBack = this;
		lmp.m_MessageParameters.m_Id = hashInformationalText;
		lmp.m_Attributes |= 0xc;
		LogMessage msg = MainCEDPHandler.getSystemConnection().createLogMessage(lmp);

		// receive spontaneous messages, reusing mpA
		mpA.m_Id = hashInformationalOpen;
		// mpA is reused with a new id; its m_CallBack is still this object.
		msg.open(mpA);

		// Get a first alarm; a fetch left unanswered by a previous connection no longer blocks
		bFatalFetchPending = false;
		mpA.m_Id = hashAlarmText;
		sstmAlarm.obtainValue(null, mpA);
		tmFatal.start();
	}
	
	/**
	 * Shows a message in this message bar.
	 * @param msg the message to show
	 * @param type the type of the message: INFO, WARNING, PROCESS, ERROR, FATAL
	 * @param flags alarm flags; the only bit used is that indicating if the alarm is latched or not.
	 */
	public void setMessage(String msg, int type, long flags) {
		// Measured against the label's currently visible width; a message that fits is shown once
		// and the scroll timer stops.
		int width = message.getFontMetrics(message.getFont()).stringWidth(msg);
		boolean bNeedScroll = width > message.getVisibleRect().width;
		String strScrollMsg;
		if (bNeedScroll) {
			// Three copies let the view cross one copy width and jump back to an identical picture
			// without showing empty space.
			strScrollMsg = msg+"     "+msg+"     "+msg;
			tmScroll.start();
		} else {
			strScrollMsg = msg;
			tmScroll.stop();
		}
		// Compared before setText so that a refresh repeating the same text keeps the running
		// scroll position instead of jumping to the start.
		boolean bSameText = strScrollMsg.equals(message.getText());
		message.setText(strScrollMsg);
		setMessageSeverity(type, flags);
		if (!bSameText) {
			scrollPos = 0;
			scroller.getHorizontalScrollBar().setValue(scrollPos);
		}
	}
	
	/**
	 * Indicates the severity level of the message that this message bar is displaying.
	 * @param type the severity or type of the message: INFO, WARNING, PROCESS, ERROR, FATAL
	 * @param flags alarm flags; the only bit used is that indicating if the alarm is latched or not.
	 */
	public void setMessageSeverity(int type, long flags) {
		// The latched bit 0x4000 overrides the colour of any type.
		if (isLatchedAlarm(flags)) {
			message.setBackground(FenretroColors.BAR_MSG_LATCHED_BKG);
			message.setForeground(FenretroColors.BAR_MSG_LATCHED_FRG);
			return;
		}
		// Type 2, which showInformational uses, and any other unlisted value fall to the default
		// warning colours.
		switch (type) {
		case 0:
			message.setBackground(FenretroColors.BAR_DEFAULT_BKG);
			message.setForeground(FenretroColors.BAR_DEFAULT_FRG);
			break;
		case 1:
			message.setBackground(FenretroColors.BAR_MSG_INFO_BKG);
			message.setForeground(FenretroColors.BAR_DEFAULT_FRG);
			break;
		case 3:
			message.setBackground(FenretroColors.BAR_MSG_PROC_BKG);
			message.setForeground(FenretroColors.BAR_DEFAULT_FRG);
			break;
		case 4:
			message.setBackground(FenretroColors.BAR_MSG_ERROR_BKG);
			message.setForeground(FenretroColors.BAR_DEFAULT_FRG);
			break;
		case 5:
			message.setBackground(FenretroColors.BAR_MSG_FATAL_BKG);
			message.setForeground(FenretroColors.BAR_DEFAULT_FRG);
			break;
		default:
			message.setBackground(FenretroColors.BAR_MSG_WARNING_BKG);
			message.setForeground(FenretroColors.BAR_DEFAULT_FRG);
		}
	}
	
	private int currentMessageType=0;
	
	/**
	 * Priority is informational, then alarm, then a placeholder of type 0; currentMessageType
	 * records the type of whichever text was chosen.
	 */
	private void refreshMessage() {
		if (!informationalText.equals("")) {
			setMessage(informationalText, informationalType, informationalFlags);
			currentMessageType = informationalType;
		} else if (!alarmText.equals("")) {
			setMessage(alarmText, alarmType, alarmFlags);
			currentMessageType = alarmType;
		} else {
			setMessage("No messages", 0, 0);
			currentMessageType = 0;
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Informational expiry: the text is dropped, so refreshMessage falls back to the alarm.
		if (e.getSource()==tmInformational) {
			informationalText = "";
			tmInformational.stop();
			refreshMessage();
		} else if (e.getSource()==tmScroll && bScrollEnabled) {
			int scrollMax = scroller.getHorizontalScrollBar().getMaximum();
			scrollPos += SCROLL_STEP;
			// The scroll range spans three copies, so wrapping at a third returns to the same
			// view: with a maximum of 900, position 297 advances to 300 and becomes 0.
			if (scrollPos >= scrollMax/3) scrollPos -= scrollMax/3;
			scroller.getHorizontalScrollBar().setValue(scrollPos);
		} else if (e.getSource()==tmFatal) {
			// bFatalFetchPending keeps at most one fetch outstanding; it is cleared when run gets
			// the hashAlarmText reply or when error reports that id.
			if (MainPanel.getTPSystemState().isInFatalError() && !bFatalFetchPending) {
				// Refresh fatal error message
				bFatalFetchPending = true;
				mpA.m_Id = hashAlarmText;
				sstmAlarm.obtainValue(null, mpA);
			}
		}
	}

	public int getCurrentMessageType() {
		return currentMessageType;
	}
	
	private EDPstatus status = new EDPstatus();
	/**
	 * obj is the id attached to the event or request, and non-Integer ids are only logged. status
	 * is a shared scratch object, reset here before it formats the new text.
	 */
	public void run(EDPValue val, Object obj) {
	  log.fine("[MessageBar.run] received id: " + obj + ", val: " + epde_datatype.enum2Text(val.m_Type));
	  status.m_StatusCode = 0;
	  status.m_StatusMessage = null;
	  if (obj instanceof Integer) {
	  	Integer id = (Integer) obj;

		  if (id.intValue() == EV_SSTM_MSG.intValue()) {
		  	// refresh alarm message (only if the spontaneous was EV_SSTM_MSG)
			  mpARun.m_Id = hashAlarmText;
			  // The event value is not read; the current alarm is requested again with mpARun.
			  sstmAlarm.obtainValue(null, mpARun);
			  
		  } else if (id.intValue() == EV_SSTM_CLEARED.intValue() 
		  		    || id.intValue() == EV_AALARM_DEL.intValue()) {
		  	// Remove alarm message but get the latest alarm (if any)
	    	mpARun.m_Id = hashAlarmText;
			  sstmAlarm.obtainValue(null, mpARun);
					  
		  } else if (id.intValue() == hashInformationalText.intValue()) {
		  	if (val.m_Type == 339) {
		  		EDPlogmessage lm = val.getLogmessage();
		  		// Ignored if flag bit 0x2 is set
		  		if ((lm.sm_eflags & 2) == 0) {
					  log.fine("************************************************************");
					  log.fine("[MessageBar.run] (LogMessage) id: " + id);
					  log.fine("[MessageBar.run] (LogMessage) lm.sd_aa_type: " + lm.sd_aa_type);
					  log.fine("[MessageBar.run] (LogMessage) lm.m_Text: " + lm.m_Text);
					  log.fine("[MessageBar.run] (LogMessage) lm.sm_eflags: " + lm.sm_eflags);
					  log.fine("[MessageBar.run] (LogMessage) is latched: " + isLatchedAlarm(lm.sm_eflags));
					  log.fine("************************************************************");
					  
						// Log messages replace alarmText rather than informationalText, and any
						// informational text is cleared so the new message shows at once.
						status.m_StatusCode = lm.m_sm_error_number;
		  			status.m_StatusMessage = lm.m_Text;
		  			alarmText = 
		  				status.getFacilityUserCode() + 
		  				"/" + status.getSeverity() + 
		  				": " +
		  				status.getText();
		  			alarmType = lm.sd_aa_type;
		  			alarmFlags = lm.sm_eflags;
		  			informationalText = "";
		  			tmInformational.stop();
		  			refreshMessage();
						
		  		}
		  	}
				
      } else if (id.intValue() == hashAlarmText.intValue()) {
      	// Cleared for every reply with this id, whatever its type, so polling can resume.
      	bFatalFetchPending = false;
      	if (val.m_Type == 315) {
	  			EDPalarm al = val.getAlarm();
	  			log.fine("************************************************************");
				  log.fine("[MessageBar.run] (Alarm) id: " + id);
				  log.fine("[MessageBar.run] (Alarm) alarm.sd_aa_type: " + al.sd_aa_type);
				  log.fine("[MessageBar.run] (Alarm) alarm.m_Text: " + al.m_Text);
				  log.fine("[MessageBar.run] (Alarm) alarm.sm_eflags: " + al.sm_eflags);
				  log.fine("[MessageBar.run] (Alarm) is latched: " + isLatchedAlarm(al.sm_eflags));
				  log.fine("************************************************************");
				  
	  			status.m_StatusCode = al.m_sm_error_number;
	  			status.m_StatusMessage = al.m_Text;
	  			alarmText = 
	  				status.getFacilityUserCode() + 
	  				"/" + status.getSeverity() + 
	  				": " +
	  				status.getText();
					alarmType = al.sd_aa_type;
					alarmFlags = al.sm_eflags;
					
					// The alarm page opens automatically only for a non-empty text of severity 4
					// or higher, and only in remote state with automatic display enabled.
					if (status.getText() != null && status.getText().length() > 0 && status.getSeverity()>=4 && MainPanel.getTPSystemState().isStateRemote() && MainPanel.getTPSystemState().isAlarmShownAutomatically()) 
						openAlarmPage();
					informationalText = "";
					tmInformational.stop();
					refreshMessage();
      	} else if (val.m_Type == 257) {
					informationalText = "";
					alarmText = "";
					alarmType = 0;
					alarmFlags = 0;
					refreshMessage();
      	}
      }
    }
  }
	
	public void error(EDPValue val, Object id) {
	  log.severe("MessageBar: error received " + val);
	  // Only a failed alarm fetch releases the polling guard; other errors are just logged.
	  if (hashAlarmText.equals(id))
	  	bFatalFetchPending = false;
	}

  public void showInformational(String strInfo) {
  	// Restarting resets the eight-second expiry for each new informational, which is shown as type
  	// 2.
  	tmInformational.restart();
  	showInformational(strInfo, 2, 0);
	}
	
	public void showInformational(EDPstatus sts) {
  	tmInformational.restart();
  	// Uses '-' between code and severity, unlike the '/' used in alarm texts.
  	String txt = sts.getFacilityUserCode() + "-" + sts.getSeverity() + ": " + sts.getText();
  	showInformational(txt, 2, 0);
	}

  /**
   * Leaves tmInformational alone; both public callers restart it first.
   */
  private void showInformational(String strInfo, int messageType, long flags) {
  	informationalText = strInfo;
  	informationalType = messageType;
  	informationalFlags = flags;
  	refreshMessage();
  }

	private boolean isLatchedAlarm(long flags) {
		return (flags & 0x4000L) != 0;
	}
	
	boolean bScrollEnabled = true;
	/**
	 * Only gates the scroll ticks in actionPerformed.
	 */
	public void backlightChanged(boolean state) {
		bScrollEnabled = state;
	}
	
  private void openAlarmPage() {
  	// Deferred onto the Swing event thread with invokeLater, since Swing components are meant to
  	// be created and changed there.
  	SwingUtilities.invokeLater(new Runnable(){
      public void run() {
       	PageFrame pc = PageFrame.createFrameXML("PAGES/", "Alarm", "Alarm");
       	MainPanel.pagePanel.open(pc,2);
      }
    }); 
  }
}
