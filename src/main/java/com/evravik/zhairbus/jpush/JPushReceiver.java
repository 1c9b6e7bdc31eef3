/*
 * Receives JPush broadcasts and logs each one through UserApp.logDebug with all its extras.
 * Registration, unregistration, custom-message and notification-received actions are only logged;
 * an opened notification also starts MyMessageActivity.
 */
package com.evravik.zhairbus.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.evravik.autotraffic.common.account.MyMessageActivity;
import com.evravik.core.user.UserApp;

public class JPushReceiver extends BroadcastReceiver {
	// 将所有的 intent extra 数据拼成字符串
    private static String bundleToString(Bundle bundle){
    	// The notification id is read with getInt, matching how onReceive reads it. Every other
    	// key is read with getString, so a value that is not a string shows as null.
    	StringBuilder sb = new StringBuilder();
    	for (String key : bundle.keySet()) {
    		if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)){
    			sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
    		} else {
    			sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
    		}
    	}
    	return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extras are dumped before the action is checked, so every broadcast, handled or not,
        // gets one log line listing all its keys.
        UserApp.logDebug("MyReceiver onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        	String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            UserApp.logDebug("MyReceiver 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
        	String RegId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            UserApp.logDebug("MyReceiver 接收UnRegistration Id : " + RegId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            UserApp.logDebug("MyReceiver 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            UserApp.logDebug("MyReceiver 接收到推送下来的通知");
        	int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            UserApp.logDebug("MyReceiver 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        	UserApp.logDebug("MyReceiver 用户点击打开了通知");
    		Intent mIntent = new Intent(context, MyMessageActivity.class);
    		// A receiver's context is not an activity, and starting an activity from it without
    		// FLAG_ACTIVITY_NEW_TASK fails.
    		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		context.startActivity(mIntent);
        } else {
        	// Actions not matched above are logged and otherwise ignored.
        	UserApp.logDebug("MyReceiver Unhandled intent - " + intent.getAction());
        }
    }
}
