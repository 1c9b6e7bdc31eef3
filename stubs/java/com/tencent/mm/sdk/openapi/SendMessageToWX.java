// Stand-in for the WeChat SDK's SendMessageToWX: a request to share a message to a chat (scene 0) or the timeline (1).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
