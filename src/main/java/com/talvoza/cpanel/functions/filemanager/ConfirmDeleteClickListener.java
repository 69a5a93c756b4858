/*
 * Positive-button handler for the single-file delete confirmation: it passes the captured FileDir
 * to the fragment's deleteFile, reached through the swipe-menu listener.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.talvoza.cpanel.functions.filemanager.model.FileDir;

class ConfirmDeleteClickListener implements OnClickListener {
    final DeleteMenuItemClickListener listener;

    final FileDir dir;

    ConfirmDeleteClickListener(DeleteMenuItemClickListener menuListener, FileDir dir) {
        super();
        listener = menuListener;
        // The entry is fixed when the dialog is built, so a list change while the dialog is open
        // does not change what is deleted.
        this.dir = dir;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.deleteFile(dir);
    }
}
