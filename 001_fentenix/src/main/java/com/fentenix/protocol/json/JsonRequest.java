/*
 * Base class for encrypted JSON requests. Subclasses supply buildBody. buildPostData has the
 * header written into a fresh object, passes that object to buildBody, and adds an Auth block to
 * what buildBody returns. It logs the request without Auth, then encrypts the text and wraps it
 * with the key material. Auth is chosen from the current account in AccountStore. Any failure
 * makes buildPostData return null.
 */
package com.fentenix.protocol.json;

import android.text.TextUtils;

import com.fentenix.account.store.AccountRecord;
import com.fentenix.account.store.AccountStore;
import com.fentenix.core.crypto.Encryptor;
import com.fentenix.core.crypto.KeyHelper;
import com.fentenix.core.crypto.RsaAesEncryptor;
import com.fentenix.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest {
	private final String TAG = JsonRequest.class.getSimpleName();
	
	protected static int FLAG_TOKEN = 4;
	protected static int FLAG_PASSWORD = 2;
	protected static int FLAG_LOGIN = 1;
	
    protected CommonParams commonParams;
    protected String bodyKey;
    
    protected String authKey;
    protected Encryptor encryptor;

    public JsonRequest() {
        bodyKey = "Body";
        authKey = "Auth";
        commonParams = new CommonParams();
        encryptor = new RsaAesEncryptor();
    }

    /**
     * Returns null on any exception or Error, and also when the body object or its text is empty.
     * If buildBody returns null, addAuthInfo returns null too, and the toString call then throws;
     * that is caught here and gives null.
     */
    public String buildPostData() {
        
        JSONObject requestJson = null;
        String jsonDataStr = null;
        String postData = null;
        try {
            requestJson = new JSONObject();
            JSONObject commonJson = commonParams.toJson(requestJson);
            JSONObject bodyJson = buildBody(commonJson);
            
            JSONObject authJson = addAuthInfo(bodyJson);
            jsonDataStr = authJson.toString();
            
            // 认证信息不写入日志
            JSONObject logJson = new JSONObject(jsonDataStr);
            logJson.remove("Auth");
            Log.i("请求数据:" + logJson.toString());
            if (bodyJson != null && bodyJson.length() > 0
                    && jsonDataStr != null && jsonDataStr.length() > 0) {
                if (encryptor != null) {
                	Map<String, String> requestMap = encryptor.encrypt(jsonDataStr);
                    String aes_data = requestMap.get("AES_DATA");
                    String rsa_data = requestMap.get("RSA_DATA");
                    JSONObject encryptionJsonData = new JSONObject();
                    encryptionJsonData.put("data", aes_data);

                    // The encrypt key is the key version, then 5 random characters, then the RSA
                    // output, joined with no separator.
                    encryptionJsonData.put("encryptkey", KeyHelper.getInstance().getKeyVersion()
                                    + KeyHelper.getInstance().getRandomString(5) + rsa_data);

                    postData = encryptionJsonData.toString();
                } else {
                    JSONObject encryptionJsonData = new JSONObject();
                    encryptionJsonData.put("data", jsonDataStr);
                    postData = encryptionJsonData.toString();
                }
            }
            return postData;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;

    }

    protected abstract JSONObject buildBody(JSONObject json);

    /**
     * Chooses one of three auth forms. With a login token, it sends Token and UserID. Without a
     * token but with userdc, it sends LoginType 2 with the username and userdc as the password.
     * With neither, or with no current account, it sends only LoginType 100.
     */
    protected JSONObject addAuthInfo(JSONObject json) throws JSONException {
    	
        if (json == null) {
            return null;
        }
        
        AccountRecord account = AccountStore.getInstance().getCurrentAccount();
        String userdc = (account == null) ? "" : account.getUserdc();
        String loginToken = (account == null) ? "" : account.getLoginToken();
        JSONObject authJson = new JSONObject();

        if (TextUtils.isEmpty(loginToken)) {
	        if (TextUtils.isEmpty(userdc)) {
	            authJson.put("LoginType", 100);
	        } else {
	            // account is non-null here, because userdc is non-empty only when an account was
	            // found.
	            authJson.put("LoginType", 2);
	            authJson.put("LoginName", account.getUsername());
	            authJson.put("PassWord", account.getUserdc());
	        }
        } else {
            authJson.put("Token", loginToken);
            authJson.put("UserID", account.getUserId());
        }
        
        json.put("Auth", authJson);
        return json;
    }
}
