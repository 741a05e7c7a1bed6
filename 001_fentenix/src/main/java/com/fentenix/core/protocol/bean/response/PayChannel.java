/*
 * Lists the payment channels, each pairing a fixed display name with a short entry code.
 * OrderBeanTest expects OrderBean to map pay types such as 30, 2 and 403 onto them.
 */
package com.fentenix.core.protocol.bean.response;

/**
 * The payment channels, each with its display name and entry.
 */
public enum PayChannel {
	SMS("短信支付", "sms"),
	GAMECARD("游戏点卡", "gamecard"),
	SHENZHOUFU("手机充值卡", "mobilecard"),
	TENPAY("财付通", "tenpay"),
	ALIPAY("支付宝", "alipay"),
	VIRTUALCOIN("代金券", "voucher"),
	FASTPAY("快捷支付", "fastpay"),
	UPPAY("银联支付", "uppay"),
	WEIXINPAY("微信支付", "weixinpay");

	private final String name;
	private final String entry;

	PayChannel(String name, String entry) {
		this.name = name;
		this.entry = entry;
	}

	public String getName() {
		return name;
	}

	public String getEntry() {
		return entry;
	}
}
