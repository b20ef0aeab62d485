/*
 * Runs a step-by-step force-control compensation wizard on a CardLayout, where the game counter
 * picks the card and softkeys that the next manageGame call shows. Button events, the teach action
 * and the polling requestData all advance the wizard through manageGame, so game is shared state
 * that each path reads and rewrites. The operator first teaches a start joint position, then sets
 * rotation ranges for axes 4 to 6 that are stored in controller variables. Manual moves are then
 * checked with one controller program before a second one runs the compensation. While it runs,
 * requestData polls controller state to update a progress view until the results card appears.
 */
package com.fenretro.appl.pages.forcecontrol;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** Questa classe gestisce la procedura guidata di compensazione in controllo di forza.<br>
 * Tra i passi della procedura:<br>
 * 1. Range di rotazione del 4,5,6 asse per la compensazione di ingombro.<br>
 *    I limiti degli spinner sono letti da $STRK_END_N[n] e $STRK_END_P[n].<br>
 * 2. Esecuzione del programma di compensazione e visualizzazione dei risultati.<br>
 */

public class FCCompensation extends AbstractApplPage implements TPButtonListener{

	/**
	 * Bundle used for every localized text and softkey label on this page.
	 */
	private static final String NAME_BUNDLE = "FCMain";
	private static final String ID_NEXT = "ID_NEXT";
	private static final String ID_PREV = "ID_PREV";
	private static final String ID_SAVE = "ID_SAVE";
	private static final String ID_TEACH = "ID_TEACH";
	/**
	 * Cancel and close share one branch in onButtonEvent; saving on the results card swaps softkey
	 * 7 from cancel to close.
	 */
	private static final String ID_CANCEL = "DEFAULT_CANCEL";
	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	private static final String ID_POSTeachOK = "ID_POSTeachOK";
	private static final String ID_POSTeachNoOK = "ID_POSTeachNoOK";
	private static final String ID_OPEN_IDE = "ID_OPEN_IDE";
	private static final String ID_TEACHPOINT = "ID_TEACHPOINT";
	private static final String ID_NEEDSAVE = "ID_NEEDSAVE";
	private static final String ID_INGOMBRI = "ID_INGOMBRI";
	
	/**
	 * Wizard step counter, where the value is the step now shown: 1 teach card, 2 range card, 3
	 * manual move check, 4 waiting for compensation start, 5 running, 6 results, and 0 only before
	 * the first card. Each manageGame case builds its card and stores the next number.
	 */
	private int game = 0;
	/**
	 * Index into FCMain.IMCO_Command, shown by name and index in the running-step text.
	 */
	private ApplVarEDP lastCmdIMCO = null;
	/**
	 * Read as a float and rounded into the progress bar while game is 5.
	 */
	private ApplVarEDP percCalcComp = null;
	private ApplVarEDP moveNumbComp = null;

	public FCCompensation() {
		super();
		// The arm index is read once here, so this variable stays bound to the arm active at
		// construction.
		percCalcComp = new ApplVarEDP("$CRNT_DATA[" + MainPanel.getTPSystemState().getTPArm() + "].IMCO_STS_R[23]");
		lastCmdIMCO = new ApplVarEDP("FC_lib","vi_lastCMD");
		jntPosHome = new ApplVarEDP("FC_lib","comp_jpos");
		moveNumbComp = new ApplVarEDP("FC_comp","move_counter_tot");
		// Shows the first card through manageGame, moving game from 0 to 1.
		initComponents();
	}
	
	/**
	 * Holds one card per step, added under the names p2 to p7 and switched with lCent.show.
	 */
	private JPanel pCent = new JPanel();
	private CardLayout lCent = new CardLayout();
	private JPanel p2 = null;
	private JPanel p3 = null;
	private JPanel p4 = null;
	private JPanel p5 = null;
	private JPanel p6 = null;
	private JPanel p7 = null;

	private ApplTPSpinner spin_mod_axe_4_1;
	private ApplTPSpinner spin_mod_axe_4_2;
	private ApplTPSpinner spin_mod_axe_5_1;
	private ApplTPSpinner spin_mod_axe_5_2;
	private ApplTPSpinner spin_mod_axe_6_1;
	private ApplTPSpinner spin_mod_axe_6_2;
	private ApplVarEDP value_pos_axe_4_1;
	private ApplVarEDP value_pos_axe_4_2;
	private ApplVarEDP value_pos_axe_5_1;
	private ApplVarEDP value_pos_axe_5_2;
	private ApplVarEDP value_pos_axe_6_1;
	private ApplVarEDP value_pos_axe_6_2;
	private ApplVarEDP jntPosHome;

