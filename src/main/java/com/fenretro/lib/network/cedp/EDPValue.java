package com.fenretro.lib.network.cedp;

/**
 * Base class of the values transmitted through the stream by the methods in EDPStream.
 * Subclasses provide the encoding and decoding of their own type.
 */
public abstract class EDPValue 
{
   /**
    *                            size of data.
    */
   public int m_Size = -1;
   /**
    *                            type is an edp_enumerated type.
    */
   public int m_Type = -1;  
   /**
    *                      Hash value returned by hashCode.
    */
   private int m_Hash;

   /**
    * Encodes the value with its type tag.
    */
   abstract void edp_encode(EDPStream z_os);

   /**
    * Decodes the value, checking its type tag.
    */
   abstract EDPValue edp_decode(EDPStream z_is) throws CEDPSoftException;

    /**
    * Decodes a value frm an "array field" as opposed to a record or array generic list
    */
   abstract EDPValue edp_decode_field(EDPStream z_is)  throws CEDPSoftException;
     

   /**
    * Encodes the value without its type tag.
    */
   abstract void edp_encode_field(EDPStream z_os);

   /**
    * sort of a metaclass ... returns an uninitialized EDPxxx
    */
   abstract public EDPValue EDPValueFactory(); 

   /**
    * Represent the instance in English
    */
   public abstract  String toString(); 
   
   /**
    * Tells whether the value is uninitialized.
    */
   public abstract boolean isUninit();

   /**
    * Defaults to plain field decoding; subclasses may override.
    */
   public EDPValue edp_decode_vp2(EDPStream z_is) throws CEDPSoftException
   {
      return (edp_decode_field(z_is));
   }

   /**
    * Returns constructor text; none by default.
    */
   public String toConstructor() 
   {
      return "NO CONSTRUCTOR for "+getClass().getName();
   }

   /**
    * For overriders
    */
   public int hashCode()
   {
      // Stays 0 until setHash is called.
      return (m_Hash);
   }

   /**
    * For overriders
    */
   public void setHash
   (
   int z_Hash
   )
   {
      m_Hash = z_Hash;
   }

   /**
    * A decode failure comes back as the exception's status object instead of being thrown. The
    * result may therefore not be of this class, and callers must check it.
    */
   public EDPValue decode
   (
   byte z_ByteStream[],
   int  z_Start,
   int  z_Size
   )
   {
      EDPValue o;
      EDPStream os = new EDPStream (z_ByteStream, z_Start, z_Size);
      try
      {
         // The stream is read without a type tag.
         o = edp_decode_field(os);
      }
      catch (CEDPSoftException cse)
      {
         /**
          * return the status error code which came out from the stream
          */
         o = cse.getStatus();
      }
      return (o);
   }

   public void encode
   (
   byte z_ByteStream[],
   int  z_Start
   )
   {
      // Writes at z_Start without a type tag.
      EDPStream os = new EDPStream (z_ByteStream, z_Start);
      edp_encode_field(os);
   }

   public int sizeOfStream()
   {
      // Adds two shorts, 4 bytes: m_Size 10 gives 14. With m_Size still -1, the result is 3.
      return m_Size + 2* Short.SIZE / Byte.SIZE;
   }

   /**
    * Generic functions, no need for program to typecast.
    */
   public  EDPstatus getStatus () { return null; } 
   /**
    * Each subclass overrides its own getter to return itself. A value of another type yields null
    * here instead of a ClassCastException.
    */
   public EDPstr getStr() { return null; }
   public EDPpos getPos() { return null; }
   public EDPjnt getJnt() { return null; }
   public EDPxtn getXtn() { return null; }
   public EDPiosts getIosts() { return null; }
   public EDPaiosts getAiosts() { return null; }
   public EDPiodev getIodev() { return null; }
   public EDPaiodev getAiodev() { return null; }
   public EDPdpo getDpo() { return null; }
   public EDPadpo getAdpo() { return null; }
   public EDPapo getApo() { return null; }
   public EDPaapo getAapo() { return null; }
   public EDPint getInt() { return null; }
   public EDPrea getRea() { return null; }
   public EDPboo getBoo() { return null; }
   public EDPaint getAint() { return null; }
   public EDParea getArea() { return null; }
   public EDPastr getAstr() { return null; }
   public EDPaboo getAboo() { return null; }
   public EDPapos getApos() { return null; }
   public EDPajnt getAjnt() { return null; }
   public EDPaxtn getAxtn() { return null; }
   public EDPlist getList() { return null; }
   public EDPunknown getUnknown() { return null; }
   public EDPfunc getArgs() { return null; }
   public EDPte getTe() { return null; }
   public EDPrawrec getRawrec() { return null; }
   public EDPrec getRec() { return null; }
   public EDPary getAry() { return null; }
   public EDPmad getMad() { return null; }
   public EDPmcd getMcd() { return null; }
   public EDPmve getMve() { return null; }
   public EDPmfe getMfe() { return null; }
   public EDPmte getMte() { return null; }
   public EDPmpe getMpe() { return null; }
   public EDPmre getMre() { return null; }
   public EDPmsve getMsve() { return null; }
   public EDPmpo getMpo() { return null; }
   public EDPmapo getMapo() { return null; }
   public EDPalarm getAlarm() { return null; }
   public EDPesd getEsd() { return null; }
   public EDPdline getDline() { return null; }
   public EDPint64 getInt64() { return null; }
   public EDPvec getVec() { return null; }
   public EDPmipcb getMipcb() { return null; }
   
   public EDPrawarec getRawarec() { return null; }
   
   public EDPipcbinfo getIpcbinfo() { return null; }
   
   public EDPaction getAction() { return null; }
   
   public EDPesdialog getEsdialog() { return null; }
   
   public EDPmodvar getModvar() { return null; }
   
   public EDPmodlist getModlist() { return null; }
   
   public EDPlundata getLundata() { return null; }
   
   public EDPprogattr getProgAttr() { return null; }
   
   public EDParec getArec() { return null; }
   
   public EDPcallchain getCallchain() { return null; }
   
   public EDPfe getFe() { return null; }
   
   public EDPmodel2header getModel2header() { return null; }
   
   public EDPnode getNode()  { return null; }
   
   public EDPnull getNull() { return null; }
   
   public EDPscreen getScreen() { return null; }
   
   public EDPuserdb getUserdb() { return null; }
   
   public EDPvoid getVoid() { return null; }
   
   public EDPlogmessage getLogmessage() { return null; }
   
   public EDPfile getFile() { return null; }
   
   public EDPCauseRemedy getCauseRemedy() { return null; }
   
   /**
    * Returns null unless a subclass overrides it.
    */
   public Object copy()
   {
      return (null);
   }
}
