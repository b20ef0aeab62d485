/*
 * Lets a caller decode a value whose type is not known in advance. edp_decode reads the type tag
 * from the stream and dispatches to the matching concrete decoder. edp_class instead builds an
 * empty instance for a tag without reading any data. The object itself holds no value, so its
 * field decoding reads nothing and isUninit is always true.
 */
package com.fenretro.lib.network.cedp;

/** This class can be used to simplify decoding a value when it's type is unknown.**/
public class EDPunknown extends EDPValue
{
  public EDPunknown()
  {
    // -2 marks this placeholder and is not one of the tags the decoder switches on.
    m_Type = -2;
  }

  @Override
  void edp_encode(EDPStream z_EDPstream)
  {
  }

  @Override
  void edp_encode_field(EDPStream os)
  {
  }


  @Override
  EDPValue edp_decode(EDPStream is) throws CEDPSoftException
  {
    // The tag is read first, and the chosen case then reads that type's payload from the same
    // stream, so the stream must be positioned on a tagged value.
    int data_type = is.edp_decode_int();

    EDPValue val;
    switch(data_type)
    {
      // Tags 1 to 3 read the raw scalar and wrap it in a new object rather than calling a stream
      // method with a target.
      case 1:  val = new EDPint(is.edp_decode_int()); break;
      case 2:  val = new EDPrea(is.edp_decode_rea()); break;
      case 3:  val =new EDPboo(is.edp_decode_bool()); break;
      // Most tags hand null to the stream method in place of a target object.
      case 4: val = is.edp_decode_string(null); break;
      case 5: val = is.edp_decode_vec(null); break;
      case 6: val = is.edp_decode_pos(null); break;
      case 7: val = is.edp_decode_jnt(null); break;
      case 8: val = is.edp_decode_xtn(null); break;
      case 12: val = is.edp_decode_node(null); break;
      case 31: val = is.edp_decode_aint(null); break;
      case 32: val = is.edp_decode_area(null); break;
      case 33: val = is.edp_decode_aboo(null); break;
      case 34: val = is.edp_decode_astr(null); break;
      case 36: val = is.edp_decode_apos(null); break;
      case 37: val = is.edp_decode_ajnt(null); break;
      case 38: val = is.edp_decode_axtn(null); break;
      case 15: val = is.edp_decode_iodev(null); break;
      case 16: val = is.edp_decode_iosts(null); break;
      case 45: val = is.edp_decode_aiodev(null); break;
      case 46: val = is.edp_decode_aiosts(null); break;
      // No further data is read for void and null.
      case 256: val = new EDPvoid(); break;
      case 257: val = new EDPnull(); break;
      case 258: val = is.edp_decode_te(null); break;
      case 259: val = is.edp_decode_list(null); break;
      case 260: val = is.edp_decode_func(null); break;
      case 265:  val = is.edp_decode_dpo(null); break;
      case 270:  val = is.edp_decode_apo(null); break;
      case 266: val = is.edp_decode_adpo(null); break;
      case 271: val = is.edp_decode_aapo(null); break;

      // Casting null selects which overload of the stream method is called.
      case 287: val = is.edp_decode_rawrec((EDPrawrec)null); break;
      case 326:val = is.edp_decode_rawarec((EDPrawarec)null); break;
      case 293: val = is.edp_decode_mfe(null); break;
      case 296: val = is.edp_decode_mte(null); break;
      case 297: val = is.edp_decode_mpe(null); break;
      case 298: val = is.edp_decode_mve(null); break;
      case 299: val = is.edp_decode_mre(null); break;
      case 300: val = is.edp_decode_msve(null); break;
      case 313:val = is.edp_decode_mapo(null); break;
      case 314:  val = is.edp_decode_mpo(null); break;
      // Tags 315, 339 and 334 all go through edp_decode_alarm and differ only in the fresh object
      // passed in; several other tags share edp_decode_rec in the same way.
      case 315:val = is.edp_decode_alarm(new EDPalarm()); break;
      case 316: val = is.edp_decode_dline(null); break;
      case 317: val = is.edp_decode_esd(null); break;
      case 330:val = is.edp_decode_rec(new EDPuserdb()); break;
      case 339:val = is.edp_decode_alarm(new EDPlogmessage()); break;
      case 335: val = is.edp_decode_esdialog(new EDPesdialog()); break;
      case 334:val = is.edp_decode_alarm(new EDPaction()); break;
      case 336: val = is.edp_decode_modvar(new EDPmodvar()); break;
      case 337: val = is.edp_decode_modlist(new EDPmodlist()); break;
      case 342:val = is.edp_decode_rec(new EDPfile()); break;
      case 343:val = is.edp_decode_lundata(null); break;
      case 344: val = is.edp_decode_srncom(null); break;
      case 347: val = is.edp_decode_gdata(null); break;
      case 350: val = is.edp_decode_mad(null); break;
      case 359:val = is.edp_decode_causeremedy(null); break;
      case 352: val = is.edp_decode_amxd(null); break;
      case 353: val = is.edp_decode_mcd(null); break;

      case 327:val = is.edp_decode_rec(new EDPprogattr()); break;
      case 329:val = is.edp_decode_arec(new EDPcallchain()); break;
      case 331: val = is.edp_decode_rec(new EDPscreen()); break;
      case 328: val = is.edp_decode_rec(new EDPipcbinfo()); break;

      case 358:
        val = is.edp_decode_trc(null);
        break;

      default:
        // Any tag not listed, for example 9, ends decoding with an exception instead of returning
        // a value.
        throw new CEDPSoftException(32975839);
    }

    return val;
  }

