/*
 * Declares a transport that sends a request string and returns the reply as a JSONObject, which
 * may throw JSONException.
 */
package com.fentenix.protocol.json;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonTransport {
    JSONObject sendRequest(String requestString) throws JSONException;
}
