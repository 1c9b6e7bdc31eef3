/*
 * Counts down the order's payment window on OrderPayActivity. Each tick writes the remaining time
 * to countdownText. When time runs out, it clears the text and sets orderExpired.
 */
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

        long totalSeconds;
        long minSecond = 60L;
        String second;
        // The remainder is split into whole minutes and seconds; for example, 125000 ms gives 125
        // s, which is 2 minutes and 5 seconds. Under one minute, only the seconds are shown.
        totalSeconds = millisUntilFinished / 1000L;
        minSecond = totalSeconds / minSecond;
        long seconds = totalSeconds % 60L;
        if (minSecond <= 0L) {
            second = seconds + "";
            activity.countdownText.setText(second);
        } else {
            second = minSecond + "" + seconds + "";
            activity.countdownText.setText(second);
        }
    }
}
