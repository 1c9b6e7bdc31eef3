// Stand-in for the Umeng share SDK's CustomPlatform: a share target offered in the chooser.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

public class CustomPlatform {
    public final String name;
    public final int icon;
    public SocializeListeners.OnCustomPlatformClickListener mClickListener;

    public CustomPlatform(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
