/*
 * Click handler on the date row that opens the presenter's seven-day date picker dialog.
 */
package com.evravik.zhairbus.search;

import android.view.View;

class DateClickListener implements android.view.View.OnClickListener
{
    final SearchPresenter controller;

    DateClickListener(SearchPresenter searchpresenter)
    {
        controller = searchpresenter;
    }

    public void onClick(View view)
    {
        controller.showDatePicker();
    }
}
