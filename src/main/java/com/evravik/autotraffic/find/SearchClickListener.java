/*
 * Builds a search URL from the search input and has the controller load it, or shows a toast when
 * the input is blank.
 */
package com.evravik.autotraffic.find;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchClickListener
  implements android.view.View.OnClickListener
{
  final SearchBaiduController controller;

  SearchClickListener(SearchBaiduController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onClick(View v)
  {
    // Input made only of whitespace counts as blank, because the check uses the trimmed text.
    if ((this.controller.activity.searchInput.getText().toString().trim() == null) || 
      (this.controller.activity.searchInput.getText().toString().trim().equals(""))) {
    	MyApp.showToast(this.controller.activity, "请输入你要搜索的内容！");
    }else
    {
      String word = this.controller.activity.searchInput.getText().toString();
      try {
        // The untrimmed text is encoded, so "a b" becomes "a+b" and any surrounding spaces also
        // turn into '+'.
        word = URLEncoder.encode(word, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // UTF-8 总是可用，保留原文
      }
      String url = "http://wapbaike.baidu.com/searchresult/?word=" + 
        word + "&uid=BAIDU_UID_PLACEHOLDER&bd_page_type=1&ssid=0&st=1&step=1&net=1&ldr=-1";
      this.controller.loadUrl(url);
    }
  }
}
