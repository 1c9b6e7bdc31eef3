/*
 * Dials the phone value of a detail map, but only when the device has a SIM; without one it shows
 * a message. A value containing the full-width comma is split into several numbers and offered in
 * a dialog, and the picked number goes to PhoneNumberDialogListener2. A value without that comma
 * is dialed directly.
 */
package com.evravik.zhairbus.airport.traffic;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.IntentUtils;

import java.util.Map;

class PhoneCallClickListener implements View.OnClickListener {
    final AirportExpressDetailCallback owner;
    private final Map item;

    PhoneCallClickListener(AirportExpressDetailCallback owner, Map item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        if (CommonUtils.hasSim(v.getContext())) {
            String phone = (String) item.get("phone");

            // Only the full-width comma separates numbers, so "111，222" gives a two-item dialog,
            // while an ASCII comma stays inside a single number. A value made only of separators,
            // such as "，，", splits into zero elements and gets the format toast.
            if (phone.indexOf("，") > -1) {
                final String[] phones = phone.split("，");

                if (phones.length > 0) {
                    AlertDialog.Builder builder = UserApp.getAlertBuilder(v.getContext());
                    builder.setTitle("拨打电话");
                    builder.setItems(phones, new PhoneNumberDialogListener2(this, v, phones));
                    builder.setNeutralButton("取消", null);
                    builder.create();
                    builder.show();
                } else {
                    UserApp.showShortToast(v.getContext(), "电话格式不对，无法拨打");
                }
            } else {
                IntentUtils.callPhone(v.getContext(), (String) item.get("phone"));
            }
        } else {
            UserApp.showShortMessage("请插入SIM卡");
        }
    }
}
