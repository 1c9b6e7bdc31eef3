package com.evravik.autotraffic.find;

import android.view.KeyEvent;
import android.view.View;

class WebKeyListener
  implements android.view.View.OnKeyListener
{
  final SearchBaiduController controller;

  WebKeyListener(SearchBaiduController paramSearchBaiduController)
  {
    this.controller = paramSearchBaiduController;
  }

  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean handled = false;
    // Consumes only the down event of the back key (action 0, key 4) while the page has history.
    // Otherwise it returns false so back closes the screen as usual.
    if ((paramKeyEvent.getAction() == 0) && (paramInt == 4) && 
      (this.controller.activity.webView.canGoBack()))
    {
      this.controller.activity.webView.goBack();
      handled = true;
    }
    return handled;
  }
}
