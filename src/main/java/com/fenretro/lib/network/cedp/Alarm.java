package com.fenretro.lib.network.cedp;

/** Class representing the alarm protocol object */
public class Alarm extends CEDPMonEv implements GroupMember {
	/** MessageParameters applied to Alarm operations */
	public MessageParameters m_AlarmMessageParameters;

	/**
	 * Server2ClientObject that is used to embody the alarm callback interface.
	 */
	private Server2ClientObject m_AlarmObj;
	/**
	 * The alarm-ID of this alarm for the protocol, as given by the opening
	 * procedure - 0 indicates the alarm is not open.
	 */
	int m_AlarmID;

	/**
	 * Fields keep Java defaults, so m_Root and m_Parent stay null and m_AlarmID is 0.
	 */
	protected Alarm() {
	}

	Alarm(CEDPBase parent, Controller root, AlarmParameters ep) {
		m_Parent = parent;
		m_Name = new EDPstr("Alarm");
		m_Root = root;
		m_AlarmID = 0;
		m_GroupID = 0;
		// With a null ep, m_AlarmMessageParameters and m_Value stay null and m_Attributes keeps
		// its default of 0. open then sends attributes 0 and hands null parameters to the callback
		// object.
		if (ep != null) {
			m_AlarmMessageParameters = new MessageParameters(
					ep.m_MessageParameters);
			// Set on the new instance built from ep's parameters, so the flag on
			// ep.m_MessageParameters itself is not touched here.
			m_AlarmMessageParameters.m_Asynchronous = true;
			m_Attributes = ep.m_Attributes;
			m_Value = ep.m_Value;
		}
	}

	/**
	 * Respond to the alarm
	 * 
	 * @param alarm
	 *            the alarm recieved in the callback
	 * @param epde_alarmresp
	 *            The response to the alarm (or double alarm)
	 * @param skip_n
	 *            The number of consecutive duplicates to skip
	 * @param mp
	 *            The MessageParameters applied to the operation.
	 * @return The EDPValue returned by the operation
	 */
	public EDPValue respond(EDPalarm alarm, int epde_alarmresp, int skip_n,
			MessageParameters mp) {

		MessageObject mo = MessageObject.MessageObjectFactory(mp, this,
				EDPvoid.EDPvoidFactory());

		// Insert the response Alarm
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		// Response code goes in the low 16 bits and the skip count in the high 16. Example: skip_n
		// 2 with epde_alarmresp 5 gives 0x00020005 = 131077. Response bits above 16 are masked
		// off, and skip_n bits above 16 are shifted out.
		mo.m_TxStream.edp_encode_int((skip_n << 16)
				| (epde_alarmresp & 0xFFFF));

		// Include the Alarm ID

		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		// Identifies the alarm instance being answered by the ID in the callback's EDPalarm, not
		// by m_AlarmID.
		mo.m_TxStream.edp_encode_int(alarm.st_aa_id);
		mo.m_TxStream.edp_encode_int(604);
		mo.m_TxStream.edp_encode_int(531);

		// Send it
		return m_Root.transmit(mo);
	}

	/**
	 * history
	 * 
	 * @param val
	 *            The value expected as the result
	 * @param num_to_get
	 *            The number of entries to get
	 * @param mp
	 *            The MessageParameters to associate with the transmit
	 */
	public EDPValue history(EDPValue val, int num_to_get, MessageParameters mp) {
		// Incorporate the value in the opening method
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		// Start the alarm history request
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		// Sent without a range check; the reply is decoded into val.
		mo.m_TxStream.edp_encode_int(num_to_get);
		// Request
		mo.m_TxStream.edp_encode_int(570);
		// The expected result
		mo.m_TxStream.edp_encode_int(538);
		// Finish the send
		mo.m_TxStream.edp_encode_int(531);
		// Transmit the whole body
		return m_Root.transmit(mo);
	}

