/*
 * Receives payment results through the Android Handler and turns them into a success flag for
 * OrderPayActivity. Only messages with what == 1 are acted on. For those, the progress display is
 * dismissed, the result string in msg.obj is parsed, and activity.onPayResult is called with true
 * or false.
 */
package com.evravik.zhairbus.common.pay;

import android.os.Handler;
import android.os.Message;

import com.evravik.core.dialog.DialogHelper;
import com.evravik.zhairbus.R;

class PayResultHandler extends Handler {
    final OrderPayActivity activity;

    PayResultHandler(OrderPayActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        try {
            String sPayResult = (String) msg.obj;
            switch (msg.what) {

                case 1:
                    activity.dismissProgress();

                    try {
                        // The status is the text between "resultStatus=" and ";memo=". For
                        // example, "resultStatus={9000};memo=..." yields "{9000}", the only value
                        // counted as success. If either marker is missing, indexOf returns -1 and
                        // substring throws; the catch below turns that into a failure.
                        int resultIndex = sPayResult.indexOf("resultStatus=");
                        int memoIndex = sPayResult.indexOf(";memo=");
                        String resultStatus = sPayResult.substring(
                                resultIndex
                                        + "resultStatus=".length(),
                                memoIndex);

                        PayResult payResult = new PayResult(
                                sPayResult);
                        boolean isSuccess;

                        if (payResult.getCode() == 1) {
                            DialogHelper.showMessage(activity, "",
                                    activity
                                            .getResources()
                                            .getString(
                                                    R.string.alipay_fail),
                                    android.R.drawable.ic_dialog_alert);
                            isSuccess = false;
                        } else {
                            if (resultStatus.equals("{9000}")) {
                                isSuccess = true;
                            } else {
                                isSuccess = false;
                            }
                        }

                        activity.onPayResult(isSuccess);
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.onPayResult(false);
                    }
                    break;
                default:
                    break;
            }


            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
