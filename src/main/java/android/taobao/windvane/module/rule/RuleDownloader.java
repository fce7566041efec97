/*
 * Fetches one module's rule over HTTP and hands the raw bytes to a DownloadListener. The
 * constructor resolves the URL from the module name. run does a blocking GET on whatever thread
 * executes it, tags the response headers with the module name, and passes the body to the listener
 * with the caller's token unchanged. The body is null when the response is not successful.
 */
package android.taobao.windvane.module.rule;

import android.taobao.windvane.connect.DownloadListener;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.Response;
import android.taobao.windvane.connect.api.ApiUrlManager;
import android.taobao.windvane.util.LogUtil;

import java.util.Map;

public class RuleDownloader implements Runnable {
    private DownloadListener listener;
    private String moduleName = null;
    private int token;
    private String url;

    public RuleDownloader(String moduleName, DownloadListener downloadListener, int token) {
        this.listener = downloadListener;
        this.token = token;
        this.moduleName = moduleName;
        this.url = ApiUrlManager.getWapModuleUrl(moduleName);
    }

    @Override
    public void run() {
        if (LogUtil.isLogEnabled()) {
            LogUtil.debug("RuleDownloader", "url=" + this.url + ";token" + this.token);
        }
        Response response = new HttpConnector().get(this.url);
        Map<String, String> headers = response.getHeaders();
        byte[] data;
        // RuleManager reads the module name back from this header, so it must be set before the
        // listener is called.
        headers.put("moduleName", this.moduleName);
        if (response.isSuccess()) {
            data = response.getData();
        } else {
            data = null;
        }
        synchronized (this) {
            if (this.listener != null) {
                this.listener.onRuleDownloaded(data, headers, this.token);
            }
        }
        // Clearing the listener means a second run of the same instance still makes the request
        // but notifies no one.
        this.listener = null;
    }
}
