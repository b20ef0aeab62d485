/*
 * Shows the teach-pendant arm's current arm/sync-arm, jog coordinate type, tool, user frame, base
 * and tool mass, and lets the operator change them. requestData pulls every value from
 * MainPanel.getTPSystemState(), using getTPArm() as the arm index. Clicks on the combo buttons
 * reach actionPerformed. Tool and frame open a PageSetToolFrame page, base opens a data table
 * whose selection is then activated by a system call, and arm or coordinate open the arm settings
 * page.
 */
package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.data.DataVariable;
import com.fenretro.pages.data.PageData;
import com.fenretro.pages.motion.PageSetToolFrame;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class FramesPanel extends AbstractPagePanel implements ActionListener {

	private JLabel lblArm;
	private TPComboButton cbArm;
	private JLabel lblCoord;
	private JLabel lblTool;
	private TPComboButton cbTool;
	private JLabel lblFrame;
	private TPComboButton cbFrame;
	private JLabel lblBase;
	private TPComboButton cbBase;
	private JLabel lblPayload;
	private JLabel lblPayloadValue;
	private JLabel lblPayloadMU;
	private TPComboButton cbCoord;

	public FramesPanel() {
		super();

		initComponents();
		// Listeners are attached only after initComponents, because the combo buttons are created
		// there and would still be null before.
		cbBase.addListener(this);
		cbFrame.addListener(this);
		cbTool.addListener(this);
		cbArm.addListener(this);
		cbCoord.addListener(this);
	}

	private void initComponents() {

		lblArm = new JLabel();
		cbArm = new TPComboButton();
		lblCoord = new JLabel();
		lblTool = new JLabel();
		cbTool = new TPComboButton();
		lblFrame = new JLabel();
		cbFrame = new TPComboButton();
		lblBase = new JLabel();
		cbBase = new TPComboButton();
		lblPayload = new JLabel();
		lblPayloadValue = new JLabel();
		lblPayloadMU = new JLabel();
		cbCoord = new TPComboButton();

		//========== this ==========
		setBackground(new Color(230, 235, 242));
		//---- lblArm ----
		lblArm.setText("Arm\\SyncArm");
		//---- lblPayloadValue ----
		lblPayloadValue.setText("text");
		lblPayloadValue.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPayloadValue.setBorder(LineBorder.createBlackLineBorder());
		lblPayloadMU.setText("[Kg]");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup()			// Orizontale
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup()
								.addComponent(lblArm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(cbFrame, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(cbBase, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(cbArm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(cbTool, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(cbCoord, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup()
												.addComponent(lblCoord)
												.addComponent(lblTool)
												.addComponent(lblFrame)
												.addComponent(lblBase)
												.addComponent(lblPayload)
												.addGroup(layout.createSequentialGroup()
														.addComponent(lblPayloadValue, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(lblPayloadMU)))
														.addGap(0, 0, Short.MAX_VALUE)))
														.addContainerGap())
				);		

		// The flexible gap before the payload row, with a maximum of Short.MAX_VALUE, absorbs
		// extra height, so the value and unit sit at the bottom on a shared baseline.
		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(lblArm)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cbArm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(lblCoord)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cbCoord, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)						
						.addComponent(lblTool)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cbTool, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(lblFrame)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cbFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(lblBase)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cbBase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(lblPayload)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lblPayloadMU)
								.addComponent(lblPayloadValue))
								.addContainerGap())
				);				

		initComponentsI18n();
	}

	/**
	 * The tool and frame captions set here are overwritten on every requestData, which adds the
	 * remote suffix to them.
	 */
	public void initComponentsI18n(){
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageMotion");  //$NON-NLS-N$

		lblCoord.setText(TPResourceBundle.get(bundle, "coordTitle"));
		lblTool.setText(TPResourceBundle.get(bundle, "tool"));
		lblFrame.setText(TPResourceBundle.get(bundle, "user"));
		lblBase.setText(TPResourceBundle.get(bundle, "base"));
		lblPayload.setText(TPResourceBundle.get(bundle, "payload"));	
	}

	@Override
	public void requestData() {
		// numArm is read once for the tool, frame, base and mass lookups, while the jog type call
		// reads getTPArm() again.
		int numArm = MainPanel.getTPSystemState().getTPArm();

		cbArm.setText(MainPanel.getTPSystemState().getArmSychArm());
		cbTool.setText(MainPanel.getTPSystemState().getToolName(numArm));
		cbFrame.setText(MainPanel.getTPSystemState().getFrameName(numArm));
		cbBase.setText(MainPanel.getTPSystemState().getBaseName(numArm));
		lblPayloadValue.setText(TPFormatter.getFormattedPositionData(MainPanel.getTPSystemState().getToolMass(numArm)));
		cbCoord.setText(MainPanel.getTPSystemState().getJogType(MainPanel.getTPSystemState().getTPArm()));
		// getRemoteName returns an empty string when the tool is not remote, which leaves a
		// trailing space after the caption.
		lblTool.setText(get("tool")+" "+getRemoteName());
		lblFrame.setText(get("user")+" "+getRemoteName());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Mode 1 is passed for the tool button and mode 2 for the frame button. Both calls hand
		// over the currently shown tool and frame names.
		if (e.getSource() == cbTool) {
			changeToolFrame(1);
		} else if (e.getSource() == cbFrame) {
			changeToolFrame(2);
		} else if (e.getSource() == cbBase) {
			changeBase();
		} else if (e.getSource() == cbCoord || e.getSource() == cbArm) {
			MainPanel.pagePanel.showArmSettings();
		}
	}

	private void changeToolFrame(int mode) {
		PageSetToolFrame pstf = new PageSetToolFrame(cbTool.getText(), cbFrame.getText(), mode);
		PageFrame pageFrame = new PageFrame(pstf, pstf.getTitle());
		MainPanel.pagePanel.open(pageFrame, 2);
	}

	/**
	 * The base is not applied here. The listener acts only when the table frame closes, using
	 * whatever variable was selected then.
	 */
	private void changeBase() {
		PageSetToolFrame.showDataTable("tbye_base_table", getPageContainer(),
				new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {
			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				// The first page is cast to PageData, so a different page type would throw
				// ClassCastException. A null selection means nothing was chosen, and no command is
				// sent.
				PageData pageData = (PageData) frame.getPageAt(0);
				DataVariable selVar = pageData.getSelectedVar();
				if (selVar != null) {
					// Outside nodal mode, the base is activated under the fixed 'TB_BASE' class
					// for the TP arm. In nodal mode, the variable's owner program name is passed
					// in its place.
					if (!MainPanel.getTPSystemState().isNodalMove())
						setBase(selVar.getName(), MainPanel.getTPSystemState().getTPArm());
					else
						setBaseNodal(selVar.getOwnerProgram(), selVar.getName());
				}

			}
		}
		);
	}

	private void setBase(String strBase, int nArm) {
		String tpArm = "" + nArm;
		// With base "B1" and arm 2 the command text is "ActivateObjForArm('TB_BASE', 'B1', 2)".
		SequenceItemSysCall command = new SequenceItemSysCall("E", "ActivateObjForArm('TB_BASE', '" + strBase + "', " + tpArm + ")", "TB_BASE");
		command.setCommandDescr(get("SET_BASE_MESSAGE") + " " + strBase);
		// The action log receives the arm number and base name as its two arguments, and issue
		// logging for this command is switched off.
		command.setActionLog(32968729, new String[] { tpArm , strBase });
		command.enableLogIssueCommand(false);
		SequenceItem[] si = { command };
		execCommands(si, null);
	}

	private void setBaseNodal(String strBaseOwner, String strBase) {
		// With owner "PROG", base "B1" and arm 1 the text is "ActivateObjForArm('PROG', 'B1',1)".
		// The TP arm is read at call time, not captured earlier.
		final String strCommandBase = "ActivateObjForArm('" + strBaseOwner + "', '" + strBase + "'," + 
				MainPanel.getTPSystemState().getTPArm() + ")";
		// This path passes "TV_MOVE" instead of "TB_BASE" and takes its description from the
		// SET_TF_MESSAGE key.
		SequenceItemSysCall commandBase = new SequenceItemSysCall("E", strCommandBase, "TV_MOVE");
		commandBase.setCommandDescr(get("SET_TF_MESSAGE") + " " + strBase);
		SequenceItem[] sis = {commandBase};
		execCommands(sis, null);
	}	

	private String getRemoteName() {
		if (MainPanel.getTPSystemState().getToolRmt())
			return "[Remote]";
		else
			return "";
	}
}
