/*
 * Application subclass that, on process start, publishes itself and a main-thread Handler through
 * static getters and then brings up the app's subsystems one after another. Other classes reach
 * the application context through getApplication(), so they can only use it once onCreate has run.
 * On termination it stops the toolbar, releases the download manager and unregisters push
 * messaging before calling the superclass.
 */
package com.melvelor.leuu;

import android.app.Application;
import android.os.Handler;

import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.envsetting.EnvTypeStore;
import com.melvelor.leuu.gamecenter.dockappcenter.AppDownloadManager;
import com.melvelor.leuu.msg.aliyun.AliyunMsgMgr;
import com.melvelor.leuu.task.TaskManager;
import com.melvelor.leuu.time.TimeManager;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.TopManager$OnTokenInvalidListener;
import com.melvelor.leuu.utils.Constants;
import com.melvelor.leuu.utils.DeviceInfo;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;

public class AligameApplication extends Application {

    /**
     * Created in onCreate, which runs on the main thread, so the no-argument Handler is bound to
     * the main looper. It stays null until then.
     */
    private static Handler mainHandler;
    public static Application instance;

    public static Application getApplication() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdks so that components initialised below, and crash reports, can call
        // getApplication().
        instance = this;
        mainHandler = new Handler();
        initSdks();
    }

    private void initSdks() {
        // The environment default comes first. The crash handler is registered next so that
        // failures in the initialisers after it are reported.
        EnvTypeStore.setDefaultEnv(this);

        // 注册异常捕获器
        AppCrashHandler.getInstance().register();

        SecurityGuardHelper.getInstance().initialize(this);

        //init image loader
        ImageLoaderUtils.getInstance().init(getApplicationContext());
        //网络库
        TopManager.getInstance().init((TopManager$OnTokenInvalidListener) null);

        Logger.verbose("AligameApplication oncreate");
        //数据库sdk
        DatabaseSession.init();
        //同步时间
        TimeManager.syncTime();
        //启动toolbar
        ToolbarMgr.startToolbarService(this);
        //任务sdk
        TaskManager.getInstance().init();
        AppInitializer.init();

        //aliyun 推送 初始化
        AliyunMsgMgr.getInstance().register(this);

        //读取设备信息
        DeviceInfo.init(this);
        
        StatisticsManager.init(this, Constants.appKey, "");
    }

    /**
     * Releases what onCreate started. Android calls onTerminate only in emulated processes, not on
     * production devices.
     */
    @Override
    public void onTerminate() {
        //关闭toolbar
        ToolbarMgr.stopToolbar();
        //释放下载管理
        AppDownloadManager.getInstance(this).release();
        //注销aliyun推送
        AliyunMsgMgr.getInstance().unregister();

        super.onTerminate();
    }
}
