/*
 * Pairs a font with a color, and draws a string in them centered vertically in height h, returning
 * its width so the caller can advance x.
 */
package com.fenretro.pages.ide.renderers;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class PDL2TokenStyle {
  protected Font font;
  private FontMetrics fontMetrics=null;
  protected Color color;

  public PDL2TokenStyle( Font f, Color c ){
    super();
    this.color=c;
    this.font=f;
  }

  public int drawString( Graphics g, String str, int x, int h ){

    g.setColor( color );
    g.setFont( font );
    if(fontMetrics ==null)
      fontMetrics=g.getFontMetrics( font );

    //Adjust to center the text
    double gap = (h - fontMetrics.getHeight()) / 2.0;
    // With h 20, font height 14 and descent 3, the gap is 3, so the baseline falls at 14.
    g.drawString( str, x, (int)(h - gap - fontMetrics.getDescent()));

    return fontMetrics.stringWidth( str );
  }
}
