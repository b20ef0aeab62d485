/*
 * Draws two identifiers over the label's icon in place of any assigned text: a custom ID at
 * (190,93) and a system ID at (185,45). Missing values appear as placeholder strings in italic,
 * the custom one in grey. A set custom ID is drawn in black, with its font shrunk until the text
 * fits 510 pixels.
 */
package com.fenretro.pages.home;

import com.fenretro.lib.util.TPFont;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class TPJLabelCustomID extends JLabel {

    /**
     * Placeholder stored by setCustomId for null or empty input; paintComponent recognises it
     * ignoring case and draws it in grey italic.
     */
    private static final String uninit_string =  "<$CUSTOM_CNTRL_ID>";
    private static final String uninit_sysid = "<$SYS_ID>";
    private String customId;
    private String sysId;

    public String getCustomId() {
        return customId;
    }
    
    public String getSysId(){
        return sysId;
    }
    
    public TPJLabelCustomID(ImageIcon ic) {
        super(ic);
    }

    public TPJLabelCustomID() {
    }

    @Override
    public void setIcon(Icon icon) {
        super.setIcon(icon);
    }

    public void setCustomId(String customId) {
        if(customId==null || "".equals(customId) ) {
            this.customId = uninit_string;
        }
        else {
            this.customId = customId;
        }
    }
    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    /**
     * Any text is discarded, so the only visible text is what paintComponent draws.
     */
    @Override
    public void setText(String text) {
        super.setText("");
    }



    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        //CONTROL ID
        if(customId == null) {
            customId = "";
        }
        if(sysId == null) {
            sysId = "";
        }

        if(uninit_string.equalsIgnoreCase(customId)) {
            g.setColor(Color.gray);
            g.setFont(TPFont.customCntrlId.deriveFont(Font.ITALIC));
        }
        else {
            g.setColor(Color.black);
            g.setFont(TPFont.customCntrlId);

       
             // Check font size
            float fontShrink = 0;
            FontMetrics fm = g.getFontMetrics(TPFont.customCntrlId);
            // Each step lowers the size by 0.01 points until the width is at most 510; a string
            // 600 pixels wide at size 20 needs roughly 20 * 510 / 600 = 17, about 300 steps.
            if(fm.stringWidth(customId) > 510) {
                while (fm.stringWidth(customId) > 510) {
                    fontShrink += 0.01;
                    fm = g.getFontMetrics(TPFont.customCntrlId.deriveFont(TPFont.customCntrlId.getSize() - fontShrink));
                }
            
                g.setFont(TPFont.customCntrlId.deriveFont(TPFont.customCntrlId.getSize() - fontShrink));
            } else {
                g.setFont(TPFont.customCntrlId);
            }

        }

        Graphics2D graphics2D = (Graphics2D) g;
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            g.drawString(customId, 190, 93);

        
        g.setColor(Color.white);
        if(sysId!=null) {
            // An empty system ID, including one never set, is shown as the italic placeholder in
            // white.
            if(sysId.length()==0) {
                g.setFont(TPFont.sysId.deriveFont(Font.ITALIC));
                g.drawString(uninit_sysid, 185, 45);
            }
            else {
                g.setFont(TPFont.sysId);

                g.drawString(sysId, 185, 45);
            }
        }
    }
}
