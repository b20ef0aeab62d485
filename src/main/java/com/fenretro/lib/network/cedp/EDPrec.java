package com.fenretro.lib.network.cedp;

//-----------------------------------------------------------------------
/** Class for handling EDP Records.
 * <p>
 * An EDP_T_REC can store dissimilar field values. The names and types of each field is defined by an EDP test
 * environment (EDP_TE).
 */
public class EDPrec extends EDPValue
{
    
    /**
     * The EDPvalues array holding the fields of this record.
     */
    public EDPValue[]               value       = null;
    
    /**
     * The TE store belonging to this record, used to identify the fields.
     */
    public CEDPTeStore              te          = null;
    
    /**
     * Hash value of the TE of this record.
     */
    public   int        m_HashValue = 0;

    /**
     * Empty constructor for EDPrec to be
     * compliant with the list class and array classes.
     */
    public EDPrec()
    {
        // m_Type 9 differs from the tag 287 that edp_encode writes and edp_decode expects.
        m_Type = 9;
    }
    
    //-------------------------------------------------------------------
    /** Instantiates an EDPrec object with the hashcode of the TE only.
     * 
     * @param   te_hash_value Hash value of the TE.
     */
    public EDPrec(int te_hash_value)
    {
        // Only the hash is set. value and te stay null, so isUninit is true and name() returns
        // null.
        m_HashValue = te_hash_value;
        m_Type = 9; 
    }
    
    
    //-------------------------------------------------------------------
    /**
     * EDPrec instance constructor, creates the fields from the given TE store using its hash value.
     * @param tes Test environment store to identify the EDPrec's fields.
     */
    public EDPrec(CEDPTeStore tes)
    {
        m_Type = 9;;
        // The hash comes from the store's own hashCode, and the fields are created for that same
        // hash.
        m_HashValue = tes.hashCode();
        value =     tes.createFields(m_HashValue);
        te =        tes;
    }   /*EDPrec*/

    //-------------------------------------------------------------------
    /**
     * EDPrec instance constructor, takes the hash value of the given EDPte.
     * @param te The TE.
     */
    public EDPrec(EDPte te)
    { 
        // Only the hash is taken from the TE. Fields and store stay null.
        m_Type = 9; 
        m_HashValue = te.m_HashValue;
    }   /*EDPrec*/

    //-------------------------------------------------------------------
    /**
     * EDPrec instance constructor, creates the fields for the given hash value from the TE store.
     * @param hash_value Hash value of the TE.
     * @param tes The TE store to identify the fields of the EDPvalue.
     */
    public EDPrec(int hash_value, CEDPTeStore tes)
    { 
        m_Type = 9; 
        this.te = tes;
        this.m_HashValue = hash_value;
        this.value = tes.createFields(m_HashValue);
    }   /*EDPrec*/


    //-------------------------------------------------------------------
    /**
     * EDPrec instance constructor, takes the hash value of the given EDPte and the TE store.
     * @param te The TE.
     * @param tes The TE store to identify the fields of the EDPvalue.
     */
    public EDPrec(EDPte te, CEDPTeStore tes)
    { 
        m_Type = 9; 
        this.te = tes;
        // The store is kept but no fields are created, so isUninit stays true.
        this.m_HashValue = te.m_HashValue;
    }   /*EDPrec*/

