package com.fenretro.lib.vp2;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.FocusManager;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.CEDPTeStore;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPPsuedoRec;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPrawarec;
import com.fenretro.lib.network.cedp.EDPrawarecTe;
import com.fenretro.lib.network.cedp.EDPrawrec;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPte;
import com.fenretro.lib.network.cedp.EDPvoid;
import com.fenretro.lib.network.cedp.FieldEntry;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.Screen;
import com.fenretro.lib.network.cedp.ScreenParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.lib.vp2.components.VP2Container;
import com.fenretro.lib.vp2.components.VP2Parent;
import com.fenretro.lib.vp2.components.VP2Popup;
import com.fenretro.lib.vp2.components.vp2array;
import com.fenretro.lib.vp2.components.vp2coldef;
import com.fenretro.lib.vp2.components.vp2datalink;
import com.fenretro.lib.vp2.components.vp2menu;
import com.fenretro.lib.vp2.components.vp2menubar;
import com.fenretro.lib.vp2.components.vp2msgbar;
import com.fenretro.lib.vp2.components.vp2pane;
import com.fenretro.lib.vp2.components.vp2rowfield;
import com.fenretro.lib.vp2.components.vp2rowrecord;
import com.fenretro.lib.vp2.components.vp2screen;
import com.fenretro.lib.vp2.components.vp2scrollbar;
import com.fenretro.lib.vp2.components.vp2tabbutton;
import com.fenretro.lib.vp2.components.vp2table;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.MemoryImageSource;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

/* Panel that hosts the VP2 GUI. It binds the services of the TP4GBasePage
 * class into the GUI, handles the events from the event queue and decides
 * what to do with them.
 *
 * The VP2AWTPane also reacts to user input, controlling the focus and
 * delegating work to the correct component.
 *
 * @see
 * AbstractPage
 */
public class VP2AWTPane extends Panel implements VP2EventTarget, VP2mIDs, 
                                      CEDPRunnable 
{
  public int numberImagePixels = 0;
  final static public int MAX_NUM_IMAG_PIXELS = 1843200;
  final static public Dimension START_SIZE      = 
                         new Dimension(302, 100);
  final static public Dimension POPUP_SIZE      = 
                         new Dimension(640, 480);
  final static public Dimension FRAME_SIZE      = new Dimension(640, 480);
  final static public Cursor defaultCursor         = Cursor.getPredefinedCursor(0);
  final static public String VP2_VARIANT_TYPENAME   = "vp2variant";
  final static public String VP2_VARIANT_COMPONENTFIElD = "component";
  final public Dimension m_FrameSizes[] = { FRAME_SIZE, 
                                            FRAME_SIZE,
                                            FRAME_SIZE, 
                                            FRAME_SIZE, 
                                            FRAME_SIZE };
  private Rectangle m_Bounds;
  private final Rectangle m_MaxBounds;
  private boolean m_ScreenUpdating = false;
  private boolean m_UIEventsAllowed = true;
  private boolean componentRepaint = false;
  private boolean highlightRepaint = false;
  private int          highlightWidth              = 2;
  private int          m_XHilightPoints[]          = new int[10];
  private int          m_YHilightPoints[]          = new int[10];
  private VP2Component mousePressedComponent       = null;
  private VP2Component keyPressedComponent         = null;
  private VP2Popup     popUpComponent              = null;
  private static VP2ComponentPool m_ComponentPool       = null;    
  private Hashtable  componentsHashTable        = new Hashtable(500); 
  private Hashtable  containersHashTable        = new Hashtable(500); 
  private Hashtable  rowRecordHashTable         = new Hashtable(500); 
  private Hashtable  menuBarIDHashTable         = new Hashtable(250);
  private Hashtable  menuBarHashTable           = new Hashtable(250);
  private Vector     menuVectorTable            = new Vector(1);   
  private Hashtable  fontHashTable              = new Hashtable(64);
  private Hashtable  imageHashTable             = new Hashtable(64);
  private Vector     componentsVectorTable      = new Vector(256); 
  private Vector     containersVectorTable      = new Vector(256);
  private VP2Component currentFocusedComponent      = null;
  private VP2Component currentChooserComponent      = null;
  private VP2Component currentModalComponent        = null;     
  private Vector     modalComponentsVectorTable = new Vector(28); 
  private Vector     reorderChildren            = new Vector(10);
  private VP2AWTPaneServices awtpane_services = null;
  private String         lun_name              = null;   
  private Lun            currentPipe           = null;            
  private Lun            builderPipe           = null;
  private Lun            originalPipe          = null;    
  private boolean        pipeAvail             = false;
  private ProgramEntry   program               = null;   
  private boolean        programAvail          = false; 
  private boolean        controllerAvail       = false;                     

  private Vector         clearVector           = new Vector(256);
  private Point          vp2_location_absolute = new Point(0, 0);
  private vp2screen      screen;
  private Vector         directInput           = new Vector(1);
  private VP2EditBorder  m_EditBorder          = null;
  private boolean        m_bEditMode           = false; // hilight component in edit mode
  private Rectangle popupFrameBufferBounds = null;
  private boolean      m_showingMsgBar = false;
  private vp2msgbar   currentMsgBar = null;
  private boolean      m_vp2BuilderEditMode  = false;
  private boolean      m_append_comp_names   = false; // this is dev stuff
  Component  repaintComponent = null;
//These are reply objects used in asynchronous calls.
  MessageParameters mpWritePipeASync      = null;
  MessageParameters mpClearerrPipeASync   = null;
  MessageParameters mpProgramErrorASync   = null;
  MessageParameters mpControllerErrorASync   = null;
  MessageParameters mpProgramEventASync   = null;

  MessageParameters mpOpenPipeSync        = null;
  MessageParameters mpGetRecSync          = null;
  MessageParameters mpGetTypeSync         = null;

  private static int display_comp_info        = 0;
  private static boolean help_mode_enabled = false;

  private int gridLineSpacing = 0;
  private boolean lastUIEventMouseClick = false;
  private ArrayList screen_updating_listeners = new ArrayList(1);
  private VP2MonitorManager monitorManager;
  private double scaleFactorH;
  private double scaleFactorW;
/** Main constructor.
 *  @param z_RepaintComponent is the component that is repainted when the GUI changes.
 *  @param z_Services are the TP4GBasePage services.
 *  @param z_Bounds are the bounds of the GUI.
 */
  public VP2AWTPane(Component z_RepaintComponent, 
                    VP2AWTPaneServices z_Services, 
                    Rectangle z_Bounds)
  {
    this.setLayout(null);

    this.setBackground(VP2Colors.STD_BACKGROUND_COLOR);
    mpOpenPipeSync = new MessageParameters( false, 
                                            false,
                                            15000L, 
                                            20000, 
                                            null, 
                                            null, 
                                            null, 
                                            null,
                                            1024 );
    mpGetRecSync = new MessageParameters( false, 
                                          false,
                                          -1L, 
                                          0, 
                                          null, 
                                          null, 
                                          null, 
                                          null,
                                          1024 );
    mpGetTypeSync = new MessageParameters( false, 
                                           false, 
                                           -1L, 
                                           0, 
                                           null, 
                                           null, 
                                           null, 
                                           null,
                                           1024 );
    mpWritePipeASync    = new MessageParameters( true, 
                                                 true, 
                                                 -1L, 
                                                 -1, 
                                        VP2CedpIDRegistry.get(13),
                                                 this,
                                                 null,
                                                 null,
                                                 1024 );
    mpClearerrPipeASync = new MessageParameters( true, 
                                                 true, 
                                                 -1L, 
                                                 -1, 
                                        VP2CedpIDRegistry.get(32),
                                                 this,
                                                 null,
                                                 null,
                                                 1024 );

    mpProgramErrorASync   = new MessageParameters( true, 
                                                   true, 
                                                   -1L, 
                                                   -1, 
                                          VP2CedpIDRegistry.get(21),
                                                   this,
                                                   null,
                                                   null,
                                                   1024 );
    mpControllerErrorASync   = new MessageParameters( true, 
                                                      true, 
                                                      -1L, 
                                                      -1, 
                                             VP2CedpIDRegistry.get(23),
                                                      this,
                                                      null,
                                                      null,
                                                      1024 );
    mpProgramEventASync   = new MessageParameters( true, 
                                                   true, 
                                                   -1L, 
                                                   -1, 
                                          VP2CedpIDRegistry.get(24),
                                                   this,
                                                   null,
                                                   null,
                                                   1024 );
    monitorManager = new VP2MonitorManager(this);
    this.setSize(z_Bounds.width, z_Bounds.height);
    repaintComponent = z_RepaintComponent;
    awtpane_services = z_Services;
    m_Bounds = new Rectangle(0, 0, z_Bounds.width, z_Bounds.height);
    m_MaxBounds = new Rectangle(0, 0, z_Bounds.width, z_Bounds.height);
    m_EditBorder = new VP2EditBorder();
    setM_ComponentPool(new VP2ComponentPool());
  }

/** 
 *  Return the bounds of the frame buffer for this GUI
 * @return The rectangle that bounds the GUI
 * .
 */
  public Rectangle VP2GetBounds()
  {
    return m_Bounds;
  }

/** 
 *  Set the bounds of the frame buffer for this GUI
 * @param Rectangle bounds, that defines the GUI.
 */
  public void VP2SetBounds(Rectangle z_Bounds)
  {
    if (m_Bounds == null)
    {
      m_Bounds = new Rectangle();
    }
    m_Bounds.x      = z_Bounds.x;
    m_Bounds.y      = z_Bounds.y;
    m_Bounds.width  = z_Bounds.width;
    m_Bounds.height = z_Bounds.height;

  }

/** Hands the creation of a popup menu to the page services.
 *  @param menu is the menu that has been created by the builder.
 *  @param bm_id is the id it has been allocated.
 */
  private void VP2CreatePopupMenu(vp2menu menu, int bm_id)
  {
    if (awtpane_services != null)
    {
      awtpane_services.VP2CreatePopupMenu(menu, bm_id);
    }
  }

/** This method is called in reaction to the occurrence of a call that creates
 *  a menu (Actually class vp2menu).
 *  @param menu is the menu that has been created by the builder.
 *  @param hash_code is the hash code of the menu.
 */
  public void VP2AddMenu(vp2menu menu, EDPint hash_code)
  {
    if (!menuVectorTable.contains(menu))
    {
      menuVectorTable.addElement(menu); 
    }
    awtpane_services.VP2AddMenu(menu, hash_code);
    if (menu.VP2GetLevel() == 1)
    {
      VP2UpdateMenu((vp2menu)menu.VP2GetParent());
    }
  }

/** This method is called in reaction to the occurrence of a call that creates
 *  a popup menu (Actually class vp2menu).
 *  @param menu is the menu that has been created by the builder.
 *  @param  bm_id is the id it has been allocated.
 */
  public void VP2AddPopupMenu(vp2menu menu, int bm_id)
  {
    if (!menuVectorTable.contains(menu))
    {
      menuVectorTable.addElement(menu); 
    }
    VP2CreatePopupMenu(menu, bm_id);
  }


/** This method is called in reaction to the occurrence of a call that creates
 *  a bottom menu. The menu bar is stored by id and by hash code and the
 *  GUI height is reduced to leave room for it.
 *  @param comp is the menubar that has been created by the builder.
 *  @param text is the text of the menubar.
 */
  public void VP2AddMenuBar(VP2Component comp, String text)
  {
    EDPint id = new EDPint(comp.VP2GetID());
    if (!menuBarIDHashTable.containsKey(id))
    {
      menuBarIDHashTable.put(id, comp);
    }
    EDPint hash = new EDPint(comp.VP2GetHashCode());
    if (!menuBarHashTable.containsKey(hash))
    {
      menuBarHashTable.put(hash, comp);
    }
    m_Bounds.height    = m_MaxBounds.height - 40;
  }

/** Replace the menu id when it is already in existence.
 *  Do this when the menu id is set in the builder.
 *  @param oldID is the pre existing id. 
 *  @param newID is the new, user defined id.
 */
  public void VP2SwapMenuID(int oldID, int newID)
  {
    EDPint ID = new EDPint(oldID);
    vp2menubar bar =  (vp2menubar)menuBarIDHashTable.get(ID);
    if (bar != null)
    {
      menuBarIDHashTable.remove(ID);
      ID.value = newID;
      menuBarIDHashTable.put(ID, bar);
    }
    else
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                                new EDPstatus(32975476), 
                                                null));
    }
  }

/** Get the menubar that has the given menu id.
 *  @return the menubar, or null when there is none.
 */
  public vp2menubar VP2GetBottomMenu(int bm_id)
  {
    EDPint hash = new EDPint(bm_id);
    if (menuBarIDHashTable.containsKey(hash))
    {
      return((vp2menubar)menuBarIDHashTable.get(hash));
    }
    return(null);
  }

/** Returns the root component of the GUI.
 */
  public vp2screen VP2GetScreen()
  {
    return(screen);
  }

/** Set the GUI root component. (actually being of type vp2screen).
 *  @param vp2screen is the root of the GUI.
 */
  public void VP2SetScreen(vp2screen z_screen)
  {
    screen = z_screen;
  }

/** Sets the component display info value.
 */
  public static void VP2SetDisplayInfo(int val)
  {
    display_comp_info = val;
  }

/** When writing the data down the pipe send the name of the variable
 *  and call back as well.
 */
  public void VP2SetWriteComponentNames(boolean shouldWrite)
  {
    m_append_comp_names = shouldWrite;
  }

  public int VP2GetDisplayInfoSet()
  {
    return(display_comp_info);
  }

  public void VP2Reset()
  {
    if (screen != null)
    {
      VP2WritePipe(screen.VP2GetEventID(), 32768, "", "", "");
      VP2ClosePipe();
      VP2CloseProgram();
    }
    screen = null;
    if (awtpane_services != null)
    {
      ((VP2TP4GBasePage)awtpane_services).VP2RemoveFrameBuffers();
      awtpane_services = null;
    }
    repaintComponent = null;
    currentChooserComponent = null;
    currentFocusedComponent = null;
    for (int i = 0; i < componentsVectorTable.size(); i++)
    {
      Object o = componentsVectorTable.elementAt(i);
      m_ComponentPool.vp2returnToPool(o);
    }
    for (int i = 0; i < containersVectorTable.size(); i++)
    {
      Object o = containersVectorTable.elementAt(i);
      m_ComponentPool.vp2returnToPool(o);
    }    
    Enumeration e = menuBarHashTable.elements();
    while (e.hasMoreElements())
    {
      m_ComponentPool.vp2returnToPool(e.nextElement());
    }
    for (Iterator menuIt = menuVectorTable.iterator(); 
         menuIt.hasNext();)
    {
      m_ComponentPool.vp2returnToPool(menuIt.next());  
    }
    monitorManager.VP2ShutdownAllDatalinks();
    componentsVectorTable.removeAllElements();
    componentsVectorTable = null;
    containersVectorTable.removeAllElements();
    containersVectorTable = null;
    clearVector.removeAllElements();
    clearVector = null;
    directInput.removeAllElements();
    directInput = null;
    m_RecordHashTable.clear();
    m_RecordHashTable = null;
    m_RawRecordHashTable.clear();
    m_RawRecordHashTable = null;
    componentsHashTable.clear();
    componentsHashTable = null;
    containersHashTable.clear();
    containersHashTable = null;
    rowRecordHashTable.clear();
    rowRecordHashTable = null;
    menuBarIDHashTable.clear();
    menuBarIDHashTable = null;
    menuBarHashTable.clear();
    menuBarHashTable = null;
    menuVectorTable.removeAllElements();
    menuVectorTable = null;
    screen_updating_listeners.clear();
    screen_updating_listeners = null;
    Enumeration f = fontHashTable.elements();
    while (f.hasMoreElements())
    {
      Object o = f.nextElement();
      VP2FontRepository.m_FontRepository.VP2PutFont(new EDPint(o.hashCode()));
    }
    fontHashTable.clear();
    fontHashTable = null;
    Enumeration i = imageHashTable.elements();
    while (i.hasMoreElements())
    {
      Object o = i.nextElement();
      VP2ImageRepository.m_ImageRepository.VP2PutImage(new EDPint(o.hashCode()));
    }
    imageHashTable.clear();
    imageHashTable = null;
    im_f = null;
    im_g = null;
    im_p = null;
    setHelp_mode_enabled(false);
  }

/** Return the width of the GUI rectangle.
 *  @returns the width
 */
  public int VP2GetWidth()
  {
    return(m_Bounds.width);
  }

/** Return the height of the GUI rectangle.
 *  @returns the height
 */
  public int VP2GetHeight()
  {
    return(m_Bounds.height);
  }

/** Return the x location of the GUI rectangle.
 *  @returns the x value of the origin.
 */
  public int VP2GetX()
  {
    return(m_Bounds.x);
  }

/** Return the y location of the GUI rectangle.
 *  @returns the y value of the origin.
 */
  public int VP2GetY()
  {
    return(m_Bounds.y);
  }

  /**
   *
   * @return 0 which is the x value of the origin of the window
   */
  public int getX()
  {
    return(0);
  }

  /**
   *
   * @return 0 which is the y value of the origin of the window
   */
  public int getY()
  {
    return(0);
  }

/** Return the Point where the GUI rectangle has origin, which is the top left
 *  hand corner.
 *  @returns the location
 */
  public Point VP2GetLocation()
  {
    return(vp2_location_absolute);
  }

/** A part of the navigation. Components that wish to receive key events
 *  first are added to this vector.
 */
  public void VP2AddDirectInput(VP2Component comp)
  {
    if (!directInput.contains(comp))
    {
      directInput.addElement(comp);
    }    
  }

  /**
   * Is the supplied component the current focused component
   * @return true if it is
   */
  public boolean VP2IsFocus(VP2Component o)
  {
    return(o == currentFocusedComponent);
  }

  /**
   * Is the supplied component the current chooser component
   * @return true if it is
   */
  public boolean VP2IsChooser(VP2Component o)
  {
    return(o == currentChooserComponent);
  }

/** A part of the navigation. Remove from the vector which stores the 
 *  components that wish to recieve key events first.
 */
  public void VP2RemoveDirectInput(VP2Component comp)
  {
    directInput.removeElement(comp);
  }

/** Whether a component has the focus.
 *  @see java.awt.Component#hasFocus()
 *  @return true when there is a focused component
 */
  public boolean hasFocus()
  {
    return(currentFocusedComponent != null);
  }

