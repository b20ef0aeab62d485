package com.fenretro.lib.network.cedp;

//-----------------------------------------------------------------------
/** Class for handling EDP raw records.
 * <p>
 * An EDP_T_RAWREC is a special EDP record type that contains the actual data as a raw byte stream. Until
 * <tt>EDPrawrec</tt> is decoded using an EDP_TE (see <tt>EDPrec</tt>) the actual content is not available.
 */
public class EDPrawrec extends EDPValue
{
    
    /**
     * EDP stream holding the raw record data.
     */
    public EDPStream stream = null;
    
    /**
     * If initialised the hash value of the TE of this EDPrawrec, otherwise 0.
     */
    public int m_HashValue = 0;
    
    //-------------------------------------------------------------------
    /**
     * Returns the raw data of this EDPrawrec as a byte array.
     * @return The raw data of this EDPrawrec.
     */
    public byte[] getBuffer()
    {
        // Throws NullPointerException while the record is uninitialised, because stream is still
        // null.
        return stream.buffer;
    }   /*getBuffer*/

    
    //-------------------------------------------------------------------
    /**
     * Returns the length of this EDPrawrec.
     * @return The length of this EDPrawrec.
     */
    public int length()
    {
        // This is the length of the whole buffer, not of the part between the stream positions. It
        // also throws NullPointerException while stream is null.
        return stream.buffer.length;
    }   /*length*/
    
    
    //-------------------------------------------------------------------
    /**
     * Returns the hash value of this EDPrawrec.
     * @return The hash value of this EDPrawrec.
     */
    @Override
    public int hashCode()
    {
        // All raw records of the same TE share one hash code. It is 0 until a hash is assigned.
        return m_HashValue;
    }   /*hashCode*/

    //-------------------------------------------------------------------

    /**
     * EDPrawrec default constructor.
     */
    public EDPrawrec()
    {
        // 287 is also the tag that EDPrec writes and expects, so a record on the wire carries this
        // raw-record tag.
        m_Type = 287;
        stream = null;
    }

    /**
     * Returns true if the EDPrawrec class instance is not initialised yet.
     * 
     * @return True if the EDPrawrec class instance is not initialised yet.
     */
    @Override 
    public boolean isUninit()
    {
        // The record counts as received once a stream has been attached, whatever the stream
        // contains.
        return stream == null;
    }

    /**
     * Encode puts this EDP value onto the stream of the communication partner. The EDP type of the object is 
     * encoded first, and then the customised encoding of the object.
     * 
     * @param os EDP stream to put the encoded object on.
     */
    @Override 
    void edp_encode(EDPStream os) 
    {
        os.edp_encode_int(287);
        os.edp_encode_rawrec(this);
    }   /*edp_encode*/

    //-------------------------------------------------------------------
    /**
     * Encode puts this EDP value onto the stream of the communication partner.
     * 
     * @param os EDP stream to put the encoded string on.
     */
    @Override 
    void edp_encode_field(EDPStream os) 
    {
        // Writes the stream as it is. It may be null on an uninitialised record.
        os.edp_encode_stream(stream);
    }   /*edp_encode_field*/
    
    //-------------------------------------------------------------------
    /**
     * Decodes an EDPrawrec variable instance from the given EDP stream.
     * 
     * @param is EDP stream to get the next encoded object from.
     * @return The decoded object.
     */
    @Override 
    EDPValue edp_decode(EDPStream is) throws CEDPSoftException
    {
        if   (is.edp_decode_int() == 287)  { return is.edp_decode_rawrec(this); }
        else                               { throw new CEDPSoftException(32975822); }
    }/*edp_decode*/

    //-------------------------------------------------------------------
    /**
     * Decodes an EDPrawrec variable instance from the given EDP stream.
     * 
     * @param is EDP stream to get the next encoded object from.
     * @return The decoded object.
     */
    @Override 
    EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
    {
        // Decodes into the existing stream object rather than allocating one. On the array path,
        // EDPrawarec.edp_decode_element creates the stream before this call.
        is.edp_decode_stream(stream);
        return this;
    }/*edp_decode_field*/

    
    //-------------------------------------------------------------------
    /**
     * Creates a new empty EDPrawrec object.
     * 
     * @return New empty EDPrawrec object.
     */
    @Override 
    public EDPValue EDPValueFactory()
    {
        return EDPrawrecFactory();
    }   /*EDPValueFactory*/
    
    
    //-------------------------------------------------------------------
    /**
     * Creates a new empty EDPrawrec object.
     * 
     * @return New empty EDPrawrec object.
     */
    public static EDPrawrec EDPrawrecFactory()
    {
        return new EDPrawrec();
    }   /*EDPrawrecFactory*/

    @Override 
    public EDPrawrec getRawrec()
    {
        return this;
    }

    //-------------------------------------------------------------------
    /**
     * Returns "EDPrawrec: " followed by the class name.
     * 
     * @return "EDPrawrec: " followed by the class name.
     */
    @Override
    public String toString()
    {
        // This is fixed text and shows none of the raw data.
        return "EDPrawrec: com.fenretro.lib.network.cedp.EDPrawrec";
    }

}
