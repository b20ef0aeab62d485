/*
 * Shows, for the arm currently selected on the pendant, whether collision detection is enabled,
 * whether search mode is active, and which preset sensitivity the axes match. doUpdate runs on
 * open and on every requestData call. It rebuilds the arm's variable entries when the selected arm
 * changes, reads the collision flag from the arm's mad data and the search bit from a controller
 * array element, then reads the per-axis current values and the low, medium and high presets.
 * compareSensitivity classifies the axes against those presets, and updateTrimmerIcon repaints the
 * trimmer image only when that class changes, remembering the last class in the sensitivity field.
 */
package com.fenretro.pages.service.viewcollision;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPmad;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 *
 *  View collision detection sensitivity values and status of the current arm
 *	
 */
public class PageViewCollision extends AbstractPage {

	/**
	 * Arm the three entries below were built for; doUpdate compares it with the system state's arm
	 * and rebuilds all of them when the two differ.
	 */
	int tpArm = MainPanel.getTPSystemState().getTPArm();
	private Controller controller = MainCEDPHandler.getSystemConnection();
	
	private VariableEntry areal1D = controller.createArmEntry(tpArm).createVariableEntry("A_AREAL_1D"); 
	private VariableEntry areal2D = controller.createArmEntry(tpArm).createVariableEntry("A_AREAL_2D"); 
	/**
	 * The literal 54 here must stay equal to SEARCH_INDEX, which doUpdate uses when it rebuilds
	 * this entry for a new arm.
	 */
	private VariableEntry cAlong1D = controller.createArmEntry(tpArm).createVariableEntry("C_ALONG_1D").createArrayEntry(54);
	/**
	 * One parameter object reused for every obtainValue call made by this page.
	 */
	private MessageParameters messageParams = new MessageParameters();
	
	/**
	 * MAX_AXES sets how many columns are read from the current-value row; the index constants pick
	 * elements of the arm's real arrays: 59 to 61 for the presets, 15 for the row of current
	 * values and 54 for the element carrying the search bit.
	 */
	private static final int MAX_AXES = 10;
	private static final int LOW_INDEX = 59;
	private static final int MID_INDEX = 60;
	private static final int HIGH_INDEX = 61;
	private static final int CURRENT_INDEX = 15;
	private static final int SEARCH_INDEX = 54;
	
	private static final int CUSTOM_SENSITIVITY = 0;
	private static final int LOW_SENSITIVITY = 1;
	private static final int MID_SENSITIVITY = 2;
	private static final int HIGH_SENSITIVITY = 3;
	/**
	 * Last class shown on the trimmer, or -1 when none has been shown or the trimmer is disabled;
	 * starts at -1 so the first classified result is always painted.
	 */
	private int sensitivity = -1;
	
	/**
	 * Filled by readSensitivityValue, where slot i holds column i+1 of the current-value row.
	 */
	float[] initialValue = new float[MAX_AXES];
	float lowValue = 0;
	float midValue = 0;
	float highValue = 0;
	
	
	public PageViewCollision() {
		initComponents();
	}
	
	@Override
	public void onOpen(){
		// Initialize readings
		doUpdate();
	}
	
	@Override
	public void requestData() {
		super.requestData();
		doUpdate();
	}

	@Override
	public int getThreadMillis(){

		return 500;
	}
	
	
	
	
	private void doUpdate(){		
		//Refresh CEDP entries if current TPArm has changed
		int newTPArm = MainPanel.getTPSystemState().getTPArm();
		
		// Entries are tied to one arm, so a stale arm would keep reading the previous arm's
		// variables.
		if (this.tpArm != newTPArm){
			
			this.tpArm = newTPArm;
			
			this.areal1D = controller.createArmEntry(this.tpArm).createVariableEntry("A_AREAL_1D");
			this.areal2D = controller.createArmEntry(this.tpArm).createVariableEntry("A_AREAL_2D");
			this.cAlong1D =controller.createArmEntry(this.tpArm).createVariableEntry("C_ALONG_1D").createArrayEntry(SEARCH_INDEX);
		}
		
		boolean isSearchMode = isSearchMode();
		boolean isEnabled = isCDEnabled();
		
		// The label text is set before the sensitivity read, so it follows the mad flag even when
		// that read fails.
		setCollisionLabel(isEnabled);
		
		// If any read throws, leds, labels and trimmer keep their previous state until a later
		// update succeeds.
		if ( readSensitivityValue() ) {
			updatePage(isEnabled, isSearchMode);
		}
		
	}
	
