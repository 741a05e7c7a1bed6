/*
 * A lazily created singleton that remembers the order number from the latest non-null
 * SubmitOrderBean. A null bean leaves the previous number unchanged.
 */
package com.fentenix.data;

import com.fentenix.core.protocol.bean.response.SubmitOrderBean;

public class OrderCache {

	public static OrderCache instance;
	private String orderNo;

	public static synchronized OrderCache getInstance() {
		if (instance == null) {
			instance = new OrderCache();
		}
		return instance;
	}

	public void setOrderNo(SubmitOrderBean submitOrderBean) {
		if (submitOrderBean != null) {
			orderNo = submitOrderBean.orderNo;
		}
	}

}
