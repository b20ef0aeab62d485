/*
 * Shows and edits the positioner setup of one controller arm: which arm, which positioner type,
 * which axes, the sign of each axis's TX_RATE and the radius, length, angle and offset values.
 * onOpen lists the arms whose RB_FAMILY is recognised and loads the chosen arm with checkArmValue.
 * That method either restores a stored configuration as locked fields or unlocks every field for a
 * new one, and checkTypeValue then shows only the widgets the selected type needs.
 * getSaveOperations turns the widgets into an ordered list of variable writes and system calls on
 * the user connection; getAssignment and getPDLFileName supply the overridden AbstractSetupPage
 * hooks. The initial* fields hold a snapshot of the loaded values, and each onExitEdit compares
 * against it to recompute isModified.
 */
package com.fenretro.pages.setup.posit;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Receives the advanced-edit soft-key event because initSoftkey registers this instance with
 * setCommand. Only RB_FAMILY values RB_T1, RB_T2 and RB_OBT count as an existing positioner, both
 * when the arm list is built and when a stored configuration is restored.
 */
public class PageArmPosit extends AbstractSetupPage implements TPButtonListener{

	// $ARM_DATA[].RB_FAMILY values
	private static final int RB_T1   		=  10;        			 	// ONE AXIS 
	private static final int RB_T2   		=  12;      		 	 	// TWO AXIS PERPENDICULAR or L shape
    private static final int RB_OBT   		=  14;       		 		// TWO AXIS NOT PERPENDICULAR 		 
   	
	//--------------------------------------------------
	private static final String NAME_BUNDLE    = "PageArmPosit";
	
	/**
	 * Bundle keys for the sign lists. initDataValues adds POSITIVE first and NEGATIVE second, and
	 * loadValues and getSaveOperations rely on index 0 meaning positive and index 1 negative.
	 */
	private static final String ID_NEGATIVE				  = "NEGATIVE";
	private static final String ID_POSITIVE   			  = "POSITIVE";
	/**
	 * Serves as the bundle key of soft key 0 and as the action command that onButtonEvent matches
	 * to start onAdvancedEdit.
	 */
	private static final String ID_ADV_EDIT 			  = "ADVANCED_EDIT";
	
	// TYPE
	private static final String ID_TYPE_1AX 		  	  = "TYPE_1AX";
	/**
	 * Bundle keys for the type labels. initTypes adds them after a "---" entry in this order, so
	 * each label's list position equals the matching POS_TYPE_* value.
	 */
	private static final String ID_TYPE_2AX_PERP 		  = "TYPE_2AX_PERP";
	private static final String ID_TYPE_2AX_NO_PERP 	  = "TYPE_2AX_NO_PERP";
	private static final String ID_TYPE_2AX_L   	  	  = "TYPE_2AX_L";
		
	//POSIT TYPE SCRIPT BASE
	private static final int POS_NO_TYPE   			    	=  0;   // NONE SELECTED
	/**
	 * Indexes into cmb_type's list as built by initTypes, not values stored on the controller.
	 * getSaveOperations maps them to RB_FAMILY: 1 to RB_T1, 2 and 4 to RB_T2, and 3 to RB_OBT.
	 */
	private static final int POS_TYPE_1AX   			  	=  1;   // ONE AXIS
	private static final int POS_TYPE_2AX_PERP         	 	=  2;   // TWO AXIS PERPENDICULAR						
	private static final int POS_TYPE_2AX_NO_PERP       	=  3;   // TWO AXIS NOT PERPENDICULAR
	private static final int POS_TYPE_2AX_L       			=  4;	// SPECIAL CASE FOR TYPE2

	
	/**
	 * Every read helper below and getPDLFileName read through this connection. getSaveOperations
	 * builds its writes on MainCEDPHandler.getUserConnection() instead.
	 */
	Controller co = MainCEDPHandler.getSystemConnection();
	
	// values shown when the page was loaded, used to detect user changes
	private float initialOffset;
	private float initialAngle;
	private float initialLength2;
	private float initialLength1;
	private float initialRaggio2;
	private float initialRaggio1;
	/**
	 * checkModified compares the combo snapshots with String.equals and the spinner snapshots with
	 * exact float inequality against floatValue().
	 */
	private String initialTxRate2;
	private String initialTxRate1;
	private String initialAx2;
	private String initialAx1;
	
	/**
	 * The field is static, so one vector is shared by every instance of the page. initDataValues
	 * clears and refills it on each open, and both sign combos receive the same vector.
	 */
	private static final Vector<String> txRateSegno = new Vector<String>();
	
	/**
	 * Results of getArmInfo. initArm leaves ARM_NO_POSITIONER arms out of the arm list, and
	 * checkArmValue picks its branch from the other two.
	 */
	private static final int ARM_NO_POSITIONER		 = 0; 	
	private static final int ARM_NOT_CONFIG	 	 	 = 1;
	private static final int ARM_ALREADY_CONFIG	 	 = 2;
  
  	/**
  	 * Holds arm numbers as decimal strings. Several methods call
  	 * Integer.parseInt(cmb_arm.getText()), so its text must stay numeric.
  	 */
  	private TPComboBox      cmb_arm;
  	private JLabel   		lbl_arm;
  		
  	private JLabel   		lbl_type;
	private TPComboBox      cmb_type;

	private TPComboBox      cmb_ax1;
  	private JLabel   		lbl_ax1;	
    
  	private TPComboBox      cmb_ax2;	
  	private JLabel   		lbl_ax2;
  	
  	private JLabel   		lbl_raggio2;
  	private JLabel   		lbl_raggio1;
  	private JLabel   		lbl_lunghezza2;
  	private JLabel   		lbl_lunghezza1;
  	
  	/**
  	 * initDataValues gives each of these spinners a range of 0 to 20000 and an initial value of 0.
  	 */
  	private TPSpinner       spin_raggio1;
    private TPSpinner       spin_raggio2;
    private TPSpinner       spin_lunghezza1;
    private TPSpinner       spin_lunghezza2;
    private TPSpinner       spin_angolo;
    private TPSpinner       spin_offset;
        
    private JLabel		    lbl_angolo;
    private JLabel   		lbl_offset;
    
    /**
     * Used only to show the type's picture; checkTypeValue swaps its icon and initComponents makes
     * it non-focusable.
     */
    private TPButton		posit_image;
     
   	private JLabel   		lbl_txRate2;
   	private JLabel   		lbl_txRate1;
  
   	private TPComboBox      cmb_txRate1;
   	private TPComboBox      cmb_txRate2;
   	
	//--------------------------------------------------
	public PageArmPosit() {
		// initComponents must run first because it creates every widget the other methods touch.
		// Controller data is loaded later, in onOpen.
		initComponents();
		
		initSoftkey();
	}
	
	//--------------------------------------------------
	@Override
	public void onOpen() {
		setCCRCRequired(true);		
		// initArm adds arms to cmb_arm only when at least one arm has a recognised RB_FAMILY. If
		// none does, the else branch shows NOT_CONFIGURABLE and closes the page when that message
		// frame closes.
		initArm();
		initTypes();
		
		// The order matters. initDataValues first sets the sign lists and zeroes the spinners,
		// checkArmValue then overwrites them with controller values, and saveInitialValues
		// snapshots the result so that checkModified starts out false.
		if(cmb_arm.getValues().size() > 0) {
			int armIndex	= Integer.parseInt(cmb_arm.getText());
			
			
			initDataValues();
			checkArmValue(armIndex,getArmInfo(armIndex));
			
			saveInitialValues();
		}
		else {
			showMessage(get("NOT_CONFIGURABLE"), 4, 
            new PageFrameListener(){ 
                @Override
                public void onFrameOpen(PageFrame frame){}
                
                @Override
                public void onFrameClosed(PageFrame frame){
                    closeMe();
                }
            });	
		}
	}
    
