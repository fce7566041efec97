/*
 * Handles the proceed button of the SSL error dialog. It lets the load continue despite the SSL
 * error and closes the dialog, and unlike both cancel paths it sends no message to the web view.
 */
package android.taobao.windvane.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedClickListener implements DialogInterface.OnClickListener {
    final HybridWebViewClient client;
    final SslErrorHandler handler;

    SslProceedClickListener(HybridWebViewClient client, SslErrorHandler sslerrorhandler) {
         this.client = client;
        handler = sslerrorhandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(handler != null) {
            handler.proceed();
        }
        dialog.dismiss();
    }
}
