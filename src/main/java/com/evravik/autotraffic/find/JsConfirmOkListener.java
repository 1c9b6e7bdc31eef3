package com.evravik.autotraffic.find;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Handles OK on a JavaScript confirm. confirm() makes the script's confirm() call return true.
 */
class JsConfirmOkListener implements android.content.DialogInterface.OnClickListener {
  private final JsResult result;
  final com.evravik.autotraffic.find.WebChromeHandler chromeClient;

  JsConfirmOkListener(com.evravik.autotraffic.find.WebChromeHandler paramWebChromeHandler, JsResult paramJsResult)
  {
    this.chromeClient = paramWebChromeHandler; this.result = paramJsResult;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.result.confirm();
  }
}
