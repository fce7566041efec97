/*
 * Stand-in for the chat-app share SDK's send request (com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req).
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
    public static class Req {
        public static final int WXSceneSession = 0;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
