// Stand-in for the Umeng share SDK's SocializeListeners.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
    public interface OnCustomPlatformClickListener {
        void onClick(CustomPlatform platform, SocializeEntity entity, SnsPostListener listener);
    }

    /**
     * Empty here; the SDK's declares onStart and onComplete callbacks.
     */
    public interface SnsPostListener {
    }
}
