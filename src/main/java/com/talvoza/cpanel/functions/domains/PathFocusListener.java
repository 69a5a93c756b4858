/*
 * Fills the directory field from the subdomain when the subdomain field loses focus, overwriting
 * any typed path: blog gives public_html/blog, and an empty subdomain gives public_html/.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class PathFocusListener
    implements android.view.View.OnFocusChangeListener {

    final AddSubdomainFragment fragment;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) return;
        String domain = fragment.edSubDomain.getText().toString().trim();
        fragment.edDirectory.setText((new StringBuilder("public_html/")).append(domain).toString());
    }

    PathFocusListener(AddSubdomainFragment fragment) {
        this.fragment = fragment;
    }
}
