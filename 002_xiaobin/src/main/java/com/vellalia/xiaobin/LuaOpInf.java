/*
 * Static bridge that Lua calls for device, storage, clipboard, network and exit services. Calls
 * that answer asynchronously take a Lua function handle and build the reply, often on another
 * thread. They deliver it as a string on the GL thread through Cocos2dxLuaJavaBridge and then
 * release the handle, so each handle is used once. The connectivity handle is the exception and is
 * kept for repeated use. Calls needing a Context or a thread go through s_instance, which Lsoldier
 * sets in onCreate.
 */
package com.vellalia.xiaobin;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaOpInf {
	public static Lsoldier s_instance;
	public static String TAG = "LuaOpInf";
	public static int connectionChangeLuaFun = 0;

	/**
	 * Reads the bundled asset cid and joins its lines with no separator, so lines "ab" and "cd"
	 * give "abcd". Any exception, such as a missing asset, yields "unknown".
	 */
	public static String getChannelId(){
		String cid = "unknown";
		InputStream in = null;
		try{
			in = s_instance.getAssets().open("cid");
			if( in != null ){
				StringBuilder sb = new StringBuilder();
				BufferedReader rd = new BufferedReader( new InputStreamReader( in ));
				while( rd.ready()){
					sb.append( rd.readLine());
				}
				rd.close();
				cid = sb.toString();
			}

		}catch( Exception e ){ 
			return cid;
		}

		return cid;
	}

	public static void gamePause(){
	}

	/**
	 * Builds the reply on the GL thread so the Lua callback fires there. Every value reaches Lua
	 * as a quoted string, so hasSDCard arrives as "true" or "false".
	 */
	public static void getAppInfo( final int callback ){
		s_instance.runOnGLThread( new Runnable(){
			@Override
			public void run() {
				String cont;
				HashMap<String,Object> map = new HashMap<String,Object>();
				String sdStatus = Environment.getExternalStorageState(); 
				if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  
					map.put("hasSDCard", false);
				}else{
					String base_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
					map.put("hasSDCard", true);
					map.put("basePath", base_path );
				}

				// An exception anywhere in this block keeps the keys already added, skips the
				// rest, and still calls back.
				try{
					PackageManager packageManager  = s_instance.getPackageManager();
					PackageInfo packinfo = packageManager.getPackageInfo(s_instance.getPackageName(), PackageManager.GET_META_DATA);
					ApplicationInfo applicationInfo = s_instance.getApplicationInfo();
					map.put("versionCode", packinfo.versionCode);
					map.put("packageName", packinfo.packageName );
					map.put("versionName", packinfo.versionName );
					map.put("appID", Constant.APPID );
					map.put("apkPath", applicationInfo.sourceDir );
					ApplicationInfo appInfo = s_instance.getBaseContext().getPackageManager().getApplicationInfo(s_instance.getBaseContext().getPackageName(), PackageManager.GET_META_DATA);
					// dservice is added only when the manifest meta-data flag is true; otherwise
					// the key is absent.
					if ( appInfo.metaData.getBoolean("dservice") )
						map.put("dservice", "1" );
					map.put("channelId", getChannelId() );
					SharedPreferences prefer  = s_instance.getSharedPreferences( "gameConf", Context.MODE_PRIVATE );
					// Defaults to "0" until setSkipMovie stores a value.
					String skipMovie = prefer.getString( "skipMovie", "0");
					map.put("skipMovie", skipMovie );
					map.put("brand", Build.BRAND );
					map.put("model", Build.MODEL );
					map.put("systemVersion", Build.VERSION.RELEASE );


				}catch( Exception e ){
					e.printStackTrace();
				}


				cont  = AUtils.map2Json( map );
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString( callback, cont );
				// The handle is released right after its one use.
				Cocos2dxLuaJavaBridge.releaseLuaFunction( callback );
			}

		});
	}


	public static void setSkipMovie( String skip ){
		SharedPreferences prefer  = s_instance.getSharedPreferences( "gameConf", Context.MODE_PRIVATE );

		// commit writes synchronously, so a later getAppInfo reads the new value.
		prefer.edit().putString("skipMovie", skip ).commit();

	}


	/**
	 * Compares free bytes with blockSize as bytes. Type 1 checks external storage and any other
	 * type checks the system partition. Returns 1 when at least blockSize is free: 500000 free
	 * against 1048576 gives 0. With no external storage mounted, readSDCard gives 0, so any
	 * positive size gives 0.
	 */
	public static int checkAvailableBlock( int blockSize, int blockType ){
		long storage = 0;
		int block = 0;
		if( blockType == 1){
			//sdcard
			storage = LuaOpInf.readSDCard();
		} else {
			//diskavailableblock
			storage = LuaOpInf.readSystem();
		}

		block = storage < blockSize ? 0 : 1;	

		return block;
	}

	public static long readSDCard() {   
		long sdcardSize = 0;
		String state = Environment.getExternalStorageState();   

		if (Environment.MEDIA_MOUNTED.equals(state)){    
			File sdcardDir = Environment.getExternalStorageDirectory();     
			StatFs sf = new StatFs(sdcardDir.getPath());     
			long blockSize = sf.getBlockSize();     
			long availCount = sf.getAvailableBlocks();    
			// Available blocks times block size is the free space in bytes. Both are held as long,
			// so the product is computed in long.
			sdcardSize = availCount * blockSize ;
		}    

		return sdcardSize;   
	}  


	public static long readSystem() {    
		// getRootDirectory is the system partition, so this measures free space there, not in app
		// data storage.
		File root = Environment.getRootDirectory();      
		StatFs sf = new StatFs(root.getPath());     
		long blockSize = sf.getBlockSize();     
		long availCount = sf.getAvailableBlocks();    
		return  (availCount * blockSize ); 
	}


	public static void onConnectionChange( int function ){
		// The handle is kept, not released, so ConnChgReceiver can call it on every change.
		// Passing 0 stops the forwarding.
		connectionChangeLuaFun = function;
	}



	public static void openLink( String url ){
		Intent intent= new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse( url ));
		s_instance.startActivity(intent);  
	}


	public static void getImsi( final int cb ){
		s_instance.runOnGLThread( new Runnable(){

			@Override
			public void run() {
				HashMap<String,Object> map = new HashMap<String,Object>();
				String imsi = PayMgr.getImsi();
				String imei = PayMgr.getImei();

				SharedPreferences prefer = s_instance.getSharedPreferences( "gameConf", Context.MODE_PRIVATE );

				// An empty IMSI falls back to the last one saved in gameConf; a non-empty one
				// refreshes that saved copy.
				if( "".equals( imsi )){
					imsi = prefer.getString("imsi", "");
				}else{
					//save imsi
					prefer.edit().putString("imsi", imsi ).commit();
				}

				map.put("imsi", imsi );			
				map.put("imei", imei );
				map.put("operator", PayMgr.getOperator());
				String cont = AUtils.map2Json( map );

				Cocos2dxLuaJavaBridge.callLuaFunctionWithString( cb, cont );
				Cocos2dxLuaJavaBridge.releaseLuaFunction( cb );
			}

		});
	}


	public static void doHttpPost( String url, String paramStr, final int cb ){
		AsyncHttpClient client = new AsyncHttpClient();

		// Success passes the raw response body to Lua; failure passes a JSON string with result
		// "1" and the error text. Lua must tell them apart by content.
		final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){    
			@Override
			public void onSuccess(String response) {    
				System.out.println("send success");
				callback( response );
			}    
			
			@Override
			public void onFailure(Throwable error) { 
				System.out.println("send failed");
				HashMap<String,Object> map = new HashMap<String,Object>();
				map.put("result", 1);			
				map.put("error", error.toString());
				callback( AUtils.map2Json(map) );
			}

			private void callback( final String cont ){
				// The HTTP callbacks come from the client library, so the Lua call is posted to
				// the GL thread.
				s_instance.runOnGLThread( new Runnable(){

					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString( cb, cont );
						Cocos2dxLuaJavaBridge.releaseLuaFunction( cb );
					}

				});
			}
		};

		// params come as "key,value;key,value"
		RequestParams params = new RequestParams();
		// Pairs that do not split into exactly two parts are dropped: "a,1;b;c,2,3" sends only
		// a=1. An empty string sends no parameters.
		if( !paramStr.equals( "")){
			String[] lines = paramStr.split(";");
			for( int i=0; i<lines.length; i++ ){
				String[] dt = lines[i].split(",");
				if( dt.length == 2 ){
					params.put( dt[0] , dt[1]);
				}
			}
		}
		// Timeout in milliseconds.
		client.setTimeout( 5000 );
		client.post( url, params, handler );
	}



	public static void exitGame( int op ){
		// Only asks. The game ends when the user confirms in the dialog that Lsoldier.onExit
		// shows.
		s_instance.onExit( op );	
	}



	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void copyFromClipboard( final int luaCallback ){
		s_instance.runOnUiThread( new Runnable(){
			// Kept as a field of the outer Runnable so the inner GL-thread Runnable can read the
			// text after it is set.
			String ret = "";
			@Override
			public void run() {
				try{
					// Only versions above HONEYCOMB use the ClipData API; HONEYCOMB itself takes
					// the legacy text branch.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager cmb = (ClipboardManager) s_instance.getSystemService(Context.CLIPBOARD_SERVICE);
						if( cmb.hasPrimaryClip() ){
							ClipData clipdata = cmb.getPrimaryClip();
							int count = clipdata.getItemCount();
							// Takes the last item of the primary clip, coerced to text. With no
							// clip, the reply stays an empty string.
							ret = clipdata.getItemAt(count - 1).coerceToText( s_instance ).toString();
						}

					}else{
						@SuppressWarnings("deprecation")
						android.text.ClipboardManager cmb = (android.text.ClipboardManager) s_instance.getSystemService(Context.CLIPBOARD_SERVICE);
						if( cmb.hasText() ){
							ret = cmb.getText().toString();
						}
					}
					// If reading the clipboard throws, this post is skipped, so luaCallback is
					// neither called nor released.
					s_instance.runOnGLThread( new Runnable(){

						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString( luaCallback, ret );
							Cocos2dxLuaJavaBridge.releaseLuaFunction( luaCallback );
						}
					});


				}catch( Exception e ){
					e.printStackTrace();
				}

			}
		});
	}

}
