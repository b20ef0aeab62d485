/*
 * Builds a status page for the sh_dd program. The top strip holds a grid of device LEDs, a
 * description and version label, and an Info button. The lower area is a grid of cells that mix
 * fixed text with live values. Every layout value and binding is read through getConPDL() from the
 * variables named by the constants below, and only while the constructor runs. Three maps
 * collected then tie device captions, device LEDs and info labels to their source variables.
 * requestData, which the constructor also calls once after the panels are added, rereads all of
 * them and writes the values into the components.
 */
package com.fenretro.appl.pages.smarthand;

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

public class HNMain extends AbstractApplPage implements TPButtonListener {
	private static Color colorAPP = new Color(255, 216, 0);
	private JPanel panelInfo1 = null;
	private JPanel panelInfo2 = null;

	/**
	 * LED cells whose caption comes from a variable; a cell with a fixed caption has no entry
	 * here.
	 */
	private HashMap<JPanel, ApplVarEDP> mapDevName = new HashMap<JPanel, ApplVarEDP>();
	/**
	 * LED cells bound to a status variable; only status strings of exactly the form "prog->var"
	 * get an entry.
	 */
	private HashMap<JPanel, ApplVarEDP> mapDevLed = new HashMap<JPanel, ApplVarEDP>();
	private HashMap<JLabel, ApplVarEDP> mapInfo = new HashMap<JLabel, ApplVarEDP>();

	private final String versionInfo = "Info";
	
	/**
	 * Program name used for every configuration variable this page reads.
	 */
	private static final String PROGNAME = "sh_dd";
	
	private static final String CNFHW = "hnvs_hw_config";
	private static final String CNFIDX = "hnvi_hand_appl_idx";
	private static final String CNFVER = "hnvs_version";
	private static final String CNFDESC = "hnvs_description";

	private static final String DEVNROWS = "hnvi_dev_nrows";
	private static final String DEVNCOLS = "hnvi_dev_ncols";
	private static final String DEVUSECLR = "hnvb_dev_ledcolor";
	private static final String DEVNAME = "hnxs_dev_name";
	private static final String DEVSTAT = "hnxs_dev_stat";

	private static final String INFONCOL = "hnvi_info_ncols";
	private static final String INFOLABEL = "hnws_info_label";

	/**
	 * Read once in initComponentsP1; it decides whether requestData feeds each LED an integer or a
	 * boolean.
	 */
	private boolean useLedColor;
 	
	public HNMain() {
 		panelInfo1 = new JPanel();
		panelInfo1.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelInfo1.setBounds(0, 30, 730, 160);// setBounds(x, y, larghezza, altezza)
		panelInfo2 = new JPanel();
		panelInfo2.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelInfo2.setBounds(0, 195, 730, 185);
		
		// These calls fill panelInfo1 and panelInfo2, so both panels must already exist.
		// panelInfo2 sits at y 195 to 380, leaving a 5-pixel gap under panelInfo1 at y 30 to 190.
		initComponentsP1();//First panel (top)
		initComponentsP2();//middle panel (second)
		
		setOpaque(false);
		setLayout(null);
		
		add(panelInfo1);
		add(panelInfo2);
 		
		// This first read fills bound captions, LEDs and labels straight after the build, provided
		// isVisible() is true at that point.
		requestData();// read data

	}
 
	@Override
	public void createSoftkeysMenu() { 
	}

