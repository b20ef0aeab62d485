/*
 * Sets up a force-control entry in the controller's $TRK_TBL table, using data from the FC_lib
 * program and the operator's choices. The constructor loads FC_lib and builds the form only if the
 * program state is non-negative; otherwise onShowAppl shows a message and closes the page. Picking
 * a table row through edit0 loads that row into the arm, sensor, frame and force/torque widgets.
 * Picking a sensor can reload its default force and torque. Saving writes the widgets and the
 * chosen sensor's record back into that row, runs a fixed command sequence, and then offers a
 * controller restart.
 */
package com.fenretro.appl.pages.forcecontrol;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.appl.lib.components.ApplTPComboBox;
import com.fenretro.appl.lib.components.ApplTPPanelPos;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.util.RestartUtility;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemCRCPA;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FCSetup extends AbstractApplPage implements TPButtonListener {
	
	/**
	 * Set once in the constructor; a negative value means initComponents was skipped, so
	 * onShowAppl must close the page.
	 */
	private int pMainStatus = -1;		// negative -> program not active
	private static final String NAME_BUNDLE = "FCMain";
	private static final String ID_SAVE = "DEFAULT_SAVE";
	
	public FCSetup() {

		// The program is loaded before its state is queried, because getProgState looks it up by
		// the same name.
		getConPDL().loadActiveProg("UD:\\SYS\\UTIL\\", "FC_lib");
		pMainStatus = getConPDL().getProgState("FC_lib");		
		// Without an active FC_lib every dataSensor read below would fail, so the form is left
		// empty.
		if(pMainStatus>=0){
			initComponents();
		}
	}

	@Override
	public void createSoftkeysMenu() {
		defaultMenuData.setBundle(NAME_BUNDLE);
		// Softkey slot 0 sends ID_SAVE, which onButtonEvent matches to run the save.
		defaultMenuData.setCommand(0, ID_SAVE, this);
	}

	/**
	 * Field initializers run before the constructor body, so these widgets exist when the
	 * constructor calls initComponents.
	 */
	private ApplTPPanelPos pPosSF = new ApplTPPanelPos(get(NAME_BUNDLE,"ID_DESC17"), null);
	private JLabel trackIndexLabel = new JLabel("$TRK_TBL");
	/**
	 * Holds the 1-based $TRK_TBL row being edited; it stays hidden, and its change listener is
	 * what loads a row into the other widgets.
	 */
	private ApplTPSpinner edit0 = new ApplTPSpinner(true);
	private JLabel armLabel = new JLabel("Arm");
	/**
	 * Disabled in initComponents, so the arm comes only from the table row or the current TP arm.
	 */
	private ApplTPSpinner edit1 = new ApplTPSpinner(true);
	private JLabel sensorLabel = new JLabel(get(NAME_BUNDLE,"ID_DESC19"));
	/**
	 * Each item carries the 1-based dataSensor index as its value; that index is what gets saved
	 * to TT_I_PRMS[2].
	 */
	private ApplTPComboBox edit2 = new ApplTPComboBox();
	
	/**
	 * Read on save into TT_R_PRMS[2] and TT_R_PRMS[3]; loading a row or accepting a sensor change
	 * overwrites them.
	 */
	final ApplTPSpinner forceSpinner = new ApplTPSpinner(0, 30, false);
	final ApplTPSpinner torqueSpinner = new ApplTPSpinner(0, 10, false);
	
	/**
	 * Builds the titled contact-force panel as a two-column GridBag grid: a label column with
	 * weight 0.20 and a spinner column with weight 0.80. Each spinner's field name takes its label
	 * text, including the unit.
	 */
	private JPanel createPanelContactForce() {
		JPanel panelRes = new JPanel();
		
		panelRes.setOpaque(false);
		panelRes.setBorder(BorderFactory.createTitledBorder(get(NAME_BUNDLE,"ID_CONTFORCE")));
		JLabel lcl1 = new JLabel(get(NAME_BUNDLE,"ID_FORCE") + " [N]");
		JLabel lcl2 = new JLabel(get(NAME_BUNDLE,"ID_TORQUE") + " [N\u00b7m]");
		forceSpinner.setField(lcl1.getText());
		torqueSpinner.setField(lcl2.getText());
		lcl1.setLabelFor(torqueSpinner);
		lcl2.setLabelFor(torqueSpinner);
		lcl1.setHorizontalAlignment(SwingConstants.CENTER);
		lcl2.setHorizontalAlignment(SwingConstants.CENTER);
		
		// set Layout

		panelRes.setLayout(new GridBagLayout());
		
		// constraint for labels
		GridBagConstraints c1 = new GridBagConstraints();
		c1.fill = GridBagConstraints.HORIZONTAL;
		Insets inset1 = new Insets(5, 0, 5, 5);
		
		// 0 line
		c1.weightx = 0.20;
		// The single c1 object is reused for every add; this works because GridBagLayout stores a
		// copy of the constraints when each component is added.
		c1.insets = inset1;
		c1.gridx = 0;
		c1.gridy = 0;
		panelRes.add(lcl1, c1);
		
		c1.weightx = 0.80;
		c1.insets = inset1;
		c1.gridx = 1;
		c1.gridy = 0;
		panelRes.add(forceSpinner, c1);
		
		// 1 line
		c1.weightx = 0.20; 
		c1.insets = inset1;
		c1.gridx = 0;
		c1.gridy = 1;
		panelRes.add(lcl2, c1);
		
		c1.weightx = 0.80;
		c1.insets = inset1;
		c1.gridx = 1;
		c1.gridy = 1;
		panelRes.add(torqueSpinner, c1);

		return panelRes;
	}

	private void initComponents() {
		//Label SETUP
		JLabel labTitle = new JLabel(get(NAME_BUNDLE,"ID_DESC20"));
		labTitle.setFont(TPFont.title);
		//Pannello ContactForce
		JPanel pContForce = createPanelContactForce();
		edit1.setEnabled(false);
		// Emptied before filling so the combo only ever lists the current dataSensor entries.
		edit2.clear();
		
		// PDL arrays are 1-based, so the loop reads entry i+1. For example, a length of 3 gives
		// items for dataSensor[1..3] with values 1, 2, 3. A length of 0 leaves the combo empty.
		int l  = getConPDL().getArrayLength("FC_lib","dataSensor");
		
		for(int i=0; i<l;i++){
			String name = getConPDL().getDataString(new ApplVarEDP("FC_lib","dataSensor[" + (i + 1) + "].fs_name"));			
			edit2.addItem(name,i+1);
		}
		
		labTitle.setHorizontalAlignment(SwingConstants.LEFT);
		trackIndexLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		armLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		sensorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		trackIndexLabel.setVisible(false);
		edit0.setVisible(false);
		edit0.setField("$TRK_TBL index");
		edit0.setMin(1);
		edit0.setMax(10);
		
		// The listener acts only when the index really changes. It mirrors the save: it reads back
		// TT_ARM_MASK, TT_I_PRMS[2], TT_FRAMES[1] and TT_R_PRMS[2..3] of row v.
		edit0.addChangeValueListener(new ChangeValueListener(){
			@Override
			public void onValueChanged(Object oldValue, Object newValue) {
				int v=Integer.valueOf(newValue.toString());
				if (Integer.valueOf(oldValue.toString())!=v) {
					int n_arm = getConPDL().getDataInteger(new ApplVarEDP("$TRK_TBL["+v+"].TT_ARM_MASK"));
					// A zero arm mask means the row has no arm stored, so the arm currently
					// selected on the TP is shown instead.
					if (n_arm==0) n_arm = MainPanel.getTPSystemState().getTPArm();
					int ts1 = getConPDL().getDataInteger(new ApplVarEDP("$TRK_TBL["+v+"].TT_I_PRMS[2]"));
					EDPpos pf = getConPDL().getDataPosition(new ApplVarEDP("$TRK_TBL["+v+"].TT_FRAMES[1]"));
					FCSetup.this.edit1.setValue(n_arm);
					// The sensor listener is muted while the row's sensor index is applied;
					// otherwise its prompt could replace the force and torque loaded just below
					// with the sensor defaults.
					FCSetup.this.edit2.setEnableListener(false);
					FCSetup.this.edit2.setValue(ts1);
					FCSetup.this.edit2.setEnableListener(true);
					FCSetup.this.pPosSF.setPos(pf);
					FCSetup.this.forceSpinner.setValue(getConPDL().getDataFloat(new ApplVarEDP("$TRK_TBL["+v+"].TT_R_PRMS[2]")), false);
					FCSetup.this.torqueSpinner.setValue(getConPDL().getDataFloat(new ApplVarEDP("$TRK_TBL["+v+"].TT_R_PRMS[3]")), false);
				}
			}
		});
		
		// This runs only when the operator picks a different sensor. The prompt's answer decides
		// whether the spinners take that sensor's fr_cforce[1] and fr_cforce[2]; on any other exit
		// code the current values stay.
		edit2.addChangeValueListener(new ChangeValueListener() {
            @Override
            public void onValueChanged(Object oldValue, Object newValue) {
                int v=Integer.valueOf(newValue.toString());
                if (Integer.valueOf(oldValue.toString())!=v) {
                    showMessage(get("ID_QUESTION_CHANGE_CONT_FORCE"), 2, new PageFrameListener() {
                        @Override
                        public void onFrameOpen(PageFrame page) {}
                        @Override
                        public void onFrameClosed(PageFrame page) {
                            PageMessage pm = (PageMessage)page.getPageAt(0);
                            if (pm.getExitCode()==104) {
                                // The index is read again when the dialog closes, not taken from
                                // v, so it reflects the combo as it is at that moment.
                                int indArrSensor = Integer.valueOf(edit2.getValue().toString());
                                forceSpinner.setValue(getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor["+indArrSensor+"].fr_cforce[1]")), false);
                                torqueSpinner.setValue(getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor["+indArrSensor+"].fr_cforce[2]")), false);
                            }
                        }

                    });
                }
            }
        });
		
		// Absolute positioning is used, so every child below needs explicit pixel bounds.
		setLayout(null);
		labTitle.setBounds(10, 20, 400, 30);

		trackIndexLabel.setBounds(210, 20, 80, 30);
		edit0.setBounds(300, 20, 100, 30);
		
		armLabel.setBounds(10, 80, 30, 30);
		edit1.setBounds(50, 80, 160, 30);
		sensorLabel.setBounds(230, 80, 60, 30);
		edit2.setBounds(300, 80, 410, 30);
		
		pPosSF.setBounds(50, 130, 160, 240);
		pContForce.setBounds(300, 130, 410, 145);

		edit2.setField("Sensor type");
		
		add(labTitle);
		add(trackIndexLabel);
		add(edit0);
		add(armLabel);
		add(edit1);
		add(sensorLabel);
		add(edit2);
		add(pPosSF);
		add(pContForce);
		
		// The search looks for a row already tagged with application id 9, the same id the save
		// writes to TT_APPL_ID. A result of 0 makes the operator choose a row from 1 to 10.
		int indTrackTable = getConPDL().findAppIdInTrkTable(9);
		if (indTrackTable==0) {
			PageInputNumber pid = new PageInputNumber(false);
			pid.setAutomaticEdit(true);
			pid.setMessage("$TRK_TBL full. Select index:");
			pid.setInitialValue(0);
			pid.setMin(1);
			pid.setMax(10);
			pid.setStepSmall(1);
			APPLUtils.showApplDialog(pid, new PageFrameListener() {
                @Override
                public void onFrameOpen(PageFrame source) {}
                @Override
                public void onFrameClosed(PageFrame source) {
                	// edit0 changes only when the dialog closes with exit code 104; setting it
                	// fires the row-loading listener.
                	if(pid.getExitCode()==104) {
						Integer val=pid.getValue().intValue();
						edit0.setValue(val);
					}
                }
            });
		}
		else edit0.setValue(indTrackTable);
		
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only these two button event types trigger actions; every other type is ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String ac = e.getActionCommand();
			if (ac.equals(ID_SAVE)) {
				int indTrkTable = edit0.getValue().intValue();
				int arm = edit1.getValue().intValue();
				int indArrSensor = Integer.valueOf(edit2.getValue().toString());
				// Scale, family and fr_cforce[3..14] come straight from the selected sensor
				// record; only force and torque come from the spinners. The mapping is
				// TT_R_PRMS[k] = fr_cforce[k-1] for k = 4..15, so for example TT_R_PRMS[4] =
				// fr_cforce[3].
				Float fscala  = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_fscale"));
				int family  = getConPDL().getDataInteger(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fi_family"));
				Float valtrkR2 = forceSpinner.getValue().floatValue();
				Float valtrkR3 = torqueSpinner.getValue().floatValue();
				Float valtrkR4 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[3]"));
				Float valtrkR5 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[4]"));
				Float valtrkR6 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[5]"));
				Float valtrkR7 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[6]"));
				Float valtrkR8 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[7]"));
				Float valtrkR9 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[8]"));
				Float valtrkR10 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[9]"));
				Float valtrkR11 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[10]"));
				Float valtrkR12 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[11]"));
				Float valtrkR13 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[12]"));
				Float valtrkR14 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[13]"));
				Float valtrkR15 = getConPDL().getDataFloat(new ApplVarEDP("FC_lib","dataSensor[" + indArrSensor + "].fr_cforce[14]"));
				// Tagging the row with id 9 lets findAppIdInTrkTable(9) find it again the next
				// time the page opens.
				getConPDL().setDataInteger(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_APPL_ID"),9);
				getConPDL().setDataInteger(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_ARM_MASK"),arm);
				getConPDL().setDataPosition(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_FRAMES[1]"),pPosSF.getPos());
				getConPDL().setDataInteger(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_I_PRMS[1]"),family);
				// The sensor index saved here is what the edit0 listener later uses to reselect
				// the combo entry.
				getConPDL().setDataInteger(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_I_PRMS[2]"),indArrSensor);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[1]"),fscala);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[2]"),valtrkR2);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[3]"),valtrkR3);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[4]"),valtrkR4);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[5]"),valtrkR5);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[6]"),valtrkR6);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[7]"),valtrkR7);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[8]"),valtrkR8);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[9]"),valtrkR9);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[10]"),valtrkR10);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[11]"),valtrkR11);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[12]"),valtrkR12);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[13]"),valtrkR13);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[14]"),valtrkR14);
				getConPDL().setDataFloat(new ApplVarEDP("$TRK_TBL["+indTrkTable+"].TT_R_PRMS[15]"),valtrkR15);			
				
			
		    	Controller co = getConPDL().getController();
		    	
		    	// Built separately so that logging of this command can be turned off before it is
		    	// put in the sequence.
		    	SequenceItemSysCall command = new SequenceItemSysCall("E", "SYS_ACCESS(103, 1, 'QSTM', 196)");
		    	command.enableLogIssueCommand(false);
		    	// The items are handed over in array order; the two SequenceItemCRCPA entries,
		    	// with arguments 1 and 0, surround the system call.
		    	SequenceItem[] si = {new SequenceItemSysCall("MS/O FC_lib"), new SequenceItemSysCall("CSA"), new SequenceItemCRCPA(co, 1), command, new SequenceItemCRCPA(co, 0)};
		    	//esequi comandi su kernel CRC
		    	execCommands(si, null);
		    	// The data is already written at this point; a restart runs only if the question
		    	// closes with exit code 104.
		    	showMessage(get("DEFAULT_QUESTION_CCRC"), 2, new PageFrameListener() {
		    	
		    	@Override
				public void onFrameClosed(PageFrame fccrc) {
					PageMessage pm=(PageMessage)fccrc.getPageAt(0);
					if (pm.getExitCode()==104) {
						RestartUtility.doCCRC(FCSetup.this);
					}
				}

				@Override
				public void onFrameOpen(PageFrame fccrc) {}
		    	});
			}
		}
	}
	
	@Override
	public int getThreadMillis() {
		return 0;
	}

	@Override
	public void requestData() {	
		// This only logs when it is called while the page is hidden; it requests nothing.
		if (!isVisible()) {
			System.out.println("Error on requestData");	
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

	@Override
	public void onShowAppl() {
		getPageFrame().showButtonTitle(false);
		// When FC_lib is not active, the page closes as soon as the message is dismissed, so the
		// empty form is never left open.
		if(pMainStatus<0){
			showMessage("Program FC_lib not active.", 4, new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame page) {}
			@Override
			public void onFrameClosed(PageFrame page) { closeMe(); }
			});
		}

	}

}
