/*
 * Builds a status page for the stud application from variables of the PDL program "st_dd", read
 * through getConPDL(). The constructor builds the top panel and then the bottom one, and calls
 * requestData once. The top panel holds a description label, an Info button and a grid of LED
 * panels sized by the configured row and column counts. The bottom panel holds a grid of bordered
 * info cells. Entries written as "prog->var" become ApplVarEDP references kept in three maps keyed
 * by the created components, and requestData walks those maps to refresh texts and LED states.
 */
package com.fenretro.appl.pages.smartstud;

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

public class STMain extends AbstractApplPage implements TPButtonListener {
	//Define main panel color for Robot SMART Stud
	private static Color colorAPP = new Color(204, 87, 0); 
	// Panel
	private JPanel panelInfo1 = null;
	private JPanel panelInfo2 = null;
	//Map
	private HashMap<JPanel, ApplVarEDP> mapDevName = new HashMap<JPanel, ApplVarEDP>();
	/**
	 * LED panels whose state comes from a PDL variable; useLedColor decides whether it is read as
	 * an integer or a boolean.
	 */
	private HashMap<JPanel, ApplVarEDP> mapDevLed = new HashMap<JPanel, ApplVarEDP>();
	/**
	 * Info labels whose text is re-read from a PDL variable on each requestData.
	 */
	private HashMap<JLabel, ApplVarEDP> mapInfo = new HashMap<JLabel, ApplVarEDP>();
	private final String versionInfo = "Info";
	// PDL program holding the data
	private static final String PROGNAME = "st_dd";
	// Data Internal
	private static final String CNFHW = "stvs_hw_config";     
	private static final String CNFIDX = "stvi_stud_appl_idx";        
	private static final String CNFVER = "stvs_version";
	private static final String CNFDESC = "stvs_description";
	private static final String DEVNROWS = "stvi_dev_nrows"; 
	private static final String DEVNCOLS = "stvi_dev_ncols";  
	private static final String DEVUSECLR = "stvb_dev_ledcolor";  	
	private static final String DEVNAME = "stxs_dev_name"; 
	private static final String DEVSTAT = "stxs_dev_stat"; 
	private static final String INFONCOL = "stvi_info_ncols"; 
	private static final String INFOLABEL = "stws_info_label"; 
	
	/**
	 * Read once in initComponentsP1; true makes requestData pass an integer to setLed, false a
	 * boolean.
	 */
	private boolean useLedColor; 

	/**
	 * Both init methods must run before requestData, since they fill the maps it iterates; with a
	 * null layout the setBounds values are absolute pixel positions.
	 */
	public STMain() {
		this.panelInfo1 = new JPanel();
		this.panelInfo1.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		this.panelInfo1.setBounds(0, 30, 730, 160);
		
		this.panelInfo2 = new JPanel();
		this.panelInfo2.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		this.panelInfo2.setBounds(0, 195, 730, 185);
		
		initComponentsP1();
		initComponentsP2();
		setOpaque(false);
		setLayout(null);
		add(this.panelInfo1);
		add(this.panelInfo2);
		requestData();
		
	}
	
	public void createSoftkeysMenu() {
	}
	
