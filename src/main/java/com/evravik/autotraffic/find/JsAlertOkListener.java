/*
 * Confirms a JavaScript alert when its dialog button is pressed. The page waits on this result
 * because WebChromeHandler takes over the alert.
 */
package com.evravik.autotraffic.find;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements android.content.DialogInterface.OnClickListener {
  private final JsResult result;
  final WebChromeHandler chromeClient;

  JsAlertOkListener(WebChromeHandler chromeClient, JsResult result)
  {
    this.chromeClient = chromeClient; this.result = result;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.result.confirm();
  }
}
