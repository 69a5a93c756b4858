/*
 * Passes every click it receives straight to the fragment's runAction, together with the clicked
 * view.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class ListingActionClickListener implements View.OnClickListener {
    final FileDetailFragment fragment;
    ListingActionClickListener(FileDetailFragment fileDetailFragment) {
        this.fragment = fileDetailFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.runAction(view);
    }
}
