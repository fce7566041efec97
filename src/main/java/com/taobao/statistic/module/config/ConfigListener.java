/*
 * Base class for modules that consume configuration. getKeys names the keys a module wants and
 * returns null by default, meaning no item callbacks; onConfigUpdated and onItemUpdated are empty
 * hooks for subclasses.
 */
package com.taobao.statistic.module.config;

import com.taobao.statistic.core.StatisticCore;

import java.util.List;

public abstract class ConfigListener extends
                                com.taobao.statistic.base.BaseModule implements
                                                                 ConfigObserver {

    public ConfigListener(StatisticCore core) {
        super(core);
    }

    public List<String> getKeys() {
        return null;
    }

    @Override
    public void onConfigUpdated(String response) {
    }

    public void onItemUpdated(String key, String value) {
    }

}
