/*
 * Shows the user's messages in a pull-to-refresh list. onCreate calls initViews, which wires the
 * list and then either shows a message list carried in the launching intent (when the "isNoPush"
 * extra is present) or asks the "member_messageList" endpoint for page 1. That response goes to
 * MessageListCallback, which is given this activity and the page number. A pull-to-refresh, and a
 * resume while needRefresh is true, both reload page 1, while load-more does nothing.
 * loadMessageDetail fetches one message through RequestHelper.execute2 when the user is logged in,
 * and through ApiRequest.send otherwise.
 */
package com.evravik.autotraffic.common.account;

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
import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements OnItemClickListener, OnPullDownListener
{
	private ImageButton backButton;
    private RelativeLayout helpLayout;
    
    RelativeLayout emptyLayout;    
    ListView listView;
    public PullDownView pullDownView;
    
    MyMessageAdapter adapter;
    /**
     * Starts at 1; every load in this class passes a literal 1 instead of reading this field.
     */
    public int pageIndex = 1;
    List messageList = new ArrayList();
    String userMobile;
	/**
	 * Starts false; onResume reloads page 1 only while it is true.
	 */
	boolean needRefresh = false;//是否需要刷新
			
	Handler handler = new MyMessageHandler(this);
	
	/**
	 * Builds a new adapter on every call, so the given list becomes the whole content of the list
	 * view and rows shown earlier are not kept.
	 */
	void showMessages(List list) {
		adapter = new MyMessageAdapter(this, this, list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * An empty list hides the whole pull-down list (GONE), and one or more items shows it;
	 * emptyLayout's visibility is never changed here.
	 */
	final void toggleEmptyView(List list) {
		if (list.size() > 0) {
			pullDownView.setVisibility(View.VISIBLE);
			return ;
		}
		
		pullDownView.setVisibility(View.GONE);
	}
	
	private void initViews()
	{	
		pullDownView = (PullDownView)findViewById(R.id.list_my_message);
		// Automatic load-more is turned off, which matches the empty onLoadMore.
		pullDownView.setAutoLoadMore(false, 1);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(getApplicationContext().getResources().getDrawable(R.drawable.divider_message));//数据列表下划线
		// A cache colour hint of 0 is transparent, so rows are not drawn over a solid colour while
		// the list scrolls.
		listView.setCacheColorHint(0);
		listView.setFastScrollEnabled(true);
		listView.setFadingEdgeLength(1);
		listView.setFocusableInTouchMode(true);//触摸模式
    	listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		
	    emptyLayout = (RelativeLayout)findViewById(R.id.layout_empty);  
	    helpLayout = (RelativeLayout)findViewById(R.id.layout_help);  
	    backButton=(ImageButton)findViewById(R.id.btn_back);
		
		backButton.setOnClickListener(new MyMessageBackListener(this));
		
		// The help area only gets a click listener while the empty layout is enabled.
		if (emptyLayout.isEnabled()) {
			helpLayout.setOnClickListener(new MyMessageHelpListener(this));
		}
		
		// The mobile number is read once here; every later refresh reuses this cached value.
		userMobile = UserApp.getInstance().getMobile();
		
        // No request is made on this branch, so the refresh indicator is ended by hand before the
        // list passed in the intent is shown.
        if (getIntent().getStringExtra("isNoPush") != null) {    	
        	
            //直接显示传入的消息列表
	    	messageList = (List)getIntent().getSerializableExtra("msgList");
	    	pullDownView.notifyRefreshComplete();
	    	showMessages(messageList);
        }
	    else {
    		loadMessages(userMobile, 1);
	    }
	}
	
	@Override
	public void onRefresh()
	{
		loadMessages(userMobile, 1);
	}

	@Override
	public void onLoadMore()
	{ }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);

		initViews();
		
		// Sets the "myMsgIsNewMark" extra in the shared UserApp store each time this screen is
		// created.
		UserApp.getInstance().putExtra("myMsgIsNewMark", Boolean.valueOf(true));
		// When there is no connection, the refresh state is ended at once so the list does not
		// stay in a loading state.
		if (!NetworkUtils.isConnected(this)) {
			pullDownView.notifyRefreshComplete();
		}
	}
	
	/**
	 * Callback method to be invoked when an item in this AdapterView has
	 * been clicked.
	 * <p>
	 * Implementers can call getItemAtPosition(position) if they need
	 * to access the data associated with the selected item.
	 *
	 * @param adapterView The AdapterView where the click happened.
	 * @param view The view within the AdapterView that was clicked (this
	 *            will be a view provided by the adapter)
	 * @param i The position of the view in the adapter.
	 * @param l The row id of the item that was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if (needRefresh)
			loadMessages(userMobile, 1);
	}
    
	/**
	 * 加载消息详情
	 */
	public void loadMessageDetail(String msgId) {

	    RequestParams params = new RequestParams(
	    		UserApp.getInstance().getBaseUrl(),
	        "member_messageInfo",
	        UserApp.getInstance().cityCode,
	        UserApp.getInstance().cityAllName,
	        UserApp.getInstance().cityId
        );
	    params.addParam("msg_id", msgId);
	    params.addParam("mobile", UserApp.getInstance().getMobile());
	    
	    // Logged-in users go through RequestHelper.execute2 with MessageInfoCallback; everyone
	    // else goes through ApiRequest.send with MessageInfoApiCallback.
	    if (UserApp.getInstance().loggedIn)
	    	RequestHelper.execute2(params, new MessageInfoCallback(this, this));
	    else
	    	ApiRequest.send(params, new MessageInfoApiCallback(this, this));
	}
	/**
	 * @param mobile: 登录账号
	 * @param pageIndex: 分页显示
	 */
	public void loadMessages(String mobile, int pageIndex) {
		MessageListCallback callback = new MessageListCallback(this, this, false, pageIndex);
		RequestParams params = new RequestParams(
        	UserApp.getInstance().getBaseUrl(),
            "member_messageList",
            UserApp.getInstance().cityCode,
            UserApp.getInstance().cityAllName,
            UserApp.getInstance().cityId
		);
		
		// The mobile number is sent only when it is non-empty and not "guest" in any letter case.
		// For example, "Guest" is left out, but the request is still sent without a number.
		if (mobile != null && mobile.length() > 0 && !"guest".equals(mobile.toLowerCase()))
		    params.addParam("mobile", mobile);
		
		params.addParam("result_type", "0");
		params.addParam("newV", "1");
		params.addParam("area_id", UserApp.getInstance().getCityId());
		
		ApiRequest.send(params, callback);
	}
}
