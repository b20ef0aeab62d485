package com.fenretro.lib.network.cedp;

/**
<pre>
 * Class:       EDPmsve   ( K E D P)
    * <B>Class description:</B>
    * The class encapsulates the EDP value of type msve
 

*/
public    
class EDPmsve extends EDPValue{
 
	
  	/**
  	 * These fields mirror the struct listed below in the same order, with each BOOL32 held as a
  	 * boolean.
  	 */
  	public 	int 				m_st_catmask;
	public 	boolean 			m_sd_checklimits;
	public 	int 			m_sd_numdim;
	public	boolean 			m_sd_pdl2ro;
	public	boolean 			m_sd_undoc;
	public	boolean 			m_sd_privrw;
	
	public  int         m_sm_lower_limit;
	public  int         m_sm_upper_limit;
	public 	EDPstr m_ac_title_text;
	
	
//	SDOSI_VAR_CAT_MASK st_catmask;
//	BOOL32 				sd_checklimits;
//	INT32 				sd_numdim;
//	BOOL32				sd_pdl2ro;
//	BOOL32				sd_undoc;
//	BOOL32				sd_privrw;
//	INT32			 	sm_lower_limit;
//	INT32				sm_upper_limit;
//	SDOSI_TITLE_TEXT 	OF_ac_title_text;

	public EDPmsve() {
		  super();
		  // Set after super(), so tag 0x12C overrides the base value.
		  m_Type = 0x12C;/*MSVE*/
	}

	/**
	 * Always true, whether decoded or not.
	 */
	@Override
	public boolean isUninit() {
		return true;
	}

	//----------------------------------------------------------------------
	// Set of supporting methods for the EDP support class 
	//----------------------------------------------------------------------

		@Override
	void edp_encode(EDPStream out){return;	}
	@Override
	void edp_encode_field(EDPStream is){return; }
	/**
	 * Reads the int tag and accepts only 0x12C; any other tag throws CEDPSoftException before the
	 * body is read.
	 */
	@Override
	EDPValue edp_decode(EDPStream out) throws CEDPSoftException{
			int t;
			t = out.edp_decode_int();
			if (t == 0x12C){
				return out.edp_decode_msve(this);
			}else
				throw new CEDPSoftException (32975822);		
		}
	/**
	 * Body only; the tag must already have been read.
	 */
	@Override
	EDPValue edp_decode_field( EDPStream  out)  throws CEDPSoftException{
		return out.edp_decode_msve(this);
	}

	// ==================================================================================
	// Factories
	// ==================================================================================
	@Override
	public EDPValue EDPValueFactory()	{ return new EDPmsve();}
	public static EDPmsve EDPmsveFactory()	{ return new EDPmsve();}

	@Override
	public EDPmsve getMsve(){return this;}

	@Override
	public String toString(){
		return
			" m_st_catmask: "+ m_st_catmask
			+" m_sd_checklimits: "+m_sd_checklimits
			+" m_sd_numdim: "+ m_sd_numdim
			+" m_sd_pdl2ro: "+  m_sd_pdl2ro
			+" m_sd_undoc: "+ m_sd_undoc
			+" m_sd_privrw: "+ m_sd_privrw
			+" m_ac_title_text: "+ m_ac_title_text
			+" m_sm_lower_limit: "+ m_sm_lower_limit
			+" m_sm_upper_limit: "+    m_sm_upper_limit;
		
	}


}
