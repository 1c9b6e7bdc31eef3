// Stand-in for the Umeng share SDK's SocializeConfig: the custom share platforms, kept by reference.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
    public final List<CustomPlatform> platforms = new ArrayList<CustomPlatform>();

    public void addCustomPlatform(CustomPlatform platform) {
        platforms.add(platform);
    }
}
