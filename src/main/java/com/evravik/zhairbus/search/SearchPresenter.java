/*
 * Holds the search screen's state and logic for a SearchActivity. The state covers the chosen
 * start and end city and station, the travel date and day offset, and the notice list behind the
 * rotating banner. attach must run first: it stores the activity, loads the banner animation and
 * binds listeners that call back into this object. onResume shows the loading overlay, restores
 * saved stations and reloads banner notices. The city choosers read a cached area list and fall
 * back to a network query. Notices are fetched with a hash so that an unchanged list comes from
 * AppCache.
 */
package com.evravik.zhairbus.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.RequestParams;
import com.evravik.core.ui.OverlayHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter {
    /**
     * These are the backing rows for the date picker adapter; each showDatePicker call rebuilds
     * them with seven entries.
     */
    private ArrayList dateItems = new ArrayList();

    public String startCity;
    public String endCity;
    public ArrayList stationList = new ArrayList();
    public ArrayList routeList = new ArrayList();
    public ArrayList cityList = new ArrayList();
    public List stationItems = new ArrayList();

    public String startStaName;
    public String endStaName;
    /**
     * Both numbers start as empty strings, since SearchClickListener calls equals on them.
     */
    public String startStaNo = "";
    public String endStaNo = "";
    /**
     * This is the number of whole days from now to chooseDate, passed on to SearchResultActivity.
     */
    public int dayNum = 0;

    public String today;
    public String endDate;
    public String chooseDate;
    public int year;
    public int month;
    public int day;

    /**
     * newsList stays null until the first notice response arrives. onResume uses that null to
     * decide whether to show the progress bar.
     */
    List newsList;
    /**
     * A single list is reused by both city choosers and by CityLoadCallback, and each fill clears
     * it first.
     */
    List cityItems = new ArrayList();

    private final String startCityQuery = "queryStartCity";
    private final String arriveCityQuery = "queryArriveCity";

    /**
     * This is the position of the next banner notice; BannerHandler wraps it to 0 past the end of
     * newsList.
     */
    int bannerIndex = 0;
    /**
     * Its implicit no-argument Handler constructor binds it to the looper of the thread that
     * creates the presenter, and BannerHandler updates views from that looper.
     */
    protected Handler bannerHandler = new BannerHandler(this);
    protected Runnable bannerTicker = new BannerTicker(this);
    Thread bannerThread;
    Animation bannerAnimation;
    public SearchActivity activity;

    public String startCityId;
    public String endCityId;

    /**
     * A start value of "1" picks the departure query and cache key, and "2" picks the arrival
     * ones. Any other value leaves the query name empty and sets no cache key. The cache time is
     * one day, 86400000 ms.
     */
    private RequestParams buildCityQuery(String start){
        String queryName = "";
        if(start.equals("1")){
            queryName = startCityQuery;
        }else if(start.equals("2")){
            queryName = arriveCityQuery;
        }

        RequestParams query = new RequestParams(UserApp.getInstance().getBaseUrl(),
                queryName,
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        if(start.equals("1")){
            query.setCacheKey("startCity");
        }else if(start.equals("2")){
            query.setCacheKey("endCity");
        }
        query.setCacheTime(86400000L);

        return query;
    }

    /**
     * Formats today plus offset days as yyyy-MM-dd followed by the Chinese weekday name. Adding to
     * DAY_OF_YEAR carries into month and year, so an offset of 1 on the last day of a year gives
     * the first day of the next.
     */
    private String formatDayOffset(int offset){
        Calendar dt = Calendar.getInstance(Locale.CHINA);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
        dt.setTime(dt.getTime());
        dt.add(Calendar.DAY_OF_YEAR, offset);

        return sdf.format(dt.getTime());
    }

    /**
     * A null is_stick loads nothing. "1" loads the notices shown in the rotating banner. An empty
     * string loads the full list, which the callback opens in NoticeListActivity. showProgress shows the
     * progress bar while loading.
     */
    void loadNotices(boolean showProgress, String is_stick){
        if(is_stick == null){
            return;
        }
        if(showProgress) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        boolean isEmptyQuery = false;
        // Only the empty-string request, which comes from a banner click, shows the base
        // listener's loading dialog.
        if(is_stick.length() == 0) {
            isEmptyQuery = true;
        }
        AppCache queryHelper = new AppCache();
        RequestParams query = new RequestParams(UserApp.getInstance().getBaseUrl(),
                "queryNewsList",
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        // Normal request caching is off. The hash parameter and NoticeLoadCallback handle reuse of
        // the cached list instead.
        query.setCacheEnabled(false);
        query.addParam("is_stick", is_stick);

        // The key is computed before the hash parameter is added, so it depends only on the query
        // and is_stick. It matches the key NoticeLoadCallback uses to read the cache.
        String requestKey = ApiRequest.hashKey(query);

        String cachedHash = queryHelper.getHash("queryNewsList", requestKey);
        query.addParam("hash", cachedHash);

        RequestListener callback = new NoticeLoadCallback(this, activity,
                isEmptyQuery, "正在加载公告列表...", showProgress, cachedHash, queryHelper,
                requestKey, is_stick);
        ApiRequest.send(query, callback);
    }

    /**
     * Called from attach. It sets the default start city id, then wires each control of the screen
     * to its listener.
     */
    private void bindClickListeners() {
        if (startCityId == null){
            startCityId = activity.getResources().getString(R.string.city_choose_code);
        }

        activity.stationListButton.setOnClickListener(new StationListClickListener(this));
        activity.startPickLayout.setOnClickListener(new StartCityClickListener(this));
        activity.arrivePickLayout.setOnClickListener(new ArriveCityClickListener(this));
        activity.datePickLayout.setOnClickListener(new DateClickListener(this));
        activity.queryButton.setOnClickListener(new SearchClickListener(this));
        activity.loadingImage.setOnClickListener(new HideLoadingListener(this));
    }

    /**
     * Builds seven rows, today through six days ahead, each a map whose "date" key is bound to the
     * item text view. It shows them in a dialog built from the station_history layout. The item
     * listener writes the choice back to this presenter and closes the dialog.
     */
    final void showDatePicker() {
        dateItems.clear();
        for (int i = 0; i < 7; i++) {
            String date = formatDayOffset(i);
            Map<String, Object> historyItem = new HashMap<String, Object>();
            historyItem.put("date", date);
            dateItems.add(historyItem);
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        final View historyView = inflater.inflate(R.layout.station_history, null);
        // The activity's historyList is replaced by a new list view on each call.
        activity.historyList = (ListView) historyView.findViewById(R.id.stationHistoryList);
        final Dialog historyDilog = new Dialog(activity, R.style.MyDialogStyle);
        historyDilog.setContentView(historyView);

        ImageButton btnClose = (ImageButton) historyView.findViewById(R.id.historyImageButton);
        TextView viewTitle = (TextView) historyView.findViewById(R.id.historyTextView);
        btnClose.setOnClickListener(new DismissDialogListener(this, historyDilog));
        viewTitle.setText("日期选择");

        SimpleAdapter historyAdapter = new SimpleAdapter(
                activity,
                dateItems,
                R.layout.station_item,
                new String[]{"date"},
                new int[]{R.id.historyStationItem});
        activity.historyList.setAdapter(historyAdapter);
        historyDilog.show();

        activity.historyList.setOnItemClickListener(new DateItemClickListener(this, historyDilog));
    }

    /**
     * Sets year, month, day, today and chooseDate from the current time, and endDate to six days
     * later, the last row of the date picker. Calendar months start at 0, hence the +1.
     */
    public void initToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);

        today = formatter.format(calendar.getTime());
        // A string longer than 13 characters is trimmed as in DateItemClickListener, dropping the
        // year. A shorter one is shown whole, since substring(5, 14) would throw on it.
        if (today.length() > 13){
            String orderDate = "";
            orderDate = today.substring(5, 14);
            activity.dateView.setText(orderDate);
            chooseDate = today;
        } else {
            activity.dateView.setText(today);
            chooseDate = today;
        }

        // Storing "SEARCH" under SEARCH_DATE tells onResume that no other date is pending.
        UserApp.getInstance().putExtra("SEARCH_DATE", "SEARCH");
        Calendar calendarEnd = Calendar.getInstance(Locale.CHINA);
        calendarEnd.setTimeInMillis(System.currentTimeMillis());
        calendarEnd.add(Calendar.DATE, 6);
        endDate = formatter.format(calendarEnd.getTime());
    }

    /**
     * Result code 100 carries a chosen start city and station, and 200 carries an end one; any
     * other code changes nothing. Each value is stored both in fields and in preferences so
     * restoreSavedStations can show it again. Every 市 character is removed from the city name.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100) {
            startCityId = data.getStringExtra("startcityid");
            startCity = data.getStringExtra("startcityname").replace("市", "");
            startStaName = data.getStringExtra("startstaname");
            startStaNo = data.getStringExtra("startstano");
            UserApp.getInstance().setPref("startCity", startCity);
            UserApp.getInstance().setPref("startCityId", startCityId);
            UserApp.getInstance().setPref("startStaNo", startStaNo);
            UserApp.getInstance().setPref("startSta", startStaName);
        } else if (resultCode == 200) {
            endCityId = data.getStringExtra("endcityid");
            endCity = data.getStringExtra("endcityname").replace("市", "");
            endStaName = data.getStringExtra("endstaname");
            endStaNo = data.getStringExtra("endstano");
            UserApp.getInstance().setPref("endStaNo", endStaNo);
            UserApp.getInstance().setPref("endSta", endStaName);
            UserApp.getInstance().setPref("endCity", endCity);
            UserApp.getInstance().setPref("endCityId", endCityId);
        }
    }

    /**
     * Sends the city query and lets CityLoadCallback fill cityList and open the chooser. The start
     * value selects the query and is also passed on as the chooser's choose type. The same context
     * serves as the request context and for starting the activity.
     */
    public void loadCities(Context context, String start, boolean showDialog, String chooseType,
            List cityList) {

        RequestListener callback = new CityLoadCallback(this, context,
                showDialog, "正在加载城市列表...", cityList, start, context);

        RequestParams query = buildCityQuery(start);
        query.setCacheTime(86400000L);

        ApiRequest.send(query, callback);
    }

    /**
     * Looks up the cached start-city response by the query's signature. When it holds a non-empty
     * areaList, the chooser opens at once; otherwise loadCities fetches the list from the network
     * with a loading dialog. A JSON error leaves dataMap empty, so it also falls back to the
     * network.
     */
    public void openStartCityChooser(Context context,List cityList) {
        AppCache queryHelper = new AppCache();

        String query = ApiRequest.signature(buildCityQuery("1"));
        List array = new ArrayList<Map<String, String>>();
        array = queryHelper.getCacheList(startCityQuery, query);

        List<Map<String, String>> areaList = null;
        Map<String, Object> dataMap = null;
        if (array != null) {
            // Only the first cached row is used.
            Map<String, String> cacheItem = (Map<String, String>) array.get(0);
            dataMap = new HashMap<String, Object>();
            JsonMapper jsonMapper = new JsonMapper();
            JSONObject json;
            try {
                json = new JSONObject(cacheItem.get("json_data").toString());
                jsonMapper.fillMap(json, dataMap);
            } catch (JSONException e) {
            }

            if (dataMap.get("areaList") != null) {
                areaList = (List<Map<String, String>>) dataMap.get("areaList");
            }
        }

        if (areaList == null || areaList.size() <= 0) {
            loadCities(context, "1", true, startCityQuery, cityList);
        } else {
            cityList.clear();
            for (int i = 0; i < areaList.size(); i++) {
                Map<String, String> citys = areaList.get(i);
                String id = citys.get("id");
                String areaName = citys.get("areaname");

                // Each city is copied with only its id and areaname keys.
                Map<String, String> item = new HashMap<String, String>();
                item.put("id", id);
                item.put("areaname", areaName);
                cityList.add(item);
            }

            if (cityList.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cityList", (Serializable) cityList);
                bundle.putString("chooseType", "1");
                MyApp.startActivity(context,
                        CityStationChooseActivity.class, false, bundle);
            } else {
                UserApp.showShortToast(context, "暂无城市列表");
            }
        }
    }

    /**
     * Must run before any method that touches activity, because the listeners bound here read
     * activity and other fields of this object.
     */
    public void attach(SearchActivity activity) {
        this.activity = activity;

        bannerAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.banner_animation);
        bindClickListeners();
    }

    /**
     * Each side is restored only when all four of its preferences are non-empty. Otherwise its
     * station number is reset to empty and its text cleared, so SearchClickListener's empty-text
     * check stops a search. The side's other fields, such as startCityId, keep their values.
     */
    public void restoreSavedStations() {
        if (UserApp.getInstance().getPref("startCity", "") != null
                && !UserApp.getInstance().getPref("startCity", "").equals("")
                && UserApp.getInstance().getPref("startCityId", "") != null
                && !UserApp.getInstance().getPref("startCityId", "").equals("")
                && UserApp.getInstance().getPref("startSta", "") != null
                && !UserApp.getInstance().getPref("startSta", "").equals("")
                && UserApp.getInstance().getPref("startStaNo", "") != null
                && !UserApp.getInstance().getPref("startStaNo", "").equals("")) {
            activity.fromView.setText(UserApp.getInstance().getPref("startCity", "") +
                    " " + UserApp.getInstance().getPref("startSta", ""));
            startCity = UserApp.getInstance().getPref("startCity", "");
            startCityId = UserApp.getInstance().getPref("startCityId", "");
            startStaName = UserApp.getInstance().getPref("startSta", "");
            startStaNo = UserApp.getInstance().getPref("startStaNo", "");
        } else {
            startStaNo = "";
            activity.fromView.setText("");
        }

        if (UserApp.getInstance().getPref("endCity", "") != null
                && !UserApp.getInstance().getPref("endCity", "").equals("")
                && UserApp.getInstance().getPref("endCityId", "") != null
                && !UserApp.getInstance().getPref("endCityId", "").equals("")
                && UserApp.getInstance().getPref("endSta", "") != null
                && !UserApp.getInstance().getPref("endSta", "").equals("")
                && UserApp.getInstance().getPref("endStaNo", "") != null
                && !UserApp.getInstance().getPref("endStaNo", "").equals("")){
            activity.toView.setText(UserApp.getInstance().getPref("endCity", "")
                    + " " + UserApp.getInstance().getPref("endSta", ""));
            endCity = UserApp.getInstance().getPref("endCity", "");
            endCityId = UserApp.getInstance().getPref("endCityId", "");
            endStaName = UserApp.getInstance().getPref("endSta", "'");
            endStaNo = UserApp.getInstance().getPref("endStaNo", "");
        } else {
            endStaNo = "";
            activity.toView.setText("");
        }
    }

    /**
     * Follows the same flow as openStartCityChooser, using the arrival query, its cache key and
     * choose type "2".
     */
    public void openArriveCityChooser(Context context,List cityList) {
        AppCache queryHelper = new AppCache();

        String query = ApiRequest.signature(buildCityQuery("2"));
        List array = new ArrayList<Map<String, String>>();
        array = queryHelper.getCacheList(arriveCityQuery, query);

        List<Map<String, String>> areaList = null;
        Map<String, Object> dataMap = null;
        if (array != null) {
            Map<String, String> cacheItem = (Map<String, String>) array.get(0);

            dataMap = new HashMap<String, Object>();
            JsonMapper jsonMapper = new JsonMapper();
            JSONObject json;
            try {
                json = new JSONObject(cacheItem.get("json_data").toString());
                jsonMapper.fillMap(json, dataMap);
            } catch (JSONException e) {
            }

            if (dataMap.get("areaList") != null) {
                areaList = (List<Map<String, String>>) dataMap.get("areaList");
            }
        }

        if (areaList == null || areaList.size() <= 0) {
            loadCities(context, "2", true, arriveCityQuery, cityList);
        } else {
            cityList.clear();
            for (int i = 0; i < areaList.size(); i++) {
                Map<String, String> citys = areaList.get(i);
                String id = citys.get("id");
                String areaName = citys.get("areaname");

                Map<String, String> item = new HashMap<String, String>();
                item.put("id", id);
                item.put("areaname", areaName);
                cityList.add(item);
            }

            if (cityList.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cityList", (Serializable) cityList);
                bundle.putString("chooseType", "2");
                MyApp.startActivity(context, CityStationChooseActivity.class, false, bundle);
            } else {
                UserApp.showShortToast(context, "暂无城市列表");
            }
        }
    }

    public void onResume() {
        // The overlay stays visible until HideLoadingListener hides it when loadingImage is
        // tapped.
        activity.findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
        new OverlayHelper().setup(activity, activity.loadingImage,
                activity.loadingLayout);

        restoreSavedStations();

        // The progress bar shows only on the first load, while newsList is still null.
        if(newsList == null){
            loadNotices(true, "1");
        } else {
            loadNotices(false, "1");
        }

        String searchDate = UserApp.getInstance().getExtraString("SEARCH_DATE");
        // Any SEARCH_DATE other than "SEARCH" is taken as a chosen date in the picker's yyyy-MM-dd
        // weekday format and applied like a picker choice.
        if (!searchDate.equals("SEARCH")) {
            String orderDate = "";
            orderDate = searchDate.substring(5, 14);
            activity.dateView.setText(orderDate);
            chooseDate = searchDate;

            Calendar calendar = Calendar.getInstance(Locale.CHINA);
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEEE" , Locale.CHINA);
			try {
				Date now = calendar.getTime();
				Date chosenDate = sdf.parse(searchDate);
				long diff = chosenDate.getTime() - now.getTime();
				// As in the picker, the parsed midnight minus now is truncated to whole days. For
				// example, 38 hours gives 1.
				dayNum =(int)(diff / 24 / 60 / 60 / 1000);
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * Removes pending ticker posts from bannerHandler so the banner stops advancing. Kind-1
     * messages already queued are still handled.
     */
    protected void stopBannerRotation(){
        bannerHandler.removeCallbacks(bannerTicker);
    }
}
