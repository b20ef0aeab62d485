package com.fenretro.lib.network.cedp;

/**
<pre>
 * Class:      EDPmpo   ( K E D P)
 * 
 * <B>Class description:</B>
 * The class encapsulates the metadata saved per EDP_MP_MO

 * 
 * <B>Methods</B>
 * o toString
 * o edp_encode / decode - encoding / decoding methods
 * o edp_decode_field   - to retrieve and insert in list of values
 * o EDPValueFactory    - to produce an EDPValue instance of the class
 * o EDPmpoFactory      - an instance of the class
 * o getMpo             - itself, returns the this pointer.
 * Added support for "equals" and "hashcode" methods
 *
</pre>
 */
public      class EDPmpo extends EDPValue 
{

             public EDPstr m_px_unit;		      // EDP_MP_MO:px_unit
             public EDPstr m_px_helpio;           // EDP_MP_MO:px_helpio
             public int m_sl_status;             // EDP_MP_MO:sl_status
             public int m_sl_length;             // EDP_MP_MO:sl_length
             public int m_sl_physicalValue;            // EDP_MP_MO:sl_physicalValue
             public int	m_sl_simulatedValue;  // EDP_MP_MO:sl_simulatedValue
             public int	m_sl_forcedValue;	   // EDP_MP_MO:sl_forcedValue
	   	 	 public float m_sf_factor;		/*EDP_MP_MO:factor*/
	   	 	 public float m_sf_offset;


	/**
	 * Type tag 0x13A. The string fields stay null until edp_decode_mpo fills them.
	 */
	public 	EDPmpo( ) { m_Type = 0x13A;/* MPO INFO */}
	/**
	 * Always true, whether decoded or not.
	 */
	@Override
	public boolean isUninit() {
		return true;
	}
	// =======================================================================
	// Set of supporting methods for the EDP support class 
	// =======================================================================
	@Override
	void edp_encode(EDPStream out){return;};
	@Override
	void edp_encode_field(EDPStream out){return;};
	/**
	 * Reads and checks the 0x13A tag. The parameter named out is the stream being read.
	 */
	@Override
	EDPValue edp_decode(EDPStream out) throws CEDPSoftException{
			int t;
			t = out.edp_decode_int();
			if (t == 0x13A){
				return out.edp_decode_mpo(this);
			}else
				throw new CEDPSoftException (32975822);		
		}
	/**
	 * Body only; the tag must already have been read.
	 */
	@Override
	EDPValue edp_decode_field(EDPStream out)  throws CEDPSoftException 
		    {return out.edp_decode_mpo(this);}

	// ==================================================================================
	// Factories
	// ==================================================================================
	@Override
	public EDPValue EDPValueFactory (){return new EDPmpo();}
	public static EDPmpo EDPmpoFactory (){return new EDPmpo();}

	@Override
	public EDPmpo getMpo(){return this;}

	// ==================================================================================
	// Display Method to print the content
	// ==================================================================================

	@Override
	public String toString (){
		// Shows the adjusted scaling values, so a stored NaN appears as 1.0 or 0.0.
		return   " m_px_helpio: "+ m_px_helpio
			+" m_sl_status: "     + m_sl_status
			+" m_sl_physicalValue: " + m_sl_physicalValue  
			+" m_sl_simulatedValue: "    + m_sl_simulatedValue
			+" m_sl_forcedValue: "	  + m_sl_forcedValue
			+" scalingOffset: "		+ getScalingOffset()
			+" scalingFactor: "		+ getScalingFactor()
			+" px_unit: "			+ m_px_unit;
	}
	/**
	 * Compares the raw fields, not the NaN-adjusted getters, and ignores m_Type. Under != a NaN
	 * factor or offset never matches, so such objects are unequal even to themselves. equals is
	 * called on this side's m_px_helpio and m_px_unit, so both must be set.
	 */
	@Override
	public boolean equals(Object obj){
		if(obj instanceof EDPmpo){
			EDPmpo cmp = (EDPmpo) obj;
			if(!m_px_helpio.equals(cmp.m_px_helpio))		return false;
			if(m_sl_status != cmp.m_sl_status) 				return false;
			if(m_sl_physicalValue != cmp.m_sl_physicalValue) return false;
			if(m_sl_simulatedValue != cmp.m_sl_simulatedValue)    return false;
			if(m_sl_forcedValue != cmp.m_sl_forcedValue)		    return false;
			if(m_sl_length != cmp.m_sl_length)		     		return false;
			if(m_sf_factor != cmp.m_sf_factor)		     		return false;
			if(m_sf_offset != cmp.m_sf_offset)		     		return false;
			if(!m_px_unit.equals(cmp.m_px_unit))		return false;
			// ok, if we get here, everything is ok
			return true;
		}
		return false;
	}
	/**
	 * A constant keeps equal objects at equal hashes for any field values, and places every
	 * instance in the same bucket.
	 */
	@Override
	public int hashCode(){
		return 0;
	}
	// A NaN factor is replaced by the neutral value 1.0
	    public  float getScalingFactor ()
	    {
	    	// Example: a factor of 2.5 returns 2.5 and NaN returns 1.0. Infinity is not NaN, so it
	    	// is returned as is.
	    	if(!Float.isNaN(m_sf_factor) )
	    		return  m_sf_factor;
	    	else
	    		return (float)1.0;
	    }
		   
	// A NaN offset is replaced by the neutral value 0
	public float getScalingOffset ()
	 {
	 	// Example: an offset of -3.0 returns -3.0 and NaN returns 0.
	 	if((!Float.isNaN(m_sf_offset)))
	 		return  m_sf_offset ;
	 	else
	 		return 0 ;
	 }
}
