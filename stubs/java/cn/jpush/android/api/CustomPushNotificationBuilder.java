// Stand-in for the JPush SDK's CustomPushNotificationBuilder: a notification style from a layout; with no push server none is built.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
    public int layoutIconDrawable;
    public String developerArg0;

    /**
     * The layout and view ids are ignored here, whereas the SDK builds the notification from them.
     */
    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
        super(context);
    }
}