	/**
	 * Returns true at the first field whose current value differs from the snapshot, comparing
	 * axes, signs and all six spinners. The arm and type selections are not compared.
	 * saveInitialValues must have run before this, because the snapshot strings are dereferenced.
	 */
	private boolean checkModified() {
		// checks if the page has been edit (value has been changed)
		
        if (!initialAx1.equals(cmb_ax1.getText())){
            return true; 
        }
        if (!initialAx2.equals(cmb_ax2.getText())){
            return true;
        }
        if (!initialTxRate1.equals(cmb_txRate1.getText())){
            return true;
        }
        if (!initialTxRate1.equals(cmb_txRate1.getText())){
            return true;
        }
        if (!initialTxRate2.equals(cmb_txRate2.getText())){
            return true;
        }
        if (initialRaggio1!= spin_raggio1.getValue().floatValue()){
            return true;
        }
        if (initialRaggio2!= spin_raggio2.getValue().floatValue()){
            return true;
        }
        if (initialLength1!= spin_lunghezza1.getValue().floatValue()){
            return true;
        }
        if (initialLength2!= spin_lunghezza2.getValue().floatValue()){
            return true;
        }
        if (initialAngle!= spin_angolo.getValue().floatValue()){
            return true;
        }
        if (initialOffset!= spin_offset.getValue().floatValue()){
            return true;
        }
        return false;
    }
    
    /**
     * Called after the arm is loaded in onOpen and after an arm change. It is not called after a
     * type change, so the zeroing done by resetValues on a type change counts as a modification.
     */
    private void saveInitialValues(){
        initialAx1=cmb_ax1.getText();
        initialAx2=cmb_ax2.getText();
        initialTxRate1=cmb_txRate1.getText();
        initialTxRate2=cmb_txRate2.getText();
        initialRaggio1= spin_raggio1.getValue().floatValue();
        initialRaggio2= spin_raggio2.getValue().floatValue();
        initialLength1= spin_lunghezza1.getValue().floatValue();
        initialLength2= spin_lunghezza2.getValue().floatValue();
        initialAngle= spin_angolo.getValue().floatValue();
        initialOffset= spin_offset.getValue().floatValue();
    }
       
    @Override
    public void onExitEdit(TPComponent comp){
    	super.onExitEdit(comp);
    	
    	if(comp.equals(cmb_arm))  {
    		
    		int armIndex	= Integer.parseInt(cmb_arm.getText());			
    		
    		checkArmValue(armIndex, getArmInfo(armIndex));
    		
    		saveInitialValues();
    	}
    	else
    	if(comp.equals(cmb_type)) {
    		
    		// resetValues runs before checkTypeValue. For two-axis types, checkTypeValue also
    		// moves cmb_ax2 to the entry after cmb_ax1.
    		resetValues();
       		checkTypeValue();
    	}
    	
    	isModified=checkModified();
    }
	
	//--------------------------------------------------
	private void initSoftkey() {
		// Soft key 0 is the advanced-edit command. checkArmValue enables it only for an arm that
		// already has a positioner configuration.
		defaultMenuData.setBundle(NAME_BUNDLE);
	    defaultMenuData.setCommand(0, ID_ADV_EDIT, this);
	}
	
	//--------------------------------------------------
	private void initArm() {
        
		// Checks arms 1 to numArms, reading RB_FAMILY once per arm through getArmInfo. For
		// example, with three arms where only arm 2 has RB_FAMILY 12, the list becomes ["2"].
		int numArm = MainPanel.getTPSystemState().getNumArms();
        Vector<String> arms = new Vector<String>();
        
        for (int i=1;i<=numArm;i++) {
                   
        	int armInfo = getArmInfo(i);
            if (armInfo!=ARM_NO_POSITIONER) {
                
            	arms.add(String.valueOf(i));
            }
        }	   
	    // When no arm qualifies, setValues is skipped and cmb_arm keeps whatever values it held
	    // before; onOpen detects the empty list.
	    if (arms.size() > 0) {
	    	cmb_arm.setValues(arms);
	    }
    }
    
    /**
     * Maps mask index i to axis number i+1 and reads the first 10 mask entries, so the mask needs
     * at least 10 elements. For example, true at indexes 0 and 6 gives ["1","7"], and both axis
     * combos receive that same list.
     */
    private void initAxes(int armIndex) {
    	
    	boolean jntMask[] = MainPanel.getTPSystemState().getAxesConfiguration(armIndex);
    	
    	Vector<String> availableAxes = new Vector<String>();
    	
    	for(int i=0; i < 10;i++){
    		
    		if(jntMask[i])
    			availableAxes.add(String.valueOf(i+1));
    	}
    
    	// If no axis is enabled, both axis combos keep their previous lists.
    	if(availableAxes != null && !availableAxes.isEmpty()){
    		cmb_ax1.setValues(availableAxes);
    		cmb_ax2.setValues(availableAxes);
    	}
    }
    
    /**
     * Rebuilt on each open. The labels come from the page bundle through get(), and "---" sits at
     * index 0, which is POS_NO_TYPE.
     */
    private void initTypes(){
    	
    	Vector<String> types = new Vector<String>();
    	
    	types.add("---");
    	types.add(get(ID_TYPE_1AX));
    	types.add(get(ID_TYPE_2AX_PERP));
    	types.add(get(ID_TYPE_2AX_NO_PERP));
    	types.add(get(ID_TYPE_2AX_L));
    	
    	cmb_type.setValues(types);
    }
    
    /**
     * Selects the positive sign on both combos and zeroes all six spinners. The arm, type and axis
     * selections are left unchanged.
     */
    private void resetValues(){
    	
		cmb_txRate1.setSelectedIndex(0);
		cmb_txRate2.setSelectedIndex(0);
		
    	spin_raggio1.setValue(0);
    	spin_raggio2.setValue(0);
    	spin_lunghezza1.setValue(0);
    	spin_lunghezza2.setValue(0);
    	spin_angolo.setValue(0);
    	spin_offset.setValue(0);
    	
    }
    
    /**
     * Sets the alignment, the sign lists, and each spinner's field label, range and initial value.
     * It runs in onOpen before checkArmValue, so loaded values replace these zeros.
     */
    private void initDataValues() {
    
    	cmb_arm.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
    	cmb_ax1.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
    	cmb_ax2.setHorizontalAlignment(javax.swing.JLabel.RIGHT);

    	    	
    	// fill textRate combobox
    	txRateSegno.clear();
    	txRateSegno.add(get(ID_POSITIVE));
    	txRateSegno.add(get(ID_NEGATIVE));
    	  	
    	
    	// Both combos hold the one shared vector, with positive at index 0 and negative at index
    	// 1.
    	cmb_txRate1.setValues(txRateSegno );
		cmb_txRate2.setValues(txRateSegno);
		
    	cmb_txRate1.setSelectedIndex(0);
    	cmb_txRate2.setSelectedIndex(0);
    	
    	spin_raggio1.setField(get("RADIUS_1"));
    	spin_raggio1.setMin(0);
    	spin_raggio1.setMax(20000);
    	spin_raggio1.setValue(0);
    	
    	spin_raggio2.setField(get("RADIUS_2"));
    	spin_raggio2.setMin(0);
    	spin_raggio2.setMax(20000);
    	spin_raggio2.setValue(0);
    	
    	spin_lunghezza1.setField(get("LENGTH_1"));
    	spin_lunghezza1.setMin(0);
    	spin_lunghezza1.setMax(20000);
    	spin_lunghezza1.setValue(0);
    	
    	spin_lunghezza2.setField(get("LENGTH_2"));
    	spin_lunghezza2.setMin(0);
    	spin_lunghezza2.setMax(20000);
    	spin_lunghezza2.setValue(0);
    	
    	spin_angolo.setField(get("ANGLE"));
    	spin_angolo.setMin(0);
    	spin_angolo.setMax(20000);
    	spin_angolo.setValue(0);
    	
    	spin_offset.setField(get("OFFSET"));
    	spin_offset.setMin(0);
    	spin_offset.setMax(20000);
    	spin_offset.setValue(0);
    	
    }
    
