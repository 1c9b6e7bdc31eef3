/*
 * Activity for the order form: onCreate sets the layout, binds nineteen views into fields and dims
 * two backgrounds, then hands itself to OrderFormController through init. On each resume it queues
 * ScrollToTopRunnable, built with this activity, on a fresh Handler to run 200 ms later. The
 * fields are protected, so same-package classes such as the controller and that runnable can read
 * them.
 */
package com.evravik.zhairbus.search;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

/**
 * 填写下单信息的页面
 */
public class CreateOrderActivity extends BaseActivity {
    /**
     * 这个Activity页面的控制器
     */
    private OrderFormController presenter = new OrderFormController();

    /**
     * 在{@link #onResume()}中延时执行的任务
     */
    private Runnable delayedTask = new ScrollToTopRunnable(this);

    /**
     * 票价显示控件
     */
    protected TextView ticketPriceView;

    /**
     * 返回按钮
     */
    protected ImageButton backButton;

    /**
     * 优惠券一栏的布局
     */
    protected RelativeLayout couponLayout;

    /**
     * 总价显示的文本框
     */
    protected TextView totalPriceView;

    /**
     * 出发日期和时间显示控件
     */
    protected TextView departureTimeView;

    /**
     * 用户输入备注的文本框
     */
    protected EditText remarkInput;

    /**
     * 座位一栏的布局
     */
    protected RelativeLayout seatLayout;

    /**
     * 底部的布局，背景半透明
     */
    protected RelativeLayout bottomLayout;

    /**
     * 线路显示控件
     */
    protected TextView routeView;

    /**
     * 线路文本框（隐藏）
     */
    protected TextView hiddenRouteView;

    /**
     * 取消按钮
     */
    protected Button cancelButton;

    /**
     * 每次限购张数显示的文本框
     */
    protected TextView ticketLimitView;

    /**
     * 同意协议的勾选框
     */
    protected CheckBox agreeCheckBox;

    /**
     * 购票张数显示控件
     */
    protected TextView ticketCountView;
    /**
     * 确认按钮
     */
    protected Button submitButton;

    /**
     * 票种文本框
     */
    protected TextView ticketTypeView;
    /**
     * 头部图片，背景半透明
     */
    protected ImageView headerImage;
    /**
     * 页面的滚动视图
     */
    protected ScrollView scrollView;

    /**
     * 支付按钮
     */
    protected Button payButton;

    /**
     * 页面中的列表
     */
    protected ListView itemList;

    /***
     * Push {@link #delayedTask} to here to execute
     */
    private Handler handler;

    /**
     * 获取页面组件对象
     */
    private void initViews() {
        agreeCheckBox = (CheckBox) findViewById(R.id.contract_checkbox);
        bottomLayout = (RelativeLayout) findViewById(R.id.btm);
        // setAlpha takes 0 to 255, so 200 leaves the bottom bar about 78% opaque; the layout must
        // give this view a background or the call throws.
        bottomLayout.getBackground().setAlpha(200);
        headerImage = (ImageView) findViewById(R.id.head);
        // 205 of 255 leaves the header about 80% opaque, with the same background requirement.
        headerImage.getBackground().setAlpha(205);
        scrollView = (ScrollView) findViewById(R.id.sv_root);
        // Several field names describe their role on this form rather than the layout id they are
        // bound to, such as routeView from tv_date; keep each pairing when editing the layout.
        routeView = (TextView) findViewById(R.id.tv_date);
        hiddenRouteView = (TextView) findViewById(R.id.tv_contact);
        ticketLimitView = (TextView) findViewById(R.id.tv_from);
        ticketCountView = (TextView) findViewById(R.id.tv_remark);
        ticketPriceView = (TextView) findViewById(R.id.tv_title);
        totalPriceView = (TextView) findViewById(R.id.tv_evaluate_carName);
        ticketTypeView = (TextView) findViewById(R.id.tv_phone);
        backButton = (ImageButton) findViewById(R.id.btn_header_back);
        submitButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        departureTimeView = (TextView) findViewById(R.id.tv_price);
        remarkInput = (EditText) findViewById(R.id.confirm_remark_input);
        payButton = (Button) findViewById(R.id.pay_button);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_coupon);
        seatLayout = (RelativeLayout) findViewById(R.id.rl_seat);
    }

    /**
     * 在{@link CreateOrderActivity} 创建时被调用，设置布局，初始化控件和控制器
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);

        // Binding must come before init, since the controller gets this activity and these fields
        // stay null until initViews runs.
        initViews();

        presenter.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 恢复当前Activity，延时200毫秒执行{@link #delayedTask}
     */
    @Override
    protected void onResume() {
        // A new Handler is created on every resume on the calling thread, so delayedTask runs on
        // that thread; the same Runnable instance is queued once per resume.
        handler = new Handler();
        // The 200 ms delay makes the task run after this resume has returned rather than inside
        // it.
        handler.postDelayed(delayedTask, 200);
        super.onResume();
    }

}
