/*
 * Confirms a JavaScript confirm when its OK button is pressed, so the page's confirm() call
 * returns true and the script continues.
 */
package com.evravik.autotraffic.find;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements android.content.DialogInterface.OnClickListener {
  private final JsResult result;
  final WebChromeHandler chromeClient;

  JsConfirmOkListener(WebChromeHandler chromeClient, JsResult result)
  {
    this.chromeClient = chromeClient; this.result = result;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.result.confirm();
  }
}
