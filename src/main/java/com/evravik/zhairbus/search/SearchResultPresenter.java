/*
 * Drives the shift search result screen. init reads the route and date from the launching intent,
 * picks a query type, sends the shift query and wires the screen's click listeners.
 * ShiftQueryCallback fills allShifts, and ResultHandler hands it on the handler's thread to
 * displayShifts, which splits it into available and sold-out lists. applyFilter narrows the
 * available shifts by hour into filteredShifts, and the sort and sold-out listeners rebuild the
 * list adapter from these shared lists. Each successful response also records the route in the
 * search history.
 */
package com.evravik.zhairbus.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.zhairbus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果控制
 */
public class SearchResultPresenter {
	/**
	 * Assigned by init; the query, display and filter methods reach the views through it, so init
	 * has to run before them.
	 */
	protected SearchResultActivity activity;
	HistorySaver history;
	/**
	 * 所有的班次
	 */
	protected List allShifts = new ArrayList();
	/**
	 * 已售尽的班次
	 */
	protected List soldOutShifts = new ArrayList();
	/**
	 * 可购买的班次
	 */
	protected List availableShifts = new ArrayList();
	/**
	 * 筛选后得到的班次
	 */
	protected List filteredShifts = new ArrayList();
	/**
	 * 筛选参数
	 */
	protected Map filterParams = new HashMap();
	/**
	 * 上下车站名称
	 */
	protected String startStationName, endStationName;
	/**
	 * 上车城市，下车城市，当前时间，查询日期
	 */
	protected String startCity, endCity, chooseDate, selectedDate, currentTime;
	/**
	 * dialog
	 */
	Dialog filterDialog;
	/**
	 * 当前排序方式
	 */
	protected int sortMode = 1,sortModeTwo=2;
	/**
	 * 天
	 */
	protected String today, maxDate;
	/**
	 * 天数
	 */
	protected int startDayNum = 0, endDayNum = 0,dayNum=0;
	/**
	 * 上下车站编号
	 */
	protected String startStationNo, endStationNo;
	/**
	 * 上下车区域编号
	 */
	protected String startArea, endArea;
	/**
	 * 缓存
	 */
	protected AppCache cacheStore = new AppCache();
	/**
	 * 查询类型
	 */
	String queryType = "";
	/**
	 * 站到站
	 */
	final String queryStationToStation = "queryShiftSTS";
	/**
	 * 区域到站
	 */
	final String queryAreaToStation = "queryShiftATS";
	/**
	 * 站到区域
	 */
	final String queryStationToArea = "queryShiftSTA";
	/**
	 * 区域到区域
	 */
	final String queryAreaToArea = "queryShiftATA";
	/**
	 * 排序方式
	 */
	final int sortTypeDesc = 2;
	final int sortTypeNone = 0;
	/**
	 * Replaced by displayShifts, ResultHandler and ToggleSoldOutListener whenever they show a new
	 * list.
	 */
	ShiftAdapter adapter;
	/**
	 * 是否显示已售完
	 */
	boolean showSoldOut = false;
	/**
	 * Field initializers also create resultHandler here, and Handler's no-argument constructor
	 * binds it to the constructing thread's Looper, so messages are handled on the thread that
	 * built the presenter, which must have a Looper.
	 */
	public SearchResultPresenter(){
		 this.history = new HistorySaver();
	}
	@SuppressLint("SimpleDateFormat")
	public void init(SearchResultActivity activity) {
		this.activity = activity;
		this.history.setActivity(activity);
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		Date data = new Date(System.currentTimeMillis());
		// With the pattern "yyyy年MM月dd日 HH:mm:ss", indices 12 to 16 hold HH:mm; the curTime extra
		// read below then overwrites this value.
		currentTime = dateformat.format(data).substring(12, 17);
		if(!NetworkUtils.isConnected(this.activity)){
			this.activity.pullDownView.notifyRefreshComplete();
		}
		startStationName = this.activity.getIntent().getStringExtra("startStaName");
		endStationName = this.activity.getIntent().getStringExtra("endStaName");
		startStationNo = this.activity.getIntent().getStringExtra("startStaNo");
		endStationNo = this.activity.getIntent().getStringExtra("endStaNo");
		chooseDate = this.activity.getIntent().getStringExtra("chooseDate");
		startCity = this.activity.getIntent().getStringExtra("startCity");
		endCity = this.activity.getIntent().getStringExtra("endCity");
		currentTime = this.activity.getIntent().getStringExtra("curTime");
		startArea = this.activity.getIntent().getStringExtra("startArea");
		endArea = this.activity.getIntent().getStringExtra("endArea");
		// Bundle.getInt yields 0 when dayNum is missing; with dayNum 2, maxDate is formatDate(4),
		// four days ahead.
		this.dayNum = this.activity.getIntent().getExtras().getInt("dayNum");
		today = formatDate(0);
		maxDate = formatDate(6 - this.dayNum);
		// chooseDate is compared with today's text in formatDate's yyyy-MM-dd-plus-weekday form;
		// any other date moves both day counters one past dayNum, e.g. dayNum 2 gives 3.
		if ((chooseDate != null) && !chooseDate.equals(formatDate(0))) {
			endDayNum = this.dayNum + 1;
			startDayNum = this.dayNum + 1;

		} else {
			startDayNum = this.dayNum;
			endDayNum = this.dayNum;

		}
		selectedDate = chooseDate;
		this.activity.titleView.setText("选择班次");
		// Mode code 1 becomes the callback's message what, the only code ResultHandler acts on.
		this.queryShifts(startStationNo, endStationNo, chooseDate, currentTime, startArea, endArea, 1);
		UserApp.getInstance().setPref("filter", null);
		bindListeners();
	}

