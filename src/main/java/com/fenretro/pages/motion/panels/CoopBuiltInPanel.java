/*
 * Shows six side-by-side cooperation slots, each with a type selector, arm and auxiliary-axis
 * selectors and an on/off status label, and turns softkey presses into system-call commands.
 * requestData fills the arm and axis choices once from the system state, then refreshes every
 * slot. For each slot, doRefresh reads the visible selections, decides which controls to show,
 * rebuilds the slot's entry in the shared coopInfos array and asks it whether that cooperation is
 * active. refreshStatus then mirrors that result onto the softkey and the label. The label's name
 * holds the on/off word that onSoftkey later puts into the command, and builtInNameToExecute is
 * filled only by doRefresh, so onSoftkey sends nothing for a slot that has not been refreshed to a
 * type other than "- - -".
 */
package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.MenuData;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Page panel and softkey listener in one: the constructor registers it as the handler of its own
 * six menu commands, and requestData, overridden from the parent, drives every refresh.
 */
public class CoopBuiltInPanel extends AbstractPagePanel implements TPButtonListener {
	
	// ---------------------------------------------------------------------------------
	
	private static final int POS_COOP_1 = 1;
	/**
	 * Each POS value is both the menu position of a slot's softkey and that slot's 1-based number.
	 * refreshStatus passes the doRefresh index straight to panelMenuData, so POS_COOP_n must stay
	 * equal to n. The ID strings come back as action commands in onButtonEvent.
	 */
	private static final String ID_COOP_1 = "COOP_1";
	private static final int POS_COOP_2 = 2;
	private static final String ID_COOP_2 = "COOP_2";	
	private static final int POS_COOP_3 = 3;
	private static final String ID_COOP_3 = "COOP_3";
	private static final int POS_COOP_4 = 4;
	private static final String ID_COOP_4 = "COOP_4";
	private static final int POS_COOP_5 = 5;
	private static final String ID_COOP_5 = "COOP_5";
	private static final int POS_COOP_6 = 6;
	private static final String ID_COOP_6 = "COOP_6";

	// ---------------------------------------------------------------------------------
	
    private boolean comboInitialized = false;
	/**
	 * Built-in name per slot, indexed 0 to 5, written by doRefresh and read by onSoftkey:
	 * "ARM_COOP", "AUX_COOP", "ARM_MCOOP", or "" for "- - -". Entries stay null until the first
	 * refresh, and onSoftkey returns without sending for null or "".
	 */
	private String[] builtInNameToExecute = new String[6]; 
	
	// ---------------------------------------------------------------------------------
	
	public static final String NO_BUILTIN = "- - -";
	
	/**
	 * The combo texts differ from the built-in names that are sent: doRefresh maps ARM to
	 * ARM_COOP, AUX to AUX_COOP and MULTI to ARM_MCOOP, matching without regard to case.
	 */
	private static final String ARM_COOP = "ARM";
	private static final String AUX_COOP = "AUX";
	private static final String ARM_MCOOP = "MULTI";
	
	/**
	 * Static and public, so one array is shared by every instance and is visible to other classes.
	 * Each doRefresh replaces its slot's entry with a new CoopInfo, so a reference kept elsewhere
	 * still points to the previous object.
	 */
	public static CoopInfo[] coopInfos = new CoopInfo[6];
	
	// ---------------------------------------------------------------------------------

	MenuData panelMenuData = new MenuData();

    private JLabel label2;
    private JLabel label3;
    private JLabel label4;
    private JLabel label5;
    private JLabel label6;
    private JLabel label7;
    private JSeparator separator1;
    /**
     * Each slot n has its own set: cmbCOOP_n picks the type, posArm_n, posAuxAxe_n and wrkArm_n
     * hold the selections, and statusOnOff_n shows the state. Of these, only cmbCOOP_n starts
     * visible.
     */
    private TPComboBox cmbCOOP_1;
    private TPComboBox posArm_1;
    private TPComboBox posAuxAxe_1;
    private TPComboBox wrkArm_1;
    private JLabel statusOnOff_1;
    private JSeparator separator2;
    private TPComboBox cmbCOOP_2;
    private TPComboBox posArm_2;
    private TPComboBox posAuxAxe_2;
    private TPComboBox wrkArm_2;
    private JLabel statusOnOff_2;
    private JSeparator separator3;
    private TPComboBox cmbCOOP_3;
    private TPComboBox posArm_3;
    private TPComboBox posAuxAxe_3;
    private TPComboBox wrkArm_3;
    private JLabel statusOnOff_3;
    private JSeparator separator4;
    private TPComboBox cmbCOOP_4;
    private TPComboBox posArm_4;
    private TPComboBox posAuxAxe_4;
    private TPComboBox wrkArm_4;
    private JSeparator separator5;
    private JLabel statusOnOff_4;
    private TPComboBox cmbCOOP_5;
    private TPComboBox posArm_5;
    private TPComboBox posAuxAxe_5;
    private TPComboBox wrkArm_5;
    private JLabel statusOnOff_5;
    private JSeparator separator6;
    private TPComboBox cmbCOOP_6;
    private TPComboBox posArm_6;
    private TPComboBox posAuxAxe_6;
    private TPComboBox wrkArm_6;
    private JLabel statusOnOff_6;
    private JSeparator separator7;

