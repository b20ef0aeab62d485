package com.fenretro.lib.network.cedp;

/**
 * The edp VOID value, tag 256: the reply of a command that returns nothing. Decoding is left to
 * EDPunknown, so an EDPvoid passed as the expected value accepts any reply type.
 */
public class EDPvoid extends EDPunknown
{

   public EDPvoid()
   {super();m_Type = 0x0100;}

  @Override
  public boolean isUninit() {
    return false;
  }

  /**
   * Writes only the tag 0x0100; a void value has no body.
   */
  @Override
  void edp_encode(EDPStream os){os.edp_encode_int(0x0100);}

  @Override
  void edp_encode_field(EDPStream os){ }

  @Override
  public EDPValue EDPValueFactory (){return new EDPvoid();}
  public static EDPvoid EDPvoidFactory (){return new EDPvoid();}

  @Override
  public String toString (){return "EDPvoid"; }

  @Override
  public EDPvoid getVoid(){return this;}
}
