/*
 * Cancel handler for the rename dialog: it only dismisses the dialog, so no rename runs.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

class RenameCancelListener implements View.OnClickListener {

    final Dialog dialog;
    final RenameDialogClickListener renameDialogListener;

    RenameCancelListener(RenameDialogClickListener rc, Dialog d) {
        this.renameDialogListener = rc;
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
