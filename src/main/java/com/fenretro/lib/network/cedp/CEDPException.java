/*
 * A checked exception carrying the EDPstatus of a failed controller call. toString formats the
 * status's facility/user code, severity and text, or returns an empty string when the status is
 * null.
 */
package com.fenretro.lib.network.cedp;

/** \addtogroup EDP
 *  @{
 */
public class CEDPException extends Exception
{
	/// the status code of the function.
	public EDPstatus m_Status;
	public Exception m_OriginalException;

	public CEDPException()
	{
		// The no-argument form carries status code 0.
		m_Status = new EDPstatus(0);
	}

	public CEDPException(EDPstatus stat)
	{
		m_Status = stat;
	}

	public CEDPException(int error_code)
	{
		m_Status = new EDPstatus(error_code);
	}

	public static CEDPException CEDPSoftExceptionFactory() 
	{
		// The declared return type is the base class, so callers see only a CEDPException.
		return new CEDPSoftException();
	}




	public EDPstatus getStatus()
	{
		return m_Status;
	}


	public String toString() {
		if (m_Status == null) return "";
		return m_Status.getFacilityUserCode() + "-" + m_Status.getSeverity() + " " + m_Status.getText();
	}
}
/** @} */
