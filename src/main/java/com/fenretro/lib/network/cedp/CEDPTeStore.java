package com.fenretro.lib.network.cedp;

/**
 * Every method takes the element's hash, and implementations return null or -1 for hashes they do
 * not serve. Field indices are positions in the implementation's own field list.
 */
public interface CEDPTeStore{
    /**
     * Called when we need to create the right Table element.
     * @param hash the hashcode identifier for this Table element.
     * @return the EDPValue array given by the Table element.
     */
    EDPValue [] createFields(int hash);

    /**
     * Called when we need to check if we can create an appropriate Table
     * element
     * @param hash the hashcode identifier for this Table element.
     * @return if a Table element can be made for this hash code.
     */
    boolean match(int hash);

    /**
     * Called when the name of the Table element has to be retrieved.
     * @return the name.
     */
    EDPstr name(int hash);

    /**
     * Used to retrieve the index of a field.
     * @param name name of the field
     * @return the index of the field.
     */
    int index(int hash,EDPstr name);
    
    /**
     * Used to retrieve the index of a field.
     * @param name name of the field
     * @return the index of the field.
     */
    int index(int hash,String name);

    /**
     * Called with a hash code and a field index, the name of the field
     * will be returned.
     * @param hash the Table element hash code.
     * @param value the index of the field.
     * @return the field name.
     */
    EDPstr name(int hash,int value);
    
    /**
     * For the given index, the EDP value is returned.
     * @param value the index of the field
     * @return the value of the given index.
     */
    EDPValue value(int hash,int value);
    
    /**
     * @return the number of fields in the Table element.
     */
    int numFields(int hash);
    }
