/*
 * Holds one saved login account as strings and two expiry longs, and converts it to and from a
 * JSON object whose keys are fixed here. toJson leaves out empty strings and zero expiries, and
 * parseJson only overwrites fields whose keys are present and non-null. A round trip therefore
 * keeps every set value, while unset ones fall back to the defaults of empty string and 0.
 */
package com.fentenix.account.store;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRecord {
	private static final String TAG = AccountRecord.class.getSimpleName();
	private int limit = 100;
	private String username = "";
	private String userdc = "";
	private String timeMillions = "";
	private String loginToken = "";
	private String userId = "";

	private long voExpire = 0L;
	private long tExpire = 0L;

	boolean hasError = false;
	private Context context;

	public AccountRecord(Context context) {
		this.context = context;
	}

	/**
	 * Keys must match the ones parseJson reads. A timeMillions set to null is skipped as well,
	 * because TextUtils.isEmpty treats null as empty.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		if (!TextUtils.isEmpty(username)) {
			jsonObject.put("username", username);
		}
		if (!TextUtils.isEmpty(userdc)) {
			jsonObject.put("userdc", userdc);
		}

		if (!TextUtils.isEmpty(timeMillions)) {
			jsonObject.put("timemillions", timeMillions);
		}
		if (!TextUtils.isEmpty(loginToken)) {
			jsonObject.put("LoginToken", loginToken);
		}
		if (voExpire != 0) {
			jsonObject.put("VoExpire", voExpire);
		}
		if (tExpire != 0) {
			jsonObject.put("TExpire", tExpire);
		}
		if (!TextUtils.isEmpty(userId)) {
			jsonObject.put("UserID", userId);
		}
		return jsonObject;

	}

	public void setVoExpire(long voExpire) {
		this.voExpire = voExpire;
	}

	/**
	 * Null or empty names are ignored, so username never becomes null and keeps its previous
	 * value. setUserdc, setLoginToken and setUserId follow the same rule, but setTimeMillions does
	 * not.
	 */
	public void setUsername(String username) {

		if (!TextUtils.isEmpty(username)) {
			this.username = username;
		}
	}

	/**
	 * A null object is ignored. isNull is true both for a missing key and for a JSON null, so
	 * those fields keep their current values. getString also turns a numeric value into its text,
	 * while getLong throws JSONException for text that is not a number.
	 */
	public void parseJson(JSONObject jsonObject) throws JSONException {
		if (null != jsonObject) {

			if (!jsonObject.isNull("username")) {
				this.username = jsonObject.getString("username");
			}
			if (!jsonObject.isNull("userdc")) {
				this.userdc = jsonObject.getString("userdc");
			}
			if (!jsonObject.isNull("timemillions")) {

				this.timeMillions = jsonObject.getString("timemillions");

			}

			if (!jsonObject.isNull("LoginToken")) {

				this.loginToken = jsonObject.getString("LoginToken");
			}

			if (!jsonObject.isNull("VoExpire")) {
				this.voExpire = jsonObject.getLong("VoExpire");

			}
			if (!jsonObject.isNull("TExpire")) {
				this.tExpire = jsonObject.getLong("TExpire");

			}

			if (!jsonObject.isNull("UserID")) {
				this.userId = jsonObject.getString("UserID");

			}

		}

	}

	public String getUsername() {
		return username;
	}

	public void setTExpire(long texpired) {
		this.tExpire = texpired;
	}

	public void setUserdc(String userdc) {
		if (!TextUtils.isEmpty(userdc)) {
			this.userdc = userdc;
		}
	}

	public String getUserdc() {
		return userdc;
	}

	public void setLoginToken(String loginToken) {
		if (!TextUtils.isEmpty(loginToken)) {
			this.loginToken = loginToken;
		}
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void setUserId(String userID) {
		if (!TextUtils.isEmpty(userID)) {
			this.userId = userID;
		}
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Stored as given, with no empty check; AccountComparator parses it as a long and treats text
	 * it cannot parse as 0.
	 */
	public void setTimeMillions(String timemillions) {

		this.timeMillions = timemillions;
	}

	public String getTimeMillions() {
		return timeMillions;
	}

}
