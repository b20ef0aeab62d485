/*
 * Shows, read-only, the compensation data of the current arm. The data comes from entries 1 to 22
 * of IMCO_STS_R in $CRNT_DATA and is laid out in a six-column grid. Each time the page is shown it
 * rereads the mass (entry 1); if the mass is not positive, a message appears and the page closes
 * when that message closes. The save softkey starts a chain of dialogs: first a slot number from 1
 * to 32, then a name, then a FOCO_Save_comp_data system call run as a sequence. valueSaved becomes
 * true only when that sequence ends with status 2, and callers check it through isValueSaved.
 */
package com.fenretro.appl.pages.forcecontrol;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.components.ApplTPTextField;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 
 * This page viasualizes a summary Compensation data detected on TP
 *
 */
public class FCResDataCompensation extends AbstractApplPage implements
		TPButtonListener {

	/**
	 * Field initializers run before this constructor body, so n_arm is already set when
	 * initComponenets builds the variable paths.
	 */
	public FCResDataCompensation() {
		initComponenets();
	}

	/**
	 * Starts false and is only ever set to true, after a successful save sequence; nothing resets
	 * it.
	 */
	private boolean valueSaved = false;
	/**
	 * The arm number is read once per page. It is used in every $CRNT_DATA path and as the last
	 * argument of the save command.
	 */
	private int n_arm = MainPanel.getTPSystemState().getTPArm();
	
	/** Name of resource bundle. */
	private static final String NAME_BUNDLE = "FCMain";

	/** Command SAVE to bundle resource. */
	private static final String ID_SAVE = 		"ID_SAVE";
	
	/**
	 * Each value is read once here and shown as a fixed string; the grid does not refresh while
	 * the page stays open.
	 */
	private void initComponenets()
	{
		this.setOpaque(false);
		this.setLayout(new BorderLayout());
		
		JLabel l1 = new JLabel("Compensation data detected");
		l1.setFont(TPFont.title);
		this.add(l1,BorderLayout.PAGE_START);
		
		JPanel p7_1 = new JPanel();
		p7_1 = new JPanel();
		p7_1.setOpaque(false);
		// Zero rows with six columns adds rows as needed. Each label and field pair fills two
		// cells, so each row holds three pairs. The mass row is padded with four empty labels so
		// that CoM, Bias, Inertia and Gains each start on a new row in groups of three.
		p7_1.setLayout(new GridLayout(0, 6, 2, 2));
		this.add(p7_1, BorderLayout.CENTER);
		p7_1.add(new JLabel("Mass: ", SwingConstants.RIGHT));
		// Values are formatted with three decimals in the default locale, so 2.5 shows as 2.500,
		// or as 2,500 in a locale that uses a decimal comma.
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[1]"))), false)
						);
		p7_1.add(new JLabel(""));
		p7_1.add(new JLabel(""));
		p7_1.add(new JLabel(""));
		p7_1.add(new JLabel(""));
		
		p7_1.add(new JLabel("CoM.X: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[2]"))), false)
						);
		p7_1.add(new JLabel("CoM.y: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[3]"))), false)
						);
		p7_1.add(new JLabel("CoM.z: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[4]"))), false)
						);

		p7_1.add(new JLabel("Bias[1]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[5]"))), false)
						);
		p7_1.add(new JLabel("Bias[2]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[6]"))), false)
						);
		p7_1.add(new JLabel("Bias[3]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[7]"))), false)
						);

		p7_1.add(new JLabel("Bias[4]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[8]"))), false)
						);
		p7_1.add(new JLabel("Bias[5]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[9]"))), false)
						);
		p7_1.add(new JLabel("Bias[6]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[10]"))), false)
						);
		
		p7_1.add(new JLabel("Inertia[Ixx]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[11]"))), false)
						);
		p7_1.add(new JLabel("Inertia[Ixy]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[12]"))), false)
						);
		p7_1.add(new JLabel("Inertia[Ixz]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[13]"))), false)
						);
		p7_1.add(new JLabel("Inertia[Iyy]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[14]"))), false)
						);
		p7_1.add(new JLabel("Inertia[Iyz]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[15]"))), false)
						);
		p7_1.add(new JLabel("Inertia[Izz]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[16]"))), false)
						);

		p7_1.add(new JLabel("Gains[1]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[17]"))), false)
						);
		p7_1.add(new JLabel("Gains[2]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[18]"))), false)
						);
		p7_1.add(new JLabel("Gains[3]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[19]"))), false)
						);
		
		p7_1.add(new JLabel("Gains[4]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[20]"))), false)
						);
		p7_1.add(new JLabel("Gains[5]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[21]"))), false)
						);
		p7_1.add(new JLabel("Gains[6]: ", SwingConstants.RIGHT));
		p7_1.add(
				new ApplTPTextField(String.format("%.3f", getConPDL().getDataFloat(new ApplVarEDP(
						"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[22]"))), false)
						);
	}
	
	/**
	 * Save occupies softkey slot 0; its press reaches onButtonEvent.
	 */
	public void createSoftkeysMenu() {
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_SAVE, this);
	}

	public void onOpenAppl() {

	}

	public void onCloseAppl() {
	}

	/**
	 * The mass is reread on every show rather than taken from the grid. Zero or a negative value
	 * counts as no data and closes the page once the message frame closes.
	 */
	public void onShowAppl() {
		final double mass = getConPDL().getDataFloat(new ApplVarEDP(
				"$CRNT_DATA[" + n_arm + "].IMCO_STS_R[1]")).floatValue();
		if (mass <= 0) {

			showMessage(get(NAME_BUNDLE, "ID_NO_COMP"), 1,
					new PageFrameListener() {
						public void onFrameOpen(PageFrame frame) {
						}

						public void onFrameClosed(PageFrame frame) {
							closeMe();
						}
					});
		}
	}

	public void onHideAppl() {

	}
	
	/**
	 * Step one of the save chain asks for a slot number from 1 to 32, starting at 1, in steps of
	 * 1.
	 */
	public void saveDataResultComp() {
		final PageInputNumber pid = new PageInputNumber(false);
		pid.setAutomaticEdit(true);
		pid.setMessage("IMCO DATA COMPENSATION");
		pid.setInitialValue(Integer.valueOf(1));
		pid.setMin(1);
		pid.setMax(32);
		pid.setStepSmall(1);
		APPLUtils.showApplDialog(pid, new PageFrameListener() {
			
			public void onFrameOpen(PageFrame frame) {
			}	// onFrameOpen
			
			public void onFrameClosed(PageFrame frame)  {
				// The chain continues only when the dialog exits with code 104; any other exit
				// ends it without saving.
				if (pid.getExitCode() == 104) {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yy-MM-dd HH:mm");
					// The default name is "Data Comp " followed by the current time as two-digit
					// year, month, day, then hours and minutes.
					String dataStr = sdf.format(new Date());

					final PageInputString pis = new PageInputString();
					pis.setInitialValue("Data Comp " + dataStr);
					pis.setAutomaticEdit(true);
					pis.setMessage("Name");
					
					APPLUtils.showApplDialog(pis, new PageFrameListener() {
						
						public void onFrameOpen(PageFrame frame) {}
						
						public void onFrameClosed(PageFrame frame) {
							if (pis.getExitCode() == 104) {
								// The name is stripped by toPdlStringContent so it cannot break
								// the quoted literals in the command.
								String val1 = String.valueOf(pid.getValue().intValue());
								String val2 = toPdlStringContent(pis.getValue());
								
								// With slot 3, name Tool A and arm 1, this builds
								// FOCO_Save_comp_data(3, 'Tool A', 'Tool A',1); the name is passed
								// twice.
								String cmd = "FOCO_Save_comp_data("
										+ val1 + ", '"
										+ val2 + "', '" + val2
										+ "'," + n_arm + ")";

								if(cmd!=null && !("".equals(cmd)))
								{
									SequenceItem[] si = new SequenceItem[1];
									si[0] = new SequenceItemSysCall("E",cmd,"FC_comp_data");
									// The sequence runs in its own frame, and valueSaved is
									// updated only after that frame closes.
									PageFrame pageFrame = execCommands(si,null);
									pageFrame.addFrameListener(new PageFrameListener() {
										public void onFrameOpen(PageFrame f) {
										}
										
										public void onFrameClosed(PageFrame f) {
												// The frame's first page is cast to the sequence
												// page, and status 2 is the only outcome that marks
												// the data as saved.
												SequenceExecutionPage sep = (SequenceExecutionPage)f.getPageAt(0);
												if(sep.getStatus()==2)
													valueSaved = true;
										}
									});	
								}
							}									
						}
					});	
				}
			}
		});

	}
	
	public void onButtonEvent(TPButtonEvent e) {

		// Only event type 3 or 4 carrying ID_SAVE starts the save chain.
		if (e.getEventType() == 3
				|| e.getEventType() == 4) {
			{
				String ac = e.getActionCommand();
				
				if (ac.equals(ID_SAVE)) {
					saveDataResultComp();
				}
			}
		}
	}

	/**
	 * Meaningful once the save frames have closed, because the flag is set in a close listener.
	 */
	public boolean isValueSaved() {
		return valueSaved;
	}

	/**
	 * Keeps only characters that can stand inside a quoted PDL string literal.
	 */
	private static String toPdlStringContent(String value) {
		// A null name becomes an empty string, which still gives the command two empty quoted
		// arguments.
		if (value == null)
			return "";
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Quotes, backslashes and control characters are dropped rather than escaped, so
			// O'Brien followed by a newline becomes OBrien.
			if (c == '\'' || c == '\\' || Character.isISOControl(c))
				continue;
			sb.append(c);
		}
		return sb.toString();
	}
}
