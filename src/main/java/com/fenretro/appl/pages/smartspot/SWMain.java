/*
 * Builds the spot-welding main page from configuration values read through getConPDL under the
 * program name "sw_dd", then refreshes parts of it in requestData. The constructor lays out two
 * absolutely positioned panels. The upper one holds a device matrix, a description and version
 * label, and an info button. The lower one holds a grid of info cells. While these are built,
 * every configuration string of the form "app->var" is stored in one of three maps from component
 * to ApplVarEDP, and any other non-empty string is shown as fixed text. requestData walks those
 * maps to reread the live values, so the maps must be filled before it runs, which is why the
 * constructor calls it last.
 */
package com.fenretro.appl.pages.smartspot;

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

/**
 * <p>
 * Spot-Welding main page panel
 */
public class SWMain extends AbstractApplPage implements TPButtonListener {

	/**
	 * Shared background of the left matrix panel, the description label and the info button.
	 */
	private final static Color colorAPP = new Color(71, 36, 36);
	private JPanel panelInfo1 = null;
	private JPanel panelInfo2 = null;
	/**
	 * Maps each LED panel whose caption comes from a live variable; requestData rereads it as a
	 * string.
	 */
	private HashMap<JPanel, ApplVarEDP> mapDevName = new HashMap<JPanel, ApplVarEDP>();
	/**
	 * Maps each LED panel whose LED state comes from a live variable; the value is read as an
	 * integer or a boolean depending on useLedColor.
	 */
	private HashMap<JPanel, ApplVarEDP> mapDevLed = new HashMap<JPanel, ApplVarEDP>();
	/**
	 * Maps each info-cell label whose text is read live in requestData.
	 */
	private HashMap<JLabel, ApplVarEDP> mapInfo = new HashMap<JLabel, ApplVarEDP>();

	/**
	 * Used both as the info button caption and as the title of the frame the button opens.
	 */
	private final String versionInfo = "Info";
	private final static String PROGNAME = "sw_dd";
	private final static String CNFHW = "swvs_hw_config";
	private final static String CNFIDX = "swvi_spot_appl_idx";
	private final static String CNFVER = "swvs_version";
	private final static String CNFDESC = "swvs_description";
	private final static String DEVNROWS = "swvi_dev_nrows";
	private final static String DEVNCOLS = "swvi_dev_ncols";
	private final static String DEVUSECLR = "swvb_dev_ledcolor";
	/**
	 * DEVNAME and DEVSTAT are indexed as "[column,row]", 1-based; INFOLABEL below is indexed as
	 * "[n]".
	 */
	private final static String DEVNAME = "swxs_dev_name";
	private final static String DEVSTAT = "swxs_dev_stat";
	private final static String INFONCOL = "swvi_info_ncols";
	private final static String INFOLABEL = "swws_info_label";
	/**
	 * Set once in initComponentsP1 and then used by requestData to choose between integer and
	 * boolean LED reads.
	 */
	private boolean useLedColor;

	/**
	 * Initialize the main page content
	 */
	public SWMain() {
		// Absolute bounds take effect because the page layout is set to null further down.
		panelInfo1 = new JPanel();
		panelInfo1.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelInfo1.setBounds(0, 30, 730, 160);

		panelInfo2 = new JPanel();
		panelInfo2.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelInfo2.setBounds(0, 195, 730, 185);

		// Both init methods must run before requestData, because they fill the maps it reads.
		initComponentsP1();
		initComponentsP2();

		setOpaque(false);
		setLayout(null);

		add(panelInfo1);
		add(panelInfo2);

		// The first refresh happens immediately, but it updates nothing unless the page is already
		// visible.
		requestData();
	}

	@Override
	public void createSoftkeysMenu() {
	}

