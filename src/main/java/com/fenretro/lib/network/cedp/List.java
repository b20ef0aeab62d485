/*
 * Client-side handle for a server list, identified by a descriptor the server returns. open
 * encodes the parent's fields, the regex filter, aux filter, type filter, optional data-info and
 * list-id fields chosen by server version, and the list type, then sends the request. The open
 * reply's integer becomes m_Ld. reset, getNext and count refuse to send while m_Ld is -1, and a
 * successful close sets it back to -1. When notification parameters are set and the server version
 * is 12 or later, open reserves a list id, and the open reply creates a Server2ClientObject that
 * close later releases.
 */
package com.fenretro.lib.network.cedp;

public class List extends CEDPMonEv {
	private Server2ClientObject m_ListObj;
	/**
	 * Stays -1 until the open reply stores the server's integer here; open refuses to send while
	 * it is anything else.
	 */
	public	int m_Ld = -1 ;
	public EDPstr m_RegexFilter, m_AuxFilter;
	public long m_TypeFilter;
	public int m_ListType;
	/**
	 * Stays LIST_ID_UNINIT unless open reserves an unsolicited message number; only a value above
	 * it makes the open reply create the notification object.
	 */
	protected int m_ListId = LIST_ID_UNINIT;
	/**
	 * Sent unchanged by open to servers of version 2 or later, so it goes out as -1 unless the
	 * six-argument constructor supplied a value.
	 */
	public int m_DataInfo = -1;
	/**
	 * Parameters for list notifications - when set and supported by the
	 * server, a notification object is registered once the list is opened.
	 */
	public MessageParameters m_NotificationMessageParameters;
	public static final int LIST_ID_UNINIT = -1;
	protected List() {
	}

	List(CEDPBase parent, Controller me, String filter, long type_filter, int list_type) {
		m_Parent = parent;
		m_Name = new EDPstr("List");

		m_Root = me;

		m_RegexFilter = new EDPstr(filter);
		m_AuxFilter = new EDPstr("*");
		m_TypeFilter = type_filter;
		m_ListType = list_type;
	}

	List(CEDPBase parent, Controller me, String filter, long type_filter, int list_type,int epde_datainfo) {
		m_Parent = parent;
		m_Name = new EDPstr("List");

		m_Root = me;

		m_RegexFilter = new EDPstr(filter);
		m_AuxFilter = new EDPstr("*");
		m_TypeFilter = type_filter;
		m_ListType = list_type;
		m_DataInfo = epde_datainfo;
		
	}
	/**
	 * Here z_name becomes the regex filter, while the list name is still fixed to "List".
	 */
	List(CEDPBase parent, Controller me, String z_name, String aux_filter, long type_filter, int list_type) {
		m_Parent = parent;
		m_Name = new EDPstr("List");

		m_Root = me;

		m_RegexFilter = new EDPstr(z_name);
		m_AuxFilter = new EDPstr(aux_filter);
		m_TypeFilter = type_filter;
		m_ListType = list_type;
	}

	/**
	 * Both overloads replace m_AuxFilter before opening, and the new filter stays for later open
	 * calls that do not pass one.
	 */
	public EDPValue open(EDPstr aux_filter,
			MessageParameters mp) {
		m_AuxFilter = aux_filter;
		return open(mp);
	}
	public EDPValue open(String aux_filter,
			MessageParameters mp) {
		m_AuxFilter = new EDPstr(aux_filter);
		return open(mp);
	}