/**
  * @see java.awt.Component#update(Graphics g)
  */
  public void update(Graphics g)
  {
    paint(g);
  }

/**
  * @see java.awt.Component#paint(Graphics g)
  */
  public void paint(Graphics g)
  {
    super.paint(g);
    VP2Paint();
  }

  public void VP2Paint()
  {
    if (screen != null)
    {
      VP2PaintEvent pe = new VP2PaintEvent(this, screen, 1);
      VP2EventQueue.postEvent(pe);
    }
  }

/** The GUI event handler. Dispatches each event to its handler. User
 *  interface events are only handled while they are allowed.
 *  @param event is the VP2Event that is transmitted through the system
 */
  @Override
  @SuppressFBWarnings(value = "BC_UNCONFIRMED_CAST", justification = "Checking all casts with inefficient is redundant and inefficient. Removing casts would take much re-engineering")
  public void VP2HandleEvent(VP2Event event)
  {
    int et = event.VP2GetType();
    try
    {

      switch (et)
      {
        case 1:
        {
          VP2HandlePaintEvent((VP2PaintEvent)event);
          break;
        }
        case 4:
        {
          VP2HandleDaddyEvent((VP2DaddyEvent)event);
          break;
        }
        case 5:
        {
          VP2HandleDeleteEvent((VP2DeleteEvent)event);
          break;
        }
        case 6:
        {
          VP2HandleErrorEvent((VP2ErrorEvent)event);
          break;
        }
        case 8:
        {
          VP2HandleMouseReleasedEvent((VP2MouseEvent)event);
          break;
        }
        case 9:
        {
          VP2HandleKeyPressedEvent((VP2KeyEvent)event);
          break;
        }
        case 10:
        {
          VP2HandleKeyReleasedEvent((VP2KeyEvent)event);
          break;
        }
        case 11:
        {
          VP2HandleClearEvent((VP2ClearEvent)event);
          break;
        }
        case 12:
        {
          VP2HandleRequestChooserEvent((VP2RequestChooserEvent)event);
          break;
        }
        case 15:
        {
          VP2HandleProgramErrorEvent((VP2ProgramErrorEvent)event);
          break;
        }
        case 16:
        {
          VP2HandleControllerErrorEvent((VP2ControllerErrorEvent)event);
          break;
        }
        case 22:
        {
          VP2HandleScreenShowEvent((VP2OnShowEvent)event);
          break;
        }
        case 23:
        {
          VP2HandleScreenHideEvent((VP2OnHideEvent)event);
          break;
        }
        case 24:
        {
          VP2HandleSetFocusEvent((VP2SetFocusEvent)event);
          break;
        }
        case 25:
        {
          VP2HandleSetChooserEvent((VP2SetChooserEvent)event);
          break;
        }
        case 26:
        {
          VP2HandleDaddyIDEvent((VP2DaddyIDEvent)event);
          break;          
        }
        case 28: 
        {
          VP2HandleImageEvent((VP2ImageEvent)event);
          break;
        }
        case 30:
        {
          VP2HandleMsgBarEvent((VP2MsgBarEvent)event);
          break;          
        }
        case 35:
        {
          VP2HandleRepaintScreenEvent((VP2RepaintScreenEvent)event);
          break;
        }
        case 36:
        {
          VP2HandleCompInvisEvent((VP2ComponentInvisibleEvent)event);
          break;
        }
        case 37:
        {
          VP2HandleRequestFocusEvent((VP2RequestFocusEvent)event);
          break;
        }
        case 38:
        {
          VP2HandleShowMessageBarEvent((VP2ShowMessageBarEvent)event);
          break;          
        }
        case 40:
        {
          VP2HandleScreenOpenEvent((VP2OnOpenEvent)event);
          break;
        }
        case 42:
        {
          VP2HandleInternalUpdate((VP2InternalUpdateEvent)event);
          break;          
        }
        case 43: 
        {
          VP2HandleResetDatalinksEvent((VP2ResetDatalinksEvent)event);
          break;
        }
        case 44:
        {
          VP2HandleUpdateFieldEvent((VP2UpdateFieldEvent)event);
          break;
        }
        case 45:
        {
          VP2HandleResetDatalinkEvent((VP2ResetDatalinkEvent)event);
          break;          
        }
        default:
        {
          if (m_UIEventsAllowed)
          {
            switch (et)
            {
              case 7:
              {
                VP2HandleMousePressedEvent((VP2MouseEvent)event);
                break;
              }
              case 13:
              {
                VP2HandleMenuEvent((VP2MenuEvent)event);
                break;
              }
              case 14:
              {
                VP2HandleMenuButtonEvent((VP2MenuButtonEvent)event);
                break;
              }
              case 20:
              {
                VP2HandleMouseMovedEvent((VP2MouseEvent)event);
                break;
              }
              case 21:
              {
                VP2HandleMouseDraggedEvent((VP2MouseEvent)event);
                break;
              }
              case 27:
              {
                VP2HandleExplicitNavEvent((VP2ExplicitNavEvent)event);
                break;          
              }
              default:
              {
                VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                               new EDPstatus(32975763), 
                                                          event.t, 
                                                          screen));
                break;
              }
            }
          }
        }
      }
    }
    catch (Throwable t)
    {
      try
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(
                                                  this, 
                                                  new EDPstatus(32975764), 
                                                  event.t, 
                                                  screen));
      }
// The error could not be posted, so it is reported as a controller error.
      catch (Exception e)
      {
        VP2HandleControllerErrorEvent(new VP2ControllerErrorEvent(this, 
                                       new EDPstatus(32975764)));
      }
    }
  }

  public void VP2HandleResetDatalinkEvent(VP2ResetDatalinkEvent e)
  {
    e.reset();
  }
/** Handles an update event from the controller.
 *  @param VP2UpdateFieldEvent is the event source.
 */
  public void VP2HandleUpdateFieldEvent(VP2UpdateFieldEvent e)
  {
    e.VP2PerformUpdate();
  }

  public void VP2HandleImageEvent(VP2ImageEvent e) 
  {
    e.vp2_image.VP2ImageUpdate(e.image, e.flags, e.x, e.y, e.width, e.height);
  }  
/** Searches for the navigable component nearest to the component passed in,
 *  in the direction given. Components that overlap in that direction are
 *  preferred, otherwise the one with the closest centre is taken.
 *  @param VP2Component the component source, the point to move from.
 *  @param int the direction desired.
 */
  private VP2Component findNearest(VP2Component comp, int searchType)
  {
    Rectangle origin = comp.VP2GetNavBounds(comp);
    Point originCentre = comp.VP2GetNavCentre(comp);
    double normalDistance = Double.MAX_VALUE;
    double tangentDistance = Double.MIN_VALUE;
    double potential = Double.MAX_VALUE;
    VP2Component nearest = null;
    OrderIntf originOrder = null;
    switch(searchType)
    {
      case 10:
        originOrder = new BottomOrder(origin, originCentre);
        break;
      case 11:
        originOrder = new RightOrder(origin, originCentre);
        break;
      case 12:
        originOrder = new TopOrder(origin, originCentre);
        break;
      case 13:
        originOrder = new LeftOrder(origin, originCentre);
        break;
      default:
        return(null);     
    }
    for (int j = 0; j < componentsVectorTable.size(); j++)
    {
      VP2Component candidate = 
                  (VP2Component)componentsVectorTable.elementAt(j);
      Rectangle test = candidate.VP2GetNavBounds(comp);
      Point centre = candidate.VP2GetNavCentre(comp);
      if (candidate != comp && originOrder.inQuadrant(test) && 
          candidate.VP2GetVisible() && candidate.VP2GetEnabled() &&
          candidate.VP2IsChoosable() && candidate.VP2IsNavigable() &&
          candidate.VP2GetFocusable()) 
      {
        double nd =  
                  originOrder.eclipseDistance(test);
        if (nd != -1)
        {
          if (nd < normalDistance)
          {
            normalDistance = nd;
            tangentDistance = originOrder.overLap(test);
            nearest = candidate;
          }
          else if (nd == normalDistance)
          {
            double td = originOrder.overLap(test);
            if (td > tangentDistance)
            {
              tangentDistance = td;
              nearest = candidate;
            }
          }
        }
        else if (normalDistance == Double.MAX_VALUE)
        {
          double phi = originOrder.phi(centre);
          if (phi < potential) 
          {
            potential = phi;
            nearest = candidate;
          }
        }
      }
    }
    return(nearest);
  }
/** Handles a chooser request event.
 *  @param VP2RequestChooserEvent is the event source.
 */
  private void VP2HandleRequestChooserEvent(VP2RequestChooserEvent event)
  {
    VP2Component comp = event.VP2GetComponent();
    VP2Component current_component = VP2GetCurrentComponent();
    VP2RequestChooser(comp);
    VP2AffirmCurrentComponentVisible(current_component);
    if (m_bEditMode)
    {
      m_EditBorder.VP2SetSelectedComponent(VP2GetCurrentComponent());
    }
  }
/** Handles a focus request event.
 *  @param VP2RequestFocusEvent is the event source.
 */
  private void VP2HandleRequestFocusEvent(VP2RequestFocusEvent event)
  {
    VP2Component comp = event.VP2GetComponent();
    if (comp == currentChooserComponent) 
    {
      VP2RequestFocus(comp);
      if (m_bEditMode)
      {
        m_EditBorder.VP2SetSelectedComponent(VP2GetCurrentComponent());
      }
    }
  }

/** Repaint the dirty areas on the page using the AWT GUI toolkit.
 */ 
  public void VP2Repaint()
  {
    if (repaintComponent != null && (componentRepaint || highlightRepaint))
    {
      repaintComponent.repaint();
    }
    componentRepaint = false;
    highlightRepaint = false;
  }

/** Generate the paint requests when a component needs updating
 *  @param VP2Component is the component that has moved to become a 
 *                     focused component.
 *  @param VP2Component is the component that has moved to become a 
 *                     chooser component.
 *  @param VP2Component is a further component to repaint.
 */
  public void VP2Repaint(VP2Component focus, 
                         VP2Component chooser, 
                         VP2Component comp)
  {
    if (focus == null && chooser == null && comp == null)
    {
      return;
    }
    if (focus == chooser)
    {
      chooser = null;
    }
    if (focus == comp)
    {
      comp = null;
    }
    if (chooser == comp)
    {
      comp = null;
    }
    VP2EventQueue.postEvent(new VP2PaintEvent(this, 
                                            new VP2Component[]{focus, chooser, comp}, 
                                            0));
  }

  private void VP2HandleMenuEvent(VP2MenuEvent event)
  {
    EDPint key = new EDPint(event.VP2GetMenuID());
    vp2menu menu = VP2GetMenuByID(key);
    if (menu == null)
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                                new EDPstatus(32975476), 
                                                              null));
    }
    else
    {
      menu._VP2ActionPerformed();
    }
  }
/** Handle the hiding of the screen. An open popup is closed and the
 *  focused component gets the chooser back.
 */
  private void VP2HandleScreenHideEvent(VP2OnHideEvent event)
  {
    if (screen != null)
    {
      screen._VP2OnHidden();
      if (popUpComponent != null)
      {
        popUpComponent.VP2SetPopupState(false);
        if (currentFocusedComponent != null)
        {
          VP2EventQueue.postEvent(
                         new VP2RequestChooserEvent(this, 
                                                    currentFocusedComponent));
        }
        popUpComponent = null;
      }
    }
  }

  private void VP2HandleScreenShowEvent(VP2OnShowEvent event)
  {
    if (screen != null)
    {
      screen._VP2OnShown();
      awtpane_services.VP2ShowMessageBar();
    }
  }

  private void VP2HandleScreenOpenEvent(VP2OnOpenEvent event)
  {
    VP2SynchroniseTypeRegistry();
    if (screen != null)
    {
      screen._VP2OnOpen();
    }
  }

/**
 * Lists the type hashes on the controller and marks the types of the type
 * registry that are still there. Types that are no longer on the controller
 * are removed from the registry.
 */
  public void VP2SynchroniseTypeRegistry()
  {
    Hashtable type_registry = VP2TypeRegistry.VP2GetTypes();
    if (type_registry == null)
    {
      return;
    }
    Controller controller = VP2TP4GBasePage.VP2GetController();
    List list = controller.createTypeHashList("*", 0);
    MessageParameters mp = new MessageParameters();
    list.open(mp);
    EDPValue stat;
    while ((stat = list.getNext(null, 100, mp)) != null)
    {
      if (stat.m_Type != 259)
      {
        break;
      }
      EDPlist list2 = (EDPlist)stat;
      for (int i = 0; i < list2.value.length; i++)
      {
        EDPint hash = list2.value[i].getInt();
        CEDPTeStore tes = (CEDPTeStore)type_registry.get(hash);
        if (tes != null)
        {
          ((EDPte)tes).VP2SetTypeStillOnController(true);
        }
      }
    }
    list.close(mp);
    Enumeration e = type_registry.elements();
    while(e.hasMoreElements())
    {
      EDPte te = (EDPte)e.nextElement();
      if (te.VP2IsTypeStillOnController())
      {
        te.VP2SetTypeStillOnController(false);
      }
      else
      {          
        type_registry.remove(te);
      }
    }
  }

  private void VP2HandleMenuButtonEvent(VP2MenuButtonEvent event)
  {
    EDPint key = new EDPint(event.VP2GetMenuID());
    vp2menu menu = VP2GetMenuByID(key);
    if (menu == null)
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                                new EDPstatus(32975476), 
                                                              null));
    }
    else
    {
      switch(event.VP2GetEventType())
      {
        case 1:
        {
          menu._VP2ButtonPressed();
          break;
        }
        case 2:
        {
          menu._VP2ButtonLongPressed();
          break;
        }
        case 3:
        {
          if (menu.VP2IsFuncAttributeSet(4) ||
              menu.VP2IsFuncAttributeSet(2) ||
              menu.VP2GetChildren().isEmpty())
          {
            if (currentFocusedComponent != null)
            {
              currentFocusedComponent.VP2RequestChooser();
              currentFocusedComponent.VP2MouseClickFocusLost();
            }
            menu._VP2ActionPerformed();
          }
          menu._VP2ButtonReleased();
          break;
        }
        case 4:
        {
          if (menu.VP2IsFuncAttributeSet(4))
          {
            if (currentFocusedComponent != null)
            {
              currentFocusedComponent.VP2RequestChooser();
              currentFocusedComponent.VP2MouseClickFocusLost();
            }
            menu._VP2ActionPerformed();
          }
          menu._VP2ButtonLongReleased();
          break;
        }
      } 
    }
  }

  private void VP2HandleErrorEvent(VP2ErrorEvent event)
  {
    if (screen == null)
    {
      return;
    }
    if (screen.VP2GetLunName() == null)
    {
      return;
    }
    VP2WritePipe(event.VP2GetCompID(), 1, "" + event.VP2GetStatus().getFenretroErrorCode(), 
                      event.VP2GetCompCallback(), event.VP2GetCompVarName() + 
                                         event.VP2GetCompArrayIndexString());
  }

  private void VP2HandleControllerErrorEvent(VP2ControllerErrorEvent event)
  {
    if (screen == null)
    {
      return;
    }
    if (awtpane_services == null)
    {
      return;
    }
    EDPstatus status = event.VP2GetStatus();
    status.assertFenretroErrorCode();
    EDPValue ret = awtpane_services.VP2SendControllerError(status, mpControllerErrorASync);    
    if (ret instanceof EDPstatus)
    {
    }
  }

  private void VP2HandleProgramErrorEvent(VP2ProgramErrorEvent event)
  {
    if (screen == null)
    {
      return;
    }
    if (program == null)
    {
      return;
    }

    EDPstatus status = event.VP2GetStatus();
    status.assertFenretroErrorCode();
    EDPValue ret = program.error_post(status.getErrorCode(),
                                      status.getSeverity(),
                                      mpProgramErrorASync);
    if (ret instanceof EDPstatus)
    {
      VP2EventQueue.postEvent(new VP2ControllerErrorEvent(this, 
                                                          (EDPstatus)ret));      
    }
  }

/** Gives the chooser to the component, array element or container
 *  electee named by the event and acknowledges the request.
 */
  private void VP2HandleSetChooserEvent(VP2SetChooserEvent e)
  {
    EDPint key = e.VP2GetCompHash();
    if (componentsHashTable.containsKey(key))
    {
      VP2Component comp = (VP2Component)componentsHashTable.get(key);
      VP2RequestChooser(comp);
    }
    else if (containersHashTable.containsKey(key))
    {
      VP2Container cont = 
                          (VP2Container)containersHashTable.get(key);
      if (cont.VP2GetTypeCode() == 3)
      {
        vp2array arrayCont = (vp2array)cont; // cast this so we have access to the extended functionality of the vp2array.
        int arrayChildIdx = // Either 2d or 1d depending on the type returned from the controller.
            arrayCont.VP2GetChildIndex(e.VP2GetArrayIdx1().value, arrayCont.VP2GetAsize2()==0?1:e.VP2GetArrayIdx2().value);
        if (arrayChildIdx != -1)
        {
          VP2RequestChooser((VP2Component)cont.VP2GetChildren().elementAt(arrayChildIdx));
        }
        else
        {
          VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                                    new EDPstatus(32975522), 
                                                                  cont));
        }
      }
      else if (VP2isvp2BuilderEditMode())
      {
        VP2RequestChooser(cont);
      }
      else
      {
        VP2Component electee = cont.VP2GetElectee();
        if (electee != null)
        {
          VP2RequestChooser(electee);    
        }
        else
        {
          VP2GiveFirstChooser(screen, cont.VP2GetFirstFocus());
          VP2Repaint();
        }
      }
    }
    else
    {
      CEDPScreenManager.CEDPScreenManager.sendAck(e.VP2GetReplyID().value, 
                                                  e.VP2GetScreenID().value, 
                                                  107, 
                                                  32975494, 
                                                  0);        
      return;
    }
    CEDPScreenManager.CEDPScreenManager.sendAck(e.VP2GetReplyID().value, 
                                                e.VP2GetScreenID().value, 
                                                107, 
                                                0, 
                                                0);    
  }

  private void VP2HandleExplicitNavEvent(VP2ExplicitNavEvent e)
  {
    VP2Component comp = e.VP2GetComponent();
    if (VP2GetChooserComponent() != comp)
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
               new EDPstatus(32975752),
                             comp));
      return;
    }
    int goto_id = -1;
    switch(e.VP2GetDirection())
    {
      case KeyEvent.VK_UP:
      {
        goto_id = comp.VP2GetTabField(0);
        break;
      }
      case KeyEvent.VK_DOWN:
      {
        goto_id = comp.VP2GetTabField(1);
        break;
      }
      case KeyEvent.VK_LEFT:
      {
        goto_id = comp.VP2GetTabField(2);
        break;
      }
      case KeyEvent.VK_RIGHT:
      {
        goto_id = comp.VP2GetTabField(3);
        break;
      }
    }
    if (goto_id == -1)
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                        new EDPstatus(32975752),
                                      comp));
      return;
    }
    int i;
    for (i = 0; i < componentsVectorTable.size(); i++)
    {
      VP2Component candidate = 
                        (VP2Component)componentsVectorTable.elementAt(i);
      if (goto_id == candidate.VP2GetNavID())
      {
        if (candidate.VP2IsChoosable() && 
            candidate.VP2IsNavigable()  &&
            candidate.VP2GetVisible()) 
        {
          VP2RequestChooser(candidate);
          break;
        }
      }
    }
  }

