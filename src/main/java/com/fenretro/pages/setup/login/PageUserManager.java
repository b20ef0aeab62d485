/*
 * A Swing setup page that either creates a user or changes an existing user's privileges. Calling
 * setUser with a UserBean switches it to edit mode: onShow then fills the form through
 * setValueShowModify, which locks the name and password fields and records the user's starting
 * privileges. Each checkbox action, and leaving the spinner, recomputes isModified by comparing
 * the widgets with that record. getSaveOperations turns the form into one system-call item. In add
 * mode it holds the name, the name again, the password and an optional level, and is built only if
 * checkData passes; in edit mode it holds the name and an optional level.
 */
package com.fenretro.pages.setup.login;

import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPJFormattedTextField;
import com.fenretro.lib.components.TPJPasswordField;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.setup.AbstractSetupPage;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * PAGE SETUP/USER MANAGER
 */
public class PageUserManager extends AbstractSetupPage implements ActionListener {

	/**
	 * Starting technology level of the edited user; -1 is the same value checkModify uses for an
	 * empty spinner, so an unset level and an empty spinner count as equal.
	 */
	private int technologyLevel = -1;
	private boolean technology = false;
	private boolean service = false;
	private boolean programmer = false;
	private boolean maintenance = false;
	private boolean admin = false;
	private UserBean user = null;// dati dell'utente nel caso in cui si debba fare una modifica

	private JLabel lblUserName;
	private TPJFormattedTextField userName;
	private JLabel lblPassword;
	private JLabel lblConfirmPassword;
	private TPJPasswordField password;
	private TPJPasswordField confirPassword;
	private JPanel pnlPrivileges;
	private TPCheckBox chkAdminist;
	private TPCheckBox chkMaintain;
	private TPCheckBox chkProgrammr;
	private TPCheckBox chkService;
	private TPCheckBox chkTechnology;
	private TPSpinner jtfTechnology;

	public PageUserManager() {
		initComponents();

		// Listeners are added here rather than in the field declarations because initComponents
		// creates the checkboxes; this page receives events from all five.
		chkAdminist.addActionListener(this);
		chkMaintain.addActionListener(this);
		chkProgrammr.addActionListener(this);
		chkService.addActionListener(this);
		chkTechnology.addActionListener(this);
		// The spinner accepts technology levels from 0 through 7.
		jtfTechnology.setMin(0);
		jtfTechnology.setMax(7);
	}

