/*
 * Checks the quota field before a quota update is sent. The fragment's updateQuota runs unless the
 * text is empty or holds a non-digit while the unlimited box is unchecked.
 */
package com.talvoza.cpanel.functions.ftp;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;

/**
 * An OnClickListener that attempts to change the current account quota, after
 * validation
 */
class EditQuotaClickListener implements View.OnClickListener {
	
	final FtpAccountDetailFragment fragment;
	
	EditQuotaClickListener(FtpAccountDetailFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// The isEmpty test is needed because isDigitsOnly returns true for an empty string. With
		// the box checked the field holds "unlimited", and that text passes.
		if ((!TextUtils.isDigitsOnly(fragment.quotaEdit.getText()) || TextUtils
				.isEmpty(fragment.quotaEdit.getText()))
				&& !fragment.cbUnlimitedQuota.isChecked()) {
			Toast.makeText(fragment.context, R.string.quota_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
		} else {
			fragment.updateQuota();
		}
	}
}
