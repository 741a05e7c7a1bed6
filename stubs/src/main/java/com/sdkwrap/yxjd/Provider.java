package com.sdkwrap.yxjd;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the billing wrapper's exit hook; it logs the exit.
 */
public class Provider {

	public static void exitGame(Activity activity) {
		Log.i("Provider", "exitGame");
	}
}
