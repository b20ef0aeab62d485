/*
 * Draws a dashed frame with eight square handles around one selected component and turns mouse
 * drags on it into a new location and size. VP2SetSelectedComponent shifts the component bounds by
 * its pane's X and Y and grows them by BORDER_OFFSET on each side into m_Bounds. defineShapes then
 * derives the inclusive edges, the rectangles and the handles from m_Bounds. A press or move
 * stores the handle under the pointer in m_Grabber, drags move edges of m_NewEdges away from
 * m_OrigEdges, and release maps m_NewEdges back onto the component.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.lib.vp2.components.VP2Container;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

public class VP2EditBorder {
    private static final Color m_ShaperForeground = SystemColor.controlText;
    private static final Color m_ShaperBackground = SystemColor.control;
    private static final int BORDER_OFFSET = 3; // Offset of the border from the specified component
    /**
     * NORTH to WEST index both the four-entry edge arrays and the first four handle slots; the
     * corner handles continue at 4 to 7, which is why NUM_EDGES and NORTH_EAST share the value 4.
     */
    private final static int NORTH             = 0;
    private final static int SOUTH             = 1;
    private final static int EAST              = 2;
    private final static int WEST              = 3;
    private final static int NUM_EDGES         = 4;
    private final static int NORTH_EAST        = 4;
    private final static int SOUTH_EAST        = 5;
    private final static int SOUTH_WEST        = 6;
    private final static int NORTH_WEST        = 7;
    private final static int NUM_GRABBERS      = 8;
    private final static int GRABBER_WIDTH     = 6;
    private final static int GRABBER_HEIGHT    = 6;
    /**
     * Edges are inclusive pixel coordinates, so a width w gives EAST = WEST + w - 1. m_OrigEdges
     * stays fixed during a drag, and each drag step recomputes m_NewEdges from it.
     */
    private int[]        m_OrigEdges     = null;
    private int[]        m_NewEdges      = null;
    private Rectangle    m_OrigRect      = null;
    private Rectangle    m_NewRect       = null;
    private Rectangle[]  m_GrabberIcons  = null;
    private Point        m_OrigPos       = null;
    /**
     * Index of the handle found by the last press or move; NUM_GRABBERS means none, which
     * VP2MouseDragged treats as moving the whole frame.
     */
    private int          m_Grabber       = NUM_GRABBERS;
    private Rectangle    m_Bounds        = null;   // Bounds translated to screen coordinates
    private VP2Component m_SelectedComponent = null;
    private VP2Container m_SelectedComponentParent = null; 
    
    public VP2EditBorder() {
        m_OrigEdges         = new int[NUM_EDGES];
        m_NewEdges          = new int[NUM_EDGES];
        m_GrabberIcons      = new Rectangle[NUM_GRABBERS];
        m_Grabber           = NUM_GRABBERS;  
        m_Bounds = new Rectangle(0,0,0,0);
    }
    
    /**
     * A null component only clears m_SelectedComponent; painting and the press and release
     * handlers then skip their work, while the old bounds and parent stay stored.
     */
    public void VP2SetSelectedComponent(VP2Component z_Comp) {
        m_SelectedComponent = z_Comp;
        if(m_SelectedComponent != null) {
        
            m_SelectedComponentParent = m_SelectedComponent.VP2GetParent();
            
            Rectangle compBounds = m_SelectedComponent.VP2GetBounds();
            int scrnOffsetX = m_SelectedComponent.VP2GetAWTPane().VP2GetX();
            int scrnOffsetY = m_SelectedComponent.VP2GetAWTPane().VP2GetY();
            
            // Adding the pane offset puts the frame in the space the mouse handlers expect their
            // event coordinates in; resizeComponent subtracts it again.
            compBounds.x += scrnOffsetX;
            compBounds.y += scrnOffsetY;
            
            
            // Example: bounds (10, 20, 100, 50) in a pane at (5, 5) become (15, 25) after the
            // shift, then m_Bounds (12, 22, 106, 56).
            m_Bounds = new Rectangle(compBounds.x     - BORDER_OFFSET,
                                     compBounds.y     - BORDER_OFFSET,
                                     compBounds.width + BORDER_OFFSET + BORDER_OFFSET,
                                     compBounds.height+ BORDER_OFFSET + BORDER_OFFSET);
             
            defineShapes();
        }
    }
    
    public void VP2Paint(Graphics g) {
        paintShaper(g);        
    }
    
    /**
     * Only m_Bounds changes; edges and handles keep their earlier values until defineShapes runs
     * again, which here happens only from VP2SetSelectedComponent. No pane offset is added.
     */
    public void VP2SetBounds(Rectangle bounds) {
        m_Bounds.x      = bounds.x      - BORDER_OFFSET;
        m_Bounds.y      = bounds.y      - BORDER_OFFSET;
        m_Bounds.width  = bounds.width  + BORDER_OFFSET + BORDER_OFFSET;
        m_Bounds.height = bounds.height + BORDER_OFFSET + BORDER_OFFSET;
    }
    
    public void VP2SetBounds(int x, int y, int width, int height) {
        m_Bounds.x      = x      - BORDER_OFFSET;
        m_Bounds.y      = y      - BORDER_OFFSET;
        m_Bounds.width  = width  + BORDER_OFFSET + BORDER_OFFSET;
        m_Bounds.height = height + BORDER_OFFSET + BORDER_OFFSET;
    }
    
    /**
     * The loop leaves m_Grabber at NUM_GRABBERS, the no-handle value, before the handle array
     * itself is dropped.
     */
    public void VP2Reset() {
        m_OrigEdges     = null;
        m_NewEdges      = null;
        m_OrigRect      = null;
        m_NewRect       = null;
        m_OrigPos       = null;
        m_Grabber       = 0;
        while (m_Grabber < NUM_GRABBERS) {
            m_GrabberIcons[m_Grabber] = null;
            m_Grabber++;
        }
        m_GrabberIcons      = null;
        
        m_SelectedComponent = null;
        m_SelectedComponentParent = null;
        m_Bounds = null;
    }
    
    /**
     * A zero width or height is treated as 1 so the frame spans at least one pixel.
     */
    private void defineShapes() {
        int width  = m_Bounds.width;
        int height = m_Bounds.height;
        
        if (width  == 0) {
            width  = 1;
        }
        if (height == 0) {
            height = 1;
        }
        
        // Define shape edges for original rectangle
        if (height < 0) {
            // A negative height puts the stored y at the bottom: y 50 with height -10 gives NORTH
            // 41 and SOUTH 50, so NORTH never exceeds SOUTH. Width is handled the same way.
            m_OrigEdges[NORTH] = m_Bounds.y + height + 1;
            m_OrigEdges[SOUTH] = m_Bounds.y;
        } else {
            m_OrigEdges[NORTH] = m_Bounds.y;
            m_OrigEdges[SOUTH] = m_Bounds.y + height - 1;
        }
        
        if (width  < 0) {
            m_OrigEdges[EAST ] = m_Bounds.x;
            m_OrigEdges[WEST ] = m_Bounds.x + width + 1;
        } else {
            m_OrigEdges[EAST ] = m_Bounds.x + width - 1;
            m_OrigEdges[WEST ] = m_Bounds.x;
        }
        m_OrigRect = null;
        // For m_Bounds (12, 22, 106, 56) the edges are WEST 12, EAST 117, NORTH 22, SOUTH 77, and
        // this rectangle comes back as (12, 22, 106, 56).
        m_OrigRect = new Rectangle(m_OrigEdges[WEST], m_OrigEdges[NORTH], m_OrigEdges[EAST] - m_OrigEdges[WEST] + 1, m_OrigEdges[SOUTH] - m_OrigEdges[NORTH] + 1);
        
        
        // Define shape edges for new rectangle
        for (int i = 0; i < NUM_EDGES; i++) {
            // Both outlines start equal, so resizeComponent sees no change until a drag moves an
            // edge.
            m_NewEdges[i] = m_OrigEdges[i];
        }
        m_NewRect = null;
        m_NewRect = new Rectangle(m_OrigRect);
        
        
        defineGrabbers();
    }
    
    private void defineGrabber(int z_CompassPoint, int z_X, int z_Y) {
        // The passed point is the handle centre; centre (64, 22) gives the square (61, 19, 6, 6).
        z_X -= GRABBER_WIDTH / 2;
        z_Y -= GRABBER_HEIGHT / 2;
        m_GrabberIcons[z_CompassPoint] = null;
        m_GrabberIcons[z_CompassPoint] = new Rectangle(z_X, z_Y, GRABBER_WIDTH, GRABBER_HEIGHT);
    }
    
    private void defineGrabbers() {
        // Integer division: WEST 12 and EAST 117 give halfWidth 52, so the north and south handles
        // sit at x 64; NORTH 22 and SOUTH 77 give halfHeight 27, so the side handles sit at y 49.
        int halfWidth  = (m_OrigEdges[EAST ] - m_OrigEdges[WEST ]) / 2;
        int halfHeight = (m_OrigEdges[SOUTH] - m_OrigEdges[NORTH]) / 2;
        defineGrabber(NORTH     , m_OrigEdges[WEST ] + halfWidth, m_OrigEdges[NORTH]);
        defineGrabber(SOUTH     , m_OrigEdges[WEST ] + halfWidth, m_OrigEdges[SOUTH]);
        defineGrabber(EAST      , m_OrigEdges[EAST ], m_OrigEdges[NORTH] + halfHeight);
        defineGrabber(WEST      , m_OrigEdges[WEST ], m_OrigEdges[NORTH] + halfHeight);
        defineGrabber(NORTH_EAST, m_OrigEdges[EAST ], m_OrigEdges[NORTH]);
        defineGrabber(SOUTH_EAST, m_OrigEdges[EAST ], m_OrigEdges[SOUTH]);
        defineGrabber(SOUTH_WEST, m_OrigEdges[WEST ], m_OrigEdges[SOUTH]);
        defineGrabber(NORTH_WEST, m_OrigEdges[WEST ], m_OrigEdges[NORTH]);
    }

    private void drawGrabber(Graphics g, int z_CompassPoint) {
        int x = m_GrabberIcons[z_CompassPoint].x;
        int y = m_GrabberIcons[z_CompassPoint].y;
        g.setColor(m_ShaperBackground);
        g.fillRect(x, y, GRABBER_WIDTH, GRABBER_HEIGHT);
        g.setColor(m_ShaperForeground);
        g.drawRect(x, y, GRABBER_WIDTH, GRABBER_HEIGHT);
    }
    
    /**
     * A solid foreground rectangle is drawn first, then five-pixel background segments every ten
     * pixels along each side turn it into dashes.
     */
    private void drawShaperOutline(Graphics g, int[] z_Edges) {
        if(m_Bounds != null) {
            g.setColor(m_ShaperForeground);
            g.drawRect(z_Edges[WEST ],
                       z_Edges[NORTH],
                       z_Edges[EAST ] - z_Edges[WEST ],
                       z_Edges[SOUTH] - z_Edges[NORTH]);
            g.setColor(m_ShaperBackground);
            int i;
            for (i = z_Edges[WEST];  // North and south outline
                    i <= z_Edges[EAST ] - 4;
                    i += 10) {
                g.drawLine (i, z_Edges[NORTH], i + 4, z_Edges[NORTH]);
                g.drawLine (i, z_Edges[SOUTH], i + 4, z_Edges[SOUTH]);
            }
            // When the loop stops with room left, a shorter segment runs from i to the corner.
            if (i <= z_Edges[EAST ] - 5) {
                g.drawLine (i, z_Edges[NORTH], z_Edges[EAST ], z_Edges[NORTH]);
                g.drawLine (i, z_Edges[SOUTH], z_Edges[EAST ], z_Edges[SOUTH]);
            }
            for (i = z_Edges[NORTH]; // East and west outline
                    i <= z_Edges[SOUTH] - 4;
                    i += 10) {
                g.drawLine (z_Edges[WEST ], i, z_Edges[WEST ], i + 4);
                g.drawLine (z_Edges[EAST ], i, z_Edges[EAST ], i + 4);    
            }
            if (i <= z_Edges[SOUTH]) {
                g.drawLine (z_Edges[WEST ], i, z_Edges[WEST ], z_Edges[SOUTH]);
                g.drawLine (z_Edges[EAST ], i, z_Edges[EAST ], z_Edges[SOUTH]); 
            }
        }
    }
    
    /**
     * The new outline is drawn before the original one, and the handles always sit at their
     * original positions.
     */
    public void paintShaper(Graphics g) {
        if(m_SelectedComponent != null) {
            drawShaperOutline(g, m_NewEdges);
            drawShaperOutline(g, m_OrigEdges);
            drawGrabber(g, NORTH_EAST);
            drawGrabber(g, SOUTH_EAST);
            drawGrabber(g, SOUTH_WEST);
            drawGrabber(g, NORTH_WEST);
            drawGrabber(g, NORTH);
            drawGrabber(g, SOUTH);
            drawGrabber(g, EAST);
            drawGrabber(g, WEST);
        }
    }
    
    /**
     * Event coordinates must be in the same space as m_Bounds. On a hit, m_Grabber keeps the hit
     * index and the press point is stored. On a miss, m_Grabber ends at NUM_GRABBERS and the press
     * point is stored only inside the original rectangle.
     */
    public void VP2MousePressed(MouseEvent z_Evt) {
        int x = z_Evt.getX();
        int y = z_Evt.getY();
        
        m_OrigPos = null;
        if(m_SelectedComponent != null) {
            m_Grabber = 0;
            while (m_Grabber < NUM_GRABBERS) {
                if (     m_GrabberIcons[m_Grabber] != null
                         && m_GrabberIcons[m_Grabber].contains(x, y)) {
                    m_OrigPos = new Point(x, y);
                    return;
                }
                m_Grabber++;
            }
            if (m_OrigRect.contains(x, y)) {
                m_OrigPos = new Point(x, y);
            }
        }
    }
    
    /**
     * Release is where a drag takes effect: resizeComponent applies any difference between the new
     * and original rectangles.
     */
    public void VP2MouseReleased(MouseEvent z_Evt) {
        if(m_SelectedComponent != null) {
            resizeComponent();
        }
    }

    /**
     * Needs m_OrigPos from VP2MousePressed; the offset is always measured from that press point.
     */
    public void VP2MouseDragged(MouseEvent z_Evt) {
        Dimension d = m_Bounds.getSize();
        int x = z_Evt.getX();
        int y = z_Evt.getY();
        
        // The pointer must lie within 0 to width - 1 and 0 to height - 1 of m_Bounds' size.
        if (x >= 0 && x < d.width &&
                y >= 0 && y < d.height &&
                m_SelectedComponent != null)
        {
            int offsetX = x - m_OrigPos.x;
            int offsetY = y - m_OrigPos.y;
            boolean[] bMove    = new boolean[NUM_EDGES];
            for (int i = 0; i < NUM_EDGES; i++) {
                bMove[i] = false;
            }
            
            // Side handles move one edge, corners the two adjacent edges; any other value,
            // including NUM_GRABBERS after a press on the frame body, moves all four, so the frame
            // shifts without resizing.
            switch (m_Grabber) {
                case WEST:      bMove[WEST ] = true;
                                break;
                case EAST:      bMove[EAST ] = true;
                                break;
                case NORTH:     bMove[NORTH] = true;
                                break;
                case SOUTH:     bMove[SOUTH] = true;
                                break;
                case NORTH_EAST:
                            bMove[NORTH] = true;
                            bMove[EAST ] = true;
                            break;
                case SOUTH_EAST:
                            bMove[SOUTH] = true;
                            bMove[EAST ] = true;
                            break;
                case SOUTH_WEST:
                            bMove[SOUTH] = true;
                            bMove[WEST ] = true;
                            break;
                case NORTH_WEST:
                            bMove[NORTH] = true;
                            bMove[WEST ] = true;
                            break;
                default:        bMove[NORTH] = true;
                                bMove[SOUTH] = true;
                                bMove[EAST ] = true;
                                bMove[WEST ] = true;
                                break;
            }
            
            // Resize the new rectangle
            if (bMove[NORTH]) {
                // When the opposite edge is not moving, an edge that would cross it is clamped to
                // it, so the frame cannot turn inside out.
                m_NewEdges[NORTH] = m_OrigEdges[NORTH] + offsetY;
                if (    !bMove[SOUTH]
                        && m_NewEdges[SOUTH] - m_NewEdges[NORTH] < 0) {
                    m_NewEdges[NORTH] = m_NewEdges[SOUTH];
                }
            }
            if (bMove[SOUTH]) {
                m_NewEdges[SOUTH] = m_OrigEdges[SOUTH] + offsetY;
                if (    !bMove[NORTH]
                        && m_NewEdges[SOUTH] - m_NewEdges[NORTH] < 0) {
                    m_NewEdges[SOUTH] = m_NewEdges[NORTH];
                }
            }
            if (bMove[EAST]) {
                // Example with WEST 12 and EAST 117: offset +20 gives EAST 137, while -120 gives
                // -3, clamped to 12.
                m_NewEdges[EAST] = m_OrigEdges[EAST] + offsetX;
                if (    !bMove[WEST]
                        && m_NewEdges[EAST] - m_NewEdges[WEST] < 0) {
                    m_NewEdges[EAST] = m_NewEdges[WEST];
                }
            }
            if (bMove[WEST]) {
                m_NewEdges[WEST] = m_OrigEdges[WEST] + offsetX;
                if (    !bMove[EAST]
                        && m_NewEdges[EAST] - m_NewEdges[WEST] < 0) {
                    m_NewEdges[WEST] = m_NewEdges[EAST];
                }
            }
            
            m_NewRect = null;
            m_NewRect = new Rectangle(m_NewEdges[WEST], m_NewEdges[NORTH], m_NewEdges[EAST] - m_NewEdges[WEST] + 1, m_NewEdges[SOUTH] - m_NewEdges[NORTH] + 1);
            bMove = null;
            repaintPage();
        }
   
    }
    
    /**
     * Uses the same bounds check as VP2MouseDragged and repaints only when the handle under the
     * pointer changes; with no hit, m_Grabber ends at NUM_GRABBERS.
     */
    public void VP2MouseMoved(MouseEvent z_Evt) {
        Dimension d = m_Bounds.getSize();
        int x = z_Evt.getX();
        int y = z_Evt.getY();
        if (    x >= 0 && x < d.width &&
                y >= 0 && y < d.height &&
                m_SelectedComponent != null
        ) {
            
            int prevGrabber = m_Grabber;
            m_Grabber = 0;
            while (m_Grabber < NUM_GRABBERS) { // Select the appropriate grabber
                if (     m_GrabberIcons[m_Grabber] != null
                         && m_GrabberIcons[m_Grabber].contains(x, y)) {
                    if (m_Grabber != prevGrabber) {
                        repaintPage();
                    }
                    return;
                }
                m_Grabber++;
            }
            if (m_OrigRect.contains(x, y)) {
            }
           
        }
    }
    
    /**
     * An unchanged frame leaves the component alone, so a plain click does nothing; otherwise
     * m_NewEdges are turned back into component coordinates.
     */
    private void resizeComponent() {
        if (    m_SelectedComponent != null &&
                !m_NewRect.equals(m_OrigRect))
        {
            
            int drawY;
            int drawHeight;
            
            // With a negative component height the stored y is the bottom edge and the height
            // stays negative: NORTH 41 and SOUTH 50 give y 50 and height -10 before the margin
            // adjustment.
            if (m_SelectedComponent.VP2GetHeight() < 0) {
                drawY       = m_NewEdges[SOUTH];
                drawHeight  = m_NewEdges[NORTH] - m_NewEdges[SOUTH] - 1;
            } else {
                drawY       = m_NewEdges[NORTH];
                drawHeight  = m_NewEdges[SOUTH] - m_NewEdges[NORTH] + 1;
            }
            
            int drawX;
            int drawWidth;
            
            if (m_SelectedComponent.VP2GetWidth()  < 0) {
                drawX       = m_NewEdges[EAST];
                drawWidth   = m_NewEdges[WEST ] - m_NewEdges[EAST] - 1;
            } else {
                drawX       = m_NewEdges[WEST];
                drawWidth   = m_NewEdges[EAST]  - m_NewEdges[WEST] + 1;
            }
            
            // With WEST 12, EAST 117 and a pane at x 5, drawX becomes 12 + 3 - 5 = 10 and
            // drawWidth 106 - 6 = 100, undoing the offsets added when the frame was built.
            drawX      += BORDER_OFFSET - m_SelectedComponent.VP2GetAWTPane().VP2GetX();
            drawY      += BORDER_OFFSET - m_SelectedComponent.VP2GetAWTPane().VP2GetY();
            drawWidth  -= BORDER_OFFSET + BORDER_OFFSET;
            drawHeight -= BORDER_OFFSET + BORDER_OFFSET;
            
            m_SelectedComponent.VP2SetLocation(drawX, drawY);
                   
            m_SelectedComponent.VP2ResizeBounds(new Dimension(drawWidth, drawHeight));
            
            repaintPage();
            
            
        }
    }
    
    /**
     * Uses the parent cached by VP2SetSelectedComponent; both objects are flagged for new GUI data
     * before the parent repaints.
     */
    private void repaintPage() {
        m_SelectedComponentParent.VP2SetNewDataGui(true);
        m_SelectedComponent.VP2SetNewDataGui(true);
        m_SelectedComponentParent.VP2RepaintAll();
        
        
    }
    
}
