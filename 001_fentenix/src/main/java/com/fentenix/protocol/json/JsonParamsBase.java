/*
 * An abstract base whose subclasses fill their own fields from a JSONObject in parseFields.
 */
package com.fentenix.protocol.json;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParamsBase {

    public abstract void parseFields(JSONObject json) throws JSONException;
}
