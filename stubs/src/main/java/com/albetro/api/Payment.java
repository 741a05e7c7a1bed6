package com.albetro.api;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for China Mobile's billing SDK. No billing service is here: every purchase answers
 * unpaid.
 */
public class Payment {

	public static void init(Activity activity) {
		Log.i("Payment", "init");
	}

	public static void buy(String productCode, String count, String tradeId, PaymentCallback callback) {
		Log.i("Payment", "buy " + productCode + " trade " + tradeId + ": unpaid");
		callback.onBuyProductFailed(productCode, 1, "unpaid");
	}
}
