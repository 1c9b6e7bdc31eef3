// Stand-in for the Umeng share SDK's UMShareMsg: a share report's text and media.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMRichMedia;

public class UMShareMsg {
    public String mText;
    private UMRichMedia media;

    public void setMediaData(UMRichMedia media) {
        this.media = media;
    }
}
