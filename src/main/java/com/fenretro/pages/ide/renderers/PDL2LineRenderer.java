/*
 * Paints one line of PDL2 program text as a table cell, giving each token its own font and color.
 * The base renderer sets the background and border, then calls setProgramData, which fetches the
 * row's text and splits it into tokens. paintComponent draws those tokens left to right, asking
 * getStyle for each one with the following token as lookahead. getStyle carries comment and string
 * state from one token to the next, and setProgramData resets that state for each new line.
 * Keywords and constants come from a shared static map that is filled once when the class loads.
 */
package com.fenretro.pages.ide.renderers;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.util.TPFont;
import com.fenretro.pages.ide.ProgramData;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.StringTokenizer;

public class PDL2LineRenderer extends AbstractIDERenderer {

  /**
   * Every character here, space included, ends a token and also comes back as a one-character
   * token, so "--" splits into two "-" tokens and "3.14" splits into "3", "." and "14".
   */
  public static final String TOKENS_DELIM = " []{}()<>=+-*/,.:;#@";

  /**
   * Used when no rule or map entry matches a token, which covers identifiers and the spaces
   * between words.
   */
  public static final PDL2TokenStyle STYLE_DEFAULT = new PDL2TokenStyle( TPFont.IdeSmall, FenretroColors.black );

  public static final PDL2TokenStyle STYLE_RESERVED = new PDL2TokenStyle( TPFont.IdeSmallBold, FenretroColors.black );
  public static final PDL2TokenStyle STYLE_CONST = new PDL2TokenStyle( TPFont.IdeSmall, FenretroColors.blue );

  public static final PDL2TokenStyle STYLE_COMMENT = new PDL2TokenStyle(TPFont.IdeSmallBold, FenretroColors.comments );

  public static final PDL2TokenStyle STYLE_ERROR = new PDL2TokenStyle(TPFont.IdeSmallBold, FenretroColors.red );

   /**
    * Holds the current row's text and its tokens; strings starts empty, so painting before any
    * setProgramData call draws no tokens.
    */
   String line = "";
   String[] strings = new String[0];
   /**
    * Advanced token by token while getStyle runs; once inComment is set it stays set for the rest
    * of the line, until setProgramData clears it.
    */
   private boolean inComment;
   private boolean inString;

  /**
   * Maps an exact, case-sensitive token to its style; putting the same word a second time replaces
   * the earlier style.
   */
  public static HashMap styles = new HashMap();

  public static void addToHash(String[] hash, PDL2TokenStyle style){
    for( int i = 0; i < hash.length; i++ ){
      styles.put( hash[i], style);
    }
  }

  /**
   * The big list of the language keywords
   */
  public static final String[] PDL2_RESERVED = {
      "ABOUT",
      "ACTIVATE",
      "ADVANCE",
      "AFTER",
      "ALARM",
      "ALL",
      "ALONG",
      "AND",
      "ANY",
      "ANYERROR",
      "ARM",
      "ARRAY",
      "AT",
      "ATTACH",
      "AWAY",
      "BEFORE",
      "BEGIN",
      "BOOLEAN",
      "BY",
      "CANCEL",
      "CASE",
      "CLOSE",
      "CONDITION",
      "CONST",
      "CURRENT",
      "CYCLE",
      "DEACTIVATE",
      "DECODE",
      "DELAY",
      "DETACH",
      "DISABLE",
      "DISTANCE",
      "DIV",
      "DO",
      "DOWNTO",
      "DV_CNTRL",
      "ELSE",
      "ENABLE",
      "ENCODE",
      "END",
      "ENDCONDITION",
      "ENDFOR",
      "ENDIF",
      "ENDMOVE",
      "ENDNODEDEF",
      "ENDOPEN",
      "ENDRECORD",
      "ENDSELECT",
      "ENDWHILE",
      "ERRORCLASS",
      "ERRORNUM",
      "EVENT",
      "EXIT",
      "EXPORTED",
      "EZ",
      "FILE",
      "FOR",
      "FROM",
      "GOTO",
      "HAND",
      "HOLD",
      "IF",
      "IN",
      "INTEGER",
      "INTERRUPT",
      "JOINTPOS",
      "LOCK",
      "MOD",
      "MOVE",
      "MOVEFLY",
      "NEAR",
      "NL",
      "NODEDEF",
      "NODISABLE",
      "NOHOLD",
      "NOSAVE",
      "NOT",
      "NOTEACH",
      "OF",
      "OPEN",
      "OR",
      "PATH",
      "PAUSE",
      "PERCENT",
      "PLC",
      "POSITION",
      "POWERUP",
      "PRIORITY",
      "PROGRAM",
      "PROG_ARM",
      "PULSE",
      "PURGE",
      "READ",
      "REAL",
      "RECORD",
      "RELATIVE",
      "RELAX",
      "REPEAT",
      "RESUME",
      "REPLAY",
      "RETURN",
      "ROL",
      "ROR",
      "ROUTINE",
      "SCAN",
      "SEGMENT",
      "SELECT",
      "SEMAPHORE",
      "SHL",
      "SHR",
      "SIGNAL",
      "STACK",
      "START",
      "STEP",
      "STOP",
      "STRING",
      "SYNCMOVE",
      "SYNCMOVEFLY",
      "SYS_VAR_GET",
      "SYS_VAR_SET",
      "THEN",
      "TIL",
      "TIME",
      "TO",
      "TYPE",
      "UNLOCK",
      "UNPAUSE",
      "UNTIL",
      "VAR",
      "VECTOR",
      "VIA",
      "WAIT",
      "WHEN",
      "WHILE",
      "WINDOW",
      "WITH",
      "WRITE",
      "XOR",
      "XTNDPOS",
  };

