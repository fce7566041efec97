package com.melvelor.leuu.utils.RomTypeChecker;

import java.lang.reflect.Method;

/**
 * Reads a system property through android.os.SystemProperties, which apps can only reach by
 * reflection. Returns null when the property cannot be read.
 */
class SystemPropertiesHelper {

    static String get(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
