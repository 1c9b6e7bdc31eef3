// Stand-in for the Baidu ads SDK's OffersView (the app-offers wall): an empty View, showing no offers.
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.view.View;

public class OffersView extends View {

    public OffersView(Context context, boolean debug) {
        super(context);
    }
}
