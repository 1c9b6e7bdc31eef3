/*
 * Back-key hook of the shared loading dialog.
 */
package com.evravik.common.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACK on the loading dialog cancels the request it waits for. The key is not consumed, so a
 * cancelable dialog still closes.
 */
class DefaultKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Checking for ACTION_DOWN makes one press cancel only once, since each press also sends
        // an ACTION_UP.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            LoadingDialog.cancel();
        return false;
    }
}
