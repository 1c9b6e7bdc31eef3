/*
 * Binds the buttons of the ShowWebView pop-up toolbar to that activity's WebView. Each button does
 * one action and then closes the pop-up. Refresh loads the current URL again, back steps back in
 * history when it can, and reload reloads the page. Browser opens the current URL in another app
 * through ACTION_VIEW, and close only dismisses the pop-up.
 */
package com.evravik.autotraffic.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.evravik.autotraffic.common.R;

public class ToolbarHelper {

	public void init(final ShowWebView activity, final View popview, final PopupWindow popWindow){
		popview.findViewById(R.id.toolbarRefresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (activity.getMWebView() != null) {
					// Loading getUrl starts a new navigation to the current address, unlike the
					// reload button's reload call.
					String tempUrl = activity.getMWebView().getUrl();
					activity.getMWebView().loadUrl(tempUrl);
				}
				if (popWindow != null && popWindow.isShowing())
					popWindow.dismiss();
			}
		});
		popview.findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without page history the button only closes the pop-up.
				if (activity.getMWebView() != null && activity.getMWebView().canGoBack()) {
					activity.getMWebView().goBack();
				}
				if (popWindow != null && popWindow.isShowing()) {
					popWindow.dismiss();
				}
			}
		});
		popview.findViewById(R.id.toolbarReload).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				activity.getMWebView().reload();
				if (popWindow != null && popWindow.isShowing()) {
					popWindow.dismiss();
				}
			}
		});
		popview.findViewById(R.id.toolbarBrowser).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The current address is handed to whichever app handles ACTION_VIEW for it.
				Uri uri = Uri.parse(activity.getMWebView().getUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
				popWindow.dismiss();
			}
		});
		popview.findViewById(R.id.toolbarClose).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if (popWindow != null && popWindow.isShowing())
					popWindow.dismiss();
			}
		});
	}

}
