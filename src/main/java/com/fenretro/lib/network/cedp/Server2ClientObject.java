package com.fenretro.lib.network.cedp;

 /**
* Listens for incoming Server2Client messages with a given transaction id and
* expects the next one again after each message has been decoded.
*/
public class Server2ClientObject extends CEDPBase
{
   
   private int				m_MessageID;		// Transaction ID that is being listened to
   private CEDPMonEv		m_MonEv;			// Monitor or Event to forward close to
   private MessageManager	m_MessMan;			// The MessageManager to make expect calls to
   
    Server2ClientObject(	CEDPMonEv		parent,
							Controller		root,				// my unique root
							int				message_id,
							MessageManager	message_manager,
							EDPValue		val,
							MessageParameters mp) throws CEDPSoftException
    {
    	// The two references will be the same.
    	m_Parent = parent;
    	m_MonEv = parent;

    	m_Name = new EDPstr("Server2ClientObject");
	  
    	m_Root = root;
    	m_MessageID = message_id;
    	m_MessMan = message_manager;
    	// The listener registers itself here, so it is active once constructed. Any exception from
    	// expect propagates out of the constructor.
    	MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
	  
    	mo.m_MessageId = message_id; // This screen object will be called when a
    	// message with this id number is received.

    	expect(mo);
    }


    /**
     * Makes sure the supplied MessageObject gets expected.
     * @param z_mo Object to expect
     * @throws CEDPSoftException 
     */
    public void expect(MessageObject z_mo) throws CEDPSoftException
    {
    	// The deadline is recomputed from now on every call, so each re-registration gets the full
    	// timeout.
    	z_mo.m_TimeoutTime = z_mo.m_Timeout + System.currentTimeMillis();
    	m_MessMan.addRx(z_mo);
    }

    /** removes the message object */
    public void unexpect()
    {
    	// A blank message carrying only the transaction id is the key for removal; the removed
    	// object is then destroyed.
    	MessageObject mo = MessageObject.MessageObjectFactory();
    	mo.m_MessageId = m_MessageID;

    	m_MessMan.rmRx(mo).destory();
    }

    public void close()
    {
    	m_MonEv.close();
    }

    /**
     * This is where the incoming sever2client messages are processed
     */
    void decode(MessageObject mo) throws CEDPSoftException
    {
    	// The finally re-registers the same MessageObject even when decoding throws, so one failed
    	// message does not end listening.
    	try
    	{
    		super.decode(mo);
    	}
    	catch (CEDPSoftException ce) { throw ce; }
    	finally
    	{
    		// listen again for the next message
    		expect(mo);
    	}
    }


    /** Return a pointer to this object, to indicate that it is a Server2Client object */
    public Server2ClientObject getServer2ClientObject()
    {
    	return(this);
    }
 
}
