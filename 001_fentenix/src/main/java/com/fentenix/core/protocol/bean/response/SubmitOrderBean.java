/*
 * Holds one public field, the order number, and nothing else.
 */
package com.fentenix.core.protocol.bean.response;

public class SubmitOrderBean {
	public String orderNo;
}
