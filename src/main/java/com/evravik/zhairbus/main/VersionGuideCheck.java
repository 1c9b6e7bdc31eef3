/*
 * Runnable that opens GuideActivity when the saved versionGuide config is null or differs from the
 * activity's appName; when they match it does nothing.
 */
package com.evravik.zhairbus.main;

import com.evravik.core.user.UserApp;

/*
 * 引导页版本与当前不一致时跳转到引导界面
 */
class VersionGuideCheck implements Runnable {

  
  final WelcomeActivity activity;

  
  VersionGuideCheck(WelcomeActivity welcomeactivity)
  {
      super();
      activity = welcomeactivity;
  }

  
  public void run()
  {
      // Checked first so that equals is never called on a null config value.
      if(MyApp.getApp().getConfig("versionGuide", "") == null)
      {
        UserApp.startActivityDirect(activity, com.evravik.zhairbus.main.GuideActivity.class, true, null);
        return;
      } 
      else
        if(!MyApp.getApp().getConfig("versionGuide", "").equals(activity.appName))
        {
        UserApp.startActivityDirect(activity, com.evravik.zhairbus.main.GuideActivity.class, true, null);
        return;
      }
  }

}
