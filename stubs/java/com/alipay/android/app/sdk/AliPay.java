// Stand-in for the Alipay client SDK (pay way 1), a billing service: there is no Alipay app here, so
// every payment answers not paid, unless a test sets resultStatus to "9000" (paid).
package com.alipay.android.app.sdk;

import android.app.Activity;

public class AliPay {
    public static String resultStatus = "6001";

    public AliPay(Activity activity) {
    }

    /** Blocks until the payment ends; answers "resultStatus={code};memo={...};result={...}". */
    public String pay(String orderInfo) {
        // This returns at once, while the SDK's pay waits for the user to finish paying.
        return "resultStatus={" + resultStatus + "};memo={" + ("9000".equals(resultStatus) ? "" : "未支付")
                + "};result={" + orderInfo + "}";
    }
}
