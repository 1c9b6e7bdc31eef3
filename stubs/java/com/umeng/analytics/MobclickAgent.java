// Stand-in for the Umeng analytics SDK's MobclickAgent: there is no analytics service, so nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void setSessionContinueMillis(long millis) {
    }
}
