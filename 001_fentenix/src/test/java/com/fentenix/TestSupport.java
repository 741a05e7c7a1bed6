/*
 * Test helpers. configureSdk sets the app id and the Robolectric application Context that
 * PreferenceStore, DeviceUtils and the request headers read. saveAccount records an account
 * through AccountStore.updateAccount.
 */
package com.fentenix;

import com.fentenix.account.store.AccountStore;
import com.fentenix.payment.protocol.bean.model.AccountUpdateRequest;

import org.robolectric.RuntimeEnvironment;

/**
 * Sets the SDK up as its caller does, and saves accounts through AccountStore.
 */
public class TestSupport {

	public static void configureSdk() {
		SdkConfig.getInstance().appId = "A100";
		SdkConfig.getInstance().context = RuntimeEnvironment.getApplication();
	}

	/**
	 * The expiry fields voExpire and tExpire stay 0.
	 */
	public static void saveAccount(String username, String userdc, String loginToken, String userId) {
		AccountUpdateRequest request = new AccountUpdateRequest();
		request.username = username;
		request.userdc = userdc;
		request.loginToken = loginToken;
		request.userId = userId;
		AccountStore.getInstance().updateAccount(RuntimeEnvironment.getApplication(), request);
	}
}
