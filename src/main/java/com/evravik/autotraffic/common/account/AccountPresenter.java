/*
 * Drives the account screen. init stores the activity, wires its buttons and rows, sets the login
 * return target, and fills in name, points and mobile from cached user data. autoLogin then picks
 * one way to sign in from saved preferences: the saved mobile password first, then the QQ token,
 * then the Weibo token. If none applies, it loads profile info, opens login or just refreshes the
 * account views. When UserApp's loggedIn flag is set, login and profile requests go through
 * RequestHelper.execute2, and otherwise through ApiRequest.send. applyUserInfo copies a profile
 * reply into both the views and UserApp, and logout and clearFields undo that state.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;

import com.evravik.autotraffic.common.ScrollState;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.Map;

public class AccountPresenter
{
	/**
	 * Set by init and read by every other method, so init must run first.
	 */
	AccountActivity activity;

	/**
	 * Last values taken from a profile reply by applyUserInfo. sex starts empty and only becomes 男
	 * or 女 when a reply carries 1 or 0.
	 */
	String mobile;
	String email;
	String realName;
	String sex = "";

	/**
	 * backButton and thirdRow are optional and skipped when null. menuButton, firstRow and
	 * secondRow are bound without a check.
	 */
	private void bindListeners()
	{
		if (activity.backButton != null)
			activity.backButton.setOnClickListener(new BackClickListener(this));
		activity.menuButton.setOnClickListener(new MenuClickListener(this));
		activity.firstRow.setOnClickListener(new FirstRowClickListener(this));
		activity.secondRow.setOnClickListener(new SecondRowClickListener(this));
		if (activity.thirdRow != null)
			activity.thirdRow.setOnClickListener(new ThirdRowClickListener(this));
	}

	/**
	 * Tries at most one automatic login per call. A saved mobile and password login needs SAVEPWD
	 * to be 1. The QQ login needs login_way to be 1, and the Weibo login needs it to be 2. None of
	 * these runs while lastLoginStatMayChanged is 1. With no usable credentials and login enabled,
	 * it opens login when signed out, or loads profile info while the isLoadUserInfo extra is
	 * unset. With login disabled, it only refreshes the account views.
	 */
	protected void autoLogin()
	{
		String status = UserApp.getInstance().getPref("login_way", (String) ScrollState.loginWays.get("local"));
		String mobile = UserApp.getInstance().getPref("lastUserName", "");
		String password = UserApp.getInstance().getUserInfo("PASSWORD");
		String saved = UserApp.getInstance().getUserInfo("SAVEPWD");
		String isStateChange = UserApp.getInstance().getExtraString("lastLoginStatMayChanged");
		String openid = UserApp.getInstance().getPref("qq_openid", "");
		String qq_token = UserApp.getInstance().getPref("qq_access_token", "");
		String qq_expires_str = UserApp.getInstance().getPref("qq_expires_in", "");
		long qq_expiresIn = 0;
		// qq_expires_in holds an absolute time in milliseconds, and this turns it into seconds
		// left. For example, a stored time 60000 ms ahead of now gives 60, while a past time gives
		// zero or less and blocks the QQ branch. An empty pref leaves 0.
		if (qq_expires_str.length() > 0)
			qq_expiresIn = (Long.parseLong(qq_expires_str) - System.currentTimeMillis()) / 1000;

		String sina_openid = UserApp.getInstance().getPref("weibo_openid", "");
		String sina_token = UserApp.getInstance().getPref("weibo_access_token", "");
		// An unsaved Weibo expiry defaults to 0, which keeps accessToken null below.
		long sina_expiresIn = Long.parseLong(UserApp.getInstance().getPref("weibo_expires_in", "0"));

		Oauth2AccessToken accessToken = null;
		// The Weibo token object is built only when uid, token and a positive expiry are all
		// present. isSessionValid then decides whether the Weibo branch can run.
		if (sina_openid.length() > 0 && sina_token.length() > 0 && sina_expiresIn > 0)
		{
			accessToken = new Oauth2AccessToken();
			accessToken.setUid(sina_openid);
			accessToken.setToken(sina_token);
			accessToken.setExpiresTime(sina_expiresIn);
		}

		if (mobile != null && !mobile.equals("") && password != null && !password.equals("") && "1".equals(saved)
		    && !"1".equals(isStateChange))
			loginByMobile(mobile, password);
		else if ("1".equals(status) && openid.length() > 0 && qq_token.length() > 0 && qq_expiresIn > 0
		         && !"1".equals(isStateChange))
			loginByOauth("qq", openid, qq_token);
		else if ("2".equals(status) && accessToken != null && accessToken.isSessionValid() && !"1".equals(isStateChange))
			loginByOauth("sina", sina_openid, sina_token);
		else if (activity.loginEnabled)
		{
			// Reached only when no saved credentials apply.
			if (!UserApp.getInstance().isLoggedIn())
				goToLogin();
			else if (UserApp.getInstance().getExtraString("isLoadUserInfo") == null)
			{
				// isAccountFirst marks the first profile load, so only that call asks for the
				// photo download; later loads pass false.
				if (UserApp.getInstance().getExtraString("isAccountFirst") == null)
				{
					UserApp.getInstance().putExtra("isAccountFirst", "true");
					loadUserInfo(true);
				}
				else
					loadUserInfo(false);
			}
		}
		else
			activity.refreshAccount();
	}

	public void init(AccountActivity aActivity)
	{
		activity = aActivity;
		bindListeners();
		// goToLogin later passes these two on: the class to start, and the URL under the returnurl
		// extra.
		activity.returnUrl = "act://com.evravik.autotraffic.account.AccountActivity/";
		activity.returnClass = LoginActivity.class;

		// The cached name is shown only when it is non-empty and not the guest label 游客; otherwise
		// nameView is left untouched.
		if (UserApp.getInstance().getRealname() != null //
		    && UserApp.getInstance().getRealname().length() > 0 //
		    && !UserApp.getInstance().getRealname().equals("游客"))
			activity.nameView.setText(UserApp.getInstance().getRealname());
		// Points get the 积分: prefix, so 120 is shown as 积分:120.
		if (UserApp.getInstance().getIntegral().length() > 0)
			activity.levelView.setText("积分:" + UserApp.getInstance().getIntegral());
		if (UserApp.getInstance().getMobile().length() > 0)
			activity.accountText.setText(UserApp.getInstance().getMobile());
	}

	protected void loginByMobile(String mobile, String password)
	{
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), activity.loginAction,
		    UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);

		params.put("mobile", mobile);
		// Action names containing _new get the password encrypted by PasswordCipher with UserApp's
		// secretKey. Other actions send it as typed.
		if (activity.loginAction.indexOf("_new") > -1)
			params.put("password", com.evravik.common.crypto.PasswordCipher.encrypt(password, UserApp.getInstance().secretKey));
		else
			params.put("password", password);

		// The reply handler follows the transport: PasswordLoginCallback for execute2,
		// PasswordLoginListener for ApiRequest.
		if (UserApp.getInstance().loggedIn)
			RequestHelper.execute2(params, new PasswordLoginCallback(this, activity));
		else
			ApiRequest.send(params, new PasswordLoginListener(this, activity));
	}

	protected void loginByOauth(String appname, String openid, String token)
	{
		// appname is qq or sina when called from autoLogin. The same name goes to
		// OauthLoginListener, and type is fixed to android.
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "AuthorizeLoginService",
		    UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);

		params.put("openid", openid);
		params.put("appname", appname);
		params.put("token", token);
		params.put("type", "android");

		ApiRequest.send(params, new OauthLoginListener(this, activity, appname));
	}

	/**
	 * Only keys present in the reply change state, with one exception: a missing realname clears
	 * the field, the view and UserApp's name to an empty string.
	 */
	@SuppressWarnings("rawtypes")
	protected void applyUserInfo(Map result)
	{
		// 置userapp里的值
		if (result.get("integral") != null)
		{
			activity.levelView.setText("积分:" + result.get("integral"));
			UserApp.getInstance().setIntegral(result.get("integral").toString());
		}
		// sex -- 1 男 0 女
		if (result.get("sex") != null)
		{
			// Any sex value other than 1 or 0 leaves the field and the stored pref unchanged.
			if (result.get("sex").equals("1"))
			{
				sex = "男";
				UserApp.getInstance().setPref("sex", sex);
			}
			else if (result.get("sex").equals("0"))
			{
				sex = "女";
				UserApp.getInstance().setPref("sex", sex);
			}
		}
		// email
		if (result.get("email") != null)
		{
			email = (String) result.get("email");
			UserApp.getInstance().setEmail(email);
		}

		if (result.get("realname") != null)
		{
			realName = (String) result.get("realname");
			activity.nameView.setText((CharSequence) result.get("realname"));
			UserApp.getInstance().setRealname(realName);
		}
		else
		{
			realName = "";
			activity.nameView.setText("");
			UserApp.getInstance().setRealname(realName);
		}

		if (result.get("mobile") != null)
		{
			mobile = (String) result.get("mobile");
			activity.accountText.setText((CharSequence) result.get("mobile"));
			UserApp.getInstance().setMobile(mobile);
		}
	}

	/**
	 * needDownloadPhoto only travels to the reply handler; the request itself is the same either
	 * way.
	 */
	protected void loadUserInfo(boolean needDownloadPhoto)
	{
		RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "member_userinfo",
		    UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
		params.put("area_id", UserApp.getInstance().getCityId());
		if (UserApp.getInstance().loggedIn)
			RequestHelper.execute2(params, new UserInfoCallback(this, activity, needDownloadPhoto));
		else
			ApiRequest.send(params, new UserInfoListener(this, activity, needDownloadPhoto));
	}

	/**
	 * The status is set to false and user info is reset before saveUserInfo persists it, and only
	 * then does startLogin run. MYINFO_UPDATE gets the current time, the same extra that
	 * MessageListCallback stamps when it opens messages.
	 */
	protected void logout()
	{
		UserApp.getInstance().setStatus(false);
		UserApp.getInstance().putExtra("MYINFO_UPDATE", System.currentTimeMillis());
		UserApp.showShortMessage("注销成功!");
		UserApp.getInstance().resetUserInfo();
		UserApp.getInstance().saveUserInfo();
		activity.startLogin();
	}

	/**
	 * Starts returnClass with the returnurl extra; both values are set in init.
	 */
	protected void goToLogin()
	{
		Bundle bundle = new Bundle();
		bundle.putString("returnurl", activity.returnUrl);
		UserApp.startActivityDirect(activity, activity.returnClass, true, bundle);
	}

	/**
	 * The views are emptied, but UserApp gets the default email and the guest name and mobile
	 * rather than nulls. Only the sex pref is set to null.
	 */
	protected void clearFields()
	{
		activity.levelView.setText(null);
		UserApp.getInstance().setPref("sex", null);
		UserApp.getInstance().setEmail(UserApp.getInstance().defaultEmail);
		activity.nameView.setText(null);
		UserApp.getInstance().setRealname(UserApp.getInstance().guestRealname);
		activity.accountText.setText(null);
		UserApp.getInstance().setMobile(UserApp.getInstance().guestName);
	}
}
