/*
 * Public fields that carry recharge settings into RechargeCache.saveConfig. As RechargeCacheTest
 * shows, the option fields are dash-separated and the card configs are colon-separated text.
 */
package com.fentenix.core.protocol.bean.response;

/**
 * The recharge configuration that RechargeCache.saveConfig stores.
 */
public class ServerConfig {
	public String faqUrl;
	public String agreementUrl;
	public String bankUrl;
	public String rechargeOptions;
	public String bankRechargeOptions;
	public String gameConfig;
	public String serviceTel;
	public String mobileConfig;
	public int version;
	public String payhubTitle;
	public String unit;
}
