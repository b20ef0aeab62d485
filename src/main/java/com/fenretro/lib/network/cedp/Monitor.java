/*
 * Client side of a server monitor. open, close, enable, disable and obtainState each encode a
 * request into a new message, set a pending state and hand the message to the root's transmit.
 * Each request has its own local glue class; its decode handles the reply by first running the
 * monitor's decode, then checking the reply's value type and setting a final state. A reply leads
 * to a success state only when the monitor still holds the pending state that its request set;
 * otherwise the state becomes -2. A successful open creates the object that receives the server's
 * data for this monitor.
 */
package com.fenretro.lib.network.cedp;

public class Monitor extends CEDPMonEv implements GroupMember
{
	/**
	 * Leaves every field unset for subclasses.
	 */
	protected Monitor() { }

	/**
	 * Takes its settings from the parameters and always makes its own messages asynchronous,
	 * whatever the parameters say.
	 */
	Monitor(CEDPBase parent, Controller root, MonitorParameters mop)
	{
		m_Parent = parent;
		m_Name = new EDPstr("Monitor");
		m_Root = root;
		m_MonitorMessageParameters = new MessageParameters(mop.m_MessageParameters);
		m_Attributes = mop.m_Attributes;
		m_CycleTime = mop.m_CycleTime;
		m_FirstTime = mop.m_FirstTime;
		m_Comparison = mop.m_Comparison;
		m_AlwaysScan = mop.m_AlwaysScan;
		m_Value = mop.m_Value;
		m_MonitorID = 0;
		m_GroupID = 0;
		m_MonitorObj = null;
		m_MonitorMessageParameters.m_Asynchronous = true;
	}
	
