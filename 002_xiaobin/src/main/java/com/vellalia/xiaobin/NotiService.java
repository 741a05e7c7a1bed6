package com.vellalia.xiaobin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The game's background service, started with Lsoldier; it stays until the system stops it.
 */
public class NotiService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
