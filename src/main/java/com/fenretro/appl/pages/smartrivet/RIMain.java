/*
 * Builds a status page from two stacked panels and keeps it updated from controller variables. The
 * upper panel holds a description and version label, a button that opens an application info page,
 * and a grid of LED tiles. The grid size, the tile captions and the status sources are all read
 * from variables of the program named by PROGNAME. The lower panel holds up to 25 bordered info
 * cells. Both init methods fill maps from each widget to the variable it tracks, and requestData
 * walks those maps to copy current values onto the widgets, so the init methods must run before
 * the first refresh, as the constructor does.
 */
package com.fenretro.appl.pages.smartrivet;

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

public class RIMain extends AbstractApplPage implements TPButtonListener {
	/**
	 * Shared blue fill for the left tile panel, the version label and the info button, so the
	 * three read as one block.
	 */
	private static Color colorAPP = new Color(42, 106, 228); 
	private JPanel panelInfo1 = null;
	private JPanel panelInfo2 = null;
	/**
	 * Tiles whose caption comes from a variable; tiles with a literal caption are kept out of this
	 * map and never rewritten.
	 */
	private HashMap<JPanel, ApplVarEDP> mapDevName = new HashMap<JPanel, ApplVarEDP>();
	/**
	 * Tiles whose LED follows a variable, read as an integer or a boolean depending on
	 * useLedColor.
	 */
	private HashMap<JPanel, ApplVarEDP> mapDevLed = new HashMap<JPanel, ApplVarEDP>();
	/**
	 * Info-cell labels refreshed from a variable; literal parts of a cell are set once and are not
	 * in this map.
	 */
	private HashMap<JLabel, ApplVarEDP> mapInfo = new HashMap<JLabel, ApplVarEDP>();

	private final String versionInfo ="Info";
	
	private static final String PROGNAME    = "ri_dd";
	private static final String CNFHW       = "rivs_hw_config";
	private static final String CNFIDX      = "rivi_rivet_appl_idx";
	private static final String CNFVER      = "rivs_version";
	private static final String CNFDESC     = "rivs_description";
	private static final String DEVNROWS    = "rivi_dev_nrows";
	private static final String DEVNCOLS    = "rivi_dev_ncols";
	private static final String DEVUSECLR	= "rivb_dev_ledcolor";
	private static final String DEVNAME     = "rixs_dev_name";
	private static final String DEVSTAT     = "rixs_dev_stat";
	private static final String INFONCOL    = "rivi_info_ncols";
	private static final String INFOLABEL   = "riws_info_label";
	/**
	 * Read once at build time from rivb_dev_ledcolor; decides whether requestData passes an int or
	 * a boolean to setLed.
	 */
	private boolean useLedColor;
	
	/**
	 * Uses a fixed pixel layout: the upper panel covers y 30 to 190 and the lower one y 195 to
	 * 380, both 730 wide. requestData runs last so that mapped widgets have values as soon as the
	 * page is built.
	 */
	public RIMain() {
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
		add(panelInfo1);
		add(panelInfo2);
		requestData();
	}

	@Override
	public void createSoftkeysMenu() {
	}
	
