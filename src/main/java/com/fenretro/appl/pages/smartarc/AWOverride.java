/*
 * Builds an override page that shows and adjusts five arc-start parameters for the selected weld
 * program and the active arm, next to live welder and motion readouts. The constructor reads the
 * current controller values and lays out three areas: an arm header with the welder table nested
 * inside it, a motion table, and an output grid of five spinners with plus and minus buttons below
 * them. Edits reach the controller in two ways. When a spinner edit ends, onExitEdit writes its
 * value. When a button is pressed, the listener steps the value, checks it against controller
 * limits, writes it back and refreshes every spinner. Each parameter write targets
 * start_par_w[program, arm] and then raises ovr_command[arm].gb_info[2]. requestData re-reads the
 * arm, the arc-start number, the lock flag, the spinner values and the readouts, while the
 * softkeys send save or reload events or set a recovery ON/OFF string.
 */
package com.fenretro.appl.pages.smartarc;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.components.ApplTPButton;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.pages.commondialog.PageMessage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 *
 * This Page handles AWOverride.
 *
 */

public class AWOverride extends AbstractApplPage implements TPButtonListener {

        /**
         * Arm header components in add order: arm label, arc-start caption, arc-start value.
         * createPanelInfoArm places them by list index, so this order fixes where each one lands.
         */
        private ArrayList<JComponent> labData1 = new ArrayList<JComponent>();
        /**
         * Motion components: indexes 0-4 are the five column titles and indexes 5-9 are the five
         * values. createPanelInfoMotion lays them out by these indexes.
         */
        private ArrayList<JComponent> labData2 = new ArrayList<JComponent>();
        /**
         * Output grid components, 20 in all. Indexes 0-4 are titles, 5-9 are spinners, and 10-19
         * are plus/minus button pairs, one pair per column in column order.
         */
        private ArrayList<JComponent> labData3 = new ArrayList<JComponent>();
        /**
         * Welder components: indexes 0-4 are the column titles and indexes 5-9 are the values,
         * read back by index in createPanelInfoWelder.
         */
        private ArrayList<JComponent> labData4 = new ArrayList<JComponent>();


        /** The name bundle for the menu. */
        private static final String NAME_BUNDLE = "AWOverride";

        /**
         * Command ids registered on softkey slots 0 and 1 in createSoftkeysMenu. onButtonEvent
         * matches the event's action command against these strings.
         */
        private static final String ID_SAVE = "ID_SAVE";
        private static final String ID_RELOAD = "ID_RELOAD";

        /**
         * Command id for softkey slot 4, which also carries menuRecovery as its popup.
         */
        private static final String ID_RECOVERY = "ID_RECOVERY";

        /**
         * Popup item ids. Choosing one writes the literal "ON" or "OFF" into
         * ovr_command[arm].gs_moni2_data[4].
         */
        private static final String ID_ON = "ID_ON";
        private static final String ID_OFF = "ID_OFF";
        
        /**
         * Bundle key passed to get() for the caption shown before the arc-start number in the arm
         * header.
         */
        private static final String ID_ARC_START = "ID_ARC_START"; 

        /** The popup menu with the recovery options. */
        private TPJPopupMenu menuRecovery;

        /**
         * Header label with the text "ARM n". requestData rewrites it only when the arm read from
         * $TP_ARM differs from armActiveOld.
         */
        JLabel armActivelabel;

        /**
         * Arm index, set to 1 at construction. It is the second index of every start_par_w access
         * and the index of every ovr_command access, so all reads and writes follow the arm last
         * stored here.
         */
        Integer armActive ;
        /**
         * Arm shown in the header at the last update. requestData compares it with armActive to
         * detect a switch.
         */
        Integer armActiveOld ;

        /**
         * Text form of the arm as read from $TP_ARM, used only to build the header label.
         */
        String armActiveString;

        /**
         * panel1 and panel3 hold the header grid and the output grid built by createPanelInfoArm
         * and createPanelOutputValue.
         */
        JPanel panel1;
        JPanel panel2;
        JPanel panel3;
        
        /**
         * Welder column titles split from fs_moni1_name on ';'. createPanelInfoWelder reads
         * indexes 0-4, so the source string must yield at least five parts.
         */
        String[] strWelderInfo;
        /**
         * One constraints object shared by every layout routine. GridBagLayout copies the
         * constraints on each add, so the code can change fields between adds without disturbing
         * components already placed.
         */
        GridBagConstraints cont1;
        
        String[] strMotionInfo;
        /**
         * Plus buttons, one per output column 1-5. A press goes through listener to plusPress and
         * then to a calcActualValue variant for that column.
         */
        ApplTPButton lblPlus1;
        ApplTPButton lblPlus2;
        ApplTPButton lblPlus3;
        ApplTPButton lblPlus4;
        ApplTPButton lblPlus5;
        /**
         * Minus buttons, one per output column 1-5, routed through listener and minusPress.
         */
        ApplTPButton lblMinus1;
        ApplTPButton lblMinus2;
        ApplTPButton lblMinus3;
        ApplTPButton lblMinus4;
        ApplTPButton lblMinus5;
        
        /**
         * Spinners by column: 1 is fr_par1, 2 is fr_par2, 3 is fi_speed, 4 is fr_par3 and 5 is
         * fr_par4. From column 3 on, the number in the name does not match the controller field.
         */
        ApplTPSpinner intAnalogue1;
        ApplTPSpinner intAnalogue2;
        ApplTPSpinner intAnalogue3;
        ApplTPSpinner intAnalogue4;
        ApplTPSpinner intAnalogue5;
        
        /**
         * lblTitle1-5 are the welder column titles and lblTitle6-10 are the motion column titles.
         * Both sets are read once at construction.
         */
        JLabel lblTitle1;
        JLabel lblTitle2;
        JLabel lblTitle3;
        JLabel lblTitle4;
        JLabel lblTitle5;
        JLabel lblTitle6;
        JLabel lblTitle7;
        JLabel lblTitle8;
        JLabel lblTitle9;
        JLabel lblTitle10;

        /**
         * lblValue1-5 are welder values, lblValue6-10 are motion values and lblValue14 is the
         * arc-start number. requestData refreshes all of them with setText.
         */
        JLabel lblValue1;
        JLabel lblValue2;
        JLabel lblValue3;
        JLabel lblValue4;
        JLabel lblValue5;
        JLabel lblValue6;
        JLabel lblValue7;
        JLabel lblValue8;
        JLabel lblValue9;
        JLabel lblValue10;        
        JLabel lblValue14;

        
        
        /**
         * Last value read from vb_disable_java_override by checkPwdUser.
         */
        Boolean disableGui;
        /**
         * True while disableAllComponents is in effect. It starts false because the constructor
         * leaves every button and spinner active, so the first refresh calls enableAllComponents
         * only after a disable has happened.
         */
        Boolean sonoEntratoDisable=false;

        
        // Work program Analogues
        Integer arcStartNumber;
        
