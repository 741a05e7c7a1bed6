package com.fentenix.payment.protocol.bean.model;

import java.io.Serializable;

/**
 * One pay method: type is the pay type, amount and minAmount (the minimum fee) are in hundredths.
 */
public class PayMethod implements Serializable {
	public int type;
	public int amount;
	public String icon;
	public int minAmount;
	public String name;
	public int subType;
	public String description;
}
