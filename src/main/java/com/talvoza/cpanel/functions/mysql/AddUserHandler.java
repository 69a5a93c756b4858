/*
 * Receives the outcome of AddUserTask on the UI thread. For message 0 it tells the user the
 * account was created and offers to close the screen or add another.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.DashboardFragment;

class AddUserHandler extends Handler {
    final CreateMySqlUserFragment addFragment;

    AddUserHandler(CreateMySqlUserFragment createFragment) {
        addFragment = createFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message dismisses the loading dialog first, before any message code is checked.
        addFragment.loadingDialog.dismiss();

        switch (msg.what) {
            case 0:

                AlertDialog.Builder builder = new AlertDialog.Builder(addFragment.context);
                builder
                        .setMessage(R.string.the_user_has_been_successfully_created_)
                        .setNegativeButton(R.string.close, new PopBackStackListener(this))
                        .setPositiveButton(R.string.add_more_, new AddMoreListener(this));

                builder.create().show();

                // refreshOnDetach is set on the create fragment once a success has been shown.
                addFragment.refreshOnDetach = true;
                // set flag of Dashboard Fragment to do reload
                DashboardFragment.reloadNeeded = true;

                break;
        }
    }
}
