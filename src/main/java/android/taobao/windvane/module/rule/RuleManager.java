/*
 * Serves module rules either synchronously from storage or by download with a callback.
 * getRuleInfo returns the stored rule and, once it has expired, starts a background download with
 * token 5. getRuleInfoAsync starts at most one download per module at a time and records the
 * callback. onRuleDownloaded runs on the download thread: it parses and stores the result through
 * RuleStorage, then posts a message to a main-looper handler. handleMessage then takes the
 * module's callback out of the map and reports the outcome on the main thread.
 */
package android.taobao.windvane.module.rule;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.connect.DownloadListener;
import android.taobao.windvane.task.TaskExecutor;
import android.taobao.windvane.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;

public class RuleManager implements Handler.Callback, DownloadListener {
    /**
     * Holds one callback per module: a later getRuleInfoAsync call replaces an earlier one, and
     * handleMessage removes each callback when it delivers.
     */
    private Map<String, RuleCallback> callbacks = Collections.synchronizedMap(new HashMap<String, RuleCallback>());
    private Handler handler;
    /**
     * Holds the modules with a download in flight; it is guarded by locking the set itself,
     * because callers and download threads both touch it.
     */
    private HashSet<String> pendingModules;
    private RuleStorage storage = new RuleStorage();

    public RuleManager(Application application) {
        this.pendingModules = new HashSet<String>();
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    public RuleInfo getRuleInfo(String moduleName) {
        RuleInfo ruleInfo = null;
        if (moduleName != null) {
            RuleInfo rule = this.storage.getRule(moduleName);
            if (rule == null) {
                // When nothing is stored, this returns null and starts no download.
                return rule;
            }
            ruleInfo = rule;
            // An expired rule is still returned immediately; the background result only updates
            // storage.
            if (this.storage.isExpired(moduleName)) {
                TaskExecutor.getInstance().execute(new RuleDownloader(moduleName, this, 5));
                return rule;
            }
        }
        return ruleInfo;
    }

    public void getRuleInfoAsync(String moduleName, RuleCallback ruleCallback) {
        synchronized (this.pendingModules) {
        // A repeated request while a download is running starts nothing new; the running download
        // answers only the latest callback put below.
        if (!this.pendingModules.contains(moduleName)) {
            this.pendingModules.add(moduleName);
            TaskExecutor.getInstance().execute(new RuleDownloader(moduleName, this, 4));
        } else if (LogUtil.isLogEnabled()) {
            LogUtil.debug("ModuleRule", "getRuleInfoAync-" + moduleName + " thread is running");
        }
        }
        this.callbacks.put(moduleName, ruleCallback);
    }

    @Override
    public void onRuleDownloaded(byte[] data, Map<String, String> headers, int token) {
        String moduleName = headers != null ? headers.get("moduleName") : null;
        Message message = Message.obtain();
        // what starts as 1 and only a parse attempt changes it, so null data, null headers or a
        // decoding failure all report failure.
        message.what = 1;
        try {
            if (data != null && headers != null) {
                String content = new String(data, "UTF-8");
                if (LogUtil.isLogEnabled()) {
                    LogUtil.debug("ModuleRule", "callback. content=" + content + ";silent" + token);
                }
                if (this.storage != null) {
                    moduleName = headers.get("moduleName");
                    try {
                        RuleInfo parseRule = this.storage.parseRule(moduleName, content);
                        // This is set to 0 even when parseRule finds no rule data and returns
                        // null; handleMessage then reports code 1.
                        message.what = 0;
                        message.obj = parseRule;
                    } catch (JSONException e) {
                        LogUtil.error("ModuleRule", "callback error. JSONException: module=" + moduleName + ";content=" + content);
                        message.what = 1;
                    } catch (RuleTokenException e) {
                        LogUtil.error("ModuleRule", "callback error. RuleTokenException: module=" + moduleName + ";content=" + content);
                        message.what = 2;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            message.what = 1;
        } finally {
            // The finally block runs on every path, so the module is released from the pending set
            // and, unless the token is 5, a message is posted.
            if (this.pendingModules != null) {
                synchronized (this.pendingModules) {
                    this.pendingModules.remove(moduleName);
                }
            }
            // Silent refreshes (token 5) do not notify the callback
            if (token != 5) {
                message.getData().putString("moduleName", moduleName);
                this.handler.sendMessage(message);
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = true;
        // The callback is removed before the switch, so it is dropped even for an unrecognized
        // what value.
        RuleCallback callback = this.callbacks.remove(message.getData().getString("moduleName"));
        switch (message.what) {
            case 0:
                if (callback != null) {
                    RuleInfo ruleInfo = message.obj != null ? (RuleInfo) message.obj : null;
                    if (ruleInfo != null) {
                        callback.onResult(0, "SUCCESS", ruleInfo.moduleName, ruleInfo);
                        break;
                    } else {
                        // A success message without a parsed rule is reported as code 1 with an
                        // empty module name.
                        callback.onResult(1, "系统错误", "", null);
                        break;
                    }
                }
                break;
            case 1:
                if (callback != null) {
                    callback.onResult(1, "未知错误", "", null);
                    break;
                }
                break;
            case 2:
                if (callback != null) {
                    callback.onResult(2, "数据校验出错", "", null);
                    break;
                }
                break;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for what
                // values other than 0, 1 and 2.
                handled = false;
                break;
        }
        return handled;
    }
}
