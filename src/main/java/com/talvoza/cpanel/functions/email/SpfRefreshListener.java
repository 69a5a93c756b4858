/*
 * Each click on the refresh icon reruns SpfFragment.refreshStatus, which rebuilds all three status
 * steps and opens a new task dialog.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class SpfRefreshListener implements View.OnClickListener {
    final SpfFragment fragment;

    SpfRefreshListener(final SpfFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public void onClick(final View v) {

        fragment.refreshStatus();
    }

}
