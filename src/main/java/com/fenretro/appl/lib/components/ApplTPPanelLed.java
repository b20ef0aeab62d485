/*
 * Shows a bold, right-aligned text label next to an LED-style status icon, side by side in a
 * single GridBagLayout row. Callers set the text with setText and the LED with a boolean, an
 * integer code or a LedColor. The boolean and integer forms both end in setLed(LedColor), which
 * picks an image for each color. compCreate creates both labels, so both constructors must call it
 * before any setter is used.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.APPLUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ApplTPPanelLed extends JPanel {

    public enum LedColor {
        NULL_LED, RED_LED, BLUE_LED, MAGENTA_LED, GREEN_LED,
        YELLOW_LED, CYANO_LED, WHITE_LED, GRAY_LED, LIGHTGRAY_LED;
        /**
         * Codes 0 to 8 and 17 map to colors: 7 gives WHITE_LED, 8 gives LIGHTGRAY_LED and 17 gives
         * GRAY_LED. Every other code, negatives included, falls back to NULL_LED, so fromInt(9)
         * returns NULL_LED.
         */
        public static LedColor fromInt(int ledColor) {
            switch (ledColor) {
                case 0:
                    return LedColor.NULL_LED;
                case 1:
                    return LedColor.RED_LED;
                case 2:
                    return LedColor.BLUE_LED;
                case 3:
                    return LedColor.MAGENTA_LED;
                case 4:
                    return LedColor.GREEN_LED;
                case 5:
                    return LedColor.YELLOW_LED;
                case 6:
                    return LedColor.CYANO_LED;
                case 17:
                    return LedColor.GRAY_LED;
                case 7:
                    return LedColor.WHITE_LED;
                case 8:
                    return LedColor.LIGHTGRAY_LED;
                default:
                    return LedColor.NULL_LED;
            }
        }
    }

    ;
    private JLabel labInfo;
    private JLabel labLed;

    /**
     * Builds both labels and adds them to this panel. The opaque flag applies only to the labels;
     * the panel itself is always non-opaque, so the parent's background shows around them.
     */
    private void compCreate(boolean opaque) {
        setOpaque(false);
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        labInfo = new JLabel("Info1");
        labInfo.setOpaque(opaque);
        // The font family comes from this panel's current font, with the style and size fixed at
        // bold 14 point.
        labInfo.setFont(new Font(getFont().getName(), Font.BOLD, 14));
        labInfo.setForeground(Color.BLACK);
        labInfo.setVerticalAlignment(SwingConstants.CENTER);
        labInfo.setHorizontalAlignment(SwingConstants.TRAILING);
        // Preferred width is zero and fill is HORIZONTAL, so the widths come from weightx: the
        // text takes about 90% of the row and the LED about 10%.
        labInfo.setMinimumSize(new Dimension(0, 20));
        labInfo.setPreferredSize(new Dimension(0, 30));
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.90;
        c.weighty = 1.0;
        c.gridx = 0;
        c.gridy = 0;
        add(labInfo, c);
        labLed = new JLabel("");
        labLed.setOpaque(opaque);
        // The LED label's foreground matches the panel background, so any text on it would not
        // show; only its icon is visible.
        labLed.setForeground(getBackground());
        labLed.setFont(new Font(getFont().getName(), Font.BOLD, 14));
        labLed.setVerticalAlignment(SwingConstants.CENTER);
        labLed.setHorizontalAlignment(SwingConstants.CENTER);
        // A minimum width of 15 keeps the LED visible when the panel is squeezed narrow.
        labLed.setMinimumSize(new Dimension(15, 20));
        labLed.setPreferredSize(new Dimension(0, 30));
        // The same constraints object is reused, so these insets apply only to the LED cell. They
        // put a 5-pixel gap to its left.
        c.insets = new Insets(0, 5, 0, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.10;
        c.weighty = 1.0;
        c.gridx = 1;
        c.gridy = 0;
        add(labLed, c);
    }

    public ApplTPPanelLed() {
        compCreate(true);
    }

    public ApplTPPanelLed(boolean opaque) {
        compCreate(opaque);
    }


    public void setText(String text) {
        // A trailing space keeps the right-aligned text off the LED, so setText("Ready") displays
        // "Ready ".
        this.labInfo.setText(text + " ");
    }


    /**
     * true shows the green image and false shows the red one.
     */
    public void setLed(boolean on) {
        if (on) {
            setLed(LedColor.GREEN_LED);
        } else {
            setLed(LedColor.RED_LED);
        }
    }

    /**
     * A null argument throws NullPointerException at the switch. GRAY_LED and LIGHTGRAY_LED load
     * the same image file. The default branch clears the icon.
     */
    public void setLed(LedColor ledCol) {
        // Set icon
        switch (ledCol) {
            case NULL_LED:
                labLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/led_black.png"));
                break;
            case RED_LED:
                labLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/led_red.png"));
                break;
            case BLUE_LED:
                labLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/led_blue.png"));
                break;
            case MAGENTA_LED:
                labLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/led_magenta.png"));
                break;
            case GREEN_LED:
                labLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/led_green.png"));
                break;
            case YELLOW_LED:
                labLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/led_yellow.png"));
                break;
            case CYANO_LED:
                labLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/led_cyan.png"));
                break;
            case GRAY_LED:
                labLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/led_gray.png"));
                break;
            case WHITE_LED:
                labLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/led_white.png"));
                break;
            case LIGHTGRAY_LED:
                labLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/led_gray.png"));
                break;
            default:
                labLed.setIcon(null);
                break;
        }
    }

    /**
     * Codes that fromInt does not recognise show the black NULL_LED image.
     */
    public void setLed(int ledCol) {
        setLed(LedColor.fromInt(ledCol));
    }


    /**
     * Updates the text first, then the LED.
     */
    public void setTextLed(String text, boolean on) {
        setText(text);
        setLed(on);
    }
}
