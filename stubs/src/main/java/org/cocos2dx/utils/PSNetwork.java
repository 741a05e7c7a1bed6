package org.cocos2dx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the engine's network helper: the connection status from ConnectivityManager.
 */
public class PSNetwork {
	static Context context;

	public static void init(Context context) {
		PSNetwork.context = context;
	}

	/**
	 * 0 no connection, 1 Wi-Fi, 2 mobile.
	 */
	public static int getInternetConnectionStatus() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