	private void initComponents() {
		lblUserName = new JLabel();
		userName = new TPJFormattedTextField();
		lblPassword = new JLabel();
		lblConfirmPassword = new JLabel();
		password = new TPJPasswordField();
		confirPassword = new TPJPasswordField();
		pnlPrivileges = new JPanel();
		chkAdminist = new TPCheckBox();
		chkMaintain = new TPCheckBox();
		chkProgrammr = new TPCheckBox();
		chkService = new TPCheckBox();
		chkTechnology = new TPCheckBox();
		
		jtfTechnology = new TPSpinner();

		pnlPrivileges.setBackground(new java.awt.Color(230, 235, 242));
		chkAdminist.setOpaque(false);
		chkMaintain.setOpaque(false);
		chkProgrammr.setOpaque(false);
		chkService.setOpaque(false);
		chkTechnology.setOpaque(false);
		// The spinner stays disabled until the technology checkbox is selected (see
		// refreshTechnologyEnabling).
		jtfTechnology.setEnabled(false);
		
		GroupLayout pnlPrivilegesLayout = new GroupLayout(pnlPrivileges);
		pnlPrivileges.setLayout(pnlPrivilegesLayout);
		pnlPrivilegesLayout.setHorizontalGroup(
				pnlPrivilegesLayout.createParallelGroup()
					.addGroup(pnlPrivilegesLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlPrivilegesLayout.createParallelGroup()
							.addComponent(chkAdminist, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(chkTechnology, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 50, Short.MAX_VALUE)
						.addGroup(pnlPrivilegesLayout.createParallelGroup()
							.addComponent(chkMaintain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(jtfTechnology, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGap(18, 18, 18)
						.addComponent(chkProgrammr, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
						.addGap(27, 27, 27)
						.addComponent(chkService, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
						.addContainerGap())
			);
		pnlPrivilegesLayout.setVerticalGroup(
				pnlPrivilegesLayout.createParallelGroup()
					.addGroup(pnlPrivilegesLayout.createSequentialGroup()
						.addGap(16, 16, 16)
						.addGroup(pnlPrivilegesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(chkAdminist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(chkService, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(chkProgrammr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(chkMaintain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(pnlPrivilegesLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
							.addComponent(jtfTechnology, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(chkTechnology, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(105, Short.MAX_VALUE))
			);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(22, 22, 22)
						.addGroup(layout.createParallelGroup()
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup()
												.addComponent(lblPassword, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
												.addComponent(lblUserName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup()
												.addComponent(password, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
												.addComponent(userName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addGap(31, 31, 31)
										.addComponent(lblConfirmPassword, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(confirPassword, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
								.addComponent(pnlPrivileges, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGap(39, 39, 39))
			);
		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGap(20, 20, 20)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(userName, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblUserName))
						.addGap(14, 14, 14)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lblPassword)
								.addComponent(password, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
								.addComponent(confirPassword, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblConfirmPassword))
						.addGap(10, 10, 10)
						.addComponent(pnlPrivileges, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

		// Runs last because it sets text on components that must already exist.
		initComponentsI18n();
	}
	
	/**
	 * Initializes labels
	 */
	@Override
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageUserManager");

		lblUserName.setText(TPResourceBundle.get(bundle, "lblUserName"));
		// Each input field is given the same bundle text as its label.
		userName.setField(TPResourceBundle.get(bundle, "lblUserName"));
		
		lblPassword.setText(TPResourceBundle.get(bundle, "lblPassword"));
		lblConfirmPassword.setText(TPResourceBundle.get(bundle, "lblConfirmPassword"));
		password.setField(TPResourceBundle.get(bundle, "lblPassword"));
		confirPassword.setField(TPResourceBundle.get(bundle, "lblConfirmPassword"));
		pnlPrivileges.setBorder(new TitledBorder(LineBorder.createBlackLineBorder(), TPResourceBundle.get(bundle, "lblPrivileges")));
		chkAdminist.setText(TPResourceBundle.get(bundle, "chkAdminist"));
		chkMaintain.setText(TPResourceBundle.get(bundle, "chkMaintain"));
		chkProgrammr.setText(TPResourceBundle.get(bundle, "chkProgrammr"));
		chkService.setText(TPResourceBundle.get(bundle, "chkService"));
		chkTechnology.setText(TPResourceBundle.get(bundle, "chkTechnology"));
		jtfTechnology.setField(TPResourceBundle.get(bundle, "chkTechnology"));
	}
	

	/**
	 * Ties the spinner's enabled state to the technology checkbox; it is called on checkbox
	 * actions and after loading an edited user.
	 */
	private void refreshTechnologyEnabling() {
		if (chkTechnology.isSelected()) {
			jtfTechnology.setEnabled(true);
		} else {
			jtfTechnology.setEnabled(false);
		}
	}

	/**
	 * Returns true only in edit mode, and only when some widget differs from the recorded starting
	 * values; the first difference found ends the check. A new user never reports a change here.
	 */
	private boolean checkModify() {
		if (user != null) {
			// E' un modifica!
			if ((jtfTechnology.getValue() == null ? -1 : jtfTechnology.getValue().intValue()) != technologyLevel) {
				return true;
			} else if (technology != chkTechnology.isSelected()) {
				return true;
			} else if (service != chkService.isSelected()) {
				return true;
			} else if (programmer != chkProgrammr.isSelected()) {
				return true;
			} else if (maintenance != chkMaintain.isSelected()) {
				return true;
			} else if (admin != chkAdminist.isSelected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Imposta i valori degli altri pulsanti nella pagina
	 */
	public void setValueShowModify() {
		if (user != null) {
			// E' un modifica!
			userName.setText(user.getUsername());
			// The password fields show a fixed mask and are disabled, because the modify command
			// never reads a password.
			password.setText("********");
			confirPassword.setText("********");
			userName.setEnabled(false);
			password.setEnabled(false);
			confirPassword.setEnabled(false);
			// Focus moves to the first privilege checkbox, since the name and password fields are
			// disabled in edit mode.
			chkAdminist.requestFocus();

			if (user.isAdmin()) {
				admin = true;
				chkAdminist.setSelected(true);
			}
			if (user.isMaintenance()) {
				maintenance = true;
				chkMaintain.setSelected(true);
			}
			if (user.isProgrammer()) {
				programmer = true;
				chkProgrammr.setSelected(true);
			}
			if (user.isService()) {
				service = true;
				chkService.setSelected(true);
			}
			if (user.isTechnology()) {
				technology = true;
				// The level is recorded only for technology users; for other users technologyLevel
				// keeps its starting -1.
				technologyLevel = user.getLevelTechnology();
				chkTechnology.setSelected(true);
				jtfTechnology.setValue(technologyLevel);
			}
			// Applies the restored technology selection to the spinner's enabled state.
			refreshTechnologyEnabling();
		}

	}

	/**
	 * Collects every problem into one message so a single dialog reports both an empty name and a
	 * bad password; returns false if any problem was found.
	 */
	private boolean checkData() {
		boolean ret = true;
		String errorMessage = "";
		if ((userName.getText() == null) || (userName.getText().length() == 0)) {
			errorMessage = get("InserireUserName") + "\n";
		}

		// Converts the char arrays from the password fields into strings so the two entries can be
		// compared with equals.
		String sPassword = String.valueOf(password.getPassword());
		String sConfirmPassword = String.valueOf(confirPassword.getPassword());
		// controlla password
		if ((sPassword == null) || (sConfirmPassword == null) || (sPassword.length() == 0) || (sConfirmPassword.length() == 0)
				|| (!sPassword.equals(sConfirmPassword))) {
			getLogger().severe("password and confirmation are empty or do not match");
			errorMessage = errorMessage + get("ErrorePassword") + "\n";
		}
		if (errorMessage.length() > 0) {
			showMessage(errorMessage, 4);
			ret = false;
		}
		return ret;
	}

	/**
	 * Builds the add command. Example: user "op" with Admin and Technology level 3 gives
	 * {"CCLA/AT", "op", "op", password, "3"}; with no boxes selected it is {"CCLA", "op", "op",
	 * password}.
	 */
	private SequenceItemSysCall createAddUserCommand() {
		String[] command;

		// A fifth slot is allocated only when technology is selected, because only that case
		// writes command[4].
		if (!chkTechnology.isSelected()) {
			command = new String[4];
		} else {
			command = new String[5];
		}

		command[0] = "CCLA";
		command[1] = userName.getText();
		command[2] = userName.getText();
		command[3] = String.valueOf(password.getPassword());
		
		// The "/" suffix is added only when at least one privilege is selected; the letters are
		// then appended in the fixed order A, M, P, S, T.
		if (chkAdminist.isSelected() || chkMaintain.isSelected() || chkProgrammr.isSelected() || chkService.isSelected()
				|| chkTechnology.isSelected()) {
			command[0] += "/";
			if (chkAdminist.isSelected()) {
				command[0] += "A";
			}
			if (chkMaintain.isSelected()) {
				command[0] += "M";
			}
			if (chkProgrammr.isSelected()) {
				command[0] += "P";
			}
			if (chkService.isSelected()) {
				command[0] += "S";
			}

			if (chkTechnology.isSelected()) {
				command[0] += "T";
				String strTechnology = "";
				Number technologyValue = jtfTechnology.getValue();
				if (technologyValue != null) {
					strTechnology = String.valueOf(technologyValue.intValue());
				}
				// An empty spinner sends an empty string as the level.
				command[4] = strTechnology;
			}
		}

		SequenceItemSysCall sc = new SequenceItemSysCall(command);
		// The description lists only elements 0 to 2, so the password in element 3 is not part of
		// it.
		sc.setCommandDescr(command[0] + " " + command[1] + " " + command[2]);
		// Command logging is turned off for this item, whose element 3 holds the password.
		sc.enableLogIssueCommand(false);
		return sc;
	}

	/**
	 * Builds the modify command. Example: "op" with Programmer and Technology level 5 gives
	 * {"CCLM/PT", "op", "5"}; no password is sent, and the array has length 3 only when technology
	 * is selected.
	 */
	private SequenceItemSysCall createModifyUserCommand() {
		String[] command;

		if (!chkTechnology.isSelected()) {
			command = new String[2];
		} else {
			command = new String[3];
		}
		command[0] = "CCLM";
		command[1] = userName.getText();

		if (chkAdminist.isSelected() || chkMaintain.isSelected() || chkProgrammr.isSelected() || chkService.isSelected()
				|| chkTechnology.isSelected()) {
			command[0] += "/";
			if (chkAdminist.isSelected()) {
				command[0] += "A";
			}
			if (chkMaintain.isSelected()) {
				command[0] += "M";
			}
			if (chkProgrammr.isSelected()) {
				command[0] += "P";
			}
			if (chkService.isSelected()) {
				command[0] += "S";
			}

			if (chkTechnology.isSelected()) {
				command[0] += "T";
				Number technologyValue = jtfTechnology.getValue();
				command[2] = technologyValue == null ? "" : String.valueOf(technologyValue.intValue());
			}
		}

		return new SequenceItemSysCall(command);
	}

	@Override
	protected String getPDLFileName() {
		return null;
	}

	@Override
	protected Vector<String> getAssignment() {
		return null;
	}

	@Override
	protected Vector<SequenceItem> getSaveOperations() {
		// In add mode, failed validation leaves the vector empty, so nothing is executed; edit
		// mode adds its command without calling checkData.
		Vector<SequenceItem> operations = new Vector<SequenceItem>();

		if (user == null) {
			// E' un nuovo user
			if (checkData()) {
				operations.add(createAddUserCommand());
			}
		} else {
			// E' un modifica!
			operations.add(createModifyUserCommand());
		}

		return operations;
	}

	@Override
	public void onShow() {
		// Focus goes to the name field first; in edit mode setValueShowModify then disables that
		// field and moves focus to the admin checkbox.
		userName.requestFocusInWindow();
		if (user != null) {
			// E' un modifica!
			setValueShowModify();
		}
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the technology checkbox changes the spinner state, but an action on any checkbox
		// recomputes isModified.
		if (e.getSource() == chkTechnology) {
			refreshTechnologyEnabling();
		}
		isModified = checkModify();
	}

	@Override
	public void onExitEdit(TPComponent comp) {
		// Spinner edits are caught here, since the spinner does not send events to
		// actionPerformed.
		if (comp == jtfTechnology) {
			isModified = checkModify();
		}
	}

}
