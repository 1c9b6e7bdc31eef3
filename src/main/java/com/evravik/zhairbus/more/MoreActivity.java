/*
 * Settings screen that extends the shared MoreActivity. It looks up its extra views and wires each
 * row to a listener that opens another screen or runs an action. It also hands itself to a
 * MoreController that runs the banner. When the app has a main activity whose versionImage is
 * shown, this screen shows its own versionImage too. Cache clearing is delegated to the
 * controller, and the banner timer is stopped on destroy.
 */
package com.evravik.zhairbus.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evravik.core.widget.CusGallery;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MainActivity;
import com.evravik.zhairbus.main.MyApp;

public class MoreActivity extends com.evravik.autotraffic.common.set.MoreActivity {

	protected CusGallery bannerGallery;
	protected RelativeLayout attentionRow;
	ImageView versionImage;
	MainActivity mainActivity;
	/**
	 * One controller per activity instance; it holds the banner list and the auto-scroll timer.
	 */
	private MoreController controller = new MoreController();

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        bindViews();
	        // Must follow bindViews, because attach builds the banner into bannerGallery.
	        controller.attach(this);
	        if(MyApp.getApp().getMainActivity() != null){
	        // Kept so CheckVersionListener can also pass the main tab's versionImage.
	        mainActivity = (MainActivity) MyApp.getApp().getMainActivity();
	        if (mainActivity.versionImage.isShown()){
	        	versionImage.setVisibility(View.VISIBLE);    	
	        }
	        }
	        
	    }
	
	@Override
    public void clearCache() {
        controller.clearCache();
    }
	
	 private void bindViews(){
		versionImage = (ImageView) findViewById(R.id.versionImage);
		bannerGallery = (CusGallery)findViewById(R.id.theGallery);
		attentionRow = (RelativeLayout)findViewById(R.id.followWeixinRow);
		attentionRow.setOnClickListener(new OpenAttentionListener(this));
		// feedbackRow, versionRow, shareRow and helpRow come from the parent class.
		feedbackRow.setOnClickListener(new OpenFeedBackListener(this));
		versionRow.setOnClickListener(new CheckVersionListener(this));
		shareRow.setOnClickListener(new ShareAppListener(this));
		helpRow.setOnClickListener(new OpenSettingsListener(this));
		findViewById(R.id.aboutRow1).setOnClickListener(new OpenGuideListener(this));
		findViewById(R.id.appRow1).setOnClickListener(new OpenQualityListener(this));	
	 }
	 
	 @Override
	 protected void onDestroy() {
	        super.onDestroy();
	        // Stops the auto-scroll timer so it does not keep firing after the screen is gone.
	        controller.stopTimer();
	    }

}
