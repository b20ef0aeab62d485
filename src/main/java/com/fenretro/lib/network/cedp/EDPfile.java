/*
 * Record subtype, built on EDPrec with 0 and a new CEDPFileTe. Once type code 342 is confirmed,
 * the stream's generic record decoder fills it.
 */
package com.fenretro.lib.network.cedp;

public class EDPfile extends EDPrec 
{

	public EDPfile () throws CEDPSoftException 
	{
		super(0, new CEDPFileTe());
		m_Type = 342;
	}


	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 342)
			throw new CEDPSoftException(32975822);
		return (is.edp_decode_rec (this));
	}

	public EDPValue EDPValueFactory()
	{
		// The constructor declares CEDPSoftException, so both factories return null instead of
		// throwing if construction fails.
		try
		{
			EDPValue val = new EDPfile ();
			return (val);
		}
		catch (Exception ex)
		{
			return (null);
		}
	}

	public static EDPfile EDPfileFactory()
	{
		try
		{
			EDPfile val = new EDPfile ();
			return (val);
		}
		catch (Exception ex)
		{
			return (null);
		}
	}

  public EDPfile getFile ()
  {
    return (this);
  }
};
