/*
 * Shows the laser arm's focal and wrist joints and lets the user switch focal, enable the cam and
 * link or unlink an arm. requestData() reads the arm's calibration flags, stroke limits and joint
 * targets from TPSystemState and passes them to setters. The setters update the J3 bar and the
 * J4/J5 plane, then it refreshes three sub-panels and enables or disables the menu buttons.
 * paint() overlays a dashed line that joins the J3 bar to the plane's cursor. Button events are
 * turned into system calls or variable writes and run through execCommands.
 */
package com.fenretro.pages.motion.smartlaser;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class PageSmartLaser extends AbstractPage implements TPButtonListener {

	/** Colori utilizzati per il focale power e il focale pointer */
	private static final Color FOCAL_POWER_COLOR = FenretroColors.red;
	/**
	 * The power colour marks the power focal and the pointer colour marks the pointer focal, both
	 * on the J3 bar and on the plane cursor.
	 */
	private static final Color FOCAL_POINTER_COLOR = FenretroColors.blue;
	
	/** Bitmask used to check which focal is active */
	private static final int SMART_LASER_DOUBLE_FOCAL_MASK = 0x01;

	/** Bitmask used to check the camma enable flag */
	private static final int SMART_LASER_CAMMA_ENABLED_MASK = 1;

	/**
	 * Position of buttons on menu bar
	 */
	private static final int POS_POWER = 0;
	private static final int POS_POINTER = 1;
	private static final int POS_CAMMA = 3;
	private static final int POS_LINK_UNLINK = 4;
	
	private static final String ID_POWER = "POWER_FOCAL_BUTTON";
	private static final String ID_POINTER = "POINTER_FOCAL_BUTTON";
	private static final String ID_CAMMA = "ENABLE_CAMMA_BUTTON";
	private static final String ID_LINK_UNLINK = "Link";
	
	/** Minimum length of a dash or gap. */
	public static final double DASH_MIN = 0.1d;
	
	// Variables declaration
	private boolean calibratedAndInTurn = false;
	/**
	 * These three flags hold the state last applied to the child components, so the setters can
	 * update visuals only when a value changes.
	 */
	private boolean cammaEnabled = false;	
	private boolean focalActivePower = false;

	private TPCartesianPlane j4j5Plane;
	private TPPositionBar j3Bar;
	private JLabel j3Title;
	private JLabel statusNotOkLabel;
	private SmartLaserPositionPanel smartLaserPositionPanel;
	private CartesianPosPanel cartesianPosPanel;
	private SmartLaserArmLink smartLaserArmLink;

	public PageSmartLaser() {
		initComponents();
		defaultMenuData.setBundle("PageMotion");
		defaultMenuData.setCommand(POS_POWER, 					ID_POWER							, this);
		defaultMenuData.setCommand(POS_POINTER, 				ID_POINTER							, this);
		defaultMenuData.setCommand(POS_CAMMA, 					ID_CAMMA							, this);
		defaultMenuData.setCommand(POS_LINK_UNLINK, 			ID_LINK_UNLINK						, this);

		// These initial settings match the false field defaults (not calibrated, pointer focal
		// active), so the first setter calls correctly detect whether anything has changed.
		j4j5Plane.setCursorEnabled(false);
		j4j5Plane.setColorCursor(FOCAL_POINTER_COLOR);
		j3Bar.setPowerVisible(false);
		j3Bar.setPointerVisible(false);
		j3Bar.setPowerActive(false);
		j3Bar.setPointerActive(true);
	}
	
	/**
	 * Creates and lays out the components of the page.
	 */
	private void initComponents() {
		j4j5Plane = new com.fenretro.pages.motion.smartlaser.TPCartesianPlane();
		j3Bar = new com.fenretro.pages.motion.smartlaser.TPPositionBar();
		j3Title = new javax.swing.JLabel();
		statusNotOkLabel = new JLabel();		
		smartLaserPositionPanel = new com.fenretro.pages.motion.smartlaser.SmartLaserPositionPanel();
		cartesianPosPanel = new com.fenretro.pages.motion.smartlaser.CartesianPosPanel();
		smartLaserArmLink = new com.fenretro.pages.motion.smartlaser.SmartLaserArmLink();
		setLayout(null);
		add(j4j5Plane);
		j4j5Plane.setBounds(427, 15, 112, 112);
		add(j3Bar);
		j3Bar.setBounds(5, 10, 350, 120);
		j3Title.setHorizontalAlignment(SwingConstants.CENTER);
		add(j3Title);
		j3Title.setBounds(54, 0, 210, 15);

		statusNotOkLabel.setBackground(new Color(255, 223, 0));
		statusNotOkLabel.setOpaque(true);
		statusNotOkLabel.setBorder(LineBorder.createBlackLineBorder());
		statusNotOkLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(statusNotOkLabel);
		statusNotOkLabel.setBounds(54, 80, 210, 25);
		
		add(smartLaserPositionPanel);
		smartLaserPositionPanel.setBounds(new Rectangle(new Point(5, 140), smartLaserPositionPanel.getPreferredSize()));
		add(cartesianPosPanel);
		cartesianPosPanel.setBounds(new Rectangle(new Point(5, 240), cartesianPosPanel.getPreferredSize()));

		add(smartLaserArmLink);
		smartLaserArmLink.setBounds(new Rectangle(new Point(330, 240), smartLaserArmLink.getPreferredSize()));
		// The preferred size is the furthest right and bottom edge of any child, plus the right
		// and bottom insets. For example, the Cartesian panel at y=240 with height 100 makes the
		// height at least 340.
		Dimension preferredSize = new Dimension();
        for(int i = 0; i < getComponentCount(); i++) {
            Rectangle bounds = getComponent(i).getBounds();
            preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
            preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
        }
        Insets insets = getInsets();
        preferredSize.width += insets.right;
        preferredSize.height += insets.bottom;
        
        setMinimumSize(preferredSize);
        setPreferredSize(preferredSize);
        
        initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		// The status label starts with the NOT_CALIBRATED text. setCalibratedTurnAndCamma leaves
		// it unchanged until a flag differs from its false default.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageMotion");
		j3Title.setText(TPResourceBundle.get(bundle,"J3_BAR_TITLE"));
		statusNotOkLabel.setText(TPResourceBundle.get(bundle,"NOT_CALIBRATED"));
		this.setTitle("Laser");
		smartLaserPositionPanel.initComponentsI18n();
		smartLaserArmLink.initComponentsI18n();
	}

	@Override
	public void onShow() {
		j3Bar.onShow();
	}

	@Override
	public void onHide() {
		j3Bar.onHide();
	}
	
	@Override
	public int getThreadMillis(){
		// Returns 250, the interval in milliseconds that this page reports to the page framework.
		return 250;
	}
	
	@Override
	public void requestData(){
		final int laserArm = TPSystemState.LASER_ARM;
		final int ax3 = 2;
		final int ax4 = 3;
		final int ax5 = 4;
		
		TPSystemState tpss = MainPanel.getTPSystemState();
		// Calibrated only when every bit of the joint mask is also set in the calibration data.
		// Example: mask 0x3F with data 0x1F gives 0x1F, which is not 0x3F, so the arm counts as
		// not calibrated.
		boolean bCalibrated = (tpss.getJntMask4Arm(laserArm).value & tpss.getMad4Arm(laserArm).m_cal_dataval) == tpss.getJntMask(TPSystemState.LASER_ARM);
		boolean bTurnset = (tpss.getJntMask4Arm(laserArm).value & tpss.getMad4Arm(laserArm).m_cal_flag) == tpss.getJntMask(TPSystemState.LASER_ARM);
		boolean bCalibratedAndTurnSet = bCalibrated && bTurnset;
		// Bit 0 of m_ecam_enable decides whether the cam is enabled.
		boolean bCammaEnabled = (tpss.getMad4Arm(laserArm).m_ecam_enable & SMART_LASER_CAMMA_ENABLED_MASK) != 0;
		// When bit 0 of m_algorithmsNoSaved is clear, the power focal is the active one; when it
		// is set, the pointer focal is active.
		boolean bActivePower = (tpss.getMad4Arm(laserArm).m_algorithmsNoSaved & SMART_LASER_DOUBLE_FOCAL_MASK) == 0;

		// The active focal's J3 value is the target of axis index 2, passed on without conversion.
		// The inactive focal's value comes from m_l3d_other_master.
		double activeFocal = tpss.getAmxd4Arm(laserArm).value[ax3].m_radtar;
		double inactiveFocal = tpss.getMad4Arm(laserArm).m_l3d_other_master;
		double J3min = tpss.getAmxd4Arm(laserArm).value[ax3].m_stroke_end_n;
		double J3max = tpss.getAmxd4Arm(laserArm).value[ax3].m_stroke_end_p;
		double J4min = tpss.getAmxd4Arm(laserArm).value[ax4].m_stroke_end_n;
		double J4max = tpss.getAmxd4Arm(laserArm).value[ax4].m_stroke_end_p;
		// J4 and J5 targets are converted from radians to degrees before they reach the plane;
		// their stroke ends are passed on as stored.
		double J4pos = Math.toDegrees(tpss.getAmxd4Arm(laserArm).value[ax4].m_radtar);
		double J5min = tpss.getAmxd4Arm(laserArm).value[ax5].m_stroke_end_n;
		double J5max = tpss.getAmxd4Arm(laserArm).value[ax5].m_stroke_end_p;
		double J5pos = Math.toDegrees(tpss.getAmxd4Arm(laserArm).value[ax5].m_radtar);
	
		// setFocalActivePower must run before the two J3 value setters. They pick the power or
		// pointer marker from focalActivePower, so a stale flag would put both values on the wrong
		// markers for one cycle.
		setCalibratedTurnAndCamma(bCalibratedAndTurnSet, bCammaEnabled);
		setFocalActivePower(bActivePower);
		setJ3Min(J3min);
		setJ3Max(J3max);
		setJ3ValueActiveFocal(activeFocal);
		setJ3ValueInactiveFocal(inactiveFocal);
		setJ4Min(J4min);
		setJ4Max(J4max);
		setJ4Value(J4pos);
		setJ5Min(J5min);
		setJ5Max(J5max);
		setJ5Value(J5pos);

		// Sottocomponenti
		smartLaserPositionPanel.refresh();
		cartesianPosPanel.refresh();
		smartLaserArmLink.refresh();
	
		// Abilita/Disabilita voci di menu
		final boolean bAutomatic = MainPanel.getTPSystemState().isStateLocal() || MainPanel.getTPSystemState().isStateRemote();
		
		// The focal buttons work only outside local or remote state, in the Progr or T1P state,
		// and with the cam enabled and the arm calibrated. Even then, the button for the focal
		// that is already active stays disabled.
		if(!bAutomatic && (MainPanel.getTPSystemState().isStateProgr() || MainPanel.getTPSystemState().isStateT1P()) && bCammaEnabled && bCalibratedAndTurnSet) {
			if (bActivePower) {
				defaultMenuData.setEnabled(POS_POWER, false);
				defaultMenuData.setEnabled(POS_POINTER, true);
			}else {
				defaultMenuData.setEnabled(POS_POWER, true);
				defaultMenuData.setEnabled(POS_POINTER, false);
			}
		}else { 
			defaultMenuData.setEnabled(POS_POWER, false);
			defaultMenuData.setEnabled(POS_POINTER, false);
		}
		// The cam button is offered only once the arm is calibrated and while the cam is not yet
		// enabled.
		defaultMenuData.setEnabled(POS_CAMMA, bCalibratedAndTurnSet && !bCammaEnabled);

		// Menu di passaggio da ARM link a UNLINK
		if (smartLaserArmLink.getLinkedArm() == 0) {
			defaultMenuData.setTextNoI18N(POS_LINK_UNLINK, get(ID_LINK_UNLINK));
			defaultMenuData.setEnabled(POS_LINK_UNLINK,false);
		}else{
			defaultMenuData.setEnabled(POS_LINK_UNLINK, true);
			if (smartLaserArmLink.isLinked())
				defaultMenuData.setTextNoI18N(POS_LINK_UNLINK, get("Unlink"));
			else
				defaultMenuData.setTextNoI18N(POS_LINK_UNLINK, get(ID_LINK_UNLINK));
		}
	}

	public void setCalibratedTurnAndCamma(boolean calibratedAndInTurn, boolean cammaEnabled){
		
		boolean bChanged = false;
		
		// Each flag is stored only when it differs from the cached value. The visuals and the
		// repaint then happen once, no matter how many flags changed.
		if (calibratedAndInTurn != this.calibratedAndInTurn) {
			this.calibratedAndInTurn = calibratedAndInTurn;
			bChanged = true;
		}
		
		if (cammaEnabled != this.cammaEnabled) {
			this.cammaEnabled = cammaEnabled;
			bChanged = true;
		}
		if (bChanged) {
			// Not being calibrated takes precedence: its message is shown even when the cam is
			// also disabled. The markers, the cursor and the dashed path (see paint) appear only
			// when both conditions hold.
			if (!calibratedAndInTurn) {
				j3Bar.setPowerVisible(false);
				j3Bar.setPointerVisible(false);
				statusNotOkLabel.setText(get("NOT_CALIBRATED"));
				statusNotOkLabel.setVisible(true);
				j4j5Plane.setCursorEnabled(false);
			}else if (!cammaEnabled) {
				j3Bar.setPowerVisible(false);
				j3Bar.setPointerVisible(false);
				statusNotOkLabel.setText(get("CAMMA_NOT_ENABLED"));
				statusNotOkLabel.setVisible(true);
				j4j5Plane.setCursorEnabled(false);
			}else {
				j3Bar.setPowerVisible(true);
				j3Bar.setPointerVisible(true);
				statusNotOkLabel.setText("");
				statusNotOkLabel.setVisible(false);
				j4j5Plane.setCursorEnabled(true);
			}
			repaint();
		}
	}
	
	
	
	public void setFocalActivePower(boolean focalActivePower){
		
		// Nothing happens unless the active focal actually changes. A change swaps which J3 marker
		// is active and recolours the plane cursor to match.
		if (focalActivePower != this.focalActivePower) {
			this.focalActivePower = focalActivePower;
			if (focalActivePower) {
				j3Bar.setPowerActive(true);
				j3Bar.setPointerActive(false);
				j4j5Plane.setColorCursor(FOCAL_POWER_COLOR);
			}else {
				j3Bar.setPowerActive(false);
				j3Bar.setPointerActive(true);
				j4j5Plane.setColorCursor(FOCAL_POINTER_COLOR);
			}
			repaint();
		}
	}
	
	
	public void setJ3Min(double val){
		j3Bar.setMin(val);
		repaint();
	}
	
	public void setJ3Max(double val){
		j3Bar.setMax(val);
		repaint();
	}

	public void setJ3ValueActiveFocal(double val){
		if (focalActivePower) {
			j3Bar.setPowerValue(val);
		}else {
			j3Bar.setPointerValue(val);
		}
		repaint();
	}

	public void setJ3ValueInactiveFocal(double val){
		// The inverse of setJ3ValueActiveFocal: when the pointer is active, the inactive value
		// goes to the power marker, and otherwise to the pointer marker.
		if (!focalActivePower) {
			j3Bar.setPowerValue(val);
		}else {
			j3Bar.setPointerValue(val);
		}
		repaint();
	}

	public void setJ4Min(double val){
		j4j5Plane.setxMin(val);
		repaint();
	}
	
	public void setJ4Max(double val){
		j4j5Plane.setxMax(val);
		repaint();
	}

	public void setJ5Min(double val){
		j4j5Plane.setyMin(val);
		repaint();
	}
	
	public void setJ5Max(double val){
		j4j5Plane.setyMax(val);
		repaint();
	}

	public void setJ4Value(double val){
		j4j5Plane.setXValue(val);
		repaint();
	}

	public void setJ5Value(double val){
		j4j5Plane.setYValue(val);
		repaint();
	}

	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		
		// Draw path from laser cursor to focal pointer or laser beam
		if (calibratedAndInTurn && cammaEnabled) {
			if (focalActivePower) {
				g.setColor(FOCAL_POWER_COLOR);
			}else {
				g.setColor(FOCAL_POINTER_COLOR);
			}
			
			Rectangle rComp = j4j5Plane.getBounds();

			// The polyline runs from (6,40) to (332,40), down to (332,87), and then to the plane's
			// cursor. The cursor position is relative to the plane, so it is shifted by the
			// plane's bounds origin into page coordinates.
			int[] xPositions = {6,332,332,j4j5Plane.getPositionX()+rComp.x};
			int[] yPositions = {40,40,87,j4j5Plane.getPositionY()+rComp.y};
			
			// Even entries are drawn and odd entries are gaps, giving a 3 px dash and a 5 px gap,
			// a period of 8 px.
			double[] LASER_BEAM_DASH_ARRAY = {3d,5d};
			
			drawDashedPolyline(g,xPositions,yPositions,LASER_BEAM_DASH_ARRAY);
		}
	}

	/**
	 * Draws the polyline defined by the given segment.
	 * @param g the graphics where to draw
	 * @param xPoints - an array of x coordinate of the points
	 * @param yPoints - an array of y coordinate of the points
	 * @param dash - the array defining dash and gap in the dash sequence
	 */
	private void drawDashedPolyline(Graphics g, int[] xPoints, int[] yPoints, double[] dash) {
		
		// Check for parameters
		if (xPoints == null || yPoints == null) return;
		
		// number of dots
		int numPoints = Math.min(xPoints.length,yPoints.length);
		
		// Only as many points as the shorter array holds are used. With fewer than two points the
		// loop never runs and nothing is drawn.
		for (int i = 1; i < numPoints; i++) {
			drawDashedLine(g, xPoints[i-1], yPoints[i-1], xPoints[i], yPoints[i], dash);
		}
	}
	
	/**
	 * Draws dash line defined by the given segment.
	 * @param g the graphics where to draw
	 * @param x1 - the x coordinate of starting point
	 * @param y1 - the y coordinate of starting point
	 * @param x2 - the x coordinate of ending point
	 * @param y2 - the y coordinate of ending point
	 * @param dash - the array defining dash and gap in the dash sequence
	 */
	public static void drawDashedLine(Graphics g, int x1, int y1, int x2, int y2, double[] dash) {

		// Check parameters
		if (dash == null || dash.length < 1) {
			// A null or empty dash array falls back to one solid line.
			g.drawLine(x1, y1, x2, y2);
			return;
		}

		// Declarations
		boolean xGrows, yGrows, x2Reached = false, y2Reached = false, emptyDash = false;
		double alfa, sinAlfa, cosAlfa, oldX, oldY, x, y;
		double[] dashX, dashY;
		int dashIndex;

		// Initializations
		xGrows = (x1 < x2);
		yGrows = (y1 < y2);
		// Every step moves along the line's angle. Each dash length is split into x and y
		// increments, so dashes keep their length whatever the slope.
		alfa = Math.atan2(y2-y1,x2-x1);
		sinAlfa = Math.sin(alfa);
		cosAlfa = Math.cos(alfa);
		oldX = x1;
		oldY = y1;
		dashX = new double[dash.length];
		dashY = new double[dash.length];
		for (int k = 0; k < dash.length; k++) {
			// Lengths below DASH_MIN are raised to it, so a zero entry still moves the position
			// forward and the loop can reach the end point.
			dashX[k] = Math.max(dash[k],DASH_MIN) * cosAlfa;
			dashY[k] = Math.max(dash[k],DASH_MIN) * sinAlfa;
		}

		// Tracciamento
		dashIndex = 0;
		
		// Runs until both coordinates have reached or passed the end point. Each coordinate is
		// clamped on its own, so the last piece stops exactly at (x2, y2) and may be drawn or a
		// gap.
		while (!x2Reached || !y2Reached) {

			x = oldX + dashX[dashIndex];
			y = oldY + dashY[dashIndex];
			
			// Check end point
			if ((xGrows && x >= x2) || (!xGrows && x <= x2)) {
				x = x2;
				x2Reached = true;
			}
			if ((yGrows && y >= y2) || (!yGrows && y <= y2)) {
				y = y2;
				y2Reached = true;
			}

			if (!emptyDash) {
				int startX, endX, startY, endY;
				// Coordinates are floored when moving toward larger values and ceiled when moving
				// toward smaller ones, so each piece is truncated toward its own start before the
				// int call.
				if (xGrows) {
					startX = (int) Math.floor(oldX);
					endX = (int) Math.floor(x);
				}else {
					startX = (int) Math.ceil(oldX);
					endX = (int) Math.ceil(x);
				}
				if (yGrows) {
					startY = (int) Math.floor(oldY);
					endY = (int) Math.floor(y);
				}else {
					startY = (int) Math.ceil(oldY);
					endY = (int) Math.ceil(y);
				}
				g.drawLine(startX, startY, endX, endY);
			}
			
			oldX = x;
			oldY = y;
			dashIndex ++;
			// The dash index wraps separately from the draw/gap toggle. With {4}, dashes and gaps
			// are both 4 px; with {3,5}, every dash is 3 px and every gap 5 px.
			if (dashIndex >= dash.length) dashIndex = 0;
			emptyDash = !emptyDash;
		}
	}
	
	@Override
	public String get(String key) {
		// Every key is looked up in the PageMotion bundle.
		return get("PageMotion", key);
	}
	
	@Override
	public void onButtonEvent(TPButtonEvent e){
		
		// Only events of type 3 or 4 trigger an action; all other event types are ignored.
		if(e.getEventType() == 3 || e.getEventType() == 4)
		{
			String ac = e.getActionCommand();
			if(ID_POWER.equals(ac)){

				// Clears bit 1 of C_ALONG_1D[54] on the laser arm, the command the power-focal
				// button sends.
				final String command[] = {
						"E", 
						"BIT_CLEAR( $CRNT_DATA[" + TPSystemState.LASER_ARM + "].C_ALONG_1D[54], 1)"
				};
				SequenceItem si = new SequenceItemSysCall(command);
				si.setCommandDescr("");
				execCommands(new SequenceItem[]{si}, null);

			}else if(ID_POINTER.equals(ac)){

				// Sets the same bit that the power button clears, which is what the pointer-focal
				// button sends.
				final String command[] = {
						"E", 														
						"BIT_SET( $CRNT_DATA[" + TPSystemState.LASER_ARM + "].C_ALONG_1D[54], 1)"
				};
				SequenceItem si = new SequenceItemSysCall(command);
				si.setCommandDescr("");
				execCommands(new SequenceItem[]{si}, null);

			}else if(ID_CAMMA.equals(ac)){	

				// Moves the laser arm to $HOME, with the ENABLE_CAMMA text passed to execCommands.
				final String command[] = {"E", "MOVE ARM[" + TPSystemState.LASER_ARM + "] TO $HOME"};
				SequenceItem si = new SequenceItemSysCall(command);
				si.setCommandDescr(get("ENABLE_CAMMA_IN_PROGRESS"));
				si = new SequenceItemSysCall(command);
				si.setCommandDescr("");
				execCommands(new SequenceItem[]{si}, get("ENABLE_CAMMA"));

			}else if(ID_LINK_UNLINK.equals(ac)){
				int linkArm = smartLaserArmLink.getLinkedArm();
				boolean isLinked = smartLaserArmLink.isLinked();
				
				// Writes ARM_LINKED on the linked arm as the opposite of its current link state,
				// so the one button toggles it. Nothing is sent when no arm is linked (0).
				if (linkArm != 0){
					SequenceItemSysVar armLinkedSI = new SequenceItemSysVar(
							MainCEDPHandler.getUserConnection().createArmEntry(linkArm).createVariableEntry("ARM_LINKED"),
							new EDPboo(!isLinked)
							);						
					armLinkedSI.setCommandDescr(isLinked?get("Unlink"):get("Link"));
					execCommands(new SequenceItem[]{armLinkedSI}, null);			
				}
			}
		}
	}	
}
