package com.fenretro.lib.network.cedp;

/**
<pre>
 * Decoding the 0x151 EDP value
 * In this class, no other value is decoded, 
 * m_modvar array is only decoded as EDPValue array
 * 
 * (K E D P)
 * 
 * @SideEffects m_ModFlag and m_ModVar change if they were previously decoded
 */

public class EDPmodlist extends EDPValue {

/**
 *      	     
BASETYPE struct MODLIST
{	//@ base MOD_LIST
	//$ 0x0151 = 337
	SEQ	of_bc;
	/--;	// 4 Byte Alignment
	ATTR	flag_arg;
	INT32	idc;
	SEQ	count_bd;
	/MOD_VAR	mn;
	---------------------------------------;
 * 
 */
	
    public EDPlist    m_Modvar;
	public int m_ModFlag;
	
	/**
	 * Only the type tag is set. m_Modvar stays null until edp_decode_modlist fills it.
	 */
	EDPmodlist(){	m_Type = 0x0151;   } // If the MODLIST is not decoded, the m_Type is 0x151

	/**
	 * Always true, even after decoding.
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
	 * Unlike edp_decode, this assumes the caller has already read the type tag.
	 */
	@Override
	public EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException{
		return is.edp_decode_modlist(this);
	}
    /**
     * Reads a leading int type tag. Anything other than 0x0151 throws CEDPSoftException before any
     * body is read.
     */
    @Override
	public EDPValue edp_decode(EDPStream is) throws CEDPSoftException {
		int t;
		t = is.edp_decode_int();
		if (t == 0x0151){
			return is.edp_decode_modlist(this);
		}else
			throw new CEDPSoftException (32975822);		
	}
    /**
     * Call only after decoding: m_Modvar starts null and is dereferenced here.
     */
    @Override
	public String toString(){return " m_Modvar: "+m_Modvar.toString()
		   +" m_ModFlag: "+m_ModFlag;
	}
    
    
    @Override
	public EDPValue EDPValueFactory (){return new EDPmodlist();}
    public static EDPmodlist EDPModlistFactory (){return new EDPmodlist();}
    @Override
	public EDPmodlist getModlist (){return this;}

}
