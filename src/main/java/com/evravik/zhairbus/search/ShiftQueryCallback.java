/*
 * Handles the shift query response. When the server returns the same hash the request sent, the
 * shift list comes from the cache; otherwise it comes from the new response data. The list
 * replaces the presenter's allShifts, the two status lists are emptied, and a message carrying
 * allShifts goes to ResultHandler. The route is then added to the search history. A failure only
 * shows the server's message as a toast.
 */
package com.evravik.zhairbus.search;

import android.content.Context;
import android.os.Message;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ShiftQueryCallback extends RequestListener {
	 
	final SearchResultPresenter owner;
	private final String requestHash;
	private final String requestString;
	private final int messageWhat;

	ShiftQueryCallback(SearchResultPresenter owner,Context mContext, boolean cancelable,String hashcode,String key,int messageWhat) {
		super(mContext, cancelable);
		this.owner = owner;
		this.requestHash = hashcode;
		this.requestString = key;
		this.messageWhat = messageWhat;
	}

	public void handleResponse(Response resp) {
		Map data = (Map) resp.getData();
		List shifts = null;
		if (requestHash.equals(resp.getHash())) {
			// 服务端数据未变化，使用缓存中的班次
			List<Map> cacheData = owner.cacheStore.getCacheList(owner.queryType, requestString);
			Map items = cacheData.get(0);
			Map ret = new HashMap();

			JsonMapper mapper = new JsonMapper();
			try {
				mapper.fillMap(new JSONObject(items.get("json_data").toString()), ret);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (ret.get("shiftList") != null) {
				shifts = (List) ret.get("shiftList");
			}
		} else {
			if (data.get("shiftList") != null)
				shifts = (List) data.get("shiftList");
		}

		if (shifts == null) {
			shifts = new ArrayList();
		}
		// The status lists are rebuilt when ResultHandler passes the list to displayShifts.
		owner.allShifts.clear();
		owner.availableShifts.clear();
		owner.soldOutShifts.clear();

		owner.allShifts.addAll(shifts);
		Message msg = owner.resultHandler.obtainMessage(messageWhat);
		msg.obj = owner.allShifts;
		msg.sendToTarget();
		owner.saveHistory();
	}

	@Override
	public void handleResponse(Object result) {
		handleResponse((Response) result);
	}

	@Override
	public void onFailure(String code, String msg) {
		UserApp.showShortToast(owner.activity, msg);
	}

}
