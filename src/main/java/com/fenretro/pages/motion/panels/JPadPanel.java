/*
 * Edits the JPAD settings of the arm selected through getTPArm: two radio buttons pick the type
 * and a spinner sets the orientation angle. requestData copies the arm's cached EDPmad values into
 * the widgets. User actions travel the other way. A radio click, leaving the spinner edit, or one
 * of four preset commands from the spinner's menu each builds a VariableEntry on the user
 * connection and passes a single SequenceItemSysVar to execCommands. The radio buttons map to the
 * integer codes 123 (linear) and 124 (angular) in both directions, and the presets write fixed
 * angles to $JPAD_ORNT.
 */
package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.MenuData;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPmad;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class JPadPanel extends AbstractPagePanel implements TPButtonListener{
    
	/**
	 * Indexes of the four preset commands in angleMenuData; each index is paired with the action
	 * command string of the same direction below.
	 */
	public static final int POS_FRONT = 0;
	public static final int POS_BACK  = 1;
	public static final int POS_RIGTH = 2;
	public static final int POS_LEFT  = 3;
	
	/**
	 * Action commands carried by the preset menu entries; onButtonEvent maps front to 0, back to
	 * 180, right to 90 and left to -90 degrees.
	 */
	public static final String ID_SK_FRONT  = "front";
	public static final String ID_SK_BACK   = "back";
	public static final String ID_SK_RIGTH = "right";
	public static final String ID_SK_LEFT   = "left";
	
    /**
     * Menu attached to the angle spinner; this panel is registered as listener for each command,
     * so the entries come back through onButtonEvent.
     */
    MenuData angleMenuData = new MenuData();
	
	/** Creates new form JPadPanel */
    public JPadPanel() {
        initComponents();
        
        // Limits the spinner to -179..180, which is 360 whole degrees, and every preset angle
        // (-90, 0, 90, 180) falls inside that range.
        spinValueAngle.setMin(-179);
        spinValueAngle.setMax(180);
        
        spinValueAngle.setStepSmall(1);
        spinValueAngle.setStepLarge(10);
        
        angleMenuData.setBundle("PageMotion");
        angleMenuData.setCommand(POS_FRONT, ID_SK_FRONT, this);
        angleMenuData.setCommand(POS_BACK,  ID_SK_BACK, this);        
        angleMenuData.setCommand(POS_RIGTH, ID_SK_RIGTH, this);
        angleMenuData.setCommand(POS_LEFT,  ID_SK_LEFT, this);
        
        // The menu is attached only after all four commands are registered on it.
        spinValueAngle.setMenuData(angleMenuData);
    }
       
    /**
     * Both radio handlers go to changeLinAng, which tells the two buttons apart by the event
     * source.
     */
    private void linRadioActionPerformed(ActionEvent evt) {
        changeLinAng(evt);
    }
    
    private void angRadioActionPerformed(ActionEvent evt) {
        changeLinAng(evt);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        lblType = new JLabel();
        linRadio = new TPRadioButton();
        angRadio = new TPRadioButton();
        lblAngle = new JLabel();
        lblum = new JLabel();
        spinValueAngle = new TPSpinner();

        setBackground(new Color(230, 235, 242));

        linRadio.setOpaque(false);
        linRadio.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
        linRadio.setSelectedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
        linRadio.setPressedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
        linRadio.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linRadioActionPerformed(evt);
            }
        });

        angRadio.setOpaque(false);
        angRadio.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
        angRadio.setSelectedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
        angRadio.setPressedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
        angRadio.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                angRadioActionPerformed(evt);
            }
        });

        lblum.setText("[\u00B0]");

        // Places the type label beside the two stacked radio buttons, and the angle label beside
        // the spinner (fixed at 140 pixels wide) and its unit label.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup().addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblAngle, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(lblType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup()
                    .addComponent(angRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(linRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(spinValueAngle, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblum)))
                .addGap(33, 33, 33))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup().addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(linRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(angRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addComponent(lblType)))
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup()
                    .addComponent(lblAngle)
                    .addComponent(lblum)
                    .addComponent(spinValueAngle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(1, Short.MAX_VALUE))
        );
        // Gives the angle label, unit label and spinner one shared height so that row lines up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {lblAngle, lblum, spinValueAngle});

        // Grouping keeps at most one radio selected, so setSelected in requestData switches the
        // selection instead of adding to it.
        ButtonGroup jpadGroup = new ButtonGroup();
        jpadGroup.add(linRadio);
        jpadGroup.add(angRadio);

        // Texts are applied last because initComponentsI18n dereferences every component created
        // above.
        initComponentsI18n();
    }
    
    /**
     * Loads the PageMotion bundle and sets the border title and all visible texts; the spinner's
     * field name reuses the Angle key of its label.
     */
    public void initComponentsI18n(){
        ResourceBundle jpadPopupRes = TPResourceBundle.getBundle("com.fenretro.properties.PageMotion");
        this.setBorder(new TitledBorder(null, TPResourceBundle.get(jpadPopupRes,"jPadTitle"), TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION, null, Color.black));
        lblType.setText(TPResourceBundle.get(jpadPopupRes,"jPadType"));
        linRadio.setText(TPResourceBundle.get(jpadPopupRes,"linear"));
        angRadio.setText(TPResourceBundle.get(jpadPopupRes,"angular"));
        lblAngle.setText(TPResourceBundle.get(jpadPopupRes,"Angle"));
        spinValueAngle.setField(TPResourceBundle.get(jpadPopupRes,"Angle"));
    }
    
    @Override
    public void requestData(){
        // Reads the cached state of the selected arm; when none is available, the widgets keep
        // their previous values.
        EDPmad mad = MainPanel.getTPSystemState().getMad4Arm(MainPanel.getTPSystemState().getTPArm());
        if(mad != null){
            // Code 123 selects linear and 124 angular, the same codes changeLinAng writes; any
            // other code leaves the radio selection as it was.
            if(mad.m_JPADMode == 123){
                linRadio.setSelected(true);
            }
            else if(mad.m_JPADMode == 124){
                angRadio.setSelected(true);
            }
            // The spinner shows the stored rotation whether or not the mode code matched.
            spinValueAngle.setValue(mad.m_JPADRot);
        }
    }

    /** Called when radio $JPAD_TYPE is changed */
    private void changeLinAng(ActionEvent evt) {
        // Change $JPAD_TYPE
        if (evt.getSource() == angRadio || evt.getSource() == linRadio) {
            // Without a user connection, the click changes only the local selection and nothing is
            // sent.
            Controller co = MainCEDPHandler.getUserConnection();
            if (co != null) {
                EDPint jPadType = new EDPint();
                // The entry targets $JPAD_TYPE on the arm selected at click time.
                VariableEntry ve = co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("$JPAD_TYPE");
                if(evt.getSource() == linRadio){
                    jPadType.value = 123;
                }else if(evt.getSource() == angRadio){
                    jPadType.value = 124;
                }
                // A null entry skips the write, leaving the controller value unchanged while the
                // radio shows the new choice.
                if (ve != null && jPadType != null) {
                    // The write is sent as a sequence of one item.
                    this.execCommands(new SequenceItem[] { new SequenceItemSysVar(ve, jPadType) }, null);
                }
            }
        }
    }
    
    @Override
    public void onExitEdit(TPComponent comp) {
        Controller co = MainCEDPHandler.getUserConnection();
        // Only leaving the angle spinner triggers a write; other components are ignored even
        // though the connection was already fetched.
        if(comp == spinValueAngle){
            if (co != null) {
                VariableEntry ve = co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("$JPAD_ORNT");
                // The spinner value is sent as a real, e.g. 45 becomes 45.0f in $JPAD_ORNT.
                EDPrea angle = new EDPrea(spinValueAngle.getValue().floatValue());
                this.execCommands(new SequenceItem[] { new SequenceItemSysVar(ve, angle) }, null);
            }
        }
    }    
    
	
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		Controller co = MainCEDPHandler.getUserConnection();
	     
        // event types 3 and 4 trigger the preset orientation
        if(e.getEventType() == 3 || e.getEventType() == 4){		
            // One of the ID_SK_ strings registered on angleMenuData in the constructor.
            String ac = e.getActionCommand();
            EDPrea angle = null;
            
    		// An unrecognised command leaves angle null, so nothing is written; e.g. ID_SK_RIGTH
    		// gives 90f.
    		if(ID_SK_FRONT.equals(ac))
    			angle = new EDPrea(0f);
    		else if(ID_SK_BACK.equals(ac))
    			angle = new EDPrea(180f);
    		else if(ID_SK_RIGTH.equals(ac))
    			angle = new EDPrea(90f);
    		else if(ID_SK_LEFT.equals(ac))
    			angle = new EDPrea(-90f);
            
    		// A write needs both a preset match and a user connection; this method leaves the
    		// spinner untouched, and requestData refreshes it from m_JPADRot.
    		if(angle != null && co != null){
    			VariableEntry ve = co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("$JPAD_ORNT");
                this.execCommands(new SequenceItem[] { new SequenceItemSysVar(ve, angle) }, null);
    		}
        }
	}
	
    
    private TPRadioButton angRadio;
    private JLabel lblAngle;
    private JLabel lblType;
    private JLabel lblum;
    private TPRadioButton linRadio;
    private TPSpinner spinValueAngle;

}
