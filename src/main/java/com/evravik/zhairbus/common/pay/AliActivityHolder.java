/*
 * Keeps one final reference to an AliShowWebViewActivity, set once at construction.
 */
package com.evravik.zhairbus.common.pay;

final class AliActivityHolder {
    final AliShowWebViewActivity activity;

    AliActivityHolder(AliShowWebViewActivity activity) {
        this.activity = activity;
    }
}
