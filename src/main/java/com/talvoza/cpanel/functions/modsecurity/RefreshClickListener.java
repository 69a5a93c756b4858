/*
 * Makes the refresh icon rerun checkInstalled, which shows the loading page and clears the filter
 * before querying the server again.
 */
package com.talvoza.cpanel.functions.modsecurity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ModSecurityFragment fragment;

    RefreshClickListener(ModSecurityFragment modSecurityFragment) {
        fragment = modSecurityFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.checkInstalled();
    }
}
