/*
 * Keeps the in-memory list of recent queries for one history type, loads it from a remote service,
 * and renders it as a line of clickable links. init sets the activity, callback, type and limit
 * that getHistoryQueries uses to build its query URL. addNewBusQueryHist moves a record to the
 * front and saves it. showTextLink turns each record into a colored HistoryLinkSpan and attaches
 * the long-press delete dialog. Deletions made from that dialog call refreshQueryUI, so the
 * caller's callback can reload and redraw.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.evravik.core.net.HttpHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryHistoryHelper {
	public static final String TABLE_COMMON_QUERY_HISTORY = "common_query_history";
	/**
	 * Static flag shared by all instances: set when the long-press dialog opens and cleared when
	 * an item in it is chosen.
	 */
	public static boolean isLongClick = false;
	
	public Activity theAct;
	protected HistTextView historyQueryContent;
	public RelativeLayout historyLayout;
	public List histQueries = new ArrayList();
	public int maxCount;
	public String histType;
	public RecallCallback recallEvt;
	
	/**
	 * The result is one longer than the list. Index 0 is the delete-all entry and index i holds
	 * record i-1's display text, so 2 records give 3 strings.
	 */
	public static String[] listToString(List records) {
		int cnt = records.size();
		String[] result = new String[cnt + 1];
		result[0] = "删除所有历史记录";
		HistoryRecord record;

		for (int i=1; i<cnt + 1; i++) {
			record = (HistoryRecord) records.get(i - 1);
			result[i] = record.getDisplayText();
		}
		return result;
	}
	
	public void addNewBusQueryHist(HistoryRecord hist) {
		List old = null;

		// Matches are collected first and removed after the loop, because removing inside the
		// for-each over an ArrayList can throw ConcurrentModificationException. Every entry with
		// the same key is dropped, then the new one goes first.
		for (Object o : histQueries) {
			if (((HistoryRecord)o).getKey().equals(hist.getKey())) {
				if (old == null) {
					old = new ArrayList();
				}
				old.add(o);
			}
		}
		if (old != null) {
			for (Object o : old) {
				histQueries.remove(o);
			}
		}
		
		histQueries.add(0, hist);
		// A record with a null or empty type takes the helper's histType before it is saved.
		if ((hist.queryType == null) || (hist.queryType.length() == 0)) {
			hist.queryType = histType;
		}
		hist.save();		
	}
	
	public void getHistoryQueries() {
		// The list is cleared before the request, so a result that is not a List leaves it empty.
		histQueries.clear();

		String url = HistoryRecord.buildQueryUrl(TABLE_COMMON_QUERY_HISTORY, UserApp.getInstance().getCityCode(), maxCount);
		url += "&param9=" + HttpHelper.encodeUtf8(histType);
		Object result = UserApp.getInstance().getService(url);

		if (result instanceof List) {
			List records = JsonUtil.toList(result);

			for (Object o : records) {
				HistoryRecord hist = new HistoryRecord();
				hist.load((Map)o);
				histQueries.add(hist);
			}
		}
	}
	
	public void init(Activity theAct, RecallCallback callback) {
		this.theAct = theAct;
		recallEvt = callback;
	}
	
	public void init(Activity theAct, String histType, int len, RecallCallback callback) {
		init(theAct, callback);
		this.histType = histType; 
		this.maxCount = len;
	}
	
	public void refreshHistoryList(List list) {
		// An empty list, or an unset layout or text view, returns early and hides the layout if it
		// exists.
		if (list.size() <= 0 || historyLayout == null || historyQueryContent == null) {
			if (historyLayout != null) {
				historyLayout.setVisibility(View.GONE);
			}
			return;
		}
		historyLayout.setVisibility(View.VISIBLE);
		
		showTextLink(historyQueryContent, list);
	}
	
	public void refreshQueryUI() {
		if (recallEvt != null) {
			recallEvt.onRecall();
		}
	}
	
	protected void showTextLink(HistTextView contentText, final List list) {
		StringBuffer strBuf = new StringBuffer("历史查询：");
		for (int i=0; i<list.size(); i++) {
			HistoryRecord curHist = (HistoryRecord) list.get(i);
			if (i > 0) {
				strBuf.append(",&nbsp ");
			}
			// The encoded display text is both the href and the link label, so each span's URL
			// later carries the record's text.
			strBuf.append("<a href=\"" + TextUtils.htmlEncode(curHist.getDisplayText()) + "\">" + TextUtils.htmlEncode(curHist.getDisplayText()) + "</a>");
		}

		contentText.setText(Html.fromHtml(strBuf.toString()));
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = contentText.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) contentText.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// clearSpans drops the URLSpans copied from the HTML, so only the replacement spans
			// remain.
			style.clearSpans();  

			// replace the plain URL spans with clickable, colored history spans
			for (int i = 0; i < urls.length; i++) {
				URLSpan url = urls[i];

				// Each span keeps its position i, matching the record's index in the list.
				HistoryLinkSpan myURLSpan = new HistoryLinkSpan(this, url.getURL(), i);
				style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				
				style.setSpan(new ForegroundColorSpan(Color.rgb(58, 147, 199)),
						sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			contentText.setText(style);
			contentText.setOnLongClickListener(new HistoryLongClickListener(this, list));
		}
	}
}
