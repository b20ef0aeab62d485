package com.fenretro.lib.network.cedp;

import com.fenretro.lib.vp2.VP2ComponentPool;

/** A Screen implementation for controlling the screen attached to the server */
public class ScreenManager extends CEDPMonEv
{
	/**
	 * Set from the open reply and reset to 0 on close.
	 */
	int m_ScreenTransID;
	Server2ClientObject m_ScreenObj;
	MessageParameters m_ScreenManagerMessageParameters;

/** Create a screen. For use by subclasses
* @param parent The parent which instanstiated this object
* @param root The controller object
* @param sp The communications parameters for the screen manager
*/
	public ScreenManager(CEDPBase parent, Controller root, MessageParameters sp)
	{
	m_Parent = parent;
	m_Root = root;
	m_ScreenManagerMessageParameters = new MessageParameters(sp);
	m_ScreenManagerMessageParameters.m_AlwaysDecodeNew = true;
	// Forced on whatever the caller passed, since the listener for server pushes uses these
	// parameters.
	m_ScreenManagerMessageParameters.m_Asynchronous = true;
	}

/** Opens a screen
* @param mp The demand messge parameters for the open
* @return An EDPValue describing the result of the open attempt
*/
	public EDPValue open(MessageParameters mp)
	{
	int screen_trans_id = m_Root.unsolicitedMessageNumberFactory();

	class open_glue extends CEDPBase
		{
		ScreenManager m_Screen;

		public open_glue(CEDPBase parent, Controller root, ScreenManager screen)
			{
			m_Parent = parent;
			m_Root = root;
			m_Screen = screen;
			}

		void encode(MessageObject mo)
			{
			}

		void decode(MessageObject mo) throws CEDPSoftException
			{
			// Only a type 1 reply is accepted. Its int becomes the listener's transaction id, and
			// the caller gets a void result instead.
			m_Screen.decode(mo);
			switch (mo.m_Value.m_Type)
				{
				case 1:
					{
					int screen_id = mo.m_Value.getInt().value;
					m_Screen.m_ScreenTransID = screen_id;

					m_Screen.m_ScreenObj = new Server2ClientObject(m_Screen, m_Screen.m_Root, m_Screen.m_ScreenTransID, mo.m_MessageManager, null, m_Screen.m_ScreenManagerMessageParameters);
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
		= MessageObject.MessageObjectFactory(mp, glue, EDPint.EDPintFactory());

   String s_info;
   int i_loop;

   // send every component version, then their count
   for (i_loop = 0; (s_info = VP2ComponentPool.componentVersion(i_loop++)) != null; )
   {
      mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(4); mo.m_TxStream.edp_encode_string(new EDPstr(s_info));
   }

   mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(i_loop - 1);
   
   // The transaction id is sent after the versions and their count.
   mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(screen_trans_id);
   mo.m_TxStream.edp_encode_int(646); mo.m_TxStream.edp_encode_int(538); mo.m_TxStream.edp_encode_int(531);

   return(m_Root.transmit(mo));
	}

/** Declares that the screen operation is complete*/
	public EDPValue done(int reply_id, int screen_id, int command_id, int error_code, int error_param, MessageParameters mp)
	{

	MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());

   mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(command_id);
   mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(screen_id);
   mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(reply_id);
   mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(error_code);
   mo.m_TxStream.edp_encode_int(513); mo.m_TxStream.edp_encode_int(1); mo.m_TxStream.edp_encode_int(error_param);

   mo.m_TxStream.edp_encode_int(648); mo.m_TxStream.edp_encode_int(531);

   return(m_Root.transmit(mo));
	}

/** Closes a screen
* @param mp The demand messge parameters for the close
* @return An EDPValue describing the result of the close
*/
	public EDPValue close(MessageParameters mp)
	{
	class close_glue extends CEDPBase
		{
		ScreenManager m_Screen;

		public close_glue(CEDPBase parent, Controller root, ScreenManager screen)
			{
			m_Parent = parent;
			m_Root = root;
			m_Screen = screen;
			}

		void encode(MessageObject mo)
			{
			}

		void decode(MessageObject mo) throws CEDPSoftException
			{
			// If decode throws, the listener and transaction id are left as they are.
			m_Screen.decode(mo);

			if (m_Screen.m_ScreenObj != null)
				{
				m_Screen.m_ScreenObj.unexpect(); m_Screen.m_ScreenObj = null;
				}
			m_Screen.m_ScreenTransID = 0;
			switch (mo.m_Value.m_Type)
				{
				case 256:
				case 272:
					break;

				default:
					throw new CEDPSoftException(32975863);
				}
			}
		}

	close_glue glue = new close_glue(this, m_Root, this);
	MessageObject mo = MessageObject.MessageObjectFactory(mp, glue, EDPvoid.EDPvoidFactory());

   // Unlike Screen.close, no hash or id is sent; only the command is.
   mo.m_TxStream.edp_encode_int(647); mo.m_TxStream.edp_encode_int(531);

   return( m_Root.transmit(mo) );
	}
}
