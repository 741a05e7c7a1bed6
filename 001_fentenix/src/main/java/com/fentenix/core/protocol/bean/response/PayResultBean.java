/*
 * Fills a payment server's reply fields from JSON through parseBody, which
 * JsonResponse.parseResponse calls, as JsonResponseTest shows. A key that is absent keeps the
 * field's current value, so maxRetry stays 3 unless MaxRetry is sent.
 */
package com.fentenix.core.protocol.bean.response;

import com.fentenix.protocol.json.JsonResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * A payment server's answer: its address, status, retry counts and configuration.
 */
public class PayResultBean extends JsonResponse {
	private String serverUrl = "";
	private String serverName = "";
	private int status;
	private int retryCount;
	private int maxRetry = 3;
	private Map configMap = new HashMap();

	@Override
	public void parseBody(JSONObject json) {
		serverUrl = json.optString("ServerUrl", serverUrl);
		serverName = json.optString("ServerName", serverName);
		status = json.optInt("Status", status);
		retryCount = json.optInt("RetryCount", retryCount);
		maxRetry = json.optInt("MaxRetry", maxRetry);
		// Each Config member is stored as text, so a number 2 becomes "2". Entries from an earlier
		// parse stay unless the same key overwrites them.
		JSONObject config = json.optJSONObject("Config");
		if (config != null) {
			for (Iterator<String> keys = config.keys(); keys.hasNext();) {
				String key = keys.next();
				configMap.put(key, config.optString(key));
			}
		}
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getServerName() {
		return serverName;
	}

	public int getStatus() {
		return status;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public int getMaxRetry() {
		return maxRetry;
	}

	public Map getConfigMap() {
		return configMap;
	}
}
