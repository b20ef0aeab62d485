/*
 * Builds a fixed-layout status bar of ten TPButtons plus a MessageBar, and keeps it in step with
 * the controller state held by MainPanel. After startUpdate, a 300 ms Swing timer calls
 * actionPerformed, which reads the TPSystemState once per tick and passes it to updateField0
 * through updateField9, each rewriting one button's text and colours. Two 600 ms timers only flip
 * the colour fields bkg_reboot and bkg_collaborative; updateField0 applies whichever value is
 * current on its next refresh, which makes the status button blink. The status, program, override,
 * arm and jog buttons open pages through MainPanel.pagePanel when pressed.
 */
package com.fenretro.tp;

import com.fenretro.core.PageFrame;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.armsettings.PageOverride;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

public class TopBar extends JPanel implements ActionListener{
	/**
	 * HTML entity text, so once it is placed inside the HTML labels built by updateField8 it
	 * renders as a less-than sign between the two synchronized arm numbers.
	 */
	private static final String MINORE = "&lt;";
	/**
	 * Opens an HTML label with a first line reading Wrist; updateField9 appends the frame name and
	 * the closing tag, so the result shows on two lines.
	 */
	private static final String WRIST_PREFIX = "<HTML>Wrist<BR>";
	/**
	 * Appended by updateField1 after the state word, separated by a space, when the drive is on.
	 */
	private static final String STR_DRIVE_ON = "ON";

	public static final String STR_TURN = "Turn";
	public static final String STR_NOT_CAL = "NotCal";
	private static final String STR_SIMULATED = "Simu";
	private static final String STR_DISABLED = "Dis";
	private static final String STR_STBY = "Stby";
	private static final String STR_RESUME = "Res";
	private static final String STR_LOCKED = "Lock";
	
	private Logger log=null;
	
	/**
	 * Current colour for the reboot-required status, flipped by bkgRebootTimer and read by
	 * updateField0 only while a reboot is required.
	 */
	private Color bkg_reboot=FenretroColors.BAR_DEFAULT_BKG;
	/**
	 * Current colour for the collaborative status, flipped by bkgCollaborativeTimer or pinned to
	 * the info background by handleCollaborativeAuraLed.
	 */
	private Color bkg_collaborative=FenretroColors.BAR_MSG_INFO_BKG;
	
