/*
 * An Android Service that runs app downloads on a pool of five threads. A bound client gets an
 * AppDownLoadServiceImpl, which registers listeners and starts DownloadTasks keyed by a file name
 * made from the app name and version, so only one download per name and version is tracked at a
 * time. Every task reports to the single InternalDownloadListener, which calls the notify methods
 * here. These pass each event to every registered client listener and to the DownloadNotifyMgr
 * listener. When a task finishes its key is removed, and once no client is bound and no task
 * remains the service stops itself.
 */
package com.melvelor.leuu.gamecenter.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.melvelor.leuu.gamecenter.notifier.DownloadNotifyMgr;
import com.melvelor.leuu.gamecenter.utils.GcCacheFileManager;
import com.melvelor.leuu.utils.Logger;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GcAppDownLoadService extends Service {

    /**
     * At most five downloads run at once; further submissions wait in the pool's queue.
     */
    ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Keys come from makeDownloadFileName. The map is created lazily in startDownLoadApp, and an
     * entry is removed by InternalDownloadListener when its task finishes.
     */
    HashMap<String, DownloadTask> runningTasks;
    /**
     * A copy-on-write set lets the notify loops iterate while listeners are added or removed. The
     * field is set back to null when the last listener is removed.
     */
    CopyOnWriteArraySet<DownloadListener> listeners;

    /**
     * Set true in onUnbind and false in onBind; together with an empty task map it lets stopIfIdle
     * stop the service.
     */
    private boolean unbound;

    GcCacheFileManager cacheManager;

    /**
     * One instance is shared by all tasks, so every task's callbacks come back to this service.
     */
    DownloadListener internalListener = new InternalDownloadListener(this);

    private void releaseResources() {
        shutdownExecutor();

        if (cacheManager != null) {
            cacheManager = null;
        }
    }

    final void notifyDownloadStarted(String name) {
        // Copied to a local first because unregisterDownloadListner may set the field to null
        // during the loop.
        CopyOnWriteArraySet<DownloadListener> current = listeners;
        if (current != null) {
            for (DownloadListener listener : current) {
                listener.onDownloadStarted(name);
            }
        }

        // The notifier is told even when no client listener is registered.
        notifier.getListener().onDownloadStarted(name);
    }

    final void submitTask(String filename, DownloadTask task) {
        // A null map or an existing key means the task is neither stored nor run.
        if (runningTasks != null && runningTasks.get(filename) == null) {
            Logger.verbose("putTask put filename = " + filename);
            runningTasks.put(filename, task);
            executor.submit(task);
        } else {
            Logger.verbose("putTask task existed");
        }
    }

    final void notifyUpdateProcess(String appName, String taskId, int process) {
        CopyOnWriteArraySet<DownloadListener> current = listeners;
        if (current != null) {
            for (DownloadListener listener : current) {
                listener.onUpdateProcess(appName, taskId, process);
            }
        }

        notifier.getListener().onUpdateProcess(appName, taskId, process);
    }

    final void notifyDownloadFinished(boolean succ, String appName, String version, String taskId, String filePath) {
        CopyOnWriteArraySet<DownloadListener> current = listeners;
        if (current != null) {
            for (DownloadListener listener : current) {
                listener.onDownloadFinished(succ, appName, version, taskId, filePath);
            }
        }

        notifier.getListener().onDownloadFinished(succ, appName, version, taskId, filePath);
    }

    /**
     * Called on unbind and after each finished download. Both conditions must hold: a bound client
     * keeps the service alive, and an unbind during a download waits for the last finish.
     */
    final void stopIfIdle() {
        if (unbound && (runningTasks == null || runningTasks.size() == 0)) {
            stopSelf();
        }
    }

    private void shutdownExecutor() {
        if (executor != null) {
            // shutdownNow interrupts running tasks. The field is set to null so the next
            // startDownLoadApp creates a fresh pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    private DownloadNotifyMgr notifier = new DownloadNotifyMgr();

    @Override
    public IBinder onBind(Intent intent) {
        Logger.verbose("GcAppDownLoadService onBind");

        unbound = false;

        if (cacheManager == null) {
            // The cache manager must exist before startDownLoadApp, because each DownloadTask
            // receives it at construction.
            cacheManager = GcCacheFileManager.getDefualtCacheManager(this);
        }

        return new AppDownLoadServiceImpl(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        Logger.verbose("GcAppDownLoadService onDestroy");
        super.onDestroy();

        releaseResources();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.verbose("download service onStartCommand");
        if (cacheManager == null) {
            cacheManager = GcCacheFileManager.getDefualtCacheManager(this);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.verbose("GcAppDownLoadService onUnbind");

        unbound = true;

        // Returned unchanged; Service's default is false, so onRebind will not be called.
        boolean rebindEnabled = super.onUnbind(intent);

        stopIfIdle();

        return rebindEnabled;
    }

    /**
     * Returned from each onBind. Every call works directly on the owning service's fields, with no
     * copying between processes.
     */
    public static class AppDownLoadServiceImpl extends Binder implements AppDownloadApi {
        final GcAppDownLoadService service;

        public AppDownLoadServiceImpl(GcAppDownLoadService service) {
            this.service = service;
        }
        @Override
        public void registerDownloadListner(DownloadListener listener) {
            if (service.listeners == null) {
                service.listeners = new CopyOnWriteArraySet<>();
            }

            // Null listeners are ignored.
            if (listener != null && !service.listeners.contains(listener)) {
                service.listeners.add(listener);
            }
        }

        @Override
        public int startDownLoadApp(String url, String appName, String version, String clientTaskId, final long packageSize) {
            // 1: task started, 5: already downloading, 3: internal error
            int ret = 1;
            try {
                // Recreates the pool after onDestroy has shut it down.
                if (service.executor == null) {
                    service.executor = Executors.newFixedThreadPool(5);
                }

                Logger.verbose("service startDownLoadApp url = " + url);
                if (service.runningTasks == null) {
                    service.runningTasks = new HashMap<>();
                }

                final String filename = GcCacheFileManager.makeDownloadFileName(appName, version);

                // A second request for the same name and version returns 5 and its clientTaskId is
                // not used.
                if (service.runningTasks.containsKey(filename)) {
                    Logger.verbose("putTask downloading filename = " + filename);
                    ret = 5;
                } else {
                    // The task reports to internalListener rather than to a client, so the service
                    // sees every finish and can clear this key.
                    DownloadTask task = new DownloadTask(url, appName, version, clientTaskId, packageSize, service.internalListener, service.cacheManager);
                    service.submitTask(filename, task);
                }
            } catch (IllegalAccessError e) {
                Logger.info(e.toString());
                ret = 3;
            }

            return ret;
        }

        @Override
        public void unregisterDownloadListner(DownloadListener listener) {
            if (listener != null && service.listeners != null) {
                service.listeners.remove(listener);

                // Dropping an empty set to null makes the notify loops skip it; the next
                // registration creates a new set.
                if (service.listeners.size() == 0) {
                    service.listeners.clear();
                    service.listeners = null;
                }
            }
        }
    }
}
