/*
 * Displays one message passed in through intent extras: the title and time go into text views and
 * the content is rendered as HTML in a WebView. initViews binds the views, reads the title, time
 * and content extras, and then calls showMessage, which also wires the back button to finish the
 * screen.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;

public class MyDetailMessageActivity extends BaseActivity{
	private ImageButton backButton;
	private TextView titleView;
	private TextView timeView;
	private WebView contentView;
	private RelativeLayout emptyLayout;
	private String messageTitle;
	private String messageTime;
	private String messageContent;
	Html.ImageGetter imageGetter = new MessageImageGetter(this);

	private void initViews() {
		this.backButton = (ImageButton) this.findViewById(R.id.back);
		this.titleView = (TextView) this.findViewById(R.id.message_title);
		this.timeView = (TextView) findViewById(R.id.message_time);
		this.contentView =  (WebView)this.findViewById(R.id.message_content);
		this.emptyLayout = (RelativeLayout) this.findViewById(R.id.message_empty);
		this.messageTitle = this.getIntent().getStringExtra("title");
		this.messageTime = this.getIntent().getStringExtra("time");
		this.messageContent = this.getIntent().getStringExtra("content");
		this.showMessage();
	}
	  private void showMessage() {
	        backButton.setOnClickListener(new OnClickListener() {
	          @Override
	          public void onClick(View v) {
	          	MyDetailMessageActivity.this.finish();
	          }
	        });
			this.titleView.setText(this.messageTitle);
			this.timeView.setText(this.messageTime);
			// Null or empty content shows the empty-state layout and leaves the WebView unloaded.
			if(this.messageContent == null || this.messageContent.equals("")){
				this.emptyLayout.setVisibility(View.VISIBLE);
			}
			else{
				// With a null base URL the content is loaded as an inline HTML document, decoded
				// as UTF-8.
				this.contentView.loadDataWithBaseURL(null, messageContent, "text/html", "utf-8", null);
			}
	  }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_my_detail_message);
		this.initViews();
	}

}
