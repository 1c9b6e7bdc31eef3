/*
 * Both calls reach the system's input method service through the given view's context.
 */
package com.evravik.core.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class InputMethodUtils {

    /**
     * Unlike hideSoftInput, this needs a non-null view, because the view's context is read first.
     */
    public static void showSoftInput(View view) {
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Does nothing for a null view, as when nothing has the focus.
     */
    public static void hideSoftInput(View view) {
        if (view != null)
            inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
