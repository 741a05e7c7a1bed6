/*
 * A serializable holder for one amount, carried by PayChannelInfo as the balance.
 */
package com.fentenix.payment.protocol.bean.model;

import java.io.Serializable;

public class BalanceInfo implements Serializable {
	public int amount;
}
