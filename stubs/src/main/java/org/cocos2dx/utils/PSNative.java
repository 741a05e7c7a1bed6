package org.cocos2dx.utils;

import android.app.Activity;

/**
 * Stand-in for the engine's native helper; with no engine here, its start does nothing.
 */
public class PSNative {

	public static void init(Activity activity) {
	}
}