  public static final String[] PDL2_CONST = {
      "AC_ABORT",
      "AC_CALL_CRT",
      "AC_CALL_TP",
      "BASE",
      "CIRCULAR",
      "COARSE",
      "COM_BD110",
      "COM_BD300",
      "COM_BD1200",
      "COM_BD2400",
      "COM_BD4800",
      "COM_BD9600",
      "COM_BD19200",
      "COM_BD38400",
      "COM_BIT7",
      "COM_BIT8",
      "COM_CHAR",
      "COM_CHARNO",
      "COM_PAR_EVEN",
      "COM_PAR_NO",
      "COM_PAR_ODD",
      "COM_PASAL",
      "COM_RDAHD",
      "COM_RDHD_NO",
      "COM_STOP1",
      "COM_STOP1_5",
      "COM_STOP2",
      "COM_XSYNC",
      "COM_XSYNC_NO",
      "EC_BYPASS",
      "EC_COND",
      "EC_DISP",
      "EC_ELOG",
      "EC_FILE",
      "EC_MATH",
      "EC_PIO",
      "EC_PLC",
      "EC_PROG",
      "EC_RLL",
      "EC_SYS",
      "EC_SYS_C",
      "EC_TRAP",
      "EC_USER",
      "EUL_WORLD",
      "FALSE",
      "FINE",
      "FLY_AUTO",
      "FLY_CART",
      "FLY_CONST",
      "FLY_FROM",
      "FLY_HIGH",
      "FLY_NORM",
      "FLY_PASS",
      "FLY_TOL",
      "JNT_COARSE",
      "JNT_FINE",
      "JOINT",
      "LINEAR",
      "LUN_CRT",
      "LUN_NULL",
      "LUN_TP",
      "MAXINT",
      "MININT",
      "MMUX_A",
      "MMUX_B",
      "MMUX_OFF",
      "MMUX_ON",
      "MMUX_SET",
      "NOSETTLE",
      "OFF",
      "ON",
      "PDV_CRT",
      "PDV_TP",
      "RPY_WORLD",
      "RS_TRAJ",
      "RS_WORLD",
      "SCRN_CLR_CHR",
      "SCRN_CLR_DEL",
      "SCRN_CLR_REM",
      "SCRN_EDIT",
      "SCRN_SYS",
      "SCRN_USER",
      "SEG_VIA",
      "SPD_AUX1",
      "SPD_AUX2",
      "SPD_AUX3",
      "SPD_AZI",
      "SPD_CONST",
      "SPD_ELV",
      "SPD_FIRST",
      "SPD_JNT",
      "SPD_LIN",
      "SPD_ROLL",
      "SPD_ROT",
      "SPD_SECOND",
      "SPD_SPN",
      "SPD_THIRD",
      "STR_COLL",
      "STR_COMP",
      "STR_LWR",
      "STR_TRIM",
      "STR_UPR",
      "TOOL",
      "TRUE",
      "UFRAME",
      "WIN_BLACK",
      "WIN_BLINK_OFF",
      "WIN_BLINK_ON",
      "WIN_BLUE",
      "WIN_BOLD_OFF",
      "WIN_BOLD_ON",
      "WIN_CLR_ALL",
      "WIN_CLR_BOLN",
      "WIN_CLR_BOW",
      "WIN_CLR_EOLN",
      "WIN_CLR_EOW",
      "WIN_CLR_LINE",
      "WIN_CRSR_OFF",
      "WIN_CRSR_ON",
      "WIN_CYAN",
      "WIN_GREEN",
      "WIN_MAGENTA",
      "WIN_RED",
      "WIN_REVERSE",
      "WIN_SCROLL",
      "WIN_WHITE",
      "WIN_WRAP",
      "WIN_YELLOW",
      "WRIST_JNT",
  };