	private void initComponentsP1() {
		this.panelInfo1.setLayout(null);
		//Define main panel color for Robot SMART Stud
		JPanel panelLeft = new JPanel();
		panelLeft.setLayout(null);
		panelLeft.setBounds(0, 0, 495, 160);
		panelLeft.setBackground(colorAPP);
		
		this.panelInfo1.add(panelLeft);
		
	    // Read only at construction, so the label keeps this text until the page is rebuilt.
	    String version = getConPDL().getDataString(new ApplVarEDP(PROGNAME,CNFVER));
	    String descrip = getConPDL().getDataString(new ApplVarEDP(PROGNAME,CNFDESC));
		
	    JLabel lab11 = new JLabel(descrip + " " + version);
		lab11.setOpaque(true);
		lab11.setBackground(colorAPP);
		lab11.setBounds(500, 0, 230, 80);
		lab11.setFont(new Font(getFont().getName(), 0, 18));
		lab11.setForeground(Color.WHITE);
		lab11.setVerticalAlignment(SwingConstants.CENTER);
		lab11.setHorizontalAlignment(SwingConstants.CENTER);
		this.panelInfo1.add(lab11);		
		
		ApplTPButton butInfo = new ApplTPButton("Info", APPLUtils.getFileImage("com/fenretro/images/appl/info.png"), new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				// Only event types 3 and 4 open the info page; the index and hardware
				// configuration are read at click time, not cached.
				if (e.getEventType() == 3 || e.getEventType() == 4) {
					Integer idxAppl = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME,CNFIDX));
					String configuration = getConPDL().getDataString(new ApplVarEDP(PROGNAME,CNFHW));
					ApplTPPageApplInfo p = new ApplTPPageApplInfo(idxAppl,configuration);
					MainPanel.pagePanel.open(new PageFrame(p, versionInfo), 2);
				}		
			}
			});
		
		butInfo.setOpaque(true);
		butInfo.setBackground(colorAPP);
		butInfo.setBounds(500, 85, 230, 75);
		butInfo.setFont(new Font(getFont().getName(), 0, 18));
		butInfo.setForeground(Color.WHITE);
		butInfo.setVerticalAlignment(SwingConstants.CENTER);
		butInfo.setHorizontalAlignment(SwingConstants.CENTER);
		this.panelInfo1.add(butInfo);
		
		// Row 1 Dynamic RW e values
		int numRowsMaxLed = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME,DEVNROWS));
		int numColsMaxLed = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME,DEVNCOLS)); 
		useLedColor = getConPDL().getDataBoolean(new ApplVarEDP(PROGNAME,DEVUSECLR));
		
		// Both maps are keyed by the components built below, so old entries are dropped before the
		// grid is rebuilt.
		mapDevName.clear();
		mapDevLed.clear();
		
		// If either count is zero or negative, no grid is built and both maps stay empty.
		if(numRowsMaxLed > 0 && numColsMaxLed > 0) {
			JPanel panelStatusDevice = new JPanel();
			panelStatusDevice.setBounds(10, 5, 475, 150);
			panelStatusDevice.setLayout(new GridLayout(numRowsMaxLed, numColsMaxLed, 2, 1));
			panelStatusDevice.setBackground(colorAPP);
			panelLeft.add(panelStatusDevice);
			
			//Check led and label
			for (int r = 0; r < numRowsMaxLed; r++)
			  for (int c = 0; c < numColsMaxLed; c++)  
			{
				// The variable is a two-dimensional array indexed [column,row] from 1, e.g. r=0,
				// c=2 reads stxs_dev_name[3,1]; rows in the outer loop match the row-by-row
				// filling of GridLayout.
				String dN = getConPDL().getDataString(new ApplVarEDP(PROGNAME,DEVNAME+"["+(c+1)+","+(r+1)+"]"));
				if(!dN.isEmpty()) {
					ApplTPPanelLed pL = new ApplTPPanelLed();
					
					// Exactly one "->" gives a live reference, e.g. "prog->var"; text with no
					// arrow or with two arrows ("a->b->c" splits into 3) is shown as fixed text.
					String[] dNsplit = dN.split("->"); 
					if(dNsplit.length == 2) {
						mapDevName.put(pL, new ApplVarEDP(dNsplit[0], dNsplit[1]));
					}
					else {
						pL.setText(dN);
					}	
					// Starts off until requestData sets the state.
					pL.setLed(false);
					panelStatusDevice.add(pL);
					
					// The status is read only for cells with a name; a status string without
					// exactly one "->" leaves the LED out of mapDevLed, so it stays off.
					String dS = getConPDL().getDataString(new ApplVarEDP(PROGNAME,DEVSTAT+"["+(c+1)+","+(r+1)+"]"));
					if(!dS.isEmpty()) {
						String[] dSsplit = dS.split("->");
						if(dSsplit.length == 2) {
							mapDevLed.put(pL, new ApplVarEDP(dSsplit[0], dSsplit[1]));
						}
					}
				}
				else {
					// An empty label keeps the grid position of an unnamed cell.
					panelStatusDevice.add(new JLabel());
				}
			}
		}

		
	}
	
	private void initComponentsP2() {		
		mapInfo.clear();
		
		int numInfoColums = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME,INFONCOL));
		// A zero or negative count falls back to one column; zero rows lets GridLayout add rows as
		// cells arrive.
		if (numInfoColums <= 0) numInfoColums = 1;
		
		this.panelInfo2.setLayout(new GridLayout(0, numInfoColums, 2, 2));
		// Reads at most 25 entries, stws_info_label[1] to [25], and stops at the first empty one,
		// so entries after a gap are never shown.
		for(int i = 0; i < 25; i++) {
			String val1 = getConPDL().getDataString(new ApplVarEDP(PROGNAME,INFOLABEL+"["+(i+1)+"]"));
			if(val1.isEmpty()) {
				break;
			}
			JPanel p2 = new JPanel();
			p2.setOpaque(true);
			p2.setBackground(Color.white);
			p2.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			p2.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		
			// Entries separated by '#'; "prog->var" entries are read from PDL, others shown as text
			String[] listVal = val1.split("#");
			for(int k = 0; k < listVal.length; k++) {
				String val2 = listVal[k];
				String[] val3 = val2.split("->");
				// A blank label separates entries within one cell; the default constraints place
				// each component to the right of the previous one.
				if(k>0)	p2.add(new JLabel(" "), gbc);        
				JLabel l = new JLabel();
				p2.add(l, gbc);
				if(val3.length == 2) {
					mapInfo.put(l, new ApplVarEDP(val3[0], val3[1]));
				}
				else {
					l.setText(val2);
				}
				this.panelInfo2.add(p2);
			}
		}
	}
	

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		
	}

	@Override
	public int getThreadMillis() {
		return 500;
	}

	@Override
	public void requestData() {	
		// A hidden page updates nothing and only prints a message to standard output.
		if(isVisible()) {
			for (JPanel jPn : mapDevName.keySet()) {
				if(jPn instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpn = (ApplTPPanelLed)jPn;
					jpn.setText (mapDevName.get(jpn).getDataString(getConPDL()));
				}
			}
			for (JPanel jP : mapDevLed.keySet()) {
				if(jP instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpl = (ApplTPPanelLed)jP;
					// With useLedColor the integer value goes to setLed(int); otherwise the
					// boolean value goes to setLed(boolean).
					if(useLedColor)
						jpl.setLed (mapDevLed.get(jP).getDataInteger(getConPDL()).intValue());
					else
						jpl.setLed (mapDevLed.get(jP).getDataBoolean(getConPDL()).booleanValue());
				}
			}
			for (JLabel jL : mapInfo.keySet()) {
				jL.setText (mapInfo.get(jL).getDataString(getConPDL()));
			} 
		}
		else {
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
