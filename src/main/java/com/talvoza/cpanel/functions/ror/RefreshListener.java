/*
 * Reloads the listing from the server through refreshList when the refresh icon is clicked.
 */
package com.talvoza.cpanel.functions.ror;

import android.view.View;

class RefreshListener implements View.OnClickListener {
    final RoRListFragment listFragment;


    RefreshListener(RoRListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        listFragment.refreshList();
    }
}
