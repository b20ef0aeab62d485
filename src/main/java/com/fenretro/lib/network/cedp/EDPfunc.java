/*
 * Represents a call with an argument list and a return value, which start as an empty list and an
 * unknown value. edp_encode writes type code 260 followed by the stream's argument encoding.
 * edp_decode checks the same code before edp_decode_func fills the object, and the _field variants
 * skip the code.
 */
package com.fenretro.lib.network.cedp;

public class EDPfunc extends EDPValue
{
  public EDPlist args;
  public EDPValue return_value;

  public EDPfunc ()
  {
    m_Type = 260;
    args = EDPlist.EDPlistFactory ();
    return_value = EDPunknown.EDPunknownFactory ();
  };


  public boolean isUninit ()
  {
    // The constructor sets both fields, so this is true only if one of them is later set to null.
    if ((args == null) || (return_value == null))
      return (true);
    return (false);
  };


  void edp_encode (EDPStream os)
  {
    os.edp_encode_int (260);
    os.edp_encode_args (this);
  };

  void edp_encode_field (EDPStream os)
  {
    os.edp_encode_args (this);
  };

  EDPValue edp_decode (EDPStream is) throws CEDPSoftException
  {
    if (is.edp_decode_int () != 260)
    {
      throw new CEDPSoftException (32975822);
    }
    return (is.edp_decode_func (this));
  }

  EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException
  {
    return (is.edp_decode_func (this));
  }

  public EDPValue EDPValueFactory ()
  {
    return new EDPfunc ();
  }

  public static EDPfunc EDPfuncFactory ()
  {
    return new EDPfunc ();
  }

  /**
   * Returns this whole object; the argument list itself is in the args field.
   */
  public EDPfunc getArgs ()
  {
    return (this);
  }

  public String toString ()
  {
    return (return_value.toString () + " :: " + args);
  }

}
