package com.fenretro.lib.network.cedp;

//-----------------------------------------------------------------------
/**
 * EDP screens.
 */
public class EDPscreen extends EDPrec
{

    //-------------------------------------------------------------------
    /**
     * EDPscreen default Constructor, initialises the record with the screen TE.
     * 
     * @throws CEDPSoftException
     */
    public EDPscreen() throws CEDPSoftException
    {
        // Built under TE hash 0. The checked exception can only come from creating CEDPScreenTe.
        super(0, new CEDPScreenTe());
        // Set after super, replacing record tag 9.
        m_Type = 331;
    }/* EDPscreen */
    
    @Override
    EDPValue edp_decode(EDPStream is) throws CEDPSoftException
    {
        // Accepts only tag 331, not the plain record tag 287.
        if( (is.edp_decode_int() == 331) )  { return is.edp_decode_rec(this); }
        else                        { throw new CEDPSoftException(32975822); }
    }
    //-------------------------------------------------------------------
    /**
     * Creates a new empty EDPscreen object.
     * 
     * @return New empty EDPscreen object.
     */
    @Override
    public EDPValue EDPValueFactory()
    {
        // A failing construction returns null, so callers must check for it.
        try
        {
            return new EDPscreen();
        }
        catch (Exception e)     { return null; }
        finally                 { /* nothing */ }
    }/* EDPscreenFactory */    
    
    //-------------------------------------------------------------------
    /**
     * Creates a new empty EDPscreen object.
     * @return New empty EDPscreen object.
     */
    public static EDPscreen EDPscreenFactory()
    {
        try
        {
            return new EDPscreen();
        }
        catch (Exception e)     { return null; }
        finally                 { /* nothing */ }
    }/* EDPscreenFactory */    

    //-------------------------------------------------------------------
    @Override
    public EDPscreen getScreen()
    {
        return this;
    }
    
}
