package com.fenretro.lib.network.cedp;

/**
 * This Wrapper can be used to simplify the access to a robot controller via Compact EDP.
 * It provides accessors for the basic EDP data types, as well as commands issued through the controller's command line parser.
 * 
 * Errors are handled with an exception scheme. An exception reported to the
 * error listener invalidates the wrapper. It can be made valid again by calling
 * the clearException method.
 * The user can inspect the reason for failure with a getStatus() call on any
 * CEDPSoftException thrown.
 * 
 */
public class CEDPWrapper implements CEDPErrorListener {
	/// The Controller object of the EDPStream.	
	Controller m_Co;

	/// The MessageParameters used for commands.
	MessageParameters m_Mp;

	/**
	 * Pending error reported through exceptionOccurred. While it is non-null, every accessor
	 * rethrows this same object before contacting the controller, and only clearException resets
	 * it.
	 */
	CEDPSoftException m_Exception;

	/**
     * Constructor.  Initializes the class and constructs the Controller object for the given robot/controller.
     * @param ip_address IP address of the robot.
     * @param username Username for the robot.
     * @param passwd Password for the robot.
     * @throws CEDPSoftException
     */
	public CEDPWrapper(String ip_address, String username, String passwd)
	 throws CEDPSoftException
	 {
		m_Mp= new MessageParameters();
		/*
		 * This wrapper is the common error handler for the controller.
		 */
		ControllerParameters cp = new ControllerParameters(ip_address,this);
		// Keeps the ping/pong watchdog off for this connection whatever the ControllerParameters
		// default is.
		cp.setPingPongWatchdog(false);
		this.m_Co= new Controller(cp);

		// Exchange EDP versions before logging in.
		m_Co.exchangeCEDPVersion(null, new MessageParameters());
		// Any error reported through the listener during construction or the version exchange is
		// discarded here, so login starts from a valid wrapper.
		m_Exception = null;
		// default to 3 seconds + a little flight time.
		m_Mp.m_Timeout = 3000;
		m_Mp.m_SynchronizedTimeout = 4000;
		
		/*
		 * Try to login. A login failure is fatal.
		 */
		EDPValue val;
		// Login must answer with type 256. Any other reply, including an error status, becomes
		// status 32975372 without the reply's own status, and the constructor throws.
		val = m_Co.login(username, passwd, m_Mp);
		if (val.m_Type != 256)			
			throw new CEDPSoftException(32975372);
	 }

     /**
      * Obtain a specified system value from the CompactEDP stream.
      * @param name of value to obtain
      * @return The obtained EDPValue for the given system variable.
      * @throws CEDPSoftException 
      */
	 public EDPValue getSysVal(String name)
	   throws CEDPSoftException
   {
		EDPValue val;
		// Fails fast with the stored error, and no request is sent while the wrapper is invalid.
		if (this.m_Exception != null)
			throw this.m_Exception;
		val = this.m_Co.createVariableEntry(name).obtainValue(null,this.m_Mp);
		// Type 272 carries a controller error status, which becomes the exception's status.
		if (val.m_Type == 272)
			throw new CEDPSoftException(val.getStatus());
		// An uninitialized value is reported as 32975405 instead of being returned, so callers
		// never receive one.
		if (val.isUninit())
			throw new CEDPSoftException(32975405);
		return val;
   }
     
	   /**
	     * Obtain a specified program variable from the CompactEDP stream.
	     * @param prog_name name of a program that contains the variable to obtain
	     * @param var_name of variable to obtain
	     * @return The obtained EDPValue for the given program variable.
	     * @throws CEDPSoftException 
	     */
	public EDPValue getProgVal(String prog_name, String var_name) 
		throws CEDPSoftException
	{
		EDPValue val;
		
		if (this.m_Exception != null) {			
			throw this.m_Exception;
		}
		val = this.m_Co.createProgramEntry(prog_name).createVariableEntry(var_name).obtainValue(null,this.m_Mp);
		if (val.m_Type == 272)
			throw new CEDPSoftException(val.getStatus());
		if (val.isUninit()) 
			throw new CEDPSoftException(32975405);
		return val;
	}   
	   
