/*
 * Shows a prompt for one user's password and, on OK, runs a single system call, "CCLS" or "CCLS/R"
 * when reset was requested, with the user name and the typed password. onOpen binds menu slots 6
 * and 7 to the OK and Cancel ids, and onButtonEvent dispatches on them for event types 3 and 4.
 * The title comes from one of two bundle messages formatted with the user name. After the
 * execution frame closes, the page closes itself only if the execution reports status 2; otherwise
 * it stays open.
 */
package com.fenretro.pages.setup.login;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPJPasswordField;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * PAGE SETUP/PASSWORD
 */
public class PasswordSubPage extends AbstractPage implements TPButtonListener {

	private static final String ID_OK = "DEFAULT_OK";

	private static final String ID_CANCEL = "DEFAULT_CANCEL";

	private String userName = null;

	private boolean resetStartupUser = false;

	public PasswordSubPage() {
		initComponents();
	}

	/**
	 * The fields are set before initComponents because initComponentsI18n reads them to choose and
	 * format the title.
	 */
	public PasswordSubPage(String userName, boolean reset) {
		this.userName = userName;
		this.resetStartupUser = reset;
		initComponents();
	}

	private void initComponents() {
		title = new JLabel();
		label = new JLabel();
		password = new TPJPasswordField();
		// Placeholder text that initComponentsI18n replaces.
		title.setText("Viene scritto in fase di inizializzazione");
		title.setFont(title.getFont().deriveFont(title.getFont().getStyle() | Font.BOLD, title.getFont().getSize() + 4));
		label.setFont(label.getFont().deriveFont(label.getFont().getSize() + 2.0F));
		password.setRequestFocus(true);
		password.setFont(password.getFont().deriveFont(password.getFont().getSize() + 2.0F));
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup().addGap(29, 29, 29)
						.addGroup(layout.createParallelGroup()
								.addComponent(title, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
								.addComponent(label, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
								.addComponent(password, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE))
						.addGap(331, 331, 331)));
		layout.setVerticalGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup().addGap(29, 29, 29).addComponent(title, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
						.addGap(51, 51, 51).addComponent(label)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(186, Short.MAX_VALUE)));

		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageSetupLogin");

		label.setText(TPResourceBundle.get(bundle, "PASSWORD"));
		password.setField(TPResourceBundle.get(bundle, "PASSWORD"));

		String message = "";
		if (this.resetStartupUser) {
			message = get("PASSWORD_TITLE_REMOVE");
		} else {
			message = get("PASSWORD_TITLE_SET");
		}
		// The chosen bundle message is formatted with userName as its argument.
		title.setText(String.format(message, userName));

	}

	@Override
	public String get(String key) {
		return super.get("PageSetupLogin", key);
	}

	/** Variables declaration - do not modify */
	private JLabel title;
	private JLabel label;
	private TPJPasswordField password;

	/** End of variables declaration */
	@Override
	public void onOpen() {
		defaultMenuData.setCommand(6, ID_OK, this);
		defaultMenuData.setCommand(7, ID_CANCEL, this);
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String ac = e.getActionCommand();
			if (ID_OK.equals(ac)) {
				setAsStartup();
			} else if (ID_CANCEL.equals(ac)) {
				closeMe();
			}
		}
	}

	public void setAsStartup() {
		// The "/R" suffix is added only when resetStartupUser is true; the password goes as the
		// third argument.
		SequenceItemSysCall sc = new SequenceItemSysCall("CCLS" + (resetStartupUser ? "/R" : ""), userName, String.valueOf(password.getPassword()));
		// The description carries the command and user name but not the password.
		sc.setCommandDescr("CCLS" + (resetStartupUser ? "/R" : "") + " " + userName);
		// execCommands returns the frame that runs the item; the listener is attached to it so the
		// result can be checked after the frame closes.
		final PageFrame p = execCommands(new SequenceItem[] { sc }, null);
		p.addFrameListener(new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frame) {

			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				// The first page of the frame is the execution page whose status shows the outcome
				// of the call.
				SequenceExecutionPage se = (SequenceExecutionPage) p.getPageAt(0);
				if (se.getStatus() == 2) {
					// closeMe is deferred with invokeLater so that it runs after the frame-closed
					// callback has returned.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							closeMe();
						}
					});
				}
			}

		});
	}
}
