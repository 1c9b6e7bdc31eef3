/*
 * Wires the settings screen. bind stores the activity, fills its two weibo URLs and attaches a
 * click listener to each entry; the listeners reach back through activity and weiboSites, so bind
 * must run before any click. It also formats the cache size for display and clears the cache table
 * along with the saved city and station preferences.
 */
package com.evravik.autotraffic.common.set;

import android.app.AlertDialog;

import com.evravik.core.cache.AppCache;
import com.evravik.core.cache.CacheStore;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;

public class MorePresenter {
    MoreActivity activity;
    /**
     * Index i here pairs with weiboUrls[i] set in bind, since WeiboItemListener opens the URL at
     * the picked index.
     */
    String[] weiboSites = new String[]{"新浪微博", "腾讯微博"};

    /**
     * 绑定元素事件
     */
    private void bindClicks() {
        activity.versionText.setText("V" + UserApp.getAppVersion());

        activity.helpListView.setOnClickListener(new HelpListClickListener(this));

        //分享
        activity.shareView.setOnClickListener(new ShareClickListener(this));

        activity.clearCacheView.setOnClickListener(new ClearCacheClickListener(this));

        //跳转到微博
        activity.weiboView.setOnClickListener(new WeiboPickerListener(this));

        //打开帮助指南
        activity.helpGuideView.setOnClickListener(new HelpGuideClickListener(this));

        activity.upgradeView.setOnClickListener(new UpgradeClickListener(this));

        activity.unicomView.setOnClickListener(new UnicomClickListener(this));
        activity.partnerView.setOnClickListener(new PartnerClickListener(this));
        activity.wechatView.setOnClickListener(new WechatClickListener(this));
        //打开网站
        activity.websiteView.setOnClickListener(new WebsiteClickListener(this));
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize() {
        // Dividing by 1.0F makes the length a float, so the unit divisions below keep their
        // fractions.
        float temp = (new AppCache().getDataLength()) / 1.0F;
        String dataSize = "0 K";
        if (temp > 0) {
            // At 1,048,576 or more the value is divided twice by 1024 and labelled M, so 1,572,864
            // gives 1.5 before roundFloat. Smaller positive values are divided once and labelled
            // K; zero or less keeps "0 K".
            if (temp >= 1024 * 1024) {
                dataSize = ConvertUtils.roundFloat
                        (temp / 1024 / 1024, 1) + " M";
            } else {
                dataSize = ConvertUtils.roundFloat(temp / 1024, 1) + " K";
            }
        }
        return dataSize;
    }

    /**
     * 绑定动作
     */
    public void bind(MoreActivity activity) {
        this.activity = activity;
        // The activity's weiboUrls array must already have at least two slots.
        this.activity.weiboUrls[0] = "http://weibo.cn/u/1234567890";
        this.activity.weiboUrls[1] = "http://ti.3g.qq.com/g/s?from=wap3g&aid=h&hu=exampleapp";
        // bindClicks dereferences activity, so it must come after the assignment.
        bindClicks();
    }

    /**
     * 清空缓存对话框
     */
    public void showClearCacheDialog() {
        AlertDialog.Builder builder = UserApp
                .getAlertBuilder(activity);
        builder.setTitle("清空缓存");
        builder.setMessage("缓存会占用一点点手机存储空间，但能提高应用的访问速度，是否要清空缓存？");
        builder.setNegativeButton("取消",
                new ClearCacheCancelListener(this));
        // Confirm goes to ClearCacheConfirmListener, which clears the cache and then refreshes the
        // size label.
        builder.setPositiveButton("确定", new ClearCacheConfirmListener(this));
        builder.create().show();
    }

    /**
     * 清空缓存
     */
    protected void clearCache() {
        CacheStore registry = new CacheStore(activity);
        // The table is touched only when hasFeature returns true for the cache name; each path
        // that finds nothing shows the same "no cache" message.
        if (UserApp.getInstance().hasFeature(AppCache.getCacheName())) {
            if (registry.query(AppCache.getCacheName(),
                    null) != null) {
                // Only a non-null, non-empty query result leads to the delete, the preference
                // reset and the success message.
                if (registry.query(AppCache.getCacheName(), null).size() != 0) {
                    // After the table is deleted, the saved start and end cities, ids and stations
                    // for each travel mode, and the last station map city, are reset to empty
                    // strings.
                    registry.delete(AppCache.getCacheName(),
                            null);
                    // 清空每一条记录的缓存城市和站点
                    UserApp.getInstance().setPref("startCity", "");
                    UserApp.getInstance().setPref("endCity", "");
                    UserApp.getInstance().setPref("startCityId", "");
                    UserApp.getInstance().setPref("endCityId", "");
                    UserApp.getInstance().setPref("startSta", "");
                    UserApp.getInstance().setPref("endSta", "");
                    UserApp.getInstance().setPref("startStaNo", "");
                    UserApp.getInstance().setPref("endStaNo", "");
                    UserApp.getInstance().setPref("lastStaMapCity", "");
                    UserApp.getInstance().setPref("lastStaMapCityId", "");

                    UserApp.getInstance().setPref("startTrainCity", "");
                    UserApp.getInstance().setPref("endTrainCity", "");
                    UserApp.getInstance().setPref("startTrainCityId", "");
                    UserApp.getInstance().setPref("endTrainCityId", "");

                    UserApp.getInstance().setPref("startAirCity", "");
                    UserApp.getInstance().setPref("endAirCity", "");
                    UserApp.showShortMessage("清除成功！");
                } else {
                    UserApp.showShortMessage("暂无缓存！");
                }
            } else {
                UserApp.showShortMessage("暂无缓存！");
            }
        } else {
            UserApp.showShortMessage("暂无缓存！");
        }
    }

    public void refreshCacheSize() {
        activity.cacheSizeText.setText(activity.getCacheSize());
    }
}
