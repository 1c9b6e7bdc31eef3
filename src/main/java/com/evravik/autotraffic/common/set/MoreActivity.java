/*
 * The "more" settings screen. initViews finds eight numbered rows and four text views, then
 * exposes the same view objects under role names such as feedbackRow, versionText and
 * clearCacheView. MorePresenter is bound once in onCreate after these names are set. The cache
 * size is recomputed on every resume, and clearCache and getCacheSize simply delegate to the
 * presenter.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;

public class MoreActivity extends BaseActivity {
    public RelativeLayout row1;
    public RelativeLayout row2;
    public RelativeLayout row3;
    public RelativeLayout row5;
    public RelativeLayout row4;
    public RelativeLayout row6;
    public RelativeLayout row7;
    public RelativeLayout row8;
    public ImageButton backButton;
    public TextView textOne;
    public TextView textTwo;
    public TextView textThree;
    protected TextView textFour;
    protected RelativeLayout headerLayout;
    protected MorePresenter presenter = new MorePresenter();

    protected String[] weiboUrls = new String[2];

    // The rows that the presenter and the app's own More screen bind, named by what they do.
    TextView versionText;
    TextView cacheSizeText;
    View helpListView, shareView, clearCacheView, weiboView, helpGuideView, upgradeView,
            unicomView, partnerView, wechatView, websiteView;
    protected View feedbackRow, helpRow, shareRow, versionRow;

    /**
     * 初始化界面控件
     */
    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);

        backButton = (ImageButton) findViewById(R.id.back_button);
        row1 = (RelativeLayout) findViewById(R.id.row1);
        row2 = (RelativeLayout) findViewById(R.id.row2);
        row3 = (RelativeLayout) findViewById(R.id.row3);
        row4 = (RelativeLayout) findViewById(R.id.row4);
        row5 = (RelativeLayout) findViewById(R.id.row5);
        row6 = (RelativeLayout) findViewById(R.id.row6);
        row7 = (RelativeLayout) findViewById(R.id.row7);
        row8 = (RelativeLayout) findViewById(R.id.row8);
        textOne = (TextView) findViewById(R.id.text_one);
        textTwo = (TextView) findViewById(R.id.text_two);
        textThree = (TextView) findViewById(R.id.text_three);
        textFour = (TextView) findViewById(R.id.text_four);
        // These are aliases, not copies: for example row2, helpRow and helpListView are one view,
        // so a listener set through any of them applies to all.
        versionText = textOne;
        cacheSizeText = textTwo;
        feedbackRow = row1;
        helpRow = helpListView = row2;
        shareRow = shareView = row3;
        versionRow = upgradeView = row4;
        clearCacheView = row5;
        weiboView = row6;
        helpGuideView = row7;
        websiteView = row8;
        // The WeChat, partner and unicom entries come from their own layout ids, not from the
        // eight numbered rows.
        wechatView = findViewById(R.id.followWeixinRow);
        partnerView = findViewById(R.id.appRow1);
        unicomView = findViewById(R.id.aboutRow1);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Both cache methods simply forward to the presenter, which holds the cache logic.
        presenter.clearCache();
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize() {
        return presenter.getCacheSize();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_more);
        // Cleared before the views are found and the presenter is bound.
        isBackAct = false;
        initViews();
        // Must follow initViews, since the presenter is bound while every row and alias field is
        // already assigned.
        presenter.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the cache size is
        // not computed only once at creation.
        presenter.refreshCacheSize();
    }
}
