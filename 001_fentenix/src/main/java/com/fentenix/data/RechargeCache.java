/*
 * Stores server configuration in a PreferenceStore and turns the stored recharge option strings
 * into lists of amounts for a payment method. saveConfig writes URLs, option strings and other
 * settings under fixed keys. getOptions later reads 'bank_rech' or 'rech' back, so it sees only
 * what an earlier save stored. The singleton creates the store on the first getInstance and reuses
 * one options list across calls.
 */
package com.fentenix.data;

import android.text.TextUtils;

import com.fentenix.payment.protocol.bean.model.ConfigEntry;
import com.fentenix.payment.protocol.bean.model.PayMethod;
import com.fentenix.core.protocol.bean.response.ServerConfig;
import com.fentenix.core.storage.PreferenceStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RechargeCache {
    private static RechargeCache instance = null;
    /**
     * Static, yet assigned in the constructor, so it exists only after getInstance has run once.
     */
    private static PreferenceStore cache;
    private String mobileUrl = "";
    private String bankUrl = "";
    private int rechargeMode = 0;
    private int rechargeCount = 0;
    private int minAmount = 3;
    /**
     * The same list object is returned by every getOptions call and cleared at the start of the
     * next one. A caller that holds an earlier result sees it change.
     */
    List options = new ArrayList();

    private RechargeCache() {
        cache = new PreferenceStore();
    }

    public static RechargeCache getInstance() {
        if (instance == null) {
            instance = new RechargeCache();
        }
        return instance;
    }

    /**
     * A type of 4 reads the bank options, and every other type reads the general ones. A missing
     * or empty string gives an empty list, and entries that are not numbers are skipped.
     */
    public List getOptions(PayMethod pay) {
    	if (this.options != null && this.options.size() > 0) {
    		this.options.clear();
    	}
    	String rechOptions = "";
    	if (pay.type == 4) {
    		rechOptions = cache.getString("bank_rech", "");
    	} else {
    		rechOptions = cache.getString("rech", "");
    	}
        if (!TextUtils.isEmpty(rechOptions)) {
        	String[] opts = rechOptions.split("-");
        	if (opts == null || opts.length == 0) {
    		} else {
    			for (int i = 0; i < opts.length; i++) {
    				
    				try {
    					int temp = Integer.parseInt(opts[i]);
						// Options are whole units while minAmount is compared in hundredths: with
						// minAmount 2000, '10-50' keeps only 50.
						if (new BigDecimal(temp).multiply(new BigDecimal(100)).intValue() >= pay.minAmount) {
							this.options.add(Integer.parseInt(opts[i]));
						}
    				} catch (Exception e) {
    					continue;
    				}
    				
    			}
    		}
        }
        return this.options;
    }

    public void saveConfig(ServerConfig serverInfo) {
        cache.putString("faq_url", serverInfo.faqUrl);
        cache.putString("agr_url", serverInfo.agreementUrl);
        cache.putString("bank_url", serverInfo.bankUrl);
        cache.putString("rech", serverInfo.rechargeOptions);
        cache.putString("bank_rech", serverInfo.bankRechargeOptions);
        cache.putString("game_cfg", serverInfo.gameConfig);
        cache.putString("service_tel", serverInfo.serviceTel);
        cache.putString("mobi_cfg", serverInfo.mobileConfig);
        // The version is stored as text; getVersion returns "0" when nothing has been saved.
        cache.putString("ver", serverInfo.version + "");
        cache.putString("payhub_title", serverInfo.payhubTitle);
        cache.putString("unit", serverInfo.unit);
    }

    public void saveValue(String key, String value) {
        cache.putString(key, value);
    }

    public void saveItems(ConfigEntry[] items) {
        // Stores each ConfigEntry through the store directly; getOptions and the getters below do
        // not read them.
        cache.putItems(items);
    }

    public String getVersion() {
        return cache.getString("ver", "0");
    }

    public String getMobileConfig() {
        return cache.getString("mobi_cfg", "");
    }

    public String getGameConfig() {
        return cache.getString("game_cfg", "");
    }

}
