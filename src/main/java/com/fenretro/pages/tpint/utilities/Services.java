/*
 * Formats bytes as two-digit lowercase hex for debug output: single bytes, whole buffers in rows
 * of 16, and serial packets with colon-separated bytes. Each overload without a PrintStream
 * argument writes to Log.logStream, which is null if Log's static initializer could not open the
 * log file.
 */
package com.fenretro.pages.tpint.utilities;

import java.io.PrintStream;

public class Services {
	/**
	 * Returns two hex digits plus a trailing space for any byte, for example 10 gives "0a " and 0
	 * gives "00 ".
	 */
	public static String ByteToHexString(byte b) {

          String hs = Integer.toHexString(b);
	  String opString = "";
          if (hs.equals("0"))
          {
            opString = "00 ";
				return opString;
          } else
          {
            // negative bytes are sign-extended, keep only the low byte
            if (hs.length() > 2)
            {
              // The byte is sign-extended to int, so a negative byte yields eight digits, for
              // example -128 gives "ffffff80", and characters 6 to 8 keep "80".
              hs = hs.substring(6,8);
              hs = hs+" ";
			 	opString = hs;
				return opString;
            }
            if (hs.length() < 2)
            {
              // Pads one-digit results, so 5 gives "05 ".
              hs = "0"+hs;
              hs += " ";
			opString = hs;
				return opString;
            }
            opString = hs + " ";
          }
  
	return opString;
  }

public static void PrintHexByte(byte b) {

    PrintHexByte(Log.logStream, b, ' ');
  }


  public static void PrintHexByte(PrintStream out_stream, byte b) {

    PrintHexByte(out_stream, b, ' ');
  }


  /**
   * Same digit rules as ByteToHexString, but the separator comes before the digits and no space is
   * added after them.
   */
  public static void PrintHexByte(PrintStream out_stream, byte b, char spacing) {

    String hs = Integer.toHexString(b);
    if (hs.equals("0")) {
      out_stream.print(spacing+"00");
    } else {
      if (hs.length() > 2) {
        out_stream.print(spacing+hs.substring(6,8));
      } else if (hs.length() < 2) {
        out_stream.print(spacing+"0"+hs);
      } else {
        out_stream.print(spacing+hs);
      }
    }
  }


  /**
   * Joins ByteToHexString results. Every 16 bytes it starts a new line indented by four spaces
   * plus indentAmount spaces. For example, len 20 with indent 2 gives 16 entries, then a newline,
   * six spaces and 4 entries. len must not exceed buf.length.
   */
  public static String BufferToHexString(byte[] buf,int len,int indentAmount) {

    StringBuffer all;
    int x;
    int j;

    all = new StringBuffer();
    for (x=0;x<len;x++) {
      if (x > 0) {
        if ((x%16) == 0) {
          all.append("\n    ");
          for (j=0;j<indentAmount;j++) {
            all.append(" ");
          }
        }
      }
      all.append(ByteToHexString(buf[x]));
    }
    return all.toString();
  }


  public static void PrintHexBuffer(byte[] buf, int len) {

    PrintHexBuffer(Log.logStream, buf, len);
  }


  public static void PrintHexBuffer(PrintStream out_stream, byte[] buf,
                                  int len) {

    for (int x = 0; x < len; x++) {
      // The newline comes before each group of 16, including the first, so the dump starts on a
      // fresh line.
      if ((x % 16) == 0) out_stream.println("");
      PrintHexByte(out_stream, buf[x]);
    }
    out_stream.println("");
  }


  public static void PrintSerialPacket(PrintStream out_stream, byte[] buf,
                                       int len, String label,
                                       char direction) {

    out_stream.print("   "+label+"  "+direction);
    // buf[0] is printed even when len is 0, so buf must hold at least one byte. The output looks
    // like "   label  > 01:02:03".
    PrintHexByte(out_stream, buf[0], ' ');
    for (int i = 1; i < len; i++) {
      PrintHexByte(out_stream, buf[i], ':');
    }
    out_stream.println("");
  }


  public static void PrintSerialPacket(byte[] buf, int len, String label,
                                       char direction) {

    PrintSerialPacket(Log.logStream, buf, len, label, direction);
  }
}
