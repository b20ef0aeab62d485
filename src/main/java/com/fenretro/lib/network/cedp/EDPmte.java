/*
 * Holds one decoded EDP value of type 0x128. edp_decode reads a leading int tag, checks it is
 * 0x128 and hands this object to the stream's edp_decode_mte to fill the fields, while
 * edp_decode_field calls the same method without reading a tag. Neither encode method writes
 * anything.
 */
package com.fenretro.lib.network.cedp;

/**
<pre>
 * 
 * Class:     EDPmte   ( K E D P)
 * 
 * <B>Class description:</B>
 * The class encapsulates the EDP value of type TABLE-VT
 

 * 
 * <B>Methods</B>
 * o public EDPmte(){super(); m_Type = 0x128;}
 
 */
public      class EDPmte extends EDPValue {
 
  public          int        /*BITMASK16*/ m_datatype;
  
  public          int        m_datainfo = 0;

  public          int        /*INT16*/ m_sm_gst_ctr; public          int        /*INT16*/ m_te_attr; public          int        /*INT16*/ m_table_flags;

  public		  EDPstr  	m_ac_name;
  public		  EDPstr  	m_ac_table_op;
  public		  EDPstr  	m_ac_table_vp;
  public		  EDPstr  	m_ac_import_iv; 


  public 	EDPmte(){super(); m_Type = 0x128;}// VT table

 @Override
  public boolean isUninit() {
    return true;
  }

 @Override
  void edp_encode(EDPStream out){return;};

 @Override
  void edp_encode_field( EDPStream os){return;};
 
 @Override
  EDPValue edp_decode(EDPStream out) throws CEDPSoftException{
      int t;
      t = out.edp_decode_int();
      // Any other tag raises CEDPSoftException after the tag int has already been read from the
      // stream.
      if (t == 0x128){
              return out.edp_decode_mte(this);
      }else
              throw new CEDPSoftException (32975822);     
   }
 @Override
  EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
  {return is.edp_decode_mte(this);}

 @Override
  public EDPValue EDPValueFactory (){return new EDPmte();}
  public static EDPmte EDPmteFactory (){return new EDPmte();}

 @Override
  public EDPmte getMte(){return this;}

 @Override
  public String toString ()
  {
    // Only bit 0 of m_te_attr is shown: an attr of 3 gives 3&1 = 1 and adds a Global line, while 2
    // adds nothing.
    return "name:"+m_ac_name+"\n  "+"m_sm_gst_ctr: "+m_sm_gst_ctr+"\n  " + "m_ac_table_op: "+ m_ac_table_op+"\n  " + "m_ac_table_vp: "+ m_ac_table_vp+
           "\n  Import: " +m_ac_import_iv+"\n  "
	 	 + "Flags: "+
			this.m_table_flags+"\n  "
		   + "Type:"+this.m_datatype+"\n  "
		   + "Attrib:"+
		                         ((this.m_te_attr&1)==1?"\n  "+"Global":"" );


  }

}