/** Gives the focus to the component, array element or container electee
 *  named by the event and acknowledges the request.
 *  
 *  For a container without an electee the first chooser is given and the
 *  focus then requested on the chooser.
 *  @param VP2SetFocusEvent the event details.
 */
  private void VP2HandleSetFocusEvent(VP2SetFocusEvent e)
  {
    EDPint key = e.VP2GetCompHash();
    if (componentsHashTable.containsKey(key))
    {
      VP2Component comp = (VP2Component)componentsHashTable.get(key);
      VP2GiveFirstChooser(screen, comp.VP2GetID());
      VP2RequestFocus(currentChooserComponent);
    }
    else if (containersHashTable.containsKey(key))
    {
      VP2Container cont = 
                          (VP2Container)containersHashTable.get(key);
      if (cont.VP2GetTypeCode() == 3)
      {
        vp2array arrayCont = (vp2array)cont; // cast this so we have access to the extended functionality of the vp2array.
        int arrayChildIdx = // Either 2d or 1d depending on the type returned from the controller.
            arrayCont.VP2GetChildIndex(e.VP2GetArrayIdx1().value, arrayCont.VP2GetAsize2()==0?1:e.VP2GetArrayIdx2().value);
        if (arrayChildIdx != -1)
        {
          VP2RequestChooser((VP2Component)cont.VP2GetChildren().elementAt(arrayChildIdx));
          VP2RequestFocus(currentChooserComponent);
        }
        else
        {
          VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                                    new EDPstatus(32975522), 
                                                                  cont));
        }
      }
      else
      {
        VP2Component electee = cont.VP2GetElectee();
        if (electee != null)
        {
          VP2GiveFirstChooser(screen, electee.VP2GetID());
          VP2RequestFocus(electee);    
        }
        else
        {
          VP2GiveFirstChooser(screen, cont.VP2GetFirstFocus());
          VP2RequestFocus(currentChooserComponent);
        }
      }
    }
    else
    {
      CEDPScreenManager.CEDPScreenManager.sendAck(e.VP2GetReplyID().value, 
                                                  e.VP2GetScreenID().value, 
                                                  107, 
                                                  32975494, 
                                                  0);        
      return;
    }
    CEDPScreenManager.CEDPScreenManager.sendAck(e.VP2GetReplyID().value, 
                                                e.VP2GetScreenID().value, 
                                                107, 
                                                0,
                                                0);    
  }

/** Delete a class derivation of VP2Component from the hierarchy.
 *  An event will flag the need for this and get's processed here.
 *  @param VP2DeleteEvent the component that is to be destroyed.
 */
  private void VP2HandleDeleteEvent(VP2DeleteEvent e)
  {
    EDPint hash = e.VP2GetCompHash();
    if (componentsHashTable.containsKey(hash))
    {
      VP2DeleteComponent((VP2Component)componentsHashTable.get(hash), true);
    }
    else if (containersHashTable.containsKey(hash) && hash.value != screen.VP2GetHashCode().value)
    {
      VP2DeleteContainer((VP2Container)containersHashTable.get(hash));
    }
    else
    {
      vp2menu menu;
      if ((menu = VP2GetMenuByHash(hash)) != null)
      {
        VP2DeleteMenu(menu);
      }
      else
      {
        if (menuBarHashTable.containsKey(hash))
        {
          VP2DeleteMenuBar(hash);
        }
        else if (rowRecordHashTable.containsKey(hash))
        {
         VP2DeleteRowRecord(
                            (vp2rowrecord)rowRecordHashTable.get(hash));
        }
        else
        {
          CEDPScreenManager.CEDPScreenManager.sendAck(e.VP2GetReplyID().value, 
                                                      e.VP2GetScreenID().value, 
                                                      107, 
                                                      32975498, 
                                                      0);        
          return;
        }
      }
    }
    CEDPScreenManager.CEDPScreenManager.sendAck(e.VP2GetReplyID().value, 
                                                e.VP2GetScreenID().value, 
                                                107, 
                                                0,
                                                0);    
  }

  private void _VP2DeleteGeneric(VP2Component cont, 
                                 Hashtable hashTable, 
                                 Vector vectorTable,
                                 boolean destroyMonitors)
  {
    cont._VP2DeleteComponent();
    m_ComponentPool.vp2returnToPool(cont);
    if (hashTable.containsKey(cont))
    {
      hashTable.remove(cont);
    }
    if (vectorTable.contains(cont))
    {
      vectorTable.removeElement(cont);
    }
    if (screen_updating_listeners.contains(cont))
    {
      screen_updating_listeners.remove(cont);
    }
    Vector children = cont.VP2GetChildren();
    for (int i = 0; i < children.size(); i++)
    {
      Object o = children.elementAt(i);
      if (o instanceof vp2menubar)
      {
        VP2DeleteMenuBar(((vp2menubar)o).VP2GetHashCode());
      }
      if (o instanceof VP2Container)
      {
        _VP2DeleteGeneric((VP2Container)o, 
                          containersHashTable,
                          containersVectorTable,
                          destroyMonitors);
      }
      else
      {
        _VP2DeleteGeneric((VP2Component)o, 
                          componentsHashTable,
                          componentsVectorTable,
                          destroyMonitors);
      }
    }
    children.removeAllElements();
    if (destroyMonitors)
    {
      Iterator i = cont.VP2GetMonitorIterator();
      if (i != null)
      {
        while (i.hasNext())
        {
          _VP2DeleteGeneric((vp2datalink)i.next(), 
                            componentsHashTable,
                            componentsVectorTable,
                            destroyMonitors);
        }
      }
    }
    if (cont == currentChooserComponent)
    {
      currentChooserComponent = null;
      VP2SetHighlight(null, null, false, null, 2);
    }
    if (cont == currentFocusedComponent) 
    {
      currentFocusedComponent = null;
      VP2SetHighlight(null, null, false, null, 2);
    }
  }

  /**
   * Remove a container from all internal Hashtables, Vectors etc;
   * @param cont
   */
  public void VP2DeleteContainer(VP2Container cont) 
  {
    _VP2DeleteGeneric(cont, 
                      containersHashTable,
                      containersVectorTable,
                      true);
    cont.VP2RemoveFromParent();
    VP2GetNewFocusOrChooser(cont, true);
    if (cont.VP2GetScrollpane() != null)
    {
      cont.VP2GetScrollpane().VP2RemoveComponent(cont);
    }
    VP2PostClearEvent(cont);
  }

  /**
   * Remove a Component from all internal Hashtables, Vectors etc;
   * @param comp
   */
  public void VP2DeleteComponent(VP2Component comp, boolean destroyMonitors) 
  {
    _VP2DeleteGeneric(comp, 
                      componentsHashTable,
                      componentsVectorTable,
                      destroyMonitors);
    comp.VP2RemoveFromParent();
    VP2GetNewFocusOrChooser(comp, false);
    if (comp.VP2GetScrollpane() != null)
    {
      comp.VP2GetScrollpane().VP2RemoveComponent(comp);
    }
    VP2PostClearEvent(comp);
  }

  /**
   * Remove a vp2rowrecord from the appropriate internal Hashtables, Vectors etc;
   * @param z_row_record
   */
  public void VP2DeleteRowRecord(vp2rowrecord z_row_record) 
  {
    z_row_record.VP2GetTableParent().VP2DeleteRowRecord(z_row_record);
    if (rowRecordHashTable.containsKey(z_row_record.VP2GetHashCode()))
    {
      rowRecordHashTable.remove(z_row_record.VP2GetHashCode());
    }
    Iterator it = z_row_record.VP2GetMonitorIterator();
    if (it != null)
    {
      while (it.hasNext())
      {
        _VP2DeleteGeneric((vp2datalink)it.next(),
                          componentsHashTable,
                          componentsVectorTable,
                          true);
      }
    }
    it = z_row_record.VP2GetArrayChildrenIterator();
    if (it != null)
    {
      while (it.hasNext())
      {
        VP2DeleteContainer((vp2array)it.next());
      }
    }
  }

  private void VP2PostClearEvent(VP2Component comp)
  {
    if (comp.VP2GetVisible() &&
        comp.isPaintComponent())
    {
      VP2EventQueue.postEvent(new VP2ClearEvent(this, 
                                                comp, 
                                                comp.VP2GetClearBounds()));        
    }
  }

 /** Delete a menu when an event is recieved for deleting an item.
  *  
  */
  private void VP2DeleteMenu(vp2menu menu)
  {
    VP2DeleteMenuTree(menu);
    if (awtpane_services != null)
    {
      awtpane_services.VP2RemoveMenu(menu);
    }
    if (menu.VP2GetMenuHierarchyParent() instanceof vp2menubar)
    {
      if (menu.VP2GetOrdinal() != -1)
      {
        ((vp2menubar)menu.VP2GetMenuHierarchyParent()).VP2SetMenuSlotUsed(menu.VP2GetOrdinal(), false);
      }
    }
    else
    {
      awtpane_services.VP2UpdateMenu((vp2menu)menu.VP2GetMenuHierarchyParent());
    }
    menu.VP2RemoveFromParent();    
  }

 /** Delete a menu bar when an event is recieved for deleting an item.
  *  
  */
  private void VP2DeleteMenuBar(EDPint hash)
  {
    vp2menubar menubar = (vp2menubar)menuBarHashTable.get(hash);
    VP2DeleteMenuBarTree(menubar);
    m_ComponentPool.vp2returnToPool(menubar);
    if (awtpane_services != null)
    {
      awtpane_services.VP2RemoveMenuBar(menubar);
    }
    if (menuBarHashTable.size() == 0)
    {
      m_Bounds.height    = m_MaxBounds.height;
    }      
  }

  private void VP2DeleteMenuBarTree(VP2Container parent)
  {
    if (menuBarHashTable.containsKey(parent))
    { 
      menuBarHashTable.remove(parent);
    }
    EDPint id = new EDPint(parent.VP2GetID());
    if (menuBarIDHashTable.containsKey(id))
    {
      menuBarIDHashTable.remove(id);
    }
    Vector children = parent.VP2GetChildren();
    for (int i = 0; i < children.size(); i++)
    {
      VP2DeleteMenuTree((VP2Container)children.elementAt(i));
    }
  }

  private void VP2DeleteMenuTree(VP2Container parent)
  {
    m_ComponentPool.vp2returnToPool(parent);
    int index = menuVectorTable.indexOf(parent);
    if (index != -1)
    {
      menuVectorTable.removeElementAt(index);
    }
    Vector children = parent.VP2GetChildren();
    for (int i = 0; i < children.size(); i++)
    {
      VP2DeleteMenuTree((VP2Container)children.elementAt(i));
    }   
  }
/** Clear the effected area of the page. Events that are generated to make this
 *  happen usually get created when a component is deleted.
 *  @param event is the clear event holding the area to clear.
 */
  private void VP2HandleClearEvent(VP2ClearEvent event)
  {
    boolean should_repaint = false;
    Rectangle r = event.VP2GetArea();
    VP2FrameBuffers frame_buffers = 
                                            ((VP2TP4GBasePage)awtpane_services).VP2GetFrameBuffers();
    if (frame_buffers == null)
    {
      return;
    }
    VP2Graphics vgr_f = frame_buffers.VP2GetVP2Graphics(2);
    vgr_f.setClip(r.x - 1, r.y - 1, r.width + 2, r.height + 2);
    int i;
    clearVector.removeAllElements();
    for (i = 0; i < containersVectorTable.size(); i++)
    {
      VP2Container cont = 
                      (VP2Container)containersVectorTable.elementAt(i);
      if (cont.VP2GetBounds().intersects(r) && cont.VP2GetVisible())
      {
        cont.VP2ResetClearFlag();
        clearVector.addElement(cont);
      }
    } 
    sortComparable(clearVector);
    VP2Component.VP2SetRepaintAll(true);
    for (i = 0; i < clearVector.size(); i++)
    {
      VP2Container cont = 
                      (VP2Container)clearVector.elementAt(i);
      if (!cont.VP2GetClearFlag())
      {
        should_repaint = true;
        cont.VP2Repaint(0);
      }
    }
    VP2Component.VP2SetRepaintAll(false);
    clearVector.removeAllElements();
    for (i = 0; i < componentsVectorTable.size(); i++)
    {
      VP2Component comp = 
                            (VP2Component)componentsVectorTable.elementAt(i);
      if (comp.VP2GetBounds().intersects(r) && comp.VP2GetVisible())
      {
        clearVector.addElement(comp);
      }
    } 
    sortComparable(clearVector);
    VP2Component.VP2SetRepaintAll(true);
    for (i = 0; i < clearVector.size(); i++)
    {
      VP2Component comp = (VP2Component)clearVector.elementAt(i);
      comp.VP2SetNewDataGui(true);
      comp.VP2Repaint(0);
      should_repaint = true;
    }
    VP2Component.VP2SetRepaintAll(false); 
    vgr_f.VP2ResetClip();
    vgr_f.dispose();
  }

  Hashtable      m_RecordHashTable     = new Hashtable(512);
  Hashtable      m_RawRecordHashTable  = new Hashtable(512);
  private VP2Font loadingFont           = 
                              VP2GetFont("SansSerif", Font.BOLD, 12);
  private EDPstr  teName                = new EDPstr("vp2array");
  private EDPlist compList              = new EDPlist(7);
  private VP2DataEvent sde              = new VP2DataEvent(this, compList);
  private VP2ArrayDataEvent ade         = new VP2ArrayDataEvent(this, compList);
