/*
 * Client-side handle for one controller event: it is built from EventParameters, then open,
 * enable, disable and close each send one request through m_Root.transmit. Each request method
 * defines a local glue class whose decode first runs this event's standard decode and then checks
 * the reply type. open's glue stores the returned event id and creates the Server2ClientObject
 * that makes isOpen true, and close's glue releases that object and resets the id and group id.
 * enable, disable and close address the event by m_EventID, so they need a prior successful open,
 * and setGroupID must come before open because open sends m_GroupID and the setter refuses once an
 * id is set.
 */
package com.fenretro.lib.network.cedp;

// ###########################################################################
// Events
// ###########################################################################
public class Event
           extends   CEDPMonEv
         implements  GroupMember
         {
         /**
          * Id returned by the controller in the open reply; 0 while closed, and reset to 0 by
          * close.
          */
         int                  m_EventID;
         /**
          * Event number and type are given at construction and sent unchanged in the open request.
          */
         int                  m_EventNumber;
         int                  m_EventType;
         /**
          * This event's own MessageParameters object, forced asynchronous, later handed to the
          * Server2ClientObject.
          */
         MessageParameters    m_EventMessageParameters;
         /**
          * Non-null only between a successful open reply and the close reply; isOpen relies on
          * this.
          */
         Server2ClientObject  m_EventObj;
         public boolean isOpen () { return m_EventObj != null; }

         //---------------------------------------------------------------
         // Constructor
         //
         // Parameters
         // pl_Parent:          The parent of this event
         // pl_Root:            The controller to which this event belongs to
         // p_EventType:        The event type
         // p_EventNumber:      The event number
         // pl_EventParameters: Message parameters, attributes and value
         //---------------------------------------------------------------
		 @SuppressWarnings("unchecked")
         public Event (CEDPBase pl_Parent, Controller pl_Root, int p_EventType, int p_EventNumber, EventParameters pl_EventParameters)
             {
             // Store a copy of the message parameters
             m_EventMessageParameters             = new MessageParameters(pl_EventParameters.m_MessageParameters);
 
             // Parent and root are kept as given; m_Parent.encode later writes the first part of
             // the open request.
             m_Parent                             = pl_Parent;
 
             m_Name                               = new EDPstr("Event");
 
             m_Root                               = pl_Root;
 
             // Attributes and value are taken from pl_EventParameters as they are; m_Value refers
             // to the same object, so changes made to it through either holder are seen by both.
             m_Attributes                         = pl_EventParameters.m_Attributes;
 
             m_Value                              = pl_EventParameters.m_Value;
 
             // Starts closed, with no id until an open reply supplies one.
             m_EventID                            = 0;
 
             m_EventType                          = p_EventType;
 
             m_EventNumber                        = p_EventNumber;
             // Group 0 until setGroupID changes it, which it may only do while m_EventID is still
             // 0.
             m_GroupID                            = 0;
 
             // Set on this event's own parameters object, so the caller's EventParameters is not
             // altered by it.
             m_EventMessageParameters.m_Asynchronous = true;
	     }

         //---------------------------------------------------------------
         // open
         //
         // Parameters 
         // pl_MessageParameters: Parameters to be used for tx/rx/timeout
//
         // Remarks
         // - The object must be initially closed
         //---------------------------------------------------------------
         @SuppressWarnings("unchecked")
         public EDPValue open (MessageParameters pl_MessageParameters)
             {
             // A fresh unsolicited message number is taken on each open call and sent in the
             // request; it is not stored on the event.
             int pl_NewMsgNumber = m_Root.unsolicitedMessageNumberFactory();

             class open_glue
                   extends   CEDPBase

                 {
                 Event  m_Evnt;

                 // Constructor

                 public open_glue (CEDPBase pl_Parent,Controller pl_Root, Event pl_Evnt)
                         {
                         m_Parent                              = pl_Parent;
                         m_Root                                = pl_Root;
                         m_Evnt                                = pl_Evnt;
                         }
        
                 // Encode (nothing to encode)

                 void encode (MessageObject pl_MessageObject)
                     {
                     }
    
                 // Decode

                 void decode (MessageObject pl_MessageObject) throws CEDPSoftException
                     {
                     // Decode standard part of answer message
                     m_Evnt.decode(pl_MessageObject);
    
                     // Decode answer
                     switch(pl_MessageObject.m_Value.m_Type)
                         {
                         // Reply type 1 carries the new event id as an int.
                         case 1:
                 	    {
                 	    int ev_id = pl_MessageObject.m_Value.getInt().value;
                 	    // Store the ev_id
                 	    m_Evnt.m_EventID = ev_id;
                
                 	    // Create the server 2 client object
                 	    m_Evnt.m_EventObj = new Server2ClientObject(
                	               m_Evnt,
                 		       m_Evnt.m_Root,
                 		       m_Evnt.m_EventID,
                 		       pl_MessageObject.m_MessageManager,
                 		       m_Evnt.m_Value,
                 		       m_Evnt.m_EventMessageParameters);

                 	    // Do not delete
                 	    pl_MessageObject.m_Value = EDPvoid.EDPvoidFactory();

                 	    break;
                 	    }
                         // Any other reply type aborts with an exception before the id or
                         // m_EventObj is set, so the event stays closed.
                         default:
                 	    // If we get here, something has gone horribly wrong
                 	    throw new CEDPSoftException(32975863);
                         }
                     }
                 };

             // Start reading from the controller
             open_glue pll_open_glue = new open_glue(this, m_Root, this);

             // The glue receives the reply through its decode; an EDPint is passed as the reply
             // prototype.
             MessageObject pll_MessageObject =
                 MessageObject.MessageObjectFactory (pl_MessageParameters,
                                               (CEDPBase)pll_open_glue,
                                               (EDPValue)EDPint.EDPintFactory());

             // The parent's encode writes its part first, so the event fields below follow it in
             // the request.
             m_Parent.encode(pll_MessageObject);

             // Each field goes out as the triple 513, 1, value, in a fixed order: attributes,
             // group id, message number, event number, event type; this order is the order of the
             // request itself.
             pll_MessageObject.m_TxStream.edp_encode_int(513);
             pll_MessageObject.m_TxStream.edp_encode_int(1);
             pll_MessageObject.m_TxStream.edp_encode_int(m_Attributes);
            
             pll_MessageObject.m_TxStream.edp_encode_int(513);
             pll_MessageObject.m_TxStream.edp_encode_int(1);
             pll_MessageObject.m_TxStream.edp_encode_int(m_GroupID);

             pll_MessageObject.m_TxStream.edp_encode_int(513);
             pll_MessageObject.m_TxStream.edp_encode_int(1);
             pll_MessageObject.m_TxStream.edp_encode_int(pl_NewMsgNumber);

             pll_MessageObject.m_TxStream.edp_encode_int(513);
             pll_MessageObject.m_TxStream.edp_encode_int(1);
             pll_MessageObject.m_TxStream.edp_encode_int(m_EventNumber);

             pll_MessageObject.m_TxStream.edp_encode_int(513);
             pll_MessageObject.m_TxStream.edp_encode_int(1);
             pll_MessageObject.m_TxStream.edp_encode_int(m_EventType);
            
             // A trailer of three fixed ints ends the open request.
             pll_MessageObject.m_TxStream.edp_encode_int(561);
             pll_MessageObject.m_TxStream.edp_encode_int(538);
             pll_MessageObject.m_TxStream.edp_encode_int(531);

             // Returns the result of transmit unchanged; the event's state changes only when
             // open_glue.decode runs on the reply.
             return m_Root.transmit(pll_MessageObject);
             }

         //---------------------------------------------------------------
         // close
         //
         //
         // Parameters
         // pl_MessageParameters: Parameters to be used for tx/rx/timeout
//
         // Remarks
         // - The object must be initially open
         //---------------------------------------------------------------
         @SuppressWarnings("unchecked")
         public EDPValue close (MessageParameters pl_MessageParameters)
             {
             class close_glue
                   extends   CEDPBase

                 {
                 Event m_Evnt;

                 // Constructor

                 public close_glue
             	(CEDPBase pl_Parent,Controller pl_Root, Event pl_Evnt)
             	{
             	m_Parent = pl_Parent;
             	m_Root   = pl_Root;
                     m_Evnt   = pl_Evnt;
             	}

                 // Encode (nothing to encode)

                 void encode (MessageObject pl_MessageObject)
                     {
                     }

                 // Decode

                 void decode (MessageObject pl_MessageObject) throws CEDPSoftException
                 {
                 // Decode standard part of answer message
                 m_Evnt.decode(pl_MessageObject);
    
                 // The guard lets a close reply be handled even when no server-to-client object
                 // exists; unexpect is called before the reference is dropped.
                 if(m_Evnt.m_EventObj!=null)
        	    {
        	    m_Evnt.m_EventObj.unexpect();
        	    m_Evnt.m_EventObj = null;
        	    }

                 // The id and group are reset before the reply type is checked, so even a reply
                 // that raises the exception below leaves the event closed and setGroupID usable
                 // again.
                 m_Evnt.m_EventID = 0;
        	 m_Evnt.m_GroupID = 0;
    
                 // Decode answer
                 switch(pl_MessageObject.m_Value.m_Type)
        	     {
        	     // Reply types 256 and 272 are both accepted as success.
        	     case 256:
        	     case 272:
        		 break;
        	     default:
        		 // If we get here, something has gone horribly wrong
        		 throw new CEDPSoftException(32975863);
        	     }
                 }
             };

             // Start reading from the controller
             close_glue pll_close_glue = new close_glue(this, m_Root, this);

             // An EDPvoid is the reply prototype, since only the reply type is checked.
             MessageObject pll_MessageObject =
                 MessageObject.MessageObjectFactory (pl_MessageParameters,
           			       (CEDPBase)pll_close_glue,
          			       (EDPValue)EDPvoid.EDPvoidFactory()
          			       );

             // The event is addressed by m_EventID, which is 0 if open has not succeeded.
             pll_MessageObject.m_TxStream.edp_encode_int(513);
             pll_MessageObject.m_TxStream.edp_encode_int(1);
             pll_MessageObject.m_TxStream.edp_encode_int(m_EventID);

             // Two-int trailer; 562 is what sets this request apart from enable (563) and disable
             // (564).
             pll_MessageObject.m_TxStream.edp_encode_int(562);
             pll_MessageObject.m_TxStream.edp_encode_int(531);

             // Returns the result of transmit; the event's state is reset only when
             // close_glue.decode runs.
             return m_Root.transmit(pll_MessageObject);
             }
        
         //---------------------------------------------------------------
         // enable
         //
         //
         // Parameters
         // pl_MessageParameters: Parameters to be used for tx/rx/timeout
//
         // Remarks
         // - The object must be initially open
         //---------------------------------------------------------------
         @SuppressWarnings("unchecked")
         public EDPValue enable (MessageParameters pl_MessageParameters)
             {
             // Unlike close_glue, this glue changes no event state and only validates the reply
             // type.
             class enable_glue
                   extends   CEDPBase

                 {
                 Event   m_Evnt;

                 // Constructor

                 public enable_glue
             	(CEDPBase pl_Parent,Controller pl_Root, Event pl_Evnt)
             	{
             	m_Parent = pl_Parent;
             	m_Root   = pl_Root;
                     m_Evnt   = pl_Evnt;
             	}

                 // Encode (nothing to encode)

                 void encode (MessageObject pl_MessageObject)
                     {
                     }
            
                 // Decode

                 void decode (MessageObject pl_MessageObject) throws CEDPSoftException
                 {
                 // Decode standard part of answer message
                 m_Evnt.decode(pl_MessageObject);

                 // Decode answer
                 switch(pl_MessageObject.m_Value.m_Type)
                     {
                     case 256:
                     case 272:
                	 break;
                     default:
                	 // If we get here, something has gone horribly wrong
                	 throw new CEDPSoftException(32975863);
                     }
                 }
             };

             // Start reading from the controller
             enable_glue pll_enable_glue = new enable_glue(this, m_Root, this);

             MessageObject pll_MessageObject =
                 MessageObject.MessageObjectFactory (pl_MessageParameters,
             				  (CEDPBase)pll_enable_glue,
             				  (EDPValue)EDPvoid.EDPvoidFactory()
                                                        );

             // Same request shape as close, with the trailer 563, 531 instead of 562, 531.
             pll_MessageObject.m_TxStream.edp_encode_int(513);
             pll_MessageObject.m_TxStream.edp_encode_int(1);
             pll_MessageObject.m_TxStream.edp_encode_int(m_EventID);

             pll_MessageObject.m_TxStream.edp_encode_int(563);
             pll_MessageObject.m_TxStream.edp_encode_int(531);

             return m_Root.transmit(pll_MessageObject);
             }

         //---------------------------------------------------------------
         // disable
         //
         //
         // Parameters
         // pl_MessageParameters: Parameters to be used for tx/rx/timeout
//
         // Remarks
         // - The object must be initially open
         //---------------------------------------------------------------
         @SuppressWarnings("unchecked")
         public EDPValue disable (MessageParameters pl_MessageParameters)
             {
             // Behaves exactly like enable_glue; only the request trailer differs.
             class disable_glue
                   extends   CEDPBase

                 {
                 Event   m_Evnt;

                 // Constructor

                 public disable_glue
             	(CEDPBase pl_Parent,Controller pl_Root, Event pl_Evnt)
                     {
                     m_Parent = pl_Parent;
             	m_Root   = pl_Root;
             	m_Evnt   = pl_Evnt;
                     }

                 // Encode (nothing to encode)

                 void encode (MessageObject pl_MessageObject)
                     {
                     }
            
                 // Decode

                 void decode (MessageObject pl_MessageObject) throws CEDPSoftException
                     {
                     // Decode standard part of answer message
                     m_Evnt.decode(pl_MessageObject);

                     // Decode answer
                     switch(pl_MessageObject.m_Value.m_Type)
                	 {
                	 case 256:
                	 case 272:
                	     break;
                	 default:
                	     // If we get here, something has gone horribly wrong
                	     throw new CEDPSoftException(32975863);
                	 }
                     }
                 };

             // Start reading from the controller
             disable_glue pll_disable_glue = new disable_glue(this, m_Root, this);

             MessageObject pll_MessageObject =
                 MessageObject.MessageObjectFactory (pl_MessageParameters,
             				  (CEDPBase)pll_disable_glue,
             				  (EDPValue)EDPvoid.EDPvoidFactory()
                                                        );

             pll_MessageObject.m_TxStream.edp_encode_int(513);
             pll_MessageObject.m_TxStream.edp_encode_int(1);
             pll_MessageObject.m_TxStream.edp_encode_int(m_EventID);

             // The trailer 564, 531 is the only difference from the enable request.
             pll_MessageObject.m_TxStream.edp_encode_int(564);
             pll_MessageObject.m_TxStream.edp_encode_int(531);

             return m_Root.transmit(pll_MessageObject);
             }
        
         //---------------------------------------------------------------
         // Set group ID (GroupMember interface)
         //
         //
         //
         // Remarks
         // - The object must be initially closed
         //---------------------------------------------------------------
         public void setGroupID (int pl_GroupID) throws CEDPSoftException
             {
             // A nonzero id means open has succeeded and close has not yet reset it; the group id
             // was already sent in the open request, so changing it now is refused with an
             // exception.
             if(m_EventID != 0)
                 {
                 throw new CEDPSoftException(32975419);
                 }
             m_GroupID = pl_GroupID;
             }
         // End of interface
        
         };
