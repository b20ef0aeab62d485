/*
 * Carries the settings an Event is built from: message parameters, an initial value and an
 * attributes int, each read by the Event constructor. The defaults give asynchronous message
 * parameters, a null value and attributes 0.
 */
package com.fenretro.lib.network.cedp;

// ###########################################################################
// Class EventParameters
// ###########################################################################
public class EventParameters
         {
         public MessageParameters m_MessageParameters;
     	 public EDPValue          m_Value;
         public int               m_Attributes;
        
         //------------------------------------------------------------------
         // Constructor
         //------------------------------------------------------------------
         public EventParameters ()
             {
             // Asynchronous is preset here, though the Event constructor also forces it on its own
             // MessageParameters object.
             m_MessageParameters             = new MessageParameters();
             m_MessageParameters.m_Asynchronous = true;
             m_Value                         = null;
             m_Attributes                    = 0;
             }

	 /**
	  * Plain setter; whatever is stored here becomes the m_Value reference of an Event built from
	  * these parameters.
	  */
	 public void setM_Value (EDPValue m_Value) {
	     this.m_Value = m_Value;
	 }

	 public EDPValue getM_Value () {
	     return m_Value;
	 }

	    //------------------------------------------------------------------
	    // toString
	    //------------------------------------------------------------------
	    public String  toString ()
	    	{
	        // A null m_Value prints as "null" through string concatenation.
	        return  " m_Attributes: "   + m_Attributes +
	        		" m_Value: "        + m_Value;
	    	}

         };
