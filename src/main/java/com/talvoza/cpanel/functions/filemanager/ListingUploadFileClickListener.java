/*
 * Upload entry of the add-item dialog: it starts the file picker through the
 * AddItemClickListener's owner, then dismisses that dialog.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ListingUploadFileClickListener implements OnClickListener {
    final AddItemClickListener owner;

    final Dialog dialog;

    ListingUploadFileClickListener(AddItemClickListener listener, Dialog dialog) {
        super();
        owner = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.owner.launchFilePicker();
        dialog.dismiss();
    }
}
