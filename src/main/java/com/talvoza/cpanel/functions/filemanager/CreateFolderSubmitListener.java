/*
 * Submit handler for the create-folder dialog: it passes the trimmed name from the fragment's
 * shared dialogInput to createFolder and then dismisses the dialog.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

import com.talvoza.cpanel.common.AppConfig;

class CreateFolderSubmitListener implements View.OnClickListener  {

    final Dialog dialog;
    final FileManagerSearchFragment fragment;

    CreateFolderSubmitListener(FileManagerSearchFragment fd, Dialog dialog) {
        this.fragment = fd;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {

        // The parent is the last directory in the breadcrumb trail, or "/home/<username>/" when
        // the trail is null or empty, as at the top level.
        if (fragment.dirPaths != null && fragment.dirPaths.size() > 0) {
            fragment.createFolder((String) fragment.dirPaths.get(fragment.dirPaths.size() - 1),
                    fragment.dialogInput.getText().toString()
                            .trim());
        } else {
            fragment.createFolder("/home/" + AppConfig.username + "/", fragment.dialogInput.getText().toString().trim());
        }
        dialog.dismiss();
    }
}
