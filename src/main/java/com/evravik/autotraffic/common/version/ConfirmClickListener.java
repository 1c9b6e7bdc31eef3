/*
 * Dialog button handler that only closes the dialog, whichever button was pressed.
 */
package com.evravik.autotraffic.common.version;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
