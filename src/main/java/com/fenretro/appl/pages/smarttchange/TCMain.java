/*
 * Builds a status page whose layout and contents come from configuration values read through
 * getConPDL() under the program name tc_dd. The constructor fills an upper area (a device LED
 * grid, a description and version label, and an info button) and a lower area (a grid of info
 * cells). While building them it records, in three maps, which widgets are bound to a variable
 * given as a "program->variable" entry. requestData then reads every bound variable and pushes its
 * value into the mapped widget, so the maps must be filled before it runs.
 */
package com.fenretro.appl.pages.smarttchange;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.components.ApplTPButton;
import com.fenretro.appl.lib.components.ApplTPPageApplInfo;
import com.fenretro.appl.lib.components.ApplTPPanelLed;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TCMain extends AbstractApplPage implements TPButtonListener {
	/**
	 * Shared background for the left panel, the title label and the info button.
	 */
	private static Color colorAPP = new Color(0, 206, 206);
	private JPanel panelInfo1 = null;
	private JPanel panelInfo2 = null;	
	/**
	 * The keys of these three maps are the widgets themselves, and each value is the variable read
	 * into that widget on every requestData; only initComponentsP1 and initComponentsP2 fill them,
	 * after clearing them first.
	 */
	private HashMap<JPanel, ApplVarEDP> mapDevName = new HashMap<JPanel, ApplVarEDP>();
	private HashMap<JPanel, ApplVarEDP> mapDevLed = new HashMap<JPanel, ApplVarEDP>();
	private HashMap<JLabel, ApplVarEDP> mapInfo = new HashMap<JLabel, ApplVarEDP>();
	private final String versionInfo = "Info";

	private static final String PROGNAME    = "tc_dd";
    private static final String CNFHW       = "tcvs_hw_config";
    private static final String CNFIDX      = "tcvi_tchange_appl_idx";
    private static final String CNFVER      = "tcvs_version";
    private static final String CNFDESC     = "tcvs_description";

    private static final String DEVNROWS    = "tcvi_dev_nrows";
    private static final String DEVNCOLS    = "tcvi_dev_ncols";
    private static final String DEVUSECLR   = "tcvb_dev_ledcolor";
    private static final String DEVNAME     = "tcxs_dev_name";
    private static final String DEVSTAT     = "tcxs_dev_stat";
    private static final String INFONCOL    = "tcvi_info_ncols";
    private static final String INFOLABEL   = "tcws_info_label";
	
    /**
     * Set in initComponentsP1; decides whether requestData reads LED state as an integer or as a
     * boolean.
     */
    private boolean useLedColor;
	
	/**
	 * Defines the main menu for the page
	 */
	public TCMain() {
		// Absolute bounds are needed because the page layout is set to null below.
		panelInfo1 = new JPanel();
		panelInfo1.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelInfo1.setBounds(0, 30, 730, 160);
		
		panelInfo2 = new JPanel();
		panelInfo2.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelInfo2.setBounds(0, 195, 730, 185);
		
		initComponentsP1();
		initComponentsP2();

		setOpaque(false);
		setLayout(null);
		
		this.add(panelInfo1);
		this.add(panelInfo2);

		// Must run after both init methods, since it only updates widgets already registered in
		// the maps.
		this.requestData();
	}

	@Override
	public void createSoftkeysMenu() {
		
	}
	
	/**
	 * Defines a part of the components of the page
	 */
	private void initComponentsP1() {
		panelInfo1.setLayout(null);
		
		JPanel panelLeft = new JPanel();
		panelLeft.setLayout(null);
		panelLeft.setBounds(0, 0, 495, 160);
		panelLeft.setBackground(colorAPP);
		
		panelInfo1.add(panelLeft);
		
		String version = getConPDL().getDataString(new ApplVarEDP(PROGNAME, CNFVER));
		String descrip = getConPDL().getDataString(new ApplVarEDP(PROGNAME, CNFDESC));
		
		JLabel lab11 = new JLabel(descrip + " " + version);
		lab11.setOpaque(true);
		lab11.setBackground(colorAPP);
		lab11.setBounds(500, 0, 230, 80);
		lab11.setFont(new Font(getFont().getName(), Font.PLAIN, 18));
		lab11.setForeground(Color.WHITE);
		lab11.setVerticalAlignment(SwingConstants.CENTER);
		lab11.setHorizontalAlignment(SwingConstants.CENTER);
		
		panelInfo1.add(lab11);

		ApplTPButton butInfo = new ApplTPButton(this.versionInfo, APPLUtils.getFileImage("com/fenretro/images/appl/info.png"), new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				// Only event types 3 and 4 open the info page; all other events are ignored.
				if (e.getEventType() == 3 || e.getEventType() == 4) {
					// Open Info Page
					Integer idxAppl = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME, CNFIDX));
					String configuration = getConPDL().getDataString(new ApplVarEDP(PROGNAME, CNFHW));
					ApplTPPageApplInfo p = new ApplTPPageApplInfo(idxAppl, configuration);
					MainPanel.pagePanel.open(new PageFrame(p, versionInfo), 2);
				}		
			}
		});
		
		butInfo.setOpaque(true);
		butInfo.setBackground(colorAPP);
		butInfo.setBounds(500, 85, 230, 75);
		butInfo.setFont(new Font(getFont().getName(), Font.PLAIN, 18));
		butInfo.setForeground(Color.WHITE);
		butInfo.setVerticalAlignment(SwingConstants.CENTER);
		butInfo.setHorizontalAlignment(SwingConstants.CENTER);
		
		panelInfo1.add(butInfo);
		
		int numRowsMaxLed = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME, DEVNROWS));
		int numColsMaxLed = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME, DEVNCOLS));
		useLedColor = getConPDL().getDataBoolean(new ApplVarEDP(PROGNAME, DEVUSECLR));
		
		mapDevName.clear();
		mapDevLed.clear();

		// The LED grid is built only when both the row and the column counts are positive;
		// otherwise the left panel stays empty.
		if (numRowsMaxLed > 0 && numColsMaxLed > 0) {

			JPanel panelStatusDevice = new JPanel();
			panelStatusDevice.setBounds(10, 5, 475, 150);
			// GridLayout fills row by row, which is why the loops run rows outside and columns
			// inside; for example, 2 rows by 3 columns adds six cells in reading order.
			panelStatusDevice.setLayout(new GridLayout(numRowsMaxLed, numColsMaxLed, 2,1));
			panelStatusDevice.setBackground(colorAPP);
			
			panelLeft.add(panelStatusDevice);
			
			for (int r=0; r<numRowsMaxLed; r++) {
				for (int c=0; c<numColsMaxLed; c++) {
					// The index is [column,row], counting from 1, so r=0 and c=1 read "[2,1]".
					String dN = getConPDL().getDataString(new ApplVarEDP(PROGNAME, DEVNAME + "[" + (c+1) + "," + (r+1) + "]"));	
					if (!dN.isEmpty()) {
						ApplTPPanelLed pL = new ApplTPPanelLed();
						// With exactly one "->" the entry is bound and filled by requestData; any
						// other entry, such as "a->b->c", which splits into three parts, is shown
						// as literal text.
						String[] dNsplit = dN.split("->");
						if (dNsplit.length == 2) {
							mapDevName.put(pL, new ApplVarEDP(dNsplit[0], dNsplit[1]));
						} else {
							pL.setText(dN);
						}
						// Starts off until the first requestData sets the real state.
						pL.setLed(false);
						panelStatusDevice.add(pL);
						String dS = getConPDL().getDataString(new ApplVarEDP(PROGNAME, DEVSTAT + "[" + (c+1) + "," + (r+1) + "]"));
						if (!dS.isEmpty()) {
							String[] dSsplit = dS.split("->");
							// A status that is not a single "program->variable" pair is ignored,
							// and the LED stays off.
							if (dSsplit.length == 2) {
								mapDevLed.put(pL, new ApplVarEDP(dSsplit[0], dSsplit[1]));
							} 
						} 
					} else {
						// An empty placeholder keeps the later cells in their grid positions.
						panelStatusDevice.add(new JLabel());
					}
				}
			}
		}
	}
	
	/**
	 * Defines a part of the components of the page
	 */
	private void initComponentsP2() {
		
		mapInfo.clear();
		int numInfoColums = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME, INFONCOL));
		// At least one column is used, even when the configured value is zero or negative.
		if (numInfoColums <= 0) {
			numInfoColums = 1;
		}
		// Zero rows lets the row count grow with the number of cells added.
		panelInfo2.setLayout(new GridLayout(0, numInfoColums, 2, 2));
		
		// At most 25 labels are read, and reading stops at the first empty index, so entries after
		// a gap are never read.
		for (int i=0; i<25; i++) {	
			String val1 = getConPDL().getDataString(new ApplVarEDP(PROGNAME, INFOLABEL + "[" + (i+1) + "]"));
			
			if (val1.isEmpty()) {
				break;
			}
			
			JPanel p2 = new JPanel();
			p2.setOpaque(true);
			p2.setBackground(Color.white);
			p2.setLayout(new GridBagLayout());
		    GridBagConstraints gbc = new GridBagConstraints();
			p2.setBorder(BorderFactory.createLineBorder(Color.lightGray));
			
			// "#" puts several values in one cell, and a blank spacer label separates each value
			// from the one before.
			String[] listVal = val1.split("#");
			
			for (int k=0; k<listVal.length; k++) {
				String val2 = listVal[k];
	
				String[] val3 = val2.split("->");
				
				if (k > 0) {
					p2.add(new JLabel(" "), gbc);
				}
				JLabel l = new JLabel();
				p2.add(l, gbc); 
				// Same rule as the device names: one "->" binds the label, and anything else is
				// shown as written.
				if (val3.length == 2) {
					mapInfo.put(l, new ApplVarEDP(val3[0], val3[1]));
				} else {
					l.setText(val2);
				}
				
				panelInfo2.add(p2);
			}
		}
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		
	}

	@Override
	public int getThreadMillis() {
		// This page returns 500 here.
		return 500;
	}

	@Override
	public void requestData() {
		// When the page is not visible, nothing is read and only a console message is printed.
		if (isVisible()) {
			for (JPanel jPn : mapDevName.keySet()) {
				if (jPn instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpn = (ApplTPPanelLed) jPn;
					jpn.setText(mapDevName.get(jpn).getDataString(getConPDL()));
				}
			}				
			for (JPanel jP : mapDevLed.keySet()) {
				if (jP instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpl = (ApplTPPanelLed) jP;
					// When LED color is used, the state comes from an integer, otherwise from a
					// boolean.
					if (useLedColor) {
						jpl.setLed(mapDevLed.get(jP).getDataInteger(getConPDL()).intValue());
					} else {
						jpl.setLed(mapDevLed.get(jP).getDataBoolean(getConPDL()).booleanValue());
					}
				}				
			}
			for (JLabel jL : mapInfo.keySet()) {
				jL.setText(mapInfo.get(jL).getDataString(getConPDL()));
			}
		} else {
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
		
	}

}
