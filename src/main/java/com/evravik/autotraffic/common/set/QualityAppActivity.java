/*
 * Shows an offer wall. After setting the act_quality_app layout, it creates a Baidu OffersView,
 * adds it to the banner_layout container sized to fill its parent with a BELOW rule on id 100, and
 * wires the back button to QualityAppBackListener.
 */
package com.evravik.autotraffic.common.set;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.appoffers.OffersView;
import com.evravik.autotraffic.common.R;

public class QualityAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quality_app);
        LinearLayout layoutBanner = (LinearLayout) findViewById(R.id.banner_layout);
        // 初始化积分墙组件
        OffersView offerView = new OffersView(QualityAppActivity.this, false);
        RelativeLayout.LayoutParams layoutParamsbar = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        layoutParamsbar.addRule(RelativeLayout.BELOW, 100);
        layoutBanner.addView(offerView, layoutParamsbar);
        findViewById(R.id.back_button).setOnClickListener(new QualityAppBackListener(this));
    }

}
