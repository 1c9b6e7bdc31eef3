/*
 * Hosts the app's bottom tab bar. initViews builds five TabHost tabs from intents and wires four
 * buttons, and selectTab switches the tab and slides a highlight image under the chosen button.
 * The highlight starts as a static image tagged "first", centered in the ticket cell. On the first
 * selectTab call it is replaced by a movable image tagged "move" in the indicator layout, whose
 * offset is then tracked in currentIndicatorX. onCreate also starts BasicService, which onDestroy
 * stops, and both the back key and the exit menu item open confirmExit.
 */
package com.evravik.zhairbus.main;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import cn.jpush.android.api.JPushInterface;

import com.evravik.autotraffic.common.net.NetConfig;
import com.evravik.autotraffic.common.set.HelpListLoader;
import com.evravik.autotraffic.common.version.AppVersionChecker;
import com.evravik.autotraffic.common.webview.ShowWebView;
import com.evravik.core.debug.TraceLogActivity;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.account.AccountActivity;
import com.evravik.zhairbus.account.LoginActivity;
import com.evravik.zhairbus.more.FeedBackActivity;
import com.evravik.zhairbus.recommend.RecommendActivity;
import com.evravik.zhairbus.search.SearchActivity;
import com.evravik.zhairbus.service.BasicService;
import com.evravik.zhairbus.sns.MiniSNSActivity;

public class MainActivity extends TabActivity {

    private TabHost tabHost;
    private Intent searchIntent;
    private Intent communityIntent;
    private Intent loginIntent;
    private Intent recommendIntent;
    private Intent accountIntent;
    private ImageButton ticketButton;
    private RelativeLayout moveContainer;
    private RelativeLayout ticketLayout;
    private RelativeLayout communityLayout;
    private RelativeLayout profileLayout;
    private RelativeLayout discoverLayout;
    private ImageButton communityButton;
    private ImageButton profileButton;
    private ImageButton discoverButton;
    /**
     * Set when a back-key down is seen by this activity, so that only a matching up event acts.
     */
    private boolean backKeyDown = false;
    /**
     * Built in onCreate; the start and stop helpers do nothing while it is null.
     */
    Intent serviceIntent = null;
    public ImageView versionImage;
    public ImageView ticketBadge; // 未使用车票的标记
    private int indicatorWidth;// 指示图标的宽
    private int indicatorHeight;// 指示图标的高
    private int indicatorOffset;// 指示图标左偏移坐标
    /**
     * Horizontal translation last applied to the movable indicator, relative to indicatorOffset;
     * it starts at 0 because the indicator is first placed exactly at that offset.
     */
    private int currentIndicatorX;// 指示图标当前的X
    /**
     * Holds the R.id of the button whose tab is shown; it is 0 only until initViews sets it to
     * ticket_btn.
     */
    private int selectedButtonId = 0; // now button state id

    /**
     * add tab
     */
    private TabHost.TabSpec createTabSpec(String tag, String label, int icon, Intent content) {
        // Each tab shows the label with the drawable as its indicator and runs the given intent's
        // activity as its content.
        return tabHost.newTabSpec(tag).setIndicator(label, getResources().getDrawable(icon)).setContent(content);
    }

    /**
     * init layout and view etc.
     */
    private void initViews() {
        // click listener
        MainTabClickListener clickListener = new MainTabClickListener(this);

        // find views
        moveContainer = (RelativeLayout) findViewById(R.id.indicator_layout);
        ticketLayout = (RelativeLayout) findViewById(R.id.ticket_layout);
        communityLayout = (RelativeLayout) findViewById(R.id.community_layout);
        profileLayout = (RelativeLayout) findViewById(R.id.profile_layout);
        discoverLayout = (RelativeLayout) findViewById(R.id.discover_layout);
        ticketButton = (ImageButton) findViewById(R.id.ticket_btn);
        communityButton = (ImageButton) findViewById(R.id.community_btn);
        profileButton = (ImageButton) findViewById(R.id.profile_btn);
        discoverButton = (ImageButton) findViewById(R.id.discover_btn);

        //版本更新小红点
        versionImage = (ImageView) findViewById(R.id.red_iv);
        ticketBadge = (ImageView) findViewById(R.id.ticket_badge);

        // add listener to buttons
        profileButton.setOnClickListener(clickListener);
        ticketButton.setOnClickListener(clickListener);
        discoverButton.setOnClickListener(clickListener);
        communityButton.setOnClickListener(clickListener);

        // init tab content
        initTabs();

        RelativeLayout.LayoutParams highlightParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is the value of RelativeLayout.TRUE, which turns the centering rule on so the first
        // highlight sits in the middle of the ticket cell.
        highlightParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // initial indicator
        ImageView highlight = new ImageView(this);
        // The "first" tag is how startIndicatorMove later finds this image to measure and remove
        // it.
        highlight.setTag("first");// tag
        highlight.setBackgroundResource(R.drawable.tab_ticket); // icon
        ticketLayout.addView(highlight, highlightParams);

        // set default state
        selectedButtonId = R.id.ticket_btn;
        // Tag "A_TAB" is the ticket tab, added first in initTabs, which matches the
        // selectedButtonId set just above.
        tabHost.setCurrentTabByTag("A_TAB");// tag
    }

