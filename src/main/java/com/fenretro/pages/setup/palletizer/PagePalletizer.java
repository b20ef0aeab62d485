/*
 * Configures one robot arm as palletized or not through a single checkbox. On open,
 * MOD_ACC_DEC[97] and [98] are read over the system connection; if either is not positive, a
 * message is shown and the page closes. Otherwise, a bit of A_ALONG_1D[12] together with
 * JNT_LIMIT_AREA[3] presets the checkbox and robot image. The checkbox state then drives both
 * getAssignment, which builds text lines for the file named by getPDLFileName, and
 * getSaveOperations, which builds the write sequence on the user connection. The connection and
 * arm number are fixed when the page is constructed.
 */
package com.fenretro.pages.setup.palletizer;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemCRCPA;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;

public class PagePalletizer extends AbstractSetupPage {
	
	/**
	 * Bit index into A_ALONG_1D[12] that checkConfig tests.
	 */
	private static final int SSK_2_CARTSTRK = 21;

	/**
	 * Every read on this page goes through this system connection, including the values copied
	 * during a save; only the writes use the user connection.
	 */
	private Controller co = MainCEDPHandler.getSystemConnection();
	
	/**
	 * Captured once at construction, so all variable paths and the file name use this arm even if
	 * the system state later selects another.
	 */
	private int tpArm = MainPanel.getTPSystemState().getTPArm();
	
	private TPCheckBox ckboxPallet;
	private TPButton imageRobot;
	
	/**
	 * Pagina per la configurazione di un robot palletizzabile
	 */
	public PagePalletizer() {
		super();
		initComponents();
	}

	@Override
	public void onOpen() {
		super.onOpen();
		setCCRCRequired(true);
		
		// In this branch the checkbox is left as it is, and the page closes only once the message
		// frame is closed, not when it is shown.
		if (!isPalletizable()) {
			showMessage(get("ROBOT_NOT_PAL"), 4, new PageFrameListener() {
				@Override
				public void onFrameOpen(PageFrame frame) {

				}
				
				@Override
				public void onFrameClosed(PageFrame frame) {
					closeMe();
				}
			});
		} else if (checkConfig()) {
			// The icon is set here as well, because ckboxPalletActionPerformed runs only from the
			// checkbox's action listener.
			ckboxPallet.setSelected(true);
			imageRobot.setIcon(TPImageIcon.robotPal);
		} else {
			ckboxPallet.setSelected(false);
			imageRobot.setIcon(TPImageIcon.robotNoPal);
		}
	}
	
