/*
 * Holds a decoded dialog request: type, parameters, text, button mask, default button and a reply
 * id. edp_decode verifies type code 335, then delegates to the stream's edp_decode_esdialog to
 * fill the fields. Encoding writes nothing.
 */
package com.fenretro.lib.network.cedp;

public class EDPesdialog extends EDPValue
{
   public int m_DialogType;
   public int m_DialogMDF;
   public int m_Param;
   public EDPstr m_Text;
   public int m_ButtonMask;
   public int m_DefaultButton;
   int m_ReplyID;

   public EDPesdialog () {m_Type = 335;}

   /**
    * A non-zero reply id marks the dialog as awaiting a user answer; zero means no answer is
    * needed.
    */
   public boolean userInteractionRequired(){return m_ReplyID != 0;}
   /* true if object contains no meaningful data */
   public boolean isUninit ()     {return false;};

   void edp_encode (EDPStream z_EDPstream){}

   void edp_encode_field (EDPStream os){}

   EDPValue edp_decode (EDPStream is) throws CEDPSoftException
   {
      if( is.edp_decode_int( ) != 335 )
         throw new CEDPSoftException(  32975822 );
      return( is.edp_decode_esdialog( this ));
   }

   EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException
   {
      return (is.edp_decode_esdialog( this ));
   }

   public static EDPesdialog EDPesdialogFactory () {return new EDPesdialog ();} 

   public EDPValue EDPValueFactory() {return new EDPesdialog ();}


   public String toString ()
   {
      // m_Text must be non-null, since its toString is called directly.
      return (m_Text.toString () + "DefaultButton = " + m_DefaultButton +
            " Param = " + m_Param);
   }

   public EDPesdialog getEsdialog ()   {return (this);}
}
