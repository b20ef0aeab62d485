/*
 * Groups many arm status fields under type tag 350: override percentages, speeds, frames, tool
 * data, jog settings, flags and positions. Only decoding does any work. The tagged form verifies
 * 350, and both forms pass this instance to EDPStream.edp_decode_mad, whose return value becomes
 * the result. Encoding writes nothing. Nested values such as m_currentFrame, m_rbName and
 * m_jntPosition are references that stay null until decoding sets them, and toString prints "null"
 * for them in that state.
 */
package com.fenretro.lib.network.cedp;

public class EDPmad extends EDPValue {

	public EDPmad () { m_Type = 350; }
	/**
	 * Returns true regardless of any field, so a decoded instance cannot be told apart from a
	 * fresh one by this test.
	 */
	public boolean isUninit () { return true; }
	
	void edp_encode (EDPStream os) {}
	void edp_encode_field (EDPStream os) {}
	
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
	        if (is.edp_decode_int() != 350) {
	            throw new CEDPSoftException(32975822);
	        }
	        return is.edp_decode_mad(this);
	    }
	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException {
	        return is.edp_decode_mad(this);
	    }

	public EDPValue EDPValueFactory () { return new EDPmad(); }
	static public EDPmad EDPmadFactory () { return new EDPmad(); }
	public EDPmad getMad () { return this; }
	/**
	 * Prints m_datainfo right after its label with no separator, then one indented line per listed
	 * field; m_auxKeys and m_lockStatus share a line. The two speed limits and every field
	 * declared after m_algorithmsNoSaved do not appear in the text.
	 */
	public String toString () { 
		String mad = "m_datainfo"+m_datainfo+"\n";
		mad += "  m_softerrorjnt="+m_softerrorjnt+"\n";
		mad += "  m_softerrorpos="+m_softerrorpos+"\n";
		mad += "  m_armOvr="+m_armOvr+"\n";
		mad += "  m_armSpeedOvr="+m_armSpeedOvr+"\n";
		mad += "  m_armAccOvr="+m_armAccOvr+"\n";
		mad += "  m_armDecOvr="+m_armDecOvr+"\n";
		mad += "  m_rotSpeed="+m_rotSpeed+"\n";
		mad += "  m_linSpeed="+m_linSpeed+"\n";
		mad += "  m_currentFrame="+m_currentFrame+"\n";
		mad += "  m_currentTool="+m_currentTool+"\n";
		mad += "  m_currentBase="+m_currentBase+"\n";
		mad += "  m_toolMass="+m_toolMass+"\n";
		mad += "  m_rbName="+m_rbName+"\n";
		mad += "  m_auxKeys="+m_auxKeys+"  m_lockStatus="+m_lockStatus+"\n";
		mad += "  m_simulated="+m_simulated+"\n";
		mad += "  m_movDisabled="+m_movDisabled+"\n";
		mad += "  m_driveStatus="+m_driveStatus+"\n";
		mad += "  m_strokeEndEnabled="+m_strokeEndEnabled+"\n";
		mad += "  m_collisionEnabled="+m_collisionEnabled+"\n";
		mad += "  m_onTrajectory="+m_onTrajectory+"\n";
		mad += "  m_absAccuracyEnabled="+m_absAccuracyEnabled+"\n";
		mad += "  m_cartPosition="+m_cartPosition+"\n";
		mad += "  m_jntPosition="+m_jntPosition+"\n";
		mad += "  m_armPower="+m_armPower+"\n";
		mad += "  m_incrJogEnabled="+m_incrJogEnabled+"\n";
		mad += "  m_incrJogLin="+m_incrJogLin+"\n";
		mad += "  m_incrJogRot="+m_incrJogRot+"\n";
		mad += "  m_JPADMode="+m_JPADMode+"\n";
		mad += "  m_JPADRot="+m_JPADRot+"\n";
		mad += "  m_JogType="+m_JogType+"\n";
		mad += "  m_algorithmsNoSaved="+m_algorithmsNoSaved+"\n";
		return  mad;
		}

	/**
	 * Primitive fields hold 0, 0.0 or false until decoding assigns them.
	 */
	public int m_datainfo;
	public int m_softerrorjnt;
	public int m_softerrorpos;
	public int m_armOvr;
	public int m_armSpeedOvr;
	public int m_armAccOvr;
	public int m_armDecOvr;
	public float m_sf_lin_spd_lim;
	public float m_sf_rot_spd_lim;
	public float m_rotSpeed;
	public float m_linSpeed;
	public EDPpos m_currentFrame;
	public EDPpos m_currentTool;
	public EDPpos m_currentBase;
	public float m_toolMass;

	public EDPstr m_rbName;
	public EDPaint m_auxKeys;
	public int m_lockStatus;
	public boolean m_simulated;
	public boolean m_movDisabled;
	public int m_driveStatus;
	public boolean m_strokeEndEnabled;
	public boolean m_collisionEnabled;
	public boolean m_onTrajectory;
	public boolean m_absAccuracyEnabled;
	public EDPpos m_cartPosition;
	public EDPjnt m_jntPosition;
	public float m_armPower;
	public boolean m_incrJogEnabled;
	public float m_incrJogLin;
	public float m_incrJogRot;
	public int m_JPADMode;
	public float m_JPADRot;
	public int m_JogType;
	public int m_algorithmsNoSaved;
	public int m_isThisArmTT;
	public int m_isThisArmTTMotorOn;
	public int m_isThisArmTTStandBy;
	public boolean m_sx_mgd_enbl;
	public boolean m_ax_pursuit_enbl;
	public int m_sm_coop;
	public int m_sm_aux_coop;
	public float m_l3d_other_master;
	public int m_cal_flag;
	public int m_ecam_enable;
	public int m_cal_dataval;
	public int m_sl_comp_sts;
	/**
	 * Only four fields have accessors; all the others are read directly as public fields.
	 */
	public int getM_isThisArmTTStandBy() {
		return m_isThisArmTTStandBy;
	}
	
	public boolean isM_sx_mgd_enbl() {
		return m_sx_mgd_enbl;
	}
	public int getM_sm_coop() {
		return m_sm_coop;
	}
	public int getM_sm_aux_coop() {
		return m_sm_aux_coop;
	}
}
