/*
 * Shows the connection status screen: three LEDs for user connection, system connection and
 * controller reachability, the software version, and two message panels whose colors and text
 * follow the connection state. initComponents builds a fixed null-layout tree, then initMyPage
 * fills in the version label. Each requestData call reads MainCEDPHandler, updates the LEDs
 * through setLed, and picks severity and message keys in refreshText. setSeverity stores the
 * severity that refreshText checks on the next call. setFirstMessage appends the connection timer
 * as hh:mm:ss, and message texts come from the PageConnection resource bundle.
 */
package com.fenretro.pages.pageconnection;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPVersions;
import com.fenretro.tp.Main;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class PageConnection extends AbstractPage {
	

	/**
	 * Severity codes used as cases in setSeverity's switch; a value outside 0 to 4 is stored but
	 * leaves the colors unchanged.
	 */
	public static final int SEVERITY_INFORMATIONAL 	= 0;
	public static final int SEVERITY_WARNING 		= 1;
	public static final int SEVERITY_ALARM		 	= 2;
	public static final int SEVERITY_ALARM_BLUE		= 3;
	public static final int SEVERITY_ALARM_YELLOW	= 4;
	
	/**
	 * Units for splitting the connection timer in setFirstMessage: 60 per minute and 60*60 = 3600
	 * per hour.
	 */
	private static final int MINUTE = 60;
	private static final int HOUR   = 60 * 60; 
	
	/**
	 * Last severity set. refreshText rewrites the start-wait messages only while this is still
	 * informational, so once another severity is set those messages stop being refreshed.
	 */
	private int severity = SEVERITY_INFORMATIONAL;
	
	/**
	 * Error code put before the second message when the controller timeout has expired; with the
	 * colon refreshText adds, it shows as "28995-4:" followed by the translated text.
	 */
	private static final String ER_IS_TIMEOUT_EXPIRED = "28995-4";

	/**
	 * Threshold compared with the connection timer in refreshText: up to 45 the second message is
	 * START_WAIT, above it START_WAIT_FIRMWARE.
	 */
	private static final long TIME_CHANGE_MESSAGE = 45;
	
	private static final String nameBundle = "PageConnection";
	
	/**
	 * The widgets must be built first, because initMyPage writes into lblSwValue, which
	 * initComponents creates.
	 */
	public PageConnection() {
		initComponents();
		initMyPage();
		
	}

	

	/**
	 * Every child is placed with absolute bounds under a null layout. Each container's preferred
	 * and minimum size is then computed from the extent of its children.
	 */
	private void initComponents() { 
		pnlHead = new JPanel();
		pnllConnections = new JPanel();
		lblConnection = new JLabel();
		lblLedUser = new JLabel();
		lblLedSystem = new JLabel();
		lblLedEthernet = new JLabel();
		lblUser = new JLabel();
		lblSystem = new JLabel();
		lblEthernet = new JLabel();
		separator1 = new JSeparator();
		lblSw = new JLabel();
		lblLogoFenretro = new JLabel();
		lblSwValue = new JLabel();
		lblLogoVersion = new JLabel();
		logoDenied= new TPButton();
		logoAccepted= new TPButton();
		pnlSecondMessages = new JPanel();
		lblSecondMessage = new JLabel();
		pnlFirstMessage = new JPanel();
		lblFirstMessage = new JLabel();

		//======== this ========
		setPreferredSize(new Dimension(800, 480));
		// With a null layout the setBounds calls below are the only positioning. The 800x480
		// preferred size set above is replaced by the computed extent at the end of this method.
		setLayout(null);

		//======== pnlHead ========
		{
			pnlHead.setBackground(new Color(111, 109, 110));
			pnlHead.setLayout(null);

			//======== pnllConnections ========
			{
				pnllConnections.setOpaque(false);
				pnllConnections.setBorder(new LineBorder(new Color(111, 109, 110), 3));
				pnllConnections.setForeground(Color.white);
				pnllConnections.setLayout(null);

				//---- lblConnection ----
				lblConnection.setHorizontalAlignment(SwingConstants.LEFT);
				lblConnection.setFont(lblConnection.getFont().deriveFont(lblConnection.getFont().getSize() + 2f));
				lblConnection.setForeground(Color.white);
				pnllConnections.add(lblConnection);
				lblConnection.setBounds(15, 0, 145, 25);

				//---- lblLedUser ----
				lblLedUser.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/LedOff.png")));
				// The LED icons loaded from resources here are only the starting state; setLed
				// later swaps in the shared TPImageIcon on/off icons on each refresh.
				lblLedUser.setHorizontalAlignment(SwingConstants.CENTER);
				pnllConnections.add(lblLedUser);
				lblLedUser.setBounds(12, 35, 25, 25);

				//---- lblLedSystem ----
				lblLedSystem.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/LedOff.png")));
				lblLedSystem.setHorizontalAlignment(SwingConstants.CENTER);
				pnllConnections.add(lblLedSystem);
				lblLedSystem.setBounds(12, 65, 25, 25);

				//---- lblLedEthernet ----
				lblLedEthernet.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/LedOff.png")));
				lblLedEthernet.setHorizontalAlignment(SwingConstants.CENTER);
				pnllConnections.add(lblLedEthernet);
				lblLedEthernet.setBounds(12, 95, 25, 25);

				//---- lblUser ----
				lblUser.setText("User");
				lblUser.setHorizontalAlignment(SwingConstants.LEFT);
				lblUser.setForeground(Color.white);
				lblUser.setFont(lblUser.getFont().deriveFont(lblUser.getFont().getSize() + 2f));
				pnllConnections.add(lblUser);
				lblUser.setBounds(57, 35, 75, 25);

				//---- lblSystem ----
				lblSystem.setText("System");
				lblSystem.setHorizontalAlignment(SwingConstants.LEFT);
				lblSystem.setForeground(Color.white);
				lblSystem.setFont(lblSystem.getFont().deriveFont(lblSystem.getFont().getSize() + 2f));
				pnllConnections.add(lblSystem);
				lblSystem.setBounds(57, 65, 75, 25);

				//---- lblEthernet ----
				lblEthernet.setText("Ethernet");
				lblEthernet.setHorizontalAlignment(SwingConstants.LEFT);
				lblEthernet.setForeground(Color.white);
				lblEthernet.setFont(lblEthernet.getFont().deriveFont(lblEthernet.getFont().getSize() + 2f));
				pnllConnections.add(lblEthernet);
				lblEthernet.setBounds(57, 95, 75, 25);

				//---- separator1 ----
				separator1.setOpaque(true);
				separator1.setForeground(Color.white);
				pnllConnections.add(separator1);
				separator1.setBounds(15, 25, 125, 2);
			}
			pnlHead.add(pnllConnections);
			// The connections panel is added to pnlHead, so these coordinates are relative to
			// pnlHead rather than to the page.
			pnllConnections.setBounds(278, 108, 162, 120);

			//---- lblSw ----
			lblSw.setForeground(Color.white);
			lblSw.setFont(lblSw.getFont().deriveFont(lblSw.getFont().getSize() + 2f));
			lblSw.setText("TP SW");
			pnlHead.add(lblSw);
			lblSw.setBounds(293, 80, 65, 25);

			//---- lblLogoFenretro ----
			lblLogoFenretro.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/logoFenretro.png")));
			lblLogoFenretro.setHorizontalAlignment(SwingConstants.CENTER);
			lblLogoFenretro.setBackground(new Color(111, 109, 110));
			lblLogoFenretro.setOpaque(true);
			pnlHead.add(lblLogoFenretro);
			lblLogoFenretro.setBounds(10, 10, 215, 215);

			//---- lblSwValue ----
			lblSwValue.setFont(lblSwValue.getFont().deriveFont(lblSwValue.getFont().getStyle() | Font.BOLD, lblSwValue.getFont().getSize() + 2f));
			lblSwValue.setForeground(Color.white);
			pnlHead.add(lblSwValue);
			lblSwValue.setBounds(364, 80, 130, 25);

			//---- lblLogoVersion ----
			lblLogoVersion.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/LogoC5GAlone.png")));
			lblLogoVersion.setHorizontalAlignment(SwingConstants.CENTER);
			pnlHead.add(lblLogoVersion);
			lblLogoVersion.setBounds(260, 0, 230, 80);

			//---- logoDenied ----
			logoDenied.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/divieto.png")));
			// Both logo buttons are kept out of focus traversal.
			logoDenied.setFocusable(false);
			pnlHead.add(logoDenied);
			logoDenied.setBounds(590, 120, 100, 100);
			
			//---- logoAccepted ----
			logoAccepted.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/concesso.png")));
			logoAccepted.setFocusable(false);
			pnlHead.add(logoAccepted);
			logoAccepted.setBounds(590, 10, 100, 100);

			{ // compute preferred size
				// The preferred size is the furthest right and bottom child edge plus only the
				// right and bottom insets.
				Dimension preferredSize = new Dimension();
				for(int i = 0; i < pnlHead.getComponentCount(); i++) {
					Rectangle bounds = pnlHead.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = pnlHead.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				pnlHead.setMinimumSize(preferredSize);
				pnlHead.setPreferredSize(preferredSize);
			}
		}
		add(pnlHead);
		// pnlHead spans y 10 to 240; the first message panel starts at 250 and the second at 310.
		pnlHead.setBounds(30, 10, 735, 230);

		//======== pnlSecondMessages ========
		{
			pnlSecondMessages.setBorder(new BevelBorder(BevelBorder.LOWERED));
			pnlSecondMessages.setBackground(new Color(0, 0, 132));
			pnlSecondMessages.setLayout(null);

			//---- lblSecondMessage ----
			lblSecondMessage.setForeground(Color.white);
			lblSecondMessage.setHorizontalAlignment(SwingConstants.CENTER);
			lblSecondMessage.setVerticalAlignment(SwingConstants.TOP);
			lblSecondMessage.setFont(lblSecondMessage.getFont().deriveFont(lblSecondMessage.getFont().getSize() + 18f));
			pnlSecondMessages.add(lblSecondMessage);
			lblSecondMessage.setBounds(25, 15, 685, 125);

			{ // compute preferred size
				// Same extent calculation as for pnlHead: the single label ends at 25+685 = 710
				// wide and 15+125 = 140 high, before the border insets are added.
				Dimension preferredSize = new Dimension();
				for(int i = 0; i < pnlSecondMessages.getComponentCount(); i++) {
					Rectangle bounds = pnlSecondMessages.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = pnlSecondMessages.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				pnlSecondMessages.setMinimumSize(preferredSize);
				pnlSecondMessages.setPreferredSize(preferredSize);
			}
		}
		add(pnlSecondMessages);
		pnlSecondMessages.setBounds(30, 310, 735, 155);

		//======== pnlFirstMessage ========
		{
			pnlFirstMessage.setBackground(new Color(0, 0, 132));
			pnlFirstMessage.setBorder(new BevelBorder(BevelBorder.LOWERED));
			pnlFirstMessage.setLayout(null);

			//---- lblFirstMessage ----
			lblFirstMessage.setHorizontalAlignment(SwingConstants.CENTER);
			lblFirstMessage.setForeground(Color.white);
			lblFirstMessage.setFont(lblFirstMessage.getFont().deriveFont(lblFirstMessage.getFont().getSize() + 14f));
			pnlFirstMessage.add(lblFirstMessage);
			// The label sits at y 0 with height 50, so the computed preferred height is 50 plus
			// the bevel border's bottom inset.
			lblFirstMessage.setBounds(25, 0, 685, 50);

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				for(int i = 0; i < pnlFirstMessage.getComponentCount(); i++) {
					Rectangle bounds = pnlFirstMessage.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = pnlFirstMessage.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				pnlFirstMessage.setMinimumSize(preferredSize);
				pnlFirstMessage.setPreferredSize(preferredSize);
			}
		}
		add(pnlFirstMessage);
		// The height comes from the preferred size just computed rather than a constant: 50 plus
		// the lowered bevel border's bottom inset of 2 gives 52, ending at y 302, before the
		// second panel at 310.
		pnlFirstMessage.setBounds(30, 250, 735, pnlFirstMessage.getPreferredSize().height);

		{ // compute preferred size
			// The children reach a right edge of 765 (30+735) and a bottom of 465 (310+155). These
			// become the page's preferred size, plus the page's own right and bottom insets.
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
		}

		// Called last so that the labels it fills already exist.
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		// Only the connections title is translated here; the message labels get their bundle text
		// on each refresh.
		ResourceBundle rb = TPResourceBundle.getBundle("com.fenretro.properties.PageConnection");
		lblConnection.setText(TPResourceBundle.get(rb, "CONNECTIONS"));
	}
	
	
	public void initMyPage(){
		// The version string is set once at construction; requestData does not refresh it.
		lblSwValue.setText(TPVersions.getTPVersionAndBuildNumber());
	}
	

	
	/**
	 * The user and system LEDs are on when MainCEDPHandler returns a non-null connection object;
	 * the Ethernet LED follows isControllerReachable.
	 */
	private void refreshLed() {
		setLed(lblLedUser, MainCEDPHandler.getUserConnection()!=null);
		setLed(lblLedSystem, MainCEDPHandler.getSystemConnection()!=null);
		setLed(lblLedEthernet, MainCEDPHandler.isControllerReachable());
	}

	
	/**
	 * Branches are checked in order: virtual TP mode against a non-simulated controller comes
	 * first, then an expired timeout, then the waiting states. In the timeout branch only
	 * CONNECTION_TIMEOUT values 600000 and 90000 change the display; any other value leaves the
	 * labels as they were.
	 */
	private void refreshText() {
		// Only the second message is set here, so the first message keeps whatever text it had
		// before.
		if(Main.showVirtualTP5() && !MainCEDPHandler.isRoboSim/*controller is not virtual*/){	
			setSeverity(SEVERITY_ALARM);
			setSecondMessage("NOT_VIRTUAL");
		}
		else if ( MainCEDPHandler.isTimeoutExpired() ) {
			// 600000 selects the blue alarm layout and 90000 the yellow one. Both show the same
			// message keys, with the elapsed time in the first panel.
			if (MainCEDPHandler.CONNECTION_TIMEOUT == 600000) {		
				setSeverity(SEVERITY_ALARM_BLUE);
				setFirstMessage("CHECK_CONTROLLER_FIRST", true);
				setSecondMessage("CHECK_CONTROLLER", ER_IS_TIMEOUT_EXPIRED + ":");
				
			} else if (MainCEDPHandler.CONNECTION_TIMEOUT == 90000) {		
				setSeverity(SEVERITY_ALARM_YELLOW);
				setFirstMessage("CHECK_CONTROLLER_FIRST", true);
				setSecondMessage("CHECK_CONTROLLER", ER_IS_TIMEOUT_EXPIRED + ":");
			}
		}
		else{
			// While severity is informational the start-wait texts are refreshed on each call. For
			// example, a timer of 30 gives START_WAIT and 46 gives START_WAIT_FIRMWARE.
			if(severity == SEVERITY_INFORMATIONAL){
				setSeverity(SEVERITY_INFORMATIONAL); 
				setFirstMessage("START_WAIT_FIRST", true);
				if (MainCEDPHandler.getConnectionTimer() <= TIME_CHANGE_MESSAGE){ 
					setSecondMessage("START_WAIT");
				} else {
					setSecondMessage("START_WAIT_FIRMWARE");
				}
			}

			// Runs after the informational block, so with a 90000 timeout it overrides those
			// messages in the same call. It also sets severity to warning, so the informational
			// block is skipped on later calls.
			if (MainCEDPHandler.CONNECTION_TIMEOUT == 90000) {
				setSeverity(SEVERITY_WARNING);
				setFirstMessage("WAITING_CONNECTION_FIRST", true);
				setSecondMessage("WAITING_CONNECTION");
			}
		}
	}
	
	
	/**
	 * Assigns the icon only when the label does not already hold that exact icon instance, so
	 * repeated refreshes with an unchanged state skip setIcon.
	 */
	private void setLed(JLabel lblLed, boolean on){
		if (on) {
			if (lblLed.getIcon() != TPImageIcon.ledOn)
				lblLed.setIcon(TPImageIcon.ledOn);
		} else {
			if (lblLed.getIcon() != TPImageIcon.ledOff)
				lblLed.setIcon(TPImageIcon.ledOff);
		}
	}
	
	
	/**
	 * Stores the severity before recoloring, because refreshText reads it back. setColors sets the
	 * second panel background and both label foregrounds, and the first panel background is set
	 * separately. The blue and yellow alarm variants keep the alarm color in the second panel
	 * while the first panel uses the informational or warning color.
	 */
	public void setSeverity(int severity) {
		this.severity = severity;
		
		switch(severity){
			case SEVERITY_INFORMATIONAL:
				setColors(FenretroColors.informational, FenretroColors.white);
				pnlFirstMessage.setBackground(FenretroColors.informational);
				break;
			case SEVERITY_WARNING:
				setColors(FenretroColors.warning, FenretroColors.black);
				pnlFirstMessage.setBackground(FenretroColors.warning);
				break;
			case SEVERITY_ALARM:
				setColors(FenretroColors.ALARM, FenretroColors.white);
				pnlFirstMessage.setBackground(FenretroColors.ALARM);
				break;
			case SEVERITY_ALARM_BLUE:
				setColors(FenretroColors.ALARM, FenretroColors.white);
				pnlFirstMessage.setBackground(FenretroColors.informational);
				break;
			// The black foreground must come after setColors, which has just set the first label
			// to white.
			case SEVERITY_ALARM_YELLOW:
				setColors(FenretroColors.ALARM, FenretroColors.white);
				lblFirstMessage.setForeground(FenretroColors.black);
				pnlFirstMessage.setBackground(FenretroColors.warning);
				break;
		}
	}
	

	/**
	 * Colors only the second panel and both labels; each caller sets the first panel's background
	 * itself.
	 */
	private void setColors(Color background, Color text) {
		pnlSecondMessages.setBackground(background);
		lblFirstMessage.setForeground(text);
		lblSecondMessage.setForeground(text);
	}
	

	/**
	 * Looks up the text for messageKey and appends the connection timer as hh:mm:ss, each part
	 * padded to two digits by formatIso. When flag is false the label is left unchanged. For a
	 * timer of 3725, hours are 3725/3600 = 1, and the remainder of 125 gives 2 minutes and 5
	 * seconds, so the suffix is 01:02:05.
	 */
	public void setFirstMessage(String messageKey, boolean flag){
		String message = TPResourceBundle.get("com/fenretro/properties/" + PageConnection.class.getSimpleName(), messageKey);
		
		long time = MainCEDPHandler.getConnectionTimer();
		
		if (flag){
			// less than a minute: 00:00:ss
			if (time < MINUTE) { 
				// Under a minute, hours and minutes are a fixed "00"; for example, 42 gives
				// 00:00:42.
				lblFirstMessage.setText("<html>" + message + " " + "00" + ":" + "00" + ":" + formatIso(time) + "</html>"); //NO I18n
			} 
			// less than an hour: 00:mm:ss
			else if (time >= MINUTE && time < HOUR) { 
				// For example, 125 gives 2 minutes and 5 seconds, shown as 00:02:05.
				long minutes = time / MINUTE;
				long second = time % MINUTE;
				lblFirstMessage.setText("<html>" + message + " " + "00" + ":" + formatIso(minutes) + ":" + formatIso(second) + "</html>"); //NO I18n
			} 
			// one hour or more: hh:mm:ss
			else { 
				long hours = time / HOUR;
				long minutes = (time % HOUR) / MINUTE;
				long second = (time % HOUR) % MINUTE;
				lblFirstMessage.setText("<html>" + message +  " " + formatIso(hours) + ":" + formatIso(minutes) + ":" + formatIso(second) + "</html>"); //NO I18n
			}
		}
	}
	

	/**
	 * Left-pads a single digit with 0, so 5 becomes "05" and 42 stays "42"; values of 100 or more
	 * keep all their digits.
	 */
	private String formatIso(long t){
		if(t < 10)
			return "0" + t; //NO I18n
		else
			return "" + t; //NO I18n
	}
	

	/**
	 * Puts errorCode before the translated text inside html tags, which lets the JLabel wrap long
	 * text.
	 */
	public void setSecondMessage(String messageKey, String errorCode) {
		lblSecondMessage.setText("<html>" + errorCode + " " + TPResourceBundle.get("com/fenretro/properties/" + PageConnection.class.getSimpleName(), messageKey) + "</html>"); //NO I18n
	}
	

	public void setSecondMessage(String messageKey) {
		lblSecondMessage.setText("<html>" + TPResourceBundle.get("com/fenretro/properties/" + PageConnection.class.getSimpleName(), messageKey) + "</html>"); //NO I18n
	}
	

	@Override
	public void requestData() {
		// The LEDs are updated before the texts; each step reads MainCEDPHandler on its own.
		refreshLed();
		refreshText();
	}
	

	@Override
	public int getThreadMillis() {
		// Reports 100 ms. PageRestart and PageShutdown override this with 500 and 1000, and they
		// count their requestData calls for their countdowns.
		return 100;
	}
	

	/**
	 * Unlike the two-argument overload, sets the text as given, with no bundle lookup and no timer
	 * suffix.
	 */
	public void setFirstMessage(String message) {
		lblFirstMessage.setText(message);
	}
	

	/**
	 * Raw-text counterpart of setSecondMessage, used by the restart and shutdown pages for their
	 * countdowns; the caller supplies any html wrapping.
	 */
	public void setSecondMessageEx(String message) {
		lblSecondMessage.setText(message);
	}
	

	// ============================================================================================
	// Variabili membro
	// ============================================================================================
	private JPanel pnlHead;
	private JPanel pnllConnections;
	private JLabel lblConnection;
	private JLabel lblLedUser;
	private JLabel lblLedSystem;
	private JLabel lblLedEthernet;
	private JLabel lblUser;
	private JLabel lblSystem;
	private JLabel lblEthernet;
	private JSeparator separator1;
	private JLabel lblSw;
	private JLabel lblLogoFenretro;
	private JLabel lblSwValue;
	private JLabel lblLogoVersion;
	private TPButton logoDenied;
	private TPButton logoAccepted;
	private JPanel pnlSecondMessages;
	private JLabel lblSecondMessage;
	private JPanel pnlFirstMessage;
	private JLabel lblFirstMessage; 

}
