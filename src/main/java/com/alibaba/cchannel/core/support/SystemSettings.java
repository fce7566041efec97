/*
 * Holds two configuration values with defaults, the server URL and the production model, plus key
 * names for them.
 */
package com.alibaba.cchannel.core.support;

import com.alibaba.cchannel.core.ServiceContainer;

public class SystemSettings {

    public static final String CONFIG_VIP_URL = "vipServerURL";

    public static final String CONFIG_PRODUCTION = "production";

    //远程默认的地址
    public String vipServerURL = "http://manager.channel.aliyun.com/init.html";

    public ServiceContainer.ProductionModel productionModel = ServiceContainer.ProductionModel.RELEASE;

}
