package com.fenretro.pages.tpint.ui;

import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.network.cedp.AsciiCharConverter;
import com.fenretro.pages.tpint.dpro.SpecialKeyInterpreter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

// Provides the visual representation of the TP terminal emulator

public class TpWindow extends TPButton {
    /**
     * Fixed size; cell sizes are derived from it by integer division in init, and any leftover
     * pixels stay unused.
     */
    private static final Dimension windowSize = new Dimension(500, 380);

    public static final  int NUMCOLS    = 40;   // Text cells per row
    public static final  int NUMROWS    = 16;   // Text rows per display
    public static final  int NUMCELLS   = NUMCOLS * NUMROWS;

    /**
     * Assigned in init; the width is the same for every window, the height follows this window's
     * row range.
     */
    public static int CELL_WIDTH;
    public int CELL_HEIGHT;

    private int CHAR_DESCENT;

    private DisplayCellAttr[] m_CellAttr;   // Attributes of the cells
    private char[] m_CellText;              // Character in each cell
    private byte[] m_DrawText;              // Used to draw a row segment of the same colour
    private int m_MinVisibleRow, m_MaxVisibleRow;
    private int m_MinVisibleCell, m_MaxVisibleCell;

    private int m_CursorCell = -1;          // Cursor cell or -1 if not visible
    private int m_CursorRow, m_CursorCol;   // Cursor co-ordinates

    private Font m_font;
    /**
     * Static, so all windows share one lock for cell data and painting.
     */
    private static Object sync_obj = new Object();
    private boolean m_bBlinkOn = true;

    private SpecialKeyInterpreter specialKeyInterpreter;
    private boolean readOnly = true;

    /**
     * Constructs the Tp window that represents a portion OR the
     * whole content of the screen of PAGES TP program.
     * <br>
     * It needs to be created with a minimum and maximum visible
     * row, the textual content that is actually displayed on
     * the screen of the Tp of PAGES will be those between those
     * row's boundaries (included).
     * <br>
     * If both minVisibleRow and maxVisibleRow are set to NUMROWS -1
     * the Tp window will represent the whole screen, while any
     * other combination of minVisibleRow and maxVisibleRow will
     * represent a window that is a portion of it.
     * <br>
     * It referes to a SpecialKeyInterpreter to send the key
     * combinations corresponding to the Tp menu buttons, but it is
     * possible to use it in a read only mode that would only make
     * the window represent the content of the Tp of PAGES without
     * sending any key to it.
     *
     * @param readOnly set true to have the new Tp Window in read only mode,
     *      therefore only able to get refreshes from the Tp and not
     *      being able to send commands to it via keyboard/keys/buttons.
     * @param specialKeyInterpreter corresponding Special Key Interpreter,
     *      needed to send the key combinations from the Tp window.
     * @param minVisibleRow first row that of the Tp of PAGES to be part
     *      of this window.
     * @param maxVisibleRow last row that of the Tp of PAGES to be part
     *      of this window.
     */
    public TpWindow(boolean readOnly, SpecialKeyInterpreter specialKeyInterpreter,
                    int minVisibleRow, int maxVisibleRow) {
        this.readOnly = readOnly;
        this.specialKeyInterpreter = specialKeyInterpreter;

        // Both rows are inclusive. The minimum must not exceed the maximum, or the row count in
        // init becomes zero or negative.
        this.m_MinVisibleRow = minVisibleRow;
        this.m_MaxVisibleRow = maxVisibleRow;

        init();
    }

