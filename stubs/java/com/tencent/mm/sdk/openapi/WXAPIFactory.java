// Stand-in for the WeChat SDK's WXAPIFactory: no WeChat app; "installed" says whether one counts as installed, and a request it accepts is kept in lastReq.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static boolean installed = true;
    public static SendMessageToWX.Req lastReq;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String appId) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return installed;
            }

            public boolean isWXAppSupportAPI() {
                // Mirrors installed here; the SDK also checks the installed WeChat's version.
                return installed;
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                if (installed) {
                    lastReq = req;
                }
                return installed;
            }
        };
    }
}
