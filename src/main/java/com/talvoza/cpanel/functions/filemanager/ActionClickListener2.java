package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
    final FileDetailFragment fragment;
    ActionClickListener2(FileDetailFragment fileDetailFragment) {
        this.fragment = fileDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on unchanged; the fragment decides what runs.
        fragment.runAction(view);
    }
}
