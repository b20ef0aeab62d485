package com.fenretro.lib.network.cedp;

/** Screen class for managing screen monitor data transfer */
public class Screen extends CEDPMonEv
{
	/**
	 * Hash identifying this screen to the server; sent with both open and close.
	 */
	EDPint m_ScreenHash;
	/**
	 * Set from the open reply and reset to 0 on close.
	 */
	int m_ScreenTransID;

	Server2ClientObject m_ScreenObj;
	MessageParameters m_ScreenMessageParameters;

/** Create a screen.
* @param parent The parent which instanstiated this object
* @param root The controller object
* @param sp the screen parameters setting the mode of operation
*/
	Screen(CEDPBase parent, Controller root, ScreenParameters sp)
	{
	m_Parent = parent;
	m_Root = root;
	m_Name = new EDPstr("Screen " + sp.m_ScreenHash);

	m_ScreenHash = new EDPint(sp.m_ScreenHash);
	m_ScreenMessageParameters = new MessageParameters(sp.m_MessageParameters);
	// Forced on whatever the caller passed, because these parameters drive the listener for
	// server-pushed messages.
	m_ScreenMessageParameters.m_AlwaysDecodeNew = true;
	m_ScreenMessageParameters.m_Asynchronous = true;
	}

/** Opens a screen
* @param z_mp The demand messge parameters for the open
* @return An EDPValue describing the result of the open attempt
*/
	public EDPValue open(MessageParameters z_mp)
	{
	// A fresh number from the controller, sent as an argument of the open request.
	int screen_trans_id = m_Root.unsolicitedMessageNumberFactory();

	class open_glue extends CEDPBase
		{
		Screen m_Screen;
		MessageParameters mp;

		public open_glue(CEDPBase parent, Controller root, Screen screen1)
			{
			m_Parent = parent;
			m_Root = root;
			m_Screen = screen1;

			mp = m_Screen.m_ScreenMessageParameters;
			}

		void encode(MessageObject mo)
			{
			}

		void decode(MessageObject mo) throws CEDPSoftException
			{
			// The reply is decoded first so m_Value holds its type. Only type 1 is accepted; its
			// int becomes the transaction id the listener is registered under, and the caller then
			// gets a void result instead of the id.
			m_Screen.decode(mo);

			switch (mo.m_Value.m_Type)
				{
				case 1:
					{
					int screen_id = mo.m_Value.getInt().value;
					m_Screen.m_ScreenTransID = screen_id;

					m_Screen.m_ScreenObj = new Server2ClientObject(m_Screen, m_Screen.m_Root, m_Screen.m_ScreenTransID, mo.m_MessageManager, null, mp);
					mo.m_Value = (EDPvoid.EDPvoidFactory());

					return;

					}
				default:
					throw new CEDPSoftException(32975863);
				}
			}
		}

	open_glue glue = new open_glue(this, m_Root, this);
	MessageObject mo
		= MessageObject.MessageObjectFactory(z_mp, glue, EDPint.EDPintFactory());

   // The parent's encoding goes on the stream before the open arguments.
   m_Parent.encode(mo);
   mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(screen_trans_id);
   mo.m_TxStream.edp_encode_int(513); m_ScreenHash.edp_encode(mo.m_TxStream);
   mo.m_TxStream.edp_encode_int(627); mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);

   return(m_Root.transmit(mo));
	}


/** closes a screen
* @param mp The demand messge parameters for the close
* @return An EDPValue describing the result of the close
*/
	public EDPValue close(MessageParameters mp)
	{
	class close_glue extends CEDPBase
		{
		Screen m_Screen;

		public close_glue(CEDPBase parent, Controller root, Screen screen1)
			{
			m_Parent = parent;
			m_Root = root;
			m_Screen = screen1;
			}

		void encode(MessageObject mo)
			{
			}

		void decode(MessageObject mo) throws CEDPSoftException
			{
			CEDPSoftException se = null;
			// A decode failure is held back so the listener is still removed and the id reset. It
			// is rethrown afterwards and takes precedence over the reply-type check.
			try{m_Screen.decode(mo); }catch(CEDPSoftException t){se=t;}

			if (m_Screen.m_ScreenObj != null)
				{
				m_Screen.m_ScreenObj.unexpect(); m_Screen.m_ScreenObj = null;
				}
			m_Screen.m_ScreenTransID = 0;
			switch (mo.m_Value.m_Type)
				{
				// Only these two reply types count as success; any other type fails the close.
				case 256:
				case 272:
					break;

				default:
					if (se == null)
						throw new CEDPSoftException(32975863);
				}
			if (se != null) throw se;
			}
		}

	close_glue glue = new close_glue(this, m_Root, this);
	MessageObject mo = MessageObject.MessageObjectFactory(mp, glue, EDPvoid.EDPvoidFactory());

   mo.m_TxStream.edp_encode_int(513); m_ScreenHash.edp_encode(mo.m_TxStream);
   mo.m_TxStream.edp_encode_int(628); mo.m_TxStream.edp_encode_int(531);

   return(m_Root.transmit(mo));
	}
}
