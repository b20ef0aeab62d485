package com.fenretro.pages.home.tiles;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.vp2.VP2TP4GBasePage;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Cell for the home page, containing an icon, a title and a substitutable value
 * from a system variable.
 */
public class Tile extends JPanel {

	/**
	 * Null until setConfigFile runs. update() reads it without a null check, so setConfigFile must
	 * be called before the first update.
	 */
	private XMLTile xmltile=null;
	// variable entries
	private VariableEntry vesysvar=null;
	private VariableEntry vevariable=null;
	private VariableEntry vebadge=null;
	private ProgramEntry peownerprogram=null;
	private VariableEntry variableIcon=null;
	
	/**
	 * Holds the icon name last loaded from the icon variable. The icon file is fetched again only
	 * when the variable's value differs from this, ignoring case.
	 */
	private String currentVariableIcon = "";

	
	protected JLabel icon;
	protected JLabel title;
	private JLabel badge;
	private JLabel var;
	private TPButton button;

	/**
	 * Constructor
	 */
	public Tile() {
		initComponents();
		// This must come after initComponents, because it repositions the title and value labels
		// that initComponents creates.
		setNumLines(2);
	}

	
	/**
	 * Set the XML configuration file used to build the tile.
	 * 
	 * @param file	config file
	 */
	public void setConfigFile(AbstractTPFile file) {

		xmltile = new XMLTile(file);
		
		// title
		this.title.setText(this.xmltile.getTitle());
		
		// icon
		if (xmltile.getIcon()!=null && !xmltile.getIcon().isEmpty()) {
			// A static icon takes precedence. The icon variable is only set up when no static icon
			// is configured, and then only when both the program and the variable name are
			// non-empty.
			this.icon.setIcon( new ImageIcon(TPCEDPFile.getContent(MainCEDPHandler.getSystemConnection(), xmltile.getIcon())));
		}
		else if (xmltile.getProgramIcon()!=null && xmltile.getVariableIcon()!=null && !xmltile.getProgramIcon().isEmpty() && !xmltile.getVariableIcon().isEmpty()) {
			ProgramEntry programIcon = MainCEDPHandler.getSystemConnection().createProgramEntry(xmltile.getProgramIcon());
			this.variableIcon = programIcon.createVariableEntry(this.xmltile.getVariableIcon());
		}
		
	}
	
	
	/**
	 * Only event types 3 and 4 open a page. The page name's extension picks the kind: .XML/.xml
	 * builds a new frame, .COD/.cod reuses a loaded VP2 page, and any other name does nothing.
	 */
	private void onButtonEvent(TPButtonEvent e) {
		
		// capture button events
		if (xmltile!=null && ((e.getEventType()==3) || (e.getEventType()==4))) {
			
			Controller co=MainCEDPHandler.getSystemConnection();
			String pageName = xmltile.getPage() == null ? "" : xmltile.getPage();
			
			if (pageName.endsWith(".XML") || pageName.endsWith(".xml")) {
				
				PageFrame frame=PageFrame.createFrameXML(TPCEDPFile.createFile(co, xmltile.getPage()), "", null);
				if (frame!=null) {
					MainPanel.pagePanel.open(frame, frame.getSide());
				}
				
			}
			else if (pageName.endsWith(".COD") || pageName.endsWith(".cod")) {
				boolean vp2Opened = false;
				
				// No VP2 page is created here. Only an already loaded, non-setup page is opened,
				// and only if its screen name equals the file name without extension, ignoring
				// case. If none matches, nothing opens.
				for (PageFrame frame : MainPanel.pagePanel.getVP2Pages()) {
					VP2TP4GBasePage page = (VP2TP4GBasePage)frame.getPageAt(0);
					if (page != null && !page.isSetup()) {
						String name = page.getScreenData().name;
						
						AbstractTPFile aFile = TPCEDPFile.createFile(co, pageName);
						if (name != null && aFile != null && name.equalsIgnoreCase(aFile.getNameNoExtension())){
							MainPanel.pagePanel.open(frame, frame.getSide());
							vp2Opened = true;
							break;
						}
					}
				}
			}
			
		}
	}

	public JLabel getIcon() {
		return icon;
	}

	public JLabel getTitle() {
		return title;
	}

	public TPButton getButton() {
		return button;
	}
	
	

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
				
		icon = new JLabel();
		title = new JLabel();
		badge = new JLabel();
		var = new JLabel();
		button = new TPButton();

		//======== this ========	
		setBackground(Color.white);

		// The tile has a fixed 175x55 size with a null layout, so every child's position comes
		// from its explicit setBounds call.
		setPreferredSize(new Dimension(175, 55));
		setMaximumSize(new Dimension(175, 55));
		setMinimumSize(new Dimension(175, 55));
		setLayout(null);

		//---- icon ----
		icon.setPreferredSize(new Dimension(48, 48));
		icon.setHorizontalAlignment(SwingConstants.CENTER);
		add(icon);
		// The icon gets the full 55-pixel height while its preferred size is 48, so the image is
		// centered vertically.
		icon.setBounds(0, 0, icon.getPreferredSize().width, 55);

