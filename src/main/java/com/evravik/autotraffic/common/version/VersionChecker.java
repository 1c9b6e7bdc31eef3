/*
 * Queries a server for the latest app version and hands the parsed version map to a
 * RequestCallback. start records the callback and context, reads the channel from the app
 * meta-data, optionally shows a modal progress dialog, then runs QueryTask. QueryTask's background
 * call to queryVersion builds a signed URL and fetches JSON. onQueryFinished then routes cancel,
 * error or success on the UI thread, and success flows through handleResult into parseVersionInfo,
 * which fills result.
 */
package com.evravik.autotraffic.common.version;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.evravik.autotraffic.common.RequestCallback;
import com.evravik.common.crypto.ByteEncoder;
import com.evravik.common.crypto.CipherUtil;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.core.utils.JsonMapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionChecker {
    private static VersionChecker instance = null;
    public Map result;
    protected RequestCallback listener;
    /**
     * It is package-private so QueryTask and the dialog listeners can dismiss it or clear it.
     */
    ProgressDialog progressDialog = null;

    private String messageType = "checkVersion";
    /**
     * This stays empty when the channel meta-data cannot be read, so market_name is sent blank.
     */
    private String channel = "";

    private Context context;
    private boolean cancelled = false;
    private String requestUrl = null;

    public static VersionChecker getInstance() {
        if (null == instance)
            instance = new VersionChecker();
        return instance;
    }

    /**
     * The flag is set before the request is cancelled, so even if the fetch returns, queryVersion
     * throws the cancel exception instead of returning JSON.
     */
    final void cancel() {
        cancelled = true;
        if (this.requestUrl != null) {
            HttpHelper.cancelByTag(this.requestUrl);
        }
    }

    private void startQuery(String version) {
        QueryTask task = new QueryTask(this);
        task.execute(new String[]{version});
    }

    private void handleResult(JSONObject json) {
        if (json != null) {
            parseVersionInfo(json);
        }
    }

    final JSONObject queryVersion(String version) {
        String baseUrl = UserApp.getInstance().getBaseUrl() + "services/servlet/simple?v=" + UserApp.getInstance().cityAllName +
                "&dataType=json&auth=" + UserApp.getInstance().cityCode;
        baseUrl += "&mti=" + messageType;
        baseUrl += "&t=" + System.currentTimeMillis();
        baseUrl += "&version=" + version;
        baseUrl += "&market_name=" + channel;

        // The signature input is everything after the '?', so it covers every query parameter
        // added so far, including the timestamp; mac itself is appended last and is not signed.
        String tempUrl = baseUrl.substring(baseUrl.indexOf("?") + 1);
        String mac = ByteEncoder.encode(CipherUtil.encrypt(tempUrl.getBytes(), UserApp.getInstance().cityId));
        baseUrl += "&mac=" + mac;
        // The URL is stored so cancel can pass it to HttpHelper.cancelByTag while the request
        // runs.
        this.requestUrl = baseUrl;
        String str = HttpHelper.get(baseUrl);
        JSONObject json = parseJson(str);
        // The cancel check comes only after the fetch, so a cancelled query still waits for get to
        // return; the thrown exception reaches onQueryFinished as the task result.
        if (cancelled) {
            throw new CtRuntimeCancelException("操作中止");
        }

        if (json == null) {
            throw new CtRuntimeException("未查询到任何信息");
        }
        return json;
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON, which queryVersion then
     * reports as no information found.
     */
    private static JSONObject parseJson(String str) {
        JSONObject json = null;
        try {
            json = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void start(Context context, RequestCallback listener, String version, boolean isShowDialog) {
        this.listener = listener;
        this.context = context;
        // Resetting the flag lets the shared instance run a new query after an earlier cancel.
        this.cancelled = false;

        try {
            // metaData is null when the app declares no meta-data, which is why
            // NullPointerException is caught here as well.
            this.channel = this.context.getPackageManager().getApplicationInfo(
                    this.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException exception) {
            UserApp.logDebug("Failed to load meta-data, NameNotFound: " + exception.getMessage());
        } catch (NullPointerException exception) {
            UserApp.logDebug("Failed to load meta-data, NullPointer: " + exception.getMessage());
        }

        if (isShowDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
            progressDialog.setMessage("正在检测，请稍等...");
            // Back does not dismiss the dialog; key events go to ProgressKeyListener instead.
            progressDialog.setCancelable(false);

            ProgressKeyListener keyListener = new ProgressKeyListener(this);
            progressDialog.setOnKeyListener(keyListener);
            ProgressDismissListener dismissListener = new ProgressDismissListener(this);
            progressDialog.setOnDismissListener(dismissListener);
            progressDialog.show();
        }

        startQuery(version);
    }


    // 处理查询结果并回调
    public void onQueryFinished(Object response) {
        // This check runs first, ahead of the general Throwable branch, and without a listener a
        // toast is shown instead.
        if (UserApp.isCancelled(response)) {
            if (listener != null) {
                listener.onCancel();
            } else {
                Toast.makeText(context, "查询被中止", Toast.LENGTH_LONG).show();
            }
        } else {
            if (response instanceof Throwable) {
                if (listener != null) {
                    // The listener receives only the exception message.
                    listener.onError(((Exception) response).getMessage());
                } else {
                    showToast("获取数据失败！");
                }
            } else {
                try {
                    // The result is turned into text and parsed again into a fresh JSONObject
                    // before it is handled.
                    handleResult(new JSONObject(ConvertUtils.toText(response)));
                } catch (JSONException e) {
                    showToast("数据解析出错！");
                    e.printStackTrace();
                }
                // onComplete still follows when parsing failed and a toast was shown.
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }
    }

    protected void showToast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    protected void parseVersionInfo(JSONObject json) {
        // The same map is cleared and reused across queries, so a caller holding result sees its
        // contents change.
        if (result != null) {
            result.clear();
        } else {
            result = new HashMap();
        }
        try {
            // Only RespCode "0000" counts as success; any other code sets result to null, the
            // listener receives null, and the next call creates a new map.
            if ("0000".equals(json.getString("RespCode"))) {
                JSONObject versionInfo = json.getJSONObject("Body").getJSONObject("version");
                (new JsonMapper()).fillMap(versionInfo, this.result);
            } else {
                result = null;
            }
            if (listener != null) {
                listener.onResult(this.result);
            }
        } catch (JSONException e) {
            showToast("数据解析出错！");
            e.printStackTrace();
        }
    }

}
