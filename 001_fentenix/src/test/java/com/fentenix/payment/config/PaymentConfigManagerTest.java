/*
 * Drives PaymentConfigManager through an order, a pay configuration and channel edits. It checks
 * the methods offered, the computed amounts, the channel options and the saved last pay type.
 * setUp stores one mobile card with face 50 and no game cards, then calls resetCaches before each
 * test.
 */
package com.fentenix.payment.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fentenix.TestSupport;
import com.fentenix.core.protocol.bean.response.ServerConfig;
import com.fentenix.data.RechargeCache;
import com.fentenix.payment.protocol.bean.model.BalanceInfo;
import com.fentenix.payment.protocol.bean.model.ConfigEntry;
import com.fentenix.payment.protocol.bean.model.PayChannelInfo;
import com.fentenix.payment.protocol.bean.model.PayConfig;
import com.fentenix.payment.protocol.bean.model.PayMethod;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentConfigManagerTest {
	private PaymentConfigManager manager;

	@Before
	public void setUp() {
		TestSupport.configureSdk();
		ServerConfig config = new ServerConfig();
		config.mobileConfig = "M:Mobile:50:0:0";
		config.gameConfig = "";
		RechargeCache.getInstance().saveConfig(config);
		manager = new PaymentConfigManager();
		manager.resetCaches();
	}

	private static PayMethod method(int type, int amount, int minAmount) {
		PayMethod method = new PayMethod();
		method.type = type;
		method.amount = amount;
		method.minAmount = minAmount;
		return method;
	}

	private static ConfigEntry entry(int code, String value) {
		ConfigEntry entry = new ConfigEntry();
		entry.code = code;
		entry.value = value;
		return entry;
	}

	/**
	 * Every order here has the id O-1, and setOrderInfo runs before refreshMethods.
	 */
	private void order(int balance, PayMethod... methods) {
		PayChannelInfo info = new PayChannelInfo();
		info.orderId = "O-1";
		info.balance = new BalanceInfo();
		info.balance.amount = balance;
		info.methods = methods;
		manager.setOrderInfo(info);
		manager.refreshMethods(info);
	}

	private static String types(List methods) {
		StringBuilder sb = new StringBuilder();
		for (Object method : methods) {
			sb.append(((PayMethod) method).type).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void orderMethodsAndConfigMakeAvailableMethods() {
		// Before any config, the expected offer from these five methods is only 401 and 1. The 403
		// method, first in the order, is the selected one, and the voucher counts as available.
		PayMethod cheap = method(401, 100, 50);
		order(100, method(403, 100, 500), cheap, method(1, 100, 50), method(2, 100, 50),
				method(5, 100, 0));

		assertEquals("O-1", manager.getOrderId());
		assertEquals(100, manager.computeAmount(cheap));
		assertTrue(manager.isVoucherAvailable());
		assertEquals("401 1", types(manager.getAvailableMethods()));
		assertEquals(403, manager.getSelectedMethod().type);

		PayConfig config = new PayConfig();
		// Item 10 sets the max amount to 2000. Item 20 lists channels separated by '&', each
		// written as code, name, type, card number and an optional sort order. The suffix kept is
		// the last four digits, so 6222000011112222 gives 2222. The one-field entry bad is not
		// kept, so index 2 is null.
		config.items = new ConfigEntry[] { entry(10, "2000"),
				entry(20, "c1,Bank One,debit,6222000011112222,1&c2,Bank Two,credit,1234&bad") };
		manager.applyConfig(config);

		assertEquals(2000L, manager.getMaxAmount());
		// Once the config is applied, type 5 joins the offered methods.
		assertEquals("401 1 5", types(manager.getAvailableMethods()));
		assertEquals("2222", manager.getChannelOption(0).cardSuffix);
		assertEquals(Integer.valueOf(1), manager.getChannelOption(0).sortOrder);
		assertEquals("c2", manager.getChannelOption(1).channelCode);
		assertNull(manager.getChannelOption(2));

		// Removing c1 shifts c2 down to index 0.
		manager.removeChannels(new String[] { "c1" });
		assertEquals("c2", manager.getChannelOption(0).channelCode);
		assertNull(manager.getChannelOption(1));

		// The type is stored as an int under last_pety_type_key, in the same fentenix_prefs file
		// that PreferenceStore uses.
		manager.saveLastPayType(RuntimeEnvironment.getApplication(), cheap);
		assertEquals(401, RuntimeEnvironment.getApplication()
				.getSharedPreferences("fentenix_prefs", Context.MODE_PRIVATE)
				.getInt("last_pety_type_key", 0));
	}

	@Test
	public void mobileCardNeedsFacesCoveringTheAmount() {
		// The only mobile face is 50, or 5000 hundredths, which is below the 10000 amount, and the
		// expected offer is empty.
		order(100, method(1, 10000, 50));
		assertEquals(10000, manager.computeAmount(manager.getSelectedMethod()));
		assertTrue(manager.getAvailableMethods().isEmpty());
	}

	@Test
	public void amountRulesAndUnknownChannelRemoval() {
		// With no order set, computeAmount gives -1. After an order with balance 0, the same
		// method gives 1.
		assertEquals(-1, manager.computeAmount(method(401, 100, 0)));
		order(0, method(401, 100, 0));
		assertEquals(1, manager.computeAmount(method(401, 100, 0)));

		// applyConfigItems takes items directly. Removing the unknown code zz leaves c1 in place.
		manager.applyConfigItems(new ConfigEntry[] { entry(20, "c1,One,debit,1111") });
		manager.removeChannels(new String[] { "zz" });
		assertEquals("c1", manager.getChannelOption(0).channelCode);
	}
}
