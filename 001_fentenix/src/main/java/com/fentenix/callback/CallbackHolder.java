/*
 * Keeps one shared ErrorCallback in a static field; getCallback returns null until setCallback
 * runs, and each later call replaces it.
 */
package com.fentenix.callback;

public class CallbackHolder {
	
	private static ErrorCallback callback;
	
	public static ErrorCallback getCallback() {
		return callback;
	}
	
	public static void setCallback(ErrorCallback cb) {
		callback = cb;
	}

}
