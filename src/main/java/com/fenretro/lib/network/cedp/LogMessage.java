/*
 * Handles a subscription to asynchronous log messages from the server. The constructor builds
 * notification parameters marked asynchronous and takes the attributes and value from the given
 * LogMessageParameters. open reserves an unsolicited message number and sends the attributes,
 * group id and that number. The id in the reply becomes m_InformID, and a Server2ClientObject is
 * created for incoming messages. enable, disable and close all address the subscription by
 * m_InformID, and close clears it again.
 */
package com.fenretro.lib.network.cedp;

public class LogMessage extends CEDPMonEv implements GroupMember {
	/**
	 * 0 means not open; it is set from the open reply, reset by close, and checked by setGroupID.
	 */
	int m_InformID;
	private Server2ClientObject m_InfoObj;
	/**
	 * Parameters for the asynchronous log message notifications.
	 */
	public MessageParameters  m_InfoMessageParameters;

	LogMessage(CEDPBase parent, Controller me, LogMessageParameters logMessageParameters) {
		m_Parent = parent;
		m_Name = new EDPstr("LogMessage");
		m_Root = me;
		m_InformID = 0;
		m_GroupID = 0;
		// Without parameters, m_InfoMessageParameters stays null, and the attributes and value
		// keep whatever they already held.
		if(logMessageParameters!= null ) {
			m_InfoMessageParameters = new MessageParameters(logMessageParameters.m_MessageParameters);
			// Only the notification parameters are marked asynchronous; the mp passed to open,
			// close, enable and disable is used as given.
			m_InfoMessageParameters.m_Asynchronous = true;
			m_Attributes = logMessageParameters.m_Attributes;
			m_Value = logMessageParameters.m_Value;
		}
	}

	public EDPValue open(MessageParameters mp) {
		// A new number is reserved on each open call and sent to the server. The id the server
		// returns, not this number, becomes m_InformID.
		final int m_information_id = m_Root.unsolicitedMessageNumberFactory();
		class open_glue extends CEDPBase {
			LogMessage m_LogMessage;

			public open_glue(CEDPBase parent, Controller me, LogMessage information) {
				m_Root = me;
				m_Parent = parent;
				m_LogMessage = information;
			}

			@Override
			void encode(MessageObject msg) {
			}

			@Override
			void decode(MessageObject msg) throws CEDPSoftException {
				m_LogMessage.decode(msg);
				int al_id;

				switch (msg.m_Value.m_Type) {
				case 1: {
					al_id = msg.m_Value.getInt().value;
					m_LogMessage.m_InformID = al_id;
					// Incoming log messages are delivered through this object, which uses the log
					// message's own value and the asynchronous parameters.
					m_LogMessage.m_InfoObj = new Server2ClientObject(m_LogMessage,
							m_LogMessage.m_Root, m_LogMessage.m_InformID,
							msg.m_MessageManager, m_LogMessage.m_Value,
							m_LogMessage.m_InfoMessageParameters );
					// The integer id has been consumed, so the caller's reply value becomes void.
					msg.m_Value = EDPvoid.EDPvoidFactory();
				}
					break;

				default:
					throw new CEDPSoftException(
							32975863);
				}
			}

		}

		open_glue glue = new open_glue(this, m_Root, this);
		MessageObject mo = MessageObject.MessageObjectFactory(mp,
				glue, EDPint.EDPintFactory());

		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_Attributes);
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_GroupID);
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_information_id);
		mo.m_TxStream.edp_encode_int(618);
		mo.m_TxStream.edp_encode_int(538);
		mo.m_TxStream.edp_encode_int(531);
		
		return m_Root.transmit(mo);
	}

	public EDPValue close(MessageParameters mp) {
		class close_glue extends CEDPBase {
			LogMessage m_Inform;

			public close_glue(CEDPBase parent, Controller me,
					LogMessage info) {
				m_Root = me;
				m_Parent = parent;
				m_Inform = info;
			}

			@Override
			void encode(MessageObject msg) {
			}

			@Override
			void decode(MessageObject msg) throws CEDPSoftException {
				// Local state is cleared before the reply type is checked, so even a reply that
				// throws below leaves the subscription closed on this side.
				m_Inform.decode(msg);
				if (m_Inform.m_InfoObj != null) {
					m_Inform.m_InfoObj.unexpect();
					m_Inform.m_InfoObj = null;
				}
				m_Inform.m_InformID = 0;
				m_Inform.m_GroupID = 0;

				switch (msg.m_Value.m_Type) {
				case 256:
				case 272: {
				}
					break;

				default:
					throw new CEDPSoftException(
							32975863);
				}
			}

		}

		close_glue glue = new close_glue(this, m_Root, this);
		MessageObject mo = MessageObject.MessageObjectFactory(mp,
				glue, EDPvoid.EDPvoidFactory());

		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_InformID);
		mo.m_TxStream.edp_encode_int(619);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	public EDPValue enable(MessageParameters mp) {
		class enable_glue extends CEDPBase {
			LogMessage m_Inform;

			public enable_glue(CEDPBase parent, Controller me,
					LogMessage inform) {
				m_Root = me;
				m_Parent = parent;
				m_Inform = inform;
			}

			@Override
			void encode(MessageObject msg) {
			}

			@Override
			void decode(MessageObject msg) throws CEDPSoftException {
				m_Inform.decode(msg);

				switch (msg.m_Value.m_Type) {
				// Type 256 falls through to 272; both are accepted, and enabling changes no local
				// state.
				case 256: {
				}
				case 272: {
				}
					break;

				default:
					throw new CEDPSoftException(
							32975863);
				}
			}

		}

		enable_glue glue = new enable_glue(this, m_Root, this);
		MessageObject mo = MessageObject.MessageObjectFactory(mp,
				glue, EDPvoid.EDPvoidFactory());

		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_InformID);
		mo
				.m_TxStream
				.edp_encode_int(620);
		mo
				.m_TxStream.edp_encode_int(531);
				return m_Root.transmit(mo);
	}

	/**
	 * Same request layout as enable, but with its own operation code; replies of type 256 or 272
	 * are accepted and any other type throws.
	 */
	public EDPValue disable(MessageParameters mp) {
		class disable_glue extends CEDPBase {
			LogMessage m_Inform;

			public disable_glue(CEDPBase parent, Controller me,
					LogMessage info) {
				m_Root = me;
				m_Parent = parent;
				m_Inform = info;
			}

			@Override
			void encode(MessageObject msg) {
			}

			@Override
			void decode(MessageObject msg) throws CEDPSoftException {
				m_Inform.decode(msg);
				switch (msg.m_Value.m_Type) {
				case 256:
				case 272:
					break;

				default:
					throw new CEDPSoftException(
							32975863);
				}
			}

		}

		disable_glue glue = new disable_glue(this, m_Root, this);
		MessageObject mo = MessageObject.MessageObjectFactory(mp,
				glue, EDPvoid.EDPvoidFactory());

		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_InformID);
		mo.m_TxStream.edp_encode_int(621);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	@Override
	public void setGroupID(int i) throws CEDPSoftException {
		// the group can only be changed before the log message is opened
		if (m_InformID != 0)
			throw new CEDPSoftException(32975419);
		m_GroupID = i;

	}

}