	public EDPValue open(
			MessageParameters mp_open, MessageParameters mpNotification) {
		// Stored in the field rather than passed along, so a later open(mp) on this object still
		// registers notifications.
		this.m_NotificationMessageParameters  = mpNotification;
		return open(mp_open);
	}
	public EDPValue open(
			MessageParameters mp) {
		// Opening an already open list sends nothing and returns a status object with this code
		// instead.
		if( m_Ld != -1 ) {
			EDPstatus ret;
			ret = EDPstatus.EDPstatusFactory();
			ret.m_StatusCode = 32975817;
			return ret;
		}
		// server version 12 and later can notify list changes
		if((EDPStream.getCEDPServerVersion()>=12) && (m_NotificationMessageParameters != null)) m_ListId = m_Root.unsolicitedMessageNumberFactory();
		
		// Decodes the open reply: the list's own decode runs first, type 272 is accepted with no
		// state change, type 1 yields the descriptor, and any other type throws.
		class open_glue extends CEDPBase {
			List m_List;

			public open_glue(CEDPBase parent, Controller me, List list) {
				m_List = list;
				m_Parent = parent;
				m_Root = me;

			}

			@Override
			void encode(MessageObject msg) {
			}

			@Override
			void decode(MessageObject msg) throws CEDPSoftException {
				m_List.decode(msg);
				
				switch (msg.m_Value.m_Type) {

				case 272:
					break;

				case 1: {
					
					m_List.m_Ld = msg.m_Value.getInt().value;
					
					// The integer reply is swapped for a void value, and the notification object
					// below is built with this void value.
					msg.m_Value = EDPvoid.EDPvoidFactory();
						
					// With m_ListId 3, set because notifications were requested, the object is
					// registered; with the default -1 it is not.
					if ((m_List.m_ListId > LIST_ID_UNINIT)){
						m_List.m_ListObj = new Server2ClientObject(m_List,
							m_List.m_Root, m_List.m_ListId, msg.m_MessageManager,
							msg.m_Value, m_List.m_NotificationMessageParameters);
					}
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

		// The parent's encoding goes first, so its fields come before the list's own arguments in
		// the request.
		m_Parent.encode(mo);
		mo.m_TxStream.edp_encode_int(513);
		m_RegexFilter.edp_encode(mo.m_TxStream);
		mo.m_TxStream.edp_encode_int(513);
		m_AuxFilter.edp_encode(mo.m_TxStream);
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(320);
		mo.m_TxStream.edp_encode_int64(m_TypeFilter);
		// Version 2 adds the data-info field and version 12 adds the list id. On a version 12
		// server with no notification parameters, the id is sent as LIST_ID_UNINIT.
		if(EDPStream.getCEDPServerVersion()>=2){
		mo.m_TxStream.edp_encode_int(513);
			mo.m_TxStream.edp_encode_int(1);
					mo.m_TxStream.edp_encode_int(
				 m_DataInfo);
		}
		
		if((EDPStream.getCEDPServerVersion()>=12)){
			mo.m_TxStream.edp_encode_int(513);
				mo.m_TxStream.edp_encode_int(1);
						mo.m_TxStream.edp_encode_int(
							 m_ListId);
		}
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_ListType);
		mo.m_TxStream.edp_encode_int(544);
		mo.m_TxStream.edp_encode_int(538);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/**
	 * Needs an open list; replies of type 256 or 272 are accepted and leave the descriptor
	 * unchanged.
	 */
	public EDPValue reset(MessageParameters mp) {
		if( m_Ld == -1 ) {
			EDPstatus ret;
			ret = EDPstatus.EDPstatusFactory();
			ret.m_StatusCode = 32975364;
			return ret;
		}
		class reset_glue extends CEDPBase {
			List m_List;

			public reset_glue(CEDPBase parent, Controller me,
					List list) {
				m_List = list;
				m_Parent = parent;
				m_Root = me;
			}

			@Override
			void encode(MessageObject msg) {
			}

			@Override
			void decode(MessageObject msg) throws CEDPSoftException {
				m_List.decode(msg);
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

		reset_glue glue = new reset_glue(this, m_Root,this);
		MessageObject mo = MessageObject.MessageObjectFactory(mp,
				glue, EDPvoid.EDPvoidFactory());

		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_Ld);
		mo.m_TxStream.edp_encode_int(546);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/**
	 * Sends m_Ld without checking it. Only a type 256 reply clears the local state, so after a 272
	 * reply the descriptor and notification object are kept.
	 */
	public EDPValue close(MessageParameters mp) {
		class close_glue extends CEDPBase {
			List m_List;

			public close_glue(CEDPBase parent, Controller me,
					List list) {
				m_List = list;
				m_Parent = parent;
				m_Root = me;
			}

			@Override
			void encode(MessageObject msg) {
			}

			@Override
			void decode(MessageObject msg) throws CEDPSoftException {
				m_List.decode(msg);
				switch (msg.m_Value.m_Type) {

				case 256:
						// The notification object is released before the descriptor is cleared, so
						// no notification stays registered for a closed list.
						if( m_List.m_ListObj != null ) {
							m_List.m_ListObj.unexpect();
							m_List.m_ListObj = null;
						}
						m_List.m_Ld = -1;
					break;

				case 272:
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
		mo.m_TxStream.edp_encode_int(m_Ld);
		mo.m_TxStream.edp_encode_int(545);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/**
	 * Unlike the other requests, the list itself is passed as the decoder, with ret_val as the
	 * reply value, and num_els is encoded before the descriptor.
	 */
	public EDPValue getNext(EDPValue ret_val, int num_els, MessageParameters mp) {
		if( m_Ld == -1 ) {
			EDPstatus ret;
			ret = EDPstatus.EDPstatusFactory();
			ret.m_StatusCode = 32975364;
			return ret;
		}
		MessageObject _mo = MessageObject.MessageObjectFactory(mp,
				this, ret_val);

		_mo.m_TxStream.edp_encode_int(513);
		_mo.m_TxStream.edp_encode_int(1);
		_mo.m_TxStream.edp_encode_int(num_els);
		_mo.m_TxStream.edp_encode_int(513);
		_mo.m_TxStream.edp_encode_int(1);
		_mo.m_TxStream.edp_encode_int(m_Ld);
		_mo.m_TxStream.edp_encode_int(543);
		_mo.m_TxStream.edp_encode_int(538);
		_mo.m_TxStream.edp_encode_int(531);

		return m_Root.transmit(_mo);
	}

	/**
	 * Uses the same pattern as getNext: the list decodes the reply into ret_val, and only the
	 * descriptor is sent as an argument.
	 */
	public EDPValue count(EDPValue ret_val, MessageParameters mp) {
		if( m_Ld == -1 ) {
			EDPstatus ret;
			ret = EDPstatus.EDPstatusFactory();
			ret.m_StatusCode = 32975364;
			return ret;
		}
		MessageObject _mo = MessageObject.MessageObjectFactory(mp,
				this, ret_val);

		_mo.m_TxStream.edp_encode_int(513);
		_mo.m_TxStream.edp_encode_int(1);
		_mo.m_TxStream.edp_encode_int(m_Ld);
		_mo.m_TxStream.edp_encode_int(816);
		_mo.m_TxStream.edp_encode_int(538);
		_mo.m_TxStream.edp_encode_int(531);

		return m_Root.transmit(_mo);
	}

}
