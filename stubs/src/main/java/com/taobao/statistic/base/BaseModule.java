/*
 * Stand-in for the analytics SDK's module base class (com.taobao.statistic.base.BaseModule), which the
 * project's statistics config and cookie modules extend.
 */
package com.taobao.statistic.base;

import com.taobao.statistic.core.StatisticCore;

public abstract class BaseModule {
    protected StatisticCore core;

    public BaseModule(StatisticCore core) {
        this.core = core;
    }

    public void start() {
    }

    public void stop() {
    }
}
