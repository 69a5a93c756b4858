/*
 * Button handler for the dialog shown after a cron job is added; it empties the create form so
 * another job can be entered.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.content.DialogInterface;

class AddMoreDialogListener implements DialogInterface.OnClickListener {
    final CronJobHandler handler;

    AddMoreDialogListener(CronJobHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.form.clearFields();

    }
}