	/**
	 * Controlla se il controller è configurato per montare robot in posizione palletizzata
	 * (l'ipotesi è che sia sempre cambiato due campi insieme)
	 * @return true/false
	 */
	private boolean checkConfig() {
		// Legge la ssk SSK_2_CARTSTRK
		EDPint a_along_1d_12 = co.createArmEntry(tpArm)
		.createVariableEntry("A_ALONG_1D")
		.createArrayEntry(12)
		.obtainValue(null, new MessageParameters())
		.getInt();
		
		// JNT_LIMIT_AREA[3] is read as a real and compared below against the same 0.1f literal
		// that getSaveOperations writes.
		EDPValue limitArea = co.createArmEntry(tpArm).createVariableEntry("JNT_LIMIT_AREA").createArrayEntry(3).obtainValue(null, new MessageParameters());
		
		boolean testBit = com.fenretro.core.TPSystemState.testBit(a_along_1d_12, SSK_2_CARTSTRK);

		// Both conditions must hold: for example, the bit set with JNT_LIMIT_AREA[3] at 0 reports
		// the arm as not palletized.
		if (testBit && limitArea.getRea().value == 0.1f) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onShow() {
		super.onShow();
	}
	
	/**
	 * @return true se il robot è palletizzabile
	 */
	private boolean isPalletizable() {
		// MOD_ACC_DEC[97] and [98] are the sources that saving copies into MOD_ACC_DEC[1]. A value
		// of 0 or below in either makes the page refuse to configure the arm.
		VariableEntry varModAccDec = co.createArmEntry(tpArm).createVariableEntry("MOD_ACC_DEC");
		EDPValue modAccDec97 = varModAccDec.createArrayEntry(97).obtainValue(null, new MessageParameters());
		EDPValue modAccDec98 = varModAccDec.createArrayEntry(98).obtainValue(null, new MessageParameters());
		
		// Se entrambe sono maggiori di 0 allora il robot è palletizzabile
		if (modAccDec97.getRea().value > 0 && modAccDec98.getRea().value > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Quando cambia lo stato della "checkbox" cambia anche l'immagine presente sulla pagina
	 * @param e
	 */
	private void ckboxPalletActionPerformed(ActionEvent e) {
		if (ckboxPallet.isSelected()) {
			imageRobot.setIcon(TPImageIcon.robotPal);
		} else {
			imageRobot.setIcon(TPImageIcon.robotNoPal);
		}
	}

	/**
	 * Inizializza i componenti impostando gli attributi ed il layout della pagina
	 */
	private void initComponents() {
		ckboxPallet = new TPCheckBox();
		imageRobot = new TPButton();

		//---- ckboxPallet ----
		ckboxPallet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ckboxPalletActionPerformed(e);
			}
		});

		//---- imageRobot ----
		imageRobot.setFocusable(false);
		imageRobot.setBackground(Color.white);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(87, 87, 87)
						.addComponent(imageRobot, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
						.addGap(95, 95, 95)
						.addComponent(ckboxPallet, GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(146, Short.MAX_VALUE))
				);
		// The checkbox spans 155 to 210 and the image 32 to 332, so both centres sit near 182 and
		// the checkbox lines up with the middle of the image.
		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup()
								.addGroup(layout.createSequentialGroup()
										.addGap(32, 32, 32)
										.addComponent(imageRobot, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
								.addGroup(layout.createSequentialGroup()
										.addGap(155, 155, 155)
										.addComponent(ckboxPallet, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(48, Short.MAX_VALUE))
				);
		
		// This must run after both components are created, because initComponentsI18n sets text on
		// ckboxPallet.
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PagePalletizer");
		
		ckboxPallet.setText(TPResourceBundle.get(bundle, "PALLETIZER"));
	}

	@Override
	protected String getPDLFileName() {
		EDPValue armIdValue = co.createArmEntry(tpArm).createVariableEntry("ARM_ID").obtainValue(null, new MessageParameters());

		// Il nome del file si compone solo se ARM_ID è una stringa
		if (armIdValue.m_Type == 4) {
			// For example, short system id S, ARM_ID "A" and arm 2 give the name S_A_PAL_2.
			return MainPanel.getTPSystemState().getSysIdShort() + "_" + armIdValue.getStr().ad_value + "_PAL_" + tpArm;
		}
		// Any other type of ARM_ID yields no file name at all.
		return null;
	}

	@Override
	protected Vector<String> getAssignment() {
		Vector<String> ret = new Vector<String>();
		// Both branches set the same four variables, so either state fully replaces the other;
		// getSaveOperations performs the same steps as live writes.
		if (ckboxPallet.isSelected()) {
			/* 
			 * 1. settare bit 22 di $ARM_DATA[n].A_ALONG_1D[12]
			 * 2. JNT_LIMIT_AREA[3] = 0,1
			 * 3. CAL_USER[5] = 90
			 * 4. MOD_ACC_DEC[1] = MOD_ACC_DEC[98]
			 */
			ret.add("BIT_SET($ARM_DATA[" + tpArm + "].A_ALONG_1D[12],22)");
			ret.add("$ARM_DATA["+tpArm+"].JNT_LIMIT_AREA[3] := 0.1");
			ret.add("$ARM_DATA["+tpArm+"].CAL_USER[5] := 90");
			// The source stays as a reference to MOD_ACC_DEC[98] in the text, whereas
			// getSaveOperations writes the value it reads at build time.
			ret.add("$ARM_DATA["+tpArm+"].MOD_ACC_DEC[1] := $ARM_DATA["+tpArm+"].MOD_ACC_DEC[98]");
		} else {
			/* 
			 * 1. clearare bit 22 di $ARM_DATA[n].A_ALONG_1D[12]
			 * 2. JNT_LIMIT_AREA[3] = 0
			 * 3. CAL_USER[5] = CAL_SYS[5]
			 * 4. MOD_ACC_DEC[1] = MOD_ACC_DEC[97]
			 */
			ret.add("BIT_CLEAR($ARM_DATA[" + tpArm + "].A_ALONG_1D[12],22)");
			ret.add("$ARM_DATA["+tpArm+"].JNT_LIMIT_AREA[3] := 0");
			// As with MOD_ACC_DEC above, CAL_SYS[5] is kept as a reference rather than a value.
			ret.add("$ARM_DATA["+tpArm+"].CAL_USER[5] := $ARM_DATA["+tpArm+"].CAL_SYS[5]");
			ret.add("$ARM_DATA["+tpArm+"].MOD_ACC_DEC[1] := $ARM_DATA["+tpArm+"].MOD_ACC_DEC[97]");
		}
		return ret;
	}

	@Override
	protected Vector<SequenceItem> getSaveOperations() {
		// Writes go through the user connection, while the values copied from MOD_ACC_DEC and
		// CAL_SYS are still read through co.
		Controller coSave = MainCEDPHandler.getUserConnection();
		ArmEntry armEntry = coSave.createArmEntry(tpArm);
		Vector<SequenceItem> seqItems = new Vector<SequenceItem>();
		VariableEntry ve = null;
		EDPValue val = null;
		if (ckboxPallet.isSelected()) {
			// Il giunto 4 deve essere circa a 0 e l'angolo E circa a 180
			EDPjnt jntPos = MainPanel.getTPSystemState().getJntPos4Arm(tpArm);
			EDPpos pos = MainPanel.getTPSystemState().getPos4Arm(tpArm);
			// Axis index 3 is joint 4: a joint value of 0.05 with E at 180 passes, but a joint
			// value of 0.2 or E at 179.5 fails.
			if (jntPos.af_joint_axes[3] >= -0.1f && jntPos.af_joint_axes[3] <= 0.1f &&
					pos.sf_e >= 179.9f) {
				// In both branches, every write sits between a SequenceItemCRCPA with 1 at the
				// start and one with 0 at the end.
				seqItems.add(new SequenceItemCRCPA(coSave, 1));
				seqItems.add(new SequenceItemSysCall("E", "BIT_SET($ARM_DATA[" + tpArm + "].A_ALONG_1D[12],22)"));
				ve = armEntry.createVariableEntry("JNT_LIMIT_AREA").createArrayEntry(3);
				val = new EDPrea(0.10f);
				seqItems.add(new SequenceItemSysVar(ve, val));
				ve = armEntry.createVariableEntry("CAL_USER").createArrayEntry(5);
				val = new EDPrea(90);
				seqItems.add(new SequenceItemSysVar(ve, val));
				ve = armEntry.createVariableEntry("MOD_ACC_DEC").createArrayEntry(1);
				// The value of MOD_ACC_DEC[98] is read when the sequence is built, not when it
				// runs.
				val = co.createArmEntry(tpArm).createVariableEntry("MOD_ACC_DEC").createArrayEntry(98).obtainValue(null, new MessageParameters());
				seqItems.add(new SequenceItemSysVar(ve, val));
				seqItems.add(new SequenceItemCRCPA(coSave, 0));
			} else {
				showMessage(get("POS_INCORRECT"), 3);
				// Null rather than an empty sequence is returned, and no write is built while the
				// arm is out of position.
				seqItems = null;
			}
		} else {
			// Leaving the palletized state requires no position check.
			seqItems.add(new SequenceItemCRCPA(coSave, 1));
			seqItems.add(new SequenceItemSysCall("E", "BIT_CLEAR($ARM_DATA[" + tpArm + "].A_ALONG_1D[12],22)"));
			ve = armEntry.createVariableEntry("JNT_LIMIT_AREA").createArrayEntry(3);
			val = new EDPrea(0);
			seqItems.add(new SequenceItemSysVar(ve, val));
			ve = armEntry.createVariableEntry("CAL_USER").createArrayEntry(5);
			// CAL_SYS[5] is passed with whatever type the controller returns, unlike the EDPrea
			// literals in the other branch.
			val = co.createArmEntry(tpArm).createVariableEntry("CAL_SYS").createArrayEntry(5).obtainValue(null, new MessageParameters());
			seqItems.add(new SequenceItemSysVar(ve, val));
			ve = armEntry.createVariableEntry("MOD_ACC_DEC").createArrayEntry(1);
			val = co.createArmEntry(tpArm).createVariableEntry("MOD_ACC_DEC").createArrayEntry(97).obtainValue(null, new MessageParameters());
			seqItems.add(new SequenceItemSysVar(ve, val));
			seqItems.add(new SequenceItemCRCPA(coSave, 0));
		}

		// The result is either six items or null.
		return seqItems;
	}

}
