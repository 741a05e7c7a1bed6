package com.fentenix.payment.protocol.bean.model;

/**
 * An order's id, the account's balance and the pay methods offered for it.
 */
public class PayChannelInfo {
	public String orderId;
	public BalanceInfo balance;
	public PayMethod[] methods;
}
