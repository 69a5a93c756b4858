/*
 * Every message closes the list fragment's progress dialog. Message 0 also shows owner.toastText,
 * reloads the account list and sets the static DashboardFragment.reloadNeeded flag.
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class FtpDeleteHandler extends Handler {
    final FtpAccountListFragment owner;

    FtpDeleteHandler(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                Toast.makeText(owner.context, owner.toastText, Toast.LENGTH_LONG).show();
                owner.loadAccounts();
                DashboardFragment.reloadNeeded = true;
                break;
        }
    }

}
