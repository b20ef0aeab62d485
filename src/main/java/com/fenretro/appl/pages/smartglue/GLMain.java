/*
 * Builds a status page whose layout comes from values read through getConPDL(). The top strip
 * holds a grid of device LEDs, a description and version label, and an Info button. The lower area
 * is a grid of cells that can mix fixed text with live values. The constructor builds both panels
 * once. While doing so it fills two maps: one from LED cell to status variable, one from label to
 * value variable. These maps are the only state requestData uses, so the grid shape and the
 * bindings stay fixed after construction. Each requestData call made while the page is visible
 * rereads every bound variable and writes it into its component.
 */
package com.fenretro.appl.pages.smartglue;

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

public class GLMain extends AbstractApplPage implements TPButtonListener {
	private static Color colorAPP = new Color(112, 146, 190);
	private JPanel panelInfo1 = null;
	private JPanel panelInfo2 = null;
	/**
	 * Labels whose text is replaced on every refresh, keyed to the variable they show; only
	 * initComponentsP2 fills this map.
	 */
	private HashMap<JLabel, ApplVarEDP> listMiddleInfo = new HashMap<JLabel, ApplVarEDP>();
	/**
	 * LED cells bound to a status variable; a cell whose status string is empty gets no entry and
	 * keeps the LED off that was set at build time.
	 */
	private HashMap<JPanel, ApplVarEDP> mapPanLed = new HashMap<JPanel, ApplVarEDP>();
	private final String versionInfo = "Info";	

	// Name of the files words related to this page
	private static final String NAME_BUNDLE = "GLMain";
	
	public GLMain() {
		initComponents();
		createSoftkeysMenu();
	}
		
	@Override
	public void createSoftkeysMenu() {
		defaultMenuData.setBundle(NAME_BUNDLE);
	}

	/**
	 * Both panels are created before initComponentsP1 and initComponentsP2 run, since those
	 * methods lay their children into panelInfo1 and panelInfo2. With the null layout every child
	 * is placed by its absolute bounds, so panelInfo1 covers y 30 to 190 and panelInfo2 covers y
	 * 190 to 380.
	 */
	private void initComponents() {
		panelInfo1 = new JPanel();
		panelInfo1.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelInfo1.setBounds(0, 30, 730, 160);// setBounds(x, y, larghezza, altezza)
		panelInfo2 = new JPanel();
		panelInfo2.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelInfo2.setBounds(0, 190, 730, 190);
		initComponentsP1();//First panel (top)
		initComponentsP2();//middle panel (second)
		
		setOpaque(false);
		setLayout(null);
		
		add(panelInfo1);
		add(panelInfo2);
	}	
	
	// Create the first panel
	public void initComponentsP1() {
		panelInfo1.setLayout(null);
		
		// create the left panel (510, 155) by default set 730x160 
		JPanel panelLeft = new JPanel();
		panelLeft.setLayout(null);
		panelLeft.setBounds(0, 0, 510, 155); // setBounds(x, y, larghezza, altezza)
		panelLeft.setBackground(colorAPP);
		panelInfo1.add(panelLeft);
				
		//Creazione del pannello di destra
		String descrip = getConPDL().getDataString(new ApplVarEDP("gl_dd", "glvs_description"));
		String version = getConPDL().getDataString(new ApplVarEDP("gl_dd", "glvs_version"));
		JLabel lab11 = new JLabel(descrip + " " + version);
		lab11.setOpaque(true);
		lab11.setBackground(colorAPP);
		lab11.setBounds(515, 0, 215, 75);
		lab11.setFont(new Font(getFont().getName(), Font.PLAIN, 18));
		lab11.setForeground(Color.WHITE);
		lab11.setVerticalAlignment(SwingConstants.CENTER); 
		lab11.setHorizontalAlignment(SwingConstants.CENTER);
		panelInfo1.add(lab11);
		
		ApplTPButton butInfo = new ApplTPButton(versionInfo, APPLUtils.getFileImage("com/fenretro/images/appl/info.png"), new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent isCheked) {
				// Only event types 3 and 4 open the info page; any other event from this button is
				// ignored. The index and hardware configuration are read at click time, so the
				// page gets their current values.
				if(isCheked.getEventType() == 3 || isCheked.getEventType() == 4){
					Integer idxAppl = getConPDL().getDataInteger(new ApplVarEDP("gl_dd", "glvi_glue_appl_idx"));
					String configuration = getConPDL().getDataString(new ApplVarEDP("gl_dd", "glvs_hw_config"));						
					ApplTPPageApplInfo p = new ApplTPPageApplInfo(idxAppl, configuration);
					MainPanel.pagePanel.open(new PageFrame(p, "Info"), 2);
				}				
			}
		});			
		butInfo.setOpaque(true);
		butInfo.setBackground(colorAPP);
		butInfo.setBounds(515, 80, 215, 75);
		butInfo.setFont(new Font(getFont().getName(), Font.PLAIN, 18));
		butInfo.setForeground(Color.WHITE);
		butInfo.setVerticalAlignment(SwingConstants.CENTER); 
		butInfo.setHorizontalAlignment(SwingConstants.CENTER);
		panelInfo1.add(butInfo);
		
