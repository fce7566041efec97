/*
 * CloudPush is a process-wide singleton that links the app to a shared push channel service and
 * forwards account, accept-time, report and lifecycle calls to it. register queues doRegister on
 * ThreadPoolFactory's single-thread pool. doRegister always saves the credentials, but only in the
 * app's main process does it build a main-looper Handler, a SharedServiceManager and a service
 * connection, register a broadcast receiver and start the shared service. When the service
 * connects, remoteService is set and handed to the RunnableTaskManager. The public calls then run
 * on the pool against remoteService and post their outcome to callbacks through handler; before
 * connection or after disconnect remoteService is null, and the resulting NullPointerException
 * reaches onFailed.
 */
package com.alibaba.cchannel.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.alibaba.cchannel.core.IChannelService;
import com.alibaba.cchannel.core.ServiceContainer;
import com.alibaba.cchannel.core.SharedServiceConnection;
import com.alibaba.cchannel.core.SharedServiceManager;
import com.alibaba.cchannel.core.task.RunnableCallback;
import com.alibaba.cchannel.core.task.RunnableTaskManager;
import com.alibaba.cchannel.core.utils.DynamicLibLoaderUtils;
import com.alibaba.cchannel.core.utils.ThreadPoolFactory;
import com.alibaba.cchannel.push.receiver.CPushMessageReceiver;
import com.alibaba.cchannel.push.receiver.CPushNotificationBuilder;
import com.alibaba.cchannel.push.receiver.ChannelStatus;

import java.util.Iterator;
import java.util.List;

/**
 * CloudPush 消息推送入口（单例）<br>
 *     使用前需先调用register接口完成消息通道的注册；不再需要推送消息时调用unregister释放消息通道。
 */
public class CloudPush {
    /** SDK版本号 */
    public static final byte SDK_VERSION = 5;
    /** 保存CloudPush单例 */
    private static CloudPush instance = new CloudPush();
    /** 用于在主线程执行回调 */
    Handler handler = new Handler();
    /** service连接器 */
    private SharedServiceConnection connection;
    /** 通道服务 */
    IChannelService remoteService;
    /** context */
    private Context context;

    /** 主包名 */
    String mainPackageName;
    /** service管理器 */
    SharedServiceManager sharedServiceManager;
    /** 消息监听器 */
    private CPushMessageReceiver messageReceiver;
    /** 自定义通知 */
    private CPushNotificationBuilder notificationBuilder;
    /** 异步任务管理器 */
    RunnableTaskManager runnableTaskManager = new RunnableTaskManager();

    private CloudPush() {
    }

    /**
     * <p>获取CloudPush单例</p>
     *
     * @return 消息推送器对象
     */
    public static CloudPush getInstance() {
        // The instance is created eagerly in the static initializer, so every caller gets the same
        // object and shares its remoteService, context and handler.
        return instance;
    }