/** Handles a daddy id event request from the controller.
 *  @param VP2DaddyIDEvent is the event source.
 */
  private void VP2HandleDaddyIDEvent(VP2DaddyIDEvent e)
  {
    boolean oldEditMode = m_vp2BuilderEditMode;
    try
    {
      // turn the daddy id event into a vanilla daddy event so we can re-use that code
      VP2DaddyEvent d_event = new VP2DaddyEvent(this, e.VP2GetDaddyList());
      EDPint update_type = d_event.VP2GetDaddyUpdateType();
      if (e.VP2GetNumComponents() == 0)
      {
        CEDPScreenManager.CEDPScreenManager.sendAck(d_event.VP2GetDaddyReplyID().value,
                                                    d_event.VP2GetDaddyScreenID().value, 
                                                    107, 
                                                    0, 
                                                    0); 
        return;
      }
      if ((update_type.value & 0x1000) == 0x1000)
      {
        if (builderPipe == null)
        {
          EDPValue value = VP2TP4GBasePage.VP2GetController().createVariableEntry("VP2_STR").obtainValue(null, new MessageParameters());
          if (!(value instanceof EDPastr) || value.isUninit())
          {
            VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
              new EDPstatus(32975461), null));
            return; 
          }
          VP2OpenPipe(((EDPstr)((EDPastr)value).getElement(1, 0)).ad_value); 
          gridLineSpacing = Integer.parseInt(((EDPstr)((EDPastr)value).getElement(2, 0)).ad_value);
          builderPipe = currentPipe;
        }
        else
        {
          currentPipe = builderPipe;
        }
        m_vp2BuilderEditMode = true;
      }           
      else if ((update_type.value & 0x2000) == 0x2000)
      {
        if (builderPipe != null && 
          ((update_type.value & 0x4000) == 0x4000))
        {
          EDPValue ret = builderPipe.close(new MessageParameters());
          if (ret instanceof EDPstatus)
          {
            EDPstatus status = (EDPstatus)ret;
            VP2EventQueue.postEvent(new VP2ErrorEvent(this, status, null));
          }
          builderPipe = null;
        }
        currentPipe = originalPipe;
        m_vp2BuilderEditMode = false;
          if (((VP2TP4GBasePage)awtpane_services).getCursor() != null &&
              ((VP2TP4GBasePage)awtpane_services).getCursor().getType() !=defaultCursor.getType())
          {
            ((VP2TP4GBasePage)awtpane_services).setCursor(defaultCursor);
          }
      }
      if (m_vp2BuilderEditMode != oldEditMode && 
          currentFocusedComponent != null)
      {
        currentFocusedComponent.VP2EscPressFocusLost();
        currentFocusedComponent.VP2Repaint(0);
      }
      boolean updateModifiedOnly = false;
      if ((update_type.value & 8) == 8)
      {
        updateModifiedOnly = true;
      }
      if (update_type.value == 65536)
      {
        downloadScreenData(e);
      }
      else if ((update_type.value & 0x10) == 0x10)
      {
        updateBackwards(e, updateModifiedOnly);
      }
      else
      {
        updateScreenData(e);        
      }
      VP2HandleDaddyEvent(d_event);
      VP2ReorderChildren();
    } catch (Throwable t)
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                                new EDPstatus(32975764), 
                                                null));
    }
  }

  private void updateBackwards(VP2DaddyIDEvent z_daddy_id_event,
                               boolean z_modified_only)
  {
    VP2Component comp = null;
    vp2rowrecord row_record = null;
    for (int i = 0; i < z_daddy_id_event.VP2GetNumComponents();
         i++)
    {
      EDPint hashCode = VP2DaddyIDEvent.VP2GetComponentHash(
        z_daddy_id_event.VP2GetComponent(i));
      if (componentsHashTable.containsKey(hashCode)) 
      {
        comp = (VP2Component)componentsHashTable.get(hashCode);
      }
      else if (containersHashTable.containsKey(hashCode)) 
      {
        comp = (VP2Component)containersHashTable.get(hashCode);
        if (comp instanceof vp2table)
        {
            continue;
        }
      }
      else if (menuBarHashTable.containsKey(hashCode))
      {
        comp = (VP2Component)menuBarHashTable.get(hashCode);
      }
      else if (rowRecordHashTable.containsKey(hashCode)) 
      {
        row_record = (vp2rowrecord)rowRecordHashTable.get(hashCode);
      }
      else 
      {
        continue;
      }
      if (row_record != null) 
      {
        row_record.VP2UpdateBackwards(z_modified_only);
        row_record = null;
      }
      else if (comp != null)
      {
        if (z_modified_only)
        {
          if (comp.VP2IsModified())
          {
            comp.VP2SendValueToController();
            comp.VP2SetModified(false);
          }
        }
        else
        {
          comp.VP2SendValueToController();
          comp.VP2SetModified(false);
        }
      }
    }
  }

  public class ProgressPainter implements Runnable
  {
    private ArrayList queue;
    private boolean first_paint = true;
    
    private class PaintJob
    {
      public String name;
      public float percentage;
      
      public PaintJob(String name, float percentage)
      {
        this.name = name;
        this.percentage = percentage;
      }
    }
    
    public ProgressPainter()
    {
      queue = new ArrayList();
    }
    
    public void addPaintJob(String name, float percentage)
    {
      queue.add(new PaintJob(name, percentage));
      SwingUtilities.invokeLater(this);
    }
    
    public void run()
    {
      PaintJob currentJob = null;
      if (queue.size() > 0)
      {
        currentJob = (PaintJob)queue.remove(0);
        Graphics gr_s = null;
        Image im_s = null;
        Dimension s_s = null;
        VP2FrameBuffers frame_buffers = 
                                                ((VP2TP4GBasePage)awtpane_services).VP2GetFrameBuffers();
        if (frame_buffers != null)
        {
          gr_s = frame_buffers.VP2GetGraphics(1);
          im_s = frame_buffers.VP2GetFrameBuffer(1);
          s_s = frame_buffers.VP2GetSize();
        }
        if (gr_s != null && s_s != null)
        {
          if (first_paint)
          {
            gr_s.setColor(VP2Colors.STD_BACKGROUND_COLOR);
            gr_s.fillRect(0, 0, s_s.width, s_s.height);
            first_paint = false;
          }
          gr_s.setColor(VP2Colors.STD_BACKGROUND_COLOR);
          gr_s.fillRect(0, 0, START_SIZE.width, START_SIZE.height);
          gr_s.setFont(loadingFont.m_Font);
          gr_s.setColor(VP2Colors.PROGRESS_BACK_COLOR);
          gr_s.fillRect(2, 2, (int)(currentJob.percentage / 100f * START_SIZE.width), 25);
          gr_s.setColor(Color.yellow);
          gr_s.drawRect(1, 1, START_SIZE.width - 1, 26);
          gr_s.drawRect(0, 0, START_SIZE.width - 2, 27);
          gr_s.setColor(Color.black);
          gr_s.drawString( (int)currentJob.percentage + "% " + currentJob.name + "...", 0, 40);
          gr_s.dispose();
        }
        if (im_s != null)
        {
          Graphics g = awtpane_services.VP2GetGraphics();
          if (g != null)
          {
            g.drawImage(im_s, 
                        (VP2TP4GBasePage.TP4_SCREEN_SIZE.width - START_SIZE.width) / 2,
                        (VP2TP4GBasePage.TP4_SCREEN_SIZE.height - START_SIZE.height) / 2,
                        null);
            g.dispose();
          }
        }
      }
    }
  }
  
  /** Synchronously transfers the VP2 data of all components of the event
   *  from the controller to the VP2AWTPane, showing the progress.
   *  The screen is flagged as updating until the operation completes or fails.
   * @param z_daddy_id_event A data container of VP2 data
   */
  public void downloadScreenData(VP2DaddyIDEvent z_daddy_id_event)
  {
    VP2SetUpdating(true);
    ProgressPainter painter = new ProgressPainter();
    painter.first_paint = true;
    float percent = 100f / z_daddy_id_event.VP2GetNumComponents();
    try 
    {
      Controller controller = VP2TP4GBasePage.VP2GetController();
      for (int i = 0; i < z_daddy_id_event.VP2GetNumComponents();i++) 
      {
        EDPlist comp = z_daddy_id_event.VP2GetComponent(i);
        VP2DataEvent de = downloadComponentData(controller, comp);
        if (de != null) 
        {
          VP2HandleDataEvent(de);
          painter.addPaintJob(de.VP2GetTypeName().ad_value, percent * i);
        }
      }
    }
    catch (Throwable t)
    {
      return;
    }
    finally
    {
      VP2SetUpdating(false);
    }
  }

/**
 * Copies the GUI data of the components of the event from the controller
 * synchronously to the VP2AWTPane. The screen is flagged as updating meanwhile.
 * @param z_daddy_id_event
 */
  public void updateScreenData(VP2DaddyIDEvent z_daddy_id_event) 
  {
    VP2SetUpdating(true);
    try {
      Controller controller = VP2TP4GBasePage.VP2GetController();
      for (int i = 0; i < z_daddy_id_event.VP2GetNumComponents(); i++) 
      {
        EDPlist comp = z_daddy_id_event.VP2GetComponent(i);
        VP2DataEvent de = downloadComponentData(controller, comp);
        if (de != null) 
        {
          VP2HandleDataEvent(de);
        }
      }
    } 
    catch (Throwable t)
    {
      return;
    }
    finally
    {
      VP2SetUpdating(false);
    }      
  }

  private VP2DataEvent downloadComponentData(Controller controller, EDPlist comp)
  {
    VP2DataEvent de = null;
    switch (VP2DaddyIDEvent.VP2GetVariableType(comp).value) 
    {
      case 9: 
      {
        de = downloadScalarComponentData(controller, comp);
        break;
      }
      case 39: 
      {
        de = downloadArrayComponentData(controller, comp);
        break;
      }
    }
    return de;
  }

  private VP2DataEvent downloadArrayComponentData(Controller controller, EDPlist comp)
  {
    try 
    {
      EDPint TEHash = VP2DaddyIDEvent.VP2GetTEHash(comp);
      EDPint compHash = VP2DaddyIDEvent.VP2GetComponentHash(comp);
      CEDPTeStore tes = VP2TypeRegistry.getTeFromStore(TEHash);
      EDPstr var_name = VP2DaddyIDEvent.VP2GetVariableName(comp);
      if (tes == null) 
      {
        EDPValue val = controller.createTypeEntry(TEHash.value).obtainDefinition(mpGetTypeSync);
        if (val.m_Type != 258) 
        {
          return null;
        }
        tes = (EDPte)val;
        VP2TypeRegistry.addType(val);
      }
      EDPrawarec rawarec = null;
      if (m_RawRecordHashTable.containsKey(tes))
      {
        rawarec = (EDPrawarec)m_RawRecordHashTable.get(tes);
      }
      else
      {
        rawarec = new EDPrawarecTe(TEHash.value, tes);    
        m_RawRecordHashTable.put(tes, rawarec);
      }
      EDPValue record_ret = controller.createProgramEntry(VP2DaddyIDEvent.VP2GetPID(comp)).createVariableEntry(VP2DaddyIDEvent.VP2GetComponentHash(comp)).obtainValue(rawarec, mpGetRecSync);
      if (record_ret.m_Type != 326)
      {
        if (record_ret.m_Type == 272)
        {
          VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                                    record_ret.getStatus(), 
                                                    null));
        }
        return(null);
      }
      compList.value[0] = VP2DaddyIDEvent.VP2GetPID(comp);
      compList.value[1] = VP2DaddyIDEvent.VP2GetParentHash(comp);    
      compList.value[2] =  compHash;
      compList.value[3] =  record_ret;
      compList.value[4] =  teName; 
      compList.value[5] = var_name;
      compList.value[6] = TEHash;
    }
    catch (Throwable t)
    {
      return(null);
    }
    return ade;
  }

  private VP2DataEvent downloadScalarComponentData(Controller controller, EDPlist comp)
  {
    try 
    {
      EDPint TEHash = VP2DaddyIDEvent.VP2GetTEHash(comp);
      EDPint compHash = VP2DaddyIDEvent.VP2GetComponentHash(comp);
      CEDPTeStore tes = VP2TypeRegistry.getTeFromStore(TEHash);
      EDPstr var_name = VP2DaddyIDEvent.VP2GetVariableName(comp);
      if (tes == null) 
      {
        EDPValue val = controller.createTypeEntry(TEHash.value).obtainDefinition(mpGetTypeSync);
        if (val.m_Type != 258) 
        {
          return null;
        }
        tes = (EDPte)val;
        VP2TypeRegistry.addType(val);
      }
      EDPrec rec = null;
      if (m_RecordHashTable.containsKey(tes))
      {
        rec = (EDPrec)m_RecordHashTable.get(tes);
      }
      else
      {
        rec = new EDPrec(tes);
        m_RecordHashTable.put(tes, rec);
      }
      EDPint pid = VP2DaddyIDEvent.VP2GetPID(comp);
      EDPValue record_ret = controller.obtainProgRec(pid, VP2DaddyIDEvent.VP2GetComponentHash(comp), rec, mpGetRecSync);
      if (record_ret.m_Type != 9)
      {
        return(null);
      }
      compList.value[0] = pid;
      compList.value[1] = VP2DaddyIDEvent.VP2GetParentHash(comp);    
      compList.value[2] =  compHash;
      compList.value[3] =  record_ret;
      compList.value[4] =  tes.name(TEHash.value); 
      compList.value[5] = var_name;
      compList.value[6] = TEHash;
    }
    catch (Throwable t)
    {
      return(null);
    }
    return sde;
  }

/** Handles a compnent invisible event from the controller.
 *  @param VP2ComponentInvisibleEvent is the event source.
 */
  public void VP2HandleCompInvisEvent(VP2ComponentInvisibleEvent event)
  {
    if (currentChooserComponent != null &&
        !currentChooserComponent.VP2GetVisible() &&
        currentChooserComponent.VP2GetBgManager() != null)
    {
      currentChooserComponent.VP2GetBgManager().VP2FocusLost(currentChooserComponent);
    }
    VP2GetNewFocusOrChooser(event.VP2GetComp(), false);
  }

  private void VP2GetNewFocusOrChooser(VP2Component comp, boolean removeParent)
  {
    VP2Component curr = VP2GetCurrentComponent();
    if (curr == null || !curr.VP2GetVisible())
    {
      VP2Container parent = comp.VP2GetParent();
      if (removeParent || !VP2GiveFirstChooser(parent, -1))
      {
        vp2tabbutton button = comp.VP2GetTabParent();
        if (button != null && button.VP2GetParent().VP2GetContainerVisible())
        {
          _VP2RequestChooser(button);
        }
        else if (!VP2GiveFirstChooser(screen, -1))
        {
          currentChooserComponent = null;
          currentFocusedComponent = null;
          VP2SetHighlight(null, null, false, null, 2);// deHighlight GUI
        }
      }
    }
  }

/** Handles a repaint screen event. 
 *  @param VP2RepaintScreenEvent is the event source.
 */
  public void VP2HandleRepaintScreenEvent(VP2RepaintScreenEvent event)
  {
    VP2EventQueue.removeEvent(this, 1);
    VP2EventQueue.postEvent(new VP2PaintEvent(this, (VP2Component[])null, 
                                                          1));
  }

  private void VP2HandleDaddyEvent(VP2DaddyEvent e)
  {
    int daddyReplyId = e.VP2GetDaddyReplyID().value;
    int daddyScreenId = e.VP2GetDaddyScreenID().value;
    if (screen == null)
    {
      CEDPScreenManager.CEDPScreenManager.sendAck( daddyReplyId,
                                                   daddyScreenId, 
                                                   107, 
                                                   32975721, 
                                                   0);
      return;
    }
    VP2ReassertHighlight();
    EDPint hash = e.VP2GetDaddyHash();
    int update_type = e.VP2GetDaddyUpdateType().value;
    VP2Component comp;
    if (currentChooserComponent != null)
    {
      currentChooserComponent.VP2ShowBottomMenu();
    }
    else if (currentFocusedComponent != null)
    {
      currentFocusedComponent.VP2ShowBottomMenu();
    }
    else
    {
      screen.VP2ShowBottomMenu();
    }
    if ((comp = (VP2Component)componentsHashTable.get(hash)) == null && 
        (comp = (VP2Component)containersHashTable.get(hash)) == null && 
        ((comp = (VP2Component)menuBarHashTable.get(hash)) != null ||
        ((comp = VP2GetMenuByHash(hash)) != null)))
    {
        CEDPScreenManager.CEDPScreenManager.sendAck(comp, 
                                                update_type, 
                                                daddyReplyId,
                                                daddyScreenId, 
                                                107, 
                                                0, 
                                                0); 
    }
    else
    {
      if (comp == null)
      {
        vp2rowrecord row;
        if ((row = (vp2rowrecord)rowRecordHashTable.get(hash)) != null)
        {
          Iterator it = row.get_fields_iterator();
          while (it.hasNext())
          {
            vp2rowfield field = ((vp2rowfield)it.next());
            for (int j = 0; j < field.VP2GetAssociatedComponentCount(); j++)
            {
              field.VP2GetAssociatedComponent(j).VP2Repaint(0);
            }
          }
          comp = row.VP2GetTableParent();
          CEDPScreenManager.CEDPScreenManager.sendAck(comp, 
                                                      update_type, 
                                                      daddyReplyId,
                                                      daddyScreenId, 
                                                      107, 
                                                      0, 
                                                      0);
          return;
        }
        else
        {
          CEDPScreenManager.CEDPScreenManager.sendAck(daddyReplyId,
                                                      daddyScreenId, 
                                                      107, 
                                                      32975497, 
                                                      0);
          return;
        }
      }
      if (currentChooserComponent == null && currentFocusedComponent == null && comp == screen)
      {
        try
        {
          VP2GiveFirstChooser(screen, screen.VP2GetFirstFocus());
        }
        catch (Throwable t)
        {
          CEDPScreenManager.CEDPScreenManager.sendAck(daddyReplyId,
                                                      daddyScreenId, 
                                                      107, 
                                                      32975717, 
                                                      0);
        }
      }
      try
      {
        comp.VP2Repaint(0);
      }
      catch (Throwable t)
      {
        CEDPScreenManager.CEDPScreenManager.sendAck(daddyReplyId,
                                                    daddyScreenId, 
                                                    107, 
                                                    32975499, 
                                                    0);
        return;
      }
      if (update_type == 65536)
      {
        VP2EventQueue.jamEvent(new VP2RepaintScreenEvent(this));
      }
      else // non-daddy download, so send ack for this update
      {
        CEDPScreenManager.CEDPScreenManager.sendAck(comp, 
                                                    update_type, 
                                                    daddyReplyId,
                                                    daddyScreenId, 
                                                    107, 
                                                    0, 
                                                    0);
      }
    }
  }

/** Iterate over the component tree nodes and give chooser to the first
 *  component with the correct attributes as defined in the vp2component.
 *  @param cont is the container that performs the act.
 *  @param ff is the id of the first focus component, or -1 for none.
 */
  public boolean VP2GiveFirstChooser(VP2Container cont, int ff)
  {
    if (cont != null)
    {
      Vector v = cont.VP2FindFirstFocus(ff);
      if (v == null)
      {
        if (ff == -1)
        {
          return(false);
        }
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                          new EDPstatus(32975478), 
                                                                  cont));
        v = cont.VP2FindFirstFocus(-1);
      }
      if (v == null) // we really are headed for disaster
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                      new EDPstatus(32975734), 
                                                                  cont));
        return(false);
      }
      for (int i = v.size() - 1; i >= 0; i--)
      {
        VP2Component comp = (VP2Component)v.elementAt(i);
        _VP2RequestChooser(comp);
      }
      return(true);
    }
    return(false);
  }

/** Paints the components of the paint event, or the screen when the event
 *  names none.
 *  @param event  is the paint event that initiates the redraw process,
 *                but may be null.
 */
  private void VP2HandlePaintEvent(VP2PaintEvent event) throws Exception
  {
    try
    {
      if (event == null)
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(
                            this, 
                            new EDPstatus(32975766), 
                            screen));
        return;
      }
      VP2Component comp[] = event.VP2GetComponents();
      if (comp == null)
      {
        if (screen == null)
        {
          return;
        }
        comp = new VP2Component[1];
        comp[0] = screen;
      }
      Vector v[] = event.VP2GetClearRectangles();
      int paint_type = event.VP2GetPaintType();
      switch (paint_type)
      {
        case 0:   /* Fall through */
        case 1:   
        {
          VP2Component.VP2SetRepaintAll(true);
          break;
        }
      }
      try
      {
        if (v != null)
        {
          VP2ClearRectangles(v);
        }
        for (int i = 0; i < comp.length; i++)
        {
          try
          {
            if (comp[i] != null)
            {
              VP2PaintComponent(comp[i]);
            }
          }
          catch (Throwable t)
          {
            VP2EventQueue.postEvent(new VP2ErrorEvent(
                                 this, 
                                 new EDPstatus(32975744), 
                                 comp[i]));
          }
        }
        VP2Repaint();
      }
      catch (Throwable t)
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(
                             this, 
                             new EDPstatus(32975744), null));
      }
      VP2Component.VP2SetRepaintAll(false);
    }
    catch (Throwable t)
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                    new EDPstatus(32975721), 
                                                  null));
    }
  }

  
  private void VP2ClearRectangles(Vector[] v)
  {
  }

/** Returns the components taking part in the navigation: in builder edit
 *  mode all components and containers, with a modal component only its
 *  components, otherwise all components.
 *  @returns Vector the set of components.
 */
  public Vector VP2GetComponents()
  {
    if (m_vp2BuilderEditMode)
    {
      Vector v = new Vector();
      
      for (int i = 0; i < componentsVectorTable.size(); i++)
      {
        v.addElement(componentsVectorTable.elementAt(i));
      }
      for (int i = 0; i < containersVectorTable.size(); i++)
      {
        v.addElement(containersVectorTable.elementAt(i));
      }
      return(v);
    }
    if (currentModalComponent != null)
    {
      modalComponentsVectorTable.removeAllElements();
      currentModalComponent.VP2AddComponent(modalComponentsVectorTable);
      return(modalComponentsVectorTable);
    }
    return(componentsVectorTable);
  }