        /**
         * Construct the AWOverride.
         */
        public AWOverride() {

                // Arm 1 is assumed until requestData reads $TP_ARM. armActiveOld starts equal to
                // it, so a first refresh that also reads arm 1 leaves the header untouched.
                armActive =1;
                armActiveString = "1";
                armActiveOld = armActive;
                // Istruction program analogues number
                arcStartNumber = getConPDL().getDataInteger(new ApplVarEDP("wa_appl","waxi_sel_prog[" + armActive + ", 4]"));                
                
                
                // Sets a title to this page
                setTitle("Override");
                // Sets an icon to this page
                setIconTab(APPLUtils.getFileImage("com/fenretro/images/appl/awrm_override.png"));

                // The panels are built after arcStartNumber is read. createPanelOutputValue takes
                // the spinner start values from the selected-program start_par_w row.
                // createPanelInfoArm must also run before the first requestData, since it creates
                // armActivelabel and lblValue14.
                setLayout(new BorderLayout(5, 5));                

                // Creation Arm Label Panel
                JPanel pInfoArm = createPanelInfoArm();
                
                // Creation Welder Panel
                JPanel pInfoWelder = createPanelInfoWelder();
                
                // Creation Motion Panel
                JPanel pInfoMotion = createPanelInfoMotion();
                

                // Creation Output Panel
                JPanel pOutputValue = createPanelOutputValue();

                
                // A fresh constraints set with default relative placement nests the welder table
                // inside the header panel, filling its cell across five columns.
                cont1 = new GridBagConstraints();
                cont1.fill = GridBagConstraints.BOTH;
                cont1.gridwidth = 5;
                pInfoArm.add(pInfoWelder,cont1);
                
                // BorderLayout gives the header (with the welder table) the top, the motion table
                // the centre and the output grid the bottom. The centre takes any height left
                // over.
                add(pInfoArm, BorderLayout.PAGE_START);
                add(pInfoMotion,BorderLayout.CENTER);
                add(pOutputValue,BorderLayout.PAGE_END);
        }

