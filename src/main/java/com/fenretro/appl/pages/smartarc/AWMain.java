/*
 * Builds a status page from controller variables read through getConPDL. The top area holds a grid
 * of device LEDs, a description and version label, and an info button. The bottom area is a grid
 * of information cells. The constructor runs initComponentsP1 and initComponentsP2 once, and they
 * fill two maps from each on-screen component to the variable it shows. While the page is visible,
 * requestData walks both maps and pushes LED states and label texts. Which LEDs and labels exist,
 * and how they are laid out, is fixed when the page is built.
 */
package com.fenretro.appl.pages.smartarc;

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

public class AWMain extends AbstractApplPage implements TPButtonListener
{

	private static Color colorAPP = new Color(237, 28, 36);

	/**
	 * Live labels of the bottom grid, each paired with the variable whose string value becomes its
	 * text on every requestData.
	 */
	private HashMap<JLabel, ApplVarEDP>listMiddleInfo = new HashMap<JLabel, ApplVarEDP>();
	/**
	 * Top-area LED panels paired with the variable that drives them; an LED whose info variable is
	 * empty gets no entry and keeps its initial off state.
	 */
	private HashMap<JPanel, ApplVarEDP>mapPanLed = new HashMap<JPanel, ApplVarEDP>();
	private JPanel panelInfo1 = null;
	private JPanel panelInfo2 = null;

	private static final int pHeight = 185;
	private final String VERSION_INFO = "Info";
	/**
	 * Set once in initComponentsP1; decides whether requestData reads each LED variable as an
	 * integer or as a boolean.
	 */
	private boolean useLedColor;
	public AWMain()
	{

		// Both panels are placed by absolute bounds because this page uses a null layout; the
		// second starts at y 195, which is below the first (30 + 160) with a 5 pixel gap.
		panelInfo1 = new JPanel();
		panelInfo1.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelInfo1.setBounds(0, 30, 730, 160);


		panelInfo2 = new JPanel();
		panelInfo2.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		panelInfo2.setBounds(0, 195, 730, pHeight);


		// P1 must run before any requestData, since it sets useLedColor and fills mapPanLed.
		initComponentsP1();
		initComponentsP2();

		this.setOpaque(false);
		this.setLayout(null);
		this.add(panelInfo1);
		this.add(panelInfo2);
	}

	@Override
	public void onButtonEvent(TPButtonEvent e)
	{
	}

	@Override
	public int getThreadMillis()
	{

		return 500;
	}

	@Override
	public void createSoftkeysMenu()
	{

	}


	@Override
	public void onOpenAppl()
	{

	}

	@Override
	public void onCloseAppl()
	{

	}

	@Override
	public void onHideAppl()
	{

	}

	@Override
	public void onShowAppl()
	{

	}

	@Override
	public void requestData()
	{
		// Nothing is read while the page is hidden; the call only logs a line.
		if(isVisible())
		{
			for(JPanel jP : mapPanLed.keySet())
			{

				if(jP instanceof ApplTPPanelLed)
				{
					ApplTPPanelLed jpl = (ApplTPPanelLed)jP;

					if(useLedColor)
					{
						// The integer form passes the value straight to setLed, for LEDs that show
						// more than on and off.
						jpl.setLed(mapPanLed.get(jP).getDataInteger(getConPDL()).intValue());
					}
					else
					{
						jpl.setLed(mapPanLed.get(jP).getDataBoolean(getConPDL()).booleanValue());
					}

				}
			}
			for(JLabel jL : listMiddleInfo.keySet())
			{
				jL.setText(listMiddleInfo.get(jL).getDataString(getConPDL()));
			}
		}
		else
		{
			System.out.println("Error on requestData");
		}
	}



