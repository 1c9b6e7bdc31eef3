/*
 * Runs the banner on MoreActivity and clears the app cache. attach stores the activity, reads
 * appUrl from resources and builds a one-entry banner list. It then sets the shared bannerAdapter
 * and the item-click and touch listeners on the gallery. Finally it starts a Timer that runs
 * AutoScrollTask every 3 seconds. startTimer and stopTimer keep at most one timer alive and are
 * called by the touch listener and by the activity's onDestroy.
 */
package com.evravik.zhairbus.more;

import android.os.Handler;
import android.widget.AdapterView;

import com.evravik.core.cache.CacheStore;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MoreController {

	MoreActivity activity;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Static, so the adapter from the most recent setupBanner call is the one every controller
	 * sees.
	 */
	public static GridMenuAdapter bannerAdapter;
	private String appUrl;
	int bannerIndex = 0;
	/**
	 * Banner entries as maps with title1, title2, img and app_url; BannerItemClickListener reads
	 * app_url from them.
	 */
	List bannerList = new ArrayList();
	private AdapterView.OnItemClickListener itemClickListener = new BannerItemClickListener(this);

	Handler handler = new BannerHandler(this);

	/**
	 * Adds an entry on each call, so calling it twice lists the banner twice.
	 */
	public void setupBanner()
	{
		Map map = new HashMap();
		map.put("title1", "公交族");
		map.put("title2", "最靠谱的实时公交");
		map.put("img", Integer.valueOf(0x7f0200ba));
		map.put("app_url", appUrl);
		bannerList.add(map);
		bannerAdapter = new GridMenuAdapter(bannerList, activity, 233);
		activity.bannerGallery.setAdapter(bannerAdapter);
		activity.bannerGallery.setOnItemClickListener(itemClickListener);
		activity.bannerGallery.setOnTouchListener(new BannerTouchListener(this));
		startTimer();
	}

	/**
	 * Does nothing when a timer already exists, so repeated calls from touch-up and cancel events
	 * start only one; the first run comes 3000 ms after the call and then every 3000 ms.
	 */
	final void startTimer()
	{
		if (timer == null) {
			timerTask = new AutoScrollTask(this);
			timer = new Timer();
			timer.schedule(timerTask, 3000L, 3000L);
			return;
		}
		else
		{
			return;
		}
	}


	/**
	 * Must be called before the other methods, and only after the activity's views are bound,
	 * since setupBanner uses bannerGallery.
	 */
	public void attach(MoreActivity moreactivity)
	{
		activity = moreactivity;
		appUrl = activity.getResources().getString(0x7f090077);
		setupBanner();
	}


	/**
	 * A cancelled java.util.Timer cannot schedule again, so the field is nulled to let startTimer
	 * build a fresh one.
	 */
	protected void stopTimer()
	{
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null)
			timerTask = null;
	}
    //清除缓存数据
	protected void clearCache()
	{
		CacheStore cachestore = new CacheStore(activity);
		// Two cases count as empty: the cache feature is missing, or the cache query returns null
		// or no rows; rows are deleted only otherwise.
		if (!UserApp.getInstance().hasFeature(com.evravik.core.cache.AppCache.getCacheName())) {
			UserApp.showShortMessage("暂无缓存！");
		}
		else if (cachestore.query(com.evravik.core.cache.AppCache.getCacheName(), null) == null ||
				cachestore.query(com.evravik.core.cache.AppCache.getCacheName(), null).size() == 0) {
			UserApp.showShortMessage("暂无缓存！");
		}
		else
		{
			cachestore.delete(com.evravik.core.cache.AppCache.getCacheName(), null);
			// After the rows are deleted, the saved start, end, go and come city, station and
			// place preferences are reset to null.
			UserApp.getInstance().setPref("startCity", null);
			UserApp.getInstance().setPref("endCity", null);
			UserApp.getInstance().setPref("startCityId", null);
			UserApp.getInstance().setPref("endCityId", null);
			UserApp.getInstance().setPref("startSta", null);
			UserApp.getInstance().setPref("endSta", null);
			UserApp.getInstance().setPref("startStaNo", null);
			UserApp.getInstance().setPref("endStaNo", null);
			UserApp.getInstance().setPref("goEndPlaceNo", null);
			UserApp.getInstance().setPref("goEndPlace", null);
			UserApp.getInstance().setPref("goEndCity", null);
			UserApp.getInstance().setPref("goEndCityId", null);
			UserApp.getInstance().setPref("comeStartCity", null);
			UserApp.getInstance().setPref("comeStartCityId", null);
			UserApp.getInstance().setPref("comeStartPlaceNo", null);
			UserApp.getInstance().setPref("comeStartPlace", null);
			UserApp.showShortMessage("清除成功！");
		}
	}
}
