package com.fenretro.lib.network.cedp;

//-----------------------------------------------------------------------
/**
 * Class for handling EDP float values.
 */
public class EDPrea extends EDPValue
{
    /**
     * Value of this EDPreal.
     */
    public float value;
    
    
    //-------------------------------------------------------------------
    /**
     * Returns the Java constructor call that recreates this value.
     * 
     * @return The constructor call as String.
     */
    @Override
    public String toConstructor()
    {
        // NaN is emitted as Integer.MAX_VALUE. The generated call therefore rebuilds a NaN, which
        // isUninit still reports as uninitialised.
        return "new EDPrea("+floatToRawIntBits(value)+")";
    }

    
    //-------------------------------------------------------------------
    /**
     * EDPrea default constructor, value set to "UNINIT".
     */
    public EDPrea()
    {
        // m_Size 4 is the byte size of a float.
        m_Type = 2;
        m_Size = 4;
        value = CEDPSettings.EPL_REAUNINIT;
    }   /*EDPrea*/

    @Override
    public Object copy()
    {
        // m_Type stays 2 from the default constructor; only the size and value are copied.
        EDPrea retval = new EDPrea();
        retval.m_Size = this.m_Size;
        retval.value = this.value;
        return retval;
        
    }
    
    
    //-------------------------------------------------------------------
    /**
     * EDPrea float instance constructor.
     * @param f The value of as float.
     */
    public EDPrea(float f)
    {
        m_Type = 2;
        m_Size = 4;
        value = f;
    }   /*EDPrea*/
    
    
    //-------------------------------------------------------------------
    /**
     * EDPrea float bits instance constructor.
     * @param rawbits The value of an EDP float (bits) value.
     */
    public EDPrea(int rawbits)
    {
        m_Type = 2;
        m_Size = 4;
        // An int argument such as new EDPrea(5) picks this constructor over the float one, so 5 is
        // taken as bit pattern, not as 5.0f.
        value = intBitsToFloat(rawbits);
    }   /*EDPrea*/

    //-------------------------------------------------------------------
    /**
     * EDPrea EDPint parameter instance constructor.
     */
    public EDPrea(EDPint edp_int) 
    {
        m_Type = 2;
        m_Size = 4;
        // Widening int to float loses precision above 2^24: 16777217 becomes 16777216.0.
        if   (edp_int.isUninit())   value = CEDPSettings.EPL_REAUNINIT;
        else                        value = edp_int.value;
    }   /*EDPrea*/

    /**
     * Returns the bits of the float, Integer.MAX_VALUE for NaN (uninitialised).
     */
    public static int floatToRawIntBits(float f)
    {
		// The NaN check comes first, so every NaN collapses to Integer.MAX_VALUE. The bits
		// 0x7FFFFFFF are themselves a NaN, so no other float can produce that result.
		if (Float.isNaN(f)) 
			return Integer.MAX_VALUE;
		
		return Float.floatToIntBits(f);
		
    }
    
    
    public static float intBitsToFloat(int i)
    {
		return Float.intBitsToFloat(i);
    }
    
    
    //-------------------------------------------------------------------
    /**
     * Returns true if this EDPrea variables value is uninitialised.
     * @return True if this EDPrea variables value is uninitialised.
     */
    @Override 
    public boolean isUninit()
    {
        return (floatToRawIntBits(value) == Integer.MAX_VALUE);
    }  /*isUninit*/

    
    //-------------------------------------------------------------------
    /** Sets the value of the EDP Real.
     *
     * @param i The user given value.
     */
    public void setValue (float i)
    {
        // A NaN argument makes the value count as uninitialised.
        value = i;
    }   /*setValue*/
    
    //-------------------------------------------------------------------
    /**
     * Encode puts this EDP value onto the stream of the communication partner. The EDP type of the object is 
     * encoded first, and then the customised encoding of the object.
     * 
     * @param z_EDPstream EDP stream to put the encoded object on.
     */
    @Override 
    void edp_encode(EDPStream z_EDPstream) 
    {
        z_EDPstream.edp_encode_int(2);
        z_EDPstream.edp_encode_rea(value);
    }   /*edp_encode*/
    
    //-------------------------------------------------------------------
    /**
     * Encode puts this EDP value onto the stream of the communication partner.
     * 
     * @param os EDP stream to put the encoded string on.
     */
    @Override 
    void edp_encode_field(EDPStream os) 
    {
        os.edp_encode_rea(value);
    }   /*edp_encode_field*/
    
    //-------------------------------------------------------------------
    /**
     * Decodes the EDP type and then the next float from the EDP stream passed as parameter into this EDPrea.
     * 
     * @param is EDP stream to get the next encoded float from.
     * @return This EDPrea holding the decoded value.
     */
    @Override 
    EDPValue edp_decode(EDPStream is) throws CEDPSoftException
    {
        // Accepts only tag 2. The tag is consumed even on mismatch.
        if   (is.edp_decode_int() == 2)     {
            value = is.edp_decode_rea();
            return this;
        }
        else                                { throw new CEDPSoftException(32975822); }
    }/*edp_decode*/
    
    //-------------------------------------------------------------------
    /**
     * Decodes the next float from the EDP stream passed as parameter into this EDPrea.
     * 
     * @param is EDP stream to get the next encoded float from.
     * @return This EDPrea holding the decoded value.
     */
    @Override 
    EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
    {
        value = is.edp_decode_rea();
        return this;
    }/*edp_decode_field*/
    
    //-------------------------------------------------------------------
    /**
     * Creates a new uninitialised EDPrea.
     * @return New uninitialised EDPrea instance.
     */
    @Override 
    public EDPValue EDPValueFactory()
    {
        return EDPreaFactory();
    }   /*EDPreaFactory*/
    
    //-------------------------------------------------------------------
    /**
     * Returns the value of this EDPrea as String.
     */
    @Override 
    public String toString ()
    {
        // An uninitialised value prints as "NaN", unlike EDPpos, which prints UNINIT.
        return value + "";
    }   /*toString*/    
    
    //-------------------------------------------------------------------
    /**
     * Creates a new uninitialised EDPrea.
     * @return New uninitialised EDPrea instance.
     */
    public static EDPrea EDPreaFactory()
    {
        return new EDPrea();
    }   /*EDPreaFactory*/

    /*
     * Selfreference
     */
    @Override 
    public EDPrea getRea()
    {
        return this;
    }

}