    /**
     * Builds the widgets and registers the six softkeys with this panel as listener. The keys
     * start disabled and blank until a refresh picks a type. Every type combo gets the same four
     * choices before the menu data is handed to the parent.
     */
    public CoopBuiltInPanel(){
		super();
		
        initComponents();
        
        // Bundle name for the menu; the softkey texts set below and in refreshStatus bypass
        // translation through setTextNoI18N.
        this.panelMenuData.setBundle("PageMotion");
		this.panelMenuData.setCommand(POS_COOP_1, ID_COOP_1 , this);
		this.panelMenuData.setCommand(POS_COOP_2, ID_COOP_2 , this);
		this.panelMenuData.setCommand(POS_COOP_3, ID_COOP_3 , this);
		this.panelMenuData.setCommand(POS_COOP_4, ID_COOP_4 , this);
		this.panelMenuData.setCommand(POS_COOP_5, ID_COOP_5 , this);
		this.panelMenuData.setCommand(POS_COOP_6, ID_COOP_6 , this);
		
		this.panelMenuData.setEnabled(POS_COOP_1, false);
		this.panelMenuData.setEnabled(POS_COOP_2, false);
		this.panelMenuData.setEnabled(POS_COOP_3, false);
		this.panelMenuData.setEnabled(POS_COOP_4, false);
		this.panelMenuData.setEnabled(POS_COOP_5, false);
		this.panelMenuData.setEnabled(POS_COOP_6, false);
		
		this.panelMenuData.setTextNoI18N(POS_COOP_1, "");
		this.panelMenuData.setTextNoI18N(POS_COOP_2, "");
		this.panelMenuData.setTextNoI18N(POS_COOP_3, "");
		this.panelMenuData.setTextNoI18N(POS_COOP_4, "");
		this.panelMenuData.setTextNoI18N(POS_COOP_5, "");
		this.panelMenuData.setTextNoI18N(POS_COOP_6, "");
		
		// "- - -" is listed first. doRefresh treats it as no cooperation: it hides the selectors,
		// clears the built-in name and disables the softkey.
		Vector<String> coopBuiltInTypes = new Vector<String>();
		coopBuiltInTypes.add(CoopBuiltInPanel.NO_BUILTIN);
		coopBuiltInTypes.add(CoopBuiltInPanel.ARM_COOP);
		coopBuiltInTypes.add(CoopBuiltInPanel.AUX_COOP);
		coopBuiltInTypes.add(CoopBuiltInPanel.ARM_MCOOP);
		
		this.cmbCOOP_1.setValues(coopBuiltInTypes);
		this.cmbCOOP_2.setValues(coopBuiltInTypes);
		this.cmbCOOP_3.setValues(coopBuiltInTypes);
		this.cmbCOOP_4.setValues(coopBuiltInTypes);
		this.cmbCOOP_5.setValues(coopBuiltInTypes);
		this.cmbCOOP_6.setValues(coopBuiltInTypes);
		
		// Set last, so the parent receives the menu already filled with commands, disabled flags
		// and empty texts.
		this.setMenuData(this.panelMenuData);        
    }
    
