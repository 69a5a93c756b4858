/*
 * Turns the result codes posted to it into a toast, dismissing the fragment's progress dialog
 * first for every message. Codes 1 and 2 also set dirListChanged, and code 2 additionally pops the
 * back stack to leave the renamed file's detail screen.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Inner class to handle messages for file operations.
 */
class FileOperationHandler extends Handler {

    final SearchFileDetailFragment fragment;

    FileOperationHandler(SearchFileDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.progressDialog.dismiss();

        // Any other code only closes the progress dialog.
        switch (msg.what) {
            case 0:
                Toast.makeText(fragment.context, "File edited successfully!",
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
                fragment.dirListChanged = true;
                Toast.makeText(fragment.context, "File extracted successfully!",
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                fragment.dirListChanged = true;
                fragment.getFragmentManager().popBackStack();
                Toast.makeText(fragment.context, "File renamed successfully!",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
