package com.fenretro.lib.network.cedp;

/**
 * A raw record array (tag 326) that also converts its records with a TE store once decoded, as
 * EDParec(EDPrawarec, CEDPTeStore) does.
 */
public class EDPrawarecTe extends EDPrawarec
{
	/** the records converted with the TE, one per raw record */
	public EDPrec[] value_rawrec = null;
	/** TE hash of the records */
	public int m_Hash;
	CEDPTeStore m_Tes;

	public EDPrawarecTe(int hash, CEDPTeStore tes)
	{
		m_Hash = hash;
		m_HashValue = hash;
		m_Tes = tes;
	}

	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		super.edp_decode(is);
		value_rawrec = new EDPrec[value.length];
		for (int i = 0; i < value.length; i++)
			value_rawrec[i] = new EDPrec(value[i], m_Tes);
		return this;
	}

	public EDPstr VP2GetTypeName()
	{
		return m_Tes.name(m_Hash);
	}

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPrawarecTe(m_Hash, m_Tes);
	}
}
