/*
 * Timer task that opens MainActivity when the splash time is over, but only while the activity's
 * splashActive flag is still set.
 */
package com.evravik.zhairbus.main;

import com.evravik.core.user.UserApp;

import java.util.TimerTask;

/**
 * 开屏计时结束后跳转到主界面
 */
class WelcomeTimerTask extends TimerTask {

  
  final WelcomeActivity activity;

  
  WelcomeTimerTask(WelcomeActivity welcomeactivity)
  {
    super();
    activity = welcomeactivity;
  }

  
  public void run()
  {
    if(activity.splashActive)
    {
        UserApp.startActivityDirect(activity, com.evravik.zhairbus.main.MainActivity.class, true, null);
    }
  }
}
