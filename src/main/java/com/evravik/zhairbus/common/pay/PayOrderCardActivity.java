/*
 * An empty Activity whose only member is the package-visible payInfo helper.
 */
package com.evravik.zhairbus.common.pay;

import android.app.Activity;

/**
 * The cashier or bank-card chooser that OrderCardAdapter lists and pays from; payInfo holds the
 * order, its pay service and pay way. Nothing in the app opens it.
 */
public class PayOrderCardActivity extends Activity {
    OrderPayHelper payInfo;
}
