/*
 * Keeps a cache of server configuration and passes it on to registered listeners and observers. A
 * sync runs on a ConfigSyncThread: it reads the cache through loadConfig, sends the timestamp
 * summary built by buildUpConfig, and passes a valid response to processConfigResponse. That
 * method merges the response with the cached entries, overwrites the cache through saveConfig, and
 * gives each listener the entries for its keys through dispatchConfigValues. The cache is one
 * ByteCodec-encoded JSON string under the preference key "UTConfCache", and each entry has the
 * form {"t": time, "content": value}; every cache read and write synchronizes on the manager.
 */
package com.taobao.statistic.module.config;

import com.taobao.statistic.core.Logger;
import com.taobao.statistic.core.StatisticCore;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.usertrack.android.utils.StringUtils;
import org.usertrack.external.codec.encoding.binary.ByteCodec;

/**
 * 
 * 配置管理器
 */
public class ConfigManager extends
                           com.taobao.statistic.base.BaseModule {

    /**
     * Listeners receive per-key values from dispatchConfigValues, are started and stopped with the
     * manager, and are cleared on shutdown.
     */
    private Vector<ConfigListener> listeners        = new Vector<ConfigListener>();

    /**
     * Observers only receive raw response text through notifyObservers, and shutdown does not
     * remove them.
     */
    private Vector<ConfigObserver> observers        = new Vector<ConfigObserver>();

    /**
     * Set by shutdown; once true, dispatchConfigValues skips all listener callbacks, but
     * notifyObservers does not check it.
     */
    private boolean                stopped          = false;

    public ConfigManager(StatisticCore core) {
        super(core);
    }


    /**
     * Calls onConfigUpdated on every listener and then on every observer with the same text; the
     * sync thread calls this when a response is missing, invalid or fails to process, often with
     * an empty string.
     */
    final synchronized void notifyObservers(String response) {
        for (ConfigListener listener : listeners) {
                listener.onConfigUpdated(response);
        }
        for (ConfigObserver observer : observers) {
                observer.onConfigUpdated(response);
        }
    }

    /**
     * Builds the new cache from only those server keys whose value is an object with "content";
     * keys missing from the response are dropped, because the result replaces the whole cache.
     * Example: server {"a":{"t":7,"content":"x"},"b":{"content":"gc_304"}} with cache
     * {"b":{"t":3,"content":"y"}} gives {"a":{"t":7,"content":"x"},"b":{"t":3,"content":"y"}}.
     */
    private JSONObject mergeServerConfig(JSONObject serverConfig, JSONObject cachedConfig) {
        JSONObject merged;
        try {
            merged = new JSONObject();

            Iterator keys = serverConfig.keys();
            while (keys.hasNext()) {
                    String key = ((String) keys.next());
                    JSONObject item = serverConfig.optJSONObject(key);
                    if (item != null) {
                            if (item.has("content")) {
                                    JSONObject entry = new JSONObject();
                                    String content = item.optString("content");
                                    // The content "gc_304" keeps the cached time and content for
                                    // that key instead of taking the server's.
                                    if ("gc_304".equals(content)) {
                                            JSONObject cachedItem = cachedConfig.optJSONObject(key);
                                            entry.put("t", cachedItem.getLong("t"));
                                            entry.put("content", cachedItem.get("content"));
                                    } else {
                                            entry.put("t", item.getLong("t"));
                                            entry.put("content", item.get("content"));
                                    }
                                    merged.put(key, entry);
                            }
                    }
            }

            Logger.log(2, "mergeServerConfig", merged.toString());
        } catch (Exception e) {
            // Any exception, such as a "gc_304" key with no cached object or an item without "t",
            // makes the result null, so the caller saves and dispatches nothing.
            e.printStackTrace();
            merged = null;
        }

        return merged;
    }

    /**
     * Parses the response, normalizes its "data" object, adds the top-level "t" under "B01N1",
     * then merges, saves and dispatches. A JSONException before the save stops the update and
     * leaves the cache unchanged.
     */
    void processConfigResponse(String response, JSONObject cachedConfig) {
        try {
            JSONObject json = new JSONObject(response);
            if (json != null) {
                    JSONObject data = null;
                    if (json.has("data")) {
                            String dataString = json.getString("data");
                            // A present but empty "data" string counts as no data; a non-empty one
                            // that is not an object throws and ends the update.
                            if (!StringUtils.isEmpty(dataString)) {
                                    data = json.getJSONObject("data");
                            }
                    }

                    // With no usable data the merge still runs on an empty object, so the saved
                    // cache holds at most the "B01N1" entry.
                    if (data == null) {
                            data = new JSONObject();
                    }

                    if (json.has("t")) {
                            String timestamp = json.getString("t");
                            if (!StringUtils.isEmpty(timestamp)) {
                                    JSONObject item = new JSONObject();
                                    item.put("content", timestamp);
                                    // A time of 0 keeps this entry out of the summary from
                                    // buildUpConfig, which only takes times above zero.
                                    item.put("t", 0);
                                    data.put("B01N1", item);
                            }
                    }

                    JSONObject merge = mergeServerConfig(data, cachedConfig);
                    if (merge != null) {
                            saveConfig(merge);
                            this.dispatchConfigValues(merge);
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知各监听器，相应的配置有更新
     * @param config 合并后的配置
     */
    private synchronized void dispatchConfigValues(JSONObject config) {
        // For each listener, each key from getKeys is looked up in the merged config, and its
        // entry, converted by StringUtils.asString, goes to onItemUpdated; a null or empty key
        // list means no callbacks.
        if (!(this.stopped)) {
                if (((config != null) && (listeners != null))) {
                        for (ConfigListener listener : listeners) {
                                if (listener != null) {
                                        List keys = listener.getKeys();
                                        if ((keys != null)) {
                                                if ((keys.size() > 0)) {
                                                        Iterator iterator = keys.iterator();
                                                        while (iterator.hasNext()) {
                                                                String key = ((String) iterator.next());

                                                                try {
                                                                        // A key missing from the config makes get throw; the
                                                                        // exception is dropped so the remaining keys and
                                                                        // listeners still run.
                                                                        Object value = config.get(key);
                                                                        String text = StringUtils.asString(value);
                                                                        // Entries whose text form is empty are not
                                                                        // delivered.
                                                                        if (!StringUtils.isEmpty(text)) {
                                                                                listener.onItemUpdated(key, text);
                                                                        }
                                                                } catch (JSONException e) {
                                                                }

                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
    }

    /**
     * Replaces the whole cache with config; if the preference store is unavailable, nothing is
     * written.
     */
    private synchronized void saveConfig(JSONObject config) {
        String json = config.toString();
        com.taobao.statistic.core.storage.PreferenceStore store = core.getStorageManager().getPreferenceStore();
        if (store != null) {
                // The JSON text becomes bytes in the platform charset and is then encoded with
                // ByteCodec; loadConfig reverses both steps.
                store.putString("UTConfCache", ByteCodec.encode(json.getBytes()));
                store.commit();
                Logger.log(2, "storeConfig", json);
        }
    }

    /**
     * 加载本地缓存的配置
     * @return 缓存的配置，读取失败时为空对象
     */
    final synchronized JSONObject loadConfig() {
        // Never returns null: a missing store, an empty or undecodable value, zero bytes or
        // unparsable JSON all give an empty object.
        byte[] bytes;
        JSONObject config;
        String encoded;
        String decoded;
        try {
            com.taobao.statistic.core.storage.PreferenceStore store = core.getStorageManager().getPreferenceStore();
            if (store != null) {
                    encoded = store.getString("UTConfCache");
            } else {
                    encoded = null;
            }

            if (!StringUtils.isEmpty(encoded) && (bytes = ByteCodec.decode(encoded)) != null) {
                    if (bytes.length > 0) {
                            decoded = new String(bytes);
                            Logger.log(2, "loadServerConfig", decoded);
                    } else {
                            decoded = null;
                    }
            } else {
                    decoded = null;
            }

            if (decoded == null) {
                    config = new JSONObject();
            } else {
                    config = new JSONObject(decoded);
            }
        } catch (Exception e) {
            config = new JSONObject();
        }
        return config;
    }

    /**
     * Summarizes the cache as {key: {"t": time}} for entries whose time is above zero, for the
     * sync request's "cf" parameter. Example:
     * {"a":{"t":5,"content":"x"},"B01N1":{"t":0,"content":"1"}} becomes {"a":{"t":5}}. Any error
     * returns an empty string.
     */
    final String buildUpConfig(JSONObject config) {
        String result;
        try {
            JSONObject upConfig = new JSONObject();
            Iterator keys = config.keys();
            while (keys.hasNext()) {
                    String key = ((String) keys.next());
                    JSONObject item = config.optJSONObject(key);
                    if (item != null) {
                            if (item.has("t")) {
                                    long time = item.optLong("t");
                                    if ((time > 0)) {
                                            JSONObject entry = new JSONObject();
                                            entry.put("t", item.getLong("t"));
                                            upConfig.put(key, entry);
                                    }
                            }
                    }
            }

            Logger.log(2, "prepareUpConfig", upConfig.toString());
            result = upConfig.toString();
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * 从缓存的配置中获取name对应的配置数据
     * @param name 配置项名称
     * @return 配置数据，不存在时为null
     */
    public synchronized JSONObject getConfig(String name) {
        // Reads the cache from storage on each call and returns the stored {"t","content"} object;
        // a missing key or a non-object value gives null through the caught JSONException.
        JSONObject result;
        if (name != null) {
                JSONObject config = this.loadConfig();
                if (config != null) {
                        try {
                                result = config.getJSONObject(name);
                        } catch (JSONException e) {
                                result = null;
                        }
                } else {
                        result = null;
                }
        } else {
                result = null;
        }

        return result;
    }

    /**
     * Rewrites the whole cache without the named entry; if the name is absent, the loaded cache is
     * still written back.
     */
    public synchronized void removeConfig(String name) {
        if (name != null) {
                JSONObject config = this.loadConfig();
                if (config != null) {
                        try {
                                config.remove(name);
                                this.saveConfig(config);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
        }
        return;
    }

    /**
     * Null is ignored; a listener added twice is kept twice and gets each callback twice.
     */
    public synchronized void addConfigListener(ConfigListener listener) {
        if (listener != null) {
                listeners.add(listener);
        }
        return;
    }

    /**
     * Null is ignored; duplicates are kept and notified once per registration.
     */
    public synchronized void addConfigObserver(ConfigObserver observer) {
        if (observer != null) {
                observers.add(observer);
        }
        return;
    }

    /**
     * 同步配置
     */
    public void syncConfig() {
        // The URL comes from the environment; any failure to read it counts as no URL, and then no
        // thread starts and no observer is told.
        String url = null;
        try {
            url = core.getEnvironment().getConfigUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(url)) {
                ConfigSyncThread thread = new ConfigSyncThread(this, url);
                thread.setName("SyncConfigurationThread");
                // As a daemon, the sync thread does not keep the process alive.
                thread.setDaemon(true);
                thread.start();
        }
    }

    /**
     * Starts every listener first, then launches a background sync whose results arrive later on
     * the sync thread.
     */
    public synchronized void startAll() {
        for (ConfigListener listener : listeners) {
                listener.start();
        }
        this.syncConfig();
    }

    /**
     * Stops and forgets all listeners and sets stopped; observers stay registered and can still be
     * notified by a sync already running.
     */
    public synchronized void shutdown() {
        for (ConfigListener listener : listeners) {
                listener.stop();
        }
        listeners.clear();
        stopped = true;
    }
}
