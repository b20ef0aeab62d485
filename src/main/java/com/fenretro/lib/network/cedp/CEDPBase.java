package com.fenretro.lib.network.cedp;

/** 
* \addtogroup EDP
 * @{ 
 */
public abstract class CEDPBase
{
	public EDPstr		m_Name;
	protected CEDPBase m_Parent;
	protected Controller m_Root;

	/** virtual method to encode this object into a message
	* @param mo message object information
	*/
	void encode(MessageObject mo)
	{
		// Fallback encoding for objects with no path of their own. Subclasses override it.
		mo.m_TxStream.edp_encode_int(542);
	}

	/** gets the controller object this object belongs to.
	* @return 
	*/
	public Controller getController()
	{
		return m_Root;
	}

	public com.fenretro.lib.network.cedp.Server2ClientObject getServer2ClientObject()
	{
		return null;
	}

	/** sets the name of the object. Null or empty names are ignored.
	* @param name the name that will be used
	*/
	public void setName(String name)
	{
		if (name == null) return;
		if (name.length() == 0) return;
		m_Name = new EDPstr(name);
	}

    public EDPstr getEDPName() {
        return m_Name;
    }

    /**
     * Same text as toString(): the name, or the class when no name is set.
     */
    public String getName() { return toString(); }

	/** gets the parent of the object
	* @return 
	*/
	public CEDPBase getParent()
	{
		return m_Parent;
	}


	/**
	 * The status is read first, and its session id is always stored. A status code of 0 means a
	 * value follows; any other code throws CEDPSoftException carrying the status.
	 */
	void decode(MessageObject mo) throws CEDPSoftException
	{
		EDPstatus stat = EDPstatus.EDPstatusFactory();
		stat.edp_decode(mo.m_RxStream);
		mo.m_SessionID = stat.m_SessionID;
		if (stat.m_StatusCode == 0) {
			// With no target value, or a value of type 272, the payload is decoded as unknown.
			if (mo.m_Value == null || mo.m_Value.m_Type == 272) {
				mo.m_Value = EDPunknown.EDPunknownFactory();
			}
			// edp_decode may return a different object, so its result replaces mo.m_Value.
			mo.m_Value = mo.m_Value.edp_decode(mo.m_RxStream);
		} else {
			throw new CEDPSoftException(stat);
		}
	}


	public EDPValue obtainMetaData(EDPValue val, int epde_datainfo, MessageParameters mp)
	{
		return null;
	}

    /**
     * Passes inquiry code -1. The base version returns null unless a subclass overrides it.
     */
    public EDPValue obtainMetaData(EDPValue val, MessageParameters mp) {
        return obtainMetaData(val, -1, mp);
    }




	public String toString()
	{
		if (m_Name != null) return m_Name.ad_value;
		else return getClass().toString();
	}
}
/** @} */
