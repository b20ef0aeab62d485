package com.fenretro.lib.vp2;

/**
 * Base class for general event.
 */
public class VP2Event {

  // Special VP2 events
  public static final int EV_PAINT = 1;
  public static final int EV_DATA = 2;   // Data arrived from server
  public static final int EV_KEY = 3;
  public static final int EV_DADDY = 4;
  public static final int EV_DEL = 5;
  public static final int EV_ERROR = 6;
  public static final int EV_MOUSE_PRESSED = 7;  // Request from GUI
  public static final int EV_MOUSE_RELEASED = 8;  // Request from GUI
  public static final int EV_KEY_PRESSED = 9;  // Request from GUI
  public static final int EV_KEY_RELEASED = 10; // Request from GUI
  public static final int EV_CLEAR = 11; // Request from GUI
  public static final int EV_REQUEST_CHOOSER = 12; 
  public static final int EV_MENU = 13;       // Request to add a menu (down arrow) to a child component
  public static final int EV_MENU_BUTTON = 14;  // Request by a Java bean to add a dropdown menu button to itself.
  // If it is clicked on, a popup menu will appear.
  public static final int EV_PROG_ERROR = 15;
  public static final int EV_CONT_ERROR = 16; // Controller(EDP or network) error
  public static final int EV_FATAL_ERROR = 17;  // (EDP or network) error
  public static final int EV_REMOVE_ALL = 18;   // Remove all components from VP2AWTPane
  public static final int EV_NOT_USED_2 = 19;
  public static final int EV_MOUSE_MOVED = 20;
  public static final int EV_MOUSE_DRAGGED = 21;
  public static final int EV_SHOW_SCREEN = 22;  // Show the main form
  public static final int EV_HIDE_SCREEN = 23;  // Hide the main form
  public static final int EV_SET_FOCUS = 24;  // Focus moved form one component to another
  public static final int EV_SET_CHOOSER = 25;  // Selected chooser value changed
  public static final int EV_DADDY_ID = 26;   // On ge next_id sent from server but have not
  // had all the components with the next_id
  // sent yet.
  public static final int EV_EXPLICIT_NAV = 27; // Explicitly navigate left or right
  public static final int EV_IMAGE_UPDATE = 28;
  public static final int EV_ARRAY_DATA = 29;
  public static final int EV_MSGBAR = 30;   // EVENTS FOR MUSG BAR
  public static final int EV_USR_SRNMAN = 31;  // MESSAGES IN USER PAGE
  public static final int EV_SYS_SRNMAN = 32;  // MESSAGES IN MAIN PAGE
  public static final int EV_SHOW_PAGE = 33;     // CALLED WHEN THE PAGE RECEIVES ALL THE DATA
  public static final int EV_SETUP_PAGE = 34;     // SENT BY APPLET TO PAGE
  public static final int EV_REPAINT_SCREEN = 35;     // SENT BY PAGE TO APPLET
  public static final int EV_COMP_INVIS = 36;     // TELLS DADDY TO FOCUS NEXT 
  public static final int EV_REQUEST_FOCUS = 37;     // REQUST FOCUS RECEIVED FROM COMP.   
  public static final int EV_SHOW_MSSGBAR = 38;
  public static final int EV_ADD_LIST_DONE = 39;
  public static final int EV_OPEN_SCREEN = 40;
  public static final int EV_VP2_ERROR = 41;
  public static final int EV_VP2_INT_UPDATE = 42;
  public static final int EV_VP2_RESET_DATALINKS = 43;
  public static final int EV_VP2_UPDATE_FIELD = 44;
  public static final int EV_VP2_RESET_DATALINK = 45;

  /**
   * Set by subclasses after super(). Left alone it stays 0, which matches no EV_ constant since
   * they start at 1.
   */
  protected int evType;     // Event type

  // Time when event occurred
  private long evTime;

  private VP2EventTarget target;  // Target of event
  
  public Throwable t;

  /**
   * Every event carries a fresh Exception, recording the stack trace of where it was created.
   * Subclasses may overwrite it.
   */
  protected VP2Event(VP2EventTarget target){
	  this.target=target;
	  t = new Exception();
  }

  public VP2EventTarget VP2GetTarget() {
    return target;
  }

  /**
   * A null target makes VP2EventQueue skip the event; removeFromCurrentServiceQ relies on this.
   */
  public void VP2SetTarget(VP2EventTarget z_Target) {
    target = z_Target;
  }


  public int VP2GetType() {
    return evType;
  }

  public long VP2GetTime() {
    return evTime;
  }


}
