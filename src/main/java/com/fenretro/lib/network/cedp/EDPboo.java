/*
 * Wraps a single byte flag with type tag 3, where 127 marks an unset value and 1 or 0 hold true or
 * false. Tagged and field encodings use separate stream routines.
 */
package com.fenretro.lib.network.cedp;

public class EDPboo extends EDPValue
{
	/**
	 * Yields Java source that rebuilds this value, e.g. "new EDPboo((byte)1)".
	 */
	@Override
	public String toConstructor()
	{
		return "new EDPboo((byte)"+value+")";
	}

	public byte value;

	public EDPboo()
	{
		m_Type = 3;
		value = 127;
	}


	public EDPboo(EDPboo boo)
	{
		m_Type = 3;
		value = boo.value;
	}


	public EDPboo(byte val)
	{
		m_Type = 3;
		value = val;
	}


	public EDPboo(boolean z_Val)
	{
		m_Type = 3;
		value = (byte) (z_Val ? 1 : 0);
	}


	@Override
	public boolean equals(Object boo)
	{
		if (!(boo instanceof EDPboo))
			return false;

		return value == ((EDPboo)boo).value;
	}
	
	
	/**
	 * A constant 0 stays consistent with equals, which compares only value.
	 */
	@Override
	public int hashCode(){
		return 0;
	}
	
	@Override
	public boolean isUninit()
	{
		return value == 127;
	}

	
	public void setValue(boolean b)
	{
		value = (byte) (b ? 1 : 0);
	}
	

	@Override
	void edp_encode(EDPStream os){
		os.edp_encode_int(3);
		os.edp_encode_bool(value);
	}

	
	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException 
	{
		if (is.edp_decode_int() != 3)
			throw new CEDPSoftException(32975822);
		value = is.edp_decode_bool();
		return this;
	}


	@Override
	void edp_encode_field(EDPStream is)
	{
		is.edp_encode_boo(value);
		
	}

	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		value = is.edp_decode_boo();
		return this;
	}

	// Factory Methods

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPboo();
	}


	public static EDPboo EDPbooFactory()
	{
		return new EDPboo();
	}


	//Getters
	
	public boolean getBool()
	{
		// Any non-zero byte reads as true, including the unset marker 127, so check isUninit first
		// when that matters.
		return value!=0;
	}
	
	
	@Override
	public EDPboo getBoo()
	{
		return this;
	}


	// Object implementations

	@Override
	public String toString(){
		return ""+value;
	}
	

	@Override
	public Object copy()
	{
		return new EDPboo(this);
	}

}
