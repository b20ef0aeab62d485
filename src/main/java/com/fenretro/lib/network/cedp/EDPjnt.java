/*
 * Represents a joint position as one float per axis, together with an arm number and an axis
 * count, under type tag 7. All four encode and decode paths delegate to EDPStream's jnt routines.
 * The tagged forms also write or check tag 7 first.
 */
package com.fenretro.lib.network.cedp;

public class EDPjnt extends EDPValue {
	
	public EDPjnt () { m_Type = 7; af_joint_axes = null;}
	/**
	 * Fills the array from the last index down to 0 with CEDPSettings.EPL_REAUNINIT; for 3 axes it
	 * sets indexes 2, 1 and 0, and sm_num_axes becomes 3.
	 */
	public EDPjnt(int ip_num_axes) {m_Type = 7; af_joint_axes = new float[ip_num_axes]; sm_num_axes = ip_num_axes; ip_num_axes--; while(ip_num_axes >= 0) af_joint_axes[ip_num_axes--] = CEDPSettings.EPL_REAUNINIT; } 
	/**
	 * A null array counts as uninitialized; otherwise a single unset axis marks the whole position
	 * as uninitialized.
	 */
	public boolean isUninit () {
		if(af_joint_axes != null){
			// an axis whose raw bits equal Integer.MAX_VALUE is uninitialized
			for(int i = 0; i < af_joint_axes.length; i++)
				if (EDPrea.floatToRawIntBits(af_joint_axes[i]) == Integer.MAX_VALUE)
					return true;
			return false;
		}
		else
			return true;
	}

	void edp_encode (EDPStream os) {
		os.edp_encode_int(7);
		os.edp_encode_jnt(this);
	}
	void edp_encode_field (EDPStream os) {
		os.edp_encode_jnt(this);
	}
	
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
	        if (is.edp_decode_int() != 7) {
	            throw new CEDPSoftException(32975822);
	        }
	        return is.edp_decode_jnt(this);
	    }
	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException {
	        return is.edp_decode_jnt(this);
	    }

	public EDPValue EDPValueFactory () { return new EDPjnt(); }
	static public EDPjnt EDPjntFactory () { return new EDPjnt(); }
	public String toString () {
		String toRet = " sm_arm_num: "+sm_arm_num+" sm_num_axes: "+sm_num_axes;
		if(af_joint_axes == null) return toRet;
		
		for(int i = 0; i < af_joint_axes.length; i++)
			toRet += " "+(EDPrea.floatToRawIntBits(af_joint_axes[i]) == Integer.MAX_VALUE? "UNINT": (af_joint_axes[i]+""));
		
		return toRet;
	}
	public EDPjnt getJnt () { return this; }
	public int sm_arm_num;
	public int sm_num_axes;
	public float[] af_joint_axes; 
}