    private void init() {
        // First cell of the first visible row, e.g. row 2 gives cell 80.
        this.m_MinVisibleCell = (m_MinVisibleRow * NUMCOLS);
        this.m_MaxVisibleCell = ((m_MaxVisibleRow + 1) * NUMCOLS) - 1;

        CELL_WIDTH = windowSize.width / NUMCOLS;
        // Visible rows share the full height, e.g. rows 0-15 give 380/16 = 23 px, and rows 14-15
        // give 380/2 = 190 px.
        CELL_HEIGHT = windowSize.height / ((m_MaxVisibleRow - m_MinVisibleRow) + 1);
        CHAR_DESCENT = 5;

        setSize(windowSize);

        // Don't allow resizing - we want pixel-precise drawing
        setPreferredSize(windowSize);
        setMinimumSize(windowSize);
        setMaximumSize(windowSize);

        m_DrawText = new byte[NUMCOLS];
        m_CellText = new char[NUMCELLS];
        m_CellAttr = new DisplayCellAttr[NUMCELLS];

        // Leaves CHAR_DESCENT pixels below the baseline, e.g. 23 - 5 = 18 pt.
        int fontSize = CELL_HEIGHT-CHAR_DESCENT;
        Font font = new Font("monospaced", Font.PLAIN, fontSize);
        m_font = font;

        // Pre-allocate an attr object in each cell - they'll be recycled
        for (int i = 0; i < NUMCELLS; i++) {
            m_CellAttr[i] = new DisplayCellAttr();
        }

        Color bgc = Color.black;
        setBackground(bgc);
        clear();
    }

    public void clear() {
        synchronized(sync_obj) {
            for (int i = 0; i < NUMCELLS; i++) {
                m_CellText[i] = ' ';
                m_CellAttr[i].clear();
            }
            hideCursor();
        }
    }

    /**
     * No bounds check. Writes z_NumCells consecutive cells and continues onto following rows. A
     * cell past NUMCELLS throws, and a count of zero or less changes nothing.
     */
    public void fill(int z_StartCell, char z_Char,
                     byte z_BgColour, byte z_FgColour,
                     boolean z_Blink, boolean z_Bold,
                     int z_NumCells) {

        synchronized(sync_obj) {
            int cell = z_StartCell;
            for (int i = 0; i < z_NumCells; i++) {
                m_CellText[cell] = z_Char;
                DisplayCellAttr attr = m_CellAttr[cell];
                attr.setBgColour(z_BgColour);
                attr.setFgColour(z_FgColour);
                attr.setBold(z_Bold);
                attr.setBlink(z_Blink);
                cell++;
            }
        }

    }

    /**
     * An out-of-range cell is logged and then throws.
     */
    public char getChar(int z_Cell) {
        if (z_Cell < 0 || z_Cell >= NUMCELLS) {
            System.out.println("Request for non-existent cell " + z_Cell);
            throw new ArrayIndexOutOfBoundsException();
        }
        return m_CellText[z_Cell];
    }

    public DisplayCellAttr getAttr (int z_Cell) {
        if (z_Cell < 0 || z_Cell >= NUMCELLS) {
            System.out.println("Request for non-existent cell " + z_Cell);
            throw new ArrayIndexOutOfBoundsException();
        }
        return m_CellAttr[z_Cell];
    }

    /**
     * y is the bottom edge of the row. Adjacent columns with the same background are merged into
     * one rectangle, e.g. columns 0-9 in colour 1 and 10-39 in colour 0 take two fillRect calls.
     */
    private void drawRowBackground (Graphics g, int z_Row,
                                    int z_StartCol, int z_EndCol, int y) {
        int y_top = y - CELL_HEIGHT;
        int cell = (z_Row * NUMCOLS) + z_StartCol;
        int curColour,nextColour = 0;
        int col;

        while (z_StartCol <= z_EndCol) {
            curColour = m_CellAttr[cell].getBgColour();
            // Find the next column to change colour (if any)
            for (col = z_StartCol+1; col <= z_EndCol; col++) {
                nextColour = m_CellAttr[++cell].getBgColour();
                if (nextColour != curColour) {
                    break;
                }
            }
            // Draw single block of colour
            g.setColor(DisplayColor.COLORS[curColour]);
            g.fillRect(z_StartCol*CELL_WIDTH, y_top, (col-z_StartCol)*CELL_WIDTH, CELL_HEIGHT);
            // Setup params for next colour block
            z_StartCol = col;
            curColour = nextColour;
        }
    }