    /**
     * Restores a stored configuration. The first enabled axis in the mask becomes axis 1; for
     * RB_T2 and RB_OBT, the second enabled axis becomes axis 2. Both selectors are locked. For
     * example, a mask true at indexes 2 and 5 selects "3" and "6". The type is then derived from
     * rbFamily, and its values are loaded.
     */
    private void resumeConfig(int rbFamily) {
    	
        boolean ax1Setted = false;
        
        int armIndex = Integer.parseInt(cmb_arm.getText());
        
        boolean jntMask[] = MainPanel.getTPSystemState().getAxesConfiguration(armIndex);
        
        for(int i=0; i < 10;i++){
    		
            
    		if(jntMask[i]){
    			
    			if (!ax1Setted){
    				cmb_ax1.setSelectedItem(String.valueOf(i+1));
    				cmb_ax1.setEnabled(false);
    				ax1Setted = true;	
    			}
    			else if (rbFamily == RB_T2 || rbFamily == RB_OBT)  {	
    				cmb_ax2.setSelectedItem(String.valueOf(i+1));
    				cmb_ax2.setEnabled(false);
    				break;	
    			}	
    		}
            
    	}
        
        int auxIndex ;
        
        switch (rbFamily) {
        case RB_T1:
        	cmb_type.setSelectedIndex(POS_TYPE_1AX);
        	loadValues(armIndex, POS_TYPE_1AX);
            break;
        case RB_T2:			//CASE PERPENDICULAR and TYPE_2AX_L	
        	// Relies on the loop above having already selected axis 2 in cmb_ax2.
        	auxIndex = Integer.parseInt(cmb_ax2.getText());
	        // RB_T2 covers two types, and only the sign of axis 2's AX_OFST tells them apart. For
	        // example, 150 selects the perpendicular type, while -150, or 0, selects the L shape.
	        // getSaveOperations writes the negated length for the L shape so that this test holds
	        // after a save.
	        if (getAxOfst(armIndex, auxIndex) > 0) {
	        	cmb_type.setSelectedIndex(POS_TYPE_2AX_PERP);
	        	loadValues(armIndex, POS_TYPE_2AX_PERP);
	        } 
	        else {
	        	cmb_type.setSelectedIndex(POS_TYPE_2AX_L);
				loadValues(armIndex, POS_TYPE_2AX_L);
	       	}
            break;
        case RB_OBT:
            cmb_type.setSelectedIndex(POS_TYPE_2AX_NO_PERP);
            loadValues(armIndex, POS_TYPE_2AX_NO_PERP);
            break;
        default:
            cmb_type.setSelectedIndex(POS_NO_TYPE);
            break;
        }
        
        // checkArmValue enabled the type just before calling this method. Here it ends up locked
        // again, and it stays locked until enableAllField runs.
        cmb_type.setEnabled(false);
        
    }
    
    /**
     * Fills the widgets from the controller. Axis 1's radius comes from A_AREAL_2D[11, ax1]. A
     * negative TX_RATE selects the negative sign; zero or a positive value selects the positive
     * sign. Two-axis types also load axis 1's AX_LEN and axis 2's radius and sign. The spinners
     * loaded in the two-axis branch are disabled, and only enableAllField unlocks them again.
     */
    private void loadValues(int armIndex, int typeIndex) {
    	
    	int auxIndex1;
    	int auxIndex2;
    	
    	auxIndex1 = Integer.parseInt(cmb_ax1.getText());
    	
    	spin_raggio1.setValue(getAAreal2d(armIndex, 11, auxIndex1));
    	
    	if(getTxRate(armIndex,auxIndex1) < 0)
    		cmb_txRate1.setSelectedIndex(1);
    	else
    		cmb_txRate1.setSelectedIndex(0);
    	
    	// For the one-axis type only axis 1 is read; cmb_ax2 is not parsed.
    	if(typeIndex != POS_TYPE_1AX) {
    		//setto i valori del secondo asse
    		
    		auxIndex2 = Integer.parseInt(cmb_ax2.getText());
    		
    		spin_lunghezza1.setValue(getAxLen(armIndex,auxIndex1));
    		spin_lunghezza1.setEnabled(false);
    		spin_raggio2.setValue(getAAreal2d(armIndex,11,auxIndex2));
        	
    		if(getTxRate(armIndex,auxIndex2) < 0)
        		cmb_txRate2.setSelectedIndex(1);
        	else
        		cmb_txRate2.setSelectedIndex(0);
        		
        	
    		// For the non-perpendicular type, length 2 comes from AX_LEN, the angle from axis 1's
    		// AX_OFST and the offset from axis 2's AX_OFST. getSaveOperations writes them back to
    		// the same places.
    		if(typeIndex == POS_TYPE_2AX_NO_PERP) {
    			spin_lunghezza2.setValue(getAxLen(armIndex,auxIndex2));
    			spin_angolo.setValue(getAxOfst(armIndex,auxIndex1));
    			spin_offset.setValue(getAxOfst(armIndex,auxIndex2));
    		
    			spin_angolo.setEnabled(false);
        		spin_offset.setEnabled(false);
        		    	
    		}
    		else {
    			// Tests cmb_type's current selection rather than typeIndex. resumeConfig sets that
    			// selection before calling this method, so the two agree. The L shape shows the
    			// negation of the stored offset, so -150 is displayed as 150.
    			if(cmb_type.getSelectedIndex() == POS_TYPE_2AX_L)
    				spin_lunghezza2.setValue(-getAxOfst(armIndex,auxIndex2));
        		else
        			spin_lunghezza2.setValue(getAxOfst(armIndex,auxIndex2));
    		}
    		
    		spin_lunghezza2.setEnabled(false);
	    	
    	}
 	
    }
  
    /**
     * RB_FAMILY 4 maps to ARM_NOT_CONFIG; 10, 12 and 14 map to ARM_ALREADY_CONFIG; every other
     * value maps to ARM_NO_POSITIONER.
     */
    private int getArmInfo(int armIndex) {
		int rbFamily = getRbFamily(armIndex);
		
		if (rbFamily == 4)   
	        return ARM_NOT_CONFIG;
		else if (rbFamily == RB_T1 || rbFamily == RB_T2 || rbFamily == RB_OBT) 
			return ARM_ALREADY_CONFIG;
		else 
			return ARM_NO_POSITIONER;
	}
    
	/**
	 * RB_FAMILY is read again here, separately from armInfo. The axis lists are refreshed first
	 * because resumeConfig selects from them. checkTypeValue runs last; its ax1-index-plus-one
	 * choice for cmb_ax2 matches resumeConfig's choice, because both take the first two enabled
	 * axes in mask order.
	 */
	private void checkArmValue(int armIndex, int armInfo) {
		int rbFamily = getRbFamily(armIndex);
                
		initAxes(armIndex);
        
		if(armInfo == ARM_NOT_CONFIG) {
			
			cmb_type.setEnabled(true);
			cmb_type.setSelectedIndex(0);
			// The advanced-edit key is disabled for an unconfigured arm because enableAllField has
			// already unlocked every field.
			defaultMenuData.setEnabled(0,false);
			enableAllField();
		}
		else if(armInfo == ARM_ALREADY_CONFIG) {
			
			cmb_type.setEnabled(true);
			
			resumeConfig(rbFamily);
			defaultMenuData.setEnabled(0,true);
			
		}

		else {
			
			cmb_type.setSelectedIndex(0);
			cmb_type.setEnabled(false);
			defaultMenuData.setEnabled(0,false);
		}
		
		checkTypeValue();
	}
    
	//--------------------------------------------------
    @Override
    public void onButtonEvent(TPButtonEvent e) {
         // Only event types 3 and 4 are acted on, and only for the advanced-edit command.
         if (e.getEventType() == 3 ||
                e.getEventType() == 4){
                
            String ac = e.getActionCommand();
            if (ID_ADV_EDIT.equals(ac))
                onAdvancedEdit();
        }
    }
    
