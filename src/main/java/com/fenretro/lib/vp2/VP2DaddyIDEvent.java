package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstr;

/**
 * event object for a controller update request
 */
public class VP2DaddyIDEvent extends VP2Event
{
	private EDPlist data;
	/**
	 * create a new DaddyIDEvent
	 * @param target the EDPAWTPane on which the event occured
	 * @param data the EDPlist representing the data
	 */
	public VP2DaddyIDEvent(VP2AWTPane target, EDPlist data)
	{
		// evType 26 identifies this event.
		super(target); evType=26;
		this.data = data;
	}

	/**
	 * get the parent hash<br>
	 */
	public static EDPint VP2GetParentHash( EDPlist data )
	{
 		// Layout: [0] component hash, [1] parent hash, [2] record size, [3] TE hash, [4] PID, [5]
 		// variable type, [6] variable name.
 		return(  ((EDPint) data.value[1]) );
	}
	/**
	 * get the component hash<br>
	 */
	public static EDPint VP2GetComponentHash( EDPlist data )
	{
 		return(  ((EDPint) data.value[0]) );
	}
	/**
	 * get the record size<br>
	 */
	public static EDPint VP2GetRecordSize( EDPlist data )
	{
		return(  ((EDPint) data.value[2]) );
	}
	/**
	 * get the TE hash<br>
	 */
	public static EDPint VP2GetTEHash( EDPlist data )
	{
		return(  ((EDPint) data.value[3]) );
	}
	
	public static EDPint VP2GetPID( EDPlist data )
	{
		return(  ((EDPint) data.value[4]) );
	}
	
	public static EDPint VP2GetVariableType( EDPlist data )
	{
 		return( (EDPint) data.value[5] );
	}
	
	public static EDPstr VP2GetVariableName( EDPlist data )
	{
 		return( (EDPstr) data.value[6] );
	}
	/**
	 * gets the Daddy list, the last element of the data
	 */
	public EDPlist VP2GetDaddyList()
	{
	  // The daddy list is always the last element.
	  return(  (EDPlist) data.value[ data.value.length -1 ] );
	}
	
	public int VP2GetNumComponents()
	{
	  // The count leaves out the trailing daddy list. For example, 5 elements give 4 components at
	  // indices 0 to 3.
	  return(  data.value.length -1 );
	}
	
	public EDPlist VP2GetComponent( int z_Num )
	{
	  return(  (EDPlist) data.value[ z_Num ] );
	}
}