    /**
     * set the indicator icon
     *
     * @param image indicator view
     */
    private void updateIndicatorIcon(ImageView image) {

        // Picks the icon for the tab held in selectedButtonId; an unknown id leaves the image
        // unchanged.
        switch (selectedButtonId) {

            case R.id.ticket_btn:
                image.setImageResource(R.drawable.tab_ticket);
                break;

            case R.id.community_btn:
                image.setImageResource(R.drawable.tab_community);
                break;

            case R.id.discover_btn:
                image.setImageResource(R.drawable.tab_discover);
                break;

            case R.id.profile_btn:
                image.setImageResource(R.drawable.tab_person);
                break;

            default:
                break;
        }

    }

    /**
     * replace the initial indicator with a movable one
     *
     * @param parent layout holding the initial indicator
     */
    private void startIndicatorMove(RelativeLayout parent) {
        // Sizes and positions read here are zero until the first layout pass, which is why this
        // runs from the first selectTab call rather than from initViews.
        ImageView highlight = (ImageView) parent.findViewWithTag("first");
        indicatorWidth = highlight.getWidth();
        indicatorHeight = highlight.getHeight();
        RelativeLayout.LayoutParams highlightParams = new RelativeLayout.LayoutParams(indicatorWidth, indicatorHeight);
        int leftMargin = highlight.getLeft();
        // Adds the cell's own left and top to the image's position inside the cell, giving a
        // position inside the indicator container; e.g. cell left 160 plus image left 25 gives
        // leftMargin 185.
        highlightParams.leftMargin = ((RelativeLayout) highlight.getParent()).getLeft() + leftMargin;
        int topMargin = highlight.getTop();
        highlightParams.topMargin = ((RelativeLayout) highlight.getParent()).getTop() + topMargin;
        int left = highlight.getLeft();
        // The same left sum becomes indicatorOffset, the origin that later translations are
        // measured from.
        indicatorOffset = ((RelativeLayout) highlight.getParent()).getLeft() + left;
        ImageView move = new ImageView(this);
        move.setTag("move");
        // The icon is set before the view is added, so the movable copy matches the selected tab.
        updateIndicatorIcon(move);
        moveContainer.addView(move, highlightParams);
        // Removing the original leaves the movable image as the only highlight.
        parent.removeView(highlight);
    }

    /**
     * show Dialog to set network
     */
    private void showNetworkError() {
        // if not connect network
        if (!NetworkUtils.isConnected(this)) {
            // The dialog is shown only while NetworkUtils reports no connection; otherwise nothing
            // appears.
            UserApp.createDialogBuilder(this).setTitle("温馨提示").setMessage("您的网络出问题了，请检查网络。").setPositiveButton("确定", new MainDismissListener(this))
                    .show();
        }

    }

    /**
     * 开启基础服务
     */
    private void startBasicService() {
        if (serviceIntent != null) {
            startService(serviceIntent);
        }

    }

    /**
     * 停止基础服务
     */
    private void stopBasicService() {
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
    }

    /**
     * 退出提示对话框
     */
    private void confirmExit() {

        // 如果存在待接单信息
        AlertDialog.Builder exitBuilder;
        // A non-empty "wait_orders" preference switches the message to the warning and adds the
        // "隐藏" button; an unset value (default "") gives the plain question.
        String waitOrdersInfo = UserApp.getInstance().getPref("wait_orders", "");
        exitBuilder = UserApp.createDialogBuilder(this);

        exitBuilder.setTitle("温馨提示");

        if (waitOrdersInfo.length() == 0) {
            exitBuilder.setMessage("确定要退出吗？");
        } else {
            exitBuilder.setMessage("退出后，你将接收不到司机抢标消息，确定要退出吗？");
            exitBuilder.setPositiveButton("隐藏", new ExitDialogListener(this));
        }

        // The "退出" and "取消" buttons are present in both cases; "取消" has no listener, so it only
        // closes the dialog.
        exitBuilder.setNeutralButton("退出", new MainRelogListener(this));
        exitBuilder.setNegativeButton("取消", null);
        exitBuilder.create();
        exitBuilder.show();
    }