    //--------------------------------------------------
    private void onAdvancedEdit() {
    	
    	// Shows ADVANCE_MODIFY_QUESTION as a type-2 message. When the frame closes, its first page
    	// is cast to PageMessage, and the fields are unlocked only if the exit code is 104.
    	showMessage(get("ADVANCE_MODIFY_QUESTION"),2,new PageFrameListener() {
            @Override
            public void onFrameOpen(PageFrame frame) {}
            
            @Override
            public void onFrameClosed(PageFrame frame) {
                
            	PageMessage pm = (PageMessage) frame.getPageAt(0);
                if(pm.getExitCode() == 104) {
                    
                	enableAllField();
                }
            }
        }); 
    }
    
    //--------------------------------------------------
    private void enableAllField() {
    	
    	// Unlocks the type, both axis selectors and every spinner together with its label.
    	// Visibility is unchanged, so checkTypeValue still decides what is shown.
    	cmb_type.setEnabled(true);
    	
    	cmb_ax1.setEnabled(true);
    	lbl_ax1.setEnabled(true);
    	cmb_ax2.setEnabled(true);
    	lbl_ax2.setEnabled(true);
    
    	lbl_raggio1.setEnabled(true);
    	spin_raggio1.setEnabled(true);
    	lbl_raggio2.setEnabled(true);
    	spin_raggio2.setEnabled(true);
    	lbl_lunghezza1.setEnabled(true);
    	spin_lunghezza1.setEnabled(true);
    	lbl_lunghezza2.setEnabled(true);
    	spin_lunghezza2.setEnabled(true);
    	lbl_angolo.setEnabled(true);
    	spin_angolo.setEnabled(true);
    	lbl_offset.setEnabled(true);
    	spin_offset.setEnabled(true);
    }
    
