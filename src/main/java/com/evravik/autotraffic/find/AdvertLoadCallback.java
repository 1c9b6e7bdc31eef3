/*
 * Handles the response of an advert request for the video player. On a non-null map it reads the
 * advert file name, shows a cancelable spinner dialog, and starts playing that file from the
 * server's /resource/advert/ path in the activity's video view. The error, complete and start
 * callbacks do nothing.
 */
package com.evravik.autotraffic.find;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;

import com.evravik.autotraffic.common.RequestCallback;
import com.evravik.zhairbus.main.MyApp;

import java.util.Map;

class AdvertLoadCallback implements RequestCallback {
	final FindPlayVedioActivity activity;
	AdvertLoadCallback(FindPlayVedioActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(Map json) {		
		// A null map leaves the activity untouched, so no dialog appears and nothing plays.
		if(json!=null){			
			activity.rawTitle = (String) json.get("vedioFile");
			activity.loadingDialog = new ProgressDialog(activity);
			activity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.loadingDialog.setIndeterminate(false);
            activity.loadingDialog.setCancelable(true);
            activity.loadingDialog.setMessage("努力加载视频中，请稍等...");
            activity.loadingDialog.show();
					
			// 加载广告视频 START
			MyApp.log("广告地址：" + activity.yunmeiUrl + "/resource/advert/" + activity.rawTitle);				
			activity.videoUri = Uri.parse(activity.yunmeiUrl + "/resource/advert/" + activity.rawTitle);
			activity.videoView.setVideoURI(activity.videoUri);
			activity.videoView.start();
						
			activity.mediaController.setVisibility(View.GONE); // 广告无法暂停
						
			// A savedPosition of -1 means no pending seek. A non-negative value is applied once
			// and then reset to -1, so a later load starts from the beginning.
			if (activity.savedPosition >= 0) {
				activity.videoView.seekTo(activity.savedPosition);
				activity.savedPosition = -1;
			}
			// 加载广告视频 END
		}
	}
	@Override
	public void onError(String errorInfo) {}
	@Override
	public void onComplete() {}
	@Override
	public void onStart() {}
}
