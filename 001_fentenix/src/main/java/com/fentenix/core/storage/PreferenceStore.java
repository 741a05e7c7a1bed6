package com.fentenix.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.SdkConfig;
import com.fentenix.payment.protocol.bean.model.ConfigEntry;

/**
 * The SDK's preferences, in one SharedPreferences file. Made without a Context, it uses the one
 * that the SDK's caller set in SdkConfig at the time of each call.
 */
public class PreferenceStore {
	private final Context context;

	public PreferenceStore() {
		this(null);
	}

	public PreferenceStore(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs() {
		Context ctx = context != null ? context : SdkConfig.getInstance().context;
		return ctx.getSharedPreferences("fentenix_prefs", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public void putInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	/**
	 * Each item's value under its code.
	 */
	public void putItems(ConfigEntry[] items) {
		SharedPreferences.Editor editor = prefs().edit();
		for (ConfigEntry item : items) {
			editor.putString(String.valueOf(item.code), item.value);
		}
		editor.commit();
	}
}
