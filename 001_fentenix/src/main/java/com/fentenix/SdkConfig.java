package com.fentenix;

import android.content.Context;

/**
 * The SDK's settings, set by its caller before the first request: the app id sent in every header
 * and the Context that storage and device helpers use.
 */
public class SdkConfig {

	private static SdkConfig instance;

	public String appId;
	public Context context;

	public static synchronized SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}
}
