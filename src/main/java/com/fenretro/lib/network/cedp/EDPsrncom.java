package com.fenretro.lib.network.cedp;

//-----------------------------------------------------------------------
/**
 * An EDP Screen Command, decoded when a screen instance has a command which needs
 * to be processed.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
public class EDPsrncom extends EDPValue
{
	
	//-------------------------------------------------------------------
    /** Actual screen record with the actual instance data.
     */
    public EDPrawrec screenRecord = null;
    
    /** If the screen command originates from a program, this field contains
     * it's name, otherwise Uninit.
     */
    public EDPstr screenProgram = null;
    
    /**
     * Screen ID
     */
    public int screenID = -1;

    /**
     * Command ID 
     */
    public int commandID = -1;


    /**
     * Reply ID
     */
    public int replyID = -1;

    //-------------------------------------------------------------------
    /**
     * EDPscrncom default constructor.
     */
    public EDPsrncom()
    {
        // Type tag 344 must match the tag that edp_decode checks.
        m_Type = 344;
    }   /*EDPsrncom*/
    
    /**
     * Never reports uninitialised, even before any field has been decoded.
     */
    @Override
    public boolean isUninit() { return false; }
    
    /**
     * Encoding writes nothing at all, so this type is only ever decoded.
     */
    @Override
    void edp_encode(EDPStream os) { }
    
    @Override
    void edp_encode_field(EDPStream os) { }
    
    @Override
    EDPValue edp_decode(EDPStream is) throws CEDPSoftException
    {
        if   (is.edp_decode_int() == 344)  { return is.edp_decode_srncom(this); }
        else                               { throw new CEDPSoftException(32975822); }
    }/*edp_decode*/ 
    
    @Override
    EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
    {
        // Always throws, so only tagged decoding through edp_decode works.
        throw new CEDPSoftException(32975822);
    }/*edp_decode_field*/ 
    
    /**
     * Identifies system screens. System screens have <b>0xFFFF</b> in the
     * lower 16 bits of the screen ID.
     * 
     * @return			If the screen is a system screen.
     */
    public boolean isSystemScreen() {
        // True when all low 16 bits are set. For example 0x0001FFFF and -1 match, while 0x0001FFFE
        // does not.
        return ((screenID & 0xFFFF) == 0xFFFF); 
    }
    
    //-------------------------------------------------------------------
    /**
     * Creates a new empty EDPsrncom object.
     * 
     * @return New empty EDPsrncom object.
     */
    @Override
    public EDPValue EDPValueFactory()
    {
        return EDPsrncomFactory();
    }   /*EDPValueFactory*/
    
    //-------------------------------------------------------------------
    /**
     * Creates a new empty EDPsrncom object.
     * @return New empty EDPsrncom object.
     */
    public static EDPsrncom EDPsrncomFactory()
    {
    	return new EDPsrncom();
    }   /*EDPsrncomFactory*/

    //-------------------------------------------------------------------
    public EDPsrncom getScrncom()
    {
        return this;
    }
    
    @Override
    public String toString()
    {
        // Prints -1 for IDs that have not been decoded yet.
        return "Command " + commandID + " for screen " + screenID;
    }
}
