/*
 * Static helpers for the activity and payment classes: start a service by class, scan recent
 * running tasks for a package, and flatten a map into the JSON-like object string that the Lua
 * callbacks receive.
 */
package com.vellalia.xiaobin;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AUtils {
	public static final String TAG = AUtils.class.getName();

	public static void runService(Context context, Class<?> clazz) {

		Log.d(TAG, "starting a service:" + clazz.getName());
		Intent it = new Intent(context, clazz);
		context.startService(it);

	}

	/**
	 * Only the first task whose top and base activities both belong to packageName is examined. It
	 * gives true if numRunning is positive; otherwise the loop stops and false is returned.
	 */
	public static boolean isAppExisted(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);  
		List<RunningTaskInfo> list = activityManager.getRunningTasks(100);  
		for (RunningTaskInfo task : list) {  
			if( task.topActivity.getPackageName().equals(packageName)  
					&& task.baseActivity.getPackageName().equals(packageName) ){  
				if( task.numRunning > 0 ){  
					return true;  
				}  
				break;  
			}  
		}  
		return false; 
	}

	/**
	 * Every value is written as a quoted string and nothing is escaped, so {result=0} becomes
	 * {"result":"0"}. Key order follows HashMap iteration.
	 */
	public static String map2Json( HashMap<String,Object> m ){
		String result = "{";

		for( Map.Entry<String, Object> e : m.entrySet() ){
			result += "\"" + e.getKey() + "\":";
			Object o = e.getValue();
			result += '"' + ( o == null ? "" : o.toString() ) + '"' + ",";

		}

		// Cuts the trailing comma. The map must hold at least one entry: with none, lastIndexOf
		// returns -1 and substring throws.
		result = result.substring( 0, result.lastIndexOf(",")) + "}";

		return result;
	}




}