  static {
    // Order matters here: a word found in both lists would end up with the constant style, because
    // the constant list is added second.
    addToHash( PDL2_RESERVED, STYLE_RESERVED );
    addToHash( PDL2_CONST, STYLE_CONST );
    styles.put( "~ERROR~", STYLE_ERROR );
  }


  /**
   * Set the program data stored in the Program Data object.
   * This own class is responsible for breaking the string in tokens.
   *
   * @param dataModel
   * @param isSelected
   * @param hasFocus
   * @param row
   * @param column
   */

  @Override
  protected void setProgramData(ProgramData dataModel,boolean isSelected, boolean hasFocus, int row, int column) {
    // A null model comes from the base renderer's branch for values that are not ProgramData;
    // emptying strings leaves only that label text, painted by super.paintComponent.
    if(dataModel == null)
      strings = new String[0];
    else {
      this.line = dataModel.getLineData(row);
      inComment = false;
      inString = false;
      StringTokenizer dl = new StringTokenizer(line, TOKENS_DELIM, true);

      strings = new String[dl.countTokens()];
      for( int i = 0; i < strings.length; i++ )
        strings[i] = dl.nextElement().toString();
    }


  }

  @Override
  /**
   * Fill the single cell painting each token with the correct font and color.
   */
  protected void paintComponent(Graphics g) {
    // Paints the background color chosen by the base renderer; the base has set the label text to
    // "" for ProgramData rows, so the tokens drawn below are the only text.
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    // Left margin of 2 pixels. Each drawString returns the token's width in its own font, so bold
    // keywords push the later tokens further right.
    int xPos = 2;

    for(int i = 0; i < strings.length; i++) {
      String token = strings[i];
      // The next token is the lookahead getStyle needs to spot a second '-'; the last token has
      // none, so a trailing '-' never starts a comment.
      String nextToken = null;
      if(i < (strings.length-1))
        nextToken = strings[i+1];

      PDL2TokenStyle st = getStyle(token, nextToken);

      xPos += st.drawString( g2, strings[i], xPos, getHeight() );
    }

  }


  /**
   * A "-" followed by "-" outside a string starts a comment that lasts to the end of the line; each
   * ' or " in a token flips string state; a token made only of digits and '.' is a
   * number.
   */
  protected PDL2TokenStyle getStyle(String token, String nexToken) {
    char[] characters = token.toCharArray();

    boolean isNumber = false;
    boolean hasQuote = false;

    if(characters.length > 0) {
      // The !inString guard keeps "--" inside a quoted string from starting a comment. Once a
      // comment starts, every later token on the line gets the comment style.
      if( !inString && characters[0] == '-' && nexToken != null && nexToken.equals("-") )
        inComment = true;

      else if(token.indexOf('\'') >= 0 || token.indexOf('\"') >= 0) {
        // Example: in ('hi there') the token 'hi turns inString on, so the space after it and the
        // token there' also get the constant style, and there' turns it off again; the ")" then
        // goes to the map, finds no entry and gets the default style.
        hasQuote = true;
        for(int j = 0; j < characters.length; j++)
          if(characters[j] == '\'' || characters[j] == '\"')
            inString = !inString;
      }

      else {
        // A token counts as a number only if it holds nothing but digits and dots. Since '.' is a
        // delimiter, a lone "." token also passes and is drawn as a constant.
        isNumber = true;
        int i = 0;
        while( i < characters.length && isNumber ) {
          isNumber = (
                          (characters[i] >= '0'
                      &&
                          characters[i] <= '9' )
                      ||
                          characters[i] == '.');
          i++;
        }
      }
    }

    PDL2TokenStyle ret ;

    // A comment takes priority over strings, numbers and quotes, and these take priority over the
    // map; a token with a quote stays constant even when its closing quote has just turned
    // inString off.
    if( inComment )
      ret = STYLE_COMMENT;
    else if( inString || isNumber || hasQuote )
      ret = STYLE_CONST;
    else
      ret = (PDL2TokenStyle) (styles.get( token ));

    // Tokens the map lacks, such as lowercase keywords, get the default style.
    return ret== null? STYLE_DEFAULT : ret;
  }

}
