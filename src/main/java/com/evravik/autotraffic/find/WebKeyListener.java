/*
 * Makes the back key step back through the web history when there is any, and otherwise lets the
 * key pass on.
 */
package com.evravik.autotraffic.find;

import android.view.KeyEvent;
import android.view.View;

class WebKeyListener
  implements android.view.View.OnKeyListener
{
  final SearchBaiduController controller;

  WebKeyListener(SearchBaiduController controller)
  {
    this.controller = controller;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // Acting only on ACTION_DOWN means one press goes back one page instead of once for the down
    // and once for the up event.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && 
      (this.controller.activity.webView.canGoBack()))
    {
      this.controller.activity.webView.goBack();
      handled = true;
    }
    return handled;
  }
}
