/*
 * Dialog page for picking variables of a program and returning them as ProgramVar entries with
 * index and comment. Clicking the program combo opens a PageSelectionProgram frame. When that
 * frame closes with exit code 104, the other fields are reset and the variable combo and "all
 * variables" checkbox are enabled. The variable combo opens a PageSelectionVariable frame for the
 * chosen program. One picked variable is looked up on the controller to fill its type and index
 * ranges. Several picked variables, or the whole list fetched by the checkbox, are kept in vars.
 * OK runs checkValue and sets exitStatus, after which a caller can read getExitCode and getVars.
 */
package com.fenretro.pages.display;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.TPJFormattedTextField;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.components.tables.vartable.ProgramVar;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.PageSelectionProgram;
import com.fenretro.pages.commondialog.PageSelectionVariable;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * The page listens to its own combos through actionPerformed, to the frames it opens through
 * onFrameClosed, and to its softkeys through onButtonEvent.
 */
public class PageAddPDL2Var extends AbstractPage implements ActionListener, PageFrameListener,TPButtonListener{
	
	public static final String ID_OK = "DEFAULT_OK";
	public static final String ID_CANCEL = "DEFAULT_CANCEL";
	/**
	 * Softkey slots given to defaultMenuData in initSoftkey, one for OK and one for Cancel.
	 */
	private static final int POS_OK = 6;
	private static final int POS_CANCEL = 7;
	private static final String NAME_BUNDLE = "PageAddPDL2Var"; // $NON-NLS-1$

	public static final int EXIT_OK = 1;
	public static final int EXIT_CANCEL = 0;
	
	/**
	 * Only onOk sets EXIT_OK, so a page closed through Cancel or any other path reports
	 * EXIT_CANCEL.
	 */
	private int exitStatus = EXIT_CANCEL;
	
	/**
	 * Multi-variable selection. A non-null, non-empty vector switches getVars and checkValue into
	 * multi mode. It is filled by a multiple pick in the variable dialog or by the "all variables"
	 * checkbox, and cleared by unchecking the box or by a new pick in the variable dialog.
	 */
	private Vector<AbstractVar> vars=null;

	//--------------------------------------------------------------------------------------//
	//
	// Design components
	//
	//--------------------------------------------------------------------------------------//
	
	private TPComboButton cbPDLProgram;
	private JLabel lblPDLProgram;
	private JLabel lblPDLVar;
	private TPComboButton cbPDLVar;
	private JLabel lblIndexPDLVar;
	private TPSpinner spinFirstIndexPDLVar;
	private TPSpinner spinSecondIndexPDLVar;
	private JLabel lblTypePDLVar;
	private JLabel lblValueTypePDLVar;
	private JLabel lblCommentPDLVar;
	private TPJFormattedTextField jtfCommentPDLVar;
	private TPCheckBox checkAllVariables;
	
	
	//--------------------------------------------------------------------------------------//
	//
	// Constructors/Destructors
	//
	//--------------------------------------------------------------------------------------//
	
	

	public PageAddPDL2Var() {
		// Components must exist before the init helpers below add listeners, set values or
		// register softkeys, so this order is required.
		initComponents();
		initTPComboButton();
		initSpinner();
		initSoftkey();
	}
	
	
	
	/**
	 * Prefills the fields from an existing variable. "?" is treated as an unset owner or name and
	 * is not copied. The owner is applied only when the name is non-empty. Index 2 is applied only
	 * when index 1 is positive: for example, index1 3 and index2 0 gives spinners 3 and 0.
	 * Spinners and the variable combo stay disabled from initSpinner and initTPComboButton.
	 */
	public PageAddPDL2Var(ProgramVar pv) {
		this();
		if (pv != null) {
			if (pv.getName() != null && pv.getName().length() > 0) {
				if (pv.getOwner() != null && !"?".equals(pv.getOwner()))
					cbPDLProgram.setText(pv.getOwner());
				if (!"?".equals(pv.getName()))
					cbPDLVar.setText(pv.getName());
			}

			if (pv.getIndex1() > 0) {
				spinFirstIndexPDLVar.setValue(pv.getIndex1());

				if (pv.getIndex2() > 0)
					spinSecondIndexPDLVar.setValue(pv.getIndex2());
			}

		}

	}

	//--------------------------------------------------------------------------------------//
	//
	// Initialize Tools
	//
	//--------------------------------------------------------------------------------------//

