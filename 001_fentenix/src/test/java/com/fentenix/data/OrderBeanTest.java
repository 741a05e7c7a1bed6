/*
 * Checks that OrderBean maps a pay method's type onto a PayChannel's name and entry, and that its
 * plain setters, getters and toString agree.
 */
package com.fentenix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentenix.core.protocol.bean.response.PayChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderBeanTest {

	@Test
	public void payTypeSelectsChannelNameAndEntry() {
		OrderBean order = new OrderBean();
		// Each type pairs with the channel at the same index, for example 30 with SMS and 403 with
		// WEIXINPAY. The type 99 used after the loop matches none and gives empty strings.
		int[] types = { 30, 2, 1, 502, 501, 5, 6, 4, 403 };
		PayChannel[] channels = { PayChannel.SMS, PayChannel.GAMECARD, PayChannel.SHENZHOUFU,
				PayChannel.TENPAY, PayChannel.ALIPAY, PayChannel.VIRTUALCOIN, PayChannel.FASTPAY,
				PayChannel.UPPAY, PayChannel.WEIXINPAY };
		for (int i = 0; i < types.length; i++) {
			order.setPayChannel(RechargeCacheTest.method(types[i], 0));
			assertEquals(channels[i].getName(), order.getPayChannelName());
			assertEquals(channels[i].getEntry(), order.getPayChannelEntry());
		}
		order.setPayChannel(RechargeCacheTest.method(99, 0));
		assertEquals("", order.getPayChannelName());
		assertEquals("", order.getPayChannelEntry());
	}

	@Test
	public void gettersGiveWhatTheirSettersSet() {
		OrderBean order = new OrderBean();
		order.setOrderInfo("A1");
		order.setMinPayFee(500);
		order.setMinChargeFee(300);
		assertEquals("A1", order.getOrderInfo());
		// getOrderInfoString returns the same text as getOrderInfo, and toString names both fees
		// with their values.
		assertEquals("A1", order.getOrderInfoString());
		assertEquals(500, order.getMinPayFee());
		assertTrue(order.toString().contains("minPayFee=500, minChargeFee=300"));
	}
}
