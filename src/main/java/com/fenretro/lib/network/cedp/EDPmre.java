package com.fenretro.lib.network.cedp;

/**
<pre>
 * Class:       EDPmre   ( K E D P)
    * <B>Class description:</B>
    * The class encapsulates the EDP value of type mre
 
*/
public class EDPmre  extends EDPValue 
{

        public 	int  m_sd_gst_ctr;
        public 	int  m_sd_type_code;
        public 	int  m_sd_num_dim;	



 /**
  * Calls super() first, so tag 0x12B replaces whatever the base constructor set.
  */
 public EDPmre() {
        super();
        m_Type = 0x12B; /* MRE*/
 }

 /**
  * Always true, whether decoded or not.
  */
 @Override
 public boolean isUninit() {
        return true;
 }


 /***********************************************************************/
 /* Encoding is not supported for the mre class                         */
 /***********************************************************************/
 @Override
 void edp_encode(EDPStream out)
 {return;};


 //----------------------------------------------------------------------
 // Set of supporting methods for the EDP support class 
 //----------------------------------------------------------------------

 @Override
 void edp_encode_field(EDPStream is){return; }
 
 /**
  * Reads the int tag; only 0x12B passes, anything else throws CEDPSoftException. The body is then
  * decoded into this same instance, which is returned.
  */
 @Override
 EDPValue edp_decode(EDPStream out) throws CEDPSoftException{
        int t;
        t = out.edp_decode_int();
        if (t == 0x12B){
                return out.edp_decode_mre(this);
        }else
                throw new CEDPSoftException (32975822);     
 }

 /**
  * Body only, for values whose tag the caller has already read.
  */
 @Override
 EDPValue edp_decode_field( EDPStream  out)  throws CEDPSoftException{
        return out.edp_decode_mre(this);
 }

 // ================================================================================== 
 // Factories
 // ==================================================================================

 @Override
 public EDPValue EDPValueFactory (){return new EDPmre();}
 public static EDPmre EDPmreFactory (){return new EDPmre();}

 @Override
 public EDPmre getMre(){return this;}

 @Override
 public String toString(){
        return       " m_sd_gst_ctr: "+ m_sd_gst_ctr
        +" m_sd_type_code: "+  m_sd_type_code
        +" m_sd_num_dim: "+ m_sd_num_dim;

}

}
