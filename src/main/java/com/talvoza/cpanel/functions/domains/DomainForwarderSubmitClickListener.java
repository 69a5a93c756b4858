/*
 * Checks the forward-to field before submitting. Text that is empty after trimming, or that fails
 * Patterns.DOMAIN_NAME, gets an inline error and focus. Anything else goes to submitForward.
 */
package com.talvoza.cpanel.functions.domains;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

class DomainForwarderSubmitClickListener implements View.OnClickListener {
    final AddDomainForwarderFragment fragment;

    DomainForwarderSubmitClickListener(AddDomainForwarderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String account = fragment.forwardToField.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            fragment.forwardToField.setError(fragment.getActivity().getString(R.string.domain_cannot_be_empty));
            fragment.focusView(fragment.forwardToField);
        } else if (!(Patterns.DOMAIN_NAME.matcher(fragment.forwardToField.getText().toString()).matches())) {
            fragment.forwardToField.setError(fragment.getActivity().getString(R.string.invalid_domain_name));
            fragment.focusView(fragment.forwardToField);
        } else {
            fragment.submitForward();
        }
    }
}