    /**
     * Shows the widgets for the selected type index. The one-axis type shows axis 1, sign 1 and
     * radius 1. The perpendicular and L types show both axes, signs, radii and lengths. The
     * non-perpendicular type also shows the angle and offset. The "---" entry hides all of these
     * and clears the picture.
     */
    private void checkTypeValue(){
    
    	int selType = cmb_type.getSelectedIndex();
    	
    	if(selType == POS_TYPE_1AX) { 			//case TYPE: ONE AXIS
    		
    		cmb_ax1.setVisible(true);
        	lbl_ax1.setVisible(true);
        	cmb_ax2.setVisible(false);
        	lbl_ax2.setVisible(false);
        	
        	cmb_txRate1.setVisible(true);
        	lbl_txRate1.setVisible(true);
        	cmb_txRate2.setVisible(false);
        	lbl_txRate2.setVisible(false);
        	lbl_raggio1.setVisible(true);
        	spin_raggio1.setVisible(true);
        	lbl_raggio2.setVisible(false);
        	spin_raggio2.setVisible(false);
        	lbl_lunghezza1.setVisible(false);
        	spin_lunghezza1.setVisible(false);
        	lbl_lunghezza2.setVisible(false);
        	spin_lunghezza2.setVisible(false);
        	lbl_angolo.setVisible(false);
        	spin_angolo.setVisible(false);
        	lbl_offset.setVisible(false);
        	spin_offset.setVisible(false);
        	
        	posit_image.setIcon(TPImageIcon.posit_rotativeAxes);
        	
    	}
    	else if(selType == POS_TYPE_2AX_PERP) { 	//case TYPE: TWO AXIS PERPENDICULAR
    		
    		cmb_ax1.setVisible(true);
        	lbl_ax1.setVisible(true);
    		cmb_ax2.setVisible(true);
    		lbl_ax2.setVisible(true);		
    		// Makes axis 2 default to the next entry after axis 1. For example, with ["1","3","5"]
    		// and axis 1 at "3" (index 1), axis 2 becomes "5".
    		cmb_ax2.setSelectedIndex(cmb_ax1.getSelectedIndex()+1);
    		
    		cmb_txRate1.setVisible(true);
        	lbl_txRate1.setVisible(true);
    		cmb_txRate2.setVisible(true);
    		lbl_txRate2.setVisible(true);
    		lbl_raggio1.setVisible(true);
	    	spin_raggio1.setVisible(true);
	    	lbl_raggio2.setVisible(true);
	    	spin_raggio2.setVisible(true);
	    	lbl_lunghezza1.setVisible(true);
	    	spin_lunghezza1.setVisible(true);
	    	lbl_lunghezza2.setVisible(true);
	    	spin_lunghezza2.setVisible(true);
	    	lbl_angolo.setVisible(false);
	    	spin_angolo.setVisible(false);
	    	lbl_offset.setVisible(false);
	    	spin_offset.setVisible(false);
	    	
	    	posit_image.setIcon(TPImageIcon.positArm_perpAxes);
	    	
    	}
    	
    	else if(selType == POS_TYPE_2AX_NO_PERP) { 	//case TYPE: TWO AXIS NOT PERPENDICULAR
    		
    		cmb_ax1.setVisible(true);
        	lbl_ax1.setVisible(true);
    		cmb_ax2.setVisible(true);
    		lbl_ax2.setVisible(true);		
    		cmb_ax2.setSelectedIndex(cmb_ax1.getSelectedIndex()+1);
    		
    		cmb_txRate1.setVisible(true);
        	lbl_txRate1.setVisible(true);
    		cmb_txRate2.setVisible(true);
    		lbl_txRate2.setVisible(true);
    		lbl_raggio1.setVisible(true);
	    	spin_raggio1.setVisible(true);
	    	lbl_raggio2.setVisible(true);
	    	spin_raggio2.setVisible(true);
	    	lbl_lunghezza1.setVisible(true);
	    	spin_lunghezza1.setVisible(true);
	    	lbl_lunghezza2.setVisible(true);
	    	spin_lunghezza2.setVisible(true);
	    	lbl_angolo.setVisible(true);
	    	spin_angolo.setVisible(true);
	    	lbl_offset.setVisible(true);
	    	spin_offset.setVisible(true);
	    	
	    	posit_image.setIcon(TPImageIcon.positArm_noPerpAxes);
	    	
	    }
    	else if(selType == POS_TYPE_2AX_L) { 	//case TYPE: TWO AXIS L shape
    		
    		cmb_ax1.setVisible(true);
        	lbl_ax1.setVisible(true);
    		cmb_ax2.setVisible(true);
    		lbl_ax2.setVisible(true);		
    		cmb_ax2.setSelectedIndex(cmb_ax1.getSelectedIndex()+1);
    		
    		cmb_txRate1.setVisible(true);
        	lbl_txRate1.setVisible(true);
    		cmb_txRate2.setVisible(true);
    		lbl_txRate2.setVisible(true);
    		lbl_raggio1.setVisible(true);
	    	spin_raggio1.setVisible(true);
	    	lbl_raggio2.setVisible(true);
	    	spin_raggio2.setVisible(true);
	    	lbl_lunghezza1.setVisible(true);
	    	spin_lunghezza1.setVisible(true);
	    	lbl_lunghezza2.setVisible(true);
	    	spin_lunghezza2.setVisible(true);
	    	lbl_angolo.setVisible(false);
	    	spin_angolo.setVisible(false);
	    	lbl_offset.setVisible(false);
	    	spin_offset.setVisible(false);
	    	
	    	posit_image.setIcon(TPImageIcon.positArm_lAxes);
	    	
    	}
    	else if(selType == POS_NO_TYPE) {
    		
    		cmb_ax1.setVisible(false);
        	lbl_ax1.setVisible(false);
    		cmb_ax2.setVisible(false);
    		lbl_ax2.setVisible(false);		
    		
    		cmb_txRate1.setVisible(false);
        	lbl_txRate1.setVisible(false);
    		cmb_txRate2.setVisible(false);
    		lbl_txRate2.setVisible(false);
    		lbl_raggio1.setVisible(false);
	    	spin_raggio1.setVisible(false);
	    	lbl_raggio2.setVisible(false);
	    	spin_raggio2.setVisible(false);
	    	lbl_lunghezza1.setVisible(false);
	    	spin_lunghezza1.setVisible(false);
	    	lbl_lunghezza2.setVisible(false);
	    	spin_lunghezza2.setVisible(false);
	    	lbl_angolo.setVisible(false);
	    	spin_angolo.setVisible(false);
	    	lbl_offset.setVisible(false);
	    	spin_offset.setVisible(false);
	    	
	    	
	    	posit_image.setIcon(null);
	    }
    }
    
    
    //--------------------------------------------------	
	private void initComponents() {
		
		
		// Creates the widgets, places them at fixed positions and hides all type-dependent widgets
		// until checkTypeValue shows them. The type combo starts disabled.
		cmb_arm = new com.fenretro.lib.components.TPComboBox();
        lbl_arm = new javax.swing.JLabel();
        
        lbl_type = new javax.swing.JLabel();
        cmb_type = new com.fenretro.lib.components.TPComboBox();
        
        cmb_ax1 = new com.fenretro.lib.components.TPComboBox();
        lbl_ax1 = new javax.swing.JLabel();
        cmb_ax2 = new com.fenretro.lib.components.TPComboBox();
        lbl_ax2 = new javax.swing.JLabel();
        
        lbl_raggio2 = new javax.swing.JLabel();
        lbl_raggio1 = new javax.swing.JLabel();
        lbl_lunghezza2 = new javax.swing.JLabel();
        lbl_lunghezza1 = new javax.swing.JLabel();
        
        spin_raggio1 = new com.fenretro.lib.components.TPSpinner();
        spin_raggio2 = new com.fenretro.lib.components.TPSpinner();
        spin_lunghezza1 = new com.fenretro.lib.components.TPSpinner();
        spin_lunghezza2 = new com.fenretro.lib.components.TPSpinner();
        spin_angolo = new com.fenretro.lib.components.TPSpinner();
        spin_offset = new com.fenretro.lib.components.TPSpinner();
        
        lbl_angolo = new javax.swing.JLabel();
        lbl_offset= new javax.swing.JLabel();
        
        posit_image = new com.fenretro.lib.components.TPButton();
        lbl_txRate2 = new javax.swing.JLabel();
        lbl_txRate1 = new javax.swing.JLabel();
        cmb_txRate1 = new com.fenretro.lib.components.TPComboBox();
        cmb_txRate2 = new com.fenretro.lib.components.TPComboBox();
        
        // With a null layout, each component needs explicit bounds, and the panel's preferred size
        // has to be computed by hand below.
        setLayout(null);
	        
        add(cmb_arm);
        cmb_arm.setBounds(110, 20, 82, cmb_arm.getPreferredSize().height);
        add(lbl_arm);
        lbl_arm.setBounds(10, 20, 76, 30);
        add(lbl_type);
        lbl_type.setBounds(360, 46, 76, 30);
	        
        cmb_type.setEnabled(false);
        add(cmb_type);
        cmb_type.setBounds(450, 46, 270, cmb_type.getPreferredSize().height);
		        
        cmb_ax1.setVisible(false);
        add(cmb_ax1);
        cmb_ax1.setBounds(451, 85, 82, cmb_ax1.getPreferredSize().height);
        lbl_ax1.setVisible(false);
        add(lbl_ax1);
        lbl_ax1.setBounds(360, 85, 76, 30);
	        
        cmb_ax2.setVisible(false);
        add(cmb_ax2);
        cmb_ax2.setBounds(637, 85, 82, cmb_ax2.getPreferredSize().height);
        lbl_ax2.setVisible(false);
        add(lbl_ax2);
        lbl_ax2.setBounds(546, 85, 76, 30);
  
        lbl_raggio2.setVisible(false);
        add(lbl_raggio2);
        lbl_raggio2.setBounds(10, 180, 135, 30);
        lbl_raggio1.setVisible(false);
        add(lbl_raggio1);
        lbl_raggio1.setBounds(10, 140, 135, 30);
        lbl_lunghezza2.setVisible(false);
        add(lbl_lunghezza2);
        lbl_lunghezza2.setBounds(10, 260, 135, 30);
        lbl_lunghezza1.setVisible(false);
        add(lbl_lunghezza1);
        lbl_lunghezza1.setBounds(10, 220, 135, 30);
		
        spin_raggio1.setVisible(false);
        add(spin_raggio1);
        spin_raggio1.setBounds(155, 140, 140, 30);
        spin_raggio2.setVisible(false);
        add(spin_raggio2);
        spin_raggio2.setBounds(155, 180, 140, 30);
        spin_lunghezza1.setVisible(false);
        add(spin_lunghezza1);
        spin_lunghezza1.setBounds(155, 220, 140, 30);
        spin_lunghezza2.setVisible(false);
        add(spin_lunghezza2);
        spin_lunghezza2.setBounds(155, 260, 140, 30);
        spin_angolo.setVisible(false);
        add(spin_angolo);
        spin_angolo.setBounds(155, 300, 140, 30);
        spin_offset.setVisible(false);
        add(spin_offset);
        spin_offset.setBounds(155, 340, 140, 30);
      
        lbl_angolo.setVisible(false);
        add(lbl_angolo);
        lbl_angolo.setBounds(10, 300, 135, 30);
        lbl_offset.setVisible(false);
        add(lbl_offset);
        lbl_offset.setBounds(10, 340, 135, 30);
        
    	posit_image.setFocusable(false);
        add(posit_image);
        posit_image.setBounds(320,125, 400, 250);
        
        // These two labels get fixed text here, and initComponentsI18n does not replace it.
        lbl_txRate2.setText("TX_RATE 2");
        lbl_txRate2.setVisible(false);
        add(lbl_txRate2);
        lbl_txRate2.setBounds(10, 100, 135, 30);
        lbl_txRate1.setText("TX_RATE 1");
        lbl_txRate1.setVisible(false);
        add(lbl_txRate1);
        lbl_txRate1.setBounds(10, 60, 135, 30);
        cmb_txRate1.setVisible(false);
        add(cmb_txRate1);
        cmb_txRate1.setBounds(155, 60, 140, 30);
        cmb_txRate2.setVisible(false);
        add(cmb_txRate2);
        cmb_txRate2.setBounds(155, 100, 140, 30);
              
      //--------------------------------------------------
        java.awt.Dimension pdim = new java.awt.Dimension();
        // The size is the largest right and bottom edge over all children, plus the right and
        // bottom insets. cmb_type and posit_image both end at x 720, and posit_image ends lowest
        // at y 125+250=375, so the result is 720 by 375 before insets.
        for (int i=0; i< getComponentCount(); i++){

            java.awt.Rectangle br = getComponent(i).getBounds();
            pdim.width=Math.max(br.x + br.width, pdim.width);
            pdim.height=Math.max(br.y + br.height, pdim.height);

        }
        java.awt.Insets insets = getInsets();
        pdim.width+=insets.right;
        pdim.height+=insets.bottom;
        setMinimumSize(pdim);
        setPreferredSize(pdim);
    //--------------------------------------------------
        initComponentsI18n();
    //--------------------------------------------------
	   }
	//--------------------------------------------------
		
	@Override
	public void initComponentsI18n() {
        // Sets label texts only; the spinner field names are set from the same bundle keys in
        // initDataValues.
        ResourceBundle rb = TPResourceBundle.getBundle("com.fenretro.properties." + NAME_BUNDLE);
        
        lbl_arm.setText(TPResourceBundle.get(rb, "ARM"));
        lbl_type.setText(TPResourceBundle.get(rb, "TYPE"));
        
        lbl_ax1.setText(TPResourceBundle.get(rb, "AX_1"));    
        lbl_ax2.setText(TPResourceBundle.get(rb, "AX_2"));
                
        lbl_raggio2.setText(TPResourceBundle.get(rb, "RADIUS_2"));
      	lbl_raggio1.setText(TPResourceBundle.get(rb, "RADIUS_1"));
     	lbl_lunghezza2.setText(TPResourceBundle.get(rb, "LENGTH_2"));
     	lbl_lunghezza1.setText(TPResourceBundle.get(rb, "LENGTH_1"));
    
    	lbl_angolo.setText(TPResourceBundle.get(rb, "ANGLE"));
     	lbl_offset.setText(TPResourceBundle.get(rb, "OFFSET"));
   
     	
    }	
			
