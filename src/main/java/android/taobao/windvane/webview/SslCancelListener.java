/*
 * Runs when the SSL error dialog is cancelled instead of answered by a button, and does the same
 * as the cancel button: it cancels the SSL error, dismisses the dialog and sends message 402 to
 * the HybridWebView.
 */
package android.taobao.windvane.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

class SslCancelListener implements DialogInterface.OnCancelListener {
    final HybridWebViewClient client;
    final SslErrorHandler handler;
    final WebView view;

    SslCancelListener(HybridWebViewClient client, SslErrorHandler sslerrorhandler, WebView webview) {
         this.client = client;
        handler = sslerrorhandler;
        view = webview;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A null handler skips only the cancel call.
        if(handler != null) {
            handler.cancel();
        }
        dialog.dismiss();
        ((HybridWebView)view).onMessage(402, null);
    }
}
