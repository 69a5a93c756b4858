/*
 * Runs on the fragment's handler and turns the completion codes posted by ListingFileDetailTask
 * into user feedback. It dismisses the progress dialog, then maps each code to a toast: 0 for
 * edited, 1 for extracted and 2 for renamed. For 1 and 2 it also sets historyPushed and pops the
 * back stack to leave the detail screen. Any other code only closes the dialog.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FileActionHandler extends Handler {
    final FileDetailFragment fragment;

    FileActionHandler(FileDetailFragment fileDetailFragment) {
        this.fragment = fileDetailFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // This runs before the switch, so every message closes the dialog, including unknown
        // codes.
        this.fragment.progressDialog.dismiss();
        switch (message.what) {
            case 0:
                Toast.makeText(this.fragment.context, "File edited successfully!", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                // Set before the pop, so the flag is already true when the detail fragment leaves
                // the back stack.
                this.fragment.historyPushed = true;
                // Back to the listing, as after a rename: hardware back would drop a second path entry.
                this.fragment.getFragmentManager().popBackStack();
                Toast.makeText(this.fragment.context, "File extracted successfully!", Toast.LENGTH_SHORT).show();
                return;

            case 2:
                this.fragment.historyPushed = true;
                // Same return path as extraction, for the same reason.
                this.fragment.getFragmentManager().popBackStack();
                Toast.makeText(this.fragment.context, "File renamed successfully!", Toast.LENGTH_SHORT).show();
                return;

            default:
                return;
        }
    }
}
