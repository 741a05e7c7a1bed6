package com.albetro.api;

/**
 * Stand-in for China Mobile's billing SDK: its purchase callback.
 */
public interface PaymentCallback {
	void onProductOrderOK(String productCode);

	void onProductOrderFail(String productCode, int code, String message);

	void onBuyProductOK(String productCode);

	void onBuyProductFailed(String productCode, int code, String message);
}
