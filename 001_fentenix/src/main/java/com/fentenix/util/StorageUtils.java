package com.fentenix.util;

import android.os.Environment;

import com.fentenix.core.storage.PreferenceStore;

public class StorageUtils {

	/**
	 * The ACID kept in the SDK's preferences; "999" until one is saved.
	 */
	public static String getAcId() {
		return new PreferenceStore().getString("acid", "999");
	}

	public static boolean useExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
