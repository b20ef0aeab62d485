package com.fenretro.lib.network.cedp;

@SuppressWarnings("hiding")
public class EDPstr extends EDPValue
{
  /**
   * sx_cur_len equal to Integer.MAX_VALUE marks a string that was never set or decoded; see
   * isUninit.
   */
  public int sx_max_len;
  public int sx_cur_len;
  public String ad_value;
  public static final EDPstr BLANK=new EDPstr("");

  //used for special case of formatting strings when null value is encountered (i.e. not a "" filled EDPstr but actual null)
  private boolean m_NulltoString;


/** returns a java constructor to recreate this object
   *
   * Note that this will not recreate m_Size members
   *
   * @return
   */
  @Override
  public String toConstructor()
  {
    return  "new EDPstr("+"\""+ad_value+"\","+sx_cur_len+","+sx_max_len+")";
  }

  public EDPstr()
  {
    m_Type = 4;
    // Leaves the value null and marks the object uninitialised.
    sx_cur_len=Integer.MAX_VALUE;
  }

  public EDPstr(EDPstr str)
  {
    // A null source gives the same state as the default constructor.
    if(str == null)
    {
      m_Type = 4;
      sx_cur_len=Integer.MAX_VALUE;
      return;
    }

    this.ad_value=str.ad_value;
    this.m_NulltoString=str.m_NulltoString;
    this.m_Size=str.m_Size;
    this.m_Type=str.m_Type;
    this.sx_cur_len=str.sx_cur_len;
    this.sx_max_len=str.sx_max_len;
  }

  public EDPstr(String str)
  {
    m_Type = 4;
    ad_value=str;
	// A null text gets both lengths set to 0, so it does not count as uninitialised.
	if (str != null)
		sx_max_len = sx_cur_len = str.length();
	else {
		sx_cur_len = 0;
		sx_max_len = 0;
	}
  }
  public EDPstr(String str, int cur, int max)
  {
    m_Type = 4;
    ad_value=str;
    sx_cur_len=cur;
    sx_max_len=max;
  }

  /**
   * Builds a string from string_max_size zero bytes, decoded with the platform default charset;
   * both lengths are then that string's length.
   */
  public EDPstr(int string_max_size)
  {
	  this(new String(new byte[string_max_size]));
  }

  /**
   * z_text must not be null, because length() is called on it. Unlike setValue, this can also
   * shrink sx_max_len.
   */
  public void setText(String z_text)
  {
    ad_value = z_text;
    sx_cur_len = z_text.length();
    sx_max_len = z_text.length();
  }

  @Override
  public Object copy()
  {
    return new EDPstr(this);
  }

  /** sets the value of the EDPstr, changing the max len and size as needed */
  public void setValue(String z_S)
  {
	  ad_value=z_S;
	  int z_len=z_S.length();
	  // sx_max_len only ever grows here. With max 10, setting "abc" gives cur 3 and max 10;
	  // setting a 12-character text then gives 12 and 12.
	  if(z_len <=sx_max_len)
	  {
		  sx_cur_len=z_len;
	  }
	  else
	  {
		  sx_max_len=sx_cur_len=z_len;
	  }
  }


  /** returns true if sx_cur_len==Integer.MAX_VALUE indicating this is new uninit/non-decoded string */
  @Override
  public boolean isUninit()
  {
    return sx_cur_len==Integer.MAX_VALUE;
  }

  @Override
  void edp_encode(EDPStream z_EDPstream)
  {
    // Type tag 4 comes first; edp_decode expects the same tag before the string body.
    z_EDPstream.edp_encode_int(4);
    z_EDPstream.edp_encode_string(this);
  }

  @Override
  EDPValue edp_decode(EDPStream is)throws CEDPSoftException
  {
    int tag = is.edp_decode_int();

    if(tag != 4)
      throw new CEDPSoftException(32975822);

    return is.edp_decode_string(this);
  }

  /** encodes an EDPstr without the type value at the front*/
  @Override
  void edp_encode_field(EDPStream is)
  {
    is.edp_encode_str(this);
  }

  /**
   * For decoding EDPstr’s taking into account they are being decoded as part of a field such as within other EDPValues
   *
   * @param is
   * @return
   * @throws CEDPSoftException
   */
  @Override
  EDPValue edp_decode_field(EDPStream is)throws CEDPSoftException
  {
    return is.edp_decode_str(this);
  }

  /** returns a new EDPstr with Integer.MAX_VALUE for sx_cur_len; note m_Size is 0! */
  @Override
  public EDPValue EDPValueFactory()
  {
    return new EDPstr();
  }

  public static EDPstr EDPstrFactory()
  {
    return new EDPstr();
  }

  /**
   * Equal only when sx_cur_len matches and the texts match ignoring case. Both ad_value fields
   * must be non-null.
   */
  public boolean equals(EDPstr a_str)
  {
	  if(a_str == null)
		  return false;
      if((sx_cur_len != a_str.sx_cur_len)||
        (a_str.ad_value.toUpperCase().compareTo(ad_value.toUpperCase())!=0))
      {
        return false;
      }
      return true;
  }

  /** This routine is like compareTo ignoring case, but returns -1 when the lengths differ */
  public int compare(EDPstr a_str)
  {
	  if(a_str == null)
		  return -1;
      if(sx_cur_len != a_str.sx_cur_len)
      {
    	  return -1;
      }
      return ad_value.compareToIgnoreCase(a_str.ad_value);
  }

  @Override
  @edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_UNUSUAL")
  public boolean equals(Object o)
  {
    // A null argument equals only a string whose value is null.
    if(o == null)
    {
    	return ad_value==null;
    }

    // Any object is compared through its toString(), so a String with the same text in any case
    // counts as equal.
    if(ad_value==null)
    	return false;
    String os=o.toString().toUpperCase();
    String ts=ad_value.toUpperCase();

    if(ts.compareTo(os)==0)
    	return true;
    else
    	return false;
  }

  /** invalid method do not use. Must create a fake one to avoid FindBugs warning **/
  @Override
  public int hashCode()
  {
    //Object.hashCode() creates a unique hashcode for each instance, which is not what we want
    return 0;
  }

  @Override
  public String toString()
  {
	  if(m_NulltoString && (this.ad_value==null || this.ad_value.equals("")))
		  return "<not set>";
	  else
		  return ad_value;
  }

  /** implementation of var union getter **/
  @Override
  public EDPstr getStr()
  {
    return this;
  }

  /** when set, toString() formats null or empty strings as "<not set>" */
  public void setNulltoString(boolean z_bln)
  {
	  m_NulltoString =z_bln;
  }
  /** when set, toString() formats null or empty strings as "<not set>" */
  public boolean getNulltoString()
  {
	return m_NulltoString;
  }

}
