/*
 * Holds the state and logic of the car-booking screen. init stores the activity, reads the current
 * city from resources and binds click listeners. A station pick runs queryStations, which takes
 * the cached list through loadStations or fetches it through StationListCallback, then
 * showStationPicker, then onStationChosen, which fills the station fields, saves them as prefs and
 * updates the text. restoreSelection reads those prefs back on resume, handleActivityResult takes
 * addresses returned by other screens, and submitOrder sends the order with OrderSubmitCallback.
 * init must run first, since most methods dereference activity.
 */
package com.evravik.zhairbus.taxi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;
import com.evravik.core.widget.wheelview.DateWheelHelper;
import com.evravik.zhairbus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A controller for taxi calling.
 *
 */
public class CalltaxiController {

	public String goEndCityId;

	public String comeStartCityId;

	/**
	 * An empty string means no station is chosen; restoreSelection resets to it when the saved
	 * prefs are incomplete.
	 */
	public String goEndPlaceNo = "";
	public String comeStartPlaceNo = "";

	public String comeCityName;
	public String goCityName;

	public String comeStartCity, goEndCity;

	public String comeStartPlaceName, goEndPlaceName;

	/**
	 * Cached responses are looked up by service name plus request signature, in both queryStations
	 * and loadStations.
	 */
	public AppCache stationCache = new AppCache();

	public CalltaxiActivity activity;

	DateWheelHelper dateWheel;

	/**
	 * Shared by loadStations, StationListCallback and showStationPicker; each loader clears it
	 * before filling it.
	 */
	ArrayList stationList = new ArrayList();

	// 机场service名字
	String stationService = "queryAirPortStation";

	// 城市ID
	private String cityId;

	// 城市名称
	private String cityName;

	// 选择的地点名称及坐标
	String selectedName, selectedLatitude, selectedLongitude;

	/**
	 * 选择车站后处理数据
	 * 
	 * @param state
	 *            1=接机起点，2=送机终点
	 * @param map
	 *            stationList的某个元素
	 */
	final void onStationChosen(final int state, final Map map) {
		// Type 1 sets the come start station and type 2 the go end station; any other value
		// changes nothing. Each branch saves four prefs so restoreSelection can rebuild the choice
		// later. The city recorded is always the screen's current city, not a value from the map.
		if (state == 1) {
			comeStartPlaceNo = (String) map.get("stationno");
			comeStartPlaceName = (String) map.get("stationname");
			comeStartCity = cityName;
			comeStartCityId = cityId;

			UserApp.getInstance().setPref("comeStartCity", comeStartCity);
			UserApp.getInstance().setPref("comeStartCityId", comeStartCityId);
			UserApp.getInstance().setPref("comeStartPlaceNo", comeStartPlaceNo);
			UserApp.getInstance()
					.setPref("comeStartPlace", comeStartPlaceName);

			activity.comeStartText.setText(cityName + " " + comeStartPlaceName);
		} else if (state == 2) {
			goEndPlaceNo = (String) map.get("stationno");
			goEndPlaceName = (String) map.get("stationname");
			goEndCity = cityName;
			goEndCityId = cityId;

			UserApp.getInstance().setPref("goEndPlaceNo", goEndPlaceNo);
			UserApp.getInstance().setPref("goEndPlace", goEndPlaceName);
			UserApp.getInstance().setPref("goEndCity", goEndCity);
			UserApp.getInstance().setPref("goEndCityId", goEndCityId);
			activity.goEndText.setText(cityName + " " + goEndPlaceName);
		}
	}

	/**
	 * 提交叫车订单。
	 * 
	 * @param toPlace
	 *            终点
	 * @param callPlace
	 *            出发地
	 * @param startTime
	 *            出发时间
	 * @param orderType
	 *            订单类型
	 * @param startCity
	 *            纬度
	 * @param endCity
	 *            经度
	 * @param placeNumber
	 *            机场编号
	 */
	final void submitOrder(final String toPlace, final String callPlace,
			final String startTime, final String toCity,
			final String orderType, final String startCity,
			final String endCity, final String placeNumber) {
		// Values go to the server as passed in. OrderSubmitCallback shows the loading tip and
		// handles the reply.
		RequestParams rp = new RequestParams(UserApp.getInstance()
				.getBaseUrl(), "submitCarOrder", UserApp.getInstance().cityCode,
				UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);

		rp.put("to_address", toPlace);
		rp.put("call_address", callPlace);
		rp.put("start_date", startTime);
		rp.put("airport_stationno", placeNumber);
		rp.put("order_type", orderType);
		rp.put("latitude", startCity);
		rp.put("longitude", endCity);

		RequestListener listener = new OrderSubmitCallback(this, activity,
				"正在提交...");

		ApiRequest.send(rp, listener);
	}

