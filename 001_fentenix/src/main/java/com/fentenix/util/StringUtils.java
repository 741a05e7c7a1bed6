package com.fentenix.util;

public class StringUtils {

	/**
	 * True for null and for the text "null" that a JSON null becomes.
	 */
	public static boolean isNull(String s) {
		return s == null || "null".equals(s);
	}
}