	// Create the first panel
	private void initComponentsP1() {
		panelInfo1.setLayout(null);	
		// create the left panel (495, 160) by default set 730x160 
		JPanel panelLeft = new JPanel();
		panelLeft.setLayout(null);
		panelLeft.setBounds(0, 0, 495, 160); // setBounds(x, y, larghezza, altezza)
		panelLeft.setBackground(colorAPP);
		panelInfo1.add(panelLeft);		
				
		String version = getConPDL().getDataString(new ApplVarEDP(PROGNAME,CNFVER));
		String descrip = getConPDL().getDataString(new ApplVarEDP(PROGNAME,CNFDESC));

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
			public void onButtonEvent(TPButtonEvent isCheked) {
				// Only event types 3 and 4 open the info page. The index and hardware
				// configuration are read at click time, so the page gets their current values.
				if(isCheked.getEventType() == 3 || isCheked.getEventType() == 4){
					Integer idxAppl = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME,CNFIDX));
					String configuration = getConPDL().getDataString(new ApplVarEDP(PROGNAME,CNFHW));
					ApplTPPageApplInfo p = new ApplTPPageApplInfo(idxAppl, configuration);
					MainPanel.pagePanel.open(new PageFrame(p, "Info"), 2);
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

		int numRowsMaxLed = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME,DEVNROWS));// numero di righe dei dispositivi
		int numColsMaxLed = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME,DEVNCOLS));// numero di colonne dei dispositivi
		// Read together with the grid size, before any LED is bound, so every cell uses the same
		// mode.
		useLedColor = getConPDL().getDataBoolean(new ApplVarEDP(PROGNAME,DEVUSECLR));
		mapDevName.clear();
		mapDevLed.clear();
		// A zero or negative count in either dimension leaves the left panel empty, and no LED is
		// bound.
		if(numRowsMaxLed>0 && numColsMaxLed>0) {// sistema il panel dell'I/O
			JPanel panelStatusDevice = new JPanel();
			panelStatusDevice.setBounds(10, 5, 475, 150);// area colore di sfondo dei panelli
			panelStatusDevice.setLayout(new GridLayout(numRowsMaxLed, numColsMaxLed, 2, 1));//gap del layout grid			
			panelStatusDevice.setBackground(colorAPP);			
			panelLeft.add(panelStatusDevice);

			for (int r = 0; r < numRowsMaxLed; r++) {// creazione del pannello dell'led
				for (int c = 0; c < numColsMaxLed; c++) {					
					// Indexes are 1-based with the column first, so r=1, c=0 reads
					// hnxs_dev_name[1,2]. GridLayout fills row by row, matching this loop order.
					String dN = getConPDL().getDataString(new ApplVarEDP(PROGNAME, DEVNAME + "[" + (c+1) + "," + (r+1) + "]"));
					if(!(dN.isEmpty())) {					
						ApplTPPanelLed pL = new ApplTPPanelLed();
						// A name of the form "prog->var" makes the caption live: no text is set
						// here, and requestData fills it. Any other name becomes the fixed
						// caption.
						String[] dNsplit = dN.split("->");
						if(dNsplit.length == 2) {
							mapDevName.put(pL, new ApplVarEDP(dNsplit[0], dNsplit[1]));
						}else {
							pL.setText(dN);
						}						
						pL.setLed(false);
						panelStatusDevice.add(pL);
						String dS = getConPDL().getDataString(new ApplVarEDP(PROGNAME, DEVSTAT + "[" + (c+1) + "," + (r+1) + "]"));
						if(!(dS.isEmpty())) {
							String[] dSsplit = dS.split("->");
							// A status that does not split into exactly two parts binds nothing,
							// so that LED stays off.
							if(dSsplit.length==2) {
								mapDevLed.put(pL, new ApplVarEDP(dSsplit[0], dSsplit[1]));
							}						
						}
					}else {
						// An empty name still takes a grid slot, so the devices after it keep
						// their positions.
						panelStatusDevice.add(new JLabel());
					}
				}
			}
		}		
	}
	
	// Create the second panel	
	private void initComponentsP2() {	
//**** Recuperare le variabili di sistema in base a quelle definite nell'xml ***********						
		mapInfo.clear();
		int numInfoColums = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME, INFONCOL));
		if(numInfoColums<=0) {// default value
			// Without a positive setting the cells stack in one column, and GridLayout adds a row
			// per cell.
			numInfoColums = 1;
		}		
		panelInfo2.setLayout(new GridLayout(0, numInfoColums, 2, 2));// rows as needed, numInfoColums columns
		// At most 25 entries are read. If entry 3 is empty, entries 4 onward are never read, even
		// if they are set.
		for (int i = 0; i < 25; i++) {
			String val1 = getConPDL().getDataString(new ApplVarEDP(PROGNAME,INFOLABEL + "[" + (i+1) +"]"));
			if(val1.isEmpty()){// stop at the first empty label
				break;
			}
			JPanel p2 = new JPanel();
			p2.setOpaque(true);
			p2.setBackground(Color.WHITE);			
			p2.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			p2.setBorder(BorderFactory.createLineBorder((Color.lightGray)));
			// The entry is split on "#" into parts laid out left to right. A "prog->var" part
			// becomes a bound label, and any other part is fixed text. For example, "Load
			// #sh_dd->load" shows "Load ", a spacer, then the live value.
			String[] listVal = val1.split("#");					
			for (int k = 0; k < listVal.length; k++) {
				String val2 = listVal[k];
				String[] val3 = val2.split("->");
				if(k>0) {
					p2.add(new JLabel(" "), gbc);
				}						
				JLabel l = new JLabel();
				p2.add(l, gbc);
				if(val3.length == 2) {
					mapInfo.put(l, new ApplVarEDP(val3[0], val3[1]));
				}else {
					l.setText(val2);
				}						
				panelInfo2.add(p2);
			}
		}
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) { }//Not here pag cfg
	
	@Override
	public int getThreadMillis() {	
		return 500; // 500 ms
	}
	
	@Override
	public void requestData() {	
		// Values are read only while the page is visible; otherwise a message is printed and no
		// component changes.
		if(isVisible()) {// pagina visibile: aggiorna i valori
			for (JPanel jPn : mapDevName.keySet()) {
				if(jPn instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpn = (ApplTPPanelLed) jPn;
					// Live captions are reread as strings on every refresh.
					jpn.setText(mapDevName.get(jpn).getDataString(getConPDL()));
				}				
			}
			for (JPanel jP : mapDevLed.keySet()) {
				if(jP instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpl = (ApplTPPanelLed) jP;
					// When useLedColor is true the integer overload of setLed is used; otherwise
					// the variable is read as a boolean.
					if (useLedColor) {
						jpl.setLed(mapDevLed.get(jP).getDataInteger(getConPDL()));
					} else {
						jpl.setLed(mapDevLed.get(jP).getDataBoolean(getConPDL()));
					}
				}				
			}
			for (JLabel jL : mapInfo.keySet()) {
				jL.setText(mapInfo.get(jL).getDataString(getConPDL()));
			}
		}else {// pagina non visibile
			System.out.println("Error on requestData");
		}		
	}

	@Override
	public void onOpenAppl() {}

	@Override
	public void onCloseAppl() {}

	@Override
	public void onHideAppl() {}

	@Override
	public void onShowAppl() {}

}
