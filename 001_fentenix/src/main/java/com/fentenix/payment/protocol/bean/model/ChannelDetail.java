/*
 * An empty type that ChannelListResponse carries as an array.
 */
package com.fentenix.payment.protocol.bean.model;

public class ChannelDetail {
}
