/*
 * Cancel handler for the create-folder dialog: it only dismisses the dialog, so no folder request
 * is sent.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

class CreateFolderCancelListener implements View.OnClickListener {

    final Dialog dialog;
    final FileManagerSearchFragment fragment;
    CreateFolderCancelListener(FileManagerSearchFragment fnc, Dialog d) {
        this.fragment = fnc;
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
