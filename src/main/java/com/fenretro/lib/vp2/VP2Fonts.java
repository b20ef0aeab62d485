/*
 * Shared Font constants that any implementing class can use by name. Sizes do not follow the
 * names: LABEL_MAX_FONT is 40 while LABEL_BIG_FONT is 20, and LABEL_PLAIN_FONT is bold, leaving
 * LABEL_SMALL_FONT as the only plain Dialog font.
 */
package com.fenretro.lib.vp2;

import java.awt.Font;

/**
 * Common Fonts for use with Teachpendants
 *
 * System:  VP 2000
 * Program: VP2 Code Library
 */
public interface VP2Fonts {

      /********************************************************
       * Font Constants
       ********************************************************/
      public final static Font LABEL_MIN_FONT   = new Font("Dialog", Font.BOLD, 10);

      public final static Font LABEL_SMALL_FONT = new Font("Dialog", Font.PLAIN, 12);

      public final static Font LABEL_PLAIN_FONT   = new Font("Dialog", Font.BOLD, 13);

      public final static Font LABEL_FONT       = new Font("Dialog", Font.BOLD, 14);

      public final static Font LABEL_MEDIUM_FONT = new Font("Dialog", Font.BOLD, 16);

      public final static Font LABEL_MAX_FONT    = new Font("Dialog", Font.BOLD, 40);

      public final static Font LABEL_BIG_FONT    = new Font("Dialog", Font.BOLD, 20);

      /**
       * The three Monospaced fonts give every character the same width, so text in columns lines
       * up; only the 16 point one is bold.
       */
      public final static Font FIXED_PRINT_FONT = new Font("Monospaced", Font.PLAIN, 10);

      public final static Font FIXED_FONT       = new Font("Monospaced", Font.PLAIN, 12);

      public final static Font FIXED_BIG_FONT   = new Font("Monospaced", Font.BOLD, 16);

}
