/*
 * Runs a list of SequenceItem commands one at a time and shows progress, errors and the end result
 * in one label with a soft-key menu. onOpen starts execution at once, or after Yes or a countdown
 * when confirmationMessage is set. nextCommand posts SendCommand to the Swing event queue, which
 * sends items[currentItem] asynchronously with this page as callback. run or error then advances
 * currentItem or stops on the failing item. Skip, Retry, Abort, Login and Cause&Remedy keys resume
 * or end a stopped sequence, and nStatus records the outcome for getStatus.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Command;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.pages.login.PageLogin;
import com.fenretro.pages.service.causeremedy.PageCauseRemedy;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

/**
 * Page that executes a sequence of commands and shows the execution state.
 * Each item is sent with sendCommand(Controller, MessageParameters); the
 * response arrives in run(...) or error(...), and the page shows the
 * result and lets the user skip, retry, abort or close.
 */

public class SequenceExecutionPage extends AbstractPage implements
		CEDPRunnable, TPButtonListener, PageFrameListener, ActionListener {

	protected Command cmd;

	/**
	 * Action command strings bound to menu slots; onButtonEvent compares them case-insensitively.
	 */
	public static final String ID_YES = "DEFAULT_YES";
	public static final String ID_NO = "DEFAULT_NO";
	public static final String ID_CLOSE = "DEFAULT_CLOSE";
	public static final String ID_ABORT = "DEFAULT_ABORT";
	public static final String ID_SKIP = "DEFAULT_SKIP";
	public static final String ID_RETRY = "DEFAULT_RETRY";
	public static final String ID_LOGIN = "DEFAULT_LOGIN";
	public static final String ID_CAUSEREMEDY = "DEFAULT_CAUSEREMEDY";

	public static final int OK = 0;
	public static final int ERRORS = 1;

	/**
	 * Index of the item being sent or awaiting a response; run, error's auto-skip and Skip advance
	 * it, while Retry leaves it so the same item is sent again.
	 */
	protected int currentItem = 0;
	/**
	 * Prefixed to error text in setStopped; while it is still empty, only the error text is shown.
	 */
	protected String strLastCommandSent = "";

	/**
	 * Status code and message of the last failure, handed to the Cause&Remedy page; they keep
	 * their old values when a failure carries no status.
	 */
	private int errorCode;
	private String errorMessage;
	protected Controller co;
	protected SequenceItem[] items;
	/**
	 * Item awaiting a response; cleared on success or failure, so onClose aborts only a command
	 * still in flight.
	 */
	protected SequenceItem pendingItem;
	/**
	 * Optional item sent once, when the sequence ends or the page closes; whichever of
	 * setFinalMessage or onClose runs first sends it and sets it to null.
	 */
	protected SequenceItem closingItem;

	/**
	 * When non-null, onOpen asks Yes/No with this text instead of starting; a positive countDown,
	 * in milliseconds, starts execution automatically.
	 */
	public String confirmationMessage = null;
	public int countDown = 0;
	private Timer tmRefreshCountDown = null;

	/**
	 * Replaces the default end text only for a run with no skipped failures under
	 * SHOW_FINAL_MESSAGE_ALWAYS.
	 */
	public String strFinalMessageOk = null;
	public static final int SHOW_FINAL_MESSAGE_NONE = 0;
	public static final int SHOW_FINAL_MESSAGE_ONLY_ON_ERRORS = 1;
	public static final int SHOW_FINAL_MESSAGE_ALWAYS = 2;
	public static final int SHOW_FINAL_MESSAGE_TIME = 3;
	/**
	 * ALWAYS shows a final text even with no failures, NONE closes the page at once, and the other
	 * two modes show text only when items were skipped.
	 */
	public int showFinalMessage = SHOW_FINAL_MESSAGE_ONLY_ON_ERRORS;

	protected int numFailed = 0; // number of skipped failed commands
	/**
	 * Values of nStatus; an aborted value set by error is replaced by RUNNING if the user then
	 * skips or retries, because nextCommand sets it.
	 */
	public static final int STATUS_NOT_STARTED = 0;
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_TERMINATED_OK = 2;
	public static final int STATUS_TERMINATED_WITH_WARNING = 3;
	public static final int STATUS_TERMINATED_ABORTED = 4;
	
	/**
	 * Menu slot of the Cause&Remedy key; the other slots are literal: 0 login, 2 skip, 3 retry, 4
	 * abort, 6 yes, 7 no or close.
	 */
	private static final int POS_CAUSEREMEDY = 5;

	protected int nStatus = STATUS_NOT_STARTED;

	private JLabel message;

	/**
	 * The label must exist before setData, which sets its font.
	 */
	public SequenceExecutionPage(Controller co, Vector<SequenceItem> actions) {
		initComponents();
		setData(co, convertToArray(actions));
	}

	/**
	 * A single item becomes a one-element array, so Skip is never enabled for it, since setStopped
	 * needs more than one item.
	 */
	public SequenceExecutionPage(Controller co, SequenceItem item) {
		this(co, new SequenceItem[] { item });
	}

	public SequenceExecutionPage(Controller co, SequenceItem[] items) {
		initComponents();
		setData(co, items);
	}

	/**
	 * Each element of the raw Vector is cast, so a non-SequenceItem element throws
	 * ClassCastException; null elements pass and are stepped over when sent.
	 */
	private static SequenceItem[] convertToArray(Vector items) {
		SequenceItem[] ret = new SequenceItem[items.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (SequenceItem) items.elementAt(i);
		}
		return ret;
	}

	/**
	 * Text already containing <html> in any case is used as is; other text is wrapped so the
	 * JLabel renders it as HTML, e.g. Done becomes <HTML>Done</HTML>.
	 */
	public void setText(String text) {
		String temp = text.toLowerCase();
		if (temp.indexOf("<html>") >= 0) {
			message.setText(text);
		} else {
			message.setText("<HTML>" + text + "</HTML>");
		}
	}

	private void setData(Controller co, SequenceItem[] items) {
		message.setFont(TPFont.big);
		this.co = co;
		this.items = items;
	}

	private void initComponents() {
		message = new JLabel();
		message.setOpaque(true);
		message.setBorder(new BevelBorder(BevelBorder.LOWERED));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup().addGroup(
				layout.createSequentialGroup().addGap(115, 115, 115)
						.addComponent(message, GroupLayout.DEFAULT_SIZE, 603,
								Short.MAX_VALUE).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup().addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap(151,
						Short.MAX_VALUE)
						.addComponent(message, GroupLayout.PREFERRED_SIZE, 177,
								GroupLayout.PREFERRED_SIZE).addGap(52, 52, 52)));
	}

	/**
	 * Runs on the Swing event thread through nextCommand; each run either sends one item or, once
	 * currentItem is past the end, finishes the sequence.
	 */
	class SendCommand implements Runnable {

		public void run() {
			if (currentItem >= items.length) {
				// Skipped failures turn an otherwise successful end into a warning.
				nStatus = (numFailed == 0) ? STATUS_TERMINATED_OK  : STATUS_TERMINATED_WITH_WARNING;
				if (numFailed == 0 && showFinalMessage == SHOW_FINAL_MESSAGE_ALWAYS) {
					setFinalMessage(FenretroColors.informationalForeground, FenretroColors.informational, 0);
					if (strFinalMessageOk != null) {
						setText(strFinalMessageOk);
					} else {
						setText(get("EndOk"));
					}
				} else if (numFailed > 0 && showFinalMessage != SHOW_FINAL_MESSAGE_NONE) {
					setFinalMessage(FenretroColors.warningForeground, FenretroColors.warning, 64);
					String strMessage = get("EndOk") + "<BR>(" + numFailed + " " + get("SkippedCount") + ")";
					setText(strMessage);
				} else {
					// Example: under ONLY_ON_ERRORS with no skips, neither branch above matches,
					// so EndOk goes to the message bar and the page closes.
					if (numFailed > 0) {
						MainPanel.getTopBar().getMessageBar().showInformational(get("EndWarning"));
					} else {
						MainPanel.getTopBar().getMessageBar().showInformational(get("EndOk"));
					}

					closeMe();
				}
			} else {
				// Send of next item
				SequenceItem item = items[currentItem];
				// A null slot is stepped over without counting as a failure.
				if (item != null) {
					strLastCommandSent = item.getCommandDescr();
					setText(get("Running") + "\n" + strLastCommandSent);
					// The abort key follows the running item's canAbort flag.
					defaultMenuData.setEnabled(4, item.canAbort);
					item.setExecutionStatus(1);
					item.setOwnerPage(SequenceExecutionPage.this);

					MessageParameters mp = new MessageParameters();
					mp.m_Asynchronous = true;
					mp.m_CallBack = SequenceExecutionPage.this;
					mp.m_Timeout = -1;
					// Recorded before sending so error can ask it whether a failure status still
					// allows continuing, and onClose can abort it.
					pendingItem = item;
					item.sendCommand(co, mp);
				} else {
					currentItem++;
					nextCommand();
				}
			}
		}
	}

	private SendCommand sendCommand = new SendCommand();

	public void onOpen() {
		if (confirmationMessage != null) {
			setConfirmQuestionMenu();
			message.setForeground(FenretroColors.informationalForeground);
			message.setBackground(FenretroColors.informational);
			setText(confirmationMessage);
			// With no positive countDown, the question waits for a key press.
			if (countDown > 0) {
				setCountDown();
			}
		} else {
			setSequenceExecutionContextMenu();
			startExecution();
		}
	}

	/**
	 * The timer calls actionPerformed every second; the first text shows whole seconds, e.g. a
	 * countDown of 3000 shows (3).
	 */
	private void setCountDown() {
		setText(confirmationMessage + "<br/>(" + (countDown / 1000) + ")");
		tmRefreshCountDown = new Timer(1000, this);
		tmRefreshCountDown.start();
	}

	/**
	 * Shared by onOpen, the Yes key and the countdown end; resetting the counters makes every
	 * start begin at the first item.
	 */
	private void startExecution() {
		currentItem = 0; // index of the next command to send
		numFailed = 0; // number of failed commands
		pendingItem = null; // command waiting for a response
		setRunning();
		nextCommand();
	}

	/**
	 * Slots 6 and 7 hold Yes and No while the question is shown.
	 */
	public void setConfirmQuestionMenu() {
		defaultMenuData.setCommand(6, ID_YES, this);
		defaultMenuData.setCommand(7, ID_NO, this);
	}

	/**
	 * Slot 7 is reused for Close; the Yes and countdown paths clear the question menu before
	 * installing this one.
	 */
	public void setSequenceExecutionContextMenu() {
		defaultMenuData.setCommand(0, ID_LOGIN, this);
		defaultMenuData.setCommand(2, ID_SKIP, this);
		defaultMenuData.setCommand(3, ID_RETRY, this);
		defaultMenuData.setCommand(4, ID_ABORT, this);
		defaultMenuData.setCommand(POS_CAUSEREMEDY, ID_CAUSEREMEDY, this);
		// The Cause&Remedy key shows icons only.
		defaultMenuData.setTextNoI18N(POS_CAUSEREMEDY, "");
		defaultMenuData.setIconReleased(POS_CAUSEREMEDY, TPImageIcon.causeRemedySkReleased);
		defaultMenuData.setIconPressed(POS_CAUSEREMEDY, TPImageIcon.causeRemedySkPressed);
		defaultMenuData.setIconDisabled(POS_CAUSEREMEDY, TPImageIcon.causeRemedySkDisabled);
		defaultMenuData.setCommand(7, ID_CLOSE, this);
	}

	public void onClose() {
		// A command still awaiting a response is aborted through the user connection, and the
		// outcome is recorded as aborted.
		if (pendingItem != null) {
			nStatus = STATUS_TERMINATED_ABORTED;
			MessageParameters mp = new MessageParameters();
			pendingItem.abortCommand(MainCEDPHandler.getUserConnection(), mp);
		}
		if (closingItem != null) {
			MessageParameters mp = new MessageParameters();
			mp.m_Asynchronous = true;
			mp.m_CallBack = null;
			mp.m_Timeout = 20000;
			// Sent with no callback, so its result is not observed here.
			closingItem.sendCommand(co, mp);
			closingItem = null;
		}
	}

	public void run(EDPValue val, Object id) {
		// A system-call item that returns a non-void value is shown as a severity 2 stop unless it
		// skips automatically; error passes null here, so this check cannot fire for it.
		if (!items[currentItem].skipAutomaticallyOnError && items[currentItem] instanceof SequenceItemSysCall && val != null && val.getVoid() == null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					SequenceExecutionPage.this.setStopped(2,val.toString());
				}
			});
		} else {
			// A positive logUalCode records the completed action with the item's parameters.
			if (items[currentItem].logUalCode > 0) {
				CEDPUtilities.logAction(co, items[currentItem].logUalCode, items[currentItem].logParameters);
			}
			// Flags the item's abstract variable as modified once its command succeeds.
			if (items[currentItem] instanceof SequenceItemAbstractVar) {
				((SequenceItemAbstractVar) items[currentItem]).getAbstractVar().setModified(true);
			}
			// pendingItem must be cleared and currentItem advanced before nextCommand posts the
			// next send.
			items[currentItem].setExecutionStatus(2);
			pendingItem = null;
			currentItem++;
			nextCommand();
		}
	}

	/**
	 * The send is deferred to the Swing event queue, so the current handler returns before the
	 * next item goes out.
	 */
	public void nextCommand() {
		nStatus = STATUS_RUNNING;
		SwingUtilities.invokeLater(sendCommand);
	}

	/**
	 * Sends closingItem if still held, then leaves only the Close key enabled.
	 */
	private void setFinalMessage(Color foreGround, Color backGround, int type) {
		if (closingItem != null) {
			MessageParameters mp = new MessageParameters();
			mp.m_Asynchronous = true;
			mp.m_CallBack = null;
			mp.m_Timeout = 20000;
			closingItem.sendCommand(co, mp);
			closingItem = null;
		}

		message.setForeground(foreGround);
		message.setBackground(backGround);
		defaultMenuData.setEnabled(0, false);
		defaultMenuData.setEnabled(2, false);
		defaultMenuData.setEnabled(3, false);
		defaultMenuData.setEnabled(4, false);
		defaultMenuData.setEnabled(POS_CAUSEREMEDY, false);
		defaultMenuData.setEnabled(7, true);
	}

	/**
	 * While running only Abort is enabled; close, skip, retry, login and Cause&Remedy stay off.
	 */
	private void setRunning() {
		message.setForeground(FenretroColors.informationalForeground);
		message.setBackground(FenretroColors.informational);
		defaultMenuData.setEnabled(0, false);
		defaultMenuData.setEnabled(2, false);
		defaultMenuData.setEnabled(3, false);
		defaultMenuData.setEnabled(4, true);
		defaultMenuData.setEnabled(POS_CAUSEREMEDY, false);
		defaultMenuData.setEnabled(7, false);
	}

	protected void setStopped(int severity, String errorMessage) {
		Color foreGround, backGround;
		// Severity above 2 uses alarm colours; 2 and below, including the 0 used for non-status
		// errors, use warning colours.
		if (severity > 2) {
			foreGround = FenretroColors.ALARM_FONT_DEFAULT_FOREGROUND;
			backGround = FenretroColors.ALARM;
		} else {
			foreGround = FenretroColors.warningForeground;
			backGround = FenretroColors.warning;
		}
		
		message.setForeground(foreGround);
		message.setBackground(backGround);
		
		String strMessage;
		if (strLastCommandSent!=null && !strLastCommandSent.equals("")) {
			strMessage = strLastCommandSent + "\n" + errorMessage;
		} else {
			strMessage = errorMessage;
		}

		setText(strMessage);

		// Skip is offered only if the failed item allows it and the sequence has more than one
		// item.
		boolean bCanSkip = (items[currentItem].canSkipOnError && (items.length > 1));
		boolean bCanRetry = items[currentItem].canRetryOnError;

		defaultMenuData.setEnabled(0, false);
		defaultMenuData.setEnabled(2, bCanSkip);
		defaultMenuData.setEnabled(3, bCanRetry);
		defaultMenuData.setEnabled(4, false);
		// Cause&Remedy and Close are enabled whenever the page stops; Login stays off unless error
		// turns it on afterwards.
		defaultMenuData.setEnabled(POS_CAUSEREMEDY, true);
		defaultMenuData.setEnabled(7, true);
	}

	public void error(final EDPValue val, Object id) {
		// if the pending command reports a status that allows continuing,
		// treat it as a success; otherwise show the error
		if (pendingItem != null && pendingItem.checkStatusToContinue(val)) {
			// Delegates to run with a null value so the success path runs and the system-call
			// value check is bypassed.
			run(null, id);
		} else {
			items[currentItem].setExecutionStatus(3);

			pendingItem = null;
			nStatus = STATUS_TERMINATED_ABORTED;
			// errorCode and errorMessage change only when a status is present.
			if (val.getStatus() != null) {
				errorCode = val.getStatus().getFacilityUserCode();
				errorMessage = val.getStatus().getStatusMessage().ad_value;
			}
			// errors that need a login: enable login, then retry or abort
			if (val.getStatus() != null
					&& (val.getStatus().getErrorCode() == 32975404 || val.getStatus().getErrorCode() == 32987300)) {
				// Stops with the status severity and text, then enables Login; a successful login
				// then triggers a retry through onFrameClosed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						SequenceExecutionPage.this.setStopped(
								val.getStatus().getSeverity(), val.getStatus()
										.toString());
						SequenceExecutionPage.this.defaultMenuData.setEnabled(
								0, true);
					}
				});
			} else {
				// Auto-skipped failures do not increase numFailed, so they do not make the end a
				// warning.
				if (items[currentItem].skipAutomaticallyOnError) {
					// the failed item is skipped automatically
					currentItem++;
					nextCommand();
				} else {
					final int errSeverity;
					final String errMessage;
					// Only an EDPstatus value supplies a severity; any other value stops with
					// severity 0 and its string form.
					if (val instanceof EDPstatus) {
						errSeverity = val.getStatus().getSeverity();
						errMessage = val.getStatus().toString();
					} else {
						errSeverity = 0;
						errMessage = val.toString();
					}
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							SequenceExecutionPage.this.setStopped(errSeverity,
									errMessage);
						}
					});
				}
			}
		}
	}

	public int getStatus() {
		return nStatus;
	}

	public SequenceItem[] getItems() {
		return items;
	}

	/**
	 * Only event types 3 and 4 are handled; onFrameClosed injects type 3 to trigger Retry.
	 */
	public void onButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String actionCommand = e.getActionCommand();
			// Any handled key stops the countdown, so Yes or No overrides the automatic start.
			if (tmRefreshCountDown != null) {
				tmRefreshCountDown.stop();
			}
			if (ID_YES.equalsIgnoreCase(actionCommand)) {
				defaultMenuData.clear(true);
				setSequenceExecutionContextMenu();
				startExecution();
			} else if (ID_NO.equalsIgnoreCase(actionCommand)) {
				nStatus = STATUS_TERMINATED_ABORTED;
				closeMe();
			} else if (ID_SKIP.equalsIgnoreCase(actionCommand)) {
				// A manual skip counts as a failure, turning the end into a warning.
				numFailed++;
				currentItem++;
				setRunning();
				nextCommand();
			} else if (ID_RETRY.equalsIgnoreCase(actionCommand)) {
				// items[currentItem] is sent again unchanged.
				setRunning();
				nextCommand();
			} else if (ID_ABORT.equalsIgnoreCase(actionCommand)) {
				nStatus = STATUS_TERMINATED_ABORTED;
				MessageParameters mp = new MessageParameters();
				// nStatus is set before the abort request, which goes through the user connection
				// rather than co.
				items[currentItem].abortCommand(MainCEDPHandler.getUserConnection(), mp);
			} else if (ID_CLOSE.equalsIgnoreCase(actionCommand)) {
				// nStatus has already been set in error
				closeMe();
			} else if (ID_LOGIN.equalsIgnoreCase(actionCommand)) {
				// This page listens to the login frame so onFrameClosed can retry after login.
				PageLogin page = new PageLogin();
				PageFrame frame = new PageFrame(page, "Login");
				frame.addFrameListener(this);
				MainPanel.pagePanel.open(frame, getPageFrame());
			} else if (ID_CAUSEREMEDY.equalsIgnoreCase(actionCommand)) {
				onCauseRemedy();
			}

		}
	}

	private void onCauseRemedy() {
		PageCauseRemedy pageCauseRemedy = new PageCauseRemedy();
		// Passes the last recorded error code and message.
		pageCauseRemedy.setErrorNumber(errorCode, errorMessage);
		PageFrame frame = new PageFrame(pageCauseRemedy, "Cause&Remedy");
		MainPanel.pagePanel.open(frame, 2);
	}

	public void onFrameOpen(PageFrame frame) {
	}

	public void onFrameClosed(PageFrame frame) { // has ended the phase of confirmation (login has done) -> retry
		AbstractPage page = frame.getPageAt(0);
		if (page instanceof PageLogin) {
			PageLogin pageLogin = (PageLogin) page;
			// Retry fires only if login succeeded; otherwise the page stays stopped.
			if (pageLogin.bLoginDone) {
				TPButtonEvent seRetry = new TPButtonEvent(this, -1, ID_RETRY, 3);
				onButtonEvent(seRetry);
			}
		}
	}

	/**
	 * Counts timer ticks from 1; nothing resets it.
	 */
	int counter = 1;

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == tmRefreshCountDown) {
			// Example: countDown 3000 shows (2), (1), (0) on ticks 1 to 3; on tick 4, 4000 exceeds
			// 3000 and execution starts about four seconds after opening.
			if (counter * 1000 > countDown) {
				tmRefreshCountDown.stop();
				defaultMenuData.clear(true);
				setSequenceExecutionContextMenu();
				startExecution();
			} else {
				setText(confirmationMessage + "<br/>(" + ((countDown - (counter * 1000)) / 1000) + ")");
				counter++;
			}
		}
	}
}
