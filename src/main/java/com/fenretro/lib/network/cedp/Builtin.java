/*
 * Wraps one controller builtin, chosen by an opcode, so it can be called once or watched through a
 * monitor. exec sends the arguments and then this builtin's own header through the root
 * controller. Both monitor factories wrap the call's arguments in a local glue object. Its encode
 * writes those arguments and then calls this Builtin's encode, and its decode hands the reply back
 * to this Builtin. createMonitor also replaces mop.m_Value with the call's return value, while
 * createMonitorFunc leaves mop.m_Value alone.
 */
package com.fenretro.lib.network.cedp;

/**
 * @addtogroup EDP
 * @{ 
 */
public class Builtin extends CEDPBase
{
	/**
	 * Set once at construction; encode writes it between fixed integer markers.
	 */
	private int m_OpCode;


	/*
	 * Construct the built in object.
	 *  
	 */
	Builtin (CEDPBase parent, Controller root, int op_code)
	{
		m_OpCode = op_code;
		m_Root = root;
		m_Parent = parent;
	}


	/**
	 * args is both encoded and passed to the message factory. The argument value therefore goes
	 * into the stream before the opcode header written by encode, and three fixed integers close
	 * the request.
	 */
	public EDPValue exec(EDPValue args, MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, args);
		mo.m_TxStream.edp_encode_int(513);
		args.edp_encode(mo.m_TxStream);
		encode(mo);
		mo.m_TxStream.edp_encode_int (514);
		mo.m_TxStream.edp_encode_int (538);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	/**
	 * creates a monitor on this builtin. mop.m_Value holds the builtin call;
	 * it is replaced by the call's return value.
	 */
	public Monitor createMonitor(MonitorParameters mop)
	{
		// getArgs must run before mop.m_Value is overwritten, because afterwards it holds only the
		// return value. Callers that need their value back must restore it themselves.
		final EDPfunc args = mop.m_Value.getArgs();
		mop.m_Value = args.return_value;
		class create_glue extends CEDPBase {
			EDPfunc m_Args=null;

			public create_glue (CEDPBase parent, Controller root, EDPfunc func) {
				m_Args = func;
				m_Parent = parent;
				m_Root = root;
			}
			void encode(MessageObject mo) {
				mo.m_TxStream.edp_encode_int (513);
				m_Args.edp_encode(mo.m_TxStream);
				m_Parent.encode(mo);
			}
			void decode(MessageObject mo) throws CEDPSoftException {
				m_Parent.decode(mo);
			}
		}
		// The glue object, not this Builtin, is handed to Monitor, so each monitor request is
		// prefixed by the arguments.
		return new Monitor (new create_glue(this, m_Root, args),m_Root,mop);
	}


	/**
	 * creates a monitor on this builtin, leaving mop.m_Value unchanged.
	 * @param mop the monitor parameters
	 * @return the monitor object
	 */
	public Monitor createMonitorFunc(MonitorParameters mop)
	{
		// Same glue as createMonitor, but mop.m_Value keeps the whole call rather than its return
		// value.
		final EDPfunc args = mop.m_Value.getArgs();
		class create_glue extends CEDPBase {
			EDPfunc m_Args=null;

			public create_glue (CEDPBase parent, Controller root, EDPfunc func) {
				m_Args = func;
				m_Parent = parent;
				m_Root = root;
			}
			void encode(MessageObject mo) {
				mo.m_TxStream.edp_encode_int (513);
				m_Args.edp_encode(mo.m_TxStream);
				m_Parent.encode(mo);
			}
			void decode(MessageObject mo) throws CEDPSoftException {
				m_Parent.decode(mo);
			}
		}
		return new Monitor (new create_glue(this, m_Root, args),m_Root,mop);
	}



	/**
	 * Both exec and the glue encode call this after writing the arguments.
	 */
	void encode(MessageObject mo)
	{
		mo.m_TxStream.edp_encode_int (513);
		mo.m_TxStream.edp_encode_int (1);
		mo.m_TxStream.edp_encode_int (m_OpCode);
		mo.m_TxStream.edp_encode_int (513);
		mo.m_TxStream.edp_encode_int (291);
	}
}
/**
 * @}
 */