    /**
     * init tabs
     */
    private void initTabs() {
        // 购票标签
        searchIntent = new Intent(this, SearchActivity.class);
        // 社区
        communityIntent = new Intent(this, MiniSNSActivity.class);
        communityIntent.putExtra("title", "社区");
        communityIntent.putExtra("url", getResources().getString(R.string.community_url));
        communityIntent.putExtra("isBack", false); // 不显示返回按钮
        communityIntent.putExtra("isShowMore", true); // 显示更多按钮
        // 我的
        loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("returnurl", "act://com.evravik.zhairbus.account.AccountActivity/");

        // 推荐
        recommendIntent = new Intent(this, RecommendActivity.class);
        recommendIntent.putExtra("title", "推荐");
        recommendIntent.putExtra("url", getResources().getString(R.string.recommend_url));
        recommendIntent.putExtra("isBack", false); // 不显示返回按钮
        recommendIntent.putExtra("isShowMore", true); // 显示更多按钮

        // 个人
        accountIntent = new Intent(this, AccountActivity.class);

        // set dynamic
        tabHost = getTabHost();
        // selectTab and initViews switch tabs by these tag strings: A is ticket, B community, D
        // discover and E account, so renaming one means changing them too.
        tabHost.addTab(createTabSpec("A_TAB", "购票", R.drawable.tab_bar_ticket, searchIntent));
        tabHost.addTab(createTabSpec("B_TAB", "社区", R.drawable.tab_bar_community, communityIntent));
        tabHost.addTab(createTabSpec("C_TAB", "我的", R.drawable.tab_bar_person, loginIntent));
        tabHost.addTab(createTabSpec("D_TAB", "发现", R.drawable.tab_bar_discover, recommendIntent));
        tabHost.addTab(createTabSpec("E_TAB", "我的", R.drawable.tab_bar_person, accountIntent));
    }

    /**
     * False until the first selectTab call has swapped the static highlight for the movable one.
     */
    private boolean initialized = false;

    /**
     * move the indicator to selected tab
     */
    private void placeIndicatorOnSelected() {
        // Maps selectedButtonId to its cell layout; an unknown id adds no movable indicator.
        switch (selectedButtonId) {
            case R.id.ticket_btn:
                startIndicatorMove(ticketLayout);
                break;
            case R.id.community_btn:
                startIndicatorMove(communityLayout);
                break;
            case R.id.discover_btn:
                startIndicatorMove(discoverLayout);
                break;
            case R.id.profile_btn:
                startIndicatorMove(profileLayout);
                break;
            default:
                break;
        }
    }

    /**
     * select tab
     *
     * @param index tab position
     */
    public void selectTab(int index) {
        // A one-time conversion that must run before the "move" view is looked up below.
        if (!initialized) {
            placeIndicatorOnSelected();
            initialized = true;
        }
        ImageView indicate = (ImageView) moveContainer.findViewWithTag("move");
        int destination = 0;
        boolean isChanged = false;
        // Index 0 is ticket, 1 community, 2 discover and 3 profile; any other index changes
        // nothing but refreshes the icon.
        switch (index) {
            case 0:
                if (selectedButtonId != R.id.ticket_btn) {
                    int cellLeft = (((RelativeLayout) ticketButton.getParent()).getLeft() + ticketButton.getLeft());
                    // Centers the indicator under the button: e.g. cell left 200 + button left 10
                    // + width 80/2 - indicator 60/2 gives destination 220.
                    destination = cellLeft + ticketButton.getWidth() / 2 - indicatorWidth / 2;
                    isChanged = true;
                    selectedButtonId = R.id.ticket_btn;
                }
                // The tab is set even when the same button is chosen again; only the animation is
                // skipped.
                tabHost.setCurrentTabByTag("A_TAB");
                break;
            case 1:
                if (selectedButtonId != R.id.community_btn) {
                    int cellLeft = ((RelativeLayout) communityButton.getParent()).getLeft() + communityButton.getLeft();
                    destination = cellLeft + communityButton.getWidth() / 2 - indicatorWidth / 2;
                    isChanged = true;
                    selectedButtonId = R.id.community_btn;
                }
                tabHost.setCurrentTabByTag("B_TAB");
                break;
            case 2:
                if (selectedButtonId != R.id.discover_btn) {
                    int cellLeft = ((RelativeLayout) discoverButton.getParent()).getLeft() + discoverButton.getLeft();
                    destination = cellLeft + discoverButton.getWidth() / 2 - indicatorWidth / 2;
                    isChanged = true;
                    selectedButtonId = R.id.discover_btn;
                }
                tabHost.setCurrentTabByTag("D_TAB");
                break;
            case 3:
                if (selectedButtonId != R.id.profile_btn) {
                    int cellLeft = ((RelativeLayout) profileButton.getParent()).getLeft() + profileButton.getLeft();
                    destination = cellLeft + profileButton.getWidth() / 2 - indicatorWidth / 2;
                    isChanged = true;
                    selectedButtonId = R.id.profile_btn;
                }
                tabHost.setCurrentTabByTag("E_TAB");
                break;
            default:
                break;
        }

        ImageView move = (ImageView) moveContainer.findViewWithTag("move");
        updateIndicatorIcon(move);
        if (isChanged) {
            // The view's layout position never moves, and fillAfter keeps the image at its
            // translated spot, so each animation starts from the stored translation; with
            // indicatorOffset 40 and the example destination 220, it slides from currentIndicatorX
            // to 180, and 180 is stored.
            TranslateAnimation animation = new TranslateAnimation(currentIndicatorX, destination - indicatorOffset, 0, 0);
            currentIndicatorX = destination - indicatorOffset;
            animation.setDuration(400);
            animation.setFillAfter(true);
            // bringToFront keeps the sliding image above the other children of the indicator
            // container.
            indicate.bringToFront();
            indicate.startAnimation(animation);
        }
    }

