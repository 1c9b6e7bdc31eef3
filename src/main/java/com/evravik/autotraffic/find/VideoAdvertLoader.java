/*
 * Fetches a video advert address over HTTP while a spinner is on screen, and reports the outcome
 * to a RequestCallback. setup must come first: it supplies the context for the dialog and appends
 * the advert path to the base URL. startLoading shows the dialog and starts LoadAdvertTask. That
 * task calls requireResult in the background and onResult on the UI thread.
 */
package com.evravik.autotraffic.find;

import android.app.ProgressDialog;
import android.content.Context;

import com.evravik.autotraffic.common.RequestCallback;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.zhairbus.main.MyApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来处理获取广告的数据异步请求
 *
 */
public class VideoAdvertLoader {
	protected RequestCallback     listener;
	public Map                    result;
	private Context               context;
	ProgressDialog                progressDialog;
	private String                url    = "";

	/**
	 * A missing or empty response calls the onErrorMessage hook and then throws. LoadAdvertTask
	 * returns the exception as data, so it reaches onResult's Throwable branch and becomes
	 * listener.onError with the exception's message.
	 */
	final String requireResult() {
		String r = HttpHelper.get(url);
		if (r == null || r.length() == 0) {
			onErrorMessage("\u672a\u67e5\u8be2\u5230\u4efb\u4f55\u4fe1\u606f");
			throw new CtRuntimeException("\u672a\u67e5\u8be2\u5230\u4efb\u4f55\u4fe1\u606f");
		}
		return r;
	}

	private void deliverResult(String r) {
		if (r != null) {
			publishResult(r);
		}
	}

	public void startLoading() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("\u6b63\u5728\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u7a0d\u7b49...");
		progressDialog.show();
		new LoadAdvertTask(this).execute(new String[1]);
	}

	public void setup (Context cxt,RequestCallback callback,
			String url) {
		context = cxt;
		listener = callback;
		this.url = url+"/playAdvert.php?position=video";
		MyApp.log("\u63a5\u53e3\u5730\u5740\uff1a"+this.url);
	}

	/**
	 * Cancellation is checked before the Throwable case. On success, listener.onResult(map) from
	 * publishResult fires before listener.onSuccess.
	 */
	public void onResult(Object data) {
		if (UserApp.isCancelled(data)) {
			if (listener != null) {
				listener.onCancel();
			}
		} else if( data instanceof Throwable){
			if (listener != null) {
				listener.onError(((Exception)data).getMessage());
			}
		} else {
			String r = ConvertUtils.toText(data);
			deliverResult(r);
			if (listener != null) {
				listener.onSuccess();
			}
		}
	}

	protected void onErrorMessage(String msg) {

	}

	/**
	 * One map instance is reused and cleared each time, so a caller that kept the earlier map sees
	 * its contents replaced by the new "vedioFile" entry.
	 */
	protected void publishResult(String r) {
		if (result != null)
			result.clear();
		else
			result = new HashMap<String, Object>();
		MyApp.log("\u63a5\u53e3\u8fd4\u56de\u7684\u6570\u636e\uff1a"+r);
		result.put("vedioFile", r);
		if(listener!=null){
			listener.onResult(result);
		}
	}

}
