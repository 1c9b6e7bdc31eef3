/*
 * Keeps a single app-wide progress dialog in static fields, along with a cancelled flag and an
 * optional HTTP request tag. show builds the dialog and can defer display to showIfHidden. cancel
 * sets the flag and aborts the tagged request through HttpHelper. dismiss and show clear the flag
 * again.
 */
package com.evravik.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evravik.core.net.HttpHelper;
import com.evravik.core.user.UserApp;

public class LoadingDialog {
	private static ProgressDialog dialog = null;
	public static boolean cancelled = false;
	public static String pendingRequest = null;

	public static void dismiss() {
		cancelled = false;
		// A dialog that is built but not showing is kept, so showIfHidden can still display it
		// later.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/***
	 * 显示对话框
	 * 
	 * @param title
	 *            标题，若为空字符串则取默认值“温馨提示”
	 * @param msg
	 *            消息内容，若为空则取默认值“正在加载...”
	 * @param keyListener
	 *            键盘事件监听器
	 */
	public static void show(Context ctx, String title, String msg,
							DialogInterface.OnKeyListener keyListener, boolean cancelable, Integer progressStyle, boolean showNow) {
		cancelled = false;
		// An empty title takes the default, but a null title leaves the dialog without any title.
		if (title != null && title.length() == 0)
			title = "\u6e29\u99a8\u63d0\u793a";
		if (msg == null)
			msg = "\u6b63\u5728\u52a0\u8f7d...";

		dialog = UserApp.getProgressDialog(ctx);
		if(progressStyle==null)
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		else
			dialog.setProgressStyle(progressStyle);
		dialog.setCancelable(cancelable);
		if (title != null)
			dialog.setTitle(title);
		dialog.setMessage(msg);
		if (keyListener == null)
			keyListener = new DefaultKeyListener();
		dialog.setOnKeyListener(keyListener);
		if (showNow)
			dialog.show();
	}

	public static void showIfHidden()
	{
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
	}

	public static void cancel()
	{
		cancelled = true;
		if (pendingRequest != null)
			HttpHelper.cancelByTag(pendingRequest);
	}

	
	
}
