package com.fenretro.lib.network.cedp;

/**
<pre>
 * Decoding the 0x150 EDP value
 * 
 * (K E D P)
 */

public class EDPmodvar extends EDPValue {
/*BASETYPE struct MOD_VAR  
{//@ base MOD_VAR 
	//$0x0150 = 336;
	BOOL32		xfl_mv;		
	ATTR		flag_arg;		
	INT32		index;		 
	INT32		gst_ctr;	  
	INT32		arm_id;		  
	INT32		type_code;	   
	ATTR		attr;
	SEQ		of_prog_name;		/PROG_NAME	*udx_prog_name;
	SEQ		of_variab_name;		/VARIAB_NAME	*udx_variable_name;
}; */
	
	
	public 	int	   		m_ArmNumber;
	public 	EDPstr 		m_ProgramName;
	public  EDPstr 		m_VariableName;
	public 	int	   		m_OneBasedIndex;
	
//  to extract variables information
	public int         m_TypeCode;

	/**
	 * Only the type tag is set. The name fields stay null until edp_decode_modvar fills them.
	 */
	EDPmodvar(){m_Type = 0x0150;} // If the MODVAR is not decoded, the m_Type is 0x150

	/**
	 * Always true, whether decoded or not.
	 */
	@Override
	public boolean isUninit() {
		return true;
	}

	@Override
	void edp_encode(EDPStream os){ };
	@Override
	void edp_encode_field(EDPStream os){ };
	/**
	 * Body only; the caller must already have read the tag.
	 */
	@Override
	public EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException{
		return is.edp_decode_modvar(this);
	}
    /**
     * Reads and checks the 0x0150 tag, throwing CEDPSoftException on a mismatch, then decodes the
     * body into this same instance.
     */
    @Override
	public EDPValue edp_decode(EDPStream is) throws CEDPSoftException {
		int t;
		t = is.edp_decode_int();
		if (t == 0x0150){
			return is.edp_decode_modvar(this);
		}else
			throw new CEDPSoftException (32975822);		
	}
	/**
	 * Index, program name and variable name joined by ": " and "."; for example index 3 with names
	 * P and V gives "3: P.V". Names that were never decoded print as "null".
	 */
	@Override
	public String toString(){
// Too many info, summary instead
		return this.m_OneBasedIndex+": "+this.m_ProgramName+"."+ m_VariableName;
	}
    
    @Override
	public EDPValue EDPValueFactory (){return new EDPmodvar();}
    public static EDPmodvar EDPModvarFactory (){return new EDPmodvar();}
    @Override
	public EDPmodvar getModvar (){return this;}

    
    public int getM_TypeCode (){return m_TypeCode;}

}