    //-------------------------------------------------------------------
    /**
     * Creates an EDP record: The raw buffer data is interpreted having the paramter test environment. The field 
     * and the field-value can be accesed via #getField().
     * 
     * @param rawrec EDPrawrec object containing bytes of a EDPrec.
     * @param te Test environment of the EDPrec.     
     * @throws CEDPSoftException 
     */
    public EDPrec(EDPrawrec rawrec, CEDPTeStore te) throws CEDPSoftException
    {
        m_Type = 9;
        // A TE hash mismatch throws before any field is created.
        if (!te.match(rawrec.m_HashValue)) { 
            throw new CEDPSoftException (32975380); 
        }
        value =         te.createFields(rawrec.m_HashValue);        // Create TE fields for this record
        // Records built from raw data get type 288, while the other constructors leave 9.
        m_Type =        288;
        this.te =       te;
        this.m_HashValue = rawrec.m_HashValue;                      // TE-hash code for this record
        // Resets the caller's raw stream to read the whole buffer from the start, so the same raw
        // record can be decoded again. A raw record with a null stream throws NullPointerException
        // here.
        rawrec.stream.in = rawrec.stream.buffer.length;
        rawrec.stream.out = 0;                                      // EDP-stream from decoded record
        for (int i = 0; i < value.length; i++)
        {
            // Fields are decoded in TE order, and each consumes its bytes from the shared stream
            // position.
            value[i].edp_decode_field(rawrec.stream);
        }
    }

    //-------------------------------------------------------------------
    /**
     * Creates an EDP record: The raw buffer data is interpreted having the paramter test environment. The field 
     * and the field-value can be accesed via #getField().
     * 
     * Additionally the offset and lengths of the fields are returned.
     * 
     * @param rawrec EDPrawrec object containing bytes of a EDPrec.
     * @param te Test environment of the EDPrec.     
     * @param offset return array with the offsets in the byte-array which are belonging to this fields.
     * @param length return array with the length in the byte-array which are belonging to this fields.
     * @throws CEDPSoftException 
     */
    public EDPrec(EDPrawrec rawrec, CEDPTeStore te, int[] offset, int[] length) throws CEDPSoftException
    {
        m_Type = 9;
        if (!te.match(rawrec.m_HashValue)) { 
            throw new CEDPSoftException (32975380); 
        }
        value =         te.createFields(rawrec.m_HashValue);        // Create TE fields for this record
        m_Type =        288;
        this.te =       te;
        this.m_HashValue = rawrec.m_HashValue;                      // TE-hash code for this record
        rawrec.stream.in = rawrec.stream.buffer.length;
        rawrec.stream.out = 0;                                      // EDP-stream from decoded record
        
        int offcalc = 0;
        for (int i = 0; i < value.length; i++)
        {
            // Offset is the stream position before a field; length is the bytes it consumed. For
            // example, fields of 4 and 8 bytes give offsets 0, 4 and lengths 4, 8. Both arrays
            // need at least value.length entries.
            offcalc=rawrec.stream.out;
            value[i].edp_decode_field(rawrec.stream);
            offset[i] = offcalc;
            length[i] = rawrec.stream.out-offset[i];
        }
    }
    
    //-------------------------------------------------------------------
    /**
     * Returns the name of the TE of this record, or null if no TE is set.
     * 
     * @return The name of the TE of this record.
     */
    public EDPstr name()
    {
        if (te==null) return null;
        return te.name(m_HashValue);
    }
    
    //-------------------------------------------------------------------
    /**
     * Returns the name of the field with the given index, or null if no TE is set.
     * 
     * @return The name of the field.
     */
    public EDPstr fieldName(int index)
    {
        if (te==null) return null;
        return te.name(m_HashValue,index);
    }
    
    
    //-------------------------------------------------------------------
    /**
     * Returns true if this EDP Record is not initialised yet.
     * 
     * @return True if this EDP Record is not initialised yet.
     */
    @Override 
    public boolean isUninit() 
    {
        // A record can have a TE store and hash and still be uninitialised while value is null.
        return value == null;
    }  /*isUninit*/
    
