/*
 * Application start-up. After the base class initialises, it starts the Utils payment SDK only for
 * subscriber IDs with certain prefixes, then installs the crash handler.
 */
package com.vellalia.xiaobin;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sdkwrap.yxjd.SdkWrapApplication;
import com.unicom.dcLoader.Utils;

public class MyApplication extends SdkWrapApplication { 
	@Override 
	public void onCreate() {

		super.onCreate(); 	
		try{
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = telephonyManager.getSubscriberId();
			// A null subscriber ID, or an exception such as a missing telephony permission, skips
			// SDK setup. The crash handler is installed either way.
			if( imsi != null && ( imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009"))){
				// The result listener ignores every payment result it receives.
				Utils.getInstances().initSDK( this, new Utils.UnipayPayResultListener() {      //Pay结果初始化。
					@Override
					public void PayResult(String paramString1, int paramInt1,
							int paramInt2, String paramString2) {
					}
				});
			}
		}catch( Exception e ){
			e.printStackTrace();
		}

		CrashHandler crashHandler = CrashHandler.getInstance();    
		// 注册crashHandler    
		crashHandler.init(getApplicationContext());    



	} 
}
