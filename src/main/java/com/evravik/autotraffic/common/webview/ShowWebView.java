/*
 * Shows one URL from the launching intent in a WebView, with an optional title bar, back button
 * and pop-up toolbar. onCreate reads the display options, configures the WebView and installs a
 * WebChromeClient. That client turns JavaScript alerts and confirms into dialogs, drives the
 * progress bar and answers file-upload requests. An upload request stores the page callback in
 * mUploadMessage and opens a chooser offering files, camera, camcorder and sound recorder;
 * onActivityResult later returns the picked or captured file and clears the callback. The more
 * button opens a reused PopupWindow whose buttons ToolbarHelper binds to this WebView.
 */
package com.evravik.autotraffic.common.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

import java.io.File;

public class ShowWebView extends BaseActivity {

	/**
	 * Page address from the url extra, replaced by an empty string when missing.
	 */
	protected String url;

	protected RelativeLayout backLayout;


	WebView mWebView;
	/**
	 * Page callback waiting for an upload pick. It is set by openFileChooser and cleared once
	 * onActivityResult delivers a value, so null means no upload is pending.
	 */
	ValueCallback mUploadMessage;
	ProgressBar mProgressBar;
	/**
	 * 100 matches the 0 to 100 scale of onProgressChanged, so that value is used unchanged.
	 */
	int MAX_RECORD = 100;
	/**
	 * Ties the chooser started in openFileChooser to its result in onActivityResult.
	 */
	private final int FILECHOOSER_REQUESTCODE = 0x65;
	/**
	 * Built on the first showToolbar and reused afterwards, together with popview.
	 */
	private PopupWindow popWindow;
	private View popview = null;
	private ToolbarHelper toolbarHelper = new ToolbarHelper();

	/**
	 * 创建照相机的Intent
	 */
	private Intent createCameraIntent() {
		File cameraFile = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File phoneFile = new File(cameraFile.getAbsolutePath()
				+ File.separator + "browser-photos");
		// Makes DCIM/browser-photos if needed; each photo file is named by the current time in
		// milliseconds plus .jpg.
		phoneFile.mkdirs();
		// Kept in a field because a camera given EXTRA_OUTPUT writes there and may return no data
		// intent, so onActivityResult looks for the file at this path.
		mCameraFilePath = phoneFile.getAbsolutePath() + File.separator
				+ System.currentTimeMillis() + ".jpg";
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File cameraFilePath = new File(mCameraFilePath);
		Uri origUri = Uri.fromFile(cameraFilePath);
		i.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
		return i;
	}

	/**
	 * Target path of the latest camera intent; each new chooser replaces it.
	 */
	private String mCameraFilePath = "";

	/**
	 * 创建录像的Intent
	 */
	private Intent createCamcorderIntent() {
		return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
	}

	/**
	 * 创建录音的Intent
	 */
	private Intent createSoundRecorderIntent() {
		return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
	}

	/**
	 * 创建一个以上所有的intent
	 */
	private Intent createChooserIntent(Intent... intents) {
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		// The three capture intents become extra entries beside the main intent, which the caller
		// adds as EXTRA_INTENT.
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooser.putExtra(Intent.EXTRA_TITLE, "选择要上传的文件");
		return chooser;
	}

	/**
	 * 创建选择上传文件的Intent
	 */
	final Intent createDefaultOpenableIntent() {
		// Create and return a chooser with the default OPENABLE
		// actions including the camera, camcorder and sound
		// recorder options.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		// Main choice is any openable content of any type.
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");

		// Building the camera intent here gives every chooser a fresh mCameraFilePath.
		Intent chooser = createChooserIntent(createCameraIntent(),
				createCamcorderIntent(), createSoundRecorderIntent());
		chooser.putExtra(Intent.EXTRA_INTENT, i);
		return chooser;
	}

