/*
 * Shows the calibration state of each axis of the arm returned by getTPArm in a table, and sends
 * calibration commands for that arm. requestData reads the arm's calibration, position and
 * stroke-end system variables over the system connection, rebuilds the axes list and hands it to
 * the table model. Menu buttons and popup items reach onButtonEvent and become system calls run
 * through execCommands behind a confirmation text. CAT and CAC produce one call per selected row,
 * while CARS and CARL produce one call for the whole arm. Editing a single row opens
 * PageCalibModify on that row's AxisBean.
 */
package com.fenretro.pages.setup.arm.calib;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDParea;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * onEdit uses a selected row index directly as an index into axes, so the table rows must stay in
 * the same order as axes.
 */
public class PageCalib extends AbstractPage implements TPButtonListener, TPTableListener{

	/**
	 * Action commands bound to menu bar positions 0 to 4 in onOpen and matched in onButtonEvent.
	 */
	private static final String ID_TURN_SET = "DEFAULT_TURN_SET";
	private static final String ID_CALIB	= "DEFAULT_CALIB";
	private static final String ID_SAVE		= "DEFAULT_SAVE";
	private static final String ID_LOAD		= "DEFAULT_LOAD";
	private static final String ID_EDIT		= "DEFAULT_EDIT";
	
	/**
	 * Action commands of the popup items; onButtonEvent maps each one to a command plus option,
	 * e.g. OptCalNoSaveUser sends CAC with /NU.
	 */
	private static final String POPUP_ACTION_TURNSET_USER          = "OptTurnUser";
	private static final String POPUP_ACTION_CALIB_NO_SAVE         = "OptCalNoSave";
	private static final String POPUP_ACTION_CALIB_USER            = "OptCalUser";
	private static final String POPUP_ACTION_CALIB_LEARN           = "OptCalLearn";
	private static final String POPUP_ACTION_CALIB_USER_NO_SAVE    = "OptCalNoSaveUser";
	private static final String POPUP_ACTION_SAVE_NO_FILE          = "OptCarsNoFile";
	private static final String POPUP_ACTION_SAVE_MOTORS           = "OptCarsMotors";
	private static final String POPUP_ACTION_LOAD_LOAD_FILE        = "OptCarlLoadFile";
	private static final String POPUP_ACTION_LOAD_NO_FILE          = "OptCarlNoFile";
	private static final String POPUP_ACTION_LOAD_ENDODERS         = "OptCarlEncoder";
	
	/**
	 * Per-axis data from the last requestData, cleared and refilled on each call that finds a
	 * controller; the capacity of 10 only presizes the vector.
	 */
	private Vector<AxisBean> axes = new Vector<AxisBean>(10);
	private CalibTableModel ctm = null;
	
	/**
	 * The model is set before the renderers, and columns 2 to 5 get the right-aligned renderer;
	 * other String cells use the left-aligned default.
	 */
	public PageCalib(){
		initComponents();
	
		ctm = new CalibTableModel();
		dataTable.setModel(ctm);
		dataTable.getColumnModel().getColumn(2).setCellRenderer(TPTableDefaultRenderer.rightAlignedRenderer);
		dataTable.getColumnModel().getColumn(3).setCellRenderer(TPTableDefaultRenderer.rightAlignedRenderer);
		dataTable.getColumnModel().getColumn(4).setCellRenderer(TPTableDefaultRenderer.rightAlignedRenderer);
		dataTable.getColumnModel().getColumn(5).setCellRenderer(TPTableDefaultRenderer.rightAlignedRenderer);
		dataTable.setDefaultRenderer(String.class, TPTableDefaultRenderer.leftAlignedRenderer);
		
	}
	
