/*
 * Validates the profile form when the keyboard action fires, and calls submitProfile only if every
 * check passes. The checks run in order and stop at the first failure with a toast. A non-empty
 * name must be letters, digits or Chinese, and a non-empty email must be well formed after
 * trimming. At least one of name, email, gender or a pending image upload must also differ from
 * the loaded values.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.evravik.core.utils.CommonUtils;

class MyInfoEditorActionListener implements TextView.OnEditorActionListener
{
	final MyInfoActivity activity;

	MyInfoEditorActionListener(MyInfoActivity activity)
	{
		this.activity = activity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{

		// 用户名 只能输入中文 英文和数字
		if (activity.nameEdit.getText().toString().length() > 0
		    && !CommonUtils.isLetterDigitOrChinese(activity.nameEdit.getText().toString()))
		{
			Toast.makeText(activity, "姓名只能输入中文、英文、数字！", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (activity.emailEdit.getText().toString().length() > 0)
		{
			if (!CommonUtils.isEmail(activity.emailEdit.getText().toString().trim()))
			{
				Toast.makeText(activity, "邮箱格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		if ((activity.nameEdit.getText().toString().equals(activity.username))
		    && (activity.emailEdit.getText().toString().equals(activity.email))
		    && (activity.genderView.getText().toString().equals(activity.sex)) && (!activity.uploadImage))
		{
			Toast.makeText(activity, "暂无信息修改，无需保存", Toast.LENGTH_SHORT).show();
			return false;
		}

		activity.submitProfile();
		// Always false, so the action is never consumed.
		return false;
	}

}