	 /**
	     * Obtain a specified port value from the CompactEDP stream.
	     * 
	     * Note: type must be a digital or an analogue port type.
	     * 
	     * @param port_num of a port that contains the array value to obtain
	     * @param type port type
	     * @return The obtained EDPValue for the given port
	     * @throws CEDPSoftException 
	     */
	public EDPValue getPortVal(int port_num, int type) 
		throws CEDPSoftException
	{
		EDPValue val;
		
		if (this.m_Exception != null) {			
			throw this.m_Exception;
		}
		// Digital types are tried before analogue ones, and the port type is also the argument to
		// createArrayEntry. A type that is neither throws 32975402 without sending any request.
		if (DigitalPortEntry.isDigital(type)) {
		val = this.m_Co.createDigitalPortEntry(port_num).createArrayEntry(type).obtainValue(null,this.m_Mp);
		if (val.m_Type == 272)
			throw new CEDPSoftException(val.getStatus());
		if (val.isUninit()) 
			throw new CEDPSoftException(32975405);
		} else
		if (AnaloguePortEntry.isAnalogue(type)) {
			val = this.m_Co.createAnaloguePortEntry(port_num).createArrayEntry(type).obtainValue(null,this.m_Mp);
			if (val.m_Type == 272)
				throw new CEDPSoftException(val.getStatus());
			if (val.isUninit()) 
				throw new CEDPSoftException(32975405);
		} else {
			// This is the same code 32975402 that setPortVal treats as a port-type rejection.
			throw new CEDPSoftException(new EDPstatus(32975402));
		}
		return val;
	}   

     
	   /**
	     * Obtain a specified arm variable from the CompactEDP stream.
	     * @param arm_num arm number
	     * @param var_name of variable to obtain
	     * @return The obtained EDPValue for the given arm variable.
	     * @throws CEDPSoftException 
	     */
	public EDPValue getArmVal(int arm_num, String var_name) 
		throws CEDPSoftException
	{
		EDPValue val;
		if (this.m_Exception != null) {			
			throw this.m_Exception;
		}
		val = this.m_Co.createArmEntry(arm_num).createVariableEntry(var_name).obtainValue(null,this.m_Mp);
		if (val.m_Type == 272)
			throw new CEDPSoftException(val.getStatus());
		if (val.isUninit()) 
			throw new CEDPSoftException(32975405);
		return val;
	}