	/**
	 * Get the alarm text associated with the given value.
	 * 
	 * @param val
	 *            The value expected as the result
	 * @param alarm
	 *            The alarm for which the text is sought.
	 * @param epde_alarm_fmt
	 *            The format of the expected results
	 * @param mp
	 *            Th MessageParameters to associate with the transmit
	 */
	public EDPValue text(EDPValue val, EDPValue alarm, int epde_alarm_fmt,
			MessageParameters mp) {
		// Incorporate the value in the opening method
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		// Open the request responding with the single requested format
		mo.m_TxStream.edp_encode_int(513);
		// 1) Alarm
		alarm.edp_encode(mo.m_TxStream);
		// 2) expected results format
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(epde_alarm_fmt);

		// The request
		mo.m_TxStream.edp_encode_int(569);
		// The response
		mo.m_TxStream.edp_encode_int(538);
		// Finish the message
		mo.m_TxStream.edp_encode_int(531);

		// Transmit the message
		return m_Root.transmit(mo);
	}

	/**
	 * Sends attributes, group ID and a proposed ID. On an integer reply it registers the callback
	 * object under the ID the controller returns.
	 */
	public EDPValue open(MessageParameters mp) {
		// Engineer the ID of the Alarm (to be returned in the
		// response).
		int m_alarm_id = m_Root.unsolicitedMessageNumberFactory();
		/**
		 * The OPEN Callback
		 * 
		 */
		class open_glue extends CEDPBase {
			Alarm m_Alarm;

			public open_glue(CEDPBase parent, Controller root, Alarm alarm) {
				m_Root = root;
				m_Parent = parent;
				m_Alarm = alarm;
			}

			void encode(MessageObject mo) {
			}

			void decode(MessageObject mo) throws CEDPSoftException {
				m_Alarm.decode(mo);
				switch (mo.m_Value.m_Type) {
				// The very good integer
				case 1:
					// Get the new alarm ID
					int al_id = mo.m_Value.getInt().value;
					// Must be stored before the Server2ClientObject is built, because that
					// constructor takes m_AlarmID.
					m_Alarm.m_AlarmID = al_id;
					// Create the callback object
					m_Alarm.m_AlarmObj = new Server2ClientObject(m_Alarm,
							m_Alarm.m_Root, m_Alarm.m_AlarmID,
							mo.m_MessageManager, m_Alarm.m_Value,
							m_Alarm.m_AlarmMessageParameters);
					// Replaces the integer with void so open's caller receives void on success.
					mo.m_Value = EDPvoid.EDPvoidFactory();
					break;
				// Everything else is a failure
				default:
					// Any non-integer reply, a status included, throws and leaves m_AlarmID and
					// m_AlarmObj unchanged.
					throw new CEDPSoftException(32975863);
				}
			}
		}

		// Create the response callback with the response int
		open_glue glue = new open_glue(this, m_Root, this);
		MessageObject mo = MessageObject.MessageObjectFactory(mp, glue,
				EDPint.EDPintFactory());

		// Put the parent's encoding as prefix
		m_Parent.encode(mo);

		// The alarm attributes
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_Attributes);

		// The group ID
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		// The group ID travels only in open, which is why setGroupID refuses once the alarm is
		// open.
		mo.m_TxStream.edp_encode_int(m_GroupID);

