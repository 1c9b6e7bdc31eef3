// Stand-in for the Umeng share SDK's SocializeEntity: what is being shared.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMRichMedia;

public class SocializeEntity {
    private final String shareContent;

    public SocializeEntity(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    // The app shares text only, so there is no media.
    public UMRichMedia getMedia() {
        return null;
    }
}
