/*
 * Click handler for the date dialog's close button; it dismisses only the dialog it was given.
 */
package com.evravik.zhairbus.search;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
    final SearchPresenter controller;
    private final Dialog dialog;

    DismissDialogListener(SearchPresenter searchpresenter, Dialog dialog)
    {
        controller = searchpresenter;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
