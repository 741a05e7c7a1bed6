/*
 * Forwards each connectivity broadcast to the Lua function registered through
 * LuaOpInf.onConnectionChange, passing the network status as a string.
 */
package com.vellalia.xiaobin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.PSNetwork;

public class ConnChgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Zero means no Lua handler is set. The handle is not released here, so it serves every
		// later broadcast.
		if( LuaOpInf.connectionChangeLuaFun != 0 ){

			int state = PSNetwork.getInternetConnectionStatus();
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString( LuaOpInf.connectionChangeLuaFun, String.valueOf( state ));
		}
	}

}
