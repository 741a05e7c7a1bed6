/*
 * Checks that RechargeCache.saveConfig stores a ServerConfig so that recharge options, version and
 * card configs come back. Also checks that saveItems and saveValue write into the SDK's
 * preferences. configureSdk runs first, because a PreferenceStore made without a Context uses the
 * one in SdkConfig.
 */
package com.fentenix.data;

import static org.junit.Assert.assertEquals;

import com.fentenix.TestSupport;
import com.fentenix.core.protocol.bean.response.ServerConfig;
import com.fentenix.core.storage.PreferenceStore;
import com.fentenix.payment.protocol.bean.model.ConfigEntry;
import com.fentenix.payment.protocol.bean.model.PayMethod;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeCacheTest {

	@Before
	public void setUp() {
		TestSupport.configureSdk();
	}

	/**
	 * Package-visible so OrderBeanTest can build pay methods too. Only type and minAmount are set.
	 */
	static PayMethod method(int type, int minAmount) {
		PayMethod method = new PayMethod();
		method.type = type;
		method.minAmount = minAmount;
		return method;
	}

	@Test
	public void savedConfigGivesOptionsVersionAndCardConfigs() {
		ServerConfig config = new ServerConfig();
		config.rechargeOptions = "10-x-50-100";
		config.bankRechargeOptions = "200-500";
		config.mobileConfig = "M:Mobile:50:0:0";
		config.gameConfig = "G:Game:10:0:0";
		config.version = 7;
		RechargeCache cache = RechargeCache.getInstance();
		cache.saveConfig(config);

		// From 10-x-50-100, the expected list keeps 50 and 100. It drops x, which is not a number,
		// and drops 10, which is below the 2000-hundredths minimum of type 401. Type 4 gets the
		// bank options whole.
		assertEquals(Arrays.asList(50, 100), cache.getOptions(method(401, 2000)));
		assertEquals(Arrays.asList(200, 500), cache.getOptions(method(4, 0)));
		assertEquals("7", cache.getVersion());
		assertEquals("M:Mobile:50:0:0", cache.getMobileConfig());
		assertEquals("G:Game:10:0:0", cache.getGameConfig());
	}

	@Test
	public void savesValuesAndItemsInPreferences() {
		ConfigEntry entry = new ConfigEntry();
		entry.code = 10;
		entry.value = "5000";
		RechargeCache.getInstance().saveItems(new ConfigEntry[] { entry });
		RechargeCache.getInstance().saveValue("no_pwd", "1");

		PreferenceStore store = new PreferenceStore();
		// Item code 10 is stored under the key "10", next to the plain value no_pwd.
		assertEquals("5000", store.getString("10", ""));
		assertEquals("1", store.getString("no_pwd", ""));
	}
}
