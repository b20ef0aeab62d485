/*
 * Builds a Swing page in three columns: tool type buttons (Device, Vacuum, PartPresent), a device
 * index picker (a spinner from 1 to 50 with plus and minus buttons), and an action column whose
 * buttons depend on the chosen type. Every button reports to the single listener field. Picking a
 * type rebuilds the action column in grid cell x=2. An action button runs a system-call sequence,
 * carrying the current index, through execCommands. While the returned frame is open the buttons
 * turn orange; when it closes, the page checks the sequence status and then reads
 * hn_dd/vi_colorTManager to colour the buttons or show a not-found message.
 */
package com.fenretro.appl.pages.smarthand;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.components.ApplTPButton;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**Class to Manage the Tool Manager page.
 * 
 * @see AbstractApplPage
 * @see TPButtonListener */
public class HNToolManager extends AbstractApplPage implements TPButtonListener{

	// ----------- CONSTANTS ----------------
	final int KI_NULL = 0;
	/**
	 * Type codes passed to createPanelAction and used as its case labels. They must stay final
	 * with constant initializers, since a switch label needs a constant expression. Any other
	 * value, such as KI_NULL, matches no case and gives an empty action panel.
	 */
	final int KI_DVC = 1;
	final int KI_VAC = 2;
	final int KI_PARTP = 3;
	
	/**
	 * Outer grid holding the three column panels. It is created at declaration so it already
	 * exists when the listener removes and re-adds the action panel.
	 */
	JPanel toolPanel = new JPanel();
	
	/**
	 * pAct is replaced each time a type button is released, so it always refers to the action
	 * panel currently shown in toolPanel.
	 */
	JPanel pTyp;
	JPanel pAct;
	JPanel pSel;
	 
	/**
	 * Action button fields are reassigned each time createPanelAction builds their group. Buttons
	 * of groups not yet built stay null until their type is first chosen. The listener and the
	 * frame callbacks read these fields when they run, so they act on the most recently built
	 * buttons.
	 */
	TPButton btDVC;
	TPButton btVAC;
	TPButton btPP;
	TPButton btPlus;
	TPButton btMinus;
	TPButton btOpen;
	TPButton btClose; 
	TPButton btVacuum;
	TPButton btBlow;
	TPButton btRelax;
	TPButton btCheck;
	
	/**
	 * Shared constraint object, reassigned in the constructor and again in the listener before the
	 * action panel is re-added.
	 */
	GridBagConstraints contMain;
	
	// Spinner with the device index
	ApplTPSpinner idDevice;

	/**
	 * Filled from hn_conf/hnvi_tout when the selection panel is built.
	 */
	int waitTout; // Timeout per la comunicazione