		// Place the Alarm ID into the open response
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_alarm_id);

		// Open
		mo.m_TxStream.edp_encode_int(565);
		// The expected result
		mo.m_TxStream.edp_encode_int(538);

		// Finish the send
		mo.m_TxStream.edp_encode_int(531);
		// Transmit the whole body, where it gets sent.
		return m_Root.transmit(mo);
	}

	public EDPValue close(MessageParameters mp) {
		/**
		 * Callback to recieve the close response.
		 */
		class close_glue extends CEDPBase {
			Alarm m_Alarm;

			public close_glue(CEDPBase parent, Controller root, Alarm alarm) {
				m_Root = root;
				m_Parent = parent;
				m_Alarm = alarm;
			}

			void encode(MessageObject mo) {
			}

			void decode(MessageObject mo) throws CEDPSoftException {
				m_Alarm.decode(mo);

				// Clean up the alarm object
				if (m_Alarm.m_AlarmObj != null) {
					m_Alarm.m_AlarmObj.unexpect();
					m_Alarm.m_AlarmObj = null;
				}

				m_Alarm.m_AlarmID = 0;
				// Group membership is cleared too, so a reopen starts with group 0 unless
				// setGroupID is called again first.
				m_Alarm.m_GroupID = 0;

				switch (mo.m_Value.m_Type) {
				// Both 256 and 272 are accepted. Any other type throws, but only after the reset
				// above.
				case 256:
				case 272:
					break;
				// Everything else is a failure
				default:
					throw new CEDPSoftException(32975863);
				}
			}
		}

		close_glue glue = new close_glue(this, m_Root, this);
		MessageObject mo = MessageObject.MessageObjectFactory(mp, glue,
				EDPvoid.EDPvoidFactory());

		// Put the alarm closure message into the return
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_AlarmID);
		// Close the Alarm
		mo.m_TxStream.edp_encode_int(566);
		// Finish and send the message
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/**
	 * Start the alarm going AKA, reverse the disable
	 * 
	 * @param mp
	 *            The MessageParameters associated with the operation.
	 * @return The EDPValue returned from the controller. EDPVoid = success,
	 *         EDPStatus = failure
	 */
	public EDPValue enable(MessageParameters mp) {
		/**
		 * Enable the message
		 */
		class enable_glue extends CEDPBase {
			Alarm m_Alarm;

			public enable_glue(CEDPBase parent, Controller root, Alarm alarm) {
				m_Root = root;
				m_Parent = parent;
				m_Alarm = alarm;
			}

			void encode(MessageObject mo) {
			}

			void decode(MessageObject mo) throws CEDPSoftException {
				m_Alarm.decode(mo);
				switch (mo.m_Value.m_Type) {
				// Both 256 and 272 count as accepted; any other type throws. Local state is never
				// changed here.
				case 256:
				case 272:
					break;
				// Everything else is a failure
				default:
					throw new CEDPSoftException(32975863);
				}
			}
		}
		enable_glue glue = new enable_glue(this, m_Root, this);
		MessageObject mo = MessageObject.MessageObjectFactory(mp, glue,
				EDPvoid.EDPvoidFactory());

		// Begin the response
		mo.m_TxStream.edp_encode_int(513);
		// A single response to follow
		mo.m_TxStream.edp_encode_int(1);
		// The alarm ID
		mo.m_TxStream.edp_encode_int(m_AlarmID);
		// Enable the alarm
		mo.m_TxStream.edp_encode_int(567);
		// End of the request-response
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/**
	 * Stop the alarm going.
	 * 
	 * @param mp
	 *            The MessageParameters associated with the operation.
	 * @return The EDPValue returned from the controller. EDPVoid =
	 *         success,EDPStatus - failure
	 */
	public EDPValue disable(MessageParameters mp) {

		class disable_glue extends CEDPBase {
			Alarm m_Alarm;

			public disable_glue(CEDPBase parent, Controller root, Alarm alarm) {
				m_Root = root;
				m_Parent = parent;
				m_Alarm = alarm;
			}

			void encode(MessageObject mo) {
			}

			void decode(MessageObject mo) throws CEDPSoftException {
				m_Alarm.decode(mo);
				switch (mo.m_Value.m_Type) {
				// Same accepted types as enable and close.
				case 256:
				case 272:
					break;
				// Everything else is a failure
				default:
					throw new CEDPSoftException(32975863);
				}

			}
		}
		disable_glue glue = new disable_glue(this, m_Root, this);
		MessageObject mo = MessageObject.MessageObjectFactory(mp, glue,
				EDPvoid.EDPvoidFactory());

		// Begin the response
		mo.m_TxStream.edp_encode_int(513);
		// A single response to follow
		mo.m_TxStream.edp_encode_int(1);
		// The alarm ID
		mo.m_TxStream.edp_encode_int(m_AlarmID);
		// Disable the alarm
		mo.m_TxStream.edp_encode_int(568);
		// End of the request-response
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	// ///////////////////////////////////////////////////////////////////
	// GROUPMEMBER INTERFACE
	// ///////////////////////////////////////////////////////////////////

	public void setGroupID(int group_id) throws CEDPSoftException {
		// Only an unopened alarm (ID 0) may change group. The stored value takes effect at the
		// next open.
		if (m_AlarmID != 0)
			throw new CEDPSoftException(32975419);
		m_GroupID = group_id;
	}
}
