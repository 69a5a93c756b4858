/*
 * Opens a chooser for the bulk delete mode; the order of the two options fixes the which values 0
 * and 1 that DeleteOptionSelectedListener maps to destroy true and false.
 */
package com.talvoza.cpanel.functions.ftp;

import android.app.AlertDialog;
import android.view.View;

 class DeleteOptionsClickListener implements View.OnClickListener {

    final FtpAccountListFragment owner;

    DeleteOptionsClickListener(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

// Options
        CharSequence options[] = new CharSequence[]{"Account & Files", "Account Only"};

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setTitle("Please select option");
        builder.setItems(options, new DeleteOptionSelectedListener(this));
        builder.create().show();
    }
}
