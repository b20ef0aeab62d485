package com.fenretro.lib.network.cedp;

//-----------------------------------------------------------------------
/**
 * EDP Program Attributes, e.g. if an IPCB exists.
 */
public class EDPprogattr extends EDPrec
{

    //-------------------------------------------------------------------
    /**
     * EDPprogattr default Constructor, initialises the record with the program attribute TE.
     * 
     * @throws CEDPSoftException
     */
    public EDPprogattr() throws CEDPSoftException
    {
        // The record is built under TE hash 0. EDPrec(int, CEDPTeStore) declares no checked
        // exception, so the declared CEDPSoftException can only come from creating CEDPProgAttrTe.
        super(0, new CEDPProgAttrTe());
        // Set after super, so it replaces the record tag 9 that EDPrec assigns.
        m_Type = 327;
    }/* EDPprogattr */
    
    @Override
    EDPValue edp_decode(EDPStream is) throws CEDPSoftException
    {
        // Accepts only tag 327, not the plain record tag 287.
        if( (is.edp_decode_int() == 327) )  { return is.edp_decode_rec(this); }
        else                        { throw new CEDPSoftException(32975822); }
    }
    //-------------------------------------------------------------------
    /**
     * Creates a new empty EDPprogattr object.
     * 
     * @return New empty EDPprogattr object.
     */
    @Override
    public EDPValue EDPValueFactory()
    {
        // A failing construction returns null, so callers must check for it.
        try
        {
            return new EDPprogattr();
        }
        catch (Exception e)     { return null; }
        finally                 { /* nothing */ }
    }/* EDPprogattrFactory */    
    
    //-------------------------------------------------------------------
    /**
     * Creates a new empty EDPprogattr object.
     * @return New empty EDPprogattr object.
     */
    public static EDPprogattr EDPprogattrFactory()
    {
        try
        {
            return new EDPprogattr();
        }
        catch (Exception e)     { return null; }
        finally                 { /* nothing */ }
    }/* EDPprogattrFactory */    


    //-------------------------------------------------------------------
    /**
     * Returns true if the program has IPCB condition.
     * 
     * @return True if the program has IPCB condition.
     */
    public boolean gotIPCB()
    {
        // Looks the field up under TE hash 0, the same hash the constructor passes to super.
        EDPint ipcb = value[te.index(0, "px_ipcb")].getInt();
        return ipcb.value != 0;
    }  /* gotIPCB */

    //-------------------------------------------------------------------
    @Override
    public EDPprogattr getProgAttr()
    {
        return this;
    }
    
}
