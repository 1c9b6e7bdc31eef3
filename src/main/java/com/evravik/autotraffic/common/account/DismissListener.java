/*
 * Base for the exit dialogs' negative buttons; which button was pressed is ignored.
 */
package com.evravik.autotraffic.common.account;

import android.content.DialogInterface;

/**
 * A dialog's "no": the dialog closes and the screen stays.
 */
class DismissListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