     /**
      * Set a specified system variable to CompactEDP stream.
      * @param name of system variable to set
      * @param val the value to be set
      * @throws CEDPSoftException
      */
  public void setSysVal(String name,EDPValue val)
  throws CEDPSoftException
  {
  	EDPValue gval;
		if (this.m_Exception != null) {
			throw this.m_Exception;
		}
		// An uninitialized value is refused locally and never transmitted.
		if (val.isUninit()) 
			throw new CEDPSoftException(32975405);
  	gval = this.m_Co.createVariableEntry(name).setValue(val,this.m_Mp);
		// Only a 272 reply counts as failure. A reply of any other type is taken as success.
		if (gval.m_Type == 272)
			throw new CEDPSoftException(gval.getStatus());
   }
  
   
   /**
    * Set a specified program variable to CompactEDP stream.
    * @param prog_name name of the program that has the variable to set
    * @param var_name name of program variable to set
    * @param val the value to be set
    * @throws CEDPSoftException
    */
public void setProgVal(String prog_name, String var_name, EDPValue val)
throws CEDPSoftException
{
	EDPValue gval;
		if (this.m_Exception != null) {
			throw this.m_Exception;
		}
		if (val.isUninit()) 
			throw new CEDPSoftException(32975405);
	gval = this.m_Co.createProgramEntry(prog_name).createVariableEntry(var_name).setValue(val,this.m_Mp);
		if (gval.m_Type == 272)
			throw new CEDPSoftException(gval.getStatus());
 }
 
  
  /**
   * Set a specified port value to CompactEDP stream.
   * The value is first written as an analogue port; if that port type is rejected,
   * it is written as a digital port.
   * @param port_num number of the port that has the value to set
   * @param index array index to set
   * @param val the value to be set
   * @throws CEDPSoftException
   */
public void setPortVal(int port_num, int index, EDPValue val)
throws CEDPSoftException
{	
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	
	if (val.isUninit())
		throw new CEDPSoftException(32975405);
	
	// The analogue write goes first. Only status 32975402 from it leads to a digital write of the
	// same port and index.
	try {
		EDPValue gval = this.m_Co.createAnaloguePortEntry(port_num).createArrayEntry(index).setValue(val,this.m_Mp);
		if (gval.m_Type == 272)
			throw new CEDPSoftException(gval.getStatus());
	} catch (CEDPSoftException ce) {
		if (ce.m_Status.m_StatusCode == 32975402) {
			try {
				EDPValue gval = this.m_Co.createDigitalPortEntry(port_num).createArrayEntry(index).setValue(val, this.m_Mp);
				if (gval.m_Type == 272)
					throw new CEDPSoftException(gval.getStatus());
				// If the digital write succeeds, the call ends here and the analogue failure is
				// dropped.
				return;
			} catch (CEDPSoftException e) {
				// ce is already known to carry 32975402 here, so every failure of the digital
				// write is rethrown unchanged.
				if (ce.m_Status.m_StatusCode == 32975402) {
					throw e;
				}
			}
		}
		// Any other analogue failure, including a controller error status, is replaced by 32975853
		// and its own code is lost.
		throw new CEDPSoftException(32975853);
	}
 }



   
/**
 * Set a specified ARM variable value to CompactEDP stream.
 * @param arm_num number of arm that has the value to set
 * @param var_name name of arm variable to set
 * @param val the value to be set
 * @throws CEDPSoftException
 */
public void setArmVal(int arm_num, String var_name, EDPValue val)
throws CEDPSoftException
{
  EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	if (val.isUninit()) 
		throw new CEDPSoftException(32975405);
	gval = m_Co.createArmEntry(arm_num).createVariableEntry(var_name).setValue(val,this.m_Mp);
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
 }
  
 
 /**
  * Obtain the current position of an arm from the CompactEDP stream.
  * @param arm_num arm number that contains the position
  * @return The obtained EDPpos position for the given arm.
  * @throws CEDPSoftException 
  */
 public EDPpos armPos(int arm_num) 
 throws CEDPSoftException {
EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	// A successful reply is type 260 wrapping an EDPfunc whose return value must be a position,
	// type 6. Any other shape becomes 32975853.
	gval = m_Co.createArmEntry(arm_num).obtainCurrentPositionValue(null,m_Mp);
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 260)
		throw new CEDPSoftException(32975853);
	EDPfunc func = gval.getArgs();
	if (func.return_value.m_Type != 6)
		throw new CEDPSoftException(32975853);
	return func.return_value.getPos();
 }

 /**
  * Obtain the current joint position of an arm from the CompactEDP stream.
  * @param arm_num arm number that contains the position
  * @return The obtained EDPjnt joint position for the given arm.
  * @throws CEDPSoftException 
  */
 public EDPjnt armJntp(int arm_num) 
 throws CEDPSoftException {
EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	// Unlike armPos and armXtnd, this request is built here: two EDPint arguments and an EDPjnt
	// slot for the result.
	EDPfunc request = new EDPfunc();
	request.args = new EDPlist(2);
	request.args.value[0] = new EDPint();
	request.args.value[1] = new EDPint();
	request.return_value = new EDPjnt();
	
	gval = m_Co.createArmEntry(arm_num).obtainCurrentJointPositionValue(request,m_Mp);
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 260)
		throw new CEDPSoftException(32975853);
	EDPfunc func = gval.getArgs();
	// Type 7 is the joint position expected in the result slot.
	if (func.return_value.m_Type != 7)
		throw new CEDPSoftException(32975853);
	return func.return_value.getJnt();
 }