		//---- title ----
		title.setMaximumSize(new Dimension(118, 25));
		title.setMinimumSize(new Dimension(118, 25));
		title.setPreferredSize(new Dimension(118, 25));
		add(title);
		title.setBounds(52, 0, 118, 25);

		//---- badge ----
		badge.setPreferredSize(new Dimension(18, 18));
		badge.setMinimumSize(new Dimension(18, 18));
		badge.setMaximumSize(new Dimension(18, 18));
		badge.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/notification.png")));
		badge.setVisible(false);
		add(badge);
		// The badge sits at x 156..174 in the top-right corner, inside the area also covered by
		// the title (x 52..170).
		badge.setBounds(new Rectangle(new Point(156, 1), badge.getPreferredSize()));

		//---- var ----
		var.setMaximumSize(new Dimension(118, 25));
		var.setMinimumSize(new Dimension(118, 25));
		var.setPreferredSize(new Dimension(118, 25));
		add(var);
		var.setBounds(52, 30, 118, 25);

		//---- button ----
		button.setFocusable(false);
		button.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				Tile.this.onButtonEvent(e);
			}
		});
		add(button);
		// The button covers the whole tile, so a press anywhere reaches onButtonEvent. Because it
		// is added last, Swing's z-order places it beneath the labels.
		button.setBounds(0, 0, 175, 55);

		setPreferredSize(new Dimension(175, 55));
	}

	/**
	 * Updates the tile contents.
	 * if an icon variable is configured in the XML then the icon is reloaded when its value changes,
	 * <p>
	 * if a system variable is configured in the watch then the value label shows its value,
	 * if an owner program is configured in the watch then the badge is updated from its badge variable
	 * and, when no system variable is used, the value label shows the value of the named program variable
	 */
	public void update() {
		
		// check watch first
		XMLWatch		watch=xmltile.getWatch();
		Controller		co=MainCEDPHandler.getSystemConnection();
		MessageParameters	mp=new MessageParameters();

		// update the icon from the icon variable, if configured
		if (((xmltile.getIcon() == null) || xmltile.getIcon().isEmpty()) && this.variableIcon != null) {
			EDPValue val = this.variableIcon.obtainValue(null, mp);
			if (val instanceof EDPstr) {
				String strIcon = ((EDPstr)val).ad_value;
				// The image is reloaded only on a change of name, so unchanged values cost no file
				// transfer per refresh.
				if (this.currentVariableIcon == null || !this.currentVariableIcon.equalsIgnoreCase(strIcon)) {
					this.icon.setIcon(new ImageIcon(TPCEDPFile.getContent(MainCEDPHandler.getSystemConnection(), strIcon)));
					this.currentVariableIcon = strIcon;
				}
			}
		}
		
		if (watch!=null) {
		
			String systemvar=watch.getSysvar();
			if (systemvar!=null && systemvar.length()>0) {
				// Cached entries are recreated only when the system connection returns a different
				// Controller instance. The same caching applies to the owner, badge and program
				// variable below.
				if (vesysvar==null || vesysvar.getController()!=co)	vesysvar=co.createVariableEntry(systemvar);
				var.setText(vesysvar.obtainValue(null, mp).toString());
			}
			
			String owner=watch.getOwner();
			String strbadge=watch.getBadge();
				
			if (owner!=null && owner.length()>0) {	
				if (peownerprogram==null || peownerprogram.getController()!=co)  peownerprogram=co.createProgramEntry(owner);

				if (strbadge!=null && strbadge.length()>0) {
					if (vebadge==null || vebadge.getController()!=co)  vebadge = peownerprogram.createVariableEntry(strbadge);
					EDPValue v=vebadge.obtainValue(null, mp);
					// type 3: boolean value
					if (v.m_Type==3 && v.getBoo().getBool()) { 
						badge.setVisible(true);
					} else badge.setVisible(false);
				} else badge.setIcon(null);
				
				String strvar=watch.getName();
				// The program variable is shown only when no system variable entry has been
				// created and the value line is visible (two-line mode). Once vesysvar exists,
				// this branch never runs again.
				if (vesysvar==null && strvar!=null && strvar.length()>0 && var.isVisible()) {
					if (vevariable==null || vevariable.getController()!=co)  vevariable=peownerprogram.createVariableEntry(strvar);
					var.setText(vevariable.obtainValue(null, mp).toString());
				}
			}
				
		}
		
	}
	
	
	
	
	/**
	 * Sets the number of lines displayed in the tile
	 * @param numLines : must be in the range [1..2]
	 * @throws IllegalArgumentException if the number of lines is out of range
	 */
	public void setNumLines(int numLines) {
		
		// Adjust the labels position based on the number of lines
		
		if (numLines == 1) {
			// In single-line mode the title takes the full 55-pixel height and the value label is
			// hidden. Hiding it also stops update() from reading the program variable.
			title.setBounds(50, 0, 120, 55);
			var.setVisible(false);
		}
		else if (numLines == 2) {
			title.setBounds(50, 0, 120, 25);
			var.setVisible(true);
		}
		else {
			throw new IllegalArgumentException("Num lines not in range [1..2]: " + numLines);
		}
	}
	
}
