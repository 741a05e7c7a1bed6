/*
 * One code and value pair; PreferenceStore.putItems stores the value under the code as text.
 */
package com.fentenix.payment.protocol.bean.model;

public class ConfigEntry {
	public int code;
	public String value;
}