	@Override
	protected String getPDLFileName() {
		
		// Reads the arm's ARM_ID string and builds the name as system short id, "_", ARM_ID,
		// "_APS_", then the selected arm. For example, short id X, ARM_ID Y and arm 2 give
		// "X_Y_APS_2".
		int armIndex 	= Integer.parseInt(cmb_arm.getText());
		
        EDPValue armId = co.createArmEntry(armIndex).createVariableEntry("ARM_ID").
        					obtainValue(null, new MessageParameters());
        					
		
		return MainPanel.getTPSystemState().getSysIdShort() + "_" + armId.getStr().ad_value + "_APS" + "_" + cmb_arm.getSelectedItem();
	}
	
	@Override
	protected Vector<String> getAssignment() {
		// Lists the controller's current values as assignment strings; the widget values are not
		// used, only which axes are selected. The axis 2 block is nested inside the axis 1 block,
		// so it is added only when axis 1 also qualifies. For arm 1 and axis 3 one entry reads
		// "$ARM_DATA[1].AX_LEN[3]:=" followed by the value.
		int armIndex  = Integer.parseInt(cmb_arm.getText());
		int axIndex1;
		int axIndex2;
		
		Vector<String> ret = new Vector<String>();
		
		ret.add("$ARM_DATA["+armIndex+"].RB_FAMILY:=" + getRbFamily(armIndex));
		ret.add("$ARM_DATA["+armIndex+"].AUX_MASK:=" + MainPanel.getTPSystemState().getAuxMask4Arm(armIndex).value);
		
		ret.add("$ARM_DATA["+armIndex+"].NUM_AUX_AXES:=" + getNumAuxAxes(armIndex));		
	
		// Added without any condition, as the fourth entry. It is the same call text that
		// getSaveOperations queues as a system call.
		ret.add("BIT_SET($ARM_DATA["+armIndex+"].A_ALONG_1D[1],1)");
		
		if(cmb_ax1.isVisible() && cmb_ax1.getItemCount() != 0){

			axIndex1  	= Integer.parseInt(cmb_ax1.getSelectedItem());
			
			ret.add("$ARM_DATA["+armIndex+"].A_ALONG_2D[1,"+axIndex1+"]:=" + getAAlong2d(armIndex,1,axIndex1));
			ret.add("$ARM_DATA["+armIndex+"].A_AREAL_2D[11,"+axIndex1+"]:=" + getAAreal2d(armIndex,11,axIndex1)); 
			ret.add("$ARM_DATA["+armIndex+"].AX_LEN["+axIndex1+"]:=" + getAxLen(armIndex,axIndex1));					
			ret.add("$ARM_DATA["+armIndex+"].AX_OFST["+axIndex1+"]:=" + getAxOfst(armIndex,axIndex1));
			ret.add("$ARM_DATA["+armIndex+"].TX_RATE["+axIndex1+"]:=" + getTxRate(armIndex,axIndex1));
		 			
		if(cmb_ax2.isVisible() && cmb_ax2.getItemCount() != 0){
			
			axIndex2  	= Integer.parseInt(cmb_ax2.getSelectedItem());
			
			ret.add("$ARM_DATA["+armIndex+"].A_ALONG_2D[1,"+axIndex2+"]:=" + getAAlong2d(armIndex,1,axIndex2));
			ret.add("$ARM_DATA["+armIndex+"].A_AREAL_2D[11,"+axIndex2+"]:=" + getAAreal2d(armIndex,11,axIndex2));
			ret.add("$ARM_DATA["+armIndex+"].AX_LEN["+axIndex2+"]:=" + getAxLen(armIndex,axIndex2));
			ret.add("$ARM_DATA["+armIndex+"].AX_OFST["+axIndex2+"]:=" + getAxOfst(armIndex,axIndex2));
			ret.add("$ARM_DATA["+armIndex+"].TX_RATE["+axIndex2+"]:=" + getTxRate(armIndex,axIndex2));
		 
		}
    	}
		return ret;
	}
	