    //-------------------------------------------------------------------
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
        os.edp_encode_rec(this);
    }   /*edp_encode*/ 
    
    //-------------------------------------------------------------------
    /**
     * Encode puts this EDP value onto the stream of the communication partner.
     * 
     * @param os EDP stream to put the encoded string on.
     */
    //-------------------------------------------------------------------
    @Override 
    void edp_encode_field(EDPStream os)
    {
        os.edp_encode_rec_data(this);
    }   /*edp_encode_field*/ 
    
    //-------------------------------------------------------------------
    /**
     * Returns a decoded EDPrec from the EDP stream passed as parameter with the next encoded objects from a stream.
     * 
     * @param is EDP stream to get the next encoded object from.
     * @return EDPrec instance built from the EDP stream passed as parameter.
     */
    @Override 
    EDPValue edp_decode(EDPStream is) throws CEDPSoftException
    {
        if   (is.edp_decode_int() == 287)    { 
                return is.edp_decode_rec(this); 
        }
        else                                       { throw new CEDPSoftException(32975822); }
    }/*edp_decode*/ 
    
    //-------------------------------------------------------------------
    /**
     * Returns a decoded EDPrec from the EDP stream passed as parameter with the next encoded objects from a stream.
     * 
     * @param is EDP stream to get the next encoded object from.
     * @return EDPrec instance built from the EDP stream passed as parameter.
     */
    @Override 
    EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
    {
        return is.edp_decode_rec_data(this);
    }/*edp_decode_field*/ 
    
    //-------------------------------------------------------------------
    /**
     * Creates a new EDPrec with the hash value of this record.
     * @return New EDPrec instance.
     */
    @Override 
    public EDPValue EDPValueFactory()
    {
        // The new record gets only this record's hash, not its store or fields.
        return new EDPrec(m_HashValue);
    }   /*EDPValueFactory*/
    
    //-------------------------------------------------------------------
    /**
     * Returns null, a record cannot be created without a TE.
     * @return null.
     */
    public static EDPrec EDPrecFactory()
    {
        // Always null, so callers must build records through a constructor.
        return null;
    }   /*EDPrecFactory*/
    
    //-------------------------------------------------------------------
    /**
     * Returns the EDPValue stored into this record with the name passed as parameter.
     * 
     * @param name EDPstr name of the field.
     * @return The EDPValue of the field, or null if there is no such field.
     */
    public EDPValue getField(EDPstr name)
    {
        int i;
        // Throws NullPointerException when no TE store is set. A name that is not found gives -1
        // and then null.
        i = te.index(m_HashValue, name);        
        if (i == -1) return null;
        return value[i];
    }   /*getField*/  
    
    //-------------------------------------------------------------------
    /**
     * Returns the EDPValue stored into this record with the name passed as parameter.
     * 
     * @param name Name of the field.
     * @return The EDPValue of the field, or null if there is no such field.
     */
    public EDPValue getField(String name) { return getField(new EDPstr(name)); }
    
    //-------------------------------------------------------------------
    /**
     * Returns the index of the field with the given name.
     * @param name EDPstr name of the field.
     * @return Index of the stored EDP variable.
     */
    public int getFieldIndex(EDPstr name)
    {
        return te.index(m_HashValue, name);
    }   /*getFieldIndex*/  
    
    /*
     * Selfreference
     */
    @Override 
    public EDPrec getRec()
    {
        return this;
    }

    //-------------------------------------------------------------------
    /**
     * Returns the EDPValue fields of this EDPrec as text, e.g. "px_path_number=$TEST".
     *  
     * @return The EDPValue fields of this EDPrec as text.
     */
    @Override 
    public String toString ()
    {
        StringBuffer s;
        s = new StringBuffer();
        
        if (value != null) {            
        for (int i = 0; i < value.length; i++)
            {
                // fieldName returns null without a TE store, which throws NullPointerException
                // here. Fields with this name are left out of the text.
                if(fieldName(i).ad_value.compareTo("$__GBSW_GST_TE")==0){
                    //skip
                }else{
                    s.append(fieldName(i));
                    s.append("=");
                    s.append(value[i].isUninit()?("UNINIT"):(value[i].toString()));
                    s.append(" ");
                    s.append("\n");
                }
            }
            
        
            return s.toString();
        }else{
            return "null";
        }
    }   /*toString*/  
    
    public EDPValue getValue(int ix)
    {
        // Out-of-range indexes return null. A null field array throws NullPointerException.
        if (ix < 0 || ix >= value.length) return null;
        return value[ix];
    }

}