        /**
         * Clears labData1 before refilling it, because the layout below reads fixed indexes 0-2
         * and entries left over from an earlier call would shift them.
         */
        private JPanel createPanelInfoArm() {
                labData1.clear();

                // ARM
                
                armActivelabel = new JLabel();
                armActivelabel = APPLUtils.createLab1("ARM "+armActiveString,false,true);
                armActivelabel.setOpaque(false);
                armActivelabel.setHorizontalAlignment(SwingConstants.LEFT);

                
                labData1.add(armActivelabel);
                
                // Istruction program analogues number
                JLabel lblTitle14 = new JLabel();
                // The caption text comes from the page bundle through get(), not from the
                // controller.
                lblTitle14 = APPLUtils.createLab1(get(ID_ARC_START),false,true);
                lblTitle14.setHorizontalAlignment(SwingConstants.LEFT);
                
                // Reads waxi_sel_prog[arm, 4] for the current arm. A null result would make
                // toString below throw NullPointerException.
                arcStartNumber = getConPDL().getDataInteger(new ApplVarEDP("wa_appl","waxi_sel_prog[" + armActive + ", 4]"));
                lblValue14 = new JLabel();
                lblValue14 = APPLUtils.createLab1(arcStartNumber.toString(),false,false);
                lblValue14.setHorizontalAlignment(SwingConstants.LEFT);
                
                labData1.add(lblTitle14);
                labData1.add(lblValue14);
                
                panel1 = new JPanel();
                panel1.setOpaque(false);
                panel1.setLayout(new GridBagLayout());
                cont1 = new GridBagConstraints();
                cont1.fill = GridBagConstraints.VERTICAL;

                // A negative left inset pulls the cell contents 260 pixels to the left of where
                // GridBagLayout would put them.
                cont1.insets = new Insets(10,-260,5,0);
                // Fixes the preferred widths of the arm label at 100 px and the caption at 200 px,
                // while keeping each label's own preferred height.
                labData1.get(0).setPreferredSize(new Dimension(100,labData1.get(0).getPreferredSize().height));
                labData1.get(1).setPreferredSize(new Dimension(200,labData1.get(1).getPreferredSize().height));

                int i = 0; 
                cont1.gridx = 0;
                cont1.gridy = 0;
                cont1.weightx = 1;
                cont1.weighty = 1;
                cont1.gridwidth = 1;
                cont1.gridheight = 1;
                // The arm label goes at grid (0,0), weighted 1 in both directions so the header
                // stretches with the page.
                panel1.add(labData1.get(i),cont1);
                
                
                
                i++;
                cont1.gridx = 2;
                cont1.gridy = 0;
                cont1.weightx = 1;
                cont1.weighty = 1;
                cont1.gridwidth = GridBagConstraints.REMAINDER;
                cont1.gridheight = 1;
                // The caption sits at gridx 2, and REMAINDER makes it the last cell of row 0.
                panel1.add(labData1.get(i),cont1);
                
                i++;
                // The value reuses the caption's constraints (gridx 2, row 0, REMAINDER). Only the
                // left inset changes, from -260 to -100, which sets how far the value is pulled
                // left.
                cont1.insets = new Insets(10,-100,5,0);
                panel1.add(labData1.get(i),cont1);
                
                i++;
                
                
                return panel1;
        }
                
        
        /**
         * Builds the 20-entry labData3 in a fixed order and places it on a 5-column, 3-row grid:
         * titles, then spinners, then button pairs. Column c holds title c, spinner c and button
         * pair c.
         */
        private JPanel createPanelOutputValue() {

                labData3.clear();

                // ANALOGUE NAME
                
                JLabel lblTitle11 = new JLabel();
                // Parameter names always come from row 1 of def_wldpr, whatever the arm or
                // program. Entries 1-4 feed columns 1, 2, 4 and 5, and column 3 is the literal
                // "SPEED".
                String strTemp = getConPDL().getDataString(new ApplVarEDP("aw_iopws","def_wldpr[1, 1].fs_npar"));
                lblTitle11 = APPLUtils.createLab1(strTemp,false,false);

                JLabel lblTitle12 = new JLabel();
                strTemp = getConPDL().getDataString(new ApplVarEDP("aw_iopws","def_wldpr[1, 2].fs_npar"));
                lblTitle12 = APPLUtils.createLab1(strTemp,false,false);

                JLabel lblTitle13 = new JLabel();
                lblTitle13 = APPLUtils.createLab1("SPEED", false,false);
                
                JLabel lblTitle15 = new JLabel();
                strTemp = getConPDL().getDataString(new ApplVarEDP("aw_iopws","def_wldpr[1, 3].fs_npar"));
                lblTitle15 = APPLUtils.createLab1(strTemp, false,false);
                
                JLabel lblTitle16 = new JLabel();
                strTemp = getConPDL().getDataString(new ApplVarEDP("aw_iopws","def_wldpr[1, 4].fs_npar"));
                lblTitle16 = APPLUtils.createLab1(strTemp, false,false);

                labData3.add(lblTitle11);
                labData3.add(lblTitle12);
                labData3.add(lblTitle13);
                labData3.add(lblTitle15);
                labData3.add(lblTitle16);
                
                // ANALOGUE VALUE
                intAnalogue1 = new ApplTPSpinner(getMinAnalogue(1),getMaxAnalogue(1),false,true);
                // The start value is read from start_par_w for the program selected now. Large and
                // small steps are both set to the one controller step, so either step size moves
                // the spinner by the same amount.
                intAnalogue1.setValue(getValueAnalogue(1));
                intAnalogue1.setStepLarge(getStepAnalogue(1));
                intAnalogue1.setStepSmall(getStepAnalogue(1));
                
                intAnalogue2 = new ApplTPSpinner(getMinAnalogue(2),getMaxAnalogue(2),false,true);
                intAnalogue2.setValue(getValueAnalogue(2));
                intAnalogue2.setStepLarge(getStepAnalogue(2));
                intAnalogue2.setStepSmall(getStepAnalogue(2));

                // Speed bounds are 0 and the controller maximum, read as integers. Only this
                // spinner passes true as its third constructor argument.
                intAnalogue3 = new ApplTPSpinner(getMinAnalogueSpeed(),getMaxAnalogueSpeed(),true,true);
                intAnalogue3.setValue(getValueAnalogueSpeed());
                intAnalogue3.setStepLarge(getStepAnalogueSpeed());
                intAnalogue3.setStepSmall(getStepAnalogueSpeed());
                
                // Columns 4 and 5 read parameters 3 and 4, because the speed spinner takes column
                // 3.
                intAnalogue4 = new ApplTPSpinner(getMinAnalogue(3),getMaxAnalogue(3),false,true);
                intAnalogue4.setValue(getValueAnalogue(3));
                intAnalogue4.setStepLarge(getStepAnalogue(3));
                intAnalogue4.setStepSmall(getStepAnalogue(3));

                intAnalogue5 = new ApplTPSpinner(getMinAnalogue(4),getMaxAnalogue(4),false,true);
                intAnalogue5.setValue(getValueAnalogue(4));
                intAnalogue5.setStepLarge(getStepAnalogue(4));
                intAnalogue5.setStepSmall(getStepAnalogue(4));
                
                labData3.add(intAnalogue1);
                labData3.add(intAnalogue2);
                labData3.add(intAnalogue3);                
                labData3.add(intAnalogue4);
                labData3.add(intAnalogue5);

                // ANALOGUE PLUS
               

                lblPlus1 = new ApplTPButton();
                lblPlus1.setOpaque(false);
                lblPlus1.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_released.png"));
                // Field initializers run before the constructor body, so listener is already set
                // when this method registers it.
                lblPlus1.addListener(listener);

                lblMinus1 = new ApplTPButton();
                lblMinus1.setOpaque(false);
                lblMinus1.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_released.png"));
                lblMinus1.addListener(listener);

                lblPlus2 = new ApplTPButton();
                lblPlus2.setOpaque(false);
                lblPlus2.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_released.png"));
                lblPlus2.addListener(listener);

                lblMinus2 = new ApplTPButton();
                lblMinus2.setOpaque(false);
                lblMinus2.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_released.png"));
                lblMinus2.addListener(listener);

                lblPlus3 = new ApplTPButton();
                lblPlus3.setOpaque(false);
                lblPlus3.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_released.png"));
                lblPlus3.addListener(listener);

                lblMinus3 = new ApplTPButton();
                lblMinus3.setOpaque(false);
                lblMinus3.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_released.png"));
                lblMinus3.addListener(listener);
                
                lblPlus4 = new ApplTPButton();
                lblPlus4.setOpaque(false);
                lblPlus4.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_released.png"));
                lblPlus4.addListener(listener);

                lblMinus4 = new ApplTPButton();
                lblMinus4.setOpaque(false);
                lblMinus4.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_released.png"));
                lblMinus4.addListener(listener);   
                
                
                lblPlus5 = new ApplTPButton();
                lblPlus5.setOpaque(false);
                lblPlus5.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_released.png"));
                lblPlus5.addListener(listener);

                lblMinus5 = new ApplTPButton();
                lblMinus5.setOpaque(false);
                lblMinus5.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_released.png"));
                lblMinus5.addListener(listener);   
                
                // Plus/minus pairs are added column by column. The row-2 loop below relies on that
                // order, taking plus then minus for each column.
                labData3.add(lblPlus1);
                labData3.add(lblMinus1);                
                labData3.add(lblPlus2);
                labData3.add(lblMinus2);
                labData3.add(lblPlus3);
                labData3.add(lblMinus3);
                labData3.add(lblPlus4);
                labData3.add(lblMinus4);
                labData3.add(lblPlus5);
                labData3.add(lblMinus5);


                panel3 = new JPanel();
                panel3.setOpaque(false);
                panel3.setLayout(new GridBagLayout());
                cont1 = new GridBagConstraints();
                cont1.fill = GridBagConstraints.BOTH;
                // Titles go in row 0 with 10 px of top inset and 10 px of extra internal height
                // (ipady).
                cont1.insets = new Insets(10,0,0,0);
                
                int i = 0; 
                cont1.gridx = 0;
                cont1.gridy = 0;
                cont1.weightx = 1;
                cont1.weighty = 1;
                cont1.gridwidth = 1;
                cont1.gridheight = 1;
                cont1.ipady = 10;
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 1;
                panel3.add(labData3.get(i), cont1);
                
                i++;
                cont1.gridx = 2;
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 3;
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 4;
                panel3.add(labData3.get(i),cont1);
                
                i++;
                // Spinners fill row 1 with no inset and no extra height. These fields are reset
                // because the title row changed them.
                cont1.insets = new Insets(0,0,0,0);
                cont1.gridx = 0;
                cont1.gridy = 1;
                cont1.weightx = 1;
                cont1.weighty = 1;
                cont1.gridwidth = 1;
                cont1.gridheight = 1;
                cont1.ipady = 0;
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 1;
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 2;
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 3;
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 4;
                panel3.add(labData3.get(i),cont1);
                
                i++;
                // Buttons use fill NONE so icons keep their size. Each column's plus and minus
                // share one cell: a 60 px right inset on the plus and a 60 px left inset on the
                // minus push them to either side of the column centre.
                cont1.fill = GridBagConstraints.NONE;
                cont1.insets = new Insets(10,0,0,60);
                cont1.gridx = 0;
                cont1.gridy = 2;
                cont1.weightx = 1;
                cont1.weighty = 1;
                cont1.gridwidth = 1;
                cont1.gridheight = 1;
                cont1.ipady = 10;
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.insets = new Insets(10,60,0,0);
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 1;
                cont1.insets = new Insets(10,0,0,60);
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.insets = new Insets(10,60,0,0);
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 2;
                cont1.insets = new Insets(10,0,0,60);
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.insets = new Insets(10,60,0,0);
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 3;
                cont1.insets = new Insets(10,0,0,60);
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.insets = new Insets(10,60,0,0);
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.gridx = 4;
                cont1.insets = new Insets(10,0,0,60);
                panel3.add(labData3.get(i),cont1);
                
                i++;
                cont1.insets = new Insets(10,60,0,0);
                panel3.add(labData3.get(i),cont1);
                // After this add the index has reached 20, one past the last labData3 entry.
                i++;
                
                
                return panel3;
        }

