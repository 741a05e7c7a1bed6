/*
 * Main Cocos2d-x activity. It loads the native library, makes itself reachable to the Lua bridge,
 * and sets up payments, networking and a connectivity receiver. It forwards pause and resume to
 * the SDK that matches PayMgr.getOperator(). Destroying it unregisters the receiver, exits through
 * Provider and ends the process; onExit offers a confirmation dialog that leads there.
 */
package com.vellalia.xiaobin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.egame.terminal.sdk.log.EgameAgent;

import com.sdkwrap.yxjd.Provider;
import com.unicom.dcLoader.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;

public class Lsoldier extends Cocos2dxActivity{

	static {
		// Runs at class load, so the native game library is in place before any activity callback.
		System.loadLibrary("game");
	}

	private ConnChgReceiver connectionChangeReceiver;
	protected Cocos2dxActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		new PayMgr(this);
		// LuaOpInf's bridge methods reach the activity through s_instance, so it is set here
		// before Lua can call them.
		LuaOpInf.s_instance = this;
		this.activity = this;

		PSNative.init(this);
		PSNetwork.init(this);

		registerReceiver();

		AUtils.runService(this, NotiService.class);
	}


	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// The arguments are bit sizes for red, green, blue, alpha, depth and stencil: a 565 colour
		// buffer with no alpha, 16-bit depth and 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	private void registerReceiver(){
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		connectionChangeReceiver = new ConnChgReceiver();
		this.registerReceiver(connectionChangeReceiver, filter);
	}

	@Override
	protected void onPause (){
		super.onPause();
		// Only the SDK matching the current operator code receives lifecycle events; any other
		// code forwards nothing.
		if(PayMgr.getOperator() == 4){
			EgameAgent.onPause(this);
		}
		if(PayMgr.getOperator() == 2){
			Utils.getInstances().onPause(this);
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		if(PayMgr.getOperator() == 4){
			EgameAgent.onResume(this);
		}
		if(PayMgr.getOperator() == 2){
			Utils.getInstances().onResume(this);
		}

	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		System.out.println("on destory>.....");
		// Pairs with registerReceiver in onCreate. System.exit then ends the process, so static
		// state such as LuaOpInf.s_instance starts fresh on the next launch.
		this.activity.unregisterReceiver(connectionChangeReceiver);
		Provider.exitGame(this.activity);
		System.exit(0);
	}



	public void onExit( int op )
	{                 
		// Dialogs must be built on the UI thread, and callers such as LuaOpInf.exitGame can run on
		// the GL thread.
		runOnUiThread( new Runnable() { 
			@Override
			public void run() 
			{
				//OnClickListener用处理Dialog的点击事件
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示");//设置title
				builder.setMessage("确定退出吗");//设置msg
				builder.setIcon(android.R.drawable.ic_dialog_info);//设置Icon  这里用的系统的一个图标 
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Finishing leads to onDestroy, which ends the process.
						activity.finish();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		});
	}

}
