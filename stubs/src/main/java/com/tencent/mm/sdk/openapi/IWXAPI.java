/*
 * Stand-in for the chat-app share SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI), with the calls
 * WeChatShare makes.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