	/**
	 * Places the arm info label above the table, which has a fixed preferred height of 334 and
	 * rows 31 pixels tall.
	 */
	private void initComponents(){
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        scrollPane1 = new JScrollPane();
        dataTable = new TPTable();
        armInfo = new JLabel();

        //======== this ========
        setOpaque(false);

        //---- dataTable ----
        dataTable.setRowHeight(31);
        dataTable.setShowHorizontalLines(true);
        dataTable.setShowVerticalLines(true);
        scrollPane1.setViewportView(dataTable);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup()
                        .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(armInfo, GroupLayout.PREFERRED_SIZE, 600, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 110, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(armInfo, GroupLayout.DEFAULT_SIZE, 13, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(scrollPane1, GroupLayout.PREFERRED_SIZE, 334, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

	public void initComponentsI18n(){
		
	}
	
	public void onShow(){
		super.onShow();
		// The listener is held only while the page is shown; onHide removes it, so a hidden page
		// ignores table clicks.
		dataTable.addTableListener(this);
		
	}
	
	public void onHide(){
		super.onHide();
		dataTable.removeTableListener(this);
	}
	
	/**
	 * Binds the five menu buttons, then attaches popup menus to the first four positions; the edit
	 * button at position 4 gets none. Labels come from a bundle named after this class.
	 */
	public void onOpen(){
		
		String bundle = PageCalib.class.getSimpleName();
		
		defaultMenuData.setBundle(bundle);
		// menu bar positions 0..4
   		defaultMenuData.setCommand( 0, ID_TURN_SET, this);
   		defaultMenuData.setCommand( 1, ID_CALIB, this);
   		defaultMenuData.setCommand( 2, ID_SAVE, this);
   		defaultMenuData.setCommand( 3, ID_LOAD, this);
   		defaultMenuData.setCommand( 4, ID_EDIT, this);
   		
    	TPJPopupMenu turnSet = new TPJPopupMenu(bundle, this);
		turnSet.addItem(POPUP_ACTION_TURNSET_USER);
		defaultMenuData.setMenu( 0, turnSet, true );
		
		TPJPopupMenu calib = new TPJPopupMenu(bundle, this);
		calib.addItem(POPUP_ACTION_CALIB_LEARN);
		calib.addItem(POPUP_ACTION_CALIB_NO_SAVE);
		calib.addItem(POPUP_ACTION_CALIB_USER);
		calib.addItem(POPUP_ACTION_CALIB_USER_NO_SAVE);
		defaultMenuData.setMenu( 1, calib, true );
		
		TPJPopupMenu save = new TPJPopupMenu(bundle, this);
		save.addItem(POPUP_ACTION_SAVE_NO_FILE);
		save.addItem(POPUP_ACTION_SAVE_MOTORS);
		defaultMenuData.setMenu( 2, save, true );
		
		TPJPopupMenu load = new TPJPopupMenu(bundle, this);
		load.addItem(POPUP_ACTION_LOAD_LOAD_FILE);
		load.addItem(POPUP_ACTION_LOAD_NO_FILE);
		load.addItem(POPUP_ACTION_LOAD_ENDODERS);
		defaultMenuData.setMenu( 3, load, true );
		
	}

	public void onButtonEvent(TPButtonEvent e){
		
		// event types 3 and 4: action and value changed
		if (e.getEventType() == 3 ||
			e.getEventType() == 4){
		
			// The plain menu IDs act only on event type 3, while ID_EDIT and every popup item act
			// on type 3 or 4. Load commands append the arm number themselves, e.g. arm 2 with the
			// load-file item sends CARL/L 2, and the plain load button sends CARL 2.
			final String ac = e.getActionCommand();
		
			if (ID_TURN_SET.equals(ac) && e.getEventType() == 3){
				execArmCommand(get("CONF_CAT"), "CAT", "", dataTable.getSelectedRows());
			}else if (ID_CALIB.equals(ac) && e.getEventType() == 3){
				execArmCommand(get("CONF_CAC"), "CAC", "", dataTable.getSelectedRows());
			}else if (ID_SAVE.equals(ac) && e.getEventType() == 3){
				execSaveCommand(get("CONF_CARS"), "");
			}else if (ID_LOAD.equals(ac) && e.getEventType() == 3){
				execCommand(get("CONF_CARL"), "CARL", " " + MainPanel.getTPSystemState().getTPArm());
			}else if (ID_EDIT.equals(ac)){
				onEdit();
			}else if (POPUP_ACTION_TURNSET_USER.equals(ac)){
				execArmCommand(get("CONF_CATU"), "CAT", "/U", dataTable.getSelectedRows());
			}else if (POPUP_ACTION_CALIB_NO_SAVE.equals(ac)){
				execArmCommand(get("CONF_CACN"), "CAC", "/N", dataTable.getSelectedRows());
			}else if (POPUP_ACTION_CALIB_USER.equals(ac)){
				execArmCommand(get("CONF_CACU"), "CAC", "/U", dataTable.getSelectedRows());
			}else if (POPUP_ACTION_CALIB_LEARN.equals(ac)){
				execArmCommand(get("CONF_CACL"), "CAC", "/L", dataTable.getSelectedRows());
			}else if (POPUP_ACTION_CALIB_USER_NO_SAVE.equals(ac)){
				execArmCommand(get("CONF_CACNU"), "CAC", "/NU", dataTable.getSelectedRows());
			}else if (POPUP_ACTION_SAVE_NO_FILE.equals(ac)){
				execSaveCommand(get("CONF_CARSN"), "/N");
			}else if (POPUP_ACTION_SAVE_MOTORS.equals(ac)){
				execSaveCommand(get("CONF_CARSM"), "/M");
			}else if (POPUP_ACTION_LOAD_LOAD_FILE.equals(ac)){
				execCommand(get("CONF_CARLL"), "CARL", "/L " + MainPanel.getTPSystemState().getTPArm());
			}else if (POPUP_ACTION_LOAD_NO_FILE.equals(ac)){
				execCommand(get("CONF_CARLN"), "CARL", "/N " + MainPanel.getTPSystemState().getTPArm());
			}else if (POPUP_ACTION_LOAD_ENDODERS.equals(ac)){
				execCommand(get("CONF_CARLM"), "CARL", "/M " + MainPanel.getTPSystemState().getTPArm());
			}
		}
	
	}
	
	/**
	 * Runs CARS with the given option for the current arm, e.g. option /M on arm 1 gives CARS/M 1.
	 * CSA is offered only afterwards, behind its own confirmation, and only if the CARS sequence
	 * ends with status 2; any other status ends the chain.
	 */
	private void execSaveCommand(String message, String cmdOption){
		
		execCommands(new SequenceItemSysCall("CARS"+cmdOption+" "+MainPanel.getTPSystemState().getTPArm()), message, new PageFrameListener(){
			public void onFrameOpen( PageFrame frame ){
			}
			public void onFrameClosed( PageFrame frame ){
				// The frame's first page is the SequenceExecutionPage that ran CARS; its status
				// decides whether CSA follows.
				SequenceExecutionPage sepCsa = (SequenceExecutionPage)frame.getPageAt(0);
				// status 2: sequence completed successfully
				if (sepCsa.getStatus() == 2){
					execCommands(new SequenceItemSysCall("CSA"), get("DEFAULT_QUESTION_CSA"));
				}
			}			
		});		
	}
	
	/**
	 * Opens the editor for exactly one selected axis. Several selected rows are refused with
	 * message type 3, and no selection (row -1) does nothing.
	 */
	public void onEdit(){

		if (dataTable.getSelectedRows().length > 1){
			showMessage(get("MultipleSelectionNotPermitted"), 3);
			return;
		}
		
		int selRow = dataTable.getSelectedRow();
		if (selRow >= 0){
			
			// The modify page receives the same AxisBean instance held in axes, not a copy.
			AxisBean ab = axes.elementAt(dataTable.getSelectedRow());
			PageCalibModify pcm = new PageCalibModify (ab);
			
			PageFrame pageFrame = new PageFrame( pcm, null );
			MainPanel.pagePanel.open(pageFrame, getPageFrame() );
		}
	}
	
	/**
	 * Builds one system call per selected row, all for the current arm, and runs them as one
	 * sequence behind one confirmation. Example: rows {0, 2} on arm 1 with CAC and /U give two
	 * calls CAC/U, with arguments 1,1 and 1,3.
	 */
	private void execArmCommand(String confirmationMessage, String command, String options, int[] rows){
		
		SequenceItem[] items = new SequenceItem[rows.length];
		
		for (int i=0; i<rows.length; i++){
			String strAx = ""+(rows[i] + 1); // ARM FIRST AXIS HAS NUMBER 1
			String strArm = ""+MainPanel.getTPSystemState().getTPArm();
			items[i] = new SequenceItemSysCall(command + options, strArm, strAx);
		}
		
		execCommands(items, confirmationMessage);
	}
	
	/**
	 * Arm-level call with no axis argument; callers put any option and the arm number into
	 * options.
	 */
	private void execCommand(String confirmationMessage, String command, String options){
		execCommands(new SequenceItemSysCall(command + options), confirmationMessage);
	}
	
	/**
	 * Reads each variable separately and keeps it only if the reply has the expected type. A
	 * missing or mistyped value leaves its local null, so the matching AxisBean setter is skipped
	 * and that field keeps whatever the new bean starts with.
	 */
	public void requestData(){
		Controller controller = MainCEDPHandler.getSystemConnection();
		if (controller != null){
			MessageParameters mp = new MessageParameters();
			
			EDPjnt jntPos = null;
			EDPjnt calSys = null;
			EDPjnt calUser = null;
			EDParea calData = null;
			EDParea strokeEndP = null;
			EDParea strokeEndN = null;
			EDPstr armID = null;
			EDPstr rbName = null;
			
			// Every read below addresses the arm returned by getTPArm, through one shared
			// MessageParameters.
			ArmEntry ae = controller.createArmEntry(MainPanel.getTPSystemState().getTPArm());
			
			// ########## CALIB SYS
			EDPValue edpval =  ae.createVariableEntry("$CAL_SYS").obtainValue(null, mp);


			// type 7: joint value
			if ( edpval.m_Type == 7 ){

				calSys = edpval.getJnt();
			}

			// ########## CALIB USER
			edpval =  ae.createVariableEntry("$CAL_USER").obtainValue(null, mp);
			
			if ( edpval.m_Type == 7 ){

				calUser = edpval.getJnt();
			}

			// ########## CALIB DATA
			edpval =  ae.createVariableEntry("$CAL_DATA").obtainValue(null, mp);
			
			// type 32: area value
			if ( edpval.m_Type == 32 ){

				calData = edpval.getArea();
			}
			
			// ########## POSITION
			edpval =  ae.obtainMetaData(null, mp);
			
			// type 350: arm meta data
			if ( edpval.m_Type == 350 ){

				jntPos = edpval.getMad().m_jntPosition;
			}
			
			// ########## STROKE END P
			edpval =  ae.createVariableEntry("$STRK_END_P").obtainValue(null, mp);
			
			if ( edpval.m_Type == 32 ){

				strokeEndP = edpval.getArea();
			}
			
			// ########## STROKE END N
			edpval =  ae.createVariableEntry("$STRK_END_N").obtainValue(null, mp);
			
			if ( edpval.m_Type == 32 ){

				strokeEndN = edpval.getArea();
			}
			
			// ########## ARM ID
			edpval =  ae.createVariableEntry("$ARM_ID").obtainValue(null, mp);
			
			// type 4: string value
			if ( edpval.m_Type == 4 ){

				armID = edpval.getStr();
			}
			
			// ########## RB NAME
			edpval =  ae.createVariableEntry("$RB_NAME").obtainValue(null, mp);
			
			if ( edpval.m_Type == 4 ){

				rbName = edpval.getStr();
			}
			
			// The info label changes only when both strings arrived; otherwise it keeps its
			// previous text.
			if (armID != null && rbName != null){
				armInfo.setText("$ARM_ID = " + armID + ";  $RB_NAME = " + rbName);
			}
			
			// The axes configuration decides how many beans are built. Values are indexed by the
			// zero-based loop counter, while AxisBean gets the one-based number, e.g. i = 0
			// becomes axis 1.
			boolean assi[] = MainPanel.getTPSystemState().getAxesConfiguration(MainPanel.getTPSystemState().getTPArm());
			
			axes.removeAllElements();
			
			for (int i=0; i<assi.length; i++){
				AxisBean ax = new AxisBean(i+1);
				ax.setConfigured(assi[i]);
				// A RuntimeException while filling one axis, such as an index past the end of a
				// shorter returned array, leaves that axis out instead of aborting the whole
				// refresh.
				try {
					if (calData != null) {
						ax.setCalData(calData.value[i].value);
					}
					if (calSys != null) {
						ax.setCalSys(calSys.af_joint_axes[i]);
					}
					if (calUser != null) {
						ax.setCalUser(calUser.af_joint_axes[i]);
					}
					if (jntPos != null) {
						ax.setJntPos(jntPos.af_joint_axes[i]);
					}
					if (strokeEndP != null) {
						ax.setStrkEndP(strokeEndP.value[i].value);
					}
					if (strokeEndN != null) {
						ax.setStrkEndN(strokeEndN.value[i].value);
					}
						
					axes.add(i, ax);
				} catch (java.lang.RuntimeException e){
					
				}
			}
			ctm.setData(axes);
		}
		// This runs even without a controller, so the table repaints with the data it already
		// holds.
		ctm.fireTableRowsUpdated(0, dataTable.getRowCount());
	}
	
	public int getThreadMillis(){
		return 250;
	}
	
	public void selectionChanged(TPTable source, int newrow, int newcol){
	}
	
	/**
	 * Opens the same editor as the edit button, including its single-selection check.
	 */
	public void itemClicked(TPTable src, int row, int col, int count) {
		// type 1: second click on the same item
		if (count == 1){
			onEdit();
		}
	}
	
	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JScrollPane scrollPane1;
    private TPTable dataTable;
    private JLabel armInfo;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
		
}
