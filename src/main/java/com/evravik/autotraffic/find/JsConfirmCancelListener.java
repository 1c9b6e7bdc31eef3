/*
 * Cancels a JavaScript confirm when its neutral button is pressed, so the page's confirm() call
 * returns false instead of waiting.
 */
package com.evravik.autotraffic.find;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements android.content.DialogInterface.OnClickListener {
  private final JsResult result;
  final WebChromeHandler chromeClient;

  JsConfirmCancelListener(WebChromeHandler chromeClient, JsResult result)
  {
    this.chromeClient = chromeClient; this.result = result;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.result.cancel();
  }
}
