/*
 * Starts a learn job in the controller program "trmturn" for the pendant's current arm, then
 * follows it until the program reports it has finished. When the page is shown, learn() writes the
 * arm number into the program. If that write returns a status, the status is shown and nothing
 * else happens. Otherwise learn() writes 1 into trvi_job_code and starts a 500 ms polling timer.
 * Each poll closes the page once trvi_job_code reads 0, and until then shows the program's message
 * text with colours chosen by its severity. The close button writes -1 into trvi_job_code.
 */
package com.fenretro.pages.setup.multiturn;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class PageMultiTurnLearn extends AbstractPage {
	/**
	 * Program and variable entries created by learn and reused on every poll; veJobCode is set
	 * only when the arm write succeeds, which is also the only path that starts the timer.
	 */
	private ProgramEntry pe = null;
	private VariableEntry veMsg = null;
	private VariableEntry veMsgSeverity = null;
	private VariableEntry veJobCode = null;
	private MessageParameters mp = new MessageParameters();

	private Timer tmRefresh = new Timer(500, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			refreshData();
		}
	});

	/** Costruttore di PageMultiTurnLearn */
	public PageMultiTurnLearn() {
		initComponents();
	}

	private void initComponents() {
		lblMessage = new javax.swing.JLabel();

		setLayout(null);

		lblMessage.setText("  ");
		lblMessage.setFont(lblMessage.getFont().deriveFont(lblMessage.getFont().getSize() + 4f));
		lblMessage.setOpaque(false);
		lblMessage.setFocusable(false);
		lblMessage.setBackground(Color.white);
		lblMessage.setBorder(null);
		lblMessage.setForeground(Color.black);
		add(lblMessage);
		// The label fills nearly the whole page, so the program's message can wrap over several
		// lines.
		lblMessage.setBounds(5, 5, 720, 370);

		Dimension preferredSize = new Dimension();
		for (int i = 0; i < this.getComponentCount(); i++) {
			Rectangle bounds = this.getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
			preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
		}
		Insets insets = getInsets();
		preferredSize.width += insets.right;
		preferredSize.height += insets.bottom;
		setMinimumSize(preferredSize);
		setPreferredSize(preferredSize);
	}

	private javax.swing.JLabel lblMessage;

	@Override
	public void onShow() {
		super.onShow();
		learn();
	}

	@Override
	public void onHide() {
		super.onHide();

		// Stopping the timer here keeps the page from polling while it is hidden; the job itself
		// is not cancelled.
		tmRefresh.stop();
	}

	private void learn() {
		EDPValue v;

		Controller co = MainCEDPHandler.getSystemConnection();
		pe = co.createProgramEntry("trmturn");
		veMsg = pe.createVariableEntry("trvs_tp_msg");
		veMsgSeverity = pe.createVariableEntry("trvi_tp_msg_sev");

		// A non-null status on this write means the program did not accept the arm number, so the
		// job is not started.
		v = pe.createVariableEntry("trvi_tp_arm").setValue(new EDPint(MainPanel.getTPSystemState().getTPArm()), mp);
		if (v.getStatus() != null) {
			setText(v.getStatus().toString(), v.getStatus().getSeverity());
		}
		else {
			veJobCode = pe.createVariableEntry("trvi_job_code");
			// Learn
			veJobCode.setValue(new EDPint(1), mp);
			tmRefresh.start();
		}
	}

	private void setText(String ad_value, int severity) {
		// Severity 3 gives warning colours and 4 gives alarm colours; any other value, including
		// the default 1, gives informational colours.
		switch (severity) {
			case 3:
				lblMessage.setForeground(FenretroColors.warningForeground);
				super.setBackground(FenretroColors.warning);
				break;
			case 4:
				lblMessage.setForeground(FenretroColors.alarmForeground);
				super.setBackground(FenretroColors.alarm);
				break;
			default:
				lblMessage.setForeground(FenretroColors.informationalForeground);
				super.setBackground(FenretroColors.informational);
				break;
		}
		// The HTML wrapper makes JLabel render the text as HTML, which wraps long messages inside
		// the label bounds.
		lblMessage.setText("<html>" + ad_value + "</html>");
	}

	protected void refreshData() {
		EDPValue v = null;

		v = veJobCode.obtainValue(null, this.mp);

		// A job code of 0 means the program has finished the job, and the page closes itself.
		if (v.m_Type == 1 && v.getInt().value == 0) {
			closeMe();
		}
		else {
			v = veMsg.obtainValue(null, this.mp);
			// If the message or severity cannot be read as the expected type, the label shows an
			// empty message in informational colours.
			String message = "";
			int severity = 1;
			if (v.m_Type == 4) {
				message = v.getStr().ad_value;
			}
			v = veMsgSeverity.obtainValue(null, this.mp);
			if (v.m_Type == 1) {
				severity = v.getInt().value;
			}

			setText(message, severity);
		}
	}

	@Override
	public boolean onCloseButton() {
		Controller co = MainCEDPHandler.getSystemConnection();
		pe = co.createProgramEntry("trmturn");
		// A fresh MessageParameters is used here, and -1 is written whether or not learn started
		// the job.
		pe.createVariableEntry("trvi_job_code").setValue(new EDPint(-1), new MessageParameters());
		return true;
	}
}
