package com.taobao.statistic.module.config;

/**
 * Told the raw config response after each sync (see ConfigManager2.notifyObservers).
 */
public interface ConfigObserver {

    void onConfigUpdated(String response);
}
