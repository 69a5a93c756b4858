/*
 * Submit handler for the create-file dialog: it passes the trimmed name from the fragment's shared
 * dialogInput to createFile under the current directory, then closes the dialog.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

import com.talvoza.cpanel.common.AppConfig;

class CreateFileSubmitListener implements View.OnClickListener {


    final Dialog dialog;
    FileManagerSearchFragment fragment;


    CreateFileSubmitListener(FileManagerSearchFragment fnc, Dialog d) {
        this.fragment = fnc;
        this.dialog = d;

    }

    @Override
    public void onClick(View v) {
        // The last dirPaths entry is the directory being shown; with a null or empty trail the
        // parent is the account's home, e.g. user "u" gives "/home/u/".
        if (fragment.dirPaths != null &&
                fragment.dirPaths.size() > 0) {
            fragment.createFile((String) fragment.dirPaths.get(fragment.dirPaths.size() - 1),
                    fragment.dialogInput.getText().toString()
                            .trim());
        } else {
            fragment.createFile("/home/" + AppConfig.username + "/", fragment.dialogInput.getText().toString().trim());
        }
        dialog.dismiss();
    }
}
