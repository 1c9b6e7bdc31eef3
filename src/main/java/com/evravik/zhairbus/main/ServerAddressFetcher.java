/*
 * Fetches a service address published as a page under the base URL and reports it to a
 * RequestCallback. fetch starts a ServerAddressTask, which calls fetchServerAddress off the main
 * thread and passes the text or the thrown error to onResult on the main thread. onResult reports
 * either the cancellation or the error message, or it stores the address in the result map. In
 * that last case it hands the map to listener.onResult and then calls onSuccess.
 */
package com.evravik.zhairbus.main;

import android.content.Context;

import com.evravik.autotraffic.common.RequestCallback;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

public class ServerAddressFetcher {
    protected RequestCallback listener;
    public Map result;

    /**
     * Hook that subclasses can override. It runs on the background thread just before the
     * empty-response exception is thrown.
     */
    protected void onError(String msg) {
    }

    /**
     * Runs on the background thread. A null or empty body calls onError and throws, so the task
     * delivers the exception instead of a value.
     */
    final String fetchServerAddress() {
        String url = HttpHelper.get(UserApp.getInstance().getBaseUrl() + "ibybus2.html");
        if (url != null && url.length() != 0) {
            return url;
        }
        onError("未查询到任何信息");
        throw new CtRuntimeException("未查询到任何信息");
    }

    private void storeIfValid(String url) {
        if (url != null) {
            storeServiceAddress(url);
        }
    }

    public void fetch() {
        new ServerAddressTask(this).execute(new String[1]);
    }

    /**
     * Only the callback is kept. Every listener call is skipped while it is null.
     */
    public void setListener(Context context, RequestCallback requestCallback) {
        listener = requestCallback;
    }

    public void onResult(Object obj) {
        if (UserApp.isCancelled(obj)) {
            if (listener != null) {
                listener.onCancelled();
            }
        } else if (obj instanceof Throwable) {
            if (listener != null) {
                listener.onError(((Exception) obj).getMessage());
            }
        } else {
            // A successful value is converted to text and stored only if that text is not null.
            storeIfValid(ConvertUtils.toText(obj));
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * The same map is reused across results and cleared first, so a listener holding the map sees
     * it replaced with the newest address.
     */
    protected void storeServiceAddress(String address) {
        if (result != null) {
            result.clear();
        } else {
            result = new HashMap();
        }
        result.put("new_service_addr", address);
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