//******** Recuperare le variabili di sistema in base a quelle definite nell'xml ***********
		int numRowsMaxLed = getConPDL().getDataInteger(new ApplVarEDP("gl_dd", "device_num_rows"));// numero di righe dei dispositivi
		int numColsMaxLed = getConPDL().getDataInteger(new ApplVarEDP("gl_dd", "device_num_cols"));// numero di colonne dei dispositivi
		// Clearing first means the map never keeps bindings to LED cells from an earlier build.
		mapPanLed.clear();
		// A zero or negative count in either dimension leaves the left panel empty, and no LED is
		// bound.
		if(numRowsMaxLed>0 && numColsMaxLed>0) {// sistema il panel dell'I/O
			JPanel panelStatusDevice = new JPanel();
			panelStatusDevice.setBounds(5, 5, 500, 145);// area colore di sfondo dei panelli
			int horizontalgap = 5;
			int verticalgap = 2;// gap del layout grid			
			panelStatusDevice.setLayout(new GridLayout(numRowsMaxLed, numColsMaxLed, horizontalgap, verticalgap));
			panelStatusDevice.setBackground(colorAPP);			
			panelLeft.add(panelStatusDevice);

			for (int r = 0; r < numRowsMaxLed; r++) {// creazione del pannello dell'led
				for (int c = 0; c < numColsMaxLed; c++) {					
					// Indexes are 1-based with the column first, so the cell at r=0, c=1 reads
					// device_name[2,1]. GridLayout fills row by row, so adding cells in this loop
					// order puts each device at its own row and column.
					String dN = getConPDL().getDataString(new ApplVarEDP("gl_dd", "device_name[" + (c+1) + "," + (r+1) + "]"));
					if(!(dN.isEmpty())) {					
						ApplTPPanelLed pL = new ApplTPPanelLed();
						pL.setText(dN);
						pL.setLed(false);
						panelStatusDevice.add(pL);
						ApplVarEDP v1 = new ApplVarEDP("gl_dd", "device_stat[" + (c+1) + "," + (r+1) + "]");
						String val = getConPDL().getDataString(v1);
						if(!(val.isEmpty())) {
							// A status of the form "prog->var" binds the LED to var in prog. Any
							// other shape falls back to this device_stat entry itself; for
							// example, no arrow gives one part and two arrows give three.
							String[] val1 = val.split("->");
							if(val1.length == 2) {
								mapPanLed.put(pL, new ApplVarEDP(val1[0], val1[1]));
							}else {
								mapPanLed.put(pL, v1);
							}						
						}
					}else {
						// An empty name still takes a grid slot, with a blank label, so the
						// devices after it keep their positions.
						panelStatusDevice.add(new JLabel());
					}
				}
			}
		}		
	}
	
	// Create the second panel	
	public void initComponentsP2() {	
//**** Recuperare le variabili di sistema in base a quelle definite nell'xml ***********						
		listMiddleInfo.clear();
		int numInfoColums = getConPDL().getDataInteger(new ApplVarEDP("gl_dd", "info_num_cols"));
		if(numInfoColums<=0) {// default value
			numInfoColums = 3;
		}		
		// With zero rows GridLayout adds rows as needed, so 7 cells in 3 columns give 3 rows.
		panelInfo2.setLayout(new GridLayout(0, numInfoColums, 2, 2));// rows as needed, numInfoColums columns
		// Up to 25 entries are read; an empty one is skipped, and later entries are still shown.
		for (int i = 0; i < 25; i++) {
			String val1 = getConPDL().getDataString(new ApplVarEDP("gl_dd", "info_label[" + (i+1) +"]"));
			if(!(val1.isEmpty())){
				JPanel p2 = new JPanel();
				p2.setOpaque(true);
				p2.setBackground(java.awt.Color.white);			
				p2.setLayout(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				p2.setBorder(BorderFactory.createLineBorder((Color.lightGray)));
				if(!val1.isEmpty()) {
					// The entry is split on "#" into parts laid out left to right. A part of the
					// form "prog->var" becomes a bound label, and any other part is shown as fixed
					// text. For "Speed #gl_dd->speed" the cell shows "Speed ", a spacer, then the
					// live value of speed.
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
							listMiddleInfo.put(l, new ApplVarEDP(val3[0], val3[1]));
						}else {
							l.setText(val2);
						}
					}
				}											
				panelInfo2.add(p2);
			}			
		}
	}
	
	@Override
	public void onButtonEvent(TPButtonEvent isCheked) {
	}	

	@Override
	public int getThreadMillis() {	
		// Refresh interval in milliseconds, reported to the base class.
		return 500; // 500 ms
	}
	
	@Override
	public void requestData() {
		// Values are read only while the page is visible; otherwise a message is printed and no
		// component changes.
		if(isVisible()) {// pagina visibile: aggiorna i valori
			for (JPanel jP : mapPanLed.keySet()) {
				if(jP instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpl = (ApplTPPanelLed) jP;
					// The keys are the ApplTPPanelLed cells put in by initComponentsP1, so the
					// cast holds; each LED shows its variable read as a boolean.
					jpl.setLed(mapPanLed.get(jP).getDataBoolean(getConPDL()));
				}				
			}
			for (JLabel jL : listMiddleInfo.keySet()) {
				jL.setText(listMiddleInfo.get(jL).getDataString(getConPDL()));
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
