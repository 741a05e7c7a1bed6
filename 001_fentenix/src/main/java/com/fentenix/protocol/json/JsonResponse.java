/*
 * Base class for parsed JSON responses. parseResponse creates the given subclass through its
 * no-argument constructor, then parse fills the CommonParams header and lets the subclass read the
 * body. It returns null for null json or when the class cannot be instantiated. parse prints
 * exceptions and errors instead of throwing them.
 */
package com.fentenix.protocol.json;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponse {
	
    protected CommonParams header;

    public static JsonResponse parseResponse(Class responseClass,
                                             JSONObject json) {
        JsonResponse response = null;
        if (json != null ) {
            try {
            	// The class needs an accessible no-argument constructor. A class that is not a
            	// JsonResponse makes this cast throw ClassCastException, which is not caught here.
            	response = (JsonResponse) responseClass.newInstance();
                response.parse(json);
            } catch (IllegalAccessException ie) {
            	
            } catch (InstantiationException in) {
            	
            }
        }
        return response;
    }
    
	public JsonResponse() {
        this.header = new CommonParams();
    }

    public abstract void parseBody(JSONObject json);

    public void parse(JSONObject json) {
        try {
            // The header is parsed first; if it throws, parseBody is skipped and the object keeps
            // whatever it had filled so far.
            this.header.parseFields(json);
            parseBody(json);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public CommonParams getHeader() {
        return header;
    }
    
    
    
}