	private void initComponentsP1() {
		panelInfo1.setLayout(null);
		JPanel panelLeft = new JPanel();
		panelLeft.setLayout(null);
		panelLeft.setBounds(0, 0, 495, 160);
		panelLeft.setBackground(colorAPP);
		panelInfo1.add(panelLeft);
		// Description and version are read only here and are not refreshed later.
		String version =  getConPDL().getDataString(new ApplVarEDP(PROGNAME, CNFVER));
		String descrip =  getConPDL().getDataString(new ApplVarEDP(PROGNAME, CNFDESC));
		JLabel lab11 = new JLabel(descrip + " " + version);
		lab11.setOpaque(true);
		lab11.setBackground(colorAPP);
		lab11.setBounds(500, 0, 230, 80);
		lab11.setFont(new Font(getFont().getName(), Font.PLAIN, 18));
		lab11.setForeground(Color.WHITE);
		lab11.setVerticalAlignment(SwingConstants.CENTER);
		lab11.setHorizontalAlignment(SwingConstants.CENTER);
		panelInfo1.add(lab11);
		ApplTPButton butInfo = new ApplTPButton(versionInfo, APPLUtils.getFileImage("com/fenretro/images/appl/info.png"), new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				// Only event types 3 and 4 open the info page; the index and hardware
				// configuration are read at click time, so the page gets their values from that
				// moment.
				if ((e.getEventType() == 3)
						|| (e.getEventType() == 4)) {
					Integer idxAppl =  getConPDL().getDataInteger(new ApplVarEDP(PROGNAME, CNFIDX));
					String configuration =  getConPDL().getDataString(new ApplVarEDP(PROGNAME, CNFHW));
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
		// Clearing first keeps the maps matching exactly the tiles built below.
		mapDevName.clear();
		mapDevLed.clear();
		
		// A zero or negative count on either axis leaves the grid out entirely, so both maps stay
		// empty and requestData updates no tiles.
		if ((numRowsMaxLed > 0) && (numColsMaxLed > 0)) {
			JPanel panelStatusDevice = new JPanel();
			panelStatusDevice.setBounds(10, 5, 475, 150);
			panelStatusDevice.setLayout(new GridLayout(numRowsMaxLed, numColsMaxLed, 2, 1));
			panelStatusDevice.setBackground(colorAPP);
			panelLeft.add(panelStatusDevice);
			for (int r=0; r<numRowsMaxLed; r++) {
				for (int c=0; c<numColsMaxLed; c++) {
					// Indices are 1-based and column first, so the tile at r=0, c=1 reads
					// rixs_dev_name[2,1]. GridLayout fills row by row, which matches this loop
					// order and puts each tile in its configured cell.
					String dN = getConPDL().getDataString(new ApplVarEDP(PROGNAME, DEVNAME + "[" + (c+1) + "," + (r+1) + "]"));
					if (dN.isEmpty() == false) {
						ApplTPPanelLed pL = new ApplTPPanelLed();
						// "program->variable" names a variable read on each refresh, otherwise the text is shown as is
						String[] dNsplit = dN.split("->");
						// Splitting "a->b->c" gives three parts, so it is shown as literal text
						// like a string with no arrow.
						if (dNsplit.length == 2)
							mapDevName.put(pL, new ApplVarEDP(dNsplit[0], dNsplit[1]));
						else
							pL.setText(dN);
						// Tiles start unlit; if the status string is empty or not in
						// program->variable form, requestData never touches the tile and it stays
						// unlit.
						pL.setLed(false);
						panelStatusDevice.add(pL);
						String dS = getConPDL().getDataString(new ApplVarEDP(PROGNAME, DEVSTAT + "[" + (c+1) + "," + (r+1) + "]"));
						if (dS.isEmpty() == false) {
							String[] dSsplit = dS.split("->");
							if (dSsplit.length == 2)
								mapDevLed.put(pL, new ApplVarEDP(dSsplit[0], dSsplit[1]));
						}
					}
					else {
						// An empty name still takes a grid slot as a blank label, so later tiles
						// keep their positions.
						panelStatusDevice.add(new JLabel());
					} 
				}				
			}
		}
	}

	/**
	 * Reads riws_info_label[1] up to [25] and stops at the first empty one, so a gap ends the
	 * list. Zero rows lets GridLayout add rows as needed: 7 cells in 3 columns give 3 rows.
	 */
	private void initComponentsP2() {
		mapInfo.clear();
		int numInfoColums =  getConPDL().getDataInteger(new ApplVarEDP(PROGNAME, INFONCOL));
		// A column count of zero or less falls back to one column.
		if (numInfoColums <= 0)	numInfoColums = 1;
		
		panelInfo2.setLayout((new GridLayout(0, numInfoColums, 2, 2))); 
		for(int i=0; i<25; i++) {
			String val1 =  getConPDL().getDataString(new ApplVarEDP(PROGNAME, INFOLABEL + "[" + (i+1) + "]"));
			if (val1.isEmpty())
				break;
			
			JPanel p2 = new JPanel();
			p2.setOpaque(true);
			p2.setBackground(Color.white);
			p2.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			p2.setBorder(BorderFactory.createLineBorder(Color.lightGray));
			// Each part between '#' marks is either program->variable or literal text, with a
			// spacer label between parts: "Temp#prg->var" gives the label Temp, a space, then a
			// label filled from var of prg on each refresh.
			String[] listVal = val1.split("#");
			for(int k=0; k<listVal.length; k++) {
				String val2 = listVal[k];
				String[] val3 = val2.split("->");
				if (k > 0)
					p2.add(new JLabel(" "), gbc);
				JLabel l = new JLabel();
				p2.add(l, gbc);
				if (val3.length == 2)
					mapInfo.put(l, new ApplVarEDP(val3[0], val3[1]));
				else
					l.setText(val2);
				panelInfo2.add(p2);
			}
		}
	}
	@Override
	public void onButtonEvent(TPButtonEvent e) {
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

	@Override
	public int getThreadMillis() {
		return 500;
	}

	@Override
	public void requestData() {
		// Refreshes only while the page is visible; each pass reads every mapped variable again
		// through getConPDL.
		if (this.isVisible()) {
			for (JPanel jPn: mapDevName.keySet()) {
				if (jPn instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpn = (ApplTPPanelLed) jPn;
					jpn.setText(mapDevName.get(jpn).getDataString(getConPDL()));
				}							
			}
			for (JPanel jP: mapDevLed.keySet()) {
				if (jP instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpl = (ApplTPPanelLed) jP;
					// With LED colour on, the integer value goes to setLed; otherwise the variable
					// is read as a boolean.
					if (useLedColor)
						jpl.setLed(mapDevLed.get(jP).getDataInteger(getConPDL()).intValue());
					else
						jpl.setLed(mapDevLed.get(jP).getDataBoolean(getConPDL()).booleanValue());
				}
			}
			for (JLabel jL: mapInfo.keySet())
				jL.setText(mapInfo.get(jL).getDataString(getConPDL()));
		}
		else {
			System.out.println("Error on requestData");
		}
	}
	
}
