/*
 * Behaves like ResetSubmitClickListener and is built with the FindPasswordActivity it acts on.
 */
package com.evravik.autotraffic.common.account;

/**
 * The keyboard action on the repeated password submits the reset.
 */
class ConfirmPasswordEditorActionListener extends ResetSubmitClickListener
{
	ConfirmPasswordEditorActionListener(FindPasswordActivity activity)
	{
		super(activity);
	}
}
