/*
 * Wraps the Payment SDK behind TradeInf. pay stores the code and random number in static fields,
 * builds a trade id and starts a purchase. The SDK later calls payCallback, which turns buy
 * results into a JSON string for PayMgr.callBack. Only pay sets those static fields, so each
 * result carries the code and number of the latest pay call.
 */
package com.vellalia.xiaobin;

import android.app.Activity;

import com.albetro.api.Payment;
import com.albetro.api.PaymentCallback;
import com.albetro.sdk.d;

import java.util.HashMap;

public class AndGame implements TradeInf {
	private Activity activity;
	static String payCode = "";
	public static String tradeId = null;
	static int randNum = 0;
	final PaymentCallback payCallback = new PaymentCallback(){
		@Override
		@d(a="onProductOrderOK")
		public void onProductOrderOK(String arg0) {
			System.out.println("111111");
		}

		@Override
		@d(a = "onProductOrderFail")
		public void onProductOrderFail(String arg0, int arg1, String arg2) {
			System.out.println("on Order fail");
		}

		@Override
		@d(a = "onBuyProductOK")
		public void onBuyProductOK(String arg0) {
			System.out.println("222222222222");
			callback(0);
		}

		@Override
		@d(a = "onBuyProductFailed")
		public void onBuyProductFailed(String arg0, int arg1, String arg2) {
			System.out.println("on Buy fail");
			callback( 1 );
		}

		// Reports result 0 for a completed purchase and 1 for a failed one, tagged with operator
		// 5. The order callbacks only print and report nothing.
		private void callback( int result ){
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put("result", result );
			map.put("operator", 5);
			map.put("payType", payCode ); 
			map.put("randNum", randNum );

			PayMgr.callBack( AUtils.map2Json( map ));
		}
	};

	/**
	 * Exceptions from Payment.init are printed and swallowed, so the object is still built when
	 * the SDK fails to start.
	 */
	public AndGame(Activity activity) {
		try{
			this.activity = activity;
			System.out.println("Game Interface  init....");
			Payment.init( this.activity );
			System.out.println("Game Interface  init done....");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void pay(String payCode, int randNum ) {
		AndGame.payCode = payCode;
		AndGame.randNum = randNum;
		try {
			String imsi = PayMgr.getImsi();
			String imei = PayMgr.getImei();
			String time = String.valueOf(System.currentTimeMillis());
			// The trade id is the IMSI from index 4, IMEI characters 8 and 9, and the timestamp
			// from index 10 (the last three digits of a 13-digit value). A too-short IMSI or IMEI
			// throws; the catch prints it, and no purchase or callback follows.
			tradeId = imsi.substring(4)+imei.substring(8, 10)+time.substring(10);
			Payment.buy( payCode, "0", tradeId, 
					payCallback );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
