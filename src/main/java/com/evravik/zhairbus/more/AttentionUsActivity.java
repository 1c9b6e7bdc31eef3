/*
 * Screen that shows the account name read from string resources and wires its views. Tapping the
 * QR image closes the screen. Two views copy wechatId to the clipboard and one copies
 * serviceNumber. Two others call, or open as a URL, the value stored in their own view tag.
 */
package com.evravik.zhairbus.more;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

public class AttentionUsActivity extends BaseActivity {

	public TextView weixinText;
	public ImageView imageQr;
	public String label;
	public String wechatId;
	public String serviceNumber;

	/**
	 * Must run after setContentView, because every view it looks up belongs to that layout.
	 */
	public void initViews(){
		label = getResources().getString(R.string.wechat_code_title);
		wechatId = getResources().getString(R.string.wechat_id_content);
		serviceNumber = getResources().getString(2131296382);
		weixinText = (TextView) this.findViewById(R.id.wechatNum);
		imageQr = (ImageView) findViewById(R.id.weixinQrImage);
		imageQr.setOnClickListener(new AttentionUsFinishListener(this));
		findViewById(R.id.copyChecheServiceNumber).setOnClickListener(new ShareServiceListener(this));
		weixinText.setText("微信名称:" + wechatId);
		// A single listener instance serves both the name text and its copy button.
		ShareWechatListener listener = new ShareWechatListener(this);
		weixinText.setOnClickListener(listener);
		findViewById(R.id.copyChecheServiceNum).setOnClickListener(listener);
		findViewById(R.id.callServiceNumber).setOnClickListener(new CallListener(this));

		findViewById(R.id.dialImage).setOnClickListener(new DialListener(this));
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_us);
		initViews();
	}
}
