/*
 * Serializable record of a payment's order id and parameters. Only these two fields have setters,
 * so charge stays false and payInfo and payChannel stay null. toString prints every field except
 * flag.
 */
package com.fentenix.data;

import java.io.Serializable;

public class PayInfoBean implements Serializable {
	
	private boolean charge = false;
	private String payInfo;
	private String orderId;
	private String payParam;
	private Integer payChannel;
	private int flag = 0;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayParam(String payParam) {
		this.payParam = payParam;
	}

	@Override
	public String toString() {
		return "PayInfoBean ["
				+ "orderID=" + orderId + ", payParam=" + payParam + ", payChannel="
				+ payChannel + ", charge=" + charge + ", payInfo=" + payInfo
				+ "]";
	}
	
}
