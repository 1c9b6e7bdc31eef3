/*
 * Copies text to the system clipboard through the legacy text ClipboardManager and shows a short
 * message either way.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.Context;
import android.text.ClipboardManager;

import com.evravik.core.user.UserApp;

public class ClipboardHelper
{
	/**
	 * 复制文本到剪贴板
	 * 
	 * @param context
	 * @param title
	 * @param content
	 */
	public static void copyText(Context context, String title, String content)
	{
		// Null or empty content is reported to the user and the clipboard is left unchanged.
		if (content == null || content.length() == 0)
		{
			UserApp.showShortMessage("没有可复制的内容");
		}
		else
		{
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(content);

			UserApp.showShortMessage("已经复制内容到剪贴板");
		}
	}
}
