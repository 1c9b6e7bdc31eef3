/*
 * Adds nothing to RequestCallback: each constructor forwards to the matching one there, so a
 * listener also stores its context and may show the loading dialog as soon as it is created.
 */
package com.evravik.core.net;

import android.content.Context;

/**
 * The callback that screens hand to ApiRequest.send.
 */
public abstract class RequestListener<T> extends RequestCallback<T> {

    public RequestListener(Context context) {
        super(context);
    }

    public RequestListener(Context context, boolean showDialog) {
        super(context, showDialog);
    }

    public RequestListener(Context context, String loadingMessage) {
        super(context, loadingMessage);
    }

    public RequestListener(Context context, boolean showDialog, String loadingMessage) {
        super(context, showDialog, loadingMessage);
    }
}