    /**
     * Groups adjacent columns with the same foreground colour into one run. A blinking cell is
     * drawn as a space while the blink phase is off.
     */
    private void drawRowForeground(Graphics g, int z_Row,
                                   int z_StartCol, int z_EndCol, int y) {
        int startCell = (z_Row * NUMCOLS) + z_StartCol;
        int curColour,nextColour = 0;
        DisplayCellAttr attr;
        int len;
        int col;
        String text;
        int cell;

        while (z_StartCol <= z_EndCol) {
            attr = getAttr(startCell);
            curColour = attr.getFgColour();
            // Find the next column to change colour (if any)
            col = z_StartCol + 1;
            cell = startCell;
            len = 0;
            // The character is narrowed to a byte, so only its low 8 bits are kept.
            m_DrawText[len++] = (byte)
                (attr.getBlink() && m_bBlinkOn == false ? ' ' : m_CellText[cell]);
            for (;col <= z_EndCol; col++) {
                attr = getAttr(++cell);
                nextColour = attr.getFgColour();
                if (nextColour != curColour) {
                    break;
                }
                m_DrawText[len++] = (byte)
                    (attr.getBlink() && m_bBlinkOn == false ? ' ' : m_CellText[cell]);
            }
            // Draw single line of text in colour
            g.setColor(DisplayColor.COLORS[curColour]);
            text = new String(m_DrawText, 0, len);
            drawString(g, text, z_StartCol * CELL_WIDTH, y);
            // Setup params for next colour block
            z_StartCol = col;
            // cell now holds the first cell of the next run, i.e. the one whose colour differed.
            startCell = cell;
            curColour = nextColour;
        }
    }

    // Draws each character converted by AsciiCharConverter in its own cell
    private void drawString(Graphics g, String text, int x, int y) {

        char[] data = text.toCharArray();
        for(int c = 0; c < text.length(); ++c) {
            data[c] = AsciiCharConverter.getChar((byte) data[c]) ;
            g.drawChars(data,c,1,x+c*CELL_WIDTH,y);
        }
        return;
    }

    /**
     * The arguments are ignored; the whole window is repainted.
     */
    public void refresh(int z_Row, int z_Col, int z_EndRow, int z_EndCol) {
        repaint();
    }

    // Overridden so we can switch off background clears : not needed here
    // - flicker-free drawing mode
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Drawn only when the cursor cell is inside the visible cell range. In the on phase it is a
     * yellow block with the character in the cell's background colour.
     */
    private void paintCursor(Graphics g) {
        Color bgc;
        Color fgc;

        if (m_CursorCell != -1 && m_CursorCell >= m_MinVisibleCell
                && m_CursorCell <= m_MaxVisibleCell) {

            synchronized(sync_obj) {
                DisplayCellAttr attr = m_CellAttr[m_CursorCell];
                int x = m_CursorCol * CELL_WIDTH;
                int y = (m_CursorRow - m_MinVisibleRow) * CELL_HEIGHT;
                if (m_bBlinkOn) {
                    bgc = Color.yellow;
                    fgc = DisplayColor.COLORS[attr.getBgColour()];
                } else {
                    bgc = DisplayColor.COLORS[attr.getBgColour()];
                    fgc = DisplayColor.COLORS[attr.getFgColour()];
                }
                g.setColor(bgc);
                g.fillRect(x, y, CELL_WIDTH, CELL_HEIGHT);
                m_DrawText[0] = (byte) m_CellText[m_CursorCell];
                g.setColor(fgc);
                g.setFont(m_font);
                String text = new String(m_DrawText, 0, 1);
                drawString(g, text, x, y+CELL_HEIGHT-CHAR_DESCENT);
            }
        }
    }