/** Elect a new chooser component using the default criteria.
 *  @param searchType is the direction to search in.
 */
  public void VP2ElectNewComponent(int searchType)
  {
    if (currentChooserComponent == null)
    {
      return;
    }
    VP2Component comp = findNearest(currentChooserComponent, searchType);
    if (comp == null)
    {
      return;
    }
    VP2EventQueue.postEvent(new VP2RequestChooserEvent(this, comp));
  }

  private void VP2HandleInternalUpdate(VP2InternalUpdateEvent ie)
  {
    if (!ie.VP2IsSameComp())
    {
      return;
    }
    VP2Component comp = ie.getComponent();
    if (comp.VP2IsInternalComponent())
    {
      comp.VP2UpdateDefaultField(((EDPPsuedoRec)ie.VP2GetRecord()).singleValue);
    }
    else
    {
      comp._VP2UpdateData(ie.VP2GetRecord(), true);
    }
    if (VP2GetCurrentComponent() == ie.getComponent())
    {
      VP2ShowBottomMenu(ie.getComponent().VP2GetBottomMenuID());
    }
    VP2Component parent = ie.getComponent().VP2GetParent();
    if (ie.VP2IsUpdateParent() && parent != null)
    {
      parent.VP2Repaint(0);
    }
    else
    {
      ie.getComponent().VP2Repaint(0);
    }
  }
  
  /** Handle a reset of all monitors
 * @param ev the reset event
 */
  private void VP2HandleResetDatalinksEvent(VP2ResetDatalinksEvent ev)
  {
    monitorManager.VP2ResetAllDatalinks();
  }

  private void VP2HandleDataEvent(VP2DataEvent de) 
  {
    EDPint hash = de.VP2GetHash();
    VP2Component comp = null;
    if (componentsHashTable.containsKey(hash))
    {
      comp = (VP2Component)componentsHashTable.get(hash);
    }
    else if (containersHashTable.containsKey(hash))
    {
      comp = (VP2Component)containersHashTable.get(hash);
    }
    else if (menuBarHashTable.containsKey(hash))
    {
      comp = (VP2Component)menuBarHashTable.get(hash);
    }
    else
    {
      vp2menu menu;
      if ((menu = VP2GetMenuByHash(hash)) == null)
      {
        if (rowRecordHashTable.containsKey(hash))
        {
          vp2rowrecord row_record = 
                    (vp2rowrecord)rowRecordHashTable.get(hash);
          row_record.update((EDPrec)de.VP2GetRecord());
          m_RecordHashTable.remove(VP2TypeRegistry.getTeFromStore(de.VP2GetTEHash()));
          return;
        }
        else
        {
          VP2AddNewComponent(de);
          return;
        }
      }
      else
      {
        comp = menu;
      }
    }
    comp._VP2UpdateData(de.VP2GetRecord(), false);
    if (VP2GetCurrentComponent() == comp)
    {
      VP2ShowBottomMenu(comp.VP2GetBottomMenuID());
    }
  }

  public void VP2StoreFieldValue(EDPValue value, 
                                 VariableEntry ve,
                                 int index, 
                                 boolean async, 
                                 VP2Component comp) 
  {
    if (index == -1) // the field is not in the record
    {
      return;
    }
    if (ve == null) 
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                                new EDPstatus(32975501), 
                                                comp));
      return;
    }
    FieldEntry comp_fe = ve.createFieldEntry(index);
    EDPValue te,sendValue = null;
    if (comp.VP2IsVariant()) 
    {
      te = comp_fe.obtainValue(null, 
                                     new MessageParameters());
      if (te.m_Type == 272) 
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, 
                                                  new EDPstatus(32975501), 
                                                  comp));
        return;
      }
      sendValue = comp.VP2TypeConversion(value, te.m_Type, 3);
    } 
    else 
    {
      sendValue = value;
    }
    if (sendValue instanceof EDPstr) 
    {
      EDPstr contrl_val = (EDPstr) comp_fe.obtainValue(null, new MessageParameters());
      if (((EDPstr) sendValue).sx_cur_len > contrl_val.sx_max_len) 
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975501), comp));
        ((EDPstr) sendValue).setValue(((EDPstr) sendValue).ad_value.substring(0, contrl_val.sx_max_len));
      }
    }
    MessageParameters mp = new MessageParameters();
    mp.m_Asynchronous = async;
    EDPValue ret = comp_fe.setValue(sendValue, mp);
    if (ret instanceof EDPstatus) 
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this, (EDPstatus) ret, comp));
    }
  }

  public void VP2UpdateMenu(vp2menu menu)
  {
    if (awtpane_services != null)
    {
      awtpane_services.VP2UpdateMenu(menu);
    }
  }

/** Paints a component into the frame buffer, translated and clipped to its
 *  scroll pane when scrolling is enabled.
 */
  private void VP2PaintComponent(VP2Component comp)
  {
    VP2FrameBuffers frame_buffers = 
                                            ((VP2TP4GBasePage)awtpane_services).VP2GetFrameBuffers();
    if (frame_buffers != null)
    {
      VP2Graphics vgr_g = ((VP2TP4GBasePage)awtpane_services).VP2GetFrameBuffers().VP2GetVP2Graphics(2);
      if (awtpane_services.VP2IsVisible())
      {
        synchronized(getTreeLock())
        {
          vp2pane scroll_pane_ancestor = null;
          if ((scroll_pane_ancestor = comp.VP2GetScrollpane()) != null &&
              scroll_pane_ancestor.VP2IsScrollingEnabled())
          {
            Rectangle t = scroll_pane_ancestor.VP2GetTranslateBounds();
            vgr_g.translate(-t.x + 1, -t.y + 1);
            vgr_g.setClip(scroll_pane_ancestor.VP2GetClipBounds());
          }
          componentRepaint |= comp._VP2Paint(vgr_g);
          if (scroll_pane_ancestor != null)
          {
            vgr_g.translate(0, 0);
            vgr_g.VP2ResetClip();
          }
        }
      }
      vgr_g.dispose();
    }
  }

/** Handles a key press. The message bar takes the key while it is shown,
 *  otherwise the direct input components and then the chooser or focused
 *  component get it. Enter and escape move between chooser and focus, the
 *  other keys navigate while a chooser is selected.
 */
  private void VP2HandleKeyPressedEvent(VP2KeyEvent ke)
  {
    lastUIEventMouseClick = false;
    VP2Component current_component = VP2GetCurrentComponent();
    VP2Component di_comp = null;
    if (m_showingMsgBar)
    {
      currentMsgBar._VP2KeyPressed(ke);
      return;
    }
    for (int i = 0; i < directInput.size(); i++)
    {
      try
      {
        di_comp = (VP2Component)directInput.elementAt(i);
        di_comp._VP2DirectInputKeyPressed(ke);
        di_comp.VP2Repaint(0);
      }
      catch (Throwable t)
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975764), di_comp));
      }
    }
    if (currentChooserComponent != null && currentFocusedComponent == null)
    {
      try
      {
        if (ke.VP2GetKeyEvent().getKeyCode() == KeyEvent.VK_ENTER)
        {
          keyPressedComponent = currentChooserComponent;
          VP2Component chooser = currentChooserComponent;
          _VP2RequestFocus(chooser);
          keyPressedComponent._VP2KeyPressed(ke);
          chooser.VP2Repaint(0);
          VP2AffirmCurrentComponentVisible(current_component);
          return;
        }
        if (ke.VP2GetKeyEvent().getKeyCode() == KeyEvent.VK_ESCAPE)
        {
          keyPressedComponent = currentChooserComponent;
          VP2Component comp = currentChooserComponent.VP2GetTabParent();
          VP2Component chooser = currentChooserComponent;
          _VP2RequestChooser(comp);
          keyPressedComponent._VP2KeyPressed(ke);
          chooser.VP2Repaint(0);
          if (comp != null)
          {
            comp.VP2Repaint(0);
          }
          VP2AffirmCurrentComponentVisible(current_component);
          return;
        }
        Vector comps = (Vector)componentsVectorTable.clone();
        if (m_vp2BuilderEditMode)
        {
          comps.addAll(containersVectorTable);
          comps.remove(screen);
        }
        if (currentModalComponent != null)
        {
          modalComponentsVectorTable.removeAllElements();
          currentModalComponent.VP2AddComponent(modalComponentsVectorTable);
          comps = modalComponentsVectorTable;
        }
        if (ke.VP2GetKeyEvent().getKeyCode() == KeyEvent.VK_UP)
        {
          VP2HandleNavigation(3, currentChooserComponent, comps);
        }
        if (ke.VP2GetKeyEvent().getKeyCode() == KeyEvent.VK_LEFT)
        {
          VP2HandleNavigation(5, currentChooserComponent, comps);
        }
        if (ke.VP2GetKeyEvent().getKeyCode() == KeyEvent.VK_RIGHT)
        {
          VP2HandleNavigation(6, currentChooserComponent, comps);
        }
        if (ke.VP2GetKeyEvent().getKeyCode() == KeyEvent.VK_DOWN)
        {
          VP2HandleNavigation(4, currentChooserComponent, comps);
        }
        if (ke.VP2GetKeyEvent().getKeyCode() == KeyEvent.VK_PAGE_DOWN)
        {
          if (currentChooserComponent.VP2CanScroll(false))
          {
            VP2HandleNavigation(4, currentChooserComponent, comps,
                                currentChooserComponent.VP2GetScrollpane().VP2GetSize().height);
          }
          else
          {
            VP2HandleNavigation(2, currentChooserComponent, comps);
          }
        }
        if (ke.VP2GetKeyEvent().getKeyCode() == KeyEvent.VK_PAGE_UP)
        {
          if (currentChooserComponent.VP2CanScroll(true))
          {
            VP2HandleNavigation(3, currentChooserComponent, comps,
                                -currentChooserComponent.VP2GetScrollpane().VP2GetSize().height);
          }
          else
          {
            VP2HandleNavigation(1, currentChooserComponent, comps);
          }
        }
        return;
      }
      catch (Throwable t)
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975746), keyPressedComponent));
        return;
      }
    }
    if (currentChooserComponent == null && currentFocusedComponent != null)
    {
      try
      {
        if (ke.VP2GetKeyEvent().getKeyCode() == KeyEvent.VK_ESCAPE)
        {
          keyPressedComponent = currentFocusedComponent;
          VP2Component focus = currentFocusedComponent;
          _VP2RequestChooser(focus);
          keyPressedComponent.VP2EscPressFocusLost();
          keyPressedComponent._VP2KeyPressed(ke);
          focus.VP2Repaint(0);
          VP2AffirmCurrentComponentVisible(current_component);
          return;
        }
        if (ke.VP2GetKeyEvent().getKeyCode() == KeyEvent.VK_ENTER)
        {
          keyPressedComponent = currentFocusedComponent;
          VP2Component focus = currentFocusedComponent;
          if (focus.VP2SwitchToChooserOnEnter())
          {
            _VP2RequestChooser(focus);
          }
          keyPressedComponent._VP2KeyPressed(ke);
          focus.VP2Repaint(0);
          VP2AffirmCurrentComponentVisible(current_component);
          return;
        }
      }
      catch (Throwable t)
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975746), keyPressedComponent));
      }
      try
      {
        if (currentFocusedComponent != null)
        {
          keyPressedComponent = currentFocusedComponent;
          keyPressedComponent._VP2KeyPressed(ke);
          currentFocusedComponent.VP2Repaint(0);
          VP2AffirmCurrentComponentVisible(current_component);
        }
      }
      catch (Throwable t)
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975746), keyPressedComponent));
      }
    }
  }

/** Moves the focus to the component found by the focus manager in the
 *  given search direction.
 */
  public static void VP2HandleNavigation(int z_SearchType, 
                                         VP2Component z_CurrentComponent, 
                                         Vector z_List)
  {
    Object o = FocusManager.findComponent(z_CurrentComponent, 
                                          z_List, 
                                          z_CurrentComponent.getLocationOnScreen(),
                                          z_CurrentComponent.getSize(), 
                                          z_SearchType);
    if (o instanceof VP2Component)
    {
      VP2Component new_comp = (VP2Component)o;
      new_comp.requestFocus();
    }
  }

/** Moves the focus to the component found by the focus manager from a
 *  location shifted vertically by y_offset, scrolling the found component's
 *  scroll pane in that direction.
 */
  public static void VP2HandleNavigation(int z_SearchType, 
                                         VP2Component z_CurrentComponent, 
                                         Vector z_List,
                                         int y_offset)
  {
    Point location = z_CurrentComponent.getLocationOnScreen();
    location.y += y_offset;
    Object o = FocusManager.findComponent(z_CurrentComponent, 
                                          z_List, 
                                          location, 
                                          z_CurrentComponent.getSize(),
                                          z_SearchType);
    if (o instanceof VP2Component)
    {
      VP2Component new_comp = (VP2Component)o;
      if (y_offset > 0)
      {
        new_comp.VP2IncScrollPane(false);
      }
      else if (y_offset < 0)
      {
        new_comp.VP2IncScrollPane(true);
      }
      new_comp.requestFocus();
    }
  }

  private void VP2HandleKeyReleasedEvent(VP2KeyEvent ke)
  {
    VP2Component di_comp = null;
    for (int i = 0; i < directInput.size(); i++)
    {
      try
      {
        di_comp = (VP2Component)directInput.elementAt(i);
        di_comp._VP2DirectInputKeyReleased(ke);
        di_comp.VP2Repaint(0);
      }
      catch (Throwable t)
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975764), di_comp));
      }
    }
    if (keyPressedComponent != null)
    {
      try
      {
        keyPressedComponent._VP2KeyReleased(ke);
        keyPressedComponent.VP2Repaint(0);
        keyPressedComponent = null;
      }
      catch (Throwable t)
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975745), keyPressedComponent));
      }
    }
  }

/** Handles a mouse press. An open popup or the focused component under the
 *  point takes the press first, otherwise the component under the point gets
 *  the focus or the chooser. The press is then sent down the pipe.
 */
  private void VP2HandleMousePressedEvent(VP2MouseEvent me)
  {
    lastUIEventMouseClick = true;
    Point p = me.VP2GetPoint();
    if (popUpComponent != null && 
        popupFrameBufferBounds.contains(p) && 
        popUpComponent instanceof VP2Component)
    {
      VP2Component comp = (VP2Component)popUpComponent;
      if (comp.VP2SwitchToChooserOnClick(p))
      {
        _VP2RequestChooser(comp);
      }
      comp._VP2MousePressed(me.VP2GetMouseEvent());
      comp.VP2Repaint(0);
      return;
    }
    if (currentFocusedComponent != null)
    {
      AbstractPage page = AbstractPage.getPageOf(me.VP2GetMouseEvent().getComponent());
      if (page.getPageFrame().getStatus() == 3 && 
          currentFocusedComponent._VP2ContainsPoint(p) &&
          !m_vp2BuilderEditMode)
      {
        mousePressedComponent = currentFocusedComponent;
        VP2Component focus = currentFocusedComponent;
        VP2Component chooser = currentChooserComponent;
        if (focus.VP2SwitchToChooserOnClick(p))
        {
          _VP2RequestChooser(focus);
        }
        focus._VP2MousePressed(me.VP2GetMouseEvent());
        focus.VP2Repaint(0);
        if (chooser != null)
        {
          chooser.VP2Repaint(0);
        }
        return;
      }
    }
    VP2Component comp = null;
    if (currentModalComponent != null)
    {
      comp = currentModalComponent.VP2GetComponentUnderPoint(p);
    }
    else if (screen != null)
    {
      comp = screen.VP2GetComponentUnderPoint(p);
    }
    if ((comp instanceof VP2Container && !m_vp2BuilderEditMode) || comp == null)
    {
      if (comp != null)
      {
        comp._VP2MousePressed(me.VP2GetMouseEvent());
      }
    }
    else
    {
      VP2Component focus = null;
      VP2Component chooser = null;
      if (comp.VP2IsFocusable())
      {
        focus = currentFocusedComponent;
        chooser = currentChooserComponent;
        if (focus != null && focus != comp)
        {
          focus.VP2MouseClickFocusLost();
        }
        if (VP2isvp2BuilderEditMode())
        {
          mousePressedComponent = comp.VP2GetMousePressDelegate();
          comp.VP2GetMousePressDelegate().VP2ShowBottomMenu();
          _VP2RequestFocus(comp.VP2GetMousePressDelegate());
        }
        else
        {
          mousePressedComponent = comp;
          if (chooser != comp)
          {
            comp.VP2ShowBottomMenu();
          }
          _VP2RequestFocus(comp);
        }
      }
      else if (comp.VP2IsChoosable())
      {
        focus = currentFocusedComponent;
        chooser = currentChooserComponent;
        if (focus != null && focus != comp)
        {
          focus.VP2MouseClickFocusLost();
        }
        if (VP2isvp2BuilderEditMode())
        {
          mousePressedComponent = comp.VP2GetMousePressDelegate();
          _VP2RequestChooser(comp.VP2GetMousePressDelegate());
        }
        else
        {
          mousePressedComponent = comp;
          _VP2RequestChooser(comp);
        }
      }
      if (mousePressedComponent != null)
      {
        mousePressedComponent._VP2MousePressed(me.VP2GetMouseEvent());
      }
      VP2Repaint(focus, chooser, comp);
    }
    if (screen != null)
    {
      screen.VP2SetMouseLocation(p.x, p.y);
      screen.VP2SetMouseState(me.m_Modifiers, VP2MouseEvent.BUTTON_PRESSED);
      int id = -1;
      if (mousePressedComponent != null)
      {
        id = mousePressedComponent.VP2GetID();
      }
      screen.VP2SendEventDownPipe(id, 524288, p.x + "," + p.y);
    }
  }

  public void VP2SetMouseComponent(VP2Component z_Comp)
  {
    mousePressedComponent = z_Comp;
  }

  private void VP2HandleMouseReleasedEvent(VP2MouseEvent me)
  {
    if (mousePressedComponent != null)
    {
      AbstractPage page = AbstractPage.getPageOf(me.VP2GetMouseEvent().getComponent());
      if (page.getPageFrame().getStatus() == 3)
      {
        boolean compUnderPoint = mousePressedComponent.isUnderClickPoint(me.VP2GetPoint());
        if (compUnderPoint || mousePressedComponent instanceof vp2scrollbar)
        {
          try
          {
            mousePressedComponent._VP2MouseReleased(me.VP2GetMouseEvent());
            mousePressedComponent.VP2Repaint(0);
          }
          catch (Throwable t)
          {
            VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975750), mousePressedComponent));
          }
          if (screen != null)
          {
            int id = -1;
            if (mousePressedComponent != null)
            {
              id = mousePressedComponent.VP2GetID();
            }
            Point p = me.VP2GetMouseEvent().getPoint();
            me.m_Modifiers.value = 0;
            screen.VP2SetMouseState(me.m_Modifiers, VP2MouseEvent.BUTTON_RELEASED);
            screen.VP2SetMouseLocation(p.x, p.y);
            screen.VP2SendEventDownPipe(id, 1048576, p.x + "," + p.y);
          }
        }
      }
      mousePressedComponent = null;
    }
  }

