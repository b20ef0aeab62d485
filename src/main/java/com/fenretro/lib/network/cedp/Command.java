package com.fenretro.lib.network.cedp;

/**
   The purpose of this class is to encapsulate access to the
   remote command line parser.
 */

public class Command extends CEDPBase 
{
  /**
     Constructor, make sure the name is correct.
   */
  Command(CEDPBase parent, Controller root)
  {
    m_Name= new EDPstr("Command");
		m_Parent= parent;
		m_Root= root;
  }
  
  /**
   * The default form uses action log -1 and no action parameters, while issueCommandNolog and the
   * handle overload use 0.
   */
  public EDPValue issueCommand(String [] command, MessageParameters mp) {
		return issueCommand(command,-1,null,Lun.nullLun,
				Lun.nullLun,Lun.nullLun,mp);
	}

  public EDPValue issueCommandNolog(String [] command, MessageParameters mp) {
    return issueCommand(command,0,null,Lun.nullLun,
        Lun.nullLun,Lun.nullLun,mp);
  }

	public EDPValue issueCommand(String [] command, int action_log,
      EDPValue [] action_param,
      MessageParameters mp) {
		return issueCommand(command,action_log,action_param,Lun.nullLun,
				Lun.nullLun,Lun.nullLun,mp);
  }

  public EDPValue issueCommand(String [] command,
      Lun scrlLun, Lun writeLun, Lun readLun, MessageParameters mp) {
    return issueCommand(command,0,null,scrlLun,writeLun,readLun,mp);
  }

	/**
	   Issue the command to the remote controller, passing the
	   action parameters if they are available.
	 */
  public EDPValue issueCommand(String [] command, int action_log, EDPValue [] action_param,
      Lun scrlLun, Lun writeLun, Lun readLun, MessageParameters mp)
  {
  	/*
  	 * Trailing null command words are not sent.
  	 */
  	int num_commands= command.length;
  	// Only trailing nulls are trimmed: {"a", null, null} sends one word, while a null in the
  	// middle is still encoded.
  	while (num_commands > 0 && command[num_commands-1] == null)
  	  num_commands--;
		MessageObject mo= MessageObject.MessageObjectFactory(mp,this,
				EDPunknown.EDPunknownFactory());
		/*
		 * The stream carries the action parameters in reverse order, their count,
		 * the action log, the command words in reverse order, their count and
		 * finally the read, write and scroll handles.
		 */
		m_Parent.encode(mo);
		// Action parameters go last first, each as 513, a type tag (4 for string, 1 for int) and
		// the value. Any other type returns status 32975822 and nothing is transmitted.
		if (action_param != null) {
			for (int i = action_param.length - 1; i >= 0; i--) {
				if (action_param[i] instanceof EDPstr) {
					mo.m_TxStream.edp_encode_int(513);
					mo.m_TxStream.edp_encode_int(4);
					mo.m_TxStream.edp_encode_string((EDPstr) action_param[i]);
				} else if (action_param[i] instanceof EDPint) {
					mo.m_TxStream.edp_encode_int(513);
					mo.m_TxStream.edp_encode_int(1);
					mo.m_TxStream.edp_encode_int(((EDPint) action_param[i]).value);
				} else {
					return new EDPstatus(32975822);
				}
			}
		}
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		// The count is sent even when there are no parameters, as 0.
		mo.m_TxStream.edp_encode_int(action_param == null ? 0
		    : action_param.length);

    mo.m_TxStream.edp_encode_int(513);
    mo.m_TxStream.edp_encode_int(1);
    mo.m_TxStream.edp_encode_int(action_log);
		for (int i = num_commands - 1; i >= 0; i--) {
			mo.m_TxStream.edp_encode_int(513);
			mo.m_TxStream.edp_encode_int(4);
			mo.m_TxStream.edp_encode_string(new EDPstr(command[i]));
		}
		mo.m_TxStream	.edp_encode_int(513);
		mo.m_TxStream	.edp_encode_int(1);
		mo.m_TxStream	.edp_encode_int(num_commands);
		/*
		 * Now we encode the read, write and scroll handles.
		 */
		readLun.encodeHandleAndCommand(0,mo,mp);
		writeLun.encodeHandleAndCommand(0,mo,mp);
		scrlLun.encodeHandleAndCommand(534,mo,mp);
		mo.m_TxStream.edp_encode_int(531);
		
		return m_Root.transmit(mo);
	}
  /**
   * Abort sends -1 in place of the command block and expects a void reply.
   */
  public EDPValue abortCommand(MessageParameters mp) {
    MessageObject mo= MessageObject.MessageObjectFactory(mp,this,
        EDPvoid.EDPvoidFactory());

    m_Parent.encode(mo);
    mo.m_TxStream.edp_encode_int(513);
    mo.m_TxStream.edp_encode_int(1);
    mo.m_TxStream.edp_encode_int(-1);
    mo.m_TxStream.edp_encode_int(572);
    mo.m_TxStream.edp_encode_int(531);
    return m_Root.transmit(mo);
  }
  
  /**
     Encode the command onto the stream. Nothing to do here, we just
     use the parent here.
   */
  @Override
  void encode(MessageObject mo) {}
}
