package com.fenretro.lib.network.cedp;

/**
<pre>
 * Class:     EDPmve   ( K E D P )
    * <B>Class description:</B>
    * The class encapsulates the EDP value of type MVE returned by the EDP call
 

*/

public class EDPmve extends EDPValue
{

        
  public 	int          m_st_gst_ctr;
  public  int          m_sd_ve_attr;
  public  EDPstr       m_ve_name;
  
 /**
  * Tag 0x12A is set after super(). m_ve_name stays null until edp_decode_mve fills it.
  */
 public EDPmve() {
   super();
   m_Type = 0x12A;/*MVE*/
 }

 /**
  * Always true, whether decoded or not.
  */
 @Override
 public boolean isUninit() {
   return true;
 }

 @Override
 void edp_encode(EDPStream out)
 {return;};


 //----------------------------------------------------------------------
 // Set of supporting methods for the EDP support class 
 //----------------------------------------------------------------------

 @Override
 void edp_encode_field(EDPStream is){return;}
        
 /**
  * Reads the int tag and accepts only 0x12A; any other tag throws CEDPSoftException before the
  * body is read.
  */
 @Override
 EDPValue edp_decode(EDPStream out) throws CEDPSoftException{
        int t;
        t = out.edp_decode_int();
        if (t == 0x12A){
                return out.edp_decode_mve(this);
        }else
                throw new CEDPSoftException (32975822);     
 }

 /**
  * Body only; the caller must already have read the tag.
  */
 @Override
 EDPValue edp_decode_field(EDPStream out)  throws CEDPSoftException{
        return out.edp_decode_mve(this);
 }

// ==================================================================================
// Factories
// ==================================================================================
        @Override
        public EDPValue EDPValueFactory (){return new EDPmve();}
        public static EDPmve EDPmveFactory (){return new EDPmve();}

        @Override
        public EDPmve getMve(){return this;}

 // ==================================================================================
 // just to check the result of the decoding phase!!
 // ==================================================================================

 @Override
 public String toString(){
         // The name prints as "null" on an instance that was never decoded.
         return "m_st_gst_ctr: "+ m_st_gst_ctr    
   +" m_sd_ve_attr: "+  m_sd_ve_attr
   +" name:" +this.m_ve_name;
 }

}