    /**
     * <p>注册连接管理对象</p>
     *
     * @param context 通道服务上下文
     * @param appId   应用ID
     * @param appKey  应用密钥
     * @param account 账号名
     * @param callback 注册结果回调
     */
    final void doRegister(final Context context, final int appId, final String appKey, final String account, final RunnableCallback<Void> callback) {
        // The application context is what gets stored in the singleton below and later used for
        // SharedPreferences and receiver registration.
        final Context appContext = context.getApplicationContext();
        // The credentials go to "connection_info" before the process check, so every process of
        // the app writes them, even those where shouldInit returns false; commit writes
        // synchronously on this pool thread.
        SharedPreferences p = appContext.getSharedPreferences("connection_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putInt("appId", appId);
        editor.putString("appKey", appKey);
        editor.putString("account", account);
        editor.commit();
        // Only the process whose pid and name both match the package name continues; a secondary
        // process such as one named "pkg:push" stops after saving the preferences.
        if (shouldInit(appContext)) {
            // This blocks the pool thread, polling once a second while external storage reports
            // "checking"; interrupts are swallowed, so only a state change ends the loop.
            while (Environment.getExternalStorageState().equals("checking")) {
                try {
                    Thread.sleep(1000);
                    Log.d("AliPush", (new StringBuilder("StorageState : ")).append(Environment.getExternalStorageState()).toString());
                } catch (InterruptedException e) {
                    ;
                }
            }
            this.context = appContext;
            // The field initializer's Handler is bound to whichever thread first loaded the class;
            // replacing it with a main-looper Handler makes every invokeSuccessCallback and
            // invokeFailedCallback run on the main thread.
            handler = new Handler(this.context.getMainLooper());
            // The manager is created once and kept across repeated register calls, while the
            // connection below is rebuilt on each call.
            if (sharedServiceManager == null)
                sharedServiceManager = new SharedServiceManager(this.context);
            // Each connection captures this call's appId, appKey and account; the getters hand
            // those captured values to whatever the connection is passed to.
            connection = new SharedServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName comp, IBinder service) {
                    // The anonymous connection is kept in a local so the death recipient can
                    // restart the shared service with this same connection.
                    final SharedServiceConnection self = this;
                    try {
                        String packageName = context.getPackageName();
                        Log.d("AliPush", (new StringBuilder("CloudPush: Local service connected (")).append(packageName).append(")").toString());
                        // If asInterface yields null the method returns here, and neither callback
                        // is invoked.
                        remoteService = IChannelService.Stub.asInterface(service);
                        if (remoteService == null) {
                            return;
                        }
                        // The service reports which package hosts the main service; that name is
                        // pushed into the manager, and the task manager gets the live
                        // remoteService so its queued tasks can use it.
                        mainPackageName = remoteService.getMainPackageName();
                        sharedServiceManager.setMainPackage(mainPackageName);
                        runnableTaskManager.setRemoteService(remoteService);
                        // A death link is added only when this app is not the main package,
                        // meaning the service lives in another app's process; on death the manager
                        // restarts the shared service with this connection and remoteService is
                        // cleared.
                        if (!context.getPackageName().equals(mainPackageName)) {
                            service.linkToDeath(new IBinder.DeathRecipient() {
                                @Override
                                public void binderDied() {
                                    Log.d("AliPush", String.format("Local service died (%s)", packageName));
                                    if (sharedServiceManager != null) {
                                        sharedServiceManager.setStartingWithLinkToDeath(true);
                                        sharedServiceManager.startSharedService(self);
                                    }
                                    remoteService = null;
                                }
                            }, 0);
                        }
                        // SDK_VERSION is 5, so a service reporting version 5 or higher is used as
                        // is; one reporting 4 takes the else branch, where the kernel is updated
                        // and the service restarted, and no callback fires unless something
                        // throws.
                        if (SDK_VERSION <= remoteService.getSDKVersion()) {
                            if (!context.getPackageName().equals(mainPackageName)) {
                                // Here bindAccount is only queued on the pool without a callback,
                                // so the success callback on the next lines is posted before the
                                // bind has run or could fail.
                                bindAccount(account, null);
                            } else
                                remoteService._mappingMaster(appId, account);
                            invokeSuccessCallback(callback, null);
                        } else {
                            // 远程服务的SDK版本较旧：从内置库更新内核后重启服务
                            DynamicLibLoaderUtils.updateSDKKernelFromInnerLib(context, false);
                            try {
                                // A failed restart is ignored, leaving the register callback
                                // uninvoked.
                                remoteService.restart();
                            } catch (Throwable e) {
                                ;
                            }
                        }
                    } catch (Throwable t) {
                        // Every error in the connect path, RemoteException included, becomes
                        // onFailed with the Throwable wrapped in a new Exception.
                        invokeFailedCallback(callback, t);
                        Log.e("AliPush", (new StringBuilder("onServiceConnected -- ")).append(t.getMessage()).toString(), t);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName comp) {
                    // Clearing the field makes later calls fail through the NullPointerException
                    // path instead of using a dead binder.
                    remoteService = null;
                }

                @Override
                public String getAction() {
                    return "com.alibaba.cchannel.action.SERVICE_CONTAINER";
                }

                @Override
                public int getAppID() {
                    return appId;
                }

                @Override
                public String getAppKey() {
                    return appKey;
                }

                @Override
                public String getAppAccount() {
                    return account;
                }

                @Override
                public Class<?> getSharedServiceClass() {
                    return ServiceContainer.class;
                }
            };
            // registerReceivers uses this.context, so it must come after the assignment above.
            registerReceivers();
            sharedServiceManager.startSharedService(connection);
            // A null account removes any saved account instead of storing one.
            saveAccount(account);
        }
    }

    /**
     * <p>执行回调函数中onFailed方法</p>
     *
     * @param callback 要执行的任务
     * @param t 异常
     * @param <T> 泛型
     */
    final <T> void invokeFailedCallback(final RunnableCallback<T> callback, final Throwable t) {
        // With a null callback nothing is posted, which is how the callback-less overloads stay
        // silent.
        if (callback != null) {
            handler.post(new Runnable() {
                public void run() {
                    callback.onFailed(new Exception(t));
                }
            });
        }
    }

