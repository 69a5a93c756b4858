/*
 * Button handler that pops the fragment back stack, leaving the cron job create form for the
 * previous screen.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final CronJobHandler handler;

    CloseDialogListener(CronJobHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.form.getFragmentManager().popBackStack();
    }
}
