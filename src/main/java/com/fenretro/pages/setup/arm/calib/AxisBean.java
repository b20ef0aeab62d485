/*
 * Holds one axis's calibration values (joint position, system, user and data calibration, positive
 * and negative stroke ends) plus a configured flag, which callers set and then read back raw or
 * formatted through TPFormatter. Status and absolute-encoder checks are not stored: they read live
 * state on every call, status from two bit masks in the TP system state and encoder type from a
 * controller variable. numAxis is 1-based, so bit numAxis-1 selects this axis in the masks.
 */
package com.fenretro.pages.setup.arm.calib;

import com.fenretro.core.TPSystemState;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.tp.MainPanel;

public class AxisBean {
	/**
	 * Both bit numbers are passed to testBit minus one, so 9 becomes 8 and 2 becomes 1.
	 */
	private static final int BIT_ENC_ROT_ABS = 9;
	private static final int BIT_ENC_LIN_ABS = 2;
	
	
	private int  numAxis   = 0;
	private boolean configured;
	private double calSys  = 0.0;
	private double jntPos  = 0.0;
	private double calData = 0.0;
	private double strkEndP = 0.0;
	private double strkEndN = 0.0;
	private double calUser = 0.0;
	
	public AxisBean(int numAxis){
		setNumAxis(numAxis);
	}
	
	public double getCalData() {
		return calData;
	}
	
	public double getCalSys() {
		return calSys;
	}
	
	
	public double getCalUser() {
		return calUser;
	}

	public double getStrkEndP() {
		return strkEndP;
	}



	public double getStrkEndN() {
		return strkEndN;
	}



	public boolean isConfigured() {
		return configured;
	}

	public int getNumAxis() {
		return numAxis;
	}
	
	public double getJntPos() {
		return jntPos;
	}
	
	/****************************
	 * SETTER
	 ****************************/
	public void setCalData(double d) {
		calData = d;
	}
	
	public void setCalSys(double d) {
		calSys = d;
	}
	
	
	public void setCalUser(double d) {
		calUser = d;
	}
	
	public void setJntPos(double d) {
		jntPos = d;
	}
	
	public void setConfigured(boolean b) {
		configured = b;
	}
	
	public void setNumAxis(int i) {
		numAxis = i;
	}



	public void setStrkEndP(double val) {
		strkEndP = val;
	}



	public void setStrkEndN(double val) {
		strkEndN = val;
	}

	/********************************
	 * FORMATTER
	 ********************************/

	public String getCalSysAsString() {
		return TPFormatter.getFormattedCalibrationData(calSys);
	}

	public String getCalDataAsString() {
		return TPFormatter.getFormattedCalibrationData(calData);
	}
	
	public String getCalUserAsString() {
		return TPFormatter.getFormattedPositionData(calUser);
	}

	public String getJntPosAsString() {
		return TPFormatter.getFormattedPositionData(jntPos);
	}
	
	public String getAxisStatusAsString() {
		String ret = "";
		// For axis 3 the mask is 1<<2 = 4. A clear bit in A_ALONG_1D_17 gives NotCal; if it is
		// set, the same bit in C_ALONG_1D_15 picks Calib when set and Turn when clear.
		if((MainPanel.getTPSystemState().getA_ALONG_1D_17().value & (1<<(numAxis-1)))>0){
			if((MainPanel.getTPSystemState().getC_ALONG_1D_15().value & (1<<(numAxis-1)))>0){
				ret = "Calib";
			}else{
				ret = "Turn";
			}
		}else{
			ret = "NotCal";
		}
		return ret;
	}

	/*****************************************
	 * ToString (concatena)
	 *****************************************/
	@Override
	public String toString() {
		StringBuffer msg = new StringBuffer();
		msg.append("Num. Axis: " + getNumAxis()); 
		msg.append(", configured: " + isConfigured());
		msg.append(", jnt_pos: " + getJntPos());
		msg.append(", cal_data: " + getCalData());
		msg.append(", cal_sys: " + getCalSys());
		msg.append(", cal_user: " + getCalUser());
		msg.append(", strk_end_p: " + getStrkEndP());
		msg.append(", strk_end_n: " + getStrkEndN());
		// Calling toString runs isAbsoluteEncoder, so it queries the controller every time.
		msg.append(", abs_encoder: " + isAbsoluteEncoder());
		
		return msg.toString();
	}
	
	public boolean isAbsoluteEncoder(){
		boolean ret = false;
		Controller co = MainCEDPHandler.getSystemConnection();
		ArmEntry ae = co.createArmEntry(MainPanel.getTPSystemState().getTPArm());
		// Reads element [4, numAxis] of A_ALONG_2D on the arm currently selected in the TP system
		// state.
		VariableEntry aAlong2d4 = ae.createVariableEntry("A_ALONG_2D").createArrayEntry(4, this.numAxis);
		EDPValue val = aAlong2d4.obtainValue(null, new MessageParameters());
		// The bits are tested only when the reply has a null status and m_Type 1. Otherwise the
		// method returns false, so a failed read counts as a non-absolute encoder.
		if (val.getStatus() == null && val.m_Type == 1){
			ret = (TPSystemState.testBit(val.getInt(),BIT_ENC_ROT_ABS - 1)  || TPSystemState.testBit(val.getInt(),BIT_ENC_LIN_ABS - 1));
		}
		return ret;
	}
}
