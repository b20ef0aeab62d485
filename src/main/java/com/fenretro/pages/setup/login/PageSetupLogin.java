/*
 * Lists the controller's users in a table and lets the operator add, modify or delete a user, or
 * mark one as the startup user. refreshTable reads $STARTUP_USER and the user list over the system
 * connection, then fills both utenti and the table model from them. Menu commands, popup items and
 * table clicks route either to sub-pages (PageUserManager, PasswordSubPage) or to a deletion
 * system call. Each opened frame registers this page as its listener, so closing it triggers
 * onFrameClosed, which re-reads the whole table.
 */
package com.fenretro.pages.setup.login;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.RadioButtonRenderer;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPStream;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPuserdb;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * User Management
 */
public class PageSetupLogin extends AbstractPage implements TPButtonListener,
		PageFrameListener, TPTableListener {
	/** Contiene i dati utente */
	private Vector<UserBean> utenti = new Vector<UserBean>();
	/** La tabella modello */
	private UserTableModel utm;

	// identificatori dei comandi
	private static final String ID_USERS = "USERS";
	private static final String ID_AS_STARTUP = "STARTUP";
	private static final String ID_CLOSE = "DEFAULT_CLOSE";

	private static final String POPUP_ACTION_ADD = "USER_ADD";
	private static final String POPUP_ACTION_DELETE = "USER_DELETE";
	private static final String POPUP_ACTION_MODIFY = "USER_MODIFY";
	
	/** Crea una nuova pagina per il Login */
	public PageSetupLogin() {
		// The model gets a resource path built from the class name, here
		// "com/fenretro/properties/PageSetupLogin", for its texts.
		utm = new UserTableModel("com/fenretro/properties/" + this.getClass().getSimpleName());
		initComponents();
		// This must come after initComponents, because userTable is created there; the renderers
		// below need the model's columns to exist first.
		userTable.setModel(utm);
		// Column 1 is drawn with radio buttons, and clicking it runs setAsStartup; width, max and
		// preferred width are all set to 120 so the table does not stretch it.
		TableColumn tc = userTable.getColumnModel().getColumn(1);
		tc.setWidth(120);
		tc.setMaxWidth(120);
		tc.setPreferredWidth(120);
		tc.setCellRenderer(new RadioButtonRenderer());			
		userTable.getColumnModel().getColumn(0).setCellRenderer(new TPTableDefaultRenderer());			
		userTable.getColumnModel().getColumn(2).setCellRenderer(new TPTableDefaultRenderer());			
		userTable.addTableListener(this);
	}

	/** Permette di modificare le caratteristiche di un utente */
	private void modifyUser() {
		// The selected row is used directly as an index into utenti, so table rows must stay in
		// the order refreshTable handed them to utm.
		int selRow = userTable.getSelectedRow();
		if (selRow >= 0) {
			PageUserManager p = new PageUserManager();
			p.setUser(utenti.get(selRow));
			PageFrame frame = new PageFrame(p, "UserManager");
			frame.addFrameListener(this);
			MainPanel.pagePanel.open(frame, this.getPageFrame());
		}
	}

	/** Permette di impostare uno user come started user */
	private void setAsStartup() {
		int selRow = userTable.getSelectedRow();
		if (selRow >= 0) {
			// The name comes from column 0 and is matched ignoring case; only the first matching
			// bean is used, because of the break.
			String username = (String) userTable.getValueAt(selRow, 0);
			Iterator i = utenti.iterator();
			UserBean u;
			while (i.hasNext()) {
				u = (UserBean) i.next();
				if (u.getUsername().equalsIgnoreCase(username)) {
					// The user's current startup state is passed on, so the password page knows
					// whether it is resetting an existing startup user.
					boolean reset = u.isStartup();
					PasswordSubPage psp = new PasswordSubPage(username, reset);
					PageFrame frame = new PageFrame(psp, "Login");
					frame.addFrameListener(this);
					MainPanel.pagePanel.open(frame, this.getPageFrame());
					break;
				}
			}
		}
	}

	/** Cancella un utente dal sistema */
	private void deleteUser() {
		if (userTable.getSelectedRow() >= 0) {
			String userName = (String) userTable.getValueAt(userTable.getSelectedRow(), 0);
			// The system call is wrapped in a confirmation frame whose question ends with the user
			// name; listening to that frame makes the table refresh once it closes.
			PageFrame pf = execCommands(new SequenceItemSysCall("CCLD", userName), get("confirmTitle") + " '" + userName + "'?");
			pf.addFrameListener(this);
		}
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		scrollPane1 = new JScrollPane();
		userTable = new TPTable();

		// ======== scrollPane1 ========
		{

			// ---- userTable ----
			userTable.setGridColor(Color.black);
			userTable.setRowHeight(32);
			userTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			userTable.setShowHorizontalLines(true);
			userTable.setShowVerticalLines(true);
			scrollPane1.setViewportView(userTable);
		}

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGroup(
						layout.createSequentialGroup().addContainerGap()
								.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup().addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addGap(37, 37, 37).addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE).addGap(12, 12, 12)));
		// JFormDesigner - End of component initialization
		// //GEN-END:initComponents
	}

	@Override
	public void onOpen() {
		defaultMenuData.setBundle("PageSetupLogin");
		defaultMenuData.setCommand(0, ID_USERS, this);
		defaultMenuData.setCommand(1, ID_AS_STARTUP, this);
		// Commands fill menu slots 0, 1 and 7; slot 0 also carries the add/delete/modify popup.
		defaultMenuData.setCommand(7, ID_CLOSE, this);
		TPJPopupMenu popup = new TPJPopupMenu("PageSetupLogin",this);
		popup.addItem(POPUP_ACTION_ADD);
		popup.addItem(POPUP_ACTION_DELETE);
		popup.addItem(POPUP_ACTION_MODIFY);
		defaultMenuData.setMenu(0, popup, false);
	}

	@Override
	public void onShow() {
		refreshTable();
		setTitle(get("TITLE"));
	}

	/** Rilegge il contenuto della tabella */
	public void refreshTable() {
		// The list is cleared first, so when there is no connection, setData below still runs and
		// shows an empty table.
		utenti.removeAllElements();

		Controller co = MainCEDPHandler.getSystemConnection();

		if (co != null) {
			MessageParameters mp = new MessageParameters();
			EDPValue val = co.createVariableEntry("$STARTUP_USER").obtainValue(null, mp);

			String startupuser = "";

			// The startup user is read only when the reply has no status and type code 4; in every
			// other case startupuser stays "".
			if (val.getStatus() == null) {
				if (val.m_Type == 4) {
					startupuser = val.getStr().ad_value;
				}
			}

			// The same parameters, now with timeout -1, open the user list; a single getNext call
			// then fetches at most 100 entries.
			mp.m_Timeout = -1;
			List userList = co.createUserList("*");
			userList.open(mp);

			EDPlist list = userList.getNext(null, 100, mp).getList();

			if (list != null) {
				EDPValue[] users = list.value;
				int i;
				for (i = 0; i < users.length; i++) {
					EDPuserdb udb = users[i].getUserdb();
					// Fields are read by position: index 2 gives the privileges and index 3 the
					// name.
					EDPValue priv = udb.value[2];
					EDPValue userName = udb.value[3];
					EDPint tech_rights;
					// With a server version of 10 or more, technological rights are taken from the
					// last field of the record; older servers give 0.
					if (EDPStream.getCEDPServerVersion()>=10)
						//in case that technological rights are enabled, edit them
						tech_rights = udb.value[udb.value.length - 1].getInt();
					else
						//consider giving default rights
						tech_rights = new EDPint(0);
					
					UserBean u = new UserBean(userName.getStr().toString(), priv.getInt().value, tech_rights); 
					// Only beans whose name equals the startup user, ignoring case, get the
					// startup flag.
					if (u.getUsername().equalsIgnoreCase(startupuser)) {
						u.setStartup(true);
					}
					utenti.addElement(u);
				}

				userList.close(mp);
			}
		}
		utm.setData(utenti);
	}

	/** Processa gli eventi dei pulsanti della pagina */
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 are dispatched; ID_USERS has no branch here, since it only
		// carries the popup.
		if (e.getEventType() == 3
				|| e.getEventType() == 4) {
			String ac = e.getActionCommand();
			if (ID_AS_STARTUP.equals(ac)) {
				setAsStartup();
			} else if (ID_CLOSE.equals(ac)) {
				closeMe();
			} else if (POPUP_ACTION_ADD.equals(ac)) {
				PageUserManager p = new PageUserManager();
				PageFrame frame = new PageFrame(p, "UserManager");
				frame.addFrameListener(this);
				MainPanel.pagePanel.open(frame, this.getPageFrame());
			} else if (POPUP_ACTION_DELETE.equals(ac)) {
				deleteUser();
			} else if (POPUP_ACTION_MODIFY.equals(ac)) {
				modifyUser();
			}
		}
	}

	@Override
	public void onFrameOpen(PageFrame frame) {
	}

	@Override
	public void onFrameClosed(PageFrame frame) {
		// Any sub-page closing re-reads everything, so additions, edits, deletions and startup
		// changes all appear.
		refreshTable();
	}

	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {
	}

	@Override
	public void itemClicked(TPTable source, int row, int col, int type) {
		// Only type 1 clicks on a real row act: column 1 sets the startup user, and any other
		// column opens the user manager.
		if( type == 1 && row >= 0) {
			if( col == 1) {
				// Set as startup
				setAsStartup();
			} else {
				// Open user manager for that user (default action)
				modifyUser();
			}
		}
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JScrollPane scrollPane1;
	private TPTable userTable;
	// JFormDesigner - End of variables declaration //GEN-END:variables
}
