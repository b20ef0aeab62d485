/*
 * Carries status and float readings under type 0x15F, but the stream never fills it through this
 * class. Both decode methods throw CEDPSoftException without reading anything, both encode methods
 * write nothing, and isUninit always reports true. A new instance holds zero in every field.
 */
package com.fenretro.lib.network.cedp;

/**
<pre>
 * 
 * Class:        EDPmxd   ( K E D P)
 * 
 * 
 * File:         EDPmxd.java
 * <B>class description:</B>
 *  No encoding and no decoding for the MXD EDP value
 * 
 * </pre>
 * 
 */
public class EDPmxd extends EDPValue
{
  // ==================================================================================
  // Attributes
  // ==================================================================================
    public int m_status;           
    public int m_jointOvr;         
    public float m_pos;            
    public float m_follow;         
    public float m_turns;          
    public float m_temperature;    
    public float m_current;        
    public float m_stroke_end_p;   
    public float m_stroke_end_n;   
    public float m_radtar;


  // ===================================================================================
  // Standard Constructor
  // ===================================================================================
   public EDPmxd(){m_Type = 0x15F;  }

   @Override
   public boolean isUninit() {
       return true;
   }

  // ===================================================================================
  // encode methods do nothing
  // ===================================================================================

 @Override
 void edp_encode( EDPStream out){
     return;
 }

 @Override
 void edp_encode_field( EDPStream out){
       return;
 }

  // ===================================================================================
  // decode methods just raise an exception
  // ===================================================================================
    
 @Override
 EDPValue edp_decode(EDPStream is) throws CEDPSoftException {
     // Throws before calling the stream, so nothing is read from it and its position stays where
     // the caller left it.
     throw new CEDPSoftException(32975822); 
 }

  
 @Override
 EDPValue edp_decode_field(EDPStream out)  throws CEDPSoftException{
     // Fails the same way as edp_decode; there is no tag to skip and no field to read, so every
     // call ends in the exception.
     throw new CEDPSoftException(32975822);               
 }



  // ==================================================================================
  // Returns the class
  // ==================================================================================               
 @Override
 public EDPValue EDPValueFactory (){return new EDPmxd();}
 public static EDPmxd EDPmxdFactory (){return new EDPmxd();}

 public EDPmxd getMxd(){return this;}
  
 @Override
 public String toString(){
     // Dumps only the first seven fields; m_stroke_end_p, m_stroke_end_n and m_radtar do not
     // appear in the output.
     return     "m_status="+m_status+
	 "\n  m_jointOvr="+m_jointOvr+
	 "\n  m_pos="+m_pos+
	 "\n  m_follow="+m_follow+          
	 "\n  m_turns="+m_turns+
	 "\n  m_temperature="+m_temperature+
	 "\n  m_current="+m_current;                   

 }

}
