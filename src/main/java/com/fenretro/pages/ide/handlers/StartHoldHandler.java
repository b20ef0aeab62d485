/*
 * Listens to controller system events for start, hold and the mode selector, and turns them into
 * calls on programData.getEs(): start, startRelease, hold, toT1, toT2, toAuto and toRemote. open
 * must run first: it sets programData, registers every event asynchronously with this object as
 * callback, reads the initial start state and derives selectorState. Notifications arrive in run,
 * which passes them to handleId. selectorState and startPressed are shared across all these calls.
 * The shared mp carries an id that is set before each request and cleared afterwards, and that id
 * comes back to run with the reply. This is how follow-up steps such as ID_HOLD_FOR_REMOTE are
 * chained.
 */
package com.fenretro.pages.ide.handlers;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Timer;

public class StartHoldHandler implements CEDPRunnable, ActionListener {
	public final static boolean __debugMsg = false;
	
	/**
	 * A selector change is applied at once, while further changes within this many milliseconds
	 * are held back by the one-shot timer.
	 */
	private final static int STATE_CHANGE_DELAY = 900;
	/**
	 * After an accepted start, further start presses are ignored for this many milliseconds unless
	 * hold stops the timer first.
	 */
	private final static int START_DELAY = 100;

	private final static int ID_START_PRESSED = 187;
	private final static int ID_SSTM_START = 190;
	private final static int ID_START_RELEASED = 188;
	private final static int ID_HOLD_PRESSED = 189;

	public final static int ID_SELECTOR_PROG = 101;
	public final static int ID_SELECTOR_AUTO_LOCAL = 102;
	public final static int ID_SELECTOR_AUTO_REMOTE = 103;
	private final static int ID_SYSTEM_HOLD = 110;
	public final static int ID_SELECTOR_AUTO_TEACH = 117;
	private final static int ID_SYSTEM_AUTO_LOCAL = 107;
	private final static int ID_INIT_START_STATE = 21;
	private final static int ID_START_PRESSED_SENT = 22;
	private final static int ID_START_PRESSED_NOW_RELEASE = 23;
	private final static int ID_START_RELEASED_SENT = 24;
	private final static int ID_FAKE_SELECTOR_AUTO_LOCAL = 25;
	private final static int ID_HOLD_FOR_REMOTE = 26;
	public final static int ID_EVENT_OPENING = 27;
	public final static int ID_EVENT_CLOSING = 28;

	private javax.swing.Timer stateChangeTimer;
	private javax.swing.Timer startPressedTimer;
	private boolean stateChanged = false;
	/**
	 * Stays -1 until open. With -1, every selector-gated action below does nothing.
	 */
	private int selectorState = -1;

