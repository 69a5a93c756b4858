/*
 * Links the unlimited box to the quota field. Checking it locks the field with the word
 * "unlimited", which updateQuota then sends; unchecking it empties the field and enables it again.
 */
package com.talvoza.cpanel.functions.ftp;

import android.widget.CompoundButton;

/**
 * An OnCheckedChangeListener that sets the quota to unlimited
 */
class UnlimitedQuotaCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	
	final FtpAccountDetailFragment fragment;
	
	UnlimitedQuotaCheckedListener(FtpAccountDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		fragment.quotaEdit.setEnabled(!isChecked);
		if (isChecked) {
			fragment.quotaEdit.setText("unlimited");
		} else {
			fragment.quotaEdit.setText("");
		}
	}
}
