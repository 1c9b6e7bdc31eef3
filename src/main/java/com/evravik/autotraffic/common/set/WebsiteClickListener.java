package com.evravik.autotraffic.common.set;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evravik.autotraffic.common.R;

class WebsiteClickListener implements View.OnClickListener {
    final MorePresenter presenter;

    WebsiteClickListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        Uri uri = Uri
                .parse("http://"
                        + presenter.activity.getResources().getString(R.string.about_net));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        presenter.activity.startActivity(intent);
    }
}