	@Override
	protected Vector<SequenceItem> getSaveOperations() {
		
		// Items are only collected here and are returned in queue order. A null return ends the
		// save: AX1_NOT_CORRECT or AX2_NOT_CORRECT is shown first, while the "---" type returns
		// null with no message. Any items already queued are dropped together with the local list.
		Vector<SequenceItem> operations = new Vector<SequenceItem>();
		
		int armIndex;
		int axIndex1;
		int axIndex2;
		
		int ovrRadius1;
		int ovrRadius2;
		int selType;
		
		EDPint auxMask;
		SequenceItem sisc;
		
		VariableEntry var;
		EDPValue val;
		SequenceItemSysVar si;
		Controller coWrite = MainCEDPHandler.getUserConnection();
	
		if(cmb_ax1.isVisible() && !cmb_ax1.getSelectedItem().isEmpty()){ //check axis 1 index is set
			if (spin_raggio1.getValue() != null && spin_raggio1.isEnabled() && spin_raggio1.isVisible()) {
				
				armIndex 	= Integer.parseInt(cmb_arm.getText());
				axIndex1  	= Integer.parseInt(cmb_ax1.getSelectedItem());
				
					// The value is float arithmetic truncated to int, with the radius truncated by
					// intValue. For example, TX_RATE 10, MTR_SPD_LIM 3000 and radius 100 give
					// 2387500/300000 = 7.96, stored as 7. A radius below 1 makes the int divisor
					// 0: the float result is then infinity, which casts to Integer.MAX_VALUE, or
					// NaN when TX_RATE is 0, which casts to 0.
					ovrRadius1 = (int) ((238750 * Math.abs(getTxRate(armIndex,axIndex1))) / (Math.abs(getMtrSpdLim(armIndex,axIndex1)) * spin_raggio1.getValue().intValue()));

					// Writes radius 1 to the same A_AREAL_2D[11, ax1] element that loadValues
					// reads.
					val = new EDPrea(spin_raggio1.getValue().floatValue());
			    	var = coWrite.createArmEntry(armIndex).createVariableEntry("A_AREAL_2D").
			    	    			createArrayEntry(11, axIndex1);
			    	si = new SequenceItemSysVar(var, val);
			    	operations.add(si);
			    	
					var = coWrite.createArmEntry(armIndex).createVariableEntry("A_ALONG_2D").
								createArrayEntry(1, axIndex1);
				
					// Clamps the result. Above 15, the write uses MAN_SCALE*100 rounded, so 0.5
					// gives 50; below 1 it uses 1; otherwise it uses the value itself, such as 7.
					if(ovrRadius1 > 15){
						val = new EDPint(Math.round(getManScale(armIndex)*100));
				    	si = new SequenceItemSysVar(var, val);
				    	operations.add(si);
					}
					else if(ovrRadius1 < 1){ 
						val = new EDPint(1);
				    	si = new SequenceItemSysVar(var, val);
				    	operations.add(si);
					}
					else{
						val = new EDPint(ovrRadius1);
				    	si = new SequenceItemSysVar(var, val);
				    	operations.add(si);		
					}
					
					// Only the sign comes from the combo; the magnitude is the controller's
					// current TX_RATE. For example, -2.5 with positive selected is written as 2.5.
					if(cmb_txRate1.getSelectedIndex() == 0){ //positive
						
						var = coWrite.createArmEntry(armIndex).createVariableEntry("TX_RATE").
		       				createArrayEntry(axIndex1);
				    	val = new EDPrea(+1*Math.abs(getTxRate(armIndex,axIndex1)));
				    	si = new SequenceItemSysVar(var, val);
					}
					else{ //negative
						
						var = coWrite.createArmEntry(armIndex).createVariableEntry("TX_RATE").
		       				createArrayEntry(axIndex1);
				    	val = new EDPrea(-1*Math.abs(getTxRate(armIndex,axIndex1)));
				    	si = new SequenceItemSysVar(var, val);
					}
					operations.add(si);	
					
					// "BIT_SET($ARM_DATA[1].A_ALONG_1D[1],1)" 
					SequenceItemSysCall bitSet = new SequenceItemSysCall("E","BIT_SET(" + "$ARM_DATA["+armIndex+"].A_ALONG_1D[1],1)");
			    	operations.add(bitSet);
			    	
					selType = cmb_type.getSelectedIndex();
					
					// The inverse of getArmInfo and resumeConfig, so the written RB_FAMILY is
					// restored as the same type on the next load.
					if(selType == POS_TYPE_1AX){
			
						var = coWrite.createArmEntry(armIndex).createVariableEntry("RB_FAMILY");
					    val = new EDPint(RB_T1);	
					    si = new SequenceItemSysVar(var, val);
					    operations.add(si);
					}
					else if(selType == POS_TYPE_2AX_PERP || selType == POS_TYPE_2AX_L){			    	
		
						//check 'ax 2' index not null
						if (cmb_ax2.getSelectedItem() == null || cmb_ax2.getSelectedItem().isEmpty()){
							// Axis 2 must be selected for every two-axis type.
							showMessage(get("AX2_NOT_CORRECT"), 4);
							return null;
						} 
			
		    			axIndex2  	= Integer.parseInt(cmb_ax2.getSelectedItem());
		    					    					    			
		    			// Axis 2 must come after axis 1, and length 2 must be at least 1, because
		    			// the spinner minimum is 0 and intValue truncates. A zero AX_OFST would
		    			// reload as the L shape, since resumeConfig uses its sign to tell the two
		    			// types apart.
		    			if (axIndex1>=axIndex2 || spin_lunghezza2.getValue().intValue() == 0){
		    				showMessage(get("AX2_NOT_CORRECT"), 4);
		    				return null;
		    			}		    			
					     			
		    	    	// RB_FAMILY
					    var = coWrite.createArmEntry(armIndex).createVariableEntry("RB_FAMILY");
		    			val = new EDPint(RB_T2);	
		    			si = new SequenceItemSysVar(var, val);
		    			operations.add(si);
		    			
		    			// AUX_MASK
		    			auxMask = MainPanel.getTPSystemState().getAuxMask4Arm(armIndex);
		    			if(TPSystemState.testBit(auxMask, axIndex2 - 1)){
		    				// axis 2 is no longer an auxiliary axis
		    				sisc = new SequenceItemSysCall("E", "BIT_CLEAR($ARM_DATA["+armIndex+"].AUX_MASK, "+(axIndex2)+")");
		    				operations.add(sisc);
		    				
		    				var = coWrite.createArmEntry(armIndex).createVariableEntry("NUM_AUX_AXES");
		    				// NUM_AUX_AXES is read now through the user connection and queued as
		    				// that value minus 1. For example, 3 becomes 2. The read happens while
		    				// the list is being built, before any queued item runs.
		    				val = new EDPint( (var.obtainValue(null, new MessageParameters())).getInt().value - 1);
		    				si = new SequenceItemSysVar(var, val);
					    	operations.add(si);
		    			}
		    			
						//A_ALONG_2D ax2
		    			ovrRadius2 =  (int) ( ( 238750 * Math.abs(getTxRate(armIndex,axIndex2)) ) / (Math.abs(getMtrSpdLim(armIndex,axIndex2)) * spin_raggio2.getValue().intValue()) );
				    	
		    			val = new EDPrea(spin_raggio2.getValue().floatValue());
		    	    	var = coWrite.createArmEntry(armIndex).createVariableEntry("A_AREAL_2D").
		    	    			createArrayEntry(11,axIndex2);
		    	    	si = new SequenceItemSysVar(var, val);
		    	    	operations.add(si);
				
		    	    	var = coWrite.createArmEntry(armIndex).createVariableEntry("A_ALONG_2D").
		    							createArrayEntry(1,axIndex2);
		    	    	
		    			if(ovrRadius2 > 15){
		    				val = new EDPint(Math.round(getManScale(armIndex)*100));
					    	si = new SequenceItemSysVar(var, val);
					    	operations.add(si);
		    			}
		    			else if(ovrRadius2 < 1){ 
		    				val = new EDPint(1);
					    	si = new SequenceItemSysVar(var, val);
					    	operations.add(si);
		    			}
		    			else{
		    				val = new EDPint(ovrRadius2);
					    	si = new SequenceItemSysVar(var, val);
					    	operations.add(si);		
		    			}
		    			
		    			if(cmb_txRate2.getSelectedIndex() == 0){ //positive
		    				var = coWrite.createArmEntry(armIndex).createVariableEntry("TX_RATE").
				       				createArrayEntry(axIndex2);
						    val = new EDPrea(+1*Math.abs(getTxRate(armIndex,axIndex2)));
				    		si = new SequenceItemSysVar(var, val);
		    			}
		    			else{ //negative
		    				var = coWrite.createArmEntry(armIndex).createVariableEntry("TX_RATE").
				       				createArrayEntry(axIndex2);
						    val = new EDPrea(-1*Math.abs(getTxRate(armIndex,axIndex2)));
				    		si = new SequenceItemSysVar(var, val);
		    			}
		    			operations.add(si);	
		    			
		    			// AX_LEN axis 1		
		    			val = new EDPrea(spin_lunghezza1.getValue().floatValue());
		    	    	var = coWrite.createArmEntry(armIndex).createVariableEntry("AX_LEN").
		    	    			createArrayEntry(axIndex1);
		    	    	
		    	    	si = new SequenceItemSysVar(var, val);
		    	    	operations.add(si);

		    	    	// AX_OFST axis 2, negative for the L shape
		    	    	if(cmb_type.getSelectedIndex() == POS_TYPE_2AX_L){
		    	    		
		    	    		val = new EDPrea(-spin_lunghezza2.getValue().floatValue());
		    	    		var = coWrite.createArmEntry(armIndex).createVariableEntry("AX_OFST").
		    	    				createArrayEntry(axIndex2);
		    	    		si = new SequenceItemSysVar(var, val);
		    	    	}
		    	    	else{
		    	    		val = new EDPrea(spin_lunghezza2.getValue().floatValue());
		    	    		var = coWrite.createArmEntry(armIndex).createVariableEntry("AX_OFST").
		    	    				createArrayEntry(axIndex2);
		    	    		si = new SequenceItemSysVar(var, val);
		    	    	}
		    	    	operations.add(si);		
					}
					else if(selType == POS_TYPE_2AX_NO_PERP){
						
						//check 'ax 2' index not null
						if (cmb_ax2.getSelectedItem() == null || cmb_ax2.getSelectedItem().isEmpty()){
							showMessage(get("AX2_NOT_CORRECT"), 4);
							return null;
						} 
			
		    			axIndex2  	= Integer.parseInt(cmb_ax2.getSelectedItem());
		    					    					    			
		    			if (axIndex1>=axIndex2 || spin_lunghezza2.getValue().intValue() == 0){
		    				showMessage(get("AX2_NOT_CORRECT"), 4);
		    				return null;
		    			}
		    			
			    		var = coWrite.createArmEntry(armIndex).createVariableEntry("RB_FAMILY");
					    val = new EDPint(RB_OBT);	
					    si = new SequenceItemSysVar(var, val);
					    operations.add(si);
					    
					    // AUX_MASK
		    			auxMask = MainPanel.getTPSystemState().getAuxMask4Arm(armIndex);
		    			if(TPSystemState.testBit(auxMask, axIndex2 - 1)){
		    				// axis 2 is no longer an auxiliary axis
		    				sisc = new SequenceItemSysCall("E", "BIT_CLEAR($ARM_DATA["+armIndex+"].AUX_MASK, "+(axIndex2)+")");
		    				operations.add(sisc);
		    				
		    				var = coWrite.createArmEntry(armIndex).createVariableEntry("NUM_AUX_AXES");
		    				val = new EDPint( (var.obtainValue(null, new MessageParameters())).getInt().value - 1);
		    				si = new SequenceItemSysVar(var, val);
					    	operations.add(si);
		    			}
					    					    
					  //A_ALONG_2D ax2
		    			ovrRadius2 =  (int) ( ( 238750 * Math.abs(getTxRate(armIndex,axIndex2)) ) / (Math.abs(getMtrSpdLim(armIndex,axIndex2) * spin_raggio2.getValue().intValue())) );
				    	
		    			val = new EDPrea(spin_raggio2.getValue().floatValue());
		    	    	var = coWrite.createArmEntry(armIndex).createVariableEntry("A_AREAL_2D").
		    	    			createArrayEntry(11,axIndex2);
		    	    	si = new SequenceItemSysVar(var, val);
		    	    	operations.add(si);
				
		    	    	var = coWrite.createArmEntry(armIndex).createVariableEntry("A_ALONG_2D").
		    							createArrayEntry(1,axIndex2);
		    	    	
		    			if(ovrRadius2 > 15){
		    				val = new EDPint(Math.round(getManScale(armIndex)*100));
					    	si = new SequenceItemSysVar(var, val);
					    	operations.add(si);
		    			}
		    			else if(ovrRadius2 < 1){ 
		    				val = new EDPint(1);
					    	si = new SequenceItemSysVar(var, val);
					    	operations.add(si);
		    			}
		    			else{
		    				val = new EDPint(ovrRadius2);
					    	si = new SequenceItemSysVar(var, val);
					    	operations.add(si);		
		    			}
		    			
		    			if(cmb_txRate2.getSelectedIndex() == 0){ //positive
		    				var = coWrite.createArmEntry(armIndex).createVariableEntry("TX_RATE").
				       				createArrayEntry(axIndex2);
						    val = new EDPrea(+1*Math.abs(getTxRate(armIndex,axIndex2)));
				    		si = new SequenceItemSysVar(var, val);
		    			}
		    			else{ //negative
		    				var = coWrite.createArmEntry(armIndex).createVariableEntry("TX_RATE").
				       				createArrayEntry(axIndex2);
						    val = new EDPrea(-1*Math.abs(getTxRate(armIndex,axIndex2)));
				    		si = new SequenceItemSysVar(var, val);
		    			}
		    			operations.add(si);	
		    			
		    			
					    
		    			// AX_LEN axis 1		
		    			val = new EDPrea(spin_lunghezza1.getValue().floatValue());
		    	    	var = coWrite.createArmEntry(armIndex).createVariableEntry("AX_LEN").
		    	    			createArrayEntry(axIndex1);
		    	    	
		    	    	si = new SequenceItemSysVar(var, val);
		    	    	operations.add(si);
		
		    	    	// AX_LEN axis 2		
		    			val = new EDPrea(spin_lunghezza2.getValue().floatValue());
		    	    	var = coWrite.createArmEntry(armIndex).createVariableEntry("AX_LEN").
		    	    			createArrayEntry(axIndex2);
		    	    	
		    	    	si = new SequenceItemSysVar(var, val);
		    	    	operations.add(si);
		    			
		    	    	// AX_OFST axis 1 (angle)
		    			val = new EDPrea(spin_angolo.getValue().floatValue());
		    	    	var = coWrite.createArmEntry(armIndex).createVariableEntry("AX_OFST").
		    	    			createArrayEntry(axIndex1);
		    	    	
		    	    	si = new SequenceItemSysVar(var, val);
		    	    	operations.add(si);
		    			
		    	    	// AX_OFST axis 2 (offset)
		    			val = new EDPrea(spin_offset.getValue().floatValue());
		    	    	var = coWrite.createArmEntry(armIndex).createVariableEntry("AX_OFST").
		    	    			createArrayEntry(axIndex2);
		    	    	
		    	    	si = new SequenceItemSysVar(var, val);
		    	    	operations.add(si);
					    
	    			}
	    			else if(selType == POS_NO_TYPE) {
	    				return null; 		// exit method
	    			}
				return operations;	
    			}
    			// Reached when the radius 1 spinner has no value or is disabled or hidden.
    			showMessage(get("AX1_NOT_CORRECT"), 4);
    			return null;
	    	}
	    	// Reached when the axis 1 selector is hidden or has an empty selection.
	    	showMessage(get("AX1_NOT_CORRECT"), 4);
			return null;
	    }
    
