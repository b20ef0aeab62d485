package com.fenretro.lib.network.cedp;

/**
 * Class that represents the array of EDPapo Class
 */
public
class EDPaapo
extends
EDPary
{
    /**
     * Array of EDPApo type
     */
    public EDPapo value[];

    /**
     * Constructs a default EDPaapo Class instance
     */
    public EDPaapo()
    {
        // Must equal the tag written by edp_encode and checked by edp_decode.
        m_Type = 271;

        value = null;
    }

    /**
     * Tells whether any element is uninitialized
     * 
     * @return true if an element is uninitialized
     */
    public boolean isUninit()
    {
        // Throws NullPointerException while value is null; an empty array counts as initialized.
        for (int i = 0; i < value.length; i++)
        {
            if (value [i].isUninit())
            {
                return (true);
            }
        }
        return (false);
    }

    /**
     * Returns the element at the given index
     */
    public EDPValue getArrayElement(int z_index)
    {
        return (value [z_index]);
    }

    /**
     * Allocates the array with new elements unless it already has the given size
     */
    public
    void
    edp_allocate_array
    (
    int z_size
    )
    {
        // An array of the same size is kept along with its elements' contents; only a size change
        // replaces every element.
        if ((value == null) || (value.length != z_size))
        {
            value = new EDPapo[z_size];
            for (int i = 0; i < z_size; i++)
            {
                value [i] = new EDPapo();
            }
        }
    }

    /**
     * Sets the value of the element at the given row and column
     */
    public
    void
    setElement
    (
    int z_row_index,
    int z_column_index,
    EDPValue z_value
    )
    {
        // z_value must answer getApo(), otherwise null is dereferenced. Only the reference to its
        // value is taken, so later changes to it show here.
        value [getIndex(z_row_index, z_column_index)].value = z_value.getApo().value;
        // Shallow copy
    }

    /**
     * Returns the element at the given row and column
     */
    public EDPValue getElement(int z_row_index, int z_column_index)
    {
        // Returns the stored element itself, so changes to it alter this array.
        return (value [getIndex(z_row_index, z_column_index)]);
        // Shallow copy
    }

    /**
     * Encodes an EDPaapo type to the byte stream
     * 
     * @param  z_os - the EDPStream object resulted
     */
    void
    edp_encode
    (
    EDPStream z_os
    )
    {
        // Tag first, then the body; edp_encode_field writes the body alone, and decoding must use
        // the matching form.
        z_os.edp_encode_int(271);
        z_os.edp_encode_aapo (this);
    }

    /**
     * Encodes an EDPaapo to the byte stream without its type
     * 
     * @param  z_os - the EDPStream object resulted
     */
    void edp_encode_field
    (
    EDPStream z_os
    )
    {
        z_os.edp_encode_aapo (this);
    }

    /**
    * Decodes an EDPaapo type and size of the array from the byte stream
     * 
     * @param  z_is - the EDPStream object resulted
     */
    EDPValue edp_decode
    (
    EDPStream z_is
    ) throws CEDPSoftException
    {
        if (z_is.edp_decode_int() != 271)
            throw new CEDPSoftException(32975822);        // types not equal

        return (z_is.edp_decode_aapo (this));
    }

    /**
    * Decodes an EDPaapo type and size of the array from the byte stream
     * 
     * @param  z_is - the EDPStream object resulted
     */
    EDPValue edp_decode_field
    (
    EDPStream z_is
    ) throws CEDPSoftException
    {
        return (z_is.edp_decode_aapo (this));
    }

    /**
     * Represents an instance of the EDPaapo type as a string with field name
     */
    public String toString
    (
    String z_field_name
    )
    {
        String str = z_field_name;

        str += toString();

        return (str);
    }

    /**
    * Creates a new EDPaapo object
     * 
     * @return  the created EDPaapo object
     */
    public EDPValue EDPValueFactory
    (
    )
    {
        return (new EDPaapo());
    }

    /**
    * Represents an instance of the EDPaapo type as a string 
     * 
     * @return  the string representation of the object
     */
    public String toString
    (
    )
    {
        // Each element is padded by spaces, so two elements give "[ a  b ]". A null value array
        // throws NullPointerException.
        StringBuffer str = new StringBuffer("[");
        for (int i = 0; i < value.length; i++)
        {
            str.append(" ");
            str.append(value[i]);
            str.append(" ");
        }
        str.append("]");
        return (str.toString());
    }

    /**
     * Returns an instance of the EDPaapo type
     * 
     * @return the instance of the EDPaapo type
     */
    public EDPaapo getAapo()
    {
        return (this);
    }

    public String toString(int z_index)
    {
        StringBuffer str = new StringBuffer("");
        // A null element prints as "null".
        str.append(value[z_index]);
        return (str.toString());
    }
}
