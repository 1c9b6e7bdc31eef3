/*
 * Handles a pick in the station dialog by reading the chosen station map from the controller's
 * station list and passing it to the controller, together with the slot this listener was built
 * for.
 */
package com.evravik.zhairbus.taxi;

import android.content.DialogInterface;

import java.util.Map;

/**
 * 站点选择
 * @see CalltaxiController
 */
class DialogItemClickListener implements DialogInterface.OnClickListener {
    final CalltaxiController fragment;
    /**
     * Slot handed to onStationChosen, fixed when the dialog is built, unlike which, the index of
     * the picked row.
     */
    private final int position;

    DialogItemClickListener(CalltaxiController fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        @SuppressWarnings("unchecked")
        Map<String, String> city = (Map<String, String>)fragment.stationList.get(which);
        // 选中的位置
        fragment.onStationChosen(position, city);

        dialog.dismiss();
    }
}