	/** Create new Tool Manager Page 
	 * @see HNToolManager*/
	public HNToolManager() {

		// The listener field is initialized before this constructor body runs, so the create
		// methods below can register it on every button they build.
		this.setTitle("Tool Manager");
		this.setLayout(new BorderLayout(5,20));
		// create main panels
		pTyp = createPanelTypology();
		// Widths are fixed (170, 250 and 200) while each height keeps the panel's own preferred
		// height. Only the width is forced here.
		pTyp.setPreferredSize(new Dimension(170, pTyp.getPreferredSize().height));
		pSel = createPanelSelection();
		pSel.setPreferredSize(new Dimension(250, pSel.getPreferredSize().height));
		pAct = createPanelAction(KI_DVC);
		pAct.setPreferredSize(new Dimension(200, pAct.getPreferredSize().height));
		
		// add components to the Tool Manager panel
		toolPanel.setOpaque(false);
		// The three panels sit in one row at gridx 0, 1 and 2. Equal weights of 1.0 share extra
		// space evenly, and VERTICAL fill stretches each panel to the row height only.
		toolPanel.setLayout(new GridBagLayout());
		// Panel Typology
		contMain = new GridBagConstraints();
		contMain.fill = GridBagConstraints.VERTICAL; 
		contMain.insets = new Insets(35, 5, 0, 0);
		contMain.gridx = 0;
		contMain.gridy = 0;
		contMain.weightx = 1.0;
		contMain.weighty = 1.0;
		contMain.gridwidth = 1;
		contMain.gridheight = 1;
		toolPanel.add(pTyp,contMain);
		// Panel Device
		contMain = new GridBagConstraints();
		contMain.fill = GridBagConstraints.VERTICAL; 
		// The negative left inset pulls the selection panel 10 pixels toward the type column. The
		// top and bottom insets of 50 and 35 leave it shorter than its neighbours.
		contMain.insets = new Insets(50, -10, 35, 0);
		contMain.gridx = 1;
		contMain.gridy = 0;
		contMain.weightx = 1.0;
		contMain.weighty = 1.0;
		contMain.gridwidth = 1;
		contMain.gridheight = 1;
		toolPanel.add(pSel,contMain);
		// Panel Action
		contMain = new GridBagConstraints();
		contMain.fill = GridBagConstraints.VERTICAL; 
		// The listener rebuilds exactly these constraints (gridx 2, insets 35,0,0,-23) when it
		// swaps the action panel, so the replacement lands in the same place. Change both
		// together.
		contMain.insets = new Insets(35, 0, 0, -23);
		contMain.gridx = 2;
		contMain.gridy = 0;
		contMain.weightx = 1.0;
		contMain.weighty = 1.0;
		contMain.gridwidth = 1;
		contMain.gridheight = 1;
		toolPanel.add(pAct,contMain);

		// add panel to the main page
		this.add(toolPanel, BorderLayout.CENTER);
	}

	
	/** Create Panel Selection
	 * @return panel: JPanel
	 * */
	private JPanel createPanelSelection() {

		final JPanel retPanel = new JPanel();
		ArrayList<JComponent> arrComp = new ArrayList<JComponent>();
		GridBagConstraints contX;
		// The value is read from the connection once, at page construction.
		waitTout = this.getConPDL().getDataInteger(new ApplVarEDP("hn_conf", "hnvi_tout"));
				
		retPanel.setOpaque(false);
		retPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		retPanel.setLayout(new GridBagLayout());
				
		// Spinner IDX
		idDevice = new ApplTPSpinner(Integer.valueOf(1), Integer.valueOf(50), true, false);
		// The spinner starts at 1, the lower end of the 1 to 50 range that the plus and minus
		// handlers also enforce.
		idDevice.setValue(Integer.valueOf(1));
		idDevice.setFont(new Font("Helvetica", Font.BOLD, 100));
		idDevice.setPreferredSize(new Dimension(idDevice.getPreferredSize().width,70));
		arrComp.add(idDevice);
		contX = new GridBagConstraints();
		contX.fill = GridBagConstraints.BOTH;
		contX.insets = new Insets(2, 2, 2, 2);
		contX.gridx = 0;
		contX.gridy = 1;
		contX.weightx = 1.0;
		contX.weighty = 1.0;
		contX.gridwidth = 1;
		contX.gridheight = 1;
		// Each component is added to arrComp and then placed by its index, so the index passed to
		// get must match the order of the add calls.
		retPanel.add(arrComp.get(0),contX);
				
		// Button minus
		btMinus = new ApplTPButton();
		btMinus.addListener(listener);
		btMinus.setOpaque(false);
		btMinus.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/Hand/minus_released_big.png"));
		arrComp.add(btMinus);
		contX = new GridBagConstraints();
		contX.fill = GridBagConstraints.VERTICAL; 
		// Minus and plus share cell (0,2). The 110-pixel right inset here and the 110-pixel left
		// inset on plus push them to opposite sides of that one cell.
		contX.insets = new Insets(0, 0, 0, 110);
		contX.gridx = 0;
		contX.gridy = 2;
		contX.weightx = 1.0;
		contX.weighty = 1.0;
		contX.gridwidth = 1;
		contX.gridheight = 1;
		retPanel.add(arrComp.get(1),contX);
				
		// Button plus
		btPlus = new ApplTPButton();
		btPlus.addListener(listener);
		btPlus.setOpaque(false);
		btPlus.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/Hand/plus_released_big.png"));
		arrComp.add(btPlus);
		contX = new GridBagConstraints();
		contX.fill = GridBagConstraints.VERTICAL; 
		// Mirror of the minus button's inset, which places plus on the right half of the shared
		// cell.
		contX.insets = new Insets(0, 110, 0, 0);
		contX.gridx = 0;
		contX.gridy = 2;
		contX.weightx = 1.0;
		contX.weighty = 1.0;
		contX.gridwidth = 1;
		contX.gridheight = 1;
		retPanel.add(arrComp.get(2),contX);
			
		return retPanel;
	}

