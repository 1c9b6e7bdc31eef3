// Stand-in for the Umeng share SDK's UMServiceFactory: one service per descriptor; openShare lists the custom platforms in a dialog, and the last share and report are kept in lastShare and lastPost.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    public static SocializeEntity lastShare;
    public static UMShareMsg lastPost;
    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new Service();
            services.put(descriptor, service);
        }
        return service;
    }

    private static class Service implements UMSocialService {
        private final SocializeConfig config = new SocializeConfig();
        private String content;

        public SocializeConfig getConfig() {
            return config;
        }

        public void setShareContent(String content) {
            this.content = content;
        }

        public void openShare(Activity activity, boolean forceLogin) {
            final SocializeEntity entity = new SocializeEntity(content);
            lastShare = entity;
            String[] names = new String[config.platforms.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = config.platforms.get(i).name;
            }
            // Lists only the custom platforms and ignores forceLogin; Umeng's share board also
            // offers its built-in platforms.
            new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    CustomPlatform platform = config.platforms.get(which);
                    platform.mClickListener.onClick(platform, entity, null);
                }
            }).show();
        }

        public void postShareByCustomPlatform(Context context, String uid, String platform, UMShareMsg msg,
                                              SocializeListeners.SnsPostListener listener) {
            // Only recorded: the listener is never called, whereas the SDK posts the report to
            // Umeng and notifies it.
            lastPost = msg;
        }
    }
}
