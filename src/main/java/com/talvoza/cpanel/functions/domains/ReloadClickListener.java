/*
 * Reload button handler that asks the fragment to fetch the forwarder list again through
 * reloadList.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final ForwarderListingFragment fragment;

    ReloadClickListener(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadList();

    }
}
