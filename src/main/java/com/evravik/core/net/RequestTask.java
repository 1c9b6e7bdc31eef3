/*
 * Runs one request as an AsyncTask. onPreExecute may show the loading dialog and calls onStart.
 * doInBackground builds the URL, fetches the text and parses the JSON into a Response, and every
 * failure is wrapped into a Response rather than thrown. onPostExecute dismisses the dialog and
 * sends the result to the callback: a cancelled request gets only a toast, and otherwise
 * onComplete runs before onError, onSuccess, a busy toast or onFailure. A successful reply may
 * also be cached under its signature and under its hash key.
 */
package com.evravik.core.net;

import android.os.AsyncTask;

import com.evravik.core.cache.AppCache;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.common.dialog.LoadingDialog;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;

import java.util.HashMap;

import org.json.JSONObject;

class RequestTask extends AsyncTask<RequestParams, String, Response>{
	private final RequestParams request;
	private final RequestCallback callback;
	
	RequestTask(RequestParams requestParams, RequestCallback callback) {
		
		this.request = requestParams;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		// The same flag decides whether handleResult dismisses the dialog.
		if (this.callback.showProgress) {
			LoadingDialog.showIfHidden();
		}
		this.callback.onStart();
	}

    /**
     * Returns a Response built from either the parsed map or the caught throwable.
     */
    protected Response fetch(RequestParams... params) {
        JSONObject jsonObj = null;
        Response response = null;
        String jstr = null;
        try {
        	// This static field lets LoadingDialog.cancel stop the most recent request built.
        	LoadingDialog.pendingRequest = RequestHelper.buildUrl(this.request);
            jstr = HttpHelper.getString(
					LoadingDialog.pendingRequest, UserApp.getInstance());
            UserApp.logDebug("接口返回的数据：" + jstr);
            JsonMapper mapper = new JsonMapper();
            HashMap responseMap = new HashMap();
            try {
                jsonObj = new JSONObject(jstr);
				mapper.fillMap(jsonObj, responseMap);

                // 请求取消时抛出CtRuntimeCancelException异常
                if (LoadingDialog.cancelled) {
                    throw new CtRuntimeCancelException("请求已被中止");
                }
                response = new Response(responseMap);
            } catch (Exception e) {
            	UserApp.logError("解释JSON异常" + e.getMessage());
                // Passed to the outer catch, which logs it again and wraps it.
                throw e;
            }

        } catch (Throwable caught) {
        	UserApp.logError("请求异常" + caught.getMessage());
            response = new Response(caught);
        }
        return response;
    }

    protected void handleResult(Response result) {
        if (this.callback.showProgress) {
            LoadingDialog.dismiss();
        }
        // A cancelled result gets only the toast, with no onComplete or other callback.
        if(UserApp.isCancelled(result)){
            UserApp.showShortToast(this.callback.getContext(), "请求已被中止");
        }else{
            this.callback.onComplete(result);
            // 如果开启了开关，则返回异常时走onError
            if (result.getThrowable() != null && RequestHelper.showThrowable) {
                this.callback.onError(result.getThrowable());
            } else if (result.isSuccess()) {
                //应答参数正确，如需缓存则缓存应答
                if(this.request.isCache()){
                    // Cached under the plain signature, with the request's own cache time.
                    RequestHelper.cacheResponse(this.request, result, RequestHelper.buildSignString(this.request));
                }

                // 取已缓存的hash值
                AppCache cache = new AppCache();

                // 请求带hash且与缓存的hash不一致时，按hash键重新缓存应答
                String cachedHash = cache.getHash(this.request.getMti(), RequestHelper.buildSignString(this.request) + "hash");
                // The hash entry is written only when the request sent a hash, a hash is already
                // cached, the reply has one, and the two differ; with nothing cached yet it is not
                // written here.
                if(this.request.getParams().containsKey("hash") && cachedHash!=null
                        && result.getHash() != null && !cachedHash.equals(result.getHash())){
                    // 24*60*60*1000*365*10 = 315,360,000,000 ms; the 60l makes the product long so
                    // it does not overflow int, and the request keeps this cache time afterwards.
                    this.request.setCacheTime(24 * 60 * 60l * 1000 * 365 * 10);//缓存10年
                    RequestHelper.cacheResponse(this.request, result, RequestHelper.buildSignString(this.request) + "hash");
                }

                this.callback.onSuccess(result);
            } else if(result.isBusy()) {
                // A busy reply gets a toast only, and onFailure is not called.
                UserApp.showShortToast(this.callback.getContext(), "系统繁忙，请稍候再试");
            } else {
                this.callback.onFailure(result.getCode(), result.getMessage());
            }
        }

    }

    protected Response doInBackground(RequestParams... params) {
        // Runs on the worker thread; fetch never throws, so onPostExecute always gets a Response.
        return fetch(params);
    }

    protected void onPostExecute(Response result) {
        handleResult(result);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after the task is cancelled, so
        // handleResult does not run.
        this.callback.onCancelled();
    }
}
