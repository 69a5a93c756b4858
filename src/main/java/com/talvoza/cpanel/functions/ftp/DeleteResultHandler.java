/*
 * Finishes a bulk delete. It cancels any delete task still running and dismisses the progress
 * dialog. It reloads the account list once if at least one step ended with status 2, the value
 * DeleteAccountTask sets on success.
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class DeleteResultHandler extends Handler {

    final FtpAccountListFragment owner;

    DeleteResultHandler(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        int i;
        // Null entries are skipped; only tasks whose status is RUNNING are cancelled.
        for (i = 0; i < owner.deleteTasks.size(); i++) {
            if ((owner.deleteTasks.get(i) != null) && ((DeleteAccountTask) owner.deleteTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING) {
                ((DeleteAccountTask) owner.deleteTasks.get(i)).cancel(true);
            }
        }
        owner.deleteDialog.dismiss();

        for (i = 0; i < owner.deleteDialog.getTasks().size(); i++) {
            if (((DialogState) owner.deleteDialog.getTasks().get(i)).getStatus() == 2) {
                owner.loadAccounts();
                break;
            }
        }
    }

}
