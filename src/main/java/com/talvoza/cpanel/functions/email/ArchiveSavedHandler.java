/*
 * Handles the result message of an archive configuration save: it closes the progress dialog and,
 * on success, confirms the save and leaves the screen.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.R;

class ArchiveSavedHandler extends Handler {
    final ArchiveConfigFragment owner;

    ArchiveSavedHandler(ArchiveConfigFragment configFragment) {
        this.owner = configFragment;
    }

    public void handleMessage(Message msg) {
        // The dialog is dismissed for every message, so any what value other than 0 only closes it
        // and keeps the screen open.
        this.owner.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                Toast.makeText(this.owner.context, this.owner.getString(R.string.archive_config_set_successfully), Toast.LENGTH_SHORT).show();
                // Only what 0 counts as success. It shows a toast, sets refreshHomeOnDetach for
                // the fragment to use later, and pops the fragment.
                this.owner.refreshHomeOnDetach = true;
                this.owner.getFragmentManager().popBackStack();
                return;
            default:
                return;
        }
    }
}