	/**
	 * 加载缓存中的机场列表
	 * 
	 * @param pickerType
	 */
	private void loadStations(final int pickerType) {
		// The request is built here only to compute the same signature key the cached response was
		// stored under; nothing is sent.
		RequestParams rp = buildStationRequest(pickerType);
		String key = ApiRequest.signature(rp);
		List cacheList = stationCache.getCacheList(stationService, key);
		List queryList = null;

		stationList.clear();

		// Only the first cached entry is read: its json_data string is parsed into a map, and that
		// map's stationList is copied in.
		if (cacheList != null && cacheList.size() > 0) {
			// 缓存中有值
			Map cacheData = (Map) cacheList.get(0);
			Map jsonArray = new HashMap();

			JsonMapper builder = new JsonMapper();

			try {
				JSONObject json = new JSONObject(cacheData.get("json_data")
						.toString());
				builder.fillMap(json, jsonArray);
			} catch (JSONException e) {
				// 缓存数据无法解析时忽略
			}

			if (jsonArray.get("stationList") != null) {
				queryList = (List) jsonArray.get("stationList");
			}
		}

		// With nothing parsed the list stays empty, and the picker called next shows a dialog with
		// no items.
		if (queryList != null && queryList.size() > 0) {
			stationList.addAll(queryList);
		}

		// 列表选择窗口
		showStationPicker(pickerType);
	}

	/**
	 * 构造机场RP
	 * 
	 * @param pickerType
	 * @return
	 */
	private RequestParams buildStationRequest(final int pickerType) {
		RequestParams rp = new RequestParams(UserApp.getInstance()
				.getBaseUrl(), stationService,
				UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName,
				UserApp.getInstance().cityId);

		// Type 1 is tagged "come" and type 2 "go"; any other type gets no tag.
		if (pickerType == 1) {
			rp.setTag("come");
		} else if (pickerType == 2) {
			rp.setTag("go");
		}
		// areaId always uses the current city from resources, so both picker types query the same
		// city's airports.
		rp.put("areaId", cityId);

		// 1000 × 60 × 60 × 24 = 86,400,000, one day in milliseconds.
		rp.setCacheTime(1000L * 60L * 60L * 24L);

		return rp;
	}

	/**
	 * Initialize component listeners.
	 */
	private void bindListeners() {
		// Each row or button gets its own listener object holding this controller, and the
		// listeners act through it.
		activity.comeStartLayout
				.setOnClickListener(new ComeAirportClickListener(this));
		activity.comeTimeLayout.setOnClickListener(new StartPlaceClickListener(
				this));

		activity.goEndLayout.setOnClickListener(new SwitchTabClickListener(
				this));
		activity.goTimeLayout
				.setOnClickListener(new EndPlaceClickListener(this));

		activity.comeAddressLayout
				.setOnClickListener(new PickStartTimeClickListener(this));
		activity.goAddressLayout
				.setOnClickListener(new PickEndTimeClickListener(this));

		activity.comeConfirmButton
				.setOnClickListener(new SubmitAirportDepartureClickListener(
						this));
		activity.goConfirmButton
				.setOnClickListener(new SubmitAirportArrivalClickListener(this));

		activity.comeTab.setOnClickListener(new TabSwitchClickListener(this));
		activity.goTab.setOnClickListener(new TabSwitchListener(this));
	}

	/**
	 * 显示站点对话框
	 * 
	 * @param pickerType
	 */
	final void showStationPicker(final int pickerType) {
		// Any size other than one, zero included, shows the dialog with item 0 pre-checked; with
		// zero stations the dialog has no items. For example, two stations open the dialog, while
		// one station is chosen directly.
		if (stationList.size() != 1) {

			String[] array = new String[stationList.size()];

			for (int i = 0; i < stationList.size(); i++) {
				Map map = (Map) stationList.get(i);

				array[i] = (String) map.get("stationname");
			}

			AlertDialog.Builder alertDialog = UserApp
					.getAlertBuilder((Context) activity);
			alertDialog.setTitle("请选择机场");

			alertDialog.setSingleChoiceItems(array, 0,
					new DialogItemClickListener(this, pickerType));

			alertDialog.show();
		} else if (stationList.size() == 1) {
			Map map = (Map) stationList.get(0);
			onStationChosen(pickerType, map);
		}
	}

	/**
	 * 刷新日期显示
	 */
	public void refreshDates() {

		// Both panels show the same date string, recomputed on every resume.
		String nowDate = dateWheel.getDateString(0, 15);
		activity.comeDateText.setText(nowDate);
		activity.goDateText.setText(nowDate);
	}

