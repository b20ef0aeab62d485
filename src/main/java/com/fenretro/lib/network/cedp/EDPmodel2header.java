package com.fenretro.lib.network.cedp;

/**
<pre>
 * 
 * Class:        EDPmodel2header   ( K E D P)
 * 
 * 
 * File:         EDPmodel2header.java
 * <B>class description:</B>
 * The EDPmodel2 Header
 * o encode
 * o decode methods
 * 
 * Those methods determine how the class is encoded and decoded into
 * the EDP network stream of BufferDumpers
 * 
 * </pre>
 * 
 */

public class EDPmodel2header extends EDPValue
{


    /**
     * Public constant. Nothing in this class reads it, and edp_decode stores si_stx without
     * comparing it to this value.
     */
    public final static int EPL_CEDP_MAGIC = 0x075bcd15;
    
    public int    si_stx;  //short si_sync;
    public int   si_length;
    public int  si_mt_id;


    /**
     * All fields start at -1, the marker isUninit tests, so a fresh header counts as uninitialised
     * until it is decoded.
     */
    public EDPmodel2header (){
        m_Type         = -1;        // The type is not implicitly stored, it is argument of edp_encode_field
        si_stx = -1;  //short si_sync;
        si_length = -1;
        si_mt_id = -1;
    
    }


    /**
     * True when any one of the three fields still holds -1, so a decoded field whose value is -1
     * also reads as uninitialised.
     */
    @Override
    public boolean isUninit (){
        if (si_stx == -1)return true;
        if (si_length == -1)return true;
        if (si_mt_id == -1)return true;

        
        return false;
    }

    /***********************************************************************/
    /* Encoding method: writes the three header fields to the stream       */
    /* Encoding Method for the EDPmodel2header (sub-)class                  */
    /***********************************************************************/
    @Override
    void edp_encode(EDPStream os){
        // Three ints in this fixed order, with no type tag in front. edp_decode reads them back in
        // the same order, so the two methods must change together.
        os.edp_encode_int (si_stx);
        os.edp_encode_int (si_length);
        os.edp_encode_int (si_mt_id);
        
    }

    //----------------------------------------------------------------------
    // Set of supporting methods for the EDP support class 
    //----------------------------------------------------------------------
    
    
    @Override
    void edp_encode_field(EDPStream out){
        // The header has no field form, so nothing is written.
        return;
    }
    
    /**
     * Reads the three ints with no leading type tag, fills this instance in place and returns it.
     */
    @Override
    EDPValue edp_decode(EDPStream is) throws CEDPSoftException {
    
        si_stx = is.edp_decode_int();
        si_length = is.edp_decode_int();
        si_mt_id = is.edp_decode_int();   
        
        return this;
    }
    
    @Override
    EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException {
        // No field form, so callers get null.
        return null;
    }
    
  
    // Factories
    @Override
    public EDPValue EDPValueFactory (){return new EDPmodel2header();}
    public static EDPmodel2header EDPmodel2headerFactory (){return new EDPmodel2header();}
    
    // ==================================================================================
    // Display Method to dump the content of a EDPmodel2header
    // used for test support and debugging
    // ==================================================================================
    
    @Override
    public String toString (){
        String str = "\n";
        str += "si_stx:"+si_stx +", ";        
        str += "si_length:"+si_length +", ";
        str += "si_mt_id:"+si_mt_id+", ";
        
        return str;
    }

    @Override
    public EDPmodel2header getModel2header (){return this;}

    


}
