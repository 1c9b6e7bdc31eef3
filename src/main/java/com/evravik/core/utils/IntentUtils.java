/*
 * Each method builds one implicit intent and starts it from the given context; none of them
 * catches ActivityNotFoundException when no app handles the intent.
 */
package com.evravik.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a URL, a phone number or a text to the system's apps.
 */
public class IntentUtils {

    /**
     * Opens the URL (or any URI) in the app that shows it, such as the browser.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void dial(Context context, String number) {
        // The number is appended unchanged, so "123" becomes the URI tel:123.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Calls the number at once.
     */
    public static void callPhone(Context context, String number) {
        // ACTION_CALL needs the CALL_PHONE permission, unlike ACTION_DIAL.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    /**
     * Lets the user pick an app to send the text, under the given chooser title.
     */
    public static void share(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the picker every time, even when the user has set a default app.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
