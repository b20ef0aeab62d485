package com.fenretro.lib.util;

import java.util.regex.Pattern;

/**
 * Static string helpers: fixed-width fields, file globs, PDL2 names and literals.
 */
public class StringUtilities {

	/**
	 * The value in a field of |width| characters, as printf does: a negative width aligns left, a
	 * positive one aligns right, and a longer value is not cut.
	 */
	public static String format(String value, int width) {
		if (width == 0)
			return String.valueOf(value);
		return String.format("%" + width + "s", value);
	}

	public static String format(int value, int width) {
		return format(Integer.toString(value), width);
	}

	/**
	 * Pads s on the right with spaces up to len characters. A null s counts as empty.
	 */
	public static String padString(String s, int len) {
		StringBuilder sb = new StringBuilder(s == null ? "" : s);
		while (sb.length() < len)
			sb.append(' ');
		return sb.toString();
	}

	/**
	 * A regular expression that matches a whole file name against a glob ('*' any run of
	 * characters, '?' one character), ignoring case as the controller's file system does.
	 */
	public static String convertGlobToRegEx(String glob) {
		StringBuilder sb = new StringBuilder("(?i)");
		StringBuilder literal = new StringBuilder();
		for (char ch : (glob == null ? "" : glob).toCharArray()) {
			if (ch == '*' || ch == '?') {
				if (literal.length() > 0) {
					sb.append(Pattern.quote(literal.toString()));
					literal.setLength(0);
				}
				sb.append(ch == '*' ? ".*" : ".");
			} else {
				literal.append(ch);
			}
		}
		if (literal.length() > 0)
			sb.append(Pattern.quote(literal.toString()));
		return sb.toString();
	}

	/**
	 * Whether name can stand in a PDL2 identifier: letters, digits and '_' only. With isStart the
	 * name begins an identifier, so it must not be empty and must begin with a letter or '_'; a
	 * part placed after other characters (isStart false) may be empty or begin with a digit.
	 */
	public static boolean isValidPDL2_VName(String name, boolean isStart) {
		if (name == null)
			return false;
		if (isStart && (name.isEmpty() || !(isAsciiLetter(name.charAt(0)) || name.charAt(0) == '_')))
			return false;
		for (char ch : name.toCharArray()) {
			if (!(isAsciiLetter(ch) || (ch >= '0' && ch <= '9') || ch == '_'))
				return false;
		}
		return true;
	}

	private static boolean isAsciiLetter(char ch) {
		return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
	}

	/**
	 * Replaces the first occurrence of from (literal text) with to.
	 */
	public static String replace(String s, String from, String to) {
		if (s == null || from == null || from.isEmpty())
			return s;
		int idx = s.indexOf(from);
		if (idx < 0)
			return s;
		return s.substring(0, idx) + to + s.substring(idx + from.length());
	}

	/**
	 * Keeps the first head and the last tail characters of s with ellipsis between them, e.g.
	 * ("PROGRAM_NAME", 2, 3, "..") gives "PR..AME". A string that is not longer than the result
	 * would be is returned as is.
	 */
	public static String smartTruncate(String s, int head, int tail, String ellipsis) {
		if (s == null || s.length() <= head + tail + ellipsis.length())
			return s;
		return s.substring(0, head) + ellipsis + s.substring(s.length() - tail);
	}

	/**
	 * A PDL2 string literal: single quotes, with '\\' and '\'' escaped by a backslash.
	 */
	public static String toPDL2String(String s) {
		String body = (s == null) ? "" : s.replace("\\", "\\\\").replace("'", "\\'");
		return "'" + body + "'";
	}
}
