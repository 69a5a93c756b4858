package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

/**
 * Copy: the listing opens in paste mode for the destination.
 */
class FileActionClickListener implements View.OnClickListener {

    final FileDetailFragment2 fileManager;

    FileActionClickListener(FileDetailFragment2 fm) {
        this.fileManager = fm;
    }

    @Override
    public void onClick(View v) {
        fileManager.pickDestination("copy");
    }
}
