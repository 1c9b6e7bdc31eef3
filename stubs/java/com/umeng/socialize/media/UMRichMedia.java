// Stand-in for the Umeng share SDK's UMRichMedia: shared media (none in this app).
package com.umeng.socialize.media;

public class UMRichMedia {

    public static UMRichMedia toUMRichMedia(UMRichMedia media) {
        return media;
    }
}
