/*
 * Holds a row/column array of EDPrawrec elements for the EDP stream codec, with elements reached
 * through getIndex or a flat index. edp_allocate_array must run before edp_decode_element, because
 * the element array stays null until then. Each decoded element gets this array's TE hash.
 */
package com.fenretro.lib.network.cedp;

public class EDPrawarec extends EDPary
{
    public EDPrawrec[]     value = null;
    int             m_HashValue = 0;

    protected EDPrawarec()
    {
        m_Type = 326;
    }

    @Override
    public void setElement(int ir, int ic, EDPValue val)
    {
        // The stored element is whatever val.getRawrec() returns.
        value[getIndex(ir, ic)] = val.getRawrec();
    }
    
    @Override
    public EDPValue getElement(int ir, int ic)
    {
        return value[getIndex(ir, ic)];
    }   
    
    @Override
    public EDPValue getArrayElement(int ix)
    {
        return value[ix];
    }   
    
    
    @Override
    public void edp_decode_element(EDPStream is, int ix, int size) throws CEDPSoftException
    {
        // A stream is created only for an element that has none, so a reused element keeps its
        // earlier stream and size is then ignored.
        if (value[ix].stream == null) value[ix].stream = EDPStream.EDPStreamFactory(size);
        value[ix].edp_decode_field(is);
        // The EDPrec constructor checks this hash against its TE store before decoding the raw
        // bytes.
        value[ix].m_HashValue = m_HashValue;
    }
    
    
    
    
    @Override
    public void edp_allocate_array(int size)
    {
        // The array is rebuilt only when the size changes, so the same size reuses the existing
        // elements and their streams.
        if (value == null || value.length != size)
        {
            value = new EDPrawrec[size];
            for (int ix = 0; ix < size; ix++) value[ix] = new EDPrawrec();
        }
    }

    @Override
    void edp_encode(EDPStream os)
    {
        os.edp_encode_int(326);
        os.edp_encode_rawarec(this);
    }

    @Override
    void edp_encode_field(EDPStream os)
    {
        os.edp_encode_ary(this);
    }   

    @Override
    EDPValue edp_decode(EDPStream is) throws CEDPSoftException
    {
        if (is.edp_decode_int() == 326) return is.edp_decode_rawarec(this);
        else                            throw new CEDPSoftException(32975822);
    }

    @Override
    EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
    {
        return is.edp_decode_ary(this);
    }
    
    public static EDPrawarec EDPrawarecFactory()
    {
        return new EDPrawarec();
    }
    
    @Override
    public EDPValue EDPValueFactory()
    {
        return new EDPrawarec();
    }
    
    @Override
    public EDPrawarec getRawarec()
    {
        return this;
    }
    
    @Override
    public boolean isUninit()
    {
        // This is true for a null or empty array or when no element has a stream.
        if (value != null)
        {
            for (int ir = 0; ir < value.length; ir++)
            {
                if ( !value[ir].isUninit()) return false;
            }
        }
        return true;
    }
    
    @Override
    public String toString(int ir)
    {
        return value[ir] + "";
    }   /*toString*/    
    
}
