/*
 * Wraps an array of EDPrec records that all share one hash value, which the type-entry store must
 * accept when the array is built. Elements can come from a raw array, be allocated empty or be set
 * one by one. Encoding writes tag 326 and then the records through the stream's record-array
 * routine, and decoding refuses any other leading tag.
 */
package com.fenretro.lib.network.cedp;

/**
 * Array of EDPrec values; keeps the type-entry store so that its elements
 * can be created like EDPrec instances.
 */
public class EDParec extends EDPary
{
	public EDPrec value[];
	public int m_HashValue;
	CEDPTeStore te;

	/**
	 * Used only by the factories; the hash stays 0 and no type-entry store is set.
	 */
	private EDParec()
	{
		value = null;
		m_HashValue = 0;
		te = null;
	}
	
	
    /**
     * Throws CEDPSoftException when the entry does not accept z_hash, before any field is set.
     */
    public EDParec(int z_hash, EDPte te) throws CEDPSoftException
	{
    	if (!te.match(z_hash))
    		throw new CEDPSoftException(32975380); // hash value doesn't match TE hash value	
		m_HashValue = z_hash;
		this.te = te;
    }
	
	
    /**
     * Delegates the hash check to the store overload below, then adopts the caller's array as it
     * is.
     */
    public EDParec(int z_hash, CEDPTeStore te, EDPrec[] z_value) throws CEDPSoftException
	{
		this(z_hash, te);
		value = z_value;
    }


    public EDParec(int z_hash, CEDPTeStore te)  throws CEDPSoftException
	{
    	if (!te.match(z_hash))
    		throw new CEDPSoftException(32975380); // hash value doesn't match TE hash value	
		m_HashValue = z_hash;
		this.te = te;
    }


	/**
	 * Copies the dimensions and element size from the raw array and converts each raw element into
	 * an EDPrec bound to the same store.
	 */
	public EDParec(EDPrawarec rawarec, CEDPTeStore te) throws CEDPSoftException
	{
    	if (!te.match(rawarec.m_HashValue))
    		throw new CEDPSoftException(32975380); // hash value doesn't match TE hash value
    	
   		m_Type = 325;
   		this.te = te;
    	m_HashValue =  rawarec.m_HashValue;
    	asize1 = rawarec.asize1;
    	asize2 = rawarec.asize2;
    	sm_ele_size = rawarec.sm_ele_size;
    	value = new EDPrec[rawarec.value.length];
    	for (int i=0; i<value.length; i++)
    		value[i] = new EDPrec(rawarec.value[i], te);
	}


	/**
	 * Only a missing array counts as uninitialised; the elements are not inspected.
	 */
	@Override
	public boolean isUninit()
	{
		return value == null;
	}
	
	
	@Override
	public EDPValue getArrayElement(int z_Index)
	{
		return value[z_Index];
	}


	/**
	 * Each new element is built with this array's hash and store.
	 */
	@Override
	public void edp_allocate_array(int z_array_length)
	{
		if (value==null || value.length!=z_array_length)
		{
			value = new EDPrec[z_array_length];
			for (int i=0; i<z_array_length; i++)
				value[i] = new EDPrec(m_HashValue, te);
		}
	}


	@Override
	public void setElement(int module, int channel, EDPValue val)
	{
		value[getIndex(module, channel)] = val.getRec();
	}


	@Override
	public EDPValue getElement(int module, int channel)
	{
		return value[getIndex(module, channel)];
	}


	@Override
	void edp_encode(EDPStream is)
	{
		is.edp_encode_int(326);
		is.edp_encode_arec(this);
	}
	
	
	/**
	 * Field encoding goes through the generic array routine, not the record-array routine that
	 * edp_encode uses.
	 */
	@Override
	void edp_encode_field(EDPStream is)
	{
		is.edp_encode_ary(this);
	}


	@Override
	EDPValue edp_decode(EDPStream os) throws CEDPSoftException
	{
		if (os.edp_decode_int() != 326)
			throw new CEDPSoftException(32975822);
		return os.edp_decode_arec(this);
	}


	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return null;
	}

	
	// Factory Methods

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDParec();
	}


	public static EDParec EDParecFactory()
	{
		return new EDParec() ;
	}


	@Override
	public EDParec getArec()
	{
		return this;
	}


	/**
	 * Prints one record per line with no trailing newline, and "null" when no array is allocated.
	 */
	@Override
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		if (value != null)
		{
			for (int i=0; i<value.length; i++)
			{
				s.append(value[i].toString());
				if (i != value.length-1)
					s.append("\n");
			}
			return s.toString();
		}
		else
			return "null";
	}


	@Override
	public String toString(int z_Index)
	{
		return "";
	}
}