	private void initComponents() {
		cbPDLProgram = new TPComboButton();
		lblPDLProgram = new JLabel();
		lblPDLVar = new JLabel();
		cbPDLVar = new TPComboButton();
		lblIndexPDLVar = new JLabel();
		spinFirstIndexPDLVar = new TPSpinner();
		spinSecondIndexPDLVar = new TPSpinner();
		lblTypePDLVar = new JLabel();
		lblValueTypePDLVar = new JLabel();
		lblCommentPDLVar = new JLabel();
		jtfCommentPDLVar = new TPJFormattedTextField();
		checkAllVariables = new TPCheckBox();
		

		// Every text component below gets a font two points larger than its default.
		setBorder(LineBorder.createBlackLineBorder());

		cbPDLProgram.setFont(cbPDLProgram.getFont().deriveFont((float) cbPDLProgram.getFont().getSize() + 2));

		lblPDLProgram.setHorizontalAlignment(SwingConstants.RIGHT);
		
		lblPDLProgram.setFont(lblPDLProgram.getFont().deriveFont((float) lblPDLProgram.getFont().getSize() + 2));

		lblPDLVar.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPDLVar.setFont(lblPDLVar.getFont().deriveFont((float) lblPDLVar.getFont().getSize() + 2));

		cbPDLVar.setFont(cbPDLVar.getFont().deriveFont((float) cbPDLVar.getFont().getSize() + 2));

		lblIndexPDLVar.setHorizontalAlignment(SwingConstants.RIGHT);
		lblIndexPDLVar.setFont(lblIndexPDLVar.getFont().deriveFont((float) lblIndexPDLVar.getFont().getSize() + 2));

		spinFirstIndexPDLVar.setFont(spinFirstIndexPDLVar.getFont().deriveFont((float) spinFirstIndexPDLVar.getFont().getSize() + 2));
		spinFirstIndexPDLVar.setIntervalMode(true);
		spinSecondIndexPDLVar.setFont(spinSecondIndexPDLVar.getFont().deriveFont(
				(float) spinSecondIndexPDLVar.getFont().getSize() + 2));
		spinSecondIndexPDLVar.setIntervalMode(true);

		lblTypePDLVar.setHorizontalAlignment(SwingConstants.RIGHT);
		lblTypePDLVar.setFont(lblTypePDLVar.getFont().deriveFont((float) lblTypePDLVar.getFont().getSize() + 2));

		lblValueTypePDLVar.setBorder(LineBorder.createBlackLineBorder());
		lblValueTypePDLVar.setFont(lblValueTypePDLVar.getFont().deriveFont((float) lblValueTypePDLVar.getFont().getSize() + 2));
		
		lblCommentPDLVar.setFont(lblCommentPDLVar.getFont().deriveFont((float) lblCommentPDLVar.getFont().getSize() + 2));

		jtfCommentPDLVar.setFont(jtfCommentPDLVar.getFont().deriveFont((float) jtfCommentPDLVar.getFont().getSize() + 2));
		
		// The checkbox starts disabled; onProgramSelected enables it once a program is known,
		// because the list it fetches depends on getProgramName.
		checkAllVariables.setIconTextGap(65);
		checkAllVariables.setHorizontalTextPosition(SwingConstants.LEFT);
		checkAllVariables.setHorizontalAlignment(SwingConstants.RIGHT);
		checkAllVariables.setEnabled(false);
		checkAllVariables.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				selectAllVarsActionPerformed(e);
			}

		});
		
		// Fixed-size GroupLayout with rows, top to bottom: program, all-variables checkbox,
		// variable, two index spinners, type, comment label, comment field. The right-hand widgets
		// line up at x 357: 20+272+65 for the program and variable rows, 20+274+63 for the index
		// row, 71+223+63 for the type row.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup().addGap(20, 20, 20)
						.addComponent(lblPDLProgram, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE).addGap(65, 65, 65)
						.addComponent(cbPDLProgram, GroupLayout.PREFERRED_SIZE, 357, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup().addGap(20, 20, 20)
						.addComponent(checkAllVariables, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup().addGap(20, 20, 20)
						.addComponent(lblPDLVar, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE).addGap(65, 65, 65)
						.addComponent(cbPDLVar, GroupLayout.PREFERRED_SIZE, 357, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup().addGap(20, 20, 20)
						.addComponent(lblIndexPDLVar, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE).addGap(63, 63, 63)
						.addComponent(spinFirstIndexPDLVar, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
						.addGap(41, 41, 41)
						.addComponent(spinSecondIndexPDLVar, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup().addGap(71, 71, 71)
						.addComponent(lblTypePDLVar, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE).addGap(63, 63, 63)
						.addComponent(lblValueTypePDLVar, GroupLayout.PREFERRED_SIZE, 357, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup().addGap(14, 14, 14)
						.addComponent(lblCommentPDLVar, GroupLayout.PREFERRED_SIZE, 700, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup().addGap(14, 14, 14)
						.addComponent(jtfCommentPDLVar, GroupLayout.PREFERRED_SIZE, 700, GroupLayout.PREFERRED_SIZE)));
		
		layout.setVerticalGroup(layout.createParallelGroup().addGroup(
				layout.createSequentialGroup().addGap(38, 38, 38)
						.addGroup(layout.createParallelGroup().addComponent(
								lblPDLProgram,GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.addComponent(cbPDLProgram, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
						.addGap(14, 14, 14)
						.addComponent(checkAllVariables,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
						.addGap(14, 14, 14)
						.addGroup(layout.createParallelGroup().addComponent(lblPDLVar,GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.addComponent(cbPDLVar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
						.addGap(16, 16, 16)
						.addGroup(layout.createParallelGroup()
								.addComponent(lblIndexPDLVar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.addComponent(spinFirstIndexPDLVar,GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.addComponent(spinSecondIndexPDLVar,GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
						.addGap(16, 16, 16)
						.addGroup(layout.createParallelGroup().addComponent(lblTypePDLVar,GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblValueTypePDLVar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
						.addGap(26, 26, 26)
						.addComponent(lblCommentPDLVar, GroupLayout.PREFERRED_SIZE, 29,GroupLayout.PREFERRED_SIZE)
						.addGap(7, 7, 7)
						.addComponent(jtfCommentPDLVar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)));
		
		// Texts are applied last, after every label and field has been created.
		this.initComponentsI18n();
	}
	
	@Override
	public void initComponentsI18n() {
		// The bundle name comes from NAME_BUNDLE; actionPerformed reaches the same bundle through
		// a slash-separated path.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties."+ NAME_BUNDLE);
		lblPDLProgram.setText(TPResourceBundle.get(bundle, "PDL_PROGRAM"));
		lblPDLVar.setText(TPResourceBundle.get(bundle, "VARIABLE"));
		lblIndexPDLVar.setText(TPResourceBundle.get(bundle, "INDEX"));
		spinFirstIndexPDLVar.setField(TPResourceBundle.get(bundle,"INDEX"));
		spinSecondIndexPDLVar.setField(TPResourceBundle.get(bundle,"INDEX"));
		lblTypePDLVar.setText(TPResourceBundle.get(bundle,"TYPE"));
		lblCommentPDLVar.setText(TPResourceBundle.get(bundle,"COMMENT"));
		jtfCommentPDLVar.setField(TPResourceBundle.get(bundle,"COMMENT"));
		checkAllVariables.setText(TPResourceBundle.get(bundle,"SELECT_ALL_VARS"));
	}

	/**
	 * The variable combo stays disabled until a program has been chosen, because the variable
	 * dialog is opened with the program name.
	 */
	private void initTPComboButton() {
		cbPDLProgram.addListener(this);
		cbPDLVar.addListener(this);
		cbPDLVar.setEnabled(false);
	}
	
	/**
	 * 0 stands for "no index"; onVariableSelected raises the spinners to 1 and enables them only
	 * for array values.
	 */
	private void initSpinner() {
		spinFirstIndexPDLVar.setValue(0);
		spinSecondIndexPDLVar.setValue(0);
		spinFirstIndexPDLVar.setEnabled(false);
		spinSecondIndexPDLVar.setEnabled(false);
	}
	
	private void initSoftkey() {
		defaultMenuData.setCommand(POS_OK, ID_OK, this);
		defaultMenuData.setCommand(POS_CANCEL, ID_CANCEL, this);
	}
	
	
	//--------------------------------------------------------------------------------------//
	//
	// Obtain variables information
	//
	//--------------------------------------------------------------------------------------//
	
	public String getProgramName(){
		// In multi mode getVariableName returns the "more vars" label set by multiVarSelected, not
		// a real variable name.
		return cbPDLProgram.getText();
	}
	
	public String getVariableName(){
		return cbPDLVar.getText();
	}
	
	/**
	 * Precedence: a single spinner value, then the spinner's list of values, then a one-element
	 * vector holding 0. The result is never null, so getVars always loops over at least one value.
	 */
	public Vector<Integer> getFirstIndex(){
		Vector<Integer> ret=null;
		if(spinFirstIndexPDLVar.getValue() != null){
			ret=new Vector<Integer>();
			ret.add(spinFirstIndexPDLVar.getValue().intValue());	//One selected value	
		}
		else if(spinFirstIndexPDLVar.getListValue() != null)
			ret=spinFirstIndexPDLVar.getListValue();	//Values selected by user
		else{
			ret=new Vector<Integer>();
			ret.add(0);	//Value zero
		}
		return ret;
	}
		
	/**
	 * Same precedence as getFirstIndex, applied to the second spinner.
	 */
	public Vector<Integer> getSecondIndex(){
		Vector<Integer> ret=null;
		if(spinSecondIndexPDLVar.getValue() != null){
			ret=new Vector<Integer>();
			ret.add(spinSecondIndexPDLVar.getValue().intValue());	//One selected value	
		}
		else if(spinSecondIndexPDLVar.getListValue() != null)
			ret=spinSecondIndexPDLVar.getListValue();	//Values selected by user
		else{
			ret=new Vector<Integer>();
			ret.add(0);	//Value zero
		}
		return ret;
	}
	
	public String getComment(){
		return jtfCommentPDLVar.getText();
	}

	//--------------------------------------------------------------------------------------//
	//
	// Event for TPComboButton
	//
	//--------------------------------------------------------------------------------------//
	
	public void actionPerformed(ActionEvent e) {	
		// Both dialogs register this page as frame listener, so their results come back through
		// onFrameClosed rather than as return values.
		if (e.getSource()==cbPDLProgram){	
			//Load PageSelectionProgram CommonDialog
			PageSelectionProgram page;
			page = new PageSelectionProgram();
			page.setMessage(TPResourceBundle.get("com/fenretro/properties/PageAddPDL2Var","progListTopLabel"));
			PageFrame frame = new PageFrame(page, "Program");
			frame.addFrameListener(this);
			MainPanel.pagePanel.open(frame, getPageFrame());	
		}
		else if (e.getSource()==cbPDLVar){
			//Load PageSelectionVariable CommonDialog
			PageSelectionVariable page=new PageSelectionVariable(cbPDLProgram.getText());
			page.setViewMode(2);
			PageFrame frame = new PageFrame(page, "Variables");
			frame.addFrameListener(this);
			MainPanel.pagePanel.open(frame, getPageFrame());	
		}
	}
	
		
	@Override
	public void onFrameOpen(PageFrame frame) {
	}
	
	@Override
	public void onFrameClosed(PageFrame frame) {
		// Only the first page in the closed frame is examined; an exit code other than 104 leaves
		// the fields unchanged.
		AbstractPage page = frame.getPageAt(0);
		if (page instanceof PageSelectionProgram) {
			PageSelectionProgram pageSelectProgram = (PageSelectionProgram) page;
			if (pageSelectProgram.getExitCode() == 104) {
				onProgramSelected(pageSelectProgram.getValue());
			}
		}
		else if (page instanceof PageSelectionVariable) {
			PageSelectionVariable pageSelectVariable = (PageSelectionVariable) page;
			if (pageSelectVariable.getExitCode() == 104) {
				// This text is shown for a single pick; in the multi case multiVarSelected
				// overwrites it with the "more vars" label.
				cbPDLVar.setText(pageSelectVariable.getValue());

				Vector<AbstractVar> sel = pageSelectVariable.getSelectedVariables();
				if (sel != null && sel.size() > 0) {
					// Clearing vars first means a single pick leaves multi mode, and only a pick
					// of two or more refills it.
					vars = null;
					if (sel.size() > 1){
						vars = sel;
						multiVarSelected();
						// The comment field is disabled in multi mode because getVars then returns
						// vars without using getComment.
						jtfCommentPDLVar.setEnabled(false);
					}
					else{
						AbstractVar var = sel.elementAt(0);
						// The cast assumes the variable dialog returns ProgramVar elements.
						onVariableSelected((ProgramVar)var);
						jtfCommentPDLVar.setEnabled(true);
					}
				}
			}
		}
	}
	
	/**
	 * A new program invalidates everything below it: variable name, type, spinner ranges and the
	 * checkbox are reset, and the spinners are capped at 0.
	 */
	private void onProgramSelected(String programName) {
		cbPDLProgram.setText(programName);
		cbPDLVar.setEnabled(true);
		
		//Reset others info
		cbPDLVar.setText("");
		lblValueTypePDLVar.setText("");
		spinFirstIndexPDLVar.setEnabled(false);
		spinSecondIndexPDLVar.setEnabled(false);

		spinFirstIndexPDLVar.setMax(0);
		spinSecondIndexPDLVar.setMax(0);

		spinFirstIndexPDLVar.setValue(0);
		spinSecondIndexPDLVar.setValue(0);

		checkAllVariables.setEnabled(true);
		checkAllVariables.setSelected(false);
	}
	
	/**
	 * The label keeps the variable-name field non-empty, so checkValue's name check passes in
	 * multi mode. Index spinners are disabled and zeroed because each listed variable carries its
	 * own indexes.
	 */
	private void multiVarSelected(){
		cbPDLVar.setText(get("MORE_VARS_SELECTED"));
		lblValueTypePDLVar.setText("");
		spinFirstIndexPDLVar.setEnabled(false);
		spinSecondIndexPDLVar.setEnabled(false);
		spinFirstIndexPDLVar.setValue(0);
		spinSecondIndexPDLVar.setValue(0);
	}
	
	/**
	 * Reads the variable's current value from the controller to learn its type and array sizes.
	 * Example: an array with asize1 5 and asize2 0 gives the first spinner a range of 1..5,
	 * enabled at 1, and a disabled second spinner at 0. A non-array value disables and zeroes both
	 * spinners. When dim1 is 0 the first spinner keeps its previous state.
	 */
	private void onVariableSelected(ProgramVar var) {
		int dim1=0;
		int dim2=0;
		if (var!=null) {
			Controller co = MainCEDPHandler.getSystemConnection();
			ProgramEntry pe = co.createProgramEntry(var.getOwner());
			VariableEntry ve = pe.createVariableEntry(var.getName());
			
			// The value is fetched only to read its type and dimensions.
			EDPValue val = ve.obtainValue(null, new MessageParameters());

			lblValueTypePDLVar.setText(CEDPUtilities.getTypeDescription(val));
			if (val instanceof EDPary) {
				 EDPary array_val=(EDPary)val; 
				 dim1 = array_val.asize1;
				 dim2 = array_val.asize2;
				if (dim1 > 0){
					spinFirstIndexPDLVar.setValue(1);
					spinFirstIndexPDLVar.setMin(1);
					spinFirstIndexPDLVar.setMax(dim1);
					spinFirstIndexPDLVar.setEnabled(true);
				}
				// A size of 0 disables the second spinner and resets it to 0.
				if (dim2 > 0){
					spinSecondIndexPDLVar.setValue(1);
					spinSecondIndexPDLVar.setMin(1);
					spinSecondIndexPDLVar.setMax(dim2);
					spinSecondIndexPDLVar.setEnabled(true);
				} else {
					spinSecondIndexPDLVar.setEnabled(false);
					spinSecondIndexPDLVar.setValue(0);
				}
			} else {
				spinFirstIndexPDLVar.setEnabled(false);
				spinSecondIndexPDLVar.setEnabled(false);

				spinFirstIndexPDLVar.setValue(0);
				spinSecondIndexPDLVar.setValue(0);
			}
		}
	}
	
	//--------------------------------------------------------------------------------------//
	//
	// Event for buttons
	//
	//--------------------------------------------------------------------------------------//
	
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 act on the softkeys; any other event type is ignored.
		String command="";
		
		command=e.getActionCommand();
		
		if(e.getEventType()==3 || e.getEventType()==4){	
			if ((ID_OK.equals(command))) {
				onOk();
			} else if ((ID_CANCEL.equals(command))) {
				onCancel();
			}
		}
	}
	
	
	//--------------------------------------------------------------------------------------//
	//
	// Softkey Events
	//
	//--------------------------------------------------------------------------------------//
	
	public void onOk() {
		// If validation fails, the page stays open and shows the CHECK_VALUE message, so the user
		// can correct the fields.
		if(checkValue()){
			exitStatus=EXIT_OK;
			closeMe();
		}
		else
			showMessage(get("CHECK_VALUE"),4);
	}

	public void onCancel() {
		closeMe();
	}
	
	
	/**
	 * A program is always required. A variable name is required unless "all variables" is checked,
	 * in which case at least one variable must have been listed.
	 * In multi mode the name field holds the "more vars" label, so it is not empty.
	 */
	private boolean checkValue(){
		// Example: program "P", empty name and box unchecked gives false; box checked but vars
		// null or empty also gives false.
		boolean res=true;
		if(getProgramName().equals("") || (getVariableName().equals("") && !(checkAllVariables.isSelected()))
				|| (checkAllVariables.isSelected() && !isMultipleVarsSelected()))
			res=false;
		return res;
	}
	
	/**
	 * In multi mode the stored vars vector is returned as it is. Otherwise every first-index and
	 * second-index pair becomes one entry: first [1, 2] and second [0] yields (P,V,1,0) and
	 * (P,V,2,0), each with the same comment.
	 */
	public Vector<AbstractVar> getVars(){
		Vector<AbstractVar> ret=new Vector<AbstractVar>();
		
		if(isMultipleVarsSelected())
			ret=vars;
		else
			for(Integer firstIndex:getFirstIndex())
				for(Integer secondIndex:getSecondIndex())
					ret.add(new ProgramVar(getProgramName(),getVariableName(),firstIndex,secondIndex,getComment()));
		
		return ret;
	}
	
	/**
	 * EXIT_OK only after a successful onOk, otherwise EXIT_CANCEL.
	 */
	public int getExitCode() {
		return exitStatus;
	}
	
	
	//--------------------------------------------------------------------------------------//
	//
	// Method to obtain title of dialog
	//
	//--------------------------------------------------------------------------------------//
	
	public String getTitle() {
		// The title is a fixed string and does not come from the resource bundle.
		return "PDL2 Var";
	}
	
	/**
	 * Checking the box disables manual variable choice and the comment, then loads every variable
	 * of the current program. If the fetch returns null or an empty list, multiVarSelected still
	 * shows its label but isMultipleVarsSelected is false, so checkValue rejects OK while the box
	 * stays checked. Unchecking only clears vars and the name field.
	 */
	private void selectAllVarsActionPerformed(ActionEvent e) {
		boolean bSelected = checkAllVariables.isSelected();

		jtfCommentPDLVar.setEnabled(!bSelected);
		cbPDLVar.setEnabled(!bSelected);

		cbPDLVar.setText("");
		if (bSelected) {
			// Get the variable list with the correct filters
			vars= obtainVariableList(getProgramName(), new int[] { 0, });
			multiVarSelected();		
		}
		else
			vars = null;		
	}
	
	/**
	 * Collects variable names for each filter into ProgramVar entries with both indexes 0 and an
	 * empty comment. If any list fails to open, the whole result is null and entries from earlier
	 * filters are dropped.
	 */
	private Vector<AbstractVar> obtainVariableList(String progName, int filter[])
	{
		MessageParameters mp = new MessageParameters();

		Vector<AbstractVar> varList = new Vector<AbstractVar>();

		Controller co = MainCEDPHandler.getSystemConnection();
		ProgramEntry pe = co.createProgramEntry(progName);

		for (int i = 0; i < filter.length; i++) {

			List variableList = pe.createVariableList("*", filter[i]);
			EDPValue val = variableList.open(mp);
			// A non-null status on open is treated as failure.
			if (val.getStatus() != null)
				return null;

			// Batches are read until getNext reports a status, which ends the list; names from
			// each batch are appended in the order received.
			while (true) {
				val = variableList.getNext(null, 20, mp);
				if (val.getStatus() != null)
					break;

				EDPlist list = val.getList();
				for (int nVar = 0; nVar < list.value.length; nVar++) {
					// Each listed value is turned into a variable entry only to read its name.
					VariableEntry ve = pe.createVariableEntry(list.value[nVar]);
					ProgramVar var = new ProgramVar(progName, ve.getName(), 0, 0, "");
					varList.add(var);
				}
			}
			// Each list is closed after its last batch, but not when the method returns early on
			// an open failure.
			variableList.close(mp);
		}

		return varList;
	}
	
	/**
	 * True only when vars holds at least one variable; null and empty are both single mode.
	 */
	public boolean isMultipleVarsSelected()
	{				
		if (vars != null && vars.size() > 0)
			return true;

		return false;
	}
}
