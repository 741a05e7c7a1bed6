/*
 * Holds the header fields sent with each JSON request and read back from each response. toJson
 * writes platform, device, OS, terminal, account, locale, version and app identifiers into a given
 * JSONObject. It takes the terminal id, ACID and AppID from DeviceUtils, StorageUtils and
 * SdkConfig, not from this object's fields. parseFields reads header values from a response.
 * PlatID, DeviceType and Version go into static fields, so they change what every later toJson
 * call sends.
 */
package com.fentenix.protocol.json;

import android.text.TextUtils;

import com.fentenix.SdkConfig;
import com.fentenix.util.DeviceUtils;
import com.fentenix.util.StorageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParams extends JsonParamsBase {
    /**
     * Static and mutable: parseFields overwrites this value from any response's PlatID, for all
     * instances.
     */
    public static int SDK_VERSION_CODE = 10000;
    public static int DEVICE_TYPE_CODE = 100;
    public static String SDK_VERSION = "3.4.4-touming";
    public static String SDK_VERSION_NAME = "1.0.1-transparent";
    
    public static String KEY_PLAT_ID = "PlatID";
    public static String KEY_CMD_ID = "CmdID";
    public static String KEY_DEVICE_TYPE = "DeviceType";
    public static String KEY_OS_TYPE = "OsType";
    public static String KEY_TERMINAL_ID = "TerminalID";
    public static String KEY_AC_ID = "ACID";
    public static String KEY_VERSION = "Version";
    public static String KEY_VERSION_SDK = "Version_SDK";
    public static String KEY_TOKEN_ID = "TokenID";
    public static String KEY_RET_CODE = "RetCode";
    public static String KEY_ERR_MSG = "ErrMsg";
    public static String KEY_COUNTRY = "Country";  
    public static String KEY_LANG = "Lang";
    public static String KEY_CURRENCY = "Currency";
    public static String KEY_APP_ID = "AppID";
    public static String KEY_SDK_TYPE = "SDKType";
    
    public int osType;
    public String terminalId;
    public String acId;
    public String tokenId;
    public int retCode;
    public String errMsg;
    
    public String country;
    public String lang;
    public String currency;
    public String appId;
    
    public CommonParams() {
        this.osType = 1;
        this.terminalId = null;
        this.acId = "999";
        this.tokenId = "";
        
        // Stays -1 unless a parsed response carries RetCode.
        this.retCode = -1;
        this.errMsg = "";
        this.country = "CHN";
		this.lang = "CHS";
		this.currency = "RMB";
		
		this.appId = "1001";
    }
    
    /**
     * A null json is ignored. Each value is cast directly, so a value of the wrong JSON type (for
     * example, PlatID sent as a string) throws ClassCastException to the caller.
     */
    @Override
    public void parseFields(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        if (json.has(KEY_PLAT_ID)) {
            SDK_VERSION_CODE = (Integer) json.get(KEY_PLAT_ID);
        }

        if (json.has(KEY_DEVICE_TYPE)) {
            DEVICE_TYPE_CODE = (Integer) json.get(KEY_DEVICE_TYPE);
        }

        if (json.has(KEY_OS_TYPE)) {
            this.osType = (Integer) json.get(KEY_OS_TYPE);
        }

        if (json.has(KEY_TERMINAL_ID)) {
            this.terminalId = (String) json.get(KEY_TERMINAL_ID);
        }

        if (json.has(KEY_AC_ID)) {
            this.acId = (String) json.get(KEY_AC_ID);
        }

        if (json.has(KEY_VERSION)) {
            SDK_VERSION = (String) json.get(KEY_VERSION);
        }

        if (json.has(KEY_RET_CODE)) {
            this.retCode = (Integer) json.get(KEY_RET_CODE);
        }

        if (json.has(KEY_ERR_MSG)) {
            this.errMsg = (String) json.get(KEY_ERR_MSG);
        }
    }
    
    
    /**
     * Writes into the given object and returns that same object; a null argument returns null and
     * writes nothing.
     */
    public JSONObject toJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        json.put(KEY_PLAT_ID, SDK_VERSION_CODE);
        json.put(KEY_DEVICE_TYPE, DEVICE_TYPE_CODE);
        json.put(KEY_OS_TYPE, this.osType);
        json.put(KEY_TERMINAL_ID, DeviceUtils.getTerminalId());
        json.put(KEY_AC_ID, StorageUtils.getAcId());
        
        // TokenID is sent only when non-empty; the constructor sets it to "", so by default it is
        // omitted.
        if (!TextUtils.isEmpty(this.tokenId)) {
            json.put(KEY_TOKEN_ID, this.tokenId);
        }
        json.put(KEY_COUNTRY, this.country);
        json.put(KEY_LANG, this.lang);
        json.put(KEY_CURRENCY, this.currency);

        json.put(KEY_VERSION, SDK_VERSION);
        json.put(KEY_VERSION_SDK, SDK_VERSION_NAME);
        // SDKType carries this object's appId field ("1001" by default), while AppID below comes
        // from SdkConfig.
        json.put(KEY_SDK_TYPE, this.appId);
        
        json.put(KEY_APP_ID, SdkConfig.getInstance().appId);
        
        return json;
    }
}
