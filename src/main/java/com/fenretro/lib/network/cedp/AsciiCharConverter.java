package com.fenretro.lib.network.cedp;

/**
 * One byte per character, each byte value standing for the character of the same code
 * (ISO-8859-1), so any byte sequence converts both ways unchanged.
 */
public class AsciiCharConverter implements CEDPCharSetConverter
{
	public AsciiCharConverter()
	{
	}

	public static char getChar(byte b)
	{
		return (char) (b & 0xff);
	}

	public String getString(byte[] b)
	{
		return getString(b, 0, b.length);
	}

	@Override
	public String getString(byte[] b, int off, int len)
	{
		return new String(b, off, len, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	@Override
	public byte[] getBytes(String s)
	{
		return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
