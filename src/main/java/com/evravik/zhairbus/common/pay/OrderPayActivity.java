/*
 * Pay screen for one order. onCreate binds the views and hands them to OrderPayHelper, which fills
 * them and runs the pay requests. This class owns the lock countdown and the hand-off to Alipay.
 * The client's answer comes back through payHandler to onPayResult, which either checks a paid
 * order with the server or offers to pay again.
 */
package com.evravik.zhairbus.common.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.zhairbus.R;

/**
 * 订单支付页面：显示订单信息、支付方式和锁座倒计时。OrderPayHelper 从启动它的 intent 填写页面。
 */
public class OrderPayActivity extends BaseActivity {

    protected TextView startTimeView, routeView, ticketInfoView, payMoneyView, noticeView, countdownText;
    protected Button payButton;
    protected ImageView firstPayWayButton, secondPayWayButton;
    protected View firstPayWayItem, secondPayWayItem, backButton, progressView;

    /**
     * Set by OrderCountdownTimer when the lock time has run out.
     */
    protected boolean orderExpired = false;
    /**
     * Only one timer runs at a time, because startCountdown cancels the old one before replacing
     * it.
     */
    protected OrderCountdownTimer countDownTimer;
    /**
     * Created with the activity and tied to it only when onCreate calls init.
     */
    protected OrderPayHelper payment = new OrderPayHelper();

    /**
     * Receives the Alipay client's answer as what 1.
     */
    private Handler payHandler = new PayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay);
        backButton = findViewById(R.id.btn_back);
        startTimeView = (TextView) findViewById(R.id.start_time);
        routeView = (TextView) findViewById(R.id.route);
        ticketInfoView = (TextView) findViewById(R.id.ticket_info);
        payMoneyView = (TextView) findViewById(R.id.pay_money);
        countdownText = (TextView) findViewById(R.id.countdown);
        firstPayWayItem = findViewById(R.id.pay_way_first);
        firstPayWayButton = (ImageView) findViewById(R.id.pay_way_first_button);
        secondPayWayItem = findViewById(R.id.pay_way_second);
        secondPayWayButton = (ImageView) findViewById(R.id.pay_way_second_button);
        noticeView = (TextView) findViewById(R.id.notice);
        payButton = (Button) findViewById(R.id.pay_button);
        progressView = findViewById(R.id.progress);
        // Runs after every findViewById, since the helper fills these views, and before
        // startCountdown, which reads the helper's lock times.
        payment.init(this);
        // Continuing an unpaid order brings its lock times along; a new order gets them with the
        // first pay request's answer.
        startCountdown();
    }

    /**
     * Counts down what is left of the lock: lock time minutes from the locked time, by the server's
     * clock.
     */
    void startCountdown() {
        if (payment.lockTime != null && payment.lockedTime != null && HttpHelper.serverDate != null) {
            long elapsedSeconds = ConvertUtils.secondsBetween(
                    ConvertUtils.parseDateWithFormat(payment.lockedTime, "yyyy-MM-dd HH:mm:ss"),
                    HttpHelper.serverDate);
            // remaining lock time in milliseconds; lock time is given in minutes
            Long remaining;
            // A locked time later than the server's clock gives a negative difference and no
            // countdown.
            if (elapsedSeconds >= 0L) {
                // Lock time "15", locked at 10:00:00 with server time 10:05:30, gives 330 s
                // elapsed and 900000 - 330000 = 570000 ms left, nine and a half minutes. A
                // non-numeric lock time throws NumberFormatException.
                remaining = Integer.valueOf(payment.lockTime) * 60 * 1000 - 1000L * elapsedSeconds;
            } else {
                remaining = null;
            }

            // A lock that is already used up starts no timer, and orderExpired is not set here.
            if (remaining != null && remaining > 0L) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new OrderCountdownTimer(this, remaining, 1000L);
                countDownTimer.start();
            }
        }
    }

    public void pay(RequestParams params) {
        payment.proceed(params);
    }

    /**
     * Hands the order to the Alipay client; its answer reaches PayResultHandler.
     */
    public void startAlipay(final String orderInfo) {
        // The progress view stays up until dismissProgress is called.
        progressView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                // AliPay.pay blocks until the client answers, so it runs off the main thread and
                // its result is posted to payHandler as message what 1.
                payHandler.obtainMessage(1, new AliPay(OrderPayActivity.this).pay(orderInfo)).sendToTarget();
            }
        }).start();
    }

    /**
     * A paid answer is checked with the server's order; any other offers to pay again.
     */
    public void onPayResult(boolean isSuccess) {
        if (isSuccess) {
            // A paid answer leads to a server query of orderNo, and QueryOrderCallback decides
            // from the order status.
            payment.queryOrderInfo(payment.orderNo);
        } else {
            UserApp.getAlertBuilder((Context) this).setTitle("").setMessage(getString(R.string.alipay_fail))
                    .setPositiveButton("重新支付", new OrderRetryDialogListener(this))
                    .setNegativeButton("取消", new ExpiredOrderDialogListener(this)).show();
        }
    }

    public void dismissProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If the helper consumes the event, the normal key handling never sees it.
        return payment.onKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from reaching the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
