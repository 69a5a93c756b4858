/*
 * Runs on the main thread when AddHostTask signals success: it closes the progress dialog and, for
 * message 0, shows a dialog offering to close the screen or add another host.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.DashboardFragment;

class HostAddedHandler extends Handler
{
    final AddMysqlHostFragment owner;

    HostAddedHandler(AddMysqlHostFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Dismissal runs for every message, including values the switch ignores.
        owner.progressDialog.dismiss();
        switch (msg.what)
        {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setMessage(""+owner.getString(R.string.host_has_been_added_successfully));
                builder.setNegativeButton(R.string.close, new CloseDialogListener(this));
                builder.setPositiveButton(R.string.add_more_, new AddMoreDialogListener(this));
                builder.create().show();
                // These flags mark the host list for a refresh on detach and set the dashboard's
                // reload flag.
                owner.hostAdded = true;
                DashboardFragment.reloadNeeded = true;
                break;
        }
    }
}
