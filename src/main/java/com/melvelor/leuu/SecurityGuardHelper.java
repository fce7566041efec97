/*
 * Singleton wrapper around the security SDK. The application calls initialize() at startup, before
 * any lookups. getEnvExtraData reads a static extra-data string whose key is chosen from the
 * current environment tag. getExtraData returns null when the key is empty, or when the SDK
 * manager or its static data store component is unavailable.
 */
package com.melvelor.leuu;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.melvelor.leuu.utils.Constants;

public class SecurityGuardHelper {

    private static SecurityGuardHelper instance = null;

    private SecurityGuardHelper() {

    }

    public static SecurityGuardHelper getInstance() {
        if (instance == null) {
            synchronized (SecurityGuardHelper.class) {
                if (instance == null)
                    instance = new SecurityGuardHelper();
            }
        }
        return instance;
    }

    public void initialize(Context context) {
        SecurityGuardManager.getInitializer().initialize(context);
    }

    /**
     * Maps Constants.envTag to a data key; for example, 103 gives "security_daily". Any tag other
     * than 101 to 104 yields an empty string, which makes getExtraData return null.
     */
    private String getSecurityEnvName() {
        String envName = "";
        switch (Constants.envTag) {
            case 101:
                envName = "security_online";
                break;
            case 102:
                envName = "security_pre";
                break;
            case 103:
                envName = "security_daily";
                break;
            case 104:
                envName = "security_dev";
                break;
        }

        return envName;
    }

    /**
     * 获取当前环境对应的ExtraData字符串
     * @param context 传递当前线程上下文
     * @return  EXtraData字符串
     */
    public String getEnvExtraData(Context context) {
        return getExtraData(context, getSecurityEnvName());
    }

    /**
     * 根据指定环境字符串信息取得EXtraData数据
     * @param context 传递当前线程上下文
     * @param envName 环境名字串
     * @return EXtraData字符串，取不到时为null
     */
    public String getExtraData(Context context, String envName) {
        if (TextUtils.isEmpty(envName))
            return null;
        SecurityGuardManager securityGuardManager = SecurityGuardManager
                .getInstance(context);
        // If either the manager or its component is null, the method falls through to return null.
        if (securityGuardManager != null) {
            IStaticDataStoreComponent localIStaticDataStoreComponent = securityGuardManager
                    .getStaticDataStoreComp();
            if (localIStaticDataStoreComponent != null) {
                String localString = localIStaticDataStoreComponent
                        .getExtraData(envName);
                return localString;

            }
        }

        return null;
    }

}