/** Updates the cursor in builder edit mode and passes the move on to the
 *  focused component.
 */
  private void VP2HandleMouseMovedEvent(VP2MouseEvent me)
  {
    if (m_vp2BuilderEditMode)
    {
      Point mousePoint = me.VP2GetMouseEvent().getPoint();
      Cursor c = null;
      VP2Component compUnderPoint = screen.VP2GetComponentUnderPoint(mousePoint);
      if (compUnderPoint != null)
      {
        c = compUnderPoint.VP2GetEditModeCursor(mousePoint);
      }
      int currentCursorType = ((VP2TP4GBasePage)awtpane_services).getCursor().getType();
      if (c != null)
      {
        if (currentCursorType != c.getType())
        {
          ((VP2TP4GBasePage)awtpane_services).setCursor(c);
        }
      }
      else if (currentCursorType != Cursor.DEFAULT_CURSOR)
      {
        ((VP2TP4GBasePage)awtpane_services).setCursor(defaultCursor);
      }
    }
    if (currentFocusedComponent != null)
    {
      try
      {
        currentFocusedComponent._VP2MouseMoved(me.VP2GetMouseEvent());
      }
      catch (Throwable t)
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975709), currentFocusedComponent));
      }
    }
  }

  private void VP2HandleMouseDraggedEvent(VP2MouseEvent me)
  {
    if (mousePressedComponent != null)
    {
      try
      {
        mousePressedComponent._VP2MouseDragged(me.VP2GetMouseEvent());
        mousePressedComponent.VP2Repaint(0);
      }
      catch (Throwable t)
      {
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975710), currentFocusedComponent));
      }
      if (screen != null)
      {
        screen.m_TimeLastMotion = System.currentTimeMillis();
        Point p_new = new Point();
        p_new.x = me.VP2GetMouseEvent().getPoint().x;
        p_new.y = me.VP2GetMouseEvent().getPoint().y;
        screen.m_PosLastMotion = p_new;
        screen.VP2SetMouseLocation(p_new.x, p_new.y);
      }
    }
  }

/** Toggles the help mode when the help key is pressed shifted.
 */
  public void VP2OnHelp(boolean isShifted)
  {
    if (isShifted)
    {
      setHelp_mode_enabled(!help_mode_enabled);
      if (help_mode_enabled)
      {
        VP2Component comp = VP2GetCurrentComponent();
        if (comp != null)
        {
          comp.VP2HelpPressed();
        }
      }
      else
      {
        awtpane_services.VP2HideHelp();
      }
    }
  }

/** This responds to a data event in which the hash code of the object
 *  has not been found. A new component is classed to have arrived on
 *  the page and this section of code decides if the component has a parent
 *  in the array or just standard, then constructs it, then places the info in
 *  the environment.
 */
  private void VP2AddNewComponent(VP2DataEvent z_data_event)
  {
    EDPstr type_name = z_data_event.VP2GetTypeName();
    VP2Container cont = 
                        (VP2Container)containersHashTable.get(z_data_event.VP2GetParentHash());
    if (cont instanceof vp2table)
    {
      VP2Component component = VP2CreateComponent(type_name.ad_value, true, null);
      if (component == null)
      {
        vp2rowrecord new_row_record = 
                              ((vp2table)cont).VP2AddRowRecord(
                                                               (EDPrec)z_data_event.VP2GetRecord(),
                                                               z_data_event.VP2GetVariableName(),
                                                               z_data_event.VP2GetHash(),
                                                               program.createVariableEntry(z_data_event.VP2GetHash()),
                                                               false);
        rowRecordHashTable.put(z_data_event.VP2GetHash(), new_row_record);  
        return;
      }
      EDPrec record = z_data_event.VP2GetRecord().getRec();
      EDPValue val = null;
      if (record != null)
      {
        val = record.getField("attr_func");
      }
      int attr_func_value = val == null ? 0 : val.getInt().value;
      if (!(component instanceof vp2coldef) ||
          component instanceof vp2coldef && 
          (cont.VP2IsFuncAttributeSet(2048) && 
           (attr_func_value & 0x200) == 0))
      {
        if (!(component instanceof vp2array))
        {
          vp2rowrecord new_row_record = 
                              ((vp2table)cont).VP2AddRowRecord(
                                                               (EDPrec)z_data_event.VP2GetRecord(),
                                                               z_data_event.VP2GetVariableName(),
                                                               z_data_event.VP2GetHash(),
                                                               program.createVariableEntry(z_data_event.VP2GetHash()),
                                                               false);
          rowRecordHashTable.put(z_data_event.VP2GetHash(), new_row_record);  
          return;        
        }
      }
    }
    else if (cont instanceof vp2coldef)
    {
      VP2Component component = VP2CreateComponent(type_name.ad_value, false, null);
      if (component != null)
      {
        addNewOverrideComponent(
                                component,
                                z_data_event.VP2GetRecord(), 
                                z_data_event.VP2GetHash(),
                                ((vp2coldef)cont),
                                z_data_event.VP2GetPID(),
                                z_data_event.VP2GetVariableName());
      }
      return;      
    }   
    VP2Component component = VP2CreateComponent(type_name.ad_value, false, null);
    if (component != null)
    {
      component.VP2SetVariableName(z_data_event.VP2GetVariableName());
      if (m_ScreenUpdating && component instanceof VP2ScreenUpdatingListener)
      {
        screen_updating_listeners.add(component);
      }
      if (z_data_event.VP2GetParentHash().value == 0) 
      {
        VP2AddScreen(
                             component,
                             z_data_event.VP2GetRecord(), 
                             z_data_event.VP2GetHash(),
                             z_data_event.VP2GetParentHash(), 
                             z_data_event.VP2GetPID());    
      }
      else
      {
        addNewComponent(
                        component,
                        z_data_event.VP2GetRecord(), 
                        z_data_event.VP2GetHash(),
                        z_data_event.VP2GetParentHash(), 
                        z_data_event.VP2GetPID());
      }
    }
  }

 /** Get a pooled object specified by the type_name string.
  * 
  * @param The class name of the type of object
  * @param Whether to ignore exceptions if the control does not exist in the pool factory
  * @return A free Object from the pool factory ready for use
  */
  public VP2Component VP2CreateComponent(String type_name, boolean ignore_error_for_vp2table, VP2Component error_source)
  {
    String className;
    if ((className = VP2GetClassName(type_name)) == null)
    {
      VP2EventQueue.postEvent(
                              new VP2ErrorEvent(
                                                this, 
                                                new EDPstatus(32975490), 
                                                error_source));
      return(null);
    }
    try
    {
      return m_ComponentPool.vp2Factory("com.fenretro.lib.vp2.components." + className); // fetch or create the object from the pool factory.
    }
    catch (ClassNotFoundException cnfe)
    {
      VP2EventQueue.postEvent(
                              new VP2ErrorEvent(
                                                this, 
                                                new EDPstatus(32975456), 
                                                error_source));
      
    }
    catch (InstantiationException ie)
    {
      VP2EventQueue.postEvent(
                              new VP2ErrorEvent(
                                                this, 
                                                new EDPstatus(32975740), 
                                                error_source));      
    }
    catch (IllegalAccessException iae)
    {
      VP2EventQueue.postEvent(
                              new VP2ErrorEvent(
                                                this, 
                                                new EDPstatus(32975741), 
                                                error_source));      
    }
    catch (Throwable e)
    {
      if (!ignore_error_for_vp2table)
      {
        VP2EventQueue.postEvent(
                                new VP2ErrorEvent(
                                                  this, 
                                                  new EDPstatus(32975459), 
                                                  error_source));
      }
    }
    return null;
  }

  public static String VP2GetClassName(String te_name)
  {
    String className = te_name;
    int _index = className.indexOf('_');
    if (_index == 0) // this is a invalid type name
    {
      return null;
    } 
    if (_index != -1)
    {
      className = className.substring(0, _index);
    }
    return(className);
  }

  private void VP2AddScreen(Object componentObject, 
                            EDPValue record, 
                            EDPint comp_hash,
                            EDPint parent_hash, 
                            EDPint program_id)
  {
    vp2screen vp2ComponentObject = (vp2screen)componentObject;
    try  
    {
      vp2ComponentObject.VP2SetAWTPane(this);
      vp2ComponentObject.VP2SetHashCode(comp_hash);
      vp2ComponentObject.VP2SetFocusableInt(false);
      vp2ComponentObject.VP2SetProgramID(program_id);
      vp2ComponentObject.VP2SetParent(null);
      vp2ComponentObject._VP2ConstructorData(record);
      vp2ComponentObject.VP2SetCompVariableEntry(awtpane_services.VP2CreateVariableEntry(program_id, comp_hash));
      screen = vp2ComponentObject;
      VP2StoreNewComponent(vp2ComponentObject);
      VP2OpenPipe(vp2ComponentObject.VP2GetLunName());
      originalPipe = currentPipe;
      VP2OpenProgram(vp2ComponentObject.VP2GetProgramID());
    }
    catch (Throwable t)
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(
                                    this, 
                                    new EDPstatus(32975446), null));
    }
  }

/** Stores a new component in the component or container tables.
 *  Components without a hash code are stored as internal components.
 */
  public void VP2StoreNewComponent(VP2Component comp)
  {
    if (comp.VP2GetHashCode() == VP2Component.minus_one)
    {
      addInternalComponent(comp);
      return;
    }
    EDPint hash = new EDPint(comp.VP2GetHashCode());
    if (comp instanceof VP2Container && !containersHashTable.containsKey(hash))
    {
      containersVectorTable.addElement(comp);
      containersHashTable.put(hash, comp);
    }
    else if (!componentsHashTable.containsKey(hash)) 
    {
      componentsVectorTable.addElement(comp);
      componentsHashTable.put(hash, comp);
    }
  }

  public void VP2StoreRowRecord(vp2rowrecord record)
  {
    if (!rowRecordHashTable.contains(record.VP2GetHashCode()))
    {
      rowRecordHashTable.put(record.VP2GetHashCode(), record);
    }    
  }

  public void addInternalComponent(VP2Component comp)
  {
    if (comp instanceof VP2Container) 
    {
      if (!containersVectorTable.contains(comp)) 
      {
        containersVectorTable.addElement(comp);
      }
    } 
    else if (!componentsVectorTable.contains(comp)) 
    {
      componentsVectorTable.addElement(comp);
    }      
  }

  public void removeInternalComponent(VP2Component comp)
  {
    componentsVectorTable.removeElement(comp);      
  }

/** Finds the parent of a new component by its hash code and adds the
 *  component to it. Datalinks may also have a component or a row record
 *  as parent.
 */
  public void addNewComponent(Object componentObject, 
                              EDPValue record, 
                              EDPint comp_hash,
                              EDPint parent_hash, 
                              EDPint program_id)
  {
    VP2Component vp2ComponentObject = (VP2Component)componentObject;
    Object parent = null;
    if (containersHashTable.containsKey(parent_hash))
    {
      parent = containersHashTable.get(parent_hash);
    }
    else if (menuBarHashTable.containsKey(parent_hash))
    {
      parent = menuBarHashTable.get(parent_hash);
    }
    else if ((parent = VP2GetMenuByHash(parent_hash)) != null)
    {
      // do nothing, we have set the menu parent.
    }
    else if (((vp2ComponentObject.VP2GetTypeCode() == 2)
          || ((vp2ComponentObject.VP2GetTypeCode() == 3)
           && ((EDPrawarecTe)record).VP2GetTypeName().ad_value.toLowerCase().startsWith("vp2datalink")))
           && (componentsHashTable.containsKey(parent_hash)))
    {
      parent = componentsHashTable.get(parent_hash);
    }
    else if (((vp2ComponentObject.VP2GetTypeCode() == 2)
          || ((vp2ComponentObject.VP2GetTypeCode() == 3)
           && ((EDPrawarecTe)record).VP2GetTypeName().ad_value.toLowerCase().startsWith("vp2datalink")))
           && (rowRecordHashTable.containsKey(parent_hash)))
    {
      parent = rowRecordHashTable.get(parent_hash);
    }
    else
    {
      VP2EventQueue.postEvent(
                              new VP2ErrorEvent(
                                                this, 
                                                new EDPstatus(32975733), 
                                                vp2ComponentObject));
      return;
    }
    if (parent != null)
    {
      addNewComponent(componentObject, record, comp_hash, parent, program_id);
    }
  }

  public void addNewComponent(Object componentObject, 
                              EDPValue record, 
                              EDPint comp_hash,
                              Object parent, 
                              EDPint program_id)
  {
    if (!(componentObject instanceof VP2Component))
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this, new EDPstatus(32975459), null));
      return;
    }
    VP2Parent vp2Parent2 = null;
    if (parent instanceof VP2Parent)
    {
      vp2Parent2 = (VP2Parent)parent;
    }
    VP2Component vp2ComponentObject = (VP2Component)componentObject;
    try 
    {
      vp2ComponentObject.VP2SetAWTPane(this);
      vp2ComponentObject.VP2SetHashCode(comp_hash);
      vp2ComponentObject.VP2SetProgramID(program_id);
      vp2ComponentObject.VP2SetParent(vp2Parent2, record);
      vp2ComponentObject.VP2SetCompVariableEntry(awtpane_services.VP2CreateVariableEntry(program_id, comp_hash));
      if (vp2ComponentObject._VP2ConstructorData(record))
      {
        vp2ComponentObject.VP2AddToParent(vp2Parent2);
      }
    } 
    catch (VP2Exception vpe)
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this,
                                      new EDPstatus(vpe.code), vpe.source));
    } 
    catch (Throwable t)
    {
      VP2EventQueue.postEvent(new VP2ErrorEvent(this,
                        new EDPstatus(32975459), vp2ComponentObject));
    }
  }

  /**
   * Sets up a component that overrides the column definition it belongs to.
   * @param override_component
   * @param record
   * @param comp_hash
   * @param parent
   * @param program_id
   * @param variable_name
   */
  public void addNewOverrideComponent(VP2Component override_component,
                                      EDPValue record, 
                                      EDPint comp_hash,
                                      vp2coldef parent, 
                                      EDPint program_id,
                                      EDPstr variable_name)
  {
    override_component.VP2SetAWTPane(this);
    override_component.VP2SetHashCode(comp_hash);
    override_component.VP2SetProgramID(program_id);
    override_component.VP2SetVariableName(variable_name);
    override_component.VP2SetParent(parent);
    override_component._VP2SetVisibleGui(false);
    if (override_component._VP2ConstructorData(record))
    {
      parent.VP2SetOverrideComponent(override_component);
    }
  }

  public static EDPint VP2GetDaddyUpdateType(EDPlist data) 
  {
    return ((EDPint) data.value[2]);
  }

  public static EDPint VP2GetDaddyHash(EDPlist data) 
  {
    return ((EDPint) data.value[3]);
  }

  public static EDPint VP2GetDaddyScreenID(EDPlist data) 
  {
    return ((EDPint) data.value[0]);
  }

  public static EDPint VP2GetDaddyReplyID(EDPlist data) 
  {
    return ((EDPint) data.value[1]);
  }

  public static EDPrawrec VP2GetRecord(EDPlist data) 
  {
    return ((EDPrawrec) data.value[4]);
  }

  public static EDPint VP2GetHash(EDPlist data) 
  {
    return ((EDPint) data.value[3]);
  }
  
/** Does the passed argument equal this components popup
 */
  public boolean VP2IsPopup(VP2Component comp)
  {
    return comp == popUpComponent;
  }

/** get the graphics pertaining to the popup dialog
 */
  public VP2Graphics VP2GetPopupGraphics()
  {
    VP2FrameBuffers frame_buffers = 
                                            ((VP2TP4GBasePage)awtpane_services).VP2GetFrameBuffers();
    if (frame_buffers != null)
    {
      return(frame_buffers.VP2GetVP2Graphics(3));
    }
    return(null);
  }

/** Set the popup component to the screen. Once the screen is closed it will be
 *  removed. Between these times it will be displayed.
 * @param popup
 */
  public void VP2SetPopup(VP2Popup popup)
  {
    if (popUpComponent != null)
    {
      return;
    }
    popUpComponent = popup;
    Rectangle r = popup.VP2GetPopupBounds();
    popupFrameBufferBounds = r;
    VP2SetHighlight(popupFrameBufferBounds, FenretroColors.cursorEditMode, popup.VP2GetNoHighlight(), null, 2);
  }

/** Unset the popup Component if it has been passed in.
 * @param popup
 */
  public void VP2UnsetPopup(VP2Popup popup)
  {
    if (popUpComponent != popup)
    {
      return;
    }
    popUpComponent = null;
    screen.VP2Repaint(1);
  }

  public static EDPint VP2GetParentHash(EDPlist data) 
  {
    return ((EDPint) data.value[2]);
  }

  public static EDPstr VP2GetProgramName(EDPlist data) 
  {
    return ((EDPstr) data.value[1]);
  }

  public static EDPstr VP2GetVariableName(EDPlist data) 
  {
    return ((EDPstr) data.value[0]);
  }