	/**
	 * Each createPanel method builds its card only on the first call and reuses it afterwards.
	 */
	private void createPanel2() {
		if (p2 == null){
			p2 = new JPanel();
			p2.setOpaque(false);
			p2.setLayout(new GridLayout(0,1));

			JLabel l1 = new JLabel(get(NAME_BUNDLE, "ID_DESC1"));
			l1.setFont(TPFont.title);
			p2.add(l1);

			p2.add(new JLabel(get(NAME_BUNDLE, "ID_DESC2")));
			p2.add(new JLabel(get(NAME_BUNDLE, "ID_DESC3")));
			p2.add(new JLabel(get(NAME_BUNDLE, "ID_DESC4")));
			p2.add(new JLabel(get(NAME_BUNDLE, "ID_DESC5")));
			p2.add(new JLabel(get(NAME_BUNDLE, "ID_DESC6")));
		}
	}

	private void createPanel3() {
		if (p3 == null){
			p3 = new JPanel();
			p3.setOpaque(false);
			p3.setLayout(new GridLayout(0,1));

			JLabel l1 = new JLabel(get(NAME_BUNDLE, "ID_DESC1"));
			l1.setFont(TPFont.title);
			p3.add(l1);

			p3.add(new JLabel(get(NAME_BUNDLE, "ID_DESC7")));
			p3.add(new JLabel(get(NAME_BUNDLE, "ID_DESC8")));
		}
	}

	/**
	 * Set by cvl1 when the operator edits a spinner; cleared after saving, going back, confirming
	 * the prompt or choosing ID_INGOMBRI. While set, Next on steps 2 and 3 asks for confirmation
	 * first.
	 */
	private boolean valueChanged = false;
	
	/** Classe listener in caso di cambiamento del valore di uno spinner **/
	private ChangeValueListener cvl1 = new ChangeValueListener() {
		@Override
		public void onValueChanged(Object oldValue, Object newValue) {
			// Only a real change of the int value marks the page as changed; the casts expect
			// Integer values from the spinners.
			if (((Integer)oldValue).intValue()!=((Integer)newValue).intValue()){
				valueChanged = true;
			}
		}
	
	};

