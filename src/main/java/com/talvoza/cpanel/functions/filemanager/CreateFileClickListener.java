/*
 * Handles the file choice in the add-item dialog. It asks the listing fragment, reached through
 * the parent listener, to show its create-file dialog, then dismisses the chooser.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

class CreateFileClickListener implements View.OnClickListener {

    final AddItemClickListener parent;
    final Dialog dialog;

    CreateFileClickListener(final AddItemClickListener parent, final Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        parent.owner.showCreateFileDialog();
        dialog.dismiss();
    }
}
