/*
 * A plain holder of pay settings; PaymentConfigManager.applyConfig reads its items, as its test
 * shows.
 */
package com.fentenix.payment.protocol.bean.model;

public class PayConfig {
	public int version;
	public int flag;
	public ConfigEntry[] items;
	public int noPassword;
	public int maxCount;
	public int mode;
	public String remark;
	public String extra;
}
