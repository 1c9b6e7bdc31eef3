/*
 * Handles a tap on a splash advert. When the advert is enabled and has a link, it records the
 * click in a shared preference and then opens the link from the callback's activity.
 */
package com.evravik.zhairbus.main;

import android.view.View;
import android.view.View.OnClickListener;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.IntentUtils;
import com.evravik.core.utils.ConvertUtils;

import java.util.Date;
import java.util.Map;

class AdvertClickListener implements OnClickListener {
    final AdCallback callback;
    private final String enabled;
    private final Map advertData;

    AdvertClickListener(AdCallback adCallback, String enabledFlag, Map adData) {
        callback = adCallback;
        enabled = enabledFlag;
        advertData = adData;
    }

    @Override
    public void onClick(View view) {
        // Only the exact string "1" enables clicks. A null or any other value makes the tap do
        // nothing.
        if (!"1".equals(enabled)) {
            return;
        }

        String adId = (String) advertData.get("gg_id");
        String adLink = (String) advertData.get("gg_link");

        if (adLink != null && adLink.length() > 0) {
            String clickTimestamp = ConvertUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");

            String previousStats = UserApp.getInstance().getPref("Advert_Click_Statistics", (String) null);
            UserApp.logDebug("广告单击前的统计数据：" + previousStats);
            // Click records form a semicolon-separated list of "id,timestamp" pairs. An existing
            // "a,T1" becomes "a,T1;b,T2", and a missing or empty value starts the list fresh.
            String newStats = previousStats != null && previousStats.length() != 0 ? previousStats + ";" + adId + "," + clickTimestamp : adId + "," + clickTimestamp;
            UserApp.logDebug("广告单击后的统计数据：" + newStats);
            UserApp.getInstance().setPref("Advert_Click_Statistics", newStats);

            // The statistic is written before the link opens, so the click is counted even if
            // opening the link fails.
            IntentUtils.openUrl(callback.activity, adLink);
        }
    }
}
