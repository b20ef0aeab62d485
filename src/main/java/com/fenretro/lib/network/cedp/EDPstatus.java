package com.fenretro.lib.network.cedp;

public class EDPstatus extends EDPValue
{
  /**
   * Status code bit layout: user code in bits 0-8, facility in bits 9-15, company in bits 16-24
   * and severity in bits 25-28. The low 16 bits together form the facility user code. For
   * 0x02030405 the user code is 5, the facility is 2, the company is 3, the severity is 1 and the
   * facility user code is 1029.
   */
  private static final long MASK_FACILITY_USER_CODE = 0xFFFF;
  private static final long MASK_USER_CODE = 0x1FF;
  private static final long MASK_FACILITY = 0x7F;
  private static final long MASK_COMPANY = 0x1FF;
  private static final long MASK_SEVERITY = 0xF;
  private static final int OFFSET_FACILITY = 9;
  private static final int OFFSET_COMPANY = 16;
  private static final int OFFSET_SEVERITY = 25;

  private  String m_NullString;
  private static String m_NullStringStatic = "NULL";

  public int m_StatusCode;
  public EDPstr m_StatusMessage;

  // a per session id
  public int m_SessionID = -1;

  /**
   * Returns the whole raw code, severity and company bits included.
   */
  public int getErrorCode()
  {
    return m_StatusCode;
  }

  public int getFacilityUserCode()
  {
    return (int)(m_StatusCode & MASK_FACILITY_USER_CODE);
  }

  public int getFacilityUserCode(int z_statusCode)
  {
    return (int)(z_statusCode & MASK_FACILITY_USER_CODE);
  }

  public int getUserCode()
  {
    return (int)(m_StatusCode & MASK_USER_CODE);
  }

  public int getFacility()
  {
    // The masks use long arithmetic, but every mask confines the result to its field, so sign bits
    // of a negative code never leak into it.
    return (int)((m_StatusCode >> OFFSET_FACILITY) & MASK_FACILITY);
  }

  public int getCompany()
  {
    return (int)((m_StatusCode >> OFFSET_COMPANY) & MASK_COMPANY);
  }
  public int getSeverity()
  {
    return (int)((m_StatusCode >> OFFSET_SEVERITY) & MASK_SEVERITY);
  }

  /** set a null string to use instead of NULL when status message text is null
   *
   * @param z_nullstring string to set
   */
  public void setNullString(String z_nullstring)
  {
	  m_NullString = z_nullstring;
  }
  /** set a null string to be static, for all class instances when status message text is null
   *
   * @param z_nullstring string to set
   */
  public static void setNullStringStatic(String z_nullstring)
  {
	  m_NullStringStatic=z_nullstring;
  }

/**   return text associated with status code (may be null)
 *
 * @return
 */
public String getText()
  {
    // Fallback order is message text, then the instance null string, then the static null string
    // (initially "NULL"). The result is null only if both null strings have been set to null.
    if(m_StatusMessage != null && m_StatusMessage.ad_value != null)
      return m_StatusMessage.ad_value;
    else
    {
      if(m_NullString != null)
        return m_NullString;
      else if(m_NullStringStatic != null)
        return m_NullStringStatic;
    }
    return null;
  }

  public void setText(String z_text)
  {
    m_StatusMessage=new EDPstr(z_text);
  }

  public int getSeverity(int z_statusCode)
  {
    return (int)((z_statusCode >> OFFSET_SEVERITY) & MASK_SEVERITY);
  }

  public void setErrorCode(int z_ErrorCode)
  {
    m_StatusCode = z_ErrorCode;
  }

  public void setErrorParam(Object[] z_ErrorParam)
  {
    ;
  }

  /** return true if status value is 0, false otherwise */
  @Override
  public boolean isUninit()
  {
    return (m_StatusCode == 0);
  }

  public EDPstatus()
  {
    m_Type = 272;
    m_StatusCode=0;
    m_StatusMessage=null;
  }

  /**
   * Leaves m_StatusMessage null, so getText falls back to the null strings.
   */
  public EDPstatus(int status_code)
  {
    m_Type = 272;
    m_StatusCode=status_code;
  }

  /** Returns Fenretro Framework error code from ErrorCode; returns Internal ErrorCode for non-Fenretro errors */
  public int getFenretroErrorCode()
  {
    if (getCompany() == 503)
      return getFacilityUserCode();
    else
      return m_StatusCode;
  }

  public EDPstatus(int status_code,String message)
  {
    m_Type = 272;
    m_StatusCode=status_code;
    m_StatusMessage=new EDPstr(message);
  }

  public EDPstatus(int status_code,EDPstr message)
  {
    m_Type = 272;
    m_StatusCode=status_code;
    m_StatusMessage=message;
  }

  public static EDPstatus EDPstatusFactory()
  {
    return new EDPstatus();
  }

  @Override
  public EDPValue EDPValueFactory()
  {
    return EDPstatusFactory();
  }

  @Override
  EDPValue edp_decode(EDPStream is) throws CEDPSoftException
  {
    // The stream must start with type tag 272 here; edp_decode_field reads the same body without
    // the tag.
    if(is.edp_decode_int() != 272)
      throw new CEDPSoftException(32975822);
    else
      return is.edp_decode_status(this);
  }

  /** decodes status in context of an EDPValue being decoded (i.e. no type byte) */
  @Override
  EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
  {
    return is.edp_decode_status(this);
  }

  public EDPValue edp_decode_known(EDPStream is) throws CEDPSoftException
  {
    return is.edp_decode_status(this);
  }

  @Override
  void edp_encode(EDPStream os)
  {
  }

  @Override
  void edp_encode_field(EDPStream os)
  {
  }

  /**
   * Unlike getText, this returns "No Text" only when there is no message object at all. A message
   * whose value is null yields null.
   */
  public String getMessage()
  {
    if(m_StatusMessage == null)
      return "No Text";

    return m_StatusMessage.ad_value;
  }

  public EDPstr getStatusMessage()
  {
    return m_StatusMessage;
  }

  @Override
  public String toString()
  {
    // For example, code 0x02030405 with text "x" prints "1029-1: x".
    return   getFacilityUserCode() + "-" + getSeverity() + ": " + getText();
  }

  /**
   * The null strings and m_SessionID keep their values.
   */
  public void reset()
  {
    m_StatusCode=0;
    m_StatusMessage=null;
  }

  @Override
  public EDPstatus getStatus()
  {
    return this;
  }

  /** converts non Fenretro error codes to Fenretro error codes */
  public void assertFenretroErrorCode()
  {
    m_StatusCode = getFenretroErrorCode();
  }
}
