/*
 * Uploads pending monitor statistics once, if Monitor allows an upload for their timestamp.
 */
package android.taobao.windvane.monitor;

import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.connect.api.ApiUrlManager;

final class StatUploadTask implements Runnable {
    StatUploadTask() {
    }

    @Override
    public void run() {
        StatData pending = Monitor.getPending();
        if (pending != null && Monitor.isUploadable(pending.getTimestamp())) {
            // Monitor.reset runs before the request is sent, and the URL is still built from the
            // record read above.
            Monitor.reset();
            new HttpConnector().send(new HttpRequest(ApiUrlManager.getStatUrl(pending)));
        }
    }
}
