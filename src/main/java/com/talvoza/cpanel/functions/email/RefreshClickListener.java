/*
 * Handles the refresh button by calling loadDefaultEmails, which also clears the filter and shows
 * the loading state.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final DefaultEmailListFragment fragment;

    RefreshClickListener(DefaultEmailListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        fragment.loadDefaultEmails();
    }
}
