/*
 * Cancel button of the rename dialog: it dismisses the dialog and sends no request.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

class ListingRenameCancelListener implements View.OnClickListener {
    final RenameClickListener renameListener;
    final Dialog dialog;
    ListingRenameCancelListener(RenameClickListener renameClickListener, Dialog dialog) {
        this.renameListener = renameClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