	private MessageParameters mp;
	private Vector vectEvents = new Vector();
	private int[] events = { ID_START_PRESSED, ID_SSTM_START, ID_START_RELEASED, ID_HOLD_PRESSED, ID_SELECTOR_PROG, ID_SELECTOR_AUTO_LOCAL,
			ID_SELECTOR_AUTO_REMOTE, ID_SYSTEM_HOLD, ID_SELECTOR_AUTO_TEACH, ID_SYSTEM_AUTO_LOCAL };
	private boolean isOpen;
	private boolean startPressed;
	private ProgramData programData;
	private ActionListener startListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent ae) {
		}
	};

	public StartHoldHandler() {
		mp = new MessageParameters();
		// All requests on mp are asynchronous, report to this object and time out after 10
		// seconds.
		mp.m_Asynchronous = true;
		mp.m_CallBack = this;
		mp.m_Timeout = 10000L;

		stateChangeTimer = new javax.swing.Timer(STATE_CHANGE_DELAY, this);
		stateChangeTimer.setRepeats(false);

		startPressedTimer = new javax.swing.Timer(START_DELAY, startListener);
		startPressedTimer.setRepeats(false);
	}

	public void open(ProgramData pd) {
		// programData is replaced on every call, but the events are registered only on the first
		// open.
		this.programData = pd;
		if (!isOpen) {
			isOpen = true;
			Controller c = MainCEDPHandler.getSystemConnection();
			EventParameters ep = new EventParameters();
			ep.m_MessageParameters.m_Asynchronous = true;
			ep.m_MessageParameters.m_CallBack = this;
			ep.m_Attributes = 8;
			mp.m_Id = ID_EVENT_OPENING;
			Event evt = null;
			synchronized (vectEvents) {
				for (int i = 0; i < events.length; i++) {
					// Each event uses its own code as message id, so its notifications reach run
					// with that code as id.
					ep.m_MessageParameters.m_Id = events[i];
					evt = c.createSystemEvent(events[i], ep);
					evt.open(mp);
					vectEvents.add(evt);
				}
			}

			try {
				mp.m_Id = ID_INIT_START_STATE;
				// Reads digital port 11, array entry 19. The reply comes back as
				// ID_INIT_START_STATE and sets startPressed from whether the value is nonzero.
				MainCEDPHandler.getSystemConnection().createDigitalPortEntry((short) 11).createArrayEntry((short) 19)
						.obtainValue(null, mp);
			} catch (CEDPSoftException e) {
				// A soft exception is only printed, and opening still completes.
				e.printStackTrace();
			}
			mp.m_Id = null;

			selectorState = initSelectorState();
		}
	}

	public void closeEvents() {
		// Only events that are still open are closed. The vector is then emptied so a later open
		// starts fresh.
		mp.m_Id = ID_EVENT_CLOSING;
		synchronized (vectEvents) {
			Event e = null;
			for (int i = 0, evtSize = vectEvents.size(); i < evtSize; i++) {
				e = (Event) vectEvents.elementAt(i);
				if (e != null && e.isOpen()) {
					e.close(mp);
				}
			}
			vectEvents.removeAllElements();
		}
		mp.m_Id = null;
	}

	public void close() {
		// Calling close when the handler is not open does nothing.
		if (isOpen) {
			closeEvents();
			isOpen = false;
		}
	}

	public boolean isOpen() {
		return isOpen;
	}

	/**
	 * handles event notification from the controller
	 */
	@Override
	public void run(EDPValue val, Object id) {
		// A null id is ignored. Every other id is dispatched first, and then selector ids restart
		// the debounce timer.
		if (id != null) {
			int intId = ((Number) id).intValue();
			handleId(intId, val);

			switch (intId) {
			case ID_SELECTOR_PROG:
			case ID_SELECTOR_AUTO_LOCAL:
			case ID_SELECTOR_AUTO_REMOTE:
			case ID_SELECTOR_AUTO_TEACH:
				// stateChanged is true only when this event started a new window and was therefore
				// applied at once. A later event inside the window clears it, so the timer applies
				// the latest state when it fires.
				stateChanged = !stateChangeTimer.isRunning();
				if (stateChangeTimer.isRunning())
					stateChangeTimer.restart();
				else
					stateChangeTimer.start();
				break;
			default:
				break;
			}
		}
	}

	public boolean handleId(int id, EDPValue val) {
		// Returns false only for ids that no case handles.
		boolean ret = true;

		switch (id) {
		case ID_START_PRESSED:
			startPressed = true;
			// Start is sent only when the selector is in programming mode, and it passes the
			// keyboard's shift state along.
			if (!startPressedTimer.isRunning() && selectorState == ID_SELECTOR_PROG) {
				mp.m_Id = ID_START_PRESSED_SENT;
				programData.getEs().start(mp, MainPanel.keyboardManager.isShiftPressed());
				startPressedTimer.start();
			}
			break;
		case ID_START_RELEASED:
			startPressed = false;
			// Release is sent only in programming or teach mode.
			if (selectorState == ID_SELECTOR_PROG || selectorState == ID_SELECTOR_AUTO_TEACH) {
				mp.m_Id = ID_START_RELEASED_SENT;
				programData.getEs().startRelease(mp);
			}
			break;
		case ID_HOLD_PRESSED:
			// Stopping the timer lets the next start press through immediately.
			if (startPressedTimer.isRunning())
				startPressedTimer.stop();
			break;
		case ID_SSTM_START:
			if (selectorState == ID_SELECTOR_AUTO_LOCAL || selectorState == ID_SELECTOR_AUTO_TEACH) {
				mp.m_Id = ID_START_PRESSED_SENT;
				programData.getEs().start(mp, MainPanel.keyboardManager.isShiftPressed());
			}
			break;
		case ID_SELECTOR_PROG:
			selectorState = ID_SELECTOR_PROG;
			if (!stateChangeTimer.isRunning()) {
				programData.getEs().toT1(mp);
			}
			break;
		case ID_SELECTOR_AUTO_TEACH:
			selectorState = ID_SELECTOR_AUTO_TEACH;
			if (!stateChangeTimer.isRunning()) {
				programData.getEs().toT2(mp);
			}
			break;
		case ID_SELECTOR_AUTO_LOCAL:
			selectorState = ID_SELECTOR_AUTO_LOCAL;
			if (!stateChangeTimer.isRunning()) {
				programData.getEs().hold(mp);
			}
			break;
		case ID_SYSTEM_AUTO_LOCAL:
			programData.getEs().toAuto(mp);
			break;
		case ID_FAKE_SELECTOR_AUTO_LOCAL:
			selectorState = ID_FAKE_SELECTOR_AUTO_LOCAL;
			if (!stateChangeTimer.isRunning()) {
				mp.m_Id = ID_HOLD_FOR_REMOTE;
				programData.getEs().hold(mp);
			}
			break;
		case ID_HOLD_FOR_REMOTE:
			selectorState = ID_SELECTOR_AUTO_REMOTE;
			programData.getEs().toRemote(mp);
			break;
		case ID_SELECTOR_AUTO_REMOTE:
			// Going from local to remote calls toRemote directly. From any other state it first
			// sends hold tagged ID_HOLD_FOR_REMOTE, and that reply switches to remote.
			if (selectorState == ID_SELECTOR_AUTO_LOCAL || selectorState == ID_FAKE_SELECTOR_AUTO_LOCAL) {
				selectorState = ID_SELECTOR_AUTO_REMOTE;
				if (!stateChangeTimer.isRunning()) {
					programData.getEs().toRemote(mp);
				}
			} else {
				handleId(ID_FAKE_SELECTOR_AUTO_LOCAL, null);
			}
			break;
		case ID_SYSTEM_HOLD:
			// In local mode, a system hold is answered with hold only while start is not pressed.
			if (selectorState == ID_SELECTOR_AUTO_LOCAL && !startPressed){
				programData.getEs().hold(mp);
			}else if (selectorState == ID_SELECTOR_AUTO_REMOTE){
				programData.getEs().toRemote(mp);
			}
			break;
		case ID_START_PRESSED_SENT:
			break;
		case ID_START_PRESSED_NOW_RELEASE:
			System.out.println("pageIDE.cursorHandler.refresh();");
			
			mp.m_Id = ID_START_RELEASED_SENT; //start become release 
			programData.getEs().startRelease(mp);
			break;
		case ID_START_RELEASED_SENT:	
			break;
		case ID_INIT_START_STATE:
			// val is read only for this reply and is null for timer-driven calls.
			startPressed = val.getDpo().value != 0;
			break;
		default:
			ret = false;
			break;
		}
		// The id is cleared after every dispatch so later requests do not reuse it.
		mp.m_Id = null;

		return ret;
	}

	public int initSelectorState() {
		// The first matching system state wins. If none matches, the result stays -1.
		int ret = -1;
		if (MainPanel.getTPSystemState().isStateLocal())
			ret = ID_SELECTOR_AUTO_LOCAL;
		else if (MainPanel.getTPSystemState().isStateRemote())
			ret = ID_SELECTOR_AUTO_REMOTE;
		else if (MainPanel.getTPSystemState().isStateProgr())
			ret = ID_SELECTOR_PROG;
		else if (MainPanel.getTPSystemState().isStateT1P())
			ret = ID_SELECTOR_AUTO_TEACH;
		return ret;
	}

	@Override
	public void error(EDPValue val, Object id) {
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// The pending selector state is replayed only when a second change arrived inside the
		// window. For example, going PROG then TEACH within 900 ms applies toT1 at once and toT2
		// when the timer fires.
		if (!stateChanged)
			handleId(selectorState, null);
	}

}
