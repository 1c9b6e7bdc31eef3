/*
 * Dialog item handler that dials the number the user picked. which is the index of the tapped
 * item, and the dialog items were built from this same phones array, so phones[which] is the
 * chosen number.
 */
package com.evravik.zhairbus.airport.traffic;

import android.content.DialogInterface;
import android.view.View;

import com.evravik.core.utils.IntentUtils;

class PhoneNumberDialogListener2 implements DialogInterface.OnClickListener {
    final PhoneCallClickListener owner;
    private final View view;
    private final String[] phones;

    PhoneNumberDialogListener2(PhoneCallClickListener owner, View view, String[] phones) {
        this.owner = owner;
        this.view = view;
        this.phones = phones;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IntentUtils.callPhone(view.getContext(), phones[which]);
    }
}
