/*
 * Shows and edits the setup of one gun at a time: six general values in spinners and a ten-row
 * current/force/step/deflection table, all read from and written back to controller variables
 * under "SwDef_egun". The constructor runs initVar to build the gun list and the force unit, then
 * builds the layout. onOpenAppl fills the fields through readData for the gun in `gun`. Edits
 * reach the controller in two ways: spinners through onExitEdit, and table cells through popup
 * input pages in onEdit. Each accepted change enables the SAVE softkey through inEditing(true),
 * and SAVE turns it off again. Softkey commands in onButtonEvent open calibration and calculation
 * pages, most of them first checking the system state or the calibration flags.
 */
package com.fenretro.appl.pages.smartspot;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.ConnectionDataProg;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFont;
import com.fenretro.pages.commondialog.AbstractTPDialog;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class SWGunTune extends AbstractApplPage implements TPButtonListener, TPTableListener {
	
	/**
	 * One-based gun number, used as the index into degun_setup[...] and degun_crnt[...]. It is the
	 * combo index plus one.
	 */
	private int gun;
	/**
	 * Read from swvi_num_egun. It sets how many names initVar loads and whether the gun combo is
	 * enabled.
	 */
	private int numGuns;
	/**
	 * Public and static, so every instance shares it. It is read into label and column titles at
	 * the moment they are built.
	 */
	public static String mUnitForce;;

	/**
	 * These six fields cache the last value read from or written to the controller. onExitEdit
	 * compares each spinner against its field, so a write happens only when the value really
	 * changed.
	 */
	private float txRate; // mm/rev
	private int strkEnd; //mm
	private float calCurr; //A
	private float calQuote; //mm
	private int maxForce;
	private float maxQuote; //mm
	

	/**
	 * One slot per auxiliary axis: slot i stands for axis i+7, so the four slots cover axes 7 to
	 * 10.
	 */
	private final int MAXAUX=4;
	/**
	 * A slot keeps its default false / 0 when its axis bit is not set in the joint mask.
	 */
	private boolean[] servoGun = new boolean[MAXAUX]; 
	private float[] fullScale = new float[MAXAUX];

	/**
	 * nameGun holds the raw controller names, and cboxGun holds the combo texts in the same order.
	 * Both are indexed by gun-1.
	 */
	private Vector<String> nameGun = new Vector<String>();
	private Vector<String> cboxGun = new Vector<String>();
	private TPComboBox coGun = null;

	private DefaultTableModel modelDataFC = null;
	private TPTable tablelDataFC = new TPTable();
	
	//input field
	private ApplTPSpinner spin_txRate = new ApplTPSpinner(-100, 100, false, false);
	/**
	 * The spinner bounds limit what the operator can enter here; readData sets the values from the
	 * controller directly.
	 */
	private ApplTPSpinner spin_strkEnd = new ApplTPSpinner(0, 1000, true, false);
	private ApplTPSpinner spin_calCurr = new ApplTPSpinner(-1000, 1000, false, false);
	private ApplTPSpinner spin_calQuote = new ApplTPSpinner(-1000, 1000, false, false);
	private ApplTPSpinner spin_maxForce = new ApplTPSpinner(0, 3000, true, false);
	private ApplTPSpinner spin_maxQuote = new ApplTPSpinner(0, 60.0, false, false);

	private JPanel panelPage=null;
	private TPButton btEdit = null;
	private JLabel lbHelp = null;
	
	/**
	 * Static, so it is shared by every instance. It holds -1 until setOpThickness is called.
	 */
	private static float opThickness=-1;
	public static float getOpThickness() {
		return opThickness;
	}

	public static void setOpThickness(float opThickness) {
		SWGunTune.opThickness = opThickness;
	}
	
	// return true if state is edit
	private boolean isStateEdit()
	{
		// Returns false and shows a message when the system is in remote state; otherwise it
		// returns true. onEdit uses it to gate every table edit.
		boolean remSts = MainPanel.getTPSystemState().isStateRemote();
		if (remSts)
		{
			// Remote state msg
			showMessage("Not allowed in REMOTE state", 3, null);
		}
		return !remSts;
	}
	
	private boolean isCalibrated()
	{
		// Reads the current gun's fb_cal_ok flag and shows the CALIBRATE - AUTO hint when the flag
		// is false. Thickness, calibration current and max quote depend on it.
		boolean isCal=getConPDL().getDataBoolean(new ApplVarEDP("degun","degun_crnt["+gun+"].fb_cal_ok" ));
		System.out.println("isCal"+isCal);
		if (!isCal)
		{
			// No calibration msg
			showMessage("Perform CALIBRATE - AUTO first", 3, null);
		}
		return isCal;
	}
	
	private boolean isManCalib()
	{
		// Reads the same flag as isCalibrated. The manual-calibration state from isEgunCal(1,8) is
		// consulted only when that flag is false. The hint is shown whenever the result is false.
		boolean isCal=getConPDL().getDataBoolean(new ApplVarEDP("degun","degun_crnt["+gun+"].fb_cal_ok" ));
		boolean isManCal=false;
		if (!isCal)
		{
			isManCal=MainPanel.getTPSystemState().isEgunCal(1,8);
		}
		System.out.println("isManCal"+isManCal);
		if (!isManCal)
		{
			// No man calibration msg
			showMessage("Perform CALIBRATE - MANUAL first", 3, null);
		}
		return isManCal;
	}
	
	private boolean isStateProgr()
	{
		// Passes only in programming state; otherwise it asks for the selector in T1. Used before
		// manual calibration and tx rate.
		boolean progr = MainPanel.getTPSystemState().isStateProgr();
		if (!progr)
		{
			// PROGR state msg
			showMessage("Switch state selector in T1", 3, null);
		}
		return progr;
	}
	
	private void inEditing(boolean edit)
	{
		// Softkey 3 is SAVE. Every accepted change calls this with true, and SAVE itself calls it
		// with false.
		defaultMenuData.setEnabled(3, edit);
	}
	
	private float round(float fn, int digit)
	{
	// Math.round gives an int, which is divided as a float. Example: round(12.346f, 2) gives
	// Math.round(1234.6)=1235, then 1235/100 = 12.35. A digit count outside 1 to 3 returns the
	// value unchanged.
	switch(digit){
	    case 1:
			return (float)Math.round(fn*10)/10 ;
	    case 2:
			return (float)Math.round(fn*100)/100;
	    case 3:
			return (float)Math.round(fn*1000)/1000;
	    default:
	        return fn;
	    }
	}
	
	private void defLabel()
	{
		// Called on each requestData. The label is empty when auto calibration is ok, notes a
		// manual calibration, or asks for CALIBRATE - AUTO.
		boolean isCal=getConPDL().getDataBoolean(new ApplVarEDP("degun","degun_crnt["+gun+"].fb_cal_ok" ));
		if (isCal)
		{
			lbHelp.setText("");
		}
		else
		{
			if(MainPanel.getTPSystemState().isEgunCal(1,8))
			{
				lbHelp.setText("Manual calibration performed");
			}
			else
			{
				lbHelp.setText("Calibration required: press CALIBRATE - AUTO");
			}
		}
	}
	
	// Initialize the structure
	private void initVar(){

		//get number of guns
		numGuns=getConPDL().getDataInteger(	new ApplVarEDP("degun", "swvi_num_egun" ));
		// The unit text is read before any label or column title is built, because those titles
		// embed it.
		mUnitForce=getConPDL().getDataString( new ApplVarEDP("sw_dd", "swvs_unit_force" ));
		
		//initialize guns	
		int jntMask = MainPanel.getTPSystemState().getJntMask4Arm(1).value;
		
		// Only auxiliary axes present in arm 1's joint mask are queried. The others keep their
		// default entries.
		for (int i=0; i<MAXAUX; i++)
		{
			int axe = i+7;
			// Axis n sits at bit n-1. For example, i=0 gives axis 7, which is tested at bit 6, so
			// a mask of 0x40 selects it.
			if (((jntMask >> (axe-1)) & 1 )==1){
				servoGun[i] = MainPanel.getTPSystemState().isEgun(1,axe);
				// Reads element (23, axe) of the l_areal_2d real array in loop 1 as this axis'
				// full scale.
				float fScale = MainCEDPHandler.getSystemConnection().createLoopEntry(1).createVariableEntry("l_areal_2d").createArrayEntry(23, axe).obtainValue(null, new MessageParameters()).getRea().value;
				// The int cast truncates toward zero to one decimal. For example, 12.37 becomes
				// 123 and then 12.3, and -1.27 becomes -12 and then -1.2.
				int tmp=(int)(fScale*10.0);
				fullScale[i]= tmp/10.0f; 
			}
			System.out.println("axe"+i+servoGun[i]+" "+fullScale[i]);
		}		

		// initialize guns names
		nameGun.clear();
		// Both lists are cleared first, because initVar is called again after a rename and would
		// otherwise append duplicates.
		cboxGun.clear();
		// With a single gun, the combo shows the bare name from degun_setup[1] with no "Gun 1"
		// prefix.
		if (numGuns==1)
		{
			nameGun.add(getConPDL().getDataString(new ApplVarEDP("SwDef_egun","degun_setup[1].fs_name")));
			cboxGun.add(nameGun.get(0));
		}
		else
		{
			System.out.println("numGuns"+numGuns);
			for (int i=0; i<numGuns; i++)
			{
				nameGun.add(getConPDL().getDataString(new ApplVarEDP("SwDef_egun","degun_setup["+(i+1)+"].fs_name")));
				// A blank name shows only "Gun n". Otherwise the text reads like "Gun 2 - <name>".
				if ("".equals(nameGun.get(i)))
				{
					cboxGun.add( "Gun "+(i+1));
				}
				else
				{
					cboxGun.add("Gun "+(i+1)+" - "+nameGun.get(i));
				}
			}
		}
	}

	// Builds the panel with the general gun data
	public JPanel panelData(){

		// A 2x6 grid: the six labels fill the first row and the six spinners fill the second, in
		// matching column order.
		JPanel lPanel = new JPanel();

		lPanel.setOpaque(false);
		lPanel.setBorder( BorderFactory.createTitledBorder("") );


		lPanel.setLayout(new GridLayout(2, 6, 10, 5));

		JLabel[] l = new JLabel[6];

		l[0]=APPLUtils.createLab1("Tx rate [mm/rev]");
		l[1]=APPLUtils.createLab1("Stroke end [mm]");
		l[2]=APPLUtils.createLab1("Cal curr [A]");
		l[3]=APPLUtils.createLab1("Cal quote [mm]");
		l[4]=APPLUtils.createLab1("Max force ["+mUnitForce+"]");
		l[5]=APPLUtils.createLab1("Max quote [mm]");

		for (int i=0; i<6; i++)
		{
			// Each label is drawn one point smaller than the font createLab1 gives it.
			l[i].setFont(l[i].getFont().deriveFont( l[i].getFont().getSize()-1.0f ));
			lPanel.add(l[i]);
		}

		lPanel.add(spin_txRate);
		lPanel.add(spin_strkEnd);
		lPanel.add(spin_calCurr);
		lPanel.add(spin_calQuote);
		lPanel.add(spin_maxForce);
		lPanel.add(spin_maxQuote);

		return lPanel;
	}

	/**
	 * Fixed row count; it must match the size of the gr_curve_current / gi_curve_force /
	 * gi_force_step / gr_deflection arrays read in readData.
	 */
	private static final int ROWS=10;

	private DecimalFormat df2;

	private static final String NAME_BUNDLE = "SWServogun";
	private static final String ID_SAVE = "ID_SAVE";
	private static final String ID_RELOAD = "ID_RELOAD";
	private static final String ID_CALIB = "ID_CALIB";
	private static final String ID_CALC = "ID_CALC";
	private static final String ID_PRESSURE = "ID_PRESSURE";
	private static final String ID_THICKNESS = "ID_THICKNESS";
	private static final String ID_TX_RATE = "ID_TX_RATE";
	private static final String ID_CAL_CURR = "ID_CAL_CURR";
	private static final String ID_CAL_QUO = "ID_CAL_QUO";
	private static final String ID_MAX_QUO = "ID_MAX_QUO";
	private static final String ID_CAL_AUTO = "ID_CAL_AUTO";
	private static final String ID_CAL_MAN = "ID_CAL_MAN";

	// constructor
	public SWGunTune(){

		// Starts on the first gun, which matches coGun.setSelectedIndex(0) below.
		gun=1;
		
		// Must run before the combo and panelData are built, since they use cboxGun and
		// mUnitForce.
		initVar();

		ImageIcon icEdit   = APPLUtils.getFileImage("com/fenretro/images/appl/Spot/edit.png");

		// Combo box
		coGun = new TPComboBox(cboxGun);
		// With one gun the combo is disabled, so the onExitEdit branch for coGun is never reached.
		coGun.setEnabled(numGuns>1);
		coGun.setSelectedIndex(0);
		coGun.setFont(TPFont.keyboard);
		
		JPanel panelTop= new JPanel();
		panelTop.setOpaque(false);
		panelTop.setLayout(new BorderLayout());

		btEdit = new TPButton();
		btEdit.setOpaque(true);
		btEdit.addListener(this);
		btEdit.setIcon(icEdit);
		
		panelTop.add(coGun, BorderLayout.CENTER);
		panelTop.add(btEdit, BorderLayout.LINE_END);

		panelPage=new JPanel();
		panelPage.setOpaque(false);
		// Null layout: every child below is placed with absolute setBounds coordinates.
		panelPage.setLayout(null);

		//table with 5 columns for guns data
		modelDataFC = new DefaultTableModel();
		// Column 0 holds the one-based row number. Columns 1 to 4 map to the four controller curve
		// arrays.
		modelDataFC.addColumn("");
		modelDataFC.addColumn("Current (A)");
		modelDataFC.addColumn("Force ("+mUnitForce+")");
		modelDataFC.addColumn("Step (ms)");
		modelDataFC.addColumn("Deflection (mm)");

		tablelDataFC.setModel(modelDataFC); 
		tablelDataFC.getTableHeader().setForeground(Color.WHITE);
		tablelDataFC.setRowHeight(40);
		tablelDataFC.setShowGrid(true);
		tablelDataFC.getTableHeader().setReorderingAllowed(false);
		tablelDataFC.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tablelDataFC.setCellSelectionEnabled(true);
		tablelDataFC.setColumnSelectionAllowed(false);
		tablelDataFC.setRowSelectionAllowed(true);
		tablelDataFC.addTableListener(this);
		
		//set editor
		for (int c = 0; c < tablelDataFC.getColumnCount(); c++)
		{
			Class<?> col_class = tablelDataFC.getColumnClass(c);
			// Removing the default editor stops in-place cell editing, so all changes go through
			// itemClicked and onEdit popups.
			tablelDataFC.setDefaultEditor(col_class, null);  // remove editor
		}
		
		JScrollPane scrollPane = new JScrollPane( tablelDataFC);
		scrollPane.setBounds(0,90,715,224);

		lbHelp = new JLabel();
		lbHelp.setBounds(0,310,730,40);
		lbHelp.setOpaque(false);
		lbHelp.setHorizontalAlignment(JLabel.LEFT);
		lbHelp.setText("");

		JPanel pd= panelData();
		pd.setBounds(0,15,715,60);

		//create the panel
		panelPage.add(pd);
		panelPage.add(scrollPane);
		panelPage.add(lbHelp);

		// Placeholder zero rows give setValueAt in readData ten existing rows to write into.
		modelDataFC.setRowCount(0);

		//fill rows with empty data
		for( int i =1; i<=ROWS; i++)
		{
			float c1 = 0;
			int c2 = 0;
			int c3 = 0;
			float c4 = 0;
			// Column 0 stores the row number i (1 to 10) as an Integer; the other cells start as
			// boxed zeros.
			modelDataFC.addRow(new Object[]{i,c1,c2,c3,c4});
		}

		// Two-decimal format used by the current and deflection input pages.
		df2 = new DecimalFormat("#0.00");

		setLayout(null);
		panelTop.setBounds(10, 10, 540, 30);
		panelPage.setBounds(10, 40, 720, 450);
		add(panelTop);
		add(panelPage);

		System.out.println("Constructor GS gun:"+gun);

	}// End of constructor

	//	 Inizializzazione Softkeys
	@Override
	public void createSoftkeysMenu() {
		// Softkey labels come from the "SWServogun" bundle, keyed by the ID_ strings.
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_PRESSURE, this);
		// The pressure softkey stays disabled until a table selection enables it in
		// selectionChanged.
		defaultMenuData.setEnabled(0, false);
		
		defaultMenuData.setCommand(3, ID_SAVE, this);
		// SAVE starts disabled and is enabled only by inEditing(true) after a change.
		defaultMenuData.setEnabled(3, false);

		defaultMenuData.setCommand(5, ID_CALIB, this);	//CALIBRATE
		defaultMenuData.setCommand(6, ID_CALC, this);	
		
		TPJPopupMenu menuCalc = new TPJPopupMenu(NAME_BUNDLE, this);
		menuCalc.setBundlePath("com/fenretro/appl/properties/");
		menuCalc.addItem(ID_THICKNESS);		
		menuCalc.addItem(ID_TX_RATE);		
		menuCalc.addItem(ID_CAL_CURR);		
		menuCalc.addItem(ID_CAL_QUO);		
		menuCalc.addItem(ID_MAX_QUO);		
		// Softkeys 5 and 6 open popup menus. Their items arrive in onButtonEvent as the ID_ action
		// commands.
		defaultMenuData.setMenu(6, menuCalc, false);
		
		TPJPopupMenu menuCalib = new TPJPopupMenu(NAME_BUNDLE, this);
		menuCalib.setBundlePath("com/fenretro/appl/properties/");
		menuCalib.addItem(ID_CAL_AUTO);		
		menuCalib.addItem(ID_CAL_MAN);		
		defaultMenuData.setMenu(5, menuCalib, false);
	}

	// Read data from controller
	private void readData(){

		// Loads the six general values and all ten curve rows for the gun in `gun`. It runs on
		// open and on every gun change.
		ConnectionDataProg conPDL = getConPDL();

		// general data
		strkEnd =conPDL.getDataInteger( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fi_strk_end_p" ));
		calCurr=conPDL.getDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_cal_curr"));
		calQuote=conPDL.getDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_cal_quo"));
		txRate=conPDL.getDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_tx_rate"));
		maxForce=conPDL.getDataInteger( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fi_max_force" ));
		maxQuote=conPDL.getDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_max_fquote"));

		// data table
		for( int row =1; row<=ROWS; row++)
		{
			// Controller rows are one-based, while table rows are zero-based, so controller row r
			// is written to table row r-1.
			float c1 = conPDL.getDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].gr_curve_current["+row+"]"));
			int c2 = conPDL.getDataInteger( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].gi_curve_force["+row+"]"));
			int c3 = conPDL.getDataInteger( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].gi_force_step["+row+"]"));
			float c4 = conPDL.getDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].gr_deflection["+row+"]"));
			
			tablelDataFC.setValueAt(c1, (row-1), 1);
			tablelDataFC.setValueAt(c2, (row-1), 2);
			tablelDataFC.setValueAt(c3, (row-1), 3);
			tablelDataFC.setValueAt(c4, (row-1), 4);
		}
		
		//spinner		
		spin_txRate.setValue(txRate);
		// The spinners get the same values as the cached fields, so onExitEdit detects no change
		// right after a load.
		spin_strkEnd.setValue(strkEnd);
		spin_calCurr.setValue(calCurr);
		spin_calQuote.setValue(calQuote);
		spin_maxForce.setValue(maxForce);
		spin_maxQuote.setValue(maxQuote);
	}

	// Open a page in a new frame
	private void showPage(AbstractApplPage aap, int side, String title)
	{
		// All three showPage overloads wrap the content in a PageFrame and open it at the given
		// side. They differ only in the content type and the optional close listener.
		final PageFrame frameTemp = new PageFrame(aap, title, null);

		MainPanel.pagePanel.open(frameTemp,side);
	}

	// Open a page in a new frame
	private void showPage(AbstractApplPage aap, int side, String title, PageFrameListener listener)
	{
		final PageFrame frameTemp = new PageFrame(aap, title,listener);

		MainPanel.pagePanel.open(frameTemp,side);
	}

	private void showPage(AbstractTPDialog aap, int side, String title, PageFrameListener listener)
	{
		final PageFrame frameTemp = new PageFrame(aap, title,listener);

		MainPanel.pagePanel.open(frameTemp,side);
	}

	/**
	 * row and col are captured by the close listeners below. The controller index written is
	 * row+1, matching readData's mapping.
	 */
	public void onEdit(final int row, int col){
		
		System.out.println("on_edit: "+tablelDataFC.getSelectedRow());
		
		// Taken as text, so a "UNINIT" cell value can be detected and replaced by "0" as the
		// starting input.
		String initValue = tablelDataFC.getValueAt(row,col).toString();

		System.out.println(initValue);
		//open filter input
		if (isStateEdit())
		{
			switch(col)
			{
			case 0:
				// Clicking the row-number column opens SWDialog with that row's current, the Float
				// from column 1.
				SWDialog ap = new SWDialog(gun, ((Float)tablelDataFC.getValueAt(row,1)).floatValue());

				showPage(ap, 0, null);

				break;

			case 1:
				final PageInputNumber pi1 = new PageInputNumber(true);

				if(initValue.compareTo("UNINIT") == 0){
					pi1.setInitialValue("0");
				}else{
					pi1.setInitialValue(initValue);
				}

				pi1.setAutomaticEdit(true);
				pi1.setMessage("Current (A)");
				// Current input is bounded to 0 to 20 and shown with two decimals via df2.
				pi1.setMin(0);
				pi1.setMax(20);
				pi1.setFormatter(df2);

				showPage(pi1, 2, null, new PageFrameListener(){
					@Override
					public void onFrameOpen(PageFrame frame) {
						// Nothing to do
					}
					@Override
					public void onFrameClosed(PageFrame frame) {
						// Only exit code 104 writes the value. Any other close leaves both the
						// table and the controller untouched.
						if(pi1.getExitCode() == 104)
						{
							// A decimal PageInputNumber (constructed with true) returns a Double
							// here, which is narrowed to float for the table and setDataFloat.
							double dpi = (Double)pi1.getValue();

							float val = (float)dpi;

							tablelDataFC.setValueAt(val, row, col);
							System.out.println("Table set curr : "+val);

							// The table cell is updated first, then the controller element at
							// row+1, and SAVE is enabled.
							getConPDL().setDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].gr_curve_current["+(row+1)+"]"), val);
							inEditing(true);
						}
					}

				});
				break;

			case 2:

				final PageInputNumber pi2 = new PageInputNumber(false);

				if(initValue.compareTo("UNINIT") == 0){
					pi2.setInitialValue("0");
				}else{
					pi2.setInitialValue(initValue);
				}

				pi2.setAutomaticEdit(true);
				pi2.setMessage("Force ("+mUnitForce+")");
				pi2.setMin(0);
				pi2.setMax(3000);

				showPage(pi2, 2, null, new PageFrameListener(){
					@Override
					public void onFrameOpen(PageFrame frame) {
						// Nothing to do
					}
					@Override
					public void onFrameClosed(PageFrame frame) {
						if(pi2.getExitCode() == 104)
						{
							// The integer pages (constructed with false) are read through intValue
							// and written with setDataInteger.
							Integer val = pi2.getValue().intValue();

							tablelDataFC.setValueAt(val, row, col);
							System.out.println("Table set force : "+val);

							getConPDL().setDataInteger( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].gi_curve_force["+(row+1)+"]"), val);
							inEditing(true);
						}
					}

				});
				break;

			case 3:
				final PageInputNumber pi3 = new PageInputNumber(false);

				if(initValue.compareTo("UNINIT") == 0){
					pi3.setInitialValue("0");
				}else{
					pi3.setInitialValue(initValue);
				}

				// No min or max is set for step, and the same holds for deflection below.
				pi3.setAutomaticEdit(true);
				pi3.setMessage("Step (ms)");

				showPage(pi3, 2, null, new PageFrameListener(){
					@Override
					public void onFrameOpen(PageFrame frame) {
						// Nothing to do
					}
					@Override
					public void onFrameClosed(PageFrame frame) {
						if(pi3.getExitCode() == 104)
						{
							Integer val = pi3.getValue().intValue();

							tablelDataFC.setValueAt(val, row, col);
							System.out.println("Table set step : "+val);

							getConPDL().setDataInteger( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].gi_force_step["+(row+1)+"]"), val);
							inEditing(true);
						}
					}

				});

				break;
			case 4:

				final PageInputNumber pi4 = new PageInputNumber(true);

				if(initValue.compareTo("UNINIT") == 0){
					pi4.setInitialValue("0");
				}else{
					pi4.setInitialValue(initValue);
				}

				pi4.setAutomaticEdit(true);
				pi4.setMessage("Deflection (mm)");
				pi4.setFormatter(df2);
				
				showPage(pi4, 2, null, new PageFrameListener(){
					@Override
					public void onFrameOpen(PageFrame frame) {
						// Nothing to do
					}
					@Override
					public void onFrameClosed(PageFrame frame) {
						if(pi4.getExitCode() == 104)
						{
							double dpi = (Double)pi4.getValue();
							
							float val = (float)dpi;

							tablelDataFC.setValueAt(val, row, col);
							System.out.println("Table set deflection : "+val);

							getConPDL().setDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].gr_deflection["+(row+1)+"]"), val);
							inEditing(true);
						}
					}

				});
				break;
			}//switch
		}//editSts
	}// onEdit

	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {
		System.out.println("selchg_row:"+tablelDataFC.getSelectedRow());
		System.out.println("selchg_col:"+tablelDataFC.getSelectedColumn());
		defaultMenuData.setEnabled(0, true);
	}

	@Override
	public void itemClicked(TPTable source, int row, int col, int type) {
	
		// Only click type 1 opens an editor; other types are just logged.
		if(type == 1){			
			onEdit(row, col);
		}else{
			System.out.println("Item clicked"+type);
		}
		
	}

	@Override
	public void onSelectComponet(Component comp) {
		System.out.println("on select");
		// Only logs the selection; no state changes here.
		if(comp == spin_calCurr){
			System.out.println("selected Cur");
		}
	}

	@Override
	public void onEnterEdit(TPComponent comp) {
		System.out.println("on enter edit");
		// Entering a spinner or combo clears the table selection and disables the pressure
		// softkey, which needs a selected row.
		tablelDataFC.clearSelection();        			
		defaultMenuData.setEnabled(0, false);
	}

	@Override
	public void onExitEdit(TPComponent comp) {
		
		System.out.println("on exit edit");

		boolean valChg=false;

		// Each branch runs only for the component being left and only if its value differs from
		// the cached field. It then updates the field and writes the controller variable.
		if(comp ==spin_txRate && txRate!=spin_txRate.getValue().floatValue()){
			valChg=true;
			txRate=spin_txRate.getValue().floatValue();
			getConPDL().setDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_tx_rate"), txRate);
			
			// A tx rate change, and likewise a stroke end change, also opens SWOperation with code
			// 141 for this gun.
			final SWOperation ap = new SWOperation(gun,141);
			showPage(ap, 2, null);
		}
		if(comp ==spin_strkEnd && strkEnd!=spin_strkEnd.getValue().intValue()){
			valChg=true;
			strkEnd=spin_strkEnd.getValue().intValue();
			getConPDL().setDataInteger( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fi_strk_end_p"), strkEnd);

			final SWOperation ap = new SWOperation(gun,141);
			showPage(ap, 2, null);
		}
		if(comp ==spin_calCurr && calCurr!=spin_calCurr.getValue().floatValue()){
			valChg=true;
			calCurr=spin_calCurr.getValue().floatValue();
			getConPDL().setDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_cal_curr"), calCurr);
		}		
		if(comp ==spin_calQuote && calQuote!=spin_calQuote.getValue().floatValue()){
			valChg=true;
			calQuote=spin_calQuote.getValue().floatValue();
			getConPDL().setDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_cal_quo"), calQuote);
		}
		if(comp ==spin_maxForce && maxForce!=spin_maxForce.getValue().intValue()){
			valChg=true;
			maxForce=spin_maxForce.getValue().intValue();
			getConPDL().setDataInteger( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fi_max_force"), maxForce);
		}
		if(comp ==spin_maxQuote && maxQuote!=spin_maxQuote.getValue().floatValue()){
			valChg=true;
			maxQuote=spin_maxQuote.getValue().floatValue();
			getConPDL().setDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_max_fquote"), maxQuote);
		}
		// Any written spinner value enables SAVE.
		if (valChg) inEditing(true);

		// Leaving the combo switches to the chosen gun (index + 1) and reloads all its data.
		if(comp == coGun){
			gun=coGun.getSelectedIndex()+1;
			System.out.println("Gun selected:"+gun);
			readData();
		}
	}

	// Gestione dei Tastoni di Default
	@Override
	public void onButtonEvent(TPButtonEvent e) {

		// Only events of type 3 or 4 are handled; other types are ignored.
		if (e.getEventType() == 3
				|| e.getEventType() == 4) {

			String ac = e.getActionCommand();

			System.out.println("Softkey pressed: "+ac);

			// A null action command comes from the edit icon button, which has no command; every
			// softkey and menu item carries an ID_ string.
			if (ac ==null)
			{
				if(e.getSource() == btEdit ){
					final PageInputString pis = new PageInputString();

					// Uses the raw name, not the combo text, as the initial value. "UNINIT" is
					// replaced by "0".
					String initValue = nameGun.get(gun-1);

					if(initValue.compareTo("UNINIT") == 0){
						pis.setInitialValue("0");
					}else{
						pis.setInitialValue(initValue);
					}
					pis.setAutomaticEdit(true);
					pis.setMessage("Enter gun "+gun+" name");

					showPage(pis, 2, null, new PageFrameListener(){
						@Override
						public void onFrameOpen(PageFrame frame) {

						}
						@Override
						public void onFrameClosed(PageFrame frame) {
							if(pis.getExitCode() == 104)
							{
								String gunName = pis.getValue();
								System.out.println("Entered name: "+gunName);
								getConPDL().setDataString( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fs_name"),gunName);
								inEditing(true);
								// After the rename, initVar rebuilds the name lists, the combo
								// gets the new texts, and the current gun is selected again.
								initVar();
								coGun.setValues(cboxGun);
								coGun.setSelectedIndex(gun-1);
							}
						}
					});
				}
			}
			else if (ac.equals(ID_PRESSURE)) //// PAGINA COMPLETA ////
			{
				// Uses the selected row's column 1 current.
				SWDialog ap = new SWDialog(gun, ((Float)tablelDataFC.getValueAt(tablelDataFC.getSelectedRow(),1)).floatValue());
				showPage(ap, 0, null);
				
			}
			else if (ac.equals(ID_CAL_AUTO)) 	//CALIBRATE - AUTO
			{
				final SWOperation ap = new SWOperation(gun,111);
				showPage(ap, 2, null);
			}
			else if (ac.equals(ID_CAL_MAN)) 	//CALIBRATE - MAN
			{
				// Manual calibration needs programming state; SWDialog mode 5 is opened full page.
				if(isStateProgr())
				{
					SWDialog ap = new SWDialog(gun, 5);
					showPage(ap, 0, "Manual Calibration");
				}
			}
			else if (ac.equals(ID_THICKNESS)) 	//THICKNESS
			{
				if(isCalibrated())
				{
					final SWOperation ap = new SWOperation(gun,131);
					showPage(ap, 2, null);		


				}
			}
			else if (ac.equals(ID_TX_RATE)) //TX RATE
			{
				// Short-circuit &&: without programming state, isManCalib is never evaluated, so
				// only one message appears.
				if(isStateProgr() && isManCalib() )
				{	
					final SWDialog frameTx = new SWDialog(gun, 6);
					showPage(frameTx, 0, "Tx Rate", new PageFrameListener(){
						@Override
						public void onFrameOpen(PageFrame frame) {

						}
						@Override
						public void onFrameClosed(PageFrame frame) {
							System.out.println("Exitcode:"+frameTx.getExitCode() );	
							if(frameTx.getExitCode() == 104)
							{
								// The result is read back from the spinner, so txRate matches what
								// the spinner holds. It is then written, and SWOperation 141
								// follows as in onExitEdit.
								spin_txRate.setValue(frameTx.getTxRate());
								txRate=spin_txRate.getValue().floatValue();
								getConPDL().setDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_tx_rate"), txRate);
								
								final SWOperation ap = new SWOperation(gun,141);
								showPage(ap, 2, null);
								inEditing(true);	
							}
						}
					});
				}
			}
			else if (ac.equals(ID_CAL_CURR)) 	//CALIBRATION CURRENT
			{
				if(isCalibrated())
				{
					// Opens SWDialog with the cached calibration current, only after auto
					// calibration.
					final SWDialog ap = new SWDialog(gun,calCurr);
					showPage(ap, 0, null);
				}
			}
			else if (ac.equals(ID_CAL_QUO)) 	//CALIBRATION QUOTE
			{
				if(isManCalib())
				{
					final SWOperation ap = new SWOperation(gun,20);
					showPage(ap, 2, "", new PageFrameListener(){
						@Override
						public void onFrameOpen(PageFrame frame) {

						}
						@Override
						public void onFrameClosed(PageFrame frame) {
							// A return value of 0 is taken as no result, and no confirmation is
							// asked.
							if (ap.getRtnValue() != 0) {
								// Rounded to two decimals; for example, 3.456 becomes 3.46.
								final float cal_quo=round(ap.getRtnValue(),2);
								
								System.out.println("get quote:"+ cal_quo );
								//Confirm?
								final SWDialog cnfReq = new SWDialog(gun,7);
								// The confirmation shows the current cached quote next to the
								// measured one.
								cnfReq.defText(String.valueOf(calQuote),String.valueOf(cal_quo));
								showPage(cnfReq, 0, "Cal quote", new PageFrameListener(){
									@Override
									public void onFrameOpen(PageFrame frame) {
										
									}
									@Override
									public void onFrameClosed(PageFrame frame) {
										System.out.println("Exitcode:"+cnfReq.getExitCode() );	
										if(cnfReq.getExitCode() == 104)
										{
											// On exit code 104 the spinner, cached field and
											// controller are updated in that order, and SAVE is
											// enabled.
											spin_calQuote.setValue(cal_quo);
											calQuote=spin_calQuote.getValue().floatValue();
											getConPDL().setDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_cal_quo"), calQuote);
											inEditing(true);	
										}
									}
								});
							}
						}
					});
				}
			}
			else if (ac.equals(ID_MAX_QUO)) 	//MAX QUOTE
			{
				if(isCalibrated())
				{
					final SWOperation ap = new SWOperation(gun,21);
					showPage(ap, 2, "", new PageFrameListener(){
						@Override
						public void onFrameOpen(PageFrame frame) {

						}
						@Override
						public void onFrameClosed(PageFrame frame) {
							if (ap.getRtnValue() != 0) {
								// Max quote is rounded to one decimal; for example, 41.26 becomes
								// Math.round(412.6)=413 and then 41.3.
								final float max_quo=round(ap.getRtnValue(),1);

								System.out.println("get max quote:"+ max_quo );
								//Confirm?
								final SWDialog cnfReq = new SWDialog(gun,7);
								cnfReq.defText(String.valueOf(maxQuote),String.valueOf(max_quo));
								showPage(cnfReq, 0, "Max quote", new PageFrameListener(){
									@Override
									public void onFrameOpen(PageFrame frame) {
										
									}
									@Override
									public void onFrameClosed(PageFrame frame) {
										System.out.println("Exitcode:"+cnfReq.getExitCode() );	
										if(cnfReq.getExitCode() == 104)
										{
											spin_maxQuote.setValue(max_quo);
											maxQuote=spin_maxQuote.getValue().floatValue();
											getConPDL().setDataFloat( new ApplVarEDP("SwDef_egun","degun_setup["+gun+"].fr_max_fquote"), maxQuote);
											inEditing(true);	
										}
									}
								});	
							}
						}
					});
				}
			}			
			
			else if (ac.equals(ID_SAVE)) //SAVE
			{
				// Runs SWOperation code 2 for the current gun and disables SAVE right away,
				// without waiting for the page to close.
				final SWOperation ap = new SWOperation(gun,2);
				showPage(ap, 2, null);
				System.out.println("Pressed BottomMenu SAVE");
				inEditing(false);
			}
			else if (ac.equals(ID_RELOAD))
			{
				// Only logs; no data is reloaded.
				System.out.println("Pressed BottomMenu RELOAD");
			}
		}
	}

	@Override
	public int getThreadMillis() {
		// Period in milliseconds reported to the page framework.
		return 2000;
	}

	@Override
	public void requestData() {
		// Only refreshes the help label from the current calibration flags.
		defLabel();
	}

	@Override
	public void onOpenAppl() {
		// Replaces the constructor's placeholder zeros with the controller values for `gun`.
		readData();
	}

	@Override
	public void onCloseAppl() {
	}

	@Override
	public void onShowAppl() {
			
	}

	@Override
	public void onHideAppl() {

	}
}// End of SWGunTune
