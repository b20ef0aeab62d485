/*
 * Builds an editing page from a parsed description (CDato) of grouped values, binding each value
 * to a Swing input and exchanging data with a program through a ConnectionDataProg. The data
 * constructor sends an Edit command, lays out one titled panel per group, creates one labeled
 * component per value, records each in mapObj, and then loads the current values into them. Any
 * edit sets modifiedON, which together with the data's enable flag drives the softkey buttons.
 * Apply and Save write the components back and then send command codes, which the program
 * acknowledges by resetting the code to ApplCmd_Null.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.AbstractApplSetup;
import com.fenretro.appl.lib.ApplManagePageXML.CDato;
import com.fenretro.appl.lib.ApplManagePageXML.CDevice;
import com.fenretro.appl.lib.ApplManagePageXML.CGroup;
import com.fenretro.appl.lib.ApplManagePageXML.CPredef;
import com.fenretro.appl.lib.ApplManagePageXML.CValue;
import com.fenretro.appl.lib.ApplManagePageXML.TypeCompXML;
import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.appl.lib.ConnectionDataProg;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.util.Sleep;
import com.fenretro.pages.login.PageLogin;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class ApplTPPageXML extends AbstractApplPage implements TPButtonListener {

	/**
	 * Shared setup object; its close_execute flag is the guard onCloseAppl checks before sending
	 * Close.
	 */
	private AbstractApplSetup owner = null;
	/**
	 * Null when built with the single-argument constructor; execSetupCommandPDL, updateEnableComp
	 * and onCloseAppl then skip their work.
	 */
	private CDato dato = null;
	/**
	 * Softkeys are registered only while this is true, and only the data constructor sets it.
	 */
	private boolean bottomMenuVisible = false;
	/**
	 * Set by every component change listener and cleared only after a fully successful save
	 * transfer; buttons 0 to 4 are enabled only while it is true.
	 */
	private boolean modifiedON = false;	


	private static final String NAME_BUNDLE = "Visual";
	private static final String ID_SAVE = "DEFAULT_SAVE";
	private static final String ID_APPLY = "DEFAULT_APPLY";
	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	private static final String ID_LOGIN = "DEFAULT_LOGIN";
	/**
	 * Maps each value to its input component, whose class matches value.tipoComp; transferData
	 * relies on this for its casts. It stays null under the single-argument constructor.
	 */
	private HashMap<CValue, Component> mapObj;

	/**
	 * The ordinal of each constant is the command code written to var_cmd_CodExec, so reordering
	 * the constants changes the codes sent; ApplCmd_Null (ordinal 0) is the code the program
	 * writes back when it has finished.
	 */
	public enum CommandApplSetup {
		ApplCmd_Null,
		ApplCmd_Edit,
		ApplCmd_Apply,
		ApplCmd_Save,
		ApplCmd_load,
		ApplCmd_Close,
		ApplCmd_ApplyOK
	}


	@Override
	public void createSoftkeysMenu() {
		// Apply goes to slot 0, Login to slot 6 and Close to slot 7; updateEnableButton toggles
		// only slots 0 to 4.
		if (bottomMenuVisible) {
			defaultMenuData.setBundle(NAME_BUNDLE);
			defaultMenuData.setCommand(0, ID_APPLY, this);
			defaultMenuData.setCommand(6, ID_LOGIN, this);
			defaultMenuData.setCommand(7, ID_CLOSE, this);
		}
	}

	public ApplTPPageXML(AbstractApplSetup owner) { 
		this.owner = owner;
		setIconTab(APPLUtils.getFileImage("com/fenretro/images/appl/stdSetup.png"));
	}

	public ApplTPPageXML(AbstractApplSetup owner, CDato dato) {
		this.owner = owner;
		mapObj = new HashMap<CValue, Component>();
		this.dato = dato;
		ConnectionDataProg conPDL = getConPDL();
		CDevice device = dato.owner;
		// Edit is sent before any value is read to build the layout.
		execSetupCommandPDL(CommandApplSetup.ApplCmd_Edit);
		bottomMenuVisible = true;
		createSoftkeysMenu();
		setEnabled(true);
		setBorder(new EmptyBorder(5, 0, 0, 0));
		JPanel panelCont = new JPanel();
		panelCont.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelCont.setOpaque(true);
		JScrollPane scroller = new JScrollPane(panelCont);
		scroller.setPreferredSize(new Dimension(730, 200));
		scroller.setOpaque(false);
		Dimension d = new Dimension(25, 25);
		scroller.getHorizontalScrollBar().setPreferredSize(d);
		scroller.getVerticalScrollBar().setPreferredSize(d);
		setLayout(new BorderLayout());
		add(scroller, BorderLayout.CENTER);
		panelCont.setLayout(new GridBagLayout());
		GridBagConstraints cLay = new GridBagConstraints();
		cLay.insets = new Insets(2, 2, 2, 2);
		// maxCol is the group count of the widest row, and each group spans maxCol divided by its
		// row's size. For example, with rows of 3 and 2 groups, maxCol is 3; the 2-group row gets
		// gridwidth 1 each (3/2 rounds down), and a 1-group row would span all 3 columns.
		int maxCol = 0;
		for (ArrayList<CGroup> al : dato.groups.values()) {
			maxCol = Math.max(maxCol, al.size());
		}
		for (ArrayList<CGroup> al : dato.groups.values()) {
			int col = 0;
			for (CGroup group : al) {
				// A missing title gives an empty border title, and a missing visibility flag
				// counts as visible.
				String title = "";
				if (group.var_title != null) {
					title = group.var_title.getDataString(conPDL);
				}
				boolean vis = true;
				if (group.var_visible != null) {
					vis = group.var_visible.getDataBoolean(conPDL);
				}
				JPanel pGroup = new JPanel();
				pGroup.setVisible(vis);
				pGroup.setOpaque(false);
				pGroup.setBorder(new TitledBorder(title));
				pGroup.setLayout(new BoxLayout(pGroup, BoxLayout.PAGE_AXIS));
				pGroup.add(Box.createRigidArea(new Dimension(0, 5)));
				for (CValue value : group.value) {
					JPanel pComp = createComponenet(value, device, conPDL);
					pGroup.add(pComp);
					pGroup.add(Box.createRigidArea(new Dimension(0, 5)));
				}
				cLay.fill = GridBagConstraints.HORIZONTAL;
				// col counts the columns already used in this row, so gridx starts at 1.
				cLay.gridx = col + 1;
				cLay.gridy = group.row;
				cLay.gridwidth = (maxCol / al.size());
				col += cLay.gridwidth;
				panelCont.add(pGroup, cLay);
			}
		}
		// Runs after every component exists; listeners are muted during the load, so modifiedON
		// stays false.
		transferData(false);
	}


	/**
	 * Enables buttons 0 to 4 only when the page-level var_enable flag (true if absent or if dato
	 * is null) holds and there are unsaved edits.
	 */
	private void updateEnableButton() {
		boolean enab1 = true;
		if (dato != null) {
			if (dato.var_enable != null) {
				enab1 = dato.var_enable.getDataBoolean(getConPDL());
			}
		}
		for (int i = 0; i < 5; i++) {
			defaultMenuData.setEnabled(i, enab1 && modifiedON);
		}
	}

	/**
	 * Each component is enabled only when both the page flag and its group's (v.owner) flag are
	 * true; a missing flag counts as true. Both flags are read from the program on every call.
	 */
	public void updateEnableComp() {
		if (dato == null) {
			return;
		}
		boolean enab1 = true;
		if (dato.var_enable != null) {
			enab1 = dato.var_enable.getDataBoolean(getConPDL());
		}
		for (Entry<CValue, Component> entry : mapObj.entrySet()) {
			CValue v = entry.getKey();
			Component c = entry.getValue();
			if (c != null) {
				boolean enab2 = true;
				if (v.owner.var_enable != null) {
					enab2 = v.owner.var_enable.getDataBoolean(getConPDL());
				}
				c.setEnabled(enab1 && enab2);
			}
		}
	}

	/**
	 * Handshake with the program: the table name goes out first, then the command ordinal. It
	 * polls every 200 ms until the code returns to ApplCmd_Null or 20 polls (about 4 seconds) have
	 * passed. var_cmd_Ok is read whichever way the loop ended, and the method returns false when
	 * dato is null.
	 */
	public boolean execSetupCommandPDL(CommandApplSetup comm) {
		boolean res = false;
		int timeOut = 0;
		ConnectionDataProg conPDL = getConPDL();
		if (dato != null) {
			CDevice device = dato.owner;
			int cod = comm.ordinal();
			device.var_cmd_tab_open.setData(conPDL, device.nomeTabRes);
			device.var_cmd_CodExec.setData(conPDL, cod);
			do {
				timeOut++;
				cod = device.var_cmd_CodExec.getDataInteger(conPDL);
				// The sleep follows each read, so even an immediate reset costs one 200 ms wait.
				Sleep.millisecondi(200);
			} while (cod != CommandApplSetup.ApplCmd_Null.ordinal() && timeOut < 20);
			res = device.var_cmd_Ok.getDataBoolean(conPDL);
			String mess = device.var_cmd_msg.getDataString(conPDL);
			// On success the message is shown only when it is non-empty; on failure it is always
			// shown. Both paths are queued on the Swing event thread.
			if (res) {
				if (!mess.isEmpty()) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override	
						public void run() {
							showMessage(mess, 0);
						}
					});
				}
			}
			else {
				SwingUtilities.invokeLater(new Runnable() {
					@Override	
					public void run() {
						showMessage(mess, 0);
					}
				});
			}
		}
		return res;
	}

	/**
	 * Returns a one-row, two-column panel: the label on the left, and the component with an "i"
	 * help button on the right. For an unknown tipoComp no component or button is added, an error
	 * is printed, and the value stays out of mapObj, so transferData never touches it.
	 */
	private JPanel createComponenet(CValue value, CDevice device, ConnectionDataProg conPDL) {
		JPanel res = new JPanel();
		res.setLayout(new GridLayout(1, 2, 3, 0));
		res.setOpaque(false);
		JComponent comp = null;
		TypeCompXML tipo = value.tipoComp;
		String text = value.var_name.getDataString(conPDL);
		switch (tipo) {
		case SpinInteger: {
			Integer min = value.var_min.getDataInteger(conPDL);
			Integer max = value.var_max.getDataInteger(conPDL);
			Integer step = value.var_step.getDataInteger(conPDL);
			comp = new ApplTPSpinner(min, max, true);
			((ApplTPSpinner) comp).setField(text);
			((ApplTPSpinner) comp).setStepSmall(step);
			((ApplTPSpinner) comp).addChangeValueListener(new ChangeValueListener() {
				@Override
				public void onValueChanged(Object oldValue, Object newValue) {
					modifiedON = true;
					updateEnableButton();
				}
			});
			break;
		}
		case SpinDouble: {
			Float min = value.var_min.getDataDouble(conPDL);
			Float max = value.var_max.getDataDouble(conPDL);
			Float step = value.var_step.getDataDouble(conPDL);
			comp = new ApplTPSpinner(min, max, false);
			((ApplTPSpinner) comp).setField(text);
			((ApplTPSpinner) comp).setStepSmall(step);
			((ApplTPSpinner) comp).addChangeValueListener(new ChangeValueListener() {
				@Override
				public void onValueChanged(Object oldValue, Object newValue) {
					modifiedON = true;
					updateEnableButton();
				}
			});
			break;
		}
		case CheckBox: {
			String labelSI = "";
			String labelNO = "";
			Object valueSI = "";
			Object valueNO = "";
			// Only with exactly two predefs does the first supply labelSI and valueSI and the
			// second labelNO and valueNO; otherwise all four stay empty strings.
			if (value.predef.size() == 2) {
				labelSI = value.predef.get(0).var_simb.getDataString(conPDL); 
				labelNO = value.predef.get(1).var_simb.getDataString(conPDL); 
				valueSI = value.predef.get(0).var_value.getData(conPDL); 
				valueNO = value.predef.get(1).var_value.getData(conPDL); 
			}
			comp = new ApplTPCheckBox(labelSI, labelNO, valueSI, valueNO);
			((ApplTPCheckBox) comp).addChangeValueListener(new ChangeValueListener() {
				@Override
				public void onValueChanged(Object oldValue, Object newValue) {
					modifiedON = true;
					updateEnableButton();
				}
			});
			break;
		}
		case TextField: {
			comp = new ApplTPTextField();
			((ApplTPTextField) comp).setField(text);
			((ApplTPTextField) comp).addChangeValueListener(new ChangeValueListener() {
				@Override
				public void onValueChanged(Object oldValue, Object newValue) {
					modifiedON = true;
					updateEnableButton();
				}
			});
			break;
		}
		case ComboBox: {
			HashMap<String, Object> items = new HashMap<String, Object>();
			for (CPredef p : value.predef) {
				String str = p.var_simb.getDataString(conPDL);
				Object key = p.var_value.getDataString(conPDL);
				// A symbol containing ';' expands into several items with consecutive codes,
				// starting from the predef's value. For example, "Off;Low;High" with value "4"
				// gives Off→"4", Low→"5" and High→"6". Here the value must parse as an integer, or
				// NumberFormatException is thrown. Plain non-empty symbols map to their value, and
				// a repeated label keeps the last value put.
				if (str.contains(";")) {
					Integer i = Integer.parseInt(key.toString());
					for (String s : str.split(";")) {
						items.put(s, i.toString());
						i++;
					}
				} else {
					if (!str.isEmpty())
						items.put(str, key);
				}
			}
			comp = new ApplTPComboBox(items);
			((ApplTPComboBox) comp).setField(text);
			((ApplTPComboBox) comp).addChangeValueListener(new ChangeValueListener() {
				@Override
				public void onValueChanged(Object oldValue, Object newValue) {
					modifiedON = true;
					updateEnableButton();
				}
			});
			break;
		}
		default:
			break;
		}

		if (comp != null) {
			// HTML wrapping lets a long name break across lines inside its half-width grid cell.
			JLabel lab = new JLabel("<html>" + text + "</html>");
			res.add(lab);
			JPanel ppp = new JPanel();
			ppp.setLayout(new BorderLayout(5, 0));
			ppp.setOpaque(false);
			// Pinning the maximum size and the size to the preferred size keeps the component from
			// stretching.
			comp.setMaximumSize(comp.getPreferredSize());
			comp.setSize(comp.getPreferredSize());
			comp.setFocusable(true);
			comp.setFocusTraversalKeysEnabled(true);
			comp.setFocusCycleRoot(true);
			lab.setLabelFor(comp);
			ppp.add(comp, BorderLayout.CENTER);
			ApplTPButton b = new ApplTPButton();
			b.addListener(new TPButtonListener() {
				@Override
				public void onButtonEvent(TPButtonEvent e) {
					// Uses the same event types as onButtonEvent and shows the help text stored in
					// the button's tooltip.
					if (e.getEventType() == 3 || e.getEventType() == 4) {
						showMessage(((ApplTPButton) e.getSource()).getToolTipText(), 1);
					}
				}
			});
			b.setText("i");
			b.setHorizontalAlignment(SwingConstants.CENTER);
			String help = value.var_help.getDataString(conPDL);
			b.setPreferredSize(new Dimension(25, 20));
			b.setToolTipText(help);
			ppp.add(b, BorderLayout.AFTER_LINE_ENDS);
			res.add(ppp);
			mapObj.put(value, comp);
		} else
			System.err.println("Errore nel caricamento del file xml");

		// Visibility is applied even when no component was created.
		boolean vis = true;
		if (value.var_visible != null) {
			vis = value.var_visible.getDataBoolean(conPDL);
		}
		res.setVisible(vis);
		return res;
	}

	/**
	 * With save false, it copies program values into the components with each listener disabled,
	 * so loading does not count as an edit. With save true, it reads each component and converts
	 * the value through toString to value.tipoVal before writing it; ok collects every setData
	 * result.
	 */
	private void transferData(boolean save) {
		if (mapObj != null) {
			ConnectionDataProg conPDL = getConPDL();
			if (!save) {
				for (Entry<CValue, Component> entry : mapObj.entrySet()) {
					Component c = entry.getValue();
					CValue value = entry.getKey();
					switch (value.tipoComp) {
					case SpinInteger: 
						((ApplTPSpinner) c).setEnableListener(false);
						((ApplTPSpinner) c).setValue(value.var_value.getDataInteger(conPDL));
						((ApplTPSpinner) c).setEnableListener(true);
						break;
					case SpinDouble: 
						((ApplTPSpinner) c).setEnableListener(false);
						((ApplTPSpinner) c).setValue(value.var_value.getDataDouble(conPDL));
						((ApplTPSpinner) c).setEnableListener(true);
						break;
					case CheckBox:
						((ApplTPCheckBox) c).setEnableListener(false);
						((ApplTPCheckBox) c).setValue(value.var_value.getData(conPDL));
						((ApplTPCheckBox) c).setEnableListener(true);
						break;
					case TextField: 
						((ApplTPTextField) c).setEnableListener(false);
						((ApplTPTextField) c).setText(value.var_value.getDataString(conPDL));
						((ApplTPTextField) c).setEnableListener(true);
						break;
					case ComboBox:
						((ApplTPComboBox) c).setEnableListener(false);
						((ApplTPComboBox) c).setValue(value.var_value.getDataString(conPDL));
						((ApplTPComboBox) c).setEnableListener(true);
						break;
					default:
						break;
					}
				}
			} else {
				boolean ok = true;
				for (Entry<CValue, Component> entry : mapObj.entrySet()) {
					Component c = entry.getValue();
					CValue value = entry.getKey();
					Object v = null;
					switch (value.tipoComp) {
					case SpinInteger:
						// With an Integer tipoVal, a double such as 2.5 makes Integer.parseInt
						// throw NumberFormatException. Boolean.parseBoolean turns any text other
						// than "true" (case ignored) into false.
						v = ((TPSpinner) c).getValue().intValue();
						break;
					case SpinDouble:
						v = ((TPSpinner) c).getValue().doubleValue();
						break;
					case CheckBox:
						v = ((ApplTPCheckBox) c).getValue();
						break;
					case TextField:
						v = ((TPTextField) c).getText();
						break;
					case ComboBox:
						v = ((ApplTPComboBox) c).getValue();
						break;
					default:
						break;
					}
					// A null reading is skipped and leaves ok unchanged.
					if (v != null) {
						switch (value.tipoVal) {
						case Integer:
							ok &= value.var_value.setData(conPDL, Integer.parseInt(v.toString()));
							break;
						case Double:
							ok &= value.var_value.setData(conPDL, Double.parseDouble(v.toString()));
							break;
						case String:
							ok &= value.var_value.setData(conPDL, v.toString());
							break;
						case Boolean:
							ok &= value.var_value.setData(conPDL, Boolean.parseBoolean(v.toString()));
							break;
						default:
							// An unrecognised tipoVal alone is enough to fail the whole save.
							ok = false;
							break;
						}
					}
				}
				// On failure modifiedON stays true, so the buttons remain enabled for another try.
				if (!ok)
					showMessage("Error on Save. Check that the program is loaded in memory.", 1);
				else {
					modifiedON = false;
					updateEnableButton();
				}
			}
		}
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Save writes the values and sends Save; if that succeeds, it disables slots 0 to 6 and
		// sends ApplyOK. Apply writes the values and sends Apply, then ApplyOK, then Save, and
		// disables the slots only when that Save succeeds.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String ac = e.getActionCommand();
			if (ac.equals(ID_SAVE)) {
				getLogger().fine(ID_SAVE);
				transferData(true);
				if (execSetupCommandPDL(CommandApplSetup.ApplCmd_Save)) {
					for (int i = 0; i < 7; i++) {
						defaultMenuData.setEnabled(i, false);
					}
					execSetupCommandPDL(CommandApplSetup.ApplCmd_ApplyOK);
				}

			} else if (ac.equals(ID_APPLY)) {
				getLogger().fine(ID_APPLY);
				transferData(true);
				if (execSetupCommandPDL(CommandApplSetup.ApplCmd_Apply)) {
					execSetupCommandPDL(CommandApplSetup.ApplCmd_ApplyOK);
					if (execSetupCommandPDL(CommandApplSetup.ApplCmd_Save)) {
						for (int i = 0; i < 7; i++) {
							defaultMenuData.setEnabled(i, false);
						}
					}
				}
			} else if (ac.equals(ID_CLOSE)) {
				getLogger().fine(ID_CLOSE);
				execSetupCommandPDL(CommandApplSetup.ApplCmd_Close);
			} else if (ac.equals(ID_LOGIN)) {
				getLogger().fine(ID_LOGIN);
				// When the login frame closes, Edit is sent again and enable states are refreshed,
				// so newly granted access shows without reopening the page.
				PageLogin pagelogin = new PageLogin();
				PageFrame frame10 = new PageFrame(pagelogin, "Login", new PageFrameListener(){
					@Override
					public void onFrameOpen(PageFrame frame) {
					}

					@Override
					public void onFrameClosed(PageFrame frame) {
						if (dato!= null) {
							execSetupCommandPDL(CommandApplSetup.ApplCmd_Edit);
							updateEnableComp();
						}
					}});
				
				MainPanel.pagePanel.open(frame10, 2);

			}
		}
	}

	@Override
	public void onOpenAppl() {
	}

	/**
	 * The flag lives on owner, so once it is set, no page sharing that owner sends Close from here
	 * again.
	 */
	@Override
	public void onCloseAppl() {
		if (dato != null) {
			if (! owner.close_execute) {
				execSetupCommandPDL(CommandApplSetup.ApplCmd_Close);
				owner.close_execute = true;
			}
		}
	}

	/**
	 * Refreshes enable states before starting the page thread at getThreadMillis; onHideAppl stops
	 * it.
	 */
	@Override
	public void onShowAppl() {
		updateEnableComp();
		updateEnableButton();
		startThread(getThreadMillis());
	}

	@Override
	public void onHideAppl() {
		stopThread();
	}

	@Override
	public void requestData() {
		// Refreshes only while the page is visible, which skips the program reads when hidden.
		if (isVisible()) {
			updateEnableComp();
		}
	}

	/**
	 * Always allows closing, even with unsaved edits.
	 */
	@Override
	public boolean onCloseButton() {
		return true;
	}
}
