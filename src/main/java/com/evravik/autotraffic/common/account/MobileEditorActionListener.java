/*
 * Same as GetCodeClickListener; requestCode runs on the editor action.
 */
package com.evravik.autotraffic.common.account;

/**
 * The keyboard action on the mobile field asks for the code.
 */
class MobileEditorActionListener extends GetCodeClickListener
{
	MobileEditorActionListener(FindPasswordActivity activity)
	{
		super(activity);
	}
}
