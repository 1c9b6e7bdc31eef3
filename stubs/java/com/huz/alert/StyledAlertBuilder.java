// Stand-in for the com.huz.alert dialog library's StyledAlertBuilder: a plain AlertDialog.Builder.
package com.huz.alert;

import android.app.AlertDialog;
import android.content.Context;

public class StyledAlertBuilder extends AlertDialog.Builder {

    public StyledAlertBuilder(Context context) {
        super(context);
    }
}