	public EDPValue open(MessageParameters mp)
	{
		// The monitor gets a client-chosen ID before sending, so setGroupID fails from here on; a
		// successful reply replaces it with the ID the server returns.
		int monitor_id = m_Root.unsolicitedMessageNumberFactory();
		m_MonitorID = monitor_id;

		class open_glue extends CEDPBase
		{
			Monitor m_Mon;
			public open_glue(CEDPBase parent, Controller root, Monitor mon)
			{
				m_Mon = mon;
				m_Parent = parent;
				m_Root = root;						
			}
			void encode(MessageObject mo)
			{
			}
			void decode(MessageObject mo) throws CEDPSoftException
			{
				m_Mon.decode(mo);
				// Type 1 is read as an integer and type 272 as a status; any other type is treated
				// as an error.
				switch (mo.m_Value.m_Type)
				{
					case 1:
						int mo_id = mo.m_Value.getInt().value;
						m_Mon.m_MonitorID = mo_id;
						// Surface a new Data Read object... who will watch this monitor
						m_Mon.m_MonitorObj = new Server2ClientObject(m_Mon,m_Mon.m_Root,m_Mon.m_MonitorID,mo.m_MessageManager,m_Mon.m_Value,m_Mon.m_MonitorMessageParameters);
						// The caller's reply value is replaced with a void value, so the returned
						// integer is kept only in m_MonitorID.
						mo.m_Value = EDPvoid.EDPvoidFactory();
						// Example: open sets 7; if enable ran before this reply and set 9, the
						// state here is 9 and becomes -2 instead of 11.
						if (Monitor.this.getState() != 7) 
						{
							Monitor.this.setState(-2);
						}
						else
						{
							Monitor.this.setState(11);
						}
						
						break;
					case 272:
						// Clearing the ID lets setGroupID work again before another open.
						m_Mon.m_MonitorID = 0;
						Monitor.this.setState(-2);
						throw new CEDPSoftException(mo.m_Value.getStatus());
					default:
						m_Mon.m_MonitorID = 0;
						Monitor.this.setState(-2);
						throw new CEDPSoftException(32975863);
				}
				
			}					
		}
		open_glue glue = new open_glue(this,m_Root,this);
		
		MessageObject mo = MessageObject.MessageObjectFactory(mp,glue,EDPint.EDPintFactory());

		// The parent writes its own fields first; each setting then follows as the same three ints
		// (513, 1, the value), and the opcode pair and the end marker close the stream.
		m_Parent.encode(mo);

		// Always Scan
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_AlwaysScan);
		// Attributes
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_Attributes);
		// First Time
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_FirstTime);
		// Cycle Time
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_CycleTime);
		// Comparison
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_Comparison);
		// Group ID
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_GroupID);
		// Client monitor id
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(monitor_id);
		// Opcode
		mo.m_TxStream.edp_encode_int(550);
		mo.m_TxStream.edp_encode_int(538);
		// Stream end
		mo.m_TxStream.edp_encode_int(531);

		// The pending state is set before transmit so that the reply's decode can check it.
		setState(7);
		
		// Returns whatever the root's transmit returns for this message.
		return m_Root.transmit(mo);		
	}

	public boolean isOpen()
	{
		return (m_MonitorObj != null);
	}
	
	public EDPValue close(MessageParameters mp) {
		class close_glue extends CEDPBase
		{
			Monitor m_Mon;
			public close_glue(CEDPBase parent, Controller root, Monitor mon)
			{
				m_Mon = mon;
				m_Parent = parent;
				m_Root = root;						
			}
			void encode(MessageObject mo)
			{
			}
			void decode(MessageObject mo) throws CEDPSoftException
			{
				m_Mon.decode(mo);
				// close runs and the state is set before the reply type is checked, so a status
				// reply (272) still closes locally but then forces -2, and any other type throws
				// after both.
				Monitor.this.close();
				if (Monitor.this.getState() != 8)
				{
					Monitor.this.setState(-2);
				}
				else
				{
					Monitor.this.setState(-1);
				}

				switch (mo.m_Value.m_Type)
				{
					case 256:
						break;
					case 272:
						Monitor.this.setState(-2);
						break;
					default:
						Monitor.this.setState(-2);
						throw new CEDPSoftException(32975863);
				}
			}
		}
		close_glue glue = new close_glue(this,m_Root,this);
		
		MessageObject mo = MessageObject.MessageObjectFactory(mp,glue,EDPvoid.EDPvoidFactory());

		// Client monitor id
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_MonitorID);
		// Opcode for close
		mo.m_TxStream.edp_encode_int(551);
		// End of stream
		mo.m_TxStream.edp_encode_int(531);

		// Pending state for close; a reply of type 256 moves it to -1 only while it is still 8.
		setState(8);

		return m_Root.transmit(mo);		
	}

	/**
	 * Same as enable with updateNow false.
	 */
	public EDPValue enable(MessageParameters mp) {
		return enable(mp, false);
	}

	public EDPValue enable(MessageParameters mp, boolean updateNow) {
		class enable_glue extends CEDPBase
		{
			Monitor m_Mon;
			public enable_glue(CEDPBase parent, Controller root, Monitor mon)
			{
				m_Mon = mon;
				m_Parent = parent;
				m_Root = root;						
			}
			void encode(MessageObject mo)
			{
			}
			void decode(MessageObject mo) throws CEDPSoftException
			{
				m_Mon.decode(mo);

				switch (mo.m_Value.m_Type)
				{
					case 256:
						if (Monitor.this.getState() != 9) 
						{
							Monitor.this.setState(-2);
						}
						else
						{
							// Success moves to 3 only from the pending 9.
							Monitor.this.setState(3);
						}
						break;
					case 272:
						Monitor.this.setState(-2);
						break;
					default:
						Monitor.this.setState(-2);
						throw new CEDPSoftException(32975863);
				}
				
			}					
		}
		enable_glue glue = new enable_glue(this,m_Root,this);

		MessageObject mo = MessageObject.MessageObjectFactory(mp,glue,EDPvoid.EDPvoidFactory());

		// Client monitor id
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_MonitorID);
		
		// update now, only sent to newer servers
		if (EDPStream.getCEDPServerVersion() >= 12) {
			mo.m_TxStream.edp_encode_int(513);
			mo.m_TxStream.edp_encode_int(3);
			mo.m_TxStream.edp_encode_bool(updateNow == true ? 1 : 0);
		}
		
		// Opcode for enable
		mo.m_TxStream.edp_encode_int(555);
		// End of stream
		mo.m_TxStream.edp_encode_int(531);

		setState(9);
		
		return m_Root.transmit(mo);		
	}

	/**
	 * Passes val to the message as its reply value and changes no request state; an integer reply
	 * is stored in the state field, and a status reply leaves that field unchanged.
	 */
	public EDPValue obtainState(EDPValue val, MessageParameters mp) 
	{
		class obtainstate_glue extends CEDPBase
		{
			Monitor m_Mon;
			public obtainstate_glue(CEDPBase parent, Controller root, Monitor mon)
			{
				m_Mon = mon;
				m_Parent = parent;
				m_Root = root;						
			}
			void encode(MessageObject mo)
			{
			}
			void decode(MessageObject mo) throws CEDPSoftException
			{
				m_Mon.decode(mo);
 				switch (mo.m_Value.m_Type)
				{
					case 1:
						// Get the state information
						m_Mon.state = ((EDPint)mo.m_Value).value;
						break;
					case 272:
						break;
					default:
						throw new CEDPSoftException(32975863);
				}
			}
		}
		obtainstate_glue glue = new obtainstate_glue(this,m_Root,this);

		MessageObject mo = MessageObject.MessageObjectFactory(mp,glue,val);

		// Client monitor id
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_MonitorID);
		// Opcode for obtain_state
		mo.m_TxStream.edp_encode_int(634);
		mo.m_TxStream.edp_encode_int(538);
		// End of stream
		mo.m_TxStream.edp_encode_int(531);

		return m_Root.transmit(mo);		
	}

	
	
	public EDPValue disable(MessageParameters mp) {
		class disable_glue extends CEDPBase
		{
			Monitor m_Mon;
			public disable_glue(CEDPBase parent, Controller root, Monitor mon)
			{
				m_Mon = mon;
				m_Parent = parent;
				m_Root = root;						
			}
			void encode(MessageObject mo)
			{
			}
			void decode(MessageObject mo) throws CEDPSoftException
			{
				m_Mon.decode(mo);
				switch (mo.m_Value.m_Type)
				{
					case 256:
						if (Monitor.this.getState() != 10)
						{
							Monitor.this.setState(-2);
						}
						else
						{
							// Success moves to 4 only from the pending 10.
							Monitor.this.setState(4);
						}
						break;
					case 272:
						Monitor.this.setState(-2);
						break;
					default:
						Monitor.this.setState(-2);
						throw new CEDPSoftException(32975863);
				}
			}
		}
		disable_glue glue = new disable_glue(this,m_Root,this);

		MessageObject mo = MessageObject.MessageObjectFactory(mp,glue,EDPvoid.EDPvoidFactory());

		// Client monitor id
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(m_MonitorID);
		// Opcode for disable
		mo.m_TxStream.edp_encode_int(556);
		// End of stream
		mo.m_TxStream.edp_encode_int(531);

		setState(10);
		
		return m_Root.transmit(mo);		
	}
	
	/**
	 * The group can be set only before open assigns an ID, or after a failed open clears it;
	 * otherwise this throws.
	 */
	public void setGroupID(int group_id) throws CEDPSoftException	{
		if (m_MonitorID != 0) throw new CEDPSoftException(32975419);
		m_GroupID = group_id;
	}
}
