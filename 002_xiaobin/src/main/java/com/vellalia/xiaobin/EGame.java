/*
 * Wraps the EgamePay SDK behind TradeInf. pay parses the item info and opens the payment screen.
 * The shared static listener then toasts the outcome and reports it to PayMgr.callBack as JSON.
 * The listener reads the static activity, payCode and randNum, so the constructor must run before
 * pay, and each result carries the values of the latest pay call.
 */
package com.vellalia.xiaobin;

import android.app.Activity;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

public class EGame implements TradeInf {
	public static Activity activity = null;
	public static String payCode = "";
	static int luaPayCallbackFunction = 0;
	static int randNum = 0;

	static final EgamePayListener payCallback = new EgamePayListener() {

		@Override
		public void paySuccess(Map<String, String> paramMap) {
			// 道具paramMap.get("toolsName")支付成功
			String msg = "道具" + paramMap.get("toolsName") + "支付成功";
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			callback( 0 );
		}

		@Override
		public void payFailed(Map<String, String> paramMap, int payErrorCode) {
			// 道具paramMap.get("toolsName")支付失败：错误代码：payErrorCode
			String msg = "道具" + paramMap.get("toolsName") + "支付失败：错误代码："
					+ payErrorCode;
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			callback( 1 );
		}

		@Override
		public void payCancel(Map<String, String> paramMap) {
			// 道具paramMap.get("toolsName")支付已取消
			String msg = "道具" + paramMap.get("toolsName") + "支付已取消";
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			callback( 2 );
		}

		// Result 0 is success, 1 is failure and 2 is cancel, each tagged with operator 4.
		private void callback( int result ){
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put("result", result );
			map.put("operator", 4);
			map.put("payType", payCode ); 
			map.put("randNum", randNum );

			PayMgr.callBack( AUtils.map2Json( map ));
		}
	};


	public EGame(Activity activity) {
		EGame.activity = activity;
		EgamePay.init(EGame.activity);
	}

	@Override
	public void pay(final String payInfo, final int randNum) {
		try {
			EGame.randNum = randNum;
			// 弹出计费界面
			String[] lines = payInfo.split(",");
			// payInfo must be "alias,name": "A01,Gold" gives toolsAlias A01 and toolsName Gold.
			// With no comma, lines[1] throws, and the catch shows a failure toast without calling
			// back.
			payCode = lines[0];
			HashMap<String, String> payParams = new HashMap<String, String>();
			payParams.put("toolsAlias", payCode);
			payParams.put("priority", "sms");
			payParams.put("toolsName", lines[1] );
			EgamePay.pay(activity, payParams, payCallback);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
		}
	}
}