	/**
	 * @return the collision flag of the current arm's mad data
	 */
	private boolean isCDEnabled(){
		TPSystemState tpSystemState = MainPanel.getTPSystemState();
		EDPmad mad = tpSystemState.getMad4Arm(this.tpArm);
		return mad.m_collisionEnabled;
		
	}
	
	private boolean isSearchMode(){
		boolean ret = false;
		
		EDPValue val = cAlong1D.obtainValue(null, messageParams);
		// A value counts only when it exists and carries no status; otherwise search mode is
		// reported off. Bit 8 of its integer is taken as the search flag.
		if ((val != null) && (val.getStatus() == null)) {
				
			ret = TPSystemState.testBit(val.getInt(), 8 );
		}
		
		return ret;
	}
	
	private void setCollisionLabel(boolean isEnabled){
		if (isEnabled){
			btnEnabled.setText(get("PageCollision", "ID_ENABLED"));
		}else{
			btnEnabled.setText(get("PageCollision", "ID_DISABLED"));
		}
	}
	
	private boolean readSensitivityValue() {
		boolean ret = true;
		try {
			
			// One try covers all four reads, but fields assigned before a failing read keep their
			// new values while later ones keep their old values.
			this.initialValue = this.getCurrentSensitivityValue();
			this.lowValue = this.getLowSensitivityValue();
			this.midValue = this.getMediumSensitivityValue();
			this.highValue = this.getHighSensitivityValue();
			
		} catch (Exception e) {
			getLogger().severe(e.getMessage());
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Walks present, non-auxiliary axes. The first one sets the class to whichever preset its
	 * value equals (low checked first); each later axis must equal that same preset. Example: low
	 * 2.0, mid 3.0, values 2.0 and 3.0: the first axis gives LOW, the second matches mid but ret
	 * is already LOW, so the result is CUSTOM. With no present axes the result stays -1.
	 * Comparisons are exact float equality.
	 */
	private int compareSensitivity(){
		int ret = -1;
		
		for(int i = 0; i < this.initialValue.length; i++){
			if (isAxePresent(i) == true){
				if( (this.initialValue[i] == this.lowValue) && (ret == -1 || ret == LOW_SENSITIVITY) ){
					ret = LOW_SENSITIVITY;
				}else if( (this.initialValue[i] == this.midValue) && (ret == -1 || ret == MID_SENSITIVITY) ){
					ret = MID_SENSITIVITY;
				}else if( (this.initialValue[i] == this.highValue) && (ret == -1 || ret == HIGH_SENSITIVITY) ){
					ret = HIGH_SENSITIVITY;
				}
				else{
					ret = CUSTOM_SENSITIVITY;
					return ret;
				}
			}
		}
		return ret;
	}
	
	private boolean isAxePresent(int i) {
		// Index i runs up to MAX_AXES - 1, so the configuration array needs at least ten entries.
		boolean isAxePresent = MainPanel.getTPSystemState().getAxesConfiguration(this.tpArm)[i];
		boolean isAux = MainPanel.getTPSystemState().isAux(this.tpArm, i);
		
		return (isAxePresent && !isAux);
	}
	
	private void updateTrimmerIcon(boolean trimmerEnabled){
		int newSensitivity;
		if( trimmerEnabled ){
			newSensitivity = this.compareSensitivity();
			if(newSensitivity != sensitivity){
				getLogger().fine("repainting trimmer icon");
				sensitivity = newSensitivity;
				if(sensitivity == HIGH_SENSITIVITY){
					trimmer.setIcon(TPImageIcon.collisionTrimmerHigh);
				}else if(sensitivity == MID_SENSITIVITY){
					trimmer.setIcon(TPImageIcon.collisionTrimmerMedium);
				}else if(sensitivity == LOW_SENSITIVITY){
					trimmer.setIcon(TPImageIcon.collisionTrimmerLow);
				}else if(sensitivity == CUSTOM_SENSITIVITY){
					trimmer.setIcon(TPImageIcon.collisionTrimmerCustom);
				}else{ 		// -1 or anything else
					trimmer.setIcon(null);
				}
			}
		}else{
			// Resetting to -1 means that when detection is re-enabled, any class other than -1
			// causes a repaint.
			sensitivity = -1;
			// The disabled image is set only when it is not already shown, avoiding a repaint on
			// every cycle.
			if(!(trimmer.getIcon() != null && trimmer.getIcon().equals(TPImageIcon.collisionTrimmerDisabled))){
				getLogger().fine("setting trimmer icon to disabled");
				trimmer.setIcon(TPImageIcon.collisionTrimmerDisabled);
			}
		}

	}

	private void updatePage(boolean isEnabled, boolean isSearchMode){

		// Update leds
		btnEnabled.setEnabled(isEnabled);
		// The search led lights only while detection is also enabled.
		btnSearchMode.setEnabled(isEnabled && isSearchMode);
		
		//Update labels
		boolean enableTrimmer = isEnabled && !isSearchMode;
		
		// Trimmer labels and image are active only while detection is on and search mode is off.
		lblHigh.setEnabled( enableTrimmer );
		lblMedium.setEnabled( enableTrimmer );
		lblLow.setEnabled( enableTrimmer );
		
		// Update image
		this.updateTrimmerIcon(enableTrimmer);
	}
	
	private float[] getCurrentSensitivityValue( ) {		
		float[] ret = new float[MAX_AXES];
		for(int i =1 ; i <= ret.length ; i++) {
			// Columns are 1-based: i = 1 reads column 1 of row CURRENT_INDEX into ret[0], up to
			// column 10 into ret[9]. Any exception here propagates to readSensitivityValue.
			ret[i-1] = this.areal2D.createArrayEntry(CURRENT_INDEX, i).obtainValue( null, messageParams).getRea().value;
		}
		return ret;
	}
	
	private float getHighSensitivityValue( ) {
		return this.areal1D.createArrayEntry(HIGH_INDEX).obtainValue( null, messageParams ).getRea().value;
	}
	
	private float getMediumSensitivityValue( ) {
		return this.areal1D.createArrayEntry(MID_INDEX).obtainValue( null, messageParams ).getRea().value;
	}
	
	private float getLowSensitivityValue() {
		return this.areal1D.createArrayEntry(LOW_INDEX).obtainValue( null, messageParams).getRea().value;
	}

	private void initComponents() {
		panel1 = new JPanel();
		trimmer = new TPButton();
		lblHigh = new JLabel();
		lblMedium = new JLabel();
		lblLow = new JLabel();
		btnEnabled = new JLabel();
		btnSearchMode = new JLabel();
		lblCollisionValue = new JLabel();

		//======== panel1 ========
		{
			panel1.setOpaque(false);
			panel1.setLayout(null);

			//---- trimmer ----
			trimmer.setFocusable(false);
			// Initial image only; updateTrimmerIcon replaces it as soon as an update finds a class
			// or finds the trimmer disabled.
			trimmer.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/tool/collision_high.png")));
			panel1.add(trimmer);
			trimmer.setBounds(new Rectangle(new Point(5, 30), trimmer.getPreferredSize()));

			//---- lblHigh ----
			lblHigh.setFont(lblHigh.getFont().deriveFont(lblHigh.getFont().getStyle() | Font.BOLD));
			panel1.add(lblHigh);
			lblHigh.setBounds(165, 31, 220, 25);

			//---- lblMedium ----
			lblMedium.setFont(lblMedium.getFont().deriveFont(lblMedium.getFont().getStyle() | Font.BOLD));
			panel1.add(lblMedium);
			lblMedium.setBounds(190, 105, 195, 25);

			//---- lblLow ----
			lblLow.setFont(lblLow.getFont().deriveFont(lblLow.getFont().getStyle() | Font.BOLD));
			panel1.add(lblLow);
			lblLow.setBounds(170, 175, 220, 25);

			// compute preferred size
			Dimension preferredSize = new Dimension();
			// panel1 has no layout manager, so its size is the largest right and bottom edge among
			// its children; for example, lblLow at x 170, width 220 needs a width of at least 390.
			for(int i = 0; i < panel1.getComponentCount(); i++) {
				Rectangle bounds = panel1.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = panel1.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			panel1.setMinimumSize(preferredSize);
			panel1.setPreferredSize(preferredSize);
		}

		//---- btnEnabled ----
		btnEnabled.setText("Enabled");
		// This text is replaced by setCollisionLabel on every update.
		btnEnabled.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/led_green.png")));
		btnEnabled.setIconTextGap(11);
		btnEnabled.setFocusable(false);
		btnEnabled.setFont(btnEnabled.getFont().deriveFont(btnEnabled.getFont().getSize() + 3f));

		//---- btnSearchMode ----
		btnSearchMode.setIconTextGap(11);
		btnSearchMode.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/led_green.png")));
		btnSearchMode.setFocusable(false);
		btnSearchMode.setFont(btnSearchMode.getFont().deriveFont(btnSearchMode.getFont().getSize() + 3f));

		//---- lblCollisionValue ----
		lblCollisionValue.setFont(lblCollisionValue.getFont().deriveFont(lblCollisionValue.getFont().getStyle() | Font.BOLD, lblCollisionValue.getFont().getSize() + 3f));
		lblCollisionValue.setHorizontalAlignment(SwingConstants.CENTER);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addGap(71, 71, 71)
					.addGroup(layout.createParallelGroup()
						.addComponent(btnEnabled, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnSearchMode, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
					.addGap(54, 54, 54)
					.addComponent(panel1, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
				.addGroup(layout.createSequentialGroup()
					.addGap(259, 259, 259)
					.addComponent(lblCollisionValue, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addGap(33, 33, 33)
					.addComponent(lblCollisionValue, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addGroup(layout.createParallelGroup()
						.addGroup(layout.createSequentialGroup()
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 44, Short.MAX_VALUE)
							.addComponent(panel1, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
							.addGap(48, 48, 48))
						.addGroup(layout.createSequentialGroup()
							.addGap(95, 95, 95)
							.addComponent(btnEnabled, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
							.addGap(27, 27, 27)
							.addComponent(btnSearchMode, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
							.addContainerGap(136, Short.MAX_VALUE))))
		);
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		// btnEnabled gets no text here; setCollisionLabel sets its enabled or disabled text on
		// each update.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageCollision");
		lblHigh.setText(TPResourceBundle.get(bundle, "ID_HIGH"));
		lblMedium.setText(TPResourceBundle.get(bundle, "ID_MEDIUM"));
		lblLow.setText(TPResourceBundle.get(bundle, "ID_LOW"));
		btnSearchMode.setText(TPResourceBundle.get(bundle, "ID_SEARCH"));
		lblCollisionValue.setText(TPResourceBundle.get(bundle, "COLLISION_2"));
	}

	private JPanel panel1;
	private TPButton trimmer;
	private JLabel lblHigh;
	private JLabel lblMedium;
	private JLabel lblLow;
	private JLabel btnEnabled;
	private JLabel btnSearchMode;
	private JLabel lblCollisionValue;
}