	/** Creation of the Panel with the tool type selection (Device, Vacuum, PartPresent)
	 * @return the JPanel of the page
	 * */
	private JPanel createPanelTypology() {

		final JPanel retPanel = new JPanel();
		ArrayList<JComponent> arrComp = new ArrayList<JComponent>();
		GridBagConstraints contX;
				
		retPanel.setOpaque(false);
		retPanel.setLayout(new GridBagLayout());
				
		//Button DVC
		btDVC = new ApplTPButton();
		btDVC.addListener(listener);
		btDVC.setOpaque(true);
		btDVC.setText("Device");
		// Device starts white and the others light grey, matching the KI_DVC action panel the
		// constructor builds first. White marks the selected type.
		btDVC.setBackground(Color.WHITE);
		btDVC.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		btDVC.setPreferredSize(new Dimension(150, 50));
		btDVC.setHorizontalAlignment(SwingConstants.CENTER);
		arrComp.add(btDVC);
		contX = new GridBagConstraints();
		contX.fill = GridBagConstraints.NONE;
		contX.insets = new Insets(40, 0, 0, 0);
		contX.gridx = 0;
		contX.gridy = 1;
		contX.weightx = 1.0;
		contX.weighty = 1.0;
		contX.gridwidth = 1;
		contX.gridheight = 1;
		retPanel.add(arrComp.get(0), contX);
						
		//Button VAC
		btVAC = new ApplTPButton();
		btVAC.addListener(listener);
		btVAC.setOpaque(true);
		btVAC.setText("Vacuum");
		btVAC.setBackground(Color.LIGHT_GRAY);
		btVAC.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		// Vacuum and PartPresent copy btDVC's preferred size, so changing Device's 150x50 resizes
		// all three.
		btVAC.setPreferredSize(new Dimension(btDVC.getPreferredSize().width, btDVC.getPreferredSize().height));
		btVAC.setHorizontalAlignment(SwingConstants.CENTER);
		arrComp.add(btVAC);
		contX = new GridBagConstraints();
		contX.fill = GridBagConstraints.NONE;
		// The negative top insets (-95 here, -140 for PartPresent) pull rows 2 and 3 upward,
		// against the spacing that weighty 1.0 would otherwise spread between the rows.
		contX.insets = new Insets(-95, 0, 0, 0);
		contX.gridx = 0;
		contX.gridy = 2;
		contX.weightx = 1.0;
		contX.weighty = 1.0;
		contX.gridwidth = 1;
		contX.gridheight = 1;
		retPanel.add(arrComp.get(1), contX);
		
		//Button PP
		btPP = new ApplTPButton();
		btPP.addListener(listener);
		btPP.setOpaque(true);
		btPP.setText("PartPresent");
		btPP.setBackground(Color.LIGHT_GRAY);
		btPP.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		btPP.setPreferredSize(new Dimension(btDVC.getPreferredSize().width, btDVC.getPreferredSize().height));
		btPP.setHorizontalAlignment(SwingConstants.CENTER);
		arrComp.add(btPP);
		contX = new GridBagConstraints();
		contX.fill = GridBagConstraints.NONE;
		contX.insets = new Insets(-140, 0, 0, 0);
		contX.gridx = 0;
		contX.gridy = 3;
		contX.weightx = 1.0;
		contX.weighty = 1.0;
		contX.gridwidth = 1;
		contX.gridheight = 1;
		retPanel.add(arrComp.get(2), contX);
				
		return retPanel;
	}

