/*
 * Stand-in for the analytics SDK's preference store (com.taobao.statistic.core.storage.PreferenceStore):
 * kept in memory.
 */
package com.taobao.statistic.core.storage;

import java.util.HashMap;
import java.util.Map;

public class PreferenceStore {
    private final Map<String, String> values = new HashMap<String, String>();

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }

    public synchronized String getString(String key) {
        return values.get(key);
    }

    public void commit() {
    }
}
