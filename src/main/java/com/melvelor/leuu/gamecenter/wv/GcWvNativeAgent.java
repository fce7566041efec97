/*
 * Handles calls that page JavaScript makes through the WindVane bridge and forwards them to native
 * code. Most methods find the GcNativeHelper attached to the calling NativeWebView, pass the
 * request on, and answer through callbackCtx.success with a JSON string, usually a boolean result.
 * The clipboard and key/value storage methods skip the helper and use GcTools with the mContext
 * field. Replies take three shapes: boolean results, values wrapped under "result", and a
 * "success" key holding a string.
 */
package com.melvelor.leuu.gamecenter.wv;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallback;
import android.text.TextUtils;
import android.webkit.WebView;

import com.melvelor.leuu.gamecenter.main.GcNativeHelper;
import com.melvelor.leuu.gamecenter.model.AppDwonLoadInfo;
import com.melvelor.leuu.gamecenter.model.AppInfo;
import com.melvelor.leuu.gamecenter.utils.GcJsonUtils;
import com.melvelor.leuu.gamecenter.utils.GcTools;
import com.melvelor.leuu.web.NativeWebView;
import com.melvelor.leuu.web.WvNativeAgent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GcWvNativeAgent extends WvNativeAgent {
    /**
     * Requires the bridge WebView to be a NativeWebView whose helper is a GcNativeHelper; any
     * other WebView or helper type throws ClassCastException at the cast.
     */
    private GcNativeHelper getRegisterNativerHelper(WebView webview) {
        NativeWebView tbWebView = (NativeWebView) webview;
        return (GcNativeHelper) tbWebView.getNativeHelper();
    }

    @Override
    public void goBack(String params, WVCallback callbackCtx, Context context, WebView webview) {
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        // The page always gets true here, since nothing returned by jsBack feeds into the reply;
        // goHome follows the same pattern with jsQuit.
        boolean mResult = true;
        helper.jsBack(); // 通知native一起处理
        callbackCtx.success(GcJsonUtils.makeBoolResult(mResult).toString());
    }

    @Override
    public void goHome(String params, WVCallback callbackCtx, Context context, WebView webview) {
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        boolean mResult = true;
        helper.jsQuit(); // 通知native一起处理
        callbackCtx.success(GcJsonUtils.makeBoolResult(mResult).toString());
    }

    public void wvReleaseNativeAgent() {
    }

    public void getUTDID(String params, WVCallback callbackCtx, Context context, WebView webview) {
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        String result = helper.jsGetUniqueId(); // 获取utdid
        // When no id comes back, the false boolean result is turned into a string and then itself
        // wrapped under "result", so the page always receives an object with a "result" key.
        if (TextUtils.isEmpty(result)) {
            result = GcJsonUtils.makeBoolResult(false).toString();
        }

        JSONObject object = GcJsonUtils.makeKeyVaue("result", result);
        callbackCtx.success(object.toString());
    }

    public void login(String params, WVCallback callbackCtx, Context context, WebView webview) {
        // No callbackCtx call is made, so the page gets no reply from this method.
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        helper.jsCallLogin(); // 登陆 native
    }

    public void getUserInfo(String params, WVCallback callbackCtx, Context context, WebView webview) {
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        String sid = helper.jsGetSid();
        // Only reports whether a session id exists, true when it is non-empty; the sid itself is
        // not sent to the page.
        callbackCtx.success(GcJsonUtils.makeBoolResult(!TextUtils.isEmpty(sid)).toString());
    }

    public void payMoney(String params, WVCallback callbackCtx, Context context, WebView webview) {
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        boolean result = helper.jsPay(params);
        callbackCtx.success(GcJsonUtils.makeBoolResult(result).toString());
    }

    public void pageReady(String params, WVCallback callbackCtx, Context context, WebView webview) {
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        helper.setJsIsReady(true);
        // Always replies true once the helper is flagged.
        callbackCtx.success(GcJsonUtils.makeBoolResult(true).toString());
    }

    public void isInstalled(String params, WVCallback callbackCtx, Context context, WebView webview) {
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        String result = helper.jsCheckApps(params);

        // A non-empty string from jsCheckApps is sent to the page unchanged as the reply; only an
        // empty or null one becomes a false boolean result.
        if (TextUtils.isEmpty(result)) {
            result = GcJsonUtils.makeBoolResult(false).toString();
        }
        callbackCtx.success(result);
    }

    public void openGame(String params, WVCallback callbackCtx, Context context, WebView webview) {
        // The params JSON is parsed into AppInfo, but only the package name is used to open the
        // app.
        AppInfo appInfo = new AppInfo(params);
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        boolean result = helper.jsOpenApp(appInfo.getPackage_name());
        callbackCtx.success(GcJsonUtils.makeBoolResult(result).toString());
    }

    public void startDownload(String params, WVCallback callbackCtx, Context context, WebView webview) {
        AppDwonLoadInfo appInfo = new AppDwonLoadInfo(params);
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        // Any state other than DOWNALOAD_STATE_INTERRUPTED counts as success, and the reply puts
        // "true" or "false" as a string under "success" rather than using makeBoolResult.
        boolean result = helper.jsStartDownloadApp(appInfo.getUrl(), appInfo.getPackage_name()
                , appInfo.getVersion_name(), appInfo.getId(), appInfo.getSize()) != GcNativeHelper.DOWNALOAD_STATE_INTERRUPTED;
        callbackCtx.success(GcJsonUtils.makeKeyVaue("success", String.valueOf(result)).toString());
    }

    public void wvInstallApp(String params, WVCallback callbackCtx, Context context, WebView webview) {
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        boolean result = helper.jsInstallApp(params);
        callbackCtx.success(GcJsonUtils.makeBoolResult(result).toString());
    }

    public void wvClearDownloadData(String params, WVCallback callbackCtx, Context context, WebView webview) {
        GcNativeHelper helper = this.getRegisterNativerHelper(webview);
        helper.jsClearCache();
        callbackCtx.success(GcJsonUtils.makeBoolResult(true).toString());
    }

    public void setClipboard(String params, WVCallback callbackCtx, Context context, WebView webview) {
        boolean result = false;
        try {
            // The text comes from the "key" field; optString yields an empty string when it is
            // missing, so an empty text is copied and true is still reported, while malformed JSON
            // lands in the catch and leaves result false.
            JSONObject jsonObject = new JSONObject(params);
            String value = jsonObject.optString("key");
            GcTools.saveToClipboard(mContext, value);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbackCtx.success(GcJsonUtils.makeBoolResult(result).toString());
    }

    public void saveData(String params, WVCallback callbackCtx, Context context, WebView webview) {
        String key, value;
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Only the first key the iterator yields is stored and any others are ignored; an
            // empty object stores nothing and reports false.
            Iterator<String> iterator = jsonObject.keys();
            if (iterator != null && iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.optString(key);
                result = GcTools.saveToPreference(mContext, key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callbackCtx.success(GcJsonUtils.makeBoolResult(result).toString());
    }

    public void loadData(String params, WVCallback callbackCtx, Context context, WebView webview) {
        String key;
        // The key is taken from params by getValueFromJson, and an empty or missing stored value
        // produces a false boolean result instead of a "result" object.
        key = GcJsonUtils.getValueFromJson(params);
        String result = GcTools.getFromPreference(mContext, key);
        if (TextUtils.isEmpty(result)) {
            result = GcJsonUtils.makeBoolResult(false).toString();
        } else {
            JSONObject jsonObject = GcJsonUtils.makeKeyVaue("result", result);
            if (jsonObject == null) {
                result = GcJsonUtils.makeBoolResult(false).toString();
            } else {
                result = jsonObject.toString();
            }
        }
        callbackCtx.success(result);
    }

    public void clearData(String params, WVCallback callbackCtx, Context context, WebView webview) {
        String key = GcJsonUtils.getValueFromJson(params);
        // Clearing stores a null value for the key, and the reply reflects whatever
        // saveToPreference returns.
        boolean result = GcTools.saveToPreference(mContext, key, null);
        callbackCtx.success(GcJsonUtils.makeBoolResult(result).toString());
    }
}
