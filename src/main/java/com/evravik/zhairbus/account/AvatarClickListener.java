/*
 * Opens the presenter's image picker dialog when the avatar layout is tapped, starting the
 * change-photo flow.
 */
package com.evravik.zhairbus.account;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final MyInfoPresenter presenter;

    AvatarClickListener(MyInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.imagePicker.showPickDialog();
    }
}
