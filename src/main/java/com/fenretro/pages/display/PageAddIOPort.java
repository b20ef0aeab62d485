/*
 * Page where the user picks an index range for one I/O port type and gets back one IOVar per
 * index. The IOVar constructor shows the port name and calls getHelp, which fills the help text
 * and also limits both spinners to that port's range. OK closes the page only when checkValue
 * accepts the spinner values; Cancel closes it at once. The caller then reads getExitCode and, on
 * EXIT_OK, getVars, which builds the list on its first non-empty result and returns that same
 * Vector afterwards.
 */
package com.fenretro.pages.display;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.components.tables.vartable.IOVar;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Page for adding a IO Port Var to VarTable
 */
public class PageAddIOPort extends AbstractPage implements TPButtonListener {
	
	public static final String ID_OK = "DEFAULT_OK";
	public static final String ID_CANCEL = "DEFAULT_CANCEL";
	private static final int POS_OK = 6;
	private static final int POS_CANCEL = 7;

	public static final int EXIT_OK = 1;
	public static final int EXIT_CANCEL = 0;
	
	/**
	 * The status starts as cancel and becomes EXIT_OK only in onOk, so a page closed by Cancel
	 * reports EXIT_CANCEL.
	 */
	private int exitStatus = EXIT_CANCEL;
	
	// index limits for each port type
	private static int $AIN_MIN = 1;
	private static int $AIN_MAX = 66;
	private static int $AOUT_MIN = 1;
	private static int $AOUT_MAX = 66;
	private static int $DIN_MIN = 1;
	private static int $DIN_MAX = 2048;
	private static int $DOUT_MIN = 1;
	private static int $DOUT_MAX = 2048;
	private static int $WORD_MIN = 1;
	private static int $WORD_MAX = 512;
	private static int $BIT_MIN = 1;
	private static int $BIT_MAX = 4142;
	private static int $IN_MIN = 1;
	private static int $IN_MAX = 512;
	private static int $OUT_MIN = 1;
	private static int $OUT_MAX = 512;

	private static int $HDIN_MIN = 1;
	private static int $HDIN_MAX = 8;
	private static int $FMI_MIN = 1;
	private static int $FMI_MAX = 145;
	private static int $FMO_MIN = 1;
	private static int $FMO_MAX = 145;
	
	private String portName = "";

	public PageAddIOPort() {
		super();
		initComponents();
		initSoftkey();
	}
	
	public PageAddIOPort(IOVar iovar) {
		this();
		// this() runs first, so portType, help and the spinners already exist when they are set
		// here.
		portType.setText(iovar.getPortName());
		this.portName = iovar.getPortName();
		help.setText(getHelp(portName));
	}
	
