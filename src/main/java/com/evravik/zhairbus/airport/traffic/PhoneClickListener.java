/*
 * Call action for a terminal entry. With a SIM present, a "phone" value containing a full-width
 * comma is split, and the parts are offered in a dialog whose chosen item
 * PhoneNumberDialogListener dials. A value without that comma is dialled directly. Without a SIM,
 * a message asks for one.
 */
package com.evravik.zhairbus.airport.traffic;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.IntentUtils;

import java.util.Map;

class PhoneClickListener implements View.OnClickListener {
	final TerminalAdapter adapter;
	private final Map entry;

	PhoneClickListener(TerminalAdapter adapter, Map entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public void onClick(View paramView) {
		if (CommonUtils.hasSim(paramView.getContext())) {
			// several numbers separated by a full-width comma: let the user pick one
			if (((String) this.entry.get("phone"))
					.indexOf("，") > -1) {
				String[] numbers = ((String) this.entry
						.get("phone")).split("，");
				// Splitting drops trailing empty parts. "a，b" gives two choices, while a value
				// made only of commas, such as "，，", gives none and shows the format toast.
				if (numbers.length > 0) {
			        AlertDialog.Builder builder = UserApp.getAlertBuilder(paramView.getContext());
					builder.setTitle("拨打电话");
					builder.setItems(numbers,
							new PhoneNumberDialogListener(this, paramView,
									numbers));
					// The neutral button has no listener, so it only closes the dialog.
					builder.setNeutralButton("取消", null);
					builder.create();
					builder.show();
				} else {
					UserApp.showShortToast(paramView.getContext(),
							"电话格式不对，无法拨打");
				}
			} else {
				IntentUtils.dial(paramView.getContext(),
						(String) this.entry.get("phone"));
			}

		}else{
			UserApp.showShortMessage("请插入SIM卡");
		}
	}
}
