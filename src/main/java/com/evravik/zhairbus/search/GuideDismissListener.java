/*
 * Tapping the guide layout first saves the agree box state to isYinDaoShown, exactly as
 * GuideCheckListener does, and then hides the layout.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.core.user.UserApp;

class GuideDismissListener implements View.OnClickListener {
    final OrderFormController owner;

    GuideDismissListener(OrderFormController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The preference is written on every tap, so the current box state is stored even if the
        // box was never toggled.
        if(this.owner.activity.agreeCheckBox.isChecked()) {
        	UserApp.getInstance().setPref("isYinDaoShown",	"false");
        }else {
        	UserApp.getInstance().setPref("isYinDaoShown",	"true");
        }
        
        this.owner.activity.bottomLayout.setVisibility(View.GONE);
    }
}