	/**
	 * 更新查询类型
	 * 
	 * @param startCode
	 * @param endCode
	 */
	public void updateQueryType(String startCode, String endCode) {
		// An empty code stands for an area rather than a station, as does the 所有站点 end code. If
		// no branch matches, queryType keeps its previous value.
		if ((startCode != null && !startCode.equals(""))
				&& (endCode != null && !endCode.equals(""))) {
			// For example, station numbers on both ends. A non-empty start with the 所有站点 end also
			// lands here because this branch is tested first.
			queryType = queryStationToStation;
		} else if (!startCode.equals("") && (endCode != null && endCode.equals(""))) {
			queryType = queryStationToArea;
		} else if (startCode.equals("") && !endCode.equals("") && !endCode.equals("所有站点")) {
			queryType = queryAreaToStation;
		} else if ((startCode != null && startCode.equals(""))
				&& (endCode != null && (endCode.equals("") || endCode.equals("所有站点")))) {
			queryType = queryAreaToArea;
		}
	}
	/**
	 * 更新班次数量
	 */
	public void updateShiftCount(List shifts) {
		// Receives the sold-out list from displayShifts: three sold-out shifts show the bottom bar
		// with "3", and none hide it.
		if (shifts.size() <= 0) {
			activity.bottomLayout.setVisibility(View.GONE);
		} else {
			activity.bottomLayout.setVisibility(View.VISIBLE);
			int totalTicket = shifts.size();
			activity.noticeView.setText(totalTicket + "");
		}
	}
	/**
	 * 请求查询班次
	 * 
	 * @param startlat
	 * @param endlat
	 * @param date
	 * @param modeCode
	 */
	final void queryShifts(String startlat, String endlat, String date, String currentTime,
			String startArea, String endArea, int modeCode) {
		activity.pullDownView.startRefresh();
		activity.countView.setText(date);
		// queryType has to be set before buildRequest, which reads it for the request type and to
		// choose which station or area fields to add.
		this.updateQueryType(startlat, endlat);
		RequestParams params = buildRequest(startlat, endlat, date, currentTime, startArea, endArea);
		// The key is hashed before "hash" is added, so it covers only the route and date fields.
		// The stored hash for that key is sent to the server, and ShiftQueryCallback reuses the
		// cached list when the response carries the same hash.
		String hashKey = ApiRequest.hashKey(params);
		String hashcode = cacheStore.getHash(queryType, hashKey);
		params.put("hash", hashcode);
		params.setCacheable(false);
		ApiRequest.send(params, new ShiftQueryCallback(this, activity, false,
				hashcode, hashKey,modeCode));
	}
	/**
	 * 显示班次
	 * 
	 * @param shifts
	 */
	final void showShifts(List shifts) {
		// Used by SortClickListener for sorted copies; it leaves the adapter field and the hint
		// count unchanged.
		ShiftAdapter shiftAdapter = new ShiftAdapter(activity, shifts, selectedDate, startCity, endCity);
		activity.resultList.setAdapter(shiftAdapter);
		shiftAdapter.notifyDataSetChanged();
	}
	void saveHistory(){
		List<Map> history = new ArrayList();
		// Only the first cached history record is read; with no cached record the history list
		// starts empty.
		List<Map> cacheData = cacheStore.getCacheList(this.history.historyMti, "");
		if (cacheData != null) {
			Map items = cacheData.get(0);
			Map ret = new HashMap();
			JsonMapper mapper = new JsonMapper();
			try {
				mapper.fillMap(new JSONObject(items.get("json_data").toString()), ret);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (ret.get("historyList") != null && ((List)ret.get("historyList")).size() > 0) {
				 history = (List<Map>) ret.get("historyList");
			} else {
				history = new ArrayList();
			}
		} 
		Map saveData = new HashMap();
		saveData.put("startStaName", startStationName);
		saveData.put("endStaName", endStationName);
		saveData.put("startStaNo", startStationNo);
		saveData.put("endStaNo", endStationNo);
		saveData.put("startCity", startCity);
		saveData.put("endCity", endCity);
		saveData.put("startArea", startArea);
		saveData.put("endArea", endArea);

		// 已有相同记录则移除旧记录，否则最多保留3条
		int index = -1;
		// Records match on start and end station numbers and areas. With [A, B, C], searching B
		// again gives [A, C, B], while a new D drops the oldest entry and gives [B, C, D].
		if (history != null && history.size() > 0){
			for (int i = 0; i < history.size(); i++){
				Map record = history.get(i);
				if (!((String)(record.get("startStaNo"))).equals(startStationNo))
					continue;
				if (!((String)(record.get("endStaNo"))).equals(endStationNo))
					continue;
				if (!((String)(record.get("startArea"))).equals(startArea)){
						continue;
				}
				if (!((String)(record.get("endArea"))).equals(endArea))
					continue;
				index = i;
				break;
			}
			if (index == -1){
				if (history.size() >= 3){
					history.remove(0);
				}
			}
			else
				history.remove(index);
			history.add(saveData);
		}
		else{
			history.add(saveData);
		}
		Map data =  new HashMap();
		data.put("historyList", history);
		Map removeKey = new HashMap();
		removeKey.put("mti", this.history.historyMti);
		AppCache.remove(removeKey);
		this.history.saveHistory(data);
	}
	/**
	 * 显示筛选对话框
	 */
	final void showFilterDialog() {
		@SuppressLint("InflateParams")
		View filterView = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
		// A new dialog is built on every call; the field keeps the latest one so
		// FilterClickListener and DismissDialogListener2 can close it.
		filterDialog = new Dialog(activity,R.style.dialog_filter);
		filterDialog.setContentView(filterView);
		ImageButton dismiss = (ImageButton) filterView.findViewById(R.id.dismiss);
		// One listener serves all five options; it reads the tapped view's tag as the time range,
		// so each option needs a tag.
		FilterClickListener filterListener = new FilterClickListener(this);
		filterDialog.findViewById(R.id.first).setOnClickListener(filterListener);
		filterDialog.findViewById(R.id.second).setOnClickListener(filterListener);
		filterDialog.findViewById(R.id.third).setOnClickListener(filterListener);
		filterDialog.findViewById(R.id.fourth).setOnClickListener(filterListener);
		filterDialog.findViewById(R.id.fifth).setOnClickListener(filterListener);
		dismiss.setOnClickListener(new DismissDialogListener2(this));
		filterDialog.show();
	}
	/**
	 * 刷新
	 */
	public void refreshQuery() {
		// Resets the sold-out toggle and its icon, then re-queries the current route for
		// selectedDate with message code 1.
		activity.noticeImage.setBackgroundResource(R.drawable.all_notice);
		showSoldOut = false;
		this.queryShifts(startStationNo, endStationNo, selectedDate, currentTime, startArea,
				endArea, 1);
	}

	/**
	 * 筛选
	 */
	public void applyFilter() {
		// Runs only when there are purchasable shifts. With no filter text, filteredShifts is left
		// empty and filtering is not set, so ResultHandler treats the empty list as a plain empty
		// result.
		if (availableShifts != null && availableShifts.size() > 0) {
			filteredShifts.clear();
			String filterBasis = (String) filterParams.get("filter");
			if (filterBasis != null && filterBasis.length() > 0) {
				// Tells ResultHandler that the next message holds filtered shifts; the handler
				// clears the flag again.
				filtering = true;
				for (Object obj : availableShifts) {
					Map shift = (Map) obj;
					// The filter text is read as HH:mm-HH:mm: "06:00-12:00" gives hours 6 to 12,
					// so a shift at 11:45 is kept and one at 12:10 is not.
					int startTime = Integer.parseInt(filterBasis.substring(0, 2));
					int endTime = Integer.parseInt(filterBasis.substring(6, 8));
					int shiftTime = Integer
							.parseInt(((String) (shift.get("start_time"))).split(":")[0]);
					if (shiftTime >= startTime && shiftTime < endTime)
						filteredShifts.add(shift);
				}
			}
			// 重置查看是否售完的按钮
			activity.noticeImage.setBackgroundResource(R.drawable.all_notice);
			// The message carries filteredShifts itself, not a copy.
			Message msg = resultHandler.obtainMessage(1);
			msg.obj = filteredShifts;
			msg.sendToTarget();
		}
	}

	/**
	 * 监听器
	 */
	private void bindListeners() {
		// Called once from init, after the first query has been sent.
		activity.backButton.setOnClickListener(new FinishClickListener(this));
		// 点击显示筛选框
		activity.filterButton.setOnClickListener(new FilterButtonListener(this));
		// 查看是否售完
		activity.bottomLayout.setOnClickListener(new ToggleSoldOutListener(this));
		// 班次排序监听
		activity.emptyLayout.setOnClickListener(new SortClickListener(this));
		activity.errorLayout.setOnClickListener(new ToggleSortListener(this));

		activity.mapButton.setOnClickListener(new NextDayListener(this));
		activity.sortButton.setOnClickListener(new PreviousDayListener(this));
		activity.loadingLayout.setOnClickListener(new BackToResultsListener(this));
	}

	/**
	 * 过滤类型
	 */
	boolean filtering = false;
	/**
	 * 处理消息
	 */
	Handler resultHandler = new ResultHandler(this);

	/**
	 * 请求
	 */
	private RequestParams buildRequest(String up, String down, String date, String currentTime,
			String startArea, String endArea) {
		// The query type also serves as the request's type argument; an empty or unmatched
		// queryType adds no station or area fields.
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), queryType,
				UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName,
				UserApp.getInstance().cityId);
		if (queryType.equals(queryStationToStation)) {
			params.put("startStation", up);
			params.put("arriveStation", down);
		} else if (queryType.equals(queryStationToArea)) {
			params.put("startStation", up);
			params.put("arriveArea", endArea);
		} else if (queryType.equals(queryAreaToStation)) {
			params.put("startArea", startArea);
			params.put("arriveStation", down);
		} else if (queryType.equals(queryAreaToArea)) {
			params.put("startArea", startArea);
			params.put("arriveArea", endArea);
			params.put("check", "1");
		}
		// Keeps the first ten characters, the yyyy-MM-dd part of formatDate-style text; a shorter
		// date throws StringIndexOutOfBoundsException.
		params.put("date", date.subSequence(0, 10));
		params.put("type", 2);
		params.put("select_type", 0);
		return params;
	}

	/**
	 * 按偏移天数格式化日期
	 * 
	 * @param delay
	 */
	String formatDate(int delay) {
		// delay is a day offset from today, so 0 gives today and 1 gives tomorrow, printed as
		// yyyy-MM-dd with the full weekday name in Chinese.
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
		cal.add(Calendar.DAY_OF_YEAR, delay);
		return format.format(cal.getTime());
	}
	void splitShiftsByStatus(List shifts){
		// Rebuilds the two status lists from scratch: shift_status "2" means sold out and "1"
		// means purchasable, while shifts with other statuses and null entries go to neither list.
		if (soldOutShifts.size() > 0){
			soldOutShifts.clear();
		}
		if (availableShifts.size() > 0){
			availableShifts.clear();
		}
		for (int i = 0; i < shifts.size(); i++) {
			Map shift = (Map) shifts.get(i);
			if (shift != null && shift.get("shift_status").equals("2")) {
				soldOutShifts.add(shift);
			} else if (shift != null && shift.get("shift_status").equals("1")) {
				availableShifts.add(shift);
			}
		}
	}
	/**
	 * 显示班次
	 * 
	 * @param shifts
	 */
	final void displayShifts(List shifts) {
		if (shifts.size() > 0) {
			splitShiftsByStatus(shifts);
			if (availableShifts.size() > 0) {
				// The bottom bar counts sold-out shifts in both branches. With none purchasable,
				// priceView reports that all of the day's shifts have stopped selling and
				// loadingLayout replaces the list. An empty input changes nothing.
				updateShiftCount(soldOutShifts);
				adapter = new ShiftAdapter(this.activity, availableShifts, selectedDate, startCity,
						endCity);
				activity.resultList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				activity.loadingLayout.setVisibility(View.GONE);
				activity.resultList.setVisibility(View.VISIBLE);
			} else {
				updateShiftCount(soldOutShifts);
				activity.priceView.setText("当天班次已经全部停售");
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.resultList.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 时间排序
	 * 
	 * @param shifts
	 * @param sortType
	 * @return
	 */
	List sortByStartTime(List shifts, final int sortType) {
		// Sorts the given list in place and returns it; StartTimeComparator orders mode 1 latest
		// first and mode 2 earliest first.
		Collections.sort(shifts, new StartTimeComparator(this,sortType));
		return shifts;
	}

	/**
	 * 价格排序
	 * 
	 * @param shifts
	 * @param sortType
	 * @return
	 */
	final List sortByPrice(List shifts, final int sortType) {
		// Sorts in place with PriceComparator: type 1 puts higher prices first and type 2 puts
		// lower ones first.
		Collections.sort(shifts, new PriceComparator(this,sortType));
		return shifts;
	}
}