	private void createPanel4() {
		if (p4 == null){
	
			// Each axis has a pair of FC_lib values, second index 1 and 2, edited by the matching
			// pair of spinners.
			value_pos_axe_4_1 = new ApplVarEDP("FC_lib","pos_axe[4,1]");
			value_pos_axe_4_2 = new ApplVarEDP("FC_lib","pos_axe[4,2]");
			value_pos_axe_5_1 = new ApplVarEDP("FC_lib","pos_axe[5,1]");
			value_pos_axe_5_2 = new ApplVarEDP("FC_lib","pos_axe[5,2]");
			value_pos_axe_6_1 = new ApplVarEDP("FC_lib","pos_axe[6,1]");
			value_pos_axe_6_2 = new ApplVarEDP("FC_lib","pos_axe[6,2]");

			spin_mod_axe_4_1 = new ApplTPSpinner(true);
			spin_mod_axe_4_2 = new ApplTPSpinner(true);
			spin_mod_axe_5_1 = new ApplTPSpinner(true);
			spin_mod_axe_5_2 = new ApplTPSpinner(true);
			spin_mod_axe_6_1 = new ApplTPSpinner(true);
			spin_mod_axe_6_2 = new ApplTPSpinner(true);
			// All six spinners share one listener, so any single edit sets the same flag.
			spin_mod_axe_4_1.addChangeValueListener(cvl1);
			spin_mod_axe_4_2.addChangeValueListener(cvl1);
			spin_mod_axe_5_1.addChangeValueListener(cvl1);
			spin_mod_axe_5_2.addChangeValueListener(cvl1);
			spin_mod_axe_6_1.addChangeValueListener(cvl1);
			spin_mod_axe_6_2.addChangeValueListener(cvl1);

			p4 = new JPanel();
			p4.setOpaque(false);
			p4.setLayout(new GridLayout(0,1));
			
			JPanel p4_1 = new JPanel();
			p4_1.setLayout(new GridLayout(0, 1));
			p4_1.setOpaque(false);
			JLabel l1 = new JLabel(get(NAME_BUNDLE, "ID_DESC1"));
			l1.setFont(TPFont.title);
			p4_1.add(l1);
			p4_1.add(new JLabel(get(NAME_BUNDLE, "ID_DESC9")));
			p4_1.add(new JLabel(get(NAME_BUNDLE, "ID_DESC10")));
			
			JPanel p4_2 = new JPanel();
			p4_2.setOpaque(false);
			p4_2.setLayout(new GridLayout(0, 1));

			JPanel p4_2_3 = new JPanel();
			p4_2_3.setLayout(new FlowLayout());
			p4_2_3.setOpaque(false);
			p4_2_3.add(new JLabel("Ax 4"));
			p4_2_3.add(spin_mod_axe_4_1);
			p4_2_3.add(spin_mod_axe_4_2);
			p4_2.add(p4_2_3);

			JPanel p4_2_5 = new JPanel();
			p4_2_5.setLayout(new FlowLayout());
			p4_2_5.setOpaque(false);
			p4_2_5.add(new JLabel("Ax 5"));
			p4_2_5.add(spin_mod_axe_5_1);
			p4_2_5.add(spin_mod_axe_5_2);
			p4_2.add(p4_2_5);

			JPanel p4_2_6 = new JPanel();
			p4_2_6.setLayout(new FlowLayout());
			p4_2_6.setOpaque(false);
			p4_2_6.add(new JLabel("Ax 6"));
			p4_2_6.add(spin_mod_axe_6_1);
			p4_2_6.add(spin_mod_axe_6_2);
			p4_2.add(p4_2_6);
			
			p4.add(p4_1);
			p4.add(p4_2);
		}
		
		// Runs on every call, even when p4 already exists, so returning to this step reloads
		// ranges and values from the controller and drops unsaved spinner edits.
		dataStrokeEnd(false);
	}

	private void createPanel5() {
		if (p5 == null){
			p5 = new JPanel();
			p5.setOpaque(false);
			p5.setLayout(new GridLayout(0,1));

			JLabel l1 = new JLabel(get(NAME_BUNDLE, "ID_DESC1"));
			l1.setFont(TPFont.title);
			p5.add(l1);

			p5.add(new JLabel(get(NAME_BUNDLE, "ID_DESC11")));
			p5.add(new JLabel(get(NAME_BUNDLE, "ID_DESC12")));
		}
	}
	

	private JLabel labMess = new JLabel();
	private JProgressBar progressBar1 = new JProgressBar();

