package com.talvoza.cpanel.functions.filemanager;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Move: the listing opens in paste mode for the destination.
 */
class ActionClickListener implements OnClickListener {
    final FileDetailFragment2 fragment;

    ActionClickListener(FileDetailFragment2 fileDetailFragment2) {
        super();
        this.fragment = fileDetailFragment2;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pickDestination("move");
    }
}
