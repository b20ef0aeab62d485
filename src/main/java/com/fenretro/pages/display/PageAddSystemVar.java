/*
 * Dialog page for choosing a system variable and the arm, array indices and comment to go with it,
 * producing one SystemVar per index combination. Pressing the variable button opens a
 * PageSelectionSysVar dialog. A chosen name is resolved through the system controller connection
 * into a VariableEntry, whose array dimensions enable and bound the two index spinners. The
 * resolved entry, the last picked SysVar and the spinner states are shared by the selection
 * callback, arm edits and validation. The OK softkey closes with EXIT_OK only after checkValue
 * accepts them, and getExitCode and getVars then expose the result.
 */
package com.fenretro.pages.display;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.components.tables.vartable.SystemVar;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class PageAddSystemVar extends AbstractPage implements TPButtonListener {
	public static final String ID_OK = "DEFAULT_OK";
	public static final String ID_CANCEL = "DEFAULT_CANCEL";

	/**
	 * Softkey slots in defaultMenuData where initSoftkey registers OK and Cancel.
	 */
	private static final int POS_OK = 6;
	private static final int POS_CANCEL = 7;

	public static final int EXIT_OK = 1;
	public static final int EXIT_CANCEL = 0;
	/**
	 * VariableEntry resolved for the current selection; it stays null until a name is resolved,
	 * and checkValue rejects OK while it is null.
	 */
	private VariableEntry variable = null;
	private Controller co = MainCEDPHandler.getSystemConnection();
	/**
	 * Last entry picked in the selection dialog; onExitEdit reuses it to re-resolve the variable
	 * for a new arm. The SystemVar constructor path does not set it.
	 */
	private SysVar selVar ;

	/**
	 * Starts as EXIT_CANCEL, so any close other than an accepted OK reports cancel.
	 */
	private int exitStatus = EXIT_CANCEL;

	public PageAddSystemVar() {
		initComponents();
		initValues();

		initSoftkey();
	}

	/**
	 * A positive arm marks the variable as arm-relative, and a name that is empty or "?" is
	 * skipped. The name is stripped of "$" because onVariableSelected adds it back, and the lookup
	 * uses the TP's current arm rather than sv's arm. Indices are applied after the lookup because
	 * clearInputField resets them to 0 and fillSpinner sets their ranges. The second index is
	 * applied only when the first is positive.
	 */
	public PageAddSystemVar(SystemVar sv) {
		this();
		if (sv != null) {
			boolean armRelative = false;
			if (sv.getArm() > 0) {
				spinArm.setValue(sv.getArm());
				armRelative = true;
			}
			if (sv.getName() != null && sv.getName().length() > 0 && !"?".equals(sv.getName())) {
				this.cbVarList.setText(sv.getName());
				onVariableSelected(sv.getName().replace("$", ""), armRelative, MainPanel.getTPSystemState().getTPArm());
			}
			if (sv.getIndex1() > 0) {
				this.spinIndex1.setValue(sv.getIndex1());
				if (sv.getIndex2() > 0) {
					this.spinIndex2.setValue(sv.getIndex2());

				}
			}
		}
	}

	private void initComponents() {
		txtComment = new TPTextField();
		label5 = new JLabel();
		spinIndex2 = new TPSpinner();
		label4 = new JLabel();
		label3 = new JLabel();
		spinIndex1 = new TPSpinner();
		spinArm = new TPSpinner();
		label1 = new JLabel();
		label2 = new JLabel();
		cbVarList = new TPComboButton();

		// ======== this ========
		setBorder(LineBorder.createBlackLineBorder());

		// ---- label5 ----
		label5.setFocusable(false);

		// ---- spinIndex2 ----
		spinIndex2.setIntervalMode(true);

		// ---- label4 ----
		label4.setHorizontalAlignment(SwingConstants.RIGHT);
		label4.setFocusable(false);

		// ---- label3 ----
		label3.setHorizontalAlignment(SwingConstants.RIGHT);
		label3.setFocusable(false);

		// ---- spinIndex1 ----
		spinIndex1.setIntervalMode(true);

		// ---- spinArm ----
		spinArm.setEnabled(false);

		// ---- label1 ----
		label1.setText("Arm");
		label1.setHorizontalAlignment(SwingConstants.RIGHT);
		label1.setFocusable(false);

		// ---- label2 ----
		label2.setHorizontalAlignment(SwingConstants.RIGHT);
		label2.setFocusable(false);

		// ---- cbVarList ----
		cbVarList.setRequestFocus(true);
		// Pressing the variable button opens the selection dialog instead of accepting typed text.
		cbVarList.addListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				cbVarListActionPerformed(e);
			}
		});

		// Each row is a 275-wide label, an 18 gap, then its field; the comment label and field sit
		// below, indented by 30.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup().addGroup(layout.createSequentialGroup().addGap(24, 24, 24)
				.addGroup(layout.createParallelGroup()
						.addGroup(layout.createSequentialGroup()
								.addComponent(label2, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, 18).addComponent(cbVarList, GroupLayout.PREFERRED_SIZE, 347,
										GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createSequentialGroup()
								.addComponent(label1, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, 18)
								.addComponent(spinArm, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createSequentialGroup()
								.addComponent(label3, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, 18).addComponent(spinIndex1, GroupLayout.PREFERRED_SIZE, 172,
										GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createSequentialGroup()
								.addComponent(label4, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, 18).addComponent(spinIndex2, GroupLayout.PREFERRED_SIZE, 172,
										GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createSequentialGroup().addGap(30, 30, 30).addGroup(layout.createParallelGroup()
								.addComponent(label5, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
								.addComponent(txtComment, GroupLayout.PREFERRED_SIZE, 607,
										GroupLayout.PREFERRED_SIZE))))
				.addContainerGap(64, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup().addGroup(GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap(32, Short.MAX_VALUE)
						.addGroup(
								layout.createParallelGroup().addComponent(label2, GroupLayout.PREFERRED_SIZE, 28,
										GroupLayout.PREFERRED_SIZE).addComponent(cbVarList, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(36, 36, 36)
						.addGroup(layout.createParallelGroup()
								.addComponent(label1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
								.addComponent(spinArm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGap(36, 36, 36)
						.addGroup(layout.createParallelGroup()
								.addComponent(label3, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
								.addComponent(spinIndex1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGap(36, 36, 36)
						.addGroup(layout.createParallelGroup()
								.addComponent(label4, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
								.addComponent(spinIndex2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGap(36, 36, 36)
						.addComponent(label5, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).addGap(6, 6, 6)
						.addComponent(txtComment, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
						.addGap(28, 28, 28)));

		initComponentsI18n();

	}

	private void initSoftkey() {

		defaultMenuData.setCommand(POS_OK, ID_OK, this);
		defaultMenuData.setCommand(POS_CANCEL, ID_CANCEL, this);
	}

	@Override
	public void initComponentsI18n() {
		// label1 keeps its fixed "Arm" text; only the other labels come from the bundle.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageAddSystemVar");
		this.label5.setText(TPResourceBundle.get(bundle, "COMMENT"));
		label4.setText(TPResourceBundle.get(bundle, "SECOND_IDX"));
		label3.setText(TPResourceBundle.get(bundle, "FIRST_IDX"));
		label2.setText(TPResourceBundle.get(bundle, "VARIABLE_NAME"));
	}

	private void initValues() {
		// The arm spinner ranges from 1 to the number of arms and falls back to the TP's current
		// arm when empty or not positive.
		spinArm.setMax(MainPanel.getTPSystemState().getNumArms());
		spinArm.setMin(1);
		spinArm.setField("Arm");

		if (spinArm.getValue() == null || spinArm.getValue().intValue() <= 0)
			spinArm.setValue(MainPanel.getTPSystemState().getTPArm());

		// Both index spinners start disabled at 0 until fillSpinner finds array dimensions.
		spinIndex1.setEnabled(false);
		spinIndex1.setField(get("FIRST_IDX"));
		spinIndex1.setValue(0);
		spinIndex2.setEnabled(false);
		spinIndex2.setField(get("SECOND_IDX"));
		spinIndex2.setValue(0);

		txtComment.setField(get("COMMENT"));

	}

	@Override
	public void onExitEdit(TPComponent comp) {

		super.onExitEdit(comp);
		// Changing the arm re-resolves the last dialog-picked variable against the new arm, which
		// also resets the index spinners.
		if (comp.equals(spinArm)) {
			if (selVar != null)
				onVariableSelected(selVar.getName(), selVar.isArmRelative(), getArm());
		}
	}

	

	public String getVariableName() {
		return cbVarList.getText();
	}

	/**
	 * Returns 0 when the spinner is disabled, which onVariableSelected does for variables that are
	 * not arm-relative, so those SystemVars carry no arm.
	 */
	public int getArm() {
		if (spinArm.isEnabled())
			return spinArm.getValue().intValue();
		else
			return 0;
	}

	/**
	 * Returns a one-element vector for a single value, the spinner's list value when no single
	 * value is set, or [0] when neither is set.
	 */
	public Vector<Integer> getFirstIndex() {
		Vector<Integer> ret=null;
		if(spinIndex1.getValue()!=null)
		{
			ret=new Vector<Integer>();
			ret.add(spinIndex1.getValue().intValue());
		}
		else if(spinIndex1.getListValue()!=null)
		{
			ret=spinIndex1.getListValue();
		}
		else
		{
			ret=new Vector<Integer>();
			ret.add(0);
		}
		return ret;
		
	}

	/**
	 * Same rules as getFirstIndex, applied to the second index spinner.
	 */
	public Vector<Integer> getSecondIndex() {
		Vector<Integer> ret=null;
		
		if(spinIndex2.getValue()!=null)
		{
			ret=new Vector<Integer>();
			ret.add(spinIndex2.getValue().intValue());
		}
		else if(spinIndex2.getListValue()!=null)
		{
			ret=spinIndex2.getListValue();
		}
		else
		{
			ret=new Vector<Integer>();
			ret.add(0);
		}
		return ret;
	}

	public String getComment() {
		return txtComment.getText();
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		String command = "";
		command = e.getActionCommand();

		// Only event types 3 and 4 run the OK or Cancel action; other button events are ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			if (ID_OK.equals(command)) {
				onOk();
			} else if (ID_CANCEL.equals(command)) {
				onCancel();
			}
		}
	}

	/**
	 * On failure a message is shown and the page stays open with exitStatus unchanged.
	 */
	public void onOk() {
		if (checkValue()) {
			exitStatus = EXIT_OK;
			closeMe();
		} else
			showMessage(get("CHECK_VALUE"), 4);
	}

	/**
	 * Closes without touching exitStatus.
	 */
	public void onCancel() {
		closeMe();
	}
	
	/**
	 * Rejects when no variable has been resolved. With the first index enabled, it needs a single
	 * or list value there, and also on the second index when that is enabled. A disabled first
	 * index is accepted without looking at the second.
	 */
	private boolean checkValue()
	{
		Boolean res=false;
		
		if(variable!=null)
		{
			if(spinIndex1.isEnabled())
			{
				if(spinIndex2.isEnabled())
					if((spinIndex1.getValue()==null && spinIndex1.getListValue()==null) || (spinIndex2.getValue()==null && spinIndex2.getListValue()==null))
						res = false;
					else
						res=true;
				else if(spinIndex1.getValue()==null && spinIndex1.getListValue()==null)
					res=false;
				else
					res=true;
			}
			else
				res=true;
		}
		
		return res;
	}

	/**
	 * Builds the cartesian product of first and second indices, one SystemVar per pair. For
	 * example, first [1,2,3] and second [0] give three entries, (1,0), (2,0) and (3,0), all
	 * sharing name, arm and comment.
	 */
	public Vector<AbstractVar> getVars() {
		Vector<AbstractVar> ret = new Vector<AbstractVar>();
		for(Integer firstIndex : getFirstIndex())
		{
			for(Integer secondIndex : getSecondIndex())
			{
				ret.add(new SystemVar(getVariableName(),getArm(),firstIndex,secondIndex,getComment(),null));
			}
		}	
		return ret;
	}

	public int getExitCode() {
		return exitStatus;
	}

	@Override
	public String getTitle() {
		return "Sys Var";
	}

	private TPTextField txtComment;
	private JLabel label5;
	private TPSpinner spinIndex2;
	private JLabel label4;
	private JLabel label3;
	private TPSpinner spinIndex1;
	private TPSpinner spinArm;
	private JLabel label1;
	private JLabel label2;
	private TPComboButton cbVarList;

	private void cbVarListActionPerformed(ActionEvent e) {
		// The selection dialog is filled with the TP's list of system variables.
		PageSelectionSysVar psv = new PageSelectionSysVar(MainPanel.getTPSystemState().getSystemVariables());
		showDialog(psv, new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frame) {
			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				PageSelectionSysVar page = (PageSelectionSysVar) frame.getPageAt(0);
				// Exit code 104 from the selection page counts as a confirmed choice; any other
				// code leaves the current selection untouched.
				if (page.getExitCode() == 104) {
					selVar = page.getSelectedVar();
					if (selVar != null) {
						// A fresh pick is resolved against the TP's current arm, not the arm
						// spinner's value.
						onVariableSelected(selVar.getName(), selVar.isArmRelative(),
								MainPanel.getTPSystemState().getTPArm());
					}
				}
			}
		});
	}

	/**
	 * Takes the name without "$". Arm-relative names are resolved through an ArmEntry for
	 * armIndex, others directly on the controller. Fields are cleared first so index settings from
	 * the previous variable do not carry over. The arm spinner is enabled only for arm-relative
	 * variables, so getArm returns 0 otherwise. Dimensions are applied only when their reply has
	 * no status.
	 */
	private void onVariableSelected(String selectedVar, boolean isArmRelative, int armIndex) {

		clearInputField();

		if (selectedVar != null) {
			cbVarList.setText("$" + selectedVar);
			if (isArmRelative) {
				ArmEntry ae = co.createArmEntry(armIndex);
				variable = ae.createVariableEntry("$" + selectedVar);
			} else
				variable = co.createVariableEntry("$" + selectedVar);

			spinArm.setEnabled(isArmRelative);
			if (variable != null) {
				EDPValue val = variable.obtainArrayDimensions(null, new MessageParameters());
				if (val.getStatus() == null) {
					fillSpinner(val);
				}
			}
		}
	}

	// Enables an index spinner for each array dimension the variable has
	private void fillSpinner(EDPValue val) {
		if (val != null && val.getStatus() == null) {
			EDPaint arrDim = val.getAint();

			// Each of the first two dimensions, when positive, bounds its spinner to 1..size
			// starting at 1. For example, dimensions 10 and 0 give index 1 a range of 1..10 and
			// leave index 2 disabled at 0.
			if (arrDim.value[0].value > 0) {

				this.spinIndex1.setEnabled(true);
				this.spinIndex1.setMin(1);
				this.spinIndex1.setValue(1);
				this.spinIndex1.setMax(arrDim.value[0].value);
			}

			if (arrDim.value[1].value > 0) {
				this.spinIndex2.setEnabled(true);
				this.spinIndex2.setMin(1);
				this.spinIndex2.setValue(1);
				this.spinIndex2.setMax(arrDim.value[1].value);
			}
		}
	}

	/**
	 * Disables both index spinners at 0 and blanks the variable text before each new resolution.
	 */
	private void clearInputField() {
		spinIndex1.setEnabled(false);
		spinIndex2.setEnabled(false);
		spinIndex1.setValue(0);
		spinIndex2.setValue(0);
		cbVarList.setText("");
	}

	
}
