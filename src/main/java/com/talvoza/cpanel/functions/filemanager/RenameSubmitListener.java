/*
 * Submit handler for the rename dialog: a non-empty name runs the fragment's runFileAction with
 * the view that opened the dialog, then closes the dialog.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class RenameSubmitListener implements View.OnClickListener {

    final View view;
    final Dialog dialog;
    final RenameDialogClickListener renameDialogListener;

    RenameSubmitListener(RenameDialogClickListener rc, View v, Dialog d) {
        this.renameDialogListener = rc;
        this.view = v;
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        // The text is not trimmed, so a name of only spaces passes; an empty name leaves the
        // dialog open after the toast.
        if (TextUtils.isEmpty(renameDialogListener.fragment.renameEditText.getText().toString())) {
            Toast.makeText(renameDialogListener.fragment.context, "Please enter file name.",
                    Toast.LENGTH_LONG).show();
        } else {
            // run the action of the view that opened the dialog
            renameDialogListener.fragment.runFileAction(this.view);
            dialog.dismiss();
        }
    }
}