	/** Creation of the Panel with the action buttons of the selected tool type.
	 * @param Index: the tool type
	 * @return the JPanel of the page
	 * */
	private JPanel createPanelAction(int Index){
		
		final JPanel retPanel = new JPanel();
		ArrayList<JComponent> arrComp = new ArrayList<JComponent>();
		GridBagConstraints contX;
		
		retPanel.setOpaque(false);
		retPanel.setLayout(new GridBagLayout());
		
		// Each case creates new button objects and overwrites the matching fields. The old buttons
		// in the removed panel keep their registration on listener but are no longer what the
		// fields refer to.
		switch (Index){
		case KI_DVC:
			//Button DVC Open
			btOpen = new ApplTPButton();
			btOpen.addListener(listener);
			btOpen.setOpaque(true);
			btOpen.setText(get("STR_BT_OPEN"));
			btOpen.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			btOpen.setHorizontalAlignment(SwingConstants.CENTER);
			arrComp.add(btOpen);
			contX = new GridBagConstraints();
			contX.fill = GridBagConstraints.BOTH; 
			contX.insets = new Insets(0, 0, 0, 0);
			contX.gridx = 0;
			contX.gridy = 0;
			contX.weightx = 1.0;
			contX.weighty = 1.0;
			contX.gridwidth = 1;
			contX.gridheight = 1;
			retPanel.add(arrComp.get(0), contX);		
			
			//Button DVC Close
			btClose = new ApplTPButton();
			btClose.addListener(listener);
			btClose.setOpaque(true);
			btClose.setText(get("STR_BT_CLOSE"));
			btClose.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			btClose.setHorizontalAlignment(SwingConstants.CENTER);
			arrComp.add(btClose);
			contX = new GridBagConstraints();
			contX.fill = GridBagConstraints.BOTH; 
			contX.insets = new Insets(0, 0, 0, 0);
			contX.gridx = 0;
			contX.gridy = 1;
			contX.weightx = 1.0;
			contX.weighty = 1.0;
			contX.gridwidth = 1;
			contX.gridheight = 1;
			retPanel.add(arrComp.get(1), contX);	
			break;
		
		case KI_VAC:
			//Button Vacuum
			btVacuum = new ApplTPButton();
			btVacuum.addListener(listener);
			btVacuum.setOpaque(true);
			btVacuum.setText(get("STR_BT_VACUUM"));
			btVacuum.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			btVacuum.setHorizontalAlignment(SwingConstants.CENTER);
			arrComp.add(btVacuum);
			contX = new GridBagConstraints();
			contX.fill = GridBagConstraints.BOTH; 
			contX.insets = new Insets(0, 0, 0, 0);
			contX.gridx = 0;
			contX.gridy = 1;
			contX.weightx = 1.0;
			contX.weighty = 1.0;
			contX.gridwidth = 1;
			contX.gridheight = 1;
			retPanel.add(arrComp.get(0), contX);
			
			//Button Blow
			btBlow = new ApplTPButton();
			btBlow.addListener(listener);
			btBlow.setOpaque(true);
			btBlow.setText(get("STR_BT_BLOW"));
			btBlow.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			btBlow.setHorizontalAlignment(SwingConstants.CENTER);
			arrComp.add(btBlow);
			contX = new GridBagConstraints();
			contX.fill = GridBagConstraints.BOTH; 
			contX.insets = new Insets(0, 0, 0, 0);
			contX.gridx = 0;
			contX.gridy = 2;
			contX.weightx = 1.0;
			contX.weighty = 1.0;
			contX.gridwidth = 1;
			contX.gridheight = 1;
			retPanel.add(arrComp.get(1), contX);
			
			//Button Relax
			btRelax = new ApplTPButton();
			btRelax.addListener(listener);
			btRelax.setOpaque(true);
			btRelax.setText(get("STR_BT_RELAX"));
			btRelax.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			btRelax.setHorizontalAlignment(SwingConstants.CENTER);
			arrComp.add(btRelax);
			contX = new GridBagConstraints();
			contX.fill = GridBagConstraints.BOTH; 
			contX.insets = new Insets(0, 0, 0, 0);
			contX.gridx = 0;
			contX.gridy = 3;
			contX.weightx = 1.0;
			contX.weighty = 1.0;
			contX.gridwidth = 1;
			contX.gridheight = 1;
			retPanel.add(arrComp.get(2), contX);
			break;
			
		case KI_PARTP:	
			//Button PP
			btCheck = new ApplTPButton();
			btCheck.addListener(listener);
			btCheck.setOpaque(true);
			btCheck.setText(get("STR_BT_CHECK"));
			btCheck.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			btCheck.setHorizontalAlignment(SwingConstants.CENTER);
			arrComp.add(btCheck);
			contX = new GridBagConstraints();
			contX.fill = GridBagConstraints.BOTH; 
			contX.insets = new Insets(0, 0, 0, 0);
			contX.gridx = 0;
			contX.gridy = 0;
			contX.weightx = 1.0;
			contX.weighty = 1.0;
			contX.gridwidth = 1;
			contX.gridheight = 1;
			retPanel.add(arrComp.get(0), contX);		
			break;
		}
			
		// For an index with no case the panel is returned empty.
		return retPanel;
	}

