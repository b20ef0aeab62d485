/*
 * Value type carrying message, cause and remedy text, tagged 359. Decoding checks the tag and lets
 * EDPStream fill the three fields.
 */
package com.fenretro.lib.network.cedp;

public class EDPCauseRemedy extends EDPValue 
{
   public EDPstr  sx_message = null;
   public EDPstr  sx_cause   = null;
   public EDPstr  sx_remedy  = null;
   
   public EDPCauseRemedy ()
   {
      m_Type  = 359;
   }
   public boolean isUninit()
   {
      // Always reports initialized, even when all three fields are null.
      return false;
   }
   
   void edp_encode (EDPStream os)
   {
      
   }
   void edp_encode_field (EDPStream os)
   {
      
   }
   
   EDPValue edp_decode (EDPStream is)
   throws CEDPSoftException
   {  
      // A different leading tag throws a soft exception instead of decoding.
      if (is.edp_decode_int() != 359)
         throw new CEDPSoftException (32975822);        // type not equal
      return (is.edp_decode_causeremedy(this)); 
   }

   EDPValue edp_decode_field (EDPStream is)
   throws CEDPSoftException
   {  
      return (is.edp_decode_causeremedy(this)); 
   }

   public EDPValue EDPValueFactory ()
   {  
      return (new EDPCauseRemedy ());
   }
   public static EDPCauseRemedy EDPCauseRemedyFactory()
   {
      return (new EDPCauseRemedy ());
   }
   /**
    * Overrides the base method, which returns null, so callers can test for this type without a
    * cast.
    */
   public EDPCauseRemedy getCauseRemedy()
   {
      return (this);
   }
   public String toString()
   {
      String s=     "sx_message="+sx_message+
                  "\n\tsx_cause="+  sx_cause+
                  "\n\tsx_remedy="+ sx_remedy+"\n";
      return (s);
   }
   
}
