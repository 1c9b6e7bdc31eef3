/*
 * Counts down the remaining wait on the detail screen once a second, writing "mm : ss" into the
 * countdown text, and switches to the resubmit button when time runs out.
 */
package com.evravik.zhairbus.account.order;

import android.os.CountDownTimer;

class WaitCountDownTimer extends CountDownTimer {

    final OrderStatusHelper helper;

    public WaitCountDownTimer(OrderStatusHelper helper, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.helper = helper;
    }

    @Override
    public void onFinish() {
        helper.showResubmitButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 185000 ms left gives 185 s, which is minutes 3 and seconds 5, shown as "03
        // : 05".
        long totalSeconds = millisUntilFinished / 1000L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        // Under a minute the minutes part is written as "00", so 9000 ms shows "00 : 09".
        if (minutes <= 0L) {
            String secondsStr = seconds < 10L ? "0" + seconds : seconds + "";
            String time = "00 : " + secondsStr;
            helper.activity.countdownText.setText(time);
        } else {
            String minutesStr = minutes < 10L ? "0" + minutes : "" + minutes;
            String secondsStr = seconds < 10L ? "0" + seconds : "" + seconds;
            String time = (new StringBuilder(String.valueOf(minutesStr))).append(
                    " : ").append(secondsStr).toString();
            helper.activity.countdownText.setText(time);
        }
    }
}
