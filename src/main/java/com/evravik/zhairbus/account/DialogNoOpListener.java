/*
 * A dialog button handler that does nothing, so its button only closes the dialog by the usual
 * AlertDialog behaviour.
 */
package com.evravik.zhairbus.account;

import android.content.DialogInterface;

class DialogNoOpListener implements DialogInterface.OnClickListener {
    
    final UseTicketDetailPresenter presenter;
    
    DialogNoOpListener(UseTicketDetailPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
