/*
 * Builds and shows AlertDialogs from the app's shared builder: a pick list whose choice goes to a
 * ChoiceListener, and a plain message with an OK button.
 */
package com.evravik.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

public class DialogHelper {

    /**
     * A list of items under the title (none when null). Picking one closes the list and passes its
     * index to the listener; with a cancelText, a button of that text closes it without a choice.
     */
    public static void showChoiceDialog(Activity activity, String title, String[] items, String cancelText,
            ChoiceListener listener) {
        AlertDialog.Builder builder = UserApp.getAlertBuilder(activity);
        if (title != null)
            builder.setTitle(title);
        // ChoiceClickListener adapts the dialog's item click to the listener's onChoice; an item
        // click also closes the list without help from any code here.
        builder.setItems(items, new ChoiceClickListener(listener));
        if (cancelText != null)
            builder.setNegativeButton(cancelText, null);
        builder.show();
    }

    /**
     * A message with an icon and an OK button that closes it.
     */
    public static void showMessage(Activity activity, String title, String message, int iconRes) {
        AlertDialog.Builder builder = UserApp.getAlertBuilder(activity);
        builder.setIcon(iconRes);
        builder.setTitle(title);
        builder.setMessage(message);
        // The same holds for the OK button: a null listener only closes the dialog.
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    static class ChoiceClickListener implements DialogInterface.OnClickListener {
        private final ChoiceListener listener;

        ChoiceClickListener(ChoiceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the item's position counting from 0, matching the items array given to
            // setItems.
            listener.onChoice(which);
        }
    }
}
