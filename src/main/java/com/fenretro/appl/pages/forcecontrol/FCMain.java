/*
 * Provides an operator page that switches force control on and off for the current arm, sets its
 * parameters, and shows live force and torque readings taken from FMI ports. The constructor loads
 * the FC_lib program and looks up its tracking-table entry. Only when both succeed does it build
 * the page and read the scale factor and port indexes; otherwise onShowAppl shows a message and
 * closes the page. Three views share the centre area and are swapped by the softkey popup through
 * showPanel: settings, six dial gauges, and two rolling line charts. Each setting change runs an
 * FC_ call inside FC_lib followed by an MS/O call, while requestData polls program variables and
 * ports on every tick to refresh the labels and whichever view is visible.
 */
package com.fenretro.appl.pages.forcecontrol;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.appl.lib.components.ApplTPButton;
import com.fenretro.appl.lib.components.ApplTPPanelPos;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.tp.MainPanel;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSliderUI;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DialShape;
import org.jfree.chart.plot.MeterInterval;
import org.jfree.chart.plot.MeterPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.Range;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.ui.RectangleEdge;

public class FCMain extends AbstractApplPage  implements TPButtonListener
{	
	// Main Var
	private int pMainStatus = -1;	
	/**
	 * pMainStatus and indTrackTable are set once in the constructor. Together they decide whether
	 * any components exist at all, so requestData and onShowAppl test the same pair before
	 * touching bStart or the panels.
	 */
	private int indTrackTable = 0;
	/**
	 * Bundle name used for the softkey command texts and for the popup items created in
	 * createSoftkeysMenu.
	 */
	private static final String NAME_BUNDLE			   = "FCMain";
	private static final String ID_START_COMP	   = "ID_START_COMP";
	//Softkey Menu
	private static final String ID_SHOWD0				= "ID_SHOWD0"; 
	/**
	 * The three popup action commands; onButtonEvent maps ID_SHOWD1, ID_SHOWD2 and ID_SHOWD3 to
	 * showPanel indexes 0, 1 and 2.
	 */
	private static final String ID_SHOWD1				= "ID_SHOWD1";
	private static final String ID_SHOWD2				= "ID_SHOWD2";
	private static final String ID_SHOWD3				= "ID_SHOWD3";

// ----------------------------------------------------------------------------		
	final class PDLProg{
    	/**
    	 * Passed to findAppIdInTrkTable in the constructor. The index it returns is built into the
    	 * $TRK_TBL[...] variable paths that supply fScala and the FMI port numbers.
    	 */
    	final static int	TRK_TABLE_IMCO_APP_ID	= 9;
    	/**
    	 * Path1 and ProgMain are the arguments to loadActiveProg. ProgMain also owns every program
    	 * variable read or written here and is the program every SequenceItemSysCall runs in.
    	 */
    	final static String	Path1			= "UD:\\SYS\\UTIL\\";
    	final static String	ProgMain   	= "FC_lib";
    	final static String	ProgMoveTest   	= "FC_comp_strkend";
    	final static String	ProgMoveComp   	= "FC_comp";
    	final static String	Path2			= "UD:\\DATA\\";	
    	final static String	ProgIMCOComp		= "FC_comp_data";
    }

	/**
	 * Command codes as read from the vi_lastCMD variable of FC_lib. requestData turns the raw
	 * integer into an entry to show its name and code in the last-command label.
	 */
	public enum IMCO_Command
		{
			IDLE						(0,			"idle"),
			EXIT_RUNNING				(6,			"Exit running"),
			START_COMP					(8,			"Start compensation"),
			RUNNING						(13,		"Running"),
			DB_UPDATE					(102,		"db update"),
			LOAD_UF						(112,		"Load uf"),
			LOAD_TF						(114,		"Load tf"),
			LOAD_CF						(115,		"Load cf"),
			SET_DESIRED_FORCE			(200,		"Set desired force"),
			LOAD_COMPLIANCE_LEVEL		(4100,		"Load compliance level"),
			LOAD_GAINS					(4102,		"Load gains"),
			COMP_POSE					(9,			"Comp pose"),
			COMP_FINAL					(10,		"Comp final");
		//
		// ----------------------------------
		//
		private String name = "";
		private int index = 0; 
		// ----------------------------------
		//		
		IMCO_Command( int index, String name )
		{
			this.index = index;
			this.name = name;
		}
		// ----------------------------------
		//		
		public int getIndex()
		{
			return index;
		}
		// ----------------------------------
		//
		public String getName()
		{
			return name;
		}
		// ----------------------------------
		//	
		public static IMCO_Command getFromInd(int ind)
		{
			// Linear scan over the enum values. An unlisted code falls back to IDLE, so a raw
			// value of 7 is shown as "idle = 0" rather than as 7.
			for(IMCO_Command e : values()) {
			  if(e.getIndex() == ind) return e;
			}
			return IDLE;
		}
	};
	// ----------------------------------------------------------------------------	
	public enum IMCO_status
	{
		/**
		 * State codes read from IMCO_STS_I[3] of the current arm's $CRNT_DATA entry; requestData
		 * shows the name and the code in the status label.
		 */
		NONE								(0,			"None"),
		STATEMACHINE_INIT					(1,			"StateMachine Init"),
		WAITING_FOR_FT_SENSOR_CONNECTION	(2,			"Waiting for FT Sensor Connection"),
		WAITING_FOR_FT_COMPENSATION			(3,			"Waiting for FT Compensation"),
		FT_COMPENSATION_WAITING_STATIC		(4,			"FT Compensation Waiting Static"),
		FT_COMPENSATION_STATIC_POSE			(5,			"FT Compensation static pose"),
		WAITING_FOR_LOAD_COMPENSATION		(6,			"Waiting for Load Compensation"),
		WAITING_FOR_CNTRL_STATUS	  		(7,			"Waiting for CNTRL Status"),
		IMCO_MONITORING_STATE				(8,			"IMCO Monitoring State"),
		IMCO_RUNNING_STATE					(9,			"IMCO Running State"),
		WAITING_FOR_FT_COMP_FINAL			(10,		"Waiting for FT Compensation Final"),
		FT_SENSOR_COMPENSATION_FINAL		(11,		"FT Sensor Compensation Final");
	//
	// ---------------------------------------------------------------------------------
	//
		private String name = "";
		private int index = 0;
	// ---------------------------------------------------------------------------------
	//		
		IMCO_status( int index, String name )
		{
			this.index = index;
			this.name = name;
		}
	// ---------------------------------------------------------------------------------
	//		
		public int getIndex()
		{
			return index;
		}
	// ---------------------------------------------------------------------------------
	//
		public String getName()
		{
			return name;
		}
		
	// ---------------------------------------------------------------------------------
	//
		public Color getColor()
		{
			// The running state (index 9) is the only one drawn green; every other state, NONE
			// included, is gray. requestData uses this colour for the status label text.
			if (index==IMCO_status.IMCO_RUNNING_STATE.index)
				return Color.GREEN;
			else
				return Color.GRAY;
		}
		
