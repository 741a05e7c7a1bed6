/*
 * Reads the device's ANDROID_ID through the Context in SdkConfig, which its caller must set before
 * the first call.
 */
package com.fentenix.util;

import android.provider.Settings;

import com.fentenix.SdkConfig;

public class DeviceUtils {

	/**
	 * The device's id (ANDROID_ID).
	 */
	public static String getTerminalId() {
		return Settings.Secure.getString(SdkConfig.getInstance().context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
