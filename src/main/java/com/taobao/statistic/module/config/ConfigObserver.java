package com.taobao.statistic.module.config;

/**
 * Told the raw config response after each sync (see ConfigManager.notifyObservers).
 */
public interface ConfigObserver {

    void onConfigUpdated(String response);
}
