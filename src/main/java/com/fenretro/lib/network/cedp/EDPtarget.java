/*
 * Holds the settings used to build target variable names: a prefix, a digit format, a postfix, a
 * starting number, a variable type code and an optional type name. toString packs them into
 * slash-separated tagged segments, and setUsingDollarRecSetup parses that same form back, so the
 * two round-trip. setTargetType resets prefix and postfix for types 6 to 8. The stream encode and
 * decode methods carry none of these settings.
 */
package com.fenretro.lib.network.cedp;

import java.util.StringTokenizer;

public class EDPtarget extends EDPValue
{
  /**
   * Variable type code stored as a char; isDataValid and setTargetType accept 6, 7 and 8, and
   * isDataValid also accepts 12 when m_typename is set.
   */
  public char m_vartype=(char)6;
  public String m_prefix="pnt";
  public String m_postfix="p";
  public String m_typename="";
  public String m_digits="%04ld";
  public String m_number="1";

  public EDPtarget()
  {
    m_Type = 348;
  }

  @Override
  public Object copy()
  {
    // Copies every setting field; the strings are shared, which is harmless because String is
    // immutable.
    EDPtarget aNew=new EDPtarget();
    aNew.m_digits=m_digits;
    aNew.m_postfix=m_postfix;
    aNew.m_prefix=m_prefix;
    aNew.m_typename=m_typename;
    aNew.m_vartype=m_vartype;
    aNew.m_number=m_number;
    return aNew;
  }

  @Override
  void edp_encode(EDPStream z_EDPstream)
  {
  }

  @Override
  EDPValue edp_decode(EDPStream z_EDPstream) throws CEDPSoftException
  {
    return null;
  }

/**
 *
 * @see com.fenretro.lib.network.cedp.EDPValue#edp_decode_field(com.fenretro.lib.network.cedp.EDPStream)
 */
  @Override
  EDPValue edp_decode_field(EDPStream z_is) throws CEDPSoftException
  {
    return null;
  }

  @Override
  void edp_encode_field(EDPStream z_is)
  {
  }

  @Override
  public EDPValue EDPValueFactory()
  {
    return new EDPtarget();
  }

  @Override
  public boolean isUninit()
  {
    return true;
  }

  /**
   * checks prefix, digits and the variable type (and type name for type 12)
   * @return
   */

  public boolean isDataValid()
  {
    if (m_prefix==null||m_prefix.length()==0)
      return false;
    if (m_digits==null||m_digits.length()==0)
        return false;
    // Types 6 to 8 pass once prefix and digits are present; type 12 also needs a non-empty type
    // name, and any other code fails.
    if ((m_vartype>=(char)6)&&(m_vartype<=(char)8))
      return true;
    else if ((m_vartype==(char)12)&&(m_typename!=null)&&(m_typename.length()>0))
	  return true;
    else return false;
  }

  public String getDollarRecSetup()
  {
    return toString();
  }

  /** this method return a Recmenu format instruction from the default target
   * @return
   */
  public String getRecMenuFormat()
  {
    // A digit format whose second character is '0' gives four zeros: the default "%04ld" yields
    // "pnt0000p", while "%4ld" yields "pnt0p".
    if (m_digits!=null&&m_digits.length()>1&&m_digits.charAt(1)=='0')
    {
      return m_prefix+"0000"+m_postfix;
    }
    else
    {
      return m_prefix+"0"+m_postfix;
    }
  }

  public void setUsingDollarRecSetup(String z_format)
  {
    // StringTokenizer drops empty tokens, so the leading slash written by toString is harmless;
    // "/Pjnt/Sj" sets prefix "jnt" and postfix "j" and leaves the other fields as they were.
    StringTokenizer st=new StringTokenizer(z_format,"/");

    while (st.hasMoreTokens())
    {
      String token=st.nextToken();
      switch (token.charAt(0))
      {
      case 'P':
        m_prefix=token.substring(1);
        break;
      case 'G':
        m_digits=token.substring(1);
      break;
      case 'S':
        m_postfix=token.substring(1);
      break;
      case 'N':
        m_number=token.substring(1);
      break;
      case 'D':
        m_vartype=token.charAt(1);
      break;
      case 'T':
        m_typename=token.substring(1);
      break;
      // An unknown leading letter stops parsing, but fields set by earlier tokens keep their new
      // values.
      default:
        // Improper syntax - cannot decode configuration data  ;
        return;
      }
    }
  }

  /** this method returns all the target information as text
   * @return string
   */
  public String toFullString()
  {
    return "m_varType="+m_vartype+" m_prefix="+m_prefix+" Postfix="+m_postfix+" Numbe"+m_number;

  }


  @Override
  public String toString()
  {
    StringBuffer s = new StringBuffer(20);
    s.append('/').append('P').append(m_prefix);
    s.append('/').append('G').append(m_digits);
    s.append('/').append('S').append(m_postfix);
    s.append('/').append('N').append(m_number);
    s.append('/').append('D').append(m_vartype);
    // The T segment is written only when a type name is set, which matches the type 12 rule in
    // isDataValid.
    if (m_typename.length() > 0)
      s.append('/').append('T').append(m_typename);

    return s.toString();
  }
  /**
   * sets default settings in case of types
   *   6   EDP_POS
   *   7   EDP_JNT
   *   8   EDP_XTN
   * @param z_targetType
   */
  public void setTargetType(int z_targetType)
  {
    // Any other value changes nothing; m_digits and m_number are never reset here.
    if (z_targetType >= 6 && z_targetType <= 8) {
      switch(z_targetType) {
      case 6:
      {
        m_prefix = "pnt";
        m_postfix = "p";
        break;
      }
      case 7:
      {
        m_prefix = "jnt";
        m_postfix = "j";
        break;
      }

      case 8:
      {
        m_prefix = "xtn";
        m_postfix = "x";
        break;
      }
      }
      m_vartype=(char)z_targetType;
    }
}
}
