package com.fenretro.lib.vp2;

/**
 * Maps the fixed system screen names to codes and back through parallel arrays. Entry i has code
 * (i << 16) | 0xFFFF, so Motion is 65535 and Alarm is 131071.
 */
public class VP2SystemScreenName
{
	/** Table of the System Screen name. */
	private static String m_Names[] = {"Motion", "Alarm", "Prog", "IDE", "I/O", "Appl", "Files", "Setup", "Data", "Service",  "TP-INT", "PageLogin", };

	/** precalculated hash codes. */
	private static int m_Hash[] = null;
	/**
	 * Hashes are computed once. getCode compares only String.hashCode values, never the strings
	 * themselves.
	 */
	static
	{
		// pre-computate the hash codes.
		m_Hash = new int[m_Names.length];
		for ( int i = 0; i < m_Names.length; i++ )
			m_Hash[i] = (m_Names[i]).hashCode();
	}

	/** Table of the corresponding codes. */
	private static int m_Codes[] =
		{
		65535,
		131071,
		196607,
		262143,
		327679,
		393215,
		458751,
		524287,
		589823,
		655359,
		720895,
		786431 };

	/**
	 * Return the code for the follwoing string.
	 *
	 * @param z_Name The name.
	 * @return The code or -1 if not found.
	 */
	public static int getCode(String z_Name)
	{
		// compare the hash code.
		int hash = z_Name.hashCode();

		// check if I find it in my table.
		for ( int i = 0; i < m_Codes.length; i++ )
			if ( m_Hash[i] == hash )
				return m_Codes[i];

		// Returned when no stored hash matches the name's hash.
		return -1;
	}

	/**
	 * Return the name for the follwoing code.
	 *
	 * @param z_Code The code.
	 * @return The name or null if not found.
	 */
	public static String getName(int z_Code)
	{
		// check if I find it in my table.
		for ( int i = 0; i < m_Names.length; i++ )
			if ( m_Codes[i] == z_Code )
				return m_Names[i];

		// Returned for any code not in the table.
		return null;
	}

}
