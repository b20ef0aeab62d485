/*
 * Wraps an int with type tag 265, where 127 marks an unset value. Both the tagged and the field
 * forms move the value through the stream's bool routines.
 */
package com.fenretro.lib.network.cedp;

public class EDPdpo extends EDPValue
{
	public int value;

	public EDPdpo()
	{
 		m_Type = 265;
 		value = 127;
	}
	
	
	public EDPdpo(int z_Value)
	{
 		m_Type = 265;
 		value = z_Value;
	}


	@Override
	public boolean isUninit()
	{
		return value == 127;
	}
	

	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(265);
		os.edp_encode_bool(value);
	}
	
	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_bool(value);
	}
	
	/**
	 * Rejects any leading int other than 265 with CEDPSoftException, and otherwise returns this
	 * object filled from the stream.
	 */
	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 265)
			throw new CEDPSoftException(32975822);
		value = is.edp_decode_bool();
		return this;
	}

	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		value = is.edp_decode_bool();
		return this;
	}

	// Factory Methods
	
	public static EDPdpo EDPdpoFactory()
	{
  		return new EDPdpo();
	}

	
	@Override
	public EDPValue EDPValueFactory()
   {
      return new EDPdpo();
   }

  
 	// Object implementations
	
  	@Override
  	public String toString(){
 			return ""+value;
 	}

 	// Extended Object implementations

  	@Override
  	public boolean equals(Object obj)
 	{
		if (!(obj instanceof EDPdpo))
			return false;
		EDPdpo testvalue = (EDPdpo)obj;
 		return  value == testvalue.value;
 	}


   /**
    * Returns value itself, which matches equals because equals compares nothing else.
    */
   @Override
   public int hashCode()
   {
      return value;
   }

   
   
   @Override
   public EDPdpo getDpo()
   {
      return this;
   }

}
