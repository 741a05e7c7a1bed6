package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for China Unicom's billing SDK: it logs its start and the pauses and resumes it is told
 * of; no purchase is made here.
 */
public class Utils {
	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		Log.i("Unipay", "initSDK");
	}

	public void onPause(Context context) {
		Log.i("Unipay", "onPause");
	}

	public void onResume(Context context) {
		Log.i("Unipay", "onResume");
	}
}
