/*
 * Shows a live table of five values for each of ten axes of the arm currently selected in the
 * system state. The constructor places the labels at fixed pixel positions. While the page is
 * visible, a Swing timer calls refreshData every 500 ms, which reads the axis metadata over the
 * system connection and writes each value into its cell. The close softkey ends the page through
 * closeMe.
 */
package com.fenretro.pages.service.singlearm;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPLineBorder;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPamxd;
import com.fenretro.lib.network.cedp.EDPmxd;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class PageSingleArm extends AbstractPage implements ActionListener, TPButtonListener
{
	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	
	/**
	 * Runs on the Swing event thread; onShow starts it and onHide stops it, so nothing is polled
	 * while the page is hidden.
	 */
	Timer tmRefresh = new Timer(500, this);
	
	private static final int NUM_COLS = 5;
	
	TPLineBorder defaultBorder = new TPLineBorder(FenretroColors.black);
	
	JLabel[] lblHeader = new JLabel[NUM_COLS];
	JLabel[] lblAxNames = new JLabel[10];
	/**
	 * Indexed [column][axis]: refreshData fills columns 0 to 4 with current, follow, turns,
	 * temperature and position, and axis 0 is the row labelled AX 1.
	 */
	JLabel[][] lblData = new JLabel[NUM_COLS][10];
	
	public PageSingleArm() {
		
		// With a null layout each label is placed in pixels: column col starts at x = 70 + col*96
		// and is 90 wide, leaving a 6 px gap, and row ax starts at y = 82 + ax*22, so AX 10 sits
		// at y = 280, below the header at 60.
		setLayout(null);
		
		int TOP_TABLE = 60;
		int LEFT_TABLE = 70;
		int COL_WIDTH = 96;
		int ROW_HEIGHT = 22;
		
		for(int col = 0; col < NUM_COLS; col++){
			lblHeader[col] = createLabel(false, SwingConstants.CENTER);
			lblHeader[col].setBounds(col * COL_WIDTH + LEFT_TABLE, TOP_TABLE, COL_WIDTH - 6, 18);
			add(lblHeader[col]);
		}
		
		for(int ax = 0; ax < 10; ax++){
			lblAxNames[ax] = createLabel(false, SwingConstants.LEFT);
			lblAxNames[ax].setText("AX " + (ax + 1));
			lblAxNames[ax].setBounds(5, TOP_TABLE + ROW_HEIGHT + ax * ROW_HEIGHT, 70, 18);
			add(lblAxNames[ax]);
		}
		
		for(int ax = 0; ax < 10; ax++){
			for(int col = 0; col < NUM_COLS; col++){
				lblData[col][ax] = createLabel(true, SwingConstants.RIGHT);
				lblData[col][ax].setBounds(LEFT_TABLE + col * COL_WIDTH, TOP_TABLE + ROW_HEIGHT + ax * ROW_HEIGHT, COL_WIDTH - 6, 18);
				add(lblData[col][ax]);
			}
		}
		
		initComponentsI18n();
		
	}
	
	JLabel createLabel(boolean bBorder, int alignement){
		
		JLabel ret = new JLabel("");
		ret.setForeground(Color.black);
		ret.setFont(TPFont.normal);
		if(bBorder) ret.setBorder(defaultBorder);
		ret.setHorizontalAlignment(alignement);
		return ret;
		
	}

	void setLabelText(JLabel lbl, float val){
		
		String oldValue = lbl.getText();
		String newValue = "--";
		// NaN shows as "--"; the float widens to double for the check.
		if(!Double.isNaN(val))
			newValue = TPFormatter.getFormattedPositionData(val);
		
		// Text is set only on a real change, compared ignoring case, so unchanged cells are left
		// alone on each refresh.
		if(!oldValue.equalsIgnoreCase(newValue))
			lbl.setText(newValue);
		
	}
	
	@Override
	public void initComponentsI18n() {
		
		for(int col = 0; col < NUM_COLS; col++){
			lblHeader[col].setText(get("Col" + col));
		}
		
		defaultMenuData.setCommand(7, ID_CLOSE, this);

	}

	@Override
	public String getTitle() {
		return "ARM";
	}

	@Override
	public void onShow(){
		tmRefresh.start();
	}
	
	@Override
	public void onHide(){
		tmRefresh.stop();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(e.getSource() == tmRefresh){
			refreshData();
			return;
		}
		
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {

		// Only event types 3 and 4 are acted on.
		if(e.getEventType() == 3 || e.getEventType() == 4){

			if(ID_CLOSE.equalsIgnoreCase(e.getActionCommand())){
				closeMe();
				return;
			}
			
		}
		
	}

	void refreshData(){
		
		int nArm = MainPanel.getTPSystemState().getTPArm();
		EDPValue val = MainCEDPHandler.getSystemConnection().createArmEntry(nArm).createAxisEntry(1, 10).obtainMetaData(null, new MessageParameters());
		// A reply of any other type leaves the table unchanged.
		if(val.m_Type == 352){

			EDPamxd axd = (EDPamxd)val;

			// Entry ax fills row ax, so the order of the reply decides which AX row shows each
			// axis.
			for(int ax = 0; ax<axd.value.length; ax++){
				
				EDPmxd xd = axd.value[ax];
				
				setLabelText(lblData[0][ax], xd.m_current);
				setLabelText(lblData[1][ax], xd.m_follow);
				setLabelText(lblData[2][ax], xd.m_turns);
				setLabelText(lblData[3][ax], xd.m_temperature);
				setLabelText(lblData[4][ax], xd.m_pos);
				
			}
			
		}
		
	}
	
}
