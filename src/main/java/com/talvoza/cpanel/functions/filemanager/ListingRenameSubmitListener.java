/*
 * Submit button of the rename dialog. An empty name gets a toast and the dialog stays open.
 * Otherwise the fragment's runAction is called with the view that opened the dialog, and then the
 * dialog closes.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ListingRenameSubmitListener implements View.OnClickListener {
    final RenameClickListener renameListener;
    final View view;
    final Dialog dialog;
    ListingRenameSubmitListener(RenameClickListener renameClickListener, View view, Dialog dialog) {
        this.renameListener = renameClickListener;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Reads newNameInput, which RenameClickListener set on the fragment. isEmpty only rejects
        // "", so a name of spaces passes.
        if (TextUtils.isEmpty(this.renameListener.fragment.newNameInput.getText().toString())) {
            Toast.makeText(renameListener.fragment.context, "Please enter file name.", Toast.LENGTH_LONG).show();
            return;
        }
        // Passes the stored view, not the clicked submit button, so runAction receives the view
        // that opened the dialog.
        this.renameListener.fragment.runAction(this.view);
        this.dialog.dismiss();
    }
}