Frame frame;
  /**
   * Opens a dialog asking for the builder configuration used to write
   * the builder hierarchy.
   */
  public void VP2WriteBuilderHierarchy() 
  {
    frame = new Frame("Enter builder configuration");
    frame.setSize(400, 200);
    frame.setLocation(200, 200);
    frame.setLayout(null);
    Label lab  = new Label("Source path: ");
    lab.setSize(100, 25);
    lab.setLocation(20, 100);
    guiPath = new TextField(20);
    guiPath.setSize(150, 25);
    guiPath.setLocation(140, 100);
    Label lab2  = new Label("Package name: ");
    lab2.setSize(100, 25);
    lab2.setLocation(20, 130);
    guiPackage = new TextField(20);
    guiPackage.setSize(150, 25);
    guiPackage.setLocation(140, 130);
    Label lab3  = new Label("Extends from class: ");
    lab3.setSize(100, 25);
    lab3.setLocation(20, 50);
    guiExtends = new TextField(20);
    guiExtends.setSize(150, 25);
    guiExtends.setLocation(140, 50);
    Button go_button = new Button("Build");
    go_button.setSize(75, 50);
    go_button.setLocation(300, 140);
    go_button.addActionListener(new gohandler());
    frame.add(lab);
    frame.add(guiPackage);
    frame.add(lab2);
    frame.add(guiPath);
    frame.add(lab3);
    frame.add(guiExtends);
    frame.add(go_button);
    frame.setVisible(true);
  }

public TextField guiPath;
public TextField guiPackage;
public TextField guiExtends;

  class gohandler implements ActionListener
  {
    public gohandler(){}

    public void actionPerformed(ActionEvent ae)
    {
      VP2Component comp = VP2AWTPane.this.screen;
      String gpath = VP2AWTPane.this.guiPath.getText();
      String gpackage = VP2AWTPane.this.guiPackage.getText();
      String gextends = VP2AWTPane.this.guiExtends.getText();
      System.out.println("path: " + gpath);
      System.out.println("gpackage: " + gpackage);
      System.out.println("gextends: " + gextends);
      if (comp != null) 
      {
        comp.VP2WriteGuiBuilderRecord(gpath, gpackage);
        try 
        {
          String screen_instance = comp.VP2GetGuiBuilderClassName() + "_ins";
          String builder_instance = "vp2builder"; 
          FileWriter fw = 
                              new FileWriter(gpath + builder_instance + ".java");
          VP2Component.write(fw,
                   "package " + gpackage + ";");
          VP2Component.write(fw,
                   "import com.fenretro.lib.network.cedp.*;\n");
          VP2Component.write(fw,
                   "import com.fenretro.lib.vp2.*;\n\n");
          VP2Component.write(fw,
                   "public class " + builder_instance + "\n{\n  ");
          VP2Component.write(fw,
                   "public VP2AWTPane screen;\n");
          comp.VP2WriteGuiBuilderHierarchyVars(fw);
          VP2Component.write(fw,
                   "public " + builder_instance + "(VP2AWTPane screen)\n  {\n");
          VP2Component.write(fw,
                   "this.screen=screen;\n");
          comp.VP2WriteGuiBuilderHierarchy(fw);
          VP2Component.write(fw,
                   "screen.VP2Add(" + screen_instance + ");\n");
          VP2Component.write(fw,
                   "screen.VP2SetFocusedComponent(" + screen_instance + ");\n");
          VP2Component.write(fw, "screen.VP2MarkForRepaint(" + screen_instance
                   + ",com.fenretro.lib.network.cedp.protocol.epde_vp2com.EPL_CDP_EPL_VP2_UPDATE_ALL_NOW);\n");
          VP2Component.write(fw,
                   "screen.VP2ScheduleRepaint();\n");
          VP2Component.write(fw,
                   "  }\n}\n");
          fw.flush();
          fw.close();
        } 
        catch (Exception e) 
        {
          System.err.println("Could not generate hierarchy file");
        }
      }
      frame.setVisible(false);
    }
  }

  public static Screen getScreen(Controller c, VP2AWTPane pane, int hash)
  {
    CEDPScreenReceiver rec = new CEDPScreenReceiver(pane);
    ScreenParameters sp = new ScreenParameters();
    sp.m_MessageParameters = rec.mpRecRecvAsync;
    sp.m_ScreenHash = new EDPint(hash);
    return c.createScreen(sp);
  }

  /**
   * Logs in to the controller.
   * @param controller
   * @param user
   * @param passwd
   * @return false when the controller answers with a status
   */
  public static boolean loginController(Controller controller, String user, String passwd)
  {
    EDPValue ret = controller.login(user, passwd, new MessageParameters());
    if (ret instanceof EDPstatus)
    {
      return false;
    }
    return true;
  }
/** sets focus to the passed component and repaints 
 * @param comp component to have the focus set
 */
  public void VP2RequestFocus(VP2Component comp)
  {
    VP2Component focus = currentFocusedComponent;
    VP2Component chooser = currentChooserComponent;
    _VP2RequestFocus(comp);
    if (focus != null)
    {
      focus.VP2Repaint(0);
    }
    if (chooser != null)
    {
      chooser.VP2Repaint(0);
    }
    if (comp != null)
    {
      comp.VP2Repaint(0);
    }
  }

/** sets the chooser to the passed component and repaints 
 * @param comp component to become the chooser
 */
  public void VP2RequestChooser(VP2Component comp)
  {
    VP2Component focus = currentFocusedComponent;
    VP2Component chooser = currentChooserComponent;
    _VP2RequestChooser(comp);
    if (focus != null)
    {
      focus.VP2Repaint(0);
    }
    if (chooser != null)
    {
      chooser.VP2Repaint(0);
    }
    if (comp != null)
    {
      comp.VP2Repaint(0);
    }
  }

  private void _VP2RequestFocus(VP2Component comp)
  {
    if (currentFocusedComponent != comp &&
        comp != null &&
        comp.VP2IsFocusable() &&
        comp.VP2GetVisibleInt())
    {
      if (currentChooserComponent != null)
      {
        VP2Component chooser = currentChooserComponent;
        currentChooserComponent = null;
        chooser._VP2ChooserLost();
      }
      if (currentFocusedComponent != null)
      {
        VP2Component focus = currentFocusedComponent;
        currentFocusedComponent = null;
        focus._VP2FocusLost();
      }
      currentFocusedComponent = comp;
      comp._VP2FocusGained();
    }
  }

  private void _VP2RequestChooser(VP2Component comp)
  {
    if (comp instanceof VP2Container &&
        !m_vp2BuilderEditMode)
    {
      VP2Container cont = (VP2Container)comp;
      VP2GiveFirstChooser(cont, cont.VP2GetFirstFocus());
      return;
    }	
    else if (currentChooserComponent != comp && 
             comp != null &&
             comp.VP2IsChoosable() && 
             comp.VP2GetVisibleInt())
    {
      if (currentFocusedComponent != null)
      {
        VP2Component focus = currentFocusedComponent;
        currentFocusedComponent = null;
        focus._VP2FocusLost();
      }
      if (currentChooserComponent != null)
      {
        VP2Component chooser = currentChooserComponent;
        currentChooserComponent = null;
        chooser._VP2ChooserLost();
      }
      currentChooserComponent = comp;
      currentChooserComponent._VP2ChooserGained();
      if (awtpane_services != null)
      {
        awtpane_services.VP2RequestFocus(comp);
      }
    }
    if (VP2IsHelpEnabled() && currentChooserComponent != null)
    {
      currentChooserComponent.VP2HelpPressed();
    }
  }

/** Shows the bottom menu with the given id, or resets the bottom menu
 *  when there is none.
 *
 *  @param menu_id
 */
  public void VP2ShowBottomMenu(int menu_id)
  {
    if (menu_id == -1) 
    {
      if (awtpane_services != null && !m_showingMsgBar)
      {        
        awtpane_services.VP2ResetBottomMenu(false);
      }
      return;
    }
    EDPint id = new EDPint(menu_id);
    if (!menuBarIDHashTable.containsKey(id))
    {
      if (awtpane_services != null && !m_showingMsgBar)
      {
        awtpane_services.VP2ResetBottomMenu(false);
      }
      return;
    }
    vp2menubar menu_bar = (vp2menubar)menuBarIDHashTable.get(id);
    if (awtpane_services != null)
    {
      awtpane_services.VP2ShowBottomMenu(menu_bar);
    }
  }

  public VP2Component VP2GetChooserComponent()
  {
    return(currentChooserComponent);
  }

  public VP2Component VP2GetCurrentComponent()
  {
    return(currentChooserComponent != null ? currentChooserComponent : 
           currentFocusedComponent);
  }

  public VP2Component VP2GetFocusComponent()
  {
    return(currentFocusedComponent);
  }

  Rectangle highlightRect;
  private VP2Component highlightComponent;
  Color highlightColor;
  boolean drawHighlight;
  /**
   * Sets the highlight rectangle, colour, visibility, component and width.
   */
  public void VP2SetHighlight(Rectangle z_highlightRect, 
                          Color z_highlightColor, 
                          boolean z_drawHighlight,
                          VP2Component z_HiLightComp,
                          int z_highlightWidth)
  {
    highlightRect      = z_highlightRect;
    highlightColor     = z_highlightColor;
    drawHighlight      = z_drawHighlight;
    highlightComponent = z_HiLightComp;
    highlightRepaint   = true;
    highlightWidth     = z_highlightWidth;
  }
  
  public VP2Component VP2GetHilight()
  {
    return(highlightComponent);
  }

  Image im_f = null;
  Image im_g = null;
  Image im_p = null;
  public void AWTDrawFrameBuffer(Graphics g)
  {
    Graphics gr_f = null;
    VP2FrameBuffers frame_buffers = 
                                            ((VP2TP4GBasePage)awtpane_services).VP2GetFrameBuffers();
    if (frame_buffers == null)
    {
      return;
    }
    if (im_f == null)
    {
      im_f = frame_buffers.VP2GetFrameBuffer(2);      
    }
    gr_f = im_f.getGraphics();
    if (im_p == null)
    {
      im_p = frame_buffers.VP2GetFrameBuffer(3);
    }
    if (im_g == null)
    {
      im_g = frame_buffers.VP2GetFrameBuffer(4);
    }
    synchronized(getTreeLock())
    {
      int x = m_Bounds.x;
      int y = m_Bounds.y;
      int w = m_Bounds.width;
      int h = m_Bounds.height;
      g.setClip(x, y, w, h + 2);
      if (popUpComponent != null && !m_vp2BuilderEditMode)
      {
        gr_f.drawImage(im_p, popupFrameBufferBounds.x, popupFrameBufferBounds.y,
                       popupFrameBufferBounds.x + popupFrameBufferBounds.width,
                       popupFrameBufferBounds.y + popupFrameBufferBounds.height,
                       0, 0, popupFrameBufferBounds.width, popupFrameBufferBounds.height, null);
      }
      if (!m_UIEventsAllowed)
      {
        gr_f.drawImage(im_g, 0, 0, null);
      }
      if (im_f != null)
      {
        g.drawImage(im_f, x, y, x + w, y + h, 0, 0, w, h, null);
      }
      if (!m_bEditMode)
      {
        if (drawHighlight && m_UIEventsAllowed)
        {
          Rectangle hilight = new Rectangle(highlightRect);
          Point aux_offset = highlightComponent.VP2GetHighlightOffset();
          hilight.x -= aux_offset.x;
          hilight.y -= aux_offset.y;
          Rectangle clipping_rect = 
                                      new Rectangle(frame_buffers.VP2GetSize().width, 
                                                    frame_buffers.VP2GetSize().height);
          Rectangle scroll_clip = highlightComponent.VP2GetHighlightClip();
          if (scroll_clip != null)
          {
            scroll_clip.x -= 2;
            scroll_clip.y -= 2;
            scroll_clip.width += 4;
            scroll_clip.height += 4;
            clipping_rect = clipping_rect.intersection(scroll_clip);
          }
          Rectangle old_clip = g.getClipBounds();
          g.setClip(clipping_rect.x, clipping_rect.y,
                    clipping_rect.width, clipping_rect.height);
          g.setColor(highlightColor);
          int hi_x = hilight.x;
          int hi_y = hilight.y;
          int hi_x2 = hi_x + highlightRect.width;
          int hi_y2 = hi_y + highlightRect.height;
          m_XHilightPoints[0] = hi_x;
          m_YHilightPoints[0] = hi_y;
          m_XHilightPoints[1] = hi_x2;
          m_YHilightPoints[1] = hi_y;
          m_XHilightPoints[2] = hi_x2;
          m_YHilightPoints[2] = hi_y2;
          m_XHilightPoints[3] = hi_x;
          m_YHilightPoints[3] = hi_y2;
          m_XHilightPoints[4] = hi_x;
          m_YHilightPoints[4] = hi_y;
          hi_x -= highlightWidth;
          hi_y -= highlightWidth;
          hi_x2 += highlightWidth;
          hi_y2 += highlightWidth;
          m_XHilightPoints[5] = hi_x;
          m_YHilightPoints[5] = hi_y;
          m_XHilightPoints[6] = hi_x;
          m_YHilightPoints[6] = hi_y2;
          m_XHilightPoints[7] = hi_x2;
          m_YHilightPoints[7] = hi_y2;
          m_XHilightPoints[8] = hi_x2;
          m_YHilightPoints[8] = hi_y;
          m_XHilightPoints[9] = hi_x;
          m_YHilightPoints[9] = hi_y;
          g.fillPolygon(m_XHilightPoints, m_YHilightPoints, 10);
          g.setClip(old_clip);
        }
      }
      else if (m_EditBorder != null && drawHighlight)
      {
        m_EditBorder.VP2SetSelectedComponent(VP2GetCurrentComponent());
        m_EditBorder.VP2Paint(g);
      }
    }
    if (gr_f != null)
    {
      gr_f.dispose();
    }
  }
   
  class TopOrder extends Order implements OrderIntf
  {
    public TopOrder(Rectangle origin, Point p)
    {
      this.origin = origin;
      this.p = p;
    }
    public double eclipseDistance(Rectangle test)
    {
      if (test.x < (origin.x + origin.width) &&
          (test.x + test.width > origin.x))
      {
         return(Math.abs((test.y + test.height) - origin.y));
      } 
      return(-1);
    }
    public boolean inQuadrant(Rectangle test)
    {
      return(test.y < origin.y);
    }
    public double phi(Point test)
    {
      double x = (double)test.x - (double)p.x;
      double y = ANISOTROPY * ((double)test.y - (double)p.y);
      return((x * x) + (y * y));
    }
    public double overLap(Rectangle test)
    {
      int o = -1;
      int y = test.y;
      test.y = origin.y;
      o = test.intersection(origin).width;
      test.y = y;
      if (o == test.width)
      {
        return(Double.MAX_VALUE);
      } 
      return(o);
    }
  }

  class BottomOrder extends Order implements OrderIntf
  {
    public BottomOrder(Rectangle origin, Point p)
    {
      this.origin = origin;
      this.p = p;
    }
    public boolean inQuadrant(Rectangle test)
    {
      return(test.y + test.height > origin.y + origin.height);
     }
    public double eclipseDistance(Rectangle test)
    {
      if (test.x < (origin.x + origin.width) &&
          (test.x + test.width > origin.x))
      {
        return(Math.abs(test.y - origin.y));
      } 
      return(-1);
    }
    public double phi(Point test)
    {
      double x = (double)test.x - (double)p.x;
      double y = ANISOTROPY * ((double)test.y - (double)p.y);
      return((x * x) + (y * y));
    }
    public double overLap(Rectangle test)
    {
      int o = -1;
      int y = test.y;
      test.y = origin.y;
      o = test.intersection(origin).width;
      test.y = y;
      if (o == test.width) 
      {
        return(Double.MAX_VALUE);
      }
      return(o);
    }
  }

  class LeftOrder extends Order implements OrderIntf
  {
    public LeftOrder(Rectangle origin, Point p)
    {
      this.origin = origin;
      this.p = p;
    }
    public double eclipseDistance(Rectangle test)
    {
      if (test.y < (origin.y + origin.height) &&
          (test.y + test.height > origin.y))
      {
        return(Math.abs((test.x + test.width) - origin.x));
      } 
      return(-1);
    }
    public boolean inQuadrant(Rectangle test)
    {
      return(test.x < origin.x);
    }
    public double overLap(Rectangle test)
    {
      int o = -1;
      int x = test.x;
      test.x = origin.x;
      o = test.intersection(origin).height;
      test.x = x;
      if (o == test.height) 
      {
        return(Double.MAX_VALUE);
      }
      return(o);
    }
    public double phi(Point test)
    {
      double x = ANISOTROPY * ((double)test.x - (double)p.x);
      double y = (double)test.y - (double)p.y;
      return((x * x) + (y * y));
    }
  }

  class RightOrder extends Order implements OrderIntf
  {
    public RightOrder(Rectangle origin, Point p)
    {
      this.origin = origin;
      this.p = p;
    }
    public boolean inQuadrant(Rectangle test)
    {
      return(test.x + test.width > origin.x + origin.width);
    }
    public double eclipseDistance(Rectangle test)
    {
      if (test.y < (origin.y + origin.height) &&
          (test.y + test.height > origin.y))
      {
        return(Math.abs((origin.x + origin.width) - test.x));
      } 
      return(-1);
    }
    public double overLap(Rectangle test)
    {
      int o = -1;
      int x = test.x;
      test.x = origin.x;
      o = test.intersection(origin).height;
      test.x = x;
      if (o == test.height) 
      {
        return(Double.MAX_VALUE);
      }
      return(o);
    }
    public double phi(Point test)
    {
      double x = ANISOTROPY * ((double)test.x - (double)p.x);
      double y = (double)test.y - (double)p.y;
      return((x * x) + (y * y));
    }
  }

  interface OrderIntf
  {
    final static double ANISOTROPY = 1.0;
    double eclipseDistance(Rectangle test);
    double phi(Point test);
    boolean inQuadrant(Rectangle test);
    double overLap(Rectangle test);
  }

  class Order
  {
    public Rectangle origin;
    public Point p;
    public double overLap(Rectangle test)
    {
      return(-1);
    }
  }

  public static void sortComparable(Vector a)
  {
    sortComparable(a, 0, a.size() - 1);
  }

  static private void sortComparable(Vector a, int lo0, int hi0)
  {
    int lo = lo0;
    int hi = hi0;
    Comparable pivot;
    if (lo >= hi) 
    {
      return;
    }
    if (lo == hi - 1) 
    {
      if (((Comparable)a.elementAt(lo)).compareTo(a.elementAt(hi)) > 0) 
      {
        Object T = a.elementAt(lo);
        a.setElementAt(a.elementAt(hi), lo);
        a.setElementAt(T, hi);
      }
      return;
    }
    pivot = (Comparable)a.elementAt((lo + hi) / 2);
    a.setElementAt(a.elementAt(hi), (lo + hi) / 2);
    a.setElementAt(pivot, hi);
    while (lo < hi) 
    {
      while (((Comparable)a.elementAt(lo)).compareTo(pivot) <= 0 && lo < hi) 
      {
        lo++;
      }
      while (pivot.compareTo(a.elementAt(hi)) <= 0 && lo < hi) 
      {
        hi--;
      }
      if (lo < hi)
      {
        Object T = a.elementAt(lo);
        a.setElementAt(a.elementAt(hi), lo);
        a.setElementAt(T, hi);
      }
    }
    a.setElementAt(a.elementAt(hi), hi0);
    a.setElementAt(pivot, hi);
    sortComparable(a, lo0, lo - 1);
    sortComparable(a, hi + 1, hi0);
  }

  public void VP2OpenProgram(EDPint z_PID)
  {
    programAvail = false;
    if (z_PID == null)
    {
      VP2EventQueue.postEvent(
       new VP2ControllerErrorEvent(this, 
       new EDPstatus(32975731)));
      return;    
    }
    if (z_PID.isUninit())
    {
      VP2EventQueue.postEvent(
       new VP2ControllerErrorEvent(this, 
       new EDPstatus(32975731)));
      return;    
    }
    program = awtpane_services.VP2CreateProgramEntry(z_PID);
    if (program != null)
    {
      programAvail = true;
    } 
  }
   
  public void VP2CloseProgram()
  {
    programAvail = false;
    program = null;
  }

  public void VP2OpenPipe(String lun)
  {
    pipeAvail = false;
    if (lun == null)
    {
      return;
    } 
    if (lun.length() == 0)
    {
      return;
    } 
    if (lun_name != null && lun_name.equals(lun))
    {
      return;
    } 
    lun_name = lun;
    currentPipe = 
                          awtpane_services.VP2CreateLun(lun_name);
    if (currentPipe == null)
    {
      VP2EventQueue.postEvent(new VP2ProgramErrorEvent(this, 
                    new EDPstatus(32975461)));
      return;
    } 
    EDPValue ret = currentPipe.open(mpOpenPipeSync);
    if (ret instanceof EDPstatus) 
    {
      VP2EventQueue.postEvent(new VP2ProgramErrorEvent(this, 
                                                       new EDPstatus(32975493)));
      VP2ClosePipe();
      return; 
    } 
    else
    {
      pipeAvail = true;
    }
  }

  public void VP2ClosePipe()
  {
    if (originalPipe != null)
    {
      EDPValue ret = originalPipe.close(new MessageParameters());
      if (ret instanceof EDPstatus)
      {
        EDPstatus status = (EDPstatus)ret;
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, status, null));
      }
    }  
    if (builderPipe != null)
    {
      EDPValue ret = builderPipe.close(new MessageParameters());
      if (ret instanceof EDPstatus)
      {
        EDPstatus status = (EDPstatus)ret;
        VP2EventQueue.postEvent(new VP2ErrorEvent(this, status, null));
      }
    }  
    originalPipe = null;
    currentPipe = null;
    builderPipe = null;
    lun_name = null;
    pipeAvail = false;
  }

  public void VP2WritePipe( int id, 
                            int event, 
                            String data, 
                            String callback,
                            String varName)
  {
    if (currentPipe == null)
    {
      return;
    }
    if (m_vp2BuilderEditMode && event != 16777216)
    {
      event |= 0x1000000;
    }
    if (currentPipe.isInError())
    {
      currentPipe.clearerr(mpClearerrPipeASync);
    }
    String message = "";
    if (!m_append_comp_names)
    {
      message = ("" + id + " " + event + " " + data + "\n");
    }
    else
    {
      if (callback == null || callback.equals(""))
      {
        callback = " ";
      }
      if (varName == null || varName.equals(""))
      {
        varName = " ";
      }
      message = ("" + id + " " + event + " " + data + '\u0001' + callback + '\u0001' + varName + "\n");
    }
    EDPValue stat = currentPipe.write(
                                      message, mpWritePipeASync);
    if (stat instanceof EDPstatus) 
    {
      EDPstatus status = (EDPstatus)stat;
      VP2EventQueue.postEvent(new VP2ProgramErrorEvent(this, status));
      currentPipe.setInError(true);
    }
  }

