package com.talvoza.cpanel.functions.filemanager;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Passes the clicked view to runFileAction, which chooses the request from the view's id.
 */
class ActionClickListener implements OnClickListener {
    final FileDetailFragment2 fragment;

    ActionClickListener(FileDetailFragment2 fileDetailFragment2) {
        super();
        this.fragment = fileDetailFragment2;
    }

    @Override
    public void onClick(View v) {
        this.fragment.runFileAction(v);
    }
}
