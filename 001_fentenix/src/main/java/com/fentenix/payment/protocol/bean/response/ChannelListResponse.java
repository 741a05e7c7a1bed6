/*
 * Wraps an array of ChannelDetail, which getChannels returns as is, or null if it was never set.
 */
package com.fentenix.payment.protocol.bean.response;

import com.fentenix.payment.protocol.bean.model.ChannelDetail;

public class ChannelListResponse {
	public ChannelDetail[] channels;

	public ChannelDetail[] getChannels() {
		return channels;
	}
}
