/*
 * Screen showing the detail of one express entry. onCreate inflates the layout, binds the title,
 * eleven info views and an image, and reads "title", "id" and "type" from the intent extras. It
 * then wires the back button and requests the content. The request goes to a service chosen by
 * type, and AirportExpressDetailCallback, given this activity and the type, handles the reply.
 */
package com.evravik.zhairbus.airport.traffic;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

public class AirportExpressDetailActivity extends BaseActivity {
	private TextView titleView;
	private String title;
	TextView infoView1,infoView2,infoView3,infoView4,infoView5,infoView6,infoView7,infoView8,infoView9,
				infoView10,infoView11;
	ImageView photoView;
	private void bindViews() {
		this.titleView = ((TextView) findViewById(R.id.bus_stop_problem_btn));
		this.infoView1 = ((TextView) findViewById(R.id.info1));
		this.infoView2 = ((TextView) findViewById(R.id.info2));
		this.infoView3 = ((TextView) findViewById(R.id.info3));
		this.infoView4 = ((TextView) findViewById(R.id.info4));
		this.infoView5 = ((TextView) findViewById(R.id.info5));
		this.infoView6 = ((TextView) findViewById(R.id.info6));
		this.infoView7 = ((TextView) findViewById(R.id.info7));
		this.infoView8 = ((TextView) findViewById(R.id.info8));
		this.infoView9 = ((TextView) findViewById(R.id.info9));
		this.infoView10 = ((TextView) findViewById(R.id.info10));
		this.infoView11 = ((TextView) findViewById(R.id.info11));
		this.photoView = ((ImageView) findViewById(R.id.image_address));
	}
	private void setupListeners() {
		this.titleView.setText(AirportExpressDetailActivity.this.title);
		findViewById(R.id.bus_stop_back).setOnClickListener(
				new ExpressDetailBackListener(this));
	}
	/**
	 * Type 1 selects "AirportCityContentService" and type 0 selects "AirportTownContentService".
	 * Any other type leaves the service name empty. The entry id is sent as "id".
	 */
	@SuppressWarnings("rawtypes")
	protected void loadContent(String id, int type) {
		final AirportExpressDetailCallback listener;
		String serviceName = "";
		if (type == 1){
			serviceName = "AirportCityContentService";
		}else if (type == 0){
			serviceName = "AirportTownContentService";
		}
		
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), serviceName,
				UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName,
				UserApp.getInstance().cityId);
		listener = new AirportExpressDetailCallback(this, this,type);
		params.addParam("id", id);
		ApiRequest.send(params, listener);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_of_bus_stop_info);
		bindViews();
		// The extras must be present, because getString is called on them directly.
		Bundle extras = this.getIntent().getExtras();
		title = extras.getString("title");
		String id = extras.getString("id");
		int type = extras.getInt("type");
		// The title has to be read before setupListeners, which writes it into titleView.
		setupListeners();
		loadContent(id,type);
	}
}
