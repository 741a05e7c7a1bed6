/*
 * A lazily created singleton that copies server settings out of a PayResultBean and exposes
 * status, retry limit and server URL. Until update runs, the getters return status 0, maxRetry 3
 * and an empty URL.
 */
package com.fentenix.data;

import com.fentenix.core.protocol.bean.response.PayResultBean;

import java.util.Map;

public class ConfigCache {

    private static ConfigCache instance;
    private int status = 0;
    private String serverUrl = "";
    private String serverName = "";
    private int retryCount = 0;
    private int maxRetry = 3;
    private Map configMap;

    private ConfigCache() {
    }

    public static synchronized ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    /**
     * serverInfo must not be null. Every field is overwritten with whatever the bean returns,
     * including nulls, so an earlier update's values do not survive.
     */
    public void update(PayResultBean serverInfo) {
        this.serverUrl = serverInfo.getServerUrl();
        this.status = serverInfo.getStatus();
        this.retryCount = serverInfo.getRetryCount();
        this.maxRetry = serverInfo.getMaxRetry();
        this.serverName = serverInfo.getServerName();
        this.configMap = serverInfo.getConfigMap();
    }

    public int getStatus() {
        return this.status;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

}