    /**
     * Each tick swaps bkg_reboot between the warning and default colours; it repaints nothing
     * itself, so a swap made at 600 ms becomes visible at the next 300 ms refresh, at the latest
     * 300 ms later.
     */
    Timer bkgRebootTimer =new Timer(600, new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
        	if(bkg_reboot.equals(FenretroColors.BAR_WARNING)){
        		bkg_reboot=FenretroColors.BAR_DEFAULT_BKG;
        	}
        	else{
        		bkg_reboot=FenretroColors.BAR_WARNING;
        	}        	
        }
    });

    /**
     * Same toggle scheme as the reboot timer, alternating between the info and default
     * backgrounds; started and stopped only from handleCollaborativeAuraLed and
     * stopCollaborativeTimer.
     */
    Timer bkgCollaborativeTimer = new Timer(600, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	if(bkg_collaborative.equals(FenretroColors.BAR_MSG_INFO_BKG)){
        		bkg_collaborative=FenretroColors.BAR_DEFAULT_BKG;
        	}else{
        		bkg_collaborative=FenretroColors.BAR_MSG_INFO_BKG;
        	}
        }
    });

	//contiene la call back della funzione del refresh della barra Top
	Timer tmRefreshStatusBar = new Timer(300, this);
	
	private TPButton statusButton;
	private TPButton stateButton;
	private TPButton holdButton;
	private TPButton motionButton;
	private TPButton modeButton;
	private TPButton programButton;
	private TPButton shiftButton;
	private TPButton overrideButton;
	private TPButton armButton;
	private TPButton jogButton;
	private MessageBar messageBar;

	/**
	 * Any exception from initComponents is logged and not rethrown, so the panel is still
	 * constructed even if only some buttons were built.
	 */
	public TopBar(){
	    log=LogManager.getLogger(this.getClass().getName());
		try {
			initComponents();
		} catch (Exception e) {
			log.severe("Exception during initComonents. " + e.getMessage());
		}		
	}

	/**
	 * Starts the 300 ms refresh first, then hands the controller connection to the message bar;
	 * updateField0 depends on the message bar's current message type.
	 */
	public void startUpdate(Controller crcConn){
		tmRefreshStatusBar.start();
		messageBar.startUpdate(crcConn);
	}
	
	/**
	 * Stops only the refresh timer; the message bar and the two blink timers keep whatever run
	 * state they had.
	 */
	public void stopUpdate(){
		tmRefreshStatusBar.stop();
	}
	
    /**
     * Only event types 3 and 4 act; any other type from the button is ignored, and the same filter
     * is used by every click handler here.
     */
    private void alarmOnButtonEvent(TPButtonEvent e) {
        if (e.getEventType()==3 || e.getEventType()==4){
        	// Loads the Alarm page from its XML description under PAGES/ and opens it with the
        	// same open mode, 2, that the override page uses.
        	PageFrame pc = PageFrame.createFrameXML("PAGES/","Alarm","Alarm");
        	MainPanel.pagePanel.open(pc,2);
        }
    }

    /**
     * Shared by the arm and jog buttons, so pressing either one opens the same arm settings view.
     */
    private void armSettingsOnButtonEvent(TPButtonEvent e) {
        if (e.getEventType()==3 || e.getEventType()==4){
        	MainPanel.pagePanel.showArmSettings();
        }
    }

    /**
     * A fresh PageOverride is created on every press, so no page state is kept between openings.
     */
    private void overrideOnButtonEvent(TPButtonEvent e) {
        if (e.getEventType()==3 || e.getEventType()==4){
        	PageOverride po=new PageOverride();
        	PageFrame pc = new PageFrame(po,"Arm Override");
        	MainPanel.pagePanel.open(pc,2);
        }
    }

    /**
     * Opens the Prog page with open mode 0, unlike the alarm and override pages, which use 2.
     */
    private void programActiveOnButtonEvent(TPButtonEvent e) {
        if (e.getEventType()==3 || e.getEventType()==4){
        	PageFrame pc = PageFrame.createFrameXML("PAGES/","Prog","Prog");
        	MainPanel.pagePanel.open(pc,0);
        }
    }

    /**
     * Uses a null layout with absolute bounds on a 736 by 57 panel: a 61-pixel status button on
     * the left, a top row of 94-pixel buttons, the message bar below that row, and three 61-pixel
     * buttons on the right; the texts set here are placeholders that the first refresh replaces.
     */
    private void initComponents() {
        statusButton = new TPButton();
        stateButton = new TPButton();
        holdButton = new TPButton();
        motionButton = new TPButton();
        modeButton = new TPButton();
        programButton = new TPButton();
        shiftButton = new TPButton();
        overrideButton = new TPButton();
        armButton = new TPButton();
        jogButton = new TPButton();
        messageBar = new MessageBar();

        setMaximumSize(new Dimension(736, 57));
        setMinimumSize(new Dimension(736, 57));
        setPreferredSize(new Dimension(736, 57));
        setLayout(null);

        statusButton.setText("text");
        statusButton.setBackground(new Color(196, 210, 220));
        statusButton.setOpaque(true);
        statusButton.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        statusButton.setHorizontalAlignment(SwingConstants.CENTER);
        statusButton.setIcon(null);
        statusButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        statusButton.setHorizontalTextPosition(SwingConstants.CENTER);
        statusButton.setFont(statusButton.getFont().deriveFont(statusButton.getFont().getStyle() | Font.BOLD));
        statusButton.setFocusable(false);
        statusButton.addListener(new TPButtonListener() {
        	@Override
            public void onButtonEvent(TPButtonEvent e) {
                alarmOnButtonEvent(e);
            }
        });
        add(statusButton);
        // Full height, 0 to 57, so the status button spans both the top row and the message bar
        // row.
        statusButton.setBounds(0, 0, 61, 57);

        stateButton.setText("text");
        stateButton.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        stateButton.setOpaque(true);
        stateButton.setBackground(new Color(196, 210, 220));
        stateButton.setHorizontalAlignment(SwingConstants.CENTER);
        stateButton.setFont(stateButton.getFont().deriveFont(stateButton.getFont().getStyle() | Font.BOLD));
        stateButton.setFocusable(false);
        add(stateButton);
        // Each top-row button starts one pixel before the previous one ends (60 + 94 = 154, the
        // next starts at 153), so neighbouring 3-pixel borders overlap.
        stateButton.setBounds(60, 0, 94, 29);

        holdButton.setText("text");
        holdButton.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        holdButton.setOpaque(true);
        holdButton.setBackground(new Color(196, 210, 220));
        holdButton.setHorizontalAlignment(SwingConstants.CENTER);
        holdButton.setFont(holdButton.getFont().deriveFont(holdButton.getFont().getStyle() | Font.BOLD));
        holdButton.setFocusable(false);
        add(holdButton);
        holdButton.setBounds(153, 0, 94, 29);

        motionButton.setText("text");
        motionButton.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        motionButton.setOpaque(true);
        motionButton.setBackground(new Color(196, 210, 220));
        motionButton.setHorizontalAlignment(SwingConstants.CENTER);
        motionButton.setFont(motionButton.getFont().deriveFont(motionButton.getFont().getStyle() | Font.BOLD));
        motionButton.setFocusable(false);
        add(motionButton);
        motionButton.setBounds(245, 0, 94, 29);

        modeButton.setText("text");
        modeButton.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        modeButton.setOpaque(true);
        modeButton.setBackground(new Color(196, 210, 220));
        modeButton.setHorizontalAlignment(SwingConstants.CENTER);
        modeButton.setFont(modeButton.getFont().deriveFont(modeButton.getFont().getStyle() | Font.BOLD));
        modeButton.setFocusable(false);
        add(modeButton);
        modeButton.setBounds(338, 0, 94, 29);

        programButton.setText("text");
        programButton.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        programButton.setOpaque(true);
        programButton.setBackground(new Color(196, 210, 220));
        programButton.setHorizontalAlignment(SwingConstants.CENTER);
        programButton.setFont(programButton.getFont().deriveFont(programButton.getFont().getStyle() | Font.BOLD));
        programButton.setFocusable(false);
        programButton.addListener(new TPButtonListener() {
        	@Override
            public void onButtonEvent(TPButtonEvent e) {
                programActiveOnButtonEvent(e);
            }
        });
        add(programButton);
        programButton.setBounds(431, 0, 94, 29);

        shiftButton.setText("text");
        shiftButton.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        shiftButton.setOpaque(true);
        shiftButton.setBackground(new Color(196, 210, 220));
        shiftButton.setHorizontalAlignment(SwingConstants.CENTER);
        shiftButton.setFocusable(false);
        shiftButton.setFont(shiftButton.getFont().deriveFont(shiftButton.getFont().getStyle() | Font.BOLD));
        add(shiftButton);
        // Only 32 pixels wide, enough for the single S or empty text that updateField6 writes.
        shiftButton.setBounds(524, 0, 32, 29);

        overrideButton.setText("100%");
        overrideButton.setBackground(new Color(196, 210, 220));
        overrideButton.setOpaque(true);
        overrideButton.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        overrideButton.setHorizontalAlignment(SwingConstants.CENTER);
        overrideButton.setFocusable(false);
        // The three right-hand buttons use a font 4 points larger instead of bold.
        overrideButton.setFont(overrideButton.getFont().deriveFont(overrideButton.getFont().getSize() + 4f));
        overrideButton.addListener(new TPButtonListener() {
        	@Override
            public void onButtonEvent(TPButtonEvent e) {
                overrideOnButtonEvent(e);
            }
        });
        add(overrideButton);
        // The right-hand column runs 555, 615, 675, each 61 wide, so the last one ends exactly at
        // 736, the panel width.
        overrideButton.setBounds(555, 0, 61, 57);

        armButton.setText("<html><center>Arm:<br>\n1</html>");
        armButton.setBackground(new Color(196, 210, 220));
        armButton.setOpaque(true);
        armButton.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        armButton.setHorizontalAlignment(SwingConstants.CENTER);
        armButton.setFocusable(false);
        armButton.setFont(armButton.getFont().deriveFont(armButton.getFont().getSize() + 4f));
        armButton.addListener(new TPButtonListener() {
        	@Override
            public void onButtonEvent(TPButtonEvent e) {
                armSettingsOnButtonEvent(e);
            }
        });
        add(armButton);
        armButton.setBounds(615, 0, 61, 57);

        jogButton.setText("Joint");
        jogButton.setBackground(new Color(196, 210, 220));
        jogButton.setOpaque(true);
        jogButton.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        jogButton.setHorizontalAlignment(SwingConstants.CENTER);
        jogButton.setFocusable(false);
        jogButton.setFont(jogButton.getFont().deriveFont(jogButton.getFont().getSize() + 4f));
        jogButton.addListener(new TPButtonListener() {
        	@Override
            public void onButtonEvent(TPButtonEvent e) {
                armSettingsOnButtonEvent(e);
            }
        });
        add(jogButton);
        jogButton.setBounds(675, 0, 61, 57);

        messageBar.setOpaque(true);
        messageBar.setBackground(new Color(0, 153, 0));
        messageBar.setBorder(new LineBorder(new Color(230, 235, 242), 3, false));
        add(messageBar);
        // Occupies the second row, from x 60 to 556, under the state through shift buttons, whose
        // top row ends at 524 + 32 = 556.
        messageBar.setBounds(60, 28, 496, 29);

        // This later call replaces the preferred size set at the top of the method with a height
        // of 60, while minimum and maximum stay at 57.
        setPreferredSize(new Dimension(736, 60));

    }

	@Override
    public void actionPerformed(ActionEvent e) {
		try {
			// Skips the whole refresh while MainPanel has no system state yet; the buttons then
			// keep their previous or placeholder texts.
			if((e.getSource()==tmRefreshStatusBar) && (MainPanel.getTPSystemState()!=null)){
				TPSystemState tps=MainPanel.getTPSystemState();

				// definisce il contenuto ed il colore dello stato del robot
				try{
					// Each field is wrapped on its own so that an exception in one update is
					// logged and the remaining fields are still refreshed in the same tick.
					updateField0(tps);
				}catch(Exception ex){
					log.severe("Error updating field0: " + ex.getMessage());				
				}

				// definisce il contenuto ed il colore dello stato Local/Remote/Progr
				// gestisce anche la presenza del drive ON
				try{
					updateField1(tps);
				}catch(Exception ex){
					log.severe("Error updating field1: " + ex.getMessage());				
				}

				// definisce il contenuto ed il colore del Hold/Run/HStep/Step
				try{
					updateField2(tps);
				}catch(Exception ex){
					log.severe("Error updating field2: " + ex.getMessage());				
				}

				// definisce il contenuto ed il colore del motion
				try{
					updateField3(tps);
				}catch(Exception ex){
					log.severe("Error updating field3: " + ex.getMessage());				
				}

				// definisce il contenuto ed il colore delle varie modalita'
				try{
					updateField4(tps);
				}catch(Exception ex){
					log.severe("Error updating field4: " + ex.getMessage());				
				}

				// definisce il contenuto ed il colore del numero di progrmmi attivi
				try{
					updateField5(tps);
				}catch(Exception ex){
					log.severe("Error updating field5: " + ex.getMessage());				
				}

				// definisce il contenuto ed il colore dello shift
				try{
					updateField6(tps);
				}catch(Exception ex){
					log.severe("Error updating field6: " + ex.getMessage());				
				}

				// definisce il contenuto ed il colore del override
				try{
					updateField7(tps);
				}catch(Exception ex){
					log.severe("Error updating field7: " + ex.getMessage());				
				}

				// definisce il contenuto ed il colore dell'arm 
				try{
					updateField8(tps);
				}catch(Exception ex){
					log.severe("Error updating field8: " + ex.getMessage());				
				}

				// definisce il contenuto ed il colore del jog
				try{
					updateField9(tps);
				}catch(Exception ex){
					log.severe("Error updating field9: " + ex.getMessage());				
				}
			}
		} catch (Exception ex) {
			log.severe("Error updating TopBar: " + ex.getMessage());				
		}		
	}
	
	/**
	 * Chooses the status button look by fixed priority: fatal error, then latched alarms, then
	 * alarm, then reboot required, and only then the message bar's current message type. The text
	 * is cleared first, so this button always shows an icon only.
	 */
	private void updateField0(TPSystemState tps){
		statusButton.setText("");
		// The collaborative blink is stopped whenever collaboration is inactive or the drive is
		// off, before the priority chain, so higher-priority states never leave it running once
		// either condition clears.
		if(!tps.isCollaborativeActive() || !tps.isDriveOn())
			stopCollaborativeTimer();
		
		if(tps.isInFatalError()){
			statusButton.setBackground(FenretroColors.BAR_MSG_FATAL_BKG);
			statusButton.setForeground(FenretroColors.BAR_DEFAULT_FRG);
			statusButton.setIcon(TPImageIcon.fatalIcon);
		}else if(tps.areLatchedAlarmsPresent()){
			statusButton.setBackground(FenretroColors.BAR_MSG_LATCHED_BKG);
			statusButton.setIcon(TPImageIcon.latchedIcon);
		}else if(tps.isAlarm()){
			statusButton.setBackground(FenretroColors.BAR_MSG_ERROR_BKG);
			statusButton.setForeground(FenretroColors.BAR_DEFAULT_FRG);
			statusButton.setIcon(TPImageIcon.alarmIcon);
		}else if(tps.rebootRequired()){
			if(!bkgRebootTimer.isRunning())
				bkgRebootTimer.start();
			statusButton.setBackground(bkg_reboot);
			statusButton.setForeground(FenretroColors.BAR_DEFAULT_FRG);
			statusButton.setIcon(TPImageIcon.rebootIcon);
		}else{
			int currenteMessageType=messageBar.getCurrentMessageType();
			// Case order does not matter in Java: default catches 2 and every value other than 0,
			// 1, 3, 4 and 5, so those all get the warning look.
			switch(currenteMessageType){
				case 0 :
					// With no message, collaboration plus drive on hands the look over to
					// handleCollaborativeAuraLed; otherwise the idle no-message icon is shown.
					if(tps.isDriveOn() && tps.isCollaborativeActive())
						handleCollaborativeAuraLed(tps);
					else{
						statusButton.setBackground(FenretroColors.BAR_DEFAULT_BKG);
						statusButton.setForeground(FenretroColors.BAR_DEFAULT_FRG);
						statusButton.setIcon(TPImageIcon.noMexIcon);
					}
					break;
				case 1 :
					statusButton.setBackground(FenretroColors.BAR_MSG_INFO_BKG);
					statusButton.setForeground(FenretroColors.BAR_DEFAULT_FRG);
					statusButton.setIcon(TPImageIcon.infoIcon);
					break;
				default :
					statusButton.setBackground(FenretroColors.BAR_MSG_WARNING_BKG);
					statusButton.setForeground(FenretroColors.BAR_DEFAULT_FRG);
					statusButton.setIcon(TPImageIcon.warningIcon);
					break;
				case 3 :
					statusButton.setBackground(FenretroColors.BAR_MSG_PROC_BKG);
					statusButton.setForeground(FenretroColors.BAR_DEFAULT_FRG);
					statusButton.setIcon(TPImageIcon.processIcon);
					break;
				case 4 :
					statusButton.setBackground(FenretroColors.BAR_MSG_ERROR_BKG);
					statusButton.setForeground(FenretroColors.BAR_DEFAULT_FRG);
					statusButton.setIcon(TPImageIcon.alarmIcon);
					break;
				case 5 :
					statusButton.setBackground(FenretroColors.BAR_MSG_FATAL_BKG);
					statusButton.setForeground(FenretroColors.BAR_DEFAULT_FRG);
					statusButton.setIcon(TPImageIcon.fatalIcon);
					break;
			}
		}		
	}
	
	private void stopCollaborativeTimer(){
		if(bkgCollaborativeTimer.isRunning()){
			log.info("stopping collaborative led thread");
			bkgCollaborativeTimer.stop();		
		}
	}
	
	/**
	 * Auto collaboration gives a steady info background, prog collaboration starts the blink, and
	 * in any other case the timer and bkg_collaborative are left as they were. The button then
	 * takes the current bkg_collaborative, so with the timer running it alternates between info
	 * and default.
	 */
	private void handleCollaborativeAuraLed(TPSystemState tps){
		if(tps.isCollaborativeAutoActive()){
			stopCollaborativeTimer();
			// Pinned after the stop so that a timer halted in its default phase cannot leave the
			// button in the default colour.
			bkg_collaborative=FenretroColors.BAR_MSG_INFO_BKG;
		}
		else if(tps.isCollaborativeProgActive()){
			if(!bkgCollaborativeTimer.isRunning()){
				log.info("Starting collaborative led thread");
				bkgCollaborativeTimer.start();
			}
		}
		statusButton.setBackground(bkg_collaborative);
		statusButton.setForeground(FenretroColors.BAR_DEFAULT_FRG);
		statusButton.setIcon(TPImageIcon.collaborativeIcon);		
	}
	
	/**
	 * Builds the state text from the first true flag among local, remote, progr and T1P, or ????
	 * with the alarm background if none is set. For example, local with the remote interface
	 * disabled and the drive on gives "! Local ON" on the warning background. While the safe logic
	 * is not ready, "Wait for SL" is shown with no prefix or suffix.
	 */
	private void updateField1(TPSystemState tps){
		
		// campi locali
		String strField;
		Color colBack,colFore;
				
		if(tps.isSafeLogicReady()==false){
			strField= "Wait for SL";
			colBack=FenretroColors.BAR_WARNING;
			colFore=FenretroColors.BAR_DEFAULT_FRG;
		}
		
		else{
			if(tps.isStateLocal()==true){
				strField="Local";
				colBack=FenretroColors.BAR_DEFAULT_BKG;
				colFore=FenretroColors.BAR_DEFAULT_FRG;
			}
			else if (tps.isStateRemote()==true){
				strField="Remote";
				colBack=FenretroColors.BAR_DEFAULT_BKG;
				colFore=FenretroColors.BAR_DEFAULT_FRG;
			}
			else if (tps.isStateProgr()==true){
				strField="Progr";	
				colBack=FenretroColors.BAR_DEFAULT_BKG;
				colFore=FenretroColors.BAR_DEFAULT_FRG;					
			}
			else if (tps.isStateT1P()==true){
				strField="T1P";
				colBack=FenretroColors.BAR_WARNING;
				colFore=FenretroColors.BAR_DEFAULT_FRG;
			}
			else{
				colBack=FenretroColors.BAR_ALARM;
				colFore=FenretroColors.BAR_DEFAULT_FRG;
				strField="????";
			}
		
			// The prefix and warning background are applied after the state choice, so they
			// override even the default background of Local, Remote or Progr.
			if(tps.isRemoteInterfaceDisabled()){
				strField="! "+strField;
				colBack=FenretroColors.BAR_WARNING;
			}
			
			if(tps.isDriveOn()){
				strField=strField+" "+STR_DRIVE_ON;
			}
		}
	
		stateButton.setBackground(colBack);
		stateButton.setForeground(colFore);
		stateButton.setText(strField);
	}

	/**
	 * Hold takes precedence over program run; if neither is set the button shows **** in default
	 * colours. A non-zero step mode value turns HOLD into H-Step and Run into R-Step, and R-Step
	 * also gets the warning background.
	 */
	private void updateField2(TPSystemState tps){
		Color colBack=FenretroColors.BAR_DEFAULT_BKG;
		Color colFore=FenretroColors.BAR_DEFAULT_FRG;
		String strField="****";
		if(tps.isHold()){
			if(tps.getStepMode().value==0) strField="HOLD";
			else strField="H-Step";
			colBack=FenretroColors.BAR_WARNING;
			colFore=FenretroColors.BAR_DEFAULT_FRG;
		}
		else if(tps.isHoldProgRun()){
			if(tps.getStepMode().value==0) {strField="Run";colBack=FenretroColors.BAR_DEFAULT_BKG;}
			else{ strField="R-Step";colBack=FenretroColors.BAR_WARNING;}
			colFore=FenretroColors.BAR_DEFAULT_FRG;
		}
		holdButton.setBackground(colBack);
		holdButton.setForeground(colFore);
		holdButton.setText(strField);
	}
	
	private void updateField3(TPSystemState tps){
		Color colBack=FenretroColors.BAR_DEFAULT_BKG;
		Color colFore= FenretroColors.BAR_DEFAULT_FRG;
		String strField="READY";
		// Motion words apply only in progr state; the checks are not exclusive, so the last true
		// one wins, for example jogging and backward together show BACK.
		if ( tps.isStateProgr() == true) {
			if (tps.isJogging() == true) {
				strField= "Jog";
				colBack=FenretroColors.BAR_WARNING;
				colFore= FenretroColors.BAR_DEFAULT_FRG;
			}
			if(tps.isForward()==true){
				strField="FORW";
				colBack=FenretroColors.BAR_WARNING;
				colFore= FenretroColors.BAR_DEFAULT_FRG;
			}
			if(tps.isBackward()==true){
				strField="BACK";
				colBack=FenretroColors.BAR_WARNING;
				colFore= FenretroColors.BAR_DEFAULT_FRG;
			}
		}
		
		// The enabling device suffix is added in every state, so outside progr status 1 shows
		// "READY ED"; status 2 also sets the alarm background, for example "FORW ED" on the alarm
		// colour.
		if (tps.getEnablingDeviceStatus() == 1 || tps.getEnablingDeviceStatus()  == 2) {
			strField +=" ED";
		}
		if (tps.getEnablingDeviceStatus()  == 2) {
			colBack = FenretroColors.BAR_ALARM;
		}

		motionButton.setBackground(colBack);
		motionButton.setForeground(colFore);
		motionButton.setText(strField);
			
	}
	
	/**
	 * Picks the first true condition in a fixed order and falls back to "-". Only Simu and Dis set
	 * the warning flag and only NotCal and Turn set the error flag; error is checked first when
	 * colours are chosen, and every other text keeps the default colours.
	 */
	private void updateField4(TPSystemState tps){
		String strField="****";
		boolean bWarning=false;
		boolean bError=false;
		if (tps.isSimulated()){ 
			strField=STR_SIMULATED; 
			bWarning=true;
		}else if (tps.isDisabled()){
			strField=STR_DISABLED; 
			bWarning=true;
		}else if (tps.isLocked()){
			strField=STR_LOCKED;
		}else if (tps.isResume()){	
			strField=STR_RESUME;
		}else if (tps.isCalibrated() == false){
			strField=STR_NOT_CAL;
			bError=true;
		}else if (tps.isNotTurn()){
			strField=STR_TURN;
			bError=true;
		}else if (tps.isInStandBy()){	
			strField=STR_STBY;
		}else if ( tps.isAuxCooperativeON()){
			strField = "COOP J";
		    boolean primo = true;
			StringBuffer sb = new StringBuffer();
			// Lists the lowest ten bits of the mask as 1-based joint numbers joined by dashes. For
			// example, mask 5 (bits 0 and 2) with TP arm 2 gives "COOP J1-3,A2", and a mask with
			// none of these bits set gives "COOP J,A2".
			for (int i=0; i<10; i++) {
				if ( (tps.getC_ALONG_1D_26() & (1<<i)) > 0 ) {
					if (primo) {
						sb.append(Integer.toString(i + 1));
						primo = false;
					} else {
						sb.append("-").append(Integer.toString(i + 1));
					}
				}
			}
			strField += sb.toString() + ",A" + tps.getTPArm();
		}
		else if (tps.isArmCooperativeON()){
			// Shows the positioner arm and the TP arm, for example "COOP A3,A1".
			strField = "COOP A" + tps.getPositionerArm() + ",A" + tps.getTPArm();
		}
		else if ( tps.isPalletizingON()){
			strField = "Pallet";
		}
		else strField="-";
		Color colBack=FenretroColors.BAR_DEFAULT_BKG;
		Color colFore=FenretroColors.BAR_DEFAULT_FRG;
		if(bError){
			colBack = FenretroColors.BAR_ALARM;
			colFore = FenretroColors.BAR_DEFAULT_FRG;
		}else if (bWarning) { 
			colBack = FenretroColors.BAR_WARNING;
			colFore = FenretroColors.BAR_DEFAULT_FRG;
		}
		modeButton.setBackground(colBack);
		modeButton.setForeground(colFore);
		modeButton.setText(strField);
	}

	private void updateField5(TPSystemState tps){
		Color colBack = FenretroColors.BAR_DEFAULT_BKG;
		Color colFore = FenretroColors.BAR_DEFAULT_FRG;
		programButton.setBackground(colBack);
		programButton.setForeground(colFore);
		// The count is shown exactly as the state returns it, for example "PA: 2", always in
		// default colours.
		programButton.setText("PA: " + tps.getNumProgs());			
	}

	private void updateField6(TPSystemState tps){
		Color colBack = FenretroColors.BAR_DEFAULT_BKG;
		Color colFore = FenretroColors.BAR_DEFAULT_FRG;
		
		shiftButton.setBackground(colBack);
		shiftButton.setForeground(colFore);
		// Reads the shift key from the keyboard manager rather than from the system state, so it
		// changes on the next 300 ms tick after the key.
		shiftButton.setText(MainPanel.keyboardManager.isShiftPressed()?"S":"");				
	}
	
	/**
	 * Very fine takes precedence over fine, and both hide the override percentage. Otherwise the
	 * general override is shown; with incremental jog enabled a second line (I) is added on the
	 * warning background, for example 50 becomes "50%" over "(I)".
	 */
	private void updateField7(TPSystemState tps){
		Color colBack = FenretroColors.BAR_DEFAULT_BKG;
		Color colFore = FenretroColors.BAR_DEFAULT_FRG;
		int genOvr=tps.getGenOvr();			
		String strField="";
		if(tps.isVeryFine()){
			strField="<HTML><CENTER>V<BR>FINE</CENTER></HTML>";
		}else if(tps.isFine()){
			strField="FINE";
		}else{
			strField=Integer.toString(genOvr)+"%";
			if(tps.isIncrJogEnabled()){
				strField="<HTML><CENTER>"+strField+"<BR>(I)</CENTER></HTML>";
				colBack=FenretroColors.BAR_WARNING;
				colFore=FenretroColors.BAR_DEFAULT_FRG;
			}				
		}
		overrideButton.setBackground(colBack);
		overrideButton.setForeground(colFore);
		overrideButton.setText(strField);			
	}

	private void updateField8(TPSystemState tps){
		Color colBack = FenretroColors.BAR_DEFAULT_BKG;
		Color colFore = FenretroColors.BAR_DEFAULT_FRG;
		String strField;

		if(tps.getTPSyncArm()[1] == 0)//no Synchro
			strField="<HTML><CENTER>Arm:<BR>"+tps.getTPArm()+"</CENTER></HTML>";
		else{
			// The pair is ordered by whether entry 0 matches the TP arm. For example, with sync
			// {1,2}: TP arm 1 shows "1<2", and any other TP arm shows "2<1".
			if(tps.getTPSyncArm()[0] == tps.getTPArm())
				strField="<HTML><CENTER>Arm:<BR>"+tps.getTPSyncArm()[0]+MINORE+tps.getTPSyncArm()[1]+"</CENTER></HTML>";
			else 
				strField="<HTML><CENTER>Arm:<BR>"+tps.getTPSyncArm()[1]+MINORE+tps.getTPSyncArm()[0]+"</CENTER></HTML>";
		}

		armButton.setBackground(colBack);
		armButton.setForeground(colFore);
		armButton.setText(strField);			
	}
	
	private void updateField9(TPSystemState tps){
		String strField;
		Color colBack = FenretroColors.BAR_DEFAULT_BKG;
		Color colFore = FenretroColors.BAR_DEFAULT_FRG;
		// The wrist variant applies only when the orientation value equals 33; it changes the
		// Base, Tool and UFrm labels but not Joint.
		boolean wrist=(tps.getTPOrnt()==33);

		// Jog modes 0 to 3 map to Joint, Base, Tool and UFrm; any other value shows ?Jog? on the
		// alarm background so an unknown mode stands out.
		switch(tps.getTPMJog()){
			case 0:
				strField="Joint";
				break;
			case 1:
				strField=wrist?WRIST_PREFIX+"Base</HTML>":"Base";
				break;
			case 2:
				strField=wrist?WRIST_PREFIX+"Tool</HTML>":"Tool";
				break;
			case 3:
				strField=wrist?WRIST_PREFIX+"UFrm</HTML>":"UFrm";
				break;
			default:
				colBack = FenretroColors.BAR_ALARM;
				colFore = FenretroColors.BAR_DEFAULT_FRG;
				strField="?Jog?";
		}
		jogButton.setBackground(colBack);
		jogButton.setForeground(colFore);
		jogButton.setText(strField);			
	}
	
	/**
	 * Returns the bar built in initComponents; before the constructor has run, or if building it
	 * failed, this is null.
	 */
	public MessageBar getMessageBar() {
		return messageBar;
	}	
}