	private void createPanel6() {
		if (p6 == null){
			p6 = new JPanel();
			p6.setOpaque(false);
			p6.setLayout(new BorderLayout());
			p6.setBorder(BorderFactory.createEmptyBorder(50,50,50,50));

			labMess.setOpaque(true);
			labMess.setHorizontalAlignment(JLabel.CENTER);
			labMess.setBackground(FenretroColors.informational);
			labMess.setForeground(FenretroColors.informationalForeground);
			labMess.setFont(TPFont.big);
			labMess.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.BLACK));
			// Placeholder text; requestData replaces it with the command and move number while
			// game is 5.
			labMess.setText("Compensation program in progress, Waiting...");
			p6.add(labMess,BorderLayout.CENTER);
			// Under BorderLayout PAGE_END the width is stretched to the panel, so only the height
			// of 35 matters.
			progressBar1.setPreferredSize(new Dimension(0,35));
			// Range is left at the default 0..100, which requestData fills with the rounded
			// percentage.
			progressBar1.setValue(0);
			p6.add(progressBar1,BorderLayout.PAGE_END);
		}
	}

	private FCResDataCompensation panelResComp = null;
	private void createPanel7() {
		if (p7 == null){
			p7 = new JPanel();
			p7.setOpaque(false);
			p7.setLayout(new BorderLayout());

			JLabel l1 = new JLabel(get(NAME_BUNDLE, "ID_DESC1"));
			l1.setFont(TPFont.title);
			p7.add(l1);

			p7.add(new JLabel(get(NAME_BUNDLE, "ID_DESC13")), BorderLayout.PAGE_START);

			// Kept in a field so onButtonEvent can save the results and check isValueSaved.
			if (panelResComp==null)
				panelResComp = new FCResDataCompensation();
			
			p7.add(panelResComp, BorderLayout.CENTER);
		}
	}

	/**
	 * Queues system calls by program state: -1 adds ML of path+progName.cod, any negative state
	 * also adds PG, and load_moves always runs. For example, state -1 gives ML, optional PD, PG,
	 * E; state 0 or higher gives only E.
	 */
	private void loadActiveProgComp(String path,String progName){
		int ps = getConPDL().getProgState(progName);
		ArrayList<SequenceItem> siOperations = new ArrayList<SequenceItem>();

		// Se il programma non e' in memoria
		if (ps == -1){
			// Carico in memoria
			siOperations.add(new SequenceItemSysCall("ML "+path + progName+".cod"));
		}
		// Se il programma non e' attivo
		if (ps < 0){
			// The counterpart of FC_comp is FC_comp_strkend and vice versa; other names leave it
			// empty.
			String pn2 = "";
			if (progName == "FC_comp")
				pn2= "FC_comp_strkend";
			else if (progName == "FC_comp_strkend")
				pn2= "FC_comp";
			int ps1 = getConPDL().getProgState(pn2);
			// Se il programma complementare e' attivo lo disattivo
			if (ps1 >=0) {
				// The active counterpart is deactivated before PG of the requested program is
				// queued.
				siOperations.add(new SequenceItemSysCall("PD " + pn2));
			}
			// Attivo il programma
			siOperations.add(new SequenceItemSysCall("PG "+progName));
		}
		// Eseguo la routine di init
		siOperations.add(new SequenceItemSysCall("E","load_moves",progName));
		
		if (siOperations.size()>0){
			SequenceItem[] stockArr = new SequenceItem[siOperations.size()];
			stockArr = siOperations.toArray(stockArr);
			// If the sequence page closes with any status other than 2, the wizard page closes
			// too.
			execCommands(stockArr,null,new PageFrameListener() {
				public void onFrameOpen(PageFrame frame) {}
				public void onFrameClosed(PageFrame frame) {
					SequenceExecutionPage sep=(SequenceExecutionPage)(SequenceExecutionPage)frame.getPageAt(0);
					if (sep.getStatus() != 2){
						closeMe();
					}}});
		}
	}
	
	private void initComponents() {
		pCent.setOpaque(false);
		pCent.setLayout(lCent);
		
		this.setLayout(new BorderLayout());
		this.setOpaque(false);

		// Blank label used as a left margin.
		add(new JLabel("      "), BorderLayout.LINE_START);
		add(pCent,BorderLayout.CENTER);

		manageGame(true);
	}

	/**
	 * Stores the arm's current joint position into FC_lib comp_jpos; step 1 refuses to advance
	 * while that value is null.
	 */
	private void savePointStart() {
		EDPjnt jPos = MainPanel.getTPSystemState().getJntPos4Arm(MainPanel.getTPSystemState().getTPArm());
		String str1 = "";
		if (getConPDL().setDataJointpos(jntPosHome, jPos)){
			str1 = get(NAME_BUNDLE, ID_POSTeachOK);
			// Success advances from the teach card straight to the range card.
			manageGame(true);
		} else {
			str1 = get(NAME_BUNDLE, ID_POSTeachNoOK);
		}
		showMessage(str1, 1);
	}

	@Override
	public void createSoftkeysMenu() {
		// Keys 6 and 7 are set once here; manageGame clears key 6 from step 4 on, so the operator
		// can no longer advance by hand.
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(6, ID_NEXT, this);
		defaultMenuData.setCommand(7, ID_CANCEL, this);
	}

	/** Salva i valori degli spinner, oppure recupera i ranges e i valori con i listener disabilitati */
	public void dataStrokeEnd (boolean save) {
		// Writes the six spinner values, as ints, to their FC_lib variables.
		if (save){
			getConPDL().setDataInteger(value_pos_axe_4_1, spin_mod_axe_4_1.getValue().intValue());
			getConPDL().setDataInteger(value_pos_axe_4_2, spin_mod_axe_4_2.getValue().intValue());
			getConPDL().setDataInteger(value_pos_axe_5_1, spin_mod_axe_5_1.getValue().intValue());
			getConPDL().setDataInteger(value_pos_axe_5_2, spin_mod_axe_5_2.getValue().intValue());
			getConPDL().setDataInteger(value_pos_axe_6_1, spin_mod_axe_6_1.getValue().intValue());
			getConPDL().setDataInteger(value_pos_axe_6_2, spin_mod_axe_6_2.getValue().intValue());
		} else {
			// Listeners are off so the setRange and setValue calls below do not set valueChanged.
			spin_mod_axe_4_1.setEnableListener(false);
			spin_mod_axe_4_2.setEnableListener(false);
			spin_mod_axe_5_1.setEnableListener(false);
			spin_mod_axe_5_2.setEnableListener(false);
			spin_mod_axe_6_1.setEnableListener(false);
			spin_mod_axe_6_2.setEnableListener(false);
			
		    // Axis limits come from the arm's $STRK_END_N (lower) and $STRK_END_P (upper) arrays
		    // at indices 4, 5 and 6.
		    ArmEntry ae = getConPDL().getController().createArmEntry(MainPanel.getTPSystemState().getTPArm());
	        VariableEntry ve1 = ae.createVariableEntry("$STRK_END_N");
	        VariableEntry ve2 = ae.createVariableEntry("$STRK_END_P");
	        // Real limits are rounded to the nearest int; for example -180.4 becomes -180 and
	        // 179.6 becomes 180.
	        int range_4_1 = Math.round(ve1.createArrayEntry(4).obtainValue(null,getConPDL().getMessageParameters()).getRea().value);
	        int range_4_2 = Math.round(ve2.createArrayEntry(4).obtainValue(null,getConPDL().getMessageParameters()).getRea().value);
	        int range_5_1 = Math.round(ve1.createArrayEntry(5).obtainValue(null,getConPDL().getMessageParameters()).getRea().value);
	        int range_5_2 = Math.round(ve2.createArrayEntry(5).obtainValue(null,getConPDL().getMessageParameters()).getRea().value);
	        int range_6_1 = Math.round(ve1.createArrayEntry(6).obtainValue(null,getConPDL().getMessageParameters()).getRea().value);
	        int range_6_2 = Math.round(ve2.createArrayEntry(6).obtainValue(null,getConPDL().getMessageParameters()).getRea().value);
			int value_4_1 = getConPDL().getDataInteger(value_pos_axe_4_1);
			int value_4_2 = getConPDL().getDataInteger(value_pos_axe_4_2);
			int value_5_1 = getConPDL().getDataInteger(value_pos_axe_5_1);
			int value_5_2 = getConPDL().getDataInteger(value_pos_axe_5_2);
			int value_6_1 = getConPDL().getDataInteger(value_pos_axe_6_1);
			int value_6_2 = getConPDL().getDataInteger(value_pos_axe_6_2);
			
			// Both spinners of one axis share the same N..P range.
			spin_mod_axe_4_1.setRange(range_4_1, range_4_2);
			spin_mod_axe_4_2.setRange(range_4_1, range_4_2);
			spin_mod_axe_5_1.setRange(range_5_1, range_5_2);
			spin_mod_axe_5_2.setRange(range_5_1, range_5_2);
			spin_mod_axe_6_1.setRange(range_6_1, range_6_2);
			spin_mod_axe_6_2.setRange(range_6_1, range_6_2);
			
			// Values are applied after the ranges are set.
			spin_mod_axe_4_1.setValue(Integer.valueOf(value_4_1));
			spin_mod_axe_4_2.setValue(Integer.valueOf(value_4_2));
			spin_mod_axe_5_1.setValue(Integer.valueOf(value_5_1));
			spin_mod_axe_5_2.setValue(Integer.valueOf(value_5_2));
			spin_mod_axe_6_1.setValue(Integer.valueOf(value_6_1));
			spin_mod_axe_6_2.setValue(Integer.valueOf(value_6_2));
			
			// Listeners are back on so later operator edits mark the page as changed.
			spin_mod_axe_4_1.setEnableListener(true);
			spin_mod_axe_4_2.setEnableListener(true);
			spin_mod_axe_5_1.setEnableListener(true);
			spin_mod_axe_5_2.setEnableListener(true);
			spin_mod_axe_6_1.setEnableListener(true);
			spin_mod_axe_6_2.setEnableListener(true);
		}
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 are handled; every other event is ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4){
			String ac = e.getActionCommand();
			if (ac.equals(ID_NEXT)){
				manageGame(true);
			} else if (ac.equals(ID_PREV)){
				manageGame(false);
			} else if (ac.equals(ID_SAVE)){
				// At step 2 saving writes the spinners and calls manageGame(false), which clears
				// the flag and continues to the manual move card; the flag is cleared again after
				// the call returns.
				if (game == 2){
					dataStrokeEnd(true);
					manageGame(false);
					valueChanged = false;
				} else if (game == 6){
					// Saving the results turns softkey 7 into close.
					panelResComp.saveDataResultComp();
					defaultMenuData.setCommand(7, ID_CLOSE, this);
				}
			} else if (ac.equals(ID_TEACH)){
				savePointStart();
			} else if (ac.equals(ID_OPEN_IDE)){
				// Loads or activates FC_comp_strkend, running its load_moves routine, then opens
				// the IDE.
				loadActiveProgComp("UD:\\SYS\\UTIL\\","FC_comp_strkend");
				MainPanel.pagePanel.showIde(null);
			} else if (ac.equals(ID_INGOMBRI)){
				// Setting game to 1 makes manageGame(true) rerun case 1, which returns to the
				// range card with the flag cleared.
				game = 1;
				valueChanged = false;
				manageGame(true);
			} else if (ac.equals(ID_CANCEL) || ac.equals(ID_CLOSE)){
				// While the compensation runs, cancel deactivates FC_comp and runs FC_Reset for
				// the arm; the page closes only if that sequence ends with status 2.
				if (game == 5){
					int n_arm = MainPanel.getTPSystemState().getTPArm();
					SequenceItem[] sisc = new SequenceItem[] { new SequenceItemSysCall(
							"PD", "FC_comp"),
							new SequenceItemSysCall("E", "FC_Reset(" + (n_arm)
									+ ")", "FC_lib") };
					execCommands(sisc,get(NAME_BUNDLE, "ID_DESC14"), new PageFrameListener() {
						public void onFrameOpen(PageFrame frame) {
						}

						public void onFrameClosed(PageFrame frame) {
							SequenceExecutionPage sep = (SequenceExecutionPage) (SequenceExecutionPage) frame.getPageAt(0);
							if (sep.getStatus() == 2) {
								closeMe();
							}
						}
					});
				} else if (game == 6 && !panelResComp.isValueSaved()){
					showMessage(get(NAME_BUNDLE, "ID_DESC15"), 2, new PageFrameListener() {
						public void onFrameOpen(PageFrame frame) {
						}

						public void onFrameClosed(PageFrame frame) {
							PageMessage pm =(PageMessage) (PageMessage) frame.getPageAt(0);
							if (pm.getExitCode() == 104) {
								closeMe();
							}
						}
					});
				} else {
					closeMe();
				}
			}
		}
	}

	/**
	 * Moves the wizard from the step in game: next true advances, and next false is handled only
	 * at steps 2 and 3. Cases that stop on a check leave game unchanged.
	 */
	private void manageGame(boolean next) {
		switch (game) {
		case 0:
			createPanel2();
			pCent.add(p2, "p2");
			game = 1;
			// A null command clears that softkey.
			defaultMenuData.setCommand(0, null, this);
			defaultMenuData.setCommand(3, null, this);
			defaultMenuData.setCommand(4, ID_TEACH, this);
			defaultMenuData.setCommand(5, null, this);
			lCent.show(pCent, "p2");
			break;
		case 1:
			// The range step needs the taught start position; without it the wizard stays on the
			// teach card.
			if (getConPDL().getDataJointpos(jntPosHome) == null) {
				showMessage(get(NAME_BUNDLE,ID_TEACHPOINT), 3);
				break;
			}
			
			createPanel4();
			pCent.add(p4, "p4");
			game = 2;
			defaultMenuData.setCommand(0, ID_SAVE, this);
			defaultMenuData.setCommand(3, null, this);
			defaultMenuData.setCommand(4, null, this);
			defaultMenuData.setCommand(5, null, this);
			lCent.show(pCent, "p4");
			break;
		case 2:
			if (next){
				// Unsaved spinner edits show a prompt; on exit code 104 the flag is cleared and
				// the call repeats with next true, otherwise the wizard stays here.
				if (valueChanged){
					PageFrame frame1 = showMessage(get(NAME_BUNDLE, ID_NEEDSAVE), 2);
					frame1.addFrameListener(new PageFrameListener() {
						public void onFrameOpen(PageFrame f) {
						}

						public void onFrameClosed(PageFrame f) {
							PageMessage pm =(PageMessage) (PageMessage) f.getPageAt(0);
							if (pm.getExitCode() == 104) {
								valueChanged = false;
								manageGame(true);
							}
						}
					});
					break;
				} 

				// Loads FC_comp_strkend before showing the manual move card.
				loadActiveProgComp("UD:\\SYS\\UTIL\\","FC_comp_strkend");
				createPanel3();
				pCent.add(p3, "p3");
				game = 3;
				defaultMenuData.setCommand(0, null, this);
				defaultMenuData.setCommand(3, ID_INGOMBRI, this);
				defaultMenuData.setCommand(4, ID_OPEN_IDE, this);
				defaultMenuData.setCommand(5, null, this);
				lCent.show(pCent, "p3");
			} else {
				// Clearing the flag and recursing with true leads to the manual move card without
				// saving.
				valueChanged = false;
				manageGame(true);
			}
			break;
		case 3:
			if (next){
				// Advancing needs FC_comp_strkend to report movesOk as true.
				if (checkManualMovePassed()){
					if (valueChanged){
						PageFrame frame1 = showMessage(get(NAME_BUNDLE, ID_NEEDSAVE), 2);
						frame1.addFrameListener(new PageFrameListener() {
							public void onFrameOpen(PageFrame f) {
							}

							public void onFrameClosed(PageFrame f) {
								PageMessage pm =(PageMessage) (PageMessage) f.getPageAt(0);
								if (pm.getExitCode() == 104) {
									valueChanged = false;
									manageGame(true);
								}
							}
						});
						break;
					}
					createPanel5();
					pCent.add(p5, "p5");
					game = 4;
					// Polling of requestData starts here; steps 4 and 5 advance only from that
					// polling, not from softkeys.
					startThread(500);
					defaultMenuData.setCommand(0, null, this);
					defaultMenuData.setCommand(3, null, this);
					defaultMenuData.setCommand(4, null, this);
					defaultMenuData.setCommand(5, null, this);
					defaultMenuData.setCommand(6, null, this);
					lCent.show(pCent, "p5");
					// FC_comp is loaded after the card is shown; its load sequence closes the page
					// unless it ends with status 2.
					loadActiveProgComp("UD:\\SYS\\UTIL\\","FC_comp");
				}
				break;
			} else {
				// Back from step 3 re-enters case 2 with next true, which reloads FC_comp_strkend
				// and shows the p3 card again.
				game = 2;
				manageGame(true);
			}
			break;
		// Reached only from requestData once FC_comp is ready.
		case 4:
			createPanel6();
			pCent.add(p6, "p6");
			game = 5;
			defaultMenuData.setCommand(0, null, this);
			defaultMenuData.setCommand(3, null, this);
			defaultMenuData.setCommand(4, null, this);
			defaultMenuData.setCommand(5, null, this);
			defaultMenuData.setCommand(6, null, this);
			lCent.show(pCent, "p6");
			break;
		case 5:
			// Polling stops before the results card is shown.
			stopThread();
			createPanel7();
			pCent.add(p7, "p7");
			game = 6;
			defaultMenuData.setCommand(0, ID_SAVE, this);
			defaultMenuData.setCommand(3, null, this);
			defaultMenuData.setCommand(4, null, this);
			defaultMenuData.setCommand(5, null, this);
			defaultMenuData.setCommand(6, null, this);
			lCent.show(pCent, "p7");
			break;
		default:
			break;
		}
	}
	
	private boolean checkManualMovePassed() {
		// FC_comp_strkend sets movesOk when the manual moves pass; false shows a message and keeps
		// the wizard on step 3.
		boolean res = getConPDL().getDataBoolean(new ApplVarEDP("FC_comp_strkend", "movesOk"));
		if (!res) {
			showMessage(get(NAME_BUNDLE, "ID_DESC16"),	4);
		}
		return res;
	}

	@Override
	public int getThreadMillis() {
		return 0;
	}

	/**
	 * Polled after startThread: at step 4 it waits for FC_comp to be ready, and at step 5 it
	 * updates progress until the run ends. Nothing happens while the drive is off.
	 */
	@Override
	public void requestData() {
		try {
			if (this.isVisible()) {

				if (game == 4){
					boolean driveON = MainPanel.getTPSystemState()
							.isDriveOn();

					if (driveON) {
						int ps = getConPDL().getProgState("FC_comp");
						// Output port 58 is read as a string, parsed to int and taken as on when
						// not 0; a parse failure falls into the catch below.
						Boolean p58ON = Integer.valueOf(getConPDL().getPortValue(APPLUtils.EPort.GO, 58).toString()).intValue() != 0;
						// Both a program state above 4 and port 58 on are needed to show the
						// running card.
						if (ps > 4 && p58ON) //FC_comp ready to compensate
							manageGame(true);
					}
				} else if (game == 5) {
					boolean driveON = MainPanel.getTPSystemState().isDriveOn();
					if (driveON) {
						int ps = getConPDL().getProgState("FC_comp");
						// Progress updates only while FC_comp exists and no alarm is set;
						// otherwise the wizard jumps to the results card, even if the run stopped
						// on an alarm.
						if (ps >= 0 && !MainPanel.getTPSystemState().isAlarm()) {
							int v2 = getConPDL().getDataInteger(lastCmdIMCO);
							FCMain.IMCO_Command cmd = FCMain.IMCO_Command.getFromInd(v2);
							float v3 = getConPDL().getDataFloat(percCalcComp);
							Integer v4 = getConPDL().getDataInteger(moveNumbComp);
							labMess.setText("<html>Compensation program in progress (" + cmd.getName()+"="+cmd.getIndex() + "), <br>move n."+v4+" - "+" Waiting...</html>");
							// The percentage is rounded to an int for the bar, for example 42.6
							// becomes 43.
							progressBar1.setValue(Math.round(v3));
						} else {
							manageGame(true);
						}
					}
				}
			} else {
				System.out.println("Error - FCComp requestData on frame not visible");
			}	
		} catch (Exception e) {
			// Exceptions are logged and not rethrown, so polling keeps running.
			this.getLogger().severe(e.getMessage());
		}

	}

	@Override
	public void onOpenAppl() {
		
	}

	@Override
	public void onCloseAppl() {
	}

	@Override
	public void onHideAppl() {
	}

	/**
	 * Resets force control for the current arm and unloads both compensation programs; if FC_lib
	 * is not active or the reset fails, the page closes.
	 */
	@Override
	public void onShowAppl() {
		getPageFrame().showButtonTitle(false);

		int n_arm = MainPanel.getTPSystemState().getTPArm();

		int ps = getConPDL().getProgState("FC_lib");
		// Eseguo FC_Reset(n_arm)
		// e scarico dalla memoria i programmi di compensazione.
		if (ps >= 0) {
			execCommands(new SequenceItemSysCall("E", "FC_Reset(" + (n_arm) + ")", "FC_lib"),null,new PageFrameListener() {

				public void onFrameOpen(PageFrame frame) {
				}

				public void onFrameClosed(PageFrame frame) {
					SequenceExecutionPage sep=(SequenceExecutionPage)(SequenceExecutionPage)frame.getPageAt(0);
					if (sep.getStatus() == 2){
						// Both programs are erased only after a reset that ends with status 2, so
						// each wizard run loads them fresh.
						getConPDL().eraseFromMemIfExist(FCCompensation.this, "FC_comp_strkend");
						getConPDL().eraseFromMemIfExist(FCCompensation.this, "FC_comp");
					}
					else {
						closeMe();
					}
				}
			});
		} else {
			showMessage("Program FC_lib not active.",4,new PageFrameListener() {
				public void onFrameOpen(PageFrame frame) {
				}
				public void onFrameClosed(PageFrame frame) {
					closeMe();
				}
			});
		}

		// This status check runs right away, without waiting for the reset sequence; either
		// finalization state shows a message and closes the page.
		Integer v1 = getConPDL().getDataInteger(new ApplVarEDP("$CRNT_DATA["+n_arm+"].IMCO_STS_I[3]"));
		FCMain.IMCO_status stat = FCMain.IMCO_status.getFromInd(v1);
		if (stat == FCMain.IMCO_status.FT_COMPENSATION_WAITING_STATIC || stat == FCMain.IMCO_status.WAITING_FOR_FT_COMP_FINAL){
			showMessage("IMCO LIB not ready"+ "(Finalization phase). Wait some time and Retry.",4,new PageFrameListener() {
				public void onFrameOpen(PageFrame frame) {
				}
				public void onFrameClosed(PageFrame frame) {
					closeMe();
				}
			});
		} 
	}
}
