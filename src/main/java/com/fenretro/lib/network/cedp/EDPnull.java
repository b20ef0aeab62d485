package com.fenretro.lib.network.cedp;

/**
<pre>
 * Class:      EDPnull   ( K E D P)
 * <B>Class description:</B>
 * The class encapsulates edp NULL values

 
*/
public class EDPnull  extends EDPunknown 
{

   public EDPnull()
   {super();m_Type = 0x0101;}


  /**
   * Always false: a null value has no fields to fill, so a fresh instance already counts as
   * initialised.
   */
  @Override
public boolean isUninit() {
    return false;
  }

  /**
   * Writes only the tag 0x0101; a null value has no body.
   */
  @Override
  void edp_encode(EDPStream os){os.edp_encode_int(0x0101);return;}
 
  /**
   * The field form writes nothing at all.
   */
  @Override
  void edp_encode_field(EDPStream os){ };


  // ----------------------------------------------------------------------------------
  // Factories
  // ----------------------------------------------------------------------------------
  @Override
  public EDPValue EDPValueFactory (){return new EDPnull();}
  public static EDPnull EDPnullFactory (){return new EDPnull();}

  // ----------------------------------------------------------------------------------
  // Display method to dump the content of the class
  // ----------------------------------------------------------------------------------
  @Override
  public String toString (){return "EDPnull"; }

 @Override
 public EDPnull getNull(){return this;}

}
