/*
 * Shifts the selected program position variables by X, Y and Z offsets in either the tool frame or
 * the user frame, and runs the change as a queued sequence of remote commands. The selection
 * constructor builds the Swing form and then fills the header, spinners, mode combo and softkeys
 * from the selection. On Apply, onButtonEvent reads the three spinners and the combo index and
 * passes them to doPosShift. For each ProgramVar, doPosShift builds three items: a shift command,
 * a configuration restore and a modified mark. It then opens a SequenceExecutionPage that runs
 * them over the user connection.
 */
package com.fenretro.pages.prog;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.components.tables.vartable.ProgramVar;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSetProgramModified;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.tp.MainPanel;

import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class PagePosShift extends AbstractPage implements TPButtonListener {
	
	private static final String ID_APPLY		= "APPLY";
	/**
	 * Command id bound to softkey 7 and matched in onButtonEvent to close the page.
	 */
	public static final String ID_CLOSE		= "DEFAULT_CLOSE";

	private static final String NAME_BUNDLE = "PagePosShift";
	
	/**
	 * Stays null when the no-argument constructor is used alone; entries that are not ProgramVar
	 * are logged and skipped in doPosShift.
	 */
	Vector<AbstractVar> variables; // variables to be shifted
	
	// limits of the shift offsets
	private static final double MIN_SHIFT = -5.0;
	/**
	 * Applied as min and max to all three spinners, so each entered offset lies in the range -5.0
	 * to +5.0.
	 */
	private static final double MAX_SHIFT = +5.0;

    private javax.swing.JLabel labelHeader;
    private javax.swing.JPanel panelOffset;
    private javax.swing.JLabel lblX;
    private com.fenretro.lib.components.TPSpinner spinOffsetX;
    private javax.swing.JLabel lblY;
    private com.fenretro.lib.components.TPSpinner spinOffsetY;
    private javax.swing.JLabel lblZ;
    private com.fenretro.lib.components.TPSpinner spinOffsetZ;
    private com.fenretro.lib.components.TPComboBox comboMode;

    /** Creates new form */
    public PagePosShift() {
        initComponents();
    }
    
    /**
     * Calls this() first so every component exists before initMyPage writes texts, formats and
     * values into them.
     */
    public PagePosShift(Vector<AbstractVar> varsSelected) {
    	this();
    	variables = varsSelected;
        initMyPage();
    }

    private void initComponents() {
        labelHeader = new javax.swing.JLabel();
        panelOffset = new javax.swing.JPanel();
        lblX = new javax.swing.JLabel();
        spinOffsetX = new com.fenretro.lib.components.TPSpinner();
        lblY = new javax.swing.JLabel();
        spinOffsetY = new com.fenretro.lib.components.TPSpinner();
        lblZ = new javax.swing.JLabel();
        spinOffsetZ = new com.fenretro.lib.components.TPSpinner();
        comboMode = new com.fenretro.lib.components.TPComboBox();

        // Every label, spinner and the combo get the same treatment: the current font size plus 4
        // points.
        labelHeader.setFont(labelHeader.getFont().deriveFont(labelHeader.getFont().getSize()+4.0F));
      

        panelOffset.setBackground(new java.awt.Color(230, 235, 242));

        lblX.setText("X:");
        lblX.setFont(lblX.getFont().deriveFont(lblX.getFont().getSize()+4.0F));

        spinOffsetX.setField("X:");
        spinOffsetX.setFont(spinOffsetX.getFont().deriveFont(spinOffsetX.getFont().getSize()+4.0F));

        lblY.setText("Y:");
        lblY.setFont(lblY.getFont().deriveFont(lblY.getFont().getSize()+4.0F));

        spinOffsetY.setField("Y:");
        spinOffsetY.setFont(spinOffsetY.getFont().deriveFont(spinOffsetY.getFont().getSize()+4.0F));

        lblZ.setText("Z:");
        lblZ.setFont(lblZ.getFont().deriveFont(lblZ.getFont().getSize()+4.0F));

        spinOffsetZ.setField("Z:");
        spinOffsetZ.setFont(spinOffsetZ.getFont().deriveFont(spinOffsetZ.getFont().getSize()+4.0F));
        
        GroupLayout panelOffsetLayout = new GroupLayout(panelOffset);
        panelOffset.setLayout(panelOffsetLayout);
        panelOffsetLayout.setHorizontalGroup(
        	panelOffsetLayout.createParallelGroup()
			.addGroup(panelOffsetLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lblX, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(spinOffsetX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(45, 45, 45)
				.addComponent(lblY, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(spinOffsetY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(36, 36, 36)
				.addComponent(lblZ, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(spinOffsetZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(29, 29, 29))
    	);
        panelOffsetLayout.setVerticalGroup(
        	panelOffsetLayout.createParallelGroup()
        	.addGroup(panelOffsetLayout.createSequentialGroup()
        		.addGap(27, 27, 27)
        		.addGroup(panelOffsetLayout.createParallelGroup()
        			.addComponent(lblX, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
        			.addComponent(spinOffsetX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			
        			.addComponent(lblZ, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
        			.addComponent(spinOffsetZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			.addComponent(lblY, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
        			.addComponent(spinOffsetY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			)
        			.addContainerGap(20, Short.MAX_VALUE)
        			)
        );
        
        

        comboMode.setFont(comboMode.getFont().deriveFont(comboMode.getFont().getSize()+4.0F));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
        	layout.createParallelGroup()
        	.addGroup(layout.createSequentialGroup()
        		.addGap(56, 56, 56)
        		.addGroup(layout.createParallelGroup()
        			.addComponent(labelHeader, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
        			.addComponent(panelOffset, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
        			.addComponent(comboMode, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
        			
        			)
        		.addGap(56, 56, 56))
        );
        layout.setVerticalGroup(
        	layout.createParallelGroup()
        	.addGroup(layout.createSequentialGroup()
        		.addGap(21, 21, 21)
        		.addComponent(labelHeader, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
        		.addGap(18, 18, 18)
        		.addComponent(panelOffset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        		.addGap(28, 28, 28)
        		.addComponent(comboMode, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
        		.addContainerGap(142, Short.MAX_VALUE))
        );
        // Runs last because it writes into labelHeader and panelOffset; setHeader later replaces
        // the header text when a selection is given.
        initComponentsI18n();
    }
    
    @Override
    public void initComponentsI18n(){
    	// The bundle resolves to com.fenretro.properties.PagePosShift, the same name later handed
    	// to defaultMenuData for the softkey texts.
    	java.util.ResourceBundle rb = TPResourceBundle.getBundle("com.fenretro.properties."+ NAME_BUNDLE);
    	labelHeader.setText(TPResourceBundle.get(rb, "HEADER"));
        panelOffset.setBorder(new javax.swing.border.TitledBorder(null, TPResourceBundle.get(rb, "OFFSET"), 
       		 javax.swing.border.TitledBorder.LEADING, 
       		 javax.swing.border.TitledBorder.ABOVE_TOP, 
       		 new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)));
    }

    /**
     * Only the selection constructor runs this, so a page built with the no-argument constructor
     * has no spinner limits, no combo entries and no softkeys.
     */
    private void initMyPage() {
    	setHeader();
        setSpinner();
        setComboBox();
        setSoftkey();
    }
    
    private void setHeader(){
    	String strHeader;
    	// Three cases: a null or empty selection appends the NO_VARS_SELECTED text, exactly one
    	// variable appends its name, and two or more append MULTIPLE_SEL.
    	if (variables == null || variables.size()==0)
        // header
        strHeader = get("HEADER") + " " + get("NO_VARS_SELECTED");
    	else if (variables.size()==1)
        	strHeader = get("HEADER") + " " + variables.elementAt(0).name;
    	else
    		strHeader = get("HEADER") + " " + get("MULTIPLE_SEL");
    	labelHeader.setText(strHeader);
    }
    
    private void setSpinner(){
        // Set offset box
        final DecimalFormat offFormat = new DecimalFormat();
        // Always exactly three decimals, so 1.5 shows as "1.500". The separator follows the
        // default locale and can be a comma, which is why onButtonEvent swaps commas for dots
        // before parsing.
        offFormat.setMaximumFractionDigits(3);
        offFormat.setMinimumFractionDigits(3);
        offFormat.setMaximumIntegerDigits(6);		
		
		spinOffsetX.setFormatter(offFormat);
		spinOffsetY.setFormatter(offFormat);
		spinOffsetZ.setFormatter(offFormat);
		
		// X
		spinOffsetX.setMin(MIN_SHIFT);
		spinOffsetX.setMax(MAX_SHIFT);
		// Small steps change the value by 0.1 and large steps by 1. Each axis starts at 0.0, so an
		// untouched axis adds no offset.
		spinOffsetX.setStepSmall(0.1);
		spinOffsetX.setStepLarge(1);
		spinOffsetX.setValue(0.0);
		// Y
		spinOffsetY.setMin(MIN_SHIFT);
		spinOffsetY.setMax(MAX_SHIFT);
		spinOffsetY.setStepSmall(0.1);
		spinOffsetY.setStepLarge(1);
		spinOffsetY.setValue(0.0);
		// Z
		spinOffsetZ.setMin(MIN_SHIFT);
		spinOffsetZ.setMax(MAX_SHIFT);
		spinOffsetZ.setStepSmall(0.1);
		spinOffsetZ.setStepLarge(1);
		spinOffsetZ.setValue(0.0);
    }
    private void setComboBox(){
        // Set shift mode (tool / user frame)
        final Vector<String> vShiftMode = new Vector<String>();
        // Entry order matters: onButtonEvent treats index 0 as the tool frame and any other index
        // as the user frame.
        vShiftMode.add(get("TOOL"));
        vShiftMode.add(get("USER"));
        comboMode.setValues(vShiftMode);
    }
    
    private void setSoftkey(){
        // menu bar commands
        defaultMenuData.setBundle(NAME_BUNDLE);
        // Apply is offered only when something is selected. doPosShift still checks the list
        // itself and shows NO_VARIABLES_TO_SHIFT if it is empty.
        if (variables != null && variables.size() > 0)
        	defaultMenuData.setCommand(6, ID_APPLY, this);	
        defaultMenuData.setCommand(7, ID_CLOSE, this);
    }

	/**
	 * handling button events
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) {
        String command = "";
        command = e.getActionCommand();
        
        // Only event types 3 and 4 trigger a command; every other event type is ignored.
        if ((e.getEventType() == 3) || (e.getEventType() == 4)){
            if (ID_APPLY.equals(command)) {
                try {
                	// Parsing the formatted text, not the raw value, rounds each offset to three
                	// decimals. For example, "0,300" becomes "0.300" and then 0.3.
                	double deltaX = Double.valueOf(spinOffsetX.getFormattedValue().replace(',', '.'));
                    double deltaY = Double.valueOf(spinOffsetY.getFormattedValue().replace(',', '.'));
                    double deltaZ = Double.valueOf(spinOffsetZ.getFormattedValue().replace(',', '.'));

                    boolean bTool = (comboMode.getSelectedIndex() == 0);

                    // Offsets and mode are passed by value; the spinners are not reset after the
                    // shift is queued.
                    doPosShift(deltaX, deltaY, deltaZ, bTool);
                } catch (NumberFormatException ex) {
                    // A value that cannot be parsed aborts the whole Apply, so no item is built
                    // for any variable.
                    showMessage(get("INVALID_VALUE"), 4);
                }
            } else if (ID_CLOSE.equals(command)) {
                closeMe();
            }
        }
    }

    private void doPosShift(double deltaX, double deltaY, double deltaZ, boolean bTool) {
        if ((variables != null) && (variables.size() > 0)) {
        	// Three slots per variable. The index i advances by three only for a ProgramVar, so
        	// each variable's shift, restore and modified items stay adjacent and in that order.
        	final SequenceItem[] items = new SequenceItem[3 * variables.size()];

            int i = 0;
            for (final AbstractVar aVar : variables) {
                if (aVar instanceof ProgramVar) {
                    final ProgramVar progVar = (ProgramVar) aVar;

                    items[i] = createPosShift(progVar,deltaX, deltaY, deltaZ, bTool);
                    // The restore item reads the configuration from the variable's locally held
                    // value when it is built, that is, before the shift command has run.
                    items[i+1] = createRestoreCNFG(progVar, deltaX, deltaY, deltaZ, bTool);
                    // Passes the variable's owner and the flag value 16384.
                    items[i+2] = new SequenceItemSetProgramModified(progVar.getOwner(), 16384);
                    i = i + 3;
                } else
                    getLogger().severe("Not a ProgramVar found in the list for PosShif: " + aVar.name);
            }

            // The items run in array order over the user connection; the execution page opens with
            // this page's frame as its parent.
            final SequenceExecutionPage execPage = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), items);
            execPage.showFinalMessage = 2;

            final PageFrame pageFrame = new PageFrame(execPage, null);
            MainPanel.pagePanel.open(pageFrame, getPageFrame());
        } else
            showMessage(get("NO_VARIABLES_TO_SHIFT"), 3);
    }

    private SequenceItem createPosShift(final ProgramVar var, double deltaX, double deltaY, double deltaZ, boolean bTool){
        // USER shift:
        // VAR:=POS(X,Y,Z,0,0,0,''):VAR
        // TOOL shift:
        // VAR:=VAR:POS(X,Y,Z,0,0,0,'')
        final String[] strCmdArray = new String[3];
        strCmdArray[0] = "E";
        
        String variableName;
        
        String pos;
        // Type 6 values are shifted under the bare name, and type 8 values through their ".POS"
        // field. Any other type is logged, but a command is still built with the bare name.
        if (var.getEdpValue().m_Type == 6)
        	variableName = var.name;
        else if (var.getEdpValue().m_Type == 8)
        	variableName = var.name + ".POS";
        else {
        	variableName = var.name;
        	getLogger().severe("createPosShift, constructor: value " + var.name + " is not a position (EDPpos or EDPxtn object)" );
        }
        // Double concatenation always uses a dot. For deltas 1.0, 0.0 and -2.5 this gives
        // "POS(1.0,0.0,-2.5,0,0,0,'')".
        pos = "POS("+ deltaX + "," + deltaY + "," + deltaZ + ",0,0,0,'')";

        // The tool mode puts the offset after the variable and the user mode puts it before. For
        // P1 in tool mode: "P1:=P1:POS(1.0,0.0,-2.5,0,0,0,'')".
        if (bTool)
            strCmdArray[1] = variableName + ":=" + variableName + ":" + pos;
        else
            strCmdArray[1] = variableName + ":=" + pos + ":" + variableName;

        // The third element carries the owner of the variable, in both this item and the restore
        // item.
        strCmdArray[2] = var.getOwner();

        SequenceItemSysCall si = new SequenceItemSysCall(strCmdArray);
        // The description shown for this item, built from the same name used in the command.
        si.setCommandDescr("SHIFT: " + variableName);
        return si;
    }
    
    /**
     * The delta and mode parameters are not read here; only the variable's type, name, owner and
     * stored configuration shape the command.
     */
    private SequenceItem createRestoreCNFG(final ProgramVar var, double deltaX, double deltaY, double deltaZ, boolean bTool){
    	final String[] strCmdArray = new String[3];
        strCmdArray[0] = "E";
    	
        EDPpos robotPosition;
        String variableName;
        
        // Type 6 values supply their position directly, and type 8 values supply it through the
        // sx_pos_val field of their xtn value. Either way, the name matches the one used by
        // createPosShift.
        if (var.getEdpValue().m_Type == 6) { 
        	robotPosition = var.getEdpValue().getPos();
        	variableName = var.getName();
        } else if (var.getEdpValue().m_Type == 8) {
        	robotPosition = var.getEdpValue().getXtn().sx_pos_val;
        	variableName = var.getName()+".POS";
        } else {
        	// For other types the configuration comes from a newly built EDPpos, so the command is
        	// still well formed.
        	robotPosition = new EDPpos();
        	variableName = var.name;
        	getLogger().severe("createRestoreCNFG, constructor: value " + var.name + " is not a position (EDPpos or EDPxtn object)" );
        }        
        
        // restore the original configuration after the shift
        String cnfg = EDPpos.cnfg2str(robotPosition.config);
        // For variable P1 this produces "POS_SET_CNFG (P1, '<cnfg>')", where the quoted part is
        // the string that cnfg2str returns.
        strCmdArray[1] = "POS_SET_CNFG (" + variableName + ", '" + cnfg + "')";
        strCmdArray[2] = var.getOwner();

        final SequenceItemSysCall si = new SequenceItemSysCall(strCmdArray);
        si.setCommandDescr("SHIFT (CNFG): " + variableName);
        // Logging of the issued command is turned off for this restore item only; shift items keep
        // the default.
        si.enableLogIssueCommand(false);
        
        return si;
    }
}
