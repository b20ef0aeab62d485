/*
 * Edits a robot arm's mounting on a setup page: floor or ceiling, plus a tilt angle. onOpen reads
 * an XML file from the controller and uses readXmlRanges to pick the angle ranges for this arm's
 * model and configuration. checkConfiguration then shows the current mounting read from
 * MOD_ACC_DEC[81]. The choice lives in two grouped radios and a spinner; getSaveOperations turns
 * it into variable writes, with stroke ends computed by getStrokeEnd from the ranges, and
 * getAssignment renders the same six variables' current values as assignment text. Reads go
 * through the system connection and writes through the user connection, and all of them share the
 * arm index and message parameters taken at construction.
 */
package com.fenretro.pages.setup.mounting;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PageMounting extends AbstractSetupPage {
    
    /**
     * Active angle bands for this arm. It stays null unless readXmlRanges matches the robot model,
     * and is then either the robot's ranges or those of a matching category; getMaxAngle and
     * getStrokeEnd both read it.
     */
    Vector<Range> ranges = null;

	/**
	 * System connection, used for the reads on this page, including the current mounting values.
	 */
	Controller coRead = MainCEDPHandler.getSystemConnection();
	/**
	 * User connection, used for the writes built by getSaveOperations and for the readback in
	 * getAssignment.
	 */
	Controller coWrite = MainCEDPHandler.getUserConnection();
	/**
	 * Arm number fixed when the page is built; every variable access below targets this arm.
	 */
	int tpArm = MainPanel.getTPSystemState().getTPArm();
	/**
	 * Shared message parameters passed to every obtainValue call.
	 */
	MessageParameters mp = new MessageParameters();

	/**
	 * File opened in onOpen through the system connection and parsed by XmlRobot.getRobots.
	 */
	private static final String DATA_PATH = "UD:\\sys\\util\\DataMounting.xml"; 

	//dichiarazione variabili
	private TPRadioButton radioCeiling;
	private TPRadioButton radioFloor;
	private TPSpinner spinAngle;
	private JLabel lblAngle;
	private TPButton btnCeiling;
	private TPButton btnFloor;
	private TPButton  btnTilted;
	private JLabel lblError;
    
    /**
     * Icons are set after initComponents because the buttons are created there.
     */
    public PageMounting(){
        initComponents();
		btnFloor.setIcon( TPImageIcon.robotFloor );
		btnCeiling.setIcon( TPImageIcon.robotCeiling );
		btnTilted.setIcon( TPImageIcon.robotTilted );
    }

	@Override
	public void onOpen(){
		//leggo l'xml dal file e lo elaboro
		setCCRCRequired( true );
		// A null result from XmlRobot.getRobots leads to the ERR_XML message below, and closing
		// that message closes the page.
		TPCEDPFile file = TPCEDPFile.createFile( MainCEDPHandler.getSystemConnection(), DATA_PATH );
		Vector<XmlRobot> robotXML = XmlRobot.getRobots( file );
		if (robotXML != null) {
			// readXmlRanges must run first because it fills ranges and enables the spinner; a
			// false result means neither the model nor the status bit matched, and the page closes
			// after NOT_CONFIGURABLE.
			if (readXmlRanges(robotXML)) {
				// The spinner is enabled only on a model match, so when only the status bit
				// matched its limits are left unset and lblError shows instead. Example: ranges
				// with maxima 15 and 30 give a spinner range of 0 to 30.
				if(ranges!=null && spinAngle.isEnabled()) {
					spinAngle.setMin(0);
					spinAngle.setMax(getMaxAngle());
					spinAngle.setField(get("ID_ANGLE"));
					spinAngle.setFormatter(TPFormatter.getDecimalFormat());
				}
				// Runs even with ranges null; then getMaxAngle is 0 and only an exact 0 or 180
				// selects a radio.
				checkConfiguration();
			} else {
				showMessage( get("NOT_CONFIGURABLE"), 4, new PageFrameListener() {
					@Override
					public void onFrameOpen(PageFrame frame) {
					}
		
					@Override
					public void onFrameClosed( PageFrame frame) {
						closeMe();
					}
				});
			}
		} else {
			showMessage( get("ERR_XML"), 4, new PageFrameListener() {
				@Override
				public void onFrameOpen(PageFrame frame) {
				}
	
				@Override
				public void onFrameClosed( PageFrame frame) {
					closeMe();
				}
			});
		}
	}
	
	/**
	 * Compares the arm's RB_MODEL integer, as decimal text, with each robot's model string. The
	 * first match sets ranges, enables the spinner and returns true, possibly after narrowing
	 * ranges by category. When no model matches, the result depends only on a status bit.
	 */
	private boolean readXmlRanges(Vector<XmlRobot> robotXML) {
		EDPValue rbModel = coRead.createArmEntry(tpArm).createVariableEntry("RB_MODEL").obtainValue(null, mp);
		boolean robFound = false;
		for(XmlRobot r : robotXML) {
			if(r.getRbModel().equals(rbModel.getInt().value + "")) {
				robFound = true;
				ranges = r.getRangesValue();
				spinAngle.setEnabled(true);
				Vector<Category> categories = r.getCategories();
				if(categories != null) {
					// FL_ARM_CNFG is split at its first underscore: flStart is the text before it
					// and flEnd the text from three characters past it, so "AB_XYCD" gives "AB"
					// and "CD".
					String flArmCnfg = coRead.createArmEntry(tpArm).createVariableEntry("FL_ARM_CNFG").obtainValue(null, mp).getStr().ad_value;
					String flStart = flArmCnfg.substring(0,flArmCnfg.indexOf('_'));
					String flEnd = flArmCnfg.substring(flArmCnfg.indexOf('_')+3);
					for(Category cat : categories) {
						for(String el : cat.getCategoryElements()) {
							if(el.startsWith(flStart) && el.endsWith(flEnd)) {
								// Category ranges replace the robot's own; the search stops at the
								// first matching element, taking categories and their elements in
								// order.
								ranges = cat.getCategoryRangesValue();
								return robFound;
							}
						}
					}
				}
				// No category element matched, or there are no categories, so the robot's own
				// ranges stay in effect.
				return robFound;
			}
		}
		// Reached only when no robot model matched; ranges stays null and the spinner stays
		// disabled.
		EDPValue val = coRead.createArmEntry(tpArm).createVariableEntry("A_ALONG_1D").createArrayEntry( 12 ).obtainValue( null, mp );
		// With the bit set the page still counts as configurable but shows lblError; otherwise the
		// false result closes the page.
		if( TPSystemState.testBit( val.getInt(), 25 ) ) {
			robFound = true;
			lblError.setVisible(true);
		}
		return robFound;
	}
	
	/**
	 * Maps the stored MOD_ACC_DEC[81] onto the controls. 0 is floor and 180 is ceiling; a value in
	 * (0, max] is a floor tilt, and a value in [180-max, 180) is a ceiling tilt shown as 180 minus
	 * the value. Example with max angle 30: 165 selects ceiling with spinner 15 and the downward
	 * tilted icon, while 200 matches nothing, logs severe and shows 0 with no radio selected.
	 */
	private void checkConfiguration() {
		// Hidden by default; only the two tilted branches show it.
		btnTilted.setVisible(false);
		EDPValue val = coRead.createArmEntry(tpArm).createVariableEntry("MOD_ACC_DEC").createArrayEntry( 81 ).obtainValue( null, mp );
		float modAccDec = val.getRea().value;
		if( modAccDec == 0 ) {
			spinAngle.setValue(modAccDec);
			radioFloor.setSelected(true);
		}
		else if( modAccDec == 180 ){
			spinAngle.setValue(180-modAccDec);
			radioCeiling.setSelected(true);
		}
		else if( modAccDec > 0 && modAccDec <= getMaxAngle() ){
			spinAngle.setValue(modAccDec);
			btnTilted.setVisible(true);
			btnTilted.setIcon( TPImageIcon.robotTilted );
			radioFloor.setSelected(true);
		}
		else if( modAccDec >= (180-getMaxAngle() ) && modAccDec < 180 ){
			spinAngle.setValue(180-modAccDec);
			btnTilted.setVisible(true);
			btnTilted.setIcon( TPImageIcon.robotTiltedDown );
			radioCeiling.setSelected(true);
		}
		else{
			getLogger().severe("la configurazione attuale del robot non è corretta, risulta settato un angolo di inclinazione su un robot non inclinabile");
			spinAngle.setValue(0);
		}
	}
    
    /**
     * Any radio change marks the page modified and switches the tilted icon to match floor or
     * ceiling, the same icon choice checkConfiguration makes.
     */
    private void radioActionPerformed(ActionEvent e) {
		isModified = true;
		if( e.getSource().equals( radioCeiling ) ){
			btnTilted.setIcon( TPImageIcon.robotTiltedDown );
		}
		else if( e.getSource().equals( radioFloor ) ){
			btnTilted.setIcon( TPImageIcon.robotTilted );
		}
	}

	/**
	 * Only event types 3 and 4 are forwarded to the radio. doClick fires its action listener, so
	 * radioActionPerformed runs as if the radio itself had been pressed.
	 */
	private void btnCeilingOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			radioCeiling.doClick();
			radioCeiling.requestFocus();
		}
	}

	/**
	 * Same forwarding as btnCeilingOnButtonEvent, for the floor radio.
	 */
	private void btnFloorOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			radioFloor.doClick();
			radioFloor.requestFocus();
		}
	}

	/**
	 * After the spinner is edited, the page counts as modified, and the tilted preview shows for
	 * any angle above 0 and hides at 0 or below.
	 */
	@Override
	public void onExitEdit(TPComponent comp) {
		super.onExitEdit(comp);
		if( comp == spinAngle ){
			isModified = true;
			if( spinAngle.getValue().floatValue() > 0 ){
				btnTilted.setVisible(true);
			}
			else{
				btnTilted.setVisible(false);
			}
		}
	}

	/**
	 * Builds the controls and layout once, from the constructor; the spinner starts disabled and
	 * lblError hidden until onOpen decides otherwise.
	 */
	private void initComponents() {
		radioCeiling = new TPRadioButton();
		radioFloor = new TPRadioButton();
		spinAngle = new TPSpinner();
		lblAngle = new JLabel();
		btnCeiling = new TPButton();
		btnFloor = new TPButton();
		btnTilted = new TPButton();
		lblError = new JLabel();

		radioCeiling.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				radioActionPerformed(e);
			}
		} );

		radioFloor.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				radioActionPerformed(e);
			}
		} );

		// Stays disabled unless readXmlRanges finds the robot model, which also gates the spinner
		// limit setup in onOpen.
		spinAngle.setEnabled( false );

		lblAngle.setFocusable( false );

		btnCeiling.setHorizontalAlignment( SwingConstants.CENTER );
		btnCeiling.setFocusable( false );
		btnCeiling.addListener( new TPButtonListener() {
			@Override
			public void onButtonEvent( TPButtonEvent e ) {
				btnCeilingOnButtonEvent(e);
			}
		} );

		btnFloor.setHorizontalAlignment( SwingConstants.CENTER );
		btnFloor.setFocusable( false );
		btnFloor.addListener( new TPButtonListener() {
			@Override
			public void onButtonEvent( TPButtonEvent e ) {
				btnFloorOnButtonEvent(e);
			}
		} );

		btnTilted.setFocusable( false );
		btnTilted.setHorizontalAlignment( SwingConstants.CENTER );
		
		lblError.setVisible(false);


		//Layout della finestra
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Two columns: the radios and their floor and ceiling pictures on the left, then after a
		// 60-pixel gap the angle row, error label and tilted picture on the right.
		layout.setHorizontalGroup(
				layout.createParallelGroup()
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup()
										.addComponent(radioCeiling, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
										.addComponent(radioFloor, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnFloor, GroupLayout.PREFERRED_SIZE, 295, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnCeiling, GroupLayout.PREFERRED_SIZE, 295, GroupLayout.PREFERRED_SIZE)
								).addGap(60, 60, 60)
								.addGroup(layout.createParallelGroup()
										.addComponent(btnTilted, GroupLayout.PREFERRED_SIZE, 295, GroupLayout.PREFERRED_SIZE)
										.addGroup(layout.createSequentialGroup()
												.addComponent(lblAngle, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(spinAngle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										)
										.addComponent(lblError, GroupLayout.PREFERRED_SIZE, 355, GroupLayout.PREFERRED_SIZE)
								)
								.addContainerGap()
						)
		);
		layout.setVerticalGroup(
				layout.createParallelGroup()
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(radioCeiling, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createParallelGroup()
										.addGroup(layout.createSequentialGroup()
												.addGap(11, 11, 11)
												.addComponent(btnCeiling, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
												.addGap(18, 18, 18)
												.addComponent(radioFloor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(btnFloor, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
										)
										.addGroup(layout.createSequentialGroup()
												.addGap(2, 2, 2)
												.addGroup(layout.createParallelGroup()
														.addComponent(lblAngle, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
														.addComponent(spinAngle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												)
												.addGap(18, 18, 18)
												.addComponent(lblError, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
												.addGap(33, 33, 33)
												.addComponent(btnTilted, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
										)
								)
								.addGap(27, 27, 27)
						)
		);

		// The group makes the two radios mutually exclusive, so at most one mounting is selected.
		ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add( radioCeiling );
		buttonGroup1.add( radioFloor );

		// Texts are applied last, once every label and radio exists.
		initComponentsI18n();
	}

	/**
	 * Reads the PageMounting bundle and sets the texts of both radios, the angle label and the
	 * not-inclinable error label.
	 */
	@Override
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageMounting");

		radioCeiling.setText( TPResourceBundle.get( bundle,"ID_CEILING") );
		radioFloor.setText( TPResourceBundle.get( bundle,"ID_FLOOR") );
		lblAngle.setText( TPResourceBundle.get( bundle,"ID_ANGLE") );
		lblError.setText( TPResourceBundle.get( bundle,"NOT_INCLINABLE") );
	}

	/**
	 * Largest upper bound over all ranges, or 0 when ranges is null or empty; e.g. bands [0,15)
	 * and [15,30] give 30. It sets the spinner maximum and decides which band includes its own
	 * upper end.
	 */
	private int getMaxAngle(){	
		int ret = 0;
		if(ranges!=null) {
			for( Range r : ranges ){
				ret = Math.max( r.getMax(), ret ); 
			}	
		}
		return ret;
	}

	/**
	 * Builds a name from the short system id, the ARM_ID string, the MOU tag and the arm number,
	 * e.g. id S, arm id X and arm 1 give "S_X_MOU_1". It returns null when the type code of ARM_ID
	 * is anything other than 4.
	 */
	@Override
    protected String getPDLFileName(){
		EDPValue v = coRead.createArmEntry(tpArm).createVariableEntry("ARM_ID").obtainValue(null, mp);
		if( v.m_Type == 4 ){
			return MainPanel.getTPSystemState().getSysIdShort() + "_" + v.getStr().ad_value + "_MOU_" + tpArm;
		}
		else{
			return null;
		}
    }
    
    /**
     * Reads the six variables that getSaveOperations can write, through the user connection, and
     * formats each current value as a "$ARM_DATA[arm].NAME[index] :=value" line.
     */
    @Override
    protected Vector<String> getAssignment(){
    	Vector<String> assignment = new Vector<String>();
    	ArmEntry armEntry = coWrite.createArmEntry( tpArm );
    	assignment.add( "$ARM_DATA[" + tpArm + "].STRK_END_N[1] :=" + armEntry.createVariableEntry("STRK_END_N").createArrayEntry( 1 ).obtainValue( null, mp ).getRea().value );
    	assignment.add( "$ARM_DATA[" + tpArm + "].STRK_END_P[1] :=" + armEntry.createVariableEntry("STRK_END_P").createArrayEntry( 1 ).obtainValue( null, mp ).getRea().value );
    	assignment.add( "$ARM_DATA[" + tpArm + "].STRK_END_SYS_N[1] :=" + armEntry.createVariableEntry("STRK_END_SYS_N").createArrayEntry( 1 ).obtainValue( null, mp ).getRea().value );
    	assignment.add( "$ARM_DATA[" + tpArm + "].STRK_END_SYS_P[1] :=" + armEntry.createVariableEntry("STRK_END_SYS_P").createArrayEntry( 1 ).obtainValue( null, mp ).getRea().value );
    	assignment.add( "$ARM_DATA[" + tpArm + "].MOD_ACC_DEC[39] :=" + armEntry.createVariableEntry("MOD_ACC_DEC").createArrayEntry( 39 ).obtainValue( null, mp ).getRea().value );
    	assignment.add( "$ARM_DATA[" + tpArm + "].MOD_ACC_DEC[81] :=" + armEntry.createVariableEntry("MOD_ACC_DEC").createArrayEntry( 81 ).obtainValue( null, mp ).getRea().value );
        return assignment;
    }
    
    /**
     * Turns the selected mounting into an ordered list of variable writes. Floor writes 9.81 to
     * MOD_ACC_DEC[39] and the angle to [81]; ceiling writes -9.81 and 180 minus the angle. An
     * angle above 0 adds the stroke end as positive limits and its negation as negative limits.
     * With neither radio selected the list comes back empty, while a null spinner value or a
     * missing range returns null.
     */
    @Override
    protected Vector<SequenceItem> getSaveOperations(){
    	Vector<SequenceItem> si = new Vector<SequenceItem>();
    	Number num = spinAngle.getValue();
    	
    	//Se il numero è valido
    	if(num!=null) {
	    	float angle = num.floatValue();
	    	if( radioFloor.isSelected() ){

	    		VariableEntry ve = coWrite.createArmEntry( tpArm ).createVariableEntry("MOD_ACC_DEC").createArrayEntry( 39 );
	    		EDPValue value = new EDPrea( 9.81f );
	    		si.add( new SequenceItemSysVar( ve, value ) );

	    		ve = coWrite.createArmEntry( tpArm ).createVariableEntry("MOD_ACC_DEC").createArrayEntry( 81 );
	    		value = new EDPrea( angle );
	    		si.add( new SequenceItemSysVar( ve, value ) );
	    		
	    		// At 0 no stroke is computed and the stroke-end variables are left out.
	    		if( angle > 0 ){
	    			float stroke = getStrokeEnd(angle);
	    			// A missing range abandons the whole save; a computed 0 is still written.
	    			if( stroke>=0) {
	    	    		ve = coWrite.createArmEntry( tpArm ).createVariableEntry("STRK_END_P").createArrayEntry( 1 );
	    	    		value = new EDPrea( stroke );
	    	    		si.add( new SequenceItemSysVar( ve, value ) );

	    	    		ve = coWrite.createArmEntry( tpArm ).createVariableEntry("STRK_END_N").createArrayEntry( 1 );
	    	    		// Negative limits mirror the positive ones, e.g. a stroke of 60 gives -60.
	    	    		value = new EDPrea( -stroke );
	    	    		si.add( new SequenceItemSysVar( ve, value ) );

	    	    		ve = coWrite.createArmEntry( tpArm ).createVariableEntry("STRK_END_SYS_P").createArrayEntry( 1 );
	    	    		value = new EDPrea( stroke );
	    	    		si.add( new SequenceItemSysVar( ve, value ) );

	    	    		ve = coWrite.createArmEntry( tpArm ).createVariableEntry("STRK_END_SYS_N").createArrayEntry( 1 );
	    	    		value = new EDPrea( -stroke );
	    	    		si.add( new SequenceItemSysVar( ve, value ) );	    				
	    			}
	    			else {
	    				return null;
	    			}
	    		}
	    	}
	    	else if( radioCeiling.isSelected() ){

	    		VariableEntry ve = coWrite.createArmEntry( tpArm ).createVariableEntry("MOD_ACC_DEC").createArrayEntry( 39 );
	    		EDPValue value = new EDPrea( -9.81f );
	    		si.add( new SequenceItemSysVar( ve, value ) );
	    		
	    		ve = coWrite.createArmEntry( tpArm ).createVariableEntry("MOD_ACC_DEC").createArrayEntry( 81 );
	    		// Ceiling at 15 stores 165, which checkConfiguration reads back as ceiling with
	    		// 15; a ceiling angle of 0 stores 180, its exact-180 branch.
	    		value = new EDPrea( 180-angle );
	    		si.add( new SequenceItemSysVar( ve, value ) );

	    		if( angle > 0 ){
	    			// The stroke uses the spinner angle itself, not the stored 180-angle, so floor
	    			// and ceiling tilts of equal size get equal limits.
	    			float stroke = getStrokeEnd(angle);
	    			if( stroke>=0) {
	    	    		ve = coWrite.createArmEntry( tpArm ).createVariableEntry("STRK_END_P").createArrayEntry( 1 );
	    	    		value = new EDPrea( stroke );
	    	    		si.add( new SequenceItemSysVar( ve, value ) );

	    	    		ve = coWrite.createArmEntry( tpArm ).createVariableEntry("STRK_END_N").createArrayEntry( 1 );
	    	    		value = new EDPrea( -stroke );
	    	    		si.add( new SequenceItemSysVar( ve, value ) );

	    	    		ve = coWrite.createArmEntry( tpArm ).createVariableEntry("STRK_END_SYS_P").createArrayEntry( 1 );
	    	    		value = new EDPrea( stroke );
	    	    		si.add( new SequenceItemSysVar( ve, value ) );

	    	    		ve = coWrite.createArmEntry( tpArm ).createVariableEntry("STRK_END_SYS_N").createArrayEntry( 1 );
	    	    		value = new EDPrea( -stroke );
	    	    		si.add( new SequenceItemSysVar( ve, value ) );	    				
	    			}
	    			else {
	    				return null;
	    			}
	    		}
	    	}
    	}
    	else {
    		// A null spinner value stops the save with ERR_RANGE before any write is queued.
    		getLogger().severe("L'angolo ha valore 'null'");
    		showMessage( get("ERR_RANGE"), 4 );
    		return null;
    	}
    	return si;
    }
    
    /**
     * Restituisce il valore dell'end stroke in base all'angolo inserito dall'utente
     */
    private float getStrokeEnd(float angle) {
    	float stroke = 0;
    	boolean isRangeFound = false;
    	// Scans ranges in order and uses the first band that contains the angle. Bands are
    	// half-open [min, max), except that a band whose max equals getMaxAngle also takes its
    	// max.
    	for(Range r : ranges) {
    		
    		//Il range è dichiarato come segue [angoloMin, angoloMax)
    		if(angle >= r.getMin() && (angle < r.getMax() || angle==r.getMax() && r.getMax()==getMaxAngle() )) {
    			/*- il 'firstFactor' indicato èil valore massimo(end stroke corrisponendente all'angolo minimo del range) e va moltiplicato al secondo termime,
    			 *  corrispondente al rapporto  [(angolo - angoloMax) / (angoloMin - angoloMax)] avendo quindi un valore proporzionato a seconda del valore inerito in input.
    			 *- All'endStroke finale così trovato si sommer l'offset associato al range trovato.
    			 *- Se l'angolo è uguale angolo massimo assoluto, questo rientra nel ragnge finale e si ottiene un endStroke nullo appunto sull'ultimo range
    			 */
				 
    			stroke = Math.round( r.getFirstFactor() * ( angle - r.getMax() ) /( r.getMin() - r.getMax() ) ) + r.getOffset();
    			// Example: min 0, max 30, factor 100, offset 10 and angle 15 give round(100 * -15
    			// / -30) + 10 = 60; angle 30 on that final band gives 0 + 10 = 10.
    			isRangeFound = true;
    			break;
    		}
    	}
    	
    	// Returns NaN after showing the range error; callers read any stroke not at or above
    	// zero as failure.
    	if(!isRangeFound) {
    		getLogger().severe("non è stato trovato un range adatto all'angolo inserito, impossibile continuare la configurazione");
    		showMessage( get("ERR_RANGE"), 4 );
    		return Float.NaN;
    	}
    	return stroke;
    }
    

}
