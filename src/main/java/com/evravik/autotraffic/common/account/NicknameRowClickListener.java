/*
 * FieldFocusListener bound to nameEdit of MyInfoActivity.
 */
package com.evravik.autotraffic.common.account;

/**
 * Tapping the nickname row focuses the name field.
 */
class NicknameRowClickListener extends FieldFocusListener
{
	NicknameRowClickListener(MyInfoActivity activity)
	{
		super(activity.nameEdit);
	}
}
