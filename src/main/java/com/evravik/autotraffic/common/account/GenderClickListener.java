/*
 * Acts as both the row's click handler and the dialog's choice callback.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.dialog.ChoiceListener;
import com.evravik.core.dialog.DialogHelper;

/**
 * The gender row offers 男 and 女; the choice is shown in the row and saved with the profile.
 */
class GenderClickListener implements View.OnClickListener, ChoiceListener
{
	private static final String[] GENDERS = { "男", "女" };
	final MyInfoActivity activity;

	GenderClickListener(MyInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		DialogHelper.showChoiceDialog(activity, "性别", GENDERS, "取消", this);
	}

	/**
	 * The index is a position in GENDERS: 0 gives 男 and 1 gives 女. Only the row's text changes
	 * here.
	 */
	public void onChoice(int index)
	{
		activity.genderView.setText(GENDERS[index]);
	}
}
