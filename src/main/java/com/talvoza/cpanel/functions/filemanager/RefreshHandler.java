/*
 * Receives the result of a file operation. It always dismisses the owner's progress dialog. Only
 * when what is 0 does it also toast lastAction and reload the directory from the owner's history
 * lists; other codes just close the dialog.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RefreshHandler extends Handler {

    final FileManagerListingFragment owner;

    RefreshHandler(final FileManagerListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.progressDialog.dismiss();

        switch (msg.what) {
            case 0:
                Toast.makeText(owner.context, owner.lastAction, Toast.LENGTH_LONG).show();
                owner.loadDirectory(owner.dirPaths, owner.dirNames);
                break;
        }
    }
}
