/*
 * Holds the identifier that getAppInfo sends to Lua as appID.
 */
package com.vellalia.xiaobin;

public class Constant {
	static final String APPID = "YOUR_APP_ID";
}
