package com.fentenix.payment.protocol.bean.response;

/**
 * A payment channel from the config item with code 20.
 */
public class ChannelOption {
	public String channelCode;
	public String channelName;
	public String channelType;
	public String cardSuffix;
	public Integer sortOrder;
}
