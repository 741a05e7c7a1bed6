package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x bridge to Lua: there is no Lua here, so each value handed to a Lua
 * function is logged under the tag "Lua".
 */
public class Cocos2dxLuaJavaBridge {

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Lua", "function " + luaFunctionId + " <- " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i("Lua", "function " + luaFunctionId + " released");
	}
}