        /**
         * Commits the value of whichever output spinner finished editing to its start_par_w field.
         * Mapping: spinner 1 writes fr_par1, 2 writes fr_par2, 3 writes fi_speed, 4 writes fr_par3
         * and 5 writes fr_par4.
         */
        @Override
        public void onExitEdit(TPComponent comp) {

                
                // The program index is read when the edit ends, so the write goes to whichever
                // program is selected at that moment, which may differ from the one used when the
                // spinner was filled.
                Integer vi_get_selected_program = getConPDL().getDataInteger(new ApplVarEDP("arc_lib_opt_12", "vi_get_selected_program"));                
                if (comp == intAnalogue1) {
                        getConPDL().setData(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fr_par1"), intAnalogue1.getValue());
                }
                if (comp == intAnalogue2) {
                        getConPDL().setData(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fr_par2"), intAnalogue2.getValue());
                }
                if (comp == intAnalogue3) {
                        // Speed is the only field written as an int through intValue(). The other
                        // spinners pass their value object straight to setData.
                        getConPDL().setDataInteger(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fi_speed"), intAnalogue3.getValue().intValue());
                }
                if (comp == intAnalogue4) {
                        getConPDL().setData(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fr_par3"), intAnalogue4.getValue());
                }
                if (comp == intAnalogue5) {
                        getConPDL().setData(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fr_par4"), intAnalogue5.getValue());
                }
                // The change flag gb_info[2] is raised after every edit exit, even when comp is
                // none of the five spinners. The superclass handler runs last.
                getConPDL().setDataBoolean(new ApplVarEDP("arc_lnk_opt_12","ovr_command" + "[" + armActive + "]" + ".gb_info" + "[" + 2 + "]"), true);
                super.onExitEdit(comp);
        }         
        
        /**
         * Builds the motion table from fs_moni2_name titles and gs_moni2_data[1..5] values. Both
         * are read for armActive as it stands at construction; later refreshes replace only the
         * values.
         */
        private JPanel createPanelInfoMotion() {
                labData2.clear();

                
                JPanel lblMotion = new JPanel();
                lblMotion.setOpaque(false);
                
                // MOTION COLUMN TITLE             
                strMotionInfo = getMotionInfo(armActive);
                
                lblTitle6 = new JLabel();
                // Index 4 needs at least five ';'-separated parts. String.split drops trailing
                // empty strings, so "A;B;C;D;" gives only four and this line would throw
                // ArrayIndexOutOfBoundsException.
                lblTitle6 = APPLUtils.createLab1(strMotionInfo[0], false,false);
                
                lblTitle7 = new JLabel();
                lblTitle7 = APPLUtils.createLab1(strMotionInfo[1], false,false);
                
                lblTitle8 = new JLabel();
                lblTitle8 = APPLUtils.createLab1(strMotionInfo[2], false,false);
                
                lblTitle9 = new JLabel();
                lblTitle9 = APPLUtils.createLab1(strMotionInfo[3], false,false);

                lblTitle10 = new JLabel();
                lblTitle10 = APPLUtils.createLab1(strMotionInfo[4], false,false);


                        
                labData2.add(lblTitle6);
                labData2.add(lblTitle7);
                labData2.add(lblTitle8);
                labData2.add(lblTitle9);
                labData2.add(lblTitle10);


                // MOTION VALUES

                lblValue6 = new JLabel();
                // Values start as the arm's current readings. updateMotionData overwrites them
                // with setText on each refresh.
                lblValue6 = APPLUtils.createLab1(getMotionData(armActive,1), false,true);
                
                lblValue7 = new JLabel();
                lblValue7 = APPLUtils.createLab1(getMotionData(armActive,2), false,true);
                
                lblValue8 = new JLabel();
                lblValue8 = APPLUtils.createLab1(getMotionData(armActive,3), false,true);
                
                lblValue9 = new JLabel();
                lblValue9 = APPLUtils.createLab1(getMotionData(armActive,4), false,true);
                
                lblValue10= new JLabel();
                lblValue10 = APPLUtils.createLab1(getMotionData(armActive,5), false,true);

                labData2.add(lblValue6);                
                labData2.add(lblValue7);
                labData2.add(lblValue8);
                labData2.add(lblValue9);
                labData2.add(lblValue10);
                        
                lblMotion.setLayout(new GridBagLayout());
                cont1 = new GridBagConstraints();
                cont1.fill = GridBagConstraints.HORIZONTAL;
                cont1.insets = new Insets(10,0,0,0);
                
                int i = 0; 

                // These row-0 settings are replaced by the next block before any component is
                // added, so the titles start at row 1 and the values sit in row 2.
                cont1.insets = new Insets(15,0,0,0);
                cont1.gridx = 0;
                cont1.gridy = 0;
                cont1.weightx = 1;
                cont1.weighty = 1;
                cont1.gridwidth = 1;
                cont1.gridheight = 1;
                
                cont1.insets = new Insets(0,0,0,0);
                cont1.gridx = 0;
                cont1.gridy = 1;
                cont1.weightx = 1;
                cont1.weighty = 1;
                cont1.gridwidth = 1;
                cont1.gridheight = 1;
                lblMotion.add(labData2.get(i),cont1);
                
                i++;
                cont1.gridx = 1;
                lblMotion.add(labData2.get(i),cont1);
                
                i++;
                cont1.gridx = 2;
                lblMotion.add(labData2.get(i),cont1);
                
                i++;
                cont1.gridx = 3;
                lblMotion.add(labData2.get(i),cont1);
                
                i++;
                cont1.gridx = 4;
                lblMotion.add(labData2.get(i),cont1);
                i++;
                
                
                cont1.insets = new Insets(10,0,0,0);
                cont1.gridx = 0;
                cont1.gridy = 2;
                cont1.weightx = 1;
                cont1.weighty = 1;
                cont1.gridwidth = 1;
                cont1.gridheight = 1;
                lblMotion.add(labData2.get(i),cont1);
                
                i++;
                cont1.gridx = 1;
                lblMotion.add(labData2.get(i),cont1);
                
                i++;
                cont1.gridx = 2;
                lblMotion.add(labData2.get(i),cont1);
                
                i++;
                cont1.gridx = 3;
                lblMotion.add(labData2.get(i),cont1);
                
                i++;
                cont1.gridx = 4;
                lblMotion.add(labData2.get(i),cont1);
                
                
                i++;
                // A titled border labels the table "MOTION" with a fixed string rather than bundle
                // text.
                lblMotion.setBorder( BorderFactory.createTitledBorder("MOTION"));
                return lblMotion;
        }
        
        /**
         * Builds the welder table from fs_moni1_name titles and gs_moni1_data[1..5] values, read
         * for the arm at construction. The result is nested inside the header panel rather than
         * added to the page directly.
         */
        private JPanel createPanelInfoWelder() {

                labData4.clear();

                // WELDER
                
                JPanel lblWelder = new JPanel();
                lblWelder.setOpaque(false);
                
                // WELDER COLUMN TITLE             
                strWelderInfo = getWelderInfo(armActive);
                
                lblTitle1 = new JLabel();
                // strWelderInfo must hold at least five parts, or indexes 3-4 throw
                // ArrayIndexOutOfBoundsException.
                lblTitle1 = APPLUtils.createLab1(strWelderInfo[0],false,false);
                
                lblTitle2 = new JLabel();
                lblTitle2 = APPLUtils.createLab1(strWelderInfo[1],false,false);
                
                lblTitle3 = new JLabel();
                lblTitle3 = APPLUtils.createLab1(strWelderInfo[2],false,false);
                
                lblTitle4 = new JLabel();
                lblTitle4 = APPLUtils.createLab1(strWelderInfo[3],false,false);

                lblTitle5 = new JLabel();
                lblTitle5 = APPLUtils.createLab1(strWelderInfo[4],false,false);
                

                labData4.add(lblTitle1);
                labData4.add(lblTitle2);
                labData4.add(lblTitle3);
                labData4.add(lblTitle4);
                labData4.add(lblTitle5);
                

                // WELDER VALUES

                lblValue1 = new JLabel();
                lblValue1 = APPLUtils.createLab1( getWelderData(armActive,1),false,true);
                
                lblValue2 = new JLabel();
                lblValue2 = APPLUtils.createLab1( getWelderData(armActive,2),false,true);
                
                lblValue3 = new JLabel();
                lblValue3 = APPLUtils.createLab1( getWelderData(armActive,3),false,true);
                
                lblValue4 = new JLabel();
                lblValue4 = APPLUtils.createLab1( getWelderData(armActive,4),false,true);
                
                lblValue5= new JLabel();
                lblValue5 = APPLUtils.createLab1( getWelderData(armActive,5),false,true);
                
                labData4.add(lblValue1);
                labData4.add(lblValue2);
                labData4.add(lblValue3);
                labData4.add(lblValue4);
                labData4.add(lblValue5); 
                
                
                lblWelder.setOpaque(false);
                lblWelder.setLayout(new GridBagLayout());
                cont1 = new GridBagConstraints();
                cont1.fill = GridBagConstraints.BOTH;
                cont1.insets = new Insets(10,0,0,0);
                
                int i = 0; 
                cont1.insets = new Insets(0,0,0,0);
                cont1.gridx = 0;
                // The welder titles start at row 2 and the values follow in row 3. Rows 0-1 of
                // this panel stay empty.
                cont1.gridy = 2;
                cont1.weightx = 1;
                cont1.weighty = 1;
                cont1.gridwidth = 1;
                cont1.gridheight = 1;
                lblWelder.add(labData4.get(i),cont1);
                
                i++;
                cont1.gridx = 1;
                lblWelder.add(labData4.get(i),cont1);
                
                i++;
                cont1.gridx = 2;
                lblWelder.add(labData4.get(i),cont1);
                
                i++;
                cont1.gridx = 3;
                lblWelder.add(labData4.get(i),cont1);
                
                i++;
                cont1.gridx = 4;
                lblWelder.add(labData4.get(i),cont1);
                i++;
                
                
                cont1.insets = new Insets(10,0,0,0);
                cont1.gridx = 0;
                cont1.gridy = 3;
                cont1.weightx = 1;
                cont1.weighty = 1;
                cont1.gridwidth = 1;
                cont1.gridheight = 1;
                lblWelder.add(labData4.get(i),cont1);
                
                i++;
                cont1.gridx = 1;
                lblWelder.add(labData4.get(i),cont1);
                i++;
                cont1.gridx = 2;
                lblWelder.add(labData4.get(i),cont1);
                
                i++;
                cont1.gridx = 3;
                lblWelder.add(labData4.get(i),cont1);
                
                i++;
                cont1.gridx = 4;
                lblWelder.add(labData4.get(i),cont1);
                i++;
                
                // A titled border labels the table "WELDER".
                lblWelder.setBorder( BorderFactory.createTitledBorder("WELDER"));
                
                return lblWelder;
        }
        
        /**
         * Returns the Step Analogue
         *
         * @return The Analogue Step value.
         */
        private Float getStepAnalogue(int par) {
            
            // Builds the step variable name from par. For example, par 3 reads
            // ye_arc_start_fr_par3_get_step from aw_weldpr_data. Callers pass controller parameter
            // numbers 1-4, not column numbers.
            return getConPDL().getDataFloat(new ApplVarEDP("aw_weldpr_data","ye_arc_start_fr_par" + par + "_get_step"));
        }

        private Integer getStepAnalogueSpeed() {
            
            // Integer step for the speed field, used by both the spinner and calcActualValueSpeed.
            return getConPDL().getDataInteger(new ApplVarEDP("aw_weldpr_data","ye_arc_start_fi_speed_get_step"));
        }
        
        private Float getValueAnalogue(int par) {
            
            // Reads the row for the selected program and the active arm.
            Integer vi_get_selected_program = getConPDL().getDataInteger(new ApplVarEDP("arc_lib_opt_12", "vi_get_selected_program"));
            // Reads start_par_w[program, arm].fr_par<par>, with the program looked up fresh on
            // each call. For par 2, program 5 and arm 1, this is start_par_w[5,1].fr_par2.
            return getConPDL().getDataFloat(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fr_par" + par));
        }         
        
        private Integer getValueAnalogueSpeed() {
            
            Integer vi_get_selected_program = getConPDL().getDataInteger(new ApplVarEDP("arc_lib_opt_12", "vi_get_selected_program"));
            // Same row as getValueAnalogue, but the integer fi_speed field.
            return getConPDL().getDataInteger(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fi_speed"));
        }
        
        private Float getMaxAnalogue(int par) {
            
            // Upper bound, named the same way as the step: ye_arc_start_fr_par<par>_get_max.
            return getConPDL().getDataFloat(new ApplVarEDP("aw_weldpr_data","ye_arc_start_fr_par" + par + "_get_max"));
        }

        private Float getMinAnalogue(int par) {
            
            // Lower bound, read as ye_arc_start_fr_par<par>_get_min.
            return getConPDL().getDataFloat(new ApplVarEDP("aw_weldpr_data","ye_arc_start_fr_par" + par + "_get_min"));
        }
        
        private Integer getMaxAnalogueSpeed() {
            
            // Integer upper bound for speed, shared by the spinner and the range check in
            // calcActualValueSpeed.
            return getConPDL().getDataInteger(new ApplVarEDP("aw_weldpr_data","ye_arc_start_fi_speed_get_max"));
        }         
        
        private Integer getMinAnalogueSpeed() {
            
            // The speed minimum is fixed at 0 rather than read, so any stepped speed below 0 is
            // rejected.
            return 0;
        }         

        
        private String getWelderData(int arm,int index) {
            
            // Welder readout index (1-5) for the given arm, read as a string from
            // ovr_command[arm].gs_moni1_data.
            return getConPDL().getDataString(new ApplVarEDP("arc_lnk_opt_12","ovr_command[" + arm + "].gs_moni1_data[" + index + "]"));
        }
        
        private String getMotionData(int arm,int index) {

            // Motion readout index (1-5), read from gs_moni2_data. Slot 4 is also the one the
            // ON/OFF recovery commands write.
            return getConPDL().getDataString(new ApplVarEDP("arc_lnk_opt_12","ovr_command[" + arm + "].gs_moni2_data[" + index + "]"));
                
        }
        
        private String[] getWelderInfo(int arm) {
            
            String info = getConPDL().getDataString(new ApplVarEDP("arc_lnk_opt_12","ovr_command[" + arm + "].fs_moni1_name"));
            
            // Splits the ';'-separated title list. An empty name yields one empty element, which
            // is too few for the five-title layout.
            return info.split(";");
        }
        
        
        private String[] getMotionInfo(int arm) {

            String info = getConPDL().getDataString(new ApplVarEDP("arc_lnk_opt_12","ovr_command[" + arm + "].fs_moni2_name"));
            
            return info.split(";");
        }
        
        
        /**
         * Handles only the plus/minus buttons; softkey commands go to the page's own
         * onButtonEvent. Event type 1 dispatches a press, the type 2 branch takes no action, and
         * any other type is ignored.
         */
        private TPButtonListener listener = new TPButtonListener() {

                @Override
                public void onButtonEvent(TPButtonEvent e) {
                        if (e.getEventType() == 2) {
                                if (e.getSource() == lblPlus1 || e.getSource() == lblPlus2 || 
                                        e.getSource() == lblPlus3 || e.getSource() == lblPlus4 || 
                                        e.getSource() == lblPlus5) {
                                       
                                }
                        } else if (e.getEventType() == 1) {
                                if (e.getSource() == lblPlus1 || e.getSource() == lblPlus2 || 
                                        e.getSource() == lblPlus3 || e.getSource() == lblPlus4 || 
                                        e.getSource() == lblPlus5) {
                                        
                                        // Any of the five plus buttons steps up by one normal
                                        // step, since isLongPress is always false here.
                                        plusPress(e.getSource());
                                } else {
                                        
                                        // Every type-1 source that is not a plus button lands
                                        // here. minusPress acts only on the five minus buttons and
                                        // ignores anything else.
                                        minusPress(e.getSource());
                                }
                        }
                }
          };
        
          /**
           * Maps a minus button to its column. Column 3 is speed; columns 4 and 5 are passed
           * through as-is, and calcActualValue turns them into parameters 3 and 4.
           */
          private void minusPress(Object source ){

                        if (source == lblMinus1){
                                  calcActualValue(1,false,false);   
                        }
                        if (source == lblMinus2){
                                  calcActualValue(2,false,false);   
                        }
                        if (source == lblMinus3){
                                  calcActualValueSpeed(false,false);   
                        }
                if (source == lblMinus4){
                              calcActualValue(4,false,false);   
                            }
                if (source == lblMinus5){
                              calcActualValue(5,false,false);   
                            }
        }

          /**
           * Mirror of minusPress for the plus buttons, with isToIncr set to true.
           */
          private void plusPress(Object source ){
                        if (source == lblPlus1){
                                  calcActualValue(1,true,false);
                        }
                        if (source == lblPlus2){
                                  calcActualValue(2,true,false);
                        }
                        if (source == lblPlus3){
                                  calcActualValueSpeed(true,false);   
                        }
                if (source == lblPlus4){
                              calcActualValue(4,true,false);   
                            }
                if (source == lblPlus5){
                              calcActualValue(5,true,false);   
                            }
        }
          
          
          /**
           * Rounds half up to the given number of decimals. Float.toString gives the shortest
           * decimal form, so 2.35f becomes "2.35" and rounds to 2.4. Building from the float's
           * binary value, 2.3499999..., would give 2.3 instead. The result is the nearest float to
           * the rounded decimal.
           */
          public static float round(float d, int decimalPlace) {
              BigDecimal bd = new BigDecimal(Float.toString(d));
              bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
              return bd.floatValue();
          }

          /**
           * Steps one float parameter by column: 1 maps to fr_par1, 2 to fr_par2, 4 to fr_par3 and
           * 5 to fr_par4. Example: current 12.3, step 0.5 and increment give 12.8. If max is 12.5,
           * nothing is written and the spinners are not refreshed. A long press would double the
           * step, but every caller passes false.
           */
          private void calcActualValue(int param,boolean isToIncr, boolean isLongPress){
                  if (param >= 4) 
                      param--; // Skip Speed
                  Float vr_get_par_min_value;
                  Float vr_get_par_max_value;
                  Float vr_get_par_actual_value;
                  Float vr_get_step_value;
                  
                  // Bounds, value and step are read fresh on every press, so limits follow the
                  // program selected now. A null from any read would throw NullPointerException on
                  // unboxing in the arithmetic below.
                  vr_get_par_min_value = getMinAnalogue(param);
                  vr_get_par_max_value = getMaxAnalogue(param);
                  // The starting value comes from getValueAnalogue, which addresses start_par_w by
                  // vi_get_selected_program, the same row that updateNewValue writes the result to.
                  vr_get_par_actual_value = getValueAnalogue(param);
                  vr_get_step_value = getStepAnalogue(param);
                  
                  Float vr_actual_value_left = (float) 0;

                  if ( isToIncr ) {
                           if ( isLongPress )
                                   vr_get_par_actual_value = vr_get_par_actual_value + (vr_get_step_value*2);
                       else
                                   vr_get_par_actual_value = vr_get_par_actual_value + vr_get_step_value;
                   }
                   else {
                           if ( isLongPress )
                                   vr_get_par_actual_value = vr_get_par_actual_value - (vr_get_step_value*2);
                       else
                               vr_get_par_actual_value = vr_get_par_actual_value - vr_get_step_value;
                   }
                  // Rounding to one decimal removes float drift after the step. For example, 0.1
                  // plus 0.2 computes to 0.3 plus a small error, which rounds to 0.3 and is stored
                  // as that.
                  vr_get_par_actual_value = round(vr_get_par_actual_value,1);
                                                
                  vr_actual_value_left = vr_get_par_actual_value;
                  

                   // Both bounds are inclusive, so a result exactly at min or max is written.
                   // Out-of-range presses fail silently, with no message.
                   if ( ( vr_get_par_actual_value <= vr_get_par_max_value) && ( vr_get_par_actual_value >= vr_get_par_min_value) ) {
                       updateNewValue(param,vr_actual_value_left);
                   }

          }          
          
          /**
           * Used by RELOAD: reads the current float for the column, rounds it to one decimal and
           * writes it back without any range check. For example, 7.25 becomes 7.3. Through
           * updateNewValue this also raises gb_info[2] and refreshes the spinners.
           */
          private void calcActualValue(int param){
              if (param >= 4) 
                  param--; // Skip Speed
              Float vr_get_par_actual_value;
              
              vr_get_par_actual_value = getValueAnalogue(param);
              vr_get_par_actual_value = round(vr_get_par_actual_value,1);

              Float vr_actual_value_left = vr_get_par_actual_value;
              updateNewValue(param,vr_actual_value_left);
        }          

          /**
           * Writes the current speed back unchanged, which raises gb_info[2], then refreshes the
           * spinners. Called on RELOAD with no step or range check.
           */
          private void calcActualValueSpeed(){

                  Integer vr_get_par_actual_value;
                  vr_get_par_actual_value = getValueAnalogueSpeed();

                  updateNewValueSpeed(vr_get_par_actual_value);
                  updateAllLabelAnalogue();
            }        
          
          
          /**
           * Integer version of calcActualValue for fi_speed. Example: value 3, step 5, minus gives
           * -2, which is below the fixed minimum 0, so nothing is written. Going from 3 to 8 with
           * max 10 is accepted.
           */
          private void calcActualValueSpeed(boolean isToIncr, boolean isLongPress){

                  Integer vr_get_par_min_value;
                  Integer vr_get_par_max_value;
                  Integer vr_get_par_actual_value;
                  Integer vr_get_step_value;

                  vr_get_par_min_value = getMinAnalogueSpeed();
                  vr_get_par_max_value = getMaxAnalogueSpeed();
                  vr_get_par_actual_value = getValueAnalogueSpeed();
                  vr_get_step_value = getStepAnalogueSpeed();


                  if ( isToIncr ) {
                           if ( isLongPress )
                                   vr_get_par_actual_value = vr_get_par_actual_value + (vr_get_step_value*2);
                   else
                                   vr_get_par_actual_value = vr_get_par_actual_value + vr_get_step_value;
                   }
               else {
                           if ( isLongPress )
                                   vr_get_par_actual_value = vr_get_par_actual_value - (vr_get_step_value*2);
                   else
                           vr_get_par_actual_value = vr_get_par_actual_value - vr_get_step_value;
                   }
                  

                   // Inclusive range check. On success the value is written and all spinners are
                   // reloaded from the controller.
                   if ( ( vr_get_par_actual_value <= vr_get_par_max_value) && ( vr_get_par_actual_value >= vr_get_par_min_value) ) {
                   updateNewValueSpeed(vr_get_par_actual_value);
                   updateAllLabelAnalogue();
                   }
          }
          
          /**
           * Writes fi_speed for the selected program and active arm, then raises gb_info[2].
           * Unlike updateNewValue it does not refresh the spinners, so both callers call
           * updateAllLabelAnalogue themselves.
           */
          private void updateNewValueSpeed(Integer vr_actual_value_left) {
                  
                Integer vi_get_selected_program = getConPDL().getDataInteger(new ApplVarEDP("arc_lib_opt_12", "vi_get_selected_program"));                
                    getConPDL().setDataInteger(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fi_speed"),vr_actual_value_left);
                    getConPDL().setDataBoolean(new ApplVarEDP("arc_lnk_opt_12","ovr_command" + "[" + armActive + "]" + ".gb_info" + "[" + 2 + "]"),true);
          }            
          
          /**
           * param is a controller parameter number (1-4), already adjusted from the column. The
           * write is followed by the gb_info[2] flag and a full spinner refresh.
           */
          private void updateNewValue(int param,Float vr_actual_value_left) {
                  
                Integer vi_get_selected_program = getConPDL().getDataInteger(new ApplVarEDP("arc_lib_opt_12", "vi_get_selected_program"));                
                    getConPDL().setDataFloat(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fr_par"+param),vr_actual_value_left);
                    getConPDL().setDataBoolean(new ApplVarEDP("arc_lnk_opt_12","ovr_command" + "[" + armActive + "]" + ".gb_info" + "[" + 2 + "]"),true);
                    updateAllLabelAnalogue();
          }

          /**
           * Reads all five start_par_w fields for the current program and arm and pushes them into
           * the spinners in column order. It runs after each button write and on every
           * requestData.
           */
          private void updateAllLabelAnalogue() {
                Integer vi_get_selected_program = getConPDL().getDataInteger(new ApplVarEDP("arc_lib_opt_12", "vi_get_selected_program"));                
                Float par1 = getConPDL().getDataFloat(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fr_par1"));
                Float par2 = getConPDL().getDataFloat(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fr_par2"));
                Integer par3 = getConPDL().getDataInteger(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fi_speed"));
                Float par4 = getConPDL().getDataFloat(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fr_par3"));
                Float par5 = getConPDL().getDataFloat(new ApplVarEDP("aw_weldpr_w","start_par_w[" +vi_get_selected_program +"," + armActive + "].fr_par4"));
                intAnalogue1.setValue(par1); 
                intAnalogue2.setValue(par2); 
                intAnalogue3.setValue(par3); 
                intAnalogue4.setValue(par4); 
                intAnalogue5.setValue(par5); 
          }          
          
        /**
         * Create the custom softkeys.
         */
        @Override
        public void createSoftkeysMenu() {
                // Softkey slot 0 is save, slot 1 is reload and slot 4 is recovery. Their labels
                // come from the AWOverride bundle.
                defaultMenuData.setBundle(NAME_BUNDLE);
                defaultMenuData.setCommand(0, ID_SAVE, this);
                defaultMenuData.setCommand(1, ID_RELOAD, this);  

                defaultMenuData.setCommand(4, ID_RECOVERY, this);

                // The recovery popup loads its item text from the same bundle under the given
                // resource path, and each item's command is handled in onButtonEvent.
                menuRecovery = new TPJPopupMenu(NAME_BUNDLE,this);
                menuRecovery.setBundlePath("com/fenretro/appl/properties/");

                // and now add the elements
                menuRecovery.addItem(ID_ON);
                menuRecovery.addItem(ID_OFF);
                defaultMenuData.setMenu(4, menuRecovery, false);         
        }

        /**
         * The lifecycle hooks are empty. All setup happens in the constructor, and all refresh
         * work in requestData.
         */
        @Override
        public void onOpenAppl() {                
        }

        @Override
        public void onCloseAppl() {
        }

        @Override
        public void onShowAppl() {
        }

        @Override
        public void onHideAppl() {
        }

        @Override
        // Time Refresh Page
        public int getThreadMillis() {
                // Refresh interval in milliseconds.
                return 1000;
        }

        /**
         * The order matters. The arm is resolved first, because every later read is indexed by
         * armActive. The lock state is applied before values are pushed into the spinners and
         * labels.
         */
        @Override
        public void requestData() {
                        
                // Double arm application handling: read the active arm from $TP_ARM
                if (this.isDoubleArm() ){
                    // $TP_ARM is read twice: once parsed to an int and once kept as text.
                    // Non-numeric text makes Integer.parseInt throw NumberFormatException.
                    armActive = Integer.parseInt(MainCEDPHandler.getSystemConnection().createVariableEntry("$TP_ARM").obtainValue(null, new MessageParameters()).toString());
                    armActiveString = MainCEDPHandler.getSystemConnection().createVariableEntry("$TP_ARM").obtainValue(null, new MessageParameters()).toString();
                    // The header is rewritten only on an arm change. The welder and motion column
                    // titles stay as read for arm 1 at construction.
                    if (armActive != armActiveOld) {
                            armActiveOld = armActive;
                            armActivelabel.setText("ARM " + armActiveString);
                    }
                }
                
                // Istruction program analogues number
                arcStartNumber = getConPDL().getDataInteger(new ApplVarEDP("wa_appl","waxi_sel_prog[" + armActive + ", 4]"));                
                // arcStartNumber, re-read just above, is shown in the arm header.
                lblValue14.setText(arcStartNumber.toString());
                
                // The lock flag is applied on every refresh, so turning vb_disable_java_override
                // on or off on the controller takes effect within one cycle.
                checkPwdUser();
                updateAllLabelAnalogue();
                updateWelderData();
                updateMotionData();
                
                
        }

        /**
         * Applies vb_disable_java_override only on a change of state. sonoEntratoDisable records
         * which state was last applied, so the icons and listeners are switched once per
         * transition rather than on every refresh.
         */
        private void checkPwdUser() {

                disableGui = getConPDL().getDataBoolean(new ApplVarEDP("arc_lib_opt_12", "vb_disable_java_override"));
                
                // disableGui is unboxed here, so a null read would throw NullPointerException.
                if ( disableGui ) {
                    if ( !sonoEntratoDisable ) {
                            disableAllComponents();
                            sonoEntratoDisable = true;
                    }
            }
            else {
                    if (sonoEntratoDisable) {
                            enableAllComponents();
                            sonoEntratoDisable = false ;
                    }
            }        
        }

        /**
         * Undoes disableAllComponents: restores the released icons, registers listener again on
         * all ten buttons and re-enables the five spinners. Runs only on a transition from the
         * disabled state.
         */
        private void enableAllComponents() {
                
            lblPlus1.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_released.png"));
            lblPlus1.addListener(listener);
            
            lblPlus2.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_released.png"));
            lblPlus2.addListener(listener);
            
            lblPlus3.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_released.png"));
            lblPlus3.addListener(listener);
            
            lblPlus4.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_released.png"));
            lblPlus4.addListener(listener);
            
            lblPlus5.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_released.png"));
            lblPlus5.addListener(listener);
            
            lblMinus1.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_released.png"));
            lblMinus1.addListener(listener);
            
            lblMinus2.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_released.png"));
            lblMinus2.addListener(listener);
            
            lblMinus3.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_released.png"));
            lblMinus3.addListener(listener);
            
            lblMinus4.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_released.png"));
            lblMinus4.addListener(listener);
            
            lblMinus5.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_released.png"));
            lblMinus5.addListener(listener);
            
            intAnalogue1.setEnabled(true);
            intAnalogue2.setEnabled(true);
            intAnalogue3.setEnabled(true);
            intAnalogue4.setEnabled(true);
            intAnalogue5.setEnabled(true);
        }

        /**
         * Shows the disabled icons and removes listener from all ten buttons, so presses no longer
         * reach plusPress or minusPress. The five spinners are also disabled.
         */
        private void disableAllComponents() {
        
        lblPlus1.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_disabled.png"));
        lblPlus1.removeListener(listener);
        lblPlus2.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_disabled.png"));
        lblPlus2.removeListener(listener);
        lblPlus3.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_disabled.png"));
        lblPlus3.removeListener(listener);
        lblPlus4.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_disabled.png"));
        lblPlus4.removeListener(listener);
        lblPlus5.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/plus_disabled.png"));
        lblPlus5.removeListener(listener);
        
        lblMinus1.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_disabled.png"));
        lblMinus1.removeListener(listener);
        lblMinus2.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_disabled.png"));
        lblMinus2.removeListener(listener);
        lblMinus3.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_disabled.png"));
        lblMinus3.removeListener(listener);
        lblMinus4.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_disabled.png"));
        lblMinus4.removeListener(listener);
        lblMinus5.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/minus_disabled.png"));
        lblMinus5.removeListener(listener);
        
        intAnalogue1.setEnabled(false);
        intAnalogue2.setEnabled(false);
        intAnalogue3.setEnabled(false);
        intAnalogue4.setEnabled(false);
        intAnalogue5.setEnabled(false);
        
    }
    
    /**
     * The configured arm count wavi_arm_num decides the mode. Only the value 1 means a single arm;
     * any other value, including 0, counts as double arm.
     */
    private boolean isDoubleArm() {
        
        int numeroArm = getConPDL().getDataInteger(new ApplVarEDP("wa_appl", "wavi_arm_num"));
        if (numeroArm == 1) 
            return false;
        else 
            return true;
     }
    
        /**
         * Re-reads the five motion values for the current arm. The column titles are not re-read.
         */
        private void updateMotionData() {

            lblValue6.setText(getMotionData(armActive,1));
            lblValue7.setText(getMotionData(armActive,2));
            lblValue8.setText(getMotionData(armActive,3));
            lblValue9.setText(getMotionData(armActive,4));
            lblValue10.setText(getMotionData(armActive,5));
    }    

        /**
         * Re-reads the five welder values for the current arm into lblValue1-5.
         */
        private void updateWelderData() {
        
            lblValue1.setText( getWelderData(armActive,1) );
            lblValue2.setText( getWelderData(armActive,2) );
            lblValue3.setText( getWelderData(armActive,3) );
            lblValue4.setText( getWelderData(armActive,4) );
            lblValue5.setText( getWelderData(armActive,5) );
    }


        /**
         * Page-level handler for softkey and popup commands. The plus/minus buttons report to the
         * separate listener field instead.
         */
        @Override
        public void onButtonEvent(TPButtonEvent e) {
                // Events of type 3 and 4 carry a menu command
                if (e.getEventType() == 3 || e.getEventType() == 4) {

                        String ac = e.getActionCommand();
                        // The command string is logged at FINE level before it is dispatched.
                        getLogger().fine(ac);
                      if (ac.equals(ID_SAVE)) {
                        // SAVE writes event code 3 to ovr_command[arm].fi_event, then shows a
                        // "SAVE done" message. When that frame opens, its message page is switched
                        // to menu mode 1.
                        getConPDL().setDataInteger(new ApplVarEDP("arc_lnk_opt_12","ovr_command" + "[" + armActive + "]" + ".fi_event"),3);
                        showMessage("SAVE done",1, new PageFrameListener() {
                                
                            @Override
                            public void onFrameOpen(PageFrame frame) {
                                // Only the frame's first page is checked, and it is changed only
                                // if it is a PageMessage.
                                AbstractPage ap=frame.getPageAt(0);
                                if(ap instanceof PageMessage){
                                    PageMessage pm=(PageMessage)ap;
                                    pm.setMenuMode(1);
                                }
                            }
                            @Override
                            public void onFrameClosed(PageFrame frame) {
                            }
                        });   
                     
                      }else if (ac.equals(ID_RELOAD)) {
                          // RELOAD writes event code 4 and shows "RELOAD done". When that message
                          // frame opens, every parameter and the speed are read back and
                          // rewritten, which raises gb_info[2] and reloads the spinners.
                          getConPDL().setDataInteger(new ApplVarEDP("arc_lnk_opt_12","ovr_command" + "[" + armActive + "]" + ".fi_event"),4);
                      showMessage("RELOAD done",1, new PageFrameListener() {

                        @Override
                        public void onFrameOpen(PageFrame frame) {
                            AbstractPage ap=frame.getPageAt(0);
                            if(ap instanceof PageMessage){
                                PageMessage pm=(PageMessage)ap;
                                pm.setMenuMode(1);
                                // Column numbers 1, 2, 4 and 5 become parameters 1-4 through the
                                // adjustment in calcActualValue(int).
                                calcActualValue(1);
                                calcActualValue(2);
                                calcActualValue(4);
                                calcActualValue(5);
                                calcActualValueSpeed();
                            }
                        }
                        @Override
                        public void onFrameClosed(PageFrame frame) {
                        }
                    }); 
                      }
                          else   if (ac.equals(ID_ON)) 
                          {
                                  // The ON/OFF text goes into gs_moni2_data[4], the same slot
                                  // updateMotionData shows in lblValue9. The next refresh
                                  // therefore displays whatever the controller holds there.
                                  getConPDL().setDataString(new ApplVarEDP("arc_lnk_opt_12","ovr_command" + "[" + armActive + "]" + ".gs_moni2_data" + "[" + 4 + "]"),"ON");
                      }
                          else   if (ac.equals(ID_OFF)) 
                          {
                                  getConPDL().setDataString(new ApplVarEDP("arc_lnk_opt_12","ovr_command" + "[" + armActive + "]" + ".gs_moni2_data" + "[" + 4 + "]"),"OFF");
                      }
                }
        }

}
