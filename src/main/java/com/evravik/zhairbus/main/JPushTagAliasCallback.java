/*
 * Result callback for JPush alias and tag registration. On success it saves the app's tag string,
 * on code 6002 it retries once, and for the other listed codes it logs a diagnostic message.
 */
package com.evravik.zhairbus.main;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class JPushTagAliasCallback implements TagAliasCallback {
    final MyApp app;

    JPushTagAliasCallback(MyApp myApp) {
        app = myApp;
    }

    @Override
    public void gotResult(int code, String alias, Set tagSet) {

        if (code == 0) {
            // The saved value is app.pushTags, not the returned set. Nothing is stored when the
            // set is null.
            if (tagSet != null) {
                app.setPref("jpush_tags", app.pushTags);
            }
        } else if (code == 6001) {
            MyApp.printLog("无效的设置，tag/alias 不应参数都为 null");
        } else if (code == 6002) {
            // retry once
            if (app.pushRetryCount == 1) {
                // pushRetryCount works as a one-shot token: resetting it to 0 before resubmitting
                // means a second 6002 result does nothing.
                app.pushRetryCount = 0;
                JPushInterface.setAliasAndTags(app.getApplicationContext(), alias, tagSet, this);
            }
        } else if (code == 6003) {
            MyApp.printLog("alias 字符串不合法");
        } else if (code == 6004) {
            MyApp.printLog("alias超长。最多 40个字节");
        } else if (code == 6005) {
            MyApp.printLog("");
        } else if (code == 6006) {
            MyApp.printLog("某一个 tag 超长。一个 tag 最多 40个字符");
        } else if (code == 6007) {
            MyApp.printLog("tags 数量超出限制。最多 100个");
        } else if (code == 6008) {
            MyApp.printLog("tag/alias 超出总长度限制。总长度最多 1K 字节");
        }

    }

}
