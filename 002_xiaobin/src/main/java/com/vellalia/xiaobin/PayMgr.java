package com.vellalia.xiaobin;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Picks the operator's billing from the SIM and hands Lua's pay requests to it; the result goes
 * back to the Lua callback of the request.
 */
public class PayMgr {
	static Lsoldier activity;
	static TradeInf trade;
	static int luaCallback = 0;

	public PayMgr(Lsoldier activity) {
		PayMgr.activity = activity;
		switch (getOperator()) {
		case 5:
			trade = new AndGame(activity);
			break;
		case 4:
			trade = new EGame(activity);
			break;
		default:
			trade = null;
		}
	}

	/**
	 * Called from Lua: pays with the operator's billing; without one the answer is a failure.
	 */
	public static void pay(String payInfo, int randNum, int callback) {
		luaCallback = callback;
		if (trade != null) {
			trade.pay(payInfo, randNum);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("result", 1);
			map.put("operator", getOperator());
			map.put("payType", payInfo);
			map.put("randNum", randNum);
			callBack(AUtils.map2Json(map));
		}
	}

	public static void callBack(final String result) {
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, result);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
			}
		});
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImsi() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei() {
		try {
			String imei = telephony().getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 2 China Unicom, 4 China Telecom, 5 China Mobile, 0 unknown.
	 */
	public static int getOperator() {
		String imsi = getImsi();
		if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009")) {
			return 2;
		}
		if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
			return 4;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
			return 5;
		}
		return 0;
	}
}
