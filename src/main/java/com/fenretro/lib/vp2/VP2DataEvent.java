package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstr;

/**
 * event object for a controller data update
 */
public class VP2DataEvent extends VP2Event
{
	/**
	 * Layout: [0] PID, [1] parent hash, [2] hash, [3] record, [4] type name, [5] variable name,
	 * [6] TE hash. This order differs from VP2DaddyIDEvent.
	 */
	protected EDPlist data;
	/**
	 * For subclasses; leaves data null and evType unset.
	 */
	protected VP2DataEvent(VP2AWTPane target)
	{
		super(target);
	}
	/**
	 * create a new DataEvent
	 * @param target the EDPAWTPane on which the event occured
	 * @param data the EDPlist representing the data 
	 */
    public VP2DataEvent(VP2AWTPane target, EDPlist data)
    {
    	// evType 2 identifies a data update.
    	super(target); evType=2;
    	this.data = data;
    }
   
    /** get the value from the controller
    * @return the current record
    */
    public EDPValue VP2GetRecord()
    {
     // Returned untyped because the record's type varies; its name is at [4].
     return(data.value[3]);
    }
    /**
    * returns the type name
    * @return the type name as EDPstr
    */
    public EDPstr VP2GetTypeName()
    {
     return(((EDPstr) data.value[4]));
    }
    /**
    * gets the component/dialog hash code<br>
    * @return the hash code
    */
    public EDPint VP2GetHash()
    {
      return((EDPint)data.value[2]);
    }
    /**
    * gets the hash code of the parent object<br>
    * @return the hash code
    */
    public EDPint VP2GetParentHash()
    {
      return( ((EDPint) data.value[1]) );
    }
    /**
    * gets the process ID.<br>
    * @return the PID as EDPint
    */
 	public EDPint VP2GetPID()
 	{
 		return ( (EDPint) data.value[0]);
 	}
    /**
    * gets the variable name the event comes from<br>
    * @return the name of the variable as EDPstr
    */
 	public EDPstr VP2GetVariableName()
 	{
 		return ( (EDPstr) data.value[5]);
 	}

    /**
    * gets the TE hash code<br>
    * @return the hash code
    */
    public EDPint VP2GetTEHash()
    {
      return((EDPint)data.value[6]);
    }

    
}
