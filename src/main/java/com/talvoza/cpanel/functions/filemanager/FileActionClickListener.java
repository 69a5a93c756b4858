package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

/**
 * Forwards clicks on file action views to the detail fragment.
 */
class FileActionClickListener implements View.OnClickListener {

    final SearchFileDetailFragment fragment;

    FileActionClickListener(SearchFileDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is handed over unchanged, so runFileAction sees which view fired.
        fragment.runFileAction(v);
    }
}
