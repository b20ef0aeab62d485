package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPint;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * Mouse event posted to a VP2 pane; wraps the AWT MouseEvent.
 */
public class VP2MouseEvent extends VP2Event {

     //--- Members ---------------------------------------------------------
     
     
     /* VP Mouse button masks. */
     final static public EDPint
                    BUTTON_1 = new EDPint( InputEvent.BUTTON1_MASK ),
                              BUTTON_2 = new EDPint( InputEvent.BUTTON2_MASK ),
                              BUTTON_3 = new EDPint( InputEvent.BUTTON3_MASK ),
                    BUTTON_PRESSED  = new EDPint( 0x00080000 ),
                    BUTTON_RELEASED = new EDPint( 0 );

     /** Modifiers of the mouse event */
     public EDPint m_Modifiers = new EDPint(); 
     /**
      * The wrapped event must not be null: the constructor reads its modifiers and VP2GetPoint
      * reads its point.
      */
     private MouseEvent event;
     //--- Constructors ----------------------------------------------------------

          
     /**
     * C'tor
     * @param z_target The pane this event is for
     * @param z_EventType The event type
     * @param e The AWT mouse event
     */
     public VP2MouseEvent(
          VP2AWTPane                  z_target,
          int                         z_EventType,
          MouseEvent                  e ) {
          super( z_target );
          evType   = z_EventType;
          event    = e;
          // Copied once at construction, so later changes to the AWT event's modifiers are not
          // reflected.
          m_Modifiers.value = e.getModifiers();


     } // End Constructor

     //--- Methods ---------------------------------------------------------
     /* For compatibility with old VPGetPoint... */
      public Point VP2GetPoint() 
      {
           // As with any AWT MouseEvent, the point is relative to the event's source component.
           return event.getPoint();
      } 
     
     /**
     * VP2.Get Mouse Event - returns the wrapped AWT mouse event.
     * */
     public MouseEvent VP2GetMouseEvent() {
          return event;
     } // End VP2GetMouseEvent
     

} // End Class
