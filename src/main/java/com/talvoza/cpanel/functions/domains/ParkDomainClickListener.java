/*
 * Checks the parked-domain input before submitting. An empty field or a value that fails the
 * platform's DOMAIN_NAME pattern shows a short toast; otherwise parkDomain on the fragment sends
 * the request.
 */
package com.talvoza.cpanel.functions.domains;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;

class ParkDomainClickListener implements View.OnClickListener {
    final ParkDomainFragment fragment;


    ParkDomainClickListener(ParkDomainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The text is not trimmed, so input of only spaces passes this check and is rejected by
        // the pattern instead.
        if (TextUtils.isEmpty(fragment.domainInput.getText())) {
            Toast.makeText(fragment.context, R.string.domain_cannot_be_empty,
                    Toast.LENGTH_SHORT).show();
        } else if (!Patterns.DOMAIN_NAME.matcher(fragment.domainInput.getText().toString()).matches()) {
            Toast.makeText(fragment.context, R.string.invalid_domain_name, Toast.LENGTH_SHORT).show();
        } else {
            fragment.parkDomain();
        }



    }
}
