package com.fenretro.lib.vp2.components;

import com.fenretro.core.MenuData;
import com.fenretro.lib.components.TPTextComponent;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Formats;
import com.fenretro.lib.vp2.VP2GraphicConstants;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;
import com.fenretro.tp.MainPanel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2textbox extends VP2Component implements VP2Colors, VP2Formats, VP2Fonts, VP2GraphicConstants,
        VP2MouseListener, VP2KeyListener, TPTextComponent {
    // CONST VARIABLES
    public static final String VP2_COMPONENT_VERSION = "3.0";

    // PUBLIC CONSTANT VARIABLES
    public static final int H_MARGIN = 4;
    public static final int V_MARGIN = 4;
    public static final int CURSOR_WIDTH = 1;
    // mode
    public static final int VP2_MODE_INS = 0;
    // Presel
    public static final int VP2_NOPRESEL = 0;

    // ASSOCIATED PROPERTIES
    private int line_handle;
    private int line_int;
    private static final int line_int_def = 1;

    private int f_name_handle; // Handle of the f_name property
    private String f_name_int; // Holds last value of EDP var f_name
    private static final String f_name_int_def = "MONOSPACED";

    private int text_handle; // Handle of the text property
    private String text_int; // Holds last value of EDP var text
    private static final String text_int_def = "";
    private String text_gui = "";
    private char[] text_byt_gui;

    // These values are used by the Esc to set the content of the field
    // to previous value.
    private String prev_text_gui = "";

    private int f_size_handle; // Handle of the f_size property
    private int f_size_int; // Holds last value of EDP var f_size
    private static final int f_size_int_def = 14;

    private int f_style_handle; // Handle of the f_style property
    private int f_style_int; // Holds last value of EDP var f_style
    private static final int f_style_int_def = 0;

    private int min_length_handle;
    private int min_length_int;
    private static final int min_length_int_def = 0;
    private int min_length_gui;

    private int max_length_handle; // Handle of the max_len property
    private int max_length_int; // Holds last value of EDP var max_length
    private static final int max_length_int_def = 127;
    private int max_length_gui;

    private int data_type_int;
    private int data_type_gui;

    private boolean modeovr_gui = false;
    private boolean presel_gui = false;
    private boolean presel_gui_ext = false;
    private boolean hilight_gui = false;

    private VP2Font font_gui;
    private boolean drawoutline_gui; // for CA_VP2_BORDER_FRAME and
    // CA_VP2_BORDER_BOX
    private FontMetrics fontmetrics_gui;
    private int fontheight_gui;
    private int valign_gui;
    private int halign_gui;
    private int y_gui;

    private boolean not_comaulnf = false; // if true, use Metal L&F, else use
                                          // Fenretro

    // used for managing caret position
    private int cursor_pos = 0; // cursor index relative to the first
                                // visible character
    private int prev_cursor_pos = 0;// Used to store the cursor position after a
                                    // key event,
                                    // in case an Esc is hit.
    private int str_length = 0; // The length of the string displayed in the box
    private int prev_str_length = 0;// Used to store the length of the string
                                    // after a key event,
                                    // in case an Esc is hit.
    private int cursor_x_pos = 0; // pixel offset of the cursor

    private boolean field_full_ins = false;
    private boolean field_full_ovr = false;
    private int string_width = 0;
    private int drawing_area_width = 0;
    /** indicates that the text is wider than the drawing area */
    private boolean scrolling = false;

    /** indicates if the cursor should be painted on the text */
    private boolean drawCursor = false;

    private boolean draw3d_gui = false;// Should the button be 3d

    // hash of the last text sent down the pipe
    private int texthash_gui = -1;

    // Responsible for drawing the box in the correct background colour
    private boolean shouldfill_gui = false;

    /**
     * max_len is the size of the string returned by the EDP. It is
     * the value displayed next to the textbox in the properties pane. However,
     * it also indicates the max number of characters that can be displayed in
     * the box (other than ins and ovr mode). at least for ovr.
     */
    private int edp_max_len = 0;

    /** contains drawing data for the string when not focused */
    private StringDrawingData chooserDrawingData;

    /** contains drawing data for the focused string */
    private StringDrawingData focusDrawingData;

    // These values are used by the" Esc" to set the content of the field
    // to previous value.
    private int prev_string_width;
    private StringDrawingData prev_focusDrawingData;
    private StringDrawingData prev_chooserDrawingData;
    Color fc;

    public void VP2SetPressKeyCode(int key_code) {
    }

    /**
     * With preselection, the cursor goes to the end of the text or window and all text before it
     * is highlighted. The snapshot for Esc is taken after that. The drawing data is cloned because
     * key handling changes it in place.
     */
    @Override
    public void VP2FocusGained() {

        if (presel_gui || presel_gui_ext) {
            // cursor at end of string, as drawing from cursor pos = 0
            // leaves out text from startPos onwards

            if (string_width < drawing_area_width) {
                // When the text fits, the cursor goes after the last char; otherwise it goes after
                // the last visible one.
                cursor_pos = str_length;
            } else {
                cursor_pos = focusDrawingData.numChars;
            }
            cursor_x_pos = cursorPos(fontmetrics_gui, text_gui.toCharArray());
            hilight_gui = true;
        }

        drawCursor = true;
        VP2SetNewDataGui(true);

        // Used to store the content in the textbox, the cursor position
        // and the length of text, after a focus gained event.
        prev_text_gui = text_gui;
        prev_str_length = str_length;

        // Now for the startPos and x_offset values in the StringDrawingData
        // objects
        // We need to keep these values, as the focus gained option sets the
        // text selected to true, but we also need clone function for doing
        // an Esc
        prev_string_width = string_width;
        prev_focusDrawingData = (StringDrawingData) focusDrawingData.clone();
        prev_chooserDrawingData = (StringDrawingData) chooserDrawingData.clone();

        prev_cursor_pos = cursor_pos;

    }

    @Override
    public void VP2FocusLost() {

        hilight_gui = false;
        drawCursor = false;

        VP2SetNewDataGui(true);

    }

    @Override
    public void VP2MousePressed(MouseEvent me) {
    }

    @Override
    public void VP2MouseReleased(MouseEvent me) {
        // The keyboard is offered only for a visible, enabled box.
        if (VP2GetVisible() && VP2GetEnabled()) {
            MainPanel.pagePanel.showKeyboard(this);
        }
    }

    // clears the text buffer and the focus drawing position
    private void clearText() {
        str_length = 0;
        cursor_pos = 0;
        focusDrawingData.startPos = 0;
        focusDrawingData.numChars = 0;
        Arrays.fill(text_byt_gui, ' ');
        string_width = 0;
    }

    /**
     * Edits a char copy of text_gui. The text index of the cursor is always cursor_pos +
     * focusDrawingData.startPos, because cursor_pos only counts from the first visible char.
     * text_gui is rebuilt from the copy at the end, so it keeps the buffer's padding. str_length,
     * not text_gui.length(), is the real text length.
     */
    @Override
    public void VP2KeyPressed(VP2KeyEvent ke) {
        KeyEvent awtKeyEvent = ke.VP2GetKeyEvent();
        text_byt_gui = text_gui.toCharArray();
        int old_cp = cursor_pos;
        boolean writePipe = false;
        int mod = 0;

        boolean clearHighlight = true;

        switch (ke.VP2GetKeyEvent().getKeyCode()) {
            case KeyEvent.VK_BACK_SPACE: {
                // if string is selected, clear it
                if (hilight_gui && (presel_gui || presel_gui_ext)) {
                    clearText();
                    writePipe = true;
                    field_full_ins = false;
                    field_full_ovr = false;
                    break;
                } else if (cursor_pos + focusDrawingData.startPos < 1) {
                    return;
                }
                text_byt_gui[cursor_pos + focusDrawingData.startPos - 1] = ' ';

                // Shifts the chars after the deleted one left by one and blanks the old last slot.
                // For example, with "abcd" and the cursor after 'b', the buffer becomes "acd " and
                // str_length drops to 3.
                if (cursor_pos + focusDrawingData.startPos <= str_length) {
                    // shift chars to the right of the cursor postion left 1
                    for (int i = cursor_pos + focusDrawingData.startPos - 1; i < str_length - 1; i++) {
                        text_byt_gui[i] = text_byt_gui[i + 1];
                    }

                    text_byt_gui[str_length - 1] = ' ';
                }

                str_length--;
                string_width = fontmetrics_gui.charsWidth(text_byt_gui, 0, str_length);
                // With the cursor inside the window, it moves left. At the window's left edge the
                // window scrolls left instead, so the cursor stays on the same text position.
                if (cursor_pos > 0) {
                    cursor_pos--;
                    if (focusDrawingData.numChars + focusDrawingData.startPos > str_length) {
                        focusDrawingData.numChars--;
                    }
                } else {
                    focusDrawingData.startPos--;
                }

                recalcNumChars(focusDrawingData, false);

                chooserDrawingData.valid = false;

                field_full_ins = false;
                field_full_ovr = false;

                writePipe = true;

                break;
            }
            case KeyEvent.VK_LEFT: {
                field_full_ovr = false;
                // At the left edge of a scrolled window, LEFT scrolls the text rather than moving
                // the cursor.
                if (focusDrawingData.startPos > 0 && cursor_pos == 0 && scrolling) {
                    focusDrawingData.startPos--;
                    recalcNumChars(focusDrawingData, false);
                } else if (cursor_pos > 0) {
                    cursor_pos--;
                }
                break;
            }
            case KeyEvent.VK_RIGHT: {

                // RIGHT scrolls only when the cursor sits after the last visible char and text is
                // still hidden to the right. Otherwise it moves the cursor, but never past
                // str_length.
                if (focusDrawingData.startPos < (str_length - focusDrawingData.numChars)
                        && cursor_pos == focusDrawingData.numChars && scrolling) {
                    // NOTE: we only need to increment the starting position of
                    // the
                    // text we are drawing in the box if the cursor is at the
                    // last
                    // visisble char in the box (cursor_pos ==
                    // focusDrawingData.numChars).
                    focusDrawingData.startPos++;
                    recalcNumChars(focusDrawingData, true);
                } else if (cursor_pos < focusDrawingData.numChars
                        && (cursor_pos + focusDrawingData.startPos) < str_length) {
                    cursor_pos++;
                }
                break;
            }
            case KeyEvent.VK_ESCAPE: {
                // handled in VP2EscPressFocusLost
                break;
            }
            case KeyEvent.VK_ENTER: {
                prev_text_gui = text_gui;
                prev_str_length = str_length;

                // With func attribute 16384 set, the field is not written; the component is only
                // marked modified. The action gets the text without buffer padding.
                if (!VP2IsFocus()) {
                    if (!VP2IsFuncAttributeSet(16384)) {
                        VP2UpdateField(text_handle, new EDPstr(text_gui.trim()), 2);
                    } else {
                        this.VP2SetModified(true);
                    }

                    _VP2ActionPerformed(text_gui.substring(0, str_length));
                } else {
                    // Enter while focused keeps the highlight.
                    clearHighlight = false;
                }

                break;
            }
            default: {
                if (ke.isPrintable()) {
                    char char_code;

                    // Once a full flag is set, printable keys are ignored until BACK_SPACE, a
                    // highlighted clear or, for overwrite mode, LEFT resets it.
                    if (field_full_ins || field_full_ovr) {
                        return;
                    }

                    // Adjust the character if the modifier flag is set
                    char_code = awtKeyEvent.getKeyChar();
                    if ((char_code >= 'a' || char_code <= 'z') && (mod & 1) != 0) {
                        char_code = (char) (char_code - 56);
                    }

                    // The cursor is past the end of the text, so the key is ignored.
                    if (cursor_pos > str_length) {
                        return;
                    }

                    // check if text box is full
                    if (modeovr_gui) // Edit mode is overwrite mode???
                    {
                        // Try to over-write the char (less likely scenario)
                        // if max_length_gui is reached.
                        if ((mod & 0x10000) == 0
                                && (cursor_pos + focusDrawingData.startPos) == max_length_gui && !hilight_gui) {
                            field_full_ovr = true;
                            return;
                        }
                    } else // Edit mode is insert mode???
                    {
                        // Try to insert the char (more likely scenario)
                        // if max_length_gui is reached.
                        if ((mod & 0x10000) == 0 && str_length == max_length_gui && !hilight_gui) {
                            field_full_ins = true;
                            return;
                        }

                    }

                    // if string is highlighted, clear it
                    if (hilight_gui && (presel_gui || presel_gui_ext)) {
                        clearText();
                    }

                    if ((mod & 0x10000) != 0) // replace the char before the cursor
                    {
                        text_byt_gui[cursor_pos + focusDrawingData.startPos - 1] = char_code;

                        string_width = fontmetrics_gui.charsWidth(text_byt_gui, 0, str_length);
                        if (string_width > drawing_area_width && (cursor_pos >= focusDrawingData.numChars)) {
                            // keeps the textbox working while the touchscreen
                            // keyboard is in place
                            focusDrawingData.startPos++;
                            recalcNumChars(focusDrawingData, true);
                        } else {
                            recalcNumChars(focusDrawingData, false);
                        }

                        chooserDrawingData.valid = false;

                        cursor_x_pos = cursorPos(fontmetrics_gui, text_byt_gui);
                    } else {
                        if (modeovr_gui) {
                            // overwrite at the end of the display
                            // space and string not at the max length (here
                            // str_length<max_length_gui)
                            if (cursor_pos + focusDrawingData.startPos >= max_length_gui) {
                                return;
                            }

                            text_byt_gui[cursor_pos + focusDrawingData.startPos] = char_code;

                            // Overwriting past the last char extends the text by one. The length
                            // check keeps str_length within the buffer.
                            if (cursor_pos + focusDrawingData.startPos >= str_length
                                    && str_length < text_byt_gui.length) {
                                str_length++;
                            }

                            string_width = fontmetrics_gui.charsWidth(text_byt_gui, 0, str_length);

                            recalcNumChars(focusDrawingData, false);

                            if (cursor_pos < focusDrawingData.numChars) {
                                cursor_pos++;
                            }

                            // lines below added to fix bug where characters get
                            // written into the string to no-where...
                            if (str_length > focusDrawingData.numChars && cursor_pos >= focusDrawingData.numChars
                                    && cursor_pos + focusDrawingData.startPos < str_length) {

                                focusDrawingData.startPos++;
                                recalcNumChars(focusDrawingData, false);
                            }

                            chooserDrawingData.valid = false;

                        } else {
                            // The full check above is skipped while highlighted, and the highlight
                            // only clears the text when preselection is on. This check still stops
                            // insertion at max_length_gui in that case.
                            if (str_length == max_length_gui) {
                                return;
                            }

                            // if the cursor is NOT past the end of the text
                            // then shift the characters right
                            if (cursor_pos + focusDrawingData.startPos < str_length) {
                                // Shifts right starting at index str_length. The buffer must
                                // therefore be longer than str_length. That holds when it is
                                // max_length_gui long, since str_length < max_length_gui here.
                                for (int i = str_length; i >= (cursor_pos + focusDrawingData.startPos)
                                        && i >= 1; i--) {
                                    text_byt_gui[i] = text_byt_gui[i - 1];
                                }
                            }

                            text_byt_gui[cursor_pos + focusDrawingData.startPos] = char_code;
                            str_length++;

                            string_width = fontmetrics_gui.charsWidth(text_byt_gui, 0, str_length);
                            // When the text now overflows and the cursor is at the window's right
                            // edge, the window advances so the inserted char is shown.
                            if (string_width > drawing_area_width && (cursor_pos >= focusDrawingData.numChars)) {
                                focusDrawingData.startPos++;

                                recalcNumChars(focusDrawingData, true);
                            } else {
                                recalcNumChars(focusDrawingData, false);
                            }

                            if (cursor_pos < focusDrawingData.numChars) {
                                cursor_pos++;
                            }

                            chooserDrawingData.valid = false;
                        }
                    }
                }
                writePipe = true;
                break;
            }
        }

        // Every key except Enter while focused drops the highlight.
        if (clearHighlight) {
            hilight_gui = false;
        }

        // Clamps to max_length_gui and shows the end of the text with the cursor after it.
        if (str_length > max_length_gui) {
            str_length = max_length_gui;
            cursor_pos = focusDrawingData.numChars;
            focusDrawingData.startPos = str_length - focusDrawingData.numChars;
        }

        boolean oldScrolling = scrolling;
        if (string_width > drawing_area_width) {
            scrolling = true;
        } else {
            scrolling = false;
        }

        // no need to bother with starting pos, chosen draw data
        // x offsets and all that if we are not scrolling.
        if (!scrolling) {
            // When the text stops overflowing, the window offset is folded into cursor_pos so the
            // cursor keeps its text position. For example, startPos 3 and cursor 5 become startPos
            // 0 and cursor 8.
            if (oldScrolling) {
                cursor_pos += focusDrawingData.startPos;
                focusDrawingData.startPos = 0;
                focusDrawingData.numChars = str_length;
            }

            // set x offset for text, based on alignment
            switch (halign_gui) {
                case 64: {
                    // Example: width 100 and string_width 60 give x_offset 100 - 4 - 60 - 3 = 33.
                    focusDrawingData.x_offset = VP2GetSize().width - H_MARGIN - string_width - 3;
                    break;
                }
                case 96: {
                    focusDrawingData.x_offset = (VP2GetSize().width - string_width) / 2;
                    break;
                }
                default:
                    focusDrawingData.x_offset = H_MARGIN;
                    break;
            }
        }

        // The pixel position is recomputed only when the cursor moved or sits at the window's
        // right edge.
        if (old_cp != cursor_pos || cursor_pos == focusDrawingData.numChars) {

            cursor_x_pos = cursorPos(fontmetrics_gui, text_byt_gui);
        }

        text_gui = new String(text_byt_gui);

        // The field gets the trimmed text; String.trim drops the padding because '\0' and ' ' are
        // both <= ' '. The event carries the text cut at str_length.
        if (writePipe) {
            if (!VP2IsFuncAttributeSet(16384)) {
                VP2UpdateField(text_handle, new EDPstr(text_gui.trim()), 8192);
            } else {
                this.VP2SetModified(true);
            }

            VP2SendEventDownPipe(8192, text_gui.substring(0, str_length));
        }
    }

    /**
     * Returns the cursor's pixel offset within the visible window, measured from the window's
     * first char. At the end of the text or window it adds CURSOR_WIDTH so the cursor sits after
     * the last glyph. For example, 21 px of text before the cursor gives 21, or 22 at the end. The
     * chars from the start offset plus cursor_pos must lie within ba, or the String constructor
     * throws.
     */
    public int cursorPos(FontMetrics fm, char[] ba) {
        String s;

        // check if cursor pos is greater than max - it shouldn't be this big
        if (cursor_pos > max_length_gui) {
            cursor_pos = max_length_gui;
        }

        if (string_width > drawing_area_width) {
            s = new String(ba, focusDrawingData.startPos, cursor_pos);
        } else {
            s = new String(ba, 0, cursor_pos);
        }

        // if at the end of the box, cursor matches line at right edge
        if (cursor_pos == str_length || cursor_pos == focusDrawingData.numChars) {
            return fm.stringWidth(s) + CURSOR_WIDTH;
        }

        return fm.stringWidth(s);
    }

    /**
     * Fills from `from` across the text before the cursor. The rectangle runs from one ascent
     * above the baseline to 2 px below it.
     */
    public void drawHighlight(VP2Graphics g, int from, int to, Color clr) {
        // set the color first
        g.setColor(clr);
        g.fillRect(from, y_gui - fontheight_gui, cursor_x_pos - CURSOR_WIDTH, fontheight_gui + 2);

    }

    // ------------------------------------------------------------------------
    // overrides VP2PAne.VP2Paint()
    // ------------------------------------------------------------------------
    @Override
    public void VP2Paint(VP2Graphics g) {
        int w, h;
        Color localbc = bgManager.getCurrentBg();

        w = VP2GetWidth();
        h = VP2GetHeight();

        fc = VP2GetForeground();

        // When not filling, or when disabled, the parent's background is used so the box blends
        // in.
        if (not_comaulnf && !shouldfill_gui) {
            localbc = VP2GetParent().VP2GetBackground();
        } else if (!VP2GetEnabled()) {
            localbc = VP2GetParent().VP2GetBackground();
        }
        g.setColor(localbc);

        // draw the background
        g.fillRect(0, 0, w, h);

        if (!not_comaulnf) {

            // *** METAL STYLE BORDER ***
            g.setColor(Color.white);
            g.drawLine(0, 0, w - 2, 0);
            g.drawLine(0, 0, 0, h - 2);

        }

        if (text_gui != null) {
            g.setFont(font_gui);

            // Check that the component is not:
            // 1) a Chooser selected with presel set (draw the flyover box and
            // no chooser highlight)
            // 2 Focussed with presel set (draw the flyover box, the chooser
            // highlight and no cursor)
            // 3) Focussed with no presel (draw the cursor) - this condition is
            // default if chooser is off as flag is set if chooser on....
            // 4) a Chooser selected with presel clear

            // where black text on white background is drawn outside the box.
            if (((presel_gui_ext || presel_gui) && hilight_gui && VP2IsFocus())) {
                // draw the highlighted part (white text on grey background)

                // draw the highlight colour over the string
                drawHighlight(g, focusDrawingData.x_offset, cursor_x_pos - CURSOR_WIDTH, color(4115, false));

                // draw the white text (overlay)
                g.setColor(Color.white);

                // draw the highlighted text.
                g.drawString(text_gui.substring(focusDrawingData.startPos, focusDrawingData.startPos + cursor_pos),
                        focusDrawingData.x_offset, y_gui);

                // draw remaining text
                if (cursor_pos != str_length && cursor_pos < focusDrawingData.numChars) {
                    g.setColor(fc);
                    if (string_width < drawing_area_width) {
                        g.drawString(text_gui.substring(cursor_pos, text_gui.length()), cursor_x_pos, y_gui);
                    } else {
                        g.drawString(text_gui.substring(cursor_pos, focusDrawingData.numChars), cursor_x_pos,
                                y_gui);
                    }
                }
            } else {

                // default paint - e.g. not chooser/focus

                // reset text fg colour for user to chose
                g.setColor(fc);

                // select appropriate draw data to use
                StringDrawingData currentDrawData = VP2IsFocus() ? focusDrawingData : chooserDrawingData;

                // Invalid chooser data is recomputed lazily here after an edit.
                if (currentDrawData == chooserDrawingData) {
                    if (!currentDrawData.valid)
                        updateXOffset(chooserDrawingData);
                }

                // Stops at str_length so the padding past the text is not drawn.
                if (((str_length - currentDrawData.startPos)) < currentDrawData.numChars) {
                    g.drawString(text_gui.substring(currentDrawData.startPos, str_length), currentDrawData.x_offset,
                            y_gui);

                } else {
                    g.drawString(text_gui.substring(currentDrawData.startPos,
                            (currentDrawData.startPos + currentDrawData.numChars)), currentDrawData.x_offset, y_gui);

                }

            }
        }

        if (drawCursor) {
            g.setColor(Color.black);
            g.drawRect(focusDrawingData.x_offset + cursor_x_pos, y_gui - fontheight_gui, 1, fontheight_gui + 2);
        }

        if (!not_comaulnf) // 3D BORDER
        {
            g.setColor(Color.gray);
            g.drawRect(0, 0, w - 1, h - 1);

            g.setColor(Color.white);
            g.drawLine(1, 1, w - 2, 1);
            g.drawLine(1, 1, 1, h - 2);

            g.drawLine(w, 0, w, h);
            g.drawLine(0, h, w, h);

        } else if (drawoutline_gui) {
            if (draw3d_gui) {
                drawBevel(g, Color.lightGray, Color.gray, 0, 0, w, h);
            } else {
                g.setColor(Color.black);
                g.drawRect(0, 0, w, h);
            }
        }
    }

    /**
     * @see com.fenretro.lib.vp2.components.VP2Component#VP2IsUserAccessibleComp()
     */
    @Override
    public boolean VP2IsUserAccessibleComp() {
        return true;
    }

    // ------------------------------------------------------------------------
    // paints the text with the chooser drawing data only
    // ------------------------------------------------------------------------
    @Override
    public void VP2PaintUnadorned(VP2Graphics g) {
        int w, h;

        w = VP2GetWidth();
        h = VP2GetHeight();

        fc = VP2GetForeground();
        Color localbc = bgManager.getCurrentBg();

        if (not_comaulnf && !shouldfill_gui) {
            localbc = VP2GetParent().VP2GetBackground();
        } else if (!VP2GetEnabled()) {
            localbc = VP2GetParent().VP2GetBackground();
        }
        g.setColor(localbc);

        // draw the background
        g.fillRect(0, 0, w + 1, h + 1);

        if (text_gui != null) {
            g.setFont(font_gui);

            // reset text fg colour for user to chose
            g.setColor(fc);

            if (!chooserDrawingData.valid) {
                updateXOffset(chooserDrawingData);
            }

            g.drawString(text_gui.substring(chooserDrawingData.startPos,
                    (chooserDrawingData.startPos + chooserDrawingData.numChars)), chooserDrawingData.x_offset, y_gui);

        }
    }

    // draws a bevel: a highlight polyline along the right and bottom edges,
    // then a lowlight polyline built from the same points
    private void drawBevel(VP2Graphics g, Color hilight, Color lolight, int x, int y, int w, int h) {
        // With the only caller's x=0, y=0, w=50, h=20, the first polyline is
        // (49,0),(49,19),(0,19), the right and bottom edges in the brighter colour. The second
        // reuses the array with point 1 mirrored to (0,0), giving (49,0),(0,0),(0,19), the top and
        // left edges in the darker colour.
        Color brighter;
        Color darker;

        // preload the work area for hilight bevel
        int x1 = x + w - 1;
        int y1 = y + h - 1;
        int numLines = 3;

        int[] workX = new int[numLines];
        int[] workY = new int[numLines];

        // hilight bottom right corner
        workX[1] = x1;
        workX[0] = x1;
        workX[2] = x;
        workY[0] = y;
        workY[2] = y1;
        workY[1] = y1;

        brighter = hilight.brighter();
        g.setColor(brighter);
        g.drawPolyline(workX, workY, numLines);

        // rebuild array for lolight top left corner.
        x1 += x;
        y1 += y;
        for (int arrayIndex = 1; arrayIndex < numLines; arrayIndex += 3) {
            workX[arrayIndex] = x1 - workX[arrayIndex];
            workY[arrayIndex] = y1 - workY[arrayIndex];
        }

        darker = lolight.darker();
        g.setColor(darker);
        g.drawPolyline(workX, workY, numLines);

    }

    @Override
    public int VP2GetKeyMapType() {
        return data_type_gui;
    }

    @Override
    public String VP2GetText() {
        return (text_gui);
    }

    @Override
    public EDPValue VP2GetComponentDataValue() {
        if (text_gui != null) {
            return new EDPstr(text_gui.trim());
        } else {
            return null;
        }

    }

    @Override
    public void VP2RegisterProperties() {
        line_handle = VP2RegisterProperty("line");
        f_name_handle = VP2RegisterProperty("f_name");
        text_handle = VP2RegisterProperty("text");
        f_size_handle = VP2RegisterProperty("f_size");
        f_style_handle = VP2RegisterProperty("f_style");
        min_length_handle = VP2RegisterProperty("min_len");
        max_length_handle = VP2RegisterProperty("max_len");
    }

    @Override
    // ---------------------------------------------------------------------
    // Over-writes VP2Component.VP2NewData
    // ---------------------------------------------------------------------
    public void VP2NewData(boolean first_time) {
        int th;
        EDPstr temp_text = null;

        shouldfill_gui = VP2IsFormAttributeSet(512);

        // We get the value of the EDP tagvars from the PropertiesHandler class
        line_int = VP2GetIntValue(line_handle, line_int);
        min_length_int = VP2GetIntValue(min_length_handle, min_length_int);
        min_length_gui = min_length_int;
        text_int = VP2GetStringValue(text_handle, text_int);
        temp_text = (EDPstr) VP2GetValue(text_handle, 4);

        // With no value and a real handle, text_int and edp_max_len keep the values read before.
        if (temp_text == null) {
            if (text_handle == -1) {
                text_int = "";
                edp_max_len = 0;
            }
        } else {
            text_int = (temp_text.isUninit()) ? "" : temp_text.ad_value;
            edp_max_len = temp_text.sx_max_len;
        }

        max_length_int = VP2GetIntValue(max_length_handle, max_length_int);

        // Make sure the value associated with the max_len
        // property gets used.
        // check string length vs. max allowed
        // (from property or from EDP)
        if (max_length_int < 0 || max_length_int > edp_max_len) {
            max_length_gui = edp_max_len;
        } else {
            max_length_gui = max_length_int;
        }

        // The buffer is exactly max_length_gui chars, '\0' filled, and the text is copied in
        // truncated to fit.
        text_byt_gui = new char[max_length_gui];

        // copy data into internal byte array for ease of processing
        str_length = text_int.length();

        if (str_length > 0) {
            char b[] = text_int.toCharArray();
            int text_length = (max_length_gui < b.length) ? max_length_gui : b.length;

            System.arraycopy(b, 0, text_byt_gui, 0, text_length);
            text_gui = new String(b);
            // str_length is the full text length here; it is clamped to max_length_gui below. For
            // example, max 5 and "abcdefg" give buffer "abcde" and str_length 7, then 5.
            str_length = text_gui.length();
        }

        // now do it the other way around, rebuilding the text from the
        // padded buffer to clear out the remains
        text_gui = new String(text_byt_gui);

        // Keeps str_length within the buffer.
        if (str_length > max_length_gui)
            str_length = max_length_gui;

        prev_text_gui = text_gui;
        prev_str_length = str_length;

        // get hashcode and compare, if different, send
        // event downpipe
        th = -1;
        if (text_gui != null) {
            th = text_gui.hashCode();
        }

        // Sends the text down the pipe only when it changed since the last send, and never on the
        // first call.
        if (th != texthash_gui && !first_time) {
            texthash_gui = th;
            VP2SendEventDownPipe(8192, text_gui);

        }
        // On the first call, defaults come from the parent table for override components. The
        // properties read next still override them.
        if (first_time) {
            if (is_override_component) {

                vp2table table_parent = ((vp2coldef) VP2GetParent()).VP2GetTableParent();
                f_style_int = table_parent.VP2GetFontStyle();
                f_size_int = table_parent.VP2GetFontSize();
                f_name_int = table_parent.VP2GetFontName();
            } else {
                // NORMAL MODE DEFAULTS
                f_style_int = f_style_int_def;
                f_size_int = f_size_int_def;
                f_name_int = f_name_int_def;
            }
        }
        f_name_int = VP2GetStringValue(f_name_handle, f_name_int);
        f_size_int = VP2GetIntValue(f_size_handle, f_size_int);
        f_style_int = VP2GetIntValue(f_style_handle, f_style_int);

        // map the data type attribute to the key map type
        switch (VP2GetFuncAttribute(15)) {
            case 1:
                data_type_int = 1;
                break;
            case 2:
                data_type_int = 2;
                break;
            case 3:
                data_type_int = 3;
                break;
            case 4:
                data_type_int = 4;
                break;
            case 5:
                data_type_int = 5;
                break;
            case 6:
                data_type_int = 6;
                break;
            default:
                data_type_int = 1;
        }
        data_type_gui = data_type_int;
        modeovr_gui = VP2IsFuncAttributeSet(256);
        presel_gui = VP2IsFuncAttributeSet(512);
        // presel_gui_ext and hilight_gui should not be set here as this called
        // when run mode toggles too.
        font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
        drawoutline_gui = VP2GetBorderStyle(2) || VP2GetBorderStyle(4);
        fontmetrics_gui = font_gui.m_Metrics;
        fontheight_gui = fontmetrics_gui.getAscent();

        halign_gui = VP2GetFormAttribute(96);
        valign_gui = VP2GetFormAttribute(384);
        draw3d_gui = VP2GetFormAttribute(4096) == 4096;

        // get height and width for drawing border box or frame
        int h = VP2GetHeight();
        int w = VP2GetWidth();

        // work out drawing area available
        drawing_area_width = w - V_MARGIN - H_MARGIN;
        if (drawing_area_width < 0)
            drawing_area_width = 0;

        //
        // work out the
        // various components required for drawing focus, chooser, right aligned
        // text etc.
        //

        // Length of string - NOT drawing area
        string_width = fontmetrics_gui.stringWidth(text_gui.substring(0, str_length));

        // ensure the string fits within the drawing area.
        // XXX: calculating string length sometimes fails - not always
        // returning the same width for the string.
        calculateTextDrawingValues();

        // need to recalculate for focused string length if right aligned or
        // centre aligned and string_width > drawing_area_width. also flip
        // cursor_pos to end of disp string
        if (string_width > drawing_area_width && (drawing_area_width > (w - H_MARGIN - focusDrawingData.x_offset))) {
            drawing_area_width = w - H_MARGIN - focusDrawingData.x_offset;
        }

        // fix cursor pos - if we are scrolling cursor pos is capped at
        // focusDrawingData.numChars
        if (string_width < drawing_area_width)
        {
            cursor_pos = str_length;
        } else {
            cursor_pos = focusDrawingData.numChars;
        }

        // 128 puts the baseline one ascent down, 384 at the bottom, otherwise centred. For
        // example, height 30 and ascent 14 give 22, and 20 after the 2 px adjustment below.
        switch (valign_gui) {
            case 128:
            {
                y_gui = fontheight_gui;
                break;
            }

            case 384: {
                y_gui = h;
                break;
            }
            default: {
                y_gui = (h + fontheight_gui) / 2;
                break;
            }
        }

        not_comaulnf = VP2IsFormAttributeSet(1);
        if (!not_comaulnf) {
            // we need this adjustment to make Font the same in 3D
            // and flat modes.
            y_gui -= 2;

        }

        if (string_width > drawing_area_width) {
            scrolling = true;
        }
        // set cursor_x
        cursor_x_pos = cursorPos(fontmetrics_gui, text_byt_gui);

        // The colour manager is created once and reset on later calls.
        if (bgManager == null) {
            bgManager = new VP2Component.VP2BGColourManager(LABEL_WHITE_COLOR, VP2GetBackground());
        } else {
            bgManager.reset(LABEL_WHITE_COLOR, VP2GetBackground());
        }
    }

    /**
     * This method return the max len of text.
     * 
     * @return the max len
     */
    @Override
    public int getMaxLen() {

        return max_length_gui;

    }

    /**
     * When the text overflows, it walks back from the last char while the run still fits, then
     * steps forward one. The run ends at the last char and sits 4 px from the right border.
     */
    private void calculateRAValues(StringDrawingData data) {

        int endPos = str_length;

        if (string_width > drawing_area_width) {

            // start w/ the last char in the string. add chars BEFORE this Char
            // (i.e. starting at the right)
            data.startPos = endPos - 1;
            while (data.startPos > 0
                    && fontmetrics_gui.stringWidth(text_gui.substring(data.startPos, endPos)) < drawing_area_width) {
                data.startPos--;
            }

            if (data.startPos < endPos)
                data.startPos++;

            data.numChars = endPos - data.startPos;
            data.x_offset = VP2GetSize().width
                    - fontmetrics_gui.stringWidth(text_gui.substring(data.startPos, endPos)) - 4 /* H_MARGIN */;
        } else {
            // x starts at border running in from RHS by size of string + 3
            // pixels (why?)
            data.x_offset = VP2GetSize().width - H_MARGIN - string_width - 3;
            data.startPos = 0;
            data.numChars = str_length;
        }
    }

    /**
     * Counts leading chars until the prefix width reaches the area, then drops one unless none or
     * all of the text was counted. For example, area 92 with 10 px chars gives 10, then 9.
     */
    private void calculateLAValues(StringDrawingData data) {
        // default is to be left aligned.
        data.x_offset = H_MARGIN;
        data.startPos = 0;
        data.numChars = 0;
        while ((fontmetrics_gui.stringWidth(text_gui.substring(0, data.numChars)) < drawing_area_width)
                && data.numChars < str_length) {
            data.numChars++;
        }

        if (!(data.numChars <= 0 || data.numChars >= str_length))
            data.numChars--;

    }

    /**
     * When the text overflows, grows a window outward from the middle char, alternating left and
     * right, until it reaches the area width. The window is then centred in the area.
     */
    private void calculateCAValues(StringDrawingData data) {

        if (string_width > drawing_area_width) {
            int middle = str_length / 2;
            int startIdx = middle;
            int endIdx = middle;
            boolean left = true;
            while ((startIdx > 0 || endIdx < str_length)
                    && fontmetrics_gui.stringWidth(text_gui.substring(startIdx, endIdx)) < drawing_area_width) {
                if (left && startIdx > 0)
                    startIdx--;
                else {
                    if (endIdx < str_length)
                        endIdx++;
                }
                left = !left;
            }

            data.startPos = startIdx;
            data.numChars = endIdx - startIdx;
            data.x_offset = H_MARGIN + ((drawing_area_width
                    - fontmetrics_gui.stringWidth(text_gui.substring(startIdx, endIdx))) / 2);

        } else {
            data.x_offset = (VP2GetSize().width - string_width) / 2;
            data.startPos = 0;
            data.numChars = str_length;
        }
    }

    /**
     * calculate string drawing data for left, right and centre alignments.
     */
    private void calculateTextDrawingValues() {

        chooserDrawingData = new StringDrawingData();
        focusDrawingData = null;

        // Length of string - NOT drawing area
        string_width = fontmetrics_gui.stringWidth(text_gui.substring(0, str_length));

        // ensure the string fits within the drawing area.
        // XXX: calculating string length sometimes fails - not always
        // returning the same width for the string.
        if (string_width < drawing_area_width)
        {
            cursor_pos = str_length;
        } else {
            focusDrawingData = new StringDrawingData();
            calculateRAValues(focusDrawingData);
            cursor_pos = focusDrawingData.numChars;
        }

        // so far we have established whether we are scrolling.

        // now determine text position for scrolling or not based on alignment
        switch (halign_gui) {
            case 64: {
                calculateRAValues(chooserDrawingData);
                break;
            }
            case 96: {
                calculateCAValues(chooserDrawingData);
                break;
            }
            default:
                calculateLAValues(chooserDrawingData);
                break;
        }

        if (focusDrawingData == null) {

            // A clone, so focus edits do not move the chooser text.
            focusDrawingData = (StringDrawingData) chooserDrawingData.clone();

        }
    }

    public void VP2SetDType(int dtype) {
        data_type_gui = dtype;
    }

    public void VP2SetPresel(boolean selected) {
        presel_gui_ext = selected;

    }

    @Override
    public boolean VP2SwitchToChooserOnClick(Point z_P) {
        return false;
    }

    // ---------------------------------------------------------------------
    // Local Set Methods
    // ---------------------------------------------------------------------

    public void VP2LocalSetFont(String z_name, int z_style, int z_size) {
        f_name_int = z_name;
        f_size_int = z_size;
        f_style_int = z_style;
    }

    /**
     * The buffer becomes exactly the text's chars with no padding; VP2LocalNewData reallocates it
     * to max_length_gui.
     */
    public void VP2LocalSetText(String z_text) {
        text_gui = z_text;
        text_int = text_gui;
        text_byt_gui = text_int.toCharArray();
    }

    public void VP2LocalSetMaxLength(int z_max_length) {
        max_length_int = z_max_length;
    }

    public void VP2LocalSetTextHandle(int z_text_handle) {
        text_handle = z_text_handle;
    }

    /**
     * Same layout work as VP2NewData, but from the locally set text, font and max length instead
     * of properties. A negative max length means 127. A null text_int leaves str_length as it was.
     */
    @Override
    public void VP2LocalNewData(boolean first_time) {

        shouldfill_gui = VP2IsFormAttributeSet(512);

        // Determine max length
        if (max_length_int < 0) {
            max_length_gui = 127;
        } else {
            max_length_gui = max_length_int;
        }

        text_byt_gui = new char[max_length_gui];

        if (text_int != null) {
            char b[] = text_int.toCharArray();
            int text_length = (max_length_gui < b.length) ? max_length_gui : b.length;

            System.arraycopy(b, 0, text_byt_gui, 0, text_length);

            text_gui = new String(b);
            str_length = text_gui.length();
            if (str_length > max_length_gui)
                str_length = max_length_gui;
        }

        // now do it the other way around, rebuilding the text from the
        // padded buffer to clear out the remains
        text_gui = new String(text_byt_gui);
        prev_text_gui = text_gui;
        prev_str_length = str_length;

        // map the data type attribute to the key map type
        switch (VP2GetFuncAttribute(15)) {
            case 1:
                data_type_int = 1;
                break;
            case 2:
                data_type_int = 2;
                break;
            case 3:
                data_type_int = 3;
                break;
            case 4:
                data_type_int = 4;
                break;
            case 5:
                data_type_int = 5;
                break;
            case 6:
                data_type_int = 6;
                break;
            default:
                data_type_int = 1;
        }

        data_type_gui = data_type_int;
        modeovr_gui = VP2IsFuncAttributeSet(256);
        presel_gui = VP2IsFuncAttributeSet(512);
        // presel_gui_ext and hilight_gui should not be set here as this called
        // when run mode toggles too.
        font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
        fontmetrics_gui = font_gui.m_Metrics;
        fontheight_gui = fontmetrics_gui.getAscent();
        drawoutline_gui = VP2GetBorderStyle(2) || VP2GetBorderStyle(4);
        halign_gui = VP2GetFormAttribute(96);
        valign_gui = VP2GetFormAttribute(384);
        draw3d_gui = VP2GetFormAttribute(4096) == 4096;

        // get height and width for drawing border box or frame
        int h = VP2GetHeight();
        int w = VP2GetWidth();

        // Length of string - NOT drawing area
        string_width = fontmetrics_gui.stringWidth(text_gui.substring(0, str_length));

        // work out drawing area available
        drawing_area_width = w - V_MARGIN - H_MARGIN;
        if (drawing_area_width < 0)
            drawing_area_width = 0;

        //
        // work out the
        // various components required for drawing focus, chooser, right aligned
        // text etc.
        //

        // ensure the string fits within the drawing area.
        // XXX: calculating string length sometimes fails - not always
        // returning the same width for the string.
        calculateTextDrawingValues();

        // need to recalculate for focused string length if right aligned or
        // centre aligned and string_width > drawing_area_width. also flip
        // cursor_pos to end of disp string
        if (string_width > drawing_area_width && (drawing_area_width > (w - H_MARGIN - focusDrawingData.x_offset))) {
            drawing_area_width = w - H_MARGIN - focusDrawingData.x_offset;
        }

        // fix cursor pos - if we are scrolling cursor pos is capped at
        // focusDrawingData.numChars
        if (string_width < drawing_area_width)
        {
            cursor_pos = str_length;
        } else {
            cursor_pos = focusDrawingData.numChars;
        }

        switch (valign_gui) {
            case 128:
            {
                y_gui = fontheight_gui;
                break;
            }

            case 384: {
                y_gui = h;
                break;
            }
            default: {
                y_gui = (h + fontheight_gui) / 2;
                break;
            }
        }

        not_comaulnf = VP2IsFormAttributeSet(1);
        if (!not_comaulnf) {
            // we need this adjustment to make Font the same in 3D
            // and flat modes.
            y_gui -= 2;
        }

        if (string_width > drawing_area_width) {
            scrolling = true;
        }
        // set cursor_x
        cursor_x_pos = cursorPos(fontmetrics_gui, text_byt_gui);

        if (bgManager == null) {
            bgManager = new VP2Component.VP2BGColourManager(LABEL_WHITE_COLOR, VP2GetBackground());
        } else {
            bgManager.reset(LABEL_WHITE_COLOR, VP2GetBackground());
        }
    }

    @Override
    public void VP2CopyComponentTo(VP2Component z_target) {
        // Copies font and length settings only; text and handles stay with the target.
        vp2textbox target = (vp2textbox) z_target;

        target.f_size_int = f_size_int;
        target.f_name_int = f_name_int;
        target.f_style_int = f_style_int;

        target.min_length_gui = min_length_gui;
        target.min_length_int = min_length_int;

        target.line_int = line_int;

        target.max_length_gui = max_length_gui;
        target.max_length_int = max_length_int;
    }

    // ---------------------------------------------------------------------
    // Local Get Methods
    // ---------------------------------------------------------------------
    public static String VP2GetVersion() {
        return VP2_COMPONENT_VERSION;
    }

    /**
     * Leaves the buffer and both drawing data objects null, so VP2NewData or VP2LocalNewData must
     * run before keys or painting.
     */
    @Override
    public void VP2Init() {
        super.VP2Init();
        line_handle = 0;
        line_int = line_int_def;

        f_name_handle = 0;
        f_name_int = f_name_int_def;

        text_handle = 0;
        text_int = text_int_def;
        text_gui = text_int;
        text_byt_gui = null;
        prev_text_gui = text_gui;

        f_size_handle = 0;
        f_size_int = f_size_int_def;

        f_style_handle = 0;
        f_style_int = f_style_int_def;

        min_length_handle = 0;
        min_length_int = min_length_int_def;
        min_length_gui = 0;

        max_length_handle = 0;
        max_length_int = max_length_int_def;

        max_length_gui = 0;
        data_type_int = 0;
        data_type_gui = 0;
        modeovr_gui = false;
        presel_gui = false;
        presel_gui_ext = false;
        hilight_gui = false;
        font_gui = null;
        drawoutline_gui = false;
        fontmetrics_gui = null;
        fontheight_gui = 0;
        valign_gui = 0;
        halign_gui = 0;
        y_gui = 0;
        // init variables associated with comp painting
        not_comaulnf = false;
        cursor_pos = 0;
        str_length = 0;
        prev_str_length = 0;
        cursor_x_pos = 0;
        field_full_ins = false;
        field_full_ovr = false;
        scrolling = false;
        drawCursor = false;
        draw3d_gui = false;
        texthash_gui = -1;
        // Responsible for drawing the box in the correct background colour
        shouldfill_gui = false;
        edp_max_len = 0;
        string_width = 0;
        drawing_area_width = 0;
        focusDrawingData = null;
        chooserDrawingData = null;

    }

    /**
     * The trim drops the buffer padding.
     */
    @Override
    public void VP2SendValueToController() {
        EDPstr str = new EDPstr(text_gui.trim());

        VP2UpdateField(text_handle, str);
    }

    @Override
    public void VP2MouseClickFocusLost() {
        // The field is not updated if func attribute 16384 is set, but we can use
        // _VP2ActionPerformed to tell the app there has been a change.
        if (!VP2IsFuncAttributeSet(16384)) {

            VP2UpdateField(text_handle, new EDPstr(text_gui.trim()), 2);
        } else {
            this.VP2SetModified(true);
        }

        _VP2ActionPerformed(text_gui);
    }

    /**
     * Restores the snapshot taken in VP2FocusGained, which Enter or new data also refresh for text
     * and length. The restored text is written back and sent down the pipe.
     */
    @Override
    public void VP2EscPressFocusLost() {

        // restore the values saved on focus gained
        text_gui = prev_text_gui;
        text_byt_gui = prev_text_gui.toCharArray();
        str_length = prev_str_length;
        cursor_pos = prev_cursor_pos;
        focusDrawingData = prev_focusDrawingData;
        chooserDrawingData = prev_chooserDrawingData;
        cursor_x_pos = cursorPos(fontmetrics_gui, text_byt_gui);
        string_width = prev_string_width;

        // write the previous value back to the var

        if (!VP2IsFuncAttributeSet(16384)) {
            VP2UpdateField(text_handle, new EDPstr(text_gui.trim()), 8192);

        } else {
            this.VP2SetModified(true);
        }

        VP2SendEventDownPipe(8192, text_gui);
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPInt(EDPint newVal) {
        VP2LocalSetText(newVal.toString());
        VP2LocalNewData(false);
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPBoo(EDPboo newVal) {
        // 0 shows "OFF"; any other value shows "ON".
        if (newVal.value == 0) {
            VP2LocalSetText("OFF");
        } else {
            VP2LocalSetText("ON");
        }
        VP2LocalNewData(false);
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPRea(EDPrea newVal) {
        VP2LocalSetText(newVal.toString());
        VP2LocalNewData(false);
    }

    @Override
    public void VP2UpdateDefaultFieldWithFloat(float newVal) {
        VP2LocalSetText(String.valueOf(newVal));
        VP2LocalNewData(false);
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPStr(EDPstr newVal) {

        VP2LocalSetText(newVal.ad_value);
        VP2LocalNewData(false);
    }

    /**
     * Inner class to hold drawing data
     */
    private static class StringDrawingData implements Cloneable {
        public boolean valid = true;
        public int startPos;
        public int x_offset;
        public int numChars;

        @Override
        public Object clone() {

            try {
                return super.clone();
            } catch (CloneNotSupportedException ce) {
                // should never happen
                return null;
            }
        }

        @Override
        public String toString() {
            return "startPos:" + this.startPos + "x_offset:" + this.x_offset + "numChars:" + this.numChars;
        }

    }

    /**
     * Fits the visible window to drawing_area_width by shrinking or growing numChars from
     * startPos. With lockRHS the right end of the window stays put: each dropped char moves
     * startPos and cursor_pos right by one, and each added char moves them left. For example, if
     * 12 chars are shown and only 10 fit, numChars becomes 10; with lockRHS, startPos rises by 2
     * and cursor_pos falls by 2. Needs startPos + numChars within text_byt_gui.
     */
    public void recalcNumChars(StringDrawingData focusData, boolean lockRHS) {
        int tempNumChars = focusData.numChars;
        int tempStrWidth = fontmetrics_gui.charsWidth(text_byt_gui, focusData.startPos, focusData.numChars);
        // A window exactly as wide as the area is left unchanged.
        if (tempStrWidth > drawing_area_width) {

            while (tempNumChars > 0
                    && fontmetrics_gui.charsWidth(text_byt_gui, focusData.startPos, tempNumChars) > drawing_area_width) {
                tempNumChars--;

                if (lockRHS) {

                    // we are scrolling. start recording number of chars to the
                    // left of the displayed string as we start to chew up hopeless
                    // amounts of chars from the rhs
                    focusData.startPos++;
                    cursor_pos--;
                }
            }

            focusData.numChars = tempNumChars;
        } else if (tempStrWidth < drawing_area_width) {

            // The loop adds a char before testing, so it ends one char past the last run that
            // fits. The lines after it step back by one. For example, if 8 chars fit, tempNumChars
            // ends at 9 and numChars becomes 8.
            do {
                tempNumChars++;
                if (lockRHS) {
                    focusData.startPos--;
                    cursor_pos++;
                }

            } while ((focusData.startPos + tempNumChars) <= str_length
                    && fontmetrics_gui.charsWidth(text_byt_gui, focusData.startPos, tempNumChars) <= drawing_area_width);

            focusData.numChars = tempNumChars - 1;

            // Undoes the extra startPos and cursor_pos shift made for the overshooting char.
            if (lockRHS) {
                focusData.startPos++;
                cursor_pos--;
            }

        }
    }

    /**
     * Always recomputes chooserDrawingData from the alignment; both callers pass that same object.
     */
    public void updateXOffset(StringDrawingData target) {

        switch (halign_gui) {
            case 64: {
                calculateRAValues(chooserDrawingData);
                break;
            }
            case 96: {
                calculateCAValues(chooserDrawingData);
                break;
            }
            default:
                calculateLAValues(chooserDrawingData);
                break;
        }

    }

	@Override
	public String getField() {
		return "";
	}

	@Override
	public void setField(String field) {
		
	}
	
    @Override
    public String getText() {
        return text_int;
    }

    /**
     * str_length takes the full new text length and the buffer holds the text padded to
     * max_length_gui. The drawing data is rebuilt before the field is written.
     */
    @Override
    public void setText(String text) {
        VP2LocalSetText(text);
        str_length = text.length();
        text_byt_gui = Arrays.copyOf(text_byt_gui, Math.max(max_length_gui, str_length));
        text_gui = new String(text_byt_gui);

        calculateTextDrawingValues();

        if (!this.VP2IsFuncAttributeSet(16384)) {
            VP2UpdateField(text_handle, new EDPstr(text_gui.trim()), 8194);
        } else {
            this.VP2SetModified(true);
        }

        _VP2ActionPerformed(text.trim());

    }

    @Override
    public void setMaxLen(int maxLen) {
    	
    }

    /**
     * Data type 2 is the numeric one.
     */
    public boolean isTypeNumeric() {
        return data_type_gui == 2;
    }

    @Override
    public boolean getRequestFocus() {
        return false;
    }

    @Override
    public void setRequestFocus(boolean flag) {

    }

    @Override
    public MenuData getMenuData() {
        return null;
    }

    @Override
    public void setMenuData(MenuData menuData) {

    }
}
