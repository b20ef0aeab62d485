/*
 * Holds one hand's settings for one arm, read from the controller's HAND_TYPE array when the
 * object is constructed and then changed in memory through setters. The constructor reads over the
 * system connection. PageHand turns the same getters into save operations and assignment text, and
 * PageHandSetting sets the modified flag when the user changes a value. Mode values 0 to 4 match
 * the positions in the setting dialog's combo box.
 */
package com.fenretro.pages.setup.hand;

import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;

public class HandSetup {

	/**
	 * Mode codes as stored at HAND_TYPE column 4. Their order matches the dialog's mode list, so a
	 * combo index is stored as the mode unchanged.
	 */
	public static final int MODE_OFF = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_DUAL = 2;
	public static final int MODE_PULSE = 3;
	public static final int MODE_STEP = 4;
	
	/**
	 * Written to HAND_TYPE column 5 on every save; the constructor never reads that column.
	 */
	public static final int DOUT_HAND = 2;
	
	private int arm = 0;
	private int numHand = 0;
	private int mode = 0;	
	/**
	 * Time and both port numbers stay at -1 if the controller reports no entry for this arm.
	 */
	private int time = -1;
	private boolean output1 = false;
	private boolean output2 = false;
	private int dout1 = -1;
	private int dout2 = -1;
	
	/**
	 * The dialog sets this when a confirmed edit changes any value, and the page clears it after a
	 * save. Rows with it set are drawn in italics.
	 */
	private boolean modified = false;
	
	public HandSetup(int arm, int numHand){
		this.arm = arm;
		this.numHand = numHand;
		
		Controller co = MainCEDPHandler.getSystemConnection();
		ArmEntry ae = co.createArmEntry(arm);
		VariableEntry veHandType = ae.createVariableEntry("HAND_TYPE");

		MessageParameters mp = new MessageParameters();
		
		// Column 4 (mode) is read first and serves as the presence test: the remaining columns 1,
		// 7, 2, 8 and 6 are read only when it comes back as an EDPint.
		EDPValue val = veHandType.createArrayEntry(numHand,4).obtainValue(null, mp);
		if(val instanceof EDPint){
			mode = val.getInt().value;
			
			val = veHandType.createArrayEntry(numHand,1).obtainValue(null, mp);
			output1 = getBooleanValue(val.getInt().value);
			
			val = veHandType.createArrayEntry(numHand,7).obtainValue(null, mp);
			dout1 = val.getInt().value;
			
			val = veHandType.createArrayEntry(numHand,2).obtainValue(null, mp);
			output2 = getBooleanValue(val.getInt().value);
			
			val = veHandType.createArrayEntry(numHand,8).obtainValue(null, mp);
			dout2 = val.getInt().value;
			
			val = veHandType.createArrayEntry(numHand,6).obtainValue(null, mp);
			time = val.getInt().value;
			
		}else{
			// Otherwise every field keeps its default, so the hand shows as mode OFF.
			System.out.println("ARM " + arm + " non presente");
		}
		
		
	}
	
	/**
	 * Only the value 1 maps to true; 0, 2 or any other value gives false.
	 */
	private boolean getBooleanValue(int value){
		if(value == 1)
			return true;
		else
			return false;
	}
	
	public HandSetup getHandSetup(){
		return this;
	}
	
	public int getArm() {
		return arm;
	}

	public int getNumHand() {
		return numHand;
	}

	public int getMode() {
		return mode;
	}

	public int getTime() {
		return time;
	}

	public boolean isOutput1() {
		return output1;
	}

	public boolean isOutput2() {
		return output2;
	}

	public int getDout1() {
		return dout1;
	}
	
	public void setDout1(int dout1) {
		this.dout1 = dout1;
	}

	public int getDout2() {
		return dout2;
	}

	public void setArm(int arm) {
		this.arm = arm;
	}
	
	public void setNumHand(int numHand) {
		this.numHand = numHand;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setTime(int time) {
		this.time = time;
	}
	
	public void setOutput1(boolean output1) {
		this.output1 = output1;
	}
	
	public void setOutput2(boolean output2) {
		this.output2 = output2;
	}
	
	public void setDout2(int dout2) {
		this.dout2 = dout2;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

		
}