/**
 * Issues a command via the command line parser.
 * Note: This command will fail if the command does not return successfully.
 * @param command desired command to be issued
 * @throws CEDPSoftException
 */
public void command(String command)
 throws CEDPSoftException {
	// Wraps the single word into array form. Every overload goes through Command.issueCommand with
	// action log -1.
	String[] args={command};
	EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	gval = m_Co.createCommand().issueCommand(args,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	// Success is only a 256 reply. A 272 reply throws the controller status, and any other type
	// throws 32975853.
	if (gval.m_Type != 256)
		throw new CEDPSoftException(32975853);
 }

/**
 * Issues a command via the command line parser.
 * Note: This command will fail if the command does not return successfully.
 * @param command desired command to be issued
 * @param arg1 first argument of command to be issued
 * @throws CEDPSoftException
 */
public void command(String command, String arg1)
 throws CEDPSoftException {
	// Trailing null arguments are dropped before sending, so command("x", null) sends the same
	// request as command("x").
	String[] args={command,arg1};
	EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	gval = m_Co.createCommand().issueCommand(args,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 256)
		throw new CEDPSoftException(32975853);
 }

/**
 * Issues a command via the command line parser.
 * Note: This command will fail if the command does not return successfully.
 * @param command desired command to be issued
 * @param arg1 first argument of command to be issued
 * @param arg2 second argument of command to be issued
 * @throws CEDPSoftException
 */
public void command(String command, String arg1, String arg2)
 throws CEDPSoftException {
	String[] args={command,arg1,arg2};
	EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	gval = m_Co.createCommand().issueCommand(args,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 256)
		throw new CEDPSoftException(32975853);
 }

/**
 * Issues a command via the command line parser.
 * Note: This command will fail if the command does not return successfully.
 * @param command desired command to be issued
 * @param arg1 first argument of command to be issued
 * @param arg2 second argument of command to be issued
 * @param arg3 third argument of command to be issued
 * @throws CEDPSoftException
 */
public void command(String command, String arg1, String arg2, String arg3)
 throws CEDPSoftException {
	String[] args={command,arg1,arg2,arg3};
	EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	gval = m_Co.createCommand().issueCommand(args,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 256)
		throw new CEDPSoftException(32975853);
}

/**
 * Issues a command via the command line parser.
 * Note: This command will fail if the command does not return successfully.
 * @param command desired command to be issued
 * @param arg1 first argument of command to be issued
 * @param arg2 second argument of command to be issued
 * @param arg3 third argument of command to be issued
 * @param arg4 fourth argument of command to be issued
 * @throws CEDPSoftException
 */
public void command(String command, String arg1, String arg2, String arg3, String arg4)
 throws CEDPSoftException {
	String[] args={command,arg1,arg2,arg3,arg4};
	EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	gval = m_Co.createCommand().issueCommand(args,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 256)
		throw new CEDPSoftException(32975853);
}

/**
 * Issues a command via the command line parser.
 * Note: This command will fail if the command does not return successfully.
 * @param command desired command to be issued
 * @param arg1 first argument of command to be issued
 * @param arg2 second argument of command to be issued
 * @param arg3 third argument of command to be issued
 * @param arg4 fourth argument of command to be issued
 * @param arg5 fifth argument of command to be issued
 * @throws CEDPSoftException
 */
public void command(String command, String arg1, String arg2, String arg3, String arg4, String arg5)
 throws CEDPSoftException {
	String[] args={command,arg1,arg2,arg3,arg4,arg5};
	EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	gval = m_Co.createCommand().issueCommand(args,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 256)
		throw new CEDPSoftException(32975853);
}


/**
 * Issues a command via the command line parser.
 * Note: This command will fail if the command does not return successfully.
 * @param command desired command to be issued
 * @param arg1 first argument of command to be issued
 * @param arg2 second argument of command to be issued
 * @param arg3 third argument of command to be issued
 * @param arg4 fourth argument of command to be issued
 * @param arg5 fifth argument of command to be issued
 * @param arg6 sixth argument of command to be issued
 * @throws CEDPSoftException
 */
public void command(String command, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6)
 throws CEDPSoftException {
	String[] args={command,arg1,arg2,arg3,arg4,arg5,arg6};
	EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	gval = m_Co.createCommand().issueCommand(args,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 256)
		throw new CEDPSoftException(32975853);
}

/**
  * Issues a command via the command line parser.
  * Note: This command will fail if the command does not return successfully.
  * @param command desired command to be issued
  * @param arg1 first argument of command to be issued
  * @param arg2 second argument of command to be issued
  * @param arg3 third argument of command to be issued
  * @param arg4 fourth argument of command to be issued
  * @param arg5 fifth argument of command to be issued
  * @param arg6 sixth argument of command to be issued
  * @param arg7 seventh argument of command to be issued
  * @throws CEDPSoftException
  */
public void command(String command, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7)
 throws CEDPSoftException {
	String[] args={command,arg1,arg2,arg3,arg4,arg5,arg6,arg7};
	EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	gval = m_Co.createCommand().issueCommand(args,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 256)
		throw new CEDPSoftException(32975853);
}

/**
 * Issues a command via the command line parser.
 * Note: This command will fail if the command does not return successfully.
 * @param command desired command to be issued
 * @param arg1 first argument of command to be issued
 * @param arg2 second argument of command to be issued
 * @param arg3 third argument of command to be issued
 * @param arg4 fourth argument of command to be issued
 * @param arg5 fifth argument of command to be issued
 * @param arg6 sixth argument of command to be issued
 * @param arg7 seventh argument of command to be issued
 * @param arg8 eighth argument of command to be issued
 * @throws CEDPSoftException
 */
public void command(String command, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8)
 throws CEDPSoftException {
	String[] args={command,arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8};
	EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	gval = m_Co.createCommand().issueCommand(args,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 256)
		throw new CEDPSoftException(32975853);
}

/**
 * Issues a command via the command line parser, using the given words.
 * Note: This command will fail if the command does not return successfully.
 * @param command words of the command to be issued
 * @throws CEDPSoftException
 */
public void command(String[] command)
 throws CEDPSoftException {
	EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	// The array is sent as given and must not be null. Trailing null words are not sent, so an
	// array of only nulls sends zero words.
	gval = m_Co.createCommand().issueCommand(command,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 256)
		throw new CEDPSoftException(32975853);
}

/**
 * Obtain the current extended position of an arm.
 * @param arm_num number of arm that has the extended value to get
 * @return EDPxtn of current extended position
 * @throws CEDPSoftException
 */
public EDPxtn armXtnd(int arm_num)
 throws CEDPSoftException {
EDPValue gval;
	if (this.m_Exception != null) {
		throw this.m_Exception;
	}
	gval = m_Co.createArmEntry(arm_num).obtainCurrentExtendedPositionValue(null,m_Mp);	
	if (gval.m_Type == 272)
		throw new CEDPSoftException(gval.getStatus());
	if (gval.m_Type != 260)
		throw new CEDPSoftException(32975853);
	EDPfunc func = gval.getArgs();
	// Type 8 is the extended position expected in the result slot.
	if (func.return_value.m_Type != 8)
		throw new CEDPSoftException(32975853);
	return func.return_value.getXtn();
 }

 /**
  * Called as the error listener registered in the constructor. A later report overwrites an
  * earlier one, and from then on every accessor throws it.
  */
 @Override
 public void exceptionOccurred(CEDPSoftException exception) {
	 this.m_Exception = exception;
 }
 
 /**
  * Only makes the wrapper usable again. It sends nothing to the controller and does not log in
  * again.
  */
 public void clearException() {
	 this.m_Exception = null;	 
 }
}
