/*
 * Pairs a field name with a value as one named entry. After the type code 286 is checked, the
 * stream's edp_decode_fe fills it.
 */
package com.fenretro.lib.network.cedp;

public class EDPfe  extends EDPValue
{
	public EDPstr name;
	public EDPValue value;

	public EDPfe()
	{
		m_Type = 286;
	};

	public EDPfe(String fld_name, EDPValue val)
	{
		m_Type = 286;
		name = new EDPstr (fld_name);
		value = val;
	};


	// true if the object has not been explicitly initialized
	public boolean isUninit()
	{
		// A missing name or value makes the entry uninitialised; otherwise the name's own check
		// decides.
		if (name == null) return (true);
		if (value == null) return (true);
		return name.isUninit ();
	};

	void edp_encode(EDPStream os)
	{
	};
	void edp_encode_field(EDPStream os)
	{
	}


	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 286)
			throw new CEDPSoftException(32975822);
		return (is.edp_decode_fe(this));
	}


	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return (is.edp_decode_fe(this));

	}
	public EDPValue EDPValueFactory()
	{return new EDPfe ();}

	public static EDPfe EDPfeFactory()
	{return new EDPfe ();}

    public EDPfe getFe ()
   {
      return (this);
   }

   public String toString ()
   {
	   // Shows only the name; the value is left out.
	   return ("field: " + name);
	   
   }

}