	/**
	 * Matches the port name ignoring case and returns the PORT_HELP text filled with that port's
	 * minimum and maximum. For example, "$hdin" gives the text for 1 and 8, and both spinners are
	 * limited to 1..8. An unknown name returns an empty string and limits both spinners to 0..0.
	 */
	private String getHelp(String port) {
		String result = "";
		int min = 0;
		int max = 0;
		
		if ("$AIN".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $AIN_MIN, $AIN_MAX);
			min = $AIN_MIN;
			max = $AIN_MAX;
		
		} else if ("$AOUT".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $AOUT_MIN, $AOUT_MAX);
			min = $AOUT_MIN;
			max = $AOUT_MAX;
	
		} else if ("$BIT".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $BIT_MIN, $BIT_MAX);
			min = $BIT_MIN;
			max = $BIT_MAX;
	
		} else if ("$DIN".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $DIN_MIN, $DIN_MAX);
			min = $DIN_MIN;
			max = $DIN_MAX;
	
		} else if ("$DOUT".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $DOUT_MIN, $DOUT_MAX);
			min = $DOUT_MIN;
			max = $DOUT_MAX;
			
		} else if ("$FMI".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $FMI_MIN, $FMI_MAX);
			min = $FMI_MIN;
			max = $FMI_MAX;

		} else if ("$FMO".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $FMO_MIN, $FMO_MAX);
			min = $FMO_MIN;
			max = $FMO_MAX;
			
		} else if ("$HDIN".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $HDIN_MIN, $HDIN_MAX);
			min = $HDIN_MIN;
			max = $HDIN_MAX;

		} else if ("$IN".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $IN_MIN, $IN_MAX);
			min = $IN_MIN;
			max = $IN_MAX;
	
		} else if ("$OUT".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $OUT_MIN, $OUT_MAX);
			min = $OUT_MIN;
			max = $OUT_MAX;
	
		} else if ("$WORD".equalsIgnoreCase(port)) {
			result = String.format(get("PORT_HELP"), $WORD_MIN, $WORD_MAX);
			min = $WORD_MIN;
			max = $WORD_MAX;
		}
		// Both spinners get the same bounds, so the range end can never exceed the port's maximum.
		spinMin.setMin(min);
		spinMin.setMax(max);
		spinMax.setMin(min);
		spinMax.setMax(max);
		
		return result;
	}
	
	@Override
	public void onHide() {
		super.onHide();
	}
	
	public int getExitCode() {
		return exitStatus;
	}
	
	/**
	 * This is the cache that getVars fills; it is kept for the life of the page.
	 */
	private Vector<AbstractVar> iovars = new Vector<AbstractVar>();
	public Vector<AbstractVar> getVars() {
		
		// Once filled, the list is returned unchanged even if the spinners were edited afterwards.
		// An empty result is not cached, so it is recomputed on the next call.
		if (iovars.size() > 0) {
			return iovars;
		}
		
		// A value of -1 marks an empty spinner.
		int min = -1;
		int max = -1;
		if (spinMin.getValue() != null) min = spinMin.getValue().intValue(); 
		if (spinMax.getValue() != null) max = spinMax.getValue().intValue(); 
		
		// For a range such as from 3 to 6, four vars are created, with indices 3, 4, 5 and 6, all
		// for the same portName.
		if ((max > 0) && (min > 0) && (max >= min)) {
			
			for(int i = min; i <= max; i++) { 
				iovars.add(IOVar.classFactory(portName, i));
			}
		} else if ((min > 0) && (max == -1)) {
			// With only "from" filled, a single var is created for that index.
			iovars.add(IOVar.classFactory(portName, min));
		}
		return iovars;
	}
	
	private void initSoftkey() {
		// OK sits at soft key position 6 and Cancel at position 7, both routed to onButtonEvent.
		defaultMenuData.setCommand(POS_OK, ID_OK, this);
		defaultMenuData.setCommand(POS_CANCEL, ID_CANCEL, this);
	}
		
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		String command = e.getActionCommand();
		// Only event types 3 and 4 act on the commands; other events are ignored.
		if (e.getEventType() == 3 || 
				e.getEventType() == 4) {
			if (ID_CANCEL.equals(command)) {
				closeMe();
			} else
			if (ID_OK.equals(command)) {
				onOk();
				// If validation fails, exitStatus stays unchanged and the page stays open after
				// the warning message.
				if (exitStatus == EXIT_OK) {
					closeMe();
				}
			} 
		}
	}
	
	public void onOk() {
		if (checkValue()) {
			exitStatus = EXIT_OK;
		} else {
			this.showMessage(get("CHECK_VALUE"), 4);
		}
	}

	/**
	 * Uses the same two conditions as getVars, so for the same spinner values an accepted OK
	 * always yields at least one var. For example, 5 to 2 is rejected, while 5 with "to" empty is
	 * accepted.
	 */
	private boolean checkValue() {
		boolean res = false;
		int min = -1;
		int max = -1;
		if (spinMin.getValue() != null) min = spinMin.getValue().intValue(); 
		if (spinMax.getValue() != null) max = spinMax.getValue().intValue(); 
		if ((max > 0) && (min > 0) && (max >= min)) {
			res = true;
		}
		if ((min > 0) && (max == -1)) {
			res = true;
		}
				
		return res;
	}

	@Override
	public String getTitle() {
		return "I/O Port";
	}
	
	/**
	 * Creates the controls, styles the port label and help field, lays them out, and only then
	 * calls initComponentsI18n, which needs the controls to exist.
	 */
	@SuppressWarnings("unused")
	private void initComponents() {
		portType = new JLabel();
		spinMin = new TPSpinner();
		from = new JLabel();
		to = new JLabel();
		spinMax = new TPSpinner();
		help = new JTextField();
		lblQuestion = new JLabel();

		// The port label keeps its current style plus bold, 6 points larger than its default font.
		portType
				.setFont(portType
						.getFont()
						.deriveFont(portType.getFont().getStyle() | Font.BOLD,
								portType.getFont().getSize() + 6f));
		portType.setHorizontalAlignment(SwingConstants.CENTER);
		portType.setBorder(LineBorder.createBlackLineBorder());

		help.setBackground(new Color(230, 235, 242));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup().addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup().addGroup(layout.createSequentialGroup()
								.addComponent(from, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(spinMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(111, 111, 111)
								.addComponent(to)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(spinMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(0, 99, Short.MAX_VALUE))
								.addComponent(lblQuestion, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
								.addComponent(help, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
								.addComponent(portType, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE))
							.addContainerGap()));
		
		// The "from" and "to" labels are kept at the same width.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {from, to});
		
		layout.setVerticalGroup(layout.createParallelGroup().addGroup(
		  layout.createSequentialGroup().addContainerGap()
		  .addComponent(portType, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
		  .addGap(18, 18, 18)
		  .addComponent(help, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		  .addGap(42, 42, 42)
		  .addComponent(lblQuestion)
		  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
		  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(spinMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(to)
				.addComponent(spinMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(from))
		  .addContainerGap(189, Short.MAX_VALUE)));

		initComponentsI18n();
	}
	
	@Override
	public void initComponentsI18n() {
		// The FROM and TO texts serve both as the label captions and as the spinners' field names.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageAddIOPort");
		spinMin.setField(TPResourceBundle.get(bundle, "FROM"));
		from.setText(TPResourceBundle.get(bundle, "FROM"));
		to.setText(TPResourceBundle.get(bundle, "TO"));
		spinMax.setField(TPResourceBundle.get(bundle, "TO"));
		lblQuestion.setText(TPResourceBundle.get(bundle, "INPUT"));
	}

	/**
	 * These controls are null until initComponents runs, which both constructors ensure before any
	 * other method uses them.
	 */
	private JLabel portType;
	private TPSpinner spinMin;
	private JLabel from;
	private JLabel to;
	private TPSpinner spinMax;
	private JTextField help;
	private JLabel lblQuestion;
}
