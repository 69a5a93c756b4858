/*
 * Opens a yes/no confirmation that names the database before any delete request is sent. Yes goes
 * through ConfirmDeleteDbListener to the fragment's deleteDatabase, and No does nothing.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

class DeleteDbClickListener implements View.OnClickListener {
    final MySqlDbDetailFragment fragment;

    DeleteDbClickListener(MySqlDbDetailFragment mySqlDbDetailFragment) {
        this.fragment = mySqlDbDetailFragment;
    }

    public void onClick(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.fragment.context);
        alertDialogBuilder.setTitle(R.string.are_you_sure_);
        // The prompt is followed by the name in quotes, for example the delete text and then
        // 'shop_db'.
        alertDialogBuilder.setMessage(this.fragment.getString(R.string.delete_database_) + " '" + this.fragment.dbAccount.getDbName() + "'");
        alertDialogBuilder.setPositiveButton(R.string.yes, new ConfirmDeleteDbListener(this));
        alertDialogBuilder.setNegativeButton(R.string.no, new CancelDeleteDbListener(this));
        alertDialogBuilder.create().show();
    }
}
