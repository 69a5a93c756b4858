/*
 * Validates the add-subdomain form on submit and calls submitSubdomain only when every check
 * passes; the first failing check sets an error on its field and focuses it.
 */
package com.talvoza.cpanel.functions.domains;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

import java.util.regex.Pattern;

class SubdomainSubmitListener
    implements android.view.View.OnClickListener {

    final AddSubdomainFragment fragment;

    @Override
    public void onClick(View view) {
        String subdomain = fragment.edSubDomain.getText().toString().trim();
        if(TextUtils.isEmpty(subdomain))
        {
            fragment.edSubDomain.setError(fragment.getActivity().getString(R.string.address_to_forward_cannt_be_empty));
            fragment.focusView(fragment.edSubDomain);
        } else
        if(TextUtils.isEmpty(fragment.edDirectory.getText().toString().trim()))
        {
            fragment.edDirectory.setError(fragment.getActivity().getString(R.string.please_provide_path));
            fragment.focusView(fragment.edDirectory);
        } else
        if(!Pattern.matches("^(.+)/([^/]+)$", fragment.edDirectory.getText()))
        {
            // The directory must hold a slash with text before it and a final segment without a
            // slash: public_html/blog passes, while blog, /blog and public_html/ fail. The match
            // runs on the untrimmed text.
            fragment.edDirectory.setError(fragment.getActivity().getString(R.string.please_provide_valid_path));
            fragment.focusView(fragment.edDirectory);
        } else
        {
            fragment.submitSubdomain();
        }
    }

    SubdomainSubmitListener(AddSubdomainFragment fragment) {
        this.fragment = fragment;
    }
}