	/** Button Listener of this page. 
	 * @see TPButtonListener */
	public TPButtonListener listener = new TPButtonListener() {

		// Handles every button on the page. Type switching, index stepping and action commands are
		// separate checks on the event source and event type. The plus and minus buttons react to
		// event types other than 3 and 4, and every other branch reacts only to types 3 or 4.
		@Override
		public void onButtonEvent(TPButtonEvent e) {

			// These are rebuilt to match the constructor's third cell so the swapped action panel
			// returns to gridx 2 with the same insets.
			contMain = new GridBagConstraints();
			contMain.fill = GridBagConstraints.VERTICAL;
			contMain.insets = new Insets(35, 0, 0, -23);
			contMain.gridx = 2;
			contMain.gridy = 0;
			contMain.weightx = 1.0;
			contMain.weighty = 1.0;
			contMain.gridwidth = 1;
			contMain.gridheight = 1;
			
			// change type selecteds
			if ((e.getEventType() == 3) || (e.getEventType() == 4)) 
	        {	 
				// The outer test already requires type 3 or 4, so only the source check matters in
				// these inner conditions.
				if ((e.getSource() == btDVC) && ((e.getEventType() == 3) || (e.getEventType() == 4))) {
					btDVC.setBackground(Color.WHITE);
					btVAC.setBackground(Color.LIGHT_GRAY);
					btPP.setBackground(Color.LIGHT_GRAY);
					// The old panel is removed before its field is overwritten. Otherwise the old
					// panel would stay in toolPanel with no reference left to remove it later.
					toolPanel.remove(pAct);
					pAct = createPanelAction(KI_DVC);
					pAct.setPreferredSize(new Dimension(200, pAct.getPreferredSize().height));
				}
				if ((e.getSource() == btVAC) && ((e.getEventType() == 3) || (e.getEventType() == 4))) {
					btDVC.setBackground(Color.LIGHT_GRAY);
					btVAC.setBackground(Color.WHITE);
					btPP.setBackground(Color.LIGHT_GRAY);
					toolPanel.remove(pAct);
					pAct = createPanelAction(KI_VAC);
					pAct.setPreferredSize(new Dimension(200, pAct.getPreferredSize().height));
				}
				if ((e.getSource() == btPP) && ((e.getEventType() == 3) || (e.getEventType() == 4))) {
					btDVC.setBackground(Color.LIGHT_GRAY);
					btVAC.setBackground(Color.LIGHT_GRAY);
					btPP.setBackground(Color.WHITE);
					toolPanel.remove(pAct);
					pAct = createPanelAction(KI_PARTP);
					pAct.setPreferredSize(new Dimension(200, pAct.getPreferredSize().height));
				}
				// This runs for type 3 or 4 events from any source. When the source is not a type
				// button, the unchanged pAct is simply added again to the same cell. updateUI then
				// refreshes the container after the child swap.
				toolPanel.add(pAct, contMain);
				toolPanel.updateUI();
			}
			 
			// The index is read for every event, before the source is known. The action commands
			// below truncate it with an int cast, so 7.0 becomes "ru_toolManDvcIO(7 , FALSE)".
			double val = (Double) idDevice.getValue();
			
			// buttons plus/minus
			if (e.getSource() == btPlus) {
				// Event types 3 or 4 only restore the released icon. Any other event type from
				// plus shows the pressed icon and steps the index.
				if ((e.getEventType() == 3) || (e.getEventType() == 4)) 
					btPlus.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/Hand/plus_released_big.png"));
				else {
					btPlus.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/Hand/plus_pressed_big.png"));
					// The index is capped at 50: at 49 it becomes 50, and at 50 it is left
					// unchanged.
					if (val < 50) {
						val += 1.0;
						idDevice.setValue(Double.valueOf(val));
					}
				}	
			}
			if (e.getSource() == btMinus) {
				if ((e.getEventType() == 3) || (e.getEventType() == 4)) 
					btMinus.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/Hand/minus_released_big.png"));
				else {
					btMinus.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/Hand/minus_pressed_big.png"));
					// The floor is 1, so pressing minus at 1 leaves the value unchanged. Together
					// with the cap this keeps the spinner within 1 to 50.
					if (val > 1) {
						val -= 1.0;
						idDevice.setValue(Double.valueOf(val));
					}
				}
			}

			// DVC
			// Open Button
			if ((e.getSource() == btOpen) && ((e.getEventType() == 3) || (e.getEventType() == 4))) {
				// Open passes FALSE and Close passes TRUE as the second argument, both in sequence
				// "HnD_Seq". The returned frame is used at once to attach the callbacks, so
				// execCommands is expected to return a frame here.
				PageFrame pageFrame = execCommands(new SequenceItemSysCall("E", "ru_toolManDvcIO(" + (int) val + " , FALSE)", "HnD_Seq"), null);
				pageFrame.addFrameListener(new PageFrameListener() {
					
					@Override
					public void onFrameOpen(PageFrame f) {
						// Both device buttons stay orange while the sequence frame is open. They
						// are recoloured only in onFrameClosed.
						btOpen.setBackground(Color.ORANGE);
						btClose.setBackground(Color.ORANGE);
					}
					
					@Override
					public void onFrameClosed(PageFrame f) {
						// The frame's first page is cast to SequenceExecutionPage. Any status
						// other than 2 shows STR_ROUT_ERR and leaves the buttons orange.
						SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);
						if (sep.getStatus() != 2)
							showMessage(get("STR_ROUT_ERR"), 4);
						else {
							// The result value is read only after a status of 2. Here -1 means the
							// device was not found; 1 turns the pressed button red, 4 turns it
							// green, and any other value resets both buttons to white.
							int colorRet = getConPDL().getDataInteger(new ApplVarEDP("hn_dd", "vi_colorTManager"));
							
							switch(colorRet) {
							case -1:
								showMessage(get("STR_DVC_NOT_FOUND"), 1);
								break;
							case 1:
								btOpen.setBackground(Color.RED);				
								btClose.setBackground(Color.WHITE);
								break;
							case 4:
								btOpen.setBackground(Color.GREEN);					
								btClose.setBackground(Color.WHITE);
								break;
							default:
								btOpen.setBackground(Color.WHITE);		
								btClose.setBackground(Color.WHITE);
								break;
							}
						}
					}
				});	
			}
			//Close Button
			if ((e.getSource() == btClose) && ((e.getEventType() == 3) || (e.getEventType() == 4))) {					
				// Same flow as Open with TRUE as the second argument; here the Close button takes
				// the red or green result.
				PageFrame pageFrame = execCommands(new SequenceItemSysCall("E", "ru_toolManDvcIO(" + (int) val + " , TRUE)", "HnD_Seq"), null);
				pageFrame.addFrameListener(new PageFrameListener() {
										
					@Override
					public void onFrameOpen(PageFrame f) {
						btOpen.setBackground(Color.ORANGE);	
						btClose.setBackground(Color.ORANGE);
					}
										
					@Override
					public void onFrameClosed(PageFrame f) {
						SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);
						if (sep.getStatus() != 2)
							showMessage(get("STR_ROUT_ERR"), 4);
						else {	
							int colorRet = getConPDL().getDataInteger(new ApplVarEDP("hn_dd", "vi_colorTManager"));
										
							switch(colorRet) {
							case -1:
								showMessage(get("STR_DVC_NOT_FOUND"), 1);
								break;
							case 1:
								btClose.setBackground(Color.RED);				
								btOpen.setBackground(Color.WHITE);
								break;
							case 4:
								btClose.setBackground(Color.GREEN);
								btOpen.setBackground(Color.WHITE);
								break;
							default:
								btClose.setBackground(Color.WHITE);
								btOpen.setBackground(Color.WHITE);
								break;
							}
						}
					}
				});
			}
			
