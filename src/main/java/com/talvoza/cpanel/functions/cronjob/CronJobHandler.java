/*
 * Acts on CronJobSaveTask results, keyed on msg.what: 0 after an add, 1 after an edit. Each
 * message first dismisses the form's dialog. A new job gets a dialog offering Close or another
 * entry. An edit copies the typed fields into the form's item, shows a toast and leaves the form.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CronJobHandler extends Handler {
    final CronjobCreateFragment form;


    CronJobHandler(CronjobCreateFragment form) {
        this.form = form;
    }

    @Override
    public void handleMessage(Message msg) {
        form.progressDialog.dismiss();


        switch (msg.what) {
            case 0:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(form.context);



                dialogBuilder.setMessage(form.message);
                dialogBuilder.setNegativeButton("Close", new CloseDialogListener(this));
                dialogBuilder.setPositiveButton("Add More!!", new AddMoreDialogListener(this));
                dialogBuilder.create().show();
                form.refreshOnDetach = true;
                break;


            case 1:
                // The item object is changed in place, so any holder of the same instance sees the
                // edited values.
                form.cronjobItem.setCommand(form.commandField.getText().toString());
                form.cronjobItem.setDay(form.dayField.getText().toString());
                form.cronjobItem.setHour(form.hourField.getText().toString());
                form.cronjobItem.setMinute(form.minuteField.getText().toString());
                form.cronjobItem.setMonth(form.monthField.getText().toString());
                form.cronjobItem.setWeekday(form.weekdayField.getText().toString());
                Toast.makeText(form.context, form.message, Toast.LENGTH_SHORT).show();

                form.updateOnDetach = true;
                form.getFragmentManager().popBackStack();
                break;

            default:
                break;
        }
    }
}