    /**
     * <p>执行回调函数中的onSuccess方法</p>
     *
     * @param callback 要执行的任务
     * @param result 返回的结果
     * @param <T> 泛型
     */
    final <T> void invokeSuccessCallback(final RunnableCallback<T> callback, final T result) {
        if (callback != null) {
            handler.post(new Runnable() {
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    /**
     * Registers the receiver on this.context, so it only works after doRegister has set that
     * field.
     */
    private void registerReceivers() {
        // Created when missing, that is on the first registration and after each unregister.
        if (messageReceiver == null)
            messageReceiver = new CPushMessageReceiver() {
                @Override
                protected void onChannelStatusChanged(Context context, ChannelStatus channelStatus) {
                    // Only the CONNECTED status matters here: it runs the task manager's queued
                    // asynchronous tasks through the main-thread handler.
                    if (channelStatus == ChannelStatus.CONNECTED)
                        runnableTaskManager.executeAsyncTasks(handler);
                }
            };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.cchannel.action.CHANNEL_STATUS");
        filter.addAction("com.alibaba.cchannel.action.APP_INFO_SYNC");
        context.registerReceiver(messageReceiver, filter);
    }

    /**
     * 删除保存在本机上的账号
     */
    final void removeAccount() {
        // The account lives in its own "account" file, apart from "connection_info"; context is
        // set only by doRegister in the main process, so before that this throws
        // NullPointerException, which the pool-run callers catch.
        SharedPreferences accountFile = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        accountFile.edit().remove("account").commit();
    }

    /**
     * <p>在本机保存登录账号</p>
     *
     * @param account 账号
     */
    final void saveAccount(String account) {
        if (account == null)
            removeAccount();
        else {
            SharedPreferences accountFile = context.getSharedPreferences("account", Context.MODE_PRIVATE);
            accountFile.edit().putString("account", account).commit();
        }
    }

    private boolean shouldInit(Context context) {
        // The string "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        boolean flag = false;
        // Scans the running processes for one entry whose pid is ours and whose name equals the
        // package name; if none matches, flag stays false.
        Iterator iterator = processInfos.iterator();
        do {
            if (!iterator.hasNext())
                break;
            RunningAppProcessInfo info = (RunningAppProcessInfo) iterator.next();
            if (info.pid != myPid || !mainProcessName.equals(info.processName))
                continue;
            flag = true;
            break;
        } while (true);
        return flag;
    }

    private void unregisterReceivers() {
        if (messageReceiver != null) {
            // Setting the field to null makes a second unregister a no-op and lets the next
            // registerReceivers build a new receiver.
            context.unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }

    /**
     * <p>绑定账号接口，绑定前会在本机保存该账号</p>
     * <pre>
     * <code>
     *      CloudPush cpush = CloudPush.getInstance();
     *      cpush.bindAccount(account);
     * </code>
     * </pre>
     *
     * @param account 账号名
     */
    public void bindAccount(String account) {
        this.bindAccount(account, (RunnableCallback<Void>) null);
    }

    public void bindAccount(final String account, final RunnableCallback<Void> callback) {
        ThreadPoolFactory.getSingleThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    // The account is saved locally before the remote call, so it stays stored even
                    // when the remote bind fails.
                    saveAccount(account);
                    // appId and appKey come from sharedServiceManager, not from the values saved
                    // in "connection_info".
                    remoteService.bindAccount(sharedServiceManager.getAppID(), sharedServiceManager.getAppKey(), account);
                    invokeSuccessCallback(callback, null);
                } catch (Throwable t) {
                    invokeFailedCallback(callback, t);
                    Log.e("AliPush", "bindAccount : ", t);
                }
            }
        });
    }

    /**
     * <p>用于自定义通知的样式</p>
     *
     * @return 自定义通知
     */
    public CPushNotificationBuilder getCustomNotificationBuilder() {
        return notificationBuilder;
    }

    /**
     * <p>获取设备ID，通道服务不可用或出错时返回null</p>
     * 
     * @return 设备ID
     */
    public String getDeviceID() {
        try {
            // A null remoteService throws here and is turned into a null result, the same as a
            // remote error.
            return remoteService.getDeviceID();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * <p>初始化通道服务</p>
     *
     * @param context Context
     * @param appId   应用ID
     * @param appKey  应用密钥
     * @param account 账号名
     */
    public synchronized void register(Context context, int appId, String appKey, String account) {
        this.register(context, appId, appKey, account, null);
    }

    /**
     * synchronized only covers queuing the task; doRegister itself runs later on the pool thread
     * without that lock.
     */
    public synchronized void register(final Context context, final int appId, final String appKey, final String account, final RunnableCallback<Void> callback) {
        ThreadPoolFactory.getSingleThreadPool().execute(new Runnable() {
            @Override
            public void run() {
               doRegister(context, appId, appKey, account, callback);
            }
        });
    }

    /**
     * <p>云消息统计</p>
     *
     * @param messageId message id
     * @param type report type
     * @param persistence if persistence
     * @param callback report callback
     */
    public void report(final long messageId, final byte type, final boolean persistence, final RunnableCallback<Void> callback) {
        ThreadPoolFactory.getSingleThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    remoteService.reportMessage(messageId, type, persistence);
                    invokeSuccessCallback(callback, null);
                } catch (Throwable e) {
                    invokeFailedCallback(callback, e);
                    Log.e("AliPush", "report : ", e);
                }
            }
        });
    }

    /**
     * <p>云消息统计（无回调）</p>
     *
     * @param messageId long
     * @param persistence boolean
     * @param type byte
     */
    public void report(long messageId, boolean persistence, byte type) {
        // This overload takes persistence before type, the reverse of the four-argument version it
        // calls.
        this.report(messageId, type, persistence, (RunnableCallback<Void>) null);
    }

    /**
     * <p>设置接收消息的时间段</p>
     *
     * @param startHour 起始小时
     * @param startMinute 起始分钟
     * @param endHour 结束小时
     * @param endMinute 结束分钟
     */
    public void setAcceptTime(int startHour, int startMinute, int endHour, int endMinute) {
        this.setAcceptTime(startHour, startMinute, endHour, endMinute, null);
    }

    public void setAcceptTime(final int startHour, final int startMinute, final int endHour, final int endMinute, final RunnableCallback<Void> callback) {
        ThreadPoolFactory.getSingleThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    remoteService.setAcceptTime(startHour, startMinute, endHour, endMinute);
                    invokeSuccessCallback(callback, null);
                } catch (Throwable t) {
                    invokeFailedCallback(callback, t);
                    Log.e("AliPush", "setAcceptTime : ", t);
                }
            }
        });
    }

    /**
     * <p>设置自定义通知样式</p>
     *
     * @param notificationBuilder 通知构造器
     */
    public void setCustomNotificationBuilder(CPushNotificationBuilder notificationBuilder) {
        // The builder is only stored here and returned by getCustomNotificationBuilder; null is
        // accepted.
        this.notificationBuilder = notificationBuilder;
    }

    /**
     * <p>解绑定账号接口，同时删除本机保存的账号</p>
     * <pre>
     * <code>
     *      CloudPush cpush = CloudPush.getInstance();
     *      cpush.unbindAccount();
     * </code>
     * </pre>
     */
    public void unbindAccount() {
        unbindAccount(null);
    }

    public void unbindAccount(final RunnableCallback<Void> callback) {
        ThreadPoolFactory.getSingleThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    // The local account is removed first, so it is gone even if the remote unbind
                    // then fails.
                    removeAccount();
                    remoteService.unbindAccount();
                    invokeSuccessCallback(callback, null);
                } catch (Throwable t) {
                    invokeFailedCallback(callback, t);
                    Log.e("AliPush", "unbindAccount : ", t);
                }
            }
        });
    }

    /**
     * <p>反注册消息通道</p>
     */
    public void unregister() {
        unregister(null);
    }

    public void unregister(final RunnableCallback<Void> callback) {
        ThreadPoolFactory.getSingleThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    remoteService.unregister();
                    invokeSuccessCallback(callback, null);
                } catch (Throwable t) {
                    invokeFailedCallback(callback, t);
                    Log.e("AliPush", "unregister : ", t);
                }
            }
        });
        // This runs on the caller's thread right away, so the receiver is removed before the
        // queued remote unregister runs and whatever its outcome.
        unregisterReceivers();
    }

    /**
     * 唤醒远程服务（仅在已连接通道服务时执行）
     */
    public void wakeup() {
        // Checked at call time only. If the service disconnects before the task runs, the failure
        // inside is only logged.
        if (remoteService != null) {
            ThreadPoolFactory.getSingleThreadPool().execute(new Runnable() {

                // No callback exists here; errors, including a null remoteService at run time, are
                // only logged.
                public void run() {
                    try {
                        remoteService.wakeup();
                    } catch (Throwable e) {
                        Log.e("AliPush", "wakeup : ", e);
                    }
                }

            });
        }
    }
}