    /**
     * Rows are drawn top to bottom, with y as the bottom edge of the current row. The cursor is
     * painted last so it overlays the text.
     */
    public void paintComponent(Graphics g) {
        synchronized(sync_obj) {
            int row;
            int y = CELL_HEIGHT;

            g.setFont(m_font);
            if (m_MinVisibleRow > 0) {
                g.setColor(this.getBackground());
                g.fillRect(0, 0, NUMCOLS * CELL_WIDTH,
                        m_MinVisibleRow * CELL_HEIGHT);
            }

            for (row = m_MinVisibleRow; row <= m_MaxVisibleRow; row++) {
                drawRowBackground(g, row, 0, NUMCOLS-1, y);
                // Baseline sits CHAR_DESCENT + 1 pixels above the row's bottom edge, e.g. 23 - 6 =
                // 17 for the first row.
                drawRowForeground(g, row, 0, NUMCOLS-1, y-CHAR_DESCENT-1);
                y += CELL_HEIGHT;
            }

            // Clears the area below the last visible row when the window does not reach the bottom
            // screen row.
            if (m_MaxVisibleRow < NUMROWS-1)
            {
                g.setColor(this.getBackground());
                g.fillRect(0, y - CELL_HEIGHT, NUMCOLS * CELL_WIDTH,
                        CELL_HEIGHT * ((NUMROWS-m_MaxVisibleRow) - 1));
            }

            paintCursor(g);
        }
    }

    /**
     * Each call flips the phase for blinking cells and the cursor together.
     */
    public void blink() {
        m_bBlinkOn = !m_bBlinkOn;
        repaint();
    }

    /**
     * Cell index is row * NUMCOLS + col, e.g. row 2, column 5 gives cell 85.
     */
    public void showCursor(int z_Row, int z_Col) {
        synchronized(sync_obj) {
            if (m_CursorCell != -1 &&
                    (z_Row != m_CursorRow || z_Col != m_CursorCol)) {
                hideCursor();
            }
            m_CursorRow = z_Row;
            m_CursorCol = z_Col;
            m_CursorCell = (z_Row * NUMCOLS) + z_Col;
        }
        // Restarts the blink phase on, so the cursor is visible straight after it is moved.
        m_bBlinkOn = true;
        repaint();
    }

    public void hideCursor() {
        // Repaints only if the cursor was visible.
        if (m_CursorCell != -1) {
            m_CursorCell = -1;
            repaint();
        }
    }


    public boolean isFocusTraversable() {
        // A read-only window never takes focus.
        return focusTraversable && !readOnly; // Will now accept focus from e.g. TAB.
    }

    private boolean focusTraversable = true;

    public void setFocusTraversable(boolean focusTraversable) {
        this.focusTraversable = focusTraversable;
    }

    /**
     * Clicks on the bottom screen row are split across the width into eight equal buttons, F1 to
     * F8. With 12 px cells the width is 480 and each button is 60 px, so x = 130 gives F3. Nothing
     * is sent in read-only mode.
     */
    public void mouseReleased(MouseEvent e) {
        if(!readOnly) {
            int MENU_WIDTH = CELL_WIDTH*NUMCOLS;
            int MENU_END_OFFSET_Y = CELL_HEIGHT*NUMROWS;
            int MENU_START_OFFSET_Y = CELL_HEIGHT*(NUMROWS-1);
            int MENU_CELL_WIDTH = MENU_WIDTH/8;
            if(e.getY()<=MENU_END_OFFSET_Y&&e.getY()>=MENU_START_OFFSET_Y&&e.getX()<=MENU_WIDTH) {
                int number = (e.getX()/MENU_CELL_WIDTH)+1;
                String special_key_str = "F" + number;
                specialKeyInterpreter.specialKeyPressedAndReleased(special_key_str);
            }
        }
    }

}
