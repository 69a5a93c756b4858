/*
 * Starts the enable-all request as soon as the Enable all button is clicked, with no confirmation
 * step, unlike disabling.
 */
package com.talvoza.cpanel.functions.modsecurity;

import android.view.View;

class EnableAllClickListener implements View.OnClickListener {
    final ModSecurityFragment fragment;

    EnableAllClickListener(ModSecurityFragment modSecurityFragment) {
        fragment = modSecurityFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.setAllDomains(true);
    }
}
