/*
 * Saves the guide preference whenever the agree box changes: checked writes "false" to
 * isYinDaoShown and unchecked writes "true". refreshViews hides the guide only after reading
 * "false".
 */
package com.evravik.zhairbus.search;

import android.widget.CompoundButton;

import com.evravik.core.user.UserApp;

class GuideCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderFormController owner;

    GuideCheckListener(OrderFormController owner) {
        this.owner = owner;
    }


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the checkbox directly instead of using the isChecked argument.
		if(this.owner.activity.agreeCheckBox.isChecked()) {
        	UserApp.getInstance().setPref("isYinDaoShown",	"false");
        }else {
        	UserApp.getInstance().setPref("isYinDaoShown",	"true");
        }
	}

}
