/*
 * Forwards a click on a detail-screen button to SearchFileDetailFragment.runFileAction, which
 * chooses the action by the clicked view's id.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;
import android.view.View.OnClickListener;

class ActionClickListener implements OnClickListener {
    final SearchFileDetailFragment fragment;

    ActionClickListener(SearchFileDetailFragment fileDetailFragment) {
        super();
        this.fragment = fileDetailFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.runFileAction(v);
    }
}