	/**
	 * 查询机场车站
	 * 
	 * @param type
	 *            机场车站
	 */
	public void queryStations(final int type) {
		// A non-empty cache list for this request's signature counts as a hit and is shown through
		// loadStations. Otherwise the list is fetched with a loading tip, and StationListCallback
		// then opens the picker for the same type.
		RequestParams rp = buildStationRequest(type);
		String key = ApiRequest.signature(rp);

		List cacheList = stationCache.getCacheList(stationService, key);

		if (cacheList != null && cacheList.size() > 0) {
			activity.controller.loadStations(type);
		} else {
			ApiRequest.send(rp, new StationListCallback(this, activity,
					"正在加载机场...", type));
		}
	}

	/**
	 * 处理onActivityResult，接收回传的地点数据。
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handleActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Null data is ignored and resultCode is not checked. Request 101 fills the come address
		// and 201 the go address; both write the same selectedName and coordinate fields, so those
		// hold whichever result arrived last.
		if (data != null) {
			if (requestCode == 101) {
				selectedName = data.getStringExtra("name");
				selectedLatitude = data.getStringExtra("latitude");
				selectedLongitude = data.getStringExtra("longitude");
				comeCityName = data.getStringExtra("cityName");

				activity.comeAddressText.setText(comeCityName + " "
						+ selectedName);

			} else if (requestCode == 201) {
				selectedName = data.getStringExtra("name");
				selectedLatitude = data.getStringExtra("latitude");
				selectedLongitude = data.getStringExtra("longitude");
				goCityName = data.getStringExtra("cityName");

				activity.goAddressText
						.setText(goCityName + " " + selectedName);
			}
		}
	}

	/**
	 * Initialize controller with an activity passed.
	 * 
	 * @param activityParam
	 */
	public void init(final CalltaxiActivity activityParam) {
		// activity is assigned first because bindListeners and every later method dereference it.
		activity = activityParam;

		dateWheel = new DateWheelHelper();

		// The current city comes from string resources and feeds both the station request and
		// onStationChosen.
		cityId = activity.getResources().getString(R.string.currentCityId);
		cityName = activity.getResources().getString(R.string.currentCityName);

		bindListeners();
	}

	/**
	 * 恢复活动的选择。
	 */
	public void restoreSelection() {
		// Each side is restored only when all four of its keys read back non-null. Otherwise its
		// station number goes back to empty and its text is blanked, so a partial save counts as
		// no selection.
		if (UserApp.getInstance().getPref("comeStartCity", (String) null) != null
				&& UserApp.getInstance().getPref("comeStartCityId", (String) null) != null
				&& UserApp.getInstance().getPref("comeStartPlace", (String) null) != null
				&& UserApp.getInstance().getPref("comeStartPlaceNo", (String) null) != null) {

			comeStartCity = UserApp.getInstance().getPref("comeStartCity", "");
			comeStartCityId = UserApp.getInstance().getPref("comeStartCityId",
					"");
			comeStartPlaceName = UserApp.getInstance().getPref(
					"comeStartPlace", "");
			comeStartPlaceNo = UserApp.getInstance().getPref("comeStartPlaceNo",
					"");

			activity.comeStartText
					.setText(UserApp.getInstance().getPref(
							"comeStartCity", "")
							+ " "
							+ UserApp.getInstance().getPref(
									"comeStartPlace", ""));
		} else {
			comeStartPlaceNo = "";
			activity.comeStartText.setText("");
		}

		if (UserApp.getInstance().getPref("goEndCity", (String) null) != null
				&& UserApp.getInstance().getPref("goEndCityId", (String) null) != null
				&& UserApp.getInstance().getPref("goEndPlace", (String) null) != null
				&& UserApp.getInstance().getPref("goEndPlaceNo", (String) null) != null) {

			goEndCity = UserApp.getInstance().getPref("goEndCity", "");
			goEndCityId = UserApp.getInstance().getPref("goEndCityId", "");
			goEndPlaceName = UserApp.getInstance().getPref("goEndPlace", "'");
			goEndPlaceNo = UserApp.getInstance().getPref("goEndPlaceNo", "");

			activity.goEndText.setText(UserApp.getInstance().getPref(
					"goEndCity", "")
					+ " "
					+ UserApp.getInstance().getPref("goEndPlace", ""));
		} else {
			goEndPlaceNo = "";
			activity.goEndText.setText("");
		}
	}

	/**
	 * 刷新View。
	 */
	public void refreshViews() {

		// Refreshes the dates first, then the saved stations; both steps only set controller
		// fields and the activity's text views.
		refreshDates();
		restoreSelection();
	}
}