	// ---------------------------------------------------------------------------------
	//	
		public static IMCO_status getFromInd(int ind)
		{
			// Any code with no matching entry, such as 12, maps to NONE, so the label reads "None
			// = 0".
			for(IMCO_status e : values()) {
			  if(e.getIndex() == ind) return e;
			}
			return NONE;
		}
	};
	// ----------------------------------------------------------------------------
	//
	private int timeGrafFixSecond = 30;	// Calcol della dimensione di una finestra fissa
	/**
	 * Maximum number of time columns kept in each line chart. getThreadMillis sets it to 30 * 1000
	 * / 500 = 60, and the field stays 0 until that method has run.
	 */
	private int ticCount = 0;
	// ----------------------------------------------------------------------------
	//
	@Override
	public void createSoftkeysMenu() 
	{
		// Default
		defaultMenuData.setBundle(NAME_BUNDLE);		
		// Slot 0 is the root softkey. The popup attached to it below lists the three views, and
		// onButtonEvent later replaces its text with the name of the chosen view.
		defaultMenuData.setCommand(0, ID_SHOWD0, this);  //Set the default menu and the root of menus			
		TPJPopupMenu menu1 = new TPJPopupMenu(NAME_BUNDLE, this);
		menu1.setBundlePath("com/fenretro/appl/properties/");
		menu1.addItem(ID_SHOWD1);
		menu1.addItem(ID_SHOWD2);
		menu1.addItem(ID_SHOWD3);
		// Hangs the popup on softkey slot 0, so pressing that key offers ID_SHOWD1 to ID_SHOWD3.
		defaultMenuData.setMenu(0, menu1, false);
		//	
	}
	// ---------------------------------------------------------
	//
	private void setPDLComp(int Comp)
	{
		// Sends a new compensation number to the controller for the arm selected on this page. The
		// command runs inside FC_lib and is followed by an MS/O call on the same program.
		int n_arm = MainPanel.getTPSystemState().getTPArm();
		// For compensation 5 on arm 1 the text becomes "FC_SetComp(5, 1, FALSE)".
		StringBuilder cmd = new StringBuilder("FC_SetComp(").append(Comp).append(", ").append(n_arm).append(", FALSE)");
		//		
		SequenceItem[] si = new SequenceItem[] {	new SequenceItemSysCall("E", cmd.toString(), PDLProg.ProgMain),
													new SequenceItemSysCall("MS/O " + PDLProg.ProgMain)
												};
		
		// execCommands returns the frame that runs the sequence. The listener added here fires
		// when that frame closes, after both items have run or stopped.
		PageFrame pageFrame = execCommands(si, null);
		
		pageFrame.addFrameListener (new PageFrameListener(){
			@Override
			public void onFrameOpen(PageFrame f) 
			{
			}
			@Override
			public void onFrameClosed(PageFrame f) 
			{
				SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);
		    	// Any final status other than 2 shows the ID_MISS_TOOLFRAME warning. The
		    	// compensation and gain boxes are not reset; they pick up the controller values
		    	// again on the next requestData tick.
		    	if (sep.getStatus() != 2)
		    	{
		    		showMessage(get("ID_MISS_TOOLFRAME"), 4);
		    	}
			
			}});
	}
	
	// ---------------------------------------------------------
	//
		private void setPDLGain(int gain)
		{
			// Same two-step sequence as setPDLComp but with FC_SetGain. No outcome check follows;
			// the gain box shows the value from cur_gain on the next tick.
			int n_arm = MainPanel.getTPSystemState().getTPArm();
			StringBuilder cmd = new StringBuilder("FC_SetGain(").append(gain).append(", ").append(n_arm).append(", FALSE)");
			//		
			SequenceItem[] si = new SequenceItem[] {	new SequenceItemSysCall("E", cmd.toString(), PDLProg.ProgMain),
														new SequenceItemSysCall("MS/O " + PDLProg.ProgMain)
													};
			execCommands(si, null);
			
		}

	// ---------------------------------------------------------
	//
		private void setPDLComplianceLevel(int level1, int level2, int level3, int level4, int level5, int level6)
		{
			int n_arm = MainPanel.getTPSystemState().getTPArm();
			// Six per-axis levels in fx, fy, fz, tx, ty, tz order, then the arm.
			// createPanelComplianceLevel passes -1 in the slots it is not changing, for example
			// "FC_SetComplianceLevel(-1, -1, 2, -1, -1, -1, 1)" for level 2 on fz with arm 1.
			StringBuilder cmd = new StringBuilder("FC_SetComplianceLevel(").append(level1).append(", ").append(level2).append(", ").append(level3).append(", ").append(level4).append(", ").append(level5).append(", ").append(level6).append(", ").append(n_arm).append(")");
			//		
			SequenceItem[] si = new SequenceItem[] {	new SequenceItemSysCall("E", cmd.toString(), PDLProg.ProgMain),
														new SequenceItemSysCall("MS/O " + PDLProg.ProgMain)
													};
			execCommands(si, null);			
		}

	// ---------------------------------------------------------
	//
		private void setPDLCFPos(float coord1, float coord2, float coord3, float coord4, float coord5, float coord6)
		{
			int n_arm = MainPanel.getTPSystemState().getTPArm();
			// Float coordinates are appended with Java's float-to-text form, so 12.5f becomes
			// "12.5" and 0f becomes "0.0" in the command.
			StringBuilder cmd = new StringBuilder("FC_SetCFPos(").append(coord1).append(", ").append(coord2).append(", ").append(coord3).append(", ").append(coord4).append(", ").append(coord5).append(", ").append(coord6).append(", ").append(n_arm).append(")");
			//		
			SequenceItem[] si = new SequenceItem[] {	new SequenceItemSysCall("E", cmd.toString(), PDLProg.ProgMain),
														new SequenceItemSysCall("MS/O " + PDLProg.ProgMain)
													};
			execCommands(si, null);			
		}

	// ---------------------------------------------------------
	//
		private ChangeValueListener cvl_cfPos = new ChangeValueListener() {
			// ----------------------------------
			@Override
			public void onValueChanged(Object oldValue, Object newValue) {
				// newValue must be non-null here. When the position changes, all six current
				// coordinates of pPosCF (1-based) are sent, not only the one that changed; pPosCF
				// is read when the callback runs, so its later declaration does not matter.
				if (!newValue.equals(oldValue))
				{
					setPDLCFPos(pPosCF.getPosCoord(1), pPosCF.getPosCoord(2), pPosCF.getPosCoord(3), pPosCF.getPosCoord(4), pPosCF.getPosCoord(5), pPosCF.getPosCoord(6));
				}
			
			}};
				
	// --------------------------------------------------------
	//
		private float fScala= 1000000.0f;
		private JLabel lbGain = new JLabel();
		private TPComboButton cbGain = new TPComboButton();
		private JLabel lbComp = new JLabel();
		private TPComboButton cbComp = new TPComboButton();
		private JLabel lbStatusIMCO = new JLabel();
		private JLabel lbLastCmdIMCO = new JLabel();
		/**
		 * The three view panels stay null until their createViewN method first runs. showPanel and
		 * requestData test them for null before use.
		 */
		private JPanel panel1 = null, panel2= null, panel3= null;
	// -------------------------------------------------------------------
	//
		private ApplVarEDP							cur_comp		= new ApplVarEDP(PDLProg.ProgMain, "cur_comp");
		private ApplVarEDP							cur_gain		= new ApplVarEDP(PDLProg.ProgMain, "cur_gain");
		private ApplVarEDP							lastCmdIMCO		= new ApplVarEDP(PDLProg.ProgMain, "vi_lastCMD");
		/**
		 * The arm number is captured once, when the field is initialised, so this status variable
		 * keeps pointing at that arm's $CRNT_DATA entry for the life of the page.
		 */
		private ApplVarEDP							statusIMCO		= new ApplVarEDP("$CRNT_DATA["+MainPanel.getTPSystemState().getTPArm()+"].IMCO_STS_I[3]");
		/**
		 * Read in manageCFService; force control is not started while the tool mass is 0 or
		 * negative.
		 */
		private ApplVarEDP							STOOL_MASS		= new ApplVarEDP("$TOOL_MASS");
		/**
		 * True while force control is active. It decides whether the toggle starts or ends it and
		 * which icon requestData shows.
		 */
		private ApplVarEDP							active_MG		= new ApplVarEDP(PDLProg.ProgMain, "vb_active_MG");
		/**
		 * FC_lib position variable copied into pPosCF on every tick while the settings view is
		 * visible. The pPosCF field that follows must stay declared after cvl_cfPos, or it would
		 * receive that listener while it is still null.
		 */
		private ApplVarEDP							curr_cfPos		= new ApplVarEDP(PDLProg.ProgMain, "cfPos");
	// --------------------------------------------------------
	// 		Dichiara il controllo Position
		private ApplTPPanelPos pPosCF  = new ApplTPPanelPos(get("FCMain", "ID_DESC18"), 2, new Insets(5, 5, 5, 5), cvl_cfPos);
	// ------------------------------------------------------------
	//
		private int[] FMIport = new int[7];
		/**
		 * Indexes 1 to 6 map to the X, Y, Z, A, E, R gauges built in createView2. Index 0 is never
		 * assigned.
		 */
		private DefaultValueDataset[] 		dsDashboardChart = new DefaultValueDataset[7];
		/**
		 * Slot 0 holds the X, Y, Z series and slot 1 the A, E, R series. Both stay null until
		 * createView3 runs.
		 */
		private DefaultCategoryDataset[] 	dsLineChart 	 = new DefaultCategoryDataset[2];  
	// -------------------------------------------------------------------------------------------------------------------------------------
	//
		private final Dimension ps = getPreferredSize();
		private Border border1 = BorderFactory.createLineBorder(Color.GRAY) ;
	// -----------------------------------------------------------------------------------------------------------------------------
	//
		private ApplVarEDP							complev1		= new ApplVarEDP(PDLProg.ProgMain, "compliance_level[1]");
		/**
		 * complev1 to complev6 read compliance_level[1] to compliance_level[6] of FC_lib, one per
		 * axis from fx to tz. requestData shows them on a_ecl1 to a_ecl6 by name.
		 */
		private ApplVarEDP							complev2		= new ApplVarEDP(PDLProg.ProgMain, "compliance_level[2]");
		private ApplVarEDP							complev3		= new ApplVarEDP(PDLProg.ProgMain, "compliance_level[3]");
		private ApplVarEDP							complev4		= new ApplVarEDP(PDLProg.ProgMain, "compliance_level[4]");
		private ApplVarEDP							complev5		= new ApplVarEDP(PDLProg.ProgMain, "compliance_level[5]");
		private ApplVarEDP							complev6		= new ApplVarEDP(PDLProg.ProgMain, "compliance_level[6]");
	// ------------------------------------------------------------------------------------------------------------------------------
		private void createView0()
		{
			// Builds the two-line status strip at the top of the page; it shows "-" until
			// requestData writes real values.
			lbLastCmdIMCO.setHorizontalAlignment(SwingConstants.CENTER);
			lbLastCmdIMCO.setText(s1 +": - ");
			lbLastCmdIMCO.setBorder(border1);
			//
			lbStatusIMCO.setHorizontalAlignment(SwingConstants.CENTER);
			lbStatusIMCO.setText(s2 + ": - ");
			lbStatusIMCO.setBorder(border1);
			//
			lbLastCmdIMCO.setBounds(5, 5, ps.width-10, 30);
			lbStatusIMCO.setBounds(5, 45, ps.width-10, 30);
			//
			JPanel panelStatus = new JPanel();
			panelStatus.setLayout(null);
			panelStatus.add(lbLastCmdIMCO);
			panelStatus.add(lbStatusIMCO);
			panelStatus.setOpaque(false);
			// With a null layout the panel reports no size of its own. The 80-pixel height is what
			// makes BorderLayout reserve room for both labels.
			panelStatus.setPreferredSize(new Dimension(10, 80));
			//
			this.add(panelStatus, BorderLayout.PAGE_START);
		}
	// ----------------------------------------------------------------------------------------------------------------------------------
	//
		private ImageIcon imgToggleOn = APPLUtils.getFileImage("com/fenretro/images/appl/select2C.png");
		/**
		 * imgToggleOn and imgToggleOff are the two states of bStart. manageCFService and
		 * requestData swap between them to follow active_MG.
		 */
		private ImageIcon imgToggleOff = APPLUtils.getFileImage("com/fenretro/images/appl/select1C.png");
	// ------------------------------------------------------------------------------------
	//
		private ApplTPButton bStart = null;
		
		/**
		 * Builds the force-control toggle: a caption, bStart in the centre, and fixed OFF and ON
		 * labels on its left and right. Pressing bStart goes to manageCFService.
		 */
		private JPanel createPanelSTART()
		{ 
			JPanel panelStart = new JPanel();
			panelStart.setBorder(border1);
			panelStart.setLayout(new BorderLayout());
			panelStart.setOpaque(false);
			// ----------------------------------------------
			TPButtonListener bStartLsitener =  new TPButtonListener()
			{			
				@Override
				public void onButtonEvent(TPButtonEvent e) 
				{
					// Only event types 3 and 4 act; every other button event is ignored.
					if ( (e.getEventType() == 3)
						 || (e.getEventType() == 4 ) )					
					{	
						manageCFService();
					}
				}
			};
			// -------------------------------------------
			JLabel labStatusONOFF = new JLabel("<html><center>FORCE CONTROL</center></html>");
			// Stored in a field because the constructor enables or disables it and the
			// state-change callbacks set its icon. It exists only after createView1 has run.
			bStart = new ApplTPButton();			
			bStart.addListener(bStartLsitener);
			JLabel bON = new JLabel("ON");
			JLabel bOFF = new JLabel("OFF");
			bON.setFont(TPFont.title);
			bOFF.setFont(TPFont.title);
			bON.setHorizontalAlignment(SwingConstants.CENTER);
			bOFF.setHorizontalAlignment(SwingConstants.CENTER);		
			bON.setVerticalAlignment(SwingConstants.TOP);
			bOFF.setVerticalAlignment(SwingConstants.TOP);
			bON.setPreferredSize(new Dimension(50, 5));
			bOFF.setPreferredSize(new Dimension(50, 5));
			bON.setOpaque(false);
			bOFF.setOpaque(false);			
			bStart.setOpaque(false);
			bStart.setHorizontalAlignment(SwingConstants.CENTER);
			bStart.setVerticalAlignment(SwingConstants.CENTER);
			labStatusONOFF.setHorizontalAlignment(SwingConstants.CENTER);
			labStatusONOFF.setVerticalAlignment(SwingConstants.CENTER);
			labStatusONOFF.setFont(TPFont.title);
			labStatusONOFF.setPreferredSize(new Dimension(5, 40));
			//
			bStart.setFocusable(false);
			//
			panelStart.add(labStatusONOFF, BorderLayout.PAGE_START);
			panelStart.add(bStart, BorderLayout.CENTER);
			panelStart.add(bOFF, BorderLayout.LINE_START);
			panelStart.add(bON, BorderLayout.LINE_END);
			//
			return panelStart;
		}
		
	// ---------------------------------------------------------------------------------------------------------------------------------
	//
		private void createView1()
		{		
			if(panel1==null)
			{
				// panel1 is assigned first because showPanel(0) further down calls createView1
				// again; the null check then returns at once instead of building the view twice.
				panel1 = new JPanel();
				// --------------------------------
				lbComp.setText(get("ID_COMP"));
				cbComp.addListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						// Opens a picker on the FC_comp_data table with the current number
						// preselected. When it closes, a non-null choice other than "0" is parsed
						// as an integer and sent through setPDLComp.
						FCTableViewIMCO pf1 = new FCTableViewIMCO("ttye_FC_comp_data_table", cbComp.getText(), "");
						
						PageFrame pageFrame = new PageFrame(pf1, pf1.getTitle(), new PageFrameListener() 
						{
							public void onFrameOpen(PageFrame f) {}
							
							public void onFrameClosed(PageFrame f) {
								String s = pf1.getCurrentSel();
								// "0" and null both mean nothing was chosen, so no command is
								// sent.
								if (s != null && !s.equals("0"))
										{
											setPDLComp(Integer.valueOf(s));
										}
							}	
						});
						MainPanel.pagePanel.open(pageFrame, 2);
					}
				});
				// --------------------------------
				lbGain.setText(get("ID_GAIN"));
				// Same picker flow as the compensation box, but on the gain table and through
				// setPDLGain.
				cbGain.addListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0)
					{
						FCTableViewIMCO pf1 = new FCTableViewIMCO("ttye_FC_gain_data_table", cbGain.getText(), "");
						PageFrame pageFrame = new PageFrame(pf1, pf1.getTitle(), new PageFrameListener() 
						{
							public void onFrameOpen(PageFrame f) {}
							
							public void onFrameClosed(PageFrame f) {
								String s = pf1.getCurrentSel();
								if (s != null && !s.equals("0"))
										{
											setPDLGain(Integer.valueOf(s));
										}
							}	
						});	
						MainPanel.pagePanel.open(pageFrame, 2);
						
					}
				});
				// --------------------------------
				final ApplTPButton b1 = new ApplTPButton(new StringBuilder().append("<html><center>").append(get(ID_START_COMP)).append("</center></html>").toString(), APPLUtils.getFileImage("com/fenretro/images/appl/addnew.png"), new TPButtonListener()
				{
					// On event type 3 or 4, opens the FCCompensation page in a frame tied to this
					// page's frame.
					public void onButtonEvent(TPButtonEvent e)
					{
						if ( (e.getEventType() == 3)
							 || (e.getEventType() == 4 ) )					
						{						
							FCCompensation propPage = new FCCompensation();
							PageFrame pageFrame = new PageFrame(propPage, null);
							MainPanel.pagePanel.open(pageFrame, getPageFrame());
						}
					}					
				});
				//
				JPanel pCompLevel = createPanelComplianceLevel();
				// --------------------------------
				JPanel panelStart = createPanelSTART();
				// --------------------------------
				// --------------------------------
				lbGain.setBounds(10, 10, 100, 30);
				// Absolute positions under panel1's null layout. Gain and compensation rows are on
				// the left, b1 beside them, and the toggle below; the compliance and CF position
				// panels are stacked at x 375.
				cbGain.setBounds(100, 10, 100, 30);
				lbComp.setBounds(10, 50, 100, 30);
				cbComp.setBounds(100, 50, 100, 30);
				b1.setBounds(210, 10, 155, 70);
				panelStart.setBounds(90, 120, 200, 138);
				//
				pCompLevel.setBounds(375, 0, 352, 145);
				//
				pPosCF.setBounds(375, 150, 352, 145);
				
				// --------------------------------
				panel1.setLayout(null);
				panel1.setOpaque(false);
				panel1.add(lbComp);
				panel1.add(cbComp);
				panel1.add(lbGain);
				panel1.add(cbGain);
				panel1.add(b1);
				panel1.add(panelStart);
				panel1.add(pPosCF);
				panel1.add(pCompLevel);
				//
				showPanel(0);
				//
				this.add(panel1, BorderLayout.CENTER);
				
			}		
		}
	// --------------------------------------------------------
	//
		protected void manageCFService()
		{
			// Toggles force control on the current arm, choosing the action from the live
			// active_MG value rather than the icon shown.
			int n_arm = MainPanel.getTPSystemState().getTPArm();
			boolean MG_on =  getConPDL().getDataBoolean(active_MG);
			if(MG_on){	
				// Active: runs FC_EndMG. Only a final status of 2 switches the icon to off; any
				// other outcome leaves it unchanged until requestData refreshes it.
				execCommands(new SequenceItemSysCall("E","FC_EndMG("+n_arm+")", PDLProg.ProgMain), null, new PageFrameListener() 
				{
					public void onFrameOpen(PageFrame f) {}
					
					public void onFrameClosed(PageFrame f) {
						SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);
						if (sep.getStatus() == 2)
						{
							bStart.setIcon(imgToggleOff);
						}
					}	
				});
			}
			else
			{
				String sGain = cbGain.getText();
				// Starting needs a gain, a compensation and a positive tool mass. Each missing
				// item shows its own message and returns before anything is sent, checked in that
				// order.
				if(sGain.equals("0"))
					{
						showMessage(get("ID_MISS_GAIN"), 4);
						return;
					}
				
				String sComp = cbComp.getText();
				if(sComp.equals("0"))
					{
						showMessage(get("ID_MISS_COMP"), 4);
						return;
					}

				if (getConPDL().getDataFloat(STOOL_MASS).floatValue() <= 0.0)
				{
					showMessage(get("ID_MISS_TOOL_MASS"), 4);
					return;
				}

				// Runs FC_StartMG. A final status of 2 sets the icon to on at once instead of
				// waiting for the next poll.
				execCommands(new SequenceItemSysCall("E","FC_StartMG("+n_arm+", FALSE)", PDLProg.ProgMain), null, new PageFrameListener() 
				{
					public void onFrameOpen(PageFrame f) {}
					
					public void onFrameClosed(PageFrame f) {
						SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);
						if (sep.getStatus() == 2)
						{
							bStart.setIcon(imgToggleOn);
						}
					}	
				});				
			}							
		}
	// ---------------------------------------------------------------
	//
		private ChartPanel[] listChart = new ChartPanel[7];
		/**
		 * Builds six dial gauges in a three-column grid (two rows), one per FMI port 1 to 6. Each
		 * gauge is bound to its dsDashboardChart entry, which requestData updates.
		 */
		private void createView2()
		{
			if(panel2==null)
			{
				panel2 = new JPanel();					
				panel2.setLayout(new GridLayout(0,3));  
				panel2.setOpaque(false);
				// ----------------------------------
				final String[] listL = {"", "X", "Y", "Z", "A", "E", "R"};			
				for(int i=1; i<7; i++) 
				{	
					dsDashboardChart[i] = new DefaultValueDataset();
					// The port's maximum raw value is scaled to newtons and halved. For a raw
					// maximum of 200000000 and fScala 1000000 this gives 100, so the gauge spans
					// -100 to 100.
					float max = (float)getConPDL().getPortMaxNumber(APPLUtils.EPort.FMI, FMIport[i])/fScala/2.0f;					
					listChart[i] = createPanelChart1(dsDashboardChart[i], get("ID_FORCE_APP")+" "+listL[i], "[N]", (int)-max, (int)max, true);
					panel2.add(listChart[i]);
				}
			
				this.add(panel2, BorderLayout.CENTER); 
			}
		}
	// -------------------------------------------
	//
		private void createView3()
		{
			if(panel3==null)
			{
				panel3 = new JPanel();
				// Builds the two line charts side by side: forces in newtons on the left, torques
				// in N·m on the right. The datasets are assigned before the charts are built, and
				// building them runs getThreadMillis, which sets ticCount before requestData adds
				// any column.
				panel3.setLayout(new GridLayout(0,2)); 
				panel3.setOpaque(false);
				//
				float max = (float)getConPDL().getPortMaxNumber(APPLUtils.EPort.FMI, FMIport[2])/fScala/2.0f;
				//	
				dsLineChart[0] = new DefaultCategoryDataset();
				ChartPanel pChart1 = createPanelChart2(dsLineChart[0], get("ID_FORCE_APP"), "[N]", -max, max);
				panel3.add(pChart1);
				dsLineChart[1] = new DefaultCategoryDataset();
				ChartPanel pChart2 = createPanelChart2(dsLineChart[1], get("ID_FORCE_APP"), "[N\u00b7m]", -max, max);
				panel3.add(pChart2);
				
				this.add(panel3, BorderLayout.CENTER);
			}
			
		}
	// -------------------------------------------------------------------------------------------------
	//
	private void initComponents()
	{
		// Only the status strip and the settings view are built here; the gauges and the line
		// charts wait until their view is first chosen.
		setOpaque(false);
		setLayout(new BorderLayout());
		
		createView0();
		createView1();
		
	}
	// ------------------------------------------------------------------------------------------------
	//	
		private void showPanel(int ind_view)
		{
			// Each case builds its view if needed, then shows it and hides the others. Unknown
			// indexes do nothing.
			switch( ind_view ) {
			case 0:
				createView1();
				if (panel1!=null)
				{
					panel1.setVisible(true);
				}
				if (panel2!=null)
				{
					panel2.setVisible(false);
				}
				if (panel3!=null)
				{
					panel3.setVisible(false);
				}
				break;
			case 1:
				createView2();
				if (panel1!=null)
				{
					panel1.setVisible(false);
				}
				if (panel2!=null)
				{
					panel2.setVisible(true);
				}
				if (panel3!=null)
				{
					panel3.setVisible(false);
				}
				break;
			case 2:
				createView3();
				if (panel1!=null)
				{
					panel1.setVisible(false);
				}
				if (panel2!=null)
				{
					panel2.setVisible(false);
				}
				if (panel3!=null)
				{
					panel3.setVisible(true);
				}
				break;
			default:
				break;
			}
		}
	// --------------------------------------------------------------------
	//
		private final TPComboButton a_ecl1 = new TPComboButton();
		private final TPComboButton a_ecl2 = new TPComboButton();
		private final TPComboButton a_ecl3 = new TPComboButton();
		private final TPComboButton a_ecl4 = new TPComboButton();
		private final TPComboButton a_ecl5 = new TPComboButton();
		private final TPComboButton a_ecl6 = new TPComboButton();
		//
 	// ----------------------------------------------------------------------------------------------------------------------------------
	//	  
		private ChartPanel createPanelChart1(final DefaultValueDataset dataset, final String title, final String UM, final int min, final int max, final boolean clickActive)
	      {
			// Builds a dial gauge from min to max. If clickActive is true, a click opens the same
			// dataset in a larger gauge with a slider to change its range.
			Font f1 = new Font("Dialog", Font.BOLD, 10);
			MeterPlot plot = new MeterPlot(dataset);
			plot.setUnits(UM);
			plot.setValueFont(f1);
			plot.setValuePaint(Color.black);
			// The dial is split into four bands: the outer 20 percent at each end is red
			// "Critical" and the inner part green "Good". For -100 to 100 the bands are -100..-80,
			// -80..0, 0..80 and 80..100.
			plot.setRange(new Range(min, max));
			// --------------------------------
			plot.addInterval(new MeterInterval("Critical", new Range(min, min*0.8),
					              Color.lightGray, new BasicStroke(2.0f), new Color(255, 0, 0, 128)));
			plot.addInterval(new MeterInterval("Good", new Range(min*0.8, 0.0),
					              Color.lightGray, new BasicStroke(2.0f), new Color(0, 255, 0, 64)));
			plot.addInterval(new MeterInterval("Good", new Range(0.0, max*0.8),
		              Color.lightGray, new BasicStroke(2.0f), new Color(0, 255, 0, 64)));
	 		plot.addInterval(new MeterInterval("Critical", new Range(max*0.8, max),
					              Color.lightGray, new BasicStroke(2.0f), new Color(255, 0, 0, 128)));
		  // --------------------------------
			plot.setNeedlePaint(Color.darkGray);
			plot.setDialBackgroundPaint(Color.white);
			plot.setDialShape(DialShape.CHORD);
			plot.setMeterAngle(260);
			plot.setTickLabelsVisible(true);
			plot.setTickLabelFont(f1);
			plot.setTickLabelPaint(Color.darkGray);
			// Integer division. A span of 200 gives a tick every 20, while a span below 10 gives
			// 0.
			plot.setTickSize(Math.abs(max-min)/10);
			plot.setTickPaint(Color.lightGray);
			//
			final JFreeChart chart = new JFreeChart(title,
					JFreeChart.DEFAULT_TITLE_FONT, plot,
					false);
			// Fully transparent background so the chart blends with the non-opaque panels behind
			// it.
			chart.setBackgroundPaint(new Color(0,0,0,0));
			chart.getTitle().setPaint(java.awt.Color.BLACK);
			final ChartPanel cp = new ChartPanel(chart);
			cp.setOpaque(false);		
			if(clickActive)
			{
				cp.addMouseListener(new MouseListener()
				  {
					// ----------------------------------
					@Override
					public void mouseReleased(MouseEvent arg0) {}
					// ----------------------------------
					@Override
					public void mousePressed(MouseEvent arg0) {}
					// ----------------------------------
					@Override
					public void mouseExited(MouseEvent arg0) {}
					// ----------------------------------
					@Override
					public void mouseEntered(MouseEvent arg0) {}
					// ----------------------------------
					@Override
					public void mouseClicked(MouseEvent arg0)
					{
						// Builds the enlarged view as a throwaway page whose content is created in
						// onShowAppl. Its gauge shares the dataset, so values written by
						// requestData appear in both places.
						AbstractApplPage page = new AbstractApplPage() 
						{
							@Override
							public void onShowAppl() {
								// Passes -max as the lower bound and false for clickActive, so the
								// large gauge is symmetric and cannot open another copy of itself.
								ChartPanel cp1 = createPanelChart1(dataset, title, UM, -max, max, false);
								this.setLayout(new BorderLayout());
								this.add(cp1, BorderLayout.CENTER);
								// ---------------------------------------------------------
								JSlider slider1 = new JSlider(0, 5, max, max);
								slider1.setOpaque(false);
								slider1.setSnapToTicks(false);	
								slider1.setUI(new BasicSliderUI( slider1 )  {
									  @Override
									  protected Dimension getThumbSize() {
									    return new Dimension(40,40);
									  }
									  @Override
									  protected Color getShadowColor() {
										    return Color.BLACK;
										  }
									});

								slider1.addChangeListener(new ChangeListener()
								{ 
									@Override 
									public void stateChanged(ChangeEvent e)
									{ 
										JSlider source=(JSlider)e.getSource(); 
											// Reacts only once the thumb is released, not during
											// the drag. A slider value of 40 sets the range to
											// -40..40 with a tick every 8.
											if(!source.getValueIsAdjusting()) 
											{ 
												int valMax=source.getValue();
												if(valMax>0)
													{
														int min=-valMax;
														int max=valMax;
														    		   
														MeterPlot plot = (MeterPlot)cp1.getChart().getPlot();
														        	   
														plot.setRange(new Range(min, max));
														plot.setTickSize(Math.abs(max-min)/10);     
					    		       
														// The old bands are cleared and rebuilt so the 80
														// percent limits follow the new range instead of the
														// original one.
														plot.clearIntervals();
														plot.addInterval(new MeterInterval("Critical", new Range(min, min*0.8),
																Color.lightGray, new BasicStroke(2.0f), new Color(255, 0, 0, 128)));
														plot.addInterval(new MeterInterval("Good", new Range(min*0.8, 0.0),
																Color.lightGray, new BasicStroke(2.0f), new Color(0, 255, 0, 64)));
														plot.addInterval(new MeterInterval("Good", new Range(0.0, max*0.8),
											                  Color.lightGray, new BasicStroke(2.0f), new Color(0, 255, 0, 64)));
														plot.addInterval(new MeterInterval("Critical", new Range(max*0.8, max),
											                  Color.lightGray, new BasicStroke(2.0f), new Color(255, 0, 0, 128)));
													} 
											} 
									} 
								});
								// ---------------------------------------------------------
								this.add(slider1, BorderLayout.PAGE_END);
							}																			
							
							@Override
							public void onOpenAppl() {}
							
							@Override
							public void onHideAppl() {}
							
							@Override
							public void onCloseAppl() {}
							
							@Override
							public void createSoftkeysMenu() {}
						};
						PageFrame frame = new PageFrame(page, title);
						MainPanel.pagePanel.open(frame, 2);
					}
				});
			}		
			return cp;
	 	}
	//
	// ---------------------------------------------------------------------------------------------------------------------------------------------
	//	  
		private ChartPanel createPanelChart2(final DefaultCategoryDataset dataset, final String title, final String UM, final float min, final float max)
	      {
			// The axis label calls getThreadMillis, which also sets ticCount; with the values in
			// this class it reads "Time - Last 30[s] - (TIC 500 [ms])".
			final JFreeChart chart = ChartFactory.createLineChart(title, "Time - Last " + timeGrafFixSecond + "[s] - (TIC "+getThreadMillis()+" [ms])", title+" "+UM, 
					dataset, PlotOrientation.VERTICAL, true, false, true);
			chart.setBackgroundPaint(new Color(0,0,0,0));
			// The title is cleared after creation, so only the legend and the axis labels name the
			// chart.
			chart.setTitle(""); 
			CategoryPlot plot = chart.getCategoryPlot();
			ValueAxis rangeAxis = plot.getRangeAxis();
			CategoryAxis domainAxis = plot.getDomainAxis();
			rangeAxis.setLabelFont(TPFont.small);
			rangeAxis.setTickLabelFont(TPFont.small);
			domainAxis.setLabelFont(TPFont.small);
			domainAxis.setTickLabelFont(TPFont.small);
			// Columns are keyed by Date values, so their tick labels are hidden.
			domainAxis.setTickLabelsVisible(false);
			chart.getLegend().setPosition(RectangleEdge.TOP);
			final ChartPanel cp = new ChartPanel(chart);
			cp.setOpaque(false);		
			return cp;
	 	}
	//	
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------
	//
		
		private JPanel createPanelComplianceLevel()
		{
			JPanel panelRes = new JPanel();
			panelRes.setOpaque(false);
			panelRes.setBorder(BorderFactory.createTitledBorder(get("ID_COMPLEV")));
			//
			ActionListener alAll = new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// Every compliance button shares this listener, so the button that fired is
					// taken from the event source.
					final TPComboButton caller = (TPComboButton)e.getSource();
					
					// The button shows a level name (written by requestData from the level index).
					// It is turned back into an index to preselect it in the level page.
					final  FCPageCompLev propPage = new FCPageCompLev(FCPageCompLev.EnumCompLev.getFromName(caller.getText()).getIndex()); 
					PageFrame pageFrame = new PageFrame(propPage, null, new PageFrameListener() // passo i dati nel frame
					{
						public void onFrameOpen(PageFrame frame) {}
						public void onFrameClosed(PageFrame frame) {
							// Any exit code other than 105 applies the chosen level; 105 sends
							// nothing.
							if(propPage.getExitCode()!=105){
								int level = propPage.getRes();
								if(propPage.applyAll())
								{
									// With "apply all" set, the same level goes to all six axes in
									// one command.
									setPDLComplianceLevel(level, level, level, level, level, level);
								}
								else
								{
									// Otherwise only the slot of the button that was pressed
									// carries the level, and the other five get -1.
									if(caller==a_ecl1)
										setPDLComplianceLevel(level, -1, -1, -1, -1, -1);
									else if(caller==a_ecl2)
										setPDLComplianceLevel(-1, level, -1, -1, -1, -1);
									else if(caller==a_ecl3)
										setPDLComplianceLevel(-1, -1, level, -1, -1, -1);
									else if(caller==a_ecl4)
										setPDLComplianceLevel(-1, -1, -1, level, -1, -1);
									else if(caller==a_ecl5)
										setPDLComplianceLevel(-1, -1, -1, -1, level, -1);
									else if(caller==a_ecl6)
										setPDLComplianceLevel(-1, -1, -1, -1, -1, level);									
								}							
							}				
						}}); 
					MainPanel.pagePanel.open(pageFrame, 2);					
				}
			};
			// One listener serves all six buttons; see the caller check inside it.
			a_ecl1.addListener(alAll);
			a_ecl2.addListener(alAll);
			a_ecl3.addListener(alAll);
			a_ecl4.addListener(alAll);
			a_ecl5.addListener(alAll);
			a_ecl6.addListener(alAll);
			//
			JLabel lcl1 = new JLabel(" fx ");
			JLabel lcl2 = new JLabel(" fy ");
			JLabel lcl3 = new JLabel(" fz ");
			JLabel lcl4 = new JLabel(" tx ");
			JLabel lcl5 = new JLabel(" ty ");
			JLabel lcl6 = new JLabel(" tz ");
			
			// Each button is given the text of its axis label as its field value.
			a_ecl1.setField(lcl1.getText());
			a_ecl2.setField(lcl2.getText());
			a_ecl3.setField(lcl3.getText());
			a_ecl4.setField(lcl4.getText());
			a_ecl5.setField(lcl5.getText());
			a_ecl6.setField(lcl6.getText());
			//
			lcl1.setLabelFor(a_ecl2);
			lcl2.setLabelFor(a_ecl2);
			lcl3.setLabelFor(a_ecl2);
			lcl4.setLabelFor(a_ecl2);
			lcl5.setLabelFor(a_ecl2);
			lcl6.setLabelFor(a_ecl2);
			lcl1.setHorizontalAlignment(SwingConstants.CENTER);
			lcl2.setHorizontalAlignment(SwingConstants.CENTER);
			lcl3.setHorizontalAlignment(SwingConstants.CENTER);
			lcl4.setHorizontalAlignment(SwingConstants.CENTER);
			lcl5.setHorizontalAlignment(SwingConstants.CENTER);
			lcl6.setHorizontalAlignment(SwingConstants.CENTER);
			//
			panelRes.setLayout(new GridBagLayout());
			//
			GridBagConstraints c1 = new GridBagConstraints();
			// GridBagLayout with a 20/80 width split between label and button. Columns 0 and 1
			// hold fx, fy, fz and columns 2 and 3 hold tx, ty, tz, one per row.
			c1.fill = GridBagConstraints.HORIZONTAL;
			final Insets inset1 = new Insets(5,0,5,5);
			//
			c1.weightx = 0.2;
			c1.insets = inset1;		
			c1.gridx = 0;
			c1.gridy = 0;
			panelRes.add(lcl1, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;		
			c1.gridx = 1;
			c1.gridy = 0;
			panelRes.add(a_ecl1, c1);	
			//
			c1.weightx = 0.2;
			c1.insets = inset1;		
			c1.gridx = 0;
			c1.gridy = 1;
			panelRes.add(lcl2, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;		
			c1.gridx = 1;
			c1.gridy = 1;
			panelRes.add(a_ecl2, c1);	
			//
			c1.weightx = 0.2;
			c1.insets = inset1;		
			c1.gridx = 0;
			c1.gridy = 2;
			panelRes.add(lcl3, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;		
			c1.gridx = 1;
			c1.gridy = 2;
			panelRes.add(a_ecl3, c1);	
			
			
			//
			c1.weightx = 0.2;
			c1.insets = inset1;		
			// Second label column starts here. Rows 0 to 2 repeat for the torque axes.
			c1.gridx = 2;
			c1.gridy = 0;
			panelRes.add(lcl4, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;		
			c1.gridx = 3;
			c1.gridy = 0;
			panelRes.add(a_ecl4, c1);	
			//
			c1.weightx = 0.2;
			c1.insets = inset1;		
			c1.gridx = 2;
			c1.gridy = 1;
			panelRes.add(lcl5, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;		
			c1.gridx = 3;
			c1.gridy = 1;
			panelRes.add(a_ecl5, c1);	
			//
			c1.weightx = 0.2;
			c1.insets = inset1;		
			c1.gridx = 2;
			c1.gridy = 2;
			panelRes.add(lcl6, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;		
			c1.gridx = 3;
			c1.gridy = 2;
			panelRes.add(a_ecl6, c1);	
						
			//
			return panelRes;
		}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//		
		@Override
		public void onButtonEvent(TPButtonEvent e)
		{
			// Handles the softkey popup. The chosen item's text replaces the root softkey text and
			// the matching view is shown; other action commands are only logged.
			if ( (e.getEventType() == 3)
			 || (e.getEventType() == 4 ) )
			{	
				String ac = e.getActionCommand();
				getLogger().fine(ac);   
				if (ac.equals(ID_SHOWD1)) 
				{
					defaultMenuData.setTextNoI18N(0, get(ID_SHOWD1));
					showPanel(0);
				}
				else if (ac.equals(ID_SHOWD2)) {
					defaultMenuData.setTextNoI18N(0, get(ID_SHOWD2));
					showPanel(1);
				}
				else if (ac.equals(ID_SHOWD3)) {
					defaultMenuData.setTextNoI18N(0, get(ID_SHOWD3));
					showPanel(2);
				}
					
			}
			}// end onButtonEvent
	//
	// --------------------------------------------------------------------------------------------
	//
		@Override
		public int getThreadMillis()
		{
			// Poll period in milliseconds. Each call also recomputes ticCount so the line charts
			// cover timeGrafFixSecond seconds: 30 * 1000 / 500 = 60 columns.
			int res = 500; // 0.5s
			ticCount = timeGrafFixSecond*1000/res;					
			return res;
		}
	// -------------------------------------------------------------------
	//
		private final String s1 = get("ID_LAST_CMD");
		/**
		 * s1 and s2 are field initialisers, so they hold their texts before the constructor body
		 * runs initComponents and createView0 uses them.
		 */
		private final String s2 = get("ID_SHOW_STATUS");
		
		
		/**
		 * Polls the controller while the page is visible. It refreshes the toggle icon and both
		 * status labels, then only the view that is currently shown, so hidden views read no
		 * ports.
		 */
		@Override
		public void requestData() 
		{	
			if (isVisible())
			{
				// Both constructor checks must have passed; otherwise bStart and the panels were
				// never built.
				if ( (pMainStatus>=0) && (indTrackTable>0) )
				{
					// The icon follows the live flag on every tick, correcting any difference left
					// by a start or end command whose outcome was not 2.
					boolean MG_on =  getConPDL().getDataBoolean(active_MG);
					if(MG_on){
						this.bStart.setIcon(imgToggleOn);
					}
					else{
						this.bStart.setIcon(imgToggleOff);
					}
					//
					int vCmd = getConPDL().getDataInteger(lastCmdIMCO);
					int vSta = getConPDL().getDataInteger(statusIMCO);
					// Unknown raw values become IDLE and NONE, so the labels then show those
					// entries' codes (0), not the raw value.
					IMCO_Command cmd = IMCO_Command.getFromInd(vCmd);
					IMCO_status stat = IMCO_status.getFromInd(vSta);
					// HTML font colors need the #rrggbb form
					lbLastCmdIMCO.setText(new StringBuilder().append("<html>  <font color=").append(String.format("#%06x", Color.BLACK.getRGB() & 0xFFFFFF)).append(">").append(s1).append(": </font>").append("<strong>").append(cmd.getName()).append("</strong>").append(" = ").append(cmd.getIndex()).append("</html>").toString());
					// The colour is masked to its low 24 bits and written as six hex digits. Gray
					// gives "#808080" and green "#00ff00"; the high alpha byte of getRGB would
					// otherwise appear in the text.
					lbStatusIMCO.setText(new StringBuilder().append("<html>  <font color=").append(String.format("#%06x", stat.getColor().getRGB() & 0xFFFFFF)).append(">").append(s2).append(": </font>").append("<strong>").append(stat.getName()).append("</strong>").append(" = ").append(stat.getIndex()).append("</html>").toString());
					//
					if(panel1!=null && panel1.isVisible())
					{
						// The comp and gain boxes always show the controller's current numbers.
						// manageCFService reads this text, so "0" there means none is set.
						cbComp.setText(getConPDL().getDataInteger(cur_comp).toString());
						cbGain.setText(getConPDL().getDataInteger(cur_gain).toString());
						// Each stored level index is turned into its display name; the compliance
						// listener turns that name back into an index.
						a_ecl1.setText(FCPageCompLev.EnumCompLev.getFromInd(getConPDL().getDataInteger(complev1)).getName());
						a_ecl2.setText(FCPageCompLev.EnumCompLev.getFromInd(getConPDL().getDataInteger(complev2)).getName());
						a_ecl3.setText(FCPageCompLev.EnumCompLev.getFromInd(getConPDL().getDataInteger(complev3)).getName());
						a_ecl4.setText(FCPageCompLev.EnumCompLev.getFromInd(getConPDL().getDataInteger(complev4)).getName());
						a_ecl5.setText(FCPageCompLev.EnumCompLev.getFromInd(getConPDL().getDataInteger(complev5)).getName());
						a_ecl6.setText(FCPageCompLev.EnumCompLev.getFromInd(getConPDL().getDataInteger(complev6)).getName());
						// Refreshes the CF position panel from the controller variable on every
						// tick.
						EDPpos cf = getConPDL().getDataPosition(curr_cfPos);
						pPosCF.setPos(cf);
					}
					if(panel2!=null && panel2.isVisible())
					{
						for(int i=1; i<7; i++) 
						{						
			
							if(dsDashboardChart[i]!=null) {
								// Port values are read as text, parsed as long and divided by
								// fScala. A raw 2500000 with fScala 1000000 shows 2.5 on the
								// gauge.
								long val = Long.parseLong(getConPDL().getPortValue(APPLUtils.EPort.FMI, FMIport[i]).toString());	
								dsDashboardChart[i].setValue(val/ fScala);
								// it's implicit that this update the corrisponding line
							}
						}
					}		
					
					if(panel3!=null && panel3.isVisible()) {
						// One timestamp serves all six series, so each tick adds one column to
						// each chart. A repeated timestamp overwrites the same column rather than
						// adding one.
						Date t = new Date(MainPanel.getTPSystemState().getTime());
						// ---------------------------------------------------------
						if(dsLineChart[0]!=null) 
						{
							long valX = Long.parseLong(getConPDL().getPortValue(APPLUtils.EPort.FMI, FMIport[1]).toString());
							long valY = Long.parseLong(getConPDL().getPortValue(APPLUtils.EPort.FMI, FMIport[2]).toString());
							long valZ = Long.parseLong(getConPDL().getPortValue(APPLUtils.EPort.FMI, FMIport[3]).toString());
							// Row keys X, Y, Z become the three lines and the legend entries of
							// the force chart.
							dsLineChart[0].addValue(valX / fScala, "X", t);
							dsLineChart[0].addValue(valY / fScala, "Y", t);
							dsLineChart[0].addValue(valZ / fScala, "Z", t);
							// Once a chart holds ticCount columns the oldest is dropped. With
							// ticCount 60 the chart holds 59 columns after each tick once full.
							if (dsLineChart[0].getColumnCount() >=  ticCount)
								dsLineChart[0].removeColumn(0);
						}
						// ---------------------------------------------------------
						if(dsLineChart[1]!=null) 
						{
							// Same scaling and trimming as the force chart, for ports 4 to 6 (A,
							// E, R).
							long valA = Long.parseLong(getConPDL().getPortValue(APPLUtils.EPort.FMI, FMIport[4]).toString());
							long valE = Long.parseLong(getConPDL().getPortValue(APPLUtils.EPort.FMI, FMIport[5]).toString());
							long valR = Long.parseLong(getConPDL().getPortValue(APPLUtils.EPort.FMI, FMIport[6]).toString());
							dsLineChart[1].addValue(valA / fScala, "A", t);
							dsLineChart[1].addValue(valE / fScala, "E", t);
							dsLineChart[1].addValue(valR / fScala, "R", t);
							if (dsLineChart[1].getColumnCount() >=  ticCount)
								dsLineChart[1].removeColumn(0);
						}						
					}					
				}		
	    	}
	    	else 
	    		System.out.println("Error on requestData");
		}
		
	// --------------------------------------------------------
	//
		@Override
		public void onOpenAppl() 
		{}
	// ------------------------------------
	//
		@Override
		public void onCloseAppl() 
		{}
	// ------------------------------------
	//
		@Override
		public void onHideAppl() 
		{}
	// ----------------------------------------------------------------------------
	//
			@Override
			public void onShowAppl() 
			{
				// Each failed constructor check shows its own message and closes the page when
				// that message is dismissed; if both failed, both messages are shown.
				getPageFrame().showButtonTitle(false);
				//***************	STANDARD IMPLEMENTATION FRAME  *******************
				
				if (pMainStatus<0)
				{
					showMessage("Program "+PDLProg.ProgMain+" not active.", 4, new PageFrameListener() {
						public void onFrameOpen(PageFrame f) {}
						public void onFrameClosed(PageFrame frame) {
							closeMe();
						}});
				}
				if (indTrackTable<=0)
				{
					showMessage(get("ID_NO_CONFIG"), 4, new PageFrameListener() {
						public void onFrameOpen(PageFrame f) {}
						public void onFrameClosed(PageFrame frame) {
							closeMe();
						}});
				}	
			}
	// ----------------------------------------------------------
	//************************* CONSTRUCTOR *********************************
		public FCMain() 
		{
			// The order below matters: the program is loaded and the tracking table searched
			// before the program state is read. The UI is built before bStart is touched.
			super();
			//
			getConPDL().loadActiveProg(PDLProg.Path1, PDLProg.ProgMain);
			// A result of 0 or less means no tracking-table entry was found. No components are
			// built then, and onShowAppl closes the page.
			indTrackTable = getConPDL().findAppIdInTrkTable(PDLProg.TRK_TABLE_IMCO_APP_ID);	
			//***************	STANDARD IMPLEMENTATION APPLICATION *******************
		 	pMainStatus = getConPDL().getProgState(PDLProg.ProgMain);

			// Both a non-negative program state and a positive table index are needed to build the
			// page.
			if ( (pMainStatus>=0) && (indTrackTable>0) ) // Active Prog
			{
				// Builds only the status strip and the settings view. The gauges and charts, which
				// use fScala and FMIport, are built later, after those fields are loaded below.
				initComponents();	
					
				// Replaces the default scale of 1000000 with the first real parameter of the
				// tracking-table entry. Every raw port value and port maximum is divided by it.
				fScala = getConPDL().getDataFloat(new ApplVarEDP("$TRK_TBL["+indTrackTable+"].TT_R_PRMS[1]"));
				//
				for(int i=0; i<7; i++) {				
					// FMIport[i] takes TT_PORT_IDX[i + 1], so slots 0 to 6 read indexes 1 to 7.
					// The charts use slots 1 to 6, which are indexes 2 to 7.
					FMIport[i] = getConPDL().getDataInteger(new ApplVarEDP("$TRK_TBL["+indTrackTable+"].TT_PORT_IDX["+(i+1)+"]"));		
				}
				//
				boolean buttonMGEnabled =  getConPDL().getDataBoolean(new ApplVarEDP(PDLProg.ProgMain, "button_present_MG"));
				// When FC_lib reports button_present_MG as true, the on-screen toggle is disabled;
				// otherwise it is enabled.
				bStart.setEnabled(!buttonMGEnabled);
			}		
	    }

}
