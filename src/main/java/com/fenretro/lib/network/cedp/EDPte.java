package com.fenretro.lib.network.cedp;

public class EDPte extends EDPValue implements CEDPTeStore
{
  //---------------------------------------------------
  //--- class definition
  //---------------------------------------------------

  // name of the type
  public EDPstr name;

  // fields of the record/class
  public EDPfe[]   fields; // 0...N fields in record/class

  // flag to indicate if type still exists on controller
  private boolean still_on_controller=false;

  /** determines if this type is still on controller */
  public boolean VP2IsTypeStillOnController()
  {
    return still_on_controller;
  }

  /** sets if this type is still on the controller **/
  public void VP2SetTypeStillOnController(boolean z_still_on_controller)
  {
    still_on_controller =z_still_on_controller;
  }



  //---------------------------------------------------
  //--- interfaces from CEDPTE
  //---------------------------------------------------
  @Override
  public int numFields(int i) {
    // Every query method returns -1 or null unless the caller passes this type's m_HashValue.
    if(i != m_HashValue)
      return -1;
    return fields.length;
  }

  @Override
  public EDPValue[] createFields(int i) {
    if(i != m_HashValue)
      return null;
    EDPValue[] val = new EDPValue[fields.length];
    for(int z = 0; z < fields.length; ++z) {
      // Makes one fresh, empty value per field, in field order, each of the same type as that
      // field's value.
      val[z] = fields[z].value.EDPValueFactory();
    }
    return val;
  }

  // hash identifying this type; queries with another hash fail
  int m_HashValue;

  @Override
  public boolean match(int i)
  {
    return i == m_HashValue;
  }


  @Override
  public int hashCode()
  {
    return m_HashValue;
  }

  @Override
  public EDPstr name(int i) {
    if(i != m_HashValue)
      return null;
    return name;
  }

  // note the order of the fields never changes
  @Override
  public EDPstr name(int i, int index) {
    if(i != m_HashValue)
      return null;
    // index must be within 0 to fields.length-1, otherwise the array access throws.
    return fields[index].name;
  }


  /** API look up in EDPte type the integer index of a named fields
   * @param a_name of field to lookup
   * @return index, -1 if not found
   */
  @Override
  public int index(int i, EDPstr a_name)
  {
    if(i != m_HashValue)
      return -1;
    for(int z = 0; z < fields.length; ++z) {
      // This overload uses EDPstr.equals(EDPstr): case-insensitive, and the current lengths must
      // also match.
      if(a_name.equals(fields[z].name))
        return z;
    }
    return -1;
  }

  /** API look up in EDPte type the integer index of a named fields
   * @param a_name of field to lookup
   * @return index, -1 if not found
   */
  @Override
  public int index(int i,String a_name)
  {
    if(i != m_HashValue)
      return -1;
    for(int z = 0; z < fields.length; ++z) {
      // This overload is a case-sensitive match on the field's text.
      if(a_name.equals(fields[z].name.ad_value))
        return z;
    }
    return -1;
  }

  // note the order of the fields never changes
  @Override
  public EDPValue value(int i,int index)
  {
    if(i != m_HashValue)
      return null;
     // Returns the field entry itself, not a copy of its value.
     return fields[index];
  }

  public int getHash()
  {
    return m_HashValue;
  }

  //---------------------------------------------------
  //--- internals
  //---------------------------------------------------
  public EDPte()
  {
    m_Type = 258;
  }

  @Override
  public boolean isUninit()
  {
    // fields must be set before calling; the type counts as uninitialised if any one field is.
    for(int z = 0; z < fields.length; ++z) {
      if(fields[z].isUninit())
        return true;
    }
    return false;
  }

  @Override
  void edp_encode(EDPStream os)
  {
  }

  @Override
  void edp_encode_field(EDPStream os)
  {
  }


  @Override
  EDPValue edp_decode(EDPStream is) throws CEDPSoftException
  {
    if(is.edp_decode_int() != 258)
      throw new CEDPSoftException(32975822);
    else
      return is.edp_decode_te(this);
  }

  @Override
  EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
  {
    return is.edp_decode_te(this);
  }

  @Override
  public EDPValue EDPValueFactory()
  {
    return new EDPte();
  }

  public static EDPte EDPteFactory()
  {
    return new EDPte();
  }

  @Override
  public EDPte getTe()
  {
    return this;
  }


  @Override
  public String toString()
  {
    // Each field is followed by two spaces, including the last.
    if (fields==null) return "null";
    StringBuffer s = new StringBuffer();
    for (int i=0;i<fields.length;i++)
    {
      s.append(fields[i]);
      s.append("  ");
    }
    return s.toString();
  }

}
