/*
 * Stand-in for the analytics SDK's core (com.taobao.statistic.core.StatisticCore) as the statistics
 * modules use it: an in-memory preference store, no config server, one session id per core.
 */
package com.taobao.statistic.core;

import android.content.Context;

import com.taobao.statistic.core.storage.PreferenceStore;

import java.util.UUID;

public class StatisticCore {
    private final Context context;
    private final StorageManager storageManager = new StorageManager();
    private final Environment environment = new Environment();
    private final SessionManager sessionManager = new SessionManager();

    public StatisticCore(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public static class StorageManager {
        private final PreferenceStore preferenceStore = new PreferenceStore();

        public PreferenceStore getPreferenceStore() {
            return preferenceStore;
        }
    }

    public static class Environment {
        /** No config server here, so the config module never syncs. */
        public String getConfigUrl() {
            return null;
        }
    }

    public static class SessionManager {
        private final String sessionId = UUID.randomUUID().toString();

        public String getSessionId() {
            return sessionId;
        }
    }
}
