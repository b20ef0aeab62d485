/*
 * Swing page for setting up a multi-turn table axis on the current arm: maximum turns, the
 * "calibrate after" turn count and the rotation direction. onShow finds the table axis from the
 * joint mask, then requestData reads the stroke-end limits and trvi_cal_at_turn from the
 * controller and fills the spinners and radio buttons. setInMod toggles between view mode (Modify,
 * Learn soft keys) and edit mode (Save, Cancel), and soft keys appear only when the arm
 * configuration name starts with "TR_". On save, a change of turns or direction runs a sequence
 * that calls trru_conf, writes trvi_cal_at_turn and issues "MS" on trmt_data, while a change of
 * only the calibrate-after value writes that variable and issues "MS". numAxeTurnTable is set in
 * onShow and used by both requestData and saveConfig.
 */
package com.fenretro.pages.setup.multiturn;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.ArrayEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPPath;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PageConfigMultiTurn extends AbstractPage implements TPButtonListener
{
    // --------------------------------------------------------------------------
    // ---GENERAL-CONSTANTS----------------------------------------------------
    // --------------------------------------------------------------------------
    public static final String BOUNDLE_NAME = "PageMultiTurnTable";
    /**
     * Controller program whose trvi_cal_at_turn array, indexed by arm number, holds the
     * calibrate-after value.
     */
    public static final String PROG_DATA_NAME = "trmt_data"; 
    public static final String PROG_NAME = "trmturn";
    
    // IDENTIFICATIVE STRINGS FOR TRANSLATION TABLES
    private final static String ID_SAVE    = "DEFAULT_SAVE";
    private final static String ID_CANCEL  = "DEFAULT_CANCEL";
    private final static String ID_CLOSE   = "DEFAULT_CLOSE";
    private final static String ID_MODIFY  = "MODIFY";
    private final static String ID_LEARN  = "LEARN";

    // --------------------------------------------------------------------------
    // ---DATA-HANDLER---------------------------------------------------------
    // --------------------------------------------------------------------------
    private int numAxeTurnTable=0;

    // Clockwise icon
    ImageIcon iconClockwise = new ImageIcon(TPPath.getResource("com/fenretro/images/", "multiturn_orario.png"));
    // Anticlockwise icon
    ImageIcon iconAntiClockwise = new ImageIcon(TPPath.getResource("com/fenretro/images/", "multiturn_antiorario.png"));
    
    // Stato del menu e+ setsoftkeys
    private boolean inMod = false;
    
    // Variabili dati attualmente configurati
    private float strkEndSys_N = 0;
    private float strkEndSys_P = 0;
    /**
     * Turns as last read; isConfigModified compares maxTurnSpin with it to choose the save path.
     */
    private int numTurns = 0;
    /**
     * Calibrate-after value as last read or saved; saveConfig compares the spinner with it when
     * turns and direction are unchanged.
     */
    private int calibAfter = 0;
    /**
     * Direction as last read, compared with rbClockwise in isConfigModified.
     */
    private boolean clockwiseSelected = false;

    /**
     * Shared by every obtainValue call made from requestData.
     */
    private MessageParameters mp = new MessageParameters();    
   
    public SequenceExecutionPage sqeExitEdit = null;

    // --------------------------------------------------------------------------
    // ---METHODS-AND-FUNCTIONS------------------------------------------------
    // --------------------------------------------------------------------------

    // Constructor
    public PageConfigMultiTurn() 
    {
        super();
        setTitle("Config");
        initComponents();
        // Must follow initComponents, because setInMod enables widgets and fills lblMessage, which
        // are created there.
        setInMod(false);
    }

	/**
	 * Keeps the rotation image in step with whichever radio button fired the event.
	 */
	private void rotationActionPerformed(ActionEvent e) {
		if (e.getSource() == rbAntiClockwise)
			lblImageRotation.setIcon(iconAntiClockwise);
		else if (e.getSource() == rbClockwise)
			lblImageRotation.setIcon(iconClockwise);
	}
 
    /**
     * This method initializes this
     * 
     */
    private void initComponents() {
        lblMaxNumTurns = new JLabel();
        lblCalibAfter = new JLabel();
        lblRotation = new JLabel();
        rbClockwise = new TPRadioButton();
        rbAntiClockwise = new TPRadioButton();
        maxTurnSpin = new TPSpinner();
        calibAfterSpin = new TPSpinner();
        lblImageRotation = new JLabel();
        lblMessage = new JLabel();

        // Null layout: every child is placed with absolute setBounds values below.
        setLayout(null);

        lblMaxNumTurns.setForeground(Color.black);
        lblMaxNumTurns.setFont(new Font("Dialog", 0, 16));
        add(lblMaxNumTurns);
        lblMaxNumTurns.setBounds(15, 60, 310, 30);

        lblCalibAfter.setForeground(Color.black);
        lblCalibAfter.setFont(new Font("Dialog", 0, 16));
        add(lblCalibAfter);
        lblCalibAfter.setBounds(15, 110, 310, 30);

        lblRotation.setForeground(Color.black);
        lblRotation.setFont(new Font("Dialog", 0, 16));
        add(lblRotation);
        lblRotation.setBounds(15, 170, 195, 30);

        rbClockwise.setForeground(Color.black);
		rbClockwise.setSelected(true);
        rbClockwise.setFont(new Font("Dialog", 0, 16));
		rbClockwise.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				rotationActionPerformed(e);
			}
		});
        add(rbClockwise);
        rbClockwise.setBounds(40, 220, 170, 30);

        rbAntiClockwise.setForeground(Color.black);
        rbAntiClockwise.setFont(new Font("Dialog", 0, 16));
		rbAntiClockwise.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				rotationActionPerformed(e);
			}
		});
        add(rbAntiClockwise);
        rbAntiClockwise.setBounds(40, 265, 170, 30);

        maxTurnSpin.setFont(new Font("Dialog", 0, 16));
        add(maxTurnSpin);
        maxTurnSpin.setBounds(365, 60, 120, 30);

        calibAfterSpin.setFont(new Font("Dialog", 0, 16));
        add(calibAfterSpin);
        calibAfterSpin.setBounds(365, 110, 120, 30);

        // ---- lblImageRotation ----
        lblImageRotation.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/multiturn_orario.png")));
        add(lblImageRotation);
        // Size comes from the loaded icon, so the label fits the image exactly.
        lblImageRotation.setBounds(new Rectangle(new Point(365, 170), lblImageRotation.getPreferredSize()));
        
        //---- lblMessage ----
        lblMessage.setFont(lblMessage.getFont().deriveFont(lblMessage.getFont().getSize()+6f));
        lblMessage.setHorizontalAlignment(SwingConstants.CENTER);
        lblMessage.setForeground(Color.red);
        add(lblMessage);
        lblMessage.setBounds(15, 10, 695, 35);

        // Preferred size is the furthest right and bottom edge of any child plus the right and
        // bottom insets; lblMessage alone makes the width at least 15 + 695 = 710.
        Dimension preferredSize = new Dimension();
        for(int i = 0; i < this.getComponentCount(); i++) {
            Rectangle bounds = this.getComponent(i).getBounds();
            preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
            preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
        }
        Insets insets = this.getInsets();
        preferredSize.width += insets.right;
        preferredSize.height += insets.bottom;
        this.setMinimumSize(preferredSize);
        this.setPreferredSize(preferredSize);
        
        // Grouping makes the two radio buttons mutually exclusive.
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(rbClockwise);
        buttonGroup1.add(rbAntiClockwise);
        
        initComponentsI18n();
    }
    
    /**
     * Sets only the static captions; lblMessage text is set separately by setSoftkey.
     */
    @Override
    public void initComponentsI18n() {
        // load the page translation table
        ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties." + BOUNDLE_NAME);
        lblMaxNumTurns.setText(TPResourceBundle.get(bundle, "MAX_NUM_TURNS"));
        lblCalibAfter.setText(TPResourceBundle.get(bundle, "CALIB_AFTER"));
        lblRotation.setText(TPResourceBundle.get(bundle, "ROTATION"));        
        rbClockwise.setText(TPResourceBundle.get(bundle, "CLOCKWISE"));
        rbAntiClockwise.setText(TPResourceBundle.get(bundle, "ANTICLOCKWISE"));
    }
    
    /**
     * @return the inMod
     */
    public boolean isInMod() 
    {
        return inMod;
    }

    /**
     * @param modEnabled the inMod to set
     */
    public void setInMod(boolean modEnabled)
    {
    	// Enables or disables all four input widgets together and rebuilds the soft keys, so every
    	// mode switch goes through here.
    	rbClockwise.setEnabled(modEnabled);
    	rbAntiClockwise.setEnabled(modEnabled);
        maxTurnSpin.setEnabled(modEnabled);
        calibAfterSpin.setEnabled(modEnabled);
        inMod = modEnabled;
        setSoftkey();
    }

    @Override
    public void onShow() 
    {
    	// The table axis must be known before requestData uses it as an array index.
    	numAxeTurnTable = getTableAxe();
    	requestData();
    	setSoftkey();
    }
    
    private void setSoftkey() {
        // The menu is cleared first, so a non-TR arm ends up with no command keys at all.
        defaultMenuData.clear(true);
        defaultMenuData.setBundle(BOUNDLE_NAME);
        // Wrist adapter must have TR arm
        if(isArmTR()==true)
        {
	        // Edit mode puts Save and Cancel in slots 6 and 7; view mode puts Modify and Learn in
	        // slots 0 and 1.
	        if (isInMod())
	        {
	            defaultMenuData.setCommand(6, ID_SAVE, (TPButtonListener) this);
	            defaultMenuData.setCommand(7, ID_CANCEL, (TPButtonListener) this);
	        }
	        else
	        {
	            defaultMenuData.setCommand(0, ID_MODIFY, (TPButtonListener) this);
	            defaultMenuData.setCommand(1, ID_LEARN, (TPButtonListener) this);
	        }  
	        lblMessage.setText("");      
        }
        else
        	lblMessage.setText(get("ARM_NOT_TR"));
    }
    
    /**
     * Scans bits 0 to 9 of the joint mask and returns the position of the lowest set bit plus one,
     * or 0 if none of them is set; a mask of 64 has bit 6 set and yields axis 7.
     */
    public static int getTableAxe()
    {
    	int jntMask = MainPanel.getTPSystemState().getJntMask();
    	int axe = 0; // 0 if there is no table
    	for(int i=0; i<10; i++)
    	{
    		if((jntMask & (1<<i))>0) // first axe 1
    		{
    			axe = i+1; 
    			break; // stop at first (and only one) table axe found
    		}
    	}
    	return axe;
    }
    
	@Override
    public void onExitEdit(TPComponent el) {

        super.onExitEdit(el);
        // Changing the maximum turns resets calibrate-after to the same value and caps its spinner
        // there.
        if(el == maxTurnSpin) {
        	calibAfterSpin.setValue(maxTurnSpin.getValue());
        	calibAfterSpin.setMax(maxTurnSpin.getValue());
        }
    }
        	
    /**
     * Request setup data from the controller
     */
    @Override
    public void requestData() 
    {
        Controller co = MainCEDPHandler.getSystemConnection();
        ArmEntry ae = co.createArmEntry(MainPanel.getTPSystemState().getTPArm());
    	
    	// Request Var Data, Control size and Update ScreenComponents
    	EDPValue v = ae.createVariableEntry("STRK_END_SYS_N").createArrayEntry(numAxeTurnTable).obtainValue(null, mp);
    	// Only when m_Type is 2 is the value read through getRea; otherwise the previous
    	// strkEndSys_N is kept.
    	if(v.m_Type == 2)
    		strkEndSys_N = v.getRea().value;
    	
    	v = ae.createVariableEntry("STRK_END_SYS_P").createArrayEntry(numAxeTurnTable).obtainValue(null, mp);
    	if(v.m_Type == 2)
    		strkEndSys_P = v.getRea().value;
    	
    	// Convert degrees to turns
    	numTurns =  ((int)(Math.max(Math.abs(strkEndSys_N),Math.abs(strkEndSys_P)) / 360));
    	
    	// numTurns is the larger absolute stroke end divided by 360 and truncated: N = -30 and P =
    	// 1000 give 1000 / 360 = 2.77, so 2 turns.
    	maxTurnSpin.setValue(numTurns);
        calibAfterSpin.setMax(numTurns);
    	
    	//set the clockwise/anti-clockwise 
    	if(strkEndSys_P>360) // Clockwise
    	{
    		// Direction comes from the positive stroke end only: above 360 counts as clockwise,
    		// and anything else, including exactly 360, as anticlockwise.
    		rbClockwise.setSelected(true);
    		lblImageRotation.setIcon(iconClockwise);
    		clockwiseSelected=true;
    	}
    	else{ // Anti-clockwise
    		rbAntiClockwise.setSelected(true);
    		lblImageRotation.setIcon(iconAntiClockwise);
    		clockwiseSelected=false;
    		}
    	    	

    	// Request current 'calib after' turns value
    	ArrayEntry ai = co.createProgramEntry(PROG_DATA_NAME).createVariableEntry("trvi_cal_at_turn").createArrayEntry(MainPanel.getTPSystemState().getTPArm());
    	// The array is indexed by the arm number, not by the table axis.
    	EDPValue v2 = ai.obtainValue(null, mp);				
    	// A readable uninitialised value shows 0 but leaves calibAfter unchanged; any other status
    	// or type is printed and the spinner keeps its value.
    	if(v2.getStatus() == null && v2.m_Type == 1)
    	{
    		if(!v2.getInt().isUninit()){
    			calibAfter = v2.getInt().value;
    			calibAfterSpin.setValue(v2.getInt().value);
    		}
    		else
    			calibAfterSpin.setValue(0);
    	}
    	else {
    		System.out.println("v: "+v2.getStatus());
    	}
    }
    
    /**
     * Only turns and direction count here; a change of calibrate-after alone is handled by the
     * second branch of saveConfig.
     */
    public boolean isConfigModified() {
    	
    	int actNumTurns = maxTurnSpin.getValue().intValue();
    	
    	if(numTurns!=actNumTurns) return true;
    	else if(clockwiseSelected != rbClockwise.isSelected()) return true;

    	return false;
    }
    
    public boolean isClockwise() {
    	return rbClockwise.isSelected();
    }
    
    public int getNumMaxTurns() {
    	return maxTurnSpin.getValue().intValue();
    }
    
    public int getCalibAfterTurns() {
    	return calibAfterSpin.getValue().intValue();
    }
    
    /**
     * @return true if we have a TR adapter
     */
    public static boolean isArmTR()
    {
    	// Reads FL_ARM_CNFG for the current arm; true only when no status is set, m_Type is 4 and
    	// the text starts with "TR_", ignoring case.
    	Controller co = MainCEDPHandler.getSystemConnection();
        EDPValue v = co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("FL_ARM_CNFG").obtainValue(null, new MessageParameters());
        
        if(v.getStatus()==null && v.m_Type == 4)
        {
        	String rbName = v.getStr().ad_value.toUpperCase(); 
          	if(rbName.startsWith("TR_")==true)
          		return true;
        }
        return false;
    }
    
    /**
     * Looks the key up in this page's own bundle.
     */
    @Override
    public String get(String msg){        
        return super.get(BOUNDLE_NAME, msg);
    }
    
    @Override
	public void onButtonEvent(TPButtonEvent e) 
    {
        // Only event types 3 and 4 are acted on; all others are ignored.
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            String ac = e.getActionCommand();
            
            if (ID_CLOSE.equals(ac)) 
            {
            	closeMe();
            } 
            else if (ID_MODIFY.equals(ac))
            {
            	setInMod(true);
            }
            else if(ID_LEARN.equals(ac)){
            	learn();
            }
            else if (ID_SAVE.equals(ac)) 
            {
            	saveConfig();
            } 
            else if (ID_CANCEL.equals(ac)) 
            {
            	setInMod(false);
            }
        }
	}

    /**
     * Opens the learn page
     */
    private void learn()
    {
		PageMultiTurnLearn pmtl = new PageMultiTurnLearn();
		PageFrame pf = new PageFrame(pmtl, "Learn");
		MainPanel.pagePanel.open(pf, 0);
    }
    
    /**
     * Run exec for configuring
     */
    private void saveConfig()
  	{
      	// Path one covers turns or direction changes; path two writes only calibrate-after, and
      	// only if it differs from the last known value.
      	if(isConfigModified() == true) // Sequence for number of turns modification
      	{
      		String arm = Integer.toString(MainPanel.getTPSystemState().getTPArm());
			// The sign carries the direction: 3 turns anticlockwise are sent as -3.
			int numMaxTurns = getNumMaxTurns()*(isClockwise()?1:-1);
			int calibAfterTurns = getCalibAfterTurns();
        	
  		    Controller co = MainCEDPHandler.getUserConnection();
            ArrayEntry ve = co.createProgramEntry(PROG_DATA_NAME).createVariableEntry("trvi_cal_at_turn").createArrayEntry(MainPanel.getTPSystemState().getTPArm());    
	        // Runs in this order: trru_conf with arm, table axis and signed turns, then the
	        // trvi_cal_at_turn write, then "MS" on trmt_data.
	        SequenceItem[] si =
	        {            	 
	        	 new SequenceItemSysCall("E", "trru_conf(" + arm + ", " + numAxeTurnTable + ", " + Integer.toString(numMaxTurns) + ")", PROG_NAME),
	        	 new SequenceItemSysVar(ve, new EDPint(calibAfterTurns)),
	        	 new SequenceItemSysCall("MS", PROG_DATA_NAME)
	        };  	    
  	        SequenceExecutionPage sqe = new SequenceExecutionPage(co, si);
  	        // Final-message mode 2, with the DO_CCRC text as the success message.
  	        sqe.showFinalMessage = 2;
  	        sqe.strFinalMessageOk = this.get("DO_CCRC");
  	        
  	        PageFrame pageFrame = new PageFrame(sqe, null, new PageFrameListener() {
  	        	
  	        	@Override
  	        	public void onFrameOpen(PageFrame pageFrame) {}
  	        	
  	        	@Override
  	        	public void onFrameClosed(PageFrame pageFrame) {
  	        		// Edit mode is left only when the sequence status is 2; otherwise the controls
  	        		// stay editable.
  	        		if(sqe.getStatus() == 2)
  	        		{
		        		// reset after saving changes
		        		setInMod(false);
  	        		}		        		
  	        	}
  	        });  	        
            MainPanel.pagePanel.open(pageFrame, 2);
        }

        else
        {
            // Turns and direction are unchanged here, so only a differing calibrate-after value
            // triggers a write.
            if(calibAfter != calibAfterSpin.getValue().intValue())//Just 'calib after' variable modification
            {
	        Controller co = MainCEDPHandler.getSystemConnection();
            ArrayEntry ve = co.createProgramEntry(PROG_DATA_NAME).createVariableEntry("trvi_cal_at_turn").createArrayEntry(MainPanel.getTPSystemState().getTPArm());    
	        SequenceItem[] si =
	        new SequenceItem[]{
	            new SequenceItemSysVar(ve, new EDPint(calibAfterSpin.getValue().intValue())),
	            new SequenceItemSysCall("MS", PROG_DATA_NAME)              
        };    
	    // When the frame closes, the listener stores the spinner value as the new baseline and
	    // leaves edit mode.
	    execCommands(si, null, new PageFrameListener() {
	    	
	    	@Override
	    	public void onFrameOpen(PageFrame pageFrame) {}
	    	
	    	@Override
	    	public void onFrameClosed(PageFrame pageFrame) {
				// reset after saving changes
				calibAfter = calibAfterSpin.getValue().intValue();
				setInMod(false);
	    	}
	    });

	        }
        	// Runs immediately on this path, whether or not a write was started.
        	setInMod(false);
        }
    }
    
    // --------------------------------------------------------------------------
    // ---VARIABILI------------------------------------------------------------
    // --------------------------------------------------------------------------
    private javax.swing.JLabel lblMaxNumTurns;
    private javax.swing.JLabel lblCalibAfter;
    private javax.swing.JLabel lblRotation;
	private TPRadioButton rbClockwise;
	private TPRadioButton rbAntiClockwise;
    /**
     * Acts as the upper bound for calibAfterSpin through setMax in requestData and onExitEdit.
     */
    private TPSpinner maxTurnSpin;
    private TPSpinner calibAfterSpin;
    private javax.swing.JLabel lblImageRotation;
    /**
     * Shows the ARM_NOT_TR warning in red, and is cleared whenever the arm is a TR arm.
     */
    private javax.swing.JLabel lblMessage;
    // --------------------------------------------------------------------------
    
}
