package com.fenretro.pages.motion.panels;

import com.fenretro.core.TPSystemState;
import com.fenretro.tp.MainPanel;

/**
 * Fields start at -1 and an empty built-in, meaning no arm or axis chosen; with these defaults
 * toString returns "" and isArmMCoopActive and isAuxCoopActive return false.
 */
public class CoopInfo {
	private String builtIn = "";
	private int positionerArm = -1;
	private int positionerAuxAxis = -1;
	private int workerArm = -1;

	public CoopInfo() {
	}

	public String getBuiltIn() {
		return builtIn;
	}

	public void setBuiltIn(String builtIn) {
		this.builtIn = builtIn;
	}

	public int getPositionerArm() {
		return positionerArm;
	}

	public void setPositionerArm(int positionerArm) {
		this.positionerArm = positionerArm;
	}

	public int getPositionerAuxAxis() {
		return positionerAuxAxis;
	}

	public void setPositionerAuxAxis(int positionerAuxAxis) {
		this.positionerAuxAxis = positionerAuxAxis;
	}

	public int getWorkerArm() {
		return workerArm;
	}

	public void setWorkerArm(int workerArm) {
		this.workerArm = workerArm;
	}

	/**
	 * Ritorna true se lo stato di arm coop del coord arm è attivo.
	 */
	public boolean isArmCoopActive() {
		TPSystemState mt = MainPanel.getTPSystemState();
		int status = mt.getCoopArmStatus(workerArm);
		// Active when bits 8-15 of the worker's status equal 1 and bits 16-23 equal positionerArm;
		// status 0x020100 matches positionerArm 2.
		if (((status & 0xFF00) >> 8) == 1) {
			int posit = (status & 0xFF0000) >> 16;
			if (posit == positionerArm)
				return true;
		}
		return false;
	}
	
	/**
	 * Ritorna true se lo stato di arm machining coop del coord arm è attivo.
	 */
	public boolean isArmMCoopActive() {
		// Aux axis numbers are 1-based, so axis 3 tests mask bit 1 << 2 = 4. The <= 0 guard keeps
		// the unset -1 from becoming a shift of -2, which Java takes as a shift of 30.
		TPSystemState mt = MainPanel.getTPSystemState();
		
		// Controllo prima la mask degli assi ausiliari del positioner
		if (positionerAuxAxis <= 0 || (mt.getCoopAuxAxisMask(positionerArm) & (1 << (positionerAuxAxis - 1))) == 0)
			return false;
		
		//  arm coop positioner
		int positAlong1d2 = mt.getCoopArmStatus(positionerArm);
		int positbyte2 = ((positAlong1d2 >> 8) & 0x0F);
		int positAssoArm = ((positAlong1d2 >> 16) & 0x0F);
		
		// Arm coop worker
		int workerAlong1d2 = mt.getCoopArmStatus(workerArm);
		int workerbyte2 = ((workerAlong1d2 >> 8) & 0x0F);
		int workerAssoArm = ((workerAlong1d2 >> 16) & 0x0F);

		// Each arm must name the other in bits 16-19, with nibble 2 on the positioner and 3 on the
		// worker.
		if (positbyte2 == 2 && positAssoArm == workerArm &&
		    workerbyte2 == 3 && workerAssoArm == positionerArm)
		  return true;
		return false;
	}	

	/**
	 * Ritorna true se lo stato di aux coop del coord arm è attivo.
	 */
	public boolean isAuxCoopActive() {
		TPSystemState mt = MainPanel.getTPSystemState();
		int along1d2 = mt.getCoopArmStatus(workerArm);
		// Here the aux mask comes from workerArm, not from positionerArm as in isArmMCoopActive.
		int jntStatusMask = mt.getCoopAuxAxisMask(workerArm);
		int along1d2byte2 = ((along1d2 >> 8) & 0x0F);
		if (along1d2byte2 == 0 && positionerAuxAxis > 0 && (jntStatusMask & (1 << (positionerAuxAxis-1))) != 0)
			return true;
		return false;
	}

	/**
	 * Ritorna il nome del built-in seguito dai bracci e dall'asse ausiliario coinvolti.
	 */
	@Override
	public String toString() {
		String text = "";

		// Argument order depends on the built-in: ARM_COOP worker 1 and positioner 2 gives
		// "ARM_COOP 1, 2". Any other name is returned alone.
		if (builtIn != null && builtIn.length() > 0) {
			text = builtIn;
			if (builtIn.equalsIgnoreCase("ARM_COOP")) {
				text = text + " " + getWorkerArm() + ", " + getPositionerArm();
			} else if (builtIn.equalsIgnoreCase("ARM_MCOOP")) {
				text = text + " " + getPositionerArm() + ", " + getWorkerArm() + ", " + getPositionerAuxAxis();
			} else if (builtIn.equalsIgnoreCase("AUX_COOP")) {
				text = text + " " + getWorkerArm() + ", " + getPositionerAuxAxis();
			}
		}
		return text;
	}

	/**
	 * Ritorna true se è attivo coop arm, aux coop o arm machining coop
	 */
	public boolean isOn() {
		// Each check reads the system state again, and the first true result ends the chain.
		return isArmCoopActive() || isAuxCoopActive() || isArmMCoopActive();
	}
}
