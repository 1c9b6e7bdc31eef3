/*
 * Selects the second tab and deselects the first. If the second tab's list is still empty it
 * requests type 1 again; otherwise it shows the rows already loaded without a request.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class IntercitySecondTabClickListener implements View.OnClickListener {
    final IntercityExpressController owner;

    IntercitySecondTabClickListener(IntercityExpressController controller) {
        owner = controller;
    }

    @Override
    public void onClick(View v) {
        owner.activity.firstButton.setSelected(false);
        owner.activity.secondButton.setSelected(true);
        if (owner.secondTabItems.isEmpty()) {
            owner.loadData(owner.airportId, 1);
        } else {
            owner.showList(owner.secondTabItems);
        }
    }
}
