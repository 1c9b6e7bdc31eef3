/*
 * Handles the confirm button of the clear-cache dialog: it closes the dialog, has the activity
 * clear its cache, then rewrites the cache size label.
 */
package com.evravik.autotraffic.common.set;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final MorePresenter presenter;

    ClearCacheConfirmListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressLint({"WorldWriteableFiles", "WorldReadableFiles"})
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The size is read only after clearing, so the label shows the size left once the clear
        // has run.
        presenter.activity.clearCache();
        // 刷新缓存大小显示
        presenter.activity.cacheSizeText.setText(presenter.activity.getCacheSize());
    }
}
