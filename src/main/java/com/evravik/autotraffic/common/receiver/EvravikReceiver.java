/*
 * Handles download-control broadcasts. The integer extra "flag" selects the action, and only flag
 * 1 does anything. For flag 1 it searches the shared DownloadTaskStore.tasks list for the entry
 * whose "hashCode" equals the intent's, then stores 0 under that entry's "isCancel". Any other
 * flag, including the -1 default for a missing extra, is ignored.
 */
package com.evravik.autotraffic.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evravik.autotraffic.common.version.DownloadTaskStore;
import com.evravik.core.user.UserApp;

import java.util.Iterator;
import java.util.Map;

public class EvravikReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getIntExtra("flag", -1)) {
			// cancel the download whose notification carries the given hash code
			case 1:
				int notificationId = intent.getIntExtra("hashCode", -1);
				int position = -1;
				Map task = null;
				Iterator iterator = DownloadTaskStore.tasks.iterator();
				while (iterator.hasNext()) {
					Map e = (Map) iterator.next();
					// position counts the entries visited, so after the break it is the matching
					// entry's index. For example, a match on the third entry leaves it at 2, which
					// is the slot that set() writes back.
					position++;
					int nid = (Integer) e.get("hashCode");
					if (nid == notificationId) {
						task = e;
						break;
					}
				}
				if (task != null) {
					UserApp.showMessage("取消下载成功");
					task.put("isCancel", 0);
					DownloadTaskStore.tasks.set(position, task);
				}
				// This long toast is shown even when no task matched the hash code.
				Toast.makeText(context, "已取消下载！", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}
}
