/*
 * Bridges a web page in a WebView to native game-center actions: checking, downloading, installing
 * and opening apps, paying, login and device identity. Page-facing js* methods run native work,
 * and report* methods push results back by building script strings with GcJsUtils and loading them
 * into the stored WebView. Downloads go through a bound GcAppDownLoadService. Requests made before
 * the binding completes are queued and replayed once it connects. Its listener relays progress and
 * finish events back to the page. setGcNativeHelperEnv or initGcNativeHelper must run before use,
 * and reportPageQuit unregisters and unbinds, while releaseAgent drops the context, WebView,
 * listener and cache manager.
 */
package com.melvelor.leuu.gamecenter.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ut.device.UTDevice;
import com.melvelor.leuu.R;
import com.melvelor.leuu.gamecenter.download.AppDownloadApi;
import com.melvelor.leuu.gamecenter.download.DownloadListener;
import com.melvelor.leuu.gamecenter.download.GcAppDownLoadService;
import com.melvelor.leuu.gamecenter.model.AppInfo;
import com.melvelor.leuu.gamecenter.model.AppInstallFeedBack;
import com.melvelor.leuu.gamecenter.model.PayInfo;
import com.melvelor.leuu.gamecenter.utils.GcCacheFileManager;
import com.melvelor.leuu.gamecenter.utils.GcJsUtils;
import com.melvelor.leuu.gamecenter.utils.GcJsonUtils;
import com.melvelor.leuu.gamecenter.utils.GcTools;
import com.melvelor.leuu.login.TbAuthManager;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.web.WvNativeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GcNativeHelper extends WvNativeHelper {

    /**
     * Download states passed to the page's downloadState callback; jsStartDownloadApp returns the
     * same codes (1 when queued or started here, 2 when the file is already cached).
     */
    public final static int DOWNALOAD_STATE_STARTED = 1;
    public final static int DOWNALOAD_STATE_EXISTED = 2;
    public final static int DOWNALOAD_STATE_INTERRUPTED = 3;
    public final static int DOWNALOAD_STATE_FINISHED = 4;
    public final static int DOWNALOAD_STATE_DOWNLOADING = 5;
    /**
     * Install states passed to the page's installFinished callback.
     */
    public final static int INSTALL_STATE_SUCCESS = 11;
    public final static int INSTALL_STATE_INTERRUPT = 12;
    /**
     * Intent action and extra key used by jsPay to hand the order signature to an activity inside
     * this app's own package.
     */
    public static final String ALIPAY_ACTION = "com.alipay.mobilepay.android";
    public static final String ALIPAY_SIGN_STR = "order_info";
    /**
     * Null until the service connects, and reset to null on disconnect or unbind;
     * jsStartDownloadApp uses this to choose between queueing and calling the service directly.
     */
    AppDownloadApi mAppDownLoadService;
    Context mContext;
    /**
     * Download requests received while the service was unbound. Access is guarded by locking on
     * the list itself, because service callbacks and page calls may touch it from different
     * threads.
     */
    private final List<AutoDownloadModel> mPendingDownloads = new ArrayList<>();
    private boolean mIsBound;
    private OnCallLoginListener mLoginListener;
    private GcCacheFileManager mCacheManager;
    private WebView mWebview;
    private boolean mIsPageInited;
    private ServiceConnection serviceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The service must be stored before the queued requests are replayed, so that each
            // replayed jsStartDownloadApp call reaches the service instead of being queued again.
            mAppDownLoadService = (AppDownloadApi) binder;
            // The listener is registered before the replay so that progress and finish events from
            // the replayed downloads reach the page.
            registerDownloadListener();
            List<AutoDownloadModel> pending;
            // The list is copied and cleared under the lock and then replayed outside it, so
            // requests added during the replay are not lost or iterated while they change.
            synchronized (mPendingDownloads) {
                pending = new ArrayList<>(mPendingDownloads);
                mPendingDownloads.clear();
            }
            for (AutoDownloadModel info : pending) {
                jsStartDownloadApp(info.url, info.packageName,
                        info.versionName, info.id, info.packageSize);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mAppDownLoadService = null;
        }
    };

    private GcNativeHelper() {

    }

    /**
     * Treats a package as installed when PackageManager returns info for it; an empty name, a null
     * context or any lookup exception gives false.
     */
    private boolean checkIfPackageInstalledByName(String packageName) {
        PackageInfo info = null;
        if (!TextUtils.isEmpty(packageName) && mContext != null) {
            try {
                info = mContext.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {

            }
        }
        return info != null;

    }

    /**
     * Each call builds a new, separate helper; no instance is cached.
     */
    public static synchronized GcNativeHelper createInstance() {
        return new GcNativeHelper();
    }

    private void loadUrl(String jsCmd) {
        Logger.debug("loadUrl webview = " + mWebview);
        loadUrl(mWebview, jsCmd);
    }

    final void registerDownloadListener() {
        if (mAppDownLoadService != null) {
            Logger.verbose("registerDownloadListener");
            mAppDownLoadService.registerDownloadListner(mAppDownLoadListener);
        }
    }

    /**
     * Works only when the context is an Activity, and posts to its UI thread so it can be called
     * from download callbacks on any thread; otherwise nothing is shown.
     */
    final void showToast(final int id) {
        if (mContext != null && mContext instanceof Activity) {
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    GcTools.showToast(mContext, id);
                }
            };
            ((Activity) mContext).runOnUiThread(runner);
        }
    }

    private void unregisterDownloadListener() {
        if (mAppDownLoadService != null) {
            Logger.verbose("unregisterDownloadListener");
            mAppDownLoadService.unregisterDownloadListner(mAppDownLoadListener);
        }
    }

    public GcCacheFileManager getCacheManager() {
        return mCacheManager;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Sets the context, WebView and login listener, then the cache manager, and returns this so
     * calls can be chained.
     */
    public GcNativeHelper initGcNativeHelper(Context context, WebView webview, OnCallLoginListener listener) {
        setGcNativeHelperEnv(context, webview, listener);
        mCacheManager = GcCacheFileManager.getDefualtCacheManager(context);
        return this;
    }

    /**
     * The file name is resolved through the cache manager. If no existing file is found or the
     * context is gone, the page gets installFinished with state 12 and the method returns false.
     */
    public boolean installApp(String packageName, String filename) {
        Logger.verbose("installApp packageName = " + packageName);
        Logger.verbose("installApp fileName = " + filename);
        String filePath = GcCacheFileManager.checkAndGetFileExistedPath(filename);
        Logger.verbose("installApp filePath = " + filePath);
        File file = filePath != null ? new File(filePath) : null;
        boolean result = false;
        if (file != null && file.exists() && mContext != null) {
            // Makes the cached APK world-readable so the separate installer activity can open it
            // through the file URI.
            GcCacheFileManager.chmod("644", file.getAbsolutePath());
            String type = "application/vnd.android.package-archive";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), type);
            mContext.startActivity(intent);
            result = true;
        } else {
            reportInstallState(packageName, INSTALL_STATE_INTERRUPT);
        }
        return result;
    }

    public void jsCallLogin() {
        if (mLoginListener != null) {
            mLoginListener.OnCallLogined();
        }
    }

    /**
     * Returns a JSON array with one entry per requested app, carrying its name, version, id and
     * whether it is installed. Two apps with one installed give one true entry and one false
     * entry. An empty parameter or an empty resulting array gives null.
     */
    public String jsCheckApps(String jsonParam) {
        String result = null;
        if (!TextUtils.isEmpty(jsonParam)) {
            List<AppInfo> infos = GcJsonUtils.JsonArrayToList(jsonParam, AppInfo.class);
            List<AppInstallFeedBack> feedbacks = new ArrayList<>(infos.size());
            for (AppInfo item : infos) {
                if (checkIfPackageInstalledByName(item.getPackage_name())) {
                    feedbacks.add(new AppInstallFeedBack(item.package_name, item.version_name, item.getId(), true, 0));
                } else {
                    feedbacks.add(new AppInstallFeedBack(item.package_name, item.version_name, item.getId(), false, 0));
                }
            }
            JSONArray array = GcJsonUtils.ListToJsonArray(feedbacks, AppInstallFeedBack.class);
            if (array != null && array.length() > 0) {
                result = array.toString();
            }
        }
        return result;
    }

    /**
     * Clears the cache only while a cache manager is set, which is between init and release.
     */
    public void jsClearCache() {
        if (mCacheManager != null) {
            GcCacheFileManager.clearCache();
        }
    }

    public String jsGetSid() {
        return TbAuthManager.getInstance().getValidToken();
    }

    public String jsGetUniqueId() {
        return UTDevice.getUtdid(mContext);
    }

    /**
     * Rebuilds the same cache file name that jsStartDownloadApp downloads to, so it installs a
     * previously downloaded APK. Invalid info returns false without reporting to the page.
     */
    public boolean jsInstallApp(String jsonParam) {
        AppInfo appInfo = new AppInfo(jsonParam);
        return appInfo.isAvailable() ? installApp(appInfo.package_name,
                GcCacheFileManager.makeDownloadFileName(appInfo.package_name, appInfo.version_name)) : false;
    }

    public boolean jsOpenApp(String packageName) {
        return openApp(packageName);
    }


    /**
     * Invalid pay info shows an error toast and returns false. Valid info starts the payment
     * activity with the signature extra, and returns true only if a context was present.
     */
    public boolean jsPay(String jsonPayInfo) {
        boolean result = false;
        PayInfo payInfo = new PayInfo(jsonPayInfo);
        if (!payInfo.isAvailable()) {
            GcTools.showToast(mContext, "订单信息错误");
        } else {
            Logger.verbose("jspay payInfo.sign = " + payInfo.sign);
            if (mContext != null) {
                Intent intent = new Intent();
                intent.setPackage(mContext.getPackageName());
                intent.setAction(ALIPAY_ACTION);
                intent.putExtra(ALIPAY_SIGN_STR, payInfo.sign);
                mContext.startActivity(intent);
                result = true;
            }
        }
        return result;
    }

    /**
     * There are three outcomes. If the file is cached, the method installs it, reports progress
     * 100 and returns 2. If the service is unbound, it queues the request, starts and binds the
     * service, and returns 1. Otherwise it returns whatever code the service gives.
     */
    public int jsStartDownloadApp(String url, String packageName, String versionName,
                                  String id, long packageSize) {
        String filename = GcCacheFileManager.makeDownloadFileName(packageName, versionName);
        int result = DOWNALOAD_STATE_STARTED;
        if (GcCacheFileManager.checkAndGetFileExistedPath(filename) != null) {
            Logger.verbose("check existed filename = " + filename);
            result = DOWNALOAD_STATE_EXISTED;
            installApp(packageName, filename);
            reportDownProgress(packageName, id, 100);
        } else {
            if (mAppDownLoadService == null) {
                synchronized (mPendingDownloads) {
                    mPendingDownloads.add(new AutoDownloadModel(url, packageName, versionName, id, packageSize));
                }
                startDonwLoadService();
                result = DOWNALOAD_STATE_STARTED;
            } else {
                result = mAppDownLoadService.startDownLoadApp(url, packageName, versionName, id, packageSize);
            }
        }
        return result;
    }

    /**
     * Any exception while resolving the launch intent or starting it, including a null context, is
     * swallowed and yields false.
     */
    public boolean openApp(String packageName) {
        Logger.verbose("openApp packageName = " + packageName);
        boolean result = false;
        Intent result_intent = new Intent();
        try {
            PackageManager pMgr = mContext.getPackageManager();
            result_intent = pMgr.getLaunchIntentForPackage(packageName);
            mContext.startActivity(result_intent);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * After this, the page-bound reports and the context-dependent calls have no WebView or
     * context to use.
     */
    @Override
    public void releaseAgent() {
        super.releaseAgent();
        Logger.verbose("native releaseAgent");
        mLoginListener = null;
        mContext = null;
        mWebview = null;
        mCacheManager = null;
    }

    public void reportBackAction() {
        Logger.verbose("reportBackAction");
        String jsStr = GcJsUtils.makeJsStr("jsUserClickBack()");
        loadUrl(jsStr);
    }

    public void reportDownProgress(String packageName, final String id, final int progress) {
        String jsStr = GcJsUtils.makeJsStr("downProgress('%s','%s')", id, progress);
        loadUrl(jsStr);
    }

    public void reportDownloadState(final String packageName, final String id, final int state) {
        Logger.verbose("reportDownloadState packageName -- id -- state = " + packageName + " -- " + id + " -- " + state);
        String jsStr = GcJsUtils.makeJsStr("downloadState('%s','%s')", id, state);
        loadUrl(jsStr);
    }

    public void reportGoBackGroud() {
        String jsStr = GcJsUtils.makeJsStr("jsOnGoBackGroud()");
        loadUrl(jsStr);
    }

    public void reportGoFrontGroud() {
        String jsStr = GcJsUtils.makeJsStr("jsOnGoFrontGroud()");
        loadUrl(jsStr);
    }

    /**
     * Sends jsReportInit at most once per helper instance.
     */
    public void reportInit() {
        if (!mIsPageInited) {
            mIsPageInited = true;
            String jsStr = GcJsUtils.makeJsStr("jsReportInit()");
            loadUrl(jsStr);
        }
    }

    public void reportInstallState(String packageName, int state) {
        Logger.verbose("reportInstallState packageName, state = " + packageName + "--" + state);
        String jsStr = GcJsUtils.makeJsStr("installFinished('%s','%s')", packageName, state);
        loadUrl(jsStr);
    }

    /**
     * Loads the quit script straight into the WebView, bypassing the shared loadUrl helper, with
     * failures ignored. The listener must be unregistered before unbinding, because unBindService
     * nulls the service reference that unregistering needs.
     */
    public void reportPageQuit() {
        try {
            if (mWebview != null) {
                mWebview.loadUrl(GcJsUtils.makeJsStr("jsReportQuit()"));
            }
        } catch (Exception ex) {

        }
        unregisterDownloadListener();
        unBindService();

    }

    public void reportUserLoginData(String data) {
        Logger.verbose("reportUserLoginData = " + data);
        String jsStr = GcJsUtils.makeJsStr("userLogin('%s')", data);
        loadUrl(jsStr);
    }

    public void setCallLoginListener(OnCallLoginListener listener) {
        mLoginListener = listener;
    }

    public void setGcNativeHelperEnv(Context context, WebView webView, OnCallLoginListener listener) {
        this.mContext = context;
        this.mWebview = webView;
        this.mLoginListener = listener;
    }

    /**
     * Starts the service before binding it, so it can keep running on its own. mIsBound records
     * whether bindService accepted the request, and failures are only logged.
     */
    public void startDonwLoadService() {
        try {
            Intent intent = new Intent(mContext, GcAppDownLoadService.class);
            mContext.startService(intent);
            mIsBound = mContext.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.info(e.toString());
        }
    }

    /**
     * Drops queued requests and the service reference before unbinding, so later downloads queue
     * and rebind again. An exception from unbindService, such as when nothing is bound, is caught
     * and printed.
     */
    public void unBindService() {
        try {
            if (mIsBound || mAppDownLoadService != null) {
                mIsBound = false;
                synchronized (mPendingDownloads) {
                    mPendingDownloads.clear();
                }
                mAppDownLoadService = null;
                mContext.unbindService(serviceConn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives callbacks from the download service once it is registered in onServiceConnected,
     * and forwards them to the page.
     */
    private DownloadListener mAppDownLoadListener = new DownloadListener() {

        @Override
        public void onDownloadStarted(String packageName) {
        }

        // A successful download reports state 4. A failed one reports state 3 and also shows the
        // download-failed toast.
        @Override
        public synchronized void onDownloadFinished(boolean result, String packageName, String checkCode, String id, String filePath) {
            Logger.verbose("navtive helper onDownloadFinished = " + packageName);
            Logger.verbose("navtive helper filePath = " + filePath);
            if (result) {
                reportDownloadState(packageName, id, DOWNALOAD_STATE_FINISHED);
            } else {
                reportDownloadState(packageName, id, DOWNALOAD_STATE_INTERRUPTED);
                showToast(R.string.download_failed);
            }
        }

        @Override
        public synchronized void onUpdateProcess(String packageName, String id, int progress) {
            reportDownProgress(packageName, id, progress);
        }
    };

    public interface OnBackListener {
        public void onBack();

        public void onQuit();
    }

    public interface OnCallLoginListener {
        public void OnCallLogined();
    }

    /**
     * Holds the arguments of a jsStartDownloadApp call that was deferred until the service
     * connects.
     */
    public static class AutoDownloadModel {
        public AutoDownloadModel(String url1, String packageName1, String versionName1, String id1, long packageSize1) {
            url = url1;
            packageName = packageName1;
            id = id1;
            versionName = versionName1;
            packageSize = packageSize1;
        }

        String url;
        String packageName;
        String id;
        String versionName;
        long packageSize;
    }
}