	/**
	 * Lets ToolbarHelper reach the WebView.
	 */
	public WebView getMWebView() {
		return mWebView;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case FILECHOOSER_REQUESTCODE:
                // With no pending page callback, the result is dropped.
                if (null == mUploadMessage)
                    break;
                // The picked URI is used only when the result is OK and a data intent exists; a
                // cancel yields null.
                Uri result = data == null || resultCode != RESULT_OK ? null
                        : data.getData();
                // OK with no data intent is the camera case. The saved file is returned only if
                // the camera actually wrote it; otherwise null goes back.
                if (result == null && data == null
                        && resultCode == RESULT_OK) {
                    File cameraFile = new File(mCameraFilePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                        // 通知图库更新
                        Intent scanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        sendBroadcast(scanIntent);
                    }
                }
                // Null is still delivered, so the page's file input is released on cancel.
                // Clearing the field makes any later stray result ignored.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_web_view);
		isBackAct = false;

		// Extras give the title, url and display flags. By default the back button and navigation
		// bar are shown and the more button is hidden.
		Bundle extra = getIntent().getExtras();
		String title = extra.getString("title");
		boolean isBack = extra.getBoolean("isBack",true);
		boolean isShowNavigationBar = extra.getBoolean("isShowNavigationBar",true);
		boolean isShowMore = extra.getBoolean("isShowMore",false);

        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.navigationBar);
        if(isShowNavigationBar){
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        if(isShowMore){
            findViewById(R.id.moreButton).setVisibility(View.VISIBLE);
            findViewById(R.id.moreButton).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    showToolbar();
                }
            });
        } else {
            findViewById(R.id.moreButton).setVisibility(View.GONE);
        }

		TextView titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(title);

        backLayout = (RelativeLayout)findViewById(R.id.backLayout);
		if(isBack){
			backLayout.setVisibility(View.VISIBLE);
			backLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowWebView.this.finish();
				}
			});
		} else {
			backLayout.setVisibility(View.GONE);
		}

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mProgressBar.setMax(MAX_RECORD);
        // Starts at 5 of 100 so some progress is visible before the first callback.
        mProgressBar.setProgress(5);

        url = extra.getString("url");
		// finish only schedules the close and the rest of onCreate still runs, so the empty string
		// keeps loadUrl from receiving null.
		if (url == null) {
			ShowWebView.this.finish();
			url = "";
		}

        mWebView = (WebView) findViewById(R.id.webView);
		mWebView.loadUrl(url);
		mWebView.setFocusable(true);

		mWebView.requestFocus();
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript and DOM storage are enabled for the page, zoom controls are available, and
		// file access from the WebView is off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setPluginsEnabled(true);
		webSettings.setDomStorageEnabled(true);

		mWebView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int i, KeyEvent keyevent) {
				// Back walks the page history first. Returning false when there is no history lets
				// the activity handle back and close.
				if (keyevent.getAction() == KeyEvent.ACTION_DOWN
						&& i == KeyEvent.KEYCODE_BACK) {

					if (mWebView.canGoBack()) {
						mWebView.goBack();
						return true;
					}
				}

				return false;
			}
		});

		// Setting a WebViewClient keeps followed links inside this WebView instead of an outside
		// browser.
		mWebView.setWebViewClient(new FGWebViewClient(this));

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 final JsResult result) {

				// Returning true tells the WebView this dialog handles the alert. Because it
				// cannot be cancelled, the script resumes only through confirm.
				AlertDialog.Builder b = UserApp.getAlertBuilder(ShowWebView.this);
				b.setTitle("提示对话框");
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok,
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
                                                int which) {
								result.confirm();
							}
						});

				b.setCancelable(false);
				b.create();
				b.show();

				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					final JsResult result) {
				// OK confirms and the neutral button cancels. With cancelling disabled, one of
				// them must be pressed, so the script always gets an answer.
				AlertDialog.Builder b = UserApp.getAlertBuilder(ShowWebView.this);
				b.setTitle("带选择的对话框");
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok,
						new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
						});
				b.setNeutralButton(android.R.string.cancel,
						new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.cancel();
                            }
						});

				b.setCancelable(false);
				b.create();
				b.show();

				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, JsPromptResult result) {

				// Prompts keep the WebView's default handling.
				return super.onJsPrompt(view, url, message, defaultValue,
						result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {

				super.onReceivedTitle(view, title);
			}

			// These openFileChooser forms are not in the public WebChromeClient API, hence no
			// @Override. acceptType is ignored; the chooser accepts any type. The one- and
			// three-argument forms and onShowFileChooser forward here.
			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType) {

				// Replaces any earlier pending callback before the chooser starts.
				mUploadMessage = uploadMsg;
				Intent i = createDefaultOpenableIntent();
				startActivityForResult(i, FILECHOOSER_REQUESTCODE);
			}

			public void openFileChooser(ValueCallback uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

			// Android 5.0 and newer ask here, and take the pick as an array.
			@Override
			public boolean onShowFileChooser(WebView webView,
					final ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				openFileChooser(new ValueCallback<Uri>() {
					public void onReceiveValue(Uri value) {
						// A null pick becomes a null array, which reports a cancelled choice.
						filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
					}
				});
				// True commits to calling filePathCallback, which onActivityResult does.
				return true;
			}
		});
	}

	public void showToolbar(){
		// The pop-up and its view are built once and kept.
		if (popWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popview = layoutInflater.inflate(R.layout.show_web_view_toolbar, null);
			popWindow = new PopupWindow(popview,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable is needed for outside touches to dismiss the pop-up.
			popWindow.setBackgroundDrawable(new BitmapDrawable());
			popWindow.setOutsideTouchable(true);
			popWindow.setFocusable(true);
		}

		if (popWindow != null && popview != null) {
			Display dis = this.getWindowManager().getDefaultDisplay();
			// Anchored below the navigation bar and shifted by the full display width, which
			// pushes it toward the right edge.
			popWindow.showAsDropDown(findViewById(R.id.navigationBar), dis.getWidth(), 0); //设置弹出效果
			// Listeners are bound again on every show, replacing the earlier ones.
			toolbarHelper.init(this, popview, popWindow);
		}
	}

	/**
	 * Takes the activity but keeps nothing, so plain WebViewClient behaviour applies.
	 */
	public static class FGWebViewClient extends WebViewClient {
		public FGWebViewClient(ShowWebView context) {
		}
	}
}