  /** returns a new empty EDP value of the given type casted into a base class
   *
   * @param data_type
   * @return
   * @throws CEDPSoftException
   */
  public static EDPValue edp_class(int data_type) throws CEDPSoftException
  {
    EDPValue val;
    switch(data_type)
    {
      // Covers fewer tags than edp_decode: for instance, 330 decodes there but throws here.
      case 1:  val = new EDPint(); break;
      case 2:  val = new EDPrea(); break;
      case 3:  val =new EDPboo(); break;
      case 4: val = new EDPstr(); break;
      case 5: val = new EDPvec(); break;
      case 6: val = new EDPpos(); break;
      case 7: val = new EDPjnt(); break;
      case 8: val = new EDPxtn(); break;
      case 12: val = new EDPnode(); break;


      case 31: val = new EDPaint(); break;
      case 32: val = new EDParea(); break;
      case 33: val = new EDPaboo(); break;
      case 34: val = new EDPastr(); break;
      case 36: val = new EDPapos(); break;
      case 37: val = new EDPajnt(); break;
      case 38: val = new EDPaxtn(); break;

      case 256: val = new EDPvoid(); break;
      case 257: val = new EDPnull(); break;

      case 258: val = new EDPte(); break;
      case 259: val = new EDPlist(); break;

      case 265:  val = new EDPdpo(); break;
      case 270:  val = new EDPapo(); break;

      default:
      {
        // The failing tag goes into the message in hex, so 330 appears as "Type: 14a".
        EDPstatus stat = new EDPstatus(32975840,"Type: "+Integer.toHexString(data_type));
        throw new CEDPSoftException(stat);
      }
    }

    return val;
  }


  //---------------------------------------------------
  //--- interface that do nothing
  //---------------------------------------------------
  @Override
  EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
  {
    // Returns itself without reading, so a field decoded through this class consumes no stream
    // data.
    return this;
  }


  /** generates a new EDPunknown EDPValue from a particular type (i.e. basically is casting itself as unknown)  **/
  @Override
  public EDPValue EDPValueFactory()
  {
    return new EDPunknown();
  }

  public static EDPunknown EDPunknownFactory()
  {
    return new EDPunknown();
  }

  /** always returns true since there is no representation of value **/
@Override
  public boolean isUninit()
  {
    return true;
  }


  @Override
  public String toString()
  {
    return "EDPunknown";
  }

}
