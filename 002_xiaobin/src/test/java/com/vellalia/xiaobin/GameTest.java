/*
 * Drives the game through Robolectric. Each test sets a SIM, builds and starts Lsoldier, then
 * calls PayMgr, LuaOpInf or AUtils the way Lua scripts would. lua() reads back what was handed to
 * Lua from the "Lua" log tag, after idling the main looper so that posted work has run. awaitLua()
 * polls for replies that come from other threads. controller holds the activity from the latest
 * start(), and tearDown stops any echo server a test left running.
 */
package com.vellalia.xiaobin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as Android does (MyApplication, then Lsoldier) and makes the calls that its Lua
 * scripts make; what reaches Lua is read from the bridge's log. Run alone, it shows that log.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Set by each start(); pauseAndResumeReachOperatorSdk replaces it partway through and then
	 * drives the second activity's lifecycle.
	 */
	private ActivityController<Lsoldier> controller;

	@Before
	public void setUp() {
		// Sends Android log output to stdout, so running the class alone shows every message
		// handed to Lua.
		ShadowLog.stream = System.out;
		// Granted before any activity starts, so reading the IMSI and device ID through
		// TelephonyManager is permitted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void tearDown() {
		// Runs after every test, even a failing one, so a server left running does not keep its
		// port; stop() does nothing when no server was started.
		HttpServerHolder.stop();
	}

	/**
	 * Sets what TelephonyManager reports for the SIM, with a fixed device ID; an empty or null
	 * imsi gives no operator prefix.
	 */
	private static void sim(String imsi) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(imsi);
		shadowOf(tm).setDeviceId("860000000000001");
	}

	/**
	 * The SIM must be set before setup(), which runs create, start and resume, so that startup
	 * sees the intended IMSI.
	 */
	private Lsoldier start(String imsi) {
		sim(imsi);
		controller = Robolectric.buildActivity(Lsoldier.class).setup();
		return controller.get();
	}

	/** The last value handed to Lua function fn. */
	private static String lua(int fn) {
		// Idling runs anything posted to the UI thread, including runOnGLThread tasks, so their
		// values are logged before the search.
		shadowOf(Looper.getMainLooper()).idle();
		String prefix = "function " + fn + " <- ";
		String value = null;
		// Keeps the last match, so a later answer to the same function id replaces an earlier one;
		// returns null when fn was never called.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
			if (item.msg.startsWith(prefix)) {
				value = item.msg.substring(prefix.length());
			}
		}
		return value;
	}

	@Test
	public void startRunsApplicationAndActivity() {
		Lsoldier game = start("460030000000001");
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertSame(game, LuaOpInf.s_instance);
		assertTrue(shadowOf(game).getContentView() instanceof Cocos2dxGLSurfaceView);
		assertEquals(NotiService.class.getName(),
				shadowOf(game).getNextStartedService().getComponent().getClassName());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
	}

	@Test
	public void operatorComesFromImsiPrefix() {
		// One activity is started with no IMSI; sim() then changes the SIM in place, so
		// getOperator must read it again on every call.
		start("");
		String[] imsis = { "46001", "46006", "46009", "46003", "46005", "46011", "46000", "46002", "46007", "31026" };
		// Each prefix pairs with the operator at the same index: 46003 gives 4, 46000 gives 5, and
		// 31026 matches none and gives 0.
		int[] operators = { 2, 2, 2, 4, 4, 4, 5, 5, 5, 0 };
		for (int i = 0; i < imsis.length; i++) {
			// Ten digits pad the five-digit prefix to a fifteen-digit IMSI.
			sim(imsis[i] + "0000000001");
			// The prefix is the assertion message, so a failure names its row.
			assertEquals(imsis[i], operators[i], PayMgr.getOperator());
		}
	}

	@Test
	public void telecomPayAnswersLuaUnpaidThenPaid() throws Exception {
		start("460030000000001");
		// The random number 7 comes back as randNum, and the text before the comma comes back as
		// payType; 11 is the Lua function id.
		PayMgr.pay("T01,Gold", 7, 11);
		JSONObject result = new JSONObject(lua(11));
		// EgamePay.pay answers through payFailed, so the first result is 1 (unpaid).
		assertEquals("1", result.getString("result"));
		assertEquals("4", result.getString("operator"));
		assertEquals("T01", result.getString("payType"));
		assertEquals("7", result.getString("randNum"));

		// Calls the stored listener directly to mark the purchase paid; the second read of
		// function 11 returns this newer answer.
		EGame.payCallback.paySuccess(Collections.singletonMap("toolsName", "Gold"));
		assertEquals("0", new JSONObject(lua(11)).getString("result"));
	}

	@Test
	public void mobilePayAnswersLuaUnpaidThenPaid() throws Exception {
		start("460000000000001");
		// The trade id takes digits past the tenth of the clock's milliseconds.
		SystemClock.setCurrentTimeMillis(1765000000000L);
		// Payment.buy answers through onBuyProductFailed, so the first result is again 1.
		PayMgr.pay("M01", 8, 12);
		JSONObject result = new JSONObject(lua(12));
		assertEquals("1", result.getString("result"));
		assertEquals("5", result.getString("operator"));

		((AndGame) PayMgr.trade).payCallback.onBuyProductOK("M01");
		// Once the AndGame callback reports success, the same function id gets result 0.
		assertEquals("0", new JSONObject(lua(12)).getString("result"));
	}

	@Test
	public void payWithoutOperatorBillingFails() throws Exception {
		start("");
		// With an empty IMSI the operator is 0, and Lua still gets an answer, result 1, rather
		// than none.
		PayMgr.pay("X01", 9, 13);
		JSONObject result = new JSONObject(lua(13));
		assertEquals("1", result.getString("result"));
		assertEquals("0", result.getString("operator"));
	}

	@Test
	public void appInfoCarriesPackageChannelAndSkipMovie() throws Exception {
		start("460030000000001");
		// Set before getAppInfo, which is expected to report the stored value.
		LuaOpInf.setSkipMovie("1");
		LuaOpInf.getAppInfo(21);
		JSONObject info = new JSONObject(lua(21));
		assertEquals("com.vellalia.xiaobin", info.getString("packageName"));
		assertEquals("1.0", info.getString("versionName"));
		assertEquals("1001", info.getString("channelId"));
		assertEquals("1", info.getString("dservice"));
		assertEquals("1", info.getString("skipMovie"));
		assertEquals("false", info.getString("hasSDCard"));
		// The same channel is also returned directly, without going through Lua.
		assertEquals("1001", LuaOpInf.getChannelId());
	}

	@Test
	public void imsiIsSavedAndUsedWhenSimGivesNone() throws Exception {
		start("460030000000001");
		LuaOpInf.getImsi(31);
		JSONObject first = new JSONObject(lua(31));
		assertEquals("460030000000001", first.getString("imsi"));
		assertEquals("860000000000001", first.getString("imei"));
		assertEquals("4", first.getString("operator"));

		// With the SIM now reporting null, getImsi is expected to fall back to the IMSI saved by
		// the first call.
		sim(null);
		LuaOpInf.getImsi(32);
		assertEquals("460030000000001", new JSONObject(lua(32)).getString("imsi"));
	}

	@Test
	public void httpPostRepliesOrReportsFailure() throws Exception {
		start("");
		// The server echoes the request, so the reply text is the posted form body.
		String url = HttpServerHolder.startEcho();
		// Pairs are split on ';' and key from value on ','. The entry "bad" has no comma and must
		// be left out of the body.
		LuaOpInf.doHttpPost(url, "a,1;b,2;bad", 41);
		// The reply comes from another thread, so it is polled for instead of read once.
		String reply = awaitLua(41);
		assertTrue(reply, reply.contains("a=1") && reply.contains("b=2") && !reply.contains("bad"));

		// With the server stopped, the same URL refuses connections, so this post takes the path
		// that reports result 1 and an error.
		HttpServerHolder.stop();
		LuaOpInf.doHttpPost(url, "", 42);
		JSONObject failure = new JSONObject(awaitLua(42));
		assertEquals("1", failure.getString("result"));
		assertTrue(failure.has("error"));
	}

	private static String awaitLua(int fn) throws InterruptedException {
		// Up to 200 tries with 50 ms sleeps, about ten seconds; on timeout it returns null, which
		// makes the caller fail.
		for (int i = 0; i < 200; i++) {
			String value = lua(fn);
			if (value != null) {
				return value;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void availableBlockComparesFreeSpace() {
		start("");
		// Registers 100 blocks, 10 free and 10 available, for the system root directory.
		ShadowStatFs.registerStats(Environment.getRootDirectory(), 100, 10, 10);
		long free = LuaOpInf.readSystem();
		// A request of exactly the free amount gives 1, and one more gives 0.
		assertEquals(1, LuaOpInf.checkAvailableBlock((int) free, 0));
		assertEquals(0, LuaOpInf.checkAvailableBlock((int) free + 1, 0));
		// With the second argument set to 1, even a request of 1 is expected to give 0.
		assertEquals(0, LuaOpInf.checkAvailableBlock(1, 1));
	}

	@Test
	public void connectivityChangesReachLua() {
		Lsoldier game = start("");
		// Function 51 is registered before any broadcast, so each change is reported to it.
		LuaOpInf.onConnectionChange(51);
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[] types = { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE };
		for (int i = 0; i < types.length; i++) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
			game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			// Wi-Fi gives 1 and mobile gives 2, the same codes PSNetwork uses.
			assertEquals(String.valueOf(i + 1), lua(51));
		}
		// With no active network the status is 0.
		shadowOf(cm).setActiveNetworkInfo(null);
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("0", lua(51));
	}

	@Test
	public void openLinkStartsViewer() {
		Lsoldier game = start("");
		LuaOpInf.openLink("http://example.test/page");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.test/page", intent.getDataString());
	}

	@Test
	public void exitGameConfirmsThenFinishes() {
		Lsoldier game = start("");
		// Exiting only shows a confirmation dialog; the activity keeps running until the positive
		// button is pressed.
		LuaOpInf.exitGame(0);
		// Idling lets the posted dialog appear before getLatestDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertFalse(game.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void clipboardTextReachesLua() {
		Lsoldier game = start("");
		ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		// Forced to 11 for one call, so copyFromClipboard runs as on that API level; with nothing
		// on the clipboard it answers "". The finally block sets the value to 35 even if the call
		// throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 11);
		try {
			LuaOpInf.copyFromClipboard(62);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
		assertEquals("", lua(62));
		cm.setPrimaryClip(ClipData.newPlainText("code", "code-123"));
		LuaOpInf.copyFromClipboard(61);
		assertEquals("code-123", lua(61));
	}

	@Test
	public void pauseAndResumeReachOperatorSdk() {
		start("460030000000001");
		// The log is cleared after startup, so only this pause and resume are counted: one line
		// each makes 2.
		ShadowLog.clear();
		controller.pause().resume();
		assertEquals(2, ShadowLog.getLogsForTag("EgameAgent").size());

		// A second activity, started with prefix 46001, replaces controller; its lifecycle calls
		// are expected under the Unipay tag instead.
		start("460010000000001");
		ShadowLog.clear();
		controller.pause().resume();
		assertEquals(2, ShadowLog.getLogsForTag("Unipay").size());
	}

	@Test
	public void appExistsOnlyWhenItsTaskRuns() {
		Lsoldier game = start("");
		ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.other.app", "Main");
		task.baseActivity = task.topActivity;
		task.numRunning = 1;
		shadowOf(am).setTasks(List.of(task));
		assertTrue(AUtils.isAppExisted(game, "com.other.app"));
		// This app's package is not in the task list set above, so it is reported as not existing.
		assertFalse(AUtils.isAppExisted(game, "com.vellalia.xiaobin"));
	}
}
