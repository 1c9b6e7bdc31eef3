/*
 * Shows a pull-to-refresh list of notices. The list is first filled from the launching intent and
 * later reloaded from the server. A pull-down or a tap on the refresh area calls loadNotices with
 * message code 1, which is the code NoticeListHandler acts on. loadNoticeInfo requests one
 * notice's details, and loading further pages is turned off.
 */
package com.evravik.zhairbus.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.OnPullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.zhairbus.R;

import java.util.List;

public class NoticeListActivity extends BaseActivity implements OnItemClickListener,OnPullDownListener {
	
	public PullDownView pullDownView;
	public int page = 1;
	ListView listView;
	/**
	 * onResume reloads the list only when this flag is true.
	 */
	boolean needRefresh = false;

	RelativeLayout emptyView;
	private RelativeLayout refreshLayout;
	private ImageButton backButton;

	NoticeListAdapter adapter;
	List noticeList;

	/**
	 * Created during construction on the main thread, so the messages it handles update this
	 * activity's views on that thread.
	 */
	Handler handler = new NoticeListHandler(this);

	/**
	 * Replaces the adapter outright rather than updating it, so every call rebuilds the list from
	 * the given items.
	 */
	void bindAdapter(List list) {
		adapter = new NoticeListAdapter(this, this, list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Hides the whole pull-down list when the given list is empty. The list must not be null.
	 */
	final void updateEmptyState(List list) {
		if (list.size() > 0) {
			pullDownView.setVisibility(View.VISIBLE);
		} else {
			pullDownView.setVisibility(View.GONE);
		}
	}
	/*
      初始化
     */
	private void initViews() {
		pullDownView = (PullDownView) findViewById(R.id.notice_list_pulldown);
		// Automatic loading at the end of the list is off, which matches onLoadMore doing nothing.
		pullDownView.setAutoLoadMore(false, 1);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(getApplicationContext().getResources().getDrawable(R.drawable.listview_line));
		// A cache colour hint of 0 is transparent, so the list draws over its real background
		// while scrolling.
		listView.setCacheColorHint(0);
		listView.setFastScrollEnabled(true);
		listView.setFadingEdgeLength(1);
		listView.setFocusableInTouchMode(true);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);


		//设置空视图的对象
		emptyView = (RelativeLayout) findViewById(R.id.layout_notice_emptyview);
		refreshLayout = (RelativeLayout)findViewById(R.id.notice_refresh);
		backButton = (ImageButton) findViewById(R.id.notice_detail_back);
		//添加返回按钮事件
		backButton.setOnClickListener(new NoticeListBackListener(this));

		// The refresh tap is wired up only when the empty view is enabled.
		if(emptyView.isEnabled()){
			refreshLayout.setOnClickListener(new NoticeRefreshListener(this));
		}
		// The initial items come from the "noticeList" serializable extra. If the extra is absent,
		// the list is null and bindAdapter passes null to the adapter.
		noticeList = (List) getIntent().getSerializableExtra("noticeList");

		// Ends any refresh indicator before the first items are bound.
		pullDownView.notifyRefreshComplete();//结束刷新
		//设置数据
		bindAdapter(noticeList);
	}

	@Override
	public void onRefresh() {
		// A pull-down reloads using message code 1.
		loadNotices(1);
	}
	
	@Override
	public void onLoadMore() {
		
	}

	/**
	 * 加载通知公告的列表数据
	 */
	public void loadNotices(int messageWhat) {
		// Builds a non-cacheable queryNewsList request for the current city and attaches the hash
		// stored in AppCache for this request. The old hash, the cache and the key then go to
		// NewsListCallback along with messageWhat, so the callback works with the same cache
		// entry.
		AppCache appcache = new AppCache();
		RequestParams subParams = new RequestParams(UserApp.getInstance().getBaseUrl(),"queryNewsList",
				UserApp.getInstance().cityCode,UserApp.getInstance().cityAllName,
				UserApp.getInstance().cityId);
		subParams.setCacheable(false);
		subParams.put("is_stick","");
		// The key is computed before "hash" is added, so it depends only on the query parameters.
		String appKey = ApiRequest.hashKey(subParams);
		String oldHash = appcache.getHash("queryNewsList", appKey);
		subParams.put("hash",oldHash);
		ApiRequest.send(subParams, new NewsListCallback(this, this, false, oldHash, appcache, appKey, messageWhat));

	}
	
	/**
	 * Requests the details of one notice by id, sending the app name from resources, and passes
	 * the reply to NoticeDetailCallback.
	 */
	public void loadNoticeInfo(String sinfid) {
		RequestParams subParams = new RequestParams(UserApp.getInstance().getBaseUrl(),"queryNewsInf",
				UserApp.getInstance().cityCode,UserApp.getInstance().cityAllName,
				UserApp.getInstance().cityId);
		subParams.setCacheable(false);
		subParams.put("id", sinfid);
		subParams.put("app_name", getResources().getString(R.string.app_name));
		ApiRequest.send(subParams, new NoticeDetailCallback(this, this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list);
		initViews();

		if (!NetworkUtils.isConnected(this)) {
			pullDownView.notifyRefreshComplete();
		}
	}

	//列表(item)的单击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list only when needRefresh has been set to true.
		if (needRefresh) {
			loadNotices(1);
		}
	}


}
