/*
 * Handles the cancel button of an SSL error dialog. It cancels the pending SSL error, closes the
 * dialog and sends message 402 to the web view, which must be a HybridWebView.
 */
package android.taobao.windvane.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

class SslCancelClickListener implements DialogInterface.OnClickListener {
    final HybridWebViewClient client;
    final SslErrorHandler handler;
    final WebView view;

    SslCancelClickListener(HybridWebViewClient client, SslErrorHandler sslerrorhandler, WebView webview) {
         this.client = client;
        handler = sslerrorhandler;
        view = webview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The handler may be null; only the cancel is skipped then, and the dialog still closes
        // and the message is still sent.
        if(handler != null) {
            handler.cancel();
        }
        dialog.dismiss();
        ((HybridWebView)view).onMessage(402, null);
    }
}
