/*
 * Starts the quota update only when the quota field is non-empty and all digits; otherwise shows a
 * short toast.
 */
package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;

class QuotaClickListener implements View.OnClickListener {
    final EmailAccountDetailFragment fragment;

    QuotaClickListener(EmailAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // isDigitsOnly is true for empty text, so the emptiness check is what rejects a blank
        // field; a value like 1.5 fails the digit test.
        if (TextUtils.isDigitsOnly(fragment.quotaInput.getText()) && !TextUtils.isEmpty(fragment.quotaInput.getText()))
            fragment.updateQuota();
        else
            Toast.makeText(fragment.context, R.string.quota_cannot_be_empty, Toast.LENGTH_SHORT).show();
    }
}
