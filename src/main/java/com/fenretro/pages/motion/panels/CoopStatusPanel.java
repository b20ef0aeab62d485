/*
 * Shows three text lines summarising cooperation status across all arms, read from the shared
 * system state returned by MainPanel.getTPSystemState() each time requestData runs. Each refresh
 * loops over arms 1 to getNumArms(), decodes the per-arm word from getCoopArmStatus (bits 8–15 and
 * 16–23) plus the aux-axis mask from getCoopAuxAxisMask, and rewrites only its own label. When a
 * refresh finds nothing to report, its label falls back to a "----" placeholder.
 */
package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

public class CoopStatusPanel extends AbstractPagePanel {

	/**
	 * Placeholders shown at construction and whenever a refresh finds no matching arm.
	 */
	private static final String NoArmCoop = "ARM_COOP: ----";
	private static final String NoAuxCoop = "AUX_COOP: ----";
	private static final String NoArmMCoop = "ARM_MCOOP: ----";
	private JLabel statusArmCoop;
	private JLabel statusAuxCoop;
	private JLabel statusArmMCoop;

	public CoopStatusPanel() {
		super();
		initComponents();
	}

	private void initComponents() {
		// Create components
		statusArmCoop = new JLabel();
		statusAuxCoop = new JLabel();
		statusArmMCoop = new JLabel();

		setBackground(new Color(230, 235, 242));

		// Texts
		statusArmCoop.setText(NoArmCoop);
		statusAuxCoop.setText(NoAuxCoop);
		statusArmMCoop.setText(NoArmMCoop);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup()			// Orizontale
				.addGroup(layout.createSequentialGroup()
						.addGap(10,10,10)
						.addGroup(layout.createParallelGroup()
								.addComponent(statusArmCoop, 
										GroupLayout.DEFAULT_SIZE, 
										710,
										Short.MAX_VALUE)
								.addComponent(statusAuxCoop, 
										GroupLayout.DEFAULT_SIZE, 
										710,
										Short.MAX_VALUE)
								.addComponent(statusArmMCoop, 
										GroupLayout.DEFAULT_SIZE, 
										710,
										Short.MAX_VALUE)
								)
						)
				);		

		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addComponent(statusArmCoop)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(statusAuxCoop)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(statusArmMCoop)
						.addGap(0, 0, Short.MAX_VALUE)
						)
				)
		;

		initComponentsI18n();
	}

	public void initComponentsI18n(){
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageMotion");  //$NON-NLS-N$

		this.setBorder(new TitledBorder(TPResourceBundle.get(bundle, "CoopStatus")));  //$NON-NLS-N$
	}

	/**
	 * The three refreshes are independent, each writing its own label, so their order does not
	 * matter.
	 */
	@Override
	public void requestData() {
		super.requestData();
		refreshAuxCoopStatus();
		refreshArmCoopStatus();
		refreshArmMCoopStatus();
	}

	private void refreshAuxCoopStatus(){
		TPSystemState mt = MainPanel.getTPSystemState();
		StringBuffer axisCoop = new StringBuffer();
		String ac;

		// Arms are numbered from 1, so the loop bound is inclusive.
		for (int i=1; i<= mt.getNumArms(); i++){
			axisCoop.append(getAuxCoopJntStr(mt.getCoopArmStatus(i), mt.getCoopAuxAxisMask(i), i)).append(" ");
		}

		// trim() drops the separator spaces, so if every arm yields an empty string the
		// placeholder is used.
		ac = axisCoop.toString().trim();
		if (ac.length()>0){
			statusAuxCoop.setText("AUX_COOP: "+ ac);
		} else {
			statusAuxCoop.setText(NoAuxCoop);
		}		
	}

	private void refreshArmCoopStatus(){
		TPSystemState mt = MainPanel.getTPSystemState();
		StringBuffer armCoop = new StringBuffer();

		for (int i=1; i<= mt.getNumArms(); i++){
			int status = mt.getCoopArmStatus(i);
			// The whole byte at bits 8–15 must equal 1 here. For example, status 0x020100 on arm 3
			// gives byte 1 and posit 2, appending " W-A3, P-A2".
			if (((status & 0xFF00) >> 8) == 1) {
				int posit = (status & 0xFF0000) >> 16;
				armCoop.append(" W-A").append(i).append(", P-A").append(posit);
			}

		}

		if (armCoop.length() > 0){
			statusArmCoop.setText("ARM_COOP: "+ armCoop.toString());
		} else {
			statusArmCoop.setText(NoArmCoop);
		}		

	}

	private void refreshArmMCoopStatus(){
		TPSystemState mt = MainPanel.getTPSystemState();

		int numArms = mt.getNumArms();
		StringBuffer msg = new StringBuffer();
		String s;
		
		// Every ordered pair of arms is tested, including an arm paired with itself, so numArms²
		// strings are built, most of them empty.
		for (int positioner=1; positioner <= numArms; positioner++){	
			for (int worker=1; worker <= numArms; worker++)	{
				msg.append(getMCOOPStr(positioner, worker, mt.getCoopAuxAxisMask(positioner))).append(" ");
			}
		}

		s = msg.toString().trim();
		if (s.length()>0){
			statusArmMCoop.setText("ARM_MCOOP: "+ s);
		} else {
			statusArmMCoop.setText(NoArmMCoop);
		}		
	}


	private String getMCOOPStr(int positioner, int worker, int jntmask) {
		TPSystemState mt = MainPanel.getTPSystemState();
		
		int positAlong1d2 = mt.getCoopArmStatus(positioner);
		int positbyte2 = ((positAlong1d2 >> 8) & 0x0F);

		// Arm coop worker
		int workerAlong1d2 = mt.getCoopArmStatus(worker);
		int workerbyte2 = ((workerAlong1d2 >> 8) & 0x0F);

		// Only the low nibbles of bits 8–15 are compared, and the arm in bits 16–23 is not
		// checked. Any positioner with nibble 2 therefore pairs with any worker with nibble 3.
		if (positbyte2 == 2 &&  workerbyte2 == 3)
		{
			String ax="--"; 
			// Reports only the lowest set bit among the first ten as a 1-based axis. A mask of
			// 0b1100 gives "3", and a mask with none of those bits set leaves "--".
			for (int i=0; i<10; i++){
				if ((jntmask & (1 << i))!=0){
					ax = Integer.toString(i  + 1);
					break;
				}
			}
			return "P-A:" +positioner+ " W-A: "+ worker + " AUX: " + ax;
			
		}
		return "";
		
	}
	
	
	private String getAuxCoopJntStr(int along1d2, int jntMask, int numArm) {
		int along1d2byte2;

		String axisCoop = "";
		along1d2byte2 = ((along1d2 >> 8) & 0x0F);
		// Axes are listed only when the low nibble is 0 and some mask bit is set. For example,
		// mask 0b101 on arm 2 gives "A: 2 Ax: 1, 3".
		if (along1d2byte2 == 0 && jntMask!=0 )
		{
			boolean isFirst = true;
			for (int i=0; i<10; i++){
				if ((jntMask & (1 << i))!=0)
				{
					if (isFirst){
						axisCoop = "A: "+ numArm+" Ax: "+(i + 1);
						isFirst=false;
					} else {
						axisCoop += ", "+(i + 1);
					}				
				}
			}
		}
		return axisCoop;
	}
}
