package com.fentenix.util;

import android.util.Base64;

public class CipherUtils {

	/**
	 * Standard padded Base64 on one line, as AccountStore reads it back.
	 */
	public static String encode(String content) {
		return Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
	}
}
