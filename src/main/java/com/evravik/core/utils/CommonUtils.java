/*
 * Static Android helpers that keep no state of their own. They cover screen and list measurement,
 * turning a drawable into a bitmap, network and SIM queries, a device fingerprint built from
 * several identifiers, string checks, and query-string parsing. Each method works alone on the
 * Context, Activity, view or string the caller passes in.
 */
package com.evravik.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evravik.common.crypto.ByteEncoder;
import com.evravik.core.user.UserApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Fills a new DisplayMetrics from the activity's default display, so the width is in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
	
	/**
	 * A nine-patch is drawn into a new bitmap at its intrinsic size. The bitmap uses ARGB_8888
	 * unless the drawable reports OPAQUE, in which case it uses RGB_565, which has no alpha. A
	 * BitmapDrawable returns its own bitmap, and any other drawable type gives null.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable){
        Bitmap bm = null;

        if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                                    : Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // draw paints only inside the bounds, and a fresh drawable's bounds are empty, so
            // without this line nothing would reach the canvas.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            bm = bitmap;
        }else if (drawable instanceof BitmapDrawable){
            bm = ((BitmapDrawable)drawable).getBitmap();
        }

        return bm;
    }

	/**
	 * Gives null for a null context and "" when no network is active. Otherwise it gives the type
	 * name for Wi-Fi, or the network's extra info for other types, and that extra info can itself
	 * be null.
	 */
	public static String getNetworkType(Context context) {
	    String type = null;
	    if (context == null) {
	        return type;
	    }
	    ConnectivityManager connectivity = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo info = connectivity.getActiveNetworkInfo();

	    if (info != null) {
	        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
	            type = info.getTypeName();
	        } else {
	            type = info.getExtraInfo();
	        }
	    }else{
	    	type = "";
	    }

	    return type;
	}
	
	/**
	 * Form-encodes str in the named charset, so spaces become "+". An unknown charset name is
	 * rethrown as an unchecked RuntimeException that wraps the UnsupportedEncodingException.
	 */
	public static String urlEncode(String str, String encode) {
        try {
            return URLEncoder.encode(str, encode);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
	
	/**
	 * Sets the list's layout height to the sum of every row's height plus the dividers, so that
	 * all rows fit at once. The height is computed once from the current items, so call this after
	 * the adapter is set and again whenever its data changes.
	 */
	public static void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no convertView and measured with unspecified specs (0,
            // 0), so it reports its natural height whatever the list's width.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers between them. For example, 3 rows of 40px with a 2px divider
        // give 120 + 4 = 124.
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));

        listView.setLayoutParams(params);
    }
	
	/**
	 * Strings made only of whitespace count as empty, for example "  " trims to "" and returns
	 * true.
	 */
	public static boolean isEmpty(String str) {
	    return str == null || str.trim().equals("");
	}
	
	/**
	 * Appends the telephony device ID, ANDROID_ID, the Wi-Fi MAC and a string of Build field
	 * lengths, logs each part, and returns ByteEncoder's encoding of the joined bytes. A null
	 * identifier is appended as the text "null". The telephony and Wi-Fi calls need the
	 * phone-state and Wi-Fi-state permissions.
	 */
	public static String getDeviceFingerprint(Context ctx) {
    	StringBuffer sb = new StringBuffer();
    	TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    	String deviceid = tm.getDeviceId(); //获取设备唯一标识DeviceId
        sb.append(deviceid);
        UserApp.logDebug("设备唯一标识号DeviceId：" + deviceid);
        String androidId = Secure.getString(ctx.getContentResolver(), Secure.ANDROID_ID);//获取设备唯一硬件标识ANDROID_ID
        sb.append(androidId);
        UserApp.logDebug("设备唯一标识号ANDROID_ID：" + androidId);
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        String macAddr = wm.getConnectionInfo().getMacAddress();//获取设备唯一硬件标识WLAN MAC
        sb.append(macAddr);
        UserApp.logDebug("设备唯一标识号WLAN MAC：" + macAddr);
        // The expression starts with "", so each length is appended as text, not summed. For
        // example, lengths 6, 7 and 11 give "6711".
        String deviceProperty = ""
        		+ Build.BOARD.length() 
        		+ Build.BRAND.length() 
        		+ Build.CPU_ABI.length() 
        		+ Build.DEVICE.length() 
        		+ Build.DISPLAY.length() 
        		+ Build.HOST.length() 
        		+ Build.ID.length() 
        		+ Build.MANUFACTURER.length() 
        		+ Build.MODEL.length() 
        		+ Build.PRODUCT.length() 

    			+ Build.TAGS.length() 
    			+ Build.TYPE.length() 
    			+ Build.USER.length()
    			;
        sb.append(deviceProperty);
        UserApp.logDebug("设备唯一标识号 手机硬件信息字符串：" + deviceProperty);
        // getBytes uses the platform default charset.
        String fingerprint = ByteEncoder.encode(sb.toString().getBytes());
        
        UserApp.logDebug("设备唯一标识号：" + fingerprint);
        return fingerprint;
    }
	
	public static boolean isEmail(String email) {

		Pattern pattern = Pattern
				.compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");

		return pattern.matcher(email).matches();

	}
	
	/**
	 * Only SIM_STATE_ABSENT counts as no SIM; locked, not-ready and unknown states all return
	 * true.
	 */
	public static boolean hasSim(Context ctx){
		TelephonyManager telMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		boolean present = true;
		switch (simState) {
		case TelephonyManager.SIM_STATE_ABSENT:
			present = false;
			break;
		}
		
		return present;
	}
	
	/**
	 * matches() needs the whole string to be ASCII letters, digits or characters from U+4E00 to
	 * U+9FA5. The "+" needs at least one character, so "" returns false.
	 */
	public static boolean isLetterDigitOrChinese(String str) {

		Pattern pattern = Pattern
				.compile("([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])+");

		return pattern.matcher(str).matches();

	}
	
	/**
	 * Gives null for a null or empty url, or when nothing follows the "?". Gives an empty map when
	 * there is no "?". Values are not URL-decoded, pairs with an empty name are skipped, and a
	 * name without "=" maps to "". For example, "p?a=1&b&=3" gives {a=1, b=""}.
	 */
	public static Map parseUrlParams(String url) {
		if(url == null || url.length() == 0){
			return null;
		}
		Map params = new HashMap();
		if(url.indexOf("?") > -1){
			// Only the text between the first and second "?" is read. For example, "p?a=1?b=2"
			// yields only a=1, and "p?" splits to one element, which gives null.
			String[] str = url.split("[?]");
			if(str != null && str.length < 2){
				return null;
			}
			if(str[1].indexOf("&") > -1){
				String[] strParams = str[1].split("[&]");
				if (strParams.length > 0) {
					for (int i = 0; i < strParams.length; i++) {
						// Only the text between the first and second "=" becomes the value, so
						// "k=v=w" maps k to "v". A repeated name keeps its last value.
						String[] strParam = strParams[i].split("[=]");
						if (strParam[0].length() > 0) {
							if (strParam.length > 1) {
								params.put(strParam[0], strParam[1]);
							} else {
								params.put(strParam[0], "");
							}
						}
					}
				}
			}else{
				String[] strParam = str[1].split("[=]");
				if (strParam[0].length() > 0) {
					if (strParam.length > 1) {
						params.put(strParam[0], strParam[1]);
					} else {
						params.put(strParam[0], "");
					}
				}
			}
		}
		return params;
	}
	
}
