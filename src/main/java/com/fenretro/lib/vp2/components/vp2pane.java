package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2Constants;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Formats;
import com.fenretro.lib.vp2.VP2GraphicConstants;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2Image;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.util.Vector;

/**
 * Pane component, optionally scrollable, with border, font and background image properties.
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2pane extends VP2Container implements VP2Constants, VP2Colors, VP2Formats,
    VP2Fonts, VP2GraphicConstants, VP2MouseListener, VP2KeyListener, ImageObserver {

  /**
   * Component Version
   */
  public static final String VP2_COMPONENT_VERSION = "3.0";

  /**
   * Width (in pixels) of a scroll bar
   */
  public static final int SCROLL_BAR_WIDTH = 25;

  /**
   * clipping rectangle
   */
  private Rectangle clip_bounds = new Rectangle(0, 0, 0, 0);

  /**
   * line major property: Number of lines to draw around the border of this pane.
   */
  private int line_handle;
  private int line_int;
  private static final int line_int_def = 1;

  /**
   * f_name major property.
   */
  private int f_name_handle;
  private String f_name_int;
  private static final String f_name_int_def = "MONOSPACED";

  private static final int SCROLL_SENSITIVITY_DEFAULT = 3;

  /**
   * f_size major property.
   */
  private int f_size_handle;
  private int f_size_int;
  private static final int f_size_int_def = 12;

  /**
   * f_style major property.
   */
  private int f_style_handle;
  private int f_style_int;
  private static final int f_style_int_def = 0;

  /**
   * Cached VP2Font based on f_name, f_style & f_size
   */
  private VP2Font font_gui;

  private VP2Image image_gui;

  protected boolean scrolling_int = false;

  private int scrollSensitivity = SCROLL_SENSITIVITY_DEFAULT;

  protected Vector<VP2Component> m_ScrollComponents;

  private vp2scrollbar h_scrollbar = null;

  private vp2scrollbar v_scrollbar = null;

  private int image_handle;
  private String image_int;
  private static final String image_int_def = null;

  protected Rectangle scrolling_bounds = new Rectangle(0, 0, 0, 0);

  /**
   * Indicates whether current component is in horizontal or vertical dimension
   */
  protected boolean m_CompInHoriz, m_CompInVert;

  /**
   * derived from the border style
   */
  private boolean drawoutline_gui;

  /**
   * cached value of form attribute 1
   */
  private boolean not_comaulnf = false;

  /**
   * the metrics for the associated font
   *
   * @see: font
   */
  private FontMetrics fontmetrics_gui;

  /**
   * the height of the font
   *
   * @see: font
   */
  private int fontheight_gui;

  protected int m_MaxWidth = 0;

  protected int m_MaxHeight = 0;

  protected boolean m_HorizScroll = false;

  protected boolean m_VertScroll = false;

  /**
   * Minimum top of choosable component (for scrolling)
   */
  protected int topChoosable;

  /**
   * Minimum left of choosable component (for scrolling)
   */
  protected int leftChoosable;

  /**
   * Maximum bottom of choosable component (for scrolling)
   */
  protected int bottomChoosable;

  /**
   * Maximum right of choosable component (for scrolling)
   */
  protected int rightChoosable;

  public static String VP2GetVersion() {
    return VP2_COMPONENT_VERSION;
  }

  @Override
  public void VP2Init() {
    super.VP2Init();
    line_handle = 0;
    line_int = line_int_def;
    f_name_handle = 0;
    f_name_int = f_name_int_def;
    f_size_handle = 0;
    f_size_int = f_size_int_def;
    f_style_handle = 0;
    f_style_int = f_style_int_def;
    font_gui = null;
    scrolling_int = false;
    m_ScrollComponents = null;
    h_scrollbar = null;
    v_scrollbar = null;
    image_handle = 0;
    image_int = image_int_def;
    image_gui = null;
    m_CompInHoriz = false;
    m_CompInVert = false;
    drawoutline_gui = false;
    not_comaulnf = false;
    fontmetrics_gui = null;
    fontheight_gui = 0;
    m_MaxWidth = 0;
    m_MaxHeight = 0;
    m_HorizScroll = false;
    m_VertScroll = false;
    scrolling_bounds = new Rectangle(0, 0, 0, 0);
    clip_bounds = new Rectangle(0, 0, 0, 0);
    scrollSensitivity = SCROLL_SENSITIVITY_DEFAULT;
    // The choosable extremes start at their opposite limits so the first choosable child sets
    // them. VP2ScrollBounds later restarts them from the pane's height and width instead.
    topChoosable = Integer.MAX_VALUE;
    leftChoosable = Integer.MAX_VALUE;
    bottomChoosable = 0;
    rightChoosable = 0;
  }

  @Override
  protected void VP2SetGuiData(int x, int y, int w, int h, Color bg, Color fg, int childWindowNum) {
    super.VP2SetGuiData(x, y, w, h, bg, fg, childWindowNum);
    // The scrollable extent starts equal to the pane size, so no scrolling is needed until a child
    // grows beyond it.
    m_MaxHeight = h;
    m_MaxWidth = w;
  }

  //
  // PROPERTIES
  //
  @Override
  public void VP2RegisterProperties() {
    line_handle = this.VP2RegisterProperty("line");
    f_name_handle = this.VP2RegisterProperty("f_name");
    f_size_handle = this.VP2RegisterProperty("f_size");
    f_style_handle = this.VP2RegisterProperty("f_style");
    image_handle = this.VP2RegisterProperty("image");
  }

  @Override
  public void VP2NewData(boolean first_time) {
    // Either functional attribute bit enables scrolling, and modal is read on every update. The
    // modal registration on awtPane is cleared only if this pane currently holds it.
    scrolling_int =
        VP2IsFuncAttributeSet(32768)
            || VP2IsFuncAttributeSet(16384);
    modal_int = VP2IsFuncAttributeSet(65536);
    if (modal_int && VP2GetVisibleInt() && VP2GetVisibleGui())
      awtPane.VP2SetModal(this);
    else if (awtPane.VP2GetModal() == this)
      awtPane.VP2SetModal(null);
    int width = VP2GetWidth();
    int height = VP2GetHeight();

    line_int = VP2GetIntValue(line_handle, line_int);
    f_name_int = VP2GetStringValue(f_name_handle, f_name_int);
    f_size_int = VP2GetIntValue(f_size_handle, f_size_int);
    f_style_int = VP2GetIntValue(f_style_handle, f_style_int);

    // Form attribute 1 decides the font below. Without it the pane ignores its font properties and
    // always uses the default name with style 0 and size 16.
    font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);

    drawoutline_gui = VP2GetBorderStyle(2) || VP2GetBorderStyle(4);
    not_comaulnf = VP2IsFormAttributeSet(1);

    if (!not_comaulnf)
      font_gui = awtPane.VP2GetFont(f_name_int_def, 0, 16);
    else
      font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);

    fontmetrics_gui = font_gui.m_Metrics;
    // fontheight_gui holds only the ascent, not the full line height.
    fontheight_gui = fontmetrics_gui.getAscent();
    // The viewport resets to the origin only on the first update. Later updates keep the user's
    // scroll position.
    if (first_time) {
      scrolling_bounds.x = 0;
      scrolling_bounds.y = 0;
      m_MaxWidth = width;
      m_MaxHeight = height;
    }
    if (scrolling_int) {
      // On the first scrolling update the child list is only created, so scroll bounds are
      // computed from the second update on.
      if (m_ScrollComponents == null) {
        m_ScrollComponents = new Vector<VP2Component>(16);
      } else {
        VP2ScrollBounds();
      }

      // Scrollbars are created once and reused. VP2SetScrollingDisabled drops them, so a later
      // update with scrolling set builds new ones.
      if (h_scrollbar == null) {
        h_scrollbar = (vp2scrollbar) awtPane.VP2CreateComponent("vp2scrollbar", false, this);
        h_scrollbar.VP2SetAWTPane(awtPane);
        h_scrollbar.VP2SetHashCode(minus_one);
        h_scrollbar.VP2SetParent(this);
        h_scrollbar.setPosition(0, height - 25, width - SCROLL_BAR_WIDTH, SCROLL_BAR_WIDTH);
        h_scrollbar.VP2SetValue(0);
        h_scrollbar.VP2SetOrient(0);
      }
      if (v_scrollbar == null) {
        v_scrollbar = (vp2scrollbar) awtPane.VP2CreateComponent("vp2scrollbar", false, this);
        v_scrollbar.VP2SetAWTPane(awtPane);
        v_scrollbar.VP2SetHashCode(minus_one);
        v_scrollbar.VP2SetParent(this);
        v_scrollbar.setPosition(width - SCROLL_BAR_WIDTH, 0, SCROLL_BAR_WIDTH, height
            - SCROLL_BAR_WIDTH);
        v_scrollbar.VP2SetValue(0);
        v_scrollbar.VP2SetOrient(1);
      }
    }
    // reload the image only when its path has changed
    String oldImage = image_int;
    image_int = VP2GetStringValue(image_handle, image_int);
    // An empty path is treated like no image and clears the cached image. A non-empty path is
    // reloaded only when it differs from the previous one.
    if (image_int != null && image_int.length() != 0) {
      if (oldImage == null || !oldImage.equals(image_int))
        image_gui = VP2GetImage(image_int);
    } else {
      image_gui = null;
      image_int = null;
    }
  }


  public VP2Font getFont_gui() {
    return font_gui;
  }

  public int getFontheight_gui() {
    return fontheight_gui;
  }

  public FontMetrics getFontmetrics_gui() {
    return fontmetrics_gui;
  }

  @Override
  public void VP2KeyPressed(VP2KeyEvent ke) {}

  @Override
  public void VP2KeyReleased(VP2KeyEvent ke) {}

  /**
   * @return the f_name_int
   */
  public String getF_name_int() {
    return f_name_int;
  }

  /**
   * @return the f_style_int
   */
  public int getF_style_int() {
    return f_style_int;
  }

  /**
   * @return the f_size_int
   */
  public int getF_size_int() {
    return f_size_int;
  }

  /**
   * @return the not_comaulnf
   */
  public boolean getNot_comaulnf() {
    return not_comaulnf;
  }

  /**
   * Perform paint functionality for this component. Override this method to perform any custom
   * drawing operation.
   */
  @Override
  public void VP2Paint(VP2Graphics g) {
    int w = VP2GetWidth();
    int h = VP2GetHeight();

    if (image_gui != null) {
      Point l_oldTranslateBounds = g.getTranslate();
      // With form attribute 32 set, the background image stays fixed while the content scrolls.
      if (VP2IsScrollingEnabled() && !VP2IsFormAttributeSet(32))
        g.translate(-scrolling_bounds.x, -scrolling_bounds.y);
      g.setClip(vp2_bounds.x, vp2_bounds.y, vp2_bounds.width, vp2_bounds.height);
      g.drawImage(image_gui, 0, 0, this);
      g.translate(l_oldTranslateBounds.x, l_oldTranslateBounds.y);
      g.VP2ResetClip();
    }

    if (VP2IsScrollingEnabled() || drawoutline_gui) {
      if (VP2GetBorderStyle(2)) {
        Color fg = VP2GetForeground();
        g.setColor(fg);
        if (line_int > 1) {
          for (int i = 0; i < line_int; i++) {
            g.drawRect(i, i, w - 2 * i, h - 2 * i);
          }
        } else {
          g.drawRect(0, 0, w, h);
        }
      }

      else if (VP2GetBorderStyle(4)) {
        // Dark border with bottom right and top left lighter
        if (VP2IsFormAttributeSet(1)) {
          g.setColor(Color.white);

          // FLT
          g.drawLine(0, 0, 0, h);
          g.drawLine(0, 0, w, 0);

          // FL
          g.drawLine(1, 1, w - 1, 1);
          g.drawLine(1, 1, 1, h - 1);

          g.setColor(Color.darkGray);
          // BBL
          g.drawLine(1, h, w, h);
          // BBR
          g.drawLine(w, 1, w, h);

          g.setColor(Color.gray);
          // BL
          g.drawLine(2, h - 1, w - 1, h - 1);
          // BR
          g.drawLine(w - 1, 2, w - 1, h - 1);
        }

        else {
          g.setColor(Color.gray);

          // BBL
          // BBR
          // BB
          g.drawRect(0, 0, w - 1, h - 1);

          // FLT
          g.setColor(Color.white);
          // FL
          g.drawLine(1, 1, 1, h - 2);
          g.drawLine(1, 1, w - 2, 1);
          // FTR
          g.drawLine(w, 0, w, h);
          g.drawLine(0, h, w, h);
        }
      }
    }
    if (VP2IsScrollingEnabled())
      VP2RepaintScrollbars(g);
  }

  /**
   * Default method to paint scroll bars
   */
  public void VP2RepaintScrollbars(VP2Graphics g) {
    if (h_scrollbar != null && m_HorizScroll)
      h_scrollbar._VP2Paint(g);

    if (v_scrollbar != null && m_VertScroll)
      v_scrollbar._VP2Paint(g);
  }

  @Override
  protected boolean repaintChildren(VP2Graphics g) {
    boolean b = VP2IsScrollingEnabled();
    boolean repainted = false;
    Point l_oldTranslate = b ? g.getTranslate() : null;
    if (b) // Update the position of the viewport
    {
      // Children are painted in content coordinates, so the graphics are shifted by the scroll
      // offset. The extra pixel keeps them clear of the border line, matching the one-pixel inset
      // in VP2GetClipBounds.
      g.translate(-scrolling_bounds.x + 1, -scrolling_bounds.y + 1);
      g.setClip(VP2GetClipBounds());
    }
    repainted = super.repaintChildren(g);
    if (b) // Restore translation and clip
    {
      g.translate(l_oldTranslate.x, l_oldTranslate.y);
      g.VP2ResetClip();
    }
    return repainted;
  }

  /**
   * Return the clipping bounds of the viewport
   */
  public Rectangle VP2GetClipBounds() {
    // The clip is offset by one pixel and shrunk by one, so children never paint over the outline
    // drawn at the pane's edge.
    clip_bounds.x = vp2_bounds.x + 1;
    clip_bounds.y = vp2_bounds.y + 1;
    clip_bounds.width = scrolling_bounds.width - 1;
    clip_bounds.height = scrolling_bounds.height - 1;
    return clip_bounds;
  }

  /**
   * Return the translate bounds of the viewport
   */
  public Rectangle VP2GetTranslateBounds() {
    // Returns the live viewport rectangle, so changes to it move the viewport. VP2GetScrollBounds
    // returns a copy.
    return scrolling_bounds;
  }

  /**
   * Change the position of the block automatically so there are no IMPOSSIBLE NAV paths
   */
  public void VP2UpdateViewport(Rectangle comp_bounds) {
    // Keeps the old viewport so that a repaint is requested only when scrolling actually moved it.
    Rectangle r = new Rectangle(scrolling_bounds);
    // comp_bounds is changed in place into pane-relative coordinates, so the caller's rectangle no
    // longer holds absolute values after this call.
    comp_bounds.x -= vp2_bounds.x;
    comp_bounds.y -= vp2_bounds.y;

    if (!(scrolling_bounds.contains(comp_bounds))) {
      int x = comp_bounds.x - scrolling_bounds.x;
      int y = comp_bounds.y - scrolling_bounds.y;
      int offset_x = 0;
      int offset_y = 0;
      // Scrolls just far enough that the component's far edge meets the viewport's far edge. For
      // example, with a viewport width of 200 at x 0 and a component at x 250 with width 40,
      // offset_x is 250 - 200 + 40 = 90, and the viewport then ends at 290.
      if (comp_bounds.x > 0) // RIGHT
        offset_x = x - scrolling_bounds.width + comp_bounds.width;

      else
        offset_x = x;

      if (comp_bounds.y > 0) // DOWN
        offset_y = y - scrolling_bounds.height + comp_bounds.height;
      else
        offset_y = y;

      scrolling_bounds.x += offset_x;
      scrolling_bounds.y += offset_y;
    }
    // May override the offset above by snapping the viewport to either end of the content when the
    // component lies within one viewport of that end.
    VP2UpdateViewPortExtremum(comp_bounds);

    // The viewport origin is never allowed to go negative.
    if (scrolling_bounds.x < 0)
      scrolling_bounds.x = 0;
    if (scrolling_bounds.y < 0)
      scrolling_bounds.y = 0;

    if (h_scrollbar != null && m_HorizScroll) {
      h_scrollbar.VP2SetValue(scrolling_bounds.x);
      h_scrollbar.VP2SetNewDataGui(true);
      h_scrollbar.VP2Repaint(0);
    }

    if (v_scrollbar != null && m_VertScroll) {
      v_scrollbar.VP2SetValue(scrolling_bounds.y);
      v_scrollbar.VP2SetNewDataGui(true);
      v_scrollbar.VP2Repaint(0);
    }

    // Check if Bounds of component have changed (i.e. we have scrolled)
    if (VP2IsScrollingEnabled() && !r.equals(scrolling_bounds))
      VP2Repaint(1);
  }

  /**
   * Return the number of pixels until e2 is completely on the RIGHT of e1 , Integer.MIN_VALUE if
   * e1 is already on LEFT of e2
   */
  int getXRight(int e1, int e2, int x_e1, int x_e2) {
    // Only applies when e1 does not lie beyond x_e1. In that case the result is the distance from
    // x_e2 to e2.
    if (e1 <= x_e1)
      return e2 - x_e2;
    return Integer.MIN_VALUE;
  }

  /**
   * Return the number of pixels until e2 is completely on the LEFT of e1 , Integer.MIN_VALUE if e1
   * is already on right of e2
   */
  int getXLeft(int e1, int e2, int x_e1, int x_e2) {
    if (x_e2 <= e2)
      return x_e1 - e1;
    return Integer.MIN_VALUE;
  }

  /**
   * Return the number of pixels until e2 is completely on the BOTTOM of e1 , Integer.MIN_VALUE if
   * e1 is already on TOP of e2
   */
  int getYBottom(int e1, int e2, int y_e1, int y_e2) {
    if (e1 <= y_e1)
      return e2 - y_e2;
    return Integer.MIN_VALUE;
  }

  /**
   * Return the number of pixels until e2 is completely on the TOP of e1 , , Integer.MIN_VALUE if e1
   * is already on BOTTOM of e2
   */
  int getYTop(int e1, int e2, int y_e1, int y_e2) {
    if (y_e2 <= e2)
      return y_e1 - e1;
    return Integer.MIN_VALUE;
  }

  /**
   * Reset Max/Min extemums of the viewpport TO have the current block visible - alter value the
   * viewport
   * 
   * @param bounds - relative nav bounds of the current component
   */
  private void VP2UpdateViewPortExtremum(Rectangle bounds) {
    // x and y are the largest scroll offsets that still keep the viewport inside the content.
    int x = m_MaxWidth - scrolling_bounds.width;
    int y = m_MaxHeight - scrolling_bounds.height;

    int x_right = getXRight(x, m_MaxWidth, bounds.x, bounds.x + bounds.width);
    int x_left = getXLeft(0, scrolling_bounds.width, bounds.x, bounds.x + bounds.width);
    int y_up = getYTop(0, scrolling_bounds.height, bounds.y, bounds.y + bounds.height);
    int y_down = getYBottom(y, m_MaxHeight, bounds.y, bounds.y + bounds.height);

    // When the component is reachable from both ends, the end needing the smaller displacement
    // wins. A result of Integer.MIN_VALUE means that end is not a candidate.
    if (m_VertScroll && (y_down != Integer.MIN_VALUE || y_up != Integer.MIN_VALUE)) {
      if (y_down == Integer.MIN_VALUE)
        scrolling_bounds.y = 0;

      else if (y_up == Integer.MIN_VALUE)
        scrolling_bounds.y = y;

      else {
        // Choose the smallest displacement
        if (y_down < y_up)
          scrolling_bounds.y = y;
        else
          scrolling_bounds.y = 0;
      }
    }
    if (m_HorizScroll && (x_right != Integer.MIN_VALUE || x_left != Integer.MIN_VALUE)) {
      if (x_right == Integer.MIN_VALUE)
        scrolling_bounds.x = 0;

      else if (x_left == Integer.MIN_VALUE)
        scrolling_bounds.x = x;

      else {
        // Choose the smallest displacement
        if (x_right < x_left)
          scrolling_bounds.x = x;
        else
          scrolling_bounds.x = 0;
      }
    }
  }

  /**
   * Normalise the viewport so current can be displayed
   */
  public Rectangle VP2GetNormalisedBounds(Rectangle bounds) {
    // Changes the given rectangle in place, turning content coordinates into viewport coordinates.
    bounds.x -= scrolling_bounds.x;
    bounds.y -= scrolling_bounds.y;
    return bounds;
  }

  /**
   * Return TRUE if the destination component is outside the viewport and is
   * the extremum Note : Calculations are based on Navigation absolute bounds
   */
  public boolean VP2IsExtremumViewport(VP2Component comp) {
    VP2Component current = awtPane.VP2GetCurrentComponent();
    Rectangle bounds = comp.VP2GetNavBounds(current);
    boolean outsideX = bounds.x + bounds.width < vp2_bounds.x || bounds.x > vp2_bounds.x + vp2_bounds.width;
    boolean outsideY = bounds.y + bounds.height < vp2_bounds.y || bounds.y > vp2_bounds.y + vp2_bounds.height;

    // Completely out of horizontal bounds
    if (!m_HorizScroll && outsideX && !outsideY)
      return true;

    // Completely out of vertical bounds.
    if (!m_VertScroll && outsideY && !outsideX)
      return true;

    // Viewport already scrolled to the limit of the choosable components
    if (m_HorizScroll) {
      if (scrolling_bounds.x <= leftChoosable && (bounds.x < vp2_bounds.x))
        return true;
      if (scrolling_bounds.x + scrolling_bounds.width >= rightChoosable && (bounds.x > vp2_bounds.x))
        return true;
    }
    if (m_VertScroll) {
      if (scrolling_bounds.y <= topChoosable && (bounds.y < vp2_bounds.y))
        return true;
      if ((scrolling_bounds.y + scrolling_bounds.height >= bottomChoosable) && (bounds.y > vp2_bounds.y))
        return true;
    }
    // With neither scroll direction active, every target counts as an extremum.
    return !m_VertScroll && !m_HorizScroll;
  }

  /**
   * Return TRUE if the component is in the viewport rectangle
   */
  public boolean VP2IsVisibleViewport(VP2Component comp) {
    Rectangle bounds = comp.VP2GetBounds();
    // Converts the bounds to pane-relative coordinates before testing them against the viewport.
    bounds.x -= vp2_bounds.x;
    bounds.y -= vp2_bounds.y;
    return scrolling_bounds.contains(bounds);
  }

  /**
   * Adds a child only once. The list exists only after a scrolling update has run, so calling this
   * earlier fails.
   */
  public void VP2AddComponent(VP2Component comp) {
    if (!m_ScrollComponents.contains(comp))
      m_ScrollComponents.addElement(comp);
  }

  public void VP2RemoveComponent(VP2Component comp) {
    if (m_ScrollComponents.contains(comp))
      m_ScrollComponents.removeElement(comp);
  }

  /**
   * Rebuilds scroll state from scratch: the flags and extremes are reset, then every registered
   * child widens them again.
   */
  public void VP2ScrollBounds() {
    topChoosable = VP2GetBounds().height;
    bottomChoosable = 0;
    leftChoosable = VP2GetBounds().width;
    rightChoosable = 0;
    m_HorizScroll = false;
    m_VertScroll = false;
    m_CompInHoriz = false;
    m_CompInVert = false;

    int oldScrollW = m_MaxWidth;
    int oldScrollH = m_MaxHeight;
    m_MaxWidth = VP2GetWidth();
    m_MaxHeight = VP2GetHeight();
    for (int i = 0; i < m_ScrollComponents.size(); i++) {
      VP2Component comp = m_ScrollComponents.elementAt(i);
      VP2ScrollBounds(comp);
    }

    // If the content shrank, the previous offset may point past the new end, so the viewport goes
    // back to the origin.
    if (oldScrollW > m_MaxWidth) {
      scrolling_bounds.x = 0;
      if (h_scrollbar != null)
        h_scrollbar.VP2SetValue(0);
    }

    if (oldScrollH > m_MaxHeight) {
      scrolling_bounds.y = 0;
      if (v_scrollbar != null)
        v_scrollbar.VP2SetValue(0);
    }

  }

  public void VP2ScrollBounds(VP2Component comp) {
    // Recomputes the content extent for one child. A child only widens the scrollable area once
    // its right or bottom edge, plus scrollSensitivity, passes the current maximum. For example,
    // with the pane at x 100, a child at x 300 with width 50 and sensitivity 3 gives width 253. If
    // m_MaxWidth is 250, that turns on horizontal scrolling and raises m_MaxWidth to 253.
    if (comp.VP2IsScrollable()) {
      if (scrolling_int) {
        Rectangle bounds = comp.VP2GetBounds();
        int width = bounds.x + bounds.width - vp2_bounds.x + scrollSensitivity;
        int height = bounds.y + bounds.height - vp2_bounds.y + scrollSensitivity;

        // Determine whether component is in vertical/horizontal bounds
        if (width <= m_MaxWidth && (!m_VertScroll || v_scrollbar == null || width <= m_MaxWidth - SCROLL_BAR_WIDTH)) {
          if (width > (v_scrollbar == null ? vp2_bounds.width : vp2_bounds.width - SCROLL_BAR_WIDTH))
            m_CompInVert = true;
        } else {
          m_MaxWidth = width;
          m_HorizScroll = true;
        }

        if (height <= m_MaxHeight && (!m_HorizScroll || h_scrollbar == null || height <= m_MaxHeight - SCROLL_BAR_WIDTH)) {
          if (height > (h_scrollbar == null ? vp2_bounds.height : vp2_bounds.height - SCROLL_BAR_WIDTH))
            m_CompInHoriz = true;
        } else {
          m_MaxHeight = height;
          m_VertScroll = true;
        }

        // A child hidden under one bar forces the other direction to scroll as well, because
        // showing that bar shrinks the visible area.
        if (m_CompInVert && m_VertScroll)
          m_HorizScroll = true;

        if (m_CompInHoriz && m_HorizScroll)
          m_VertScroll = true;

        // Update size of scrolling_bounds
        // Has Horizontal scroll only
        if ((m_HorizScroll && !m_VertScroll)) {
          scrolling_bounds.width = vp2_bounds.width;
          if (h_scrollbar == null)
            scrolling_bounds.height = vp2_bounds.height;
          else {
            scrolling_bounds.height = vp2_bounds.height - SCROLL_BAR_WIDTH;
            h_scrollbar.setWidth(vp2_bounds.width);
            h_scrollbar.VP2SetMax(m_MaxWidth - vp2_bounds.width);
          }
        }
        // Has Vertical scroll only
        if ((m_VertScroll && !m_HorizScroll)) {
          scrolling_bounds.height = vp2_bounds.height;
          if (v_scrollbar != null) {
            scrolling_bounds.width = vp2_bounds.width - SCROLL_BAR_WIDTH;
            v_scrollbar.setHeight(vp2_bounds.height);
            v_scrollbar.VP2SetMax(m_MaxHeight - vp2_bounds.height);
          } else
            scrolling_bounds.width = vp2_bounds.width;
        }
        // Has both horizontal and vertical scroll
        if (m_VertScroll && m_HorizScroll) {
          // With both bars shown, each bar's length and maximum are sized against the reduced
          // viewport, not the full pane.
          if (v_scrollbar != null) {
            scrolling_bounds.width = vp2_bounds.width - SCROLL_BAR_WIDTH;
            int viewH = h_scrollbar == null ? vp2_bounds.height : vp2_bounds.height - SCROLL_BAR_WIDTH;
            v_scrollbar.setHeight(viewH);
            v_scrollbar.VP2SetMax(m_MaxHeight - viewH);
          } else
            scrolling_bounds.width = vp2_bounds.width;

          if (h_scrollbar != null) {
            h_scrollbar.setWidth(scrolling_bounds.width);
            h_scrollbar.VP2SetMax(m_MaxWidth - scrolling_bounds.width);
            scrolling_bounds.height = vp2_bounds.height - SCROLL_BAR_WIDTH;
          } else
            scrolling_bounds.height = vp2_bounds.height;
        }

        if (!m_VertScroll && !m_HorizScroll) {
          scrolling_bounds.height = vp2_bounds.height;
          scrolling_bounds.width = vp2_bounds.width;
        }

        Point location = comp.VP2GetLocation();
        Dimension size = comp.VP2GetSize();

        // Tracks the outer envelope of choosable children. VP2IsExtremumViewport uses it to tell
        // when the viewport cannot scroll further towards a navigation target.
        if (comp.VP2IsChoosable()) {
          if (comp.VP2GetLocation().y < topChoosable)
            topChoosable = location.y;

          if (location.y + size.height > bottomChoosable)
            bottomChoosable = (location.y + size.height);

          if (location.x < leftChoosable)
            leftChoosable = location.x;

          if (location.x + size.width > rightChoosable)
            rightChoosable = (location.x + size.width);
        }
      }
    }
  }

  public boolean VP2IsScrollingEnabled() {
    return m_HorizScroll || m_VertScroll;
  }

  /**
   * Drops the scrollbars and informs the pipe with a fixed status code.
   */
  public void VP2SetScrollingDisabled() {
    scrolling_int = false;
    m_HorizScroll = false;
    m_VertScroll = false;
    h_scrollbar = null;
    v_scrollbar = null;

    // notify that scrolling has been disabled
    EDPstatus stat = new EDPstatus(32975776);
    VP2SendEventDownPipe(stat.getFenretroErrorCode());
  }

  /**
   * Return true if the component is a Scrollpane
   */
  @Override
  public boolean VP2IsScrollPane() {
    return scrolling_int;
  }

  /**
   * @return a snapshot of scroll bounds
   */
  public Rectangle VP2GetScrollBounds() {
    return new Rectangle(scrolling_bounds);
  }

  /**
   * @return the snapshot of scroll client area
   */
  public Rectangle VP2GetScrollClip() {
    // The client area is the pane bounds minus the space of each visible scrollbar.
    Rectangle r = VP2GetBounds();
    if (h_scrollbar != null && m_HorizScroll)
      r.height -= h_scrollbar.VP2GetHeight();
    if (v_scrollbar != null && m_VertScroll)
      r.width -= v_scrollbar.VP2GetWidth();
    return r;
  }

  @Override
  public void VP2MouseDragged(MouseEvent me) {
    super.VP2MouseDragged(me);
  }

  @Override
  public void VP2MouseMoved(MouseEvent me) {
    super.VP2MouseMoved(me);
  }

  @Override
  public void VP2MousePressed(MouseEvent me) {
    if (VP2IsScrollingEnabled()) {
      // The bar's value becomes the viewport offset directly, so bar units are pixels of content.
      if (h_scrollbar != null && m_HorizScroll && h_scrollbar.VP2GetComponentUnderPoint(me.getPoint()) != null) {
        h_scrollbar.VP2MousePressed(me);
        int value = h_scrollbar.VP2GetValue();
        scrolling_bounds.x = value;
        this.VP2Repaint(0);
      }
      if (v_scrollbar != null && m_VertScroll && v_scrollbar.VP2GetComponentUnderPoint(me.getPoint()) != null) {
        v_scrollbar.VP2MousePressed(me);
        int value = v_scrollbar.VP2GetValue();
        scrolling_bounds.y = value;
        this.VP2Repaint(0);
      }
    }
  }

  public void VP2UpdateVertScoll() {
    // Copies the bar value into the viewport offset, then repaints from the parent so the whole
    // pane is redrawn.
    int value = v_scrollbar.VP2GetValue();
    scrolling_bounds.y = value;
    VP2GetParent().VP2Repaint(1);
  }

  public void VP2UpdateHorizScoll() {
    int value = h_scrollbar.VP2GetValue();
    scrolling_bounds.x = value;
    VP2GetParent().VP2Repaint(1);
  }

  @Override
  public void VP2MouseReleased(MouseEvent me) {
    super.VP2MouseReleased(me);
  }

  /**
   * Pane override so as to cater for scrollbars
   */
  @Override
  public VP2Component VP2GetComponentUnderPoint(Point z_P) {
    // VP2GetComponentUnderPoint TOP-DOWN (parent-child)
    if (h_scrollbar != null && m_HorizScroll && h_scrollbar.VP2GetComponentUnderPoint(z_P) != null)
      return this;
    if (v_scrollbar != null && m_VertScroll && v_scrollbar.VP2GetComponentUnderPoint(z_P) != null)
      return this;
    if (vp2_bounds.contains(z_P) && VP2GetVisible() && VP2GetEnabled()) {
      // Children are laid out in content coordinates, so the screen point is shifted by the scroll
      // offset before hit-testing them.
      if (scrolling_int)
        z_P = new Point(scrolling_bounds.x + z_P.x, scrolling_bounds.y + z_P.y);
      for (int i = 0; i < children.size(); i++) {
        VP2Component comp = (VP2Component) children.elementAt(i);
        VP2Component point_comp = comp.VP2GetComponentUnderPoint(z_P);
        if (point_comp != null) {
          return point_comp;
        }
      }
      // A point inside the pane that hits no child still belongs to the pane.
      return this;
    } else if (VP2GetModal() && VP2GetVisible() && VP2GetEnabled()) {
      // a visible modal pane captures the mouse
      return this;
    }
    return null;
  }

  /**
   * @return boolean
   */
  @Override
  public boolean VP2DrawLinesInEditMode() {
    return true;
  }

  /**
   * Increases or decreases the sensitivity of scrolling window. i.e. if a smaller scrollSensitivity
   * is used, i.e. 1 then a blockbounds may need to be enlarged only a few pixels before creating a
   * scroll bar. A larger scrollSensitivity means the blockbounds may have to be enlarged many more
   * pixels to create a scroll bar.
   * 
   * @param scrollSensitivity the number of pixels to grow by before a scrollbar is created.
   */
  public void VP2SetScrollSensitivity(int scrollSensitivity) {
    this.scrollSensitivity = scrollSensitivity;
  }

  /**
   * Scroll the pane a vertical distance of the height of the pane
   * until it hits the top or bottom of targetcomp.
   */
  public void VP2HandleScrollPageUpDown(boolean up, VP2Component targetcomp) {
    if(m_VertScroll == false)
      return;

    int scroll_increment = VP2GetSize().height;

    //Page Up
    if(up) {
      // Pages move by the full pane height. For example, with a height of 100 and a viewport at y
      // 250, Page Up moves it to 150.
      scrolling_bounds.y -= scroll_increment;
      
      //Clamp at the top of the pane
      if(scrolling_bounds.y <= 0) {
        scrolling_bounds.y = 0;
      }
      //If the bottom of target component is not visible...
      else if(scrolling_bounds.y + scrolling_bounds.height < targetcomp.VP2GetLocation().y + targetcomp.VP2GetSize().height) {
        // Aligns the viewport's bottom with the target's bottom, so a page never skips past the
        // component being navigated to.
        scrolling_bounds.y = targetcomp.VP2GetLocation().y - scrolling_bounds.height + targetcomp.VP2GetSize().height;
      }
    }
    //Page Down
    else {
      scrolling_bounds.y += scroll_increment;
      
      //Clamp at the bottom of the scrollable area
      if(scrolling_bounds.y > m_MaxHeight - scrolling_bounds.height) {
        scrolling_bounds.y = m_MaxHeight - scrolling_bounds.height;
      }
      
      //If top of target component is not visible...
      if(scrolling_bounds.y > targetcomp.VP2GetLocation().y) {
        scrolling_bounds.y = targetcomp.VP2GetLocation().y;
      }
    }
    
    VP2Repaint(1);
  }
}