/** Notify the application that an action has been performed on a ui control.
 *  @param ev_code the event code passed to the program
 */
  public void VP2SendProgramActionPerformed(int ev_code)
  {
    if (screen == null)
    {
      return;
    }
    if (program == null)
    {
      return;
    }
    EDPfunc args = new EDPfunc();
    args.args = new EDPlist();
    args.args.value = new EDPValue[1];
    args.args.value[0] = new EDPint(ev_code);
    args.return_value = new EDPvoid();
    EDPValue ret = program.createStatement(151)
                                              .execute(args, mpProgramEventASync);
    if (ret instanceof EDPstatus)
    {
      EDPstatus status = (EDPstatus)ret;
      VP2EventQueue.postEvent(new VP2ControllerErrorEvent(this, status));
    }
  }

  public void error(EDPValue val, Object id)
  {
    EDPstatus status = (EDPstatus)val;
    switch(id.hashCode())  
    {
      case(13): /* intentionally fall through */
      case(32):
      {
        if (pipeAvail && currentPipe != null && !currentPipe.isInError())
        {
          VP2EventQueue.postEvent(new VP2ProgramErrorEvent(this, status));
          currentPipe.setInError(true);
        }
        break;
      }
      case(21): 
      {
        if (programAvail)
        {
          VP2EventQueue.postEvent(new VP2ControllerErrorEvent(this, status));
        }
        programAvail = false;
        break;
      }
      case(23):
      {
        if (controllerAvail)
        {
        }
        controllerAvail = false;
        break;
      }
      case(24):
      {
        VP2EventQueue.postEvent(new VP2ControllerErrorEvent(this, status));
        break;
      }
    }
  }
  
  public void run(EDPValue val, Object id)
  {
    switch(id.hashCode())  
    {
      case(13): 
      {
        pipeAvail = true;
        currentPipe.setInError(false);
        break;
      }
      case(21): 
      {
        programAvail = true;
        break;
      }
      case(23):
      {
        controllerAvail = true;
        break;
      }
    }
  }
  
  public boolean incNumberImagePixels(int z_numberImagePixels)
  {
    if ((numberImagePixels + z_numberImagePixels) >= MAX_NUM_IMAG_PIXELS)
    {
      return(false);
    }
    numberImagePixels += z_numberImagePixels;
    return true;
  }
  
  public void decNumberImagePixels(int z_numberImagePixels)
  {
    numberImagePixels -= z_numberImagePixels;
  }  

  public int VP2GetMenuHeight()
  {
    return(awtpane_services.VP2GetBottomMenuHeight());
  }

  public void VP2AddMessageBar(vp2msgbar msg)
  {
    if (awtpane_services.VP2AddMessageBar(msg))
    {
      currentMsgBar = msg;
    }
  }

  public void VP2ShowMessageBar()
  {
    m_UIEventsAllowed = false;
    m_showingMsgBar = true;
    VP2EventQueue.postEvent(new VP2ShowMessageBarEvent(this));
  }

  public void VP2HandleShowMessageBarEvent(VP2ShowMessageBarEvent z_Ev)
  {
    awtpane_services.VP2ShowMessageBar();
  }

  public void VP2RemoveMessageBar(vp2msgbar msg)
  {
    awtpane_services.VP2RemoveMessageBar(msg);
    currentMsgBar = null;
  }

  public void VP2HideMessageBar()
  {
    m_UIEventsAllowed = true;
    m_showingMsgBar = false;
    awtpane_services.VP2HideMessageBar();
    screen.VP2Repaint(1);
  }

  private void VP2HandleMsgBarEvent(VP2MsgBarEvent e)
  {
    vp2msgbar message_bar = e.VP2GetMessage().VP2GetMessagebar();
    if (message_bar == null)
    {
      return;
    }
    message_bar.VP2SendEventDownPipe(2, "" + 
                                     e.VP2GetButtonPressed());
    if (!message_bar.VP2IsFuncAttributeSet(512))
    {
      VP2HideMessageBar();
      VP2RemoveMessageBar(message_bar);
    }
  }

  public static class ImageGrey implements ImageConsumer
  {
    private ColorModel m_Model  = null;
    private Image m_GreyImage   = null;
    private int[] m_Pixels      = null; 
    private Dimension m_Size    = new Dimension();
    public ImageGrey(Image z_Image)
    {
      z_Image.getSource().startProduction(this);
    }
    public void imageComplete(int status) 
    {
      MemoryImageSource mis = 
                    new MemoryImageSource(m_Size.width, 
                                          m_Size.height, 
                                          m_Model,
                                          m_Pixels,
                                          0,
                                          m_Size.width);
      m_GreyImage = Toolkit.getDefaultToolkit().createImage(mis);
    }
    public Image getImage()
    {
      return(m_GreyImage);
    }
    public void setColorModel(ColorModel model) 
    {
      m_Model = model;
    }
    public void setDimensions(int width, int height) 
    {
      m_Size.width = width;
      m_Size.height = height;
      m_Pixels = new int[width * height];
    }
    public void setHints(int hintflags) 
    {
    }
    public void setPixels( int x, 
                           int y, 
                           int w, 
                           int h, 
                           ColorModel model,
                           byte[] pixels, 
                           int off, 
                           int scansize) 
    {
    }
    // Every other pixel of the row is replaced by grey, alternating per row.
    public void setPixels( int x, int y, 
                           int w, int h, 
                           ColorModel model,
                           int[] pixels, 
                           int off, 
                           int scansize) 
    {
      int i;
      for (int row = 0; row < h; row++)
      {
        int start = (y + row) * m_Size.width + x;
        int src = off + row * scansize;
        int parity = (x + y + row) % 2;
        for (i = parity; i < w; i+=2)
        {
          m_Pixels[start + i] = -14540254;
        }
        for (i = (1 - parity); i < w; i+=2)
        {
          m_Pixels[start + i] = pixels[src + i];
        }
      }
    }
    public void setProperties(Hashtable props) 
    {
    }
  }

  public VP2ComponentPool VP2GetComponentPool()
  {
    return(m_ComponentPool);
  }
  
  public VP2Font VP2GetFont( String z_Name, 
                             int z_Style, 
                             int z_Size)
  {
    EDPint hash = new EDPint((z_Name + z_Style + z_Size).hashCode());
    if (fontHashTable.containsKey(hash))
    {
      return((VP2Font)fontHashTable.get(hash));
    }
      VP2Font font = VP2FontRepository.m_FontRepository.VP2GetFont( z_Name, 
                                                                    z_Style, 
                                                                    z_Size);
      fontHashTable.put(hash, font);
      return(font);
  }

  public VP2Image VP2GetImage( String z_Name )
                               throws VP2ImageException
  {
    EDPint hash = VP2Image.VP2GetPrimaryHash(z_Name);
    if (imageHashTable.containsKey(hash))
    {
      return((VP2Image)imageHashTable.get(hash));
    }
    hash = VP2Image.VP2GetSecondaryHash(z_Name);
    if (imageHashTable.containsKey(hash))
    {
      return((VP2Image)imageHashTable.get(hash));
    }
    VP2Image image = VP2ImageRepository.m_ImageRepository.VP2GetImage(z_Name, screen.VP2GetCPath());
    imageHashTable.put(image.m_HashCode, image);
    return(image);
  }

  public boolean VP2CacheContainsImage(String z_Name)
  {
    EDPint hash = VP2Image.VP2GetPrimaryHash(z_Name);
    if (imageHashTable.containsKey(hash))
    {
      return(true);
    }
    hash = VP2Image.VP2GetSecondaryHash(z_Name);
    if (imageHashTable.containsKey(hash))
    {
      return(true);
    }
    return(false);
  }

  private vp2menu VP2GetMenuByHash(EDPint hash)
  {
    vp2menu m;
    for (int i = 0; i < menuVectorTable.size(); i++)
    {
      m = (vp2menu)menuVectorTable.elementAt(i);
      if (m.VP2GetHashCode().value == hash.value)
      {
        return(m);
      }
    }
    return(null);
  }

  private vp2menu VP2GetMenuByID(EDPint key)
  {
    vp2menu m;
    for (int i = 0; i < menuVectorTable.size(); i++)
    {
      m = (vp2menu)menuVectorTable.elementAt(i);
      if (m.VP2GetID() == key.value)
      {
        return(m);
      }
    }
    return(null);
  }

  public void VP2ShowHelp(String z_HelpMsg, VP2Component z_Component)
  {
    awtpane_services.VP2ShowHelp(z_HelpMsg, z_Component);
  }
  
  public void VP2HideHelp()
  {
    awtpane_services.VP2HideHelp();
  }

  public VP2AWTPaneServices VP2GetAWTPaneServices()
  {
    return(awtpane_services);
  }
  
  public ProgramEntry VP2GetProgramEntry()
  {
    return(program);
  }
  
  public void VP2ClearFrameBuffer()
  {
    VP2FrameBuffers frame_buffers = 
                                            ((VP2TP4GBasePage)awtpane_services).VP2GetFrameBuffers();
    if (frame_buffers != null)
    {
      frame_buffers.VP2Clear(2);
    }
  }
  
  public void VP2ClearPopupFrameBuffer()
  {
    VP2FrameBuffers frame_buffers = 
                                            ((VP2TP4GBasePage)awtpane_services).VP2GetFrameBuffers();
    if (frame_buffers != null)
    {
      frame_buffers.VP2Clear(3);
    }
  }

  public boolean VP2IsHelpEnabled()
  {
    return(help_mode_enabled);
  }

  public boolean VP2IsUpdating()
  {
    return(m_ScreenUpdating);
  }
  
  public void VP2SetUpdating(boolean z_screen_updating)
  {
    m_ScreenUpdating = z_screen_updating;
    for (int n = 0; n < screen_updating_listeners.size(); n++)
    {
      ((VP2ScreenUpdatingListener)(screen_updating_listeners.get(n))).VP2ScreenUpdatingStateChanged(z_screen_updating);
    }
  }

  public void VP2ReassertHighlight()
  {
    if (highlightComponent != null)
    {
      Rectangle r = highlightComponent.VP2GetHighlightBounds();
      if (!r.equals(highlightRect))
      {
        highlightRect = r;
      }
    }
  }
  
  public void VP2AffirmCurrentComponentVisible(VP2Component z_currentComponent)
  {
    VP2Component current_component = VP2GetCurrentComponent();
    if (current_component != z_currentComponent)
    {
      current_component.VP2AffirmComponentVisible();
    }
  }
  
  public Rectangle VP2GetScreenBounds()
  {
    if (screen != null)
    {
      return(screen.VP2GetBounds());
    }
    return(null);
  }
  
  public void VP2AddReorderChildrenContainer(VP2Container z_Cont)
  {
    if (!reorderChildren.contains(z_Cont))
    {
      reorderChildren.addElement(z_Cont);
    }
  }
  
  public void VP2ReorderChildren()
  {
    for (int i = 0; i < reorderChildren.size(); i++)
    {
      VP2Container cont = (VP2Container)(reorderChildren.elementAt(i));
      cont.VP2ReorderChildren();
    }
    reorderChildren.removeAllElements();
  }
  
  public Component VP2GetModal()
  {
    return(currentModalComponent);
  }
  
  public void VP2SetModal(VP2Component z_Comp)
  {
    currentModalComponent = z_Comp;
  }
  
  public boolean VP2isvp2BuilderEditMode()
  {
    return(m_vp2BuilderEditMode);
  }
/** Sets the chooser and focus components, and the highlight component,
 *  to the non null components passed in.
 *  @param chooserComp
 *  @param focusComp
 */
  public void VP2SetCurrentChooserComp( VP2Component chooserComp, 
                                        VP2Component focusComp)
  {
    if (chooserComp != null)
    {
      currentChooserComponent = chooserComp;
      highlightComponent = chooserComp;
    }
    if (focusComp != null)
    {
      currentFocusedComponent = focusComp;
      highlightComponent = focusComp;
    }
  }

  public int VP2GetGridLineSpacing()
  {
    return(gridLineSpacing);
  }
  
  public void VP2SetGridLineSpacing(int z_gridLineSpacing)
  {
    gridLineSpacing = z_gridLineSpacing;
  }
  
  public vp2msgbar VP2GetCurrentMsgBar()
  {
    return(currentMsgBar);
  }

  public void VP2DeleteArrayMenu(vp2array array)
  {
    if (awtpane_services != null)
    {
      awtpane_services.VP2RemoveArrayMenu(array.VP2GetHashCode());
    }
    VP2Container parent = array.VP2GetParent();
    if (parent instanceof vp2menu)
    {
      awtpane_services.VP2UpdateMenu((vp2menu)array.VP2GetParent());
    }
  }
  
  public boolean VP2IsLastUIEventMouseClick()
  {
    return lastUIEventMouseClick;
  }
  
  public VP2MonitorManager VP2GetMonitorManager()
  {
    return monitorManager;
  }

private static void setM_ComponentPool(VP2ComponentPool m_ComponentPool)
{
  VP2AWTPane.m_ComponentPool = m_ComponentPool;
}

private static void setHelp_mode_enabled(boolean help_mode_enabled)
{
  VP2AWTPane.help_mode_enabled = help_mode_enabled;
}

  /**
   * @return the scaleFactorH
   */
  public double getScaleFactorH() {
    return scaleFactorH;
  }

  /**
   * @param scaleFactorH the scaleFactorH to set
   */
  public void setScaleFactorH(double scaleFactorH) {
    this.scaleFactorH = scaleFactorH;
  }

  /**
   * @return the scaleFactorW
   */
  public double getScaleFactorW() {
    return scaleFactorW;
  }

  /**
   * @param scaleFactorW the scaleFactorW to set
   */
  public void setScaleFactorW(double scaleFactorW) {
    this.scaleFactorW = scaleFactorW;
  }

  public int getDefaultHeight() 
  {
    return menuBarHashTable.size() == 0 ? 
                               VP2TP4GBasePage.TP4_SCREEN_SIZE.height : VP2TP4GBasePage.TP4_SCREEN_SIZE_NO_MENU.height;
  }

  public int VP2GetBoundsHeightMenu()
  {
    return(m_MaxBounds.height - 40);
  }

  public int VP2GetBoundsHeightNoMenu()
  {
    return(m_MaxBounds.height);
  }

}
