/*
 * Runs one configuration sync off the calling thread. It sends the cached timestamp summary to the
 * endpoint and hands a valid response to ConfigManager.processConfigResponse; otherwise it passes
 * the raw response, or an empty string, to notifyObservers.
 */
package com.taobao.statistic.module.config;

import com.taobao.statistic.core.Logger;
import com.taobao.statistic.module.data.HttpRequester;
import com.taobao.statistic.util.check.ResponseValidator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.usertrack.android.utils.StringUtils;

/**
 * 
 * 配置同步线程
 */
class ConfigSyncThread extends Thread {
    private String endpoint      = null;

    final ConfigManager owner;

    /**
     * @param manager 配置管理器
     * @param url 网络地址
     */
    public ConfigSyncThread(ConfigManager manager, String url) {
        super();

        this.owner = manager;
        this.endpoint = url;
    }

    /**
     * A successful run ends after processConfigResponse without notifying observers; a missing,
     * unreadable or invalid response goes to notifyObservers instead.
     */
    public void run() {
        if (!StringUtils.isEmpty(this.endpoint)) {
                JSONObject localConfig = this.owner.loadConfig();
                String upConfig = this.owner.buildUpConfig(localConfig);
                Map params = new HashMap();
                // The summary goes in the "cf" parameter and is an empty string if building it
                // failed.
                params.put("cf", upConfig);

                byte[] bytes = HttpRequester.request(3, this.endpoint, params);
                String response = "";
                // A null or empty body leaves response as "" for the observers.
                if ((bytes != null)&&(bytes.length > 0)) {
                        try {
                                response = new String(bytes, 0, bytes.length, "UTF-8");
                                Logger.log(2, "ConfigurationData", response);
                        } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                        	return;
                        }
                        try
                        {
                                // Exceptions from validation or processing are dropped, so control
                                // falls through to notifying observers with the response text.
                                if (ResponseValidator.isValid(response)) {
                                       this.owner.processConfigResponse(response, localConfig);
                                       return;
                                }

                        }catch(Exception e)
                        {
                            
                        }

                }

                try
                {
                 this.owner.notifyObservers(response);
                return;
                }catch(Exception e)
                {
                    
                }

        }
        // Reached when the endpoint is empty.
        this.owner.notifyObservers("");

    }
}
