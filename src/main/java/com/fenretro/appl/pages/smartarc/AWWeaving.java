/*
 * Shows and edits one row of the controller table weave_par_w in program aw_weavepr_w, addressed
 * by row number and arm, inside a Swing page. The constructor builds three panels: a monitor strip
 * for the row the controller has selected, a grid with one editor per table field, and an image
 * for the chosen pattern type. transferData moves a whole row between the editors and the
 * controller in either direction. Every edit sets the shared modifiedON flag, so changing the row
 * number or closing the page first asks whether to save. requestData follows the active arm, a
 * reinit command flag and a GUI-disable flag, and refreshes the monitor strip on each call.
 */
package com.fenretro.appl.pages.smartarc;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.appl.lib.components.ApplTPComboBox;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.pages.commondialog.PageMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class AWWeaving extends AbstractApplPage implements TPButtonListener {

	/**
	 * Bundle name handed to the softkey menu; the ID_ constants below are keys passed to get(...)
	 * for the texts of labels, titles and messages.
	 */
	private static final String NAME_BUNDLE = "AWWeaving";

	private final static String ID_SAVE = "ID_SAVE";
	private final static String ID_RELOAD = "ID_RELOAD";
	private final static String ID_WEAVE_NUM = "ID_WEAVE_NUM";
	private final static String ID_WEAVE_TYPE = "ID_WEAVE_TYPE";
	private final static String ID_WEAVE_FREQ = "ID_WEAVE_FREQ";
	private final static String ID_WEAVE_LEN = "ID_WEAVE_LEN";
	private final static String ID_AMP_L = "ID_AMP_L";
	private final static String ID_AMP_R = "ID_AMP_R";
	private final static String ID_AMP_L_PERC = "ID_AMP_L_PERC";
	private final static String ID_AMP_R_PERC = "ID_AMP_R_PERC";
	private final static String ID_PLANE = "ID_PLANE";
	private final static String ID_PLANE_MOD = "ID_PLANE_MOD";
	private final static String ID_LEFT_DWL = "ID_LEFT_DWL";
	private final static String ID_RIGHT_DWL = "ID_RIGHT_DWL";
	private final static String ID_DIR_ANGLE = "ID_DIR_ANGLE";
	private final static String ID_RADIUS = "ID_RADIUS";
	private final static String ID_AMP = "ID_AMP";
	private final static String ID_AMP_TOT = "ID_AMP_TOT";
	private final static String ID_TRV_SPD = "ID_TRV_SPD";
	private final static String ID_HEIGHT = "ID_HEIGHT";

	private final static String ID_ARC_DATA = "ID_ARC_DATA";
	private final static String ID_ARM = "ID_ARM";
	private final static String ID_WARNING_EXIT = "ID_WARNING_EXIT";
	private final static String ID_WEAVING_WORK_PARAM = "ID_WEAVING_WORK_PARAM";
	private final static String ID_WEAVING_SETUP_PARAM = "ID_WEAVING_SETUP_PARAM";
	private final static String ID_SAVE_DONE = "ID_SAVE_DONE";
	 
	
	/**
	 * Titled panel that holds the twelve monitor labels of labP2 in a 2 x 6 grid.
	 */
	public JPanel labTitle1 = null;
	/**
	 * Shows the arm label text followed by armActive, as it was when the panel was built.
	 */
	public JLabel labTitle2 = null;
	/**
	 * Shows the arc data label text followed by waxi_sel_prog[arm,8], as read when the panel was
	 * built.
	 */
	public JLabel labTitle3 = null;
	/**
	 * Monitor labels in a fixed order: indices 0-5 are titles (row 1 of the grid) and 6-11 are
	 * values (row 2). updateMonitor rewrites them by index, so creaPanelInfo must always add
	 * exactly twelve in this order.
	 */
	public ArrayList<JLabel> labP2 = new ArrayList<JLabel>();
	/**
	 * Label-plus-editor wrappers in the order edit01..edit17. creaPanData places them on the grid
	 * by their index.
	 */
	public ArrayList<JComponent> labData1 = new ArrayList<JComponent>();

	/**
	 * Row number of the table being edited, 1..100. Changing it goes through mess.
	 */
	private ApplTPSpinner edit01;
	/**
	 * Pattern type, 1..11. Its value decides which of edit03..edit17 are enabled and which image
	 * is shown.
	 */
	private ApplTPComboBox edit02;
	private ApplTPSpinner edit03;
	private ApplTPSpinner edit04;
	private ApplTPSpinner edit05;
	private ApplTPSpinner edit06;
	private ApplTPSpinner edit07;
	private ApplTPSpinner edit08;
	private ApplTPSpinner edit09;
	private ApplTPSpinner edit10;
	private ApplTPSpinner edit11;
	private ApplTPSpinner edit12;
	private ApplTPSpinner edit13;
	private ApplTPSpinner edit14;
	private ApplTPSpinner edit15;
	private ApplTPSpinner edit16;
	private ApplTPSpinner edit17;

	private JLabel imageGraf;

	/**
	 * Arm used to index the table. It is 1 unless isDoubleArm is true, in which case requestData
	 * reads it from $TP_ARM.
	 */
	private int armActive;
	/**
	 * Arm seen on the previous requestData call, used to detect a switch of arm.
	 */
	private int armActiveOld;

	/**
	 * Latest value of vb_disable_java_weaving, read on each requestData call.
	 */
	private boolean disableGui;
	/**
	 * Records that disableAllComponents has already run for the current disable period. Disable
	 * and enable then happen once per change of the flag instead of on every poll.
	 */
	private boolean sonoEntratoDisable;
	
	
    /**
     * When true, the next onShowAppl reloads the editors from the controller. It is set by the
     * constructor and onCloseAppl and cleared by onHideAppl, so a page that is only hidden and
     * shown again keeps unsaved edits.
     */
    private boolean vbCloseApp;
	
	/**
	 * Background captured when the fields are initialised, used as the colour of the title labels.
	 */
	private Color colPers = this.getBackground();
	
	/**
	 * Rounds half-up through the decimal text of the float instead of its binary value. For
	 * example, 0.125f becomes "0.125" and rounds to 0.13, and 1/3f (0.33333334) with two places
	 * gives 0.33.
	 */
	public static float round (float d, int decimalPlace) {
	    BigDecimal bd = new BigDecimal(Float.toString(d));
	    bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
	    return bd.floatValue();
	}

	/**
	 * Cached monitor texts and numbers, rebuilt by creaPanelInfo and updateMonitor.
	 * periodoWeaving2 is never assigned in the code shown here.
	 */
	String strTypeWeaving;
	String strNumTabWeave;
	Float freqWeaving;
	String strFreqWeaving;
	Float periodoWeaving1;
	Float periodoWeaving2;
	
	/**
	 * Builds the monitor strip. The top row holds the arm label, the arc data label and an empty
	 * filler, each in one of three equal grid cells. Below it, labP2 is filled with twelve labels
	 * for the row currently selected in waxi_sel_prog[arm,6]. Each path (normal, row 0, exception)
	 * adds exactly twelve labels, so the fixed indices used by updateMonitor stay valid.
	 */
	public JPanel creaPanelInfo(){
		labTitle1 = new JPanel();
		labTitle1.setOpaque(false);
		labTitle1.setBorder(BorderFactory.createTitledBorder(get(ID_WEAVING_WORK_PARAM)));
		
		labTitle2 = new JLabel(get(ID_ARM) + armActive);
		labTitle2.setHorizontalAlignment(SwingConstants.CENTER);
		labTitle2.setVerticalAlignment(SwingConstants.CENTER);
		labTitle2.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		labTitle2.setOpaque(false);
		
		labTitle3 = new JLabel(get(ID_ARC_DATA) + getConPDL().getDataInteger(new ApplVarEDP("wa_appl", "waxi_sel_prog[" + armActive + "," + 8 + "]")));
		labTitle3.setHorizontalAlignment(SwingConstants.CENTER);
		labTitle3.setVerticalAlignment(SwingConstants.CENTER);
		labTitle3.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		labTitle3.setOpaque(false);
		
		JPanel p1 = new JPanel();
		p1.setLayout(new GridLayout(1, 3, 5, 5));
		p1.setBorder(new EmptyBorder(5, 1, 0, 2));
		p1.setOpaque(false);
		
		JPanel wrappingPanel = new JPanel(new FlowLayout()); 
		wrappingPanel.setOpaque(false);
		
		p1.add(labTitle2, BorderLayout.WEST);
		p1.add(labTitle3, BorderLayout.CENTER);
		p1.add(wrappingPanel);
		
		// Clearing matters because updateWeavePage calls this again, and a second set of labels
		// would shift every index.
		labP2.clear();
		labP2.add(APPLUtils.createLab1(get(ID_WEAVE_NUM), colPers));
		labP2.add(APPLUtils.createLab1(get(ID_WEAVE_TYPE), colPers));
		labP2.add(APPLUtils.createLab1(get(ID_WEAVE_FREQ), colPers));
		
		try {
		
			// Element 6 of waxi_sel_prog for this arm holds the table row in use. A value of 0
			// means no row is selected, and the placeholder branch below is taken.
			Integer numTabWeave = getConPDL().getDataInteger(new ApplVarEDP("wa_appl", "waxi_sel_prog[" + armActive + ", 6]"));
			strNumTabWeave = numTabWeave.toString();
				
			if(numTabWeave != 0){
				
				Integer typeWeaving = getConPDL().getDataInteger(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fi_wv_type"));
				switch (typeWeaving){ // Elenco tipi di pattern di weaving
                  case 1:
                  	strTypeWeaving = "Triang.";
                  	break;
                  case 2:
                   	strTypeWeaving = "Sinus.";
                  	break;
                  case 3:
                   	strTypeWeaving = "L.No-Mot.";
                  	break;
                  case 4:
                   	strTypeWeaving = "Circ.";
                  	break;
                  case 5:
                   	strTypeWeaving = "C.No-Mot.";
                  	break;
                  case 6:
                   	strTypeWeaving = "V3Dtrv.";
                  	break;
                  case 7:
                   	strTypeWeaving = "V 3DL.";
                  	break;
                  case 8:
                   	strTypeWeaving = "Tr.3D ts.";
                  	break;
                  case 9:
                   	strTypeWeaving = "Tr.3D lw.";
                  	break;
                  case 10:
                   	strTypeWeaving = "V3D NoMot";
                  	break;
                  case 11:
                   	strTypeWeaving = "T3DNoMot.";
                  	break;
				}
				// Element 33 of the arm's C_AREAL_1D array is read as a period, and the displayed
				// frequency is its inverse rounded to two places. For example, a period of 0.4
				// gives 1/0.4 = 2.5, and a period of 3 gives 0.33. A period of 0 shows 0.0 instead
				// of dividing by zero.
				periodoWeaving1 = Float.parseFloat(MainCEDPHandler.getSystemConnection().createArmEntry(armActive).createVariableEntry("C_AREAL_1D").createArrayEntry(33).obtainValue(null, new MessageParameters()).toString());	
				if(periodoWeaving1 != 0) {
					freqWeaving = (float) 1/periodoWeaving1;
				}
				else{
					freqWeaving = 0f;
				}
				
				freqWeaving = round(freqWeaving, 2);
				
				strFreqWeaving = freqWeaving.toString();
				String tempStrLenghtTrvSpdTitle = "";
				String tempStrLenghtTrvSpdValue = "";
				
				// Types 1, 2, 4, 7 and 9 show the wave length in this column; types 3, 5, 6, 8, 10
				// and 11 show the travel speed. For any other type, both title and value stay
				// empty.
				if(typeWeaving == 1 || typeWeaving == 2 || typeWeaving == 4 || typeWeaving == 7 || typeWeaving == 9){
					tempStrLenghtTrvSpdTitle = get(ID_WEAVE_LEN);
					tempStrLenghtTrvSpdValue = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fi_wv_length_wave"));
				}
				else if(typeWeaving == 3 || typeWeaving == 5 || typeWeaving == 6 || typeWeaving == 8 || typeWeaving == 10 || typeWeaving == 11){
					tempStrLenghtTrvSpdTitle = get(ID_TRV_SPD);
					tempStrLenghtTrvSpdValue = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fi_wv_trv_spd"));
				}
				labP2.add(APPLUtils.createLab1(tempStrLenghtTrvSpdTitle, colPers));
				
				String tempStrAmp1Title = "";
				String tempStrAmp2Title = "";
				String tempStrAmp1Value = "";
				String tempStrAmp2Value = "";
				
				// Circular types 4 and 5 show radius and amplitude; every other known type shows
				// left and right amplitude.
				if(typeWeaving == 1 || typeWeaving == 2 || typeWeaving == 3 || typeWeaving == 6 || typeWeaving == 7 || typeWeaving == 8 || typeWeaving == 9 || typeWeaving == 10 || typeWeaving == 11){
					tempStrAmp1Title = get(ID_AMP_L);
					tempStrAmp2Title = get(ID_AMP_R);
					tempStrAmp1Value = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fr_wv_left_amp"));
					tempStrAmp2Value = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fr_wv_right_amp"));
				}
				
				else if(typeWeaving == 4 || typeWeaving == 5){
					tempStrAmp1Title = get(ID_RADIUS);
					tempStrAmp2Title = get(ID_AMP);
					tempStrAmp1Value = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fr_wv_radius"));
					tempStrAmp2Value = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fr_wv_amplitude"));
				}
				labP2.add(APPLUtils.createLab1(tempStrAmp1Title, colPers));
				labP2.add(APPLUtils.createLab1(tempStrAmp2Title, colPers));
				
				// Value labels are added in the same column order as the six titles, so each value
				// sits under its title in the 2 x 6 grid.
				labP2.add(APPLUtils.createLab1(strNumTabWeave, false, true));
				labP2.add(APPLUtils.createLab1(strTypeWeaving, false, true));
				labP2.add(APPLUtils.createLab1(strFreqWeaving, false, true));
				labP2.add(APPLUtils.createLab1(tempStrLenghtTrvSpdValue, false, true));
				labP2.add(APPLUtils.createLab1(tempStrAmp1Value, false, true));
				labP2.add(APPLUtils.createLab1(tempStrAmp2Value, false, true));
			}
			else{
				// Row 0 selected: default titles and "***" for each value, keeping the count at
				// twelve.
				labP2.add(APPLUtils.createLab1(get(ID_WEAVE_LEN), colPers));
				labP2.add(APPLUtils.createLab1(get(ID_AMP_L), colPers));
				labP2.add(APPLUtils.createLab1(get(ID_AMP_R), colPers));
				labP2.add(APPLUtils.createLab1("***", false, true));
				labP2.add(APPLUtils.createLab1("***", false, true));
				labP2.add(APPLUtils.createLab1("***", false, true));
				labP2.add(APPLUtils.createLab1("***", false, true));
				labP2.add(APPLUtils.createLab1("***", false, true));
				labP2.add(APPLUtils.createLab1("***", false, true));
			}
		}
		catch(Exception e){
			labP2.add(APPLUtils.createLab1(get(ID_WEAVE_LEN), colPers));
			labP2.add(APPLUtils.createLab1(get(ID_AMP_L), colPers));
			labP2.add(APPLUtils.createLab1(get(ID_AMP_R), colPers));
			labP2.add(APPLUtils.createLab1("***", false, true));
			labP2.add(APPLUtils.createLab1("***", false, true));
			labP2.add(APPLUtils.createLab1("***", false, true));
			labP2.add(APPLUtils.createLab1("***", false, true));
			labP2.add(APPLUtils.createLab1("***", false, true));
			labP2.add(APPLUtils.createLab1("***", false, true));
		}
		labTitle1.setLayout(new GridLayout(2, 6, 5, 5));
		
		for (JLabel jLabel : labP2) {
			labTitle1.add(jLabel);
		}
		
		JPanel p0 = new JPanel();
		p0.setOpaque(false);
		p0.setLayout(new BorderLayout(5, 5));
		p0.add(p1, "First");
		p0.add(labTitle1, "Center");
		return p0;
	}
	
	/**
	 * Runs when the row number in edit01 changes. With no pending edits, it simply loads the new
	 * row. With pending edits, it keeps the previous row in oldV and asks the user. Exit code 106
	 * saves the edits into the old row and then loads the new one. Exit code 107 loads the new row
	 * and drops the edits. Any other code puts edit01 back to the old row. With pending edits and
	 * a null old value, nothing is loaded.
	 */
	private void mess(Object oldValue, Object newValue) {
		if (modifiedON) {
			if (oldValue != null) {
				oldV = Integer.parseInt(oldValue.toString());
				showMessage(get(ID_WARNING_EXIT), 2,
						new PageFrameListener() {

							@Override
							public void onFrameOpen(PageFrame frame) {
								AbstractPage ap1 = frame.getPageAt(0);
								if (ap1 instanceof PageMessage) {
									PageMessage pm1 = (PageMessage) ap1;
									// Menu mode 3 is the dialog layout used for the save/discard
									// question, the same one messOnCloseAppl uses.
									pm1.setMenuMode(3);
								}
							}

							@Override
							public void onFrameClosed(PageFrame frame) {
								AbstractPage ap1 = frame.getPageAt(0);
								if (ap1 instanceof PageMessage) {
									PageMessage pm1 = (PageMessage) ap1;
									if (pm1.getExitCode() == 106) {
										// Save must target oldV, because edit01 already shows the
										// new row. Saving first and then loading keeps the edits
										// from being overwritten.
										transferData(true, oldV);
										transferData(false, Integer.valueOf(edit01.getValue().intValue()));
									} else if (pm1.getExitCode() == 107) {
										transferData(false, Integer.valueOf(edit01.getValue().intValue()));
										
									} else {
										// The listener is switched off so that restoring the old
										// row does not call mess again and reopen the dialog.
										edit01.setEnableListener(false);
										edit01.setValue(oldV);
										edit01.setEnableListener(true);
									}
								}
							}

						});
			}
		} else {
			// transferData(false) takes its row from edit01, which already holds the new value
			// here.
			transferData(false);
		}
	}
	
	/**
	 * Close request. Without pending edits it closes at once. Otherwise exit code 106 saves and
	 * closes, 107 reloads (dropping edits) and closes, and any other code leaves the page open.
	 */
	private void messOnCloseAppl() {
		if (modifiedON) {
			showMessage(get(ID_WARNING_EXIT), 2,
					new PageFrameListener() {
						
						@Override
						public void onFrameOpen(PageFrame frame) {
							AbstractPage ap1 = frame.getPageAt(0);
							if (ap1 instanceof PageMessage) {
								PageMessage pm1 = (PageMessage) ap1;
								pm1.setMenuMode(3);
							}
						}
						
						@Override
						public void onFrameClosed(PageFrame frame) {
							AbstractPage ap1 = frame.getPageAt(0);
							if (ap1 instanceof PageMessage) {
								PageMessage pm1 = (PageMessage) ap1;
								if (pm1.getExitCode() == 106) {
									transferData(true);
									closeMe();
								} else if (pm1.getExitCode() == 107) {
									transferData(false);
									closeMe();
								} 
							}
						}
						
					});
		} 
		else{
			closeMe();
		}
	}


	
	
	/**
	 * Must run after the editors are created; creaPanData calls it every time it builds a new set.
	 * All listeners flag pending edits, edit01 hands row changes to mess, and edit02 also updates
	 * which fields are enabled.
	 */
	private void loadListener() {
		edit01.addChangeValueListener(new ChangeValueListener() {

			@Override
			public void onValueChanged(Object oldValue, Object newValue) {
				mess(oldValue, newValue);
			}
		});
		edit02.addChangeValueListener(new ChangeValueListener() {

			@Override
			public void onValueChanged(Object oldValue, Object newValue) {
				modifiedON = true;
				changeDataVisible(newValue);
			}
		});

		// One shared listener for edit03..edit17, since all they need is to mark the page as
		// modified.
		ChangeValueListener cvl = new ChangeValueListener() {

			@Override
			public void onValueChanged(Object oldValue, Object newValue) {
				modifiedON = true;
			}
		};
		edit03.addChangeValueListener(cvl);
		edit04.addChangeValueListener(cvl);
		edit05.addChangeValueListener(cvl);
		edit06.addChangeValueListener(cvl);
		edit07.addChangeValueListener(cvl);
		edit08.addChangeValueListener(cvl);
		edit09.addChangeValueListener(cvl);
		edit10.addChangeValueListener(cvl);
		edit11.addChangeValueListener(cvl);
		edit12.addChangeValueListener(cvl);
		edit13.addChangeValueListener(cvl);
		edit14.addChangeValueListener(cvl);
		edit15.addChangeValueListener(cvl);
		edit16.addChangeValueListener(cvl);
		edit17.addChangeValueListener(cvl);
	}

	/**
	 * Creates the seventeen editors with their ranges and steps and attaches the listeners. It
	 * then lays them out: row 0 has the row number over two columns and the type over three; rows
	 * 1-3 hold edit03..edit17 five per row. Calling it again replaces every editor field, so
	 * values must be reloaded afterwards.
	 */
	private JPanel creaPanData(){
		edit01 = new ApplTPSpinner(1, 100, true);
		edit02 = new ApplTPComboBox();
		// Each item's value is the numeric type that transferData writes to fi_wv_type and
		// changeDataVisible switches on.
		edit02.addItem("<1> Tri", 1);
		edit02.addItem("<2> Sin", 2);
		edit02.addItem("<3> LinNoMot", 3);
		edit02.addItem("<4> Circ", 4);
		edit02.addItem("<5> CircNoMot", 5);
		edit02.addItem("<6> V3DTrv", 6);
		edit02.addItem("<7> V3DL", 7);
		edit02.addItem("<8> Tri3DTrv", 8);
		edit02.addItem("<9> Tri3DL", 9);
		edit02.addItem("<10> V3DNoMot", 10);
		edit02.addItem("<11> Tri3DNoMot", 11);
		Font f = edit01.getFont();
		edit01.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
		edit02.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
		// The float editors (edit04, edit05, edit13, edit14) step by 0.1 and 0.5, while the others
		// take whole numbers.
		edit03 = new ApplTPSpinner(0, 30, true, false);
		edit04 = new ApplTPSpinner(0.0, 50.0, false, false);
		edit04.setStepSmall(0.1);
		edit04.setStepLarge(0.5);
		edit05 = new ApplTPSpinner(0.0, 50.0, false, false);
		edit05.setStepSmall(0.1);
		edit05.setStepLarge(0.5);
		edit06 = new ApplTPSpinner(0, 1000, true, false);
		edit07 = new ApplTPSpinner(0, 1000, true, false);
		edit08 = new ApplTPSpinner(-180, 180, true, false);
		edit09 = new ApplTPSpinner(0, 2, true, false);
		edit10 = new ApplTPSpinner(0, 10, true, false);
		edit11 = new ApplTPSpinner(0, 10, true, false);
		edit12 = new ApplTPSpinner(-180, 180, true, false);
		edit13 = new ApplTPSpinner(0.0, 30.0, false, false);
		edit13.setStepSmall(0.1);
		edit13.setStepLarge(0.5);
		edit14 = new ApplTPSpinner(0.0, 50.0, false, false);
		edit14.setStepSmall(0.1);
		edit14.setStepLarge(0.5);
		edit15 = new ApplTPSpinner(0, 1000, true, false);
		edit16 = new ApplTPSpinner(0, 5000, true, false);
		edit17 = new ApplTPSpinner(0, 50, true, false);
		// Listeners are attached before any value is loaded; transferData turns them off while it
		// fills the editors.
		loadListener();
		labData1.clear();
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_WEAVE_NUM), colPers, true), edit01));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_WEAVE_TYPE), colPers, true), edit02));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_WEAVE_LEN), colPers), edit03));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_AMP_L), colPers), edit04));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_AMP_R), colPers), edit05));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_AMP_L_PERC), colPers), edit06));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_AMP_R_PERC), colPers), edit07));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_PLANE), colPers), edit08));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_PLANE_MOD), colPers), edit09));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_LEFT_DWL), colPers), edit10));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_RIGHT_DWL), colPers), edit11));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_DIR_ANGLE), colPers), edit12));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_RADIUS), colPers), edit13));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_AMP), colPers), edit14));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_AMP_TOT), colPers), edit15));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_TRV_SPD), colPers), edit16));
		labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_HEIGHT), colPers), edit17));

		JPanel pData = new JPanel();
		pData.setOpaque(false);
		pData.setLayout(new GridBagLayout());
		GridBagConstraints cont = new GridBagConstraints();
		cont.fill = GridBagConstraints.BOTH;
		cont.insets = new Insets(0, 0, 5, 5);

		cont.gridx = 0;
		cont.gridy = 0;
		cont.weightx = 2;
		cont.weighty = 1;
		cont.gridwidth = 2;
		cont.gridheight = 1;
		pData.add(labData1.get(0), cont);
		
		cont.gridx = 2;
		cont.gridy = 0;
		cont.weightx = 3;
		cont.weighty = 1;
		cont.gridwidth = 3;
		cont.gridheight = 1;
		pData.add(labData1.get(1), cont);
		
		// i starts at 1 and is incremented before use, so the first grid cell gets index 2
		// (edit03). Fifteen cells take indices 2..16, which is exactly the fifteen remaining
		// editors. The size check skips any cell beyond the list.
		int i=1;
		for(int r=0;r<3;r++){
			for(int c=0;c<5;c++){
				cont.gridx = c;
				cont.gridy = r+1;
				cont.weightx = 0.5;
				cont.weighty = 1;
				cont.gridwidth = 1;
				cont.gridheight = 1;
				i++;
				if(labData1.size()>i){
					pData.add(labData1.get(i), cont);
				}
				
			}
		}
						
		pData.setBorder(BorderFactory.createTitledBorder(get(ID_WEAVING_SETUP_PARAM)));
		return pData;
	}
	
	/**
	 * Right-hand panel showing the pattern image. It starts with wave1 and changeDataVisible swaps
	 * the icon later.
	 */
	public JPanel creaPanImage(){
		JPanel res = new JPanel();
		res.setOpaque(false);
		res.setLayout(new BoxLayout(res, BoxLayout.X_AXIS));
		res.setBorder(new EmptyBorder(0, 0, 0, 5));
		
		res.setAlignmentX((float)0.5);
		res.setAlignmentY((float)0.5);
		imageGraf = new JLabel(APPLUtils.getFileImage("com/fenretro/images/appl/Arc/wave1.jpg"));
		imageGraf.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		imageGraf.setHorizontalAlignment(SwingConstants.CENTER);
		imageGraf.setVerticalAlignment(SwingConstants.CENTER);
		res.add(imageGraf, BorderLayout.CENTER);
		return res;
	}
	
	/**
	 * Builds the page for arm 1. The editors stay empty until onShowAppl loads a row, because
	 * vbCloseApp is set true here.
	 */
	public AWWeaving(){
		
		armActive = 1;
		armActiveOld = armActive;
		setTitle("Weaving");
		setIconTab(APPLUtils.getFileImage("com/fenretro/images/appl/awrm_ww.png"));
        vbCloseApp = true;
	
		JPanel pInfo = creaPanelInfo();
		JPanel pData = creaPanData();
		JPanel pImage = creaPanImage();
		
		setLayout(new BorderLayout(5, 5));
		add(pInfo, BorderLayout.PAGE_START);
		add(pData, BorderLayout.CENTER);
		add(pImage, BorderLayout.LINE_END);
		
	}

	
	/**
	 * Enables only the editors used by the given pattern type and shows the image wave<type>.jpg.
	 * A value that cannot be parsed counts as type 0, which leaves every field from edit03 to
	 * edit17 disabled. If the image for the type is not found, the previous image stays.
	 */
	public void changeDataVisible(Object value) {
		int type = 0;
		try{
			type = Integer.parseInt(value.toString());
		}
		catch (Exception e) {
			getLogger().fine("Error parse int");
		}
		// All fields are disabled first, so each case only needs to list the ones it turns back
		// on.
		edit03.setEnabled(false);
		edit04.setEnabled(false);
		edit05.setEnabled(false);
		edit06.setEnabled(false);
		edit07.setEnabled(false);
		edit08.setEnabled(false);
		edit09.setEnabled(false);
		edit10.setEnabled(false);
		edit11.setEnabled(false);
		edit12.setEnabled(false);
		edit13.setEnabled(false);
		edit14.setEnabled(false);
		edit15.setEnabled(false);
		edit16.setEnabled(false);
		edit17.setEnabled(false);
		ImageIcon ii = APPLUtils.getFileImage("com/fenretro/images/appl/Arc/wave" + type
				+ ".jpg");
		if (ii != null) {
			imageGraf.setIcon(ii);
		}

		switch (type) {
		case 1: // Triangolare
			edit03.setEnabled(true);
			edit04.setEnabled(true);
			edit05.setEnabled(true);
			edit06.setEnabled(true);
			edit07.setEnabled(true);
			edit08.setEnabled(true);
			edit09.setEnabled(true);
			break;
		case 2: // Sinusoidale
			edit03.setEnabled(true);
			edit04.setEnabled(true);
			edit05.setEnabled(true);
			edit06.setEnabled(true);
			edit07.setEnabled(true);
			edit08.setEnabled(true);
			edit09.setEnabled(true);
			edit10.setEnabled(true);
			edit11.setEnabled(true);
			break;
		case 3: // Linear no motion
			edit04.setEnabled(true);
			edit05.setEnabled(true);
			edit08.setEnabled(true);
			edit12.setEnabled(true);
			edit16.setEnabled(true);
			break;
		case 4: // Circular
			edit03.setEnabled(true);
			edit08.setEnabled(true);
			edit09.setEnabled(true);
			edit13.setEnabled(true);
			edit14.setEnabled(true);
			edit15.setEnabled(true);
			break;
		case 5: // Circular no motion
			edit08.setEnabled(true);
			edit12.setEnabled(true);
			edit13.setEnabled(true);
			edit14.setEnabled(true);
			edit16.setEnabled(true);
			break;

		case 6: // V3D travel
			edit04.setEnabled(true);
			edit05.setEnabled(true);
			edit06.setEnabled(true);
			edit07.setEnabled(true);
			edit08.setEnabled(true);
			edit09.setEnabled(true);
			edit10.setEnabled(true);
			edit11.setEnabled(true);
			edit16.setEnabled(true);
			edit17.setEnabled(true);
			break;
		case 7: // V3D longitudinal
			edit03.setEnabled(true);
			edit04.setEnabled(true);
			edit05.setEnabled(true);
			edit06.setEnabled(true);
			edit07.setEnabled(true);
			edit08.setEnabled(true);
			edit09.setEnabled(true);
			edit10.setEnabled(true);
			edit11.setEnabled(true);
			edit17.setEnabled(true);
			break;
		case 8: // Triangular 3D travel
			edit04.setEnabled(true);
			edit05.setEnabled(true);
			edit06.setEnabled(true);
			edit07.setEnabled(true);
			edit08.setEnabled(true);
			edit09.setEnabled(true);
			edit10.setEnabled(true);
			edit11.setEnabled(true);
			edit16.setEnabled(true);
			edit17.setEnabled(true);
			break;
		case 9: // Triangular 3D longitudinal
			edit03.setEnabled(true);
			edit04.setEnabled(true);
			edit05.setEnabled(true);
			edit06.setEnabled(true);
			edit07.setEnabled(true);
			edit08.setEnabled(true);
			edit09.setEnabled(true);
			edit10.setEnabled(true);
			edit11.setEnabled(true);
			edit17.setEnabled(true);
			break;

		case 10: // V3D no motion
			edit04.setEnabled(true);
			edit05.setEnabled(true);
			edit08.setEnabled(true);
			edit10.setEnabled(true);
			edit11.setEnabled(true);
			edit16.setEnabled(true);
			edit17.setEnabled(true);
			break;
		case 11: // Triangular 3D no motion
			edit04.setEnabled(true);
			edit05.setEnabled(true);
			edit08.setEnabled(true);
			edit10.setEnabled(true);
			edit11.setEnabled(true);
			edit16.setEnabled(true);
			edit17.setEnabled(true);
			break;
		default:
			break;
		}
	}

	/**
	 * These fields are static, so every instance of this class shares oldV and the pending-edit
	 * flag.
	 */
	private static Integer oldV;
	private static boolean modifiedON = false;
	private static String nomeMap = "weave_par_w";
	private static String nomeProg = "aw_weavepr_w";

	/**
	 * Copies one table row between the editors and the controller. Passing true writes all sixteen
	 * fields from edit02..edit17 and then shows a confirmation. Passing false loads the row into
	 * the editors and updates which fields are enabled. Either way it clears modifiedON. Listeners
	 * are off during the transfer so that the setValue calls do not count as user edits or trigger
	 * mess.
	 */
	public void transferData(boolean salva, Number indexRow) {
		edit01.setEnableListener(false);
		edit02.setEnableListener(false);
		edit03.setEnableListener(false);
		edit04.setEnableListener(false);
		edit05.setEnableListener(false);
		edit06.setEnableListener(false);
		edit07.setEnableListener(false);
		edit08.setEnableListener(false);
		edit09.setEnableListener(false);
		edit10.setEnableListener(false);
		edit11.setEnableListener(false);
		edit12.setEnableListener(false);
		edit13.setEnableListener(false);
		edit14.setEnableListener(false);
		edit15.setEnableListener(false);
		edit16.setEnableListener(false);
		edit17.setEnableListener(false);

		// normalize the row index to an integer, defaulting to the first row
		if (indexRow == null || indexRow.intValue() == 0)
			indexRow = 1;
		else
			indexRow = indexRow.intValue();

		// The arm is read once so that every field in this transfer addresses the same arm.
		int numArm = armActive;

		if (salva) {
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_type"), edit02.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_length_wave"), edit03.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fr_wv_left_amp"), edit04.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fr_wv_right_amp"), edit05.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_amp_per_left"), edit06.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_amp_per_right"), edit07.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_plane"), edit08.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_plane_modality"), edit09.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_left_dwl"), edit10.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_right_dwl"), edit11.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_direction_angle"), edit12.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fr_wv_radius"), edit13.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fr_wv_amplitude"), edit14.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_amp_per"), edit15.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_trv_spd"), edit16.getValue());
			getConPDL().setData(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_height"), edit17.getValue());

			// After a save, element 1 of xi_cmd_opt_13 is set to 1 on the controller.
			getConPDL().setData(
					new ApplVarEDP("arc_lib_opt_13", "xi_cmd_opt_13[1]"), 1);

			showMessage(get(ID_SAVE_DONE), 1,
					new PageFrameListener() {

						@Override
						public void onFrameOpen(PageFrame frame) {
							AbstractPage ap1 = frame.getPageAt(0);
							if (ap1 instanceof PageMessage) {
								PageMessage pm1 = (PageMessage) ap1;
								pm1.setMenuMode(1);

							}
						}

						@Override
						public void onFrameClosed(PageFrame frame) {

						}

					});
		} else {
			
			// edit01 is set to the normalised index, so a null or 0 request shows row 1.
			edit01.setValue(indexRow);
			// A stored type of 0 is shown as type 1 in the combo, so the type editor always shows
			// one of its items. The value on the controller stays 0 until the next save.
			if (getConPDL().getDataInteger(new ApplVarEDP(nomeProg,
					nomeMap + "[" + indexRow + "," + numArm
							+ "].fi_wv_type")).intValue() != 0)
				edit02.setValue(getConPDL().getDataInteger(
						new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
								+ numArm + "].fi_wv_type")));
			else
				edit02.setValue(1);
			edit03.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_length_wave")));
			edit04.setValue(getConPDL().getDataFloat(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fr_wv_left_amp")));
			edit05.setValue(getConPDL().getDataFloat(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fr_wv_right_amp")));
			edit06.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_amp_per_left")));
			edit07.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_amp_per_right")));
			edit08.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_plane")));
			edit09.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_plane_modality")));
			edit10.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_left_dwl")));
			edit11.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_right_dwl")));
			edit12.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_direction_angle")));
			edit13.setValue(getConPDL().getDataFloat(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fr_wv_radius")));
			edit14.setValue(getConPDL().getDataFloat(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fr_wv_amplitude")));
			edit15.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_amp_per")));
			edit16.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_trv_spd")));
			edit17.setValue(getConPDL().getDataInteger(
					new ApplVarEDP(nomeProg, nomeMap + "[" + indexRow + ","
							+ numArm + "].fi_wv_height")));
			// Must follow the load, so the enabled fields match the type that was just read.
			changeDataVisible(edit02.getValue());
			
		}
		// Both paths leave the page with no pending edits, whether the row was saved or reloaded.
		modifiedON = false;
		edit01.setEnableListener(true);
		edit02.setEnableListener(true);
		edit03.setEnableListener(true);
		edit04.setEnableListener(true);
		edit05.setEnableListener(true);
		edit06.setEnableListener(true);
		edit07.setEnableListener(true);
		edit08.setEnableListener(true);
		edit09.setEnableListener(true);
		edit10.setEnableListener(true);
		edit11.setEnableListener(true);
		edit12.setEnableListener(true);
		edit13.setEnableListener(true);
		edit14.setEnableListener(true);
		edit15.setEnableListener(true);
		edit16.setEnableListener(true);
		edit17.setEnableListener(true);
	}

	/**
	 * Uses the row shown in edit01. transferData turns a null or 0 value into row 1.
	 */
	public void transferData(boolean salva) {
		transferData(salva, edit01.getValue());
	}

	@Override
	public void createSoftkeysMenu() {
		// Softkey 0 saves and softkey 1 reloads; both arrive in onButtonEvent with these IDs.
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_SAVE, this);
		defaultMenuData.setCommand(1, ID_RELOAD, this);
	}


	@Override
	public void onOpenAppl() {
		
	}


	@Override
	public boolean onCloseButton() {
		messOnCloseAppl();
		return false;
	}


	@Override
	public void onShowAppl() {
		// Reloads the row and the monitor only on the first show after construction or after
		// onCloseAppl, so edits survive a hide and re-show.
		if(vbCloseApp){		
			transferData(false);
			updateMonitor();
		}
	}


	@Override
	public void onHideAppl() {
		vbCloseApp = false; 
	}


	@Override
	public int getThreadMillis() {
		return 500;
	}

	
	@Override
	public void requestData() {
		
		if(isDoubleArm()){
			// With two arms, the arm is taken from $TP_ARM. A new arm rebuilds the panels, whose
			// labels include the arm number, before reloading, because transferData fills
			// whichever editors currently exist.
			armActive = Integer.parseInt(MainCEDPHandler.getSystemConnection().createVariableEntry("$TP_ARM").obtainValue(null, new MessageParameters()).toString());
			
			if(armActive != armActiveOld){
				updateWeavePage();
				transferData(false);
				armActiveOld = armActive;
			}
		}
		
		// The command is reset to 0 before its routine runs, so a later poll does not act on it
		// again. The page is then rebuilt and reloaded from the controller.
		if(getConPDL().getDataInteger(new ApplVarEDP("arc_lib_opt_13", "xi_cmd_opt_13[2]")) != 0){
			getConPDL().setDataInteger(new ApplVarEDP("arc_lib_opt_13", "xi_cmd_opt_13[2]"), 0);
			getConPDL().execRoutine(this, "arc_lib_opt_13", "ru_page_init", new String[]{});
			updateWeavePage();
			transferData(false);
		}
		
		updateMonitor();
		
		disableGui = getConPDL().getDataBoolean(new ApplVarEDP("arc_lib_opt_13", "vb_disable_java_weaving"));
		// Acts only when the flag changes. enableAllComponents also restores the per-type enabled
		// state instead of enabling every field.
		if(disableGui){
			if(!sonoEntratoDisable){
				disableAllComponents();
				sonoEntratoDisable = true;
			}
		}
		else{
			if(sonoEntratoDisable){
				enableAllComponents();
				sonoEntratoDisable = false;
			}
		}
	}
	
	/**
	 * Any arm count other than 1, including 0, counts as two arms.
	 */
	private boolean isDoubleArm(){
		int numeroArm =  getConPDL().getDataInteger(new ApplVarEDP("wa_appl", "wavi_arm_num"));
		if(numeroArm == 1){
			return false;
		}
		else{
			return true;
		}
	}

	/**
	 * Re-enables the row and type selectors, then lets changeDataVisible decide which fields to
	 * enable for the current type.
	 */
	public void enableAllComponents(){
		edit01.setEnabled(true);
		edit02.setEnabled(true);
		changeDataVisible(edit02.getValue());
	}
	
	public void disableAllComponents(){
		edit01.setEnabled(false);
		edit02.setEnabled(false);
		edit03.setEnabled(false);
		edit04.setEnabled(false);
		edit05.setEnabled(false);
		edit06.setEnabled(false);
		edit07.setEnabled(false);
		edit08.setEnabled(false);
		edit09.setEnabled(false);
		edit10.setEnabled(false);
		edit11.setEnabled(false);
		edit12.setEnabled(false);
		edit13.setEnabled(false);
		edit14.setEnabled(false);
		edit15.setEnabled(false);
		edit16.setEnabled(false);
		edit17.setEnabled(false);
	}
	
	/**
	 * Same lookup as creaPanelInfo, but it rewrites the existing labP2 labels by index instead of
	 * creating new ones. This relies on the twelve-label order. On row 0 or any failure, only the
	 * six values (indices 6-11) become "***"; the titles keep their previous text.
	 */
	public void updateMonitor(){
		try{
			Integer numTabWeave = getConPDL().getDataInteger(new ApplVarEDP("wa_appl", "waxi_sel_prog[" + armActive + ", 6]"));
			strNumTabWeave = numTabWeave.toString();
			
			if(numTabWeave != 0){
				
				Integer typeWeaving = getConPDL().getDataInteger(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fi_wv_type"));
				switch (typeWeaving){ // Elenco tipi di pattern di weaving
                  case 1:
                  	strTypeWeaving = "Triang.";
                  	break;
                  case 2:
                   	strTypeWeaving = "Sinus.";
                  	break;
                  case 3:
                   	strTypeWeaving = "L.No-Mot.";
                  	break;
                  case 4:
                   	strTypeWeaving = "Circ.";
                  	break;
                  case 5:
                   	strTypeWeaving = "C.No-Mot.";
                  	break;
                  case 6:
                   	strTypeWeaving = "V3Dtrv.";
                  	break;
                  case 7:
                   	strTypeWeaving = "V 3DL.";
                  	break;
                  case 8:
                   	strTypeWeaving = "Tr.3D ts.";
                  	break;
                  case 9:
                   	strTypeWeaving = "Tr.3D lw.";
                  	break;
                  case 10:
                   	strTypeWeaving = "V3D NoMot";
                  	break;
                  case 11:
                   	strTypeWeaving = "T3DNoMot.";
                  	break;
				}
				periodoWeaving1 = Float.parseFloat(MainCEDPHandler.getSystemConnection().createArmEntry(armActive).createVariableEntry("C_AREAL_1D").createArrayEntry(33).obtainValue(null, new MessageParameters()).toString());	
				if(periodoWeaving1 != 0) {
					freqWeaving = (float) 1/periodoWeaving1;
				}
				else{
					freqWeaving = 0f;
				}
				
				freqWeaving = round(freqWeaving, 2);
				
				strFreqWeaving = freqWeaving.toString();
							
				String tempStrLenghtTrvSpdTitle = "";
				String tempStrLenghtTrvSpdValue = "";
				
				if(typeWeaving == 1 || typeWeaving == 2 || typeWeaving == 4 || typeWeaving == 7 || typeWeaving == 9){
					tempStrLenghtTrvSpdTitle = get(ID_WEAVE_LEN);
					tempStrLenghtTrvSpdValue = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fi_wv_length_wave"));
				}
				else if(typeWeaving == 3 || typeWeaving == 5 || typeWeaving == 6 || typeWeaving == 8 || typeWeaving == 10 || typeWeaving == 11){
					tempStrLenghtTrvSpdTitle = get(ID_TRV_SPD);
					tempStrLenghtTrvSpdValue = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fi_wv_trv_spd"));
				}
				labP2.get(3).setText(tempStrLenghtTrvSpdTitle);
				
				String tempStrAmp1Title = "";
				String tempStrAmp2Title = "";
				String tempStrAmp1Value = "";
				String tempStrAmp2Value = "";
				
				if(typeWeaving == 1 || typeWeaving == 2 || typeWeaving == 3 || typeWeaving == 6 || typeWeaving == 7 || typeWeaving == 8 || typeWeaving == 9 || typeWeaving == 10 || typeWeaving == 11){
					tempStrAmp1Title = get(ID_AMP_L);
					tempStrAmp2Title = get(ID_AMP_R);
					tempStrAmp1Value = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fr_wv_left_amp"));
					tempStrAmp2Value = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fr_wv_right_amp"));
				}
				
				else if(typeWeaving == 4 || typeWeaving == 5){
					tempStrAmp1Title = get(ID_RADIUS);
					tempStrAmp2Title = get(ID_AMP);
					tempStrAmp1Value = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fr_wv_radius"));
					tempStrAmp2Value = getConPDL().getDataString(new ApplVarEDP("aw_weavepr_w", "weave_par_w[" + numTabWeave + "," + armActive + "].fr_wv_amplitude"));
				}
				labP2.get(4).setText(tempStrAmp1Title);
				labP2.get(5).setText(tempStrAmp2Title);			
				labP2.get(6).setText(strNumTabWeave);
				labP2.get(7).setText(strTypeWeaving);
				labP2.get(8).setText(strFreqWeaving);
				labP2.get(9).setText(tempStrLenghtTrvSpdValue);
				labP2.get(10).setText(tempStrAmp1Value);
				labP2.get(11).setText(tempStrAmp2Value);
			}
			else {
				labP2.get(6).setText("***");
				labP2.get(7).setText("***");
				labP2.get(8).setText("***");
				labP2.get(9).setText("***");
				labP2.get(10).setText("***");
				labP2.get(11).setText("***");
			}
		}
		catch(Exception e){
			labP2.get(6).setText("***");
			labP2.get(7).setText("***");
			labP2.get(8).setText("***");
			labP2.get(9).setText("***");
			labP2.get(10).setText("***");
			labP2.get(11).setText("***");
		}
	}
	
	/**
	 * Rebuilds all three panels and their editors. This makes the titles pick up the current
	 * armActive and arc data. Resetting sonoEntratoDisable lets the next poll disable the new
	 * editors if the disable flag is still set. The caller must reload values afterwards, because
	 * the new editors start empty.
	 */
	public void updateWeavePage(){
		JPanel pInfo = creaPanelInfo();
		JPanel pData = creaPanData();
		JPanel pImage = creaPanImage();
		
		sonoEntratoDisable = false;
		
		removeAll();
		setLayout(new BorderLayout(5, 5));
		add(pInfo, BorderLayout.PAGE_START);
		add(pData, BorderLayout.CENTER);
		add(pImage, BorderLayout.LINE_END);
	}



	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 trigger a command; other types are ignored.
		if (e.getEventType() == 3
				|| e.getEventType() == 4) {
			String ac = e.getActionCommand();
			getLogger().fine(ac);
			if (ac.equals(ID_SAVE)) {
				transferData(true);
			} else if (ac.equals(ID_RELOAD)) {
				// A reload calls changeDataVisible, which re-enables fields by type. If the GUI is
				// currently disabled, everything is disabled again right after.
				transferData(false);
				if (sonoEntratoDisable) {
					disableAllComponents();
				}
				updateMonitor();
			}
		}
	}


	@Override
	public void onCloseAppl() {
		vbCloseApp = true;
	}

}
