/*
 * Selects the first tab and deselects the second. If the first tab's list is still empty it
 * requests type 0 again; otherwise it shows the rows already loaded without a request.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class IntercityFirstTabClickListener implements View.OnClickListener {
    final IntercityExpressController owner;

    IntercityFirstTabClickListener(IntercityExpressController controller) {
        owner = controller;
    }

    @Override
    public void onClick(View v) {
        owner.activity.firstButton.setSelected(true);
        owner.activity.secondButton.setSelected(false);
        if (owner.firstTabItems.isEmpty()) {
            owner.loadData(owner.airportId, 0);
        } else {
            owner.showList(owner.firstTabItems);
        }
    }
}
