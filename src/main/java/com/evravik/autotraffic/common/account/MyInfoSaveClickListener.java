/*
 * Runs the profile form checks when the save view is clicked, identical to the editor action path.
 * A non-empty name must be letters, digits or Chinese, and a non-empty trimmed email must be
 * valid. Something must also have changed, with a pending image upload counting as a change. The
 * first failing check shows a toast and stops, so only a form that passes all three reaches
 * submitProfile.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;
import android.widget.Toast;

import com.evravik.core.utils.CommonUtils;

class MyInfoSaveClickListener implements View.OnClickListener
{
	final MyInfoActivity activity;

	MyInfoSaveClickListener(MyInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// 用户名 只能输入中文 英文和数字
		if (activity.nameEdit.getText().toString().length() > 0
		    && !CommonUtils.isLetterDigitOrChinese(activity.nameEdit.getText().toString()))
		{
			Toast.makeText(activity, "姓名只能输入中文、英文、数字！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (activity.emailEdit.getText().toString().length() > 0)
		{
			if (!CommonUtils.isEmail(activity.emailEdit.getText().toString().trim()))
			{
				Toast.makeText(activity, "邮箱格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		if ((activity.nameEdit.getText().toString().equals(activity.username))
		    && (activity.emailEdit.getText().toString().equals(activity.email))
		    && (activity.genderView.getText().toString().equals(activity.sex)) && (!activity.uploadImage))
		{
			Toast.makeText(activity, "暂无信息修改，无需保存", Toast.LENGTH_SHORT).show();
			return;
		}

		activity.submitProfile();
	}

}
