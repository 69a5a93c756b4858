/*
 * Dialog button listener that keeps the HomeLoadTask that created it; its click handler does
 * nothing, so the dialog just closes.
 */
package com.talvoza.cpanel.functions;

import android.content.DialogInterface;

class HomeDialogClickListener implements DialogInterface.OnClickListener {
    final HomeLoadTask task;

    HomeDialogClickListener(HomeLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
