package com.evravik.zhairbus.common.pay;

import android.os.CountDownTimer;

class OrderCountdownTimer extends CountDownTimer {
    final OrderPayActivity activity;

    public OrderCountdownTimer(OrderPayActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        activity.countdownText.setText("");
        activity.orderExpired = true;
    }

    public void onTick(long millisUntilFinished) {

        long mss;
        long minSecond = 60L;
        String second;
        mss = millisUntilFinished / 1000L;
        minSecond = mss / minSecond;
        long minSecond1 = mss % 60L;
        if (minSecond <= 0L) {
            second = minSecond1 + "";
            activity.countdownText.setText(second);
        } else {
            second = minSecond + "" + minSecond1 + "";
            activity.countdownText.setText(second);
        }
    }
}
