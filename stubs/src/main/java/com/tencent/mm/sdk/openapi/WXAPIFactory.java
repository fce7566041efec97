/*
 * Stand-in for the chat-app share SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). The handle
 * it gives acts as when the chat app is not installed: registering and sending fail, nothing is sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String appId) {
                return false;
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                Log.i("WXAPI", "chat app not installed, not sent: " + req.transaction);
                return false;
            }
        };
    }
}
