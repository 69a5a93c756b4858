/*
 * Checks the cron email input before saving. An empty or malformed value puts an error on the
 * field and focuses it, and only a value that passes both checks reaches saveEmail.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

class EmailSubmitListener implements View.OnClickListener {
    final CronEmailFragment fragment;

    EmailSubmitListener(CronEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.emailInput.getText().toString().trim())) {
            fragment.emailInput.setError(fragment.getActivity().getString(R.string.email_cannot_be_empty));
            fragment.focusView(fragment.emailInput);
        } else if (!(Patterns.EMAIL_ADDRESS.matcher(fragment.emailInput.getText().toString()).matches())) {

            // The pattern was matched against the untrimmed text, so surrounding spaces land here
            // as an invalid address.
            fragment.emailInput.setError(fragment.getActivity().getString(R.string.invalid_email));
            fragment.focusView(fragment.emailInput);
        } else {
            fragment.saveEmail();
        }
    }
}