	/**
	 * Initialize the first part of the page main, Part 1
	 */
	private void initComponentsP1() {
		panelInfo1.setLayout(null);

		JPanel panelLeft = new JPanel();
		panelLeft.setLayout(null);
		panelLeft.setBounds(0, 0, 495, 160);
		panelLeft.setBackground(colorAPP);
		panelInfo1.add(panelLeft);

		/* Information on spot-welding and info button */
		String version = getConPDL().getDataString(new ApplVarEDP(PROGNAME, CNFVER));
		String descrip = getConPDL().getDataString(new ApplVarEDP(PROGNAME, CNFDESC));
		JLabel lab11 = new JLabel(descrip + " " + version);
		lab11.setOpaque(true);
		lab11.setBackground(colorAPP);
		lab11.setBounds(500, 0, 230, 80);
		lab11.setFont(new Font(this.getFont().getName(), Font.PLAIN, 18));
		lab11.setForeground(Color.WHITE);
		lab11.setVerticalAlignment(SwingConstants.CENTER);
		lab11.setHorizontalAlignment(SwingConstants.CENTER);

		panelInfo1.add(lab11);

		ApplTPButton butInfo = new ApplTPButton(versionInfo, APPLUtils.getFileImage("com/fenretro/images/appl/info.png"),
				new TPButtonListener() {
					@Override
					public void onButtonEvent(TPButtonEvent e) {
						// Only event types 3 and 4 open the info page; all other events are
						// ignored.
						if (e.getEventType() == 3 || e.getEventType() == 4) {
							// The index and hardware configuration are read at click time, so the
							// info page shows the values current at that moment.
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
		butInfo.setFont(new Font(this.getFont().getName(), Font.PLAIN, 18));
		butInfo.setForeground(Color.WHITE);
		butInfo.setVerticalAlignment(SwingConstants.CENTER);
		butInfo.setHorizontalAlignment(SwingConstants.CENTER);
		panelInfo1.add(butInfo);

		/* Description of the connected controllers */
		// info on matrix dimension
		int numRowsMaxLed = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME, DEVNROWS));
		int numColsMaxLed = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME, DEVNCOLS));
		useLedColor = getConPDL().getDataBoolean(new ApplVarEDP(PROGNAME, DEVUSECLR));
		// clear previous info
		mapDevName.clear();
		mapDevLed.clear();

		// creato le caselle con stampate le info
		if (numRowsMaxLed > 0 && numColsMaxLed > 0) {
			JPanel panelStatusDevice;
			panelStatusDevice = new JPanel();
			panelStatusDevice.setBounds(10, 5, 475, 150);
			// number of controllers of FENRETRO SWController
			panelStatusDevice.setLayout(new GridLayout(numRowsMaxLed, numColsMaxLed, 2, 1));
			panelStatusDevice.setBackground(colorAPP);
			panelLeft.add(panelStatusDevice);
			// loop on all the rows and columns
			int r;
			int c;
			for (r = 0; r < numRowsMaxLed; r++) {
				for (c = 0; c < numColsMaxLed; c++) {
					// For r=0 and c=1 the key is "swxs_dev_name[2,1]": the column comes first and
					// both indexes are 1-based.
					String dN = getConPDL()
							.getDataString(new ApplVarEDP(PROGNAME, DEVNAME + "[" + (c + 1) + "," + (r + 1) + "]"));

					if (dN.isEmpty() == false) {
						ApplTPPanelLed pL = new ApplTPPanelLed();
						// estraggo i ["app, var"]
						String[] dNsplit = dN.split("->");
						// "A->B" splits into two parts and becomes a live variable; "name" (one
						// part) or "A->B->C" (three parts) is shown as literal text.
						if (dNsplit.length == 2) {
							// creo l'elemento per l'update "App, Var"
							mapDevName.put(pL, new ApplVarEDP(dNsplit[0], dNsplit[1]));
						} else {
							// default --> to set
							pL.setText(dN);
						}

						// The LED starts off and stays off until requestData reads a mapped
						// status.
						pL.setLed(false);
						panelStatusDevice.add(pL);

						// recupero stato matrice
						String dS = getConPDL()
								.getDataString(new ApplVarEDP(PROGNAME, DEVSTAT + "[" + (c + 1) + "," + (r + 1) + "]"));
						if (dS.isEmpty() == false) {
							String[] dSsplit = dS.split("->");
							if (dSsplit.length == 2) {
								mapDevLed.put(pL, new ApplVarEDP(dSsplit[0], dSsplit[1]));
							}
						}
					} else {
						panelStatusDevice.add(new JLabel());
					}
				}
			}
		}
	}

	/**
	 * Initialize the second part of the page main, Part 2
	 */
	private void initComponentsP2() {
		mapInfo.clear();

		// A value of zero or less falls back to a single column.
		int numInfoColums = getConPDL().getDataInteger(new ApplVarEDP(PROGNAME, INFONCOL));
		// controllo sul numero di infocolonne
		if (numInfoColums <= 0)
			numInfoColums = 1;
		// A row count of 0 lets GridLayout add as many rows as the cells need for the fixed column
		// count.
		panelInfo2.setLayout(new GridLayout(0, numInfoColums, 2, 2));

		// Reads at most 25 labels and stops at the first empty one, so with labels 1 and 2 set and
		// 3 empty, only two cells are built.
		for (int i = 0; i < 25; i++) {
			String val1 = getConPDL().getDataString(new ApplVarEDP(PROGNAME, INFOLABEL + "[" + (i + 1) + "]"));
			if (val1.isEmpty())
				break; // exit loop

			JPanel p2 = new JPanel();
			p2.setOpaque(true);
			p2.setBackground(Color.white);
			p2.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			p2.setBorder(BorderFactory.createLineBorder(Color.lightGray));

			// "#" separates several items shown side by side in one cell, and each item follows
			// the same "->" rule as the matrix.
			String[] listVal = val1.split("#");
			for (int k = 0; k < listVal.length; k++) {
				String val2 = listVal[k];
				String[] val3 = val2.split("->");
				// A blank spacer label goes between items, but not before the first one.
				if (k > 0)
					p2.add(new JLabel(" "), gbc);
				JLabel l = new JLabel();
				p2.add(l, gbc);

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
	public int getThreadMillis() {
		return 500;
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
	public void requestData() {

		// When the page is hidden, nothing is updated and only a console message is printed.
		if (this.isVisible()) {
			// -- FENRETRO Spot-Welding Main Page --//
			// gestione dei led della matrice sinistra (per normale e colore)
			for (JPanel jPn : mapDevName.keySet()) {
				if (jPn instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpn = (ApplTPPanelLed) jPn;
					jpn.setText(mapDevName.get(jpn).getDataString(getConPDL()));
				}
			}
			for (JPanel jP : mapDevLed.keySet()) {
				if (jP instanceof ApplTPPanelLed) {
					ApplTPPanelLed jpl = (ApplTPPanelLed) jP;
					// In colour mode the integer value is passed to setLed; otherwise the boolean
					// overload is used.
					if (useLedColor) {
						jpl.setLed(mapDevLed.get(jP).getDataInteger(getConPDL()).intValue());
					} else {
						jpl.setLed(mapDevLed.get(jP).getDataBoolean(getConPDL()).booleanValue());
					}
				}
			}
			// -- FENRETRO Spot-Welding Main Page --//

			// gestiamo le altre info
			for (JLabel jL : mapInfo.keySet()) {
				jL.setText(mapInfo.get(jL).getDataString(getConPDL()));
			}

		} else {
			System.out.println("Error on requestData");
		}
	}

	@Override
	public void onHideAppl() {

	}

	@Override
	public void onShowAppl() {
		// Do nothing
	}
}