    /**
     * Lays out seven vertical separators and six 86-pixel columns at fixed pixel positions, with
     * the row labels in the left strip. The arm, axis and status widgets start hidden and are
     * shown by doRefresh.
     */
    private void initComponents() {
        label2 = new JLabel();
        label3 = new JLabel();
        label4 = new JLabel();
        label5 = new JLabel();
        label6 = new JLabel();
        label7 = new JLabel();
        separator1 = new JSeparator();
        cmbCOOP_1 = new TPComboBox();
        posArm_1 = new TPComboBox();
        posAuxAxe_1 = new TPComboBox();
        wrkArm_1 = new TPComboBox();
        statusOnOff_1 = new JLabel();
        separator2 = new JSeparator();
        cmbCOOP_2 = new TPComboBox();
        posArm_2 = new TPComboBox();
        posAuxAxe_2 = new TPComboBox();
        wrkArm_2 = new TPComboBox();
        statusOnOff_2 = new JLabel();
        separator3 = new JSeparator();
        cmbCOOP_3 = new TPComboBox();
        posArm_3 = new TPComboBox();
        posAuxAxe_3 = new TPComboBox();
        wrkArm_3 = new TPComboBox();
        statusOnOff_3 = new JLabel();
        separator4 = new JSeparator();
        cmbCOOP_4 = new TPComboBox();
        posArm_4 = new TPComboBox();
        posAuxAxe_4 = new TPComboBox();
        wrkArm_4 = new TPComboBox();
        separator5 = new JSeparator();
        statusOnOff_4 = new JLabel();
        cmbCOOP_5 = new TPComboBox();
        posArm_5 = new TPComboBox();
        posAuxAxe_5 = new TPComboBox();
        wrkArm_5 = new TPComboBox();
        statusOnOff_5 = new JLabel();
        separator6 = new JSeparator();
        cmbCOOP_6 = new TPComboBox();
        posArm_6 = new TPComboBox();
        posAuxAxe_6 = new TPComboBox();
        wrkArm_6 = new TPComboBox();
        statusOnOff_6 = new JLabel();
        separator7 = new JSeparator();

        setBackground(new Color(230, 235, 242));
        // With a null layout, each child is placed only by its setBounds call, and the preferred
        // size below is derived from those bounds.
        setLayout(null);

        //---- label2 ----
        label2.setHorizontalAlignment(SwingConstants.RIGHT);
        // Row headers: label2, label3 and label6 are bold, while label4, label5 and label7 are
        // plain. All of them use a font two points smaller than the default.
        label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD, label2.getFont().getSize() - 2f));
        add(label2);
        label2.setBounds(5, 5, 82, 30);

        //---- label3 ----
        label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | Font.BOLD, label3.getFont().getSize() - 2f));
        add(label3);
        label3.setBounds(5, 40, 82, 30);

        //---- label4 ----
        label4.setHorizontalAlignment(SwingConstants.RIGHT);
        label4.setFont(label4.getFont().deriveFont(label4.getFont().getSize() - 2f));
        add(label4);
        label4.setBounds(5, 75, 82, 30);

        //---- label5 ----
        label5.setHorizontalAlignment(SwingConstants.RIGHT);
        label5.setFont(label5.getFont().deriveFont(label5.getFont().getSize() - 2f));
        add(label5);
        label5.setBounds(5, 110, 82, 30);

        //---- label6 ----
        label6.setFont(label6.getFont().deriveFont(label6.getFont().getStyle() | Font.BOLD, label6.getFont().getSize() - 2f));
        add(label6);
        label6.setBounds(5, 145, 82, 30);

        //---- label7 ----
        label7.setHorizontalAlignment(SwingConstants.RIGHT);
        label7.setFont(label7.getFont().deriveFont(label7.getFont().getSize() - 2f));
        add(label7);
        label7.setBounds(5, 180, 82, 30);

        //---- separator1 ----
        separator1.setOrientation(SwingConstants.VERTICAL);
        separator1.setForeground(Color.black);
        add(separator1);
        // Columns are bounded by separators at x = 90, 180, 270, 361, 453, 544 and 635, and each
        // column's widgets start 3 pixels right of its left separator.
        separator1.setBounds(90, 0, 1, 260);

        //---- cmbCOOP_1 ----
        cmbCOOP_1.setFont(cmbCOOP_1.getFont().deriveFont(cmbCOOP_1.getFont().getSize() - 2f));
        cmbCOOP_1.setBackground(new Color(230, 235, 242));
        add(cmbCOOP_1);
        cmbCOOP_1.setBounds(93, 5, 86, 30);

        //---- posArm_1 ----
        posArm_1.setFont(posArm_1.getFont().deriveFont(posArm_1.getFont().getSize() - 2f));
        posArm_1.setBackground(new Color(230, 235, 242));
        // Hidden until doRefresh decides from the chosen type that this selector applies. Its
        // visibility also decides whether doRefresh reads its value.
        posArm_1.setVisible(false);
        add(posArm_1);
        posArm_1.setBounds(93, 75, 86, 30);

        //---- posAuxAxe_1 ----
        posAuxAxe_1.setFont(posAuxAxe_1.getFont().deriveFont(posAuxAxe_1.getFont().getSize() - 2f));
        posAuxAxe_1.setBackground(new Color(230, 235, 242));
        posAuxAxe_1.setVisible(false);
        add(posAuxAxe_1);
        posAuxAxe_1.setBounds(93, 110, 86, 30);

        //---- wrkArm_1 ----
        wrkArm_1.setFont(wrkArm_1.getFont().deriveFont(wrkArm_1.getFont().getSize() - 2f));
        wrkArm_1.setBackground(new Color(230, 235, 242));
        wrkArm_1.setVisible(false);
        add(wrkArm_1);
        wrkArm_1.setBounds(93, 180, 86, 30);

        //---- statusOnOff_1 ----
        statusOnOff_1.setBorder(LineBorder.createBlackLineBorder());
        statusOnOff_1.setHorizontalAlignment(SwingConstants.CENTER);
        statusOnOff_1.setFont(statusOnOff_1.getFont().deriveFont(statusOnOff_1.getFont().getSize() - 2f));
        statusOnOff_1.setVisible(false);
        statusOnOff_1.setOpaque(true);
        add(statusOnOff_1);
        // Status strip below the selectors. Its text is never set: refreshStatus only colours it
        // and stores the on/off word in its name.
        statusOnOff_1.setBounds(93, 220, 86, 15);

        //---- separator2 ----
        separator2.setOrientation(SwingConstants.VERTICAL);
        separator2.setForeground(Color.black);
        add(separator2);
        separator2.setBounds(180, 0, 1, 260);

        //---- cmbCOOP_2 ----
        cmbCOOP_2.setFont(cmbCOOP_2.getFont().deriveFont(cmbCOOP_2.getFont().getSize() - 2f));
        cmbCOOP_2.setBackground(new Color(230, 235, 242));
        add(cmbCOOP_2);
        cmbCOOP_2.setBounds(183, 5, 86, 30);

        //---- posArm_2 ----
        posArm_2.setFont(posArm_2.getFont().deriveFont(posArm_2.getFont().getSize() - 2f));
        posArm_2.setBackground(new Color(230, 235, 242));
        posArm_2.setVisible(false);
        add(posArm_2);
        posArm_2.setBounds(183, 75, 86, 30);

        //---- posAuxAxe_2 ----
        posAuxAxe_2.setFont(posAuxAxe_2.getFont().deriveFont(posAuxAxe_2.getFont().getSize() - 2f));
        posAuxAxe_2.setBackground(new Color(230, 235, 242));
        posAuxAxe_2.setVisible(false);
        add(posAuxAxe_2);
        posAuxAxe_2.setBounds(183, 110, 86, 30);

        //---- wrkArm_2 ----
        wrkArm_2.setFont(wrkArm_2.getFont().deriveFont(wrkArm_2.getFont().getSize() - 2f));
        wrkArm_2.setBackground(new Color(230, 235, 242));
        wrkArm_2.setVisible(false);
        add(wrkArm_2);
        wrkArm_2.setBounds(183, 180, 86, 30);

        //---- statusOnOff_2 ----
        statusOnOff_2.setBorder(LineBorder.createBlackLineBorder());
        statusOnOff_2.setFont(statusOnOff_2.getFont().deriveFont(statusOnOff_2.getFont().getSize() - 2f));
        statusOnOff_2.setHorizontalAlignment(SwingConstants.CENTER);
        statusOnOff_2.setVisible(false);
        statusOnOff_2.setOpaque(true);
        add(statusOnOff_2);
        statusOnOff_2.setBounds(183, 220, 86, 15);

        //---- separator3 ----
        separator3.setOrientation(SwingConstants.VERTICAL);
        separator3.setForeground(Color.black);
        add(separator3);
        separator3.setBounds(270, 0, separator3.getPreferredSize().width, 260);

        //---- cmbCOOP_3 ----
        cmbCOOP_3.setFont(cmbCOOP_3.getFont().deriveFont(cmbCOOP_3.getFont().getSize() - 2f));
        cmbCOOP_3.setBackground(new Color(230, 235, 242));
        add(cmbCOOP_3);
        cmbCOOP_3.setBounds(273, 5, 86, 30);

        //---- posArm_3 ----
        posArm_3.setFont(posArm_3.getFont().deriveFont(posArm_3.getFont().getSize() - 2f));
        posArm_3.setBackground(new Color(230, 235, 242));
        posArm_3.setVisible(false);
        add(posArm_3);
        posArm_3.setBounds(273, 75, 86, 30);

        //---- posAuxAxe_3 ----
        posAuxAxe_3.setFont(posAuxAxe_3.getFont().deriveFont(posAuxAxe_3.getFont().getSize() - 2f));
        posAuxAxe_3.setBackground(new Color(230, 235, 242));
        posAuxAxe_3.setVisible(false);
        add(posAuxAxe_3);
        posAuxAxe_3.setBounds(273, 110, 86, 30);

        //---- wrkArm_3 ----
        wrkArm_3.setFont(wrkArm_3.getFont().deriveFont(wrkArm_3.getFont().getSize() - 2f));
        wrkArm_3.setBackground(new Color(230, 235, 242));
        wrkArm_3.setVisible(false);
        add(wrkArm_3);
        wrkArm_3.setBounds(273, 180, 86, 30);

        //---- statusOnOff_3 ----
        statusOnOff_3.setBorder(LineBorder.createBlackLineBorder());
        statusOnOff_3.setFont(statusOnOff_3.getFont().deriveFont(statusOnOff_3.getFont().getSize() - 2f));
        statusOnOff_3.setHorizontalAlignment(SwingConstants.CENTER);
        statusOnOff_3.setVisible(false);
        statusOnOff_3.setOpaque(true);
        add(statusOnOff_3);
        statusOnOff_3.setBounds(273, 220, 86, 15);

        //---- separator4 ----
        separator4.setOrientation(SwingConstants.VERTICAL);
        separator4.setForeground(Color.black);
        add(separator4);
        separator4.setBounds(361, 1, separator4.getPreferredSize().width, 260);

        //---- cmbCOOP_4 ----
        cmbCOOP_4.setFont(cmbCOOP_4.getFont().deriveFont(cmbCOOP_4.getFont().getSize() - 2f));
        cmbCOOP_4.setBackground(new Color(230, 235, 242));
        add(cmbCOOP_4);
        cmbCOOP_4.setBounds(364, 5, 86, 30);

        //---- posArm_4 ----
        posArm_4.setFont(posArm_4.getFont().deriveFont(posArm_4.getFont().getSize() - 2f));
        posArm_4.setBackground(new Color(230, 235, 242));
        posArm_4.setVisible(false);
        add(posArm_4);
        posArm_4.setBounds(364, 75, 86, 30);

        //---- posAuxAxe_4 ----
        posAuxAxe_4.setFont(posAuxAxe_4.getFont().deriveFont(posAuxAxe_4.getFont().getSize() - 2f));
        posAuxAxe_4.setBackground(new Color(230, 235, 242));
        posAuxAxe_4.setVisible(false);
        add(posAuxAxe_4);
        posAuxAxe_4.setBounds(364, 110, 86, 30);

        //---- wrkArm_4 ----
        wrkArm_4.setFont(wrkArm_4.getFont().deriveFont(wrkArm_4.getFont().getSize() - 2f));
        wrkArm_4.setBackground(new Color(230, 235, 242));
        wrkArm_4.setVisible(false);
        add(wrkArm_4);
        wrkArm_4.setBounds(364, 180, 86, 30);

        //---- separator5 ----
        separator5.setOrientation(SwingConstants.VERTICAL);
        separator5.setForeground(Color.black);
        add(separator5);
        separator5.setBounds(453, 0, separator5.getPreferredSize().width, 260);

        //---- statusOnOff_4 ----
        statusOnOff_4.setBorder(LineBorder.createBlackLineBorder());
        statusOnOff_4.setFont(statusOnOff_4.getFont().deriveFont(statusOnOff_4.getFont().getSize() - 2f));
        statusOnOff_4.setHorizontalAlignment(SwingConstants.CENTER);
        statusOnOff_4.setVisible(false);
        statusOnOff_4.setOpaque(true);
        add(statusOnOff_4);
        statusOnOff_4.setBounds(364, 220, 86, 15);

        //---- cmbCOOP_5 ----
        cmbCOOP_5.setFont(cmbCOOP_5.getFont().deriveFont(cmbCOOP_5.getFont().getSize() - 2f));
        cmbCOOP_5.setBackground(new Color(230, 235, 242));
        add(cmbCOOP_5);
        cmbCOOP_5.setBounds(456, 5, 86, 30);

        //---- posArm_5 ----
        posArm_5.setFont(posArm_5.getFont().deriveFont(posArm_5.getFont().getSize() - 2f));
        posArm_5.setBackground(new Color(230, 235, 242));
        posArm_5.setVisible(false);
        add(posArm_5);
        posArm_5.setBounds(456, 75, 86, 30);

        //---- posAuxAxe_5 ----
        posAuxAxe_5.setFont(posAuxAxe_5.getFont().deriveFont(posAuxAxe_5.getFont().getSize() - 2f));
        posAuxAxe_5.setBackground(new Color(230, 235, 242));
        posAuxAxe_5.setVisible(false);
        add(posAuxAxe_5);
        posAuxAxe_5.setBounds(456, 110, 86, 30);

        //---- wrkArm_5 ----
        wrkArm_5.setFont(wrkArm_5.getFont().deriveFont(wrkArm_5.getFont().getSize() - 2f));
        wrkArm_5.setBackground(new Color(230, 235, 242));
        wrkArm_5.setVisible(false);
        add(wrkArm_5);
        wrkArm_5.setBounds(456, 180, 86, 30);

        //---- statusOnOff_5 ----
        statusOnOff_5.setBorder(LineBorder.createBlackLineBorder());
        statusOnOff_5.setFont(statusOnOff_5.getFont().deriveFont(statusOnOff_5.getFont().getSize() - 2f));
        statusOnOff_5.setHorizontalAlignment(SwingConstants.CENTER);
        statusOnOff_5.setOpaque(true);
        statusOnOff_5.setVisible(false);
        add(statusOnOff_5);
        statusOnOff_5.setBounds(456, 220, 86, 15);

        //---- separator6 ----
        separator6.setOrientation(SwingConstants.VERTICAL);
        separator6.setForeground(Color.black);
        add(separator6);
        separator6.setBounds(544, 1, separator6.getPreferredSize().width, 260);

        //---- cmbCOOP_6 ----
        cmbCOOP_6.setFont(cmbCOOP_6.getFont().deriveFont(cmbCOOP_6.getFont().getSize() - 2f));
        cmbCOOP_6.setBackground(new Color(230, 235, 242));
        add(cmbCOOP_6);
        cmbCOOP_6.setBounds(547, 5, 86, 30);

        //---- posArm_6 ----
        posArm_6.setFont(posArm_6.getFont().deriveFont(posArm_6.getFont().getSize() - 2f));
        posArm_6.setBackground(new Color(230, 235, 242));
        posArm_6.setVisible(false);
        add(posArm_6);
        posArm_6.setBounds(547, 75, 86, 30);

        //---- posAuxAxe_6 ----
        posAuxAxe_6.setFont(posAuxAxe_6.getFont().deriveFont(posAuxAxe_6.getFont().getSize() - 2f));
        posAuxAxe_6.setBackground(new Color(230, 235, 242));
        posAuxAxe_6.setVisible(false);
        add(posAuxAxe_6);
        posAuxAxe_6.setBounds(547, 110, 86, 30);

        //---- wrkArm_6 ----
        wrkArm_6.setFont(wrkArm_6.getFont().deriveFont(wrkArm_6.getFont().getSize() - 2f));
        wrkArm_6.setBackground(new Color(230, 235, 242));
        wrkArm_6.setVisible(false);
        add(wrkArm_6);
        wrkArm_6.setBounds(547, 180, 86, 30);

        //---- statusOnOff_6 ----
        statusOnOff_6.setBorder(LineBorder.createBlackLineBorder());
        statusOnOff_6.setFont(statusOnOff_6.getFont().deriveFont(statusOnOff_6.getFont().getSize() - 2f));
        statusOnOff_6.setHorizontalAlignment(SwingConstants.CENTER);
        statusOnOff_6.setOpaque(true);
        statusOnOff_6.setVisible(false);
        add(statusOnOff_6);
        statusOnOff_6.setBounds(547, 220, 86, 15);

        //---- separator7 ----
        separator7.setOrientation(SwingConstants.VERTICAL);
        separator7.setForeground(Color.black);
        add(separator7);
        separator7.setBounds(635, 1, 2, 260);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Width and height are the largest right and bottom edge of any child. Here separator7
            // ends at 635 + 2 = 637, and the separators starting at y = 1 end at 261, so the
            // result is 637 x 261 before insets.
            for(int i = 0; i < getComponentCount(); i++) {
                Rectangle bounds = getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = getInsets();
            // Only the right and bottom insets are added; any left and top offset is already part
            // of the child bounds measured above.
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            setMinimumSize(preferredSize);
            setPreferredSize(preferredSize);
        }

        // Texts are set after layout, so the fixed label bounds do not depend on the length of the
        // translated strings.
        initComponentsI18n();
    }

    /**
     * Loads the PageMotion bundle and sets the six row headers. label4 and label7 both use the Arm
     * key, one under the positioner header and one under the worker header.
     */
    public void initComponentsI18n() {
        final ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageMotion");

        this.label2.setText(TPResourceBundle.get(bundle, "CoopIdentifier"));
        this.label3.setText(TPResourceBundle.get(bundle, "Positioner"));
        this.label4.setText(TPResourceBundle.get(bundle, "Arm"));
        this.label5.setText(TPResourceBundle.get(bundle, "AuxAxis"));
        this.label6.setText(TPResourceBundle.get(bundle, "Worker"));
        this.label7.setText(TPResourceBundle.get(bundle, "Arm"));

    }


	@Override
	public void requestData() {
		try {
			// The arm and axis choices come from the system state, so they are filled on the first
			// request rather than in the constructor. The flag is set only after all six slots
			// have been filled.
			if (!this.comboInitialized) {
				this.initCombo(this.wrkArm_1, this.posArm_1, this.posAuxAxe_1);
				this.initCombo(this.wrkArm_2, this.posArm_2, this.posAuxAxe_2);
				this.initCombo(this.wrkArm_3, this.posArm_3, this.posAuxAxe_3);
				this.initCombo(this.wrkArm_4, this.posArm_4, this.posAuxAxe_4);
				this.initCombo(this.wrkArm_5, this.posArm_5, this.posAuxAxe_5);
				this.initCombo(this.wrkArm_6, this.posArm_6, this.posAuxAxe_6);
				this.comboInitialized = true;
			}
			
			// Slots are refreshed with 1-based numbers matching the softkey positions, while
			// coopInfos and builtInNameToExecute use number - 1.
			doRefresh(this.cmbCOOP_1, this.wrkArm_1, this.posArm_1, this.posAuxAxe_1, this.statusOnOff_1, 1);
			doRefresh(this.cmbCOOP_2, this.wrkArm_2, this.posArm_2, this.posAuxAxe_2, this.statusOnOff_2, 2);
			doRefresh(this.cmbCOOP_3, this.wrkArm_3, this.posArm_3, this.posAuxAxe_3, this.statusOnOff_3, 3);
			doRefresh(this.cmbCOOP_4, this.wrkArm_4, this.posArm_4, this.posAuxAxe_4, this.statusOnOff_4, 4);
			doRefresh(this.cmbCOOP_5, this.wrkArm_5, this.posArm_5, this.posAuxAxe_5, this.statusOnOff_5, 5);
			doRefresh(this.cmbCOOP_6, this.wrkArm_6, this.posArm_6, this.posAuxAxe_6, this.statusOnOff_6, 6);

		} catch (Exception e) {
			// An exception ends the refresh for the remaining slots in this call and is only
			// logged.
			this.getLogger().severe("Exception: " + e.getMessage());
		}
	}

	/**
	 * Adds one entry per arm, numbered from 1, to the positioner-arm and worker-arm combos. For
	 * each arm it also adds one entry per set bit of that arm's auxiliary mask to the axis combo,
	 * in arm order. Items are added on every call, and requestData runs it once per slot behind
	 * comboInitialized.
	 */
	private void initCombo(TPComboBox wrkArm, TPComboBox posArm, TPComboBox posAuxAxe) {
		// Fills the positioner arm, worker arm and auxiliary axis combos (based on the number of arms)
		for (int i = 1; i <= MainPanel.getTPSystemState().getNumArms(); i++) {
			posArm.addItem(Integer.toString(i));
			wrkArm.addItem(Integer.toString(i));
			
			int mask = MainPanel.getTPSystemState().getAuxMask4Arm(i).value; // auxiliary axes belonging to arm [i]

			// Only bits 0 to 9 are tested, and bit j becomes axis j + 1. For example, a mask of 5
			// (binary 101) adds "1" and "3".
			for (int j = 0; j < 10; j++) {
				if ((mask & (1 << j)) != 0) {
					posAuxAxe.addItem(Integer.toString(j + 1));
				}
			}			
		}
	}	
	
	/**
	 * Recomputes one slot from its type combo: which selectors and status label are visible, which
	 * built-in name the softkey will send, and a new CoopInfo holding the selected numbers. That
	 * CoopInfo's active check gives the status passed to refreshStatus. index is the 1-based slot
	 * number.
	 */
	private void doRefresh(TPComboBox cmbCOOP, TPComboBox wrkArm, TPComboBox posArm, TPComboBox posAuxAxe, JLabel statusOnOff, int index ) { 
		// A new CoopInfo is stored on every call, even for "- - -", so no selection carries over
		// from the previous refresh.
		coopInfos[index - 1] = new CoopInfo();

		boolean posArmVis = false;
		boolean posAuxVis = false;
		boolean wrkArmVis = false;
		boolean statusVisible = false;
		boolean status = false;
		
		int workerArm = -1;
		int auxAxe = -1;
		int positionerArm = -1;
    
		// Values are read in the order worker, positioner, axis. If reading or parsing throws, the
		// exception is swallowed, and that value and every one after it stay -1.
		try {
			// use the selected value only if it is visible in the user interface
			if (wrkArm.isVisible()) {
				// Visibility still reflects the previous refresh, because it changes only at the
				// end of this method. After switching from "- - -" to ARM, the first refresh
				// stores -1 for both arms, and the next refresh reads the chosen values.
				workerArm = Integer.parseInt(wrkArm.getSelectedItem().toString());	
			}
			if (posArm.isVisible()) {
				positionerArm = Integer.parseInt(posArm.getSelectedItem().toString());				
			}
			if (posAuxAxe.isVisible()) {
				auxAxe = Integer.parseInt(posAuxAxe.getSelectedItem().toString());
			}
			
		} catch (Exception e) {
			//do nothing...
		}
		// A value matching none of the four choices falls through every branch: all selectors and
		// the status label are hidden, and builtInNameToExecute keeps its previous value.
		String bi = cmbCOOP.getSelectedItem();
		
		if (CoopBuiltInPanel.NO_BUILTIN.equalsIgnoreCase(bi)) {
			posArmVis = false;
			posAuxVis = false;
			wrkArmVis = false;
			statusVisible = false;
			
			// With an empty name, onSoftkey returns without sending anything for this slot.
			this.builtInNameToExecute[index - 1] = "";
			coopInfos[index - 1].setBuiltIn(this.builtInNameToExecute[index - 1]);			
		}
		else if (CoopBuiltInPanel.ARM_COOP.equalsIgnoreCase(bi)) {
			// ARM uses the positioner arm and the worker arm; the axis selector stays hidden and
			// is not stored.
			posArmVis = true;
			posAuxVis = false;
			wrkArmVis = true;
			statusVisible = true;
			
			this.builtInNameToExecute[index - 1] = "ARM_COOP";
			coopInfos[index - 1].setBuiltIn(this.builtInNameToExecute[index - 1]);
			coopInfos[index - 1].setPositionerArm(positionerArm);
			coopInfos[index - 1].setWorkerArm(workerArm);

			// status true means the CoopInfo reports this cooperation as active; refreshStatus
			// turns that into the OFF word and a green label.
			if (coopInfos[index - 1].isArmCoopActive())
				status = true;
		}
		else if (CoopBuiltInPanel.ARM_MCOOP.equalsIgnoreCase(bi)) {
			// MULTI uses all three selectors and stores all three values.
			posArmVis = true;
			posAuxVis = true;
			wrkArmVis = true;
			statusVisible = true;
			
			this.builtInNameToExecute[index - 1] = "ARM_MCOOP";
			coopInfos[index - 1].setBuiltIn(this.builtInNameToExecute[index - 1]);
			coopInfos[index - 1].setPositionerArm(positionerArm);						
			coopInfos[index - 1].setPositionerAuxAxis(auxAxe);
			coopInfos[index - 1].setWorkerArm(workerArm);

			if (coopInfos[index - 1].isArmMCoopActive())
				status = true;
		}
		else if (CoopBuiltInPanel.AUX_COOP.equalsIgnoreCase(bi)) {
			// AUX uses the axis and the worker arm; the positioner arm is not set on its CoopInfo.
			posArmVis = false;
			posAuxVis = true;
			wrkArmVis = true;
			statusVisible = true;
			
			this.builtInNameToExecute[index - 1] = "AUX_COOP";
			coopInfos[index - 1].setBuiltIn(this.builtInNameToExecute[index - 1]);
			coopInfos[index - 1].setPositionerAuxAxis(auxAxe);
			coopInfos[index - 1].setWorkerArm(workerArm);
			
			if (coopInfos[index - 1].isAuxCoopActive())
				status = true;
		}
		
		// These flags are what the next refresh checks before reading each selector.
		posArm.setVisible(posArmVis);
		posAuxAxe.setVisible(posAuxVis);
		wrkArm.setVisible(wrkArmVis);
		statusOnOff.setVisible(statusVisible);
		
	    // The 1-based index doubles as the softkey's menu position.
	    this.refreshStatus(cmbCOOP, statusOnOff, index, status);
	}

	/**
	 * For "- - -", the key is blanked and disabled, and the label is hidden with an empty name.
	 * Otherwise the key is enabled and labelled with the word that an event of type 3 sends, which
	 * is the reverse of the current state.
	 */
	private void refreshStatus(TPComboBox cmbCOOP, JLabel statusOnOff, int index, boolean status) {
		if (CoopBuiltInPanel.NO_BUILTIN.equalsIgnoreCase(cmbCOOP.getSelectedItem())) {
			this.panelMenuData.setTextNoI18N(index, "");
			this.panelMenuData.setEnabled(index, false);
			statusOnOff.setName("");
			statusOnOff.setVisible(false);
		} else {
			this.panelMenuData.setEnabled(index, true);
			// Active: the key shows OFF, the label turns green and its name becomes OFF. Inactive:
			// the key shows ON, the label turns gray and its name becomes ON. The name is the word
			// onSoftkey places in the command.
			if (status) {
				this.panelMenuData.setTextNoI18N(index, "OFF");
				statusOnOff.setBackground(FenretroColors.green);
				statusOnOff.setName("OFF");
				 
			} else {
				this.panelMenuData.setTextNoI18N(index, "ON");
				statusOnOff.setBackground(FenretroColors.gray);
				statusOnOff.setName("ON");
			}
		}
	}
		
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 are handled. The action command identifies the slot, and
		// onSoftkey receives the 0-based slot number, one less than the menu position.
		if (e.getEventType() == 3
			|| e.getEventType() == 4) {
			
			String ac = e.getActionCommand();
			
			if (ID_COOP_1.equals(ac)) { 	
				onSoftkey(this.wrkArm_1, this.posArm_1, this.posAuxAxe_1, this.statusOnOff_1, e, 0);
				}
			else if (ID_COOP_2.equals(ac)) { 	
				onSoftkey(this.wrkArm_2, this.posArm_2, this.posAuxAxe_2, this.statusOnOff_2, e, 1);
				}
			else if (ID_COOP_3.equals(ac)) { 
				onSoftkey(this.wrkArm_3, this.posArm_3, this.posAuxAxe_3, this.statusOnOff_3, e, 2);
				}
			else if (ID_COOP_4.equals(ac)) { 	
				onSoftkey(this.wrkArm_4, this.posArm_4, this.posAuxAxe_4, this.statusOnOff_4, e, 3);
				}
			else if (ID_COOP_5.equals(ac)) { 	
				onSoftkey(this.wrkArm_5, this.posArm_5, this.posAuxAxe_5, this.statusOnOff_5, e, 4);
				}
			else if (ID_COOP_6.equals(ac)) { 	
				onSoftkey(this.wrkArm_6, this.posArm_6, this.posAuxAxe_6, this.statusOnOff_6, e, 5);
				}			
		}
	}
	
	/**
	 * Builds a call string from the slot's built-in name, an ON or OFF word and the current
	 * selections, then runs it as a single sequence item. It returns without executing when the
	 * slot's name is not one of the three built-ins.
	 */
	public void onSoftkey(TPComboBox wrkArm, TPComboBox posArm, TPComboBox posAuxAxe, JLabel statusOnOff, TPButtonEvent se, int index) {
		String cmd = this.builtInNameToExecute[index] + "(";
		// Type 3 sends the stored word unchanged, so an active slot sends OFF.
		if (se.getEventType() == 3) {			
			cmd += statusOnOff.getName();
		}
		else if (se.getEventType() == 4) {
			// Type 4 sends the opposite of the stored word. Any other name adds no word at all.
			if ("ON".equals(statusOnOff.getName())) 
				cmd += "OFF";
			else if ("OFF".equals(statusOnOff.getName())) 
				cmd += "ON";
		}
		cmd += ", ";
		
		// For an active ARM slot with positioner 1 and worker 2, a type-3 event builds
		// "ARM_COOP(OFF, 1, 2)". The arguments are the combos' current selections, not the values
		// stored in coopInfos.
		if ("ARM_COOP".equals(this.builtInNameToExecute[index])) {
			cmd += posArm.getSelectedItem() + ", " + wrkArm.getSelectedItem() + ")";
		}
		else if ("ARM_MCOOP".equals(this.builtInNameToExecute[index])) {
			// Argument order is axis, positioner arm, worker arm; for an inactive slot with axis
			// 3, positioner 1 and worker 2, a type-3 event builds "ARM_MCOOP(ON, 3, 1, 2)".
			cmd += posAuxAxe.getSelectedItem() + ", " + posArm.getSelectedItem() + ", "  + wrkArm.getSelectedItem() + ")";
		}
		else if ("AUX_COOP".equals(this.builtInNameToExecute[index])) {
			// AUX passes the axis first, then the worker arm.
			cmd += posAuxAxe.getSelectedItem() + ", " + wrkArm.getSelectedItem() + ")";
		}
		else 
			return;
		// The command string goes out as the only item of the sequence, with "E" as the sys-call's
		// first argument and null as the second argument of execCommands.
		this.execCommands(new SequenceItem[] { new SequenceItemSysCall("E", cmd) }, null);
	}	
	
}