    /**
     * Same as selectTab under another name.
     */
    public void switchTab(int index) {
        selectTab(index);
    }

    /**
     * exit the app or send it to the background
     */
    protected void exitOrGoHome(boolean killTask) {
        // When true, it finishes this activity, marks MyApp.appExiting and calls
        // UserApp.onAppExit; when false, it only brings up the home screen and leaves the task
        // running.
        if (killTask) // kill app
        {
            finish();
            MyApp.appExiting = true;
            UserApp.getInstance().onAppExit();
        } else // hide app
        {
            MyApp.resolveInstance(this);
        }
    }

    void relogin(boolean killTask) {
        exitOrGoHome(killTask);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back-key events return true without calling super, so no child window receives them.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) // 按下返回键
            {
                backKeyDown = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) // 放开返回键
            {
                // Acting only on an up that follows a down seen here ignores a stray up whose down
                // went to another window.
                if (backKeyDown) {
                    backKeyDown = false;
                    // In a web tab, back first steps through the page history; exit is offered
                    // only when there is no page to go back to.
                    if (getCurrentActivity() instanceof ShowWebView) {
                        ShowWebView webView = (ShowWebView) getCurrentActivity();
                        if (webView.getMWebView().canGoBack()) // 当前窗体是网页窗体，并且有返回上一页面
                        {
                            webView.getMWebView().goBack();
                        } else// 网页窗体没有返回上一页面，显示提示是否退出应用程序窗体
                        {
                            confirmExit();
                        }
                    } else // 当前窗体不是网页
                    {
                        confirmExit();
                    }
                }
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);

        // init Views
        initViews();
        // init JPush
        JPushInterface.init(this);
        showNetworkError();

        UserApp.getInstance().attachContext(this);

        // open basic service
        serviceIntent = new Intent(this, BasicService.class);
        // The intent is stored first so that onDestroy can stop the same service.
        startBasicService();

        // check the version
        AppVersionChecker.checkVersionWithView(this, versionImage);
        // Overwrites the static NetConfig.backViewAction each time this activity is created.
        NetConfig.backViewAction = "android.intent.coach.backview";

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // add help menu
        menu.add(0, 2, 1, "帮助").setIcon(R.drawable.ic_menu_help);

        // add feedback menu
        menu.add(0, 3, 2, "反馈").setIcon(R.drawable.ic_menu_messages);

        // add trace log menu
        if (UserApp.debugMode) {
            // The debug entry appears only when UserApp.debugMode is set; the order values 1, 2,
            // 88 and 99 place it between feedback and exit.
            menu.add(0, 89, 88, "调试").setIcon(R.drawable.ic_menu_bookmark);
        }

        // add exit menu
        menu.add(0, 100, 99, "退出").setIcon(R.drawable.ic_menu_exit);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service started in onCreate is stopped only when this activity is destroyed, not
        // when the app goes to the background through exitOrGoHome(false).
        stopBasicService();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // These ids must match those given in onCreateOptionsMenu: 2 help, 3 feedback, 89 trace
        // log, 100 exit.
        switch (item.getItemId()) {
            case 2: // show help
                new HelpListLoader(this, true).loadHelpList();
                break;
            case 3: // feedback
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case 89: // show trace log
                UserApp.openActivity(this, TraceLogActivity.class, false, null);
                break;
            case 100: // exit app
                confirmExit();
                break;
            default:
                break;
        }

        // Returns the superclass result even for handled items.
        return super.onOptionsItemSelected(item);
    }
}
