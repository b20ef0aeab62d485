package com.fenretro.lib.network.cedp;

/**
<pre>
 * Class:     EDPmpe   ( K E D P)
 * 
 * <B>Class description:</B>
 * The class encapsulates the EDP value of type mpe
 * 
 * <B>Methods</B>
 * o toString
 * o edp_encode / decode - encoding / decoding methods
 * o edp_decode_field   - to retrieve and insert in list of values
 * o EDPValueFactory    - to produce an EDPValue instance of the class
 * o EDPmpeFactory      - an instance of the class
 * o getMpe             - itself, returns the this pointer.
 * 
</pre>
 */
public    class EDPmpe extends EDPValue 
{

    public     int 	   m_datainfo;
			   
    public    int 	   m_soft_error;
    public     EDPstr 	   m_prog_name;
    public     int 	   m_attributes;
    public    boolean m_isCodModified;
    public    boolean m_isVarModified;
    public    boolean m_containsBpt;

    public    EDPastr  m_prop_file;
    public    int 	   m_sl_code_size;

    public     int      m_armNumber;
    public     boolean  m_armDetach;
    public     int      m_sm_var_time,           // model 2
    						m_sm_code_time; // model 2
    // Added for MODEL2
    public		EDPipcbinfo m_ipcbInfo;


    // Handling the properties
    public EDPastr m_prop_author, m_prop_version,
    				m_prop_date, m_prop_host, m_prop_revision,
     				m_prop_title,m_prop_help;
    
    public EDPaint  m_prop_uvl, m_prop_uml;
    
    
    /**
     * Only m_Type is set. Object fields such as m_prog_name and m_ipcbInfo stay null until
     * edp_decode_mpe fills them.
     */
    public EDPmpe( ) {  m_Type = 0x129;/*MPE*/}
	/**
	 * Always true, so it cannot tell a decoded instance from a fresh one.
	 */
	@Override
	public boolean isUninit() {
		return true;
	}/***********************************************************************/
	/* Encoding is not supported for the edpmpe class                      */
	/***********************************************************************/

	// =======================================================================
	// Set of supporting methods for the EDP support class 
	// =======================================================================
	@Override
	void edp_encode(EDPStream out){return;};
	@Override
	void edp_encode_field(EDPStream out){return;};
	/**
	 * Full decode: reads the leading int tag and accepts only 0x129. Any other tag throws
	 * CEDPSoftException after the tag is consumed but before any body is read.
	 */
	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException{
			int t;
			t = is.edp_decode_int();
			if (t == 0x129){
				return is.edp_decode_mpe(this);
			}else
				throw new CEDPSoftException (32975822);		
		}
	/**
	 * Field decode reads the body only, for the case where the tag was already read while walking
	 * a list of values.
	 */
	@Override
	EDPValue edp_decode_field(EDPStream is)  throws CEDPSoftException 
		    {return is.edp_decode_mpe(this);}

	// ==================================================================================
	// Factories
	// ==================================================================================
	@Override
	public EDPValue EDPValueFactory (){return new EDPmpe();}
	public static EDPmpe EDPmpeFactory (){return new EDPmpe();}

	@Override
	public EDPmpe getMpe(){return this;}

	// ==================================================================================
	// Display Method to print the content
	// ==================================================================================

	@Override
	public String toString (){
		// Prints every field; fields that were never filled show as "null", 0 or false.
		return   " m_datainfo:"+m_datainfo
		+"\n m_soft_error:"+m_soft_error
		+"\n m_prog_name:"+m_prog_name
		+"\n m_attributes:"+m_attributes
		+"\n m_isCodModified:"+m_isCodModified
		+"\n m_isVarModified:"+m_isVarModified
		+"\n m_containsBpt:"+m_containsBpt
		+"\n m_armNumber:"+m_armNumber
		+"\n m_armDetach:"+m_armDetach
		+"\n m_sm_var_time:"+m_sm_var_time 
		+"\n m_sm_code_time:"+m_sm_code_time
		+"\n m_sl_code_size:"+m_sl_code_size 
		+"\n m_prop_author:"+m_prop_author
		+"\n m_prop_date:"+m_prop_date
		+"\n m_prop_version:"+m_prop_version
		+"\n m_prop_host:"+m_prop_host 
		+"\n m_prop_revision:"+ m_prop_revision
		+"\n m_prop_title:"+ m_prop_title
		+"\n m_prop_help:"+ m_prop_help
		+"\n m_prop_file:"+ m_prop_file
		+"\n m_prop_uvl:"+ m_prop_uvl
		+"\n m_prop_uml:"+ m_prop_uml
		+"\n IpcbInfo:"+m_ipcbInfo;
	}

}
