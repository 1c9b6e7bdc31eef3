package com.evravik.autotraffic.find;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Handles Cancel on a JavaScript confirm. cancel() makes the script's confirm() call return false.
 */
class JsConfirmCancelListener implements android.content.DialogInterface.OnClickListener {
  private final JsResult result;
  final com.evravik.autotraffic.find.WebChromeHandler chromeClient;

  JsConfirmCancelListener(com.evravik.autotraffic.find.WebChromeHandler paramWebChromeHandler, JsResult paramJsResult)
  {
    this.chromeClient = paramWebChromeHandler; this.result = paramJsResult;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.result.cancel();
  }
}
