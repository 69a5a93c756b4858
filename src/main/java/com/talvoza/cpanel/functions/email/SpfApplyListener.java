/*
 * Forwards clicks on the SPF apply button to SpfFragment.applySpfChange, which picks install or
 * uninstall from the check box.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class SpfApplyListener implements View.OnClickListener {
    final SpfFragment fragment;

    SpfApplyListener(final SpfFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public void onClick(final View v) {

        fragment.applySpfChange();
    }
}