			// VAC
			// Vacuum Button
			if ((e.getSource() == btVacuum) && ((e.getEventType() == 3) || (e.getEventType() == 4))) {										
				// The vacuum group sends one routine in sequence "HnD_Vac" with a mode argument: 1
				// for Vacuum, 2 for Relax and 3 for Blow. All three buttons turn orange during the
				// run.
				PageFrame pageFrame = execCommands(new SequenceItemSysCall("E", "ru_toolManVacIO(" + (int) val + " , 1)", "HnD_Vac"), null);
				pageFrame.addFrameListener(new PageFrameListener() {

					@Override
					public void onFrameOpen(PageFrame f) {
						btVacuum.setBackground(Color.ORANGE);	
						btRelax.setBackground(Color.ORANGE);
						btBlow.setBackground(Color.ORANGE);
					}

					@Override
					public void onFrameClosed(PageFrame f) {
						SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);
						if (sep.getStatus() != 2)
							showMessage(get("STR_ROUT_ERR"), 4);
						else {
							int colorRet = getConPDL().getDataInteger(new ApplVarEDP("hn_dd", "vi_colorTManager"));
							
							switch(colorRet) {
							// The not-found value for the vacuum group is -2, unlike -1 for
							// devices and -3 for part present. A -1 here falls to the default
							// branch and whitens the buttons.
							case -2:
								showMessage(get("STR_VAC_NOT_FOUND"), 1);
								break;
							case 1:
								btVacuum.setBackground(Color.RED);				
								btRelax.setBackground(Color.WHITE);	
								btBlow.setBackground(Color.WHITE);
								break;
							case 4:
								btVacuum.setBackground(Color.GREEN);
								btRelax.setBackground(Color.WHITE);	
								btBlow.setBackground(Color.WHITE);
								break;
							default:
								btVacuum.setBackground(Color.WHITE);
								btRelax.setBackground(Color.WHITE);	
								btBlow.setBackground(Color.WHITE);
								break;
							}
						}
						
					}
				});
			}
			// Relax Button
			if ((e.getSource() == btRelax) && ((e.getEventType() == 3) || (e.getEventType() == 4))) {							
				// Relax sends mode 2. Its result colouring follows the Vacuum handler, with Relax
				// as the highlighted button.
				PageFrame pageFrame = execCommands(new SequenceItemSysCall("E", "ru_toolManVacIO(" + (int) val + " , 2)", "HnD_Vac"), null);
				pageFrame.addFrameListener(new PageFrameListener() {

					@Override
					public void onFrameOpen(PageFrame f) {
						btVacuum.setBackground(Color.ORANGE);	
						btRelax.setBackground(Color.ORANGE);
						btBlow.setBackground(Color.ORANGE);
					}

					@Override
					public void onFrameClosed(PageFrame f) {
						SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);
						if (sep.getStatus() != 2)
							showMessage(get("STR_ROUT_ERR"), 4);
						else {
							int colorRet = getConPDL().getDataInteger(new ApplVarEDP("hn_dd", "vi_colorTManager"));
							
							switch(colorRet) {
							case -2:
								showMessage(get("STR_VAC_NOT_FOUND"), 1);
								break;
							case 1:
								btRelax.setBackground(Color.RED);				
								btVacuum.setBackground(Color.WHITE);	
								btBlow.setBackground(Color.WHITE);
								break;
							case 4:
								btRelax.setBackground(Color.GREEN);
								btVacuum.setBackground(Color.WHITE);	
								btBlow.setBackground(Color.WHITE);
								break;
							default:
								btRelax.setBackground(Color.WHITE);
								btVacuum.setBackground(Color.WHITE);	
								btBlow.setBackground(Color.WHITE);
								break;
							}
						}
					}
				});
			}
			// Blow Button
			if ((e.getSource() == btBlow) && ((e.getEventType() == 3) || (e.getEventType() == 4))) {							
				// Blow sends mode 3. On a 1 or 4 result Blow turns red or green and the other two
				// vacuum buttons turn white.
				PageFrame pageFrame = execCommands(new SequenceItemSysCall("E", "ru_toolManVacIO(" + (int) val + " , 3)", "HnD_Vac"), null);
				pageFrame.addFrameListener(new PageFrameListener() {

					@Override
					public void onFrameOpen(PageFrame f) {
						btVacuum.setBackground(Color.ORANGE);	
						btRelax.setBackground(Color.ORANGE);
						btBlow.setBackground(Color.ORANGE);
					}

					@Override
					public void onFrameClosed(PageFrame f) {
						SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);
						if (sep.getStatus() != 2)
							showMessage(get("STR_ROUT_ERR"), 4);
						else {
							int colorRet = getConPDL().getDataInteger(new ApplVarEDP("hn_dd", "vi_colorTManager"));
							
							switch(colorRet) {
							case -2:
								showMessage(get("STR_VAC_NOT_FOUND"), 1);
								break;
							case 1:
								btBlow.setBackground(Color.RED);				
								btVacuum.setBackground(Color.WHITE);
								btRelax.setBackground(Color.WHITE);		
								break;
							case 4:
								btBlow.setBackground(Color.GREEN);
								btVacuum.setBackground(Color.WHITE);
								btRelax.setBackground(Color.WHITE);		
								break;
							default:
								btBlow.setBackground(Color.WHITE);
								btVacuum.setBackground(Color.WHITE);
								btRelax.setBackground(Color.WHITE);		
								break;
							}
						}
					}
				});
			}
			
			// PartPresent
			// Check Button
			if ((e.getSource() == btCheck) && ((e.getEventType() == 3) || (e.getEventType() == 4))) {									
				// Part present sends only the index, in sequence "HnD_Part", and colours only
				// btCheck.
				PageFrame pageFrame = execCommands(new SequenceItemSysCall("E", "ru_toolManPpIO(" + (int) val + ")", "HnD_Part"), null);
				pageFrame.addFrameListener(new PageFrameListener() {
					
					@Override
					public void onFrameOpen(PageFrame f) {
						btCheck.setBackground(Color.ORANGE);			
						}
					
					@Override
					public void onFrameClosed(PageFrame f) {
						SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);
						if (sep.getStatus() != 2)
							showMessage(get("STR_ROUT_ERR"), 4);
						else {
							int colorRet = getConPDL().getDataInteger(new ApplVarEDP("hn_dd", "vi_colorTManager"));
							
							switch(colorRet) {
							// -3 is this group's not-found value. Any value other than -3, 1 or 4
							// resets btCheck to white.
							case -3: 
								showMessage(get("STR_PP_NOT_FOUND"), 1);
								break;
							case 1:
								btCheck.setBackground(Color.RED);							
								break;
							case 4:
								btCheck.setBackground(Color.GREEN);
								break;
							default:
								btCheck.setBackground(Color.WHITE);
								break;
							}
						}
					}
				});
			}
		}
	};

	
	/**
	 * The application lifecycle hooks and the soft-key menu are left empty. All behaviour of the
	 * page comes from construction and the listener.
	 */
	@Override public void onOpenAppl() {}
	@Override public void onCloseAppl() {}
	@Override public void onShowAppl() {}
	@Override public void onHideAppl() {}
	@Override public void createSoftkeysMenu() {}
	/**
	 * The page itself implements TPButtonListener, but its buttons register the listener field
	 * rather than this. So this method receives no events from the buttons built in this class.
	 */
	@Override public void onButtonEvent(TPButtonEvent e) {}
}
