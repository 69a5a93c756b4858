/*
 * Reruns the CSR request of the fragment it was built with whenever the refresh icon is clicked.
 */
package com.talvoza.cpanel.functions.ssl;

import android.view.View;

class CsrDetailRefreshListener implements View.OnClickListener {
    final CsrDetailFragment fragment;

    CsrDetailRefreshListener( CsrDetailFragment fragment ) {
        this.fragment = fragment;
    }

    public void onClick( View view ) {
        this.fragment.loadCsr();
    }
}
