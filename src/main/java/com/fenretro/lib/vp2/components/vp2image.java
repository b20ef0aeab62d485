package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Formats;
import com.fenretro.lib.vp2.VP2GraphicConstants;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2Image;
import com.fenretro.lib.vp2.VP2ImageEvent;
import com.fenretro.lib.vp2.VP2ImageObserver;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * <B>vp2image is the component for displaying bitmap image files.</B>
 *
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION",
  justification = "lower case name required as instatantiated by reflection")
public class vp2image extends VP2Component
  implements 
      ImageObserver, VP2Colors, VP2Formats, VP2Fonts, VP2GraphicConstants, VP2MouseListener,
      VP2KeyListener, VP2ImageObserver
{
  public static final String VP2_COMPONENT_VERSION = "3.0";
  private int line_handle;
  private int line_int;
  private static final int line_int_def = 1;
  private int image_handle;
  private String image_int;
  private String old_image_int;
  private static final String image_int_def = null;

  // image matching the user's image path
  private VP2Image image_gui = null;
  // is a border requested by the user?
  private boolean drawborder_gui = false;
  // create a 3D border for that border?
  private boolean draw3d_gui = false;
  // set when the default look and feel border is not wanted
  private boolean not_comaulnf = false;
  // dont fill with background color?
  private boolean no_fill = false;
  // used to track changes to this component's display size
  private int width_hash = -1;
  private int height_hash = -1;

  // 1 = new, 3 = properties synchronized, 4 = fully loaded, 5 = failed or finished, 6 = deleted
  private int image_state = 1;
  private int some_bits = 0;
  
  private int image_height = -1;
  private int image_width = -1;

 @Override
 public void setImageGUI(VP2Image img)
  {
    image_gui = img;
  }

  // awaits an image to be loaded
  @Override
  public boolean imageUpdate(Image img, int flag, int x, int y, int w, int h)
  {
    // Only calls carrying SOMEBITS alone are throttled. Thirty-two in a row are skipped and the
    // 33rd is forwarded, then the count restarts. Returning false once ALLBITS is set tells AWT
    // that no more updates are wanted.
    if (flag == SOMEBITS) {
      // ignore the first 32 calls of SOMEBITS -- some of which are repeated while the
      // image is being displayed
      if (some_bits++ < 32) {
        return true;
      } else {
        some_bits = 0;
      }
    }
    
    VP2Image notifying = image_gui;
    if ((notifying == null) || (notifying.m_Image != img)) {
      return false;
    }
    // post an event on the queue so that this thread can return immediately
    VP2EventQueue.postEvent(new VP2ImageEvent(
        awtPane, this, notifying, x, y, w, h, flag));
    
    // return true until all bits of the image have arrived
     return ((flag & ALLBITS) == 0);
  }

  @Override
  public void VP2ImageUpdate(VP2Image img, int flag, int x, int y, int w, int h)
  {
    // ensure this img is still the one we need statuses for
    if (img != image_gui) {
      return;
    }
    if (image_state == 5) {
      // we have received an error or abort for this image so don't bother updating it.
      return;
    }
    // the component was deleted: mark the image as finished
    if (image_state == 6) { 
      image_state = 5;
      return;
    }
    
    if ((flag & HEIGHT) != 0) {
      // if there is a new height change the height.
      image_height = h;
    }
    if ((flag & WIDTH) != 0) {
      // update the width
      image_width = w;
    }

    // On error the image is neither counted nor repainted.
    if ((flag & ImageObserver.ERROR) != 0) {
      VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
          new EDPstatus(32975528), this));
      return;
    } else {

      // calculate the number of pixels and make sure that its ok to add or that we 
      // havent already added it.
      if (image_height != -1 && image_width != -1 && image_state <= 2) {
        
        // check img size
        if (image_height > VP2GetHeight() || image_width > VP2GetWidth()) {
          // The image is too big for this component. Notify and set image state so that 
          // we re not decrementing numImagePixels.
          VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,
              new EDPstatus(32975744), this));
          image_state = 5; // so we don't increment img pixels later
          return;
        }
        // The image is counted once: the state <= 2 test above stops a recount after state 3.
        // Example: a 100 x 50 image adds 5000 to the pane's total.
        if (!awtPane.incNumberImagePixels(image_height * image_width)) {
          //   We would exceed the maximum pixel value!
          VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
              new EDPstatus(32975744), this));
          image_state = 5; // now we wont inc numpixels later
          return;
        }
        image_state = 3; //properties synchronized
      }
      
      if ((flag & SOMEBITS) != 0) {
        // part of the image has arrived: refresh
        VP2SetNewData(true);
        VP2Repaint(0);
        return;
      } else if ((flag & ALLBITS) != 0) {
        // the whole image has arrived: it may now be painted
        image_state = 4;
        VP2SetNewData(true);
        VP2Repaint(0);
        return;
      }
    }
  }

  public void VP2SetPressKeyCode(int key_code)
  {
  }

  @Override
  public void VP2KeyPressed(VP2KeyEvent ke)
  {
  }

  @Override
  public void VP2KeyReleased(VP2KeyEvent ke)
  {
  }

  /**
   * <I>Paint method for vp2image component.</I><BR>
   */
  @Override
  public void VP2Paint(VP2Graphics g)
  {
    int h = this.VP2GetHeight();
    int w = this.VP2GetWidth();

    if (!no_fill) {
      Color bk = this.VP2GetBackground();
      g.setColor(bk);
      g.fillRect(0, 0, w, h);
    }
    if (image_gui != null && shouldPaintImage()) {
      // draw only once the image is fully loaded
      g.drawImage(image_gui, 0, 0, this);
    }


    if (!not_comaulnf) {
      // paint the default 3D border around the display
      g.setColor(Color.gray);
      g.drawRect(0, 0, w-1, h-1);
      g.setColor(Color.white);
      g.drawLine(1, 1, w-2, 1);
      g.drawLine(1, 1, 1, h-2);
      g.drawLine(w, 0, w, h);
      g.drawLine(0, h, w, h);
    } else {
      // draw a border around the display upon user request
      if (drawborder_gui) {
        if (draw3d_gui) {
          // draw a 3D style border
          drawBevel(g, Color.lightGray, Color.gray, 0, 0, w, h);
        } else {
          // draw a plain black border
          g.setColor(Color.black);
          g.drawRect(0, 0, w, h);
        }
      }
    }
  }

  @Override
  public boolean VP2IsUserAccessibleComp() {
    return true;
  }

  @Override
  public void VP2PaintUnadorned(VP2Graphics g){
    VP2Paint(g);
  }
  
  
  /**
   *  <I> Draw a beveled border </I><BR>
   */
  private void drawBevel(
      VP2Graphics g, Color hilight, Color lolight, int x, int y, int w, int h)
  {
    // Example: x=0, y=0, w=10, h=8 gives the corner (9,7). The first polyline runs (9,0), (9,7),
    // (0,7).
    int x1 = x + w - 1;
    int y1 = y + h - 1;

    // create a set of coordinates that define the right and bottom sides
    int numLines = 3;
    int[] workX = new int[numLines];
    int[] workY = new int[numLines];

    workX[1] = workX[0] = x1;
    workX[2] = x;
    workY[0] = y;
    workY[2] = workY[1] = y1;

    // draw the right and bottom sides brightened
    g.setColor(hilight.brighter());
    g.drawPolyline(workX, workY, numLines);

    // mirror the corner point so the coordinates define the top and left sides
    x1 += x;
    y1 += y;

    // With three points, a step of 3 touches only the middle point and mirrors it to (x, y). The
    // second polyline is then (9,0), (0,0), (0,7).
    for (int i=1; i < numLines; i+=3) {
      workX[i] = x1 - workX[i];
      workY[i] = y1 - workY[i];
    }

    // draw the top and left sides darker
    g.setColor(lolight.darker());
    g.drawPolyline(workX, workY, numLines);
  }

  @Override
  public void VP2RegisterProperties()
  {
    line_handle = VP2RegisterProperty("line");
    image_handle = VP2RegisterProperty("image");
  }

  @Override
  public void VP2NewData(boolean first_time)
  {
    int w = VP2GetWidth();
    int h = VP2GetHeight();
    // width_hash and height_hash start at -1, so the first call always counts as a size change.
    boolean dim_changed = (w != width_hash || h != height_hash);
    boolean updateImage = false;
    
    if (dim_changed) {
      width_hash = w;
      height_hash = h;
    }
    line_int = VP2GetIntValue(line_handle, this.line_int);
    old_image_int = image_int;
    image_int = VP2GetStringValue(image_handle, this.image_int);

    if (image_int == null || image_int.length() == 0) {
      image_gui = null;
      image_int = null;
    } else {
      // A size change also reloads the image, because the fit check compares the image with the
      // current size.
      if (old_image_int == null || 
          !old_image_int.equals(image_int) || 
          dim_changed) 
      {
        // This must be asked before VP2GetImage. Only an already cached image has known dimensions
        // here; otherwise the fit is checked in VP2ImageUpdate when HEIGHT and WIDTH arrive.
        boolean imageLoaded = awtPane.VP2CacheContainsImage(image_int);

        image_gui = this.VP2GetImage(image_int);
        // Resetting after the fetch starts the new image at state 1 with unknown size, so its
        // pixels get counted afresh.
        reset();
        
        if (imageLoaded && 
            (image_gui.m_Height > h || image_gui.m_Width > w)) 
        {
          // This is the same status VP2ImageUpdate posts for an image larger than the component.
          // State 5 makes later updates for this image return early.
          VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,
              new EDPstatus(32975744), this));
          image_state = 5;
        } else if (image_gui == null) {
          VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,
              new EDPstatus(32975457), this));
          image_state = 5;
        } else {
          updateImage = true;
        }
      }
    }
    if ((image_gui != null) && (updateImage)) {
    }
    
    drawborder_gui = (VP2GetBorderStyle(2) || VP2GetBorderStyle(4));
    draw3d_gui = (VP2GetFormAttribute(4096) == 4096);
    not_comaulnf = VP2IsFormAttributeSet(1);
    no_fill = VP2IsFormAttributeSet(8192);
  }
  
  public boolean shouldPaintImage() {
    return (image_state == 4);
  }

  @Override
  public void VP2DeleteComponent() 
  {
          // States 3 and 4 mean the pixels were added to the pane, so they are subtracted here.
          // State 6 makes the next update for this image end at 5.
          if(image_state == 4) {
            //image is painted
            awtPane.decNumberImagePixels(image_height * image_width); 
            image_state = 6; //the next image update sets the state to 5
          }
                
          else if(image_state >= 3) {
            awtPane.decNumberImagePixels(image_height * image_width);
            image_state = 6; //dec number if image stalls while loading.
          } else {
            image_state = 6;
          }
  }
  
  public void reset()
  {
    image_state = 1;
    image_height = -1;
    image_width = -1;
    
  }

  public void VP2LocalSetImage(EDPstr z_image_path)
  {
    // The previous path is kept so VP2LocalNewData can tell whether the image must be fetched
    // again.
    old_image_int = image_int;
    image_int = z_image_path.ad_value;
  }
  @Override
  public void VP2LocalNewData(boolean first_time)
  {
    int w = VP2GetWidth();
    int h = VP2GetHeight();
    boolean dim_changed = (w != width_hash || h != height_hash);
    boolean updateImage = false;
    
    if (dim_changed) {
      width_hash = w;
      height_hash = h;
    }

    // Unlike VP2NewData, this reads no property and posts no fit or missing-image error. Only
    // VP2ImageUpdate checks the size here.
    if (image_int == null || image_int.length() == 0) {
      image_gui = null;
      image_int = null;
    } else {
      if (old_image_int == null || 
          !old_image_int.equals(image_int) || 
          dim_changed) 
      {
        image_gui = this.VP2GetImage(image_int);
        reset();
        old_image_int = image_int;
        updateImage = true;
      }
    }
    
    if ((image_gui != null) && (updateImage)) {
    }
    drawborder_gui = (VP2GetBorderStyle(2) || VP2GetBorderStyle(4));
    draw3d_gui = (VP2GetFormAttribute(4096) == 4096);
    not_comaulnf = VP2IsFormAttributeSet(1);
    no_fill = VP2IsFormAttributeSet(8192);
  }

   
  @Override
  public void VP2CopyComponentTo(VP2Component z_target) {
    // Only the line value and the image path are copied. Image, load state and pixel count stay
    // with each component.
    vp2image target = (vp2image)z_target;
    target.line_int = this.line_int;
    target.image_int = this.image_int;
  }

  public static String VP2GetVersion() {
    return VP2_COMPONENT_VERSION;
  }
  
  @Override
  public void VP2Init()
  {
    super.VP2Init();

    line_handle = 0;
    // Every field goes back to its declared start. Sizes of -1 make the next NewData treat the
    // size as changed.
    line_int = line_int_def;
    image_handle = 0;
    image_int = image_int_def;
    old_image_int = null;
    image_gui = null;
    drawborder_gui = false;
    draw3d_gui = false;
    not_comaulnf = false;
    no_fill = false;
    width_hash = -1;
    height_hash = -1;
    image_state = 1;
    some_bits = 0;
    image_height = -1;
    image_width = -1;

  }

  @Override
  public void VP2UpdateDefaultFieldWithEDPInt(EDPint newVal) {
  }

  @Override
  public void VP2UpdateDefaultFieldWithEDPBoo(EDPboo newVal) {
  }

  @Override
  public void VP2UpdateDefaultFieldWithEDPRea(EDPrea newVal) {
  }

  @Override
  public void VP2UpdateDefaultFieldWithEDPStr(EDPstr newVal) {
    VP2LocalSetImage(newVal);
  }

  @Override
  public void VP2UpdateDefaultFieldWithFloat(float newVal) {
  }
  
}
