/*
 * A record type with tag 330 built on EDPrec; decode checks that tag before delegating to
 * edp_decode_rec.
 */
package com.fenretro.lib.network.cedp;

public class EDPuserdb extends EDPrec
{
  public EDPuserdb() throws CEDPSoftException
  {
    super(0, new CEDPUserDBTe());
    m_Type = 330;
  }

  @Override
  EDPValue edp_decode(EDPStream is) throws CEDPSoftException
  {
    if(is.edp_decode_int() != 330)
      throw new CEDPSoftException(32975822);
    else
      return is.edp_decode_rec(this);
  }

  @Override
  public EDPValue EDPValueFactory()
  {
    // A failure with an Exception in the constructor yields null, so callers of both factories
    // must test for it; Errors are rethrown unchanged.
    try
    {
      return new EDPuserdb();
    }
    catch(Exception e)
    {
      return null;
    }
    catch(Throwable t)
    {
      throw t;
    }
  }

  public static EDPuserdb EDPuserdbFactory()
  {
    try
    {
      return new EDPuserdb();
    }
    catch(Exception e)
    {
      return null;
    }
    catch(Throwable t)
    {
      throw t;
    }
  }

  /** returns this object **/
  @Override
  public EDPuserdb getUserdb()
  {
    return this;
  }
}