	public void initComponentsP1()
	{
			panelInfo1.setLayout(null);

			JPanel panelLeft = new JPanel();
			panelLeft.setLayout(null);
			panelLeft.setBounds(0, 0, 470, 160);
			panelLeft.setBackground(colorAPP);
			panelInfo1.add(panelLeft);

			// Read once here, so the label does not follow later changes of these variables.
			String version = getConPDL().getDataString(new ApplVarEDP("arc_ui", "awvs_version"));
			String descrip = getConPDL().getDataString(new ApplVarEDP("arc_ui", "awvs_description"));

			// Right-hand column: at x 475, beside the 470 pixel left panel, this label fills the
			// top 80 pixels and the info button fills the bottom 75.
			JLabel lab11 = new JLabel(descrip + " "+version);
			lab11.setOpaque(true);
			lab11.setBackground(colorAPP);
			lab11.setBounds(475, 0, 255, 80);
			lab11.setFont(new Font(this.getFont().getName(), Font.PLAIN, 18));
			lab11.setForeground(Color.WHITE);
			lab11.setVerticalAlignment(SwingConstants.CENTER);
			lab11.setHorizontalAlignment(SwingConstants.CENTER);
			panelInfo1.add(lab11);

			ApplTPButton butInfo = new ApplTPButton(VERSION_INFO, APPLUtils.getFileImage("com/fenretro/images/appl/info.png"), new TPButtonListener()
			{
				@Override
				public void onButtonEvent(TPButtonEvent e)
				{
					// Event types 3 and 4 both open the info page; any other type is ignored.
					switch (e.getEventType())
					{
						case 3:
						case 4:
						{
							// The application index and hardware configuration are read at click
							// time, so the info page gets the current values.
							Integer idxAppl = AWMain.this.getConPDL().getDataInteger(new ApplVarEDP("wa_appl", "wavi_arc_appl_idx"));
							String configuration = AWMain.this.getConPDL().getDataString(new ApplVarEDP("arc_var", "awvs_hw_config"));
							ApplTPPageApplInfo p = new ApplTPPageApplInfo(idxAppl, configuration);
							MainPanel.pagePanel.open(new PageFrame(p, VERSION_INFO), 2);
							break;
						}
						default:
							break;
					}
				}
			});
			butInfo.setOpaque(true);
			butInfo.setBackground(colorAPP);
			butInfo.setBounds(475, 85, 255, 75);
			butInfo.setFont(new Font(this.getFont().getName(), Font.PLAIN, 18));
			butInfo.setForeground(Color.WHITE);
			butInfo.setVerticalAlignment(SwingConstants.CENTER);
			butInfo.setHorizontalAlignment(SwingConstants.CENTER);
			panelInfo1.add(butInfo);

			/***************************************LED**************************************************/


			int numRowsMaxLed = getConPDL().getDataInteger(new ApplVarEDP("arc_var", "awvi_dev_nrows"));
			// Grid size and LED mode come from the controller; a value of zero or less in either
			// dimension skips the whole LED grid.
			int numColsMaxLed = getConPDL().getDataInteger(new ApplVarEDP("arc_var", "awvi_dev_ncols"));
			useLedColor = getConPDL().getDataBoolean(new ApplVarEDP("arc_var", "awvb_dev_ledcolor"));

			// Cleared so that a repeat call does not keep panels from an earlier build.
			mapPanLed.clear();

			if(numRowsMaxLed > 0 && numColsMaxLed > 0)
			{
				JPanel panelStatusDevice = new JPanel();
				panelStatusDevice.setBounds(10, 5, 450, 150);
				// GridLayout fills row by row, so every cell must receive exactly one component
				// for each LED to land on its own row and column.
				panelStatusDevice.setLayout(new GridLayout(numRowsMaxLed, numColsMaxLed, 2, 1));
				panelStatusDevice.setBackground(colorAPP);
				panelLeft.add(panelStatusDevice);


				for (int r = 0; r < numRowsMaxLed; r++)
				{
					for (int c = 0; c < numColsMaxLed; c++)
					{

						// Variable names use 1-based indices; for example, cell r 0, c 1 reads
						// awvs_sts_name[1,2].
						String nomeDevice = getConPDL().getDataString(new ApplVarEDP("arc_var", "awvs_sts_name" + "[" + (r + 1) + "," + (c + 1) + "]"));


						String descDevice = getConPDL().getDataString(new ApplVarEDP("arc_var", "awvs_sts_desc" + "[" + (r + 1) + "," + (c + 1) + "]"));

						// A cell that lacks a name or a description gets an empty label as a
						// placeholder, which keeps later cells in place.
						if(!(nomeDevice.isEmpty())&&!(descDevice.isEmpty()))
						{

							ApplTPPanelLed pL = new ApplTPPanelLed();
							pL.setText(nomeDevice + " " + descDevice);
							pL.setLed(false);

							panelStatusDevice.add(pL);

							ApplVarEDP v1 = new ApplVarEDP("arc_var", "awvs_info_led" + "[" + (r + 1) + "," + (c + 1) + "]");
							String val = getConPDL().getDataString(v1);


							if (!val.isEmpty())
							{

								// A value of the form group->variable, such as "io->led3", splits
								// into two parts and points the LED at that variable; any other
								// non-empty value makes the LED read the info variable itself.
								String[] val1 = val.split("->");


								if (val1.length == 2)
								{
									mapPanLed.put(pL, new ApplVarEDP(val1[0], val1[1]));
								}
								else
								{
									mapPanLed.put(pL,v1);
								}
							}
						}
						else
						{
							panelStatusDevice.add(new JLabel());
						}
					}
				}
			}

	}

	public void initComponentsP2()
	{

		this.listMiddleInfo.clear();
		// Column count for the bottom grid; values of zero or less fall back to one column.
		int numInfoColums = getConPDL().getDataInteger(new ApplVarEDP("arc_var", "awvi_info_num_cols"));

		if(numInfoColums <= 0)
			numInfoColums = 1;

		// Zero rows lets GridLayout add rows as needed, so 7 cells in 3 columns give 3 rows.
		panelInfo2.setLayout(new GridLayout(0, numInfoColums, 2, 2));


		String val1;
		// Reads up to 25 label slots, awvs_info_label[1] to [25]; empty slots produce no cell, so
		// later cells move up.
		for (int i = 0; i < 25; i++)
		{
			val1 = getConPDL().getDataString(new ApplVarEDP("arc_var", "awvs_info_label" + "[" + (i + 1) + "]"));
			if (!val1.isEmpty())
			{
				JPanel p = new JPanel();
				p.setOpaque(true);
				p.setBackground(Color.white);
				p.setLayout(new GridBagLayout());
				GridBagConstraints c = new GridBagConstraints();
				p.setBorder(BorderFactory.createLineBorder(Color.lightGray));

				JLabel l;
				if (!val1.isEmpty())
				{

					// A slot holds parts separated by "#". For example, "Speed
					// #arc_var->awvs_speed" gives the static text "Speed " followed by a label
					// that is filled on each requestData. The default constraints place each part
					// to the right of the previous one.
					String listVal[] = val1.split("#");
					for (int k = 0; k < listVal.length; k++)
					{
						String val = listVal[k];
						val1 = val;
						String[] val2 = val.split("->");

						// A blank label separates consecutive parts.
						if(k > 0)
						{
							p.add(new JLabel(" "), c);
						}
						l = new JLabel();
						p.add(l, c);
						// Only a part with exactly one "->" is bound to a variable; text with
						// none, or with more than one, is shown as typed.
						if (val2.length == 2)
						{
							listMiddleInfo.put(l, new ApplVarEDP(val2[0], val2[1]));
						}
						else
						{
							l.setText(val1);
						}
					}
				}

				panelInfo2.add(p);
			}
		}

	}

}