	/**
	 * Each read helper builds an arm variable entry on co, reads it with obtainValue using a fresh
	 * MessageParameters, and unwraps it as a real or an int. This one returns the axis's AX_LEN,
	 * used by loadValues and getAssignment.
	 */
	private float getAxLen(int armIndex, int index){
		EDPValue aValue;
		aValue =  co.createArmEntry(armIndex).createVariableEntry("AX_LEN").
			    	createArrayEntry(index).obtainValue(null, new MessageParameters());
		return aValue.getRea().value;
	}
	 
	/**
	 * Besides loading and listing, resumeConfig uses the sign of this value to choose between the
	 * perpendicular and L types.
	 */
	private float getAxOfst(int armIndex, int index){
		EDPValue aValue;
		aValue =  co.createArmEntry(armIndex).createVariableEntry("AX_OFST").
			    	createArrayEntry(index).obtainValue(null, new MessageParameters());
		return aValue.getRea().value;
	}
	
	/**
	 * Callers use the sign for display and the magnitude for the written TX_RATE and the
	 * A_ALONG_2D ratio.
	 */
	private float getTxRate(int armIndex, int index){
		EDPValue aValue;
		aValue =  co.createArmEntry(armIndex).createVariableEntry("TX_RATE").
			    	createArrayEntry(index).obtainValue(null, new MessageParameters());	
		return aValue.getRea().value;
	}
	
	/**
	 * Integer divisor term of the A_ALONG_2D ratio in getSaveOperations.
	 */
	private int getMtrSpdLim(int armIndex, int index){		
		EDPValue iValue;
		iValue =  co.createArmEntry(armIndex).createVariableEntry("MTR_SPD_LIM").
			    	createArrayEntry(index).obtainValue(null, new MessageParameters());	
		return iValue.getInt().value;
	}
	
	/**
	 * Used only when that ratio exceeds 15; it is scaled by 100 and rounded to an int.
	 */
	private float getManScale(int armIndex){		
		EDPValue rValue;
		rValue =  co.createArmEntry(armIndex).createVariableEntry("MAN_SCALE").
			    	obtainValue(null, new MessageParameters());	
		return rValue.getRea().value;
	} 
	
	/**
	 * The first index is always 11 in this class; it holds the radius shown in the radius
	 * spinners.
	 */
	private float getAAreal2d(int armIndex, int index1, int index2){
		EDPValue aValue;
		aValue =  co.createArmEntry(armIndex).createVariableEntry("A_AREAL_2D").
			    	createArrayEntry(index1, index2).obtainValue(null, new MessageParameters());
		return aValue.getRea().value;
	}
	
	/**
	 * Read only for getAssignment; the decrement in getSaveOperations reads through the user
	 * connection instead.
	 */
	private int getNumAuxAxes(int armIndex){
		EDPValue iValue;
		iValue =  co.createArmEntry(armIndex).createVariableEntry("NUM_AUX_AXES").
			    	obtainValue(null, new MessageParameters());	
		return iValue.getInt().value;
	}
	
	
	/**
	 * Read only for getAssignment; getSaveOperations writes A_ALONG_2D but does not read it.
	 */
	private int getAAlong2d(int armIndex, int index1, int index2){
		EDPValue aValue;
		aValue =  co.createArmEntry(armIndex).createVariableEntry("A_ALONG_2D").
			    	createArrayEntry(index1, index2).obtainValue(null, new MessageParameters());
		return aValue.getInt().value;
	}
	/**
	 * Read by getArmInfo, checkArmValue and getAssignment, each time with a separate read.
	 */
	private int getRbFamily(int armIndex){
		EDPValue rbFamilyValue;
		rbFamilyValue =  co.createArmEntry(armIndex).createVariableEntry("RB_FAMILY").
							obtainValue(null, new MessageParameters());
		return rbFamilyValue.getInt().value;
	}
	
	@Override
	protected void saveOperationPerformed() {
		// After the superclass handles the save, the arm is reloaded so its stored type is
		// restored, with the fields locked again as for any configured arm.
		super.saveOperationPerformed();
		int armIndex	= Integer.parseInt(cmb_arm.getText());
		checkArmValue(armIndex, getArmInfo(armIndex));
	}
			
}
